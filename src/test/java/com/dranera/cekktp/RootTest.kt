/*
 * Checks, under Robolectric, how RootActivity's bottom navigation drives its fragment container.
 * The first two menu items each push a WebViewFragment tagged with the item's id onto the back
 * stack. Items 3 to 5 leave the shown fragment and the back stack as they were, and back pops one
 * entry.
 */
package com.dranera.cekktp

import android.os.Looper
import app.home.callbacks.WebViewFragment
import app.ids.ViewIds
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.RootActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RootTest {

    @Test
    fun itemsOneAndTwoStackWebFragmentsThatBackReturnsThrough() {
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = root.findViewById<BottomNavigationView>(ViewIds.bottom_navigation)
        val fragments = root.supportFragmentManager
        fun shown() = fragments.findFragmentById(R.id.fragment_container)
        fun choose(id: Int) {
            navigation.selectedItemId = id
            // Fragment transactions run on the main looper, so it is idled before shown() or the
            // back-stack count is read.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The menu must hold exactly the ids 1 to 5 in this order, because choose() selects items
        // by these raw ids.
        assertEquals((1..5).toList(), (0 until navigation.menu.size()).map { navigation.menu.getItem(it).itemId })
        assertNull(shown())

        choose(1)
        assertTrue(shown() is WebViewFragment)
        assertEquals("1", shown()!!.tag)
        choose(2)
        assertEquals("2", shown()!!.tag)
        assertEquals(2, fragments.backStackEntryCount)

        // Choosing 3, 4 and 5 in turn must neither replace fragment "2" nor add back-stack
        // entries.
        for (id in 3..5) choose(id)
        assertEquals("2", shown()!!.tag)
        assertEquals(2, fragments.backStackEntryCount)

        // Back pops the entry for item 2, and the looper is idled so the pop has run before
        // fragment "1" and a count of 1 are checked.
        root.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", shown()!!.tag)
        assertEquals(1, fragments.backStackEntryCount)
    }
}
