package app.param;

import app.camera.settings.CameraCommand;
import app.camera3.StateId;

/**
 * The parameter of the state at the head of an assistant action's queue. ActionThread fills it
 * before the action runs, the action's parseParameter turns slotValue into settingValue (and
 * commandId), and ActionThread copies the result into the action.
 */
public final class ParamRequest {
    public StateId stateId;
    public String slotValue;
    public CameraCommand commandId;
    public int settingValue;
}
