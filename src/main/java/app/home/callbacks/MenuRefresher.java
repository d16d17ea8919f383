package app.home.callbacks;

import com.dranera.cekktp.ui.home.RootActivity;

/**
 * Runnable that invalidates the options menu of a {@link RootActivity}.
 */
public final class MenuRefresher implements Runnable {
    public final RootActivity activity;

    public MenuRefresher(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Asks the framework to rebuild the options menu the next time it is shown.
        activity.invalidateOptionsMenu();
    }
}
