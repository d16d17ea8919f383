/*
 * Runs the interstitial ad cycle for HomeActivity. Each load shows activity.mInterstitial at once
 * while isActive is set. A failed load retries through HomeActivity.loadInterstitial after 30 s.
 * Closing the ad moves AppConfig.instance.now forward five minutes, stores AD_DELAY plus that time
 * as activity.nextAdTime, and posts InterstitialAdReload with that value as the delay. The
 * file-level preferences() helper supplies the shared WebPreferences, installing the default
 * instance when none is set.
 */
package com.dranera.cekktp.ui.home

import android.os.Handler
import android.util.Log
import com.webapp.core.config.AppConfig
import app.prefs.WebPreferences
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

class InterstitialAdListener(
        val activity: HomeActivity,
        val adBuilder: AdRequest.Builder,
        val adId: String
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
    }

    override fun onAdLoaded() {
        Log.d(activity.tag, "InterstitialALoaded")
        if (activity.isActive) {
            // The ad is shown as soon as it loads, with no wait between load and show.
            activity.mInterstitial.show()
        }
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        Log.e(activity.tag, "Admob Interstitial error -$errorCode")
        // Reload 30000 ms (30 s) after an error, as the banner does, only while isActive is set.
        if (activity.isActive) {
            Handler().postDelayed({ HomeActivity.loadInterstitial(activity, adId) }, 30000)
        }
    }

    override fun onAdOpened() {
        activity.isActive = false
    }

    override fun onAdClosed() {
        // 1000 * 60 * 5 = 300000 ms.
        val fiveMinutes = 1000 * 60 * 5
        AppConfig.instance.now = AppConfig.instance.now + fiveMinutes

        val adDelay = preferences().getInt("AD_DELAY", 10000)
        // If the sum exceeds the Int range, toInt() keeps only its low 32 bits before widening to
        // Long.
        val nextTime = (adDelay + AppConfig.instance.now).toInt().toLong()
        activity.nextAdTime = nextTime

        // nextAdTime is used directly as the delay in ms: with AD_DELAY unset and now at 0 before
        // the close, now becomes 300000 and the reload runs 310000 ms later.
        Handler().postDelayed(InterstitialAdReload(), activity.nextAdTime)
    }

    inner class InterstitialAdReload : Runnable {
        override fun run() {
            if (activity.isActive) {
                // A fresh request is built from the same builder on each reload.
                activity.mInterstitial.loadAd(adBuilder.build())
            }
        }
    }
}

// Shared preferences instance, falling back to the default one when unset.
private fun preferences(): WebPreferences {
    if (WebPreferences.instance == null) {
        WebPreferences.instance = WebPreferences.defaultInstance
    }
    // Throws only if the default instance is also null.
    return WebPreferences.instance
            ?: throw TypeCastException("null cannot be cast to non-null type app.prefs.WebPreferences")
}
