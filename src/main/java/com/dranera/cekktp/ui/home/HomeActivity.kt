/*
 * Shows a WebView screen whose look and behaviour come from WebPreferences. onCreate chooses the
 * theme and optional immersive flags, builds the toolbar, drawer menu, about-us popup and
 * pull-to-refresh, and sets up the WebView. It then loads the home page and any banner or
 * interstitial whose id is set. Link taps inside the page are handed to HomeUrlRunnable on the UI
 * thread, while handleUrl keeps http and https in web_view and sends other schemes to the system.
 * Listener classes receive this activity and reach back through the companion functions and public
 * fields such as mAboutUsPopup, mInterstitial, nextAdTime and isActive.
 */
package com.dranera.cekktp.ui.home

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.home.callbacks.HomeRefreshListener
import app.home.callbacks.HomeWebChromeClient
import app.home.callbacks.LeftDrawerClickListener
import app.home.callbacks.RightDrawerClickListener
import app.ids.ViewIds
import app.prefs.WebPreferences
import app.webview.WebBridgeFragment
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.theme.ThemeActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.navigation.NavigationView
import com.webapp.core.config.AppConfig
import unnamed.HomeClickListener
import unnamed.AboutUsClickListener
import unnamed.HomeDownloadListener
import unnamed.HomeUrlRunnable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.system.exitProcess

/**
 * The web screen: shows WEB_URL in web_view under the toolbar, drawer, refresh, error panel, footer
 * and about-us popup that the settings ask for.
 */
class HomeActivity : AppCompatActivity() {

