/*
 * Carries out requests to change the camera's capture resolution or picture size. A requested
 * label becomes a resolution id or size index, which then becomes a CameraCommand that is
 * executed. parseParameter writes the result into parsedValue, using -1000 when nothing usable was
 * found and -2000 for a value that cannot be applied; onExecute treats the same two values in
 * pendingCount as the missing and invalid cases. checkError turns a request away before execution
 * when settings are locked, recording or switching is under way, or open gate or auto framing
 * settings conflict. The size and resolution steps share pictureSizeToggled and waitingForPreview,
 * and beforeRun must give resolutionMapper its camera and settings before any of its lookups run.
 */
package app.action;

import android.util.Pair;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import app.camera.pro.MultiTypeHolder;
import app.camera.control.CameraStatus;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import engine.CameraEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import mapping.CommandRatio;
import app.camera3.ActionId;
import app.camera3.CameraParam;
import app.camera3.NlgError;
import app.camera3.StateId;
import param.ParamRequest;
import app.action2.RatioMatcher;
import app.action2.ResolutionMapper;
import app.action2.VideoRatio;
import app.camera2.DeviceUtils;

import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

public final class ResolutionState extends ModeAction2 {
    /**
     * Holds the lookup tables that turn a resolution id, shooting mode and facing into a
     * CameraCommand; its camera and settings references are only filled in by beforeRun.
     */
    public final ResolutionMapper resolutionMapper = new ResolutionMapper();
    /**
     * Set to TRUE by the size step when it picked a known command, so that a resolution step
     * finding its value already set finishes with success instead of reporting
     * NLG_ERROR_ALREADY_SET.
     */
    public Boolean pictureSizeToggled;
    /**
     * The chained assignment starts both flags at FALSE. waitingForPreview becomes TRUE while a
     * ratio change waits for the preview, and while it is TRUE onExecute skips its already-set
     * check.
     */
    public Boolean waitingForPreview = pictureSizeToggled = Boolean.FALSE;

    /**
     * Registers the resolution and resolution-size state and parameter pairs with the holder, so
     * that this action can receive both kinds of request.
     */
    public ResolutionState(ActionId actionId, MultiTypeHolder holder) {
        super(actionId, holder);
        holder.putIfAbsentPair(StateId.STATE_ID_RESOLUTION, CameraParam.PARAM_ID_RESOLUTION, Boolean.TRUE);
        holder.markEnabled(StateId.STATE_ID_RESOLUTION_SIZE, CameraParam.PARAM_ID_RESOLUTION_SIZE);
    }

