/*
 * Handles a tap on the left drawer button. It first docks the shared NavigationView at the start
 * edge with left-to-right layout, then runs the action stored in the LEFT_MENU preference. When
 * that preference is unset, the tap toggles the drawer.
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

class LeftDrawerClickListener(private val activity: HomeActivity) : View.OnClickListener {
	override fun onClick(view: View?) {
		// This runs on every tap because RightDrawerClickListener moves the same view to the other
		// edge with right-to-left direction.
		val params = DrawerLayout.LayoutParams(
			DrawerLayout.LayoutParams.WRAP_CONTENT,
			DrawerLayout.LayoutParams.MATCH_PARENT
		)
		params.gravity = Gravity.START
		activity.findViewById<NavigationView>(ViewIds.navigation_view).layoutParams = params
		activity.findViewById<NavigationView>(ViewIds.navigation_view)
			.layoutDirection = View.LAYOUT_DIRECTION_LTR
		activity.findViewById<NavigationView>(ViewIds.navigation_view)
			.textDirection = View.TEXT_DIRECTION_LTR

		if (WebPreferences.instance == null) {
			WebPreferences.instance = WebPreferences.defaultInstance
		}
		// LEFT_HIDE, and any value not listed, does nothing beyond the repositioning above.
		when ((WebPreferences.instance as WebPreferences).getString("LEFT_MENU", "LEFT_SLIDER")) {
			"LEFT_SLIDER" -> Handler().postDelayed(object : Runnable {
				override fun run() {
					if (activity.findViewById<DrawerLayout>(ViewIds.drawer_layout).isDrawerOpen(
							Gravity.START
						)) {
						activity.findViewById<DrawerLayout>(ViewIds.drawer_layout).closeDrawer(
							Gravity.START
						)
					} else {
						activity.findViewById<DrawerLayout>(ViewIds.drawer_layout).openDrawer(
							Gravity.START
						)
					}
				}
			}, 100)
			"LEFT_RELOAD" -> HomeActivity.reload(activity)
			"LEFT_SHARE" -> {
				val context = HomeActivity.contextOf(activity)
				// The message holds the app's name and a store link built from packageName, and is
				// sent as plain text with ACTION_SEND.
				val message =
					"Download " + activity.getString(R.string.app_name) + " app from play store. Click here: " + "https://play.google.com/store/apps/details?id=" + activity.packageName + "/"
				val intent = Intent()
				intent.action = Intent.ACTION_SEND
				intent.putExtra(Intent.EXTRA_TEXT, message)
				intent.type = "text/plain"
				context.startActivity(intent)
			}
			"LEFT_HOME" -> {
				activity.homeShown = false
				activity.showHome()
			}
			"LEFT_EXIT" -> {
				HomeActivity.exit(activity); throw NullPointerException()
			}
			"LEFT_HIDE" -> {
			}
		}
	}
}
