/*
 * Turns an incoming action id and its params bundle into an AbstractAction, then either runs it at
 * once in the bound camera activity or launches the camera activity for it. start binds the
 * context, activity, engine, settings and settings manager, works out currentMode and may resume a
 * waiting action; runAction reads those bindings; stop finishes the waiting action and clears
 * them. currentSession is shared with StateConsumer: runAction stores each new action there,
 * stop's StateConsumer(0) finishes it and runAction's StateConsumer(1) runs it again. controller
 * and sessionFactory are read but never assigned in this class, so they must be set before start,
 * stop or runAction.
 */
package welnetix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import app.accessibility.delegate.SwitchConsumer;
import app.action.AbstractAction;
import app.action.ValueHolder;
import app.action.ModeAction;
import app.action.ModeAction2;
import app.action.ModeSettingAction;
import app.action.ResolutionState;
import app.action2.ParamHolder;
import app.galbefen.ConditionSupplier;
import app.action2.ActionThreadHolder;
import app.action2.WelnetixAgent;
import callback.ErrorResponseConsumer;
import app.camera.pro.MultiTypeHolder;
import app.lut.menu.ActionConsumer;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera3.ActionId;
import app.camera3.CameraParam;
import app.camera3.StateId;
import app.camera.settings2.CameraSettings;
import app.camera.action.ActionRouter;
import app.camera.control.CameraSession;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.TypeCheckPredicate;
import app.camera2.ValueMapper;

import com.samsung.android.camera.core2.h;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.sec.android.app.camera.Camera;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Routes Welnetix actions into the camera. start binds the activity, session and settings, and stop
 * releases them.
 */
public final class WelnetixExecutor {
    /**
     * Camera activity bound by start and cleared by stop; runAction and StateConsumer(1) hand it
     * to the action as its camera controller.
     */
    public ContextProvider activity = null;
    public ActionThreadHolder controller = null;
    /**
     * Last action built by runAction; stop clears it only through StateConsumer(0), which keeps a
     * finished session.
     */
    public AbstractAction currentSession = null;
    /**
     * Launch mode set by start; stop resets it to 0, and runAction forces 0 when its activity
     * check succeeds.
     */
    public int currentMode = 0;
    /**
     * Receives mode 3 requests through ActionConsumer(3); it is skipped when null, and stop clears
     * it.
     */
    public WelnetixCallback nextAction = null;
    public WelnetixAgent layerManager = null;
    public MultiTypeHolder configuration = null;
    public Context context = null;
    public CameraSettings settings = null;
    public final WelnetixActionHandler handler = new WelnetixActionHandler(this);
    /**
     * True when MULTI_WINDOW_MODE was 1 at the last start.
     */
    public Boolean popupWindowEnabled = Boolean.FALSE;
    public CameraSettingsManager menuManager = null;
    public CameraSession view = null;
    public ActionRouter sessionFactory = null;

    /**
     * FALSE when there is no session or when ValueMapper(6) maps the session to null; otherwise
     * the mapped value.
     */
    public final Boolean isSessionFinished() {
        return (Boolean) Optional.ofNullable(this.currentSession).map(new ValueMapper(6)).orElse(Boolean.FALSE);
    }

