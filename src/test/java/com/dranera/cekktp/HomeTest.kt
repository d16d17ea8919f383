/*
 * Robolectric tests of HomeActivity, each started through startHome with preference pairs. They
 * cover WebView settings, URL routing, the loader and error panel, toolbar options, drawers,
 * refresh, the footer, the theme button, the about-us popup and downloads. Helpers run the main
 * looper, step the drawer's motion, build WebResourceRequest objects and read resource ids back
 * from drawables. Several tests start a second activity to check the opposite setting.
 */
package com.dranera.cekktp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ids.ViewIds
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.HomeActivity
import com.dranera.cekktp.ui.theme.ThemeActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Advances the main looper's clock and runs the tasks due within that time.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Runs the frames that move a drawer, which Robolectric does not draw. */
    private fun settle(drawer: DrawerLayout) = repeat(40) {
        idle(16)
        // computeScroll moves the drawer one step along its settle motion, and idle(0) then runs
        // anything that step posted.
        drawer.computeScroll()
        idle(0)
    }

    /**
     * Only the URL and the main-frame flag vary; the other fields are fixed as an ordinary GET
     * made with a gesture.
     */
    private fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun titleGravity(activity: android.app.Activity) =
        activity.findViewById<TextView>(ViewIds.txt_toolbar_title).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK

    private fun iconOf(home: HomeActivity, id: Int) =
        shadowOf(home.findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Collects the text of every TextView under the view, depth first, so a message shown in the
     * window can be found.
     */
    private fun allTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun pageFollowsTheSettingsAndLoadsWebUrl() {
        // Turns on every non-default switch at once; the second, plain start below checks the
        // defaults.
        val home = startHome("JAVASCRIPT" to false, "WEBSITE_ZOOM" to true, "DESKTOP_MOOD" to true, "FULL_SCREEN" to true)
        val settings = home.findViewById<WebView>(ViewIds.web_view).settings

        // WEB_URL from the shipped settings is loaded by showHome during onCreate.
        assertEquals("https://example.com/", home.webView.lastLoadedUrl)
        assertFalse(settings.javaScriptEnabled)
        assertTrue(settings.supportZoom() && settings.builtInZoomControls)
        assertTrue(settings.userAgentString.contains("X11") && settings.useWideViewPort)
        // The flags are bit masks, so a single flag is tested with and.
        assertTrue(home.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)

        val plain = startHome()
        val plainSettings = plain.findViewById<WebView>(ViewIds.web_view).settings
        assertTrue(plainSettings.javaScriptEnabled)
        assertFalse(plainSettings.supportZoom())
        assertEquals(0, plain.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    @Test
    fun webLinksLoadInThePageAndOtherSchemesGoToTheSystem() {
        val home = startHome()
        val client = home.webView.webViewClient
        val view = home.findViewById<WebView>(ViewIds.web_view)

        // true means the WebView's own load was cancelled; the activity then loaded the URL
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://example.com/nik")))
        assertEquals("https://example.com/nik", home.webView.lastLoadedUrl)
        assertNull(shadowOf(home).nextStartedActivity)

        // A non-web scheme starts ACTION_VIEW and leaves the last loaded page unchanged.
        client.shouldOverrideUrlLoading(view, request("tel:0800123"))
        val dial = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals(Uri.parse("tel:0800123"), dial.data)
        assertEquals("https://example.com/nik", home.webView.lastLoadedUrl)
    }

    @Test
    fun loaderShowsWhileAPageLoadsUnlessHidden() {
        val home = startHome("LOADER" to "CIRCLE")
        val view = home.findViewById<WebView>(ViewIds.web_view)
        val loader = home.findViewById<View>(ViewIds.loadingIndicator)
        // The client is called directly, so the test controls exactly when a page starts and
        // finishes.
        home.webView.webViewClient.onPageStarted(view, "https://example.com/", null as Bitmap?)
        assertEquals(View.VISIBLE, loader.visibility)
        home.webView.webViewClient.onPageFinished(view, "https://example.com/")
        assertEquals(View.GONE, loader.visibility)

        // Only the exact value HIDE suppresses the indicator; CIRCLE above shows it.
        val hidden = startHome("LOADER" to "HIDE")
        hidden.webView.webViewClient.onPageStarted(hidden.findViewById(ViewIds.web_view), "https://example.com/", null as Bitmap?)
        assertEquals(View.GONE, hidden.findViewById<View>(ViewIds.loadingIndicator).visibility)
    }

    @Test
    fun toolbarFollowsNavigationAndMenuSettings() {
        val classic = startHome("NAVIGATION" to "NAV_CLASSIC", "LEFT_MENU" to "LEFT_HIDE", "RIGHT_MENU" to "RIGHT_SHARE")
        assertEquals(View.VISIBLE, classic.findViewById<View>(ViewIds.layout_toolbar).visibility)
        // NAV_CLASSIC centres the title, LEFT_HIDE gives icon 0 and a hidden button, and
        // RIGHT_SHARE maps to the share icon by its suffix.
        assertEquals(Gravity.CENTER_HORIZONTAL, titleGravity(classic))
        assertEquals(View.GONE, classic.findViewById<View>(ViewIds.img_left_menu).visibility)
        assertEquals(R.drawable.ic_share_toolbar, iconOf(classic, ViewIds.img_right_menu))

        // The share button starts an ACTION_SEND whose text contains the app's package name.
        classic.findViewById<View>(ViewIds.img_right_menu).performClick()
        val share = shadowOf(classic).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(classic.packageName))

        // NAV_NO_MENU aligns the title to the end.
        val noMenu = startHome("NAVIGATION" to "NAV_NO_MENU", "LEFT_MENU" to "LEFT_EXIT", "RIGHT_MENU" to "RIGHT_HIDE")
        assertEquals(Gravity.END, titleGravity(noMenu))
        assertEquals(R.drawable.ic_exit_toolbar, iconOf(noMenu, ViewIds.img_left_menu))
        assertEquals(View.GONE, noMenu.findViewById<View>(ViewIds.img_right_menu).visibility)

        // NAV_HIDE hides the whole toolbar, whatever the menu settings are.
        val hidden = startHome("NAVIGATION" to "NAV_HIDE")
        assertEquals(View.GONE, hidden.findViewById<View>(ViewIds.layout_toolbar).visibility)
    }

    @Test
    fun sliderButtonsOpenTheDrawerAtTheirSide() {
        val home = startHome("LEFT_MENU" to "LEFT_SLIDER", "RIGHT_MENU" to "RIGHT_SLIDER")
        val drawer = home.findViewById<DrawerLayout>(ViewIds.drawer_layout)
        assertEquals(R.drawable.ic_menu, iconOf(home, ViewIds.img_left_menu))

        // The left slider opens the start drawer; the right one opens the end drawer and leaves
        // the start one closed.
        home.findViewById<View>(ViewIds.img_left_menu).performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.START))

        // Closed and settled first, so the end drawer opens from a state where both are shut.
        drawer.closeDrawers()
        settle(drawer)
        home.findViewById<View>(ViewIds.img_right_menu).performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.END))
        assertFalse(drawer.isDrawerOpen(Gravity.START))
    }

    @Test
    fun reloadAndHomeButtons() {
        val home = startHome("LEFT_MENU" to "LEFT_RELOAD", "RIGHT_MENU" to "RIGHT_HOME")
        assertEquals(R.drawable.ic_reload, iconOf(home, ViewIds.img_left_menu))
        // One click gives one reload and no change of URL.
        home.findViewById<View>(ViewIds.img_left_menu).performClick()
        assertEquals(1, home.webView.reloadInvocations)

        // Moving away first gives the home button something to do: it must load WEB_URL again.
        home.loadUrl("https://example.com/contact")
        home.findViewById<View>(ViewIds.img_right_menu).performClick()
        assertEquals("https://example.com/", home.webView.lastLoadedUrl)
        assertTrue(home.homeShown)
    }

    @Test
    fun exitButtonEndsTheApp() {
        val home = startHome("LEFT_MENU" to "LEFT_EXIT")
        val exits = ArrayList<Int>()
        // This security manager turns exitProcess into an exception, so the test records the
        // status instead of the JVM stopping.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) {
                exits.add(status)
                throw SecurityException("exit")
            }

            // Every other permission check passes, so the rest of the test runs normally.
            override fun checkPermission(perm: Permission) {}
        })
        try {
            assertThrows(SecurityException::class.java) { home.findViewById<View>(ViewIds.img_left_menu).performClick() }
        } finally {
            // Removed in finally, even when the assertion fails, so later tests run without it.
            System.setSecurityManager(null)
        }
        assertEquals(listOf(0), exits)
        // finishAffinity ran before the exit call, so the activity is finishing.
        assertTrue(home.isFinishing)
    }

    @Test
    fun drawerListsTheConfigMenusAndAboutUs() {
        val home = startHome()
        val navigation = home.findViewById<NavigationView>(ViewIds.navigation_view)
        val drawer = home.findViewById<DrawerLayout>(ViewIds.drawer_layout)
        val titles = (0 until navigation.menu.size()).map { navigation.menu.getItem(it).title.toString() }
        // The three config menus come in asset order, followed by About us.
        assertEquals(listOf("Home", "Check NIK", "Contact", "About us"), titles)

        // Opened without animation; only the close after the selection needs settle.
        drawer.openDrawer(Gravity.START, false)
        // Id 2 is the third config item, so its URL loads and the drawer then closes.
        navigation.menu.performIdentifierAction(2, 0)
        settle(drawer)
        assertEquals("https://example.com/contact", home.webView.lastLoadedUrl)
        assertFalse(drawer.isDrawerOpen(Gravity.START))

        // The About us id shows the popup instead of loading a page.
        navigation.menu.performIdentifierAction(ViewIds.menu_about_us, 0)
        assertTrue(home.mAboutUsPopup.isShowing)
    }

    @Test
    fun pullToRefreshReloadsThenStopsTheSpinner() {
        val home = startHome("PULL_TO_REFRESH_ENABLE" to true)
        val refresh = home.findViewById<SwipeRefreshLayout>(ViewIds.pull_to_refresh)
        assertTrue(refresh.isEnabled)
        // SwipeRefreshLayout exposes no getter for its listener, so the private mListener field is
        // read by reflection; the test depends on that field name.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        val listener = field.get(refresh) as SwipeRefreshLayout.OnRefreshListener

        // Set first so the test can see the refresh being switched off afterwards.
        refresh.isRefreshing = true
        listener.onRefresh()
        assertEquals(1, home.webView.reloadInvocations)
        // After one second of looper time the spinner has stopped.
        idle(1000)
        assertFalse(refresh.isRefreshing)

        assertFalse(startHome("PULL_TO_REFRESH_ENABLE" to false).findViewById<View>(ViewIds.pull_to_refresh).isEnabled)
    }

    @Test
    fun errorPanelShowsOnAFailedPageAndItsControlsRetryGoHomeAndReset() {
        val home = startHome()
        val view = home.findViewById<WebView>(ViewIds.web_view)
        val panel = home.findViewById<View>(ViewIds.layout_error)
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        }
        // A failed image with mainFrame false leaves the panel hidden, while the same error for
        // the main page shows it.
        home.webView.webViewClient.onReceivedError(view, request("https://example.com/logo.png", false), error)
        assertEquals(View.GONE, panel.visibility)
        home.webView.webViewClient.onReceivedError(view, request("https://example.com/"), error)
        assertEquals(View.VISIBLE, panel.visibility)

        home.findViewById<View>(ViewIds.btn_error_try_again).performClick()
        assertEquals(1, home.webView.reloadInvocations)
        val connectivity = home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the retry button does not reload, and the text "Connect to
        // internet!!" appears in the window instead.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        home.findViewById<View>(ViewIds.btn_error_try_again).performClick()
        idle(100)
        assertEquals(1, home.webView.reloadInvocations)
        assertTrue(allTexts(home.window.decorView).contains("Connect to internet!!"))

        home.loadUrl("https://example.com/contact")
        home.findViewById<View>(ViewIds.btn_error_home).performClick()
        assertEquals("https://example.com/", home.webView.lastLoadedUrl)

        home.loadUrl("https://example.com/contact")
        // Reset clears the cache including disk files and the back history, then loads WEB_URL.
        home.findViewById<View>(R.id.btn_error_reset).performClick()
        assertTrue(home.webView.wasClearCacheCalled() && home.webView.didClearCacheIncludeDiskFiles())
        assertTrue(home.webView.wasClearHistoryCalled())
        assertEquals("https://example.com/", home.webView.lastLoadedUrl)

        // Starting any page hides the panel again.
        home.webView.webViewClient.onPageStarted(view, "https://example.com/", null as Bitmap?)
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun footerArrowHidesAndShowsTheBanner() {
        val home = startHome()
        val banner = home.findViewById<View>(ViewIds.view_banner_ads)
        val arrow = home.findViewById<View>(ViewIds.img_ad_show)

        // Each click toggles the banner and swaps the arrow: the first hides it and shows the up
        // arrow, the second brings it back with the down arrow.
        arrow.performClick()
        assertEquals(View.GONE, banner.visibility)
        assertEquals(R.drawable.ic_up_arrow, iconOf(home, ViewIds.img_ad_show))
        arrow.performClick()
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(R.drawable.ic_down_arrow, iconOf(home, ViewIds.img_ad_show))
    }

    @Test
    fun themeButtonOpensTheThemeScreen() {
        val home = startHome()
        // Checks only the class name of the started component; the theme screen itself is not
        // created.
        home.findViewById<View>(ViewIds.fab_theme).performClick()
        assertEquals(ThemeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aboutUsControlsMailOpenTheSiteCallSkypeAndClose() {
        val home = startHome()
        home.findViewById<NavigationView>(ViewIds.navigation_view).menu.performIdentifierAction(ViewIds.menu_about_us, 0)
        // contentView is the inflated popup layout, so its buttons can be clicked directly.
        val popup = home.mAboutUsPopup.contentView

        popup.findViewById<View>(ViewIds.img_email).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail intent is read back from the chooser's EXTRA_INTENT; its one recipient comes
        // from the string resource.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("support@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // img_website and txt_link both open the same site as a custom tab carrying the session
        // extra.
        for (id in intArrayOf(ViewIds.img_website, ViewIds.txt_link)) {
            popup.findViewById<View>(id).performClick()
            val tab = shadowOf(home).nextStartedActivity
            assertEquals(Uri.parse("https://example.com"), tab.data)
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        }

        popup.findViewById<View>(ViewIds.img_skype).performClick()
        // The call button targets an explicit component, with the resource id placed after the
        // scheme.
        val skype = shadowOf(home).nextStartedActivity
        assertEquals("com.skype.raider.Main", skype.component!!.className)
        assertEquals(Uri.parse("skype:example.support"), skype.data)

        // checkActivities(true) makes starting an intent that no activity resolves throw
        // ActivityNotFoundException, so the next mail click takes the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        popup.findViewById<View>(ViewIds.img_email).performClick()
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast())

        // btn_done is action 0 and dismisses the popup.
        popup.findViewById<View>(ViewIds.btn_done).performClick()
        assertFalse(home.mAboutUsPopup.isShowing)
    }

    @Test
    fun downloadsAskForStorageFirstThenOpenInACustomTab() {
        val home = startHome("DOWNLOADS_IN" to true)
        val downloads = home.webView.downloadListener
        val file = "https://example.com/form.pdf"

        // Without the storage permission, the download only asks for it and opens nothing.
        downloads.onDownloadStart(file, "agent", "attachment", "application/pdf", 10)
        assertNotEquals(Intent.ACTION_VIEW, shadowOf(home).nextStartedActivity?.action)
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())

        // Once the permission is granted, the same call starts an activity with the file URL as
        // its data.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        downloads.onDownloadStart(file, "agent", "attachment", "application/pdf", 10)
        assertEquals(Uri.parse(file), shadowOf(home).nextStartedActivity.data)

        // With DOWNLOADS_IN off, no download listener is set.
        assertNull(startHome("DOWNLOADS_IN" to false).webView.downloadListener)
    }
}
