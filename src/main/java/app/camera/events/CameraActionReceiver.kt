/*
 * Routes broadcasts for the running camera activity to handlers that act on it. onReceive picks a
 * path by kind. The foreground path drops everything while the camera is not running. It then
 * offers the intent to handleAdbCommand, which consumes four adb setting actions and writes camera
 * settings after range checks. Otherwise it switches on the action to refresh the preview, forward
 * zoom, location, headset and key events, or stop recording before shutdown. The screen-off path
 * releases the lock-screen display and may finish a secure camera; both paths reach the activity
 * through owner.camera.
 */
package app.camera.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import com.sec.android.app.camera.Camera
import app.camera.command2.CommandDispatcher2
import app.camera.settings.CameraCommand
import app.camera.settings.InputEventType
import app.camera.settings.SettingKey
import com.sec.android.app.camera.engine.interfaces.RecordingManager
import com.sec.android.app.camera.provider.CameraLocationManager
import app.camera.device.ReceiverUtils
import app.feature2.CameraFeature
import feature.FeatureChecker
import app.camera2.CameraSettingsManager
import adb.BokehAdbCommandHandler
import com.sec.android.app.camera.interfaces.ShootingModeFeature.SupportedBokehEffectType
import app.camera.settings.ContextProvider
import app.camera.settings2.CameraSettings
import app.camera2.BokehSettings
import app.camera2.DeviceUtils
import app.camera2.ShootingModeNudgeUtils

/**
 * Receiver registered by [CameraCleanuper]. A [kind] of 0 handles the
 * foreground broadcasts; any other value handles the screen-off broadcast.
 */
