/*
 * Handles a tap on one theme swatch: it marks only that entry selected, redraws the adapter, saves
 * the entry's theme name under APP_THEME, then reapplies and reloads the activity's theme.
 */
package app.theme

import android.view.View
import app.prefs.WebPreferences
import com.dranera.cekktp.ui.theme.ThemeActivity

class ThemeClickListener(val adapter: ThemeColorAdapter,
                         val position: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        // Clearing every flag first leaves exactly one entry selected after the next line.
        for (color in adapter.colorList){
            color.selected = false
        }
        adapter.colorList.get(position).selected = true
        adapter.notifyDataSetChanged()
        // Fall back to the default preferences instance before saving the chosen theme
        if (WebPreferences.instance == null) {
            WebPreferences.instance = WebPreferences.defaultInstance
        }
        val preferences = WebPreferences.instance as WebPreferences
        preferences.setString("APP_THEME",adapter.colorList.get(position).themeName)
        val activity: ThemeActivity = adapter.activity

        // currentThemeId is read only after the new theme name is saved, and setTheme runs before
        // reloadTheme.
        activity.setTheme(activity.currentThemeId())

        activity.reloadTheme()

    }
}