    /**
     * Returns true only when the device feature flag is on and the current mode's open gate
     * indicator setting reads 1: OPEN_GATE_VIDEO_INDICATOR in mode 1,
     * OPEN_GATE_PRO_VIDEO_INDICATOR in mode 36. Every other mode gives false.
     */
    public final boolean isOpenGateEnabled() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
            return false;
        }
        switch (this.shootingMode) {
            case 1:
                CameraSettings settings = this.listener;
                SettingKey key = SettingKey.OPEN_GATE_VIDEO_INDICATOR;
                return ((app.camera.settings2.CameraSettings) settings).getEffectiveValue(key) == 1;
            case 36:
                CameraSettings settings2 = this.listener;
                SettingKey key2 = SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR;
                return ((app.camera.settings2.CameraSettings) settings2).getEffectiveValue(key2) == 1;
            default:
                return false;
        }
    }

    /**
     * Picture sizes apply only in shooting modes 0 and 3. For those modes the answer comes from
     * the current capture feature for the active facing, and every other mode gives false without
     * querying the camera.
     */
    public final boolean isResolutionSupported() {
        int i = this.shootingMode;
        return (i != 0 && i != 3) ? false : ((Camera) this.cameraController).captureCapability.currentFeature.supportsPictureSize(((app.camera.settings2.CameraSettings) this.listener).getFacing());
    }

    /**
     * The mapper's camera and settings are assigned before the base run starts, because the
     * execute and parse paths call mapper lookups that depend on them.
     */
    @Override
    public final void beforeRun() {
        this.resolutionMapper.camera = this.cameraController;
        this.resolutionMapper.settings = this.listener;
        super.beforeRun();
    }

    @Override
    public final NlgError checkError() {
        // Both states share three gates, checked in order: the capture list must allow the action,
        // the settings store must not be locked, and the camera must not be recording or
        // switching.
        switch (this.stateId) {
            case STATE_ID_RESOLUTION:
            case STATE_ID_RESOLUTION_SIZE:
                if (!checkCaptureList()) {
                    return NlgError.NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE;
                }
                if (((app.camera.settings2.CameraSettings) this.listener).settingsStore.isLocked()) {
                    return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                }
                if (((Camera) this.cameraController).isRecordingOrSwitching()) {
                    return NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                }
                // The remaining resolution checks report the same "other setting" error, so it is
                // held in one local.
                NlgError nlgError = NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING;
                if (this.stateId == StateId.STATE_ID_RESOLUTION) {
                    // On devices without UHD auto framing support, mode 1 with VIDEO_AUTO_FRAMING
                    // at 1 cannot change resolution at all.
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_UHD) && this.shootingMode == 1) {
                        CameraSettings settings = this.listener;
                        SettingKey key = SettingKey.VIDEO_AUTO_FRAMING;
                        if (((app.camera.settings2.CameraSettings) settings).getEffectiveValue(key) == 1) {
                            return nlgError;
                        }
                    }
                    // While open gate is active, the ratio derived from name must not be 16:9,
                    // 1:1, full or 21:9. For example, a 16:9 request in mode 1 with the open gate
                    // indicator at 1 is refused here.
                    if (isOpenGateEnabled()) {
                        VideoRatio ratio = VideoRatio.fromId(name);
                        if (ratio == VideoRatio.RATIO_16X9 || ratio == VideoRatio.RATIO_1X1 || ratio == VideoRatio.RATIO_FULL || ratio == VideoRatio.RATIO_21X9) {
                            return nlgError;
                        }
                    }
                } else if (!isResolutionSupported()) {
                    // Only the size state reaches this branch, and it needs a mode and facing that
                    // support picture sizes.
                    return NlgError.NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE;
                }
                return NlgError.NLG_ERROR_NONE;
            default:
                return NlgError.NLG_ERROR_NONE;
        }
    }

    @Override
    public final void onExecute() {
        // Each of the two states either sends a failure result and returns, or executes one
        // command and finishes with TRUE. The resolution state can also return early to wait for
        // the preview, without finishing.
        switch (this.stateId) {
            case STATE_ID_RESOLUTION:
                // -2000 and -1000 match the invalid and missing sentinels that parseParameter
                // writes into parsedValue.
                if (this.pendingCount == -2000) {
                    sendResult(Boolean.FALSE, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                    return;
                } else if (this.pendingCount == -1000) {
                    sendResult(Boolean.FALSE, NlgError.NLG_ERROR_NO_PARAMETER, null);
                    return;
                } else {
                    // Facing 1 is treated as front. The current setting is read from the camcorder
                    // or the camera resolution key, depending on whether the capture capability is
                    // in recording mode.
                    boolean isFront = ((app.camera.settings2.CameraSettings) this.listener).getFacing() == 1;
                    boolean isVideoMode = ((Camera) this.cameraController).captureCapability.isRecordingMode();
                    int settingValue = ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(isVideoMode ? SettingKey.CAMCORDER_RESOLUTION : SettingKey.CAMERA_RESOLUTION);
                    Resolution newResolution = Resolution.getResolution(this.pendingCount);
                    // With sensor crop the requested resolution is mapped to its crop variant
                    int newResValue = ((Camera) this.cameraController).isSensorCropSupported() && !DeviceUtils.isCropResolution(this.pendingCount) ? DeviceUtils.toCropResolution(newResolution).getId() : this.pendingCount;
                    // This check is skipped on a pass made while waiting for the preview, because
                    // the ratio command may already have changed the stored value.
                    if (!this.waitingForPreview.booleanValue()) {
                        boolean alreadySet = true;
                        // Two different ids still count as already set when both are open gate
                        // resolutions in the same size group. Any other difference clears
                        // alreadySet; for example, an open gate value against a normal one is
                        // never treated as already set.
                        if (settingValue != newResValue) {
                            Resolution currentRes = Resolution.getResolution(settingValue);
                            Resolution newRes = Resolution.getResolution(newResValue);
                            if (!DeviceUtils.isOpenGateResolution(currentRes) || !DeviceUtils.isOpenGateResolution(newRes) || currentRes.getSizeGroup() != newRes.getSizeGroup()) {
                                alreadySet = false;
                            }
                        }
                        if (alreadySet) {
                            // When the size step of this action already issued a command, a
                            // resolution that is already set is still a success.
                            if (this.pictureSizeToggled.booleanValue()) {
                                finishAction(Boolean.TRUE);
                                return;
                            }
                            sendResult(Boolean.FALSE, NlgError.NLG_ERROR_ALREADY_SET, null);
                            return;
                        }
                    }
                    ResolutionMapper resolutionMapper = this.resolutionMapper;
                    if (isVideoMode) {
                        // In mode 1 with super steady stabilization on, a resolution that super
                        // steady does not support for this facing is refused before any command
                        // runs.
                        if (this.shootingMode == 1 && ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0 && !DeviceUtils.supportsSuperSteady(((app.camera.settings2.CameraSettings) this.listener).getFacing(), newResolution)) {
                            sendResult(Boolean.FALSE, NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING, null);
                            return;
                        }
                        // Open gate blocks the change when the open gate indicator and the target
                        // resolution disagree, for example indicator on but a non open gate
                        // target. It also blocks an open gate target that the facing does not
                        // support while USB storage is unavailable. Without the feature flag, or
                        // outside modes 1 and 36, nothing is blocked.
                        boolean openGateBlocked;
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
                            openGateBlocked = false;
                        } else if (this.shootingMode != 1 && this.shootingMode != 36) {
                            openGateBlocked = false;
                        } else if (isOpenGateEnabled() != DeviceUtils.isOpenGateResolution(newResolution)) {
                            openGateBlocked = true;
                        } else {
                            openGateBlocked = DeviceUtils.isOpenGateResolution(newResolution) && !DeviceUtils.supportsOpenGate(((app.camera.settings2.CameraSettings) this.listener).getFacing(), newResolution) && !((Camera) this.cameraController).isUsbStorageAvailable();
                        }
                        if (openGateBlocked) {
                            sendResult(Boolean.FALSE, NlgError.NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING, null);
                            return;
                        }
                        int shootingMode2 = this.shootingMode;
                        // Modes 12, 32 and 42 use a fixed resolution menu command that depends
                        // only on facing, or on nothing for mode 42. They also skip the ratio
                        // change and the reset of waitingForPreview.
                        if (shootingMode2 == 12) {
                            this.commandBuilder = isFront ? CameraCommand.FRONT_HYPER_LAPSE_RESOLUTION_MENU : CameraCommand.BACK_HYPER_LAPSE_RESOLUTION_MENU;
                        } else if (shootingMode2 == 32) {
                            this.commandBuilder = isFront ? CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU : CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU;
                        } else if (shootingMode2 == 42) {
                            this.commandBuilder = CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU;
                        } else {
                            // When the aspect ratio changes, the ratio command is executed first,
                            // and the resolution command is chosen and executed afterwards.
                            if (Resolution.getResolution(newResValue).getAspectRatio() != Resolution.getResolution(settingValue).getAspectRatio()) {
                                executeCommand(this.commandBuilder = resolutionMapper.getCommandId(newResValue, this.shootingMode, true, isFront));
                                // Retry later while the preview is not ready for the new ratio
                                if ((!((CameraEngine) this.settings).engineState.equals(CameraStatus.PREVIEWING) || ((PreviewAnimationLayerView) ((Camera) this.cameraController).getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) && (DeviceUtils.isFullRatioResolution(newResolution) || newResolution.getAspectRatio() == AspectRatio.RATIO_21x9)) {
                                    // The action returns without finishing here. The handler
                                    // message 2 is posted one second later, and the flag makes the
                                    // next pass skip the already-set check.
                                    this.waitingForPreview = Boolean.TRUE;
                                    this.handler.sendEmptyMessageDelayed(2, 1000L);
                                    return;
                                }
                            }
                            // Dual recording in mode 1 takes the dual recording menu command in
                            // place of a lookup by resolution.
                            if (this.shootingMode == 1 && ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                                this.commandBuilder = CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU;
                            } else {
                                // The ratio used to pick the final entry comes from name, while
                                // ratioKind below comes from the target resolution's aspect ratio;
                                // the two are used separately.
                                VideoRatio ratio = VideoRatio.fromId(name);
                                int shootingMode3 = this.shootingMode;
                                // Super steady is read through the mapper's settings, which
                                // beforeRun set to the same listener.
                                boolean superSteady = ((app.camera.settings2.CameraSettings) resolutionMapper.settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0;
                                HashMap resolutionMap = null;
                                CameraCommand command;
                                // Open gate targets use a separate table, the pro one for mode 36.
                                // Its key comes from openGateRatio, and each entry is a pair whose
                                // first element is for front and second for back. A missing key
                                // gives COMMAND_ID_UNKNOWN for both sides.
                                if (DeviceUtils.isOpenGateResolution(Resolution.getResolution(newResValue))) {
                                    HashMap openGateMap = shootingMode3 == 36 ? resolutionMapper.proOpenGateResolutions : resolutionMapper.openGateResolutions;
                                    Pair orDefault = (Pair) openGateMap.getOrDefault(ResolutionMapper.openGateRatio(Resolution.getResolution(newResValue)), new Pair<>(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.COMMAND_ID_UNKNOWN));
                                    Objects.requireNonNull(orDefault);
                                    command = (CameraCommand) (isFront ? orDefault.first : orDefault.second);
                                } else {
                                    VideoRatio ratioKind = ResolutionMapper.ratioFor(Resolution.getResolution(newResValue).getAspectRatio());
                                    // Only 16:9 and 21:9 targets get a command from the tables;
                                    // any other ratio results in COMMAND_ID_UNKNOWN being
                                    // executed.
                                    if (!VideoRatio.RATIO_16X9.equals(ratioKind) && !VideoRatio.RATIO_21X9.equals(ratioKind)) {
                                        command = CameraCommand.COMMAND_ID_UNKNOWN;
                                    } else {
                                        // In mode 36 the ratio command only selects which
                                        // resolution table to search: wide gives the pro camcorder
                                        // table and cinema gives the 21:9 table. Any other command
                                        // leaves resolutionMap null.
                                        if (shootingMode3 == 36) {
                                            Pair orDefault = (Pair) resolutionMapper.proCamcorderRatios.getOrDefault(ratioKind, new Pair<>(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.COMMAND_ID_UNKNOWN));
                                            Objects.requireNonNull(orDefault);
                                            switch ((CameraCommand) (isFront ? orDefault.first : orDefault.second)) {
                                                case FRONT_PRO_CAMCORDER_RATIO_WIDE:
                                                case BACK_PRO_CAMCORDER_RATIO_WIDE:
                                                    resolutionMap = resolutionMapper.proCamcorderResolutions;
                                                    break;
                                                case FRONT_PRO_CAMCORDER_RATIO_CINEMA:
                                                case BACK_PRO_CAMCORDER_RATIO_CINEMA:
                                                    resolutionMap = resolutionMapper.proCamcorder21x9Resolutions;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        } else {
                                            // Outside mode 36, the ratio table depends on super
                                            // steady. Its wide command picks the resolution table,
                                            // and any other command, such as a 21:9 one, leaves
                                            // resolutionMap null.
                                            HashMap ratioMap = superSteady ? resolutionMapper.superSteadyRatios : resolutionMapper.camcorderRatios;
                                            Pair orDefault = (Pair) ratioMap.getOrDefault(ratioKind, new Pair<>(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.COMMAND_ID_UNKNOWN));
                                            Objects.requireNonNull(orDefault);
                                            switch ((CameraCommand) (isFront ? orDefault.first : orDefault.second)) {
                                                case FRONT_CAMCORDER_RATIO_WIDE:
                                                case BACK_CAMCORDER_RATIO_WIDE:
                                                    // Wide in mode 11 uses the slow motion table.
                                                    // Otherwise the auto framing table is used when
                                                    // VIDEO_AUTO_FRAMING is 1, and the camcorder table
                                                    // in all other cases.
                                                    if (shootingMode3 == 11) {
                                                        resolutionMap = resolutionMapper.slowMotionResolutions;
                                                        break;
                                                    }
                                                    resolutionMap = ((app.camera.settings2.CameraSettings) resolutionMapper.settings).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1 ? resolutionMapper.autoFramingResolutions : resolutionMapper.camcorderResolutions;
                                                    break;
                                                case FRONT_CAMCORDER_SUPER_STEADY_RATIO_WIDE:
                                                case BACK_CAMCORDER_SUPER_STEADY_RATIO_WIDE:
                                                    resolutionMap = resolutionMapper.superSteadyResolutions;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // A null table, or a RatioMatcher result of null, leaves
                                        // the Optional empty, so the UNKNOWN pair is used. The
                                        // pair is then split by facing in the same front-first
                                        // order.
                                        Pair pair = (Pair) Optional.ofNullable(resolutionMap).map(new RatioMatcher(ratio, 0)).orElse(new Pair<>(CameraCommand.COMMAND_ID_UNKNOWN, CameraCommand.COMMAND_ID_UNKNOWN));
                                        Objects.requireNonNull(pair);
                                        command = (CameraCommand) (isFront ? pair.first : pair.second);
                                    }
                                }
                                this.commandBuilder = command;
                            }
                            // Cleared only on this path, after a command has been chosen, so the
                            // already-set check runs again on the next request.
                            this.waitingForPreview = Boolean.FALSE;
                        }
                    } else {
                        // Photo resolutions go straight through the mapper with the recording
                        // argument false, and no ratio or preview handling is done.
                        this.commandBuilder = resolutionMapper.getCommandId(newResValue, this.shootingMode, false, isFront);
                    }
                    // The command is executed even when it is COMMAND_ID_UNKNOWN, and the action
                    // then finishes with TRUE.
                    executeCommand(this.commandBuilder);
                    finishAction(Boolean.TRUE);
                    return;
                }
            case STATE_ID_RESOLUTION_SIZE:
                // pendingCount holds a size index from 0 to 3 here, or one of the two sentinels.
                if (this.pendingCount == -2000) {
                    sendResult(Boolean.FALSE, NlgError.NLG_ERROR_INVALID_PARAMETER, null);
                    return;
                } else if (this.pendingCount == -1000) {
                    sendResult(Boolean.FALSE, NlgError.NLG_ERROR_NO_PARAMETER, null);
                    return;
                } else {
                    // The current size is read from the front key for facing 1, from the pro key
                    // on the back camera in mode 3, and from the normal back key otherwise.
                    int currentSize = ((app.camera.settings2.CameraSettings) this.listener).getFacing() == 1 ? ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.FRONT_CAMERA_PICTURE_SIZE) : this.shootingMode == 3 ? ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.BACK_CAMERA_PRO_PICTURE_SIZE) : ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.BACK_CAMERA_PICTURE_SIZE);
                    // When checkAlreadySet reports a match, this step does nothing more.
                    if (checkAlreadySet(currentSize, this.pendingCount)) {
                        return;
                    }
                    // Only the normal and high sizes can be reached with the toggle menus
                    boolean toggleSize = this.pendingCount == 0 || this.pendingCount == 2;
                    // The front camera only has a toggle menu, so a request for index 1 or 3
                    // becomes COMMAND_ID_UNKNOWN.
                    if (((app.camera.settings2.CameraSettings) this.listener).getFacing() == 1) {
                        this.commandBuilder = toggleSize ? CameraCommand.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU : CameraCommand.COMMAND_ID_UNKNOWN;
                    } else {
                        switch (this.shootingMode) {
                            // The back camera in mode 0 has a separate command for each of the
                            // four indices 0 to 3; any other index becomes COMMAND_ID_UNKNOWN.
                            case 0:
                                switch (this.pendingCount) {
                                    case 0:
                                        this.commandBuilder = CameraCommand.BACK_CAMERA_PICTURE_SIZE_NORMAL;
                                        break;
                                    case 1:
                                        this.commandBuilder = CameraCommand.BACK_CAMERA_PICTURE_SIZE_MEDIUM;
                                        break;
                                    case 2:
                                        this.commandBuilder = CameraCommand.BACK_CAMERA_PICTURE_SIZE_HIGH;
                                        break;
                                    case 3:
                                        this.commandBuilder = CameraCommand.BACK_CAMERA_PICTURE_SIZE_ULTRA_HIGH;
                                        break;
                                    default:
                                        this.commandBuilder = CameraCommand.COMMAND_ID_UNKNOWN;
                                        break;
                                }
                                break;
                            // The back camera in mode 3 also only has a toggle, so it accepts
                            // indices 0 and 2.
                            case 3:
                                if (toggleSize) {
                                    this.commandBuilder = CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU;
                                } else {
                                    this.commandBuilder = CameraCommand.COMMAND_ID_UNKNOWN;
                                }
                                break;
                            default:
                                this.commandBuilder = CameraCommand.COMMAND_ID_UNKNOWN;
                                break;
                        }
                    }
                    // The flag is raised only for a real command, so a later resolution step can
                    // treat an unchanged resolution as success.
                    if (this.commandBuilder != CameraCommand.COMMAND_ID_UNKNOWN) {
                        this.pictureSizeToggled = Boolean.TRUE;
                    }
                    // As in the resolution state, an UNKNOWN command is still executed before
                    // finishing with TRUE.
                    executeCommand(this.commandBuilder);
                    finishAction(Boolean.TRUE);
                    return;
                }
            default:
                super.onExecute();
                return;
        }
    }

    @Override
    public final void parseParameter(ParamRequest request) {
        // Parameter ordinal 21 is parsed into a resolution id and ordinal 28 into a size index.
        // Every other ordinal goes to the base class.
        switch (request.paramId.ordinal()) {
            case 21: {
                // -1000 remains the result when no preset exists for the current mode and facing,
                // so onExecute then reports NLG_ERROR_NO_PARAMETER.
                request.parsedValue = -1000;
                boolean isVideoMode = ((Camera) this.cameraController).captureCapability.isRecordingMode();
                int foundValue = -1;
                boolean parsed = false;
                if (isVideoMode) {
                    boolean isFront = ((app.camera.settings2.CameraSettings) this.listener).getFacing() == 1;
                    boolean superSteady = ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0;
                    // The preset gives parallel arrays: labels as strings and values as resolution
                    // ids. findStringByCode turns an id back into its label.
                    MultiTypeHolder preset = ResolutionMapper.findPreset(this.shootingMode, isFront, true, superSteady);
                    parse: {
                        // With no preset, parsed stays false and the checks at the end are
                        // skipped.
                        if (preset == null) {
                            break parse;
                        }
                        int shootingMode2 = this.shootingMode;
                        // Translate the requested ratio into a value the preset understands
                        convertRatio: {
                            // Each mode rewrites request.value into a label the preset knows.
                            // Breaking out of convertRatio continues with the general lookup,
                            // while breaking out of parse ends the parsing with its current
                            // result.
                            if (shootingMode2 != 1) {
                                if (shootingMode2 != 32 && shootingMode2 != 42) {
                                    // In mode 11, 21:9 is invalid and 16:9 keeps the current
                                    // camcorder resolution. The 30 fps FHD and UHD ids are swapped
                                    // for their 120 fps counterparts before the general lookup.
                                    if (shootingMode2 == 11) {
                                        if (Objects.equals(request.value, VideoRatio.RATIO_21X9.ratioId)) {
                                            request.parsedValue = -2000;
                                            break parse;
                                        }
                                        if (Objects.equals(request.value, VideoRatio.RATIO_16X9.ratioId)) {
                                            // The current camcorder resolution becomes the result
                                            // and its label replaces the value. Because this
                                            // breaks out of parse, the crop and high-resolution
                                            // checks at the end do not run.
                                            request.value = preset.findStringByCode(request.parsedValue = ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
                                            break parse;
                                        }
                                        if (Objects.equals(request.value, VideoRatio.RATIO_16X9_FHD_30FPS.ratioId)) {
                                            request.value = VideoRatio.RATIO_16X9_FHD_120FPS.ratioId;
                                            break convertRatio;
                                        }
                                        if (Objects.equals(request.value, VideoRatio.RATIO_16X9_UHD_30FPS.ratioId)) {
                                            request.value = VideoRatio.RATIO_16X9_UHD_120FPS.ratioId;
                                        }
                                        break convertRatio;
                                    }
                                    // Only mode 12 joins modes 32 and 42 below. Every mode other
                                    // than 1, 11, 12, 32 and 42 goes straight to the general
                                    // lookup.
                                    if (shootingMode2 != 12) {
                                        break convertRatio;
                                    }
                                }
                                // In modes 12, 32 and 42, MAX means UHD at 30 fps, and only the
                                // UHD and FHD 30 fps ids go on to the general lookup. For example,
                                // a 21:9 request gives -2000.
                                if (Objects.equals(request.value, CameraParam.PARAM_VALUE_MAX.getId())) {
                                    request.value = VideoRatio.RATIO_16X9_UHD_30FPS.ratioId;
                                }
                                if (!Objects.equals(request.value, VideoRatio.RATIO_16X9_UHD_30FPS.ratioId) && !Objects.equals(request.value, VideoRatio.RATIO_16X9_FHD_30FPS.ratioId)) {
                                    // A 16:9 request keeps the current camcorder resolution and
                                    // ends parsing here, as in mode 11.
                                    if (Objects.equals(request.value, VideoRatio.RATIO_16X9.ratioId)) {
                                        request.value = preset.findStringByCode(request.parsedValue = ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
                                        break parse;
                                    }
                                    request.parsedValue = -2000;
                                    break parse;
                                }
                            } else {
                                // Mode 1 refuses 21:9 outright. With auto framing or dual
                                // recording on, it accepts only MAX and the UHD and FHD 30 fps
                                // ids, and MAX is mapped to UHD at 30 fps.
                                if (Objects.equals(request.value, VideoRatio.RATIO_21X9.ratioId)) {
                                    request.parsedValue = -2000;
                                    break parse;
                                }
                                if (((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1 || ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                                    if (Objects.equals(request.value, CameraParam.PARAM_VALUE_MAX.getId())) {
                                        request.value = VideoRatio.RATIO_16X9_UHD_30FPS.ratioId;
                                    }
                                    if (!Objects.equals(request.value, VideoRatio.RATIO_16X9_UHD_30FPS.ratioId) && !Objects.equals(request.value, VideoRatio.RATIO_16X9_FHD_30FPS.ratioId)) {
                                        request.parsedValue = -2000;
                                        break parse;
                                    }
                                }
                            }
                        }
                        // A bare 16:9 request resolves to the stored wide resolution for the
                        // facing, from the super steady key when stabilization is on.
                        if (Objects.equals(request.value, VideoRatio.RATIO_16X9.ratioId)) {
                            int effectiveValue;
                            if (isFront) {
                                effectiveValue = ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(superSteady ? SettingKey.FRONT_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION : SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION);
                            } else {
                                effectiveValue = ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(superSteady ? SettingKey.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION : SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION);
                            }
                            request.parsedValue = effectiveValue;
                            request.value = preset.findStringByCode(effectiveValue);
                        } else if (Objects.equals(request.value, VideoRatio.RATIO_21X9.ratioId)) {
                            // A bare 21:9 request resolves to the stored pro cinema resolution for
                            // the facing.
                            request.value = preset.findStringByCode(request.parsedValue = ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(isFront ? SettingKey.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION : SettingKey.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION));
                        } else if (!Objects.equals(request.value, CameraParam.PARAM_VALUE_MAX.getId())) {
                            String value = request.value;
                            // A label is matched exactly against the preset labels, and the value
                            // at the same index is taken. foundValue starts at -1, so an unknown
                            // label ends as -2000 through the check below.
                            for (int index = 0; index < ((String[]) preset.labels).length; index++) {
                                if (((String[]) preset.labels)[index].equals(value)) {
                                    foundValue = ((int[]) preset.values)[index];
                                    break;
                                }
                            }
                            request.parsedValue = foundValue;
                            request.parsedValue = foundValue < 0 ? -2000 : foundValue;
                        } else {
                            // MAX resolves to the mapper's best resolution for this facing and
                            // mode.
                            request.value = preset.findStringByCode(request.parsedValue = this.resolutionMapper.findBestResolution(((app.camera.settings2.CameraSettings) this.listener).getFacing(), this.shootingMode).getId());
                        }
                        parsed = true;
                    }
                } else {
                    boolean isFront = ((app.camera.settings2.CameraSettings) this.listener).getFacing() == 1;
                    // Photo presets are looked up with the recording and super steady arguments
                    // false.
                    MultiTypeHolder preset = ResolutionMapper.findPreset(this.shootingMode, isFront, false, false);
                    parse: {
                        if (preset != null) {
                            if (!Objects.equals(request.value, CameraParam.PARAM_VALUE_MAX.getId())) {
                                int shootingMode2 = this.shootingMode;
                                // When picture sizes are supported in mode 0 or 3, the value is
                                // read as a ratio: 16:9, 4:3, 1:1 or full. The matching ratio
                                // command is stored on the request, and any other value is
                                // invalid.
                                if ((shootingMode2 == 0 || shootingMode2 == 3) && ((Camera) this.cameraController).captureCapability.currentFeature.supportsPictureSize(((app.camera.settings2.CameraSettings) this.listener).getFacing())) {
                                    if (request.value.equals(VideoRatio.RATIO_16X9.ratioId)) {
                                        request.command = isFront ? CameraCommand.FRONT_CAMERA_PICTURE_RATIO_WIDE : CameraCommand.BACK_CAMERA_PICTURE_RATIO_WIDE;
                                    } else if (request.value.equals(VideoRatio.RATIO_4X3.ratioId)) {
                                        request.command = isFront ? CameraCommand.FRONT_CAMERA_PICTURE_RATIO_NORMAL : CameraCommand.BACK_CAMERA_PICTURE_RATIO_NORMAL;
                                    } else if (request.value.equals(VideoRatio.RATIO_1X1.ratioId)) {
                                        request.command = isFront ? CameraCommand.FRONT_CAMERA_PICTURE_RATIO_SQUARE : CameraCommand.BACK_CAMERA_PICTURE_RATIO_SQUARE;
                                    } else {
                                        if (!request.value.equals(VideoRatio.RATIO_FULL.ratioId)) {
                                            request.parsedValue = -2000;
                                            break parse;
                                        }
                                        request.command = isFront ? CameraCommand.FRONT_CAMERA_PICTURE_RATIO_FULL : CameraCommand.BACK_CAMERA_PICTURE_RATIO_FULL;
                                    }
                                    // The resolution id comes from the stored camera resolution
                                    // for the facing, converted by DeviceUtils and combined with
                                    // the ratio of the chosen command. For example, a 1:1 request
                                    // on the back camera gives the back resolution for the square
                                    // ratio.
                                    int ratioValue;
                                    if (isFront) {
                                        ratioValue = DeviceUtils.getFrontRatioResolution(DeviceUtils.toFrontResolution(((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.FRONT_CAMERA_RESOLUTION)), CommandRatio.toRatio(request.command));
                                    } else {
                                        ratioValue = DeviceUtils.getBackRatioResolution(DeviceUtils.toBackResolution(((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.BACK_CAMERA_RESOLUTION)), CommandRatio.toRatio(request.command));
                                    }
                                    request.parsedValue = ratioValue;
                                } else {
                                    // Without picture size support, or in other modes, the value
                                    // is matched as a preset label, just as in the video path.
                                    String value = request.value;
                                    for (int index = 0; index < ((String[]) preset.labels).length; index++) {
                                        if (((String[]) preset.labels)[index].equals(value)) {
                                            foundValue = ((int[]) preset.values)[index];
                                            break;
                                        }
                                    }
                                    request.parsedValue = foundValue;
                                    request.parsedValue = foundValue < 0 ? -2000 : foundValue;
                                }
                            } else {
                                // MAX picks the best resolution without going through the ratio
                                // handling.
                                request.parsedValue = this.resolutionMapper.findBestResolution(((app.camera.settings2.CameraSettings) this.listener).getFacing(), this.shootingMode).getId();
                            }
                            parsed = true;
                        }
                    }
                }
                // These checks apply only to results reached through parsed = true. A crop
                // resolution is invalid when the facing does not support picture sizes. A
                // high-resolution id with picture size support is invalid unless the facing is 0
                // and the mode is 0.
                if (parsed) {
                    int parsedValue = request.parsedValue;
                    if (parsedValue != -2000) {
                        if (DeviceUtils.isCropResolution(parsedValue) && !((Camera) this.cameraController).captureCapability.currentFeature.supportsPictureSize(((app.camera.settings2.CameraSettings) this.listener).getFacing())) {
                            request.parsedValue = -2000;
                        }
                        if (ResolutionMapper.isHighResolutionSupported(request.parsedValue) && ((Camera) this.cameraController).captureCapability.currentFeature.supportsPictureSize(((app.camera.settings2.CameraSettings) this.listener).getFacing()) && (((app.camera.settings2.CameraSettings) this.listener).getFacing() != 0 || this.shootingMode != 0)) {
                            request.parsedValue = -2000;
                        }
                    }
                }
                return;
            }
            case 28: {
                // The -1000 start value is replaced on every path below, either by -2000 or by the
                // computed size index.
                request.parsedValue = -1000;
                if (!isResolutionSupported()) {
                    request.parsedValue = -2000;
                    return;
                }
                if (Objects.equals(request.value, CameraParam.PARAM_VALUE_MAX.getId())) {
                    // MAX becomes ULTRA_HIGH when the best resolution for this facing and mode
                    // counts as high resolution, and HIGH otherwise.
                    request.value = (ResolutionMapper.isHighResolutionSupported(this.resolutionMapper.findBestResolution(((app.camera.settings2.CameraSettings) this.listener).getFacing(), this.shootingMode).getId()) ? CameraParam.PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH : CameraParam.PARAM_VALUE_RESOLUTION_SIZE_HIGH).getId();
                }
                int sizeIndex;
                // The size names map to indices 0 to 3, and any other name gives -2000.
                switch (AbstractAction.fromName(request.value)) {
                    case PARAM_VALUE_RESOLUTION_SIZE_NORMAL:
                        sizeIndex = 0;
                        break;
                    case PARAM_VALUE_RESOLUTION_SIZE_MEDIUM:
                        sizeIndex = 1;
                        break;
                    case PARAM_VALUE_RESOLUTION_SIZE_HIGH:
                        sizeIndex = 2;
                        break;
                    case PARAM_VALUE_RESOLUTION_SIZE_ULTRA_HIGH:
                        sizeIndex = 3;
                        break;
                    default:
                        sizeIndex = -2000;
                        break;
                }
                boolean isBack = ((app.camera.settings2.CameraSettings) this.listener).getFacing() == 0;
                int parsingCount = -2000;
                // Mode 0 accepts indices 0 and 2 for any facing. Index 1 also needs the back
                // camera, the back medium resolution feature and PICTURE_RESOLUTION_24MP set to 1.
                // Index 3 needs the back camera and the multi high resolution feature.
                switch (this.shootingMode) {
                    case 0:
                        if (sizeIndex == 0 || sizeIndex == 2) {
                            parsingCount = sizeIndex;
                        } else if (sizeIndex == 1) {
                            if (isBack && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION) && ((app.camera.settings2.CameraSettings) this.listener).getEffectiveValue(SettingKey.PICTURE_RESOLUTION_24MP) == 1) {
                                parsingCount = sizeIndex;
                            }
                        } else if (sizeIndex == 3 && isBack && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
                            // Any index that fails these conditions stays at the -2000 start
                            // value.
                            parsingCount = sizeIndex;
                        }
                        break;
                    // Mode 3 accepts only indices 0 and 2, which are the values its toggle menu
                    // can reach in onExecute.
                    case 3:
                        if (sizeIndex == 0 || sizeIndex == 2) {
                            parsingCount = sizeIndex;
                        }
                        break;
                    default:
                        break;
                }
                // The size index is stored directly as parsedValue; onExecute reads it from
                // pendingCount in the size state.
                request.parsedValue = parsingCount;
                return;
            }
            default:
                super.parseParameter(request);
                return;
        }
    }

    @Override
    public final MutableObjectList createStateList() {
        // The list always holds these four states in this order, with the size state placed before
        // the resolution state. STATE_ID_SHOOTING_SELECT is added at the end only for
        // ACTION_CAPTURE_RESOLUTION.
        MutableObjectList stateList = ObjectListKt.mutableObjectListOf(new StateId[]{StateId.STATE_ID_SHOOTING_MODE, StateId.STATE_ID_CAMERA_FACING, StateId.STATE_ID_RESOLUTION_SIZE, StateId.STATE_ID_RESOLUTION});
        if (this.request == ActionId.ACTION_CAPTURE_RESOLUTION) {
            stateList.add(StateId.STATE_ID_SHOOTING_SELECT);
        }
        return stateList;
    }
}
