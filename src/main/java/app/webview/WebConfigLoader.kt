/*
 * Loads a ConfigureData from a named file through UtilMethods.loadConfig, then either returns its
 * navigation menus or copies its settings into WebPreferences under fixed string keys. Both entry
 * points reassign the config property, so reading config before either has run throws the lateinit
 * access error. When loading yields null, a default ConfigureData is used instead, so callers
 * still get menus and stored values from its defaults.
 */
package app.webview

import android.content.Context
import app.config.ConfigureData
import app.config.NavigationMenu
import app.prefs.UtilMethods
import app.prefs.WebPreferences
import java.util.ArrayList

class WebConfigLoader(private val context: Context) {

    lateinit var config: ConfigureData

    fun getMenuItems(filename: String): ArrayList<NavigationMenu> {
        config = UtilMethods.loadConfig(context, filename) ?: ConfigureData()
        return config.navigationMenus
    }

    // Returns the shared preferences holder, caching it on first use
    private fun preferences(): WebPreferences {
        if (WebPreferences.instance == null) {
            WebPreferences.instance = WebPreferences.defaultInstance
        }
        // If instance is still null because defaultInstance was null, this cast to a non-null type
        // throws.
        return WebPreferences.instance as WebPreferences
    }

    fun saveToPreferences(filename: String) {
        config = UtilMethods.loadConfig(context, filename) ?: ConfigureData()
        // Each write goes through preferences(), so the holder is set before the first key is
        // stored. A later save overwrites these keys with values from whichever file was loaded
        // last.
        preferences().setString("WEB_URL", config.baseUrl)
        preferences().setString("NAVIGATION", config.navigationBar)
        preferences().setString("LEFT_MENU", config.leftButtonOption)
        preferences().setString("RIGHT_MENU", config.rightButtonOption)
        preferences().setString("APP_THEME", config.themeColor)
        preferences().setString("LOADER", config.loaderStyle)
        preferences().setInt("LOADER_DELAY", config.loaderIntTime)
        preferences().setInt("AD_DELAY", config.admobDelay)
        preferences().setString("BANNER", config.keyAdBanner)
        preferences().setString("INTERSTITIAL", config.keyAdInterstitial)
        preferences().setString("REWARDED", config.keyAdRewarded)
        // The FB_ keys and OFFLINE_MODE do not come from config, so every save overwrites them
        // with these constants.
        preferences().setInt("FB_AD_DELAY", 1000)
        preferences().setString("FB_BANNER", "")
        preferences().setString("FB_INTERSTITIAL", "YOUR_FB_INTERSTITIAL_PLACEMENT_ID")
        preferences().setString("FB_REWARDED", "YOUR_FB_REWARDED_PLACEMENT_ID")
        preferences().setBoolean("FILE_UPLOAD", config.fileUpload)
        preferences().setBoolean("PHOTO_UPLOAD", config.photoUpload)
        preferences().setBoolean("CAMERA_PHOTO_UPLOAD", config.cameraPhotoUpload)
        preferences().setBoolean("MULTIPLE_FILE_UPLOAD", config.multipleFileUpload)
        preferences().setBoolean("JAVASCRIPT", config.jsActive)
        preferences().setBoolean("WEBSITE_ZOOM", config.websiteZoom)
        preferences().setBoolean("OFFLINE_MODE", false)
        preferences().setBoolean("PULL_TO_REFRESH_ENABLE", config.swipeRefresh)
        preferences().setBoolean("DOWNLOADS_IN", config.downloadsWebview)
        preferences().setBoolean("DESKTOP_MOOD", config.desktopMood)
        preferences().setBoolean("FULL_SCREEN", config.fullscreen)
        preferences().setBoolean("SPLASH_SCREEN", config.splashScreen)
        preferences().setBoolean("PERMISSION_DIALOG", config.permissionDialog)
    }
}
