package unnamed;

import com.dranera.cekktp.ui.home.HomeActivity;

public final class HomeUrlRunnable implements Runnable {
    // 0 loads url in the web view, 1 hands it to HomeActivity.handleUrl
    public final int action;
    public final Object activity;
    public final Object url;

    @Override
    public final void run() {
        // Both fields are cast when run, so activity must be a HomeActivity and url a String, or
        // this throws ClassCastException.
        switch (action) {
            case 0:
                ((HomeActivity) this.activity).loadUrl((String) this.url);
                return;
            case 1:
                HomeActivity.handleUrl((HomeActivity) this.activity, (String) this.url);
                return;
            default:
                // Any action other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public HomeUrlRunnable(int action, Object activity, Object url) {
        this.action = action;
        this.activity = activity;
        this.url = url;
    }
}
