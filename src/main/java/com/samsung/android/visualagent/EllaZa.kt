package com.samsung.android.visualagent

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.media.ImageWriter
import android.os.Bundle
import android.util.Log
import android.view.Surface
import com.samsung.android.visualagent.internal.VisualAgentCallback
import com.samsung.android.visualagent.messenger.EllaZaMessenger
import com.samsung.android.ellaza.model.AgentMessage
import com.samsung.android.ellaza.model.FilterInfo
import com.samsung.android.ellaza.model.NudgeEntityInfo
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import listeners.BitrateLevel
import listeners.CaptureResultNotifier

/**
 * Main entry point for the Visual Agent client library.
 *
 * EllaZa provides a singleton API for Android applications to
 * use the visual agent service. By default it connects to the default
 * service package and class; a custom service can be given to [connect].
 *
 * ## Lifecycle
 *
 * ```
 * // 1. Initialize with application context (required first)
 * EllaZa.initialize(applicationContext)
 *
 * // 2. Connect to bound service and register callback
 * EllaZa.connect(object : EllaZaListener {
 *     override fun onServiceConnected() { ... }
 *     override fun onFailure(e: Exception) { ... }
 * })
 * ```
 * or call `EllaZa.connect(listener, servicePackage, serviceClass)` to
 * bind to a custom service.
 *
 * ## Sending Data
 *
 * Camera Frame (JPEG):
 * ```
 * EllaZa.sendFrame(
 *     jpegBuffer = imageByteArray,
 *     width = 1080,
 *     height = 1920,
 *     frameType = 0,
 *     timestamp = System.currentTimeMillis()
 * )
 * ```
 */
object EllaZa {

    private const val TAG = "EllaZaAAR"

    // === Configuration (Hardcoded) ===
    private val SERVICE_PACKAGE = "com.samsung.android.visualagentservice"
    private val SERVICE_CLASS = "com.samsung.android.visualagentservice.EllaZaService"

    // === Fields ===
    private var listener: EllaZaListener? = null
    private var messenger: EllaZaMessenger? = null
    private var contextRef: WeakReference<Context>? = null
    private var isInitialized = false
    private var usingCustomService = false

    // === Sequence number assigned to each frame sent by sendFrame().
    private val nextFrameSeq = AtomicLong(1L)

    // === Lowest frame_seq accepted from results. isCompositionResultCurrent() compares result frame_seq to this,
    // === if a result's frame seq is still below the minimum, then we invalidate the results
    @JvmField
    val minValidFrameSeq = AtomicLong(1L)

    // === Public callback for composition result inspection (nullable) ===
    @JvmField
    @Volatile var compositionListener: CaptureResultNotifier? = null

    @JvmField
    var aiModeSurface: Surface? = null
    private var aiModeWidth: Int = 0
    private var aiModeHeight: Int = 0
    private var aiModeImageFormat: Int = ImageFormat.YUV_420_888
    @JvmField
    var aiModeListener: BitrateLevel? = null
    private var imageWriter: ImageWriter? = null

    // === Initialization ===

    /**
     * Initializes the EllaZa with the application context.
     *
     * This method must be called once before any other operation.
     * The library stores the application context.
     *
     * @param context Any Android context (will be converted to application context)
     *
     * Example:
     * ```
     * class MyApplication : Application() {
     *     override fun onCreate() {
     *         super.onCreate()
     *         EllaZa.initialize(this)
     *     }
     * }
     * ```
     */
    @JvmStatic
    fun initialize(context: Context) {
        Log.i(TAG, "initialize: Initializing EllaZa")
        Log.i(TAG, "VisualAgentcamera client Library version: 1.0.14")
        
        // Repeat calls are ignored, so the first context and messenger are kept even if a
        // different context is passed.
        if (isInitialized) {
            Log.w(TAG, "initialize: Already initialized, returning early")
            return
        }

        Log.d(TAG, "initialize: Storing application context")
        // Only the application context is kept, so no Activity passed in is retained.
        contextRef = WeakReference(context.applicationContext)
        messenger = EllaZaMessenger(context.applicationContext)
        usingCustomService = false
        isInitialized = true

        Log.i(TAG, "initialize: EllaZa initialized successfully")
    }

    /**
     * Checks if the library has been initialized.
     *
     * @return true if [initialize] has been called
     */
    @JvmStatic
    fun isInitialized(): Boolean = isInitialized

    // === Service Connection ===

