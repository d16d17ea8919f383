/*
 * Reacts to bottom-navigation taps on the root screen. For item ids 1 and 2 it swaps in a new
 * WebViewFragment, tagged with the id as a string, such as "1".
 */
package app.home.callbacks;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dranera.cekktp.ui.home.RootActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for the BottomNavigationView {@link BottomNavigationView}
 */
public final class RootNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final RootActivity activity;

    public RootNavListener(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        switch (item.getItemId()) {
            case 1:
                RootActivity.replaceFragment(activity, new WebViewFragment(), item.getItemId() + "");
                break;
            case 2:
                RootActivity.replaceFragment(activity, new WebViewFragment(), item.getItemId() + "");
                break;
        }
        // Returns true for every id, so the view marks the tapped item as selected even when no
        // fragment was swapped.
        return true;
    }
}
