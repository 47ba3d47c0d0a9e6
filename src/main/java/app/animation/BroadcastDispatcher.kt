package app.animation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import app.accessibility.delegate.FilterState
import app.animation.VideoResolutionChooserMenuView
import app.animation.VideoResolutionChooserMenuPresenter
import app.camera.command2.CommandDispatcher2
import app.camera.dispatch.ShootingModeListContainerPresenter
import app.feature2.CameraFeature
import feature.FeatureChecker
import app.camera.settings.CameraCommand
import com.sec.android.app.camera.interfaces.Resolution
import app.camera.settings.SettingKey
import app.camera.settings.TipType
import app.camera.settings2.CameraSettings as CameraSettings2
import app.camera.device.CallStateManager
import app.camera.device.FilterShareHandler
import app.camera.device.ReceiverUtils
import app.recording4.AbstractRecordingModePresenter
import app.panorama.DispatchRunnable
import app.panorama.PanoramaPresenter2
import app.base.ScreenOffActivity
import app.cropper.CropActivityBase
import app.settings.WatermarkSettingActivity
import app.settings.RadioListActivityBase
import app.action.ModeAction2
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.filter.FilterStorage
import com.sec.android.app.camera.layer.menu.MenuLayerView
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterMenuPresenter
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterState
import com.sec.android.app.camera.layer.popup.PopupLayerView
import com.sec.android.app.camera.setting.ApvActivity
import com.sec.android.app.camera.setting.CustomFilterActivity
import com.sec.android.app.camera.setting.DocumentActivity
import com.sec.android.app.camera.setting.LogActivity
import com.sec.android.app.camera.setting.OpenGateActivity
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity
import com.sec.android.app.camera.setting.ShotSuggestionsActivity
import com.sec.android.app.camera.setting.SubCameraSettingActivity
import com.sec.android.app.camera.setting.WidgetCustomActivity
import filtermenu.FilterMenuV2Presenter
import filtermenu.FilterMenuEditState
import app.camera2.StorageUtil
import app.camera2.ValueMapper
import app.camera2.TypeCheckPredicate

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
     * Every branch ignores actions it does not name, so a receiver registered for extra actions
     * does nothing for them.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (type) {
            1 -> {
                Log.i("VideoResolutionChooserMenuPresenter", "onReceive : ${intent.action}")
                val resolutionPresenter = target as VideoResolutionChooserMenuPresenter
                // With one or no resolution left there is nothing to choose, so the menu closes
                // instead of being redrawn.
                if (resolutionPresenter.getCount() <= 1) {
                    Log.i(
                        "VideoResolutionChooserMenuPresenter",
                        "onReceive : Hide the menu because there is no selectable resolution left"
                    )
                    (resolutionPresenter.view as VideoResolutionChooserMenuView).hideMenu()
                } else {
                    val resolutionView = resolutionPresenter.view as VideoResolutionChooserMenuView
                    val settings = resolutionPresenter.settings
                    val resolutionKey = resolutionPresenter.getResolutionKey()
                    // Otherwise the view is reset to the resolution currently stored under the
                    // presenter's key. That value may have changed while the broadcast was
                    // pending.
                    val displayResolution = Resolution.fromValue((settings as CameraSettings2).getValue(resolutionKey))
                    resolutionView.setResolution(displayResolution)
                }
            }
            2 -> {
                if ("android.intent.action.SCREEN_OFF" == intent.action) {
                    (target as ScreenOffActivity).finish()
                }
            }
            3 -> {
                val createMyFilterPresenter = target as CreateMyFilterMenuPresenter
                val contextProvider = createMyFilterPresenter.contextProvider
                Log.i("CreateMyFilterMenuPresenter", "onReceive : ${intent.action}")
                if ("camera.action.ACTION_MY_FILTER_INSERTED" == intent.action) {
                    // An insert broadcast is acted on only while this presenter is saving. Inserts
                    // that arrive in any other state are logged and dropped.
                    if (createMyFilterPresenter.state != CreateMyFilterState.SAVING) {
                        Log.w("CreateMyFilterMenuPresenter", "onReceive : Returned. it's not saving state - ${createMyFilterPresenter.state}")
                    } else {
                        val filterId = FilterStorage.getFilterId(1)
                        // The menu is hidden and the tip considered only when the filter command
                        // reports success.
                        if (app.camera.command2.CommandDispatcher2.dispatch(
                                (contextProvider as Camera).commandReceiver,
                                app.camera.settings.CameraCommand.FILTER,
                                filterId
                            ).execute()
                        ) {
                            (contextProvider.getLayerManager().menuLayerManager as MenuLayerView).hideMenu()
                            val camera = contextProvider as Camera
                            val popupLayerManager = camera.getLayerManager().popupLayerManager
                            val editCustomFiltersTips = app.camera.settings.TipType.EDIT_CUSTOM_FILTERS_TIPS
                            // `&&` short-circuits, so showPopup runs only when canShowPopup allows
                            // it. The tip is disabled only after a successful show, which keeps it
                            // from appearing again.
                            if ((popupLayerManager as PopupLayerView).canShowPopup(editCustomFiltersTips) &&
                                (camera.getLayerManager().popupLayerManager as PopupLayerView).showPopup(editCustomFiltersTips)
                            ) {
                                (camera.getLayerManager().popupLayerManager as PopupLayerView).setPopupEnabled(
                                    editCustomFiltersTips,
                                    false
                                )
                            }
                        }
                    }
                }
            }
            5 -> {
                val filterMenuV2Presenter = target as FilterMenuV2Presenter
                val activity = filterMenuV2Presenter.activity
                val filters = filterMenuV2Presenter.items
                val filterMenuV2View = filterMenuV2Presenter.menuView
                Log.d("FilterMenuV2Presenter", "onReceive : ${intent.action}")
                when (intent.action) {
                    "camera.action.FILTER_INSTALLED" -> {
                        filterMenuV2Presenter.reloadFilters(false)
                        if (filterMenuV2Presenter.isMenuVisible) {
                            // The newly installed filter is taken to be the last entry in
                            // FilterStorage. Its index in the reloaded list drives the selection
                            // change, the name lookup and the adapter insert.
                            val newFilterIndex = filterMenuV2Presenter.getFilterIndex(FilterStorage.getFilterId(FilterStorage.count() - 1))
                            filterMenuV2Presenter.changeSelection(filterMenuV2Presenter.getSelectedIndex(), newFilterIndex)
                            val orientation = (activity as Camera).getOrientation()
                            val name = (filters[newFilterIndex] as FilterState).getName()
                            filterMenuV2View.filterAdapter.insertFilter(newFilterIndex, orientation, name)
                        }
                    }
                    "camera.action.FILTER_UNINSTALLED" -> {
                        filterMenuV2Presenter.reloadFilters(true)
                        // `resetEditMode` runs before the selected index is read, so the thumbnail
                        // refresh uses the selection as it stands after leaving edit mode.
                        if (filterMenuV2Presenter.editState == FilterMenuEditState.EDIT) {
                            filterMenuV2Presenter.resetEditMode()
                            val selectedIndex = filterMenuV2Presenter.getSelectedIndex()
                            val packageName = (filters[filterMenuV2Presenter.getSelectedIndex()] as FilterState).getPackageName()
                            val thumbnail = (activity as Camera).filterManager.getThumbnail(packageName)
                            filterMenuV2View.thumbnailAdapter.updateThumbnail(selectedIndex, thumbnail)
                        }
                    }
                    "camera.action.FILTER_LOADED" -> {
                        filterMenuV2Presenter.reloadFilters(false)
                    }
                    "camera.action.FILTER_NAME_CHANGED" -> {
                        filterMenuV2Presenter.reloadFilters(false)
                        if (filterMenuV2Presenter.isMenuVisible) {
                            val qName = filterMenuV2Presenter.getSelectedIndex()
                            // After a reload the selected index may be -1 or past the end of
                            // `filters`. The update is skipped in that case instead of indexing
                            // out of range.
                            if (qName >= 0 && qName < filters.size) {
                                val filterState = filters[qName] as FilterState
                                val newName = filterState.getName()
                                filterMenuV2View.nameAdapter.updateName(qName, qName, newName)
                                val newPkgName = filterState.getPackageName()
                                val thumbnail = (activity as Camera).filterManager.getThumbnail(newPkgName)
                                filterMenuV2View.thumbnailAdapter.updateThumbnail(qName, thumbnail)
                            }
                        }
                    }
                    "camera.action.FILTER_ORDER_CHANGED" -> {
                        // Nothing is redrawn here. While the menu is hidden the change is only
                        // flagged. While it is visible, this broadcast has no effect.
                        if (!filterMenuV2Presenter.isMenuVisible) {
                            filterMenuV2Presenter.isOrderChanged = true
                        }
                    }
                }
            }
            6 -> {
                if ("camera.action.ACTIVATE_SHOOTING_MODE" == intent.action) {
                    val shootingModeListContainerPresenter = target as ShootingModeListContainerPresenter
                    val hideRunnable = shootingModeListContainerPresenter.nudgeRunnable
                    val handler = shootingModeListContainerPresenter.handler
                    // The flag is cleared first, so a repeated activation broadcast does nothing.
                    // The pending nudge mode is consumed exactly once and then nulled.
                    if (shootingModeListContainerPresenter.isWaitingForActivation) {
                        shootingModeListContainerPresenter.isWaitingForActivation = false
                        handler.removeCallbacks(hideRunnable)
                        shootingModeListContainerPresenter.nudgeMode = shootingModeListContainerPresenter.pendingNudgeMode
                        shootingModeListContainerPresenter.pendingNudgeMode = null
                        Log.i("ShootingModeListContainerPresenter", "scheduleNudgeIfNeeded : ${shootingModeListContainerPresenter.nudgeMode}")
                        // Any earlier hide is cancelled before the new one is scheduled, so at
                        // most one `hideRunnable` is queued. It is posted for 2000 ms only when no
                        // menu is open.
                        handler.removeCallbacks(hideRunnable)
                        if (!((shootingModeListContainerPresenter.contextProvider as Camera).getLayerManager().menuLayerManager as MenuLayerView).isMenuShowing()) {
                            handler.postDelayed(hideRunnable, 2000L)
                        }
                    }
                }
            }
            10 -> {
                val settingAction = intent.action
                // The settings screens in this and the following branches close when the camera
                // starts or the secure camera finishes. This keeps them from staying on top of it.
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
                val subSettingActivity = target as SubCameraSettingActivity
                val subSettingAction = intent.action
                Log.i("SubCameraSettingActivity", "onReceive [$subSettingAction]")
                if ("camera.action.CAMERA_START" == subSettingAction || "camera.action.SECURE_CAMERA_FINISH" == subSettingAction) {
                    subSettingActivity.finish()
                } else if ("camera.action.CAMERA_SETTING_CHANGED_EXTERNALLY" == subSettingAction) {
                    // A change made outside this screen reloads only the preferences under this
                    // activity's own `settingKey`.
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
            20 -> {
                val widgetAction = intent.action
                Log.v("WidgetCustomActivity", "onReceive [$widgetAction]")
                if ("android.intent.action.SCREEN_OFF" == widgetAction) {
                    (target as WidgetCustomActivity).finish()
                }
            }
            21 -> {
                val panoramaPresenter = target as PanoramaPresenter2
                val contextProvider = panoramaPresenter.contextProvider
                val receiver = panoramaPresenter.busyReceiver
                val panoramaAction = intent.action
                Log.d("PanoramaPresenter", "onReceive : action = $panoramaAction")
                // An unmount toasts and stops the capture only while capturing. A busy error only
                // unregisters the busy receiver, and only if one is held.
                if (panoramaAction != "camera.action.MEDIA_UNMOUNTED") {
                    if ("camera.action.ERROR_CAMERA_BUSY" == panoramaAction && receiver != null) {
                        ReceiverUtils.unregisterReceiver(contextProvider.applicationContext, receiver)
                    }
                } else if (panoramaPresenter.captureController.isCapturing()) {
                    // The duration value 1 is Toast.LENGTH_LONG.
                    Toast.makeText(contextProvider.applicationContext, R.string.capturing_wait, 1).show()
                    panoramaPresenter.stopCapture(true, false)
                }
            }
            22 -> {
                if ("android.intent.action.SCREEN_OFF" == intent.action) {
                    (target as CropActivityBase).finish()
                }
            }
            23 -> {
                // The intent reaches the mapper only if the predicate accepts it. A rejected or
                // null intent yields false through `orElse`, so no message is sent.
                val matches = java.util.Optional.ofNullable(intent)
                    .filter(TypeCheckPredicate(7))
                    .map(ValueMapper(21))
                    .orElse(false)
                if (matches as Boolean) {
                    (target as ModeAction2).handler.sendEmptyMessage(3)
                }
            }
            24 -> {
                val filterShareHandler = target as FilterShareHandler
                val shareAction = intent.action
                Log.d("FilterShareHandler", "onReceive: $shareAction")
                if ("com.samsung.android.provider.filterprovider.QUICKSHARE_RECEIVE.RESPONSE" == shareAction) {
                    // The status is stored before `countDown`. Under the CountDownLatch memory
                    // guarantees, a thread returning from `await` on this latch sees the stored
                    // value. A missing extra stores null.
                    filterShareHandler.responseStatus = intent.getStringExtra("status")
                    filterShareHandler.responseLatch.countDown()
                }
            }
            25 -> {
                val recordingPresenter = target as AbstractRecordingModePresenter
                val settings = recordingPresenter.settings
                val contextProvider = recordingPresenter.contextProvider
                Log.d("AbstractRecordingModePresenter", "onReceive: action = ${intent.action}")
                val recordingAction = intent.action
                when (recordingAction) {
                    "camera.action.AUDIOFOCUS_LOSS" -> {
                        // This branch stops only when CallStateManager confirms that focus is
                        // actually lost. A broadcast alone is not enough.
                        if (CallStateManager.isAudioFocusLost(context)) {
                            recordingPresenter.stopRecording()
                        }
                    }
                    "camera.action.CALL_STATE_IDLE" -> {
                        (contextProvider as Camera).cameraAudioManager.restoreAudio()
                        (contextProvider).getLayerManager().keyScreenLayerManager.setCenterButtonEnabled(true)
                    }
                    "camera.action.CALL_STATE_OFFHOOK" -> {
                        (contextProvider as Camera).getLayerManager().keyScreenLayerManager.setCenterButtonEnabled(false)
                        recordingPresenter.stopRecording()
                    }
                    "camera.action.CALL_STATE_RINGING" -> {
                        if ((contextProvider as Camera).isRecordingInProgress()) {
                            // A ringing call acts only while a recording is in progress. The
                            // follow-up is posted to the UI thread, because onReceive may run
                            // elsewhere.
                            contextProvider.runOnUiThread(DispatchRunnable(this, 12))
                        }
                    }
                    "camera.action.HEADSET_PLUG" -> {
                        if (intent.getBooleanExtra("microphone_plugged", false)) {
                            // With a microphone plugged in, the audio source is switched only
                            // during recording and only when the external mic is not already in
                            // use.
                            if (!recordingPresenter.recorder.isExternalMicInUse() && recordingPresenter.isRecording()) {
                                recordingPresenter.updateAudioSource()
                            }
                            // The multi-mic zoom is re-applied from the stored zoom value with
                            // `false` when a mic is plugged in. When it is unplugged and multi-mic
                            // zoom is on, it is re-applied with `true`.
                            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
                                val cameraAudioManager = (contextProvider as Camera).cameraAudioManager
                                if (cameraAudioManager.multiMicController.zoomFocusEnabled) {
                                    val zoomValue = (cameraAudioManager.settings as CameraSettings2).getValue(SettingKey.ZOOM_VALUE)
                                    cameraAudioManager.multiMicController.updateZoom(zoomValue, false)
                                }
                            }
                        } else if ((contextProvider as Camera).cameraAudioManager.isMultiMicZoomEnabled()) {
                            val audioManager = contextProvider.cameraAudioManager
                            val zoomValue = (audioManager.settings as CameraSettings2).getValue(SettingKey.ZOOM_VALUE)
                            audioManager.multiMicController.updateZoom(zoomValue, true)
                        }
                    }
                    "camera.action.MEDIA_UNMOUNTED" -> {
                        // A recording is stopped for an unmount only when, given the storage
                        // location and the recording resolution, it is being saved to external
                        // storage.
                        if (recordingPresenter.isRecording()) {
                            val storageLocation = (settings as CameraSettings2).getStorageLocation()
                            if (StorageUtil.isSavingToExternalStorage(storageLocation, Resolution.fromValue(settings.getValue(SettingKey.CAMCORDER_RESOLUTION)))) {
                                recordingPresenter.stopRecordingForStorage()
                            }
                        }
                    }
                    "camera.action.SHUTDOWN" -> {
                        recordingPresenter.stopRecording()
                    }
                }
            }
        }
    }
}