    public final void runAction(Context context2, String str, Bundle bundle, ResponseCallback responseCallback) {
        com.samsung.android.sdk.scs.ai.core.a_2.logInfo("runAction, actionId : ", str, "WelnetixExecutor");
        ActionId fromId;
        // The params map may be absent, so each use below goes through Optional, and a null map is
        // passed to setFilters as it is.
        HashMap hashMap = (HashMap) bundle.getSerializable("params", HashMap.class);
        Optional.ofNullable(hashMap).ifPresent(new ActionConsumer(5));
        // Params for which ValueMapper(8) gives true force ACTION_QR_SCANNER, whatever str says.
        if (((Boolean) Optional.ofNullable(hashMap).map(new ValueMapper(8)).orElse(Boolean.FALSE)).booleanValue()) {
            fromId = ActionId.ACTION_QR_SCANNER;
        } else {
            fromId = ActionId.fromId(str);
        }
        // An unknown id is only logged; responseCallback is not called.
        if (fromId == null) {
            androidx.appcompat.app.g_2.logWarnConcat("unknown actionId : ", str, "WelnetixExecutor");
            return;
        }
        // Any exception while the action is resolved or prepared, including a null sessionFactory
        // or an id with no router entry, is logged and reported through responseCallback with
        // ErrorResponseConsumer(e, 14).
        try {
            ActionRouter actionRouter = this.sessionFactory;
            Objects.requireNonNull(actionRouter);
            AbstractAction resolveAction = resolveAction(actionRouter, fromId, this.configuration);
            resolveAction.setContext(context2);
            resolveAction.setActionQueue(this.controller);
            resolveAction.setFilters(hashMap);
            resolveAction.setResponseCallback(responseCallback);
            resolveAction.buildActionQueue();
            // Stored before the running check, so start and stop can find the action even when it
            // is not dispatched now.
            this.currentSession = resolveAction;
            // Running actions are dispatched at once by message 1 on their handler, after being
            // bound to the current activity and settings; other actions fall through to the launch
            // logic.
            if (resolveAction.getRunning()) {
                Optional.ofNullable(this.controller).filter(new TypeCheckPredicate(2)).ifPresent(new ActionConsumer(6));
                this.currentSession.setCameraController(this.activity);
                this.currentSession.setListener(this.settings);
                this.currentSession.getHandler().sendEmptyMessage(1);
                return;
            }
        } catch (Exception e) {
            Log.e("WelnetixExecutor", "exception : " + e.getMessage());
            Optional.ofNullable(responseCallback).ifPresent(new ErrorResponseConsumer(e, 14));
            return;
        }
        // When ValueMapper(7) gives true for the bound activity, the mode drops to 0 so the camera
        // activity is launched again.
        boolean booleanValue = ((Boolean) Optional.ofNullable(this.activity).map(new ValueMapper(7)).orElse(Boolean.FALSE)).booleanValue();
        if (booleanValue) {
            Log.v("WelnetixExecutor", "setCurrentActivity : 0");
            this.currentMode = 0;
        }
        int i2 = this.currentMode;
        // Mode 1 reruns the session in the live activity, and mode 3 hands off to nextAction.
        // Every other mode, including 0, 2 and 4, launches the camera activity.
        if (i2 != 1) {
            if (i2 != 3) {
                Log.i("WelnetixExecutor", "startCameraActivity");
                Intent intent = new Intent("android.intent.action.MAIN");
                Intent className = intent.setClassName(context2, "com.sec.android.app.camera.Camera");
                // Mode 2 uses one flag set and every other launching mode uses the other.
                Intent flags = className.setFlags(this.currentMode == 2 ? 872415232 : 872448000);
                Intent putExtra = flags.putExtra("from-welnetix", true);
                // The extras tell the launched activity that the request came from welnetix and
                // whether the keyguard is securely locked.
                putExtra = putExtra.putExtra("isSecure", CameraUtil.isKeyguardSecureLocked(context2));
                putExtra.addCategory("android.intent.category.LAUNCHER");
                try {
                    context2.startActivity(putExtra);
                } catch (ActivityNotFoundException unused) {
                    Log.e("WelnetixExecutor", "activity is not found!");
                }
            } else {
                Optional.ofNullable(this.nextAction).ifPresent(new ActionConsumer(3));
            }
        } else {
            Optional.ofNullable(this.currentSession).ifPresent(new StateConsumer(this, 1));
        }
    }

