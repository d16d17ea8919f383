/*
 * Shows the theme picker. onCreate applies the saved APP_THEME and the shared toolbar, then lists
 * four colour sets side by side with the saved one marked. It also attaches a
 * NavigationClickListener to every option card. HomeActivity uses the same themeId, so both
 * screens turn an APP_THEME name into the same style, and reloadTheme runs onCreate again to apply
 * whatever APP_THEME now holds.
 */
package com.dranera.cekktp.ui.theme

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.ViewIds
import app.prefs.WebPreferences
import app.theme.ColorSet
import app.theme.ThemeColorAdapter
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.HomeActivity
import unnamed.NavigationClickListener

/**
 * Lets the user pick the colour theme (APP_THEME) and the toolbar, loader and navigation options
 * that Home shows, with a preview of the toolbar.
 */
class ThemeActivity : AppCompatActivity() {

    companion object {
        /** The style of the theme with this name; an unknown name gives the default theme. */
        @JvmStatic
        fun themeId(name: String?) = when (name) {
            "Green" -> R.style.AppTheme_Green
            "Purple" -> R.style.AppTheme_Purple
            "Orange" -> R.style.AppTheme_Orange
            else -> R.style.AppTheme
        }

        /** Each option card with its NavigationClickListener index, as that class lays out. */
        private val options = mapOf(
            ViewIds.card_left_1 to 26, ViewIds.card_left_2 to 27, ViewIds.card_left_3 to 28,
            ViewIds.card_left_4 to 29, ViewIds.card_left_5 to 0, ViewIds.card_left_6 to 1,
            ViewIds.card_right_1 to 2, ViewIds.card_right_2 to 3, ViewIds.card_right_3 to 4,
            ViewIds.card_right_4 to 5, ViewIds.card_right_5 to 6, ViewIds.card_right_6 to 7,
            ViewIds.card_loader_1 to 8, ViewIds.card_loader_2 to 9, ViewIds.card_loader_3 to 11,
            ViewIds.card_loader_4 to 12, ViewIds.card_loader_5 to 13, ViewIds.card_loader_6 to 14,
            ViewIds.card_loader_7 to 15, ViewIds.card_loader_8 to 16, ViewIds.card_loader_9 to 17,
            ViewIds.card_loader_10 to 18, ViewIds.card_loader_11 to 19, ViewIds.card_loader_12 to 20,
            ViewIds.card_loader_13 to 22,
            ViewIds.card_navigation_1 to 21, ViewIds.card_navigation_2 to 23,
            ViewIds.card_navigation_3 to 24, ViewIds.card_navigation_4 to 25,
            ViewIds.layout_back_home to 10
        )
    }

    /**
     * Reads the preference on every call, so it reflects a theme saved since the last call.
     */
    fun currentThemeId() = themeId(WebPreferences.defaultInstance.getString("APP_THEME", ""))

    /**
     * The return type is non-null, so an id missing from activity_theme fails here rather than
     * later.
     */
    fun findView(id: Int): View = findViewById(id)

    /** Shows the screen again in the theme that was just set. */
    fun reloadTheme() {
        // recreate destroys the activity and runs onCreate again, where setTheme reads the new
        // APP_THEME.
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Same order as HomeActivity: preferences first, then setTheme, both before
        // super.onCreate.
        WebPreferences.defaultInstance.init(this)
        setTheme(currentThemeId())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme)
        HomeActivity.applyToolbar(this)

        val current = WebPreferences.defaultInstance.getString("APP_THEME", "")
        val colors = arrayListOf(
            ColorSet("Default", R.color.colorPrimary, R.color.colorPrimaryDark, false),
            ColorSet("Green", R.color.color_green, R.color.color_green_dark, false),
            ColorSet("Purple", R.color.color_purple, R.color.color_purple_dark, false),
            ColorSet("Orange", R.color.color_orange, R.color.color_orange_dark, false)
        )
        // Marks only the set whose name equals the saved value. With an empty or unknown APP_THEME
        // no set is marked, even though the default style is in use.
        colors.forEach { it.selected = it.themeName == current }
        val list = findViewById<RecyclerView>(R.id.list_themes)
        list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = ThemeColorAdapter(this, this, colors)

        // Every card, including layout_back_home, gets its own listener instance carrying its
        // number from options.
        options.forEach { (id, index) -> findView(id).setOnClickListener(NavigationClickListener(index, this)) }
    }
}
