/*
 * Routes one setting-change callback to one of over twenty branches, chosen by an integer mode
 * fixed at construction. Each branch reads the presenter's settings, engine, recording manager or
 * tracking presenter, then writes settings, refreshes preview state or drives views and
 * animations. Many branches OR the result of isSettingChangeAllowed into the presenter's shared
 * pendingChange flag. The default branch reads that flag when its value changes to 0 with the
 * preview running, and uses it to choose between reconnecting or switching the camera and simply
 * preparing video recording.
 */
package app.camera;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;

import app.animation.attribute.AnimatorUpdateDispatcher;
import app.audio.CameraAudioManager;
import app.camera.callback.CameraEventHub;
import app.capture.CaptureParams;
import app.camera.control.RecordingState;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingProvider;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.braratix.BlurForeground;
import app.braratix.BraraTixPresenter;
import camera.preset.PresetItem;
import app.recording2.RecordingManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.video.braratix.BraraTixView;

// Reacts to a setting change for the video presenter; the mode selects which setting is handled.
public final class SettingChangeHandler implements RegionListener {
    /**
     * Fixed for the instance; values 0 to 22 select a dedicated branch and any other value falls
     * through to the default branch.
     */
    public final int mode;
    public final VideoPresenter presenter;

    /**
     * Only stores the presenter and mode; no work happens until onRegionChanged is called.
     */
    public SettingChangeHandler(VideoPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void onRegionChanged(int oldValue, int newValue, SettingKey settingKey) {
        VideoPresenter presenter = this.presenter;
        // Every branch ends with break, so exactly one handler runs per callback.
        switch (mode) {
            case 0: {
                SettingProvider settings = presenter.settings;
                // An unchanged value is ignored, so re-applying the same setting neither resets
                // the lens type nor marks a pending change.
                if (oldValue == newValue) {
                    break;
                }

                RecordingState state = presenter.recordingManager.recordingState;
                // The auto-framing lens type is reset to its stored default only while not
                // recording, that is in the PREPARED or IDLE state; in other states the current
                // lens type is kept.
                if (state == RecordingState.PREPARED || state == RecordingState.IDLE) {
                    SettingKey lensTypeKey = SettingKey.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE;
                    CameraSettings cameraSettings = (CameraSettings) settings;
                    cameraSettings.setSettingValue(lensTypeKey, cameraSettings.settingsStore.getDefaultValue(lensTypeKey));
                }

                // OR-assignment can only turn the shared flag on, so a pending change recorded by
                // an earlier callback is never cleared here.
                presenter.pendingChange |= presenter.isSettingChangeAllowed(oldValue, newValue, settingKey);
                presenter.updateOverlayButtons();
                presenter.refreshPreviewState();
                CaptureParams session = ((CommonEngine) presenter.engine).getCurrentCameraSession();
                // The night-video indicator and the stereo lens mode are updated only if the
                // current session permits stereo preview; the indicator argument is true just when
                // the new value is 0.
                if (presenter.isStereoPreviewAllowed(session)) {
                    presenter.updateNightVideoIndicator(newValue == 0);
                    presenter.stereoController.updateLensMode(((CameraSettings) settings).getEffectiveValue(SettingKey.FOCUS_ENHANCER_MODE));
                }

                break;
            }
            case 1: {
                Binder binder = CameraUtil.binder;
                // Any nonzero value enables stereo capture. Only the value 1 goes on to set
                // ZOOM_VALUE to 1000 (1.0x, since zoom is stored as the ratio times 1000) and to
                // mark a pending change.
                presenter.setStereoCaptureEnabled(newValue != 0);
                if (newValue != 1) {
                    break;
                }

                ((CameraSettings) presenter.settings).setSettingValue(SettingKey.ZOOM_VALUE, 1000);
                presenter.pendingChange |= presenter.isSettingChangeAllowed(oldValue, newValue, settingKey);
                break;
            }
            // Cases 2, 3 and 4 behave the same: a changed value refreshes preview state, but only
            // where the preview LUT feature is reported as supported.
            case 2:
                if (oldValue == newValue) {
                    break;
                }

                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                    presenter.refreshPreviewState();
                }

                break;
            case 3:
                if (oldValue == newValue) {
                    break;
                }

                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                    presenter.refreshPreviewState();
                }

                break;
            case 4:
                if (oldValue == newValue) {
                    break;
                }

                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                    presenter.refreshPreviewState();
                }

