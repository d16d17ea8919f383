/*
 * Checks ThemeActivity's two kinds of choice and how HomeActivity picks them up. Colour cards sit
 * in a RecyclerView, and option cards are fixed views in four groups. In both, the chosen card
 * shows at alpha 1 and the others at 0.4, and the choice is stored in WebPreferences under
 * APP_THEME, LEFT_MENU, RIGHT_MENU, LOADER or NAVIGATION. Each case seeds the shipped settings
 * first, so a home screen built afterwards reads the stored values.
 */
package com.dranera.cekktp

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.prefs.WebPreferences
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.HomeActivity
import com.dranera.cekktp.ui.theme.ThemeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThemeTest {

    /**
     * The toolbar background must be a plain ColorDrawable, or the cast fails.
     */
    private fun toolbarColor(activity: Activity) =
        (activity.findViewById<View>(ViewIds.layout_toolbar).background as ColorDrawable).color

    private fun color(activity: Activity, id: Int) = ContextCompat.getColor(activity, id)

    /**
     * Reads only the list's attached child views in layout order; the colour case expects all four
     * to be laid out.
     */
    private fun cards(activity: ThemeActivity) = activity.findViewById<RecyclerView>(R.id.list_themes).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun tappingAColourSelectsOnlyItStoresItAndShowsItsColours() {
        shippedSettings("APP_THEME" to "Green")
        val controller = Robolectric.buildActivity(ThemeActivity::class.java).setup()
        val before = cards(controller.get())
        assertEquals(4, before.size)
        // With Green stored, card 1 is the one at full opacity and shows its card_theme_img, and
        // the toolbar already uses color_green.
        assertEquals(listOf(0.4f, 1f, 0.4f, 0.4f), before.map { it.alpha })
        assertEquals(View.VISIBLE, before[1].findViewById<View>(ViewIds.card_theme_img).visibility)
        assertEquals(color(controller.get(), R.color.color_green), toolbarColor(controller.get()))

        // Clicking card 2 picks Purple; the looper is idled so any work the click posted has run
        // before the checks.
        before[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Purple", WebPreferences.defaultInstance.getString("APP_THEME", ""))
        val after = controller.get()
        // The toolbar changes to color_purple and full opacity moves from card 1 to card 2 without
        // leaving the screen.
        assertEquals(color(after, R.color.color_purple), toolbarColor(after))
        assertEquals(listOf(0.4f, 0.4f, 1f, 0.4f), cards(after).map { it.alpha })
    }

    @Test
    fun homeStartsInTheStoredThemeAndAnUnknownNameGivesTheDefault() {
        val orange = startHome("APP_THEME" to "Orange")
        assertEquals(color(orange, R.color.color_orange), toolbarColor(orange))
        // Teal is not a theme name, so home falls back to colorPrimary.
        val unknown = startHome("APP_THEME" to "Teal")
        assertEquals(color(unknown, R.color.colorPrimary), toolbarColor(unknown))
    }

    @Test
    fun eachOptionCardHighlightsItselfInItsGroup() {
        shippedSettings()
        val theme = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        // Card ids are built as names and looked up as fields of ViewIds, so each group must have
        // exactly these counts: 6 left, 6 right, 13 loader and 4 navigation cards.
        val groups = listOf(
            (1..6).map { "card_left_$it" }, (1..6).map { "card_right_$it" },
            (1..13).map { "card_loader_$it" }, (1..4).map { "card_navigation_$it" })
        for (group in groups) {
            // getField(name).getInt(null) reads the static int id; a missing name throws
            // NoSuchFieldException.
            val cards = group.map { theme.findView(ViewIds::class.java.getField(it).getInt(null)) }
            for (card in cards) {
                card.performClick()
                // Each card is clicked after the previous one in its group, so the check also
                // shows that selection moves off the previous choice: after clicking card 3, only
                // card 3 is at 1f and the other five are at 0.4f.
                assertEquals(cards.map { if (it === card) 1f else 0.4f }, cards.map { it.alpha })
            }
        }
    }

    @Test
    fun optionCardsUpdateThePreviewAndHomeShowsTheStoredChoices() {
        shippedSettings()
        val theme = Robolectric.buildActivity(ThemeActivity::class.java).setup().get()
        // These clicks pick left option 3, right option 1, loader 13 and navigation style 3, which
        // are stored as LEFT_RELOAD, RIGHT_HIDE, HIDE and NAV_CLASSIC.
        theme.findView(ViewIds.card_left_3).performClick()
        theme.findView(ViewIds.card_right_1).performClick()
        theme.findView(ViewIds.card_loader_13).performClick()
        theme.findView(ViewIds.card_navigation_3).performClick()

        // createdFromResId shows which drawable resource the preview's left icon was set from;
        // RIGHT_HIDE hides the right icon entirely.
        assertEquals(R.drawable.ic_reload, shadowOf((theme.findView(ViewIds.img_left_menu) as ImageView).drawable).createdFromResId)
        assertEquals(View.GONE, theme.findView(ViewIds.img_right_menu).visibility)
        val preferences = WebPreferences.defaultInstance
        assertEquals(listOf("LEFT_RELOAD", "RIGHT_HIDE", "HIDE", "NAV_CLASSIC"),
            listOf("LEFT_MENU", "RIGHT_MENU", "LOADER", "NAVIGATION").map { preferences.getString(it, "") })

        // A home screen built afterwards shows the same left icon and hidden right icon from the
        // stored values.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(R.drawable.ic_reload, shadowOf(home.findViewById<ImageView>(ViewIds.img_left_menu).drawable).createdFromResId)
        assertEquals(View.GONE, home.findViewById<View>(ViewIds.img_right_menu).visibility)

        // Clicking the back-home view finishes the theme screen.
        theme.findView(ViewIds.layout_back_home).performClick()
        assertTrue(theme.isFinishing)
    }
}
