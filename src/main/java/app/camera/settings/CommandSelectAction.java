/*
 * Binds one command id to one receiver callback of the command receiver manager and runs that
 * callback later. The factories build it with a kind code. execute fetches the matching receiver
 * from the manager at call time, passes it the stored command id and returns that callback's
 * boolean unchanged. Kinds 0 to 13 each name one callback, and any other value, such as the 14
 * used by ToggleActionFactory, goes to the zoom receiver's onZoomSelect.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class CommandSelectAction extends CameraAction {
    public final CommandId commandId;
    /**
     * Expected to be 0 to 13 for the named callbacks; values outside that range are not rejected
     * and go to onZoomSelect.
     */
    public final int kind;
    /**
     * Held as given; the receiver getters are called on it during each execute, not in the
     * constructor.
     */
    public final CommandReceiverManager receiverManager;

    public CommandSelectAction(CommandReceiverManager manager, CommandId id, int kind) {
        super();
        this.kind = kind;
        this.receiverManager = manager;
        this.commandId = id;
    }

    // kind selects which receiver callback handles the command
    @Override
    public boolean execute() {
        boolean handled;
        // For example, kind 10 calls
        // getQuickSettingCommandReceiver().onQuickSettingItemSelect(commandId) and returns
        // whatever that call reports.
        switch(this.kind) {
            case 0: {
                handled = this.receiverManager.getEffectCommandReceiver().onBeautyTypeSelect(this.commandId);
                break;
            }
            case 1: {
                handled = this.receiverManager.getEffectCommandReceiver().onBokehEffectItemSelect(this.commandId);
                break;
            }
            case 2: {
                handled = this.receiverManager.getCommandReceiver().onBokehNightModeSelect(this.commandId);
                break;
            }
            case 3: {
                handled = this.receiverManager.getCommandReceiver().onDetailEnhancerModeSelect(this.commandId);
                break;
            }
            case 4: {
                handled = this.receiverManager.getZoomCommandReceiver().onFrontAngleSelect(this.commandId);
                break;
            }
            case 5: {
                handled = this.receiverManager.getCommandReceiver().onFrontLensChangeSelectCommand(this.commandId);
                break;
            }
            case 6: {
                handled = this.receiverManager.getCommandReceiver().onLaunchShootingMode(this.commandId);
                break;
            }
            case 7: {
                handled = this.receiverManager.getZoomCommandReceiver().onLensSelect(this.commandId);
                break;
            }
            case 8: {
                handled = this.receiverManager.getEffectCommandReceiver().onManualBeautyItemSelect(this.commandId);
                break;
            }
            case 9: {
                handled = this.receiverManager.getCommandReceiver().onMultiRecordingLensTypeSelect(this.commandId);
                break;
            }
            case 10: {
                handled = this.receiverManager.getQuickSettingCommandReceiver().onQuickSettingItemSelect(this.commandId);
                break;
            }
            case 11: {
                handled = this.receiverManager.getQuickSettingCommandReceiver().onQuickSettingItemToggle(this.commandId);
                break;
            }
            case 12: {
                handled = this.receiverManager.getCommandReceiver().onSceneModeSelect(this.commandId);
                break;
            }
            case 13: {
                handled = this.receiverManager.getEffectCommandReceiver().onSelfieToneItemSelect(this.commandId);
                break;
            }
            // Also reached by negative kinds and by any kind above 13, such as the 14 from
            // ToggleActionFactory.
            default: {
                handled = this.receiverManager.getZoomCommandReceiver().onZoomSelect(this.commandId);
            }
        }

        return handled;
    }
}
