/*
 * Hosts a fragment container under a bottom navigation bar. onCreate inflates activity_root,
 * rebuilds the navigation menu as five items with ids 1 to 5, and passes item selection to
 * RootNavListener. The static replaceFragment swaps whatever fragment fills fragment_container for
 * a new one with slide animations, records the swap on the back stack under the given tag so Back
 * reverses it, and then posts a MenuRefresher for the activity 100 ms later.
 */
package com.dranera.cekktp.ui.home

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ids.ViewIds
import app.home.callbacks.MenuRefresher
import app.home.callbacks.RootNavListener
import com.dranera.cekktp.ceknik.R

class RootActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun replaceFragment(activity: RootActivity, fragment: Any?, tag: String?) {
            val manager = activity.supportFragmentManager
            val transaction: FragmentTransaction = manager.beginTransaction()
            // Enter, exit, pop-enter and pop-exit animations
            transaction.setCustomAnimations(R.anim.faragment_enter_from_right, R.anim.fragment_exit_to_right,
                    R.anim.faragment_enter_from_right, R.anim.fragment_exit_to_right)
            // Replace operation
            transaction.replace(R.id.fragment_container, fragment as Fragment, tag)
            // A transaction that is not allowed on the back stack throws IllegalStateException
            // here, before commit.
            transaction.addToBackStack(tag)
            // commit() schedules the transaction rather than running it at once, and it throws
            // IllegalStateException if called after the activity has saved its state.
            transaction.commit()

            // The refresher runs 100 ms after the commit call, on the thread this Handler was
            // created on.
            Handler().apply { postDelayed(MenuRefresher(activity), 100) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root)
        findViewById<BottomNavigationView>(ViewIds.bottom_navigation).menu.run {
            // Removing all items first makes the bar show exactly the five added below, whatever
            // the layout supplied.
            clear()
            // Arguments are group 0, item id, order 0 and title; the item ids 1 to 5 are what
            // RootNavListener receives to tell items apart.
            add(0, 1, 0, "Home").setIcon(R.drawable.ic_home)
            add(0, 2, 0, "About us").setIcon(R.drawable.ic_label)
            add(0, 3, 0, "About us").setIcon(R.drawable.ic_label)
            add(0, 4, 0, "About us").setIcon(R.drawable.ic_label)
            add(0, 5, 0, "About us").setIcon(R.drawable.ic_label)
        }

        findViewById<BottomNavigationView>(ViewIds.bottom_navigation).run {
            // this@RootActivity is needed because inside run the receiver is the
            // BottomNavigationView.
            setOnNavigationItemSelectedListener(RootNavListener(this@RootActivity))
        }
    }
}
