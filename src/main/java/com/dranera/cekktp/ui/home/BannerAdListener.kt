/*
 * Reacts to banner ad events for a HomeActivity. A successful load shows the banner container and,
 * on the UI thread, reveals the footer with a slide-up animation if it was hidden. A failed load
 * logs the error code at three log levels and schedules BannerReload 30 seconds later to call
 * activity.loadBanner(adId) again. Opening the ad clears the activity's shared isActive flag,
 * which the reload checks.
 */
package com.dranera.cekktp.ui.home

import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import app.ids.ViewIds
import com.dranera.cekktp.ceknik.R
import com.google.android.gms.ads.AdListener

class BannerAdListener(
        val activity: HomeActivity,
        val adId: String
) : AdListener() {

    override fun onAdLoaded() {
        activity.runOnUiThread {
            activity.findViewById<LinearLayout>(ViewIds.view_banner_ads).visibility = View.VISIBLE
            // The animation plays only when this load finds the footer GONE, so later loads leave
            // an already visible footer alone.
            if (activity.findViewById<LinearLayout>(ViewIds.layout_footer).visibility == View.GONE) {
                activity.findViewById<LinearLayout>(ViewIds.layout_footer).visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(HomeActivity.contextOf(activity), R.anim.anim_slide_up)
                activity.findViewById<LinearLayout>(ViewIds.layout_footer).startAnimation(animation)
            }
        }
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        val message = "Banner AdMob error code: $errorCode"
        Log.d(activity.tag, message)
        Log.i(activity.tag, message)
        Log.v(activity.tag, message)

        // The retry is always scheduled; whether it actually reloads is decided only when it runs.
        Handler().postDelayed(BannerReload(), 30000)

    }

    override fun onAdOpened() {
        // Clearing this flag also stops the interstitial listener from showing or reloading, since
        // both read the same activity field.
        activity.isActive = false
    }

    inner class BannerReload : Runnable {
        override fun run() {
            // The retry is dropped once onAdOpened() has cleared isActive.
            if (activity.isActive) {
                activity.loadBanner(adId)
            }
        }
    }
}
