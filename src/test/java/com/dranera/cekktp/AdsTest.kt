package com.dranera.cekktp

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import app.ids.ViewIds
import com.dranera.cekktp.ui.home.BannerAdListener
import com.dranera.cekktp.ui.home.HomeActivity
import com.dranera.cekktp.ui.home.InterstitialAdListener
import com.google.android.gms.ads.AdView
import com.webapp.core.config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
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

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun start() = Robolectric.buildActivity(HomeActivity::class.java).also { shippedSettings() }.setup()

    private fun banner(home: HomeActivity) = home.findViewById<LinearLayout>(ViewIds.view_banner_ads).getChildAt(0) as AdView

    @Test
    fun bannerLoadsForItsIdAndShowsTheFooterOnceLoaded() {
        val home = start().get()
        val footer = home.findViewById<View>(ViewIds.layout_footer)
        val ad = banner(home)
        assertEquals(bannerId, ad.adUnitId)
        assertNotNull(ad.lastRequest)
        val listener = ad.adListener as BannerAdListener
        assertEquals(View.GONE, footer.visibility)

        listener.onAdLoaded()
        assertEquals(View.VISIBLE, footer.visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(ViewIds.view_banner_ads).visibility)
        assertNotNull(footer.animation)

        footer.clearAnimation()
        listener.onAdLoaded()
        assertNull(footer.animation)
    }

    @Test
    fun aFailedBannerIsLoadedAgainAfterThirtySecondsOnlyWhileActive() {
        val home = start().get()
        val first = banner(home)
        first.adListener.onAdFailedToLoad(3)
        idle(29_000)
        assertSame(first, banner(home))
        idle(1_000)
        val second = banner(home)
        assertNotSame(first, second)
        assertEquals(bannerId, second.adUnitId)

        second.adListener.onAdOpened()
        assertFalse(home.isActive)
        second.adListener.onAdFailedToLoad(3)
        idle(31_000)
        assertSame(second, banner(home))
    }

    @Test
    fun interstitialShowsWhenLoadedAndRetriesWhileActive() {
        val controller = start()
        val home = controller.get()
        val ad = home.mInterstitial
        assertEquals(interstitialId, ad.adUnitId)
        assertTrue(ad.adListener is InterstitialAdListener)
        val firstRequest = ad.lastRequest

        ad.adListener.onAdLoaded()
        assertEquals(1, ad.showCount)

        ad.adListener.onAdFailedToLoad(0)
        assertNotSame(ad, home.mInterstitial)
        assertNotSame(firstRequest, home.mInterstitial.lastRequest)

        controller.pause()
        assertFalse(home.isActive)
        val paused = home.mInterstitial
        paused.adListener.onAdLoaded()
        paused.adListener.onAdFailedToLoad(0)
        assertEquals(0, paused.showCount)
        assertSame(paused, home.mInterstitial)

        controller.resume()
        assertTrue(home.isActive)
    }

    @Test
    fun aClosedInterstitialWaitsAdDelayPlusNowBeforeLoadingAgain() {
        val home = start().get()
        AppConfig.instance.init(home)
        val ad = home.mInterstitial
        val request = ad.lastRequest

        ad.adListener.onAdClosed()
        assertEquals(300_000L, AppConfig.instance.now)
        assertEquals(310_000L, home.nextAdTime)
        idle(309_000)
        assertSame(request, ad.lastRequest)
        idle(1_000)
        assertNotSame(request, ad.lastRequest)
    }
}
