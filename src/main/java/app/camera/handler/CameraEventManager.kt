/*
 * One class serves two unrelated roles, picked by the constructor and recorded in kind. The View
 * constructor builds a processing light effect, and startEffect runs it. The Camera constructor
 * sets up error handling through handleError and reportCrash. The fields target, holder and
 * running are shared by both roles, and what they hold depends on kind. The error path goes
 * through a fixed sequence: guards, then a per-code choice of title, message and error type, then
 * a crash report and broadcast, then a finish dialog and an analytics event. Calling a method from
 * the other role fails when target is cast.
 */
package app.camera.handler

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.EventLog
import android.util.Log
import android.view.View
import android.widget.Toast
import app.analytics.SaLogUtil
import app.animation.attribute.AnimatableAttribute
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.CameraSettingValue
import com.sec.android.app.camera.interfaces.CameraDialogManager
import com.sec.android.app.camera.interfaces.CameraContext
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import app.camera.control.NamedItem
import app.feature2.CameraFeature
import feature.FeatureChecker
import app.processing.ConfigListener
import app.camera.device.ReceiverUtils
import app.palette.ColorExtractor
import app.palette.PaletteSize
import app.processing.BlurForeground
import app.processing.PreviewOverlayController
import app.processing.ProcessingLightConfig
import camera.scan.ScanUtils
import app.camera2.BroadcastUtil
import app.camera2.CameraSettingsManager
import app.camera2.CameraUtil

/**
 * kind is fixed by the constructor, but the methods never check it; they rely on the cast of
 * target instead.
 */
class CameraEventManager {
    // 2: processing light effect, 3: camera error handling
    @JvmField
    val kind: Int

    /**
     * Meaning depends on kind: the overlay controller, or the Camera.
     */
    @JvmField
    var target: Any? = null

    /**
     * Meaning depends on kind: the copied light config, or the recovery manager.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Meaning depends on kind: whether the effect was started, or whether an error is being
     * handled.
     */
    @JvmField
    var running: Boolean = false

