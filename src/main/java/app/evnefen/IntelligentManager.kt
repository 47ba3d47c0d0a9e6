/*
 * Coordinates the camera's intelligent features: composition guide and dynamic frame, smart scan,
 * scene optimizer and night-scene hints. It reacts to engine callbacks (tracking events, duration
 * changes, shutter, night detection) and to settings, feature flags and UI state. Results go to
 * the engine through makerSettingApplier and setCompositionGuideMode, and to the presenter's
 * IntelligentView. Calls share state through fields such as compositionGuidePending,
 * waitingMultiPreviewCapture, compositionBundle, compositionGuideResultSent and
 * dynamicFrameGuideType. presenter must be set before most callbacks arrive, and onShutterPressed
 * turns features on in a fixed order: intelligent features, engine callbacks, scene detection,
 * then the composition guide state.
 */
package app.evnefen

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import androidx.core.util.Pair
import callbacktarget.CameraStateManager
import app.camera.control.CameraAction
import app.camera.control.CameraSession
import app.camera.control.ShutterListener
import app.camera.control.SizeListener
import app.camera.control.TouchEventListener
import capability.CaptureCapabilities
import app.camera.modes.CaptureResultKey
import com.sec.android.app.camera.engine.CommonEngine
import contract.CameraSettings
import app.camera.settings.ContextProvider
import app.camera.settings.MenuItemType
import app.camera.settings.SettingKey
import app.camera.settings.TipType
import contract.ViewEventType
import app.camera.dispatch.DeferredAction
import app.camera.assist.QrCodeKeyHandler
import app.feature2.CameraFeature
import feature.FeatureChecker
import app.util.LogHelper
import app.camera.scene.NightSceneDetectionCallbackManager
import app.camera.scene.NightSceneListener
import app.camera.scene.SceneDetectionCallbackManager
import app.camera.scene.TimerShotCounter
import app.camera2.TrackingCodes
import app.camera2.VoiceAssistantManager
import viewevent.ViewVisibilityEventController
import app.tortavik.EllaZaClient
import com.samsung.android.camera.core2.MakerPrivateKey
import com.samsung.android.camera.core2.MakerPublicKey
import com.samsung.android.camera.core2.local.capability.AvailableFeature
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.layer.menu.MenuLayerView
import com.sec.android.app.camera.layer.popup.PopupLayerView
import app.popup.ComposeMath
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentContract.SmartScanCapturingType
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView
import java.util.EnumSet

/**
 * Manager class for Intelligent UI features such as scanners and composition guide.
 * Handles camera event callbacks and coordinates all intelligent feature operations.
 */
