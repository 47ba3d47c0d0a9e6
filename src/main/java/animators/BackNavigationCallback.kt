/*
 * Routes one platform back-gesture callback to the back behaviour of whichever screen registered
 * it, using the target object and integer type fixed at construction. onBackInvoked casts target
 * according to type and runs that screen's branch. The camera settings screen first unwinds its
 * fragment back stack. Types 8 through 15 choose between finishing the screen and finishing its
 * whole affinity, depending on the launch bundle. The widget customization screen compares stored
 * and edited settings before deciding whether to prompt. Nothing is kept between calls beyond the
 * two constructor values.
 */
package animators

import android.util.Log
import android.window.OnBackInvokedCallback
import androidx.appcompat.app.AlertDialog
import app.analytics.SaLogUtil
import app.camera.settings.ScreenId
import app.camera.settings2.CameraSettings
import app.camera2.WidgetInfoUpdater
import app.cropper.CropActivityBase
import app.camera.listeners.TextScanFragment
import app.settings.RadioListActivityBase
import app.settings.WidgetDialogClickListener
import camera.widget.WidgetUtil
import com.sec.android.app.camera.R
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity
import com.sec.android.app.camera.setting.ApvActivity
import com.sec.android.app.camera.setting.CameraSettingActivity
import com.sec.android.app.camera.setting.CustomFilterActivity
import com.sec.android.app.camera.setting.DocumentActivity
import com.sec.android.app.camera.setting.LogActivity
import com.sec.android.app.camera.setting.OpenGateActivity
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity
import com.sec.android.app.camera.setting.ShotSuggestionsActivity
import com.sec.android.app.camera.setting.SubCameraSettingActivity
import com.sec.android.app.camera.setting.WatermarkActivity
import com.sec.android.app.camera.setting.WidgetCustomActivity
import com.sec.android.app.camera.setting.WidgetStartingModeActivity
import com.sec.android.app.camera.setting.WidgetWatermarkActivity

/**
 * type selects which screen's back handling runs. target must be the class that branch casts to,
 * or a ClassCastException is thrown. Any type above 18 is treated as a CropActivityBase. (Type 0,
 * the multi scan edit activity, is gone: that activity takes back through DispatchBackCallback.
 * Type 4, the attach screen's back, belongs to its one builder, app.attach.AttachFragment.)
 */
