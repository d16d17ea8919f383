/*
 * Holds shared helpers for the Robolectric tests. addConfigAsset replaces a config asset the app
 * reads. shippedSettings seeds WebPreferences and AppConfig.menu from rocket_web.io, and startHome
 * builds HomeActivity on top of that. Tests call them before building an activity, because the
 * activities read these stores while starting.
 */
package com.dranera.cekktp

import android.content.res.AssetManager
import android.webkit.WebView
import app.ids.ViewIds
import app.prefs.WebPreferences
import app.webview.WebConfigLoader
import com.dranera.cekktp.ui.home.HomeActivity
import com.webapp.core.config.AppConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Lays an asset named [name], holding [text] in Base64 as the config format wants, over the
 * application's assets for this test, through the framework's hidden addAssetPath.
 */
fun addConfigAsset(name: String, text: String) {
    // The temporary zip is removed when the JVM exits, not when the test ends.
    val zip = File.createTempFile("assets", ".zip")
    zip.deleteOnExit()
    ZipOutputStream(zip.outputStream()).use {
        it.putNextEntry(ZipEntry("assets/$name"))
        // The entry holds only the Base64 bytes; the MIME encoder breaks long output into lines.
        it.write(Base64.getMimeEncoder().encode(text.toByteArray()))
        it.closeEntry()
    }
    val assets = RuntimeEnvironment.getApplication().assets
    // Called by reflection because addAssetPath is not part of the public API.
    AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(assets, zip.path)
}

/** Stores the shipped config as SplashActivity does, then the given settings over it. */
fun shippedSettings(vararg settings: Pair<String, Any>): WebPreferences {
    val context = RuntimeEnvironment.getApplication()
    val preferences = WebPreferences.defaultInstance
    preferences.init(context)
    val loader = WebConfigLoader(context)
    loader.saveToPreferences("rocket_web.io")
    AppConfig.instance.menu = loader.getMenuItems("rocket_web.io")
    // Runs after the shipped config is saved, so each pair overrides the shipped value for its
    // key. Booleans and Ints keep their type, and any other value is stored as its string.
    for ((key, value) in settings) {
        when (value) {
            is Boolean -> preferences.setBoolean(key, value)
            is Int -> preferences.setInt(key, value)
            else -> preferences.setString(key, value.toString())
        }
    }
    return preferences
}

/** Starts HomeActivity on the shipped config with the given settings over it. */
fun startHome(vararg settings: Pair<String, Any>): HomeActivity {
    shippedSettings(*settings)
    return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
}

/**
 * Returns the web_view's Robolectric shadow, giving tests its chrome client, JavaScript interfaces
 * and last loaded URL.
 */
val HomeActivity.webView: ShadowWebView
    get() = shadowOf(findViewById<WebView>(ViewIds.web_view))
