/*
 * Leaves the splash screen. It starts HomeActivity with an explicit Intent, then finishes the
 * splash activity so that Back does not return to it.
 */
package app.splash;

import android.content.Intent;

import com.dranera.cekktp.ui.home.HomeActivity;
import com.dranera.cekktp.ui.splash.SplashActivity;

/**
 * Navigates to next activity
 */
public final class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent nextScreen = new Intent(activity, HomeActivity.class);
        activity.startActivity(nextScreen);
        activity.finish();
    }
}
