/*
 * Exposes toast, sound and vibration actions to JavaScript in a WebView through methods marked
 * @JavascriptInterface. Each action uses the Context passed to the constructor, not the fragment's
 * host. playSound and stopSound share the mediaPlayer field: playSound replaces it with a new
 * player for R.raw.demo, and stopSound stops only the player currently held and playing. The view
 * cache is emptied when the fragment's view is destroyed.
 */
package app.webview

import android.app.Fragment
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.dranera.cekktp.ceknik.R
import java.util.HashMap

class WebBridgeFragment(private val context: Context) : Fragment() {

    var mediaPlayer: MediaPlayer? = null
    private var viewCache: HashMap<Int, View>? = null

    @JavascriptInterface
    fun showToast(message: String) {
        val duration = Toast.LENGTH_SHORT
        val toast = Toast.makeText(context, message, duration)
        toast.show()

    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    @JavascriptInterface
    fun playSound() {
        mediaPlayer = MediaPlayer.create(context, R.raw.demo)
        // Frees this player's resources once its playback finishes, and forgets it if still held.
        mediaPlayer!!.setOnCompletionListener { player ->
            player.release()
            if (mediaPlayer === player) mediaPlayer = null
        }
        mediaPlayer!!.start()
    }

    @JavascriptInterface
    fun stopSound() {
        // The ?. yields null when no player is held, for example after the completion listener
        // cleared it, so comparing with true skips stop in that case.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer!!.stop()
        }
    }

    @JavascriptInterface
    fun vibrate(duration: Int) {
        try {
            // createOneShot needs a positive duration and an amplitude from 1 to 255, so
            // vibrate(0) throws; the catch below turns that into a printed stack trace.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val v =
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(
                    VibrationEffect.createOneShot(
                        duration.toLong(),
                        10
                    )
                )
            } else {
                val v =
                    context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                //deprecated in API 26
                v.vibrate(duration.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