    /**
     * Stores the bindings first, because the agent built below reads them, then starts the
     * controller, records the popup flag, starts the layer agent, derives currentMode and offers
     * currentSession to SwitchConsumer(this, 23).
     */
    public final void start(Context context2, Camera camera, CommonEngine commonEngine, CameraSettings cameraSettings, CameraSettingsManager cameraSettingsManager) {
        int i;
        int i2;
        Log.i("WelnetixExecutor", "start");
        this.context = context2;
        this.activity = camera;
        this.view = commonEngine;
        this.settings = cameraSettings;
        this.menuManager = cameraSettingsManager;
        // Current activity: 1 camera, 2 QR scanner, 3 none, 4 multi scan
        int i3 = 1;
        // Throws NullPointerException if controller has not been set.
        this.controller.start();
        Boolean valueOf = ((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.MULTI_WINDOW_MODE) == 1;
        Log.v("WelnetixExecutor", "setPopupWindowEnable : " + valueOf);
        this.popupWindowEnabled = valueOf;
        ((WelnetixAgent) Optional.ofNullable(this.layerManager).orElseGet(() -> {
            // Every call replaces layerManager with a new WelnetixAgent and returns it. Earlier
            // agents are not reused.
            this.layerManager = new WelnetixAgent(this.context, this.activity, this.view, this.settings);
            return this.layerManager;
        })).start();
        if (((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 1) {
            i2 = 1;
        } else {
            i2 = 0;
        }
        if (((CameraSettings) cameraSettings).getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1) {
            i = 1;
        } else {
            i = 0;
        }
        // Worked cases: with an activity, QR 1 and multi scan 1 give 2 because QR is checked
        // first, QR 0 and multi scan 1 give 4, and neither flag gives 1; a null camera argument
        // gives 3 whatever the flags are.
        if (this.activity != null) {
            if (i2 != 0) {
                i3 = 2;
            } else if (i != 0) {
                i3 = 4;
            }
        } else {
            i3 = 3;
        }
        androidx.compose.remote.core.operations.a_2.logDebugInt(i3, "setCurrentActivity : ", "WelnetixExecutor");
        this.currentMode = i3;
        // The waiting session is handed on only when the h(this, 4) filter accepts it; otherwise
        // it stays in currentSession.
        Optional.ofNullable(this.currentSession).filter(new h(this, 4)).ifPresent(new SwitchConsumer(this, 23));
    }

    public final void stop() {
        Log.i("WelnetixExecutor", "stop");
        // Finishes the waiting session while the controller is still started and the bindings are
        // still set.
        Optional.ofNullable(this.currentSession).ifPresent(new StateConsumer(this, 0));
        this.controller.stop();
        // The agent is released through ActionConsumer(4) and dropped, so the next start builds a
        // new one.
        Optional.ofNullable(this.layerManager).ifPresent(new ActionConsumer(4));
        this.layerManager = null;
        this.nextAction = null;
        // controller, sessionFactory and configuration are not reset here and carry over to the
        // next start.
        this.currentMode = 0;
        this.activity = null;
        this.view = null;
        this.settings = null;
        this.menuManager = null;
        this.context = null;
    }

    /**
     * The action for actionId, made from the router's entry whose key list holds the id. When no
     * key list contains the id, the Optional is empty and orElseThrow raises whatever
     * ConditionSupplier(3) supplies.
     */
    public static AbstractAction resolveAction(ActionRouter actionRouter, ActionId actionId, MultiTypeHolder holder) {
        // Takes the first entry, in the router map's iteration order, whose key list contains
        // actionId, so an id listed under several keys is resolved by that order.
        Object value = actionRouter.entries.entrySet().stream()
                .filter(entry -> ((List) entry.getKey()).contains(actionId))
                .findFirst()
                .map(Map.Entry::getValue)
                .orElse(null);
        Supplier<RuntimeException> missing = new ConditionSupplier(3);
        // createAction runs only when an entry was found; an entry whose value is null also ends
        // in the supplier's exception.
        return (AbstractAction) Optional.ofNullable((ValueHolder) value)
                .map(valueHolder -> createAction(actionId, holder, valueHolder))
                .orElseThrow(missing);
    }

    /**
     * The action for valueHolder's kind (the ActionRouter entry's value), made for actionId on
     * multiTypeHolder; resolveAction maps the found entry through it.
     */
    private static AbstractAction createAction(ActionId actionId, MultiTypeHolder multiTypeHolder, ValueHolder valueHolder) {
        AbstractAction createdAction;
        // Kinds 0, 1, 2 and 18 set isRunning TRUE, which makes runAction dispatch them at once.
        // Most setting kinds also mark their state and parameter on the holder when the action is
        // created, before it runs, so resolving an action changes the holder's state; kinds 1 and
        // 19 both mark document auto scan.
        switch (valueHolder.value) {
            case 0:
                createdAction = new ModeAction(actionId, multiTypeHolder, 1);
                createdAction.isRunning = Boolean.TRUE;
                break;
            case 1:
                createdAction = new ModeAction(actionId, multiTypeHolder, 2);
                createdAction.isRunning = Boolean.TRUE;
                multiTypeHolder.markEnabled(StateId.STATE_ID_DOCUMENT_AUTO_SCAN, CameraParam.PARAM_ID_DOCUMENT_AUTO_SCAN);
                break;
            case 2:
                createdAction = new ModeAction(actionId, multiTypeHolder, 0);
                createdAction.isRunning = Boolean.TRUE;
                break;
            case 3:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 2);
                multiTypeHolder.markEnabled(StateId.STATE_ID_EXPOSURE, CameraParam.PARAM_ID_EXPOSURE);
                break;
            case 4:
                createdAction = new ModeAction2(actionId, multiTypeHolder);
                break;
            case 5:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 9);
                multiTypeHolder.markEnabled(StateId.STATE_ID_TIMER, CameraParam.PARAM_ID_TIMER);
                break;
            case 6:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 3);
                multiTypeHolder.markEnabled(StateId.STATE_ID_FLASH, CameraParam.PARAM_ID_FLASH);
                break;
            case 7:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 0);
                multiTypeHolder.markEnabled(StateId.STATE_ID_ANGLE, CameraParam.PARAM_ID_ANGLE);
                break;
            case 8:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 11);
                multiTypeHolder.markEnabled(StateId.STATE_ID_ZOOM, CameraParam.PARAM_ID_ZOOM);
                break;
            case 9:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 7);
                // Kind 9 adds the switch-camera entry with FALSE only if it is absent, so an
                // existing value is kept.
                multiTypeHolder.putIfAbsentPair(StateId.STATE_ID_SWITCH_CAMERA, CameraParam.PARAM_ID_SWITCH_CAMERA, Boolean.FALSE);
                break;
            case 10:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 8);
                multiTypeHolder.markEnabled(StateId.STATE_ID_SUPER_STEADY, CameraParam.PARAM_ID_SUPER_STEADY);
                break;
            case 11:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 5);
                multiTypeHolder.markEnabled(StateId.STATE_ID_MULTI_RECORDING_TYPE, CameraParam.PARAM_ID_MULTI_RECORDING_TYPE);
                break;
            case 12:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 4);
                multiTypeHolder.markEnabled(StateId.STATE_ID_MOTION_PHOTO, CameraParam.PARAM_ID_MOTION_PHOTO);
                break;
            case 13:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 10);
                multiTypeHolder.markEnabled(StateId.STATE_ID_VIDEO_AUTO_FRAMING, CameraParam.PARAM_ID_VIDEO_AUTO_FRAMING);
                break;
            // Kinds 4, 14, 15, 16 and 17 leave the holder untouched.
            case 14:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 6);
                break;
            case 15:
                createdAction = new ResolutionState(actionId, multiTypeHolder);
                break;
            case 16:
                createdAction = new ModeAction(actionId, multiTypeHolder, 4);
                break;
            case 17:
                createdAction = new ModeAction(actionId, multiTypeHolder, 5);
                break;
            case 18:
                createdAction = new ModeAction(actionId, multiTypeHolder, 3);
                createdAction.isRunning = Boolean.TRUE;
                break;
            case 19:
                createdAction = new ModeSettingAction(actionId, multiTypeHolder, 1);
                multiTypeHolder.markEnabled(StateId.STATE_ID_DOCUMENT_AUTO_SCAN, CameraParam.PARAM_ID_DOCUMENT_AUTO_SCAN);
                break;
            default:
                // Any kind outside 0 to 19 becomes a ModeAction built with 6.
                createdAction = new ModeAction(actionId, multiTypeHolder, 6);
                break;
        }
        return createdAction;
    }

    /**
     * The parameter list for stateId: its name from multiTypeHolder's state pairs and its value
     * from map's list under that name.
     */
    public static List<ParamHolder> paramsFor(MultiTypeHolder multiTypeHolder, StateId stateId, HashMap map) {
        // A stateId without a pair in secondary throws NullPointerException here.
        Pair pair = (Pair) ((HashMap) multiTypeHolder.secondary).get(stateId);
        Objects.requireNonNull(pair);
        String str = (String) pair.first;
        // The value is null when the map has no list under the name, when the list fails
        // TypeCheckPredicate(10) or when ValueMapper(0) yields null; the result is an unmodifiable
        // one-element list.
        return List.of(new ParamHolder(str, (String) Optional.ofNullable((List) map.get(str)).filter(new TypeCheckPredicate(10)).map(new app.action2.ValueMapper(0)).orElse(null)));
    }
}
