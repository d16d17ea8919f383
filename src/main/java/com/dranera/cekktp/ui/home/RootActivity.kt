package com.dranera.cekktp.ui.home

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.ids.ViewIds
import app.home.callbacks.MenuRefresher
import app.home.callbacks.RootNavListener
import com.dranera.cekktp.ceknik.R
import h.b.k.m_2
import h.m.a.a
import h.m.a.k_2
import h.m.a.r_2

class RootActivity : m_2() {

    companion object {
        @JvmStatic
        fun replaceFragment(activity: RootActivity, fragment: Any?, tag: String?) {
            // fragment must be a non-null Fragment, or the cast below throws.
            val manager = activity.h()
            val transaction: r_2 = a(manager as k_2)
            // Enter, exit, pop-enter and pop-exit animations
            transaction.b_3 = R.anim.faragment_enter_from_right
            transaction.c = R.anim.fragment_exit_to_right
            transaction.d = R.anim.faragment_enter_from_right
            transaction.e = R.anim.fragment_exit_to_right
            // Replace operation
            transaction.a(R.id.fragment_container, fragment as Fragment, tag, 2)
            // The check runs before h_3, j_3 and transaction.a(), so a disallowed transaction
            // throws without reaching them.
            if (!transaction.i) {
                throw IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.")
            }
            transaction.h_3 = true
            transaction.j_3 = tag
            transaction.a()

            // MenuRefresher runs 100 ms later on this thread's looper, after the transaction call
            // has returned.
            Handler().apply { postDelayed(MenuRefresher(activity), 100) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root)
        // Clearing first keeps a recreated activity from appending duplicate items. The five items
        // get ids 1 to 5, all in order 0.
        findViewById<BottomNavigationView>(ViewIds.bottom_navigation).menu.run {
            clear()
            add(0, 1, 0, "Home").setIcon(R.drawable.ic_home)
            add(0, 2, 0, "About us").setIcon(R.drawable.ic_label)
            add(0, 3, 0, "About us").setIcon(R.drawable.ic_label)
            add(0, 4, 0, "About us").setIcon(R.drawable.ic_label)
            add(0, 5, 0, "About us").setIcon(R.drawable.ic_label)
        }

        findViewById<BottomNavigationView>(ViewIds.bottom_navigation).run {
            setOnNavigationItemSelectedListener(RootNavListener(this@RootActivity))
        }
    }
}
