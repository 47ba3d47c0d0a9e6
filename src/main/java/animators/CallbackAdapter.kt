package animators

import android.app.Activity
import android.content.Intent
import android.graphics.BlendModeColorFilter
import android.util.Log

import com.samsung.android.gallery.assistant.pdf.api.PdfExportListener
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity
import com.sec.android.app.camera.scanner.multi.interfaces.ScanSaveCallback
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each method casts target to the one type its interface expects, so an instance only works for
 * the callbacks that match what it was built with; any other call throws ClassCastException. mode
 * picks the branch in onSaveStarted.
 */
@Suppress("DEPRECATION")
class CallbackAdapter(@JvmField val mode: Int) : ScanSaveCallback,
    PdfExportListener {
    @JvmField
    var target: Any? = null

    constructor(target: Any?, mode: Int) : this(mode) {
        this.target = target
    }

    override fun onFinish() {
        Log.i("SingleScanCropActivity", "onRetakeCompleted")
    }

    /** The crop screen offers no further scan, so a keep-scan request is only logged. */
    override fun onRetry() {
        Log.i("SingleScanCropActivity", "onKeepScanRequested")
    }

    // The shutter's current filter (null until one is set), for its animation's colour-filter value.
    fun getShutterColorFilter(): BlendModeColorFilter? {
        return (target as ElreVioShutter).colorFilter
    }

    override fun onSaveResult(intent: Intent?) {
        Log.i("SingleScanCropActivity", "onSaveCompleted")
        val activity = target as SingleScanCropActivity
        // The result is set before finish so that it reaches the caller.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun onShareIntent(intent: Intent?) {
        Log.i("SingleScanCropActivity", "onCancelCompleted")
        val activity = target as SingleScanCropActivity
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }

    /**
     * The PDF export callbacks only ever clear this flag, on cancel, error, or a failed page or
     * end; none of them sets it back to true.
     */
    override fun onCancelled() {
        Log.i("SaveTask", "makePdfImage : onCancelled")
        (target as AtomicBoolean).set(false)
    }

    override fun onEnd(success: Boolean) {
        Log.i("SaveTask", "makePdfImage : onEnd, success = $success")
        if (!success) {
            Log.e("SaveTask", "makePdfImage : fail to save pdf")
            (target as AtomicBoolean).set(false)
        }
    }

    override fun onError(e1: Throwable) {
        Log.i("SaveTask", "makePdfImage : onError = $e1")
        (target as AtomicBoolean).set(false)
    }

    override fun onPageComplete(index: Int, success: Boolean) {
        Log.i("SaveTask", "makePdfImage : onPageComplete, index = $index, success = $success")
        if (!success) {
            Log.e("SaveTask", "makePdfImage : fail to add page $index")
            (target as AtomicBoolean).set(false)
        }
    }

    override fun onSaveStarted() {
        // Mode 0 logs under the crop activity tag, and every other mode under SaveTask.
        when (mode) {
            0 -> {
                Log.i("SingleScanCropActivity", "onSaveStarted")
            }

            else -> {
                Log.i("SaveTask", "makePdfImage : onSaveStarted")
            }
        }
    }

    override fun onStart(totalPages: Int) {
        Log.i("SaveTask", "makePdfImage : onStart, totalPages = $totalPages")
    }

    override fun onError2() {
        Log.i("SingleScanCropActivity", "onSaveFailed")
    }

}
