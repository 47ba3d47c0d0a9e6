/*
 * Opens the settings screen by building LAUNCH_SETTING_ACTIVITY, or fails with code 6 in resizable
 * mode; its sequence contains only the setting state.
 */
package com.sec.android.app.camera.executor.action.workspace;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CommandId;

class SettingAction extends AbstractAction {
    private static final String TAG = "SettingAction";

    public SettingAction(ActionIds actionId) {
        super(actionId);
    }

    @Override
    public void onExecute() {
        // Resizable mode rejects the launch before any command is built.
        if (cameraSettings.isResizableMode()) {
            makeResult(Boolean.FALSE, 6);
        } else {
            commandBuilder(CommandId.LAUNCH_SETTING_ACTIVITY);
            makeResult(Boolean.TRUE);
        }
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        return ObjectListKt.mutableObjectListOf(ActionStateIds.STATE_ID_SETTING);
    }
}