                break;
            case 5: {
                ContextProvider contextProvider = presenter.contextProvider;
                SettingProvider settings = presenter.settings;
                if (oldValue == newValue) {
                    break;
                }

                CameraSettings cameraSettings = (CameraSettings) settings;
                // The camera id before the change and the id the engine reports as next are both
                // read now, before the animation is requested, and passed to the callback.
                CameraId oldId = cameraSettings.getCameraId();
                CameraId switchId = ((CommonEngine) presenter.engine).getNextCameraId(false);
                Camera cameraRef = (Camera) contextProvider;
                PreviewAnimationLayerManager animController = cameraRef.getLayerManagerView().getPreviewAnimationLayerManager();
                PreviewAnimationLayerManager.PreviewAnimationType action = PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE;

                // The callback is built with mode 6 and both ids; the animation request below
                // wraps it in a lambda that ignores the snapshot view and forwards to its onCancel
                // method.
                androidx.compose.remote.core.operations.paint.a_2 callback = new androidx.compose.remote.core.operations.paint.a_2(presenter, 6,
                        switchId, oldId);
                // The PREVIEW_CHANGE animation is requested over the current preview layout rect.
                Rect previewRect = cameraRef.previewController.getPreviewLayoutRect();
                ((PreviewAnimationLayerView) animController).requestPreviewAnimation(action, snapshotView -> callback.onCancel(), previewRect);

                CaptureParams session = ((CommonEngine) presenter.engine).getCurrentCameraSession();
                if (presenter.isStereoPreviewAllowed(session)) {
                    presenter.updateNightVideoIndicator(newValue == 0);
                    presenter.stereoController.updateLensMode(cameraSettings.getEffectiveValue(SettingKey.FOCUS_ENHANCER_MODE));
                }

                // Preview state is refreshed last, after the animation request and the stereo
                // updates.
                presenter.refreshPreviewState();
                break;
            }
            // The indicator's first flag is true when the new value is 1, the second when night
            // video is effectively 1; for example, new value 1 with night video at 0 passes (true,
            // false).
            case 6:
                if (oldValue == newValue) {
                    break;
                }

                ((VideoModeView) presenter.view).binding.recordingIndicator.updateIndicator(newValue == 1,
                        ((CameraSettings) presenter.settings).getEffectiveValue(SettingKey.NIGHT_VIDEO) == 1);
                break;
            case 7:
                if (oldValue == newValue) {
                    break;
                }

                // The pending check is made against OPEN_GATE_VIDEO_INDICATOR rather than the key
                // received, then preview state is refreshed.
                presenter.pendingChange |= presenter.isSettingChangeAllowed(oldValue, newValue, SettingKey.OPEN_GATE_VIDEO_INDICATOR);
                presenter.refreshPreviewState();
                break;
            case 8:
                // Refreshes preview state on every callback, including ones where the value did
                // not change.
                presenter.refreshPreviewState();
                break;
            case 9:
                if (oldValue == newValue) {
                    break;
                }

                // A changed value only asks the overlay controller to update; no settings are
                // written.
                presenter.overlayController.update();
                break;
            case 10:
                // Only a change to the value 1 can mark a pending change; any other value leaves
                // the flag as it was.
                if (newValue == 1) {
                    presenter.pendingChange |= presenter.isSettingChangeAllowed(oldValue, newValue, settingKey);
                }