    /**
     * Maps a camera error code i to a reaction. Most codes set a message, report the crash and
     * fall through to the shared dialog at the end. Others return early with their own action.
     * target must be the Camera given to the kind-3 constructor.
     */
    fun handleError(i: Int, namedItem: NamedItem?) {
        val camera = target as Camera
        val itemName = namedItem?.name()
        Log.e(
            "CameraErrorEventHandler",
            "onError : $i" + (if (itemName != null) ", $itemName" else "") + ", " + camera
        )
        // Errors that arrive after the activity has stopped are ignored, and running is left
        // untouched.
        if (!camera.isRunning) {
            Log.w("CameraErrorEventHandler", "onError : return. Activity is not running.")
            return
        }
        // running acts as a once-only latch. The branches that reset it before returning (-24, -7,
        // -1 and the keyguard case of -5) let a later error be handled again. The other paths
        // leave it true, so later errors are dropped.
        if (running) {
            Log.w("CameraErrorEventHandler", "onError : return. error is already handled.")
            return
        }
        var title = CameraSettingsManager.getString(R.string.warning_msg)
        var errorType = CameraSettingValue.ERROR_FATAL
        // Set before the when, so a call to handleError that arrives while this one is still
        // running returns at the guard above.
        running = true
        val message: String?
        when (i) {
            -20 -> {
                // Returns only when both conditions hold. For example, a top-resumed activity with
                // a stopped engine still reaches the dialog.
                if (!camera.isTopResumed && !camera.engine.isRunning) {
                    Log.w(
                        "CameraErrorEventHandler",
                        "onError : return. camera is not top resumed activity or engine is stopping."
                    )
                    return
                }
                message = CameraSettingsManager.getString(R.string.unknown_error_callback_msg)
                reportCrash(i, message, itemName)
                BroadcastUtil.sendCameraFailedBroadcast(camera, i, message, itemName)
            }

            -18 -> {
                message = CameraSettingsManager.getString(R.string.insufficient_resource_to_open_camera_msg)
                // Keeps the default warning title but records the error as a recording failure.
                errorType = CameraSettingValue.ERROR_RECORDING
                reportCrash(i, message, itemName)
                BroadcastUtil.sendCameraFailedBroadcast(camera, i, message, itemName)
            }

            -17 -> {
                title = CameraSettingsManager.getString(R.string.recording_failed_title)
                message = CameraSettingsManager.getString(R.string.recording_failed_msg_usb)
                errorType = CameraSettingValue.ERROR_RECORDING_USB
                reportCrash(i, message, itemName)
                BroadcastUtil.sendCameraFailedBroadcast(camera, i, message, itemName)
            }

            -11 -> {
                title = CameraSettingsManager.getString(R.string.recording_failed_title)
                message = CameraSettingsManager.getString(R.string.recording_failed_msg)
                errorType = CameraSettingValue.ERROR_RECORDING
                reportCrash(i, message, itemName)
                BroadcastUtil.sendCameraFailedBroadcast(camera, i, message, itemName)
            }

            -10 -> {
                message = CameraSettingsManager.getString(R.string.open_hw_failed_msg)
                reportCrash(i, message, itemName)
                BroadcastUtil.sendCameraFailedBroadcast(camera, i, message, itemName)
                ScanUtils.sendDqaLog(camera.applicationContext, i, message, itemName)
                // errorType is changed after the DQA log is sent, so only the analytics event at
                // the end sees ERROR_TAKING_PICTURE.
                errorType = CameraSettingValue.ERROR_TAKING_PICTURE
            }

            -24 -> {
                // Left to the Camera, with no crash report or dialog, and the latch is released.
                camera.handleCameraError()
                running = false
                return
            }

            -23 -> {
                camera.finish()
                return
            }

            -7, -1 -> {
                // The Camera is only told when its state is normal. The latch is released either
                // way.
                if (!camera.isCameraStateNotNormal()) {
                    camera.handleCameraError()
                }
                running = false
                return
            }

            -6 -> {
                message = CameraSettingsManager.getString(R.string.media_server_died_msg)
                reportCrash(i, message, itemName)
                BroadcastUtil.sendCameraFailedBroadcast(camera, i, message, itemName)
            }

            -4 -> {
                // A duration of 1 is Toast.LENGTH_LONG. The activity then finishes without a crash
                // report.
                Toast.makeText(
                    camera,
                    CameraSettingsManager.getFormattedString(
                        R.string.camera_security_enter,
                        CameraSettingsManager.getString(R.string.app_name)
                    ),
                    1
                ).show()
                camera.finish()
                return
            }

            -3, -2 -> {
                // A busy camera gets its own dialog and no crash report. running stays set.
                camera.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.CAMERA_BUSY)
                return
            }

            else -> {
                // Example: -5 while locked behind the keyguard, not top resumed and not in secure
                // mode pauses the camera instead of failing it. The same code while top resumed
                // goes on to the checks below.
                if (i == -5 && !camera.isTopResumed && !camera.cameraSettings2.isSecureMode() &&
                    CameraUtil.isKeyguardLocked(camera.applicationContext)
                ) {
                    Log.w(
                        "CameraErrorEventHandler",
                        "onError : camera is behind the keyguard and not top resumed. Pause camera."
                    )
                    camera.handleCameraError()
                    running = false
                    return
                }
                // -25 and -5 may be recovered instead of finishing
                if ((i == -25 || i == -5) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECOVERY_MODE)) {
                    val recoveryMessage = CameraSettingsManager.getString(R.string.open_hw_failed_msg)
                    reportCrash(i, recoveryMessage, itemName)
                    BroadcastUtil.sendCameraFailedBroadcast(camera, i, recoveryMessage, itemName)
                    ScanUtils.sendDqaLog(camera.applicationContext, i, recoveryMessage, itemName)
                    // errorType is still ERROR_FATAL here, because no branch of this else changes
                    // it.
                    SaLogUtil.sendDetail(SaLogEventId.CAMERA_FAILED, errorType)
                    // holder is not set by the Camera constructor, so it may be null here; then
                    // nothing is told. The recovery manager hides the preview and, from NORMAL,
                    // shows the restricted-mode dialog.
                    (holder as CameraContext.CameraDeviceErrorEventListener?)?.onCameraDeviceError()
                    // Recovery skips the finish dialog and the final analytics call, and running
                    // stays true.
                    return
                }
                // Any other code, for example -25 when recovery mode is not supported, ends with
                // the hardware-failure message.
                message = CameraSettingsManager.getString(R.string.open_hw_failed_msg)
                reportCrash(i, message, itemName)
                BroadcastUtil.sendCameraFailedBroadcast(camera, i, message, itemName)
                ScanUtils.sendDqaLog(camera.applicationContext, i, message, itemName)
            }
        }
        // Example: with multi-scan supported, the mode check true and 3 items in the repository,
        // the save-scan variant of the finish dialog is shown. With 0 items, the plain one is
        // shown.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN) && camera.cameraSettings2.isElreLiaMode() &&
            camera.getCameraController().repository.getCount() >= 1
        ) {
            val dialogManager = camera.getCameraDialogManager()
            val dialogType = CameraDialogManager.DialogId.FINISH_ON_ERROR_SAVE_SCAN
            // Showing a dialog is skipped if the same dialog id is already visible, so repeated
            // errors do not stack dialogs.
            if (!dialogManager.isCameraDialogVisible(dialogType)) {
                camera.getCameraDialogManager().showCameraDialog(dialogType, title, message)
            }
        } else {
            val dialogManager = camera.getCameraDialogManager()
            val dialogType = CameraDialogManager.DialogId.FINISH_ON_ERROR
            if (!dialogManager.isCameraDialogVisible(dialogType)) {
                camera.getCameraDialogManager().showCameraDialog(dialogType, title, message)
            }
        }
        // Sent once per error that reaches a dialog. The type is the default or one set by the
        // branches above.
        SaLogUtil.sendDetail(SaLogEventId.CAMERA_FAILED, errorType)
    }

    /**
     * Kind-2 setup. It samples the view's colour if asked, copies the config, attaches an
     * animation to the copy, and binds a PreviewOverlayController to the view.
     */
    constructor(view: View, userConfig: ProcessingLightConfig) {
        kind = 2
        holder = userConfig
        view.setRequestedFrameRate(-3.0f)
        if (userConfig.useLightnessCalibration) {
            // White stays the light colour when the view has not been measured, that is, when
            // either measured size is 0.
            var parseColor = Color.parseColor("#FFFFFF")
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                val createBitmap = Bitmap.createBitmap(
                    view.measuredWidth,
                    view.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
                view.draw(Canvas(createBitmap))
                // The view is drawn into an ARGB bitmap at its measured size. The bitmap is
                // quantized to a 512-colour palette, and its dominant colour becomes the light
                // colour.
                parseColor = ColorExtractor.dominantColor(ColorExtractor.quantize(createBitmap, PaletteSize.Palette512))
            }
            // This writes into the caller's config object itself, before the copy below is made,
            // so the caller also sees the new lightColor.
            userConfig.lightColor = parseColor
        }
        Log.i(
            "ProcessingLightEffect",
            "initialize version: 2.1.10 view size:" + view.width + "x" + view.height + " config:" + userConfig
        )
        // The effect works on a copy of the caller's config. holder is replaced by this copy
        // below, so later changes to userConfig do not reach the effect. lightPos, lightSaturation
        // and useDynamicDomainColor are not copied: the copy takes their defaults.
        val processingLightConfig = ProcessingLightConfig(
            useLightnessCalibration = userConfig.useLightnessCalibration,
            blendMode = userConfig.blendMode,
            lightAngle = userConfig.lightAngle,
            lightScale = userConfig.lightScale,
            lightStretch = userConfig.lightStretch,
            lightColor = userConfig.lightColor,
            lightIntensity = userConfig.lightIntensity,
            domainColor = userConfig.domainColor,
            domainStrength = userConfig.domainStrength,
            domainDeltaRatio = userConfig.domainDeltaRatio,
            ditherVariation = userConfig.ditherVariation,
            angle = userConfig.angle,
            durationInMillis = userConfig.durationInMillis,
            frameRate = userConfig.frameRate,
            repeatDelay = userConfig.repeatDelay
        )
        (processingLightConfig.animations as MutableList<AnimatableAttribute?>).clear()
        // Both listeners take the copy, not userConfig, so the animation drives the same object
        // the controller gets.
        val blurForeground = BlurForeground(processingLightConfig, 0)
        val configListener = ConfigListener(processingLightConfig, 1)
        // The single animation runs for the copy's durationInMillis.
        val duration = processingLightConfig.durationInMillis
        (processingLightConfig.animations as MutableList<AnimatableAttribute>).add(
            AnimatableAttribute(
                duration,
                animationListener = blurForeground,
                onValueUpdated = configListener
            )
        )
        // From here on, holder refers only to the copy.
        this.holder = processingLightConfig
        // The controller is built on the copy, attached to the view, then given the same config
        // and reset before any start.
        target = PreviewOverlayController(processingLightConfig)
        (target as PreviewOverlayController?)!!.attach(view)
        (target as PreviewOverlayController?)?.applyConfig(processingLightConfig)
        (target as PreviewOverlayController?)?.reset()
    }

    /**
     * Resets the controller and then starts it, so each call begins from a reset. The log shows
     * running as it was before this call sets it. On a kind-3 object the cast of target to
     * PreviewOverlayController fails.
     */
    fun startEffect() {
        Log.i(
            "ProcessingLightEffect",
            "Start Processing Effect isRunning:$running stopAnimation:null"
        )
        (target as PreviewOverlayController?)?.reset()
        running = true
        (target as PreviewOverlayController?)?.start()
    }

    /**
     * Kind-3 setup. Only target is set; holder stays null unless it is assigned from outside,
     * which the recovery path allows for.
     */
    constructor(camera: Camera) {
        kind = 3
        target = camera
    }

    /**
     * Builds a line of the form "<package> : <message>(<code>)", with ", <item>" added when an
     * item name exists. For example, code -6 with item "rear" gives "pkg : <media server
     * message>(-6), rear".
     */
    fun reportCrash(i: Int, str: String?, str2: String?) {
        var str3 = "${(target as Camera).applicationContext.packageName} : $str($i)"
        if (str2 != null) {
            str3 = "$str3, $str2"
        }
        // The line is written to the system event log under the tag code looked up for "am_crash".
        EventLog.writeEvent(EventLog.getTagCode("am_crash"), str3)
    }
}
