package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.DownloadListener;

import app.prefs.UtilMethods;
import com.dranera.cekktp.ui.home.HomeActivity;

public final class HomeDownloadListener implements DownloadListener {
    // Selects which of the merged listeners this instance acts as
    public final int classId;
    public final Object target;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // classId must be 0 or 1 and target a HomeActivity. Any other id throws a
        // NullPointerException when a download starts.
        switch (classId) {
            case 0:
                int i = Build.VERSION.SDK_INT;
                // Runtime permissions exist only from API 23. Older devices skip the check and
                // always open the URL.
                if (i >= 23) {
                    HomeActivity mHomeActivity = (HomeActivity) this.target;
                    if (!mHomeActivity.checkPermission(mHomeActivity.mPermissions, true)) {
                        return;
                    }
                }
                UtilMethods utilMethods = UtilMethods.INSTANCE;
                Context mContext = HomeActivity.contextOf((HomeActivity) this.target);
                utilMethods.openCustomTab(mContext, url);
                return;
            // This mode opens the URL with no permission check at all.
            case 1:
                UtilMethods utils = UtilMethods.INSTANCE;
                mContext = HomeActivity.contextOf((HomeActivity) this.target);
                utils.openCustomTab(mContext, url);
                return;
            default:
                throw null;
        }
    }

    public HomeDownloadListener(int i, Object target) {
        this.classId = i;
        this.target = target;
    }
}
