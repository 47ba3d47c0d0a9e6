package app.camera.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import com.sec.android.app.camera.Camera
import app.camera.command2.CommandDispatcher2
import app.camera.settings.CameraCommand
import app.camera.settings.InputEventType
import app.camera.settings.SettingKey
import com.sec.android.app.camera.engine.interfaces.RecordingManager
import app.camera.device.CameraLocationManager
import app.camera.device.ReceiverUtils
import app.feature2.CameraFeature
import feature.FeatureChecker
import app.camera2.CameraSettingsManager

/**
 * Receiver registered by [CameraCleanuper]. A [kind] of 0 handles the
 * foreground broadcasts; any other value handles the screen-off broadcast.
 */
class CameraActionReceiver(
    val owner: CameraCleanuper,
    val kind: Int,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            KIND_FOREGROUND -> onReceiveForeground(owner.camera, intent, context)
            else -> onReceiveScreenOffAfterBoot(owner.camera, intent)
        }
    }

    // ---- KIND_FOREGROUND -------------------------------------------------

    private fun onReceiveForeground(camera: Camera, intent: Intent, context: Context) {
        val action = intent.action
        Log.i(TAG, "onReceive [$action]")

        // camera is not active
        if (!camera.isRunning) {
            Log.v(TAG, "onReceive - returned. camera is inactive")
        }

        if (kotlin.jvm.internal.s_2.N(camera, intent)) return
        when (action) {
            "android.intent.action.MEDIA_SCANNER_FINISHED" -> {
                camera.restartPreview()
                camera.updateThumbnail()
            }
            "camera.action.ZOOM_VALUE_CHANGE" -> {
                camera.layerManagerView.keyScreenLayerManager.zoomManager
                    .handleZoomValueChangeEvent(intent.getIntExtra("zoom_value", 0))
            }
            "com.samsung.telecom.IncomingCallAnsweredDuringRecord" -> {
                camera.cameraSettings2.setValue(SettingKey.CALL_STATUS, 1)
                ReceiverUtils.sendBroadcast(context, Intent("camera.action.CALL_STATE_OFFHOOK"))
            }
            "android.location.MODE_CHANGED" -> {
                val mode = Settings.Secure.getInt(
                    camera.contentResolver, Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF,
                )
                when (mode) {
                    Settings.Secure.LOCATION_MODE_OFF ->
                        CameraLocationManager.getInstance(camera).stopLocationUpdates()
                    Settings.Secure.LOCATION_MODE_BATTERY_SAVING,
                    Settings.Secure.LOCATION_MODE_HIGH_ACCURACY -> {
                        if (camera.cameraSettings2.getValue(SettingKey.LOCATION_TAG) == 1) {
                            CameraLocationManager.getInstance(camera).requestLocation(mode)
                        }
                    }
                }
            }
            "START_CAMERA_WITH_CAMERA_CONTROLLER" -> {
                intent.action = Intent.ACTION_MAIN
                intent.putExtra("isLaunchedFromWatchBroadcast", true)
                camera.onNewIntent(intent)
            }
            "android.intent.action.PACKAGE_DATA_CLEARED",
            "android.intent.action.PACKAGE_REMOVED" -> {
                CameraCleanuper.launchCameraAssistantNotice(owner)
                Log.i("CameraSettings", "removeCustomizableSettings")
                CameraSettingsManager.resetCustomizableSettings(context)
            }
            "android.intent.action.ACTION_SHUTDOWN",
            "POWER_OFF_ANIMATION_START" -> {
                if (camera.cameraSession.recordingManager.isRecordingInProgress()) {
                    camera.cameraSession.recordingManager.stopVideoRecording()
                }
                androidx.room.coroutines.b.m(context, ACTION_SHUTDOWN)
            }
            "android.media.RINGER_MODE_CHANGED" -> {
                if (camera.isShootingModeActive
                    && camera.captureCapability.isRecordingMode()
                    && camera.captureCapability.isMediaRecorderRequired()
                ) {
                    val state = camera.cameraSession.recordingManager.recordingState
                    if (state == RecordingManager.RecordingState.IDLE
                        || state == RecordingManager.RecordingState.PREPARING
                        || state == RecordingManager.RecordingState.PREPARED
                    ) {
                        camera.cameraSession.recordingManager.prepareVideoRecording()
                    }
                }
            }
            "camera.action.ZOOM_BAR_HIDE_TIMEOUT" -> {
                camera.layerManagerView.keyScreenLayerManager.zoomManager
                    .setZoomBarHideTimeout(intent.getIntExtra("timeout", 0))
            }
            "android.intent.action.HEADSET_PLUG" -> {
                val isPlugged = intent.getIntExtra("state", 0)
                val hasMic = intent.getIntExtra("microphone", 0)
                val headsetPlug = Intent("camera.action.HEADSET_PLUG")
                if (isPlugged == 1 && hasMic == 1) {
                    Log.v(TAG, "Headset with microphone is plugged")
                    headsetPlug.putExtra("microphone_plugged", true)
                } else {
                    headsetPlug.putExtra("microphone_plugged", false)
                }
                ReceiverUtils.sendBroadcast(context, headsetPlug)
            }
            "com.samsung.android.action.DOUBLE_CLICK" -> {
                val isFunctionKeyMenuEnabled = FeatureChecker.getBoolean(
                    CameraFeature.SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS,
                )
                val isHomeKeyQuickLaunchEnabled = FeatureChecker.getBoolean(
                    CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH,
                )
                val isPowerKeyQuickLaunchEnabled = FeatureChecker.getBoolean(
                    CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH,
                )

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
                CameraCleanuper.launchCameraAssistantNotice(owner)
            }
            "com.samsung.android.knox.intent.action.KNOX_RESTRICTIONS_CHANGED_INTERNAL" -> {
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
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> {
                Log.i(TAG, "received screen off intent!!!")
                if (camera.cameraSettings2.isSecureCamera()) {
                    Log.i(TAG, "finish secure camera when screen turns off")
                    camera.setShowWhenLocked(false)
                    ReceiverUtils.sendBroadcast(camera, Intent("camera.action.SECURE_CAMERA_FINISH"))
                    camera.finish()
                    camera.finishActivity(2022)
                    camera.finishActivity(2037)
                } else if (camera.cameraSettings2.getValue(SettingKey.BRIEF_WIDGET_CAMERA) == 1) {
                    camera.setShowWhenLocked(false)
                }
            }
        }
    }

    companion object {
        private const val KIND_FOREGROUND = 0
        private const val ACTION_SHUTDOWN = "camera.action.SHUTDOWN"
        private const val TAG = "CameraBroadcastReceiver"
    }
}
