/*
 * launch builds the splash from a launcher intent, idles past its delay, then builds whatever
 * activity the splash started by resolving the class name in that intent. save renders an
 * activity's decor view off screen at a fixed 1080 by 1920 size and writes it as PNG. It asserts
 * nothing; its output is the console lines and the files.
 */
package com.dranera.cekktp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.ids.ViewIds
import com.dranera.cekktp.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command: does the launcher's part, lets the splash delay pass, prints the
 * screen then showing and the URL its web_view was told to load, lets the ads answer, and saves a
 * picture of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun launch() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        save(splash, "1-splash")
        // Three seconds of looper time covers the splash delay, so nextStartedActivity is set when
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(next.component!!.className) as Class<Activity>
        val shown = Robolectric.buildActivity(screen, next).setup().get()
        val url = shadowOf(shown.findViewById<WebView>(ViewIds.web_view)).lastLoadedUrl
        println("Showing ${screen.simpleName}; its web_view was told to load $url")
        // A second of looper time lets work posted after setup run before the second picture is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        save(shown, "2-home")
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        // Measuring with EXACTLY specs and laying out at the same size gives the view tree a 1080
        // by 1920 frame that matches the bitmap; NATIVE graphics mode makes the drawing produce
        // real pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        // The folder is made first because opening the file's stream fails when it is missing; the
        // path is relative to the working directory.
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${activity.javaClass.simpleName} to $file")
    }
}
