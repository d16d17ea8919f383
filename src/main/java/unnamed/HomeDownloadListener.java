/*
 * Opens each download a web view starts in a custom tab for the HomeActivity held in target,
 * instead of saving the file. The action value decides whether the storage permission is checked
 * first.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.DownloadListener;

import app.prefs.UtilMethods;
import com.dranera.cekktp.ui.home.HomeActivity;

public final class HomeDownloadListener implements DownloadListener {
    // 0 asks for the storage permission before a download, 1 does not
    public final int action;
    public final Object target;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // action must be 0 or 1 and target a HomeActivity. Any other action throws a
        // NullPointerException when a download starts.
        switch (action) {
            case 0:
                // Runtime permissions exist only from API 23, so older devices skip the check and
                // go straight to opening the URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    HomeActivity mHomeActivity = (HomeActivity) this.target;
                    // When checkPermission returns false the download is dropped, not queued, so
                    // the user must start it again.
                    if (!mHomeActivity.checkPermission(mHomeActivity.mPermissions, true)) {
                        return;
                    }
                }
                Context mContext = HomeActivity.contextOf((HomeActivity) this.target);
                UtilMethods.INSTANCE.openCustomTab(mContext, url);
                return;
            // Same path as case 0 without the permission check.
            case 1:
                mContext = HomeActivity.contextOf((HomeActivity) this.target);
                UtilMethods.INSTANCE.openCustomTab(mContext, url);
                return;
            default:
                throw null;
        }
    }

    public HomeDownloadListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
