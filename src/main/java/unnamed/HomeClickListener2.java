package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import app.prefs.UtilMethods;
import com.dranera.cekktp.ceknik.R;
import com.dranera.cekktp.ui.home.HomeActivity;

public final class HomeClickListener2 implements View.OnClickListener {
    // Selects which of the merged listeners this instance acts as
    public final int classId;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Valid ids are 0 to 4, and target must be a HomeActivity. Ids 2 and 4 both open the
        // website from R.string.title_user_website.
        switch (classId) {
            case 0:
                PopupWindow popupWindow = ((HomeActivity) this.target).mAboutUsPopup;
                popupWindow.dismiss();
                return;
            case 1:
                Context mContext = HomeActivity.contextOf((HomeActivity) this.target);
                String email = ((HomeActivity) this.target).getString(R.string.title_user_email);
                String[] recipients = {email};
                // The recipient comes from R.string.title_user_email, and the body is sent empty.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setData(Uri.parse("mailto:"));
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.EMAIL", recipients);
                intent.putExtra("android.intent.extra.SUBJECT", "Contact with Acme Apps via RocketWeb Android app");
                intent.putExtra("android.intent.extra.TEXT", "");
                try {
                    mContext.startActivity(Intent.createChooser(intent, "Contact with email!"));
                    return;
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(mContext.getApplicationContext(), "There is no email client installed.", 0).show();
                    return;
                }
            case 2:
                UtilMethods utilMethods = UtilMethods.INSTANCE;
                mContext = HomeActivity.contextOf((HomeActivity) this.target);
                String websiteUrl = ((HomeActivity) this.target).getString(R.string.title_user_website);
                utilMethods.openCustomTab(mContext, websiteUrl);
                return;
            case 3:
                Context context = HomeActivity.contextOf((HomeActivity) this.target);
                String skypeId = ((HomeActivity) this.target).getString(R.string.title_user_skype);
                try {
                    // The explicit class name means only that one package's Main activity can take
                    // this intent, with no fallback to other apps.
                    Intent skypeIntent = new Intent("android.intent.action.VIEW");
                    skypeIntent.setClassName("com.skype.raider", "com.skype.raider.Main");
                    skypeIntent.setData(Uri.parse("skype:" + skypeId));
                    context.startActivity(skypeIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                UtilMethods utils = UtilMethods.INSTANCE;
                mContext = HomeActivity.contextOf((HomeActivity) this.target);
                String userWebsite = ((HomeActivity) this.target).getString(R.string.title_user_website);
                utils.openCustomTab(mContext, userWebsite);
                return;
            default:
                // Any other classId throws a NullPointerException.
                throw null;
        }
    }

    public HomeClickListener2(int i, Object target) {
        this.classId = i;
        this.target = target;
    }
}
