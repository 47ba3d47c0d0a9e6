/*
 * Keeps the camera's broadcast receivers in step with the activity lifecycle: constructing the
 * object adds it as the lifecycle observer, and each callback registers or unregisters one or more
 * receivers on the activity. The foreground receiver is registered under five separate filters in
 * onResume, and the single unregister call in onPause removes it from all of them. The shutdown
 * receiver's filter is rebuilt on every resume from the current settings. onDestroy also removes
 * this observer, so no further callbacks arrive after it.
 */
package app.camera.events

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.media.AudioManager
import android.os.PatternMatcher
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sec.android.app.camera.Camera
import app.camera.settings.SettingKey
import app.camera2.CameraUtil

/**
 * Registers and unregisters the camera's broadcast receivers along the
 * lifecycle of [camera]:
 *
 * • [entireLifetimeReceiver] — between onCreate and onDestroy.
 * • [foregroundReceiver] — between onResume and onPause.
 * • [shutdownReceiver] — registered in onResume, unregistered in onDestroy.
 */
class CameraCleanuper(@JvmField val camera: Camera) : DefaultLifecycleObserver {

    val foregroundReceiver = CameraActionReceiver(this, 0)
    val shutdownReceiver = CameraActionReceiver(this, 1)
    val entireLifetimeReceiver = CameraBroadcastReceiver(this)

    init {
        // Registering in init means a lifecycle already past some states replays those callbacks
        // to this observer at once.
        camera.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        Log.v(TAG, "registerEntireLifetimeReceiver")
        val entireLifetimeFilter = IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
            addAction("android.os.storage.action.VOLUME_STATE_CHANGED")
        }
        camera.registerReceiver(
            entireLifetimeReceiver, entireLifetimeFilter, Context.RECEIVER_EXPORTED,
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.v(TAG, "registerShutdownReceiver")
        val camera = this.camera
        val shutdownFilter = IntentFilter().apply {
            // Outside secure camera and the brief widget camera the filter gets no action at all,
            // so the shutdown receiver is registered but matches nothing.
            if (camera.cameraSettings2.isSecureCamera()
                || camera.cameraSettings2.getValue(SettingKey.BRIEF_WIDGET_CAMERA) == 1
            ) {
                addAction(Intent.ACTION_SCREEN_OFF)
                // Priority only affects ordered broadcasts: 999 places this receiver ahead of
                // lower-priority receivers of the screen-off broadcast.
                priority = 999
            }
        }
        // The shutdown receiver stays registered across pauses, so each resume first drops the old
        // registration; otherwise the receiver would keep the old filter as well as the new one.
        // On the first resume it is not registered yet, and the failure is swallowed.
        runCatching { camera.unregisterReceiver(shutdownReceiver) }
        camera.registerReceiver(shutdownReceiver, shutdownFilter)

        Log.v(TAG, "registerForegroundLifetimeReceiver")
        val foregroundFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SHUTDOWN)
            addAction("POWER_OFF_ANIMATION_START")
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction("android.intent.action.NOT_ALLOWED_SCREEN_MIRRORING")
            // The location mode action is added only when the "sec_location" system service is
            // present.
            if (camera.applicationContext.getSystemService("sec_location") != null) {
                addAction(LocationManager.MODE_CHANGED_ACTION)
            }
            addAction("com.samsung.telecom.IncomingCallAnsweredDuringRecord")
            addAction("com.samsung.android.app.cameraassistant.REQUEST_NOTICE")
            if (camera.cameraSettings2.hasUnrestrictedMode()) {
                addAction("com.samsung.android.action.DOUBLE_CLICK")
            }
            addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
            addAction("START_CAMERA_WITH_CAMERA_CONTROLLER")
            addAction("camera.action.ZOOM_VALUE_CHANGE")
            addAction("camera.action.ZOOM_BAR_HIDE_TIMEOUT")
            if (CameraUtil.isDebuggableBuild()) {
                // Only debuggable builds add the extra adb command actions to this same filter.
                CameraActionReceiver.addAdbCommandActions(this)
            }
        }
        camera.registerReceiver(foregroundReceiver, foregroundFilter, Context.RECEIVER_EXPORTED)

        val mediaScannerFilter = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED)
            // A data scheme makes the filter match only intents carrying a file URI, so the media
            // scanner action needs its own filter.
            addDataScheme("file")
        }
        camera.registerReceiver(foregroundReceiver, mediaScannerFilter, Context.RECEIVER_EXPORTED)

        val packageFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_DATA_CLEARED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
            // Package events match only when the package URI names exactly this package, given as
            // a literal pattern.
            addDataSchemeSpecificPart("com.samsung.android.app.cameraassistant", PatternMatcher.PATTERN_LITERAL)
        }
        camera.registerReceiver(foregroundReceiver, packageFilter, Context.RECEIVER_EXPORTED)

        val quickShareFilter = IntentFilter().apply {
            addAction("com.samsung.android.provider.filterprovider.QUICKSHARE_SEND.RESPONSE")
        }
        camera.registerReceiver(foregroundReceiver, quickShareFilter, Context.RECEIVER_EXPORTED)

        // Register the Knox restriction changed receiver.
        val knoxFilter = IntentFilter().apply {
            addAction("com.samsung.android.knox.intent.action.KNOX_RESTRICTIONS_CHANGED_INTERNAL")
        }
        camera.registerReceiver(foregroundReceiver, knoxFilter, Context.RECEIVER_EXPORTED)

        Log.d(TAG, "registerReceivers done")
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.v(TAG, "unregisterForegroundLifetimeReceiver")
        try {
            // One call removes every filter the foreground receiver was registered with in
            // onResume.
            camera.unregisterReceiver(foregroundReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "mForegroundLifetimeReceiver isn't registered : ${e.message}")
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        camera.lifecycle.removeObserver(this)
        Log.v(TAG, "unregisterEntireLifetimeReceiver")
        try {
            camera.unregisterReceiver(entireLifetimeReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "mEntireLifetimeReceiver isn't registered : ${e.message}")
        }
        Log.v(TAG, "unregisterShutdownReceiver")
        try {
            // The only place the shutdown receiver is unregistered, because onResume leaves it
            // registered through each pause.
            camera.unregisterReceiver(shutdownReceiver)
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "mShutdownReceiver isn't registered : ${e.message}")
        }
    }

    companion object {
        fun launchCameraAssistantNotice(observer: CameraCleanuper) {
            Log.d(TAG, "launchCameraAssistantNoticeActivity")
            val launchIntent = Intent().apply {
                setClassName(
                    "com.sec.android.app.camera",
                    "com.sec.android.app.camera.CameraAssistantNoticeActivity",
                )
                // CLEAR_TOP with SINGLE_TOP reuses an existing notice activity instead of stacking
                // a new one, and NO_HISTORY keeps it out of the back stack.
                flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_NO_HISTORY)
                putExtra("is_camera_assistant_notice_requested", true)
            }
            try {
                observer.camera.startActivity(launchIntent)
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, "CameraAssistantNoticeActivity was disabled!!")
            }
        }

        private const val TAG = "CameraBroadcastReceiver"
    }
}
