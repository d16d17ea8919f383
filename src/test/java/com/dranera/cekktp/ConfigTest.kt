/*
 * Checks how the bundled config asset is read. UtilMethods.loadConfig decodes a named asset into
 * ConfigureData. It returns null when the asset is missing and an empty ConfigureData when the
 * text does not parse. WebConfigLoader then writes empty defaults to WebPreferences.
 */
package com.dranera.cekktp

import app.config.ConfigureData
import app.config.NavigationMenu
import app.prefs.UtilMethods
import app.prefs.WebPreferences
import app.webview.WebConfigLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun shippedAssetDecodesIntoConfigureDataWithMenus() {
        // The non-null assertion fails the test if the shipped asset cannot be found.
        val config = UtilMethods.loadConfig(context, "rocket_web.io")!!

        assertEquals("https://example.com/", config.baseUrl)
        assertEquals(10000, config.admobDelay)
        assertTrue(config.splashScreen)
        // Menus keep the asset's order, so index 1 is the second entry; HomeTest shows the same
        // titles in the drawer.
        assertEquals(NavigationMenu("Check NIK", "https://example.com/nik"), config.navigationMenus[1])
        assertEquals(3, config.navigationMenus.size)
    }

    @Test
    fun missingAssetGivesNullAndTheLoaderFallsBackToDefaults() {
        assertNull(UtilMethods.loadConfig(context, "missing.io"))

        WebPreferences.defaultInstance.init(context)
        val loader = WebConfigLoader(context)
        loader.saveToPreferences("missing.io")

        assertEquals(ConfigureData(), loader.config)
        // The fallback "unset" is not returned, because the loader stored an empty WEB_URL.
        assertEquals("", WebPreferences.defaultInstance.getString("WEB_URL", "unset"))
        assertFalse(WebPreferences.defaultInstance.getBoolean("SPLASH_SCREEN", true))
        assertTrue(loader.getMenuItems("missing.io").isEmpty())
    }

    @Test
    fun textThatDoesNotParseGivesTheEmptyConfigureData() {
        addConfigAsset("broken.io", "[1, 2")

        // Broken text gives an empty object, while a missing asset gives null.
        assertEquals(ConfigureData(), UtilMethods.loadConfig(context, "broken.io"))
    }
}
