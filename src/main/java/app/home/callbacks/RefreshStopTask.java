package app.home.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ids.ViewIds;
import kotlin.jvm.internal.Intrinsics;

/**
 * {@link Runnable} that stops the refresh indicator of the {@link SwipeRefreshLayout}
 * in the activity held by a {@link HomeRefreshListener}.
 */
public final class RefreshStopTask implements Runnable {
    /**
     * Listener whose activity's cached view lookup is read each time the task runs.
     */
    public final HomeRefreshListener listener;

    public RefreshStopTask(HomeRefreshListener listener) {
        this.listener = listener;
    }


    @Override
    public final void run() {
        SwipeRefreshLayout pull = (SwipeRefreshLayout) listener.activity.findCachedViewById(ViewIds.pull_to_refresh);
        // Fails with the name pull_to_refresh if the view is absent, before setRefreshing is
        // reached.
        Intrinsics.checkExpressionValueIsNotNull(pull, "pull_to_refresh");
        pull.setRefreshing(false);
    }
}
