/*
 * Handles a tap on the right drawer button. It moves the same NavigationView used by the left
 * listener to the right edge and switches it to right-to-left layout and text. It then runs the
 * action named by the RIGHT_MENU preference, which defaults to a drawer toggle.
 */
package app.home.callbacks

import android.content.Intent
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.ids.ViewIds
import app.prefs.WebPreferences
import com.google.android.material.navigation.NavigationView
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.HomeActivity

class RightDrawerClickListener(private val activity: HomeActivity) : View.OnClickListener {
	override fun onClick(view: View?) {
		// The gravity and direction are set again on every tap, since the left listener may have
		// docked the view at the start edge.
		val params = DrawerLayout.LayoutParams(
			DrawerLayout.LayoutParams.WRAP_CONTENT,
			DrawerLayout.LayoutParams.MATCH_PARENT
		)
		params.gravity = Gravity.RIGHT
		activity.findViewById<NavigationView>(ViewIds.navigation_view).layoutParams = params
		activity.findViewById<NavigationView>(ViewIds.navigation_view)
			.layoutDirection = View.LAYOUT_DIRECTION_RTL
		activity.findViewById<NavigationView>(ViewIds.navigation_view)
			.textDirection = View.TEXT_DIRECTION_RTL
		if (WebPreferences.instance == null) {
			WebPreferences.instance = WebPreferences.defaultInstance
		}
		// RIGHT_HIDE, and any value not listed, leaves only the repositioning done above.
		when ((WebPreferences.instance as WebPreferences).getString("RIGHT_MENU", "RIGHT_SLIDER")) {
			"RIGHT_SLIDER" -> Handler().postDelayed(object : Runnable {
				override fun run() {
					if (activity.findViewById<DrawerLayout>(ViewIds.drawer_layout).isDrawerOpen(
							Gravity.END
						)) {
						activity.findViewById<DrawerLayout>(ViewIds.drawer_layout).closeDrawer(
							Gravity.END
						)
					} else {
						activity.findViewById<DrawerLayout>(ViewIds.drawer_layout).openDrawer(
							Gravity.END
						)
					}
				}
			}, 100)
			"RIGHT_RELOAD" -> HomeActivity.reload(activity)
			"RIGHT_SHARE" -> {
				val context = HomeActivity.contextOf(activity)
				// The shared text is built from the app name and packageName and goes out as a
				// plain-text ACTION_SEND intent.
				val message = "Download " + activity.getString(
					R.string.app_name
				) + " app from play store. Click here: " + "https://play.google.com/store/apps/details?id=" + activity.packageName + "/"
				val sendIntent = Intent()
				sendIntent.action = Intent.ACTION_SEND
				sendIntent.putExtra(Intent.EXTRA_TEXT, message)
				sendIntent.type = "text/plain"
				context.startActivity(sendIntent)
			}
			"RIGHT_HOME" -> {
				activity.homeShown = false
				activity.showHome()
			}
			"RIGHT_EXIT" -> {
				HomeActivity.exit(activity); throw NullPointerException()
			}
			"RIGHT_HIDE" -> {
			}
		}
	}
}
