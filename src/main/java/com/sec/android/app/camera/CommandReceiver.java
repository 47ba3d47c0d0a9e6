/*
 * Turns UI commands (CommandId values from menus, quick settings, the action bar and on-screen
 * buttons) into CameraSettings writes, Engine calls and UI layer updates for the camera activity.
 * Each public CommandInterface method first runs gate checks on shooting-mode activation, engine
 * and capture state, recording state and running animations, and returns false when the command
 * cannot be applied now. Changes that alter preview geometry are applied inside a PREVIEW_CHANGE
 * animation callback, which then either switches camera, when the engine reports a different next
 * camera id, or reconnects the current one. Toggle commands are cycled to their next value by
 * getNextSettingValue and dispatched through an EnumMap of handlers built with the instance. Many
 * handlers also send a SaLog event describing the new value.
 */
package com.sec.android.app.camera;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.filter.FilterStorage;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.AppUpdateCheckManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.EnumMap;
import java.util.List;

import app.camera.settings.MenuKeyMap;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;

/**
 * Holds no mutable state of its own beyond the toggle map; every read and write goes through the
 * shared Camera context, CameraSettings and Engine given to the constructor, so results depend on
 * the state those objects hold when a command arrives.
 */
class CommandReceiver implements CommandInterface {
    /**
     * Callback shape for one quick-setting toggle: it receives the tapped command, the settings
     * key MenuKeyMap maps it to, and the next value already computed by getNextSettingValue, and
     * returns whether the toggle was accepted.
     */
    @FunctionalInterface
    public interface QuickSettingToggleConsumer {
        boolean onQuickSettingItemToggle(CommandId commandId, CameraSettings.Key key, int settingValue);
    }

    private static final String TAG = "CommandReceiver";
    /**
     * Passed as the argument to acquireDvfsLock by onLaunchShootingMode, onSwitchCameraSelect and
     * onVideoAutoFramingSelect, so changing it affects all three paths, not only auto framing.
     */
    private static final int AUTO_FRAMING_TOAST_TIMEOUT = 2000;
    private final Camera mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    /**
     * Bound to the main looper; onFrontLensChangeSelectCommand posts its switchCamera call here so
     * it runs in a later main-thread message, after the preview animation request and AE/AF reset
     * issued in the same call.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Built by a field initializer, which runs before the constructor body assigns mCameraContext,
     * mEngine and mCameraSettings; this works because the stored lambdas and method references
     * only read those fields when a toggle fires, not while the map is being built.
     */
    private EnumMap<CommandId, QuickSettingToggleConsumer> mQuickSettingToggleMenuMap = initializeQuickSettingToggleConsumerMap();

