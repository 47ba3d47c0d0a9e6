/*
 * Base class for a queued camera action that applies a camera state change on the main thread and
 * reports the outcome as a JSON result. A subclass supplies the ordered states through
 * createStateList, and buildActionQueue turns them into QueuedAction entries in the primary
 * LinkedList of the shared actionState holder. run() checks stateId and posts message 2 to the
 * main-looper handler. handleActionMessage then calls checkError, and either reports that error or
 * calls the subclass's onExecute. sendResult stores resultStatus and resultArray and, on failure,
 * fills nlgParam. The setters must supply queue, controller and filters before run or sendResult
 * is called.
 */
package app.action;

import android.os.Message;
import androidx.compose.remote.core.operations.a_2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectList;

import app.action2.ActionThreadHolder;
import app.action2.ParamHolder;
import app.action2.QueuedAction;
import app.camera.command2.CommandDispatcher2;
import app.camera.control.CameraSession;
import app.camera.pro.MultiTypeHolder;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera2.CameraSettingsManager;
import app.camera3.ActionId;
import app.camera3.CameraParam;
import app.camera3.NlgError;
import app.camera3.NlgId;
import app.camera3.NlgParam;
import app.camera3.StateId;
import app.param.ParamRequest;
import app.settings.ActionConsumer;

