package animators

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BlendModeColorFilter
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View


import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.CameraSettingValue

import com.samsung.android.gallery.assistant.pdf.api.PdfExportListener
import com.samsung.android.visualagent.EllaZa
import com.samsung.android.visualagent.EllaZaListener
import com.samsung.android.visualagent.internal.VisualAgentCallback
import com.samsung.android.ellaza.model.AIResult
import com.samsung.android.ellaza.model.NudgeEntityInfo
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.FilterSourceData
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity
import com.sec.android.app.camera.scanner.multi.interfaces.ScanSaveCallback
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter

import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

import app.camera2.PackageUtil

/**
 * Each method casts target to the one type its interface expects, so an instance only works for
 * the callbacks that match what it was built with; any other call throws ClassCastException. mode
 * picks branches in onSaveStarted and toString.
 */
@Suppress("DEPRECATION")
class CallbackAdapter(@JvmField val mode: Int) : ScanSaveCallback, device.FragmentCallback, app.camera.settings.CapsuleListener,
    k2.StateCallback, b4.FilterSourceProvider, b4.CropSourceProvider, PdfExportListener,
    VisualAgentCallback, m2.ActionCallback, app.scan.text.TextScanActionListener, o2.ComponentCallback {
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

    override fun getSourceBitmap(): Bitmap? {
        // The crop result must be a FilterSourceData, or the cast throws.
        return ((target as CreateMyFilterController).cropState.result as FilterSourceData).bitmap as Bitmap?
    }

    // The shutter's current filter (null until one is set), for its animation's colour-filter value.
    fun getShutterColorFilter(): BlendModeColorFilter? {
        return (target as ElreVioShutter).colorFilter
    }

    fun onViewClicked(view: View) {
        (target as app.qrcode.ClickTarget).handleClick()
    }

    override fun hideIndicator() {
        val fragment = target as app.scan.text.TextScanFragment
        // Does nothing while the fragment is not added.
        if (!fragment.isAdded) {
            return
        }
        fragment.binding.overlayView.visibility = View.INVISIBLE
    }

    override fun onLiveTranslationButtonClicked() {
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

    override fun onTranslationButtonClicked(isChecked: Boolean) {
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
                            pe.SigningKeyUtils.transform(packageSigningKey)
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

    override fun showIndicator() {
        val fragment = target as app.scan.text.TextScanFragment
        if (!fragment.isAdded) {
            return
        }
        fragment.binding.overlayView.visibility = View.VISIBLE
    }

    override fun getCropRect(): Rect? {
        return ((target as CreateMyFilterController).cropState.result as FilterSourceData).cropRect as Rect?
    }

    override fun dispose() {}

    override fun onShareIntent(intent: Intent?) {
        Log.i("SingleScanCropActivity", "onCancelCompleted")
        val activity = target as SingleScanCropActivity
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }

    override fun onAIError(errorCode: Int) {
        Log.e("EllaZaAAR", "onAIError: Received AI error code=$errorCode")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.e("EllaZaClient", "onAIError errorCode=$errorCode")
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                Log.e("JalleVioPresenter", "onAiError : $errorCode")
            }
        }
    }

    override fun onAIInitialized(surface: Surface?) {
        Log.i("EllaZaAAR", "onAIInitialized: AI Mode initialized, surface=$surface")
        // The surface is stored even when null, so a null callback clears any earlier surface.
        // Listeners are told only about a non-null one.
        EllaZa.aiModeSurface = surface
        if (surface != null) {
            try {
                val listener = EllaZa.aiModeListener
                if (listener != null) {
                    (listener as app.tortavik.EllaZaSurfaceCallback).onSurfaceReady(surface)
                }
                Log.d("EllaZaAAR", "onAIInitialized: Notified AI Mode listener")
            } catch (e: Exception) {
                Log.e("EllaZaAAR", "onAIInitialized: Failed to create ImageWriter", e)
            }
        }
    }

    override fun onAIResult(bundle: Bundle) {
        Log.d("EllaZaAAR", "onAIResult: Received AI result")
        // A missing key yields "" rather than null, so AIResult always receives strings.
        val action = bundle.getString("ai_result_action", "")
        val message = bundle.getString("ai_result_message", "")
        val result = AIResult(action, message)
        Log.i(
            "EllaZaAAR", "onAIResult: action=" + result.action + ", message=" + result
                .message
        )
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onAIResult action=" + result.action)
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                Log.d("JalleVioPresenter", "onAiResult : " + result.action)
            }
        }
    }

    /**
     * The PDF export callbacks only ever clear this flag, on cancel, error, or a failed page or
     * end; none of them sets it back to true.
     */
    override fun onCancelled() {
        Log.i("SaveTask", "makePdfImage : onCancelled")
        (target as AtomicBoolean).set(false)
    }

    override fun onCompositionError(errorCode: Int) {
        val listener = EllaZa.compositionListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.e("EllaZaClient", "onCompositionError errorCode=$errorCode")
            val presenter = client.cameraProvider as app.evnefen.CameraPresenterAdapter?
            if (presenter != null) {
                (presenter.target as app.evnefen.IntelligentManager).handler.post(
                    androidx.core.content.res.a_2(presenter, errorCode, 29)
                )
            }
        }
    }

    override fun onCompositionResult(thumbnail: ByteArray, bundle: Bundle) {
        // Stale results are dropped before any listener work. frame_seq is read only for the log
        // line.
        if (!EllaZa.isCompositionResultCurrent(bundle)) {
            val frameSeq = bundle.getLong("frame_seq")
            val minValidFrameSeq = EllaZa.minValidFrameSeq.get()
            Log.d(
                "EllaZaAAR",
                "onCompositionResult: dropping stale result (frameSeq=" + frameSeq +
                    ", minValidFrameSeq=" + minValidFrameSeq + ")"
            )
            return
        }
        val listener = EllaZa.compositionListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onCompositionResult thumbnailSize=" + thumbnail.size + " hasBundle=true")
            val presenter = client.cameraProvider as app.evnefen.CameraPresenterAdapter?
            if (presenter != null) {
                val builder = StringBuilder("onCompositionResult : thumbnailSize=")
                    .append(thumbnail.size).append(", bundle=")
                val bundleText = StringBuilder()
                for (key in bundle.keySet()) {
                    // Array values are expanded for the log, except byte arrays, which show only
                    // their size so the line stays short.
                    var value = bundle.get(key)
                    if (value is ByteArray) {
                        value = "byte[" + value.size + "]"
                    } else if (value is FloatArray) {
                        value = Arrays.toString(value)
                    } else if (value is IntArray) {
                        value = Arrays.toString(value)
                    }
                    bundleText.append(key)
                    bundleText.append("=")
                    bundleText.append(value)
                    bundleText.append(", ")
                }
                Log.d("IntelligentManager", builder.append(bundleText.toString()).toString())
                (presenter.target as app.evnefen.IntelligentManager).handler.post(
                    app.animation.DeferredAction(presenter, 21, bundle, thumbnail)
                )
            }
        }
    }

    override fun onDeviceStable() {
        val listener = EllaZa.compositionListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onDeviceStable")
            if (client.cameraProvider as app.evnefen.CameraPresenterAdapter? != null) {
                Log.d("IntelligentManager", "composition onDeviceStable")
            }
        }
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

    override fun onFreezeUiAcknowledged() {
        Log.d("EllaZaAAR", "onFreezeUiAcknowledged: Received UI freeze acknowledgment")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onFreezeUiAcknowledged")
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                Log.i("JalleVioPresenter", "onFreezeUiAcknowledged")
            }
        }
    }

    override fun onNudgeEntitiesDetected(entities: List<NudgeEntityInfo>) {
        Log.d("EllaZaAAR", "onTextEntitiesDetected: Received " + entities.size + " text entities from service")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onNudgeEntitiesDetected count=" + entities.size)
            val presenter = client.settingsHolder as jallevio.JalleVioPresenter?
            if (presenter != null) {
                val handler = presenter.mainHandler
                Log.d("JalleVioPresenter", "onNudgeEntitiesDetected : " + entities.size)
                for (info in entities) {
                    Log.i(
                        "JalleVioPresenter",
                        "onNudgeEntitiesDetected: type=" + info.type + " title=" + info.title + " text=" +
                            info.text + " priority=" + info.priority + " box=" + info.boundingBox
                    )
                }
                // An empty list posts a different task and returns, so the per-entity task never
                // runs with no entities.
                if (entities.isEmpty()) {
                    handler.post(jallevio.PresenterTask(presenter.surfaceCallback, 1))
                    return
                }
                handler.post(app.dispatch4.TaggedRunnable(23, presenter, entities))
            }
        }
    }

    override fun onNudgeEntitiesLost() {
        Log.d("EllaZaAAR", "onNudgeEntitiesLost: Nudge Entities Lost")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onNudgeEntitiesLost")
            val presenter = client.settingsHolder as jallevio.JalleVioPresenter?
            if (presenter != null) {
                Log.d("JalleVioPresenter", "onNudgeEntitiesLost")
                presenter.mainHandler.post(jallevio.PresenterTask(presenter.surfaceCallback, 2))
            }
        }
    }

    override fun onOcrResult(jsonResult: String) {
        Log.d("EllaZaAAR", "onOcrResult: Received OCR JSON result")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onOcrResult jsonLength=" + jsonResult.length)
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                jallevio.JalleVioPresenter.logChunked("onOcrResult", jsonResult)
            }
        }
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

    override fun onSceneDescriptionResult(summary: String, entities: List<*>) {
        Log.d(
            "EllaZaAAR",
            "onSceneDescriptionResult: Received Scene Description with " + entities.size + " entities"
        )
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d(
                "EllaZaClient",
                "onSceneDescriptionResult summaryLength=" + summary.length + " entities=" + entities.size
            )
            val presenter = client.settingsHolder as jallevio.JalleVioPresenter?
            if (presenter != null) {
                val handler = presenter.mainHandler
                jallevio.JalleVioPresenter.logChunked("onSceneDescriptionResult", summary)
                Log.i("JalleVioPresenter", "onSceneDescriptionResult entities=" + entities.size)
                // TextUtils.isEmpty is true for both null and "". Only when there is also no
                // entity does the fallback task run instead of the full result.
                if (TextUtils.isEmpty(summary) && entities.isEmpty()) {
                    handler.post(jallevio.PresenterTask(presenter.surfaceCallback, 0))
                    return
                }
                handler.post(app.animation.DeferredAction(presenter, 19, summary, entities))
            }
        }
    }

    override fun onServiceConnected() {
        (target as EllaZaListener).onServiceConnected()
    }

    override fun onStart(totalPages: Int) {
        Log.i("SaveTask", "makePdfImage : onStart, totalPages = $totalPages")
    }

    override fun onSuggestionsReceived(suggestionJson: String) {
        Log.d("EllaZaAAR", "onSuggestionsReceived: Received DeepSky Suggestion JSON result")
        val listener = EllaZa.aiModeListener
        if (listener != null) {
            val client = (listener as app.tortavik.EllaZaSurfaceCallback).owner
            Log.d("EllaZaClient", "onSuggestionsReceived jsonLength=" + suggestionJson.length)
            if (client.settingsHolder as jallevio.JalleVioPresenter? != null) {
                Log.d("JalleVioPresenter", "onSuggestionsReceived : " + suggestionJson.length)
            }
        }
    }

    override fun getFilterName(): String? {
        return ((target as CreateMyFilterController).cropState.result as FilterSourceData).label as String?
    }

    override fun toString(): String {
        // The text depends on mode; any mode not listed falls back to the default Object form.
        return when (mode) {
            1 -> super.toString() + "{fragment=" + (target as device.PrimaryFragment?) + "}"
            2 -> super.toString() + "{fragment=" + (target as device.SecondaryFragment?) + "}"
            else -> super.toString()
        }
    }

    override fun onError2() {
        Log.i("SingleScanCropActivity", "onSaveFailed")
    }

    override fun getFilterInfo(): Any? {
        return ((target as CreateMyFilterController).cropState.result as FilterSourceData).filterInfo as app.image.model.FilterPreset?
    }

    /**
     * This overload forwards to the listener's onFailure. The Throwable overload above instead
     * clears the export flag.
     */
    override fun onError(e: Exception) {
        (target as EllaZaListener).onFailure(e)
    }
}
