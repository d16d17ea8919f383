/*
 * Opens web links in a styled Custom Tab and reads a Base64-encoded JSON asset into a
 * ConfigureData; openCustomTab also lazily fills the shared WebPreferences.instance for later
 * callers.
 */
package app.prefs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.dranera.cekktp.ceknik.R
import app.config.ConfigureData
import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset

object UtilMethods {

    fun openCustomTab(context: Context, url: String) {
        var url1 = url
        if (!url1.startsWith("http") && !url1.startsWith("https"))
            url1 = "http://$url1"
        val builder = CustomTabsIntent.Builder()

        builder.addDefaultShareMenuItem()
        // Filling in the default here keeps the cast below from failing.
        if (WebPreferences.instance == null)
            WebPreferences.instance = WebPreferences.defaultInstance
        val preferences = WebPreferences.instance as WebPreferences
        // The stored int is a colour resource id, which getColor resolves to ARGB.
        val color = preferences.getInt("COLOR_PRIMARY_DARK", R.color.color_rocket_web_dark)
        builder.setToolbarColor(ContextCompat.getColor(context, color))

        builder.setShowTitle(true)

        val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_back)
        var bitmap: Bitmap?
        if (drawable != null) {
            // The close button takes a Bitmap, so the drawable is drawn onto one at its intrinsic
            // size.
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } else {
            bitmap = null
        }
        builder.setCloseButtonIcon(bitmap!!)

        val customTabsIntent = builder.build()
        customTabsIntent.intent.data = Uri.parse(url1)
        ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
    }

    /**
     * Returns null only when reading the asset fails; a parse exception is logged and a default
     * ConfigureData is returned.
     */
    fun loadConfig(context: Context, filename: String): ConfigureData? {
        var json: String = ""
        try {
            val stream = context.assets.open(filename)
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            // The asset bytes are read as UTF-8 Base64 text, decoded, then read again as UTF-8
            // JSON.
            val decodedBytes = Base64.decode(String(buffer, Charsets.UTF_8),Base64.DEFAULT)
            json = String(decodedBytes, Charset.forName("UTF-8"))
        } catch (e: IOException) {
            return null
        }

        var data = ConfigureData()
        try {
            data = Gson().fromJson(json, ConfigureData::class.java)
        }catch (e:Exception){
            Log.e("---UtilMethods",e.message)
        }
        return data
    }
}