import com.samsung.android.camera.core2.callback.forwarder.FilterListMapper;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.samsung.vcore.sum.core.filter.StateFilterPredicate;
import com.sec.android.app.camera.Camera;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAction implements Runnable {
    public final ActionId request;
    public final MultiTypeHolder actionState;
    /**
     * Fixed at 20000 ms by the constructor.
     */
    public final int timeoutMillis;
    /**
     * Must be set before run(); a null value makes run finish with failure. It also picks the NLG
     * parameter for ALREADY_SET and decides whether message 3 finishes the action.
     */
    public StateId stateId;
    public CameraSettings listener = null;
    public String name = null;
    public CameraCommand commandBuilder = null;
    public Boolean isRunning = false;
    public ActionThreadHolder queue = null;
    public int pendingCount = 0;
    public ResponseCallback responseCallback = null;
    public HashMap stateFilters = null;
    /**
     * Written by every sendResult call: false only for a failure that is not excused by the
     * already-set rule.
     */
    public Boolean resultStatus = false;
    public Context context = null;
    public ContextProvider cameraController = null;
    public CameraSession settings = null;
    public CameraSettingsManager parameterSet = null;
    public ActionCallback nlgParam = null;
    public JSONArray resultArray = null;
    /**
     * Bound to the main looper, so handleActionMessage runs on the main thread whichever thread
     * calls run().
     */
    public final Handler handler;

    public AbstractAction(ActionId request, MultiTypeHolder actionState) {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleActionMessage(msg);
            }
        };
        this.request = request;
        this.actionState = actionState;
        timeoutMillis = 20000;
    }

    /**
     * Tests each CameraParam in declaration order with ParamValueMatcher and returns the first
     * match. A null name or no match gives PARAM_VALUE_UNKNOWN.
     */
    public static CameraParam fromName(String name) {
        CameraParam[] values = CameraParam.values();
        for (CameraParam cameraParam : values) {
            if ((Boolean) Optional.ofNullable(name)
                    .map(new ParamValueMatcher(cameraParam, 2)).orElse(Boolean.FALSE)) {
                return cameraParam;
            }
        }
        return CameraParam.PARAM_VALUE_UNKNOWN;
    }

    public final void setContext(Context val) {
        this.context = val;
    }

    public final void setResponseCallback(ResponseCallback val) {
        this.responseCallback = val;
    }

    /**
     * cameraController is cast to Camera, so it must be a Camera instance here or the cast throws
     * ClassCastException.
     */
    public final Boolean executeCommand(CameraCommand commandBuilder) {
        Log.d("AbstractAction", "commandBuilder : " + commandBuilder);
        return CommandDispatcher2.dispatch(((Camera) cameraController).cameraRuntime, commandBuilder, null).execute();
    }

    /**
     * Rebuilds the queue from scratch, so states from an earlier call never linger.
     */
    public final void buildActionQueue() {
        MultiTypeHolder holder = actionState;
        Objects.requireNonNull(holder);
        LinkedList actionQueue = (LinkedList) holder.primary;
        actionQueue.clear();

        HashMap filters = stateFilters;
        ObjectList stateList = createStateList();
        HashMap secondary = (HashMap) holder.secondary;
        JSONArray idsArray = new JSONArray();
        for (int index : stateList.getIndices()) {
            StateId currState = (StateId) stateList.get(index);
            // The filter list for this state, or null when no filters were set or the predicate
            // rejects the state.
            List filtered = (List) Optional.ofNullable(filters).filter(new StateFilterPredicate(holder, currState, 2))
                    .map(new FilterListMapper(10, holder, currState)).orElse(null);
            // A state is queued when its first filtered ParamHolder has a value, or, with no
            // filter list, when secondary has no entry for it. Otherwise its Pair decides.
            // Example: no filter list and a Pair with second true means the state is skipped; with
            // second false it is queued with a null list. A non-null list must hold at least one
            // element, and reaching this branch needs a Pair in secondary, or requireNonNull
            // throws.
            if (!(Boolean) Optional.ofNullable(filtered).map(list -> {
                return ((ParamHolder) ((List) list).get(0)).value != null;
            }).orElse(!secondary.containsKey(currState))) {
                Pair pair = (Pair) secondary.get(currState);
                Objects.requireNonNull(pair);
                if ((Boolean) pair.second) {
                    continue;
                }
            }
            actionQueue.add(new QueuedAction(currState, filtered));
            // Only the log shortens the name, e.g. STATE_ID_SHOOTING_MODE logs as SHOOTING_MODE.
            String idString = currState.toString().replace("STATE_ID_", "");
            idsArray.put(idString);
        }
        Log.i("ActionQueue", "action ids : " + idsArray);
    }

    public final Handler getHandler() {
        return this.handler;
    }

    public final Boolean getRunning() {
        return this.isRunning;
    }

    /**
     * Equal values already send an ALREADY_SET result and return true, so the caller should stop.
     * Example: 5 and 5 report and return true; 5 and 3 return false and send nothing.
     */
    public final Boolean checkAlreadySet(int newValue, int currValue) {
        if (newValue == currValue) {
            // when the parameter value to be set is same as current one
            sendResult(false, NlgError.NLG_ERROR_ALREADY_SET, null);
        }

        return (newValue == currValue ? true : false);
    }

    public final Boolean isQueueEmpty() {
        return ((LinkedList) actionState.primary).isEmpty();
    }

    /**
     * Maps success to NLG_ERROR_NONE and failure to NLG_ERROR_UNEXPECTED_STOP, leaving no
     * description.
     */
    public final void finishAction(Boolean isSuccess) {
        NlgError error = NlgError.NLG_ERROR_UNEXPECTED_STOP;
        if (isSuccess) {
            error = NlgError.NLG_ERROR_NONE;
        }
        sendResult(isSuccess, error, null);
    }

    public final void sendResult(Boolean isSuccess, NlgError error, String desc) {
        JSONArray resultArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // an already-set value still counts as success while other actions remain queued
        boolean status = true;
        // Example: a failed ALREADY_SET with 3 queued actions still reports true, while the same
        // failure with 1 queued action reports false. Any success reports true.
        if ((error != NlgError.NLG_ERROR_ALREADY_SET || ((LinkedList) actionState.primary).size() == 1) && !isSuccess) {
            status = false;
        }
        this.resultStatus = status;

        String resultStatus = status ? "true" : "false";
        try {
            jsonObject.put("resultStatus", resultStatus);
            if (!this.resultStatus) {
                jsonObject.put("resultStatus", "false");
                // For NONE and UNEXPECTED_STOP this leaves nlgParam unchanged, so a value from an
                // earlier call or null is serialised. With org.json, putting null removes the key.
                setNlgErrorParam(error);
                jsonObject.put("resultNlgParam", (String) Optional.ofNullable(this.nlgParam).map(new NlgParamMapper(this, 0)).orElse(null));
            }

            // A null desc leaves resultDescription out, because org.json put removes the key for
            // null values.
            jsonObject.put("resultDescription", desc);
        } catch (JSONException e) {
            Log.e("AbstractAction", "exception : " + e.getMessage());
        }
        resultArray.put(jsonObject);
        this.resultArray = resultArray;

        // queue must have been set through setActionQueue, or this dereference throws. The result
        // is passed to the executor only while this request is the running one.
        final ActionThreadHolder theQueue = this.queue;
        final ActionId theRequest = this.request;
        if (theQueue.isRunningAction(theRequest)) {
            Optional.ofNullable(this.queue.executor)
                    .ifPresent(new ActionConsumer(theRequest, 21));
        }
    }

    /**
     * Default reports no error. A subclass that returns another value makes message 2 send that
     * error instead of calling onExecute.
     */
    public NlgError checkError() {
        return NlgError.NLG_ERROR_NONE;
    }

    public void beforeRun() {
        Log.i("AbstractAction", "onBefore");
    }

    @Override
    public final void run() {
        // Fails at once rather than posting work that has no state to apply.
        if (stateId == null) {
            Log.w("AbstractAction", "no action state id to execute!");
            finishAction(false);
            return;
        }

        Log.i("AbstractAction", "Running..." + stateId);
        // Message 2 takes the execute path in handleActionMessage.
        handler.sendEmptyMessage(2);
    }

    /**
     * Default for a subclass that does not handle its state id: it logs and reports an unexpected
     * stop.
     */
    public void onExecute() {
        Log.w("AbstractAction", "onExecute : unknown state id!");
        finishAction(false);
    }

    public void afterRun() {
        Log.i("AbstractAction", "onAfter");
    }

    /**
     * Picks the NLG parameter and attribute that sendResult serialises for the failed result. Each
     * handled error sets nlgParam and returns.
     */
    public void setNlgErrorParam(NlgError nlgError) {
        switch (nlgError) {
            case NLG_ERROR_INVALID_PARAMETER:
                nlgParam = new ActionCallback(NlgParam.NLG_PARAM_SETTING_VALUE, NlgError.getParamAttr(NlgId.NLG_ID_VALID_NO));
                return;
            case NLG_ERROR_NO_PARAMETER:
                nlgParam = new ActionCallback(NlgParam.NLG_PARAM_SETTING_VALUE, NlgError.getParamAttr(NlgId.NLG_ID_EXIST_NO));
                return;
            case NLG_ERROR_CANNOT_PROCESS_BY_OTHER_SETTING:
                nlgParam = new ActionCallback(NlgParam.NLG_PARAM_SETTING_VALUE, NlgError.getParamAttr(NlgId.NLG_ID_AVAILABLE_NO));
                return;
            case NLG_ERROR_ALREADY_SET:
                // A shooting-mode state reports the mode parameter, and any other state reports
                // the setting value.
                nlgParam = new ActionCallback(stateId == StateId.STATE_ID_SHOOTING_MODE ? NlgParam.NLG_PARAM_MODE : NlgParam.NLG_PARAM_SETTING_VALUE,
                        NlgError.getParamAttr(NlgId.NLG_ID_ALREADY_SET_YES));
                return;
            case NLG_ERROR_CANNOT_EXECUTE_IN_CURRENT_MODE:
                nlgParam = new ActionCallback(NlgParam.NLG_PARAM_CURRENT_MODE, NlgError.getParamAttr(NlgId.NLG_ID_VALID_NO));
                return;
            case NLG_ERROR_CANNOT_SUPPORT_IN_CURRENT_MODE:
                nlgParam = new ActionCallback(NlgParam.NLG_PARAM_CURRENT_MODE, NlgError.getParamAttr(NlgId.NLG_ID_SUPPORT_NO));
                return;
            case NLG_ERROR_CANNOT_SUPPORT_THIS_FEATURE:
                nlgParam = new ActionCallback(NlgParam.NLG_PARAM_SETTING_VALUE, NlgError.getParamAttr(NlgId.NLG_ID_SUPPORT_NO));
                return;
            // NONE and UNEXPECTED_STOP only log and keep the previous nlgParam.
            case NLG_ERROR_NONE:
            default:
                Log.w("AbstractAction", "unknown nlg error id!");
                return;
            case NLG_ERROR_UNEXPECTED_STOP:
                Log.w("AbstractAction", "unexpected finish!");
                return;
        }
    }

    /**
     * Example: "12" gives 12, "" gives -1000, and "abc" gives -2000. value must not be null, or
     * isEmpty throws.
     */
    public void parseParameter(ParamRequest paramRequest) {
        int value = -1000;
        String str = paramRequest.value;
        if (str.isEmpty()) {
            paramRequest.intValue = value;
        } else {
            try {
                paramRequest.intValue = Integer.parseInt(str);
            } catch (NumberFormatException e2) {
                paramRequest.intValue = -2000;
                Log.v("AbstractAction", "onParameter, unsupported param type : " + paramRequest.value);
            }
        }
    }

    public final void setFilters(HashMap val) {
        this.stateFilters = val;
    }

    public final void setActionQueue(ActionThreadHolder val) {
        this.queue = val;
    }

    public final void setCameraController(ContextProvider val) {
        this.cameraController = val;
    }

    public final void setListener(CameraSettings l) {
        this.listener = l;
    }

    /**
     * The returned order is the order buildActionQueue queues and logs states in.
     */
    public abstract MutableObjectList createStateList();

    /**
     * Kind 4 of the old dispatch.MessageHandler (this action was its only constructor): 1 hands
     * the action to its queue holder, 2 executes it, 3 finishes it with FALSE.
     */
    private void handleActionMessage(Message msg) {
                AbstractAction abstractAction = this;
                StringBuilder sb = new StringBuilder("handleMessage : ");
                a_2.appendIntAndLogDebug(msg.what, sb, "AbstractAction");
                // Codes: 1 passes this action to its queue holder, 2 executes, 3 finishes, and any
                // other code is only logged.
                int i3 = msg.what;
                if (i3 == 1) {
                    ActionThreadHolder actionThreadHolder = abstractAction.queue;
                    // Dereferences queue so that a missing holder fails here with
                    // NullPointerException.
                    actionThreadHolder.getClass();
                    Optional.ofNullable(abstractAction).ifPresent(new ActionConsumer(actionThreadHolder, 20));
                    return;
                } else if (i3 != 2) {
                    if (i3 != 3) {
                        Log.w("AbstractAction", "unknown message");
                        return;
                    }
                    // Message 3 finishes only a STATE_ID_SHOOTING_SELECT action, and other states
                    // ignore it.
                    if (abstractAction.stateId != StateId.STATE_ID_SHOOTING_SELECT) {
                        return;
                    } else {
                        abstractAction.finishAction(Boolean.FALSE);
                        return;
                    }
                } else if (((Boolean) Optional.ofNullable(abstractAction.cameraController).filter(controller -> hasSettings(abstractAction)).map(new ActionFunction(abstractAction, 1)).orElse(Boolean.TRUE)).booleanValue()) {
                    NlgError actionError = abstractAction.checkError();
                    if (actionError != NlgError.NLG_ERROR_NONE) {
                        abstractAction.sendResult(Boolean.FALSE, actionError, null);
                        return;
                    } else {
                        abstractAction.onExecute();
                        return;
                    }
                } else {
                    return;
                }
    }

    /** The default kind (21) of the old animation.ComparisonPredicate, built only by kind 4 above. */
    private static boolean hasSettings(Object obj2) {
                // Assumes obj2 is an AbstractAction, since the cast throws otherwise.
                return ((AbstractAction) obj2).settings != null;
    }
}
