/*
 * Exercises the web features HomeActivity wires into its web view: the file chooser, page
 * permission requests, geolocation, full-screen video and the JavaScript bridge. Each case starts
 * home through startHome with the settings it needs. It then calls the chrome client or the bridge
 * directly, as WebView would, passing the fakes Picked and PageRequest, which record how they were
 * answered. Dialogs are answered by clicking their buttons and idling the main looper. Permissions
 * and activity results go through Robolectric's shadows.
 */
package com.dranera.cekktp

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.os.Vibrator
import android.provider.MediaStore
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ids.ViewIds
import app.webview.WebBridgeFragment
import com.dranera.cekktp.ceknik.R
import com.dranera.cekktp.ui.home.HomeActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebServicesTest {
    /**
     * The Robolectric application, used to grant permissions and to register the fake camera
     * activity.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Keeps every value handed back, null included, so a case can check both what was picked and
     * how many answers came.
     */
    private class Picked : ValueCallback<Array<Uri>> {
        val values = ArrayList<Array<Uri>?>()
        override fun onReceiveValue(value: Array<Uri>?) {
            values.add(value)
        }
    }

    /**
     * A request from a fixed origin for the given resources that records the granted list or a
     * deny instead of acting on them.
     */
    private class PageRequest(private vararg val wanted: String) : PermissionRequest() {
        var granted: List<String>? = null
        var denied = false
        override fun getOrigin(): Uri = Uri.parse("https://example.com/")
        override fun getResources() = arrayOf(*wanted)
        override fun grant(resources: Array<String>) {
            granted = resources.toList()
        }

        override fun deny() {
            denied = true
        }
    }

    private fun chrome(home: HomeActivity) = home.webView.webChromeClient
    private fun page(home: HomeActivity) = home.findViewById<WebView>(ViewIds.web_view)
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog
    /**
     * single fails unless exactly one dialog is still showing, which is how the other dialog of a
     * two-resource request is found.
     */
    private fun stillShown() = ShadowDialog.getShownDialogs().single { it.isShowing } as AlertDialog

    /**
     * The looper is idled after the click so work the click posted has run before the caller
     * checks results.
     */
    private fun press(button: Int, dialog: AlertDialog = latestDialog()) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns null when onShowFileChooser declines. Otherwise it checks that the activity was
     * started for a result with FILE_CHOOSER_REQUEST_CODE and returns that intent.
     */
    private fun chooseFile(home: HomeActivity, callback: Picked): Intent? {
        // Minimal chooser parameters: open mode, any type, no capture, and a plain
        // ACTION_GET_CONTENT intent.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        if (!chrome(home).onShowFileChooser(page(home), callback, params)) return null
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(home.FILE_CHOOSER_REQUEST_CODE, started.requestCode)
        return started.intent
    }

    @Test
    fun fileUploadStartsTheChooserAndHandsBackThePickedFilesOrThePhoto() {
        // Storage and camera permissions are granted up front, and a camera activity is registered
        // so an ACTION_IMAGE_CAPTURE intent can resolve.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        val home = startHome("FILE_UPLOAD" to true, "PHOTO_UPLOAD" to true, "CAMERA_PHOTO_UPLOAD" to false, "MULTIPLE_FILE_UPLOAD" to true)
        val callback = Picked()

        val chooser = chooseFile(home, callback)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val content = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("*/*", content.type)
        assertTrue(content.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        // The chooser carries exactly one initial intent, the capture intent. The Uri it writes to
        // must equal cameraPhotoPath without the "file:" prefix.
        val capture = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        val photo = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("file:" + photo.path, home.cameraPhotoPath)

        val file = Uri.parse("content://files/nik.pdf")
        // A result with data hands the callback exactly that Uri and leaves filePathCallback null.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), callback.values.single())
        assertNull(home.filePathCallback)

        // A result that is OK but has no data is taken as a photo, so the callback gets
        // cameraPhotoPath parsed as a Uri.
        shadowOf(home).receiveResult(chooseFile(home, callback)!!, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(Uri.parse(home.cameraPhotoPath)), callback.values[1])

        // A cancelled result still answers, with null, and clears filePathCallback.
        shadowOf(home).receiveResult(chooseFile(home, callback)!!, Activity.RESULT_CANCELED, null)
        assertNull(callback.values[2])
        assertNull(home.filePathCallback)
    }

    @Test
    fun fileUploadNeedsBothPermissionsAndTheSetting() {
        val home = startHome("FILE_UPLOAD" to false)
        assertNull(chooseFile(home, Picked()))
        // With no permissions, the chooser is refused and READ_EXTERNAL_STORAGE is asked for
        // first.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).lastRequestedPermission.requestedPermissions[0])

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertNull(chooseFile(home, Picked()))
        // With storage granted, only CAMERA is asked for.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).lastRequestedPermission.requestedPermissions.single())

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Even with every permission granted, FILE_UPLOAD being off keeps the chooser refused.
        assertNull(chooseFile(home, Picked()))
    }

    @Test
    fun pageRequestsForMicrophoneAndCameraGrantOrDenyExactlyThatResource() {
        val home = startHome()
        val microphone = PageRequest(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        chrome(home).onPermissionRequest(microphone)
        // The message names the resource, and the positive button grants exactly the one resource
        // that was asked for.
        assertEquals("Allow Permission to Microphone access!", latestDialog().findViewById<TextView>(android.R.id.message)!!.text)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE), microphone.granted)

        val camera = PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        chrome(home).onPermissionRequest(camera)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), camera.granted)

        val denied = PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        chrome(home).onPermissionRequest(denied)
        // The negative button denies the whole request and grants nothing.
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(denied.denied)
        assertNull(denied.granted)
    }

    @Test
    fun aPageRequestForBothIsAnsweredOnceWithWhatEachDialogAllowed() {
        val home = startHome()
        // A request for both resources shows one dialog for each. The page is answered only after
        // both are settled, so after the first allow nothing is granted yet.
        val both = PageRequest(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        chrome(home).onPermissionRequest(both)
        press(AlertDialog.BUTTON_POSITIVE)
        assertNull(both.granted)
        press(AlertDialog.BUTTON_POSITIVE, stillShown())
        assertEquals(setOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE), both.granted!!.toSet())

        val camera = PageRequest(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        chrome(home).onPermissionRequest(camera)
        press(AlertDialog.BUTTON_POSITIVE)
        // The latest dialog is the camera one, so allowing it and refusing the other grants only
        // video. The answer is a partial grant rather than a deny.
        press(AlertDialog.BUTTON_NEGATIVE, stillShown())
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), camera.granted)
        assertFalse(camera.denied)
    }

    @Test
    fun otherPageRequestsGetTheirOwnDialogAndACancelShowsTheToast() {
        val home = startHome()
        val midi = PageRequest(PermissionRequest.RESOURCE_MIDI_SYSEX)
        chrome(home).onPermissionRequest(midi)
        // For any other resource, the message uses the raw resource string.
        assertEquals("Allow Permission to ${PermissionRequest.RESOURCE_MIDI_SYSEX} access!",
            latestDialog().findViewById<TextView>(android.R.id.message)!!.text)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(listOf(PermissionRequest.RESOURCE_MIDI_SYSEX), midi.granted)

        chrome(home).onPermissionRequestCanceled(midi)
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun geolocationIsAllowedOnlyWithTheLocationPermission() {
        val home = startHome()
        val answers = ArrayList<String>()
        // Each answer is recorded as origin, allow and retain, so the exact call can be compared.
        val callback = GeolocationPermissions.Callback { origin, allow, retain -> answers.add("$origin $allow $retain") }

        // Without location permission the prompt gets no answer, and ACCESS_FINE_LOCATION is
        // requested instead.
        chrome(home).onGeolocationPermissionsShowPrompt("https://example.com", callback)
        assertTrue(answers.isEmpty())
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(home).lastRequestedPermission.requestedPermissions[0])

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        chrome(home).onGeolocationPermissionsShowPrompt("https://example.com", callback)
        // With both location permissions, the origin is allowed exactly once and not retained.
        assertEquals(listOf("https://example.com true false"), answers)
    }

    @Test
    fun fullScreenVideoCoversTheWindowAndIsPutBack() {
        val home = startHome()
        val decor = home.window.decorView as FrameLayout
        // The flags from before are kept so the check can confirm that onHideCustomView restores
        // them exactly.
        val before = decor.systemUiVisibility
        val video = View(home)
        var hidden = 0

        // The lambda is the custom view callback; counting its calls checks that hiding invokes it
        // once.
        chrome(home).onShowCustomView(video) { hidden++ }
        assertSame(decor, video.parent)
        assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)
        assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)

        // Hiding detaches the video from the decor view, restores the earlier flags and calls the
        // callback.
        chrome(home).onHideCustomView()
        assertNull(video.parent)
        assertEquals(before, decor.systemUiVisibility)
        assertEquals(1, hidden)
    }

    @Test
    fun javaScriptBridgeShowsToastsPlaysSoundAndVibrates() {
        val home = startHome("JAVASCRIPT" to true)
        // With JAVASCRIPT on, the bridge is added under the name Android; with it off, no
        // interface by that name exists.
        val bridge = home.webView.getJavascriptInterface("Android") as WebBridgeFragment
        assertNull(startHome("JAVASCRIPT" to false).webView.getJavascriptInterface("Android"))

        bridge.showToast("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        // Registers the demo sound as 500 ms long with no preparation delay, so the shadow player
        // can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${home.packageName}/${R.raw.demo}"),
            ShadowMediaPlayer.MediaInfo(500, 0))
        // Calling stopSound before anything has played must not throw.
        bridge.stopSound()
        bridge.playSound()
        assertTrue(bridge.mediaPlayer!!.isPlaying)
        bridge.stopSound()
        assertFalse(bridge.mediaPlayer!!.isPlaying)

        // A second sound started while the first plays keeps playing when the first ends.
        bridge.playSound()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        bridge.playSound()
        // With a 500 ms sound, the first play ends at 500 ms, while the second, started at 300 ms,
        // runs until 800 ms, so at 600 ms the player must still be playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(bridge.mediaPlayer!!.isPlaying)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        bridge.stopSound()

        // The vibration length passes through unchanged: 200 ms in, 200 ms on the Vibrator.
        bridge.vibrate(200)
        val vibrator = shadowOf(home.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        assertEquals(200, vibrator.milliseconds)
    }
}