class BackNavigationCallback(val target: Any, val type: Int) : OnBackInvokedCallback {
    // Handles the back gesture for the screen this callback was registered on.
    override fun onBackInvoked() {
        // Each branch casts target with as, so a mismatched target and type pairing fails only
        // when back is invoked, not when the callback is built. Type 4, type 0, negative values
        // and anything above 18 all land in the else branch, so they too require a
        // CropActivityBase.
        when (type) {
            1 -> {
                (target as ElreLiaImageSaveActivity).presenter.onBackPressed()
            }

            2 -> {
                (target as ScanBaseActivity).handleBackPressed()
            }

            3 -> {
                (target as TextScanFragment).processBack()
            }

            5 -> {
                (target as ApvActivity).finish()
            }

            6 -> {
                val activity = target as CameraSettingActivity
                Log.d("CameraSettingActivity", "onBackInvoked")
                // With at least one back-stack entry the screen stays open and only the top
                // fragment is popped. Before the pop, the analytics screen id is reset to the scan
                // or regular settings id and the title returns to the settings title. Example: one
                // pushed sub-page gives a count of 1, so the first back pops it, and a second back
                // reaches the finish paths below.
                if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    if ((activity.cameraSettings as CameraSettings).isElreLiaMode()) {
                        SaLogUtil.setScreenId(ScreenId.SCAN_SETTING)
                    } else {
                        SaLogUtil.setScreenId(ScreenId.SETTINGS)
                    }
                    // getActionBar can return null, and the safe call then skips the title change
                    // while the pop still happens.
                    activity.getActionBar()?.setTitle(R.string.settings)
                    activity.getSupportFragmentManager().popBackStack()
                } else if (activity.getIntent().getBooleanExtra("reverse_create", false)) {
                    activity.setResult(0, null)
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }

            7 -> {
                (target as CustomFilterActivity).finish()
            }

            8 -> {
                val activity = target as DocumentActivity
                // The camera-parcel bundle may be absent. Only when it exists and holds a non-null
                // preferenceKey_search_highlight string does back close the whole affinity;
                // otherwise only this screen finishes. The same test repeats unchanged for types 9
                // through 15.
                val bundle = activity.getIntent().getBundleExtra("camera-parcel")
                if (bundle != null && bundle.getString("preferenceKey_search_highlight") != null) {
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }

            9 -> {
                val activity = target as LogActivity
                val bundle = activity.getIntent().getBundleExtra("camera-parcel")
                if (bundle != null && bundle.getString("preferenceKey_search_highlight") != null) {
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }

            10 -> {
                val activity = target as OpenGateActivity
                val bundle = activity.getIntent().getBundleExtra("camera-parcel")
                if (bundle != null && bundle.getString("preferenceKey_search_highlight") != null) {
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }

            11 -> {
                val activity = target as SaveToExternalStorageActivity
                val bundle = activity.getIntent().getBundleExtra("camera-parcel")
                if (bundle != null && bundle.getString("preferenceKey_search_highlight") != null) {
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }

            12 -> {
                val activity = target as ShotSuggestionsActivity
                val bundle = activity.getIntent().getBundleExtra("camera-parcel")
                if (bundle != null && bundle.getString("preferenceKey_search_highlight") != null) {
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }

            13 -> {
                val activity = target as SubCameraSettingActivity
                // Type 13 differs from the neighbouring branches only by this verbose log line
                // before the same bundle test.
                Log.v("SubCameraSettingActivity", "onBackInvoked")
                val bundle = activity.getIntent().getBundleExtra("camera-parcel")
                if (bundle != null && bundle.getString("preferenceKey_search_highlight") != null) {
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }

            14 -> {
                val activity = target as RadioListActivityBase
                val bundle = activity.getIntent().getBundleExtra("camera-parcel")
                if (bundle != null && bundle.getString("preferenceKey_search_highlight") != null) {
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }

            15 -> {
                val activity = target as WatermarkActivity
                val bundle = activity.getIntent().getBundleExtra("camera-parcel")
                if (bundle != null && bundle.getString("preferenceKey_search_highlight") != null) {
                    activity.finishAffinity()
                } else {
                    activity.finish()
                }
            }

            16 -> {
                val activity = target as WidgetCustomActivity
                Log.v("WidgetCustomActivity", "onBackInvoked")
                // The settings stored for this appWidgetId are the baseline that activity.settings
                // is compared against.
                val updater = WidgetInfoUpdater.getInstance(activity)
                val widgetId: Int = activity.appWidgetId
                val oldSettings = updater.getSettings(widgetId)
                val newSettings = activity.settings
                // Ask whether to save only when something differs from the stored widget settings.
                var hasChanged = false
                // Three comparisons run in order, and each later one runs only if the earlier ones
                // found nothing. They check option values by getValue, then preference strings by
                // getString, then the selected bitmaps. Each loop breaks at the first difference.
                for (key in WidgetInfoUpdater.optionKeys) {
                    if (oldSettings.getValue(key) != newSettings.getValue(key)) {
                        hasChanged = true
                        break
                    }
                }
                if (!hasChanged) {
                    val keys = WidgetCustomActivity.widgetPreferenceKeys
                    for (key in keys) {
                        if (oldSettings.getString(key) != newSettings.getString(key)) {
                            hasChanged = true
                            break
                        }
                    }
                    if (!hasChanged) {
                        val oldBitmap = oldSettings.getSelectedBitmap(activity)
                        val newBitmap = newSettings.getSelectedBitmap(activity)
                        // Bitmaps are compared by content with sameAs, not by reference. Two null
                        // bitmaps count as equal, and a null old bitmap with a non-null new one
                        // counts as a change.
                        if (oldBitmap != null) {
                            if (!oldBitmap.sameAs(newBitmap)) {
                                hasChanged = true
                            }
                        } else if (newBitmap != null) {
                            hasChanged = true
                        }
                        if (!hasChanged) {
                            // The early return skips the dialog, so reaching the builder means at
                            // least one difference was found.
                            activity.finish()
                            return
                        }
                    }
                }
                // The neutral cancel button has a null listener, so it only closes the dialog and
                // leaves the screen open. Discard and save hand off to WidgetDialogClickListener
                // with 0 and 1 respectively.
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(R.string.save_or_discard_dialog_message)
                builder.setNeutralButton(R.string.cancel, null)
                builder.setNegativeButton(
                    R.string.discard,
                    WidgetDialogClickListener(activity, 0)
                )
                builder.setPositiveButton(
                    R.string.save,
                    WidgetDialogClickListener(activity, 1)
                )
                builder.create().show()
            }

            17 -> {
                val activity = target as WidgetStartingModeActivity
                Log.v("WidgetStartingModeActivity", "onBackInvoked")
                // Back on this screen saves without any prompt, unlike type 16.
                activity.saveAndFinish()
            }

            18 -> {
                val activity = target as WidgetWatermarkActivity
                Log.v("WidgetWatermarkActivity", "onBackInvoked")
                // ensureDefaultModelName runs before settingsStore is copied into the intent
                // extras, so anything it changes in the store is included.
                activity.ensureDefaultModelName()
                WidgetUtil.putWatermarkExtras(activity.getIntent(), activity.settingsStore)
                // -1 is RESULT_OK, returned with this activity's own launch intent, now carrying
                // the watermark extras, as the data.
                activity.setResult(-1, activity.getIntent())
                activity.finish()
            }

            else -> {
                (target as CropActivityBase).cropController.startScan()
            }
        }
    }
}