class IntelligentManager(
    val contextProvider: ContextProvider,
    val cameraSession: CameraSession,
    val timerShotCounter: TimerShotCounter
) : TouchEventListener, SizeListener, ShutterListener, NightSceneListener {

    /**
     * onNightSceneHintChanged, onNightSceneDetected, onShutterPressed, onSizeChanged, onTouchDown
     * and the guide-update path of onPointsUpdated dereference this with !!, so it must be set
     * before those callbacks fire. onNightCaptureCanceled and the unstable-status branch of
     * onPointsUpdated instead return quietly when it is null.
     */
    var presenter: KeyScreenHolder? = null
    /**
     * Optional. When it is null, setDynamicFrameGuideAccepted still records the new flag but
     * touches no controls or guides.
     */
    var qrCodeKeyHandler: QrCodeKeyHandler? = null

    /**
     * Every engine call in this class goes through this cast, so cameraSession must be a
     * CommonEngine or the first such call throws ClassCastException.
     */
    private val engine: CommonEngine
        get() = cameraSession as CommonEngine

    /**
     * Main-looper handler. It runs the composition-guide timeout task and the posted
     * DeferredActionRunnable, and it brings the guide-enable runnable back to the main thread
     * after a background bind in updateCompositionGuideMode.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * One reused command object. setEllaZaEnabled overwrites its state and flag and then runs it
     * on the calling thread.
     */
    val ellaZaCommand = DeferredAction(this, 1)

    /**
     * Registered with panoramaCallbackTarget at most once at a time; multiPreviewCaptureRegistered
     * tracks whether it is currently registered.
     */
    val multiPreviewCaptureListener = OwnerHolder(this)
    /**
     * Cast when the object is built, so contextProvider must be a Camera or construction throws.
     * Readers below cast it again to app.camera.settings2.CameraSettings for effective values.
     */
    val settings: CameraSettings = (contextProvider as Camera).cameraSettings
    /**
     * setCompositionGuideEnabled switches this on and off, and enableSceneDetection starts or
     * stops it when the scene optimizer is available.
     */
    val sceneDetectionCallbackManager =
        SceneDetectionCallbackManager(contextProvider, cameraSession)
    /**
     * Its state answers isNightSceneDetected and getPhotoNightCondition. enableSceneDetection
     * makes this manager its callback only while lite night is available.
     */
    val nightCallbackManager = NightSceneDetectionCallbackManager(
        contextProvider,
        cameraSession,
    )
    /**
     * clearCompositionGuideResult removes this task from handler, and refreshCompositionGuide
     * re-posts it 200 ms later while resultPending is set.
     */
    val compositionGuideTimeoutTask = androidx.appcompat.widget.r_2(this, 28)

    /**
     * Null when the dynamic-frame feature flag is off. enableEllaZaCompositionGuide hands it to
     * the client as cameraProvider, and it is dropped again if enabling fails.
     */
    val dynamicFrameCallback: CameraPresenterAdapter? =
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME))
            CameraPresenterAdapter(this, 0)
        else {
            null
        }

    var nightSceneActive = false
    /**
     * Cleared on shutter press and in enableIntelligentFeatures. isTextDetected returns it unless
     * the night-scene check overrides it.
     */
    var texturePending = false
    /**
     * While true, isSmartScanResultAvailable rejects every result.
     */
    var captureProcessingStarted = false

    /**
     * Changed only through setDynamicFrameGuideAccepted. While true, onPointsUpdated ignores
     * PREVIEW_CAPTURE_READY events.
     */
    var dynamicFrameGuideAccepted = false
    /**
     * Set when onPointsUpdated requests a multi-preview capture and cleared by
     * disableMultiPreviewCapture. Volatile makes a write from one thread visible to reads on
     * another.
     */
    @Volatile
    var waitingMultiPreviewCapture = false
    /**
     * Guard that keeps register and unregister of multiPreviewCaptureListener idempotent.
     */
    var multiPreviewCaptureRegistered = false
    /**
     * Set together with waitingMultiPreviewCapture when a capture is requested. Cleared by
     * resetDynamicFrame, resetCompositionGuide, onCompositionGuideError and the unstable-status
     * reset.
     */
    @Volatile
    var compositionGuidePending = false
    @Volatile
    var dynamicFrameBusy = false
    /**
     * clearCompositionGuideResult clears this. While it is set, refreshCompositionGuide restarts
     * the 200 ms timeout on each call.
     */
    var resultPending = false

    // Composition guide state
    var compositionGuideStatus = 0
    /**
     * Set once a result has been applied under MakerPublicKey.L and cleared by
     * clearCompositionGuideResult. onPointsUpdated draws guide updates only while it is true.
     */
    var compositionGuideResultSent = false
    /**
     * Input for applyCompositionGuideResult and sendDynamicFrameCompositionGuideResult. While it
     * is non-null, onPointsUpdated ignores PREVIEW_CAPTURE_READY.
     */
    var compositionBundle: Bundle? = null
    /**
     * Read from the bundle each time a result is sent, passed to updateGuide with each guide
     * update, and reset to 0 when the result is cleared.
     */
    var rotTargetPoint = 0

    var elreLiaReady = false
    var previewVertices: Array<FloatArray> = emptyArray()
    /**
     * Holds a one-element array with a copy of the last vertices given to setSmartScanVertices.
     */
    var smartScanVertices: Array<FloatArray> = emptyArray()
    var boundaryPoints = FloatArray(8)
    var compositionGuideTimerEnabled = false
    /**
     * Starts INVALID, so the first setCompositionGuideEnabled call always applies.
     * onShutterPressed sets it back to INVALID so the next call applies again even with the same
     * value.
     */
    var compositionGuideState = ToggleState.INVALID
    /**
     * onNightCaptureCanceled undoes the night-capture UI only while this is true.
     */
    var nightCaptureRunning = false
    /**
     * isSmartScanCapturing treats every value other than NONE as capturing.
     */
    var scanCaptureState = SmartScanCapturingType.NONE
    /**
     * onSizeChanged sets this to true only when the first duration is 0 and the second is not.
     * isSceneDetectionActive requires it.
     */
    var nightMaxOnly = false
    var intelligentStateFlag = false

    // Dynamic frame guide type
    var dynamicFrameGuideType = 0

    /**
     * True only when the night state reports night detected and the last onSizeChanged call had w
     * == 0 and h != 0.
     */
    fun isSceneDetectionActive(): Boolean {
        return isNightSceneDetected() && nightMaxOnly
    }

    fun isNightSceneDetected(): Boolean {
        return nightCallbackManager.state.isNightDetected()
    }

    /**
     * Returns without doing anything on devices with max night shot support. Otherwise a true hint
     * shows the back-camera tip for facing 0 and the front-camera tip for any other facing, and a
     * false hint hides the suggestion.
     */
    override fun onNightSceneHintChanged(isNightScene: Boolean) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT)) {
            return
        }

        val presenter = this.presenter!!
        if (isNightScene) {
            val facing = (presenter.settings as app.camera.settings2.CameraSettings).getFacing()
            val suggestionType = if (facing == 0) {
                TipType.BACK_NIGHT_MODE_SUGGESTION_TIPS
            } else {
                TipType.FRONT_NIGHT_MODE_SUGGESTION_TIPS
            }
            presenter.showTip(suggestionType)
        } else {
            presenter.hideNightModeSuggestion()
        }
    }

    /**
     * Forwards the detection to the presenter, then keeps PHOTO_NIGHT_CONDITION in step with
     * getPhotoNightCondition. It writes the setting only when the effective value differs, so a
     * repeated callback with unchanged state makes no setting write.
     */
    override fun onNightSceneDetected(isNightDetected: Boolean) {
        val presenter = this.presenter!!
        Log.v("IntelligentPresenter", "onNightSceneDetected : isNightDetected = $isNightDetected")
        presenter.onNightSceneDetected(isNightDetected)
        val settingKey = SettingKey.PHOTO_NIGHT_CONDITION
        val cameraSettings = settings as app.camera.settings2.CameraSettings
        if (cameraSettings.getEffectiveValue(settingKey) != getPhotoNightCondition()) {
            cameraSettings.setSettingValue(settingKey, getPhotoNightCondition())
        }
    }

    override fun onShutterReleased() {}

    /**
     * Resets the guide toggle and the text flag, then pushes the current night-detection state to
     * the presenter before any feature is re-enabled.
     */
    override fun onShutterPressed() {
        Log.d("IntelligentManager", "onStartPreviewCompleted")
        compositionGuideState = ToggleState.INVALID
        texturePending = false

        val presenter = this.presenter!!
        val isNightDetected = nightCallbackManager.state.isNightDetected()
        Log.v(
            "IntelligentPresenter",
            "onNightSceneDetected : isNightDetected = $isNightDetected"
        )
        presenter.onNightSceneDetected(isNightDetected)

        // Order matters: enableIntelligentFeatures may set dynamicFrameGuideType through
        // updateCompositionGuideMode, and enableEngineCallbacks reads that type to decide whether
        // to register the multi-preview listener. Because compositionGuideState is INVALID at this
        // point, setCompositionGuideEnabled always applies its value.
        enableIntelligentFeatures()
        enableEngineCallbacks(true)
        enableSceneDetection(true)
        val sceneOptimizerActive = isSceneOptimizerActive()
        setCompositionGuideEnabled(sceneOptimizerActive)
    }

    /**
     * w and h are two capture durations. nightMaxOnly is assigned before the early return, so a
     * (0, 0) call still sets it to false.
     */
    override fun onSizeChanged(w: Int, h: Int) {
        nightMaxOnly = (w == 0 && h != 0)

        val storage = presenter!!
        val view = storage.view

        // Skip if both durations are zero
        if (w == 0 && h == 0) {
            return
        }

        // When super night is available the progress bar gets h, otherwise w. For example (1000,
        // 3000) gives 3000 with super night and 1000 without; (0, 3000) without super night gives
        // 0.
        val isNightCondition = storage.intelligentManager.isSuperNightAvailable()
        val captureView = view as IntelligentView

        // Update capture view based on night mode condition
        captureView.binding.captureProgress.setEstimatedCaptureDuration(
            if (!isNightCondition) w else h
        )

        // Handle night max only mode
        if (captureView.photoNightEnabled) {
            // (0, 3000) puts the indicator in max-only mode with 3000; (1000, 3000) passes both
            // durations. The indicator is touched only while photoNightEnabled is set on the view.
            if (w == 0 && h != 0) {
                captureView.binding.nightIndicator.setNightMaxOnlyMode(h)
            } else {
                captureView.binding.nightIndicator.setCaptureDurations(w, h)
            }
        }

        // Taken together with isTextDetected, this holds only when night is detected, nightMaxOnly
        // is set and texturePending is true. In every other case both night indicators are hidden
        // and the focus-enhancer step is skipped.
        val hasNightFeatures = storage.intelligentManager.isTextDetected() &&
                storage.intelligentManager.isSceneDetectionActive()
        if (!hasNightFeatures) {
            captureView.setNightMaxIndicatorVisible(false)
            captureView.setNightCaptureTimeVisible(false)
            return
        }

        // Hide the focus enhancer guide
        if (storage.shouldHideBriteLioGuide()) {
            val popupManager = (storage.contextProvider as Camera).getLayerManagerView().getPopupLayerManager()
            val tipsToHide = arrayOf(TipType.FOCUS_ENHANCER_GUIDE)
            (popupManager as PopupLayerView).hidePopups(tipsToHide)
            // Both presenter flags are cleared only after the popup layer has hidden the tip.
            storage.setBriteLioVisible(false)
            storage.setNightIndicatorVisible(false)
        }
    }

    /**
     * index is a tracking event code, mapped to a guide status before use. For example index 16
     * gives status 2, index 9 gives 5, and an unlisted index such as 2 gives 0. If display is
     * unavailable the method returns before the mapping, so compositionGuideStatus keeps its
     * previous value.
     */
    override fun onTouchDown(touchPoint: PointF, rotation: Float, index: Int) {
        val guideStatusAvailable = isCompositionGuideDisplayAvailable()
        if (!guideStatusAvailable) {
            return
        }

        // Map tracking event to composition guide status
        val mappedStatus = when (index) {
            1, 13, 14, 20, 22 -> 8
            4 -> 1
            5, 16 -> 2
            6 -> 3
            7 -> 4
            8, 9, 10, 11, 19 -> 5
            18 -> 7
            23 -> 9
            else -> 0
        }

        compositionGuideStatus = mappedStatus
        // Both names are used only for the debug log line.
        val actionName = TrackingCodes.getTrackingStateName(index)
        val previewName = TrackingCodes.getPreviewStateName(compositionGuideStatus)
        Log.d(
            "IntelligentManager",
            "onCompositionGuideEvent status=$actionName($index) mCompositionGuideStatus=$previewName($compositionGuideStatus)"
        )

        val presenter = this.presenter!!
        val newStatus = compositionGuideStatus

        // The target-reach guide stays up only when the new status is 2 and the guide is not
        // blocked; every other case dismisses it.
        if (newStatus != 2 || presenter.isCompositionGuideBlocked()) {
            presenter.dismissTargetReachGuide()
        }

        // A blocked guide is hidden after the status has been stored, so the next unblocked event
        // starts from the new status.
        if (presenter.isCompositionGuideBlocked()) {
            (presenter.view as IntelligentView).hideCompositionGuide()
            return
        }

        val view = presenter.view as IntelligentView

        // Show composition guide view with animation if hidden
        if (view.binding.compositionGuide.visibility == 4) {
            VoiceAssistantManager.speakDelayed(
                view.context,
                view.resources.getString(R.string.composition_guide_shown_tts)
            )
            view.binding.compositionGuide.startShowAnimation()
        }

        val overlay = view.binding.compositionGuide
        overlay.updateStatus(newStatus)
        overlay.updateRotation(rotation, newStatus)

        // Position overlay based on status
        when (newStatus) {
            // For statuses 1, 4 and 7 the target follows the touch point. A guideSize square
            // around the point goes through transformMatrix, and mapRect can change its size. The
            // square is therefore re-centred and only its left/top corner is kept, relative to
            // previewBounds. Example: guideSize 100, touch (500, 300), identity matrix gives rect
            // (450, 250, 550, 350) and target (450 − previewBounds.left, 250 − previewBounds.top).
            1, 4, 7 -> {
                val halfSize = overlay.guideSize / 2.0f
                val rect = RectF(
                    touchPoint.x - halfSize,
                    touchPoint.y - halfSize,
                    touchPoint.x + halfSize,
                    touchPoint.y + halfSize
                )
                overlay.transformMatrix.mapRect(rect)
                val centerX = rect.left + rect.width() / 2.0f
                val centerY = rect.top + rect.height() / 2.0f
                rect.left = centerX - halfSize
                rect.top = centerY - halfSize
                overlay.guideBinding.target.x = rect.left - overlay.previewBounds.left
                overlay.guideBinding.target.y = rect.top - overlay.previewBounds.top
            }

            // These statuses place the target at centerPoint, truncated to whole pixels by toInt.
            // Statuses 6 and 9 leave the target where it was.
            0, 2, 3, 5, 8 -> {
                overlay.guideBinding.target.x = overlay.centerPoint.x.toInt().toFloat()
                overlay.guideBinding.target.y = overlay.centerPoint.y.toInt().toFloat()
            }
        }

        // Both 10000 and 0 leave the arrow's rotation unchanged; any other value is applied as-is.
        if (rotation != 10000.0f && rotation != 0.0f) {
            overlay.guideBinding.arrow.rotation = rotation
        }

        view.binding.compositionGuide.visibility = 0
    }

    /**
     * The mode goes through the same status mapping as onTouchDown. Status 5 triggers a reset,
     * status 9 requests a multi-preview capture, and every other status updates the drawn guide
     * from vertices. Nothing is done without dynamic frame support, when the guide is unavailable,
     * or while a QR popup shows.
     */
    override fun onPointsUpdated(vertices: FloatArray?, mode: Int) {
        val dynamicFrameFeature = CameraFeature.SUPPORT_DYNAMIC_FRAME
        // Only process if dynamic frame supported and available
        if (!FeatureChecker.getBoolean(dynamicFrameFeature) || !isCompositionGuideAvailable() || isQrPopupVisible()) {
            return
        }

        // Map the mode to internal status code
        val mappedStatus = when (mode) {
            1, 13, 14, 20, 22 -> 8
            4 -> 1
            5, 16 -> 2
            6 -> 3
            7 -> 4
            8, 9, 10, 11, 19 -> 5
            18 -> 7
            23 -> 9
            else -> 0
        }

        // The reset runs only on the transition into status 5. A repeated 5 finds
        // compositionGuideStatus already 5 and returns at once.
        if (mappedStatus == 5) {
            // Handle unstable state - reset dynamic frame
            if (compositionGuideStatus != 5) {
                val actionName = TrackingCodes.getTrackingStateName(mode)
                Log.d(
                    "IntelligentManager",
                    "onAiCompositionGuideEvent: unstable status=$actionName -> reset result"
                )
                resetDynamicFrame()
                if (FeatureChecker.getBoolean(dynamicFrameFeature)) {
                    disableMultiPreviewCapture()
                    compositionGuidePending = false
                    compositionGuideStatus = 0
                    Log.i("IntelligentManager", "setCompositionGuideResult to UniHAL: reset")

                    // Reset composition guide result in engine
                    val resetValues = FloatArray(15)
                    // Fifteen zeros under MakerPublicKey.L clear the result the engine holds, the
                    // same values resetCompositionGuide sends.
                    engine.makerSettingApplier.applySetting(
                        MakerPublicKey.L,
                        resetValues
                    )
                    clearCompositionGuideResult()
                }

                // Status 5 is stored after the reset set it to 0, so the next status-5 event is
                // recognised as a repeat.
                compositionGuideStatus = mappedStatus
                // With no presenter, engine state is already reset but the UI steps below are
                // skipped.
                val currentPresenter = this.presenter ?: return
                currentPresenter.dismissTargetReachGuide()
                val intelligentView = currentPresenter.view as IntelligentView
                intelligentView.hideCompositionGuide()
                intelligentView.resetCompositionGuide(true)

                if (currentPresenter.isDynamicFrameGuideActive()) {
                    currentPresenter.clearDynamicFrameZoom()
                }
                currentPresenter.resetDynamicFrameUi()
                intelligentView.updateDynamicFrameLayout(false, true)
            }
            return
        }

        // Ignored while a capture is awaited, a result is pending or held, the guide was accepted,
        // display is unavailable or the filter menu shows. Guide type 1 also needs zoom at or
        // below 5000; other types need isDynamicFrameAvailable.
        if (mappedStatus == 9) {
            // Handle PREVIEW_CAPTURE_READY state
            if (waitingMultiPreviewCapture || compositionGuidePending ||
                compositionBundle != null || dynamicFrameGuideAccepted ||
                !isCompositionGuideDisplayAvailable()) {
                return
            }

            if (isFilterMenuVisible()) {
                Log.v(
                    "IntelligentManager",
                    "onAiCompositionGuideEvent: PREVIEW_CAPTURE_READY ignored, filter menu is active"
                )
                return
            }

            // Check availability based on guide type
            if (dynamicFrameGuideType == 1) {
                val zoomAvailable = isZoomWithinLimit()
                if (!zoomAvailable) {
                    Log.v(
                        "IntelligentManager",
                        "onAiCompositionGuideEvent: composition is not available on current zoom"
                    )
                    return
                }
            } else {
                val frameAvailable = isDynamicFrameAvailable()
                if (!frameAvailable) {
                    Log.v("IntelligentManager", "onAiCompositionGuideEvent: dynamic frame is not available")
                    return
                }
            }

            compositionGuideStatus = mappedStatus
            // With guide type 0 the status is recorded but no capture is requested.
            if (dynamicFrameGuideType == 0) return

            EllaZaClient.getInstance()
            if (!EllaZaClient.isEllaZaConnected()) {
                Log.w("IntelligentManager", "onAiCompositionGuideEvent: EllaZa is not connected")
                return
            }

            if (waitingMultiPreviewCapture) {
                Log.d("IntelligentManager", "onAiCompositionGuideEvent: already waiting for multi preview capture")
                return
            }

            // From here the request is armed: listener registered, both flags set, the panorama
            // callback target enabled, the preview callback trigger sent with Pair(1, 1), and the
            // client notified. The flags stay set until disableMultiPreviewCapture or one of the
            // resets clears them.
            registerMultiPreviewCaptureListenerIfNeeded()
            waitingMultiPreviewCapture = true
            compositionGuidePending = true
            Log.d("IntelligentManager", "onAiCompositionGuideEvent: PREVIEW_CAPTURE_READY -> enableMultiPreviewCaptureCallback")
            engine.cameraStateManager.panoramaCallbackTarget.setEnabled(true)
            engine.requestQueue.sendRequest(CameraAction.SET_PREVIEW_CALLBACK_TRIGGER, Pair(1, 1))
            EllaZaClient.getInstance()
            EllaZaClient.notifyCaptureRequested()
            return
        }

        // Handle composition guide updates with vertices
        val deltaX: Float
        val deltaY: Float
        val zoomLevel: Float
        val angleValue: Float
        // vertices is read as [deltaX, deltaY, zoom, angle]. A null array or one with fewer than 4
        // entries gives all zeros, which skips the zoom step because zoomLevel is not above 0.
        if (vertices != null && vertices.size > 3) {
            deltaX = vertices[0]
            deltaY = vertices[1]
            zoomLevel = vertices[2]
            angleValue = vertices[3]
        } else {
            angleValue = 0.0f
            deltaX = 0.0f
            deltaY = 0.0f
            zoomLevel = 0.0f
        }
        val deltaPoint = PointF(deltaX, deltaY)

        // Updates draw only after a result has been sent to the engine; before that the event is
        // dropped and compositionGuideStatus is not updated. Once a result is sent, the status is
        // stored even when guide type 0 or unavailable display stops the drawing.
        if (compositionGuideResultSent) {
            // Update status and log current state
            compositionGuideStatus = mappedStatus

            if (dynamicFrameGuideType == 0) {
                Log.d("IntelligentManager", "onAiCompositionGuideUpdated: ignored because EllaZa composition guide is disabled")
                return
            }

            if (isCompositionGuideDisplayAvailable()) {
                val logBuilder = StringBuilder("onAiCompositionGuideUpdated status=")
                logBuilder.append(TrackingCodes.getPreviewStateName(mappedStatus))
                logBuilder.append("(")
                logBuilder.append(mappedStatus)
                logBuilder.append(") delta=")
                logBuilder.append(deltaPoint.x)
                logBuilder.append(",")
                androidx.appcompat.app.g_2.appendTwoFloats(logBuilder, deltaPoint.y, " zoom=", zoomLevel, " angle=")
                val angleBuilder = logBuilder.append(angleValue).append(" rotTargetPoint=")
                androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(rotTargetPoint, angleBuilder, "IntelligentManager")

                // Apply zoom if needed
                if (zoomLevel > 0.0f) {
                    val cameraZoom = toCameraZoomValue(zoomLevel)
                    if (cameraZoom > 0 && cameraZoom <= 5000) {
                        val zoomManager = (contextProvider as Camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager()
                        if (!zoomManager.isZoomAvailable()) {
                            val currentZoom = (settings as app.camera.settings2.CameraSettings).getEffectiveValue(SettingKey.ZOOM_VALUE)
                            if (cameraZoom != currentZoom) {
                                Log.i("IntelligentManager", "applyTrackingZoom: serviceZoom=$zoomLevel currentZoom=$currentZoom targetZoom=$cameraZoom")
                                zoomManager.setZoomBarVisibility(cameraZoom)
                            }
                        }
                    }
                }

                val callback = presenter!!
                val newStatus = compositionGuideStatus
                // rotTargetPoint is captured here, before the blocked check, and later passed to
                // updateGuide.
                val targetPoint = rotTargetPoint
                val cameraContext = callback.contextProvider
                val view = callback.view

                if (newStatus != 2 || callback.isCompositionGuideBlocked()) {
                    callback.dismissTargetReachGuide()
                }

                if (callback.isCompositionGuideBlocked()) {
                    (view as IntelligentView).hideCompositionGuide()
                    return
                }

                // Status 2 with the dynamic-frame guide off, or with zoom available, cancels the
                // pending target-reach runnable and hides its popup. When the guide is active it
                // also marks targetReachScheduled, so the 3 s timer is not started by later
                // events.
                if (newStatus == 2 && (!callback.isDynamicFrameGuideActive() ||
                            !(cameraContext as Camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomAvailable())) {

                    if (callback.isDynamicFrameGuideActive()) {
                        callback.targetReachScheduled = true
                    }

                    callback.handler.removeCallbacks(callback.targetReachRunnable)

                    val popupManager = (callback.contextProvider as Camera).getLayerManagerView().getPopupLayerManager()
                    val tipsToHide = arrayOf(TipType.DYNAMIC_FRAME_TARGET_REACH_GUIDE)
                    (popupManager as PopupLayerView).hidePopups(tipsToHide)
                } else {
                    callback.updateTargetReachGuide()
                    val hideRunnable = callback.targetReachRunnable
                    val handler = callback.handler

                    // The 3000 ms hide runnable is scheduled at most once per targetReachScheduled
                    // cycle, and only for statuses 1, 7, 3 and 4 while the dynamic-frame guide is
                    // active; later events do not restart the timer.
                    if (callback.isDynamicFrameGuideActive() && !callback.targetReachScheduled &&
                        (newStatus == 1 || newStatus == 7 || newStatus == 3 || newStatus == 4)) {
                        callback.targetReachScheduled = true
                        handler.removeCallbacks(hideRunnable)
                        handler.postDelayed(hideRunnable, 3000L)
                    }
                }

                val intelligentView = view as IntelligentView
                if (intelligentView.binding.compositionGuide.visibility == 4) {
                    VoiceAssistantManager.speakDelayed(intelligentView.context, intelligentView.resources.getString(R.string.composition_guide_shown_tts))
                    intelligentView.binding.compositionGuide.startShowAnimation()
                }

                intelligentView.binding.compositionGuide.updateGuide(deltaPoint, angleValue, newStatus, targetPoint)
                intelligentView.binding.compositionGuide.visibility = 0

                val presenterSettings = callback.settings
                // With COMPOSITION_GUIDE on and SUGGEST_FRAMING off, any status other than 0 and 5
                // hides the suggest-framing tip, but only if that popup exists and is currently
                // visible.
                if (FeatureChecker.getBoolean(dynamicFrameFeature)) {
                    val cameraSettings = presenterSettings as app.camera.settings2.CameraSettings
                    if (cameraSettings.getEffectiveValue(SettingKey.COMPOSITION_GUIDE) == 1 &&
                        cameraSettings.getEffectiveValue(SettingKey.SUGGEST_FRAMING) == 0 &&
                        newStatus != 0 && newStatus != 5) {
                        val camera = cameraContext as Camera
                        val popupManager = camera.getLayerManagerView().getPopupLayerManager()
                        val tipType = TipType.SUGGEST_FRAMING_TIPS
                        if ((popupManager as PopupLayerView).hasPopup(tipType) &&
                            (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).isPopupVisible(tipType)) {
                            (camera.getLayerManagerView().getPopupLayerManager() as PopupLayerView).setPopupVisibility(tipType, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Scales a service zoom ratio by 1000, so 2.5 becomes 2500. The lower bound is the engine's
     * minimum zoom level and the upper bound is its maximum. Outside that range the result is 1000
     * rather than a clamped value.
     */
    fun toCameraZoomValue(angle: Float): Int {
        val engine = this.engine
        val maxZoom = engine.getMaxZoomLevel()
        val minZoom = engine.getMinZoomLevel()

        val actualZoom = 1000.0f * angle

        // Example with min 1000 and max 10000: angle 0.5 gives 500, below min, so the result is
        // 1000. Angle 12 gives 12000, above max, so the result is also 1000. Angle 3 gives 3000,
        // which is returned.
        if (actualZoom < minZoom || actualZoom > maxZoom) {
            Log.d(
                "IntelligentManager",
                androidx.compose.animation.b.builderWithTwoFloats(
                    "toCameraZoomValue: invalid zoom level ", ", corrected to ", " to ", angle, minZoom
                ).append(maxZoom).toString()
            )
            return 1000
        }
        // Math.round on a Float returns an Int rounded half up, so 2.4996 × 1000 = 2499.6 becomes
        // 2500.
        return Math.round(actualZoom)
    }

    // === Composition Guide Methods ===

    /**
     * The composition guide's error (was androidx.core.content.res.a_2's default branch, posted
     * with this manager's dynamicFrameCallback as its target). Acts only while a composition guide
     * is pending and no multi-preview capture is awaited; the pending flag is cleared before the
     * result is cleared.
     */
    fun onCompositionGuideError(compositionError: Int) {
        if (compositionGuidePending && !waitingMultiPreviewCapture) {
            ComposeMath.logValue(compositionError, "composition error=", "IntelligentManager")
            compositionGuidePending = false
            clearCompositionGuideResult()
        }
    }

    /**
     * Clears the stored result and cancels the timeout, then posts DeferredActionRunnable to the
     * main handler, so that work runs after the current main-thread message rather than inline.
     * compositionGuideStatus and compositionGuidePending are left to the callers.
     */
    fun clearCompositionGuideResult() {
        resultPending = false
        handler.removeCallbacks(this.compositionGuideTimeoutTask)
        compositionBundle = null
        compositionGuideResultSent = false
        rotTargetPoint = 0

        val runnable = DeferredActionRunnable(this, 1)
        handler.post(runnable)
    }

    /**
     * Does nothing without dynamic frame support. The EllaZa reset is sent only while the
     * client is connected and its guide is on.
     */
    fun resetDynamicFrame() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
            return
        }

        // The pending flag is cleared even when the client is not connected or its guide is off.
        compositionGuidePending = false
        val agentClient = EllaZaClient.getInstance()

        if (EllaZaClient.isEllaZaConnected() && agentClient.isCompositionGuideOn()) {
            EllaZaClient.resetComposition()
        }
    }

    /**
     * Asks EllaZa for the composition guide of guideType, unless a newer request has changed
     * dynamicFrameGuideType since; a stale run is only logged.
     */
    private fun enableEllaZaCompositionGuide(guideType: Int) {
        if (dynamicFrameGuideType != guideType) {
            val builder = app.popup.ComposeMath.buildMessage(guideType, "enableEllaZaCompositionGuide: ignored stale request type=", " requestedType=")
            androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(dynamicFrameGuideType, builder, "IntelligentManager")
            return
        }
        // An active AI mode is turned off before the guide is requested.
        val client = EllaZaClient.getInstance()
        if (client.aiModeActive) {
            Log.d("EllaZaClient", "enableCompositionGuide: disabling AI mode first")
            client.disableAiMode()
        }
        // zoomRockerActive serves as the success marker here. It is set false first and set true
        // only after enableCompositionGuide returns, so the finally block drops cameraProvider
        // when the client was not connected or an IllegalStateException was caught. Other
        // exception types still propagate after the finally block runs.
        client.cameraProvider = dynamicFrameCallback
        client.zoomRockerActive = false
        androidx.room.coroutines.b.logInfoInt(guideType, "EllaZa.enableCompositionGuide: type=", "EllaZaClient")
        try {
            if (com.samsung.android.visualagent.EllaZa.isConnected()) {
                com.samsung.android.visualagent.EllaZa.enableCompositionGuide(guideType, client.visionListener as app.tortavik.EllaZaSurfaceCallback)
                client.zoomRockerActive = true
            } else {
                Log.w("EllaZaClient", "enableCompositionGuide: EllaZa is not connected")
            }
        } catch (e: IllegalStateException) {
            Log.w("EllaZaClient", "enableCompositionGuide: EllaZa unavailable", e)
        } finally {
            // Drop the provider unless the guide was enabled.
            if (!client.zoomRockerActive) {
                client.cameraProvider = null
            }
        }
    }

    /**
     * Full teardown: guide type 0, the capture listener removed and capture disabled, 15 zeros
     * sent for MakerPublicKey.L, the stored result cleared, status 0, and the EllaZa guide
     * turned off if it was on.
     */
    fun resetCompositionGuide() {
        dynamicFrameGuideType = 0
        compositionGuidePending = false

        // Unregistering the listener and disabling capture also clears waitingMultiPreviewCapture,
        // so a later PREVIEW_CAPTURE_READY can arm a new request.
        unregisterMultiPreviewCaptureListener()
        disableMultiPreviewCapture()

        Log.i("IntelligentManager", "setCompositionGuideResult to UniHAL: reset")

        // Reset guide result to default values
        val resetValues = FloatArray(15)
        engine.makerSettingApplier.applySetting(MakerPublicKey.L, resetValues)

        clearCompositionGuideResult()
        // Set after clearCompositionGuideResult, which does not touch the status itself.
        compositionGuideStatus = 0

        val agentClient = EllaZaClient.getInstance()
        if (agentClient.isCompositionGuideOn()) {
            agentClient.disableCompositionGuide()
        }
    }

    /**
     * Does nothing when the requested state equals the current one. With smart scan support, an
     * active shooting mode and MULTI_SCAN_MODE other than 1, it turns off the command and sends
     * eight zeros as smart-scan vertices. The presenter's smart-scan view is reset whenever smart
     * scan is supported, which requires presenter to be set. The state then drives
     * sceneDetectionCallbackManager.
     */
    fun setCompositionGuideEnabled(enabled: Boolean) {
        val state = if (enabled) ToggleState.ENABLED else ToggleState.DISABLED

        if (compositionGuideState != state) {
            compositionGuideState = state

            val shouldResetOptical = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN)
            if (shouldResetOptical) {
                val isContextAvailable = (contextProvider as Camera).isShootingModeActive()

                if (isContextAvailable) {
                    val elreLiaMode = (settings as app.camera.settings2.CameraSettings).getEffectiveValue(SettingKey.MULTI_SCAN_MODE)
                    if (elreLiaMode != 1) {
                        setEllaZaEnabled(false)
                        setSmartScanVertices(
                            floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f)
                        )
                    }
                }

                presenter!!.resetSmartScanView()
            }

            sceneDetectionCallbackManager.setEnabled(enabled)
        }
    }

    /**
     * True only when the guide is supported (feature flag, facing 0, settings not restricted, not
     * attached) and both COMPOSITION_GUIDE and SHOT_SUGGESTION_INDICATOR are 1.
     */
    fun isCompositionGuideAvailable(): Boolean {
        // Check composition guide support
        if (!isCompositionGuideSupported()) {
            return false
        }

        // Check composition guide setting
        val cameraSettings = this.settings as app.camera.settings2.CameraSettings
        val compositionValue = cameraSettings.getEffectiveValue(SettingKey.COMPOSITION_GUIDE)
        val isCompositionEnabled = compositionValue == 1

        if (!isCompositionEnabled) {
            return false
        }

        // Check shot suggestion indicator
        val indicatorValue = cameraSettings.getEffectiveValue(SettingKey.SHOT_SUGGESTION_INDICATOR)
        return indicatorValue == 1
    }

    fun isZoomWithinLimit(): Boolean {
        val zoomValue = (settings as app.camera.settings2.CameraSettings).getEffectiveValue(SettingKey.ZOOM_VALUE)
        // ZOOM_VALUE uses the same units as toCameraZoomValue, where 1000 is a 1.0 ratio, so 5000
        // is a 5.0 ratio. The same 5000 ceiling bounds the tracking zoom in onPointsUpdated.
        return zoomValue <= 5000
    }

    /**
     * Each blocking state returns false as soon as it is found, so only the first one is logged.
     * When none applies, the answer comes from isCompositionGuideAvailable.
     */
    fun isCompositionGuideDisplayAvailable(): Boolean {
        val camera = contextProvider as Camera
        // Check if capturing
        if (camera.isCapturing()) {
            Log.d("IntelligentManager", "isCompositionGuideDisplayAvailable : return isCapturing..")
            return false
        }

        // Check effect state and timer
        val commonEngine = engine
        val effectInfo = commonEngine.getEffectInfo()
        val hasCompositionOutput = effectInfo.isActive()

        if (hasCompositionOutput || timerShotCounter.isRunning) {
            Log.d("IntelligentManager", "isCompositionGuideDisplayAvailable : return isTimerRunning..")
            return false
        }

        // Check other UI states
        val animationManager = camera.getLayerManagerView().getPreviewAnimationLayerManager() as PreviewAnimationLayerView
        if (animationManager.isAnimationRequested()) {
            Log.d("IntelligentManager", "isCompositionGuideDisplayAvailable : Returned preview animation requested. Return.")
            return false
        }

        if (commonEngine.pictureSaver.isSaving()) {
            Log.d("IntelligentManager", "isCompositionGuideDisplayAvailable : return isPictureSaving..")
            return false
        }

        val visionHalSupported = camera.captureCapability.visionCapability.isDynamicFrameSupported()
        val cameraSettings = settings as app.camera.settings2.CameraSettings
        // The smart-scan block applies only when the vision capability lacks dynamic-frame support
        // and text is detected. In that case SCAN_TEXT or SCAN_DOCUMENTS at 1 blocks the guide.
        if (!visionHalSupported && isTextDetected()) {
            val scanTextEffective = cameraSettings.getEffectiveValue(SettingKey.SCAN_TEXT)
            if (scanTextEffective == 1) {
                Log.d("IntelligentManager", "isCompositionGuideDisplayAvailable : return smart scan..")
                return false
            }

            val scanDocumentsEffective = cameraSettings.getEffectiveValue(SettingKey.SCAN_DOCUMENTS)
            if (scanDocumentsEffective == 1) {
                Log.d("IntelligentManager", "isCompositionGuideDisplayAvailable : return smart scan..")
                return false
            }
        }

        if (camera.appUpdateCheckManager.isDialogVisible()) {
            return false
        }

        // Check menu layer
        val menuLayerManager = camera.getLayerManagerView().getMenuLayerManager()
        val menusToCheck = arrayOf(MenuItemType.CREATE_MY_FILTER)
        if ((menuLayerManager as MenuLayerView).isMenuShowing(menusToCheck)) {
            return false
        }

        if (!isFilterMenuVisible() && !cameraSettings.settingsStore.isRestricted() &&
            !isQrPopupVisible() && isZoomWithinLimit()) {
            return isCompositionGuideAvailable()
        }

        return false
    }

    /**
     * All inputs are computed before the AND, so the log line always reports each one. Beyond
     * isCompositionGuideAvailable, the only new setting condition is SUGGEST_FRAMING == 1. Vision
     * dynamic-frame support, zoom at or below 5000 and a hidden filter menu are also required.
     */
    fun isDynamicFrameAvailable(): Boolean {
        // Check composition guide availability
        val compositionAvailable = isCompositionGuideAvailable()

        // Check dynamic frame setting
        val cameraSettings = this.settings as app.camera.settings2.CameraSettings
        val compositionValue = cameraSettings.getEffectiveValue(SettingKey.COMPOSITION_GUIDE)
        var dynamicFrameEnabled = false

        if (compositionValue == 1) {
            val suggestFraming = cameraSettings.getEffectiveValue(SettingKey.SUGGEST_FRAMING)
            if (suggestFraming == 1) {
                val shotIndicator = cameraSettings.getEffectiveValue(SettingKey.SHOT_SUGGESTION_INDICATOR)
                dynamicFrameEnabled = shotIndicator == 1
            }
        }

        val camera = (contextProvider as Camera)
        val visionHalSupported = camera.captureCapability.visionCapability.isDynamicFrameSupported()
        val zoomWithinLimit = isZoomWithinLimit()
        val filterMenuVisible = isFilterMenuVisible()

        val isAvailable = compositionAvailable && dynamicFrameEnabled &&
                visionHalSupported && zoomWithinLimit && !filterMenuVisible

        val logMessage = StringBuilder("isDynamicFrameCompositionAvailable=")
        logMessage.append(isAvailable)
        logMessage.append(" compositionGuideAvailable=")
        logMessage.append(compositionAvailable)
        logMessage.append(" dynamicFrameEnabled=")
        androidx.compose.remote.core.operations.a_2.appendFlagsAndTexts(
            logMessage, dynamicFrameEnabled, " dynamicFrameSupported=", visionHalSupported, " zoomAvailable="
        )
        Log.d(
            "IntelligentManager",
            logMessage.append(zoomWithinLimit).append(" filterMenuHidden=").append(!filterMenuVisible).toString()
        )
        return isAvailable
    }

    /**
     * Returns 0, 1 or 2. It gives 0 without dynamic frame support, guide availability or vision
     * support, or when zoom is above 5000. It gives 2 only when SUGGEST_FRAMING and
     * SHOT_SUGGESTION_INDICATOR are both 1, and 1 otherwise; SUGGEST_FRAMING 0 gives 1.
     * updateCompositionGuideMode stores the result as dynamicFrameGuideType.
     */
    fun getCompositionGuideMode(): Int {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME) ||
            !isCompositionGuideAvailable() ||
            !(contextProvider as Camera).captureCapability.visionCapability.isDynamicFrameSupported()) {
            return 0
        }

        if (!isZoomWithinLimit()) {
            return 0
        }

        val cameraSettings = settings as app.camera.settings2.CameraSettings
        val compositionValue = cameraSettings.getEffectiveValue(SettingKey.COMPOSITION_GUIDE)
        if (compositionValue != 1) {
            return 1
        }

        val suggestFraming = cameraSettings.getEffectiveValue(SettingKey.SUGGEST_FRAMING)
        if (suggestFraming != 1) {
            return 1
        }

        val shotIndicator = cameraSettings.getEffectiveValue(SettingKey.SHOT_SUGGESTION_INDICATOR)
        return if (shotIndicator == 1) 2 else 1
    }

    fun updateCompositionGuideMode() {
        // Without dynamic frame support the engine gets 1 or 0 directly and no guide type or
        // client state is touched.
        val dynamicFrameSupported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)
        if (!dynamicFrameSupported) {
            val mode = if (isCompositionGuideAvailable()) 1 else 0
            engine.setCompositionGuideMode(mode)
            return
        }

        // Check if composition guide is available
        if (!isCompositionGuideAvailable()) {
            resetCompositionGuide()
            Log.i("IntelligentManager", "setCompositionGuideMode to UniHAL: mode=0")
            engine.setCompositionGuideMode(0)
            return
        }

        val mode = getCompositionGuideMode()
        if (mode == 0) {
            resetCompositionGuide()
            Log.i("IntelligentManager", "setCompositionGuideMode to UniHAL: mode=0")
            engine.setCompositionGuideMode(0)
            return
        }

        // A type change first resets everything (which sets the type to 0), then sends engine mode
        // 2 and stores the new type. Example: type 1 to 2 resets, sends 2, stores 2 and requests
        // guide 2. When the type is unchanged, engine mode 2 is re-sent without a reset.
        val shouldReset = dynamicFrameGuideType != mode
        if (shouldReset) {
            resetCompositionGuide()
        }

        androidx.room.coroutines.b.logInfoInt(mode, "setCompositionGuideMode to UniHAL: mode=2 guideType=", "IntelligentManager")
        engine.setCompositionGuideMode(2)

        if (shouldReset) {
            dynamicFrameGuideType = mode
            // The runnable goes through the stale check in enableEllaZaCompositionGuide. If
            // another update changes dynamicFrameGuideType before a background bind finishes, the
            // older request is only logged.
            val runnable = Runnable { enableEllaZaCompositionGuide(mode) }
            val ellaZaClient = EllaZaClient.getInstance()

            // When EllaZa is already connected, the runnable runs on the calling thread.
            // Otherwise binding and the run happen on the background handler. If there is no
            // background handler, nothing runs.
            if (EllaZaClient.isEllaZaConnected()) {
                Log.d("IntelligentManager", "runWithEllaZaConnected: already connected")
                runnable.run()
            } else {
                val handler = (contextProvider as Camera).backgroundHandler
                if (handler == null) {
                    Log.d("IntelligentManager", "runWithEllaZaConnected: background handler is null")
                } else {
                    Log.d("IntelligentManager", "runWithEllaZaConnected: bind then run")
                    handler.post {
                        val connected = ellaZaClient.connectService(contextProvider.getApplicationContext())
                        androidx.room.coroutines.b.logDebugFlag(
                            "runWithEllaZaConnected: connected=",
                            "IntelligentManager",
                            connected
                        )
                        // A failed bind posts nothing, so the type stays stored while the guide
                        // remains off.
                        if (connected) {
                            this.handler.post(runnable)
                        }
                    }
                }
            }
        }
        // Reached whenever the mode is nonzero, so the listener is registered for both guide
        // types.
        registerMultiPreviewCaptureListenerIfNeeded()
    }

    /**
     * Returns at once when the guide is unsupported or isJalleVioMode is true. With dynamic frame
     * support it restarts the 200 ms timeout while a result is pending, and it skips the update
     * when the computed mode equals the stored type. Without that support it always calls
     * updateCompositionGuideMode.
     */
    fun refreshCompositionGuide() {
        if (!isCompositionGuideSupported()) {
            return
        }

        val isJalleVioMode = (contextProvider as Camera).captureCapability.visionCapability.isJalleVioMode()
        if (isJalleVioMode) {
            return
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
            if (resultPending) {
                handler.removeCallbacks(compositionGuideTimeoutTask)
                handler.postDelayed(compositionGuideTimeoutTask, 200L)
            }

            val currentMode = getCompositionGuideMode()
            if (currentMode == dynamicFrameGuideType) {
                return
            }
        }

        updateCompositionGuideMode()
    }

    /**
     * Setting the same value again does nothing, not even the log. While the guide is accepted,
     * normal controls are disabled and the accepted guide is shown.
     */
    fun setDynamicFrameGuideAccepted(accepted: Boolean) {
        if (dynamicFrameGuideAccepted == accepted) {
            return
        }

        androidx.room.coroutines.b.logVerboseFlag("setDynamicFrameGuideAccepted : ", "IntelligentManager", accepted)
        dynamicFrameGuideAccepted = accepted

        val handler = qrCodeKeyHandler
        if (handler != null) {
            val presenter = handler.presenter
            presenter.setNormalControlsEnabled(!accepted)

            if (accepted) {
                presenter.getGuideController().showAcceptedGuide()
            } else {
                presenter.getGuideController().hideAcceptedGuide()
            }
        }
    }

    /**
     * Gated on dynamic frame support, guide availability and no QR popup. It stops with a warning
     * when the bundle or the value from s_2.o0 is null. rotTargetPoint is then taken from
     * compositionBundle, the result goes under MakerPublicKey.L, and sending is marked.
     */
    fun applyCompositionGuideResult() {
        // Only apply if dynamic frame is supported and composition guide is available
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME) ||
            !isCompositionGuideAvailable() || isQrPopupVisible()) {
            return
        }

        // Convert bundle to composition guide result
        val bundle = compositionBundle
        if (bundle == null) {
            Log.w("IntelligentManager", "applyCompositionGuideResult: no composition bundle")
            return
        }

        val guideResult = kotlin.jvm.internal.s_2.o0(bundle)
        if (guideResult == null) {
            Log.w("IntelligentManager", "applyCompositionGuideResult: conversion failed")
            return
        }

        rotTargetPoint = kotlin.jvm.internal.s_2.D(compositionBundle)

        val logMessage = StringBuilder("applyCompositionGuideResult: setCompositionGuideResult to UniHAL: result=")
            .append(guideResult.contentToString())
            .append(" rotTargetPoint=")
        LogHelper.logWithValue(logMessage, rotTargetPoint, "IntelligentManager")

        engine.makerSettingApplier.applySetting(
            MakerPublicKey.L,
            guideResult
        )

        compositionGuideResultSent = true
    }

    /**
     * Same flow as applyCompositionGuideResult but without its feature, availability and QR
     * checks, and it uses s_2.p0 and s_2.F instead of o0 and D.
     */
    fun sendDynamicFrameCompositionGuideResult() {
        val bundle = compositionBundle
        if (bundle == null) {
            Log.w("IntelligentManager", "sendDynamicFrameCompositionGuideResult: no composition bundle")
            return
        }

        val guideResult = kotlin.jvm.internal.s_2.p0(bundle)
        if (guideResult == null) {
            Log.w("IntelligentManager", "sendDynamicFrameCompositionGuideResult: conversion failed")
            return
        }

        rotTargetPoint = kotlin.jvm.internal.s_2.F(compositionBundle)

        val logMessage = StringBuilder("setCompositionGuideResult to UniHAL: result=")
            .append(guideResult.contentToString())
            .append(" rotTargetPoint=")
        LogHelper.logWithValue(logMessage, rotTargetPoint, "IntelligentManager")

        engine.makerSettingApplier.applySetting(
            MakerPublicKey.L,
            guideResult
        )

        compositionGuideResultSent = true
    }

    // === Smart Scan Methods ===

    fun isSmartScanAvailable(): Boolean {
        // True only for facing 0, unrestricted settings, not attached, and the smart-scan feature
        // flag on.
        val cameraSettings = settings as app.camera.settings2.CameraSettings
        // Check if smart scan settings are available
        if (cameraSettings.getFacing() != 0) {
            return false
        }

        val settingsStore = cameraSettings.settingsStore
        if (settingsStore.isRestricted() || cameraSettings.isAttached()) {
            return false
        }
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN)
    }

    fun isSmartScanCapturing(): Boolean {
        return scanCaptureState != SmartScanCapturingType.NONE
    }

    /**
     * The checks run in a fixed order and the first failing one logs its reason and returns false:
     * high magnification zoom, dialog, capture processing, preview animation, interval timer,
     * ongoing scan capture.
     */
    fun isSmartScanResultAvailable(): Boolean {
        if (TrackingCodes.isHighMagnification((settings as app.camera.settings2.CameraSettings).getEffectiveValue(SettingKey.ZOOM_VALUE))) {
            Log.w("IntelligentManager", "onSmartScanResult : Returned high magnification zoom")
            return false
        }

        val camera = contextProvider as Camera
        if (camera.appUpdateCheckManager.isDialogVisible()) {
            Log.w("IntelligentManager", "onSmartScanResult : Returned isCameraDialogVisible")
            return false
        }

        if (captureProcessingStarted) {
            Log.w("IntelligentManager", "onSmartScanResult : Returned mIsCaptureProcessingAnimationStarted")
            return false
        }

        if ((camera.getLayerManagerView().getPreviewAnimationLayerManager() as PreviewAnimationLayerView).isAnimationRequested()) {
            Log.w("IntelligentManager", "onSmartScanResult : Returned preview animation requested. Return.")
            return false
        }

        if (timerShotCounter.isRunning) {
            Log.w("IntelligentManager", "onSmartScanResult : Returned interval capture is running. Return.")
            return false
        }

        if (isSmartScanCapturing()) {
            Log.w(
                "IntelligentManager",
                "onSmartScanResult : Returned scan result is invalid while smart scan capturing. isTextDetected "
                        + isTextDetected()
            )
            return false
        }
        return true
    }

    /**
     * While night is detected, texturePending counts only if nightMaxOnly is also set. Example:
     * night detected, nightMaxOnly false gives false even if texturePending is true. With no night
     * detected the result is texturePending.
     */
    fun isTextDetected(): Boolean {
        if (isNightSceneDetected() && !isSceneDetectionActive()) {
            return false
        }
        return texturePending
    }

    /**
     * True when the QR_CODE tip is showing or either QR view event (collapsed or expanded) is
     * visible; false only when none of these is.
     */
    fun isQrPopupVisible(): Boolean {
        // Check QR popup or QR expanded popup visibility
        val camera = (contextProvider as Camera)
        val popupLayerManager = camera.getLayerManagerView().getPopupLayerManager()

        val tipsToCheck = arrayOf(TipType.QR_CODE)
        if (!(popupLayerManager as PopupLayerView).isAnyPopupShowing(tipsToCheck)) {
            val viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager()
            val viewEventsToCheck = EnumSet.of(
                ViewEventType.SHOOTING_MODE_QR_COLLAPSED_POPUP,
                ViewEventType.SHOOTING_MODE_QR_EXPANDED_POPUP
            )

            if (!(viewVisibilityEventManager as ViewVisibilityEventController).isAnyVisible(viewEventsToCheck)) {
                return false
            }
        }

        return true
    }

    fun getElreLiaFilter(): ProcessStep {
        val filter = (this.settings as app.camera.settings2.CameraSettings).getEffectiveValue(SettingKey.BACK_MULTI_SCAN_FILTER)
        // Values 0 to 4 map to their own filters. Any other value, negative ones included, falls
        // back to FILTER_CLEAN, the same as 1.
        return when (filter) {
            0 -> ProcessStep.FILTER_ORIGINAL
            1 -> ProcessStep.FILTER_CLEAN
            2 -> ProcessStep.FILTER_NATURAL
            3 -> ProcessStep.FILTER_GRAYSCALE
            4 -> ProcessStep.FILTER_BLACK_AND_WHITE
            else -> ProcessStep.FILTER_CLEAN
        }
    }

    /**
     * vertices needs at least 8 floats, four x,y pairs in the −1000..1000 space of
     * createPreviewMatrix. The input is copied before mapping, so the caller's array is unchanged.
     * Returns null when a boundary check is required and any mapped point falls outside the target
     * size.
     */
    fun convertSmartScanVertex(vertices: FloatArray, rotation: Int): ArrayList<PointF>? {
        val list = ArrayList<PointF>(4)
        val mappedVertices = vertices.copyOf()
        val previewRect = (contextProvider as Camera).previewManager.getPreviewRect()
        val bounds = Rect(previewRect)
        // A rotation that is a multiple of 180 swaps width and height. A 1080×1440 preview gives
        // Size(1440, 1080) at rotation 0 and Size(1080, 1440) at rotation 90.
        val size = if (rotation % 180 == 0) {
            Size(bounds.height(), bounds.width())
        } else {
            Size(bounds.width(), bounds.height())
        }
        // Example at rotation 90 with Size(1080, 1440): vertex (−1000, −1000) rotates to (1000,
        // −1000), shifts to (2000, 0) and scales to (1080, 0).
        createPreviewMatrix(rotation, size).mapPoints(mappedVertices)
        for (i in 0 until 4) {
            val index = i * 2
            list.add(PointF(mappedVertices[index], mappedVertices[index + 1]))
        }
        if ((settings as app.camera.settings2.CameraSettings).isBoundaryCheckNeeded()) {
            // The four corners span 0..width by 0..height. Points on an edge pass the check; the
            // first point outside returns null.
            val corners = arrayOf(
                PointF(0.0f, 0.0f),
                PointF(0.0f, size.height.toFloat()),
                PointF(size.width.toFloat(), 0.0f),
                PointF(size.width.toFloat(), size.height.toFloat())
            )
            for (point in list) {
                val topLeft = corners[0]
                val bottomLeft = corners[1]
                val topRight = corners[2]
                val bottomRight = corners[3]
                val minX = Math.min(topLeft.x, Math.min(bottomLeft.x, Math.min(topRight.x, bottomRight.x)))
                val maxX = Math.max(topLeft.x, Math.max(bottomLeft.x, Math.max(topRight.x, bottomRight.x)))
                val minY = Math.min(topLeft.y, Math.min(bottomLeft.y, Math.min(topRight.y, bottomRight.y)))
                val maxY = Math.max(topLeft.y, Math.max(bottomLeft.y, Math.max(topRight.y, bottomRight.y)))
                val x = point.x
                if (x >= minX && x <= maxX) {
                    val y = point.y
                    if (y >= minY && y <= maxY) {
                        continue
                    }
                }
                Log.d(
                    "IntelligentManager",
                    "convertSmartScanVertex : points exist outside the boundary, Initialize to null"
                )
                return null
            }
        }
        return list
    }

    /**
     * Idempotent: a second call while registered returns at once.
     */
    fun registerMultiPreviewCaptureListenerIfNeeded() {
        if (multiPreviewCaptureRegistered) {
            return
        }

        val cameraStateManager: CameraStateManager = engine.cameraStateManager
        cameraStateManager.panoramaCallbackTarget.registerListener(multiPreviewCaptureListener)
        multiPreviewCaptureRegistered = true
        Log.d("IntelligentManager", "registerEllaZaMultiPreviewCaptureListenerIfNeeded")
    }

    /**
     * Idempotent: does nothing when not registered.
     */
    fun unregisterMultiPreviewCaptureListener() {
        if (!multiPreviewCaptureRegistered) {
            return
        }

        val cameraStateManager: CameraStateManager = engine.cameraStateManager
        cameraStateManager.panoramaCallbackTarget.unregisterListener(multiPreviewCaptureListener)
        multiPreviewCaptureRegistered = false
        Log.d("IntelligentManager", "unregisterEllaZaMultiPreviewCaptureListenerIfNeeded")
    }

    /**
     * Each target gets this manager (or its own target) on enable and null on disable.
     * Availability checks are re-evaluated on every call, so a disable clears only those targets
     * whose conditions still hold when it runs.
     */
    fun enableEngineCallbacks(enable: Boolean) {
        androidx.room.coroutines.b.logDebugFlag("enableEngineCallbacks : enable=", "IntelligentManager", enable)

        val engine = this.engine
        if (enable) {
            engine.addListener(this)
        } else {
            engine.removeListener(this)
        }

        val smartScanAvailable = isSmartScanAvailable()
        if (smartScanAvailable) {
            // Enable/disable lens target callbacks
            engine.cameraStateManager.lensTarget.setListener(if (enable) this else null)

            val elreLiaMode = (settings as app.camera.settings2.CameraSettings).getEffectiveValue(SettingKey.MULTI_SCAN_MODE)
            // Text-detection results are wired only when MULTI_SCAN_MODE is not 1.
            if (elreLiaMode != 1) {
                val lensTarget = engine.cameraStateManager.lensTarget
                lensTarget.eventListener.setCallback(
                    CaptureResultKey.TEXT_DETECTION_INFO,
                    if (enable) lensTarget else null
                )
            }

            engine.cameraStateManager.viewTarget.setListener(if (enable) this else null)

            val viewTarget = engine.cameraStateManager.viewTarget
            val callbackManager = viewTarget.eventListener
            val commonEngine = viewTarget.session as CommonEngine

            // Only one document key is wired, in order of preference: multi-document detection,
            // then detection in HAL, otherwise the smart-scan event.
            if ((commonEngine.getCurrentCameraSession() as CaptureCapabilities).capability.features
                    .isSupported(AvailableFeature.MULTI_DOCUMENT_DETECTION)
            ) {
                callbackManager.setCallback(
                    CaptureResultKey.MULTI_DOCUMENT_DETECTION,
                    if (enable) viewTarget else null
                )
            } else {
                if ((commonEngine.getCurrentCameraSession() as CaptureCapabilities).capability.features
                        .isSupported(AvailableFeature.DOCUMENT_DETECTION_IN_HAL)
                ) {
                    callbackManager.setCallback(
                        CaptureResultKey.DOCUMENT_DETECTION_IN_HAL,
                        if (enable) viewTarget else null
                    )
                } else {
                    callbackManager.setCallback(
                        CaptureResultKey.SMART_SCAN_EVENT,
                        if (enable) viewTarget else null
                    )
                }
            }
        }

        // With lite night available, the measured target and dynamic shot durations follow enable;
        // these deliver the durations seen in onSizeChanged.
        if (isLiteNightAvailable()) {
            engine.cameraStateManager.measuredTarget.setListener(if (enable) this else null)
            engine.cameraStateManager.setDynamicShotDurationEnabled(enable)
        }

        val cameraSettings = settings as app.camera.settings2.CameraSettings
        val lensDirtyDetectionSupported =
            !cameraSettings.settingsStore.isRestricted() &&
                    !cameraSettings.isAttached() &&
                    FeatureChecker.getBoolean(CameraFeature.SUPPORT_LENS_DIRTY_DETECTION)

        if (lensDirtyDetectionSupported) {
            engine.cameraStateManager.panoramaTarget.setListener(if (enable) this else null)
        }

        val compositionGuideSupported = isCompositionGuideSupported()
        if (compositionGuideSupported) {
            engine.cameraStateManager.compositionGuideInfoTarget.setListener(if (enable) this else null)
            engine.cameraStateManager.setCompositionGuideEnabled(enable)
        }

        val dynamicFrameSupported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)
        // Enabling registers the capture listener only when a guide type is set. Disabling always
        // turns capture off and removes the listener.
        if (dynamicFrameSupported) {
            if (enable && dynamicFrameGuideType != 0) {
                registerMultiPreviewCaptureListenerIfNeeded()
            } else if (!enable) {
                disableMultiPreviewCapture()
                unregisterMultiPreviewCaptureListener()
            }
        }
    }

    /**
     * Super night is applied before the isJalleVioMode check, so it takes effect even when that
     * check returns early and skips the composition guide.
     */
    fun enableIntelligentFeatures() {
        texturePending = false

        // Enable super night mode if available
        setSuperNightMode(isLiteNightAvailable() && isNightModeEnabled())

        val jalleVioMode = (contextProvider as Camera).captureCapability.visionCapability.isJalleVioMode()
        if (jalleVioMode) {
            Log.d("IntelligentManager", "enableIntelligentFeatures: Vision Ai Mode")
            return
        }

        val compositionSupported = isCompositionGuideSupported()
        if (compositionSupported) {
            updateCompositionGuideMode()
        } else {
            Log.d("IntelligentManager", "enableIntelligentFeatures: composition guide not supported")
        }

    }

    fun isLiteNightAvailable(): Boolean {
        val cameraSettings = settings as app.camera.settings2.CameraSettings
        val settingsStore = cameraSettings.settingsStore
        val isBlocked = settingsStore.isRestricted() ||
                cameraSettings.isAttached()

        // Restricted or attached settings give false. Facing 1 asks the current session's
        // capability for lite night in selfie mode; any other facing uses the photo-night feature
        // flag.
        return !isBlocked && when (cameraSettings.getFacing()) {
            1 -> (engine.getCurrentCameraSession() as CaptureCapabilities).capability.features
                .isSupported(AvailableFeature.SUPPORT_LITE_NIGHT_IN_SELFIE_MODE)

            else -> FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_NIGHT)
        }
    }

    fun isPhotoMaxNightShotAvailable(): Boolean {
        val cameraSettings = settings as app.camera.settings2.CameraSettings
        if (!cameraSettings.settingsStore.isRestricted() && !cameraSettings.isAttached()) {
            return FeatureChecker.getBoolean(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT)
        }
        return false
    }

    /**
     * Returns 1 when the state reports low light, or when super night is available and night is
     * detected; otherwise 0.
     */
    fun getPhotoNightCondition(): Int {
        val nightState = nightCallbackManager.state
        val nightModeEnabled = nightState.isLowLight() || (isSuperNightAvailable() && nightState.isNightDetected())
        return if (nightModeEnabled) 1 else 0
    }

    /**
     * Example on the back camera: BACK_PHOTO_NIGHT_MODE 1 gives false and 2 gives true, provided
     * night mode is on and the session supports dynamic shot multi-capture duration. Facing 1
     * reads getNightModeValue instead.
     */
    fun isSuperNightAvailable(): Boolean {
        // Check night mode enabled
        if (!isNightModeEnabled()) {
            return false
        }

        // Check dynamic shot duration support
        val isSupported = (engine.getCurrentCameraSession() as CaptureCapabilities).capability.features
            .isSupported(AvailableFeature.DYNAMIC_SHOT_MULTI_CAPTURE_DURATION)

        if (!isSupported) {
            return false
        }

        val cameraSettings = settings as app.camera.settings2.CameraSettings
        val currentNightMode = when (cameraSettings.getFacing()) {
            1 -> cameraSettings.getNightModeValue()
            else -> {
                val key = SettingKey.BACK_PHOTO_NIGHT_MODE
                cameraSettings.getEffectiveValue(key)
            }
        }

        return currentNightMode == 2
    }

    /**
     * false gives direction 0. true gives 2 when super night is available and 1 when it is not.
     */
    fun setSuperNightMode(useSuperNight: Boolean) {
        androidx.room.coroutines.b.logDebugFlag("setSuperNightMode state : ", "IntelligentManager", useSuperNight)
        if (useSuperNight) {
            if (isSuperNightAvailable()) {
                engine.setZoomDirection(2)
            } else {
                engine.setZoomDirection(1)
            }
        } else {
            engine.setZoomDirection(0)
        }
    }

    /**
     * Returns false while isCaptureInProgress is true. Otherwise facing 1 uses getNightModeValue,
     * other facings use BACK_PHOTO_NIGHT_MODE, and any nonzero value counts as enabled.
     */
    fun isNightModeEnabled(): Boolean {
        if (isCaptureInProgress()) {
            return false
        } else {
            val cameraSettings = settings as app.camera.settings2.CameraSettings
            if (cameraSettings.getFacing() == 1) return cameraSettings.getNightModeValue() != 0

            val key = SettingKey.BACK_PHOTO_NIGHT_MODE
            return cameraSettings.getEffectiveValue(key) != 0
        }
    }

    /**
     * True only when the optimizer is available, isCaptureInProgress is false, and SCENE_OPTIMIZER
     * is 1.
     */
    fun isSceneOptimizerActive(): Boolean {
        if (!isSceneOptimizerAvailable()) {
            return false
        }

        if (isCaptureInProgress()) {
            return false
        }

        return (settings as app.camera.settings2.CameraSettings).getEffectiveValue(SettingKey.SCENE_OPTIMIZER) == 1
    }

    /**
     * Same facing, restriction and attachment rules as isSmartScanAvailable, with the
     * scene-optimizer feature flag.
     */
    fun isSceneOptimizerAvailable(): Boolean {
        val cameraSettings = this.settings as app.camera.settings2.CameraSettings
        // Check facing first
        if (cameraSettings.getFacing() != 0) {
            return false
        }

        // Check settings restrictions
        val settingsStore = cameraSettings.settingsStore
        if (settingsStore.isRestricted() || cameraSettings.isAttached()) {
            return false
        }

        // Check feature support
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SCENE_OPTIMIZER)
    }

    fun enableSceneDetection(enable: Boolean) {
        val shootingManager = sceneDetectionCallbackManager
        val nightManager = nightCallbackManager

        // Availability is checked again on each call. Starting wires the scene listener and
        // callback straight onto shootingModeTarget of the manager's presenter cast to
        // CommonEngine. Stopping goes through the managers' own stop methods, and the night
        // manager's callback is then cleared.
        if (enable) {
            if (isSceneOptimizerAvailable()) {
                Log.v("SceneDetectionCallbackManager", "start")
                val commonEngine = shootingManager.presenter as CommonEngine
                commonEngine.cameraStateManager.shootingModeTarget.setListener(shootingManager)
                val shootingModeTarget = commonEngine.cameraStateManager.shootingModeTarget
                shootingModeTarget.eventListener.setCallback(
                    CaptureResultKey.SCENE_DETECTION_INFO,
                    shootingModeTarget
                )
            }

            if (isLiteNightAvailable()) {
                nightManager.callback = this
                Log.i("NightSceneDetectionCallbackManager", "start")
                nightManager.updateNightSceneInfo(true)
            }
        } else {
            if (isSceneOptimizerAvailable()) {
                shootingManager.stop()
            }

            if (isLiteNightAvailable()) {
                nightManager.stop()
                nightManager.callback = null
            }
        }
    }

    fun setCompositionGuideStateFromScene(enabled: Boolean) = setCompositionGuideEnabled(enabled)

    /**
     * Always clears guide holding (the overlay flag only if it was set). Night-capture UI is
     * undone only while nightCaptureRunning is true: view hidden, key screen restored, timer UI
     * resumed if the interval timer runs, and the preview overlay shown.
     */
    fun onNightCaptureCanceled() {
        val presenter = this.presenter ?: return

        if (presenter.guideHolding) {
            val intelligentView = presenter.view as IntelligentView
            val overlay = intelligentView.binding.compositionGuide
            overlay.holding = false
        }

        presenter.guideHolding = false

        if (nightCaptureRunning) {
            Log.i("IntelligentPresenter", "onNightCaptureCanceled")
            presenter.nightCapturing = false

            val view = presenter.view as IntelligentView
            view.setNightCaptureVisible(false)

            presenter.resetNightCaptureUi()

            val camera = presenter.contextProvider as Camera
            camera.getLayerManagerView().getKeyScreenLayerManager().restoreKeyScreen()

            if (presenter.intelligentManager.timerShotCounter.isRunning) {
                presenter.onTimerRunning()
            }

            camera.getLayerManagerView().setPreviewOverlayLayerVisibility(true)
        }
    }

    // === Utility Methods ===

    fun isFilterMenuVisible(): Boolean {
        // Check filter menu visibility
        val menuLayerManager = (contextProvider as Camera).getLayerManagerView().getMenuLayerManager()
        // True if any of the four photo or bokeh effect menus is showing.
        val menusToCheck = arrayOf(
            MenuItemType.BACK_PHOTO_EFFECTS,
            MenuItemType.FRONT_PHOTO_EFFECTS,
            MenuItemType.BACK_BOKEH_EFFECTS,
            MenuItemType.SINGLE_BOKEH_EFFECTS
        )
        return (menuLayerManager as MenuLayerView).isMenuShowing(menusToCheck)
    }

    /**
     * True when the engine's filter state is enabled or PHOTO_FILTER is nonzero; night mode and
     * the scene optimizer treat either as blocking.
     */
    fun isCaptureInProgress(): Boolean {
        val capture = this.engine

        // Check engine filter state
        if (capture.filterState.isEnabled()) {
            return true
        } else {

            // Check settings filter
            return (this.settings as app.camera.settings2.CameraSettings).getEffectiveValue(SettingKey.PHOTO_FILTER) != 0
        }
    }

    /**
     * True only with the composition-guide feature flag, facing 0, and settings neither restricted
     * nor attached.
     */
    fun isCompositionGuideSupported(): Boolean {
        // Check feature support
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE)) {
            val cameraSettings = settings as app.camera.settings2.CameraSettings

            // Check facing
            if (cameraSettings.getFacing() != 0) {
                return false
            }

            // Check settings restrictions
            val settingsStore = cameraSettings.settingsStore
            return !settingsStore.isRestricted() &&
                    !cameraSettings.isAttached()
        }
        return false
    }

    /**
     * Runs the shared command on the calling thread with its state set to ENABLE and the flag to
     * enable.
     */
    fun setEllaZaEnabled(enable: Boolean) {
        ellaZaCommand.state = ScanPromptChoice.ENABLE
        ellaZaCommand.flag = enable
        ellaZaCommand.run()
    }

    /**
     * Clears only the waiting flag and the callback target; compositionGuidePending and the
     * listener registration are left as they are.
     */
    fun disableMultiPreviewCapture() {
        Log.d("IntelligentManager", "disableEllaZaMultiPreviewCapture")
        waitingMultiPreviewCapture = false
        engine.cameraStateManager.panoramaCallbackTarget.setEnabled(false)
    }

    /**
     * The copy is stored before the manual-crop check, so smartScanVertices updates even when the
     * engine is not told.
     */
    fun setSmartScanVertices(vertices: FloatArray) {
        // Store vertices
        smartScanVertices = arrayOf(vertices.copyOf())
        val zones = engine.makerSettingApplier

        // Check if manual crop is supported
        val isCanvas = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN_MANUAL_CROP)
        if (isCanvas) {
            return
        }

        // Apply zone vertices
        zones.applyPrivateSetting(
            MakerPrivateKey.b0,
            vertices
        )
    }

    companion object {
        /**
         * Rotates about the origin, shifts by 1000 and scales by size/2000, so the −1000..1000
         * square maps onto 0..width by 0..height; the first postScale(1, 1) leaves the matrix
         * unchanged. Example with Size(1080, 1440) and rotation 0: (1000, 1000) becomes (2000,
         * 2000), then (1080, 1440).
         */
        fun createPreviewMatrix(rotationDegrees: Int, size: Size): Matrix {
            val matrix = Matrix()
            matrix.postScale(1.0f, 1.0f)
            matrix.postRotate(rotationDegrees.toFloat())
            matrix.postTranslate(1000.0f, 1000.0f)
            matrix.postScale(
                size.width.toFloat() / 2000.0f,
                size.height.toFloat() / 2000.0f
            )
            return matrix
        }

        /**
         * Four x,y pairs for the corners of the −1000..1000 square in the order (−1000, 1000),
         * (−1000, −1000), (1000, −1000), (1000, 1000). Through createPreviewMatrix at rotation 0
         * they land at (0, h), (0, 0), (w, 0), (w, h).
         */
        fun defaultCornerPoints(): FloatArray {
            return floatArrayOf(
                -1000.0f,
                1000.0f,
                -1000.0f,
                -1000.0f,
                1000.0f,
                -1000.0f,
                1000.0f,
                1000.0f
            )
        }
    }
}
