/*
 * Builds the quick-setting menu lists for portrait video, choosing entries by camera facing,
 * device feature flags and what the mode presenter reports as supported. The control list is
 * assembled step by step in a mutable list, so its length varies: the front camera gets no torch
 * slot at all, while the back camera gets a torch or EMPTY slot. While recording is in progress,
 * the indicator list is swapped for a short torch and microphone list. Otherwise it mirrors the
 * control entries without the settings launcher and appends the microphone and HDR video
 * indicators.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PortraitVideoQuickSettingController extends QuickSettingController {
    private static final String TAG = "PortraitQuickSettingController";

    /**
     * Kept as the concrete presenter type so that the beauty support checks below can be called on
     * it.
     */
    private final PortraitVideoPresenter mPresenter;

    public PortraitVideoQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, 32);
        // The cast throws ClassCastException when any other presenter type is passed, so this
        // controller can only be built with a PortraitVideoPresenter.
        mPresenter = (PortraitVideoPresenter) presenter;
    }

    private List<CommandId> getRecordingInProgressQuickSettingItemList(boolean isBackCamera) {
        // Resolved first so both facings share it; when unavailable it becomes EMPTY rather than
        // being dropped.
        CommandId recording360BtMicIndicatorMenu = isRecording360BtMicIndicatorAvailable() ?
                CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU : CommandId.EMPTY;

        if (isBackCamera) {
            // Back camera: manual torch, then the microphone indicator, as a fixed-size list.
            return Arrays.asList(CommandId.BACK_MANUAL_TORCH_MENU, recording360BtMicIndicatorMenu);
        } else {
            // Front camera: a one-element immutable list, which may hold only EMPTY.
            return Collections.singletonList(recording360BtMicIndicatorMenu);
        }
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // facing 0 is the back camera
        boolean isBackCamera = mCameraContext.getCameraSettings().getCameraFacing() == 0;
        // Wrapping List.of in an ArrayList makes the list growable; List.of on its own would
        // reject the add calls below.
        List<CommandId> itemList = new ArrayList<>(List.of(CommandId.LAUNCH_SETTING_ACTIVITY));
        if (isBackCamera) {
            // The back camera always gets this slot, holding EMPTY when flash is unsupported,
            // whereas the front camera gets no slot here.
            itemList.add(ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_TORCH_MENU : CommandId.EMPTY);
        }
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_BOKEH_UHD)) {
            itemList.add(isBackCamera? CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU : CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU);
        }
        if(ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            itemList.add(CommandId.EXPOSURE_VALUE_MENU);
        }
        // Back support wins, and the front beauty menu is checked only when the back one is
        // unsupported, so at most one beauty entry is added. Example: back camera, flash
        // supported, no UHD or AE feature, back beauty supported gives [LAUNCH_SETTING_ACTIVITY,
        // BACK_TORCH_MENU, BACK_VIDEO_BOKEH_BEAUTY_MENU].
        if(mPresenter.isBackVideoZaltaVoSupported()) {
            itemList.add(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU);
        } else if(mPresenter.isFrontVideoZaltaVoSupported()) {
            itemList.add(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
        }
        return itemList;
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        // facing 0 is the back camera
        boolean isBackCamera = mCameraContext.getCameraSettings().getCameraFacing() == 0;
        // Recording state is checked on every call, so the indicator set switches the next time
        // the list is built after recording starts or stops.
        if (isRecordingInProgress()) {
            return getRecordingInProgressQuickSettingItemList(isBackCamera);
        } else {
            // Same facing and feature rules as the control list, without the settings launcher.
            ArrayList<CommandId> itemList = new ArrayList<>();
            if (isBackCamera) {
                itemList.add(ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_TORCH_MENU : CommandId.EMPTY);
            }
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_BOKEH_UHD)) {
                itemList.add(isBackCamera ? CommandId.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU : CommandId.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU);
            }
            if(ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                itemList.add(CommandId.EXPOSURE_VALUE_MENU);
            }
            if(mPresenter.isBackVideoZaltaVoSupported()) {
                itemList.add(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU);
            } else if(mPresenter.isFrontVideoZaltaVoSupported()) {
                itemList.add(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
            }
            // The microphone slot is always present here, as EMPTY when unavailable, and is
            // followed by whatever the HDR video indicator helper returns.
            itemList.add(isRecording360BtMicIndicatorAvailable() ?
                    CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU : CommandId.EMPTY);
            itemList.add(getHdrVideosIndicatorMenu());
            return itemList;
        }
    }
}