    /**
     * Stores the three collaborators as given; the handlers below dereference them without null
     * checks, so none of them may be null.
     */
    public CommandReceiver(Camera cameraContext, CameraSettings cameraSettings, Engine engine) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = cameraSettings;
    }

    /**
     * Applies a new picture resolution id and returns false when it equals what is already stored
     * for the current facing. It adjusts sensor crop, zoom and flash when crossing into or out of
     * high-resolution mode, stores CAMERA_RESOLUTION, then requests a PREVIEW_CHANGE animation
     * whose callback switches camera or reconnects. Shared by onPictureRatioSelect and
     * onPictureSizeSelect, which do the gating before calling it.
     */
    private boolean changePictureResolution(int previousResolution, int nextResolution) {
        Log.v(TAG, "changePictureResolution previousResolution : " + previousResolution + " nextResolution : " + nextResolution);

        // A facing value of 1 is treated as front here and in the other handlers, while 0 is used
        // for back.
        boolean isFrontFacing = mCameraSettings.getCameraFacing() == 1;

        // Front camera with the angle (sensor crop) set to 1 and not heading to a high resolution:
        // the stored front resolution is the cropped one, so the requested id must be mapped
        // through getSensorCropResolution before it can be compared.
        if (isFrontFacing &&
                (mCameraContext.isAngleChangeSupported() || mCameraSettings.isResizableMode()) &&
                mCameraSettings.get(CameraSettings.Key.SENSOR_CROP) == 1
                && !CameraResolution.isHighResolution(nextResolution)) {
            // Example: if the requested id crops to the id already held in
            // FRONT_CAMERA_RESOLUTION, nothing would change, so the method returns false before
            // touching any setting.
            if (CameraResolution.getSensorCropResolution(Resolution.getResolution(nextResolution)).getId() == mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION)) {
                return false;
            }
        } else {
            // Every other case compares the raw id with the stored resolution of the current
            // facing; an equal id means no change and an early false.
            if ((isFrontFacing && nextResolution == mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_RESOLUTION)) ||
                    (!isFrontFacing && nextResolution == mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_RESOLUTION))) {
                return false;
            }
        }

        // Entering or staying in high resolution: front clears the sensor crop, while back resets
        // zoom to 1000 unless the device supports zooming at high resolution.
        if (CameraResolution.isHighResolution(nextResolution)) {
            Log.v(TAG, "changePictureResolution : Camera will be switched to high resolution mode");
            if (isFrontFacing) {
                mCameraSettings.overrideSensorCrop(0);
            } else if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_HIGH_RESOLUTION_ZOOM)) {
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
            }

            // The filter warning toast is only considered when the current facing has a 48 MP or
            // higher high-resolution mode; the toast itself is only shown when a photo filter is
            // set.
            if (CameraResolution.is48MPOrMoreHighRes(mCameraSettings.getCameraFacing())) {
                handlePhotoFilterRestrictionBySR(nextResolution, mCameraSettings.get(CameraSettings.Key.PHOTO_FILTER));
            }

            // Flash values are only reset on the transition from a non-high to a high resolution,
            // not when moving between two high resolutions. BACK_FLASH is checked first regardless
            // of facing, so the front branch runs only when that first condition is false.
            if (!CameraResolution.isHighResolution(previousResolution)) {
                if (mCameraSettings.get(CameraSettings.Key.BACK_FLASH) == 2
                        && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH_HIGH_RESOLUTION_LIMITATION)) {
                    mCameraSettings.set(CameraSettings.Key.BACK_FLASH, 0);
                } else if (isFrontFacing && mCameraSettings.get(CameraSettings.Key.FRONT_FLASH) == 2) {
                    mCameraSettings.set(CameraSettings.Key.FRONT_FLASH, 0);
                }
            }
        } else if (CameraResolution.isHighResolution(previousResolution)) {
            Log.v(TAG, "onPictureRatioSelect : Camera will be switched from high resolution mode");
            if (isFrontFacing) {
                mCameraSettings.overrideSensorCrop(Integer.MIN_VALUE);
            }
        }
        // AE/AF/AWB is reset and the new resolution stored before the next camera id is queried,
        // so getNextCameraId is asked after CAMERA_RESOLUTION already holds the new value.
        mEngine.getAeAfManager().resetAeAfAwb();
        mCameraSettings.set(CameraSettings.Key.CAMERA_RESOLUTION, nextResolution);
        int cameraId = mEngine.getNextCameraId(false);
        // Face rectangles drawn for the old preview geometry are cleared before the preview
        // changes.
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
        // The callback compares the captured cameraId with the camera id current at callback time:
        // a different id switches camera and refreshes the remaining-shots counter, an equal id
        // only reconnects. The animation target rect is the preview layout for the new resolution.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> {
                    if (cameraId != mCameraSettings.getCameraId()) {
                        mEngine.switchCamera(cameraId);
                        mCameraContext.getLayerManager().getKeyScreenLayerManager().updateRemainCounter();
                    } else {
                        mEngine.reconnectMaker();
                    }
                }, mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(nextResolution)));
        return true;
    }

    /**
     * Decides whether the pro video lens type must go back to 0 for a camcorder resolution. For
     * lens types 1, 2 and 3 it returns true when the resolution is a 120 fps or 60 fps one and the
     * feature allowing that frame rate on that lens is off; any other lens type gives false.
     * Example: lens type 2 with a 60 fps resolution and SUPPORT_PRO_VIDEO_TELE_LENS_60FPS off
     * returns true.
     */
    private boolean checkResetProLensTypeRequired(int commandSettingValue) {
        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
            if (CameraResolution.is120FpsCamcorderResolution(Resolution.getResolution(commandSettingValue))
                    && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS)) {
                return true;
            }
            return CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(commandSettingValue))
                    && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS);
        } else if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
            if (CameraResolution.is120FpsCamcorderResolution(Resolution.getResolution(commandSettingValue))
                    && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_120FPS)) {
                return true;
            }
            return CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(commandSettingValue))
                    && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_60FPS);
        } else if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
            if (CameraResolution.is120FpsCamcorderResolution(Resolution.getResolution(commandSettingValue))
                    && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS)) {
                return true;
            }
            return CameraResolution.is60FpsCamcorderResolution(Resolution.getResolution(commandSettingValue))
                    && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS);
        }
        return false;
    }

    /**
     * Minimum zoom for the auto-framing lens commands: NORMAL gives 1000, NORMAL_X2 gives 2000,
     * and any other command asks the engine for the minimum zoom of camera id 101.
     */
    private int getAutoFramingZoomValue(CommandId commandId) {
        int minZoomValue;
        switch (commandId) {
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL:
                minZoomValue = 1000;
                break;
            case BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE_NORMAL_X2:
                minZoomValue = 2000;
                break;
            default:
                minZoomValue = mEngine.getMinZoomLevel(101);
        }

        return minZoomValue;
    }

    /**
     * Minimum zoom value to re-apply when a lens command is tapped again (see onLensSelect). The
     * two NORMAL_X2 commands give 2000 and SECOND_TELE_X2 gives 10000, auto-framing lens commands
     * are delegated to getAutoFramingZoomValue, and all others use the engine minimum for the
     * camera id resolved from the lens value.
     */
    private int getMinZoomLevel(CommandId commandId) {
        int minZoomValue;
        if (commandId.equals(CommandId.BACK_CAMERA_BOKEH_LENS_TYPE_NORMAL_X2) || commandId.equals(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2)) {
            minZoomValue = 2000;
        } else if (commandId.equals(CommandId.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE_X2)) {
            minZoomValue = 10000;
        } else {
            if (MenuKeyMap.getSettingKey(commandId) ==
                    CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE) {
                // Returns directly rather than assigning minZoomValue, skipping the camera id
                // lookup below.
                return getAutoFramingZoomValue(commandId);
            }

            // Camera id 20 falls back to the current camera id when seamless zoom is not available
            // for it, so the minimum zoom comes from the camera actually open.
            int cameraId = mCameraContext.getShootingModeFeature().getCameraId(mCameraSettings.getCameraFacing(), MenuKeyMap.getSettingValue(commandId));
            if (cameraId == 20 && !mCameraContext.isSeamlessZoomAvailable(cameraId)) {
                cameraId = mCameraSettings.getCameraId();
            }
            minZoomValue = mEngine.getMinZoomLevel(cameraId);
        }

        return minZoomValue;
    }

    /**
     * Combines the current picture size with the ratio value carried by the command. Front reads
     * FRONT_CAMERA_PICTURE_SIZE through get, while back goes through getBackPictureSize().
     */
    private int getNextCameraResolution(CommandId commandId) {
        if (mCameraSettings.getCameraFacing() == 1) {
            return CameraResolution.getFrontPictureResolution(
                    mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE),
                    MenuKeyMap.getSettingValue(commandId));
        } else {
            return CameraResolution.getBackPictureResolution(
                    mCameraSettings.getBackPictureSize(),
                    MenuKeyMap.getSettingValue(commandId));
        }
    }

    /**
     * Cycles a toggle command to the value after the current one in its sub-command list. Example:
     * sub-commands [A, B, C] with the current value mapping to C (index 2) gives (2 + 1) % 3 = 0,
     * so A's value. If the current value maps to no listed command, indexOf returns -1 and (−1 +
     * 1) % size picks the first entry. An empty list makes the modulo throw ArithmeticException.
     */
    private int getNextSettingValue(CommandId commandId) {
        List<CommandId> commandIdList = MenuKeyMap.getSubCommandIds(commandId);
        CameraSettings.Key key = MenuKeyMap.getSettingKey(commandId);
        int index = commandIdList.indexOf(MenuKeyMap.getCommandId(mCameraSettings.get(key), key));
        return MenuKeyMap.getSettingValue(commandIdList.get((index + 1) % commandIdList.size()));
    }

    /**
     * Only the two action bar launchers are handled; any other command id throws
     * UnsupportedOperationException, so callers must pass one of these two.
     */
    private boolean handleActionBarItemSelect(CommandId commandId) {
        switch (commandId) {
            case ACTION_BAR_WELNETIX_VISION:
                return startWelnetixVisionActivity();
            case ACTION_BAR_AR_ZONE:
                return startArZoneActivity();
            default:
                throw new UnsupportedOperationException("Not supported command id : " + commandId.name());
        }
    }

    /**
     * Shows a long toast when a photo filter (non-zero PHOTO_FILTER) is set while switching to a
     * 48 MP or higher resolution. The megapixel figure comes from the picture resolution for the
     * sensor resolution's size at ratio value 0, chosen by the FACING key (0 back, otherwise
     * front), and is rounded with Math.round before formatting.
     */
    private void handlePhotoFilterRestrictionBySR(int sensorResolution, int photoFilterType) {
        if (photoFilterType != 0) {
            Resolution mpResolution = mCameraSettings.get(CameraSettings.Key.FACING) == 0?
                    Resolution.getResolution(CameraResolution.getBackPictureResolution(CameraResolution.getBackPictureSize(sensorResolution), 0)):
                    Resolution.getResolution(CameraResolution.getFrontPictureResolution(CameraResolution.getFrontPictureSize(sensorResolution), 0));
            Toast.makeText(mCameraContext.getContext(), mCameraContext.getString(R.string.toast_effect_not_supported_with_super_resolution, Math.round(Util.getMegaPixelSize(mpResolution))), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logging for a camera switch that only reorders multi-camera streams. With shooting mode 46
     * only a recording-mode back recording event is sent, with no screen id update; any other mode
     * sends the general switch event and moves the screen id to the opposite facing.
     */
    private void handleSwitchMultiCameraLogging(CameraContext.InputType inputType) {
        if (mCameraSettings.getShootingModeForSwitchCamera() == 46) {
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                SaLogUtil.sendSaLog(SaLogEventId.BACK_RECORDING_SWITCH_CAMERA,
                        SaLogDetailConverter.getDetailBySwitchCameraInputType(inputType));
            }
        } else {
            sendSALogSwitchCamera(inputType);
            setNextSaScreenIdForSwitchCamera();
        }
    }

    /**
     * Builds the toggle dispatch table used by onQuickSettingItemToggle; a command missing from
     * this map makes that method return false. Several commands share one handler and some
     * adapters drop the command id or key. The pro and fun ratio entries turn the next value back
     * into a ratio command id with MenuKeyMap.getCommandId(settingValue, key), because
     * onProVideoRatioSelect and onFunVideoRatioSelect switch on specific ratio command ids rather
     * than on values.
     */
    private EnumMap<CommandId, QuickSettingToggleConsumer> initializeQuickSettingToggleConsumerMap() {
        EnumMap<CommandId, QuickSettingToggleConsumer> map = new EnumMap<>(CommandId.class);

        map.put(CommandId.BACK_MANUAL_FLASH_MENU, (commandId, key, settingValue) -> onFlashToggleMenuSelect(key, settingValue));
        map.put(CommandId.FRONT_MANUAL_FLASH_MENU, (commandId, key, settingValue) -> onFlashToggleMenuSelect(key, settingValue));
        map.put(CommandId.BACK_LIMITED_FLASH_MENU, (commandId, key, settingValue) -> onFlashToggleMenuSelect(key, settingValue));
        map.put(CommandId.FRONT_LIMITED_FLASH_MENU, (commandId, key, settingValue) -> onFlashToggleMenuSelect(key, settingValue));
        map.put(CommandId.RESIZABLE_BACK_FLASH_MENU, (commandId, key, settingValue) -> onFlashToggleMenuSelect(key, settingValue));
        map.put(CommandId.RESIZABLE_FRONT_FLASH_MENU, (commandId, key, settingValue) -> onFlashToggleMenuSelect(key, settingValue));
        map.put(CommandId.RESIZABLE_BACK_LIMITED_FLASH_MENU, (commandId, key, settingValue) -> onFlashToggleMenuSelect(key, settingValue));
        // Torch commands use a method reference so onTorchToggleMenuSelect also receives the
        // command id, which it needs to tell the macro torch apart.
        map.put(CommandId.BACK_MANUAL_TORCH_MENU, this::onTorchToggleMenuSelect);
        map.put(CommandId.RESIZABLE_BACK_TORCH_MENU, this::onTorchToggleMenuSelect);
        map.put(CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU, this::onTorchToggleMenuSelect);
        map.put(CommandId.BACK_MACRO_TORCH_MENU, this::onTorchToggleMenuSelect);
        map.put(CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, (commandId, key, settingValue) -> onBackQuickTakeRecordingTorchMenuSelect(key, settingValue));
        map.put(CommandId.MULTI_RECORDING_SAVE_OPTION_MENU, (commandId, key, settingValue) -> onMultiRecordingSaveOptionSelect(settingValue));
        map.put(CommandId.DUAL_RECORDING_V2_SAVE_OPTION_MENU, (commandId, key, settingValue) -> onMultiRecordingSaveOptionSelect(settingValue));
        map.put(CommandId.FOOD_BLUR_EFFECT_MENU, (commandId, key, settingValue) -> onFoodBlurEffectMenuSelect(settingValue));
        // Picture size toggles ignore the value passed in when choosing the size:
        // onPictureSizeSelect recomputes it with getNextSettingValue, which gives the same value
        // because nothing is written in between; the passed value is only logged.
        map.put(CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU, (commandId, key, settingValue) -> onBackCameraPictureSizeToggleMenuSelect(commandId, settingValue));
        map.put(CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU, (commandId, key, settingValue) -> onBackCameraPictureSizeToggleMenuSelect(commandId, settingValue));
        map.put(CommandId.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU, (commandId, key, settingValue) -> onFrontCameraPictureSizeToggleMenuSelect(commandId, settingValue));
        map.put(CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, (commandId, key, settingValue) -> onSuperSlowMotionDetectionMenuSelect(settingValue));
        map.put(CommandId.SUPER_SLOW_MOTION_FRC_MODE, (commandId, key, settingValue) -> onSuperSlowMotionFrcModeSelect(settingValue));
        map.put(CommandId.SUPER_VIDEO_STABILIZATION, (commandId, key, settingValue) -> onSuperSteadySelect(commandId, settingValue));
        map.put(CommandId.HYPER_LAPSE_NIGHT_MENU, (commandId, key, settingValue) -> onCalneLiaNightMenuSelect(commandId, settingValue));
        map.put(CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU, (commandId, key, settingValue) -> onCamcorderRatioToggleMenuSelect(commandId, key, settingValue));
        map.put(CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU, (commandId, key, settingValue) -> onCamcorderRatioToggleMenuSelect(commandId, key, settingValue));
        map.put(CommandId.BACK_PRO_CAMCORDER_RATIO_TOGGLE_MENU, (commandId, key, settingValue) -> onProVideoRatioSelect(MenuKeyMap.getCommandId(settingValue, key)));
        map.put(CommandId.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU, (commandId, key, settingValue) -> onProVideoRatioSelect(MenuKeyMap.getCommandId(settingValue, key)));
        map.put(CommandId.BACK_FUN_CAMCORDER_RATIO_TOGGLE_MENU, (commandId, key, settingValue) -> onFunVideoRatioSelect(MenuKeyMap.getCommandId(settingValue, key)));
        map.put(CommandId.FRONT_FUN_CAMCORDER_RATIO_TOGGLE_MENU, (commandId, key, settingValue) -> onFunVideoRatioSelect(MenuKeyMap.getCommandId(settingValue, key)));
        map.put(CommandId.MOTION_PHOTO_MENU, (commandId, key, settingValue) -> onMotionPhotoSelect(commandId, settingValue));
        map.put(CommandId.BACK_HYPER_LAPSE_RESOLUTION_MENU, (commandId, key, settingValue) -> onCalneLiaResolutionSelect(commandId, settingValue));
        map.put(CommandId.FRONT_HYPER_LAPSE_RESOLUTION_MENU, (commandId, key, settingValue) -> onCalneLiaResolutionSelect(commandId, settingValue));
        map.put(CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU, (commandId, key, settingValue) -> onSlowMotionResolutionSelect(commandId, settingValue));
        map.put(CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU, (commandId, key, settingValue) -> onSlowMotionResolutionSelect(commandId, settingValue));
        map.put(CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, (commandId, key, settingValue) -> onPortraitVideoResolutionSelect(commandId, settingValue));
        map.put(CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU, (commandId, key, settingValue) -> onPortraitVideoResolutionSelect(commandId, settingValue));
        map.put(CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU, (commandId, key, settingValue) -> onBraraTixV2ResolutionSelect(settingValue));
        map.put(CommandId.MULTI_RECORDING_TYPE_TOGGLE_MENU, (commandId, key, settingValue) -> onMultiRecordingTypeToggleMenuSelect(commandId, settingValue));
        map.put(CommandId.DUAL_RECORDING_TYPE_TOGGLE_MENU, (commandId, key, settingValue) -> onBraraTixTypeToggleMenuSelect(commandId, settingValue));
        map.put(CommandId.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU, (commandId, key, settingValue) -> onBraraTixV2TypeToggleMenuSelect(commandId, settingValue));

        return map;
    }

    /**
     * Gate for changing the multi-recording type. It requires an activated shooting mode,
     * recording state PREPARED, engine state PREVIEWING, capture state IDLE and neither a preview
     * animation nor a multi-camera switch animation running; each failure logs and returns false.
     */
    private boolean isChangingMultiRecordingTypeAvailable() {
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : Shooting mode is not activated. Return.");
            return false;
        }

        if (mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : recording state is not IDLE. Return.");
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : current state is not PREVIEWING. Return.");
            return false;
        }

        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : Not supported capture state. Return.");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "isChangingMultiRecordingTypeAvailable : multi camera switch is running. Return.");
            return false;
        }

        return true;
    }

    /**
     * True when the device supports the digital zoom upscale option but its default is off;
     * showResolutionTip uses this to choose between the crop zoom tip and the
     * ultra-high-resolution tip.
     */
    private boolean isDigitalZoomUpscaleDefaultOff() {
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE)
                        && !FeatureChecker.isEnabled(CameraFeature.DEFAULT_DIGITAL_ZOOM_UPSCALE);
    }

    /**
     * True only when the AR zone package is not installed and the app update check manager reports
     * that package as downloadable; startArZoneActivity then offers quick installation instead of
     * launching.
     */
    private boolean isDownloadArZoneSupported() {
        return !PackageUtil.isPkgExist(mCameraContext.getApplicationContext(), "com.samsung.android.arzone")
                && AppUpdateCheckManager.getInstance(mCameraContext.getApplicationContext()).isModeDownloadable("com.samsung.android.arzone");
    }

    /**
     * Gate shared by quick-setting select and toggle. It rejects the command when the shooting
     * mode is inactive, the engine is not PREVIEWING, a capture or picture save is in progress, a
     * zoom transition or slider scroll is running, the center button is STARTING, or a transient
     * zoom is active. Only the capturing case also shows a "processing" toast to the user.
     */
    private boolean isQuickSettingItemOperationAvailable() {
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Not supported engine state. Return.");
            return false;
        }

        if (mCameraContext.isCapturing()) {
            Toast.makeText(mCameraContext.getContext(), R.string.processing_msg, Toast.LENGTH_SHORT).show();
            Log.w(TAG, "isQuickSettingItemOperationAvailable : return isCapturing..");
            return false;
        }

        if (mEngine.isPictureSaving()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Picture saving is now in progress.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : zoom transition animation is running. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isSliderScrolling()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Zoom slider is scrolling.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() == KeyScreenLayerManager.CenterButtonState.STARTING) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Center button state is STARTING. Return.");
            return false;
        }

        if (mEngine.isTransientZooming()) {
            Log.w(TAG, "isQuickSettingItemOperationAvailable : Returned because transient zoom is running.");
            return false;
        }

        return true;
    }

    /**
     * Front facing never needs a video lens reset; back needs one whenever
     * BACK_CAMERA_VIDEO_LENS_TYPE differs from its default value.
     */
    private boolean isResetVideoLensRequired() {
        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE)
                != mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE);
    }

    /**
     * Zoom must be reset only for the back camcorder resolution key and only when physical-zoom
     * recording availability differs between the old and new resolution. Example: old resolution
     * supports it (true) and new does not (false) gives true ^ false = true; true to true or false
     * to false gives false.
     */
    private boolean isResetVideoZoomRequired(CameraSettings.Key key, Resolution preResolution, Resolution nextResolution) {
        if (key != CameraSettings.Key.BACK_CAMCORDER_RESOLUTION) {
            return false;
        }

        int cameraFacing = mCameraSettings.getCameraFacing();
        boolean isPhysicalZoomRecordingAvailable =
                CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, preResolution);
        boolean isNextPhysicalZoomRecordingSupported =
                CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(cameraFacing, nextResolution);

        return isPhysicalZoomRecordingAvailable ^ isNextPhysicalZoomRecordingSupported;
    }

    /**
     * Gate for scene-mode style commands. Selecting the value already stored is rejected first,
     * before the state checks, so a repeated tap returns false even in a valid state; then
     * shooting mode, PREVIEWING state, shortcut list translation, capture and preview animation
     * are checked.
     */
    private boolean isSceneModeSelectAvailable(CommandId commandId) {
        int settingValue = MenuKeyMap.getSettingValue(commandId);
        if (mCameraSettings.get(MenuKeyMap.getSettingKey(commandId)) == settingValue) {
            Log.w(TAG, "isSceneModeSelectAvailable : Returned because scene mode is already set");
            return false;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "isSceneModeSelectAvailable : Returned because shooting mode is not activated");
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isSceneModeSelectAvailable : Returned because current state is not PREVIEWING");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "isSceneModeSelectAvailable : Returned because shooting mode list translating");
            return false;
        }

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "isSceneModeSelectAvailable : Returned because capture is now in progress");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "isSceneModeSelectAvailable : Returned because Preview animation is running");
            return false;
        }

        return true;
    }

    /**
     * Base gate for anything that changes shooting mode or camera. Beyond state checks, it waits
     * for the start-preview request to be applied, the shutter timer to stop, the zoom transition
     * to end, the shutter progress wheel to hide and the preview animation to finish. For shooting
     * mode 42 it also waits until every take-picture sequence is complete.
     */
    private boolean isShootingModeChangeAvailable() {
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "isShootingModeChangeAvailable : Shooting mode is not activated. Return.");
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "isShootingModeChangeAvailable : current state is not PREVIEWING. Return.");
            return false;
        }

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "isShootingModeChangeAvailable : Capture is now in progress.");
            return false;
        }

        if (!mEngine.isStartPreviewRequestApplied()) {
            Log.w(TAG, "isShootingModeChangeAvailable : start preview is not completed.");
            return false;
        }

        if (mEngine.getShutterTimerManager().isTimerRunning()) {
            Log.w(TAG, "isShootingModeChangeAvailable : Timer is running. Return.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
            Log.w(TAG, "isShootingModeChangeAvailable : Zoom transition animation is running. Return.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            Log.w(TAG, "isShootingModeChangeAvailable : shutter progress wheel is visible.");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "isShootingModeChangeAvailable : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(42) &&
                !mEngine.isAllTakePictureSequenceCompleted()) {
            Log.w(TAG, "isShootingModeChangeAvailable : Fun saving is now in progress.");
            return false;
        }

        return true;
    }

    /**
     * Launching a shooting mode additionally needs the center button IDLE and no recording, which
     * isSwitchCameraAvailable does not require, since switching is allowed while recording.
     */
    private boolean isShootingModeLaunchAvailable() {
        if (!isShootingModeChangeAvailable()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() !=
                KeyScreenLayerManager.CenterButtonState.IDLE) {
            Log.w(TAG, "isShootingModeLaunchAvailable : Center button state is not IDLE. Return.");
            return false;
        }

        if (mCameraContext.isRecording()) {
            Log.w(TAG, "isShootingModeLaunchAvailable : Recording is now in progress.");
            return false;
        }

        return true;
    }

    /**
     * Gate for a camera switch, built on isShootingModeChangeAvailable. Swipe input is refused
     * when SWIPE_PREVIEW_TO_SWITCH_CAMERA is 0. A non-IDLE center button blocks only outside
     * recording mode, and the capture state may be IDLE, BACKGROUND_RECORDING or RECORDING. The
     * key screen's own availability is ignored while the Welnetix rule runs. The engine request
     * queue must be empty, and no shortcut translation, audio input change, PREPARING recording
     * state or multi-camera switch animation may be in progress.
     */
    private boolean isSwitchCameraAvailable(CameraContext.InputType inputType) {
        if (!isShootingModeChangeAvailable()) {
            return false;
        }

        if (inputType == CameraContext.InputType.GESTURE &&
                mCameraSettings.get(CameraSettings.Key.SWIPE_PREVIEW_TO_SWITCH_CAMERA) == 0) {
            Log.w(TAG, "isSwitchCameraAvailable : Swipe preview to switch camera is disabled. Return.");
            return false;
        }

        if (!mCameraContext.getShootingModeFeature().isRecordingMode() &&
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() !=
                KeyScreenLayerManager.CenterButtonState.IDLE) {
            Log.w(TAG, "isSwitchCameraAvailable : Capture has been requested.");
            return false;
        }

        if (mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARING) {
            Log.w(TAG, "isSwitchCameraAvailable : Not supported recording state. Return.");
            return false;
        }

        if (mCameraContext.getCameraAudioManager().isInputTypeChanging()) {
            Log.w(TAG, "isSwitchCameraAvailable : changing audio input type is in progress");
            return false;
        }

        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)
                && !mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING)
                && !mEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
            Log.w(TAG, "isSwitchCameraAvailable : Not supported capture state. Return.");
            return false;
        }

        if (!mCameraContext.isWelnetixRuleRunning()
                && !mCameraContext.getLayerManager().getKeyScreenLayerManager().isSwitchCameraAvailable()) {
            Log.w(TAG, "isSwitchCameraAvailable : Switch camera is not available on the key screen layer side, Return.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "isSwitchCameraAvailable : Shooting mode is translating, Return.");
            return false;
        }

        if (!mEngine.isRequestQueueEmpty()) {
            Log.w(TAG, "isSwitchCameraAvailable : RequestQueue is not empty. Return.");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "isSwitchCameraAvailable : Multi camera switch is running. Return.");
            return false;
        }

        return true;
    }

    /**
     * Switching facing during recording needs both the recording manager's support for it and the
     * ability to pause recording.
     */
    private boolean isSwitchFacingWhileRecordingAvailable() {
        return mEngine.getRecordingManager().isSwitchFacingWhileRecordingSupported()
                && mEngine.getRecordingManager().isPauseRecordingAvailable();
    }

    /**
     * Delegates to onPictureSizeSelect for back facing and ignores its result, so the toggle
     * reports true and sends the log event even when the size did not change or the facing did not
     * match.
     */
    private boolean onBackCameraPictureSizeToggleMenuSelect(CommandId commandId, int settingValue) {
        onPictureSizeSelect(commandId, 0);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(MenuKeyMap.getSettingKey(commandId)),
                String.valueOf(settingValue));
        return true;
    }

    /**
     * The quick-take recording torch value is mirrored into BACK_FLASH and, when the macro
     * shooting mode is supported on back, into BACK_MACRO_TORCH, keeping those settings equal to
     * the toggled value.
     */
    private boolean onBackQuickTakeRecordingTorchMenuSelect(CameraSettings.Key key, int settingValue) {
        mCameraSettings.set(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, settingValue);
        mCameraSettings.set(CameraSettings.Key.BACK_FLASH, settingValue);
        if (CameraShootingMode.isSupported(CommandId.SHOOTING_MODE_MACRO, false)) {
            mCameraSettings.set(CameraSettings.Key.BACK_MACRO_TORCH, settingValue);
        }

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(key), String.valueOf(settingValue));
        return true;
    }

    /**
     * Converts the next ratio value into its ratio command id and hands it to onVideoRatioSelect;
     * that result is ignored, so the toggle reports true and logs even when the ratio change was
     * refused.
     */
    private boolean onCamcorderRatioToggleMenuSelect(CommandId commandId, CameraSettings.Key key, int settingValue) {
        onVideoRatioSelect(MenuKeyMap.getCommandId(settingValue, key));

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(MenuKeyMap.getSettingKey(commandId)),
                String.valueOf(settingValue));
        return true;
    }

    /**
     * Applies a camcorder resolution picked from a list. The requested menu value is resolved
     * against supportedResolutions by findCamcorderResolutionId and compared with the stored value
     * under the command's key. The change itself runs in the preview animation callback, where
     * beauty HD flags, effect warnings, pro lens reset and zoom/lens reset are handled before the
     * value is stored. ratioMenuCommandId is only used to detect the back pro resolution menu.
     */
    private boolean onCamcorderResolutionSelect(CommandId commandId, int settingValue,
                                                CommandId ratioMenuCommandId, Resolution[] supportedResolutions) {
        Log.i(TAG, "onCamcorderResolutionSelect : commandId = " + commandId + " settingValue " + settingValue);

        // A pending preview animation, a recording state other than PREPARED or a translating
        // shortcut list each reject the command before any setting is touched.
        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onCamcorderResolutionSelect : Preview animation is running. Return");
            return false;
        }

        if (mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            Log.w(TAG, "onCamcorderResolutionSelect : recording state is not PREPARED. Return.");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        }

        CameraSettings.Key key = MenuKeyMap.getSettingKey(commandId);
        int targetResolutionId = CameraResolution.findCamcorderResolutionId(MenuKeyMap.getSettingValue(commandId), supportedResolutions);

        // An id equal to the stored one is treated as no change and returns false without starting
        // an animation.
        if (targetResolutionId == mCameraSettings.get(key)) {
            return false;
        }

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> {
                    // needReconnect = true means the resolution has already been stored by one of
                    // the branches below, which skips the final store-and-reconnectMaker block;
                    // those branches do not call reconnectMaker here.
                    boolean needReconnect = false;

                    // With a low-performance video beauty feature on either facing, the manual HD
                    // flag for the current facing is set to 1 exactly when the target is 1280x720,
                    // otherwise 0.
                    if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)
                            || FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
                        boolean isNewResolution1280x720 = targetResolutionId == Resolution.RESOLUTION_1280X720.getId();
                        if (mCameraSettings.getCameraFacing() == 0) {
                            mCameraSettings.setBackCamcorderManualHD(isNewResolution1280x720 ? 1 : 0);
                        } else {
                            mCameraSettings.setFrontCamcorderManualHD(isNewResolution1280x720 ? 1 : 0);
                        }
                    }

                    // A toast warns when a video filter is set and the target resolution does not
                    // allow effects; the resolution change still proceeds.
                    if (!CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(), Resolution.getResolution(targetResolutionId))
                            && mCameraSettings.get(CameraSettings.Key.VIDEO_FILTER) != 0) {
                        Toast.makeText(mCameraContext.getContext(),
                                mCameraContext.getString(R.string.toast_effect_not_supported_with_super_resolution_for_video, CameraResolution.getVideoSizeFpsString(mCameraContext, Resolution.getResolution(targetResolutionId))),
                                Toast.LENGTH_LONG).show();
                    }

                    // Back pro resolution whose frame rate the current pro lens cannot provide:
                    // the resolution is stored and the pro lens type reset to 0, and
                    // reconnectMaker is skipped. Because the key now already holds the target, the
                    // zoom check below compares the target with itself and XOR gives false.
                    if (ratioMenuCommandId == CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU && checkResetProLensTypeRequired(targetResolutionId)) {
                        mCameraSettings.set(key, targetResolutionId);
                        mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, 0);
                        needReconnect = true;
                    }

                    // Must run before the resolution is written, because it reads the old value
                    // from the key to compare with the target.
                    if (isResetVideoZoomRequired(key, Resolution.getResolution(mCameraSettings.get(key)), Resolution.getResolution(targetResolutionId))) {
                        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);

                        // The zoom is reset to 1000 in any case here; only when the back video
                        // lens type is not its default is the resolution stored early and
                        // reconnectMaker skipped, with the lens type returned to its default when
                        // seamless zoom is supported.
                        if (isResetVideoLensRequired()) {
                            mCameraSettings.set(key, targetResolutionId);
                            needReconnect = true;
                            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                                mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE));
                            }
                        }
                    }

                    if (!needReconnect) {
                        mCameraSettings.set(key, targetResolutionId);
                        reconnectMaker();
                    }
                }, mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(targetResolutionId)));
        return true;
    }

    /**
     * Stores the dual recording type as given, without the availability gate used by
     * onMultiRecordingTypeSelect, and logs it.
     */
    private boolean onBraraTixTypeToggleMenuSelect(CommandId commandId, int settingValue) {
        mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_TYPE, settingValue);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), String.valueOf(settingValue));
        return true;
    }

    /**
     * Stores the resolution before requesting the animation and reconnects in the callback; the
     * animation targets the current preview layout rect rather than one derived from the new
     * resolution.
     */
    private boolean onBraraTixV2ResolutionSelect(int settingValue) {
        mCameraSettings.set(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION, settingValue);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> reconnectMaker(), mCameraContext.getPreviewManager().getPreviewLayoutRect());

        SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_V2_RESOLUTION,
                SaLogDetailConverter.getDetailByBraraTixV2Resolution(settingValue));
        return true;
    }

    private boolean onBraraTixV2TypeToggleMenuSelect(CommandId commandId, int settingValue) {
        mCameraSettings.set(CameraSettings.Key.DUAL_RECORDING_V2_TYPE, settingValue);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), String.valueOf(settingValue));
        return true;
    }

    /**
     * Selecting a filters tab needs effects loaded and an empty engine request queue. The tab
     * value is written both to the command's own settings key and to the per-facing tab key found
     * in keyMap; only the five tab commands listed there have a tab key.
     */
    private boolean onFiltersTabSelected(CommandId commandId) {
        if (!mCameraContext.getFilterManager().isEffectEnabled()) {
            Log.w(TAG, "onFiltersTabSelected : Filter is not loaded. Return..");
            return false;
        }

        if (!mEngine.isRequestQueueEmpty()) {
            Log.w(TAG, "onFiltersTabSelected : RequestQueue is not empty. Return.");
            return false;
        }

        int settingValue = MenuKeyMap.getSettingValue(commandId);

        EnumMap<CommandId, CameraSettings.Key> keyMap = new EnumMap<CommandId, CameraSettings.Key>(CommandId.class) {{
                put(CommandId.BACK_PHOTO_FILTERS_TAB, CameraSettings.Key.BACK_PHOTO_FILTERS_TAB);
                put(CommandId.FRONT_PHOTO_FILTERS_TAB, CameraSettings.Key.FRONT_PHOTO_FILTERS_TAB);
                put(CommandId.BACK_MACRO_FILTERS_TAB, CameraSettings.Key.BACK_MACRO_FILTERS_TAB);
                put(CommandId.BACK_VIDEO_FILTERS_TAB, CameraSettings.Key.BACK_VIDEO_FILTERS_TAB);
                put(CommandId.FRONT_VIDEO_FILTERS_TAB, CameraSettings.Key.FRONT_VIDEO_FILTERS_TAB);
            }};

        mCameraSettings.set(MenuKeyMap.getSettingKey(commandId), settingValue);
        mCameraSettings.set(keyMap.get(commandId), settingValue);
        return true;
    }

    /**
     * Writes the generic FLASH key whatever flash menu was toggled; the per-menu key is only used
     * to pick the log event.
     */
    private boolean onFlashToggleMenuSelect(CameraSettings.Key key, int settingValue) {
        mCameraSettings.set(CameraSettings.Key.FLASH, settingValue);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(key), String.valueOf(settingValue));
        return true;
    }

    private boolean onFoodBlurEffectMenuSelect(int settingValue) {
        mCameraSettings.set(CameraSettings.Key.FOOD_BLUR_EFFECT, settingValue);

        SaLogUtil.sendSaLog(SaLogEventId.FOOD_RADIAL_BLUR_BUTTON, String.valueOf(settingValue));
        return true;
    }

    /**
     * Front counterpart of onBackCameraPictureSizeToggleMenuSelect: the onPictureSizeSelect result
     * is ignored, so this reports true and logs whether or not the size changed.
     */
    private boolean onFrontCameraPictureSizeToggleMenuSelect(CommandId commandId, int settingValue) {
        onPictureSizeSelect(commandId, 1);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(MenuKeyMap.getSettingKey(commandId)),
                String.valueOf(settingValue));
        return true;
    }

    /**
     * Maps a fun-video ratio command to a camcorder resolution id and applies it to the fun
     * resolution key of the current facing. Square and full ratios use the device's representative
     * resolutions, wide and cinema read stored per-ratio resolutions, and any other command throws
     * IllegalArgumentException. Returns false when the preview is animating, the zoom slider is
     * extended or the resolution would not change.
     */
    private boolean onFunVideoRatioSelect(CommandId commandId) {
        Log.i(TAG, "onFunVideoRatioSelect : commandId = " + commandId);

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onFunVideoRatioSelect : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            Log.w(TAG, "onFunVideoRatioSelect : Zoom slider is zooming. Return");
            return false;
        }

        int newCommandSettingValue;

        switch (commandId) {
            case BACK_FUN_CAMCORDER_RATIO_SQUARE:
            case FRONT_FUN_CAMCORDER_RATIO_SQUARE:
                newCommandSettingValue = Resolution.getId(FeatureChecker.getRepresentativeResolution(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
                break;
            case BACK_FUN_CAMCORDER_RATIO_FULL:
            case FRONT_FUN_CAMCORDER_RATIO_FULL:
                newCommandSettingValue = Resolution.getId(FeatureChecker.getRepresentativeResolution(
                        CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
                break;
            case BACK_FUN_CAMCORDER_RATIO_WIDE:
                newCommandSettingValue = mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION);
                break;
            case FRONT_FUN_CAMCORDER_RATIO_WIDE:
                newCommandSettingValue = mCameraSettings.getFrontFunCamcorderWideResolution();

                // With front low-performance video beauty supported and its type set to 1, front
                // wide is forced to 1280x720 instead of the stored fun wide resolution.
                if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) &&
                        mCameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 1) {
                    newCommandSettingValue = Resolution.RESOLUTION_1280X720.getId();
                }

                break;
            case BACK_FUN_CAMCORDER_RATIO_CINEMA:
                newCommandSettingValue = mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION);
                break;
            default:
                throw new IllegalArgumentException("Not supported fun video ratio : " + commandId);
        }

        CameraSettings.Key settingKey = mCameraSettings.getCameraFacing() == 0
                ? CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION
                : CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION;

        if (newCommandSettingValue == mCameraSettings.get(settingKey)) {
            return false;
        }
        // AE/AF/AWB is reset before the animation starts, while the setting itself is only written
        // inside the callback.
        mEngine.getAeAfManager().resetAeAfAwb();
        final int targetResolutionId = newCommandSettingValue;
        Rect targetPreviewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(newCommandSettingValue));
        mCameraContext.getLayerManager()
                .getPreviewAnimationLayerManager()
                .requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                        view -> {
                            mCameraSettings.set(settingKey, targetResolutionId);

                            // Only a high-resolution target with a video filter or a my-filter set
                            // shows the warning, and the toast text always names the 8K resolution
                            // string.
                            if (CameraResolution.isHighResolution(targetResolutionId) &&
                                (mCameraSettings.get(CameraSettings.Key.VIDEO_FILTER) != 0 ||
                                mCameraSettings.get(CameraSettings.Key.VIDEO_MY_FILTER) != 0)) {
                                Toast.makeText(mCameraContext.getContext(),
                                        mCameraContext.getString(R.string.toast_effect_not_supported_with_super_resolution_for_video, mCameraContext.getString(R.string.resolution_8K)),
                                        Toast.LENGTH_LONG).show();
                            }

                            reconnectMaker();
                        }, targetPreviewRect);
        return true;
    }

    private boolean onCalneLiaNightMenuSelect(CommandId commandId, int settingValue) {
        mCameraSettings.set(CameraSettings.Key.HYPER_LAPSE_NIGHT, settingValue);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), String.valueOf(settingValue));
        return true;
    }

    /**
     * Stores the hyper lapse resolution for the current facing before the preview animation
     * starts; the callback then reconnects and the log detail is derived from the value.
     */
    private boolean onCalneLiaResolutionSelect(CommandId commandId, int settingValue) {
        CameraSettings.Key key = mCameraSettings.getCameraFacing() == 0 ?
                CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION :
                CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION;

        mCameraSettings.set(key, settingValue);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> reconnectMaker(), mCameraContext.getPreviewManager().getPreviewLayoutRect());

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(MenuKeyMap.getSettingKey(commandId)),
                SaLogDetailConverter.getDetailByCalneLiaResolution(settingValue));
        return true;
    }

    /**
     * The log event is sent before any gate, so it is recorded even when the change is then
     * refused. After the gates pass, MOTION_PHOTO is stored and value 0 stops motion photo on the
     * engine while any other value starts it.
     */
    private boolean onMotionPhotoSelect(CommandId commandId, int settingValue) {
        Log.v(TAG, "onMotionPhotoSelect : onMotionPhotoSelect = " + settingValue);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(MenuKeyMap.getSettingKey(commandId)),
                String.valueOf(settingValue));

        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w(TAG, "onMotionPhotoSelect : Not supported engine state. Return.");
            return false;
        }

        if (mCameraContext.isCapturing()) {
            Toast.makeText(mCameraContext.getContext(), R.string.processing_msg, Toast.LENGTH_SHORT).show();
            Log.w(TAG, "onMotionPhotoSelect : return isCapturing..");
            return false;
        }

        if (mEngine.isPictureSaving()) {
            Log.w(TAG, "onMotionPhotoSelect : Picture saving is now in progress.");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onMotionPhotoSelect : Preview animation is running. Return");
            return false;
        }

        mCameraSettings.set(CameraSettings.Key.MOTION_PHOTO, settingValue);
        if (settingValue == 0) {
            mEngine.stopMotionPhoto();
        } else {
            mEngine.startMotionPhoto();
        }
        return true;
    }

    /**
     * Logs the save option for the current multi-recording type before checking anything, then
     * refuses while a preview or multi-camera switch animation runs or recording is not PREPARED.
     * On success the option is stored and the engine reconnects only when the shooting mode is
     * activated.
     */
    private boolean onMultiRecordingSaveOptionSelect(int saveOptionValue) {
        int multiRecordingType = mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE);
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getSaveOptionEventIdByMultiRecordingType(multiRecordingType),
                String.valueOf(saveOptionValue));

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onMultiRecordingSaveOptionSelect : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w(TAG, "onMultiRecordingSaveOptionSelect : multi camera switch is running. Return.");
            return false;
        }

        if (mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            Log.w(TAG, "onMultiRecordingSaveOptionSelect : Recording state is not PREPARED. Return");
            return false;
        }

        mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION, saveOptionValue);
        if (mCameraContext.isShootingModeActivated()) {
            mEngine.reconnectMaker();
        }
        return true;
    }

    /**
     * Changes the multi-recording type after the availability gate, rejecting a repeat of the
     * current type. Zoom and lens type are reset to the defaults for the new type before the type
     * itself is written.
     */
    private boolean onMultiRecordingTypeSelect(CommandId commandId) {
        Log.v(TAG, "onMultiRecordingTypeSelect : commandId = " + commandId);
        if (!isChangingMultiRecordingTypeAvailable()) {
            return false;
        }

        int prevMultiRecordingType = mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE);
        int newMultiRecordingType = MenuKeyMap.getSettingValue(commandId);
        if (prevMultiRecordingType == newMultiRecordingType) {
            Log.w(TAG, "onMultiRecordingTypeSelect : Returned because it is already selected.");
            return false;
        }
        mEngine.getAeAfManager().resetAeAfAwb();
        // The lens type goes back to its default, and ZOOM_VALUE is derived from that default lens
        // type through the recording manager so the two stay in step.
        int newLensType = mCameraSettings.getDefaultValue(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE);
        int newZoomLevel = mEngine.getRecordingManager().getZoomValueByMultiRecordingLensType(newLensType);
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, newZoomLevel);
        mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, newLensType);
        mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_TYPE, newMultiRecordingType);

        // Switching to or from type 2 needs another camera id; other changes only update the sub camera zoom
        if (newMultiRecordingType == 2 || prevMultiRecordingType == 2) {
            // Camera id chosen for the new type: types 0 and 1 use 200 on back and 201 on front,
            // and type 2 uses 201 on front or the shooting-mode camera id for CAMERA_LENS_TYPE on
            // back. Any other type throws UnsupportedOperationException.
            int newCameraId;
            switch (newMultiRecordingType) {
                case 0:
                case 1:
                    newCameraId = mCameraSettings.getCameraFacing() == 0 ? 200 : 201;
                    break;
                case 2:
                    newCameraId = 201;
                    if (mCameraSettings.getCameraFacing() == 0) {
                        newCameraId = mCameraContext.getShootingModeFeature().getCameraId(mCameraSettings.getCameraFacing(),
                                mCameraSettings.get(CameraSettings.Key.CAMERA_LENS_TYPE));
                    }
                    break;
                default:
                    throw new UnsupportedOperationException("Not supported multi recording type : " + newMultiRecordingType);
            }
            final int cameraId = newCameraId;
            // Posted to the main handler so the camera switch or reconnect happens after this call
            // has written all settings and returned.
            mCameraContext.getMainHandler().post(() -> {
                if (cameraId != mCameraSettings.getCameraId()) {
                    mEngine.switchCamera(cameraId);
                } else {
                    mEngine.reconnectMaker();
                }
            });
        } else if (mCameraSettings.getCameraFacing() == 1) {
            mEngine.setSubCameraZoomValue(newZoomLevel);
        }
        return true;
    }

    /**
     * Stores the multi-recording type directly and logs it, skipping both the availability gate
     * and the camera handling done by onMultiRecordingTypeSelect.
     */
    private boolean onMultiRecordingTypeToggleMenuSelect(CommandId commandId, int settingValue) {
        mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_TYPE, settingValue);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), String.valueOf(settingValue));
        return true;
    }

    /**
     * The cameraFacing argument says which facing the menu belongs to; a command for the other
     * facing is refused so its resolution cannot be applied to the open camera.
     */
    private boolean onPictureRatioSelect(CommandId commandId, int cameraFacing) {
        Log.i(TAG, "onPictureRatioSelect : commandId = " + commandId);

        if (cameraFacing != mCameraSettings.getCameraFacing()) {
            Log.w(TAG, "onPictureRatioSelect : Try to change picture ratio of the opposite facing. return ");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onPictureRatioSelect : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        }

        // The next resolution pairs the current picture size with the ratio carried by the
        // command; changePictureResolution returns false if it would equal the current one.
        int nextCameraResolution = getNextCameraResolution(commandId);

        return changePictureResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION), nextCameraResolution);
    }

    /**
     * Chooses the next picture size for the given facing, keeping the stored picture ratio, and
     * applies it through changePictureResolution.
     */
    private boolean onPictureSizeSelect(CommandId commandId, int cameraFacing) {
        if (cameraFacing != mCameraSettings.getCameraFacing()) {
            Log.w(TAG, "onPictureSizeSelect : Try to change picture ratio of the opposite facing. return ");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onPictureSizeSelect : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        }

        int curResolution = mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
        int newResolution;

        if (cameraFacing == 0) {
            // Back toggle commands cycle to the next size with getNextSettingValue, while direct
            // size commands use the value the command itself carries.
            if (commandId == CommandId.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU ||
                    commandId == CommandId.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU) {
                newResolution = CameraResolution.getBackPictureResolution(getNextSettingValue(commandId),
                    mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
            } else {
                newResolution = CameraResolution.getBackPictureResolution(MenuKeyMap.getSettingValue(commandId),
                    mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO));
            }
            // The back tip is shown before the resolution change is attempted, so it can appear
            // even when changePictureResolution then returns false.
            showResolutionTip(commandId);
        } else {
            // Front always cycles with getNextSettingValue, so it expects a toggle command with a
            // sub-command list.
            newResolution = CameraResolution.getFrontPictureResolution(getNextSettingValue(commandId), mCameraSettings.get(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO));
        }

        return changePictureResolution(curResolution, newResolution);
    }

    /**
     * Stores the portrait video resolution for the current facing before the preview animation
     * starts, then reconnects in the callback and logs a detail derived from the value.
     */
    private boolean onPortraitVideoResolutionSelect(CommandId commandId, int settingValue) {
        CameraSettings.Key settingKey = mCameraSettings.getCameraFacing() == 0 ?
                    CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION :
                    CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION;

        mCameraSettings.set(settingKey, settingValue);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> reconnectMaker(), mCameraContext.getPreviewManager().getPreviewLayoutRect());

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(MenuKeyMap.getSettingKey(commandId)),
                SaLogDetailConverter.getDetailByPortraitVideoResolution(settingValue));
        return true;
    }

    /**
     * Pro-video counterpart of onFunVideoRatioSelect. Each ratio command maps to a resolution id:
     * representative resolutions for square and full, and per-facing stored wide and cinema
     * resolutions otherwise. It is then applied to the pro resolution key of the current facing.
     * Unknown commands throw IllegalArgumentException, and an unchanged value returns false.
     */
    private boolean onProVideoRatioSelect(CommandId commandId) {
        Log.i(TAG, "onProVideoRatioSelect : commandId = " + commandId);

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onProVideoRatioSelect : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            Log.w(TAG, "onProVideoRatioSelect : Zoom slider is zooming. Return");
            return false;
        }

        int newCommandSettingValue;

        switch (commandId) {
            case BACK_PRO_CAMCORDER_RATIO_SQUARE:
            case FRONT_PRO_CAMCORDER_RATIO_SQUARE:
                newCommandSettingValue = Resolution.getId(FeatureChecker.getRepresentativeResolution(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
                break;
            case BACK_PRO_CAMCORDER_RATIO_FULL:
            case FRONT_PRO_CAMCORDER_RATIO_FULL:
                newCommandSettingValue = Resolution.getId(FeatureChecker.getRepresentativeResolution(
                        CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
                break;
            case BACK_PRO_CAMCORDER_RATIO_WIDE:
                newCommandSettingValue = mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION);
                break;
            case FRONT_PRO_CAMCORDER_RATIO_WIDE:
                newCommandSettingValue = mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION);
                break;
            case BACK_PRO_CAMCORDER_RATIO_CINEMA:
                newCommandSettingValue = mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION);
                break;
            case FRONT_PRO_CAMCORDER_RATIO_CINEMA:
                newCommandSettingValue = mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION);
                break;
            default:
                throw new IllegalArgumentException("Not supported pro video ratio : " + commandId);
        }

        boolean isFront = mCameraSettings.getCameraFacing() == 1;
        CameraSettings.Key settingKey = isFront ? CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION : CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION;

        if (newCommandSettingValue == mCameraSettings.get(settingKey)) {
            return false;
        }

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> {
                    // When the pro lens cannot deliver the new frame rate, the resolution is
                    // stored without calling reconnectMaker here; on back the lens type is also
                    // reset to 0, while front only stores the resolution.
                    if (checkResetProLensTypeRequired(newCommandSettingValue)) {
                        mCameraSettings.set(settingKey, newCommandSettingValue);
                        if (!isFront) {
                            mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, 0);
                        }
                    } else {
                        mCameraSettings.set(settingKey, newCommandSettingValue);
                        reconnectMaker();
                    }
                }, mCameraContext.getPreviewManager().getPreviewLayoutRect(mEngine.getRecordingManager().getAnamorphicResolution(Resolution.getResolution(newCommandSettingValue))));
        return true;
    }

    /**
     * Stores the slow motion resolution for the current facing before the preview animation,
     * reconnects in the callback and logs the raw value.
     */
    private boolean onSlowMotionResolutionSelect(CommandId commandId, int settingValue) {
        CameraSettings.Key key = mCameraSettings.getCameraFacing() == 0 ?
                    CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION :
                    CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION;

        mCameraSettings.set(key, settingValue);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> reconnectMaker(), mCameraContext.getPreviewManager().getPreviewLayoutRect());

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(MenuKeyMap.getSettingKey(commandId)),
                String.valueOf(settingValue));
        return true;
    }

    /**
     * The detection type is only stored and logged while the recording manager reports recording
     * control as available; otherwise nothing changes and false is returned.
     */
    private boolean onSuperSlowMotionDetectionMenuSelect(int settingValue) {
        if (mEngine.getRecordingManager().isRecordingControlAvailable()) {
            mCameraSettings.set(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, settingValue);

            SaLogUtil.sendSaLog(SaLogEventId.SUPER_SLOW_MOTION_DETECTION_TYPE, String.valueOf(settingValue));
            return true;
        }
        return false;
    }

    private boolean onSuperSlowMotionFrcModeSelect(int settingValue) {
        mCameraSettings.set(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, settingValue);

        SaLogUtil.sendSaLog(SaLogEventId.SUPER_SLOW_MOTION_FRC_MODE,
                SaLogDetailConverter.getDetailByFrcMode(settingValue));
        return true;
    }

    /**
     * Changes the super steady ratio by storing a matching super steady resolution. It refuses
     * during a preview animation, while the zoom slider is extended, or when
     * BACK_CAMCORDER_SUPER_STEADY_RATIO already equals the command's value. Square and full use
     * representative resolutions, wide uses the stored super steady wide resolution, and other
     * commands throw IllegalArgumentException.
     */
    private boolean onSuperSteadyRatioSelected(CommandId commandId) {
        Log.v(TAG, "onSuperSteadyRatioSelected : commandId = " + commandId);

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onSuperSteadyRatioSelected : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            Log.w(TAG, "onSuperSteadyRatioSelected : Zoom slider is zooming. Return");
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO) == MenuKeyMap.getSettingValue(commandId)) {
            Log.w(TAG, "onSuperSteadyRatioSelected : No change, Return");
            return false;
        }

        int newResolutionId;
        switch (commandId) {
            case BACK_CAMCORDER_SUPER_STEADY_RATIO_SQUARE:
                newResolutionId = Resolution.getId(FeatureChecker.getRepresentativeResolution(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
                break;
            case BACK_CAMCORDER_SUPER_STEADY_RATIO_FULL:
                newResolutionId = Resolution.getId(FeatureChecker.getRepresentativeResolution(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
                break;
            case BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE:
                newResolutionId = mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION);
                break;
            default:
                throw new IllegalArgumentException("Not supported video ratio : " + commandId);
        }

        // Only the resolution key is written in the callback; the ratio key compared above is not
        // updated here.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> {
                    mCameraSettings.set(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, newResolutionId);
                    reconnectMaker();
                }, mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(newResolutionId)));
        return true;
    }

    /**
     * Turns super video stabilization on (1) or off (0). The log event is sent before the gates,
     * so it is recorded even when the change is refused. Zoom, lens type, ratio and resolution are
     * adjusted before the setting is written, and the preview animation callback then resets the
     * video lens or reconnects.
     */
    private boolean onSuperSteadySelect(CommandId commandId, int settingValue) {
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), settingValue);
        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onSuperSteadySelect : Preview animation is running. Return");
            return false;
        }

        if (mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            Log.w(TAG, "onSuperSteadySelect : Recording state is not PREPARED. Return");
            return false;
        }

        // Turning it on moves zoom to the engine's minimum level; turning it off resets zoom to
        // 1000.
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE,
                (settingValue == 1)? mEngine.getMinZoomLevel() : 1000);

        // Read before any setting changes so the toast below reflects the filter state at the time
        // of the tap.
        boolean isSuperResolutionEnabled = mCameraSettings.get(CameraSettings.Key.VIDEO_FILTER) != 0;
        // Without seamless zoom but with super video stabilization support, CAMERA_LENS_TYPE
        // follows the toggle: 0 when off, 1 when on.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                && FeatureChecker.isEnabled(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION)) {
            mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE,
                    (settingValue == 0) ? 0 : 1);
        }

        if (isSuperResolutionEnabled) {
            Toast.makeText(mCameraContext.getContext(), R.string.toast_effect_not_supported_with_super_steady, Toast.LENGTH_LONG).show();
        }

        // When turning on, the current back camcorder resolution's ratio and matching super steady
        // resolution are copied over only if that aspect ratio is supported for super steady;
        // otherwise the stored super steady values are kept.
        if (settingValue == 1) {
            int resolutionId = mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION);
            if (CameraResolution.isSuperSteadyRatioSupported(Resolution.getResolution(resolutionId).getAspectRatio())) {
                mCameraSettings.set(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, CameraResolution.getCamcorderRatio(resolutionId));
                mCameraSettings.set(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, CameraResolution.getSuperSteadyResolution(Resolution.getResolution(resolutionId)));
            }
        }
        mCameraSettings.set(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, 1);
        mCameraSettings.set(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, settingValue);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                        view -> {
                            // With seamless zoom and a back video lens that is not the default,
                            // the lens type is reset to its default instead of calling
                            // reconnectMaker; otherwise reconnectMaker applies the change.
                            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && isResetVideoLensRequired()) {
                                mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE,
                                        mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE));
                            } else {
                                reconnectMaker();
                            }
                        }, mCameraContext.getPreviewManager()
                                .getPreviewLayoutRect(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))));
        return true;
    }

    /**
     * The macro torch uses its dedicated setter. Every other torch command writes BACK_TORCH and
     * tells the recording manager not to restore the torch/flash mode, so the value just chosen is
     * kept. The key argument only selects the log event.
     */
    private boolean onTorchToggleMenuSelect(CommandId commandId, CameraSettings.Key key, int settingValue) {
        if (commandId == CommandId.BACK_MACRO_TORCH_MENU) {
            mCameraSettings.setBackMacroTorch(settingValue);
        } else {
            mCameraSettings.set(CameraSettings.Key.BACK_TORCH, settingValue);
            mEngine.getRecordingManager().setRestoreTorchFlashMode(false);
        }

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(key), String.valueOf(settingValue));
        return true;
    }

    /**
     * Maps a regular video ratio command to a camcorder resolution id and applies it to the
     * current facing's camcorder resolution. It follows the same callback sequence as
     * onCamcorderResolutionSelect: effect warning, optional zoom and lens reset, then store and
     * reconnectMaker. Returns false when animating, translating, not PREPARED, or when the
     * resolution would not change; unknown commands throw IllegalArgumentException.
     */
    private boolean onVideoRatioSelect(CommandId commandId) {
        Log.i(TAG, "onVideoRatioSelect : commandId = " + commandId);

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onVideoRatioSelect : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        }

        if (mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
            Log.w(TAG, "onVideoRatioSelect : recording state is not PREPARED. Return.");
            return false;
        }

        int newCommandSettingValue;

        switch (commandId) {
            case BACK_CAMCORDER_RATIO_SQUARE:
            case FRONT_CAMCORDER_RATIO_SQUARE:
                newCommandSettingValue = Resolution.getId(FeatureChecker.getRepresentativeResolution(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
                break;
            case BACK_CAMCORDER_RATIO_FULL:
            case FRONT_CAMCORDER_RATIO_FULL:
                newCommandSettingValue = Resolution.getId(FeatureChecker.getRepresentativeResolution(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
                break;
            case BACK_CAMCORDER_RATIO_WIDE:
                newCommandSettingValue = mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION);
                // Back wide is forced to 1280x720 when back low-performance video beauty is
                // supported and its type (read through getBackVideoBeautyLowPerformanceType) is 1;
                // front wide applies the same rule using the front setting key.
                if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) &&
                        mCameraSettings.getBackVideoBeautyLowPerformanceType() == 1) {
                    newCommandSettingValue = Resolution.RESOLUTION_1280X720.getId();
                }
                break;
            case FRONT_CAMCORDER_RATIO_WIDE:
                newCommandSettingValue = mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_WIDE_RESOLUTION);
                if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) &&
                        mCameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 1) {
                    newCommandSettingValue = Resolution.RESOLUTION_1280X720.getId();
                }
                break;
            default:
                throw new IllegalArgumentException("Not supported video ratio : " + commandId);
        }

        CameraSettings.Key settingKey = mCameraSettings.getCameraFacing() == 0 ?
                CameraSettings.Key.BACK_CAMCORDER_RESOLUTION :
                CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION;

        if (newCommandSettingValue == mCameraSettings.get(settingKey)) {
            return false;
        }

        final int targetResolutionId = newCommandSettingValue;
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> {
                    boolean needReconnect = false;
                    if (!CameraResolution.getCamcorderEffectAvailableFeature(mCameraSettings.getCameraFacing(), Resolution.getResolution(targetResolutionId))
                            && mCameraSettings.get(CameraSettings.Key.VIDEO_FILTER) != 0) {
                        Toast.makeText(mCameraContext.getContext(),
                                mCameraContext.getString(R.string.toast_effect_not_supported_with_super_resolution_for_video, CameraResolution.getVideoSizeFpsString(mCameraContext, Resolution.getResolution(targetResolutionId))),
                                Toast.LENGTH_LONG).show();
                    }

                    // As in onCamcorderResolutionSelect, the old value is read from the key before
                    // it is overwritten; for the front key isResetVideoZoomRequired always returns
                    // false.
                    if (isResetVideoZoomRequired(settingKey, Resolution.getResolution(mCameraSettings.get(settingKey)), Resolution.getResolution(targetResolutionId))) {
                        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);

                        if (isResetVideoLensRequired()) {
                            mCameraSettings.set(settingKey, targetResolutionId);
                            needReconnect = true;
                            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                                mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE));
                            }
                        }
                    }

                    if (!needReconnect) {
                        mCameraSettings.set(settingKey, targetResolutionId);
                        reconnectMaker();
                    }
                }, mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(newCommandSettingValue)));
        return true;
    }

    /**
     * Applies settings that may need a different physical camera. It does nothing while the
     * shooting mode is inactive. If the engine's next camera id differs from the open one, it
     * switches camera; otherwise it resets AE/AF/AWB and asks the engine to reconnect. The reset
     * happens only in the reconnect branch.
     */
    private void reconnectMaker() {
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "reconnectMaker : Shooting mode is not activated. Return.");
            return;
        }

        int cameraId = mEngine.getNextCameraId(false);
        if (cameraId != mCameraSettings.getCameraId()) {
            mEngine.switchCamera(cameraId);
        } else {
            mEngine.getAeAfManager().resetAeAfAwb();
            mEngine.reconnectMaker();
        }
    }

    /**
     * Sends the generic switch-camera event with a detail derived from the input type, plus a
     * per-facing recording event when the current mode is a recording mode.
     */
    private void sendSALogSwitchCamera(CameraContext.InputType inputType) {
        SaLogUtil.sendSaLog(SaLogEventId.SWITCH_CAMERA,
                SaLogDetailConverter.getDetailBySwitchCameraInputType(inputType));
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            sendSALogSwitchCameraForRecording();
        }
    }

    /**
     * Picks the back or front recording switch event from the facing current when called, always
     * with the video preview detail.
     */
    private void sendSALogSwitchCameraForRecording() {
        if (mCameraSettings.getCameraFacing() == 0) {
            SaLogUtil.sendSaLog(SaLogEventId.BACK_RECORDING_SWITCH_CAMERA,
                    SaLogDetail.SWITCH_CAMERA_VIDEO_PREVIEW);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.FRONT_RECORDING_SWITCH_CAMERA,
                    SaLogDetail.SWITCH_CAMERA_VIDEO_PREVIEW);
        }
    }

    /**
     * The screen id is computed for the opposite of the current facing (0 becomes 1, 1 becomes 0),
     * using the recording variant while recording and the multi-recording type as the second
     * input.
     */
    private void setNextSaScreenIdForSwitchCamera() {
        int id = mCameraSettings.getCameraFacing() == 0 ? 1 : 0;
        if (mCameraContext.isRecording()) {
            SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenIdForRecording(
                    id, mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE)));
        } else {
            SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenId(
                    id, mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE)));
        }
    }

    /**
     * Chooses a crop zoom tip string for the picture size command; -1 marks commands without a
     * tip. The back pro toggle picks the multi-high-resolution text only when back multi high
     * resolution is supported. The popup is shown only while enabled and is disabled after a
     * successful show, so each user sees it once.
     */
    private void showCropZoomTip(CommandId commandId) {
        int tipResourceId = -1;
        switch (commandId) {
            case BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH:
            case BACK_CAMERA_PICTURE_SIZE_HIGH:
                tipResourceId = R.string.smart_tips_multi_high_resolution_zooming_description;
                break;
            case BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU:
                tipResourceId = R.string.smart_tips_high_resolution_zooming_description;
                break;
            case BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU:
                if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
                    tipResourceId = R.string.smart_tips_high_resolution_zooming_description;
                } else {
                    tipResourceId = R.string.smart_tips_multi_high_resolution_zooming_description;
                }
                break;
        }

        if (tipResourceId != -1 && mCameraContext.getLayerManager()
                .getPopupLayerManager()
                .isPopupEnabled(PopupLayerManager.PopupId.HIGH_RESOLUTION_ZOOMING_TIPS)) {
            if (mCameraContext.getLayerManager()
                    .getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.HIGH_RESOLUTION_ZOOMING_TIPS, tipResourceId)) {
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.HIGH_RESOLUTION_ZOOMING_TIPS, false);
            }
        }
    }

    /**
     * With digital zoom upscale supported but off by default, the crop zoom tip is shown only
     * while DIGITAL_ZOOM_UPSCALE is 0. Otherwise only the ultra-high size command gets the
     * ultra-high-resolution tip.
     */
    private void showResolutionTip(CommandId commandId) {
        if (isDigitalZoomUpscaleDefaultOff()) {
            if (mCameraSettings.get(CameraSettings.Key.DIGITAL_ZOOM_UPSCALE) == 0) {
                showCropZoomTip(commandId);
            }
        } else {
            if (commandId == CommandId.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH) {
                showUltraHighResolutionTip();
            }
        }
    }

    /**
     * One-time tip: shown only while the popup is enabled, and disabled once showPopup reports
     * success so it is not shown again.
     */
    private void showUltraHighResolutionTip() {
        if (mCameraContext.getLayerManager()
                .getPopupLayerManager()
                .isPopupEnabled(PopupLayerManager.PopupId.ULTRA_HIGH_RESOLUTION_TIPS)) {
            if (mCameraContext.getLayerManager()
                    .getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.ULTRA_HIGH_RESOLUTION_TIPS)) {
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.ULTRA_HIGH_RESOLUTION_TIPS, false);
            }
        }
    }

    /**
     * Launches AR zone or offers a way to get it, returning true only when an activity was
     * started. In order: a downloadable package shows quick installation after a DOWNLOAD_APPS
     * animation; an installed package launches its activity or, if neither package is enabled,
     * shows the enable dialog; with no network a network popup appears; otherwise the quick
     * installation for live stickers is shown.
     */
    private boolean startArZoneActivity() {
        SaLogUtil.sendSaLog(SaLogEventId.AR_ZONE_BUTTON);

        if (isDownloadArZoneSupported()) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.DOWNLOAD_APPS,
                    view -> Util.showQuickInstallationPopup(mCameraContext, "com.samsung.android.arzone"), null);
        } else if (PackageUtil.isPkgExist(mCameraContext.getApplicationContext(), "com.samsung.android.arzone")
                || PackageUtil.isPkgExist(mCameraContext.getApplicationContext(), "com.samsung.android.livestickers")) {
            if (PackageUtil.isPkgEnabled(mCameraContext.getApplicationContext(), "com.samsung.android.arzone")
                    || PackageUtil.isPkgEnabled(mCameraContext.getApplicationContext(), "com.samsung.android.livestickers")) {
                Intent intent = new Intent();
                // The live stickers activity is used only when the AR zone package is disabled and
                // live stickers is enabled; in every other enabled case the AR zone activity is
                // targeted.
                if(!PackageUtil.isPkgEnabled(mCameraContext.getApplicationContext(), "com.samsung.android.arzone")
                        && PackageUtil.isPkgEnabled(mCameraContext.getApplicationContext(), "com.samsung.android.livestickers")) {
                    intent.setClassName("com.samsung.android.livestickers", "com.samsung.android.livestickers.camera.Camera");
                } else {
                    intent.setClassName("com.samsung.android.arzone", "com.samsung.android.arzone.ARZone");
                }
                try {
                    // After startActivity succeeds, a paused-preview snapshot is prepared and a
                    // custom transition applied; if the activity is missing, the error is logged
                    // and the method falls through to return false.
                    mCameraContext.getActivity().startActivity(intent);
                    mCameraContext.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();
                    mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
                    return true;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    Log.e(TAG, "startArZoneActivity : Activity is not found");
                }
            } else {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.AR_ZONE_ENABLE_DLG);
            }
        } else if (!Util.isNetworkConnected(mCameraContext.getApplicationContext())) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.DECO_PIC_MODE_NETWORK_POPUP);
        } else {
            Util.showQIP(mCameraContext, "com.samsung.android.livestickers");
        }
        return false;
    }

    /**
     * Launches the vision activity when its package is installed and either the IS_COUNTRY_CHINA
     * feature is off or the package is enabled; an installed but disabled package under that
     * feature shows the enable dialog, and a missing package leads to quick installation after a
     * DOWNLOAD_APPS animation. Returns true only after a successful startActivity.
     */
    private boolean startWelnetixVisionActivity() {
        SaLogUtil.sendSaLog(SaLogEventId.VISION_INTELLIGENCE_BUTTON);

        if (PackageUtil.isPkgExist(mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence")) {
            if (!FeatureChecker.isEnabled(CameraFeature.IS_COUNTRY_CHINA) || PackageUtil.isPkgEnabled(mCameraContext.getApplicationContext(), "com.samsung.android.visionintelligence")) {
                Intent intent = new Intent("samsung.intentfilter.visionintelligence.camera");
                intent.setPackage("com.samsung.android.visionintelligence");
                intent.putExtra("LAUNCH_MODE", 0);
                intent.putExtra("INTELLIGENT_MODE", 0);
                try {
                    // The launched-flag preference is saved before startActivity, so it is stored
                    // even if the activity then turns out to be missing.
                    SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), "welnetix_application_launched", true);
                    mCameraContext.getActivity().startActivity(intent);
                    mCameraContext.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();
                    mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
                    return true;
                } catch (ActivityNotFoundException activityNotFoundException) {
                    Log.e(TAG, "startWelnetixVisionActivity : Activity is not found");
                }
            } else {
                mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.WELNETIX_VISION_ENABLE_DLG);
            }
        } else {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.DOWNLOAD_APPS,
                    view -> Util.showQuickInstallationPopup(mCameraContext, "com.samsung.android.visionintelligence"), null);
        }
        return false;
    }

    /**
     * Returns whatever the gallery picker launch reports; both the direct and the unlock-callback
     * path in onLaunchCreateMyFilter come through here.
     */
    private boolean startCreateMyFilter() {
        return mCameraContext.launchGalleryForSelectMyFilterImage();
    }

    @Override
    public boolean onActionBarItemSelect(CommandId commandId) {
        Log.v(TAG, "onActionBarItemSelect");
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        }

        if (mCameraSettings.isSecureCamera()) {
            Log.d(TAG, "startWelnetixVisionActivity : secure lock. Can not start welnetix vision before unlock.");
            KeyguardManager keyguardManager = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(mCameraContext.getActivity(),
                        new KeyguardManager.KeyguardDismissCallback() {
                            @Override
                            public void onDismissSucceeded() {
                                handleActionBarItemSelect(commandId);
                            }
                        });
            }
            return false;
        } else {
            return handleActionBarItemSelect(commandId);
        }
    }

    @Override
    public boolean onBackButtonSelect() {
        // The back button simply launches the default shooting mode, so it is subject to the same
        // gate as any mode launch.
        return onLaunchShootingMode(CameraShootingMode.getDefaultShootingModeCommandId());
    }

    @Override
    public boolean onBeautyFilterTabItemSelect(CommandId commandId) {
        Log.v(TAG, "onBeautyFilterTabItemSelect : commandId = " + commandId);

        switch (MenuKeyMap.getSettingValue(commandId)) {
            case 0:
                if (!onFiltersTabSelected(commandId)) {
                    return false;
                }
                break;
            case 1:
            case 2:
            case 4:
                mCameraSettings.set(MenuKeyMap.getSettingKey(commandId), MenuKeyMap.getSettingValue(commandId));
                break;
            default:
                throw new RuntimeException("Not supported commandId : " + commandId.name());
        }

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId));
        return true;
    }

    @Override
    public boolean onBeautyTypeSelect(CommandId commandId) {
        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "onBeautyTypeSelect : isCapturing, return.");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onBeautyTypeSelect : Preview animation is running, return.");
            return false;
        }

        Log.v(TAG, "onBeautyTypeSelect : commandId=" + commandId);

        int settingValue = getNextSettingValue(commandId);
        switch (commandId) {
            case BACK_PHOTO_BEAUTY_TYPE:
                mCameraSettings.set(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, settingValue);

                SaLogUtil.sendSaLog(SaLogEventId.BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY, String.valueOf(settingValue));
                break;
            case FRONT_PHOTO_BEAUTY_TYPE:
                mCameraSettings.set(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, settingValue);

                SaLogUtil.sendSaLog(SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY, String.valueOf(settingValue));
                break;
            case BACK_PHOTO_BODY_BEAUTY_TYPE:
                mCameraSettings.set(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, settingValue);

                SaLogUtil.sendSaLog(SaLogEventId.BEAUTY_TAB_BACK_PHOTO_BODY_BEAUTY, String.valueOf(settingValue));
                break;
            case BACK_VIDEO_BODY_BEAUTY_TYPE:
                mCameraSettings.set(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, settingValue);
                break;
            case BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE:
                mCameraSettings.setBackVideoBeautyLowPerformanceType(settingValue);
                // Turning low-performance beauty on (1) while CAMCORDER_RESOLUTION is 1920x1080
                // drops the facing's video resolution to 1280x720, requests a preview animation
                // with no callback and shows an "optimized" toast.
                if (settingValue == 1 && mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) == Resolution.RESOLUTION_1920X1080.getId()) {
                    mCameraSettings.setBackVideoResolution(Resolution.RESOLUTION_1280X720.getId());
                    mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                            mCameraContext.getPreviewManager().getPreviewLayoutRect());
                    Toast.makeText(mCameraContext.getContext(), R.string.Toast_resolution_optimized, Toast.LENGTH_LONG).show();
                }
                break;
            case FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE:
                mCameraSettings.set(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, settingValue);
                if (settingValue == 1 && mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION) == Resolution.RESOLUTION_1920X1080.getId()) {
                    mCameraSettings.setFrontVideoResolution(Resolution.RESOLUTION_1280X720.getId());
                    mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                            mCameraContext.getPreviewManager().getPreviewLayoutRect());
                    Toast.makeText(mCameraContext.getContext(), R.string.Toast_resolution_optimized, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onBokehEffectItemSelect(CommandId commandId) {
        Log.i(TAG, "onBokehEffectItemSelect : commandId=" + commandId);

        if (mCameraContext.isCapturing()) {
            return false;
        }

        mCameraSettings.set(MenuKeyMap.getSettingKey(commandId), MenuKeyMap.getSettingValue(commandId));
        return true;
    }

    @Override
    public boolean onBokehNightModeSelect(CommandId commandId) {
        if (!isSceneModeSelectAvailable(commandId)) {
            return false;
        }

        mCameraSettings.set(MenuKeyMap.getSettingKey(commandId), MenuKeyMap.getSettingValue(commandId));
        return true;
    }

    @Override
    public boolean onCreateMyFilterExtracted() {
        mEngine.handleMyFilterExtractCompleted();
        return true;
    }

    @Override
    public boolean onDetailEnhancerModeSelect(CommandId commandId) {
        Log.i(TAG, "onDetailEnhancerModeSelect : commandId = " + commandId);

        if (mCameraContext.isCapturing() || !mCameraContext.getShootingModeProvider().isShootingAvailable()) {
            return false;
        }

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> {
                    int settingValue = MenuKeyMap.getSettingValue(commandId);
                    mCameraSettings.set(MenuKeyMap.getSettingKey(commandId), settingValue);
                    mEngine.reconnectMaker();
                    mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.DETAIL_ENHANCER_SETTING,
                            R.string.detail_enhancer_setting_toast,
                            settingValue == 1 ?
                                    R.string.toast_on : R.string.toast_off);
                }, mCameraContext.getPreviewManager().getPreviewLayoutRect());
        return true;
    }

    @Override
    public boolean onFilterSelect(CommandId commandId, int filterType) {
        Log.i(TAG, "onFilterSelect : " + filterType);
        return mCameraContext.getFilterManager().onFilterSelect(filterType);
    }

    @Override
    public boolean onFrontAngleSelect(CommandId commandId) {
        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isLensChangeAvailable()) {
            return false;
        }

        if (MenuKeyMap.getSettingValue(commandId) ==
                mCameraSettings.get(CameraSettings.Key.SENSOR_CROP)) {
            Log.i(TAG, "onFrontAngleSelectCommand: Returned because same command tapped.");
            return false;
        }

        Log.i(TAG, "onFrontAngleSelect : commandId=" + commandId.name());
        switch (commandId) {
            case FRONT_CAMERA_ANGLE_FULL:
            case FRONT_CAMERA_ANGLE_CROP: {
                int value = MenuKeyMap.getSettingValue(commandId);
                mCameraSettings.set(CameraSettings.Key.SENSOR_CROP, value);
                // With dynamic FOV support, the stream type changes and a zoom transition animates
                // the new angle without reconnecting; without it, a preview animation is requested
                // and the engine reconnects after an AE/AF/AWB reset.
                if (mEngine.getCapability().isDynamicFovSupported()) {
                    mEngine.setFrontPictureStreamType(value);
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().startZoomTransition(commandId);
                } else {
                    mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                            mCameraContext.getPreviewManager().getPreviewLayoutRect());
                    mEngine.getAeAfManager().resetAeAfAwb();
                    mEngine.reconnectMaker();
                }
                return true;
            }
            default:
                throw new IllegalArgumentException("Not supported front angle type : " + commandId.name());
        }
    }

    @Override
    public boolean onFrontLensChangeSelectCommand(CommandId commandId) {
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        }

        if (mCameraContext.isCapturing()) {
            Log.w(TAG, "onFrontAngleSelectCommand : Returned because capture is now in progress");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onFrontAngleSelectCommand : Preview animation is running. Return.");
            return false;
        }

        Log.i(TAG, "onFrontAngleSelectCommand : commandId=" + commandId);

        int value = MenuKeyMap.getSettingValue(commandId);
        int cameraId = mCameraContext.getShootingModeFeature().getCameraId(mCameraSettings.getCameraFacing(), value);

        switch (commandId) {
            case FRONT_CAMERA_LENS_TYPE_NORMAL:
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
                break;
            case FRONT_CAMERA_LENS_TYPE_WIDE:
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mEngine.getMinZoomLevel(cameraId));
                break;
            default:
                break;
        }

        mCameraSettings.set(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, value);
        if (cameraId != mCameraSettings.getCameraId()) {
            // While recording, the camera is swapped inside the recording when lens change during
            // recording is supported or the front wide camera feature exists on front; otherwise
            // the preview is animated, AE/AF reset and the switch posted to the main handler.
            if (mCameraContext.isRecording() && (FeatureChecker.isEnabled(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE) ||
                    (mCameraSettings.getCameraFacing() == 1 && FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)))) {
                mEngine.getRecordingManager().switchRecordingCamera(cameraId);
            } else {
                mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                        mCameraContext.getPreviewManager().getPreviewLayoutRect());
                mEngine.getAeAfManager().resetAeAfAwb();
                if(FeatureChecker.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().hideAeAfView();
                }
                mHandler.post(() -> mEngine.switchCamera(cameraId));
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onLaunchCreateMyFilter() {
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!Util.isOwner()) {
            return false;
        }

        if (FilterStorage.getMyFilterCount() >= 99) {
            Toast.makeText(mCameraContext.getContext(),
                    mCameraContext.getApplication().getResources().getQuantityString(R.plurals.my_filter_reached_max_count,
                            99, 99), Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mCameraSettings.isSecureCamera()) {
            Log.d(TAG, "onLaunchCreateMyFilter : secure lock. Cannot launch create my filter before unlock.");
            KeyguardManager keyguardManager = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(mCameraContext.getActivity(),
                        new KeyguardManager.KeyguardDismissCallback() {
                            @Override
                            public void onDismissSucceeded() {
                                Log.d(TAG, "onLaunchCreateMyFilter : onDismissSucceeded");
                                startCreateMyFilter();
                            }
                        });
            }
            return false;
        } else {
            return startCreateMyFilter();
        }
    }

    @Override
    public boolean onLaunchDownload(CommandId commandId) {
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!PackageUtil.isPkgEnabled(mCameraContext.getApplicationContext(), "com.sec.android.app.samsungapps")) {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.ACTIVITY_NOT_FOUND);
            return false;
        }

        if (!Util.isOwner()) {
            return false;
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        if (commandId == CommandId.FILTER_DOWNLOAD) {
            intent.setData(Uri.parse("samsungapps://SubCategoryList/0000005082"));
        }
        if (mCameraSettings.isSecureCamera()) {
            Log.d(TAG, "onLaunchDownload : secure lock. Can not launch download before unlock. = " + commandId.name());
            KeyguardManager keyguardManager = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(mCameraContext.getActivity(),
                        new KeyguardManager.KeyguardDismissCallback() {
                            @Override
                            public void onDismissSucceeded() {
                                Log.d(TAG, "onLaunchDownload : onDismissSucceeded");
                                try {
                                    // Request code 2042 is what the activity result for this
                                    // launch will carry back to the activity.
                                    mCameraContext.getActivity().startActivityForResult(intent, 2042);
                                } catch (ActivityNotFoundException activityNotFoundException) {
                                    Toast.makeText(mCameraContext.getContext(), R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, "onLaunchDownload : " + commandId + " - Activity is not installed");
                                }
                            }
                        });
            }
            return false;
        } else {
            try {
                mCameraContext.getActivity().startActivityForResult(intent, 2042);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Toast.makeText(mCameraContext.getContext(), R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onLaunchDownload : " + commandId + " - Activity is not installed");
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onLaunchMenu(CommandId commandId) {
        return mCameraContext.getLayerManager().getMenuLayerManager().onLaunchMenu(commandId);
    }

    @Override
    public boolean onLaunchSettingsActivity() {
        Log.i(TAG, "onLaunchSettingsActivity");

        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (mCameraContext.isCapturing()) {
            Toast.makeText(mCameraContext.getContext(), R.string.processing_msg, Toast.LENGTH_SHORT).show();
            Log.w(TAG, "onLaunchSettingsActivity : return isCapturing..");
            return false;
        }

        if (mCameraContext.isFinishing()) {
            Log.w(TAG, "onLaunchSettingsActivity : returning because camera is finished");
            return false;
        }

        if (mCameraContext.isSettingActivityLaunching()) {
            Log.w(TAG, "onLaunchSettingsActivity : returning because camera settings activity is already launching");
            return false;
        }

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(CommandId.LAUNCH_SETTING_ACTIVITY));
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();

        // When the selfie angle tip is visible, the KEEP_SELFIE_ANGLE preference key is put into
        // the activity intent under the settings fragment-args extra before launching settings.
        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.SELFIE_ANGLE_TIPS)) {
            mCameraContext.getIntent().putExtra(":settings:fragment_args_key", CameraSettings.Key.KEEP_SELFIE_ANGLE.getPreferenceKey());
        }
        return mCameraContext.startCameraSettingActivity();
    }

    @Override
    public boolean onLaunchShootingMode(CommandId commandId) {
        Log.i(TAG, "onLaunchShootingMode");
        if (!isShootingModeLaunchAvailable()) {
            return false;
        }
        mCameraContext.acquireDvfsLock(AUTO_FRAMING_TOAST_TIMEOUT);

        boolean isFrontFacing = mCameraSettings.getCameraFacing() == 1;
        int shootingMode = CameraShootingMode.getId(commandId, isFrontFacing);

        boolean isFacingSwitch = !CameraShootingMode.isSupported(shootingMode, isFrontFacing);
        Log.i(TAG, "onLaunchShootingMode : shootingModeId=" + shootingMode + ", isFacingSwitch=" + isFacingSwitch);

        if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(shootingMode) && !isFacingSwitch) {
            return true;
        } else {
            return mCameraContext.changeShootingMode(shootingMode, isFacingSwitch);
        }
    }

    @Override
    public boolean onLensSelect(CommandId commandId) {
        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isLensChangeAvailable()) {
            return false;
        }

        if (mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING) {
            Log.w(TAG, "onLensSelect: Returned because recording state is STARTING");
            return false;
        }

        int settingValue = MenuKeyMap.getSettingValue(commandId);
        if (mCameraSettings.get(MenuKeyMap.getSettingKey(commandId)) == settingValue) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, getMinZoomLevel(commandId));
            return false;
        }

        Log.i(TAG, "onLensSelect : commandId = " + commandId.name());
        mCameraSettings.set(MenuKeyMap.getSettingKey(commandId), settingValue);
        return true;
    }

    @Override
    public boolean onManualBeautyItemSelect(CommandId commandId) {
        Log.v(TAG, "onManualBeautyItemSelect : commandId = " + commandId);

        CameraSettings.Key key = MenuKeyMap.getSettingKey(commandId);
        int settingValue = MenuKeyMap.getSettingValue(commandId);

        mCameraSettings.set(key, settingValue);

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(key), String.valueOf(settingValue));
        return true;
    }

    @Override
    public boolean onMultiRecordingLensTypeSelect(CommandId commandId) {
        if (!mCameraContext.isShootingModeActivated()) {
            return false;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return false;
        }

        Log.v(TAG, "onMultiRecordingLensTypeSelect : commandId=" + commandId);

        int lensType = MenuKeyMap.getSettingValue(commandId);

        SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_SELECT_ANGLE, String.valueOf(lensType));

        int zoomLevel = mEngine.getRecordingManager().getZoomValueByMultiRecordingLensType(lensType);

        if (mCameraSettings.getCameraFacing() == 1) {
            switch (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE)) {
                case 0:
                case 1:
                    mEngine.setSubCameraZoomValue(zoomLevel);
                    break;
                case 2:
                    if (mCameraContext.isRecording()) {
                        // Switching facing while recording needs both the switch-camera gate and
                        // pause support; if either fails nothing is written and false is returned.
                        if (!isSwitchCameraAvailable(CameraContext.InputType.VIEW_CLICK)
                                || !isSwitchFacingWhileRecordingAvailable()) {
                            return false;
                        }
                        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomLevel);
                        mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, lensType);
                        mEngine.getRecordingManager().switchFacing(mCameraSettings.getShootingModeForSwitchCamera());
                    } else {
                        // The non-recording switch is requested before zoom and lens type are
                        // written, and its result is ignored, so the settings are stored even if
                        // the switch was refused.
                        onSwitchCameraSelect(CameraContext.InputType.VIEW_CLICK);
                        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomLevel);
                        mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, lensType);
                    }
                    return true;
                default:
                    throw new UnsupportedOperationException("Not supported multi recording type : " + mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE));
            }
        } else {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomLevel);
        }
        mCameraSettings.set(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, lensType);
        return true;
    }

    @Override
    public boolean onQuickSettingItemSelect(CommandId commandId) {
        if (!isQuickSettingItemOperationAvailable()) {
            return false;
        }

        Log.i(TAG, "onQuickSettingItemSelect : commandId=" + commandId);

        CameraSettings.Key key = MenuKeyMap.getSettingKey(commandId);
        int settingValue = MenuKeyMap.getSettingValue(commandId);
        boolean requestChange = true;

        switch (key) {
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
                mCameraSettings.set(key, settingValue);
                break;
            case MULTI_RECORDING_TYPE:
                requestChange = onMultiRecordingTypeSelect(commandId);
                break;
            case BACK_CAMERA_PICTURE_RATIO:
                requestChange = onPictureRatioSelect(commandId, 0);
                break;
            case BACK_CAMERA_PICTURE_SIZE:
                requestChange = onPictureSizeSelect(commandId, 0);
                break;
            case FRONT_CAMERA_PICTURE_RATIO:
                requestChange = onPictureRatioSelect(commandId, 1);
                break;
            case BACK_CAMCORDER_RATIO:
            case FRONT_CAMCORDER_RATIO:
                requestChange = onVideoRatioSelect(commandId);
                break;
            case BACK_CAMCORDER_PRO_RATIO:
            case FRONT_CAMCORDER_PRO_RATIO:
                requestChange = onProVideoRatioSelect(commandId);
                break;
            case BACK_CAMCORDER_FUN_RATIO:
            case FRONT_CAMCORDER_FUN_RATIO:
                requestChange = onFunVideoRatioSelect(commandId);
                break;
            case BACK_CAMCORDER_SUPER_STEADY_RATIO:
                requestChange = onSuperSteadyRatioSelected(commandId);
                break;
            case BACK_CAMCORDER_RESOLUTION:
                // Each camcorder resolution key passes the selectable resolution list for the
                // aspect ratio of the resolution currently stored under that key, so the target is
                // looked up only among resolutions of the current ratio; slow motion and auto
                // framing pass lists without a ratio.
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                                                CommandId.BACK_CAMCORDER_RESOLUTION_MENU,
                                                CameraResolution.getSelectableBackVideoResolutionList(
                        Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION)).getAspectRatio()));
                break;
            case FRONT_CAMCORDER_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                                                CommandId.FRONT_CAMCORDER_RESOLUTION_MENU,
                                                CameraResolution.getSelectableFrontVideoResolutionList(
                        Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION)).getAspectRatio()));
                break;
            case BACK_CAMCORDER_SUPER_STEADY_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                                                CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU,
                                                CameraResolution.getSelectableBackSuperSteadyVideoResolutionList(
                        Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION)).getAspectRatio()));
                break;
            case BACK_CAMCORDER_FUN_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                                                CommandId.BACK_FUN_CAMCORDER_RESOLUTION_MENU,
                                                CameraResolution.getSelectableBackFunVideoResolutionList(
                        Resolution.getResolution(mCameraSettings.getBackFunVideoResolution()).getAspectRatio()));
                break;
            case FRONT_CAMCORDER_FUN_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                                                CommandId.FRONT_FUN_CAMCORDER_RESOLUTION_MENU,
                                                CameraResolution.getSelectableFrontFunVideoResolutionList(
                        Resolution.getResolution(mCameraSettings.getFrontFunCamcorderResolution()).getAspectRatio()));
                break;
            case BACK_CAMCORDER_PRO_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                                                CommandId.BACK_PRO_CAMCORDER_RESOLUTION_MENU,
                                                CameraResolution.getSelectableBackProVideoResolutionList(
                        Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION)).getAspectRatio()));
                break;
            case FRONT_CAMCORDER_PRO_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                                                CommandId.FRONT_PRO_CAMCORDER_RESOLUTION_MENU,
                                                CameraResolution.getSelectableFrontProVideoResolutionList(
                        Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION)).getAspectRatio()));
                break;
            case BACK_CAMCORDER_SLOW_MOTION_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                                                CommandId.BACK_SLOW_MOTION_RESOLUTION_MENU,
                                                CameraResolution.getSelectableBackSlowMotionResolutionList());
                break;
            case FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                                                CommandId.FRONT_SLOW_MOTION_RESOLUTION_MENU,
                                                CameraResolution.getSelectableFrontSlowMotionResolutionList());
                break;
            case BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                        CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU,
                        CameraResolution.getSelectableBackVideoAutoFramingResolutionList());
                break;
            case FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                requestChange = onCamcorderResolutionSelect(commandId, settingValue,
                        CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU,
                        CameraResolution.getSelectableFrontVideoAutoFramingResolutionList());
                break;
            default:
                break;
        }

        // The menu collapses only when the change was accepted or the key was not handled above.
        if (requestChange) {
            mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
        }

        SaLogUtil.sendSaLog(SaLogEventIdConverter.getCameraSettingEventId(
                MenuKeyMap.getSettingKey(commandId), mCameraSettings.getCameraFacing()),
                SaLogDetailConverter.getDetailByCameraSetting(key, settingValue));
        return requestChange;
    }

    @Override
    public boolean onQuickSettingItemToggle(CommandId commandId) {
        if (!isQuickSettingItemOperationAvailable()) {
            return false;
        }

        Log.i(TAG, "onQuickSettingItemToggle : commandId=" + commandId);

        CameraSettings.Key key = MenuKeyMap.getSettingKey(commandId);
        int settingValue = getNextSettingValue(commandId);

        if (mQuickSettingToggleMenuMap.containsKey(commandId)) {
            mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
            return mQuickSettingToggleMenuMap.get(commandId).onQuickSettingItemToggle(commandId, key, settingValue);
        }

        return false;
    }

    @Override
    public boolean onSceneModeSelect(CommandId commandId) {
        if (!isSceneModeSelectAvailable(commandId)) {
            return false;
        }

        boolean sceneModeReset = false;
        if (commandId == CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_ENABLED ||
                commandId == CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_ENABLED) {
            sceneModeReset = mCameraContext.getFilterManager().resetBodyBeautyFiltersSetting();
        }

        mCameraSettings.set(MenuKeyMap.getSettingKey(commandId), MenuKeyMap.getSettingValue(commandId));
        if (sceneModeReset) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                    mCameraContext.getPreviewManager().getPreviewLayoutRect());
            mEngine.reconnectMaker();
        }
        return true;
    }

    @Override
    public boolean onSelfieToneItemSelect(CommandId commandId) {
        if (mCameraSettings.get(MenuKeyMap.getSettingKey(commandId)) == MenuKeyMap.getSettingValue(commandId)) {
            return false;
        }

        mCameraContext.getCameraSettings().set(MenuKeyMap.getSettingKey(commandId), MenuKeyMap.getSettingValue(commandId));
        return true;
    }

    @Override
    public boolean onSwitchCameraSelect(CameraContext.InputType inputType) {
        Log.i(TAG, "onSwitchCameraSelect : " + inputType);
        if (!isSwitchCameraAvailable(inputType)) {
            return false;
        }

        if (mEngine.isMultiCameraEffectProcessorActivated()
                && !mCameraContext.getShootingModeFeature().isElreVioPictureSupported()) {
            mEngine.switchMultiCameraOrder();
            handleSwitchMultiCameraLogging(inputType);
            return true;
        }

        if (mCameraContext.isRecording()) {
            if (isSwitchFacingWhileRecordingAvailable()) {
                mEngine.getRecordingManager().switchFacing(mCameraSettings.getShootingModeForSwitchCamera());
            }
            return true;
        }

        mCameraContext.acquireDvfsLock(AUTO_FRAMING_TOAST_TIMEOUT);

        if (mCameraSettings.getCameraFacing() == 0) {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.BACK_PHOTO_EFFECTS);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.FRONT_PHOTO_EFFECTS);
        }

        if (mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.REMOVE_FILTER_DLG)) {
            mCameraContext.getCameraDialogManager().dismissCameraDialog(CameraDialogManager.DialogId.REMOVE_FILTER_DLG);
        }

        mCameraContext.getLayerManager().getPopupLayerManager().hideAllPopup();
        int shootingModeId = mCameraSettings.getShootingModeForSwitchCamera();
        // While the Welnetix rule runs, shooting mode 35 is replaced by the default shooting mode
        // before the switch, and the shortcut list is then moved to the mode actually chosen.
        if (mCameraContext.isWelnetixRuleRunning()
                && shootingModeId == 35) {
            shootingModeId = mCameraSettings.getDefaultShootingMode();
        }
        sendSALogSwitchCamera(inputType);
        mCameraContext.changeShootingMode(shootingModeId, true);
        if (mCameraContext.isWelnetixRuleRunning()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                    .translateList(CameraShootingMode.getCommandId(shootingModeId));
        }
        return true;
    }

    @Override
    public boolean onVideoAutoFramingSelect(CommandId commandId) {
        Log.v(TAG, "onVideoAutoFramingSelect commandId=" + commandId);
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "onVideoAutoFramingSelect : Camera is not running.");
            return false;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onVideoAutoFramingSelect : Shooting mode is not activated. Return");
            return false;
        }

        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w(TAG, "onVideoAutoFramingSelect : Preview animation is running. Return");
            return false;
        }

        if (mCameraContext.isRecordingProcessStarted()) {
            Log.w(TAG, "onVideoAutoFramingSelect : recording has started. Return");
            return false;
        }

        if (mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            Log.w(TAG, "onVideoAutoFramingSelect : Recording state is SWITCHING_FACING. Return");
            return false;
        }

        if (mEngine.getRecordingManager().isRecordingInProgress()
                || mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING) {
            Log.w(TAG, "onVideoAutoFramingSelect: Recording is in progress. Return");
            return false;
        }

        mCameraContext.acquireDvfsLock(AUTO_FRAMING_TOAST_TIMEOUT);
        boolean isAutoFramingEnabled = commandId.equals(CommandId.VIDEO_AUTO_FRAMING_ENABLED);

        // With seamless zoom or on front, enabling uses the engine minimum zoom and disabling
        // resets to 1000.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) || mCameraSettings.getCameraFacing() == 1) {
            mCameraSettings.set(CameraSettings.Key.VIDEO_AUTO_FRAMING, isAutoFramingEnabled ? 1 : 0);
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, isAutoFramingEnabled ? mEngine.getMinZoomLevel() : 1000);
        } else {
            // Back without seamless zoom: enabling sets zoom 500; disabling sets 500 when
            // BACK_CAMERA_LENS_TYPE is 1 and 1000 otherwise. Here zoom is written before
            // VIDEO_AUTO_FRAMING, the reverse of the branch above.
            int zoomValue = mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 1
                    ? 500
                    : 1000;
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE,
                    isAutoFramingEnabled ? 500 : zoomValue);
            mCameraSettings.set(CameraSettings.Key.VIDEO_AUTO_FRAMING, isAutoFramingEnabled ? 1 : 0);
        }

        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE,
                view -> {
                    if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && isResetVideoLensRequired()) {
                        mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE));
                    } else {
                        reconnectMaker();
                    }
                }, mCameraContext.getPreviewManager().getPreviewLayoutRect(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))));

        // The value logged is the inverse of the new state, so enabling logs false and disabling
        // logs true.
        SaLogUtil.sendSaLog(SaLogEventId.AUTO_FRAMING_BUTTON, !isAutoFramingEnabled);
        return true;
    }

    @Override
    public boolean onZoomSelect(CommandId commandId) {
        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isLensChangeAvailable()) {
            return false;
        }

        Log.i(TAG, "onZoomSelect : commandId=" + commandId.name());
        switch (commandId) {
            case BACK_CAMERA_ZOOM_WIDE:
            case BACK_CAMERA_ZOOM_NORMAL:
            case BACK_CAMERA_ZOOM_NORMAL_X2:
            case BACK_CAMERA_ZOOM_TELE:
            case BACK_CAMERA_ZOOM_SECOND_TELE:
            case BACK_CAMERA_ZOOM_SECOND_TELE_X2:
            case BACK_CAMERA_ZOOM_X100:
            case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL:
            case BACK_CAMERA_VIDEO_PORTRAIT_LENS_TYPE_NORMAL_X2:
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().startZoomTransition(commandId);
                return true;
            default:
                throw new IllegalArgumentException("Not supported zoom transition commandId : " + commandId.name());
        }
    }
}
