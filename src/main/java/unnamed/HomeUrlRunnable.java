package unnamed;

import com.dranera.cekktp.ui.home.HomeActivity;

public final class HomeUrlRunnable implements Runnable {
    // Selects which of the merged runnables this instance acts as
    public final int classId;
    public final Object activity;
    public final Object url;

    @Override
    public final void run() {
        // Both fields are cast when run, so activity must be a HomeActivity and url a String, or
        // this throws ClassCastException.
        switch (classId) {
            case 0:
                ((HomeActivity) this.activity).loadUrl((String) this.url);
                return;
            case 1:
                HomeActivity.handleUrl((HomeActivity) this.activity, (String) this.url);
                return;
            default:
                // Any classId other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public HomeUrlRunnable(int i, Object activity, Object url) {
        this.classId = i;
        this.activity = activity;
        this.url = url;
    }
}
