/*
 * Handles taps on the home screen's controls. It chooses what to do from an integer action code
 * fixed at construction and acts on a host that every branch casts to HomeActivity. The codes
 * cover reloading when online, opening the theme screen, and returning to a home page. They also
 * cover resetting the stored home URL along with the WebView's cache and history, and toggling the
 * banner-ad panel. Action codes outside 0 to 4 make a click do nothing.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ids.ViewIds
import com.google.android.material.snackbar.Snackbar
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.HomeActivity
import com.dranera.cekktp.ui.theme.ThemeActivity

/**
 * A null host, or one that is not a HomeActivity, makes the cast in every branch throw.
 */
class HomeClickListener(@JvmField val action: Int, @JvmField val host: Any?) : View.OnClickListener
{

    override fun onClick(view: View?)
    {
        when (action)
        {
            0 ->
            {
                val context = HomeActivity.contextOf(host as HomeActivity)
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // 0 means no usable network, 1 connected Wi-Fi and 2 connected mobile data; a null
                // activeNetworkInfo or any other network type stays 0 and counts as offline.
                var connectionType = 0
                connectivityManager.activeNetworkInfo?.let {

                    if (it.type == ConnectivityManager.TYPE_WIFI && it.state == NetworkInfo.State.CONNECTED)
                    {
                        connectionType = 1
                    } else if (it.type == ConnectivityManager.TYPE_MOBILE && it.state == NetworkInfo.State.CONNECTED)
                    {
                        connectionType = 2
                    }
                }

                val isConnected = connectionType == 1 || connectionType == 2

                if (isConnected)
                {
                    HomeActivity.reload(host)
                } else
                {
                    val rootContainer = host.findCachedViewById(ViewIds.root_container) as ConstraintLayout
                    Snackbar.make(rootContainer, "Connect to internet!!", Snackbar.LENGTH_LONG).show()
                }
            }
            1  ->
            {
                (host as HomeActivity).let {
                    it.startActivity(Intent(it, ThemeActivity::class.java))
                }
            }
            2  ->
            {
                (host as HomeActivity).isHomeUrl = false
                when
                {
                    // An empty string marks a URL as unset. With no home URL but an original URL,
                    // the original URL loads; with both empty, the default page loads.
                    host.web_home_url != "" -> host.loadUrl(host.web_home_url)
                    host.web_original_url != "" -> host.loadUrl(host.web_original_url)
                    else -> host.loadDefaultPage()
                }
            }
            3  ->
            {
                (host as HomeActivity).web_home_url = ""
                host.isHomeUrl = false
                (host.findCachedViewById(ViewIds.web_view) as WebView).clearCache(true)
                (host.findCachedViewById(ViewIds.web_view) as WebView).clearHistory()
                host.loadDefaultPage()
            }
            4 ->
            {
                val activity = host as HomeActivity
                val viewBannerAds = activity.findCachedViewById(ViewIds.view_banner_ads) as LinearLayout

                // Only GONE counts as hidden: an INVISIBLE panel is treated as shown, so it is set
                // to GONE and gets the up arrow.
                if (viewBannerAds.visibility == View.GONE)
                {
                    viewBannerAds.visibility = View.VISIBLE
                    val imgAdShow = activity.findCachedViewById(ViewIds.img_ad_show) as AppCompatImageView
                    imgAdShow.setImageDrawable(ContextCompat.getDrawable(HomeActivity.contextOf(activity), R.drawable.ic_down_arrow))
                } else
                {
                    viewBannerAds.visibility = View.GONE
                    val imgAdShow = activity.findCachedViewById(ViewIds.img_ad_show) as AppCompatImageView
                    imgAdShow.setImageDrawable(ContextCompat.getDrawable(HomeActivity.contextOf(activity), R.drawable.ic_up_arrow))
                }
            }
        }
    }

}
