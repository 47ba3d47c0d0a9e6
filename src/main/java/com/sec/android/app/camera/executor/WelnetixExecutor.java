/*
 * Routes Bixby action requests into actions that run on one action thread, and chooses for each
 * request whether to run it now, ask the settings screen to go back to the camera, or launch the
 * camera activity. init builds the factory, queue and thread, and registers one shared handler
 * with Sbixby for every ActionIds value. start binds the camera objects, starts the thread and
 * agent callback, registers the timer-cancel receiver, works out the current screen and resumes a
 * pending action. stop tears these down. init must run before start or runAction, because the
 * factory, queue and thread are null until then.
 */
package com.sec.android.app.camera.executor;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionParamIds;
import com.sec.android.app.camera.executor.action.ActionQueue;
import com.sec.android.app.camera.executor.action.ActionThread;
import com.sec.android.app.camera.executor.action.workspace.AbstractAction;
import com.sec.android.app.camera.executor.action.workspace.ActionFactory;
import com.sec.android.app.camera.executor.action.workspace.ActionFactoryImpl;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * Process-wide singleton that turns Welnetix action requests into queued actions run on one action
 * thread. An action counts as running while the action queue is non-empty.
 */
public class WelnetixExecutor {

    /**
     * Host screens register this listener. returnToCamera is its only caller in this class and
     * always passes SETTING_RETURN_TO_CAMERA.
     */
    public interface ExecutorCommandListener {
        int SETTING_RETURN_TO_CAMERA = 1;
        void onExecutorCommand(int state);
    }

    /**
     * These screen codes are stored in mCurrentActivity. The value 0 means no known screen: stop
     * sets it, and runAction sets it when the document-scan fragment is visible.
     */
    private static final int CAMERA_ACTIVITY = 1;
    private static final int QR_SCANNER_ACTIVITY = 2;
    private static final int SETTINGS_ACTIVITY = 3;
    private static final int DOCUMENT_SCANNER_ACTIVITY = 4;

