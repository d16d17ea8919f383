/*
 * Drives SplashActivity under Robolectric and checks what its start stores: WEB_URL and RIGHT_MENU
 * in WebPreferences and the menu titles in AppConfig. It also checks the gradient background and
 * the hand-over to HomeActivity. The first case steps the main looper's clock in two parts to pin
 * the hand-over to the three-second mark, then builds home from the intent the splash sent. The
 * second case lays a config with splash_screen false over the assets before the splash starts, so
 * the hand-over happens during setup.
 */
package com.dranera.cekktp

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.webkit.WebView
import androidx.core.content.ContextCompat
import app.ids.ViewIds
import app.prefs.WebPreferences
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.HomeActivity
import com.dranera.cekktp.ui.splash.SplashActivity
import com.webapp.core.config.AppConfig
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun startStoresConfigShowsGradientAndOpensHomeAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val preferences = WebPreferences.defaultInstance
        assertEquals("https://example.com/", preferences.getString("WEB_URL", ""))
        assertEquals("RIGHT_RELOAD", preferences.getString("RIGHT_MENU", ""))
        assertEquals(listOf("Home", "Check NIK", "Contact"), AppConfig.instance.menu.map { it.menu })
        // The background must be a GradientDrawable running from colorPrimary to colorPrimaryDark,
        // in that order.
        val gradient = splash.findViewById<View>(ViewIds.view_background).background as GradientDrawable
        assertEquals(
            listOf(ContextCompat.getColor(splash, R.color.colorPrimary), ContextCompat.getColor(splash, R.color.colorPrimaryDark)),
            gradient.colors!!.toList()
        )

        // At 2500 ms no activity may have started yet; the further 500 ms reaches 3000 ms, by
        // which time HomeActivity must be started and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // Building home from the very intent the splash sent checks that the stored WEB_URL
        // reaches the web view as its last loaded URL.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertEquals("https://example.com/", shadowOf(home.findViewById<WebView>(ViewIds.web_view)).lastLoadedUrl)
    }

    @Test
    fun withSplashScreenOffHomeOpensAtOnce() {
        // The asset must be added before the splash is built, because the base_url it holds is
        // what ends up stored as WEB_URL.
        addConfigAsset("rocket_web.io", """{"base_url": "https://example.org/", "splash_screen": false}""")

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // With the splash turned off, its layout is hidden and home is started with no looper
        // idling at all.
        assertEquals(View.GONE, splash.findViewById<View>(ViewIds.layout_splash).visibility)
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals("https://example.org/", WebPreferences.defaultInstance.getString("WEB_URL", ""))
    }
}
