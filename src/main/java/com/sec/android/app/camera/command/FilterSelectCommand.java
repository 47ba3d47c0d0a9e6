/*
 * Routes a filter selection to one of several receiver callbacks, chosen by the CommandId given at
 * construction, with the filter number passed along where the callback takes it.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class FilterSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private final CommandId mCommandId;
    private final int mFilterId;

    FilterSelectCommand(CommandInterface receiver, CommandId commandId, int filterId) {
        mCommandId = commandId;
        mReceiver = receiver;
        mFilterId = filterId;
    }

    @Override
    public boolean execute() {
        // FILTER_NONE and FILTER pass both the id and the filter number; FILTER_DOWNLOAD and
        // CREATE_MY_FILTER ignore the number; the my-filter cases pass only the number. Any other
        // CommandId returns false without calling the receiver.
        switch (mCommandId) {
            case FILTER_NONE:
            case FILTER:
                return mReceiver.onFilterSelect(mCommandId, mFilterId);
            case FILTER_DOWNLOAD:
                return mReceiver.onLaunchDownload(CommandId.FILTER_DOWNLOAD);
            case CREATE_MY_FILTER:
                return mReceiver.onLaunchCreateMyFilter();
            case MY_FILTER_NONE:
            case MY_FILTER:
                return mReceiver.onMyFilterSelect(mFilterId);
        }
        return false;
    }
}
