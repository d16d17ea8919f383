/*
 * Sets up the app at launch, then shows a splash screen or skips it. onCreate hides the system
 * bars and initialises Firebase, AppConfig and the shared WebPreferences. It loads the
 * "rocket_web.io" configuration into preferences and the menu, stores the primary colour ids and
 * starts OneSignal. The later reads of COLOR_PRIMARY, COLOR_PRIMARY_DARK, SPLASH_SCREEN and
 * FULL_SCREEN depend on those earlier writes and initialisation. With SPLASH_SCREEN true, the
 * default, it shows the splash over a gradient of the two colours and hands control to
 * SplashNavigator after 3 s. Otherwise it opens HomeActivity and finishes itself.
 */
package com.dranera.cekktp.ui.splash

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import app.ids.ViewIds
import com.webapp.core.config.AppConfig
import app.splash.SplashNavigator
import app.webview.WebConfigLoader
import app.prefs.WebPreferences
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.HomeActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.FirebaseApp
import com.onesignal.OneSignal

class SplashActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var configureRocketWeb: WebConfigLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags are applied before the layout is set, whatever FULL_SCREEN holds.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
        setContentView(R.layout.activity_splash)

        mContext = this

        FirebaseApp.initializeApp(this)

        // Both singletons get this activity as their context before any preference is read below.
        AppConfig.instance.init(mContext)
        preferences().init(mContext)
        configureRocketWeb = WebConfigLoader(mContext)
        // Saving runs before getMenuItems reads the same "rocket_web.io" name.
        configureRocketWeb.saveToPreferences("rocket_web.io")
        AppConfig.instance.menu = configureRocketWeb.getMenuItems("rocket_web.io")

        // These store resource ids, not colour values. With the keys written here, the R.color
        // defaults further down apply only if a key is missing.
        preferences().setInt("COLOR_PRIMARY", R.color.colorPrimary)
        preferences().setInt("COLOR_PRIMARY_DARK", R.color.colorPrimaryDark)

        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)

        if (preferences().getBoolean("SPLASH_SCREEN", true)) {
            findViewById<RelativeLayout>(ViewIds.layout_splash).visibility = View.VISIBLE
            // ContextCompat.getColor resolves the stored resource ids to colour values, so a
            // stored int that is not a colour resource id throws Resources.NotFoundException.
            val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(ContextCompat.getColor(mContext, preferences().getInt("COLOR_PRIMARY", R.color.color_rocket_web)), ContextCompat.getColor(mContext, preferences().getInt("COLOR_PRIMARY_DARK", R.color.color_rocket_web_dark))))
            // A radius of 0 gives the gradient square corners.
            drawable.cornerRadius = 0F
            findViewById<View>(ViewIds.view_background).background = drawable

            if (preferences().getBoolean("FULL_SCREEN", false))
                // This is the same flag set already applied at the start of onCreate.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LOW_PROFILE

            // SplashNavigator runs 3000 ms later, leaving the splash visible until then.
            Handler().postDelayed(SplashNavigator(this), 3000)
        } else {
            findViewById<RelativeLayout>(ViewIds.layout_splash).visibility = View.GONE
            // The splash layout is hidden and HomeActivity starts without any delay.
            startActivity(Intent(this, HomeActivity::class.java))
            // Finishing removes the splash from the back stack, so Back from HomeActivity does not
            // return here.
            finish()
        }


    }


}

// Shared preferences instance, falling back to the default one when unset.
private fun preferences(): WebPreferences {
    // Replaces an unset shared instance with the default one, so later calls reuse it.
    if (WebPreferences.instance == null) {
        WebPreferences.instance = WebPreferences.defaultInstance
    }
    // Throws only if the default instance is also null.
    return WebPreferences.instance
            ?: throw TypeCastException("null cannot be cast to non-null type app.prefs.WebPreferences")
}
