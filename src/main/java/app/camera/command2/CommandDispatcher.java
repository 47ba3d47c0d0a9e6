package app.camera.command2;


import android.util.Log;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.InputEventType;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import app.camera.settings.SettingKey;

import app.camera.command.CommandReceiver;
import app.camera.command3.CameraCommandContext;
import app.camera.command.CameraCommandHost;
import app.camera.runtime.Builder;

import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.engine.CommonEngine;



import app.analytics.SaLogUtil;



import java.util.List;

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
                // The program's EffectCommandReceiver (Camera's command receiver manager):
                // onManualBeautyItemSelect stores the option's value and, for a non-null key, logs
                // the key's setting event with the value.
                return manualBeautyContext.camera.getCommandReceiverManager().getEffectCommandReceiver().onManualBeautyItemSelect(CommandId.valueOf(manualBeautyCommand.name()));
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
                // The program's QuickSettingCommandReceiver (Camera's command receiver manager):
                // onQuickSettingItemSelect, with the same availability gate and log, applies the
                // option by its setting key (resolutions within the stored aspect ratio, dual and
                // multi recording types, the rest stored), collapses the menu and logs it.
                return ((Camera) quickHost.camera).getCommandReceiverManager().getQuickSettingCommandReceiver().onQuickSettingItemSelect(CommandId.valueOf(quickCommand.name()));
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
