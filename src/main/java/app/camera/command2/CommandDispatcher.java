package app.camera.command2;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettings;
import app.camera.settings.CaptureState;
import app.camera.settings.InputEventType;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import app.camera.command.CommandReceiver;
import app.camera.command3.CameraCommandContext;
import app.camera.command3.LensSwitchTask;
import app.camera.command3.ModeSwitchTask;
import app.camera.command3.QuickSettingHolder;
import app.camera.command3.SettingChangeTask;
import app.camera.command.CameraCommandHost;
import app.camera.runtime.Builder;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.FilterMap;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;

import app.camera.maker.CameraCapabilities;
import com.sec.android.app.camera.interfaces.CameraDialogManager;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;

import app.camera2.DeviceUtils;
import app.camera2.RecordingUtil;

import app.popup.ComposeMath;

import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * Dispatches one command by the case selector `type`. isSuccess() runs the handler for that case and
 * returns whether the command was applied or consumed; the meaning varies by case, as noted on
 * each branch.
 */
public final class CommandDispatcher extends Matcher2 {
    /**
     * 0 to 13 select a handler in isSuccess(). The input-event constructor sets 14, which reaches
     * the default branch.
     */
    public final int type;

    public final Builder holder;

    /**
     * Holds an InputEventType or a CameraCommand. Each branch casts it, so pairing a type with the
     * wrong enum throws ClassCastException.
     */
    public final Enum commandId;

    /**
     * A null input event falls back to VIEW_CLICK.
     */
    public CommandDispatcher(Builder holder, InputEventType inputEvent) {
        this.type = 14;
        this.holder = holder;
        this.commandId = inputEvent == null ? InputEventType.VIEW_CLICK : inputEvent;
    }

    /**
     * type must be 0 to 13 for a CameraCommand. Any other value reaches the default branch, which
     * casts commandId to InputEventType.
     */
    public CommandDispatcher(Builder holder, CameraCommand commandId, int type) {
        this.type = type;
        this.holder = holder;
        this.commandId = commandId;
    }