    /**
     * Connects to the configured visual agent service.
     *
     * The callback will receive service events asynchronously.
     *
     * @param listener Callback interface for service events
     * @return the connection result of the messenger, false if there is none
     * @throws IllegalStateException if [initialize] was not called
     */
    @JvmStatic
    @JvmOverloads
    fun connect(
        listener: EllaZaListener,
        servicePackage: String = SERVICE_PACKAGE,
        serviceClass: String = SERVICE_CLASS,
    ): Boolean {
        Log.i(TAG, "connect: Connecting to EllaZaService")
        checkIsInitialized()

        // The listener is stored before the connection attempt, so it is replaced even if connect
        // returns false.
        this.listener = listener

        // If custom service config provided, or the previous one was custom, re-create messenger
        if (servicePackage != SERVICE_PACKAGE || serviceClass != SERVICE_CLASS || usingCustomService) {
            Log.d(TAG, "connect: Using custom service package=$servicePackage, class=$serviceClass")
            // After release(), checkIsInitialized() has already thrown. This throws only when the
            // weak reference was cleared while still initialized.
            val context = contextRef?.get()
                ?: throw IllegalStateException("Context was garbage collected")
            messenger?.disconnect()
            messenger?.release()
            messenger = EllaZaMessenger(context, servicePackage, serviceClass)
            usingCustomService = servicePackage != SERVICE_PACKAGE || serviceClass != SERVICE_CLASS
        }

        // Returns false when there is no messenger. Service readiness is reported later through
        // onServiceConnected.
        val connected = messenger?.connect(createInternalCallback(listener)) ?: false
        Log.d(TAG, "connect: Connection result=$connected")
        return connected
    }

    /**
     * Disconnects from the visual agent service.
     *
     * Safe to call even if not connected.
     */
    @JvmStatic
    fun disconnect() {
        Log.i(TAG, "disconnect: Disconnecting from EllaZaService")
        // Only the connection is dropped; the messenger and initialization stay, unlike release().
        messenger?.disconnect()
        messenger?.release()
        // Service callbacks no longer reach the old listener's owner through this object.
        listener = null
        Log.d(TAG, "disconnect: Disconnected successfully")
    }

    /**
     * Checks if the library is currently connected to the service.
     *
     * @return true if connected and ready to send frames
     */
    @JvmStatic
    fun isConnected(): Boolean = messenger?.isConnected() ?: false

    /**
     * Returns the client ID of the messenger.
     *
     * @return The client ID, or null if there is no messenger
     */
    @JvmStatic
    fun getClientId(): String? = messenger?.clientId

    // === Frame Submission ===

    private fun invalidateSentFrames(reason: String) {
        // Raise the minimum to the next unsent seq so that results of all
        // frames sent so far are dropped
        val currentMax = nextFrameSeq.get()
        // Taking the max keeps the minimum from ever going down when two invalidations race.
        // Example: with frames 1..7 sent, nextFrameSeq is 8, so the minimum becomes 8. A late
        // result for frame 7 is then dropped and frame 8's result is kept.
        val newMin = minValidFrameSeq.accumulateAndGet(currentMax) { prev, next -> max(prev, next) }
        Log.i(TAG, "$reason: results for frames with seq < $newMin will be dropped")
    }

    @JvmStatic
    fun isCompositionResultCurrent(bundle: Bundle): Boolean {
        // A result without a frame_seq can't be matched to a frame, so it is never dropped.
        if (!bundle.containsKey("frame_seq")) return true
        // Uses >= so the first frame sent after an invalidation, whose seq equals the minimum,
        // still counts as current.
        return bundle.getLong("frame_seq") >= minValidFrameSeq.get()
    }

    /**
     * Sends a camera frame to the visual agent service for analysis.
     *
     * @param jpegBuffer JPEG compressed image data
     * @param width Frame width in pixels
     * @param height Frame height in pixels
     * @param frameType Type of frame
     * @param timestamp Frame capture timestamp in milliseconds
     */
    @JvmStatic
    @JvmOverloads
    fun sendFrame(
        jpegBuffer: ByteArray,
        width: Int,
        height: Int,
        frameType: Int = 0,
        timestamp: Long = System.currentTimeMillis(),
        zoom: Float = 1.0f,
        uiOrientation: Int = 0,
        deviceOrientation: Int = 0,
        filterInfo: FilterInfo? = null,
        subjectNear: Boolean = false
    ) {
        // Frames sent while not connected are dropped without any error.
        if (!checkIsConnected()) {
            return
        }
        
        // The seq is taken only after the connection check, so dropped calls use up no number.
        // getAndIncrement gives each frame a distinct seq (1, 2, 3, ...) even when callers are on
        // different threads.
        val seq = nextFrameSeq.getAndIncrement()
        val msg = AgentMessage.createSendFrameMessage(
            jpegBuffer, width, height, frameType,
            timestamp, zoom, uiOrientation, deviceOrientation, filterInfo, seq, subjectNear
        )
        messenger?.send(msg)
    }

