/*
 * Handles the home screen's pull-to-refresh gesture by calling HomeActivity.reload and then
 * posting a RefreshStopTask that turns the spinner off.
 */
package app.home.callbacks;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dranera.cekktp.ui.home.HomeActivity;

/**
 * A listener class for the {@link SwipeRefreshLayout} of a {@link HomeActivity}.
 */
public final class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeActivity activity;

    public HomeRefreshListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        HomeActivity.reload(activity);
        // The stop is timed at 1000 ms after posting rather than signalled by reload.
        new Handler().postDelayed(new RefreshStopTask(this), 1000);
    }
}
