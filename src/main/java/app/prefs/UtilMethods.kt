package app.prefs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Base64
import android.util.Log
import app.R
import app.config.ConfigureData
import h.d.b.j_2
import j.c.f.c0.o_2
import j.c.f.e_2
import j.c.f.x
import java.io.IOException
import java.nio.charset.Charset

object UtilMethods {

    fun openCustomTab(context: Context, url: String) {
        var url1 = url
        if (!url1.startsWith("http") && !url1.startsWith("https"))
            url1 = "http://$url1"
        val builder = j_2.a()

        builder.a.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true)
        // Falls back to the default instance so the cast below never sees null.
        if (PreferenceUtils.preferenceUtils == null)
            PreferenceUtils.preferenceUtils = PreferenceUtils.defaultInstance
        val preferences = PreferenceUtils.preferenceUtils as PreferenceUtils
        val color = preferences.getInt("COLOR_PRIMARY_DARK", R.color.color_rocket_web_dark)
        builder.b.a(h.i.f.a.a(context, color))

        builder.a.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)

        val drawable = h.b.l.a.a.c(context, R.drawable.ic_back)
        var bitmap: Bitmap?
        if (drawable != null) {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } else {
            bitmap = null
        }
        // The back icon must resolve; when the drawable is null, the !! here throws.
        builder.a.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", bitmap!!)

        val customTabsIntent = builder.a()
        customTabsIntent.a.data = Uri.parse(url1)
        h.i.f.a.a(context,customTabsIntent.a, customTabsIntent.b)
    }

    fun loadConfig(context: Context, filename: String): ConfigureData? {
        var json: String = ""
        try {
            // The asset holds Base64 text that decodes to UTF-8 JSON; any IOException while
            // reading returns null.
            val stream = context.assets.open(filename)
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            val decodedBytes = Base64.decode(String(buffer, Charsets.UTF_8),Base64.DEFAULT)
            json = String(decodedBytes, Charset.forName("UTF-8"))
        } catch (e: IOException) {
            return null
        }

        // A parse failure is logged and this empty ConfigureData is returned, so null means only
        // that the asset could not be read.
        var data = ConfigureData()
        try {
            // builder settings that are never used; parsing goes through a plain Gson instance
            val excluder = o_2.h
            x.DEFAULT
            j.c.f.c.IDENTITY
            HashMap<Any, Any>()
            ArrayList<Any>()
            ArrayList<Any>()
            excluder.clone().e = true
            data = e_2().a(json, ConfigureData::class.java)
        }catch (e:Exception){
            Log.e("---UtilMethods",e.message)
        }
        return data
    }
}
