package com.sec.android.app.camera.executor.action;

import android.util.Log;

import androidx.collection.MutableObjectList;

import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * FIFO of the states an assistant action runs through. The head is the current state; each state
 * carries the action parameter it consumes, taken from the action bundle when it is queued.
 */
public class ActionQueue {
    private static final String TAG = "ActionQueue";

    /**
     * One state of an action with its parameters (only the first value of a parameter is kept).
     */
    public record ActionState(ActionStateIds id, List<ActionParam> param) {
    }

    public record ActionParam(String name, String value) {
    }

    /**
     * The values an action reads from the state at the head of the queue.
     */
    public static class WelnetixCmdParams {
        public ActionStateIds stateId;
        public CommandId commandId;
        public String slotValue;
        public int settingValue;
    }

    // Maps a state to the name of the action parameter it consumes.
    private static final HashMap<ActionStateIds, ActionParamIds> STATE_PARAM_IDS = new HashMap<>();

    static {
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_SWITCH_CAMERA, ActionParamIds.PARAM_ID_SWITCH_CAMERA);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_CAMERA_FACING, ActionParamIds.PARAM_ID_CAMERA_FACING);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_SHOOTING_SELECT, ActionParamIds.PARAM_ID_SHOOTING_SELECT);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_ANGLE, ActionParamIds.PARAM_ID_ANGLE);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_FLASH, ActionParamIds.PARAM_ID_FLASH);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_TIMER, ActionParamIds.PARAM_ID_TIMER);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_RESOLUTION, ActionParamIds.PARAM_ID_RESOLUTION);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_RESOLUTION_SIZE, ActionParamIds.PARAM_ID_RESOLUTION_SIZE);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_ZOOM, ActionParamIds.PARAM_ID_ZOOM);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_MULTI_RECORDING_TYPE, ActionParamIds.PARAM_ID_MULTI_RECORDING_TYPE);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_MOTION_PHOTO, ActionParamIds.PARAM_ID_MOTION_PHOTO);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_SUPER_STEADY, ActionParamIds.PARAM_ID_SUPER_STEADY);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_VIDEO_AUTO_FRAMING, ActionParamIds.PARAM_ID_VIDEO_AUTO_FRAMING);
        STATE_PARAM_IDS.put(ActionStateIds.STATE_ID_DOCUMENT_AUTO_SCAN, ActionParamIds.PARAM_ID_DOCUMENT_AUTO_SCAN);
    }

    private final Queue<ActionState> mStates = new LinkedList<>();

    /**
     * Replaces the queue with the given sequence. Resolution, resolution size and camera facing
     * states are left out when the bundle gives them no parameter.
     */
    public synchronized void enqueueState(HashMap<String, List<String>> bundle, MutableObjectList<ActionStateIds> sequence) {
        mStates.clear();
        StringBuilder ids = new StringBuilder("[");
        for (int i = 0; i < sequence.getSize(); i++) {
            ActionStateIds stateId = sequence.get(i);
            if (stateId == ActionStateIds.STATE_ID_UNKNOWN) {
                continue;
            }
            List<ActionParam> params = getActionParam(bundle, stateId);
            if (params.isEmpty() && (stateId == ActionStateIds.STATE_ID_RESOLUTION
                    || stateId == ActionStateIds.STATE_ID_RESOLUTION_SIZE
                    || stateId == ActionStateIds.STATE_ID_CAMERA_FACING)) {
                continue;
            }
            mStates.add(new ActionState(stateId, params));
            ids.append(' ').append(stateId);
        }
        Log.d(TAG, "action ids : " + ids.append(" ]"));
    }

    /**
     * The state at the head, or null when the queue is empty.
     */
    public synchronized ActionState getNewStateQueue() {
        return mStates.peek();
    }

    public synchronized void deQueueState() {
        mStates.poll();
    }

    public synchronized void clearQueue() {
        mStates.clear();
    }

    public synchronized boolean isQueueEmpty() {
        return mStates.isEmpty();
    }

    /**
     * True when only the current state is left.
     */
    public synchronized boolean isLastQueue() {
        return mStates.size() == 1;
    }

    private static List<ActionParam> getActionParam(HashMap<String, List<String>> bundle, ActionStateIds stateId) {
        List<ActionParam> params = new ArrayList<>();
        if (bundle == null) {
            return params;
        }
        if (stateId == ActionStateIds.STATE_ID_SHOOTING_MODE) {
            // The mode name always comes as one parameter, with underscores turned back into
            // spaces, or "" when it is missing.
            String paramId = ActionParamIds.PARAM_ID_MODE_NAME.getId();
            List<String> modeName = bundle.get(paramId);
            params.add(new ActionParam(paramId, modeName != null ? modeName.get(0).replace("_", " ") : ""));
        } else if (STATE_PARAM_IDS.containsKey(stateId)) {
            String paramId = STATE_PARAM_IDS.get(stateId).getId();
            List<String> value = bundle.get(paramId);
            if (value != null) {
                params.add(new ActionParam(paramId, value.get(0)));
            }
        }
        return params;
    }
}