                break;
            case 11:
                // Marks a pending change whether or not the value moved, then refreshes preview
                // state.
                presenter.pendingChange |= presenter.isSettingChangeAllowed(oldValue, newValue, settingKey);
                presenter.refreshPreviewState();
                break;
            case 12:
                // Only updates the pending flag; nothing else reacts in this branch.
                presenter.pendingChange |= presenter.isSettingChangeAllowed(oldValue, newValue, settingKey);
                break;
            case 13: {
                SettingProvider settings = presenter.settings;
                if (oldValue == newValue) {
                    break;
                }

                SettingKey resolutionKey = SettingKey.BACK_CAMCORDER_RESOLUTION;
                CameraSettings cameraSettings = (CameraSettings) settings;
                Resolution resolution = Resolution.getResolution(cameraSettings.getEffectiveValue(resolutionKey));
                AspectRatio ratio = resolution.getAspectRatio();
                AspectRatio openGateRatio = AspectRatio.RATIO_4x3;
                // Only a 4:3 back resolution is matched again for the new lens. The lens id comes
                // from the new value as a legacy index, and the search keeps the current frame
                // rate; for example, a 4:3 resolution at 30 fps looks for a 4:3 entry at 30 fps in
                // the new lens's session.
                if (ratio == openGateRatio) {
                    CameraId lensId = CameraId.fromLegacyIndex(newValue);
                    CaptureParams lensSession = ((CommonEngine) presenter.engine).getCameraSession(lensId);
                    int frameRate = resolution.getFrameRate();
                    Resolution adjusted = DeviceUtils.findResolution(lensSession, DeviceUtils.toRatio(openGateRatio), frameRate);
                    // The setting is rewritten only when a match exists and has a different id, so
                    // a null result or the same resolution leaves it untouched.
                    if (adjusted != null && adjusted.getId() != resolution.getId()) {
                        Log.i("VideoPresenter", "adjustOpenGateResolutionForLensType : " + resolution + " -> " + adjusted);
                        cameraSettings.setSettingValue(resolutionKey, adjusted.getId());
                    }
                }

                // The next camera id decides both the zoom reset and the preview transition; for
                // BACK_SEAMLESS_ZOOM the zoom value is left as is.
                CameraId nextId = ((CommonEngine) presenter.engine).getNextCameraId(false);
                if (nextId != CameraId.BACK_SEAMLESS_ZOOM) {
                    // Zoom is stored as the ratio times 1000: new value 4 sets 2000 (2.0x), 7 sets
                    // 3000 (3.0x), and any other value takes the engine's physical zoom for the
                    // next lens.
                    if (newValue == 4) {
                        cameraSettings.setSettingValue(SettingKey.ZOOM_VALUE, 2000);
                    }
                    else if (newValue == 7) {
                        cameraSettings.setSettingValue(SettingKey.ZOOM_VALUE, 3000);
                    }
                    else {
                        cameraSettings.setSettingValue(SettingKey.ZOOM_VALUE, ((CommonEngine) presenter.engine).getPhysicalLensZoom(nextId));
                    }
                }

                // The transition starts with the next id even when the zoom was left alone.
                presenter.startPreviewTransition(nextId);
                break;
            }
            case 14: {
                if (oldValue == newValue) {
                    break;
                }

                AdvancedRecordingOptionsFragment option = (AdvancedRecordingOptionsFragment) presenter.recordingOptions;
                ContextProvider contextProvider = option.contextProvider;
                CameraSettings optionSettings = (CameraSettings) option.settings;
                // Lens-type changes matter here only while video auto framing is effectively on;
                // otherwise nothing is written or animated.
                if (optionSettings.getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) != 0) {
                    // Maps the new value to a zoom command: 1 uses the wide lens type, 4 the
                    // normal x2 type, and every other value the normal type.
                    if (newValue == 1) {
                        optionSettings.setSettingValue(SettingKey.ZOOM_VALUE, option.getZoomValue(CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_WIDE));
                    }
                    else if (newValue == 4) {
                        optionSettings.setSettingValue(SettingKey.ZOOM_VALUE, option.getZoomValue(CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2));
                    }
                    else {
                        optionSettings.setSettingValue(SettingKey.ZOOM_VALUE, option.getZoomValue(CameraCommand.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL));
                    }

                    // After the zoom is set, a preview-change animation is requested with no
                    // completion callback, and the engine reconnect is called straight after, not
                    // tied to the animation.
                    Camera camera = (Camera) contextProvider;
                    PreviewAnimationLayerManager animController = camera.getLayerManagerView().getPreviewAnimationLayerManager();
                    Rect previewRect = camera.previewController.getPreviewLayoutRect();
                    ((PreviewAnimationLayerView) animController).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, null, previewRect);
                    ((CommonEngine) option.engine).reconnectMaker();
                }

                break;
            }
            case 15: {
                BraraTixPresenter braraTixPresenter = presenter.trackingManager;
                // The PIP layer is hidden only for the value 2 and shown for every other value,
                // before any other step.
                if (newValue != 2) {
                    ((CommonEngine) braraTixPresenter.engine).showPipLayer();
                } else {
                    ((CommonEngine) braraTixPresenter.engine).hidePipLayer();
                }

                // onPipTapped runs only on a real change, but the layout is still compared with
                // the new value below, because its own state can differ from the setting.
                if (oldValue != newValue) {
                    braraTixPresenter.onPipTapped();
                }

                BraraTixView braraTixView = (BraraTixView) braraTixPresenter.view;
                // When the layout already holds the new state, applying the state, hiding the
                // controls and scheduling auto-hide are all skipped.
                if (braraTixView.binding.pipLayout.getPipState() == newValue) {
                    break;
                }

                braraTixView.binding.pipLayout.setPipState(newValue);
                braraTixView.binding.pipLayout.applyPipState();
                // State 0 also hides the controls; the auto-hide timer is scheduled for every
                // applied state.
                if (newValue == 0) {
                    braraTixView.hideControls();
                }

                braraTixView.scheduleAutoHide();
                break;
            }
            case 16:
                if (newValue == 1) {
                    presenter.pendingChange |= presenter.isSettingChangeAllowed(oldValue, newValue, settingKey);
                }

                break;
            case 17: {
                BraraTixView braraTixView = (BraraTixView) presenter.trackingManager.view;
                // Acts only when the PIP layout is visible (0 is View.VISIBLE) and its type
                // differs from the new value.
                if (braraTixView.binding.pipLayout.getVisibility() != 0
                        || braraTixView.binding.pipLayout.getPipType() == newValue) {
                    break;
                }

                // The PIP rectangle is read before the new type is applied and again after, giving
                // the two rectangles handed to the update dispatcher below.
                RectF oldRect = braraTixView.binding.pipLayout.getPipRectCoordinates();
                braraTixView.updateButtonIcons(newValue);
                braraTixView.binding.pipLayout.setPipType(newValue);
                braraTixView.binding.pipLayout.applyPipType();
                braraTixView.binding.pipLayout.addOnLayoutChangeListener(new PresetItem(braraTixView, 0));
                RectF newRect = braraTixView.binding.pipLayout.getPipRectCoordinates();
                // The animator runs a 0-to-1 fraction for the duration taken from resources, and
                // its interpolator, blur listener and update dispatcher are all attached before it
                // starts.
                braraTixView.moveAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                braraTixView.moveAnimator.setDuration(braraTixView.getResources()
                        .getInteger(R.integer.animation_duration_multi_preview_pip_scale));
                androidx.room.coroutines.b.setPathInterpolator(0.4F, 0.6F, 0.0F, 1.6F, braraTixView.moveAnimator);
                braraTixView.moveAnimator.addListener(new BlurForeground(braraTixView, 2));
                braraTixView.moveAnimator.addUpdateListener(new AnimatorUpdateDispatcher(braraTixView, 4, oldRect, newRect));
                // The layout is made invisible (4 is View.INVISIBLE) just before the animation
                // starts.
                braraTixView.binding.pipLayout.setVisibility(4);
                braraTixView.moveAnimator.start();
                braraTixView.scheduleAutoHide();
                break;
            }
            case 18: {
                SettingProvider settings = presenter.settings;
                if (oldValue == newValue) {
                    break;
                }

                // Torch state is refreshed only when the value moves between 1 and 2 in either
                // direction; a change from 0 to 1, for example, skips it.
                if (oldValue == 1 && newValue == 2 || oldValue == 2 && newValue == 1) {
                    presenter.recordingOptions.refreshTorchState();
                }

                presenter.updateOverlayButtons();
                BraraTixPresenter trackingManager = presenter.trackingManager;
                Handler handler = trackingManager.helper;
                SettingProvider trackingSettings = trackingManager.settings;
                // With dual recording on, message 1 is removed and posted again 750 ms later, so
                // several changes within 750 ms lead to a single delivery after the last one.
                if (((CameraSettings) trackingSettings).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 1) {
                    if (handler.hasMessages(1)) {
                        handler.removeMessages(1);
                    }

                    handler.sendMessageDelayed(Message.obtain(handler, 1), 750L);
                }
                else {
                    // With dual recording off, the PIP layout is hidden if it is visible, and the
                    // controls are hidden in every case.
                    BraraTixView braraTixView = (BraraTixView) trackingManager.view;
                    if (braraTixView.binding.pipLayout.getVisibility() == 0) {
                        braraTixView.binding.pipLayout.setVisibility(4);
                    }

                    braraTixView.hideControls();
                }

                CameraSettings cameraSettings = (CameraSettings) settings;
                // The value 1 also updates the content description for the current facing, and
                // sets DUAL_PIP_STATE to 1 when the multi-recording save option is 1.
                if (newValue == 1) {
                    presenter.trackingManager.updateContentDescription(cameraSettings.getFacing());
                    if (cameraSettings.getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) == 1) {
                        cameraSettings.setSettingValue(SettingKey.DUAL_PIP_STATE, 1);
                    }
                }

                CaptureParams session = ((CommonEngine) presenter.engine).getCurrentCameraSession();
                if (presenter.isStereoPreviewAllowed(session)) {
                    presenter.updateNightVideoIndicator(newValue == 0);
                    presenter.stereoController.updateLensMode(cameraSettings.getEffectiveValue(SettingKey.FOCUS_ENHANCER_MODE));
                }

                presenter.refreshPreviewState();
                break;
            }
            case 19: {
                // Turning the feature off (0) clears the super-stabilization flag and its
                // recording toast; any nonzero value leaves both as they are.
                if (newValue == 0) {
                    presenter.superStabilizationActive = false;
                    presenter.updateRecordingToast(false);
                }

                CameraEventHub cameraStateManager = ((CommonEngine) presenter.engine).cameraStateManager;
                // The presenter receives face-detection events only while the value is nonzero; 0
                // clears the listener by setting it to null.
                VideoPresenter listener = newValue != 0 ? presenter : null;
                cameraStateManager.faceDetectionTarget.setListener(listener);
                presenter.pendingChange |= presenter.isSettingChangeAllowed(oldValue, newValue, settingKey);
                RecordingState state = presenter.recordingManager.recordingState;
                // Only outside recording, in PREPARED or IDLE, is the super-steady zoom type set
                // to 1, after the pending flag has been updated.
                if (state == RecordingState.PREPARED || state == RecordingState.IDLE) {
                    ((CameraSettings) presenter.settings).setSettingValue(SettingKey.SUPER_STEADY_ZOOM_TYPE, 1);
                }

                presenter.refreshPreviewState();
                break;
            }
            case 20: {
                CameraSettings cameraSettings = (CameraSettings) presenter.settings;
                // Every step in this branch is skipped unless the video setting is overridden.
                if (cameraSettings.isVideoSettingOverridden()) {
                    // The torch is refreshed only when FLASH_IN_WIDE_LENS is not 1, the state is
                    // neither PREPARED nor SWITCHING_FACING, and no quick-take recording is
                    // running.
                    if (cameraSettings.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1) {
                        RecordingState state = presenter.recordingManager.recordingState;
                        if (state != RecordingState.PREPARED && state != RecordingState.SWITCHING_FACING && !presenter.isQuickTakeRecording()) {
                            presenter.recordingOptions.refreshTorchState();
                        }
                    }

                    CaptureParams session = ((CommonEngine) presenter.engine).getCurrentCameraSession();
                    if (presenter.isStereoPreviewAllowed(session)) {
                        presenter.updateNightVideoIndicator(true);
                        presenter.stereoController.updateLensMode(cameraSettings.getEffectiveValue(SettingKey.FOCUS_ENHANCER_MODE));
                    }
                }

                break;
            }
            case 21: {
                SettingProvider settings = presenter.settings;
                // When the torch check passes, the warning is shown; otherwise the
                // high-temperature torch tip popup is removed.
                if (presenter.checkTorchCompatibility()) {
                    presenter.showTorchWarning();
                }
                else {
                    PopupLayerManager popupLayerManager = ((Camera) presenter.contextProvider).getLayerManagerView().getPopupLayerManager();
                    ((PopupLayerView) popupLayerManager).removePopup(TipType.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS);
                }

                CameraSettings cameraSettings = (CameraSettings) settings;
                // Here a torch refresh needs FLASH_IN_WIDE_LENS not to be 1, a state other than
                // PREPARED or SWITCHING_FACING, super stabilization off and no video-setting
                // override.
                if (cameraSettings.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1) {
                    RecordingState state = presenter.recordingManager.recordingState;
                    if (state != RecordingState.PREPARED && state != RecordingState.SWITCHING_FACING
                            && cameraSettings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 0
                            && !cameraSettings.isVideoSettingOverridden()) {
                        presenter.recordingOptions.refreshTorchState();
                    }
                }

                // When the back torch is restorable, the recording manager's backTorchPending flag
                // is cleared if it is set.
                if (presenter.isBackTorchRestorable()) {
                    RecordingManager recordingManager = presenter.recordingManager;
                    if (recordingManager.backTorchPending) {
                        recordingManager.backTorchPending = false;
                    }
                }

                CaptureParams session = ((CommonEngine) presenter.engine).getCurrentCameraSession();
                // Unlike cases 0, 5 and 18, this branch always updates the night-video indicator
                // with true.
                if (presenter.isStereoPreviewAllowed(session)) {
                    presenter.updateNightVideoIndicator(true);
                    presenter.stereoController.updateLensMode(cameraSettings.getEffectiveValue(SettingKey.FOCUS_ENHANCER_MODE));
                }

                break;
            }
            case 22: {
                AdvancedRecordingOptionsFragment options = (AdvancedRecordingOptionsFragment) presenter.recordingOptions;
                SettingProvider optionSettings = options.settings;
                Camera camera = (Camera) options.contextProvider;
                // The zoom ratio reaches the multi-mic controller only when audio is available,
                // the controller's eventListener flag is set and the camera is not switching
                // facing.
                if (camera.audioManager.isAvailable()) {
                    CameraAudioManager audioManager = camera.audioManager;
                    if (audioManager.multiMicController.eventListener
                            && options.recordingManager.recordingState != RecordingState.SWITCHING_FACING) {
                        // ZOOM_VALUE is stored as the ratio times 1000, so 2500 becomes 2.5F.
                        float zoomRatio = ((CameraSettings) optionSettings).getEffectiveValue(SettingKey.ZOOM_VALUE) / 1000.0F;
                        audioManager.multiMicController.setZoomRatio(zoomRatio);
                    }
                }

                CameraSettings cameraSettings = (CameraSettings) optionSettings;
                // A zoom below 1000 (under 1.0x) with FLASH_IN_WIDE_LENS not 1 turns the torch
                // off: backTorchPending is cleared, BACK_TORCH is set to 0 unless the video
                // setting is overridden, and the quick-take torch is set to 0.
                if (cameraSettings.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1 && newValue < 1000) {
                    options.recordingManager.backTorchPending = false;
                    if (!cameraSettings.isVideoSettingOverridden()) {
                        cameraSettings.setSettingValue(SettingKey.BACK_TORCH, 0);
                    }

                    cameraSettings.setSettingValue(SettingKey.QUICK_TAKE_RECORDING_TORCH, 0);
                }

                // With super stabilization on, the zoom type follows the 1.0x boundary: 999 gives
                // type 1, while 1000 or more gives type 0.
                if (cameraSettings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
                    if (newValue < 1000) {
                        cameraSettings.setSettingValue(SettingKey.SUPER_STEADY_ZOOM_TYPE, 1);
                    }
                    else {
                        cameraSettings.setSettingValue(SettingKey.SUPER_STEADY_ZOOM_TYPE, 0);
                    }
                }

                // When shouldRememberZoom allows it, a changed zoom is stored per side: as
                // frontZoom for a nonzero facing while isBraraTixActive is false, and as backZoom
                // otherwise.
                if (oldValue != newValue && options.shouldRememberZoom()) {
                    if (cameraSettings.getFacing() != 0 && !options.presenter.isBraraTixActive()) {
                        options.frontZoom = newValue;
                    }
                    else {
                        options.backZoom = newValue;
                    }
                }

                break;
            }
            default: {
                SettingProvider settings = presenter.settings;
                ContextProvider contextProvider = presenter.contextProvider;
                // The default branch acts only on a change to 0; a change to any other value, or a
                // repeated 0, is ignored.
                if (oldValue == newValue || newValue != 0) {
                    break;
                }

                Camera camera = (Camera) contextProvider;
                // Nothing happens before the preview has started, and pendingChange is left as it
                // is.
                if (!camera.previewStarted) {
                    break;
                }

                // With a pending change, the preview is animated over the rect sized for the
                // current camcorder resolution, then the engine switches to the next camera id if
                // it differs from the current one, or reconnects otherwise. Without a pending
                // change, recording is only prepared.
                if (presenter.pendingChange) {
                    CameraSettings cameraSettings = (CameraSettings) settings;
                    Resolution resolution = Resolution.getResolution(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
                    PreviewAnimationLayerManager animController = camera.getLayerManagerView().getPreviewAnimationLayerManager();
                    Rect previewRect = camera.previewController.getPreviewLayoutRect(resolution);
                    ((PreviewAnimationLayerView) animController).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, null, previewRect);
                    CameraId nextId = ((CommonEngine) presenter.engine).getNextCameraId(false);
                    if (nextId != cameraSettings.getCameraId()) {
                        ((CommonEngine) presenter.engine).switchCameraAfterCapture(nextId);
                    }
                    else {
                        ((CommonEngine) presenter.engine).reconnectMaker();
                    }
                }
                else {
                    presenter.recordingManager.prepareVideoRecording();
                }

                break;
            }
        }
    }
}