    /**
     * Notifies the service that the UI is frozen.
     */
    @JvmStatic
    fun freezeUi() {
        if (checkIsConnected()) {
            Log.d(TAG, "freezeUi: Notifying service that UI is frozen")
            messenger?.send(AgentMessage.createFreezeUiMessage())
        }
    }

    /**
     * Notifies the service that the UI is unfrozen.
     */
    @JvmStatic
    fun unfreezeUi() {
        if (checkIsConnected()) {
            Log.d(TAG, "unfreezeUi: Notifying service that UI is unfrozen")
            messenger?.send(AgentMessage.createUnfreezeUiMessage())
        }
    }

    /**
     * Notifies the service that a capture has been requested.
     */
    @JvmStatic
    fun notifyCaptureRequested() {
        if (checkIsConnected()) {
            Log.d(TAG, "notifyCaptureRequested: Notifying service that capture request is received")
            messenger?.send(AgentMessage.createCaptureRequestedMessage())
        }
    }

    /**
     * Sets the orientation of the device for the visual agent service.
     *
     * @param orientation The device orientation
     */
    @JvmStatic
    fun setDeviceOrientation(orientation: Int) {
        if (checkIsConnected()) {
            messenger?.send(AgentMessage.createSetDeviceOrientationMessage(orientation))
        }
    }

    /**
     * Sends scene classification information to the visual agent service.
     *
     * @param sceneIndex The scene classification label
     */
    @JvmStatic
    fun setSceneInfo(sceneIndex: Int) {
        if (checkIsConnected()) {
            messenger?.send(AgentMessage.createSceneIndexMessage(sceneIndex))
        }
    }

    /**
     * Sends stability info to the visual agent service.
     *
     * @param stabilityScore The stability score
     */
    @JvmStatic
    fun setStabilityInfo(stabilityScore: Int) {
        if (checkIsConnected()) {
            Log.i(TAG, "setStabilityInfo: Sending stability score=$stabilityScore to service")
            messenger?.send(AgentMessage.createStabilityInfoMessage(stabilityScore))
        }
    }
    /**
     * Requests extraction of the current text entities.
     */
    @JvmStatic
    fun performTextExtraction() {
        if (checkIsConnected()) {
            Log.d(TAG, "performTextExtraction: Requesting text extraction")
            messenger?.send(AgentMessage.createPerformTextExtractionMessage())
        }
    }

    /**
     * Executes the visual agent service suggested action: reports the click
     * to the service and sends the entity's action intent.
     */
    @JvmStatic
    fun executeAction(entity: NudgeEntityInfo) {
        if (!checkIsConnected()) {
            return
        }
        Log.d(TAG, "executeAction: Executing action for entity=${entity.getMatchKey()}")
        val msg = AgentMessage.createTextEntityClickMessage(entity)
        // The click is reported first, and it is reported even when the entity has no remote
        // action to launch.
        messenger?.send(msg)

        val pendingIntent = entity.remoteAction?.actionIntent
        val intent = Intent()
        // The sending context is the application context, not an Activity, so the started activity
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val options = ActivityOptions.makeBasic()
        // Background activity start mode 3: always allowed
        options.pendingIntentBackgroundActivityStartMode = 3
        try {
            // The context is null here after release(). A null pendingIntent launches nothing.
            pendingIntent?.send(contextRef?.get(), 0, intent, null, null, null, options.toBundle())
        } catch (e: PendingIntent.CanceledException) {
            Log.e(TAG, "PendingIntent canceled", e)
        }
    }

    // === Guidance Control ===

    /**
     * Enables composition guidance of the given type.
     *
     * Results of frames sent before this call are dropped. The listener,
     * if given, replaces the current composition listener.
     */
    @JvmStatic
    @JvmOverloads
    fun enableCompositionGuide(compositionType: Int, listener: CaptureResultNotifier? = null) {
        // Results are invalidated before the connection check, so stale results are dropped even
        // when the enable message can't be sent.
        invalidateSentFrames("enableCompositionGuide")

        if (!checkIsConnected()) {
            return
        }

        // A null listener leaves the current compositionListener in place.
        listener?.also {
            compositionListener = listener
        }

        val msg = AgentMessage.createEnableCompositionMessage(compositionType)
        messenger?.send(msg)
    }

    /**
     * Disables composition guidance.
     */
    @JvmStatic
    fun disableCompositionGuide() {
        // The invalidation and the clearing of compositionListener happen on every path below,
        // including when the library is not initialized or not connected.
        invalidateSentFrames("disableCompositionGuide")

        if (!isInitialized) {
            Log.w(TAG, "disableCompositionGuide: EllaZa not initialized, skipping")
            compositionListener = null
            return
        }

        if (!isConnected()) {
            Log.w(TAG, "disableCompositionGuide: Not connected to service, skipping disable")
            compositionListener = null
            return
        }

        compositionListener = null
        val msg = AgentMessage.createDisableCompositionGuideMessage()
        messenger?.send(msg)
    }

