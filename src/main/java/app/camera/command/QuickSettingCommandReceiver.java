/*
 * Turns quick-setting menu selections and toggles into camera setting changes. Each entry point
 * first checks that the camera can take a change: shooting mode is active, the engine is
 * previewing, and no capture, picture save or zoom animation is running. Select commands go
 * through a switch on the setting key that MenuKeyMap maps from the command. Toggle commands go
 * through the per-command handler table built in the constructor. A path either writes a
 * CameraSettings value directly, or works out a target resolution and requests a PREVIEW_CHANGE
 * animation whose callback object carries that target. Most paths return false without changing
 * anything when the new value equals the stored one.
 */
package app.camera.command;

import app.camera.settings.MenuKeyMap;
import app.feature.CameraFeatures;
import app.feature2.CameraFeatureKey;
import app.feature2.CameraFeature;
import Interpolations.IntentFilterFactory;

import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.QuickSettingCommandInterface;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.EnumMap;
import java.util.List;

/**
 * Every path reads and writes the same three collaborators: the Camera for layers, dialogs and
 * preview geometry, the CameraSettings obtained from it for stored values, and the Engine for
 * recording, capture and camera state.
 */
public final class QuickSettingCommandReceiver implements QuickSettingCommandInterface {
    private static final String TAG = "QuickSettingCommandReceiver";
    public final Camera mCamera;
    public final CameraSettings mCameraSettings;
    public final Engine mEngine;
    /**
     * Toggle commands are dispatched by looking them up here, so a command with no entry is
     * refused by onQuickSettingItemToggle. Some commands share a handler class and integer
     * selector. For example, the four torch menus all map to a VideoCommandHandler with 1, so they
     * are handled the same way.
     */
    public final EnumMap<CommandId, CommandHandler> mCommandHandlers;