    private static final String TAG = "WelnetixExecutor";
    private ActionFactory actionFactory = null;
    private ActionThread actionThread = null;
    private ActionQueue actionQueue = null;
    private ExecutorCommandListener mExecutorCommandListener = null;
    private Boolean isPopupWindowEnabled = false;
    /**
     * Holds the action most recently built by runAction; the receiver, start and stop all act on
     * it. stop keeps it while the queue is non-empty, so that the next start can resume it.
     */
    private AbstractAction mAction = null;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the field once, so the null check and the message send use the same action.
            AbstractAction action = mAction;
            switch (intent.getAction()) {
                case "camera.action.SHUTTER_TIMER_CANCELED" -> {
                    // Message 3 is forwarded only while the queue has entries and an action
                    // exists.
                    if (WelnetixExecutor.this.isRunning() && action != null) {
                        Optional.ofNullable(action.getHandler()).ifPresent(
                                h -> h.sendEmptyMessage(3));
                    }
                }
            }
        }
    };

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private CameraSettings mCameraSettings = null;
    private ShootingActionProvider mShootingActionProvider = null;
    private int mCurrentActivity = 0;
    /**
     * Every action id is registered with this one handler, so every Bixby request reaches
     * runAction through the singleton.
     */
    private final ActionHandler actionHandler = new ActionHandler() {
        @Override
        public void executeAction(Context context, String actionId, Bundle bundle, ResponseCallback responseCallback) {
            getInstance().runAction(context, actionId, bundle, responseCallback);
        }
    };
    private WelnetixAgentCallback mWelnetixAgentCallback = null;
    private Context mContext = null;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialisation guarantees exactly one.
     */
    public static class LazySingletonHolder {
        static final WelnetixExecutor INSTANCE = new WelnetixExecutor();

        private LazySingletonHolder() {}
    }

    public static WelnetixExecutor getInstance() {
        return WelnetixExecutor.LazySingletonHolder.INSTANCE;
    }

    /**
     * Calling this a second time builds a new queue and thread and registers the handler again.
     */
    public void init(Context context) {
        Log.i(TAG, "init");
        actionFactory = new ActionFactoryImpl();
        actionQueue = new ActionQueue();
        actionThread = new ActionThread();
        Sbixby.initialize(context);
        for (ActionIds id : ActionIds.values()) {
            Sbixby.getInstance().addActionHandler(id.getId(), actionHandler);
        }
    }

    /**
     * Starting without a camera context always selects SETTINGS_ACTIVITY below.
     */
    public void start(Context context, CameraSettings settings) {
        start(context, null, null, settings, null);
    }

    public void start(Context context, CameraContext context1, Engine engine,
                      CameraSettings settings, ShootingActionProvider provider) {
        Log.i(TAG, "start");
        mContext = context;
        mCameraContext = context1;
        mEngine = engine;
        mCameraSettings = settings;
        mShootingActionProvider = provider;
        actionThread.start();

        // A setting value of 1 enables the popup window; any other value disables it.
        int multiWindowMode = mCameraSettings.get(CameraSettings.Key.MULTI_WINDOW_MODE);
        setPopupWindowEnable(multiWindowMode == 1);

        // Reuses the existing agent callback, or creates one (createAgentCallback also stores it),
        // and starts it either way.
        Optional.ofNullable(mWelnetixAgentCallback).orElseGet(
                () -> createAgentCallback()).start();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.SHUTTER_TIMER_CANCELED");

        CameraLocalBroadcastManager.register(mContext, mBroadcastReceiver, intentFilter);
        boolean isQrScanner = mCameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE)
                == 1
                ? true
                : false;
        boolean isElreLia = mCameraSettings.get(CameraSettings.Key.MULTI_SCAN_MODE)
                        == 1
                ? true
                : false;
        // Without a camera context the screen is settings. QR scanner wins over multi-scan: if
        // both settings are 1, the result is QR_SCANNER_ACTIVITY.
        int activity;
        if (mCameraContext != null) {
            if (isQrScanner) {
                activity = QR_SCANNER_ACTIVITY;
            } else if (isElreLia) {
                activity = DOCUMENT_SCANNER_ACTIVITY;
            } else {
                activity = CAMERA_ACTIVITY;
            }
        } else {
            activity = SETTINGS_ACTIVITY;
        }
        setCurrentActivity(activity);
        // Resumes a pending action only while the queue is non-empty. On settings it asks the
        // listener to return to the camera instead of starting the action. Camera and document
        // scanner fall through to startAction. The QR scanner screen does nothing.
        Optional.ofNullable(mAction)
                .filter(action -> this.isRunning())
                .ifPresent(action -> {
                    switch (mCurrentActivity) {
                        case SETTINGS_ACTIVITY -> {
                            returnToCamera();
                            return;
                        }
                        case CAMERA_ACTIVITY -> {
                        }
                        case DOCUMENT_SCANNER_ACTIVITY -> {
                        }
                        default -> {
                            return;
                        }
                    }
                    startAction();
                });

    }

    public void stop() {
        Log.i(TAG, "stop");
        Optional.ofNullable(mAction).ifPresent(
                action -> {
                    // If the thread is still waiting on this action's id, the action is given a
                    // false result before the thread stops.
                    if (actionThread.isWaiting(action.getId())) {
                        action.makeResult(false);
                    }
                    // Drops pending messages 1 to 3, so none of them is delivered after stop.
                    action.getHandler().removeMessages(1);
                    action.getHandler().removeMessages(2);
                    action.getHandler().removeMessages(3);
                    // The action is kept only while the queue still has entries.
                    if (!isRunning()) {
                        mAction = null;
                    }
                });
        actionThread.stop();
        Optional.ofNullable(mWelnetixAgentCallback).ifPresent(agent -> agent.stop());
        // The factory, queue and thread survive stop, so start can be called again without init.
        CameraLocalBroadcastManager.unregister(mContext, mBroadcastReceiver);
        mWelnetixAgentCallback = null;
        mExecutorCommandListener = null;
        mCurrentActivity = 0;
        mCameraContext = null;
        mEngine = null;
        mCameraSettings = null;
        mShootingActionProvider = null;
        mContext = null;
    }

    /**
     * Builds a new action for every known id, replacing any previous mAction, then dispatches it
     * according to its id and the current screen.
     */
    public void runAction(Context context, String actionId, Bundle bundle, ResponseCallback responseCallback) {
        Log.d(TAG, "runAction, actionId : " + actionId);
        // The "params" entry may be missing. In that case the QR check returns false and the
        // action receives a null map.
        final HashMap<String, List<String>> paramList = bundle.getSerializable("params", HashMap.class);
        Optional.ofNullable(paramList).ifPresent(list -> Log.d(TAG, "ParamList : " + list));
        // A QR-scanner mode parameter whose first value parses as true overrides actionId. For
        // example, any actionId with that value "true" runs ACTION_QR_SCANNER.
        ActionIds id = ActionIds.getActionId(isQrScannerMode(paramList) ?
                ActionIds.ACTION_QR_SCANNER.getId() : actionId);
        // Unknown ids are only logged; responseCallback is never called for them.
        if (id == null) {
            Log.w(TAG, "unknown actionId : " + actionId);
            return;
        }
        mAction = actionFactory.buildAction(id)
                .setContext(context)
                .setActionQueue(actionQueue)
                .setActionThread(actionThread)
                .setActionBundle(paramList)
                .setResponseCallback(responseCallback)
                .enqueueState();
        // These four ids run at once whatever the current screen, restarting the thread if it is
        // inactive. They receive only the camera context and settings, not the engine or the
        // shooting provider.
        if (id == ActionIds.ACTION_CHECK_MODE || id == ActionIds.ACTION_CHECK_INFO
                || id == ActionIds.ACTION_QR_SCANNER || id == ActionIds.ACTION_DOCUMENT_SCANNER) {
            if (!actionThread.isActive()) {
                actionThread.start();

            }
            mAction.setCameraContext(mCameraContext)
                    .setCameraSettings(mCameraSettings)
                    .getHandler()
                    .sendEmptyMessage(1);
        } else {
            // A visible document-scan fragment forces screen 0, so the switch below launches the
            // camera activity.
            if (Optional.ofNullable(mCameraContext)
                    .map(CameraContext::isDocumentScanFragmentVisible).orElse(false)) {
                setCurrentActivity(0);
            }
            // On the camera screen the action starts at once. On settings the listener is asked to
            // return to the camera. In every other case (0, QR scanner, document scanner) the
            // camera activity is launched, and the action waits for a later start to resume it.
            switch (mCurrentActivity) {
                case CAMERA_ACTIVITY -> startAction();
                case SETTINGS_ACTIVITY -> returnToCamera();
                default -> startCameraActivity(context);
            }
        }
    }

    public void setExecutorCommandListener(ExecutorCommandListener listener) {
        Log.i(TAG, "setExecutorCommandListener");
        mExecutorCommandListener = listener;
    }

    public Boolean getPopupWindowState() {
        return isPopupWindowEnabled;
    }

    public Boolean isRunning() {
        return !actionQueue.isQueueEmpty();
    }

    public void resetPopupWindowEnable() {
        setPopupWindowEnable(false);
    }

    /**
     * Only the first value counts, and parseBoolean ignores case: ["TRUE","false"] gives true. A
     * missing or empty list, or a null map, gives false.
     */
    private boolean isQrScannerMode(final HashMap<String, List<String>> paramList) {
        return Optional.ofNullable(paramList).map(list -> {
            final List<String> values = list.get(ActionParamIds.PARAM_ID_MODE_QR_SCANNER.getId());
            if (values != null && !values.isEmpty()) {
                return Boolean.parseBoolean(values.get(0));
            }
            return false;
        }).orElse(false);
    }

    /**
     * The callback is built from the current fields, so this depends on start having assigned them
     * first.
     */
    private WelnetixAgentCallback createAgentCallback() {
        mWelnetixAgentCallback = new WelnetixAgentCallback(mContext, mCameraContext, mEngine, mCameraSettings);
        return mWelnetixAgentCallback;
    }

    private void returnToCamera() {
        Optional.ofNullable(mExecutorCommandListener)
                .ifPresent(listener -> listener.onExecutorCommand(
                        ExecutorCommandListener.SETTING_RETURN_TO_CAMERA));
    }

    private void setCurrentActivity(int activity) {
        Log.d(TAG, "setCurrentActivity : " + activity);
        mCurrentActivity = activity;
    }

    private void setPopupWindowEnable(Boolean enable) {
        Log.v(TAG, "setPopupWindowEnable : " + enable);
        isPopupWindowEnabled = enable;
    }

    /**
     * Any queued message 1 is removed before a new one is sent, so the action gets a single start
     * message. All four camera objects are attached first.
     */
    private void startAction() {
        Optional.ofNullable(mAction).ifPresent(
                action -> {
                    if (action.getHandler().hasMessages(1)) {
                        action.getHandler().removeMessages(1);
                    }
                    action.setCameraContext(mCameraContext)
                          .setEngine(mEngine)
                          .setCameraSettings(mCameraSettings)
                          .setShootingActionProvider(mShootingActionProvider)
                          .getHandler().sendEmptyMessage(1);
                });
    }

    /**
     * Launches the camera with a "from-welnetix" marker and the secure-keyguard state. CLEAR_TASK
     * is added unless the current screen is the QR scanner. If the activity cannot be found, the
     * failure is only logged.
     */
    private void startCameraActivity(Context context) {
        Log.i(TAG, "startCameraActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName(context, "com.sec.android.app.camera.Camera");
        intent.putExtra("from-welnetix", true);
        intent.setFlags(mCurrentActivity == QR_SCANNER_ACTIVITY ?
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP :
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isSecure", Util.isSecureKeyguardLocked(context));
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "activity is not found!");
        }
    }
}
