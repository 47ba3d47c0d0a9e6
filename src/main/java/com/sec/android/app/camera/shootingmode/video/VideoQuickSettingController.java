/*
 * Builds the ordered lists of quick-setting command ids that the video shooting mode shows, as
 * control items and as indicator items. Each of the two public getters routes on camera facing:
 * the value 1 goes to a front builder and every other value goes to a back builder. The builders
 * read feature flags, current camera settings and the VideoPresenter's state. Quick take,
 * recording, resizable mode and attach mode with a requested video resolution each cut the lists
 * short. Many builders put CommandId.EMPTY in a slot whose item does not apply instead of leaving
 * the slot out.
 */
package com.sec.android.app.camera.shootingmode.video;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import app.camera.settings.MenuKeyMap;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VideoQuickSettingController extends QuickSettingController {
    private static final String TAG = "VideoQuickSettingController";
    /**
     * Built once when the class initialises, from feature flags only: the settings launcher, then
     * the torch when flash is supported, then one stabilization item. getBackQuickSettingItemList
     * copies this list before appending, so the shared list stays as built across calls.
     */
    private static final ArrayList<CommandId> mBackQuickSettingList = initBackQuickSettingList();
    private final VideoPresenter mPresenter;

    public VideoQuickSettingController(CameraContext cameraContext, AbstractShootingModeContract.Presenter abstractPresenter) {
        super(cameraContext, 1);
        // The cast throws ClassCastException at construction if the presenter is not a
        // VideoPresenter; later calls such as isStereoCaptureAvailable and isAutoFramingEnabled
        // rely on it.
        this.mPresenter = (VideoPresenter) abstractPresenter;
    }

    /**
     * The stabilization item needs both the wide back camera and super stabilization; horizontal
     * lock support picks the select variant, otherwise the toggle. For example, a device with
     * flash but no wide camera gets [LAUNCH_SETTING_ACTIVITY, BACK_TORCH_MENU].
     */
    private static ArrayList<CommandId> initBackQuickSettingList() {
        ArrayList<CommandId> arrayList = new ArrayList<>();
        arrayList.add(CommandId.LAUNCH_SETTING_ACTIVITY);
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            arrayList.add(CommandId.BACK_TORCH_MENU);
        }
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && CameraFeatures.isEnabled(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION)) {
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                arrayList.add(CommandId.SUPER_VIDEO_STABILIZATION_SELECT);
            } else {
                arrayList.add(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE);
            }
        }
        return arrayList;
    }

    @Override
    public List<CommandId> getQuickSettingControlItemList() {
        // Only facing 1 takes the front path; 0 and any other value fall through to the back list.
        if (this.mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            return getFrontQuickSettingItemList();
        }
        return getBackQuickSettingItemList();
    }

    @Override
    public List<CommandId> getQuickSettingIndicatorItemList() {
        if (this.mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            return getFrontQuickIndicatorItemList();
        }
        return getBackQuickIndicatorItemList();
    }

    /**
     * Three cases are tried in order: resizable mode, then attach mode with a requested video
     * resolution, then the full list. Resizable is checked first, so it wins even when attach mode
     * is also active.
     */
    private List<CommandId> getBackQuickSettingItemList() {
        CommandId commandId;
        CommandId commandId5;
        if (this.mCameraSettings.isResizableMode()) {
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH)) {
                commandId = CommandId.RESIZABLE_BACK_TORCH_MENU;
            } else {
                commandId = CommandId.EMPTY;
            }
            // The result is an immutable single-element list holding either the resizable torch or
            // EMPTY, so the list never has size zero.
            return Collections.singletonList(commandId);
        } else if (this.mCameraSettings.isAttachMode() && this.mCameraContext.getAttachModeManager().isVideoResolutionRequested()) {
            // In attach mode the torch slot is still present, as EMPTY when the device has no
            // flash; Arrays.asList gives a fixed-size list.
            return Arrays.asList(CommandId.LAUNCH_SETTING_ACTIVITY, CameraFeatures.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) ? CommandId.BACK_TORCH_MENU : CommandId.EMPTY);
        } else {
            // Copy of the static list, so the appends below do not make the shared list grow on
            // every call.
            ArrayList arrayList = new ArrayList(mBackQuickSettingList);
            CommandId commandId8 = CommandId.BACK_CAMCORDER_RATIO_MENU;
            // When MenuKeyMap registers no sub options for the ratio menu, the toggle variant of
            // the ratio item is used instead.
            if (!MenuKeyMap.subOptionsByCommand.containsKey(commandId8)) {
                commandId8 = CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU;
            }
            CommandId commandId9 = CommandId.BACK_CAMCORDER_RESOLUTION_MENU;
            // The first matching case picks the resolution item: dual recording non-zero, auto
            // framing 1, night video 1, super steady multi-ratio with stabilization on, then
            // stereo capture. For example, with both auto framing and night video set to 1, the
            // auto framing resolution menu is chosen.
            if (this.mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                commandId9 = CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU;
            } else if (this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                commandId9 = CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU;
            } else if (this.mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1) {
                commandId9 = CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU;
            } else if (CameraResolution.isSuperSteadyMultiRatioSupported() && this.mCameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0) {
                // This is the only case that also replaces the ratio item, discarding the
                // menu-or-toggle choice made above.
                commandId8 = CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU;
                commandId9 = CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU;
            } else if (this.mPresenter.isStereoCaptureAvailable()) {
                commandId9 = CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU;
            }
            arrayList.add(commandId8);
            arrayList.add(commandId9);
            // The items from here on are appended only when their flags or checks pass, except the
            // LUT slot below.
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                arrayList.add(CommandId.EXPOSURE_VALUE_MENU);
            }
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
                arrayList.add(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_MENU);
            }
            if (isAutoFramingSupported()) {
                arrayList.add(CommandId.VIDEO_AUTO_FRAMING_MENU);
            }
            if (!CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                arrayList.add(CommandId.BACK_VIDEO_FILTERS_MENU);
            }
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
                arrayList.add(CommandId.BACK_VIDEO_BEAUTY_MENU);
            }
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY)) {
                arrayList.add(CommandId.BACK_VIDEO_BODY_MENU);
            }
            // With LUT supported, a slot is always added and holds EMPTY when isLutAvailable is
            // false. The slot's presence therefore depends only on the feature flag, not on the
            // current log or APV state.
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                if (isLutAvailable()) {
                    commandId5 = CommandId.PREVIEW_LUT_MENU;
                } else {
                    commandId5 = CommandId.EMPTY;
                }
                arrayList.add(commandId5);
            }
            return arrayList;
        }
    }

    /**
     * The result has one or two items. The mic slot is always last and holds EMPTY when
     * unavailable. The quick-take torch is put in front only when flash is supported,
     * QUICK_TAKE_RECORDING_STATUS is 1 and isTorchAvailableDuringRecording passes.
     */
    private List<CommandId> getBackQuickSettingIndicatorItemListDuringQuickTake() {
        CommandId commandId;
        if (isRecording360BtMicIndicatorAvailable()) {
            commandId = CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU;
        } else {
            commandId = CommandId.EMPTY;
        }
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) || this.mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) != 1 || !isTorchAvailableDuringRecording()) {
            return Collections.singletonList(commandId);
        }
        return Arrays.asList(CommandId.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, commandId);
    }

    /**
     * Always returns five slots in a fixed order: torch, auto framing, mic, stereo, LUT. Any that
     * does not apply is EMPTY. Auto framing here follows the presenter's enabled state rather than
     * feature support.
     */
    private List<CommandId> getBackQuickSettingIndicatorItemListDuringRecording() {
        CommandId commandId = this.mPresenter.isAutoFramingEnabled() ? CommandId.VIDEO_AUTO_FRAMING_MENU : CommandId.EMPTY;
        CommandId commandId2 = isRecording360BtMicIndicatorAvailable() ? CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU : CommandId.EMPTY;
        // Stereo needs both the capture indicator conditions and STEREO_VIDEO equal to 1. LUT
        // additionally needs PREVIEW_LUT to be non-zero, not just available.
        CommandId commandId3 = isStereoCaptureIndicatorAvailable() && this.mCameraSettings.get(CameraSettings.Key.STEREO_VIDEO) == 1
                ? CommandId.STEREO_VIDEO_INDICATOR_MENU : CommandId.EMPTY;
        CommandId commandId4 = CameraFeatures.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT) && isLutAvailable()
                && this.mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT) != 0 ? CommandId.PREVIEW_LUT_MENU : CommandId.EMPTY;
        CommandId torchCommandId;
        if (isTorchAvailableDuringRecording()) {
            // Resizable mode swaps in its own manual torch variant; both variants require the
            // torch to be usable during recording.
            torchCommandId = this.mCameraSettings.isResizableMode() ? CommandId.RESIZABLE_BACK_MANUAL_TORCH_MENU : CommandId.BACK_MANUAL_TORCH_MENU;
        } else {
            torchCommandId = CommandId.EMPTY;
        }
        return Arrays.asList(new CommandId[]{torchCommandId, commandId, commandId2, commandId3, commandId4});
    }

    private List<CommandId> getBackQuickIndicatorItemList() {
        CommandId commandId;
        CommandId commandId2;
        CommandId commandId5;
        CommandId commandId6;
        CommandId commandId8;
        // Quick take is checked before normal recording, so while quick take runs the quick-take
        // list is returned whatever isRecordingInProgress reports.
        if (this.mCameraSettings.isQuickTakeRecordingRunning()) {
            return getBackQuickSettingIndicatorItemListDuringQuickTake();
        }
        if (isRecordingInProgress()) {
            return getBackQuickSettingIndicatorItemListDuringRecording();
        }
        if (this.mCameraSettings.isResizableMode()) {
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH)) {
                commandId8 = CommandId.RESIZABLE_BACK_TORCH_MENU;
            } else {
                commandId8 = CommandId.EMPTY;
            }
            return Collections.singletonList(commandId8);
        } else if (this.mCameraSettings.isAttachMode() && this.mCameraContext.getAttachModeManager().isVideoResolutionRequested()) {
            // In attach mode with a requested video resolution only the torch slot remains, EMPTY
            // without flash.
            return Collections.singletonList(getBackTouchFlashType());
        } else {
            ArrayList arrayList = new ArrayList();
            // Unlike the control list, the indicator list has no settings launcher; it starts with
            // the torch slot and then repeats the static list's stabilization choice.
            arrayList.add(getBackTouchFlashType());
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                    && CameraFeatures.isEnabled(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION)) {
                if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                    arrayList.add(CommandId.SUPER_VIDEO_STABILIZATION_SELECT);
                } else {
                    arrayList.add(CommandId.SUPER_VIDEO_STABILIZATION_TOGGLE);
                }
            }
            CommandId commandId9 = CommandId.BACK_CAMCORDER_RATIO_MENU;
            if (!MenuKeyMap.subOptionsByCommand.containsKey(commandId9)) {
                commandId9 = CommandId.BACK_CAMCORDER_RATIO_TOGGLE_MENU;
            }
            CommandId commandId10 = CommandId.BACK_CAMCORDER_RESOLUTION_MENU;
            if (this.mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                // In the indicator list the dual recording resolution item appears only when at
                // least two 16:9 resolutions are selectable. With a list of length 1 the slot
                // becomes EMPTY; the control list does no such check.
                commandId10 = CameraResolution.getSelectableBackBraraTixV2ResolutionList(AspectRatio.RATIO_16x9).length >= 2 ? CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU : CommandId.EMPTY;
            } else if (this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                commandId10 = CommandId.BACK_AUTO_FRAMING_RESOLUTION_MENU;
            } else if (this.mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1) {
                commandId10 = CommandId.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU;
            } else if (CameraResolution.isSuperSteadyMultiRatioSupported() && this.mCameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0) {
                commandId9 = CommandId.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU;
                commandId10 = CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU;
            } else if (this.mPresenter.isStereoCaptureAvailable()) {
                commandId10 = CommandId.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU;
            }
            arrayList.add(commandId9);
            arrayList.add(commandId10);
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                arrayList.add(CommandId.EXPOSURE_VALUE_MENU);
            }
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
                arrayList.add(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_MENU);
            }
            if (isAutoFramingSupported()) {
                arrayList.add(CommandId.VIDEO_AUTO_FRAMING_MENU);
            }
            if (!CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                arrayList.add(CommandId.BACK_VIDEO_FILTERS_MENU);
            }
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
                arrayList.add(CommandId.BACK_VIDEO_BEAUTY_MENU);
            }
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_BODY_BEAUTY)) {
                arrayList.add(CommandId.BACK_VIDEO_BODY_MENU);
            }
            // From here every indicator occupies a slot: LUT (only when the flag is on), HDR, log,
            // mic, APV and stereo. Each is EMPTY when it does not apply. The HDR and APV items
            // come from inherited getters.
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                if (isLutAvailable()) {
                    commandId2 = CommandId.PREVIEW_LUT_MENU;
                } else {
                    commandId2 = CommandId.EMPTY;
                }
                arrayList.add(commandId2);
            }
            arrayList.add(getHdrVideosIndicatorMenu());
            if (isLogVideoIndicatorAvailable()) {
                commandId = CommandId.LOG_VIDEO_INDICATOR_MENU;
            } else {
                commandId = CommandId.EMPTY;
            }
            arrayList.add(commandId);
            if (isRecording360BtMicIndicatorAvailable()) {
                commandId5 = CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU;
            } else {
                commandId5 = CommandId.EMPTY;
            }
            arrayList.add(commandId5);
            arrayList.add(getApvIndicatorMenu());
            if (isStereoCaptureIndicatorAvailable()) {
                commandId6 = CommandId.STEREO_VIDEO_INDICATOR_MENU;
            } else {
                commandId6 = CommandId.EMPTY;
            }
            arrayList.add(commandId6);
            return arrayList;
        }
    }

    private CommandId getBackTouchFlashType() {
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            return CommandId.BACK_TORCH_MENU;
        }
        return CommandId.EMPTY;
    }

    /**
     * Order of checks: attach mode with a requested resolution gives an empty list, recording
     * gives the recording list, and quick take or resizable mode give an empty list. Only then is
     * the full fixed-slot list built.
     */
    private List<CommandId> getFrontQuickIndicatorItemList() {
        if (this.mCameraSettings.isAttachMode() && this.mCameraContext.getAttachModeManager().isVideoResolutionRequested()) {
            return Collections.EMPTY_LIST;
        }
        if (isRecordingInProgress()) {
            if (this.mPresenter.isAutoFramingEnabled()) {
                // This getter also has a side effect: while recording with auto framing enabled it
                // asks RequestHelper to show a key screen view, and it repeats this on every call.
                RequestHelper.showKeyScreenView(this.mCameraContext, 8);
            }
            return getFrontQuickSettingIndicatorItemListDuringRecording();
        } else if (isEmptyFrontQuickSettingItem()) {
            return Collections.EMPTY_LIST;
        } else {
            CommandId commandId = isAutoFramingSupported() ? CommandId.VIDEO_AUTO_FRAMING_MENU : CommandId.EMPTY;
            CommandId hdrVideosIndicatorMenu = getHdrVideosIndicatorMenu();
            // HDR10+ indicator is hidden on front camera when front HDR10+ recording is not supported
            CommandId commandId2 = CommandId.HDR10_PLUS_INDICATOR_MENU.equals(hdrVideosIndicatorMenu)
                    && this.mCameraSettings.getCameraFacing() == 1 && !CameraResolution.isFrontCamcorderHdr10PlusSupported()
                    ? CommandId.EMPTY : hdrVideosIndicatorMenu;
            CommandId commandId3 = isRecording360BtMicIndicatorAvailable() ? CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU : CommandId.EMPTY;
            CommandId commandId4 = CameraFeatures.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) ? CommandId.EXPOSURE_VALUE_MENU : CommandId.EMPTY;
            CommandId commandId5 = CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_VIDEO_BEAUTY) ? CommandId.FRONT_VIDEO_BEAUTY_MENU : CommandId.EMPTY;
            CommandId commandId6 = isLogVideoIndicatorAvailable() ? CommandId.LOG_VIDEO_INDICATOR_MENU : CommandId.EMPTY;
            CommandId commandId7;
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                commandId7 = isLutAvailable() ? CommandId.PREVIEW_LUT_MENU : CommandId.EMPTY;
            } else {
                commandId7 = CommandId.EMPTY;
            }
            // Same ratio fallback as the back lists: the toggle variant when MenuKeyMap has no sub
            // options for the ratio menu.
            CommandId commandId8 = CommandId.FRONT_CAMCORDER_RATIO_MENU;
            if (!MenuKeyMap.subOptionsByCommand.containsKey(commandId8)) {
                commandId8 = CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU;
            }
            CommandId commandId9;
            // The front path still checks the back selectable 16:9 list, with the same threshold
            // of two entries, before it shows the dual recording resolution item.
            if (this.mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                if (CameraResolution.getSelectableBackBraraTixV2ResolutionList(AspectRatio.RATIO_16x9).length >= 2) {
                    commandId9 = CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU;
                } else {
                    commandId9 = CommandId.EMPTY;
                }
            } else if (this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
                commandId9 = CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU;
            } else {
                commandId9 = CommandId.FRONT_CAMCORDER_RESOLUTION_MENU;
            }
            CommandId commandId10 = CommandId.EMPTY;
            if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
                commandId10 = CommandId.DUAL_RECORDING_IN_VIDEO_MODE_MENU;
            }
            CommandId apvIndicatorMenu = getApvIndicatorMenu();
            // Slot order: ratio, resolution, exposure, dual recording, auto framing, filters,
            // beauty, LUT, HDR, log, mic, APV. On tablets the filters slot is dropped, giving 11
            // entries instead of 12. All other slots are always present, EMPTY where they do not
            // apply.
            if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                return Arrays.asList(new CommandId[]{commandId8, commandId9, commandId4, commandId10, commandId, commandId5, commandId7, commandId2, commandId6, commandId3, apvIndicatorMenu});
            }
            return Arrays.asList(new CommandId[]{commandId8, commandId9, commandId4, commandId10, commandId, CommandId.FRONT_VIDEO_FILTERS_MENU, commandId5, commandId7, commandId2, commandId6, commandId3, apvIndicatorMenu});
        }
    }

    /**
     * Reached only while recording. Returns three slots: auto framing, mic and LUT. LUT is also
     * left EMPTY if quick take is running, or if PREVIEW_LUT is 0.
     */
    private List<CommandId> getFrontQuickSettingIndicatorItemListDuringRecording() {
        CommandId commandId;
        CommandId commandId2;
        if (this.mPresenter.isAutoFramingEnabled()) {
            commandId = CommandId.VIDEO_AUTO_FRAMING_MENU;
        } else {
            commandId = CommandId.EMPTY;
        }
        if (isRecording360BtMicIndicatorAvailable()) {
            commandId2 = CommandId.RECORDING_360_BT_MIC_INDICATOR_MENU;
        } else {
            commandId2 = CommandId.EMPTY;
        }
        CommandId commandId3 = CommandId.EMPTY;
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT) && !this.mCameraSettings.isQuickTakeRecordingRunning() && isLutAvailable() && this.mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT) != 0) {
            commandId3 = CommandId.PREVIEW_LUT_MENU;
        }
        return Arrays.asList(new CommandId[]{commandId, commandId2, commandId3});
    }

    private List<CommandId> getFrontQuickSettingItemList() {
        // The emptiness check runs before the attach-mode check, so quick take, recording or
        // resizable mode give an empty list even in attach mode. Attach mode with a requested
        // resolution gives only the settings launcher.
        if (isEmptyFrontQuickSettingItem()) {
            return Collections.EMPTY_LIST;
        }
        if (this.mCameraSettings.isAttachMode() && this.mCameraContext.getAttachModeManager().isVideoResolutionRequested()) {
            return Collections.singletonList(CommandId.LAUNCH_SETTING_ACTIVITY);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(CommandId.LAUNCH_SETTING_ACTIVITY);
        CommandId commandId = CommandId.FRONT_CAMCORDER_RATIO_MENU;
        if (!MenuKeyMap.subOptionsByCommand.containsKey(commandId)) {
            commandId = CommandId.FRONT_CAMCORDER_RATIO_TOGGLE_MENU;
        }
        arrayList.add(commandId);
        CommandId commandId2 = CommandId.FRONT_CAMCORDER_RESOLUTION_MENU;
        // Unlike the front indicator list, the dual recording resolution item is added without
        // checking how many resolutions are selectable. The front path has no night, super steady
        // or stereo variants.
        if (this.mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            commandId2 = CommandId.DUAL_RECORDING_V2_RESOLUTION_MENU;
        } else if (this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            commandId2 = CommandId.FRONT_AUTO_FRAMING_RESOLUTION_MENU;
        }
        arrayList.add(commandId2);
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            arrayList.add(CommandId.EXPOSURE_VALUE_MENU);
        }
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
            arrayList.add(CommandId.DUAL_RECORDING_IN_VIDEO_MODE_MENU);
        }
        if (isAutoFramingSupported()) {
            arrayList.add(CommandId.VIDEO_AUTO_FRAMING_MENU);
        }
        if (!CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
            arrayList.add(CommandId.FRONT_VIDEO_FILTERS_MENU);
        }
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_VIDEO_BEAUTY)) {
            arrayList.add(CommandId.FRONT_VIDEO_BEAUTY_MENU);
        }
        // The front control list leaves LUT out entirely when it is unavailable. The back control
        // list puts EMPTY in that slot instead.
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT) && isLutAvailable()) {
            arrayList.add(CommandId.PREVIEW_LUT_MENU);
        }
        return arrayList;
    }

    /**
     * True when quick take is running, a recording is in progress, or the camera is in resizable
     * mode; false otherwise.
     */
    private boolean isEmptyFrontQuickSettingItem() {
        if (this.mCameraSettings.isQuickTakeRecordingRunning()) {
            return true;
        }
        if (isRecordingInProgress()) {
            return true;
        }
        if (this.mCameraSettings.isResizableMode()) {
            return true;
        }
        return false;
    }

    /**
     * The global auto framing flag is required. Facing 0 then also needs the back flag, and facing
     * 1 needs the front flag. Any other facing value returns true once the global flag is on. For
     * example, facing 1 with the front flag off returns false.
     */
    private boolean isAutoFramingSupported() {
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            return false;
        }
        if (this.mCameraSettings.getCameraFacing() == 0 && !CameraFeatures.isEnabled(CameraFeature.SUPPORT_BACK_VIDEO_AUTO_FRAMING)) {
            return false;
        }
        if (this.mCameraSettings.getCameraFacing() != 1 || CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_VIDEO_AUTO_FRAMING)) {
            return true;
        }
        return false;
    }

    /**
     * Needs both the LOG_VIDEO and LOG_VIDEO_MODE preference values to be 1 and getDimmers to
     * return null for LOG_VIDEO. It reads stored preferences rather than the current get() values.
     */
    private boolean isLogVideoIndicatorAvailable() {
        if (this.mCameraSettings.getPreferenceValue(CameraSettings.Key.LOG_VIDEO) == 1 && this.mCameraSettings.getPreferenceValue(CameraSettings.Key.LOG_VIDEO_MODE) == 1 && this.mCameraSettings.getDimmers(CameraSettings.Key.LOG_VIDEO) == null) {
            return true;
        }
        return false;
    }

    /**
     * Reads STEREO_CAPTURE, not STEREO_VIDEO; the recording list checks STEREO_VIDEO in addition
     * to this. Front facing always returns false.
     */
    private boolean isStereoCaptureIndicatorAvailable() {
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_STEREO_CAPTURE) || this.mCameraSettings.getCameraFacing() == 1 || this.mCameraSettings.get(CameraSettings.Key.STEREO_CAPTURE) == 0) {
            return false;
        }
        return true;
    }

    /**
     * The order decides the result: APV log returns true even if APV HDR is also enabled. APV HDR
     * alone returns false. Otherwise the log indicator must be available and the
     * LOG_VIDEO_INDICATOR preference must be 1.
     */
    private boolean isLutAvailable() {
        if (isApvLogEnabled()) {
            return true;
        }
        if (isApvHdrEnabled()) {
            return false;
        }
        if (!isLogVideoIndicatorAvailable() || this.mCameraSettings.getPreferenceValue(CameraSettings.Key.LOG_VIDEO_INDICATOR) != 1) {
            return false;
        }
        return true;
    }

    /**
     * Dual recording always blocks the torch. FLASH_IN_WIDE_LENS equal to 1 allows it next, even
     * when dimmers are present.
     */
    private boolean isTorchAvailableDuringRecording() {
        if (this.mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            return false;
        }
        if (this.mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) == 1) {
            return true;
        }
        // The torch is blocked only when BACK_TORCH has dimmers and one of these holds: no flash,
        // stabilization 1, lens type 1 without lens change support, or auto framing 1. For
        // example, with dimmers present and stabilization 1 the result is false; with no dimmers
        // it is true.
        if (this.mCameraContext.getCameraSettings().getDimmers(CameraSettings.Key.BACK_TORCH) != null && (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_CAMERA_FLASH) || this.mCameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1 || ((this.mCameraContext.getCameraSettings().get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 1 && !CameraFeatures.isEnabled(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE)) || this.mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1))) {
            return false;
        }
        return true;
    }
}
