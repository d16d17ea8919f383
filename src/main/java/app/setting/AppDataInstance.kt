/*
 * Keeps one lazily created AppDataInstance plus process-wide theme and navigation-menu state in
 * companion fields that any caller can read or change.
 */
package app.setting

import android.content.Context
import app.config.NavigationMenu

class AppDataInstance(context: Context) {

    companion object {
        private var instance: AppDataInstance? = null
        var selectedTheme: Int = 0
        var themeName : String = ""
        var enabled = false
        var items = ArrayList<NavigationMenu>()
        fun getInstance(mContext: Context): AppDataInstance {
            if (instance == null) {
                // Built from the application context on first call; later calls return that same
                // object.
                instance = AppDataInstance(mContext.applicationContext)
            }
            return instance as AppDataInstance
        }
    }

}
