/*
 * Carries a command id and a filter index. On execute, it routes the id to the matching call on
 * the effect receiver and returns that call's result.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

import java.util.Optional;

public final class FilterCommand extends CameraAction {
    public final CommandReceiverManager manager;
    public final CommandId commandId;
    /**
     * Stays 0 when the constructor gets a null id, and is read only for FILTER_NONE and FILTER.
     */
    public int filterIndex;

    public FilterCommand(CommandReceiverManager commandReceiverManager, CommandId commandId, Integer filterId) {
        this.commandId = commandId;
        this.manager = commandReceiverManager;

        Optional.ofNullable(filterId)
                .ifPresent(id -> this.filterIndex = id);
    }

    @Override
    public final boolean execute() {
        // Ids not listed below return false without touching the receiver, and a null commandId
        // makes the enum switch throw NullPointerException.
        switch (commandId) {
            case FILTER_NONE:
            case FILTER:
                return manager.getEffectCommandReceiver().onFilterSelect(commandId, filterIndex);
            case FILTER_DOWNLOAD:
                return manager.getEffectCommandReceiver().onLaunchDownload(CommandId.FILTER_DOWNLOAD);
            case CREATE_MY_FILTER:
                return manager.getEffectCommandReceiver().onLaunchCreateMyFilter();
            case CREATE_MY_FILTER_EXTRACTED:
                return manager.getEffectCommandReceiver().onCreateMyFilterExtracted();
            default:
                return false;
        }
    }

}