class CameraActionReceiver(
    val owner: CameraCleanuper,
    val kind: Int,
) : BroadcastReceiver() {

    /**
     * owner.camera is read at delivery time and handed to the chosen path. A kind of 0 takes the
     * foreground path, and every other value, negative ones included, takes the screen-off path.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            KIND_FOREGROUND -> onReceiveForeground(owner.camera, intent, context)
            else -> onReceiveScreenOffAfterBoot(owner.camera, intent)
        }
    }

    // ---- KIND_FOREGROUND -------------------------------------------------

    private fun onReceiveForeground(camera: Camera, intent: Intent, context: Context) {
        // The action may be null. A null action makes handleAdbCommand return false and matches no
        // branch of the when below, so only this log line runs.
        val action = intent.action
        Log.i(TAG, "onReceive [$action]")

        // camera is not active
        if (!camera.isRunning) {
            // Every action is dropped while the camera is not running, the adb setting commands
            // included, so none of them can change settings in the background.
            Log.v(TAG, "onReceive - returned. camera is inactive")
            return
        }

        // The adb actions are tried before the when. Since handleAdbCommand returns true for each
        // of its four actions even when it rejects the request, those actions never reach the
        // branches below.
        if (handleAdbCommand(camera, intent)) return
        when (action) {
            "android.intent.action.MEDIA_SCANNER_FINISHED" -> {
                // Both steps run on every scanner-finished broadcast, with no check of which
                // volume or path was scanned. The preview is restarted before the thumbnail is
                // updated.
                camera.restartPreview()
                camera.updateThumbnail()
            }
            "camera.action.ZOOM_VALUE_CHANGE" -> {
                // A missing zoom_value extra is passed on to the zoom manager as 0.
                camera.layerManagerView.keyScreenLayerManager.zoomManager
                    .handleZoomValueChangeEvent(intent.getIntExtra("zoom_value", 0))
            }
            "com.samsung.telecom.IncomingCallAnsweredDuringRecord" -> {
                // The answered call is stored as CALL_STATUS 1 before the camera's own off-hook
                // action is broadcast through ReceiverUtils.
                camera.cameraSettings2.setValue(SettingKey.CALL_STATUS, 1)
                ReceiverUtils.sendBroadcast(context, Intent("camera.action.CALL_STATE_OFFHOOK"))
            }
            "android.location.MODE_CHANGED" -> {
                // The location mode is read from secure settings rather than from the intent. If
                // the setting is absent, the LOCATION_MODE_OFF default makes it count as off,
                // which stops any location request.
                val mode = Settings.Secure.getInt(
                    camera.contentResolver, Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF,
                )
                // LOCATION_MODE_SENSORS_ONLY matches neither branch, so in that mode a running
                // request is neither stopped nor restarted.
                when (mode) {
                    Settings.Secure.LOCATION_MODE_OFF ->
                        CameraLocationManager.getInstance(camera).stopLocationRequest()
                    Settings.Secure.LOCATION_MODE_BATTERY_SAVING,
                    Settings.Secure.LOCATION_MODE_HIGH_ACCURACY -> {
                        // A request starts only when location tagging is on (LOCATION_TAG 1), and
                        // the mode just read is passed on to startLocationRequest. With tagging
                        // off, a switch to high accuracy does nothing.
                        if (camera.cameraSettings2.getValue(SettingKey.LOCATION_TAG) == 1) {
                            CameraLocationManager.getInstance(camera).startLocationRequest(mode)
                        }
                    }
                }
            }
            "START_CAMERA_WITH_CAMERA_CONTROLLER" -> {
                // The received intent is changed in place. Its action becomes ACTION_MAIN and it
                // gains the isLaunchedFromWatchBroadcast extra before the same object is passed to
                // onNewIntent.
                intent.action = Intent.ACTION_MAIN
                intent.putExtra("isLaunchedFromWatchBroadcast", true)
                camera.onNewIntent(intent)
            }
            "android.intent.action.PACKAGE_DATA_CLEARED",
            "android.intent.action.PACKAGE_REMOVED" -> {
                // The notice is launched first, and then the customizable settings are reset. The
                // package named in the intent data is not checked, so any package's data-clear or
                // removal triggers both.
                CameraCleanuper.launchCameraAssistantNotice(owner)
                Log.i("CameraSettings", "removeCustomizableSettings")
                CameraSettingsManager.resetCustomizableSettings(context)
            }
            "android.intent.action.ACTION_SHUTDOWN",
            "POWER_OFF_ANIMATION_START" -> {
                // A recording in progress is stopped before the shutdown is announced. The local
                // broadcast goes out whether or not a recording was running.
                if (camera.cameraSession.recordingManager.isRecordingInProgress()) {
                    camera.cameraSession.recordingManager.stopVideoRecording()
                }
                // ACTION_SHUTDOWN here is the companion's camera.action.SHUTDOWN string, not
                // Intent.ACTION_SHUTDOWN.
                androidx.room.coroutines.b.sendLocalBroadcast(context, ACTION_SHUTDOWN)
            }
            "android.media.RINGER_MODE_CHANGED" -> {
                // A ringer change re-runs recorder preparation only in an active shooting mode
                // that records and needs a media recorder. All three conditions must hold.
                if (camera.isShootingModeActive
                    && camera.captureCapability.isRecordingMode()
                    && camera.captureCapability.isMediaRecorderRequired()
                ) {
                    val state = camera.cameraSession.recordingManager.recordingState
                    // Only IDLE, PREPARING and PREPARED lead to prepareVideoRecording. Any other
                    // recording state skips it.
                    if (state == RecordingManager.RecordingState.IDLE
                        || state == RecordingManager.RecordingState.PREPARING
                        || state == RecordingManager.RecordingState.PREPARED
                    ) {
                        camera.cameraSession.recordingManager.prepareVideoRecording()
                    }
                }
            }
            "camera.action.ZOOM_BAR_HIDE_TIMEOUT" -> {
                // A missing timeout extra is passed on as 0.
                camera.layerManagerView.keyScreenLayerManager.zoomManager
                    .setZoomBarHideTimeout(intent.getIntExtra("timeout", 0))
            }
            "android.intent.action.HEADSET_PLUG" -> {
                // Both extras default to 0, so a plug intent without them reports no microphone.
                val isPlugged = intent.getIntExtra("state", 0)
                val hasMic = intent.getIntExtra("microphone", 0)
                val headsetPlug = Intent("camera.action.HEADSET_PLUG")
                // Only a state of 1 together with a microphone of 1 sends microphone_plugged true.
                // For example, a headset without a microphone (1, 0) and an unplug (0, 1) both
                // send false.
                if (isPlugged == 1 && hasMic == 1) {
                    Log.v(TAG, "Headset with microphone is plugged")
                    headsetPlug.putExtra("microphone_plugged", true)
                } else {
                    headsetPlug.putExtra("microphone_plugged", false)
                }
                ReceiverUtils.sendBroadcast(context, headsetPlug)
            }
            "com.samsung.android.action.DOUBLE_CLICK" -> {
                // The three feature flags are read on every double click and decide which key
                // codes are honoured.
                val isFunctionKeyMenuEnabled = FeatureChecker.getBoolean(
                    CameraFeature.SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS,
                )
                val isHomeKeyQuickLaunchEnabled = FeatureChecker.getBoolean(
                    CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH,
                )
                val isPowerKeyQuickLaunchEnabled = FeatureChecker.getBoolean(
                    CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH,
                )

                // The home key needs the function-key menu feature or home quick launch, and the
                // power key needs the function-key menu feature or power quick launch. Either
                // match dispatches SWITCH_CAMERA as a function-key double click. For example, with
                // only power quick launch supported, a KEYCODE of KEYCODE_HOME does nothing, and a
                // missing KEYCODE reads as 0 and matches neither key.
                if ((isFunctionKeyMenuEnabled || isHomeKeyQuickLaunchEnabled)
                    && intent.getIntExtra("KEYCODE", 0) == KeyEvent.KEYCODE_HOME
                ) {
                    CommandDispatcher2.dispatch(
                        camera.cameraRuntime,
                        CameraCommand.SWITCH_CAMERA,
                        InputEventType.FUNCTION_KEY_DOUBLE_CLICK,
                    ).isSuccess()
                } else if ((isFunctionKeyMenuEnabled || isPowerKeyQuickLaunchEnabled)
                    && intent.getIntExtra("KEYCODE", 0) == KeyEvent.KEYCODE_POWER
                ) {
                    CommandDispatcher2.dispatch(
                        camera.cameraRuntime,
                        CameraCommand.SWITCH_CAMERA,
                        InputEventType.FUNCTION_KEY_DOUBLE_CLICK,
                    ).isSuccess()
                }
            }
            "com.samsung.android.app.cameraassistant.REQUEST_NOTICE" -> {
                // Launches the assistant notice without resetting settings, unlike the package
                // data-cleared and removed broadcasts above.
                CameraCleanuper.launchCameraAssistantNotice(owner)
            }
            "com.samsung.android.knox.intent.action.KNOX_RESTRICTIONS_CHANGED_INTERNAL" -> {
                // A change in restrictions finishes the activity outright, with no check of what
                // changed.
                camera.finish()
            }
            "com.samsung.android.provider.filterprovider.QUICKSHARE_SEND.RESPONSE" -> {
                // The filter manager prepares and starts the Quick Share of the filter.
                camera.filterManager.onFilterSharePrepared(intent)
            }
        }
    }

    // ---- other kinds: screen off -----------------------------------------

    private fun onReceiveScreenOffAfterBoot(camera: Camera, intent: Intent) {
        Log.v(TAG, "onReceive [${intent.action}]")
        // Unlike the foreground path, this one does not check camera.isRunning. Only
        // ACTION_SCREEN_OFF is acted on, and any other action is only logged.
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> {
                Log.i(TAG, "received screen off intent!!!")
                // A secure camera stops showing over the lock screen and sends its finish
                // broadcast. It then finishes itself and any activities it started for a result
                // with request codes 2022 and 2037.
                if (camera.cameraSettings2.isSecureCamera()) {
                    Log.i(TAG, "finish secure camera when screen turns off")
                    camera.setShowWhenLocked(false)
                    ReceiverUtils.sendBroadcast(camera, Intent("camera.action.SECURE_CAMERA_FINISH"))
                    camera.finish()
                    camera.finishActivity(2022)
                    camera.finishActivity(2037)
                } else if (camera.cameraSettings2.getValue(SettingKey.BRIEF_WIDGET_CAMERA) == 1) {
                    // For the brief widget camera (setting 1), only the lock-screen display is
                    // switched off, and the activity keeps running.
                    camera.setShowWhenLocked(false)
                }
            }
        }
    }

    /**
     * Holds the adb command handling as static helpers that keep no state between broadcasts.
     */
    companion object {
        private const val KIND_FOREGROUND = 0
        /**
         * Action string of the local shutdown broadcast sent after a platform shutdown or
         * power-off animation, distinct from Intent.ACTION_SHUTDOWN.
         */
        private const val ACTION_SHUTDOWN = "camera.action.SHUTDOWN"
        private const val TAG = "CameraBroadcastReceiver"

        /**
         * These are the four actions that handleAdbCommand handles; a new action there also needs adding here.
         */
        fun addAdbCommandActions(intentFilter: IntentFilter) {
            // Only actions are added, with no data scheme or category, so the rest of the caller's
            // filter stays as it was.
            intentFilter.addAction(
                    "camera.action.SET_PRO_SETTING")
            intentFilter.addAction("camera.action.SET_BOKEH_SETTING")
            intentFilter.addAction(
                    "camera.action.SET_NIGHT_MODE")
            intentFilter.addAction(
                    "camera.action.SET_SHOOTING_MODE_NUDGE")
        }

        private fun handleAdbCommand(context: ContextProvider?, intent: Intent): Boolean {
            // Returns true for all four handled actions, even when the request is rejected or
            // malformed. It returns false for any other action.
            if (intent.action != null) {
                // Every branch ends by returning true. A null action and the else branch both fall
                // through to the false at the end.
                when (intent.action) {
                    "camera.action.SET_PRO_SETTING" -> {
                        // The context must be a Camera for this branch; any other ContextProvider
                        // fails the cast.
                        val cameraAdapterProvider = (context as Camera).cameraSettings2
                        // The Pro support check comes before the item is read. In a mode without
                        // Pro manual support, even a malformed request is only logged as ignored.
                        if (!(context as Camera).getShootingModeFeature()
                                        .isProManualSupported()
                        ) {
                            Log.w(
                                    "ProAdbCommandHandler",
                                    "handle : ignored because current shooting mode does not support Pro manual setting"
                            )
                            return true
                        }
                        val keyItem = intent.getStringExtra("item")
                        // An absent or empty item skips the when and reaches the missing-item
                        // warning below.
                        if (keyItem != null && !keyItem.isEmpty()) {
                            // Items are matched exactly, letter case included. An unknown item is
                            // logged as unsupported and still returns true.
                            when (keyItem) {
                                "focus_type" -> {
                                    // A null value ends handling with no setting changed; the same
                                    // holds for every value read below.
                                    val focusType: Int =
                                            getRequiredIntExtra(intent, "value") ?: return true
                                    // Only 0 and 1 are accepted.
                                    if (!(focusType == 0 || focusType == 1)) {
                                        Log.w(
                                                "ProAdbCommandHandler",
                                                "applyFocusType : invalid value = $focusType"
                                        )
                                        return true
                                    }
                                    // For example, value 0 stores FOCUS_TYPE 0 and then
                                    // FOCUS_LENGTH -2. Value 1 stores only the type and keeps the
                                    // current length.
                                    cameraAdapterProvider.setSettingValue(
                                            SettingKey.FOCUS_TYPE,
                                            Integer.valueOf(focusType)
                                    )
                                    // Any accepted focus type other than 1 also resets the focus
                                    // length to -2.
                                    if (focusType != 1) {
                                        cameraAdapterProvider.setSettingValue(
                                                SettingKey.FOCUS_LENGTH,
                                                Integer.valueOf(-2)
                                        )
                                    }
                                }
                                "ev" -> {
                                    val exposureValue: Int =
                                            getRequiredIntExtra(intent, "value") ?: return true
                                    // EV is accepted from -40 to 40, inclusive.
                                    if (-40 <= exposureValue && exposureValue <= 40) {
                                        // For example, 40 and -40 are stored, while 41 is only
                                        // logged and the previous EV stays in effect.
                                        cameraAdapterProvider.setSettingValue(
                                                SettingKey.EXPOSURE_VALUE,
                                                Integer.valueOf(exposureValue)
                                        )
                                    } else {
                                        Log.w(
                                                "ProAdbCommandHandler",
                                                "applyExposureValue : invalid value = $exposureValue"
                                        )
                                    }
                                }
                                "mf" -> {
                                    val focusLength: Int =
                                            getRequiredIntExtra(intent, "value") ?: return true
                                    // Lengths of -2 and above are accepted. The focus type is forced
                                    // to 1 before the length is written.
                                    if (focusLength < -2) {
                                        Log.w(
                                                "ProAdbCommandHandler",
                                                "applyManualFocus : invalid focus length = $focusLength"
                                        )
                                        return true
                                    }
                                    // The type is written before the length. For example, value -2
                                    // stores type 1 and length -2, the same length that focus_type
                                    // 0 writes.
                                    cameraAdapterProvider.setSettingValue(SettingKey.FOCUS_TYPE, 1)
                                    cameraAdapterProvider.setSettingValue(SettingKey.FOCUS_LENGTH, focusLength)
                                    // This item returns directly instead of after the when, with
                                    // the same result as the others.
                                    return true
                                }
                                "wb" -> {
                                    val mode: Int =
                                            getRequiredIntExtra(intent, "mode") ?: return true
                                    // The mode is stored first, and kelvin is read only for mode 1. A
                                    // missing kelvin, or one outside 23..100, leaves the new mode in
                                    // place.
                                    if (mode < 0) {
                                        // A negative mode changes nothing, and the kelvin extra is
                                        // not read.
                                        Log.w(
                                                "ProAdbCommandHandler",
                                                "applyWhiteBalance : invalid mode = $mode"
                                        )
                                    } else {
                                        cameraAdapterProvider.setSettingValue(SettingKey.WHITE_BALANCE, mode)
                                        // For example, mode 1 with kelvin 50 stores WHITE_BALANCE
                                        // 1 and then KELVIN_VALUE 50. Mode 1 with kelvin 200
                                        // stores only the mode, and mode 2 ignores any kelvin
                                        // extra.
                                        if (mode == 1) {
                                            val kelvin: Int =
                                                    getRequiredIntExtra(intent, "kelvin") ?: return true
                                            if (23 <= kelvin && kelvin <= 100) {
                                                cameraAdapterProvider.setSettingValue(
                                                        SettingKey.KELVIN_VALUE,
                                                        kelvin
                                                )
                                            } else {
                                                Log.w(
                                                        "ProAdbCommandHandler",
                                                        "applyWhiteBalance : invalid kelvin value = $kelvin"
                                                )
                                            }
                                        }
                                    }
                                }
                                "iso" -> {
                                    val iso: Int =
                                            getRequiredIntExtra(intent, "value") ?: return true
                                    // ISO is accepted from 0 through 15.
                                    if (iso == 0 || (1 <= iso && iso < 16)) {
                                        // For example, 15 is stored, while 16 or -1 is only
                                        // logged.
                                        cameraAdapterProvider.setSettingValue(SettingKey.ISO, iso)
                                    } else {
                                        Log.w("ProAdbCommandHandler", "applyIso : invalid value = $iso")
                                    }
                                }
                                "color_tint" -> {
                                    val colorTint: Int =
                                            getRequiredIntExtra(intent, "value") ?: return true
                                    // Tint is accepted from -50 to 50, inclusive.
                                    if (-50 <= colorTint && colorTint <= 50) {
                                        // For example, -50 is stored and -51 is only logged,
                                        // leaving the tint unchanged.
                                        cameraAdapterProvider.setSettingValue(
                                                SettingKey.COLOR_TINT,
                                                colorTint
                                        )
                                    } else {
                                        Log.w("ProAdbCommandHandler", "applyColorTint : invalid value = $colorTint")
                                    }
                                }
                                "shutter" -> {
                                    val shutterSpeed: Int =
                                            getRequiredIntExtra(intent, "value") ?: return true
                                    // Zero and every positive value are accepted.
                                    if (shutterSpeed == 0 || shutterSpeed >= 0) {
                                        // The value is stored as given, with no upper bound, while
                                        // a negative value such as -1 is logged instead.
                                        cameraAdapterProvider.setSettingValue(
                                                SettingKey.SHUTTER_SPEED,
                                                shutterSpeed
                                        )
                                    } else {
                                        Log.w(
                                                "ProAdbCommandHandler",
                                                "applyShutterSpeed : invalid value = $shutterSpeed"
                                        )
                                    }
                                }
                                else -> Log.w("ProAdbCommandHandler", "handle : unsupported item = $keyItem")
                            }
                            // Reached after any item branch that did not return early, whether or
                            // not a value was stored.
                            return true
                        }
                        // A missing or empty item ends handling with nothing written.
                        Log.w("ProAdbCommandHandler", "handle : item extra is missing")
                        return true
                    }
                    "camera.action.SET_BOKEH_SETTING" -> {
                        // The bokeh type is read from the capture capability before the item is
                        // looked at, and it is reused below to choose between single and back
                        // keys.
                        val bokehType =
                                (context as Camera).captureCapability.getSupportedBokehEffectType()
                        // Only dual or single bokeh modes accept these commands.
                        if (bokehType != SupportedBokehEffectType.DUAL_BOKEH && bokehType != SupportedBokehEffectType.SINGLE_BOKEH
                        ) {
                            Log.w(
                                    "BokehAdbCommandHandler",
                                    "handle : ignored because current shooting mode does not support portrait bokeh setting"
                            )
                            return true
                        }
                        // The item must be a non-empty string, either effect or level, matched
                        // exactly. Anything else is logged as unsupported.
                        val itemKey = intent.getStringExtra("item")
                        if (itemKey == null ||
                                        itemKey.isEmpty()
                        ) {
                            Log.w("BokehAdbCommandHandler", "handle : item extra is missing")
                            return true
                        }
                        val settings = (context as Camera).cameraSettings2
                        if (itemKey == "effect") {
                            // The effect name goes through the same missing and invalid checks,
                            // with the same log texts, as getRequiredIntExtra does for ints, but
                            // here the value is a non-empty string.
                            var effectName: String? = null
                            if (!intent.hasExtra("value")) {
                                Log.w(
                                        "BokehAdbCommandHandler",
                                        "getRequiredStringExtra : missing extra = value"
                                )
                            } else {
                                val bokehEffectName = intent.getStringExtra("value")
                                if (bokehEffectName != null && !bokehEffectName.isEmpty()) {
                                    effectName = bokehEffectName
                                } else {
                                    Log.w(
                                            "BokehAdbCommandHandler",
                                            "getRequiredStringExtra : invalid extra = value"
                                    )
                                }
                            }
                            // A missing or empty effect name ends handling with no change.
                            if (effectName == null) {
                                return true
                            }
                            // The name is looked up in BokehAdbCommandHandler.effectTypeMap. A
                            // name that is not a key of the map gives null and is rejected.
                            val effect = BokehAdbCommandHandler.effectTypeMap[effectName] as Int?
                            if (effect == null) {
                                Log.w("BokehAdbCommandHandler", "applyEffect : unsupported effect = $effectName")
                                return true
                            }
                            // Single-bokeh keys are used when the mode is single bokeh or facing is 1;
                            // otherwise the back bokeh keys are used.
                            val isSingleBokeh: Boolean =
                                    bokehType == SupportedBokehEffectType.SINGLE_BOKEH || (settings as CameraSettings).getFacing() == 1
                            // The effect's level key is computed here only to test it against the
                            // lens effect level key. No level is written for the effect command.
                            val effectLevelKey =
                                    if (isSingleBokeh) {
                                        BokehSettings.getSingleBokehEffectLevel(effect)
                                    } else {
                                        BokehSettings.getDualBokehEffectLevel(effect)
                                    }
                            val lensEffectLevelKey =
                                    if (isSingleBokeh) {
                                        SettingKey.SINGLE_BOKEH_LENS_EFFECT_LEVEL
                                    } else {
                                        SettingKey.BACK_BOKEH_LENS_EFFECT_LEVEL
                                    }
                            // A non-zero effect whose level key is the lens effect level key is
                            // rejected, and the effect type is left unchanged.
                            if (effect != 0 && effectLevelKey == lensEffectLevelKey) {
                                Log.w("BokehAdbCommandHandler", "applyEffect : unsupported effect = $effect")
                                return true
                            }
                            // Only the effect type is written. The level of the new effect stays
                            // at whatever its level key already holds.
                            val effectTypeKey =
                                    if (isSingleBokeh) {
                                        SettingKey.SINGLE_BOKEH_EFFECT_TYPE
                                    } else {
                                        SettingKey.BACK_BOKEH_EFFECT_TYPE
                                    }
                            (settings as CameraSettings).setSettingValue(effectTypeKey, effect)
                            return true
                        }
                        // Any item other than effect must be level to get past here.
                        if (itemKey != "level") {
                            Log.w("BokehAdbCommandHandler", "handle : unsupported item = $itemKey")
                            return true
                        }
                        val level: Int?
                        if (intent.hasExtra("value")) {
                            // If "value" is present but not an int, getIntExtra returns Int.MIN_VALUE,
                            // which then fails the 0..7 range check.
                            level = Integer.valueOf(
                                    intent.getIntExtra("value", Int.MIN_VALUE)
                            )
                        } else {
                            // A missing value ends handling with nothing written, as a null level
                            // does just below.
                            Log.w(
                                    "BokehAdbCommandHandler",
                                    "getRequiredIntExtra : missing extra = value"
                            )
                            level = null
                        }
                        if (level == null) {
                            return true
                        }
                        // For example, 0 and 7 pass, while 8, -1 and the Int.MIN_VALUE from a
                        // non-int value are logged as invalid.
                        if (level >= 0 && level <= 7) {
                            // Facing and bokeh type choose the keys the same way as for the effect
                            // command, so both commands act on the same pair of keys.
                            val isSingleBokeh: Boolean =
                                    bokehType == SupportedBokehEffectType.SINGLE_BOKEH || (settings as CameraSettings).getFacing() == 1
                            val effectTypeKey =
                                    if (isSingleBokeh) {
                                        SettingKey.SINGLE_BOKEH_EFFECT_TYPE
                                    } else {
                                        SettingKey.BACK_BOKEH_EFFECT_TYPE
                                    }
                            val cameraSettings = settings as CameraSettings
                            // The level is applied to the effect currently in force, not to one named
                            // in the intent.
                            val effectType = cameraSettings.getEffectiveValue(effectTypeKey)
                            // The level key is derived from the stored effect type. When that type
                            // is 0, the lens check below lets it through whatever its level key
                            // is.
                            val bokehEffectLevelKey =
                                    if (isSingleBokeh) {
                                        BokehSettings.getSingleBokehEffectLevel(effectType)
                                    } else {
                                        BokehSettings.getDualBokehEffectLevel(effectType)
                                    }
                            val lensEffectLevelKey =
                                    if (isSingleBokeh) {
                                        SettingKey.SINGLE_BOKEH_LENS_EFFECT_LEVEL
                                    } else {
                                        SettingKey.BACK_BOKEH_LENS_EFFECT_LEVEL
                                    }
                            if (effectType != 0 && bokehEffectLevelKey == lensEffectLevelKey) {
                                androidx.compose.animation.b.logWarningWithInt(
                                        effectType,
                                        "applyLevel : unsupported effect = ",
                                        "BokehAdbCommandHandler"
                                )
                                return true
                            }
                            // The level key is derived again from the same effect type, so it is
                            // the same key as bokehEffectLevelKey above.
                            cameraSettings.setSettingValue(
                                    if (isSingleBokeh) {
                                        BokehSettings.getSingleBokehEffectLevel(effectType)
                                    } else {
                                        BokehSettings.getDualBokehEffectLevel(effectType)
                                    },
                                    level
                            )
                            return true
                        }
                        // An out-of-range level is only logged, and every setting stays unchanged.
                        Log.w("BokehAdbCommandHandler", "applyLevel : invalid level = $level")
                        return true
                    }
                    "camera.action.SET_NIGHT_MODE" -> {
                        val appSettings =
                                (context as Camera).cameraSettings2
                        if (!intent.hasExtra("mode")) {
                            Log.w("NightAdbCommandHandler", "handle : mode extra is missing")
                            return true
                        }
                        if (context == null) {
                            Log.w("NightAdbCommandHandler", "handle : camera context is null")
                            return true
                        }
                        if (appSettings == null) {
                            Log.w("NightAdbCommandHandler", "handle : camera settings is null")
                            return true
                        }
                        // A mode extra that is not an int reads as the -1 default and is rejected
                        // as invalid below.
                        val mode = intent.getIntExtra("mode", -1)
                        androidx.room.coroutines.b.logInfoInt(
                                mode,
                                "handle : mode = ",
                                "NightAdbCommandHandler"
                        )
                        // Only modes 0, 1 and 2 are accepted.
                        if (mode != 0 && mode != 1 && mode != 2) {
                            androidx.compose.animation.b.logWarningWithInt(
                                    mode,
                                    "handle : invalid mode = ",
                                    "NightAdbCommandHandler"
                            )
                            return true
                        }
                        // With all set to true, the mode goes to all four night keys whatever the
                        // facing or portrait state. A missing all extra reads as false.
                        if (intent.getBooleanExtra("all", false)) {
                            androidx.room.coroutines.b.logInfoInt(
                                    mode,
                                    "handle : setting all photo and portrait night mode settings to ",
                                    "NightAdbCommandHandler"
                            )
                            // All four writes share one try. A failure skips the remaining writes, and
                            // the earlier ones are not undone.
                            try {
                                appSettings.setSettingValue(
                                        SettingKey.FRONT_PHOTO_NIGHT_MODE,
                                        Integer.valueOf(mode)
                                )
                                appSettings.setSettingValue(
                                        SettingKey.BACK_PHOTO_NIGHT_MODE,
                                        Integer.valueOf(mode)
                                )
                                appSettings.setSettingValue(
                                        SettingKey.SINGLE_BOKEH_NIGHT_MODE,
                                        Integer.valueOf(mode)
                                )
                                appSettings.setSettingValue(
                                        SettingKey.BACK_BOKEH_NIGHT_MODE,
                                        Integer.valueOf(mode)
                                )
                            } catch (e: Exception) {
                                Log.e(
                                        "NightAdbCommandHandler",
                                        "handle : failed to set all night mode settings to $mode",
                                        e
                                )
                            }
                            return true
                        }
                        val facing: Int = appSettings.getFacing()
                        val captureCapability = (context as Camera).captureCapability
                        // A null capture capability counts as not portrait, so it selects a photo
                        // night key.
                        val isPortrait =
                                captureCapability != null &&
                                        captureCapability.isPortraitMode()
                        // Portrait with facing 1 uses the single bokeh key, and other portrait cases
                        // the back bokeh key. Outside portrait, facing 1 uses the front photo key, and
                        // anything else the back photo key.
                        val key: SettingKey =
                                if (isPortrait) {
                                    if (facing == 1) {
                                        SettingKey.SINGLE_BOKEH_NIGHT_MODE
                                    } else {
                                        SettingKey.BACK_BOKEH_NIGHT_MODE
                                    }
                                } else if (facing == 1) {
                                    SettingKey.FRONT_PHOTO_NIGHT_MODE
                                } else {
                                    SettingKey.BACK_PHOTO_NIGHT_MODE
                                }
                        Log.i(
                                "NightAdbCommandHandler",
                                "handle : setting $key to $mode for facing $facing (isPortrait: $isPortrait)"
                        )
                        // A failed write is logged and still returns true, so the caller never
                        // sees the error.
                        try {
                            appSettings.setSettingValue(key, Integer.valueOf(mode))
                        } catch (e: Exception) {
                            Log.e(
                                    "NightAdbCommandHandler",
                                    "handle : failed to set key $key to $mode",
                                    e
                            )
                        }
                        return true
                    }
                    "camera.action.SET_SHOOTING_MODE_NUDGE" -> {
                        if (context == null) {
                            Log.w("ShootingModeNudgeAdbCommandHandler", "handle : camera context is null")
                            return true
                        }
                        // Unlike the other actions, this one needs only the application context.
                        // It writes a preference through DeviceUtils rather than a camera setting.
                        val applicationContext = context.getApplicationContext()
                        if (applicationContext == null) {
                            Log.w(
                                    "ShootingModeNudgeAdbCommandHandler",
                                    "handle : application context is null"
                            )
                            return true
                        }
                        // A missing "enable" extra counts as disabled.
                        var enabled = false
                        if (intent.hasExtra("enable")) {
                            // The extra is read as a boolean first, and only when a read throws
                            // ClassCastException does it fall back to an int and then to a string.
                            try {
                                enabled = intent.getBooleanExtra("enable", false)
                            } catch (e: ClassCastException) {
                                try {
                                    // An int other than 0 or -1 enables, and 0 disables. For
                                    // example, 5 enables, while -1 is treated as not an int and
                                    // falls through to the string reading.
                                    when (val intValue: Int =
                                            intent.getIntExtra("enable", -1)) {
                                        -1 -> {
                                            val nudgeEnableValue = intent.getStringExtra("enable")
                                            // A string enables only when it is "true" in any letter
                                            // case or exactly "1".
                                            enabled =
                                                    java.lang.Boolean.parseBoolean(nudgeEnableValue) ||
                                                            "1" == nudgeEnableValue
                                        }
                                        else -> enabled = intValue != 0
                                    }
                                } catch (e2: ClassCastException) {
                                    val nudgeEnableValue = intent.getStringExtra("enable")
                                    enabled = java.lang.Boolean.parseBoolean(nudgeEnableValue) ||
                                            "1" == nudgeEnableValue
                                }
                            }
                        }
                        androidx.room.coroutines.b.logVerboseFlag(
                                "handle : enable = ",
                                "ShootingModeNudgeAdbCommandHandler",
                                enabled
                        )
                        // The preference is written even when no enable extra was given, which
                        // then stores false.
                        DeviceUtils.putBoolean(applicationContext, "pref_shooting_mode_nudge_enabled", enabled)
                        // Disabling also clears the pending mode.
                        if (enabled == false) {
                            ShootingModeNudgeUtils.setPendingMode(applicationContext, null)
                        }
                        return true
                    }
                    else -> {}
                }
            }
            // Reached for a null action or any action outside the four handled ones, which leaves
            // the intent to the caller's own branches.
            return false
        }

        // The int extra that an adb command of handleAdbCommand must carry; a missing or non-int extra is logged
        // and gives null, as getRequiredStringExtra does for the bokeh effect name.
        private fun getRequiredIntExtra(intent: Intent, name: String): Int? {
            if (!intent.hasExtra(name)) {
                Log.w("ProAdbCommandHandler", "getRequiredIntExtra : missing extra = $name")
                return null
            }
            // The raw bundle value is type-checked instead of calling getIntExtra, so a value of
            // another type gives null rather than a default. For example, the string "5" is
            // rejected, and so is a null stored under the name.
            val value = intent.extras?.get(name)
            if (value !is Int) {
                Log.w("ProAdbCommandHandler", "getRequiredIntExtra : invalid extra = $name")
                return null
            }
            return value
        }
    }
}
