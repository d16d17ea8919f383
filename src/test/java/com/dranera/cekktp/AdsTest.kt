/*
 * Robolectric tests of HomeActivity's banner and interstitial flow. Each test builds the activity
 * with the shipped settings, resets AppConfig's clock and then moves time on with the main looper.
 * Ad answers arrive after the answer delay. The tests check the footer, the retry timing after
 * failures, the isActive gate, and the now and nextAdTime arithmetic after an interstitial.
 */
package com.dranera.cekktp

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.ids.ViewIds
import com.dranera.cekktp.ui.home.HomeActivity
import com.google.android.gms.ads.AdView
import com.webapp.core.config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val bannerId = "ca-app-pub-3940256099942544/6300978111"
    private val interstitialId = "ca-app-pub-3940256099942544/1033173712"

    /** How long the ads stand-in takes to answer a load. */
    private val answer = 500L

    /**
     * Advances the main looper's clock and runs every task due within that many milliseconds.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * shippedSettings runs before setup, so onCreate already reads those settings. init then
     * resets AppConfig.now, which the shared instance would otherwise carry over from an earlier
     * test.
     */
    private fun start() = Robolectric.buildActivity(HomeActivity::class.java).also { shippedSettings() }.setup()
        .also { AppConfig.instance.init(it.get()) }

    /**
     * loadBanner replaces the container's children, so child 0 is always the current AdView.
     */
    private fun banner(home: HomeActivity) = home.findViewById<LinearLayout>(ViewIds.view_banner_ads).getChildAt(0) as AdView

    @Test
    fun bannerLoadsForItsIdAndShowsTheFooterOnceLoaded() {
        val home = start().get()
        val footer = home.findViewById<View>(ViewIds.layout_footer)
        assertEquals(bannerId, banner(home).adUnitId)
        assertEquals(View.GONE, footer.visibility)

        idle(answer)
        assertEquals(View.VISIBLE, footer.visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(ViewIds.view_banner_ads).visibility)
        // Exactly one footer animation; the second load below must not add another.
        assertEquals(1, shadowOf(footer).animations.size)

        home.loadBanner(bannerId)
        idle(answer)
        assertEquals(View.VISIBLE, footer.visibility)
        assertEquals(1, shadowOf(footer).animations.size)
    }

    @Test
    fun aFailedBannerIsLoadedAgainAfterThirtySecondsOnlyWhileActive() {
        val controller = start()
        val home = controller.get()
        idle(answer)
        // Home comes back once the interstitial's ad screen has closed.
        controller.pause().resume()
        val first = banner(home)
        first.adListener.onAdFailedToLoad(3)
        // After 29 s the same AdView is still in place. One more second reaches 30 s, and a new
        // AdView with the same id replaces it.
        idle(29_000)
        assertSame(first, banner(home))
        idle(1_000)
        val second = banner(home)
        assertNotSame(first, second)
        assertEquals(bannerId, second.adUnitId)

        second.adListener.onAdOpened()
        // After onAdOpened, isActive reads false, so the next failure is not retried even after 31
        // s.
        assertFalse(home.isActive)
        second.adListener.onAdFailedToLoad(3)
        idle(31_000)
        assertSame(second, banner(home))
    }

    @Test
    fun interstitialShowsWhenLoadedAndRetriesThirtySecondsAfterAFailureWhileActive() {
        val controller = start()
        val home = controller.get()
        assertEquals(interstitialId, home.mInterstitial.adUnitId)

        idle(answer)
        assertFalse(home.isActive)
        // After the load answer, Home is no longer active and now has grown by 300_000.
        assertEquals(300_000L, AppConfig.instance.now)

        controller.pause().resume()
        val failed = home.mInterstitial
        failed.adListener.onAdFailedToLoad(0)
        idle(29_000)
        assertSame(failed, home.mInterstitial)
        idle(1_000)
        assertNotSame(failed, home.mInterstitial)

        // While paused, a load answer leaves now unchanged, and a failure is not retried.
        controller.pause()
        val paused = home.mInterstitial
        idle(answer)
        assertEquals(300_000L, AppConfig.instance.now)
        paused.adListener.onAdFailedToLoad(0)
        idle(31_000)
        assertSame(paused, home.mInterstitial)

        controller.resume()
        assertTrue(home.isActive)
    }

    @Test
    fun aClosedInterstitialWaitsAdDelayPlusNowBeforeLoadingAgain() {
        val controller = start()
        val home = controller.get()
        idle(answer)
        assertEquals(300_000L, AppConfig.instance.now)
        // 310_000 is now (300_000) plus the 10_000 delay.
        assertEquals(310_000L, home.nextAdTime)

        // Home comes back once the ad screen has closed.
        controller.pause().resume()
        // Just short of the wait nothing changes. One more second plus the answer delay lets
        // another interstitial come in, and now and nextAdTime each grow by 300_000.
        idle(309_000)
        assertEquals(300_000L, AppConfig.instance.now)
        idle(1_000 + answer)
        assertEquals(600_000L, AppConfig.instance.now)
        assertEquals(610_000L, home.nextAdTime)
    }
}
