/*
 * Switches the camera for an orientation request, after first entering the shooting-mode state;
 * the capture variant also takes a shot.
 */
package com.sec.android.app.camera.executor.action.workspace;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionStateIds;

class OrientationAction extends ModeAction {
    public OrientationAction(ActionIds path) {
        super(path);
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        MutableObjectList<ActionStateIds> sequence = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_SHOOTING_MODE,
                ActionStateIds.STATE_ID_SWITCH_CAMERA
        );
        // Only ACTION_CAPTURE_CAMERA appends the shooting step.
        if (getId() == ActionIds.ACTION_CAPTURE_CAMERA) {
            sequence.add(ActionStateIds.STATE_ID_SHOOTING_SELECT);
        }
        return sequence;
    }

    @Override
    public void onExecute() {
        // Every state, including switch camera, is handled by ModeAction.
        super.onExecute();
    }
}