    @Override
    public final boolean isSuccess() {
        switch (this.type) {
            case 0: {
                CameraCommandContext beautyContext = (CameraCommandContext) this.holder.effectContext;
                CameraCommand beautyCommand = (CameraCommand) this.commandId;
                CameraSettings beautySettings = beautyContext.settings;
                // While capturing, the command is consumed (true) without changing the setting.
                if (beautyContext.camera.isCapturing()) {
                    Log.w("EffectCommandReceiver", "onBeautyTypeSelect : isCapturing, return.");
                    return true;
                }
                Log.v("EffectCommandReceiver", "onBeautyTypeSelect : commandId=" + beautyCommand);
                List beautyTypes = MenuOptionRegistry.getSubOptions(beautyCommand);
                SettingKey beautyKey = MenuOptionRegistry.getSettingKey(beautyCommand);
                // Cycles to the next beauty type after the currently selected one.
                int beautyTypeValue = MenuOptionRegistry.getValue((CameraCommand) beautyTypes.get((beautyTypes.indexOf(MenuOptionRegistry.findCommand(beautyKey, beautySettings.getEffectiveValue(beautyKey))) + 1) % beautyTypes.size()));
                // Only the back and front photo beauty types are stored and logged. Other commands
                // change nothing but still return true.
                switch (beautyCommand) {
                    case BACK_PHOTO_BEAUTY_TYPE:
                        beautySettings.setSettingValue(SettingKey.BACK_PHOTO_BEAUTY_TYPE, beautyTypeValue);
                        SaLogUtil.sendDetailString(SaLogEventId.BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY, String.valueOf(beautyTypeValue));
                        break;
                    case FRONT_PHOTO_BEAUTY_TYPE:
                        beautySettings.setSettingValue(SettingKey.FRONT_PHOTO_BEAUTY_TYPE, beautyTypeValue);
                        SaLogUtil.sendDetailString(SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY, String.valueOf(beautyTypeValue));
                        break;
                    default:
                        break;
                }
                return true;
            }
            case 1: {
                CameraCommandContext effectHolder = (CameraCommandContext) this.holder.effectContext;
                CameraCommand effectCommand = (CameraCommand) this.commandId;
                CameraSettings effectSettings = effectHolder.settings;
                Log.i("EffectCommandReceiver", "onBokehEffectItemSelect : commandId=" + effectCommand);
                boolean effectRequestApply = false;
                // While capturing, nothing changes and false is returned.
                if (!effectHolder.camera.isCapturing()) {
                    boolean isFrontEffect = effectSettings.getFacing() == 1;
                    // Both old values must be read before setSettingValue below, or the comparison
                    // would see only the new state.
                    int oldPortraitFilter = effectSettings.getEffectiveValue(isFrontEffect ? SettingKey.FRONT_PORTRAIT_FILTER : SettingKey.BACK_PORTRAIT_FILTER);
                    int oldBokehEffect = effectSettings.getEffectiveValue(isFrontEffect ? SettingKey.SINGLE_BOKEH_EFFECT_TYPE : SettingKey.BACK_BOKEH_EFFECT_TYPE);
                    int newBokehEffect = MenuOptionRegistry.getValue(effectCommand);
                    effectSettings.setSettingValue(MenuOptionRegistry.getSettingKey(effectCommand), newBokehEffect);
                    boolean oldLensDrivenCondition = oldBokehEffect == 0;
                    boolean newLensDrivenCondition = newBokehEffect == 0;
                    if (oldLensDrivenCondition != newLensDrivenCondition) {
                        // The portrait filter is read again after the bokeh write, so any change
                        // that write causes to its effective value is compared against the value
                        // read before it.
                        int newPortraitFilter = effectSettings.getEffectiveValue(isFrontEffect ? SettingKey.FRONT_PORTRAIT_FILTER : SettingKey.BACK_PORTRAIT_FILTER);
                        boolean oldPortraitDrivenCondition = oldPortraitFilter == 0;
                        boolean newPortraitDrivenCondition = newPortraitFilter == 0;
                        // A reconnect happens only when both checks flip: bokeh crosses between 0
                        // and non-zero, and the effective portrait filter also crosses between 0
                        // and non-zero. For example, bokeh 0 to 3 with the portrait filter going 0
                        // to 5 reconnects, while bokeh 2 to 3 never does.
                        if (oldPortraitDrivenCondition ^ newPortraitDrivenCondition) {
                            ((CommonEngine) effectHolder.shootingMode).reconnectMaker();
                        }
                    }
                    // True whenever not capturing, whether or not a reconnect happened.
                    effectRequestApply = true;
                }
                return effectRequestApply;
            }
            case 2: {
                CommandReceiver commandReceiver2 = (CommandReceiver) this.holder.commandReceiver;
                CameraCommand dispatcherCommand2 = (CameraCommand) this.commandId;
                // The program receiver's onBokehNightModeSelect: unavailable commands leave the
                // settings unchanged and return false, others store the option's value.
                return commandReceiver2.onBokehNightModeSelect(CommandId.valueOf(dispatcherCommand2.name()));
            }
            case 3: {
                CommandReceiver commandReceiver3 = (CommandReceiver) this.holder.commandReceiver;
                CameraCommand detailCommand = (CameraCommand) this.commandId;
                // The program receiver's onDetailEnhancerModeSelect: handled only when not
                // capturing and shooting is available; the command is applied once the preview
                // change animation's snapshot shows.
                return commandReceiver3.onDetailEnhancerModeSelect(CommandId.valueOf(detailCommand.name()));
            }
            case 4: {
                CameraCommandContext zoomHolder = (CameraCommandContext) this.holder.zoomContext;
                CameraCommand zoomFrontCommand = (CameraCommand) this.commandId;
                // The program's ZoomCommandReceiver (Camera's command receiver manager) selects
                // the front angle: the lens-change/DEVICE_ERROR gate, SENSOR_CROP for FULL/CROP,
                // the live stream type with multi-camera support, else a reconnect.
                return zoomHolder.camera.getCommandReceiverManager().getZoomCommandReceiver().onFrontAngleSelect(CommandId.valueOf(zoomFrontCommand.name()));
            }
            case 5: {
                CommandReceiver commandReceiver5 = (CommandReceiver) this.holder.commandReceiver;
                CameraCommand dispatcherCommand5 = (CameraCommand) this.commandId;
                // The program receiver's onLaunchShootingMode: the launch checks (center button
                // IDLE, not recording, or the recovery state), then the mode change for the
                // command's shooting mode id, with a facing switch when the mode is not supported
                // on the current facing.
                return commandReceiver5.onLaunchShootingMode(CommandId.valueOf(dispatcherCommand5.name()));
            }
            case 6: {
                CameraCommandContext lensContext = (CameraCommandContext) this.holder.zoomContext;
                CameraCommand lensCommand = (CameraCommand) this.commandId;
                // The program's ZoomCommandReceiver selects the lens: the lens-change/DEVICE_ERROR
                // gate, no switch while recording is STARTING, re-selecting the active lens only
                // resets its base zoom (false), else a set preset is cleared and the lens stored.
                return lensContext.camera.getCommandReceiverManager().getZoomCommandReceiver().onLensSelect(CommandId.valueOf(lensCommand.name()));
            }
            case 7: {
                CameraCommandContext manualBeautyContext = (CameraCommandContext) this.holder.effectContext;
                CameraCommand manualBeautyCommand = (CameraCommand) this.commandId;
                Log.v("EffectCommandReceiver", "onManualBeautyItemSelect : commandId = " + manualBeautyCommand);
                SettingKey manualBeautyKey = MenuOptionRegistry.getSettingKey(manualBeautyCommand);
                int manualBeautyValue = MenuOptionRegistry.getValue(manualBeautyCommand);
                manualBeautyContext.settings.setSettingValue(manualBeautyKey, manualBeautyValue);
                // Logging is skipped for a null key, but the key has already been passed to
                // setSettingValue. Missing keys yield INVALID, so requireNonNull fails only when
                // the map holds null for a present key.
                if (manualBeautyKey != null) {
                    SaLogEventId buttonId = (SaLogEventId) SettingRegistry.settingButtonIds.getOrDefault(manualBeautyKey, SaLogEventId.INVALID);
                    Objects.requireNonNull(buttonId, "Invalid settingKey : " + manualBeautyKey);
                    SaLogUtil.sendDetailString(buttonId, String.valueOf(manualBeautyValue));
                }
                return true;
            }
            case 8: {
                CommandReceiver multiReceiver = (CommandReceiver) this.holder.commandReceiver;
                CameraCommand multiCommand = (CameraCommand) this.commandId;
                // The directors' view lens select is the program receiver's
                // onMultiRecordingLensTypeSelect (its shooting-mode and PREVIEWING gates, the SA
                // log, the zoom for the lens type and the facing and recording paths), for the
                // CommandId of the same name, as MenuOptionRegistry pairs the two enums.
                return multiReceiver.onMultiRecordingLensTypeSelect(CommandId.valueOf(multiCommand.name()));
            }
            case 9: {
                CameraCommandHost quickHost = (CameraCommandHost) this.holder.quickSettingHost;
                CameraCommand quickCommand = (CameraCommand) this.commandId;
                EnumMap quickSettingMap = (EnumMap) quickHost.quickSettingMap;
                boolean quickHandled = false;
                // With quick settings disabled, nothing is changed or logged and false is
                // returned.
                if (quickHost.isQuickSettingEnabled()) {
                    Log.i("QuickSettingCommandReceiver", "onQuickSettingItemSelect : commandId=" + quickCommand);
                    SettingKey quickKey = MenuOptionRegistry.getSettingKey(quickCommand);
                    int quickValue = MenuOptionRegistry.getValue(quickCommand);
                    // A key missing from the map counts as handled with no setting change, so the
                    // menu still closes and the detail log still runs.
                    if (quickSettingMap.containsKey(quickKey)) {
                        QuickSettingHolder quickSettingHolder = (QuickSettingHolder) quickSettingMap.get(quickKey);
                        CameraCommandHost context = quickSettingHolder.context;
                        // caseIndex selects the per-setting handler stored with the key.
                        switch (quickSettingHolder.caseIndex) {
                            case 0:
                                ((CameraSettings) context.settings).setSettingValue(quickKey, quickValue);
                                quickHandled = true;
                                break;
                            case 1:
                                quickHandled = context.isToggleCommand(quickCommand);
                                break;
                            case 2:
                                quickHandled = context.isSelectableCommand(quickCommand);
                                break;
                            case 3:
                                quickHandled = context.isSelectableCommand(quickCommand);
                                break;
                            case 4: {
                                CameraSettings hostSettings = (CameraSettings) context.settings;
                                // Cases 4 to 9 choose the candidate list from the size of the
                                // currently stored resolution. Cases 10 and 12 to 16 use fixed
                                // lists.
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU, DeviceUtils.getBackCamcorderResolutions(Resolution.getResolution(hostSettings.getEffectiveValue(SettingKey.BACK_CAMCORDER_RESOLUTION)).getAspectRatio()));
                                break;
                            }
                            case 5: {
                                CameraSettings hostSettings = (CameraSettings) context.settings;
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU, DeviceUtils.getFrontCamcorderResolutions(Resolution.getResolution(hostSettings.getEffectiveValue(SettingKey.FRONT_CAMCORDER_RESOLUTION)).getAspectRatio()));
                                break;
                            }
                            case 6: {
                                CameraSettings hostSettings = (CameraSettings) context.settings;
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, DeviceUtils.getBackSuperSteadyResolutions(Resolution.getResolution(hostSettings.getEffectiveValue(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION)).getAspectRatio()));
                                break;
                            }
                            case 7: {
                                CameraSettings hostSettings = (CameraSettings) context.settings;
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU, DeviceUtils.getFrontSuperSteadyResolutions(Resolution.getResolution(hostSettings.getEffectiveValue(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION)).getAspectRatio()));
                                break;
                            }
                            case 8: {
                                CameraSettings hostSettings = (CameraSettings) context.settings;
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, DeviceUtils.getBackProResolutions(Resolution.getResolution(hostSettings.getEffectiveValue(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION)).getAspectRatio()));
                                break;
                            }
                            case 9: {
                                CameraSettings hostSettings = (CameraSettings) context.settings;
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, DeviceUtils.getFrontProResolutions(Resolution.getResolution(hostSettings.getEffectiveValue(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION)).getAspectRatio()));
                                break;
                            }
                            case 10:
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, DeviceUtils.getBackSlowMotionResolutions());
                                break;
                            case 11: {
                                Camera formatCamera = (Camera) context.camera;
                                CameraSettings formatSettings = (CameraSettings) context.settings;
                                formatSettings.setSettingValue(SettingKey.PICTURE_FORMAT, quickValue);
                                // After PICTURE_FORMAT is written, a preview change runs only when
                                // the on/off state of MANUAL_COLOR_TUNE differs from the effect
                                // controller's state. The option is reported as handled either
                                // way.
                                boolean colorTuneOn = formatSettings.getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) != 0;

                                if (colorTuneOn != ((CommonEngine) (CameraSession) context.session).effectController.isEffectEnabled()) {
                                    PreviewAnimationLayerManager previewAnimationLayerManager = formatCamera.getLayerManagerView().getPreviewAnimationLayerManager();
                                    PreviewAnimationLayerManager.PreviewAnimationType pendingAction = PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE;
                                    ModeSwitchTask modeSwitchTask = new ModeSwitchTask(context, 2);
                                    Rect rect = formatCamera.previewController.getPreviewLayoutRect();
                                    ((PreviewAnimationLayerView) previewAnimationLayerManager).requestPreviewAnimation(pendingAction, snapshotView -> modeSwitchTask.onCancel(), rect);
                                }
                                quickHandled = true;
                                break;
                            }
                            case 12:
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, DeviceUtils.getFrontSlowMotionResolutions());
                                break;
                            case 13:
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_MENU, DeviceUtils.getBackAutoFramingResolutions());
                                break;
                            case 14:
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_MENU, DeviceUtils.getFrontAutoFramingResolutions());
                                break;
                            case 15:
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU, DeviceUtils.getBackStereoResolutions());
                                break;
                            case 16:
                                quickHandled = context.applyResolutionOption(quickCommand, quickValue, CameraCommand.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU, DeviceUtils.getBackNightResolutions());
                                break;
                            case 17:
                                quickHandled = context.isAdjustableValue(quickValue);
                                break;
                            case 18:
                                quickHandled = context.isEnabledValue(quickValue);
                                break;
                            case 19:
                                quickHandled = context.isEnabledValue(quickValue);
                                break;
                            case 20: {
                                Camera dualCamera = (Camera) context.camera;
                                CameraSettings dualSettings = (CameraSettings) context.settings;
                                // With WATCH_MODE 1 and a non-zero value, the dialog is shown unless
                                // already visible (the rule of the watch the program builds, as in
                                // QuickSettingCommandReceiver). The setting stays unchanged and
                                // handled stays false, so the menu stays open.
                                if (dualSettings.getEffectiveValue(SettingKey.WATCH_MODE) == 1 && quickValue != 0) {
                                    CameraDialogManager dialogManager = dualCamera.getCameraDialogManager();
                                    CameraDialogManager.DialogId dialogId = CameraDialogManager.DialogId.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG;
                                    if (!dialogManager.isCameraDialogVisible(dialogId)) {
                                        dialogManager.showCameraDialog(dialogId);
                                    }
                                    break;
                                }

                                SettingKey dualKey = SettingKey.DUAL_RECORDING_IN_VIDEO_MODE;
                                int oldDualMode = dualSettings.getEffectiveValue(dualKey);
                                // The new value is stored before the comparison, so the old value
                                // must be read first.
                                dualSettings.setSettingValue(dualKey, quickValue);
                                // Selecting the current value stores it again and reports handled,
                                // with no animation.
                                if (oldDualMode != quickValue) {
                                    FilterMap filterMap = RecordingUtil.filterMap;
                                    // Switching directly between values 1 and 2 needs no preview
                                    // change. Every other change requests a preview animation
                                    // sized for the new resolution.
                                    if (oldDualMode == 1 && quickValue == 2 || oldDualMode == 2 && quickValue == 1) {
                                        quickHandled = true;
                                        break;
                                    }
                                    Resolution resolution = Resolution.getResolution(dualSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
                                    // Only value 3 uses the dual resolution for the preview rect.
                                    // The other values use the camcorder resolution as is.
                                    Resolution previewResolution = quickValue == 3 ? DeviceUtils.getDualResolution(resolution, true) : resolution;

                                    PreviewAnimationLayerManager previewAnimationLayerManager = dualCamera.getLayerManagerView().getPreviewAnimationLayerManager();
                                    PreviewAnimationLayerManager.PreviewAnimationType pendingAction = PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE;
                                    LensSwitchTask lensSwitchTask = new LensSwitchTask(context, oldDualMode, 1);
                                    Rect rect = dualCamera.previewController.getRectForResolution(previewResolution);
                                    ((PreviewAnimationLayerView) previewAnimationLayerManager).requestPreviewAnimation(pendingAction, snapshotView -> lensSwitchTask.onCancel(), rect);
                                }

                                quickHandled = true;
                                break;
                            }
                            case 21: {
                                CameraSettings multiTypeSettings = (CameraSettings) context.settings;
                                Log.v("QuickSettingCommandReceiver", "onMultiRecordingTypeSelect : commandId = " + quickCommand);
                                CameraSession multiTypeSession = (CameraSession) context.session;
                                Camera multiTypeCamera = (Camera) context.camera;
                                // Each failed precondition below leaves handled false, so the menu
                                // stays open and no setting changes.
                                if (!multiTypeCamera.isShootingModeActive()) {
                                    Log.w("QuickSettingCommandReceiver", "isChangingMultiRecordingTypeAvailable : Shooting mode is not activated. Return.");
                                    break;
                                }

                                CommonEngine multiTypeEngine = (CommonEngine) multiTypeSession;
                                // The required recording state is PREPARED.
                                if (multiTypeEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
                                    Log.w("QuickSettingCommandReceiver", "isChangingMultiRecordingTypeAvailable : recording state is not IDLE. Return.");
                                    break;
                                }

                                if (!multiTypeEngine.isCurrentState(Engine.State.PREVIEWING)) {
                                    Log.w("QuickSettingCommandReceiver", "isChangingMultiRecordingTypeAvailable : current state is not PREVIEWING. Return.");
                                    break;
                                }

                                if (!multiTypeEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                                    Log.w("QuickSettingCommandReceiver", "isChangingMultiRecordingTypeAvailable : Not supported capture state. Return.");
                                    break;
                                }

                                if (((PreviewAnimationLayerView) multiTypeCamera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                                    Log.w("QuickSettingCommandReceiver", "isChangingMultiRecordingTypeAvailable : Preview animation is running. Return");
                                    break;
                                }

                                if (((PreviewAnimationLayerView) multiTypeCamera.getLayerManagerView().getPreviewAnimationLayerManager()).animatorSet.isRunning()) {
                                    Log.w("QuickSettingCommandReceiver", "isChangingMultiRecordingTypeAvailable : multi camera switch is running. Return.");
                                    break;
                                }

                                SettingKey multiTypeKey = SettingKey.MULTI_RECORDING_TYPE;
                                int oldMultiType = multiTypeSettings.getEffectiveValue(multiTypeKey);
                                int newMultiType = MenuOptionRegistry.getValue(quickCommand);
                                // Re-selecting the current type is not treated as handled.
                                if (oldMultiType == newMultiType) {
                                    Log.w("QuickSettingCommandReceiver", "onMultiRecordingTypeSelect : Returned because it is already selected.");
                                    break;
                                }

                                multiTypeEngine.captureStateHolder.reset();
                                SettingKey multiLensKey = SettingKey.MULTI_RECORDING_LENS_TYPE;
                                // The lens type comes from the stored value rather than the effective
                                // value. Zoom, lens type and recording type are written in that
                                // order.
                                int storedLensType = ((app.camera.settings2.CameraSettings) multiTypeSettings).settingsStore.getValue(multiLensKey);
                                int lensZoomLevel = multiTypeEngine.getRecordingManager().getZoomValueByMultiRecordingLensType(storedLensType);
                                multiTypeSettings.setSettingValue(SettingKey.ZOOM_VALUE, lensZoomLevel);
                                multiTypeSettings.setSettingValue(multiLensKey, storedLensType);
                                multiTypeSettings.setSettingValue(multiTypeKey, newMultiType);
                                // Changes that neither enter nor leave type 2 need no camera
                                // switch, and only facing 1 updates the sub-camera zoom. Entering
                                // or leaving type 2 posts a SettingChangeTask with the target
                                // camera id.
                                if (newMultiType != 2 && oldMultiType != 2) {
                                    if (multiTypeSettings.getFacing() == 1) {
                                        multiTypeEngine.setSubCameraZoomValue(lensZoomLevel);
                                    }
                                    quickHandled = true;
                                    break;
                                }

                                CameraId cameraId;
                                // Target camera for the new type. For types 0 and 1, facing 0
                                // gives BACK_SEAMLESS_AND_FRONT and other facings give
                                // FRONT_AND_BACK_SEAMLESS. For type 2, facing 0 uses the seamless
                                // id for the current lens type and other facings give
                                // FRONT_AND_BACK_SEAMLESS. Example: type 2 to 0 at facing 0
                                // targets BACK_SEAMLESS_AND_FRONT.
                                if (newMultiType != 0 && newMultiType != 1) {
                                    if (newMultiType != 2) {
                                        throw new UnsupportedOperationException(ComposeMath.append(newMultiType, "Not supported multi recording type : "));
                                    }

                                    if (multiTypeSettings.getFacing() == 0) {
                                        CameraCapabilities capabilities = multiTypeCamera.captureCapability;
                                        int facing = multiTypeSettings.getFacing();
                                        int cameraLensType = multiTypeSettings.getEffectiveValue(SettingKey.CAMERA_LENS_TYPE);
                                        boolean isNotNormal = multiTypeCamera.isCameraStateNotNormal();
                                        cameraId = capabilities.featureProvider.getSeamlessCameraId(facing, cameraLensType, isNotNormal);
                                    } else {
                                        cameraId = CameraId.FRONT_AND_BACK_SEAMLESS;
                                    }
                                } else {
                                    cameraId = multiTypeSettings.getFacing() == 0 ? CameraId.BACK_SEAMLESS_AND_FRONT
                                            : CameraId.FRONT_AND_BACK_SEAMLESS;
                                }

                                // The camera switch runs later on the main handler; handled is
                                // reported immediately.
                                multiTypeCamera.mainHandler.post(new SettingChangeTask(context, cameraId, 4));
                                quickHandled = true;
                                break;
                            }
                            case 22:
                                quickHandled = context.applyMicOption(0, quickCommand);
                                break;
                            case 23:
                                quickHandled = context.applyAudioSourceOption(0, quickCommand);
                                break;
                            case 24:
                                quickHandled = context.applyMicOption(1, quickCommand);
                                break;
                            case 25:
                                quickHandled = context.applyFlagOption(quickCommand);
                                break;
                            case 26:
                                quickHandled = context.applyFlagOption(quickCommand);
                                break;
                            default:
                                quickHandled = context.isToggleCommand(quickCommand);
                                break;
                        }
                    } else {
                        quickHandled = true;
                    }

                    // The menu closes only when the option was handled.
                    if (quickHandled) {
                        ((Camera) quickHost.camera).getLayerManagerView().getMenuLayerManager().collapseMenu();
                    }

                    // Logging runs whether or not the option was handled. A null key and
                    // PICTURE_FORMAT are never logged here.
                    if (quickKey != null && quickKey != SettingKey.PICTURE_FORMAT) {
                        SaLogUtil.sendDetailString(SettingRegistry.getMainQuickSetting(MenuOptionRegistry.getSettingKey(quickCommand), ((CameraSettings) quickHost.settings).getFacing()), CameraOptionMapper.getCalneLiaParamId(quickKey, quickValue));
                    }
                }
                return quickHandled;
            }
            case 10:
                // Delegates entirely to the host; its result is returned as is.
                return ((CameraCommandHost) this.holder.quickSettingHost).handleCommand((CameraCommand) this.commandId);
            case 11: {
                CommandReceiver quickSettingCommandReceiver = (CommandReceiver) this.holder.commandReceiver;
                CameraCommand quickSettingCommandId = (CameraCommand) this.commandId;
                // The program receiver's onSceneModeSelect: the night mode AUTO/MAX buttons reset
                // the body beauty filters first; the value is stored, and a reset that took effect
                // animates the preview and reconnects the maker.
                return quickSettingCommandReceiver.onSceneModeSelect(CommandId.valueOf(quickSettingCommandId.name()));
            }
            case 12: {
                CameraCommandContext effectContext = (CameraCommandContext) this.holder.effectContext;
                CameraCommand effectCommand = (CameraCommand) this.commandId;
                CameraSettings effectSettings = effectContext.settings;
                SettingKey effectKey = MenuOptionRegistry.getSettingKey(effectCommand);
                // Returns false without writing when the value already matches. The comparison
                // reads the context's settings, while the write below goes to the camera's
                // cameraSettings2.
                if (effectSettings.getEffectiveValue(effectKey) == MenuOptionRegistry.getValue(effectCommand)) {
                    return false;
                } else {
                    effectContext.camera.cameraSettings2.setSettingValue(MenuOptionRegistry.getSettingKey(effectCommand), MenuOptionRegistry.getValue(effectCommand));
                    return true;
                }
            }
            case 13: {
                CameraCommandContext zoomContext = (CameraCommandContext) this.holder.zoomContext;
                CameraCommand zoomCommand = (CameraCommand) this.commandId;
                // The program's ZoomCommandReceiver selects the zoom: the lens-change/DEVICE_ERROR
                // gate, the recovery manager's handleZoomSelect in recovery mode, else the zoom
                // category for the command (other commands throw).
                return zoomContext.camera.getCommandReceiverManager().getZoomCommandReceiver().onZoomSelect(CommandId.valueOf(zoomCommand.name()));
            }
            default:
                // Covers type 14 from the input-event constructor and any type outside 0 to 13.
                // The program receiver's one input-event command, onSwitchCameraSelect, for the
                // InputType of the same name.
                return ((CommandReceiver) this.holder.commandReceiver).onSwitchCameraSelect(CameraContext.InputType.valueOf(((InputEventType) this.commandId).name()));
        }
    }
}
