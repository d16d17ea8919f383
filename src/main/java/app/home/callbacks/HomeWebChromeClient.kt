/*
 * Bridges a WebView's browser-chrome callbacks to HomeActivity: runtime checks gate geolocation
 * and file choosing, page permission requests become one dialog per resource, and full-screen
 * video is shown over the window's decor view. Dialog answers pass through PermissionAnswers,
 * which sends the WebView a single grant or deny once every dialog has been answered. Full-screen
 * state lives in Ref holders supplied by the caller, so it carries over from onShowCustomView to
 * onHideCustomView, which must run in that order.
 */
package app.home.callbacks

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.prefs.WebPreferences
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.HomeActivity
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * customViewHolder must start null, since a non-null value makes the next full-screen request
 * count as a second one.
 */
class HomeWebChromeClient(
	private val activity: HomeActivity,
	private val customViewHolder: Ref.ObjectRef<View?>,
	private val savedUiVisibility: Ref.IntRef,
	private val savedOrientation: Ref.IntRef,
	private val customViewCallback: Ref.ObjectRef<WebChromeClient.CustomViewCallback?>,
) : WebChromeClient() {
	override fun onProgressChanged(view: WebView?, newProgress: Int) {
		super.onProgressChanged(view, newProgress)
	}

	override fun onJsAlert(
		view: WebView?,
		url: String?,
		message: String?,
		result: JsResult?,
	): Boolean {
		return super.onJsAlert(view, url, message, result)
	}

	override fun onPermissionRequestCanceled(request: PermissionRequest?) {
		super.onPermissionRequestCanceled(request)
		Toast.makeText(HomeActivity.contextOf(activity), "Permission Denied", Toast.LENGTH_SHORT).show()
	}

	override fun onGeolocationPermissionsShowPrompt(
		origin: String,
		callback: GeolocationPermissions.Callback,
	) {
		// Below Android M, permissions are granted at install, so the runtime check runs only from
		// M on; when it fails, the callback is never invoked and this prompt gets no answer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!activity.checkPermission(activity.locationPermissionRequest, true)) {
				return
			}
		}
		// The last argument false keeps WebView from remembering the grant for this origin.
		callback.invoke(origin, true, false)
	}

	override fun onPermissionRequest(request: PermissionRequest?) {
		Log.d(activity.tag, "onJSPermissionRequest")
		if (request != null) {
			// One wrapper serves every dialog for this request; a request for audio and video
			// opens two dialogs, and the page is answered only after both are clicked.
			val answers = PermissionAnswers(request)
			for (permission in request.resources) {
				var builder: AlertDialog.Builder?
				var listener: PermissionDialogListener?
				if (permission == PermissionRequest.RESOURCE_AUDIO_CAPTURE) {
					builder = AlertDialog.Builder(HomeActivity.contextOf(activity))
					builder.setMessage("Allow Permission to Microphone access!")
					builder.setPositiveButton(
						"Allow",
						PermissionDialogListener("ALLOW_AUDIO_CAPTURE", answers)
					)
					listener = PermissionDialogListener("DENY_AUDIO_CAPTURE", answers)
				} else if (permission == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
					builder = AlertDialog.Builder(HomeActivity.contextOf(activity))
					builder.setMessage("Allow Permission to Camera access!")
					builder.setPositiveButton(
						"Allow",
						PermissionDialogListener("ALLOW_VIDEO_CAPTURE", answers)
					)
					listener = PermissionDialogListener("DENY_VIDEO_CAPTURE", answers)
				} else {
					// Other resources get their own lambdas and are shown right away; continue
					// skips the shared code below, which needs listener.
					builder = AlertDialog.Builder(HomeActivity.contextOf(activity))
					builder.setMessage("Allow Permission to $permission access!")
					builder.setPositiveButton("Allow") { dialog, _ ->
						dialog.dismiss(); answers.grant(arrayOf(permission))
					}
					builder.setNegativeButton("Deny") { dialog, _ ->
						dialog.dismiss(); answers.deny()
					}
					builder.create().show()
					continue
				}
				builder.setNegativeButton("Deny", listener)
				val dialog: Dialog = builder.create()
				dialog.show()
			}
		} else {
			throw NullPointerException()
		}
	}

	/** Gathers each resource dialog's answer and gives [request] one answer once all are in. */
	internal class PermissionAnswers(private val request: PermissionRequest) : PermissionRequest() {
		private val granted = ArrayList<String>()
		/**
		 * Starts at the resource count because onPermissionRequest opens exactly one dialog per
		 * resource.
		 */
		private var pending = request.resources.size

		override fun getOrigin(): Uri = request.origin

		override fun getResources(): Array<String> = request.resources

		override fun grant(resources: Array<String>) {
			granted.addAll(resources)
			answered()
		}

		override fun deny() = answered()

		/**
		 * With audio and video requested, allowing audio leaves pending 1 and granted [audio];
		 * denying video drops pending to 0 and the request is granted [audio]. Denying both leaves
		 * granted empty, so the request is denied.
		 */
		private fun answered() {
			if (--pending > 0) return
			if (granted.isEmpty()) request.deny() else request.grant(granted.toTypedArray())
		}
	}

	/**
	 * Each dialog button gets its own instance; onPermissionRequest passes the PermissionAnswers
	 * wrapper as request, so grant and deny are counted there instead of going to WebView at once.
	 */
	internal class PermissionDialogListener(
		private val kind: String,
		private val request: PermissionRequest?,
	) : DialogInterface.OnClickListener {
		override fun onClick(dialog: DialogInterface, id: Int) {
			when (kind) {
				"ALLOW_VIDEO_CAPTURE" -> {
					dialog.dismiss(); request?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
				}
				"DENY_VIDEO_CAPTURE" -> {
					dialog.dismiss(); request?.deny()
				}
				"ALLOW_AUDIO_CAPTURE" -> {
					dialog.dismiss(); request?.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
				}
				"DENY_AUDIO_CAPTURE" -> {
					dialog.dismiss(); request?.deny()
				}
				else -> throw NullPointerException()
			}
		}
	}

	/**
	 * When a view is already shown, the current one is hidden and the new callback is answered at
	 * once, so the new view is never attached.
	 */
	override fun onShowCustomView(view: View?, callback: CustomViewCallback) {
		if (customViewHolder.element != null) {
			onHideCustomView()
			callback.onCustomViewHidden()
			return
		}
		customViewHolder.element = view
		// These values are saved before anything changes, so onHideCustomView can put them back.
		savedUiVisibility.element = activity.window.decorView.systemUiVisibility
		savedOrientation.element = activity.requestedOrientation
		customViewCallback.element = callback
		(activity.window.decorView as FrameLayout).addView(
			customViewHolder.element, FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
			)
		)
		activity.window.decorView.systemUiVisibility =
			(View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
	}

	/**
	 * Returning false tells WebView that callback will not be used; true means it will be answered
	 * after the chooser closes.
	 */
	override fun onShowFileChooser(
		view: WebView,
		callback: ValueCallback<Array<Uri>>,
		params: FileChooserParams,
	): Boolean {
		if (!activity.checkPermission(activity.storagePermissionRequest, true)) {
			return false
		}
		if (!activity.checkPermission(activity.cameraPermissionRequest, true)) {
			return false
		}
		if (WebPreferences.instance == null) {
			WebPreferences.instance = WebPreferences.defaultInstance
		}
		if (!(WebPreferences.instance as WebPreferences).getBoolean("FILE_UPLOAD", true)) {
			return false
		}
		// An earlier callback that is still waiting is answered with null, so that page request is
		// not left pending.
		if (activity.filePathCallback != null) {
			activity.filePathCallback?.onReceiveValue(null)
		}
		activity.filePathCallback = callback
		var takePictureIntent: Intent? = null
		if (WebPreferences.instance == null) {
			WebPreferences.instance = WebPreferences.defaultInstance
		}
		// The camera option writes into a new file from createImageFile; its path is kept in
		// cameraPhotoPath with a file: prefix.
		if ((WebPreferences.instance as WebPreferences).getBoolean("PHOTO_UPLOAD", true)) {
			takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
			if (takePictureIntent.resolveActivity(activity.packageManager) != null) {
				var photoFile: File? = null
				try {
					photoFile = activity.createImageFile()
					takePictureIntent.putExtra("PhotoPath", activity.cameraPhotoPath)
				} catch (ex: IOException) {
					Log.e(activity.tag, "Image file creation failed", ex)
				}
				if (photoFile != null) {
					activity.cameraPhotoPath = "file:" + photoFile.absolutePath
					val photoURI = Uri.fromFile(photoFile)
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
				} else {
					// With no file to write into, the camera option is dropped and only the
					// content picker remains.
					takePictureIntent = null
				}
			}
		}
		val contentIntent = Intent(Intent.ACTION_GET_CONTENT)
		contentIntent.type = activity.acceptType()
		if (WebPreferences.instance == null) {
			WebPreferences.instance = WebPreferences.defaultInstance
		}
		// Only MULTIPLE_FILE_UPLOAD on with CAMERA_PHOTO_UPLOAD off allows several files; every
		// other combination limits the picker to openable content.
		if ((WebPreferences.instance as WebPreferences).getBoolean("CAMERA_PHOTO_UPLOAD", false)) {
			contentIntent.addCategory(Intent.CATEGORY_OPENABLE)
		} else {
			if (WebPreferences.instance == null) {
				WebPreferences.instance = WebPreferences.defaultInstance
			}
			if ((WebPreferences.instance as WebPreferences).getBoolean("MULTIPLE_FILE_UPLOAD", false)) {
				contentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
			} else {
				contentIntent.addCategory(Intent.CATEGORY_OPENABLE)
			}
		}
		val intentArray: Array<Intent> =
			if (takePictureIntent != null) arrayOf(takePictureIntent) else arrayOf()
		val chooserIntent = Intent(Intent.ACTION_CHOOSER)
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentIntent)
		chooserIntent.putExtra(
			Intent.EXTRA_TITLE, activity.getString(R.string.label_file_chooser)
		)
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
		// The result comes back to the activity under FILE_CHOOSER_REQUEST_CODE, where the
		// filePathCallback stored above is waiting.
		activity.startActivityForResult(chooserIntent, activity.FILE_CHOOSER_REQUEST_CODE)
		return true
	}

	/**
	 * Clears the callback after calling it, so WebView is told only once that the view is gone.
	 */
	override fun onHideCustomView() {
		val decor = activity.window.decorView as FrameLayout
		decor.removeView(customViewHolder.element)
		customViewHolder.element = null
		activity.window.decorView.systemUiVisibility = savedUiVisibility.element
		activity.requestedOrientation = savedOrientation.element
		customViewCallback.element?.onCustomViewHidden()
		customViewCallback.element = null
	}
}