    /**
     * Resets the composition guidance.
     *
     * Drops results of frames sent so far and sends a stability score of 19.
     */
    @JvmStatic
    fun resetComposition() {
        invalidateSentFrames("resetComposition")
        // setStabilityInfo does its own connection check, so the score is sent only when
        // connected. The invalidation above always happens.
        setStabilityInfo(19)
    }

    /**
     * Enables AI Mode.
     *
     * Sends the frame width, height, image format and device orientation
     * to the service.
     *
     * @param listener AI Mode listener; the current one is kept if null
     */
    @JvmStatic
    @JvmOverloads
    fun enableAIMode(
        width: Int,
        height: Int,
        orientation: Int,
        imageFormat: Int = ImageFormat.YUV_420_888,
        listener: BitrateLevel? = null
    ) {
        Log.i(TAG, "enableAIMode: Enabling AI Mode - width=$width, height=$height, orientation=$orientation, imageFormat=${imageFormat}")
        if (!checkIsConnected()) {
            return
        }

        // Register new listener (keep old one if caller passes null)
        listener?.let {
            aiModeListener = it
            Log.d(TAG, "enableAIMode: AI Mode listener registered")
        }

        // Stored only after the connection check, so a call while disconnected leaves the previous
        // size and format. The orientation is sent to the service but not stored.
        aiModeWidth = width
        aiModeHeight = height
        aiModeImageFormat = imageFormat

        val bundle = Bundle().apply {
            putInt("frame_width_main", width)
            putInt("frame_height_main", height)
            putInt("frame_format_main", imageFormat)
            putInt("device_orientation", orientation)
        }

        val msg = AgentMessage.createEnableAIModeMessage(bundle)
        messenger?.send(msg)
        Log.i(TAG, "enableAIMode: Enable AI Mode message sent to service")
    }

    /**
     * Disables AI Mode.
     *
     * Closes the ImageWriter and clears the surface and listener, then sends
     * the disable message to the service if connected.
     */
    @JvmStatic
    fun disableAIMode() {
        Log.i(TAG, "disableAIMode: Disabling AI Mode")

        // Clean up ImageWriter
        imageWriter?.close()
        imageWriter = null

        // The surface and listener are cleared even when the disable message can't be sent.
        aiModeSurface = null
        aiModeListener = null
        
        if (!isInitialized || !isConnected()) {
            Log.w(TAG, "disableAIMode: Not connected to service, skipping disable message")
            return
        }

        val msg = AgentMessage.createDisableAIModeMessage()
        messenger?.send(msg)
        Log.i(TAG, "disableAIMode: Disable AI Mode message sent to service")
    }

    // === Status ===

    /**
     * Requests the current status of the service.
     */
    @JvmStatic
    fun getStatus() {
        if (!checkIsConnected()) {
            return
        }
        val msg = AgentMessage.createGetStatusMessage()
        messenger?.send(msg)
    }

    /**
     * Releases all resources and disconnects from service.
     *
     * After calling this method, [initialize] must be called again
     * before any other operation.
     */
    @JvmStatic
    fun release() {
        disconnect()
        // With no messenger, isConnected() is false and every send method becomes a no-op until
        // initialize() is called again.
        messenger = null
        contextRef?.clear()
        contextRef = null
        // Resetting the flag lets the next initialize() run fully instead of returning early.
        isInitialized = false
    }

    // === Private Helpers ===

    private fun checkIsInitialized() {
        check(isInitialized) {
            "EllaZa not initialized. Call initialize() first."
        }
    }

    /**
     * Returns false instead of throwing, so send methods quietly do nothing when not ready.
     * connect() throws instead through checkIsInitialized().
     */
    private fun checkIsConnected(): Boolean {
        if (!isInitialized) {
            Log.w(TAG, "EllaZa not initialized. Call initialize() first.")
            return false
        }

        if (!isConnected()) {
            Log.w(TAG, "EllaZa not connected. Call connect() first.")
            return false
        }
        return true
    }

    private fun checkStability(): Boolean = false

    private fun createInternalCallback(listener: EllaZaListener): VisualAgentCallback {
        return object : VisualAgentCallback.Stub() {
            /**
             * Called by the service through the binder stub. It may arrive on a binder thread
             * rather than the main thread.
             */
            override fun onServiceConnected() {
                listener.onServiceConnected()
            }

            override fun onFailure(error: String?) {
                // The service's error string is wrapped in a RuntimeException; a null string gives
                // an exception with a null message.
                listener.onFailure(RuntimeException(error))
            }
        }
    }
}