    /**
     * The value is stored before the preview animation is requested. The animation covers the
     * current preview layout rect, not a rect for a new resolution.
     */
    public final void setValueAndChangePreview(int value, CameraSettings.Key key) {
        this.mCameraSettings.set(key, value);
        this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(this, 13), this.mCamera.getPreviewManager().getPreviewLayoutRect());
    }

    /**
     * Each handler receives this receiver and an integer selector. The table is filled before the
     * three fields are assigned, so handlers hold a reference to this object only.
     */
    public QuickSettingCommandReceiver(Camera camera, Engine engine) {
        // An EnumMap keeps one handler per CommandId. A second put for the same command would
        // replace the first.
        EnumMap<CommandId, CommandHandler> enumMap = new EnumMap<>(CommandId.class);
        this.mCommandHandlers = enumMap;
        enumMap.put(CommandId.BACK_MANUAL_FLASH_MENU, new ToggleCommandHandler(this, 20));
        this.mCommandHandlers.put(CommandId.FRONT_MANUAL_FLASH_MENU, new ToggleCommandHandler(this, 3));
        this.mCommandHandlers.put(CommandId.BACK_LIMITED_FLASH_MENU, new ToggleCommandHandler(this, 14));
        this.mCommandHandlers.put(CommandId.FRONT_LIMITED_FLASH_MENU, new ToggleCommandHandler(this, 25));
        // The resizable flash menus use VideoCommandHandler, while the plain manual and limited
        // flash menus above use ToggleCommandHandler.
        this.mCommandHandlers.put(CommandId.RESIZABLE_BACK_FLASH_MENU, new VideoCommandHandler(this, 7));
        this.mCommandHandlers.put(CommandId.RESIZABLE_FRONT_FLASH_MENU, new VideoCommandHandler(this, 13));
        this.mCommandHandlers.put(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU, new VideoCommandHandler(this, 14));
        this.mCommandHandlers.put(CommandId.BACK_MANUAL_TORCH_MENU, new VideoCommandHandler(this, 1));
        this.mCommandHandlers.put(CommandId.RESIZABLE_BACK_TORCH_MENU, new VideoCommandHandler(this, 1));
        this.mCommandHandlers.put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, new VideoCommandHandler(this, 1));
        this.mCommandHandlers.put(CommandId.BACK_MACRO_TORCH_MENU, new VideoCommandHandler(this, 1));
        this.mCommandHandlers.put(CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, new VideoCommandHandler(this, 12));
        this.mCommandHandlers.put(CommandId.MULTI_RECORDING_SAVE_OPTION_MENU, new VideoCommandHandler(this, 15));
        this.mCommandHandlers.put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU, new VideoCommandHandler(this, 16));
        this.mCommandHandlers.put(CommandId.FOOD_BLUR_EFFECT_MENU, new VideoCommandHandler(this, 17));
        this.mCommandHandlers.put(CommandId.VIDEO_AUTO_FRAMING_MENU, new VideoCommandHandler(this, 18));
        this.mCommandHandlers.put(CommandId.WATERMARK_INDICATOR_MENU, new VideoCommandHandler(this, 19));
        this.mCommandHandlers.put(CommandId.HDR10_PLUS_INDICATOR_MENU, new ToggleCommandHandler(this, 0));
        this.mCommandHandlers.put(CommandId.HLG_INDICATOR_MENU, new ToggleCommandHandler(this, 1));
        this.mCommandHandlers.put(CommandId.APV_HDR_INDICATOR_MENU, new ToggleCommandHandler(this, 2));
        this.mCommandHandlers.put(CommandId.APV_LOG_INDICATOR_MENU, new ToggleCommandHandler(this, 4));
        this.mCommandHandlers.put(CommandId.LOG_VIDEO_INDICATOR_MENU, new ToggleCommandHandler(this, 5));
        this.mCommandHandlers.put(CommandId.LOG_PRO_VIDEO_INDICATOR_MENU, new ToggleCommandHandler(this, 6));
        this.mCommandHandlers.put(CommandId.PICTURE_FORMAT_INDICATOR_MENU, new ToggleCommandHandler(this, 7));
        this.mCommandHandlers.put(CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU, new ToggleCommandHandler(this, 8));
        this.mCommandHandlers.put(CommandId.STEREO_PHOTO_INDICATOR_MENU, new ToggleCommandHandler(this, 9));
        this.mCommandHandlers.put(CommandId.STEREO_VIDEO_INDICATOR_MENU, new ToggleCommandHandler(this, 10));
        this.mCommandHandlers.put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new ToggleCommandHandler(this, 11));
        this.mCommandHandlers.put(CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU, new ToggleCommandHandler(this, 12));
        this.mCommandHandlers.put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, new ToggleCommandHandler(this, 13));
        this.mCommandHandlers.put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, new ToggleCommandHandler(this, 15));
        this.mCommandHandlers.put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, new ToggleCommandHandler(this, 16));
        this.mCommandHandlers.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE, new ToggleCommandHandler(this, 17));
        this.mCommandHandlers.put(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE, new ToggleCommandHandler(this, 18));
        this.mCommandHandlers.put(CommandId.HYPER_LAPSE_NIGHT_MENU, new ToggleCommandHandler(this, 19));
        // The back and front camcorder ratio toggles share selector 21, so they are handled alike.
        // The pro and fun ratio toggles each get their own selector per facing.
        this.mCommandHandlers.put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, new ToggleCommandHandler(this, 21));
        this.mCommandHandlers.put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, new ToggleCommandHandler(this, 21));
        this.mCommandHandlers.put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new ToggleCommandHandler(this, 22));
        this.mCommandHandlers.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, new ToggleCommandHandler(this, 23));
        this.mCommandHandlers.put(CommandId.BACK_FUN_CAMCORDER_RATIO_TOGGLE_MENU, new ToggleCommandHandler(this, 24));
        this.mCommandHandlers.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_TOGGLE_MENU, new ToggleCommandHandler(this, 26));
        this.mCommandHandlers.put(CommandId.MOTION_PHOTO_SELECT_MENU, new ToggleCommandHandler(this, 27));
        this.mCommandHandlers.put(CommandId.MOTION_PHOTO_TOGGLE_MENU, new ToggleCommandHandler(this, 28));
        this.mCommandHandlers.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, new ToggleCommandHandler(this, 29));
        this.mCommandHandlers.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU, new VideoCommandHandler(this, 0));
        this.mCommandHandlers.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, new VideoCommandHandler(this, 2));
        this.mCommandHandlers.put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, new VideoCommandHandler(this, 3));
        this.mCommandHandlers.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, new VideoCommandHandler(this, 4));
        this.mCommandHandlers.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, new VideoCommandHandler(this, 5));
        this.mCommandHandlers.put(CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU, new VideoCommandHandler(this, 6));
        this.mCommandHandlers.put(CommandId.MULTI_RECORDING_TYPE_TOGGLE_MENU, new VideoCommandHandler(this, 8));
        this.mCommandHandlers.put(CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU, new VideoCommandHandler(this, 9));
        this.mCommandHandlers.put(CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU, new VideoCommandHandler(this, 10));
        this.mCommandHandlers.put(CommandId.SINGLE_TAKE_PRE_RECORDING_MENU, new VideoCommandHandler(this, 11));
        // mCameraSettings is read once here from the camera and kept for the receiver's lifetime.
        this.mCamera = camera;
        this.mCameraSettings = camera.getCameraSettings();
        this.mEngine = engine;
    }

    @Override
    public final boolean onQuickSettingItemSelect(CommandId commandId) {
        if (!isQuickSettingItemOperationAvailable()) {
            return false;
        }
        // nCommandId is the setting value the chosen option stands for. The flash keys, for
        // instance, store it unchanged, while resolution handlers translate it into a resolution
        // id.
        int nCommandId = MenuKeyMap.getValue(commandId);
        CameraSettings.Key nKey = MenuKeyMap.getKey(commandId);
        boolean result = true;
        Log.i(TAG, "onQuickSettingItemSelect : commandId=" + commandId);
        // This switches on the setting key itself (the first commit's case numbers were another
        // key order's ordinals: each case body names the key it handles; the directly stored keys
        // are those the program's CommandReceiver stores). A key with no case still leaves result
        // true, so the menu collapses and the log event is sent.
        switch (nKey) {
            case BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                // Each resolution case passes the menu command for its setting and the list of
                // selectable resolutions. For the ratio-aware lists, the list is filtered by the
                // aspect ratio of the resolution stored now, so a pick keeps the current ratio.
                // The auto framing, stereo, night and slow-motion lists are not filtered by ratio.
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU, CameraResolution.getSelectableBackVideoAutoFramingResolutionList());
                break;
            case BACK_CAMCORDER_FUN_RESOLUTION:
                // The fun video resolution is read through its dedicated accessor rather than
                // get(key). The ratio of that resolution still chooses the list.
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.BACK_FUN_CAMCORDER_RESOLUTION_MENU, CameraResolution.getSelectableBackFunVideoResolutionList(Resolution.getResolution(this.mCameraSettings.getBackFunVideoResolution()).getAspectRatio()));
                break;
            case BACK_CAMCORDER_PRO_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU, CameraResolution.getSelectableBackProVideoResolutionList(Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION)).getAspectRatio()));
                break;
            case BACK_CAMCORDER_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.BACK_CAMCORDER_RESOLUTION_MENU, CameraResolution.getSelectableBackVideoResolutionList(Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION)).getAspectRatio()));
                break;
            case BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, CameraResolution.getSelectableBackVideoStereoCaptureResolutionList());
                break;
            case BACK_CAMCORDER_SUPER_STEADY_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, CameraResolution.getSelectableBackSuperSteadyVideoResolutionList(Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION)).getAspectRatio()));
                break;
            case BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, CameraResolution.getSelectableBackVideoNightCaptureResolutionList());
                break;
            case FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU, CameraResolution.getSelectableFrontVideoAutoFramingResolutionList());
                break;
            case FRONT_CAMCORDER_PRO_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, CameraResolution.getSelectableFrontProVideoResolutionList(Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION)).getAspectRatio()));
                break;
            case FRONT_CAMCORDER_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.FRONT_CAMCORDER_RESOLUTION_MENU, CameraResolution.getSelectableFrontVideoResolutionList(Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION)).getAspectRatio()));
                break;
            case BACK_CAMCORDER_SLOW_MOTION_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, CameraResolution.getSelectableBackSlowMotionResolutionList());
                break;
            case FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, CameraResolution.getSelectableFrontSlowMotionResolutionList());
                break;
            // These keys get no extra checks beyond the availability gate. The menu value is
            // written as is, so picking an option whose value is 2 under BACK_FLASH stores 2.
            case BACK_FLASH:
            case FRONT_FLASH:
            case BACK_TORCH:
            case BACK_TIMER:
            case FRONT_TIMER:
            case EXPOSURE_METERING:
            case RECORDING_MOTION_SPEED:
            case BACK_CALNELIA_MOTION_SPEED:
            case FRONT_CALNELIA_MOTION_SPEED:
            case BACK_CALNELIA_DURATION:
            case FRONT_CALNELIA_DURATION:
                this.mCameraSettings.set(nKey, nCommandId);
                break;
            case FRONT_CAMCORDER_FUN_RESOLUTION:
                result = onCamcorderResolutionSelect(commandId, nCommandId, CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_MENU, CameraResolution.getSelectableFrontFunVideoResolutionList(Resolution.getResolution(this.mCameraSettings.getFrontFunCamcorderResolution()).getAspectRatio()));
                break;
            case MOTION_PHOTO:
                result = onMotionPhotoSelect(nCommandId);
                break;
            // Each ratio handler serves two keys.
            case BACK_CAMCORDER_FUN_RATIO:
            case FRONT_CAMCORDER_FUN_RATIO:
                result = onFunVideoRatioSelect(commandId);
                break;
            case BACK_CAMCORDER_PRO_RATIO:
            case FRONT_CAMCORDER_PRO_RATIO:
                result = onProVideoRatioSelect(commandId);
                break;
            case BACK_CAMCORDER_RATIO:
            case FRONT_CAMCORDER_RATIO:
                result = onVideoRatioSelect(commandId);
                break;
            case BACK_CAMERA_PICTURE_RATIO:
                // The second argument is the facing the menu belongs to: 0 for back, 1 for front.
                // onPictureRatioSelect refuses a request whose facing does not match the current
                // one.
                result = onPictureRatioSelect(commandId, 0);
                break;
            case BACK_CAMERA_PICTURE_SIZE:
                // Only the back picture size key reaches onPictureSizeSelect here. Front sizes
                // arrive through the toggle path instead.
                result = onPictureSizeSelect(commandId, 0);
                break;
            case FRONT_CAMERA_PICTURE_RATIO:
                result = onPictureRatioSelect(commandId, 1);
                break;
            case BACK_CAMCORDER_SUPER_STEADY_RATIO:
                result = onSuperSteadyRatioSelected(commandId);
                break;
            case DUAL_RECORDING_IN_VIDEO_MODE:
                // With WATCH_MODE at 1, dual recording can only be switched off (value 0). Any
                // other value shows the unsupported dialog and fails.
                if (this.mCameraSettings.get(CameraSettings.Key.WATCH_MODE) != 1 || nCommandId == 0) {
                    int nSaveValue = this.mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE);
                    this.mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, nCommandId);
                    // A preview change runs only between off and on. For example, 0 to 1 or 2 to 0
                    // animates, while 1 to 2 just stores the value. The previous value goes to
                    // QuickSettingAction, and the rect is sized from the current
                    // CAMCORDER_RESOLUTION.
                    if (nSaveValue != nCommandId && (nSaveValue == 0 || nCommandId == 0)) {
                        this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new QuickSettingAction(this, nSaveValue, 1), this.mCamera.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))));
                    }
                    result = true;
                    break;
                } else {
                    // The visibility check keeps repeated taps from stacking the same dialog.
                    if (!this.mCamera.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG)) {
                        this.mCamera.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG);
                    }
                    result = false;
                }
                break;
            case MULTI_RECORDING_TYPE:
                result = onMultiRecordingTypeSelect(commandId);
                break;
            case SUPER_VIDEO_STABILIZATION:
                result = onSuperSteadySelect(nCommandId);
                break;
        }
        // A failed change keeps the menu open so the user still sees the options.
        if (result) {
            this.mCamera.getLayerManager().getMenuLayerManager().collapseMenu();
        }
        if (MenuKeyMap.getKey(commandId) != null) {
            // The event id depends on the setting key and the current camera facing. The detail
            // depends on the key and the chosen value.
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(MenuKeyMap.getKey(commandId), this.mCameraSettings.getCameraFacing()), SaLogDetailConverter.getDetailByCameraSetting(nKey, nCommandId));
        }
        return result;
    }

    @Override
    public final boolean onQuickSettingItemToggle(CommandId commandId) {
        if (!isQuickSettingItemOperationAvailable()) {
            return false;
        }
        Log.i(TAG, "onQuickSettingItemToggle : commandId=" + commandId);
        CameraSettings.Key key = MenuKeyMap.getKey(commandId);
        int subCommandId = getSubCommandId(commandId);
        if (this.mCommandHandlers.containsKey(commandId)) {
            CommandHandler commandHandler = this.mCommandHandlers.get(commandId);
            return commandHandler.handleCommand(subCommandId, key, commandId);
        }
        return false;
    }

    /**
     * Checks run in a fixed order, and the first failing one returns false: shooting mode,
     * previewing state, capture, picture save, zoom transition, zoom slider, center button
     * STARTING, transient zoom. Both select and toggle entry points call this first.
     */
    public final boolean isQuickSettingItemOperationAvailable() {
        if (!this.mCamera.isShootingModeActivated()) {
            return false;
        }
        if (!this.mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Not supported engine state. Return.");
            return false;
        }
        if (this.mCamera.isCapturing()) {
            // The capture case is the only one here that shows the user a message. The others only
            // log.
            Toast.makeText(this.mCamera.getContext(), AppResources.string.processing_msg, Toast.LENGTH_SHORT).show();
            Log.w(TAG, "isQuickSettingItemOperationAvailable : return isCapturing..");
            return false;
        } else if (this.mEngine.getCaptureManager().isPictureSaving()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Picture saving is now in progress.");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : zoom transition animation is running. Return");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isSliderScrolling()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Zoom slider is scrolling.");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() == KeyScreenLayerManager.CenterButtonState.STARTING) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Center button state is STARTING. Return.");
            return false;
        } else if (this.mEngine.isTransientZooming()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Returned because transient zoom is running.");
            return false;
        } else {
            return true;
        }
    }

    // Returns the value of the option that follows the current one, wrapping around at the end.
    public final int getSubCommandId(CommandId commandId) {
        // Worked example: with options A, B, C and the stored value mapping to B (index 1),
        // (1+1)%3 gives 2, so C's value is returned. From C, (2+1)%3 gives 0, so it returns A. A
        // stored value matching no option gives indexOf -1, so the first option is returned.
        List<CommandId> subOptions = MenuKeyMap.getSubOptions(commandId);
        CameraSettings.Key key = MenuKeyMap.getKey(commandId);
        int indexOf = (subOptions.indexOf(MenuKeyMap.getCommandId(this.mCameraSettings.get(key), key)) + 1) % subOptions.size();
        return MenuKeyMap.getValue(subOptions.get(indexOf));
    }

    /**
     * Writes the generic FLASH key only. No preview animation is requested.
     */
    public final void setFlash(int i) {
        this.mCameraSettings.set(CameraSettings.Key.FLASH, i);
    }

    public final void setSlowMotionResolution(int i) {
        // Facing 0 picks the back key; any other facing picks the front key. The same choice
        // appears in the hyper-lapse and portrait setters below.
        CameraSettings.Key key = this.mCameraSettings.getCameraFacing() == 0 ? CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION : CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION;
        this.mCameraSettings.set(key, i);
        this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(this, 2), this.mCamera.getPreviewManager().getPreviewLayoutRect());
    }

    public final void setLogVideoIndicator(int i) {
        this.mCameraSettings.set(CameraSettings.Key.LOG_VIDEO_INDICATOR, i);
        // The indicator is stored first, and then a preview change over the current layout rect is
        // requested.
        this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(this, 1), this.mCamera.getPreviewManager().getPreviewLayoutRect());
    }

    public final void setCalneLiaResolution(int i) {
        CameraSettings.Key key = this.mCameraSettings.getCameraFacing() == 0 ? CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION : CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION;
        this.mCameraSettings.set(key, i);
        // The hyper-lapse resolution key is chosen by the current facing, just like the
        // slow-motion setter.
        this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(this, 11), this.mCamera.getPreviewManager().getPreviewLayoutRect());
    }

    public final void setPortraitVideoResolution(int i) {
        CameraSettings.Key key = this.mCameraSettings.getCameraFacing() == 0 ? CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION : CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION;
        this.mCameraSettings.set(key, i);
        // The portrait video resolution follows the same store-then-animate order as the other
        // setters.
        this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(this, 3), this.mCamera.getPreviewManager().getPreviewLayoutRect());
    }

    /**
     * Video ratio selection needs three conditions: no preview animation requested, no shortcut
     * list animating, and the recording manager PREPARED. The command is mapped to a target
     * resolution id, which is compared with the stored resolution for the current facing. The
     * change is applied through a preview animation sized for the target resolution.
     */
    public final boolean onVideoRatioSelect(CommandId commandId) {
        int i;
        Log.i(TAG, "onVideoRatioSelect : commandId = " + commandId);
        if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onVideoRatioSelect : Preview animation is running. Return");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        } else {
            if (this.mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
                Log.w(TAG, "onVideoRatioSelect : recording state is not PREPARED. Return.");
                return false;
            }
            // The first commit's case numbers were another command order's ordinals (3 below these
            // commands', as the keys each case reads show). Any command outside these cases throws,
            // so only video ratio commands may be routed here.
            switch (commandId) {
                case BACK_CAMCORDER_RATIO_WIDE:
                    // Wide keeps the stored back wide resolution. When back low-performance video
                    // beauty is supported and its type is 1, 1280x720 is used instead.
                    i = this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION);
                    if (CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) && this.mCameraSettings.getBackVideoBeautyLowPerformanceType() == 1) {
                        i = Resolution.RESOLUTION_1280X720.getId();
                        break;
                    }
                    break;
                case BACK_CAMCORDER_RATIO_SQUARE:
                case FRONT_CAMCORDER_RATIO_SQUARE:
                    // Square and full use the representative resolution named by a feature config
                    // string. The chosen id therefore comes from device configuration, not from
                    // the stored settings.
                    i = Resolution.getId(CameraFeatures.ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
                    break;
                case BACK_CAMCORDER_RATIO_FULL:
                case FRONT_CAMCORDER_RATIO_FULL:
                    i = Resolution.getId(CameraFeatures.ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
                    break;
                case FRONT_CAMCORDER_RATIO_WIDE:
                    i = this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_WIDE_RESOLUTION);
                    if (CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) && this.mCameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 1) {
                        i = Resolution.RESOLUTION_1280X720.getId();
                        break;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Not supported video ratio : " + commandId);
            }
            // The destination key follows the current facing, not the facing named by the command.
            CameraSettings.Key key = this.mCameraSettings.getCameraFacing() == 0 ? CameraSettings.Key.BACK_CAMCORDER_RESOLUTION : CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION;
            // Returning false when nothing changes leaves the menu open, and no animation is
            // requested.
            if (i == this.mCameraSettings.get(key)) {
                return false;
            }
            // The rect is computed for the new resolution, so the animation targets the new
            // preview shape. The listener carries the key and id to apply; the last argument is 0
            // here and 1 in the fun-mode variant.
            this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new ResolutionSnapshotListener(this, key, i, 0), this.mCamera.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(i)));
            return true;
        }
    }

    public final boolean isBackVideoLensTypeChanged() {
        // Only facing 1 counts as front. Any other facing is treated as back and compared against
        // the lens-type default.
        if (this.mCameraSettings.getCameraFacing() == 1) {
            return false;
        }
        CameraSettings.Key key = CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE;
        return this.mCameraSettings.get(key) != this.mCameraSettings.getDefaultValue(key);
    }

    /**
     * Fun video ratio selection differs from onVideoRatioSelect in three ways. It refuses while
     * the zoom control is extended instead of while the shortcut list is animating, and it does
     * not check the recording state. It also resets AE, AF and AWB before requesting the
     * animation, but only when the resolution actually changes.
     */
    public final boolean onFunVideoRatioSelect(CommandId commandId) {
        int i;
        Log.i(TAG, "onFunVideoRatioSelect : commandId = " + commandId);
        if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onFunVideoRatioSelect : Preview animation is running. Return");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            Log.w(TAG, "onFunVideoRatioSelect : Zoom slider is zooming. Return");
            return false;
        } else {
            switch (commandId) {
                case BACK_FUN_CAMCORDER_RATIO_WIDE:
                    // The back wide case takes the stored wide resolution with no low-performance
                    // beauty override. Only the front wide case applies it.
                    i = this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION);
                    break;
                case BACK_FUN_CAMCORDER_RATIO_SQUARE:
                case FRONT_FUN_CAMCORDER_RATIO_SQUARE:
                    i = Resolution.getId(CameraFeatures.ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
                    break;
                case BACK_FUN_CAMCORDER_RATIO_FULL:
                case FRONT_FUN_CAMCORDER_RATIO_FULL:
                    i = Resolution.getId(CameraFeatures.ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
                    break;
                case FRONT_FUN_CAMCORDER_RATIO_WIDE:
                    i = this.mCameraSettings.getFrontFunCamcorderWideResolution();
                    if (CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) && this.mCameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 1) {
                        i = Resolution.RESOLUTION_1280X720.getId();
                        break;
                    }
                    break;
                case BACK_FUN_CAMCORDER_RATIO_CINEMA:
                    // Cinema ratio exists only for the back camera here. A front cinema command
                    // would fall to the default and throw.
                    i = this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION);
                    break;
                default:
                    throw new IllegalArgumentException("Not supported fun video ratio : " + commandId);
            }
            CameraSettings.Key key = this.mCameraSettings.getCameraFacing() == 0 ? CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION : CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION;
            if (i == this.mCameraSettings.get(key)) {
                return false;
            }
            // The reset happens only after the no-change check, so an unchanged selection leaves
            // metering and focus alone.
            this.mEngine.getAeAfManager().resetAeAfAwb();
            Rect previewLayoutRect = this.mCamera.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(i));
            this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new ResolutionSnapshotListener(this, key, i, 1), previewLayoutRect);
            return true;
        }
    }

    // True when the current pro lens cannot record at the frame rate of the given resolution.
    public final boolean isProVideoResolutionRestricted(int i) {
        CameraSettings.Key key = CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE;
        // Lens types 1, 2 and 3 are each checked against their own pair of features: 120fps for
        // high-speed resolutions first, then 60fps. Any other lens type returns false. For
        // example, lens type 2 with a 60fps resolution and the tele-lens 60fps feature disabled
        // gives true.
        if (this.mCameraSettings.get(key) == 1) {
            if (CameraResolution.isHighSpeedCamcorderResolution(Resolution.getResolution(i)) && !CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS)) {
                return true;
            }
            return CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(i)) && !CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS);
        } else if (this.mCameraSettings.get(key) == 2) {
            if (CameraResolution.isHighSpeedCamcorderResolution(Resolution.getResolution(i)) && !CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_120FPS)) {
                return true;
            }
            return CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(i)) && !CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_60FPS);
        } else if (this.mCameraSettings.get(key) != 3) {
            return false;
        } else {
            if (CameraResolution.isHighSpeedCamcorderResolution(Resolution.getResolution(i)) && !CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS)) {
                return true;
            }
            return CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(i)) && !CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS);
        }
    }

    /**
     * Pro video ratio selection uses the same preview-animation and zoom-extend gates as the fun
     * variant. Cinema ratios are available for both facings here.
     */
    public final boolean onProVideoRatioSelect(CommandId commandId) {
        int i;
        Log.i(TAG, "onProVideoRatioSelect : commandId = " + commandId);
        if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onProVideoRatioSelect : Preview animation is running. Return");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            Log.w(TAG, "onProVideoRatioSelect : Zoom slider is zooming. Return");
            return false;
        } else {
            switch (commandId) {
                case FRONT_PRO_CAMCORDER_RATIO_WIDE:
                    i = this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION);
                    break;
                case FRONT_PRO_CAMCORDER_RATIO_SQUARE:
                case BACK_PRO_CAMCORDER_RATIO_SQUARE:
                    i = Resolution.getId(CameraFeatures.ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
                    break;
                case FRONT_PRO_CAMCORDER_RATIO_FULL:
                case BACK_PRO_CAMCORDER_RATIO_FULL:
                    i = Resolution.getId(CameraFeatures.ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
                    break;
                case FRONT_PRO_CAMCORDER_RATIO_CINEMA:
                    i = this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION);
                    break;
                case BACK_PRO_CAMCORDER_RATIO_WIDE:
                    i = this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION);
                    break;
                case BACK_PRO_CAMCORDER_RATIO_CINEMA:
                    i = this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION);
                    break;
                default:
                    throw new IllegalArgumentException("Not supported pro video ratio : " + commandId);
            }
            // The facing flag picks the destination key and is also handed to
            // ProLensSettingListener.
            boolean isFrontFacing = this.mCameraSettings.getCameraFacing() == 1;
            CameraSettings.Key key = isFrontFacing ? CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION : CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION;
            if (i == this.mCameraSettings.get(key)) {
                return false;
            }
            // The preview rect is built from the recording manager's anamorphic form of the target
            // resolution, not from the raw resolution. The pro preview shape can therefore differ
            // from the stored resolution's own ratio.
            this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new ProLensSettingListener(this, i, key, isFrontFacing), this.mCamera.getPreviewManager().getPreviewLayoutRect(this.mEngine.getRecordingManager().getAnamorphicResolution(Resolution.getResolution(i))));
            return true;
        }
    }

    /**
     * The no-change check compares the stored super steady ratio with the menu value before any
     * resolution is computed. An equal ratio returns false even if the resolution would differ.
     */
    private boolean onSuperSteadyRatioSelected(CommandId commandId) {
        int i;
        Log.v(TAG, "onSuperSteadyRatioSelected : commandId = " + commandId);
        if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onSuperSteadyRatioSelected : Preview animation is running. Return");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            Log.w(TAG, "onSuperSteadyRatioSelected : Zoom slider is zooming. Return");
            return false;
        } else if (this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO) == MenuKeyMap.getValue(commandId)) {
            Log.w(TAG, "onSuperSteadyRatioSelected : No change, Return");
            return false;
        } else {
            switch (commandId) {
                case BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL:
                    i = Resolution.getId(CameraFeatures.ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
                    break;
                case BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE:
                    i = Resolution.getId(CameraFeatures.ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
                    break;
                case BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE:
                    i = this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
                    break;
                default:
                    throw new IllegalArgumentException("Not supported video ratio : " + commandId);
            }
            // QuickSettingAction receives the target resolution id with selector 0. The dual
            // recording path passes the previous value with selector 1.
            this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new QuickSettingAction(this, i, 0), this.mCamera.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(i)));
            return true;
        }
    }

    /**
     * Turning stabilization on sets zoom to the engine's minimum level, and turning it off sets
     * zoom to 1000. Lens type is forced only on devices without seamless zoom that support super
     * stabilization: 0 when off, 1 when on. The stabilization value itself is stored last, after
     * the zoom, lens, ratio and zoom-type settings.
     */
    public final boolean onSuperSteadySelect(int i) {
        if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onSuperSteadySelect : Preview animation is running. Return");
            return false;
        } else if (this.mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            Log.w(TAG, "onSuperSteadySelect : Recording state is not PREPARED. Return");
            return false;
        } else {
            this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, i != 0 ? this.mEngine.getMinZoomLevel() : 1000);
            if (!CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION)) {
                if (i == 0) {
                    this.mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, 0);
                } else {
                    this.mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, 1);
                }
            }
            if (i != 0) {
                int backCamcorderResolution = this.mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION);
                // The stabilized ratio and resolution are copied from the back camcorder
                // resolution only when its aspect ratio is supported. Otherwise the previous super
                // steady values stay.
                if (CameraResolution.isSuperSteadyRatioSupported(new AspectRatio[]{Resolution.getResolution(backCamcorderResolution).getAspectRatio()})) {
                    this.mCameraSettings.set(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, CameraResolution.getCamcorderRatio(backCamcorderResolution));
                    this.mCameraSettings.set(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CameraResolution.getSuperSteadyResolution(Resolution.getResolution(backCamcorderResolution)));
                }
            }
            this.mCameraSettings.set(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, 1);
            this.mCameraSettings.set(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, i);
            // The preview rect comes from CAMCORDER_RESOLUTION as read after all the writes above.
            this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new SnapshotActionDispatcher(this, 0), this.mCamera.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(this.mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))));
            return true;
        }
    }

    public final boolean onMotionPhotoSelect(int i) {
        androidx.compose.ui.text.input.a_2.logVerboseWithInt(i, "onMotionPhotoSelect : onMotionPhotoSelect = ", TAG);
        // Runs the first checks of the availability gate without the zoom and center-button
        // checks, plus a preview-animation check. Every value that gets stored returns true.
        if (!this.mCamera.isShootingModeActivated()) {
            return false;
        }
        if (!this.mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "onMotionPhotoSelect : Not supported engine state. Return.");
            return false;
        } else if (this.mCamera.isCapturing()) {
            Toast.makeText(this.mCamera.getContext(), AppResources.string.processing_msg, Toast.LENGTH_SHORT).show();
            Log.w(TAG, "onMotionPhotoSelect : return isCapturing..");
            return false;
        } else if (this.mEngine.getCaptureManager().isPictureSaving()) {
            Log.w(TAG, "onMotionPhotoSelect : Picture saving is now in progress.");
            return false;
        } else if (!this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            CameraSettings.Key key = CameraSettings.Key.MOTION_PHOTO;
            int nSaveValue = this.mCameraSettings.get(key);
            this.mCameraSettings.set(key, i);
            // Auto trim follows the transitions between 1 and 2: 1 to 2 enables it, and 2 to 1
            // disables it. Any other transition, including to or from 0, only stores the value.
            if (nSaveValue == 1 && i == 2) {
                this.mEngine.getCaptureManager().setMotionPhotoAutoTrimMode(true);
                return true;
            } else if (nSaveValue != 2 || i != 1) {
                return true;
            } else {
                this.mEngine.getCaptureManager().setMotionPhotoAutoTrimMode(false);
                return true;
            }
        } else {
            Log.w(TAG, "onMotionPhotoSelect : Preview animation is running. Return");
            return false;
        }
    }

    public final boolean onPictureRatioSelect(CommandId commandId, int i) {
        Log.i(TAG, "onPictureRatioSelect : commandId = " + commandId);
        if (i != this.mCameraSettings.getCameraFacing()) {
            Log.w(TAG, "onPictureRatioSelect : Try to change picture ratio of the opposite facing. return ");
            return false;
        } else if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onPictureRatioSelect : Preview animation is running. Return");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        } else {
            int i2 = this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
            // The new resolution combines the stored picture size of the current facing with the
            // ratio value of the chosen command. It passes isRatioChanged as true, so the seamless
            // ratio change can be used.
            return changePictureResolution(i2, this.mCameraSettings.getCameraFacing() == 1 ? CameraResolution.getFrontPictureResolution(this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE), MenuKeyMap.getValue(commandId)) : CameraResolution.getBackPictureResolution(this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE), MenuKeyMap.getValue(commandId)), true);
        }
    }

    /**
     * The facing, preview-animation and shortcut-list gates match onPictureRatioSelect. The new
     * resolution combines a size option with the stored ratio of the facing, and it is applied
     * with isRatioChanged false, so the full preview change path is used.
     */
    public final boolean onPictureSizeSelect(CommandId commandId, int i) {
        int backPictureResolution;
        if (i != this.mCameraSettings.getCameraFacing()) {
            Log.w(TAG, "onPictureSizeSelect : Try to change picture ratio of the opposite facing. return ");
            return false;
        } else if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onPictureSizeSelect : Preview animation is running. Return");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        } else {
            int i2 = this.mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
            if (i == 0) {
                // The three back toggle menus step to the next size option through
                // getSubCommandId. Direct size commands use their own menu value.
                if (commandId == CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU || commandId == CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU || commandId == CommandId.BACK_CAMERA_PORTRAIT_PICTURE_SIZE_TOGGLE_MENU) {
                    backPictureResolution = CameraResolution.getBackPictureResolution(getSubCommandId(commandId), this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
                } else {
                    backPictureResolution = CameraResolution.getBackPictureResolution(MenuKeyMap.getValue(commandId), this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
                }
                // Tips are chosen in this order. First, the high-resolution zooming tip for the
                // plain back toggle when the new size is high resolution and zooming is supported
                // without assistant upscale. Next, the same tip for any back size when assistant
                // upscale is on, its default is off and upscale is set to 0. Last, a one-time
                // ultra-high tip.
                if (commandId == CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU && CameraResolution.isHighResolution(backPictureResolution) && CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HIGH_RESOLUTION_ZOOM) && !CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE)) {
                    showHighResolutionZoomingTips(commandId);
                } else if (CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE) && !CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.DEFAULT_DIGITAL_ZOOM_UPSCALE)) {
                    if (this.mCameraSettings.get(CameraSettings.Key.DIGITAL_ZOOM_UPSCALE) == 0) {
                        showHighResolutionZoomingTips(commandId);
                    }
                } else if (commandId == CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH && this.mCamera.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.ULTRA_HIGH_RESOLUTION_TIPS) && this.mCamera.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ULTRA_HIGH_RESOLUTION_TIPS)) {
                    // The popup is disabled only after showPopup succeeds, so the tip appears
                    // once.
                    this.mCamera.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.ULTRA_HIGH_RESOLUTION_TIPS, false);
                }
            } else {
                // Front sizes always step to the next option, whatever the command, combined with
                // the stored front ratio.
                backPictureResolution = CameraResolution.getFrontPictureResolution(getSubCommandId(commandId), this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO));
            }
            return changePictureResolution(i2, backPictureResolution, false);
        }
    }

    /**
     * Returns false when the target equals the stored resolution of the current facing. Otherwise
     * it adjusts sensor crop, zoom and flash for a move into or out of high resolution, resets AE,
     * AF and AWB, and stores CAMERA_RESOLUTION. Then it either runs a full preview change or a
     * seamless ratio animation.
     */
    public final boolean changePictureResolution(int nPreviousResolution, int nNextResolution, boolean isRatioChanged) {
        Log.v(TAG, "changePictureResolution previousResolution : " + nPreviousResolution + " nextResolution : " + nNextResolution);
        boolean isFrontFacing = this.mCameraSettings.getCameraFacing() == 1;
        boolean isSameResolution;
        // With sensor crop on the front camera, the stored resolution is the cropped one.
        if (isFrontFacing && (this.mCamera.isAngleChangeSupported() || this.mCameraSettings.isResizableMode()) && this.mCameraSettings.get(CameraSettings.Key.SENSOR_CROP) == 1 && !CameraResolution.isHighResolution(nNextResolution)) {
            isSameResolution = CameraResolution.getSensorCropResolution(Resolution.getResolution(nNextResolution)).getId() == this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION);
        } else {
            // Without sensor crop, the target is compared directly with FRONT_CAMERA_RESOLUTION or
            // BACK_CAMERA_RESOLUTION, depending on facing.
            isSameResolution = (isFrontFacing && nNextResolution == this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION)) || (!isFrontFacing && nNextResolution == this.mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION));
        }
        if (isSameResolution) {
            return false;
        }
        if (CameraResolution.isHighResolution(nNextResolution)) {
            if (isFrontFacing) {
                // Entering high resolution on the front camera overrides sensor crop to 0. Leaving
                // it below passes Integer.MIN_VALUE to overrideSensorCrop.
                this.mCameraSettings.overrideSensorCrop(0);
            } else if (!CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_HIGH_RESOLUTION_ZOOM)) {
                // On the back camera without high-resolution zoom support, zoom returns to 1000
                // when a high resolution is chosen.
                this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
            }
            // Flash is adjusted only when coming from a non-high resolution, so moving between two
            // high resolutions leaves it alone. When the back camera is active, BACK_FLASH is 2 and
            // the limitation feature is off, BACK_FLASH is reset to 0. Otherwise, FRONT_FLASH is
            // reset to 0 only when the front camera is active and its flash is 2.
            if (!CameraResolution.isHighResolution(nPreviousResolution)) {
                if (isFrontFacing || this.mCameraSettings.get(CameraSettings.Key.BACK_FLASH) != 2 || CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION)) {
                    if (isFrontFacing && this.mCameraSettings.get(CameraSettings.Key.FRONT_FLASH) == 2) {
                        this.mCameraSettings.set(CameraSettings.Key.FRONT_FLASH, 0);
                    }
                } else {
                    this.mCameraSettings.set(CameraSettings.Key.BACK_FLASH, 0);
                }
            }
        } else if (CameraResolution.isHighResolution(nPreviousResolution)) {
            Log.v(TAG, "onPictureRatioSelect : Camera will be switched from high resolution mode");
            if (isFrontFacing) {
                this.mCameraSettings.overrideSensorCrop(Integer.MIN_VALUE);
            }
        }
        this.mEngine.getAeAfManager().resetAeAfAwb();
        // The seamless path needs both seamless support and a ratio change. Size changes, which
        // pass false, always take the full preview change.
        if (!this.mCamera.isSeamlessPreviewRatioChangeAvailable() || !isRatioChanged) {
            // The skip flag is set only around the CAMERA_RESOLUTION write and cleared right after
            // it, in the same condition.
            this.mEngine.setSkipHdrHandlingDuringResolutionChange(true);
        }
        this.mCameraSettings.set(CameraSettings.Key.CAMERA_RESOLUTION, nNextResolution);
        if (!this.mCamera.isSeamlessPreviewRatioChangeAvailable() || !isRatioChanged) {
            this.mEngine.setSkipHdrHandlingDuringResolutionChange(false);
        }
        if (!this.mCamera.isSeamlessPreviewRatioChangeAvailable() || !isRatioChanged) {
            // The next camera id is read after the new resolution is stored and before the
            // animation is requested. DimConsumer receives it with selector 2.
            CameraId nextCameraId = this.mEngine.getNextCameraId(false);
            this.mCamera.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
            // When the animation hands over its image view, the lambda posts the DimConsumer to
            // the main handler instead of running it inline.
            this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, imageView -> this.mCamera.getMainHandler().post(new DimConsumer(this, nextCameraId, 2)), this.mCamera.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(nNextResolution)));
            return true;
        }
        this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestSeamlessPreviewRatioChangeAnimation(nPreviousResolution, nNextResolution);
        // The target picture size is read back from settings for the current camera id rather than
        // taken from nNextResolution.
        this.mEngine.changeTargetPictureSize(Resolution.getResolution(this.mCameraSettings.getCameraResolution(this.mCameraSettings.getCameraId())));
        return true;
    }

    /**
     * Before changing anything, checks shooting mode, PREPARED recording, previewing and idle
     * capture, and that no preview or multi-camera switch animation is running. Reselecting the
     * current type returns false. Otherwise the lens type returns to its default with the matching
     * zoom, and the new type is stored.
     */
    private boolean onMultiRecordingTypeSelect(CommandId commandId) {
        Log.v(TAG, "onMultiRecordingTypeSelect : commandId = " + commandId);
        if (!this.mCamera.isShootingModeActivated()) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : Shooting mode is not activated. Return.");
            return false;
        } else if (this.mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : recording state is not IDLE. Return.");
            return false;
        } else if (!this.mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : current state is not PREVIEWING. Return.");
            return false;
        } else if (!this.mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : Not supported capture state. Return.");
            return false;
        } else if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : Preview animation is running. Return");
            return false;
        } else if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : multi camera switch is running. Return.");
            return false;
        } else {
            CameraSettings.Key key = CameraSettings.Key.MULTI_RECORDING_TYPE;
            int nOriginRecordingType = this.mCameraSettings.get(key);
            int nNextRecordingType = MenuKeyMap.getValue(commandId);
            if (nOriginRecordingType == nNextRecordingType) {
                Log.w(TAG, "onMultiRecordingTypeSelect : Returned because it is already selected.");
                return false;
            }
            this.mEngine.getAeAfManager().resetAeAfAwb();
            CameraSettings.Key key2 = CameraSettings.Key.MULTI_RECORDING_LENS_TYPE;
            int defaultValue = this.mCameraSettings.getDefaultValue(key2);
            // The zoom value is looked up for the default lens type before either setting is
            // written. The zoom is stored first, then the lens type, then the recording type.
            int zoomValueByMultiRecordingLensType = this.mEngine.getRecordingManager().getZoomValueByMultiRecordingLensType(defaultValue);
            this.mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValueByMultiRecordingLensType);
            this.mCameraSettings.set(key2, defaultValue);
            this.mCameraSettings.set(key, nNextRecordingType);
            // A camera switch is needed only when type 2 is entered or left. For example, 1 to 2
            // on the back camera switches to the shooting mode's single camera id, while 0 to 1
            // switches nothing.
            if (nNextRecordingType == 2 || nOriginRecordingType == 2) {
                CameraId nextCameraId;
                switch (nNextRecordingType) {
                    case 0:
                    case 1:
                        // Types 0 and 1 use a combined back-and-front camera id whose order
                        // follows the current facing.
                        nextCameraId = this.mCameraSettings.getCameraFacing() == 0 ? CameraId.BACK_SEAMLESS_AND_FRONT : CameraId.FRONT_AND_BACK_SEAMLESS;
                        break;
                    case 2:
                        // On the front camera, type 2 keeps FRONT_AND_BACK_SEAMLESS. On the back
                        // camera, the id comes from the shooting mode feature for the current
                        // facing, lens type and recovery mode.
                        nextCameraId = this.mCameraSettings.getCameraFacing() == 0 ? this.mCamera.getShootingModeFeature().getCameraId(this.mCameraSettings.getCameraFacing(), this.mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE), this.mCamera.isCameraRecoveryMode()) : CameraId.FRONT_AND_BACK_SEAMLESS;
                        break;
                    default:
                        // Types other than 0, 1 and 2 throw. The new type has already been stored
                        // by then.
                        throw new UnsupportedOperationException(IntentFilterFactory.concat(nNextRecordingType, "Not supported multi recording type : "));
                }
                // DimConsumer with selector 0 is posted to the main handler and carries the chosen
                // camera id.
                this.mCamera.getMainHandler().post(new DimConsumer(this, nextCameraId, 0));
            } else if (this.mCameraSettings.getCameraFacing() == 1) {
                // Without a camera switch, the front camera only updates the sub camera zoom to
                // the default lens type's zoom.
                this.mEngine.setSubCameraZoomValue(zoomValueByMultiRecordingLensType);
            }
            return true;
        }
    }

    /**
     * Refused while a preview animation is requested, a multi-camera switch is running, or
     * recording is not PREPARED. Once the option is stored, it returns true whether or not
     * shooting mode is active, and the engine reconnects only when it is.
     */
    public final boolean onMultiRecordingSaveOptionSelect(int i) {
        if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onMultiRecordingSaveOptionSelect : Preview animation is running. Return");
            return false;
        } else if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "onMultiRecordingSaveOptionSelect : multi camera switch is running. Return.");
            return false;
        } else if (this.mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            Log.w(TAG, "onMultiRecordingSaveOptionSelect : Recording state is not PREPARED. Return");
            return false;
        } else {
            this.mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION, i);
            if (this.mCamera.isShootingModeActivated()) {
                this.mEngine.reconnectMaker();
                return true;
            }
            return true;
        }
    }

    public final void reconnectMaker() {
        // Without an active shooting mode, nothing is reset or reconnected.
        if (!this.mCamera.isShootingModeActivated()) {
            Log.w(TAG, "reconnectMaker : Shooting mode is not activated. Return.");
            return;
        }
        CameraId nextCameraId = this.mEngine.getNextCameraId(false);
        // A different next camera id is handled by switching cameras, and this return skips the
        // AE, AF and AWB reset and the reconnect.
        if (nextCameraId != this.mCameraSettings.getCameraId()) {
            this.mEngine.switchCamera(nextCameraId);
            return;
        }
        this.mEngine.getAeAfManager().resetAeAfAwb();
        this.mEngine.reconnectMaker();
    }

    public final void showHighResolutionZoomingTips(CommandId commandId) {
        // The value -1 means no tip. It stays -1 for commands not listed in the switch, such as
        // the portrait size toggle, and then no popup is shown.
        int i = -1;
        boolean isFeatureEnabled = CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_PHOTO_MAX_NIGHT_SHOT);
        switch (commandId) {
            // High and ultra-high sizes pick a multi-resolution string when back multi high
            // resolution is supported. The night-shot feature decides whether the string mentions
            // night shots, so the high size with multi-resolution off and night shot on gets the
            // zooming-or-night-shot string.
            case BACK_CAMERA_PICTURE_SIZE_HIGH:
            case BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH:
                if (!CameraFeatures.ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
                    if (isFeatureEnabled) {
                        i = AppResources.string.smart_tips_high_resolution_zooming_or_night_shot_description;
                        break;
                    } else {
                        i = AppResources.string.smart_tips_high_resolution_zooming_description;
                        break;
                    }
                } else if (isFeatureEnabled) {
                    i = AppResources.string.smart_tips_multi_high_resolution_zooming_or_night_shot_description;
                    break;
                } else {
                    i = AppResources.string.smart_tips_multi_high_resolution_zooming_description;
                    break;
                }
            // The toggle menus ignore the multi high-resolution feature. Only the night-shot
            // feature changes their string.
            case BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU:
            case BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU:
                if (isFeatureEnabled) {
                    i = AppResources.string.smart_tips_high_resolution_zooming_or_night_shot_description;
                    break;
                } else {
                    i = AppResources.string.smart_tips_high_resolution_zooming_description;
                    break;
                }
        }
        // The popup is disabled after it is shown once, so later selections do not repeat the tip.
        if (i != -1 && this.mCamera.getLayerManager().getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.HIGH_RESOLUTION_ZOOMING_TIPS) && this.mCamera.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.HIGH_RESOLUTION_ZOOMING_TIPS, i)) {
            this.mCamera.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.HIGH_RESOLUTION_ZOOMING_TIPS, false);
        }
    }

    /**
     * Gated on no preview animation requested, recording PREPARED and the shortcut list not
     * animating. The setting key comes from the selected command, and its menu value is resolved
     * to a resolution id within the selectable list. An unchanged id returns false; otherwise the
     * listener receives the id, the menu command for the setting and the key.
     */
    public final boolean onCamcorderResolutionSelect(CommandId commandId, int resolutionId, CommandId commandId2, Resolution[] resolutionArr) {
        Log.i(TAG, "onCamcorderResolutionSelect : commandId = " + commandId + " settingValue " + resolutionId);
        if (this.mCamera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onCamcorderResolutionSelect : Preview animation is running. Return");
            return false;
        } else if (this.mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            Log.w(TAG, "onCamcorderResolutionSelect : recording state is not PREPARED. Return.");
            return false;
        } else if (this.mCamera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        } else {
            CameraSettings.Key key = MenuKeyMap.getKey(commandId);
            int nNextValue = CameraResolution.findCamcorderResolutionId(MenuKeyMap.getValue(commandId), resolutionArr);
            if (nNextValue == this.mCameraSettings.get(key)) {
                return false;
            }
            // The preview rect is built from the new resolution, so the animation targets the new
            // preview shape.
            this.mCamera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new CamcorderResolutionListener(this, nNextValue, commandId2, key), this.mCamera.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(nNextValue)));
            return true;
        }
    }
}