    companion object {
        /**
         * Request code sent with every permission prompt that checkPermission raises.
         */
        private const val PERMISSION_REQUEST_CODE = 2
        /**
         * Replaces the WebView's own user agent when DESKTOP_MOOD is on, so sites see a desktop
         * Linux browser rather than a mobile one.
         */
        private const val DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36"

        @JvmStatic
        fun contextOf(activity: HomeActivity): Context = activity

        /**
         * Reloads whatever page web_view shows now, rather than going back to the home URL.
         */
        @JvmStatic
        fun reload(activity: HomeActivity) {
            (activity.findCachedViewById(ViewIds.web_view) as WebView).reload()
        }

        /** Ends the app; it never returns. */
        @JvmStatic
        fun exit(activity: HomeActivity): Nothing {
            // finishAffinity closes this activity and every activity below it in the same task
            // before the process ends with status 0.
            activity.finishAffinity()
            exitProcess(0)
        }

        /** A web link loads in web_view; any other scheme goes to the system as a view intent. */
        @JvmStatic
        fun handleUrl(activity: HomeActivity, url: String) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                activity.loadUrl(url)
                return
            }
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                Log.e(activity.tag, "No app opens $url", e)
            }
        }

        @JvmStatic
        fun loadInterstitial(activity: HomeActivity, adId: String) {
            // The same builder and adId also go to InterstitialAdListener; AdsTest shows that
            // listener loading again after a failure and after a shown ad.
            val builder = AdRequest.Builder()
            // Each call replaces mInterstitial with a new object, so AdsTest can tell a retried
            // load apart from the failed one by identity.
            activity.mInterstitial = InterstitialAd(activity)
            activity.mInterstitial.adUnitId = adId
            activity.mInterstitial.adListener = InterstitialAdListener(activity, builder, adId)
            activity.mInterstitial.loadAd(builder.build())
        }

        /** Shows NAVIGATION, LEFT_MENU and RIGHT_MENU in the activity's layout_toolbar. */
        @JvmStatic
        fun applyToolbar(activity: Activity) {
            // Reads the shared preferences instance, so WebPreferences.init must already have run.
            // Both screens call this after setContentView because it looks up views in the current
            // layout.
            val preferences = WebPreferences.defaultInstance
            val navigation = preferences.getString("NAVIGATION", "NAV_STANDER")
            // Only NAV_HIDE removes the toolbar; any other value, including an unknown one, keeps
            // it visible.
            activity.findViewById<View>(ViewIds.layout_toolbar).visibility =
                if (navigation == "NAV_HIDE") View.GONE else View.VISIBLE
            // NAV_NO_MENU aligns the title to the end and NAV_CLASSIC centres it. NAV_STANDER or
            // any other value aligns it to the start.
            activity.findViewById<TextView>(ViewIds.txt_toolbar_title).gravity = when (navigation) {
                "NAV_NO_MENU" -> Gravity.END
                "NAV_CLASSIC" -> Gravity.CENTER
                else -> Gravity.START
            }
            showMenuIcon(activity.findViewById(ViewIds.img_left_menu), preferences.getString("LEFT_MENU", "LEFT_SLIDER"))
            showMenuIcon(activity.findViewById(ViewIds.img_right_menu), preferences.getString("RIGHT_MENU", "RIGHT_SLIDER"))
        }

        private fun showMenuIcon(image: ImageView, option: String) {
            // Only the text after the first underscore picks the icon, so LEFT_RELOAD and
            // RIGHT_RELOAD both give ic_reload. LEFT_HIDE gives 0, and so does a value with no
            // underscore, because substringAfter then returns the whole string.
            val icon = when (option.substringAfter('_')) {
                "SLIDER" -> R.drawable.ic_menu
                "RELOAD" -> R.drawable.ic_reload
                "SHARE" -> R.drawable.ic_share_toolbar
                "HOME" -> R.drawable.ic_home_toolbar
                "EXIT" -> R.drawable.ic_exit_toolbar
                else -> 0
            }
            // An icon of 0 means the option has no button, so the ImageView is hidden rather than
            // shown empty.
            image.visibility = if (icon == 0) View.GONE else View.VISIBLE
            image.setImageResource(icon)
        }
    }

    val tag = "HomeActivity"
    /**
     * onActivityResult compares against this code to pick out the file chooser's result from any
     * other activity result.
     */
    val FILE_CHOOSER_REQUEST_CODE = 1

    val locationPermissionRequest = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val storagePermissionRequest = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val cameraPermissionRequest = arrayOf(Manifest.permission.CAMERA)

    /** Asked for before a download. */
    @JvmField
    val mPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Pending WebView file-chooser callback. It is held until onActivityResult answers it with the
     * chosen Uris or null, and is then cleared.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Used by onActivityResult only when the result carries neither clip data nor a data Uri.
     */
    var cameraPhotoPath: String? = null

    /** The settings' WEB_URL, and the page that Home returns to once one is set. */
    var web_original_url = ""
    var web_home_url = ""
    var isHomeUrl = false
    /**
     * Set by showHome before its first load, so every later call returns early.
     */
    var homeShown = false

    /**
     * Built in onCreate before anything can show it. It is used by the drawer's About us item and
     * by action 0 of AboutUsClickListener.
     */
    lateinit var mAboutUsPopup: PopupWindow
    /**
     * Assigned only by loadInterstitial, so it exists only when the INTERSTITIAL setting is
     * non-empty. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mInterstitial: InterstitialAd
    var nextAdTime: Long = 0

    /** True while the screen is resumed; ad callbacks act only then. */
    var isActive = false

    /**
     * Entries live as long as the activity and are never removed, so the cache assumes the layout
     * set in onCreate is never replaced.
     */
    private val viewCache = HashMap<Int, View>()

    /**
     * Looks in the cache first and calls findViewById only on a miss. A null result is not stored,
     * so an id that is absent is searched again on every call.
     */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        val preferences = WebPreferences.defaultInstance
        // init must run before any preference is read; here it also comes before super.onCreate so
        // the theme can be chosen.
        preferences.init(this)
        // setTheme has to come before super.onCreate and setContentView, or the style would not
        // apply to the inflated layout. An empty APP_THEME gives the default style.
        setTheme(ThemeActivity.themeId(preferences.getString("APP_THEME", "")))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (preferences.getBoolean("FULL_SCREEN", false))
            // Immersive sticky full screen hides the system bars, which come back only briefly on
            // a swipe. The layout flags size the content as if the bars were absent, so it does
            // not jump when they reappear.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE

        // Runs after setContentView because it looks up the toolbar views in the inflated layout.
        applyToolbar(this)
        findViewById<View>(ViewIds.img_left_menu).setOnClickListener(LeftDrawerClickListener(this))
        findViewById<View>(ViewIds.img_right_menu).setOnClickListener(RightDrawerClickListener(this))
        // HomeClickListener's first argument picks the action. HomeTest shows 0 reloading only
        // while a network is connected, 1 opening the theme screen and 2 loading WEB_URL. It also
        // shows 3 clearing cache and history before loading WEB_URL, and 4 toggling the banner.
        findViewById<View>(ViewIds.btn_error_try_again).setOnClickListener(HomeClickListener(0, this))
        findViewById<View>(ViewIds.fab_theme).setOnClickListener(HomeClickListener(1, this))
        findViewById<View>(ViewIds.btn_error_home).setOnClickListener(HomeClickListener(2, this))
        findViewById<View>(R.id.btn_error_reset).setOnClickListener(HomeClickListener(3, this))
        findViewById<View>(ViewIds.img_ad_show).setOnClickListener(HomeClickListener(4, this))

        // The view is inflated without a parent, so its root layout params are dropped. The
        // PopupWindow's own size of MATCH_PARENT by WRAP_CONTENT is used instead.
        val popup = layoutInflater.inflate(R.layout.popup_about_us, null)
        mAboutUsPopup = PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The array index becomes the action passed to AboutUsClickListener, so this order must
        // match its switch: btn_done 0, img_email 1, img_website 2, img_skype 3 and txt_link 4.
        intArrayOf(ViewIds.btn_done, ViewIds.img_email, ViewIds.img_website, ViewIds.img_skype, ViewIds.txt_link)
            .forEachIndexed { action, id -> popup.findViewById<View>(id).setOnClickListener(AboutUsClickListener(action, this)) }

        val menus = AppConfig.instance.menu
        val navigation = findViewById<NavigationView>(ViewIds.navigation_view)
        // Each config menu gets its list index as both item id and order, so the handler below can
        // look up its URL by id. About us uses its own id and is placed after them.
        menus.forEachIndexed { index, menu -> navigation.menu.add(0, index, index, menu.menu) }
        navigation.menu.add(0, ViewIds.menu_about_us, menus.size, "About us")
        navigation.setNavigationItemSelectedListener { item ->
            if (item.itemId == ViewIds.menu_about_us)
                mAboutUsPopup.showAtLocation(findCachedViewById(ViewIds.root_container), Gravity.CENTER, 0, 0)
            else
                runOnUiThread(HomeUrlRunnable(0, this, menus[item.itemId].url))
            // The drawer closes after every selection, including About us.
            findViewById<DrawerLayout>(ViewIds.drawer_layout).closeDrawers()
            true
        }

        val refresh = findCachedViewById(ViewIds.pull_to_refresh) as SwipeRefreshLayout
        // When disabled, the pull gesture does nothing; the listener is still attached.
        refresh.isEnabled = preferences.getBoolean("PULL_TO_REFRESH_ENABLE", true)
        refresh.setOnRefreshListener(HomeRefreshListener(this))

        // The WebView is set up before showHome loads anything, so the first page already uses
        // these settings and the client below.
        setUpWebView(preferences)
        // Must be set before showHome, because the home action loads this URL.
        web_original_url = preferences.getString("WEB_URL", "")
        showHome()

        val banner = preferences.getString("BANNER", "")
        // An empty id means no ad of that kind is requested.
        if (banner != "") loadBanner(banner)
        val interstitial = preferences.getString("INTERSTITIAL", "")
        if (interstitial != "") loadInterstitial(this, interstitial)
    }

    private fun setUpWebView(preferences: WebPreferences) {
        val webView = findCachedViewById(ViewIds.web_view) as WebView
        val settings = webView.settings
        if (preferences.getBoolean("JAVASCRIPT", true)) {
            settings.javaScriptEnabled = true
            // The bridge object is exposed to page scripts under the global name Android, and only
            // while JavaScript is on.
            webView.addJavascriptInterface(WebBridgeFragment(this), "Android")
        }
        val zoom = preferences.getBoolean("WEBSITE_ZOOM", false)
        settings.setSupportZoom(zoom)
        settings.builtInZoomControls = zoom
        // Allows pinch zoom without showing the on-screen zoom buttons.
        settings.displayZoomControls = false
        if (preferences.getBoolean("DESKTOP_MOOD", false)) {
            settings.userAgentString = DESKTOP_USER_AGENT
            // A wide viewport together with overview mode starts pages zoomed out, so layouts
            // built for desktop widths fit the screen.
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
        }
        // Fresh holder objects whose element starts as null or 0, one set for each WebView set up
        // here.
        webView.webChromeClient = HomeWebChromeClient(this, Ref.ObjectRef(), Ref.IntRef(), Ref.IntRef(), Ref.ObjectRef())
        if (preferences.getBoolean("DOWNLOADS_IN", false)) {
            // HomeTest finds no download listener when DOWNLOADS_IN is off.
            webView.setDownloadListener(HomeDownloadListener(0, this))
        }
        // Read once here, so changing LOADER later has no effect on this client until the activity
        // is created again.
        val showLoader = preferences.getString("LOADER", "") != "HIDE"
        webView.webViewClient = object : WebViewClient() {
            // Every navigation the page starts is cancelled by returning true and posted again
            // through HomeUrlRunnable. HomeTest shows https links loading in web_view and tel:
            // links leaving as ACTION_VIEW.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                runOnUiThread(HomeUrlRunnable(1, this@HomeActivity, request.url.toString()))
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // A new page hides any earlier error panel, so a retry clears it as soon as
                // loading begins.
                findCachedViewById(ViewIds.layout_error)?.visibility = View.GONE
                if (showLoader) findCachedViewById(ViewIds.loadingIndicator)?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                // Always hides the indicator, even when LOADER is HIDE and it was never shown.
                findCachedViewById(ViewIds.loadingIndicator)?.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failure of the main page shows the panel; a broken image or script inside
                // a page is ignored.
                if (request.isForMainFrame) findCachedViewById(ViewIds.layout_error)?.visibility = View.VISIBLE
            }
        }
    }

    fun loadUrl(url: String) {
        (findCachedViewById(ViewIds.web_view) as WebView).loadUrl(url)
    }

    /**
     * Loads WEB_URL directly and leaves homeShown as it is.
     */
    fun loadDefaultPage() {
        loadUrl(web_original_url)
    }

    /** Loads the home page, unless it is already showing. */
    fun showHome() {
        if (homeShown) return
        homeShown = true
        // Reuses the Home button's action 2 with a null view, so the first load and a later Home
        // tap take the same path.
        HomeClickListener(2, this).onClick(null)
    }

    fun loadBanner(adId: String) {
        // Each call makes a fresh AdView. removeAllViews below drops the previous one, so the
        // container holds only this banner, which AdsTest reads as child 0.
        val adView = AdView(this)
        adView.adSize = AdSize.BANNER
        adView.adUnitId = adId
        adView.adListener = BannerAdListener(this, adId)
        val banner = findCachedViewById(ViewIds.view_banner_ads) as LinearLayout
        banner.removeAllViews()
        banner.addView(adView)
        // The request starts only after the view is attached to the container.
        adView.loadAd(AdRequest.Builder().build())
    }

    /** True when all are granted; else asks for the missing ones when [request] is set. */
    fun checkPermission(permissions: Array<String>, request: Boolean): Boolean {
        // Keeps only the permissions not yet granted, so the prompt asks for just those. An empty
        // input array counts as all granted.
        val missing = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return true
        // The prompt answers later, so false is returned even if the user then grants everything.
        // HomeTest shows a download needing a second call after the grant.
        if (request) ActivityCompat.requestPermissions(this, missing.toTypedArray(), PERMISSION_REQUEST_CODE)
        return false
    }

    fun createImageFile(): File {
        // The fixed US locale keeps the digits ASCII whatever the device language. The prefix
        // looks like JPEG_ followed by 8 digits, an underscore, 6 digits and an underscore, with
        // createTempFile adding its own random part and .jpg.
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // getExternalFilesDir can return null when external storage is not available, and
        // createTempFile then uses the default temporary directory.
        return File.createTempFile("JPEG_${stamp}_", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
    }

    fun acceptType() = "*/*"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code get only the super call.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE) return
        var results: Array<Uri>? = null
        // A cancelled or failed chooser leaves results null, which tells the page that no file was
        // chosen.
        if (resultCode == Activity.RESULT_OK) {
            // Several picks arrive as clip data and take precedence, a single pick arrives as
            // data, and with neither the camera photo path is used. For example, a pick of two
            // files gives an array of two Uris.
            val clip = data?.clipData
            val picked = data?.data
            val photo = cameraPhotoPath
            results = when {
                clip != null -> Array(clip.itemCount) { clip.getItemAt(it).uri }
                picked != null -> arrayOf(picked)
                photo != null -> arrayOf(Uri.parse(photo))
                else -> null
            }
        }
        // Null is delivered too, so the page's request always completes; clearing afterwards stops
        // a second answer to the same request.
        filePathCallback?.onReceiveValue(results)
        filePathCallback = null
    }

    override fun onResume() {
        super.onResume()
        // Set after super.onResume, so ad callbacks see the screen as active only once it is
        // resumed.
        isActive = true
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause. AdsTest shows that a failed ad load while paused is not retried.
        isActive = false
    }
}
