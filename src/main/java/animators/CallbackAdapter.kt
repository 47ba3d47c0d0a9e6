package animators

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.BlendModeColorFilter
import android.util.Log
import android.view.View


import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.CameraSettingValue

import com.samsung.android.gallery.assistant.pdf.api.PdfExportListener
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity
import com.sec.android.app.camera.scanner.multi.interfaces.ScanSaveCallback
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter

import java.util.concurrent.atomic.AtomicBoolean

import app.camera2.PackageUtil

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

    // The QR popup's swipe-to-dismiss callback (kind 6, built by QrCodeView2): a swipe past the
    // threshold dismisses the popup.
    fun onViewClicked(view: View) {
        (target as app.qrcode.QrCodeView2).dismissPopup()
    }

    fun hideIndicator() {
        val fragment = target as app.scan.text.TextScanFragment
        // Does nothing while the fragment is not added.
        if (!fragment.isAdded) {
            return
        }
        fragment.binding.overlayView.visibility = View.INVISIBLE
    }

    fun onLiveTranslationButtonClicked() {
        Log.d("TextScanFragment", "onLiveTranslationButtonClicked")
        (target as app.scan.text.TextScanFragment).let {
            // Both the analytics event and the launch happen only when the package is installed.
            // Otherwise only the else branch runs.
            if (PackageUtil.isPackageInstalled(
                    (it.activity as Camera).applicationContext,
                    "com.samsung.android.visionintelligence"
                )
            ) {
                app.analytics.SaLogUtil.sendDetail(
                    SaLogEventId.DOCUMENT_SCAN_CAPSULE_CLICK,
                    CameraSettingValue.DOCUMENT_SCAN_CAPSULE_TYPE_LIVE_TRANSLATE
                )
                val secure: Boolean =
                    (it.activity as Camera).cameraSettings.isSecureCamera()
                val intent = Intent("samsung.intentfilter.visionintelligence.camera").apply {
                    setClassName(
                        "com.samsung.android.visionintelligence",
                        "com.samsung.android.visionintelligence.viPreviewActivity"
                    )
                    putExtra("isSecure", secure)
                    addFlags(3)
                }
                // A missing activity is logged instead of crashing the click handler.
                try {
                    (it.activity as Camera).startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e("TextScanFragment", "startAiVisionActivity : Activity is not found")
                }
            } else {
                com.bumptech.glide.e.B(it.requireActivity()).show()
            }
        }
    }

    override fun onSaveResult(intent: Intent?) {
        Log.i("SingleScanCropActivity", "onSaveCompleted")
        val activity = target as SingleScanCropActivity
        // The result is set before finish so that it reaches the caller.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    fun onTranslationButtonClicked(isChecked: Boolean) {
        Log.i("TextScanFragment", "onTranslationButtonClicked : " + isChecked)
        (target as app.scan.text.TextScanFragment).let {
            if (it.isAdded) {
                // Only the checked state starts a translation; unchecking does nothing here.
                if (isChecked) {
                    val packageSigningKey = com.sec.android.app.camera.util.PackageUtil.getPackageSigningKey((it.activity as Camera).applicationContext)
                    // Without a signing key no translation starts; the failure is only logged.
                    if (packageSigningKey == null) {
                        Log.e("TextScanFragment", "startLordaVo: packageSigningKey is null")
                    } else {
                        it.binding.translationController.startTranslation(
                            packageSigningKey,
                            translation.TranslationHashUtil.hashSigningKey(packageSigningKey)
                        )
                    }
                }
            } else {
                Log.w(
                    "TextScanFragment",
                    "onTranslationButtonClicked : returned because document scan fragment is not added"
                )
            }
        }
    }

    fun showIndicator() {
        val fragment = target as app.scan.text.TextScanFragment
        if (!fragment.isAdded) {
            return
        }
        fragment.binding.overlayView.visibility = View.VISIBLE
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
