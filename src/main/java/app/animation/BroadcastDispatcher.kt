/*
 * Routes each broadcast this receiver gets to the single owner object it was built with, and
 * either closes that owner or hands it data. Types 2, 20 and 22 close their owner when the screen
 * turns off. Types 10 through 19 close theirs when the action is CAMERA_START or
 * SECURE_CAMERA_FINISH, and type 18 also reloads one preference on an external setting change.
 * Type 24 stores an install status and releases a waiting latch. Any action that matches none of
 * the compared strings does nothing.
 */
package app.animation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.camera.device.FilterShareHandler
import animators.ScanBaseActivity
import app.cropper.CropActivityBase
import app.settings.WatermarkSettingActivity
import app.settings.RadioListActivityBase
import com.sec.android.app.camera.setting.ApvActivity
import com.sec.android.app.camera.setting.CustomFilterActivity
import com.sec.android.app.camera.setting.DocumentActivity
import com.sec.android.app.camera.setting.LogActivity
import com.sec.android.app.camera.setting.OpenGateActivity
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity
import com.sec.android.app.camera.setting.ShotSuggestionsActivity
import com.sec.android.app.camera.setting.SubCameraSettingActivity
import com.sec.android.app.camera.setting.WidgetCustomActivity

/**
 * One receiver class serves many owners, and `type` decides how `target` is cast and which actions
 * are handled. The pair must match: a `target` of a different class than its branch expects throws
 * ClassCastException on the first broadcast. Any `type` not listed below is ignored.
 */
class BroadcastDispatcher(
    val target: Any,
    val type: Int
) : BroadcastReceiver() {

    /**
     * Each comparison puts the literal first, so a null intent.action simply fails equality rather
     * than throwing. Both the action and the type must match before anything happens.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (type) {
            // Only SCREEN_OFF is checked here. Camera start and finish actions are ignored for
            // this type.
            2 -> {
                if ("android.intent.action.SCREEN_OFF" == intent.action) {
                    (target as ScanBaseActivity).finish()
                }
            }
            // Types 10 through 19 share the same two-action test and differ only in the cast class
            // and the log tag. For example, type 13 with CAMERA_START finishes a DocumentActivity,
            // while type 13 with SCREEN_OFF does nothing.
            10 -> {
                val settingAction = intent.action
                if ("camera.action.CAMERA_START" == settingAction || "camera.action.SECURE_CAMERA_FINISH" == settingAction) {
                    (target as WatermarkSettingActivity).finish()
                }
            }
            11 -> {
                val settingAction = intent.action
                if ("camera.action.CAMERA_START" == settingAction || "camera.action.SECURE_CAMERA_FINISH" == settingAction) {
                    (target as ApvActivity).finish()
                }
            }
            12 -> {
                val settingAction = intent.action
                if ("camera.action.CAMERA_START" == settingAction || "camera.action.SECURE_CAMERA_FINISH" == settingAction) {
                    (target as CustomFilterActivity).finish()
                }
            }
            13 -> {
                val settingAction = intent.action
                if ("camera.action.CAMERA_START" == settingAction || "camera.action.SECURE_CAMERA_FINISH" == settingAction) {
                    (target as DocumentActivity).finish()
                }
            }
            14 -> {
                val settingAction = intent.action
                // The log runs before filtering, so every delivered action is recorded, even ones
                // that cause no finish. A null action prints as "null".
                Log.i("LogActivity", "onReceive [$settingAction]")
                if ("camera.action.CAMERA_START" == settingAction || "camera.action.SECURE_CAMERA_FINISH" == settingAction) {
                    (target as LogActivity).finish()
                }
            }
            15 -> {
                val settingAction = intent.action
                Log.i("OpenGateActivity", "onReceive [$settingAction]")
                if ("camera.action.CAMERA_START" == settingAction || "camera.action.SECURE_CAMERA_FINISH" == settingAction) {
                    (target as OpenGateActivity).finish()
                }
            }
            16 -> {
                val settingAction = intent.action
                Log.v("SaveToExternalStorageActivity", "onReceive [$settingAction]")
                if ("camera.action.CAMERA_START" == settingAction || "camera.action.SECURE_CAMERA_FINISH" == settingAction) {
                    (target as SaveToExternalStorageActivity).finish()
                }
            }
            17 -> {
                val settingAction = intent.action
                Log.i("ShotSuggestionsActivity", "onReceive [$settingAction]")
                if ("camera.action.CAMERA_START" == settingAction || "camera.action.SECURE_CAMERA_FINISH" == settingAction) {
                    (target as ShotSuggestionsActivity).finish()
                }
            }
            18 -> {
                // Unlike types 10 to 17, the cast happens before any action test. A mismatched
                // target therefore throws on every broadcast, not only on the ones that would be
                // acted on.
                val subSettingActivity = target as SubCameraSettingActivity
                val subSettingAction = intent.action
                Log.i("SubCameraSettingActivity", "onReceive [$subSettingAction]")
                if ("camera.action.CAMERA_START" == subSettingAction || "camera.action.SECURE_CAMERA_FINISH" == subSettingAction) {
                    subSettingActivity.finish()
                } else if ("camera.action.CAMERA_SETTING_CHANGED_EXTERNALLY" == subSettingAction) {
                    // The activity's own settingKey is passed back to it, so the reload covers the
                    // key that page was opened for.
                    subSettingActivity.updatePreferences(subSettingActivity.settingKey)
                }
            }
            19 -> {
                val settingAction = intent.action
                Log.v("SubPageRadioListActivity", "onReceive [$settingAction]")
                if ("camera.action.CAMERA_START" == settingAction || "camera.action.SECURE_CAMERA_FINISH" == settingAction) {
                    (target as RadioListActivityBase).finish()
                }
            }
            // Only screen-off closes the widget page. Camera start and finish broadcasts pass
            // through without effect.
            20 -> {
                val widgetAction = intent.action
                Log.v("WidgetCustomActivity", "onReceive [$widgetAction]")
                if ("android.intent.action.SCREEN_OFF" == widgetAction) {
                    (target as WidgetCustomActivity).finish()
                }
            }
            22 -> {
                if ("android.intent.action.SCREEN_OFF" == intent.action) {
                    (target as CropActivityBase).finish()
                }
            }
            // The cast happens up front here as well, so a wrong target throws even for unrelated
            // actions.
            24 -> {
                val filterShareHandler = target as FilterShareHandler
                val shareAction = intent.action
                Log.d("FilterShareHandler", "onReceive: $shareAction")
                if ("com.samsung.android.provider.filterprovider.QUICKSHARE_RECEIVE.RESPONSE" == shareAction) {
                    // getStringExtra yields null when the response carries no "status" extra. In
                    // that case installStatus becomes null before the latch is released.
                    filterShareHandler.installStatus = intent.getStringExtra("status")
                    // Writing installStatus before countDown means a thread returning from
                    // installLatch.await() sees the stored value. Once the count reaches zero,
                    // further responses still overwrite installStatus, but countDown has no more
                    // effect.
                    filterShareHandler.installLatch.countDown()
                }
            }
        }
    }
}
