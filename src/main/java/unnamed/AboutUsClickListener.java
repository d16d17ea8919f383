/*
 * Handles the about-us popup's buttons for HomeActivity. Each instance holds an action index and
 * the activity, and onClick switches on that index. The cases close the popup, open a mail
 * chooser, open the configured website in a custom tab, or start a calling app with the configured
 * id. HomeActivity creates one instance per button, using the button's position in its id array as
 * the action, and all contact details come from the activity's string resources.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.prefs.UtilMethods;
import com.dranera.cekktp.ceknik.R;
import com.dranera.cekktp.ui.home.HomeActivity;

public final class AboutUsClickListener implements View.OnClickListener {
    // Selects which of the about-us popup's buttons this instance answers
    public final int action;
    /**
     * Declared as Object but cast to HomeActivity in every case, so any other type throws
     * ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Valid actions are 0 to 4, and target must be a HomeActivity. Actions 2 and 4 both open
        // the website from R.string.title_user_website.
        switch (action) {
            case 0:
                ((HomeActivity) this.target).mAboutUsPopup.dismiss();
                return;
            case 1:
                Context mContext = HomeActivity.contextOf((HomeActivity) this.target);
                String email = ((HomeActivity) this.target).getString(R.string.title_user_email);
                String[] recipients = {email};
                // The recipient comes from R.string.title_user_email, and the body is sent empty.
                Intent intent = new Intent(Intent.ACTION_SEND);
                // setType clears the data that setData just set, so the result is an ACTION_SEND
                // of text/plain that carries only extras.
                intent.setData(Uri.parse("mailto:"));
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Contact with Acme Apps via RocketWeb Android app");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    // createChooser wraps the mail intent; HomeTest reads it back from the
                    // chooser's EXTRA_INTENT.
                    mContext.startActivity(Intent.createChooser(intent, "Contact with email!"));
                    return;
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(mContext.getApplicationContext(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 2:
                mContext = HomeActivity.contextOf((HomeActivity) this.target);
                String websiteUrl = ((HomeActivity) this.target).getString(R.string.title_user_website);
                // HomeTest shows the started intent carrying this URL as data plus a custom-tabs
                // session extra.
                UtilMethods.INSTANCE.openCustomTab(mContext, websiteUrl);
                return;
            case 3:
                Context context = HomeActivity.contextOf((HomeActivity) this.target);
                String skypeId = ((HomeActivity) this.target).getString(R.string.title_user_skype);
                try {
                    // The explicit class name means only that one package's Main activity can take
                    // this intent, with no fallback to other apps.
                    Intent skypeIntent = new Intent(Intent.ACTION_VIEW);
                    skypeIntent.setClassName("com.skype.raider", "com.skype.raider.Main");
                    // The string resource is appended unescaped after the scheme prefix.
                    skypeIntent.setData(Uri.parse("skype:" + skypeId));
                    context.startActivity(skypeIntent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                mContext = HomeActivity.contextOf((HomeActivity) this.target);
                String userWebsite = ((HomeActivity) this.target).getString(R.string.title_user_website);
                UtilMethods.INSTANCE.openCustomTab(mContext, userWebsite);
                return;
            default:
                // Any other action throws a NullPointerException.
                throw null;
        }
    }

    /**
     * Both values are fixed at construction; HomeActivity passes itself as target.
     */
    public AboutUsClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
