/*
 * Reacts to a click by updating one group of option cards on a settings screen and recording the
 * picked option through WebPreferences. Each listener is built with a fixed menuIndex and a host,
 * and onClick branches on that index. A branch casts host to ThemeActivity and looks views up
 * through its findView. It dims every card in the group to 0.4 alpha and raises the chosen one to
 * 1.0, and for the menu and navigation groups it also changes a toolbar icon, or the toolbar and
 * its title. It then makes sure WebPreferences.instance is set, falling back to defaultInstance,
 * and passes a group key and an option value to setString; index 10 instead calls the host's
 * onBackPressed, and any index outside 0 to 29 throws.
 */
package unnamed

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.ids.ViewIds
import app.prefs.WebPreferences
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.theme.ThemeActivity
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Each instance serves one clickable option: menuIndex picks the branch in onClick and cannot
 * change after construction. host is typed Any, but every branch that does work casts it to
 * ThemeActivity, so any other host makes the click throw ClassCastException. JvmField exposes both
 * values to Java callers as plain public fields, with no getters.
 */
class NavigationClickListener(
    @JvmField val menuIndex: Int,
    @JvmField val host: Any
) : View.OnClickListener {

    /**
     * The view argument is never read, so the listener acts the same whichever view it is attached
     * to; everything comes from menuIndex and host. Views are looked up again on every click
     * rather than cached. Each cast to CardView, AppCompatImageView, RelativeLayout or TextView
     * throws if findView returns another type or nothing. So the host layout must hold every id a
     * branch touches, including the cards the user did not tap.
     */
    override fun onClick(view: View?) {

        // Index to card mapping: left menu 26, 27, 28, 29, 0 and 1 map in that order to
        // card_left_1 through card_left_6, and right menu 2 through 7 map to card_right_1 through
        // card_right_6. Loaders 8 and 9 map to card_loader_1 and 2, 11 through 20 map to
        // card_loader_3 through 12, and 22 maps to card_loader_13. Index 10 is back, and
        // navigation 21, 23, 24 and 25 map to card_navigation_1 through 4.
        when (menuIndex) {

            /* LEFT MENU - LEFT HOME */

            0 -> {
                ((host as ThemeActivity).findView(ViewIds.card_left_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_5) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_left_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).setImageResource(R.drawable.ic_home_toolbar)

                // For index 0, card_left_5 is now the only left card at full alpha, and
                // img_left_menu shows ic_home_toolbar. This check fills the shared
                // WebPreferences.instance lazily, so setString below has a target. Every branch
                // repeats it, so whichever option is clicked first does the initialisation.
                if (WebPreferences.instance == null) {
                    // The fallback is stored back into instance, so later clicks from any listener
                    // skip this step. If defaultInstance is itself null, instance stays null and
                    // the cast to WebPreferences on the next line throws.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LEFT_MENU", "LEFT_HOME")
            }

            /* LEFT MENU - LEFT EXIT */

            1 -> {
                ((host as ThemeActivity).findView(ViewIds.card_left_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_6) as CardView).alpha = 1.0f

                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).setImageResource(R.drawable.ic_exit_toolbar)

                // Index 1 mirrors index 0 in the left group but raises card_left_6 and shows
                // ic_exit_toolbar. It writes "LEFT_EXIT" under the same "LEFT_MENU" key, so
                // successive left choices replace one another.
                if (WebPreferences.instance == null) {
                    // Same lazy fallback as in every branch; it has to come before setString so
                    // that a click can arrive before anything else has set instance.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LEFT_MENU", "LEFT_EXIT")
            }

            /* LEFT MENU - LEFT HIDE */

            26 -> {
                ((host as ThemeActivity).findView(ViewIds.card_left_1) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_left_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).visibility = View.GONE
                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).setImageResource(android.R.color.transparent)

                // Index 26 is the left hide option. It raises card_left_1, sets img_left_menu to
                // GONE so it takes no space, and gives it the platform transparent colour so no
                // earlier icon stays attached while it is hidden.
                if (WebPreferences.instance == null) {
                    // The assignment is shared state read through the class, not through host.
                    // Because of this, a fallback made from one screen's listener also serves
                    // listeners on other screens.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LEFT_MENU", "LEFT_HIDE")
            }

            /* LEFT MENU - LEFT SLIDER */

            27 -> {
                ((host as ThemeActivity).findView(ViewIds.card_left_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_2) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_left_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).setImageResource(R.drawable.ic_menu)

                // Index 27 raises card_left_2 and shows ic_menu. It sets VISIBLE explicitly
                // because index 26 may have left img_left_menu GONE, and the new drawable alone
                // would not bring it back.
                if (WebPreferences.instance == null) {
                    // Fallback as in the other left branches; only the value passed to setString
                    // differs between them.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LEFT_MENU", "LEFT_SLIDER")
            }

            /* LEFT MENU - LEFT RELOAD */

            28 -> {
                ((host as ThemeActivity).findView(ViewIds.card_left_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_3) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_left_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).setImageResource(R.drawable.ic_reload)

                // Index 28 raises card_left_3 and shows ic_reload. Every left branch makes the
                // same six alpha writes, with the 1.0 moved to a different slot, so adding a
                // seventh card means editing all six left branches.
                if (WebPreferences.instance == null) {
                    // Same one-time fallback; after the first click of any kind this assignment no
                    // longer runs.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LEFT_MENU", "LEFT_RELOAD")
            }

            /* LEFT MENU - LEFT SHARE */

            29 -> {
                ((host as ThemeActivity).findView(ViewIds.card_left_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_4) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_left_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_left_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_left_menu) as AppCompatImageView).setImageResource(R.drawable.ic_share_toolbar)

                // Index 29 raises card_left_4 and shows ic_share_toolbar. Traced: clicking 29
                // after 0 moves full alpha from card_left_5 to card_left_4, and changes the
                // "LEFT_MENU" value passed to setString from "LEFT_HOME" to "LEFT_SHARE".
                if (WebPreferences.instance == null) {
                    // The fallback assignment again. It runs at most until instance is non-null,
                    // not once per listener.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LEFT_MENU", "LEFT_SHARE")
            }

            /* RIGHT MENU - RIGHT HOME */

            6 -> {
                ((host as ThemeActivity).findView(ViewIds.card_right_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_5) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_right_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).setImageResource(R.drawable.ic_home_toolbar)

                // Right menu: index 6 raises card_right_5 and shows ic_home_toolbar on
                // img_right_menu, parallel to left index 0. Right branches touch only right views
                // and the "RIGHT_MENU" key, so the two sides never affect each other.
                if (WebPreferences.instance == null) {
                    // Same fallback; the right group shares the one WebPreferences instance with
                    // the left group.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("RIGHT_MENU", "RIGHT_HOME")
            }

            /* RIGHT MENU - RIGHT EXIT */

            7 -> {
                ((host as ThemeActivity).findView(ViewIds.card_right_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_6) as CardView).alpha = 1.0f

                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).setImageResource(R.drawable.ic_exit_toolbar)

                // Index 7 raises card_right_6 with ic_exit_toolbar and writes "RIGHT_EXIT", the
                // right-side counterpart of index 1.
                if (WebPreferences.instance == null) {
                    // Fallback assignment, unchanged from the left branches.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("RIGHT_MENU", "RIGHT_EXIT")
            }

            /* RIGHT MENU - RIGHT HIDE */

            2 -> {
                ((host as ThemeActivity).findView(ViewIds.card_right_1) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_right_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).visibility = View.GONE
                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).setImageResource(android.R.color.transparent)

                // Index 2 is the right hide option. It raises card_right_1, sets img_right_menu to
                // GONE with the transparent colour, and writes "RIGHT_HIDE".
                if (WebPreferences.instance == null) {
                    // Same fallback; the hide branches still write a value, so hiding counts as a
                    // stored choice rather than a cleared key.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("RIGHT_MENU", "RIGHT_HIDE")
            }

            /* RIGHT MENU - RIGHT SLIDER */

            3 -> {
                ((host as ThemeActivity).findView(ViewIds.card_right_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_2) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_right_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).setImageResource(R.drawable.ic_menu)

                // Index 3 raises card_right_2 with ic_menu. Like index 27, it sets VISIBLE to undo
                // a possible earlier hide.
                if (WebPreferences.instance == null) {
                    // Fallback as in every branch.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("RIGHT_MENU", "RIGHT_SLIDER")
            }

            /* RIGHT MENU - RIGHT RELOAD */

            4 -> {
                ((host as ThemeActivity).findView(ViewIds.card_right_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_3) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_right_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).setImageResource(R.drawable.ic_reload)

                // Index 4 raises card_right_3 and shows ic_reload, writing "RIGHT_RELOAD".
                if (WebPreferences.instance == null) {
                    // Same lazy fallback.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("RIGHT_MENU", "RIGHT_RELOAD")
            }

            /* RIGHT MENU - RIGHT SHARE */

            5 -> {
                ((host as ThemeActivity).findView(ViewIds.card_right_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_4) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_right_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_right_6) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.img_right_menu) as AppCompatImageView).setImageResource(R.drawable.ic_share_toolbar)

                // Index 5 raises card_right_4 with ic_share_toolbar. Right indices 2 through 7
                // follow card order, card number = index − 1, unlike the left group, where 26
                // through 29 come before 0 and 1.
                if (WebPreferences.instance == null) {
                    // Fallback before the final right-side write.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("RIGHT_MENU", "RIGHT_SHARE")
            }

            /* LOADERS - ROTATING PLANE */

            8 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Loader branches change only the alpha of the thirteen loader cards and store a
                // "LOADER" value; they touch no icon or toolbar. Index 8 raises card_loader_1 and
                // stores "ROTATING_PLANE".
                if (WebPreferences.instance == null) {
                    // Same fallback as the menu branches; loaders share the instance and differ
                    // only by key.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "ROTATING_PLANE")
            }

            /* LOADERS - DOUBLE BOUNCE */

            9 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 9 raises card_loader_2 and stores "DOUBLE_BOUNCE". The branch that
                // follows, index 10, only calls the host's onBackPressed: it changes no card and
                // writes no preference, so it never needs the fallback.
                if (WebPreferences.instance == null) {
                    // Fallback assignment for the loader write below.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "DOUBLE_BOUNCE")
            }

            /* BACK BUTTON */

            10 -> {
                (host as ThemeActivity).onBackPressed()
            }

            /* NAVIGATIONS - STANDER */

            21 -> {
                ((host as ThemeActivity).findView(ViewIds.card_navigation_1) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_4) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.layout_toolbar) as RelativeLayout).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.txt_toolbar_title) as TextView).gravity = Gravity.START

                // Index 21 raises card_navigation_1, makes layout_toolbar VISIBLE, aligns
                // txt_toolbar_title to START and stores "NAV_STANDER" under "NAVIGATION".
                // Gravity.START follows the layout direction, so in a right-to-left locale the
                // title sits on the right.
                if (WebPreferences.instance == null) {
                    // Same fallback; navigation writes use the shared instance too.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("NAVIGATION", "NAV_STANDER")
            }

            /* LOADERS - WAVE */

            11 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 11 raises card_loader_3 and stores "WAVE". From 11 to 20 the card number
                // is the index minus 8; for example, 16 maps to card_loader_8.
                if (WebPreferences.instance == null) {
                    // Fallback as in every loader branch.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "WAVE")
            }

            /* LOADERS - WANDERING CUBE */

            12 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 12 raises card_loader_4 and stores "WANDERING_CUBE".
                if (WebPreferences.instance == null) {
                    // Same lazy fallback.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "WANDERING_CUBE")
            }

            /* LOADERS - PULSE */

            13 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 13 raises card_loader_5 and stores "PULSE".
                if (WebPreferences.instance == null) {
                    // Fallback assignment.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "PULSE")
            }

            /* LOADERS - THREE BOUNCE */

            15 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 15 raises card_loader_7 and stores "THREE_BOUNCE"; card_loader_6 belongs
                // to index 14, which is handled further down.
                if (WebPreferences.instance == null) {
                    // Same fallback.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "THREE_BOUNCE")
            }

            /* LOADERS - CIRCLE */

            16 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 16 raises card_loader_8 and stores "CIRCLE", following the index minus 8
                // rule: 16 − 8 = 8.
                if (WebPreferences.instance == null) {
                    // Fallback assignment.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "CIRCLE")
            }

            /* LOADERS - CUBE GRID */

            17 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 17 raises card_loader_9 and stores "CUBE_GRID".
                if (WebPreferences.instance == null) {
                    // Same lazy fallback.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "CUBE_GRID")
            }

            /* LOADERS - DADING CIRCLE */

            18 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 18 raises card_loader_10 and stores "DADING_CIRCLE". Changing any stored
                // value string changes what later reads of the "LOADER" key return.
                if (WebPreferences.instance == null) {
                    // Fallback assignment.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "DADING_CIRCLE")
            }

            /* LOADERS - FOLDING CUBE */

            19 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 19 raises card_loader_11 and stores "FOLDING_CUBE".
                if (WebPreferences.instance == null) {
                    // Same fallback.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "FOLDING_CUBE")
            }

            /* LOADERS - ROTATING CIRCLE */

            20 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 20 raises card_loader_12 and stores "ROTATING_CIRCLE", the last index the
                // minus 8 rule covers.
                if (WebPreferences.instance == null) {
                    // Fallback assignment.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "ROTATING_CIRCLE")
            }

            /* LOADERS - HIDE */

            22 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 1.0f

                // Index 22 raises card_loader_13 and stores "HIDE". Unlike the menu hide options,
                // this branch hides no view; only the alpha and the stored value change.
                if (WebPreferences.instance == null) {
                    // Same fallback.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "HIDE")
            }

            /* LOADERS - CHASING DOTS */

            14 -> {
                ((host as ThemeActivity).findView(ViewIds.card_loader_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_4) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_5) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_6) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_loader_7) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_8) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_9) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_10) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_11) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_12) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_loader_13) as CardView).alpha = 0.4f

                // Index 14 raises card_loader_6 and stores "CHASING_DOTS". Its place in the when
                // does not matter, because every branch condition is a distinct constant; order
                // affects only how the code reads.
                if (WebPreferences.instance == null) {
                    // Fallback assignment.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("LOADER", "CHASING_DOTS")
            }

            /* NAVIGATIONS - NO MENU */

            23 -> {
                ((host as ThemeActivity).findView(ViewIds.card_navigation_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_2) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_4) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.layout_toolbar) as RelativeLayout).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.txt_toolbar_title) as TextView).gravity = Gravity.END

                // Index 23 raises card_navigation_2, makes layout_toolbar VISIBLE, aligns the
                // title to END and stores "NAV_NO_MENU". VISIBLE is set here to undo index 25.
                if (WebPreferences.instance == null) {
                    // Same fallback.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("NAVIGATION", "NAV_NO_MENU")
            }

            /* NAVIGATIONS - HIDE */

            25 -> {
                ((host as ThemeActivity).findView(ViewIds.card_navigation_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_3) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_4) as CardView).alpha = 1.0f

                ((host as ThemeActivity).findView(ViewIds.layout_toolbar) as RelativeLayout).visibility = View.GONE

                // Index 25 raises card_navigation_4 and sets layout_toolbar to GONE, but leaves
                // the txt_toolbar_title gravity as it was. Choosing 21, 23 or 24 later resets both
                // visibility and gravity. It stores "NAV_HIDE".
                if (WebPreferences.instance == null) {
                    // Fallback assignment.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("NAVIGATION", "NAV_HIDE")
            }

            /* NAVIGATIONS - CLASSIC */

            24 -> {
                ((host as ThemeActivity).findView(ViewIds.card_navigation_1) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_2) as CardView).alpha = 0.4f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_3) as CardView).alpha = 1.0f
                ((host as ThemeActivity).findView(ViewIds.card_navigation_4) as CardView).alpha = 0.4f

                ((host as ThemeActivity).findView(ViewIds.layout_toolbar) as RelativeLayout).visibility = View.VISIBLE
                ((host as ThemeActivity).findView(ViewIds.txt_toolbar_title) as TextView).gravity = Gravity.CENTER

                // Index 24 raises card_navigation_3, makes the toolbar VISIBLE, centres the title
                // with Gravity.CENTER and stores "NAV_CLASSIC".
                if (WebPreferences.instance == null) {
                    // Same lazy fallback, the last in the when.
                    WebPreferences.instance = WebPreferences.defaultInstance
                }
                (WebPreferences.instance as WebPreferences).setString("NAVIGATION", "NAV_CLASSIC")
            }

            else -> {
                // Reached for any menuIndex outside 0 to 29, such as 30 or −1. The exception
                // propagates out of onClick. This branch does nothing before throwing, so no card,
                // toolbar or preference has changed when it does.
                throw NullPointerException()
            }
        }
    }
}
