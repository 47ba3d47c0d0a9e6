// Stand-in for the phone's voice assistant SDK entry point (com.samsung.android.sdk.bixby2.Sbixby):
// the app registers its action handlers and its app-state callback here. No assistant service runs
// on this host, so nothing calls the handlers; they are kept by action id.
package com.samsung.android.sdk.bixby2;

import android.content.Context;

import com.samsung.android.sdk.bixby2.action.ActionHandler;
import com.samsung.android.sdk.bixby2.state.StateHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sbixby {
    private static Sbixby sInstance;
    private static final StateHandler sStateHandler = new StateHandler();

    private final Context mContext;
    private final Map<String, ActionHandler> mActionHandlers = new ConcurrentHashMap<>();

    private Sbixby(Context context) {
        mContext = context;
    }

    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new Sbixby(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized Sbixby getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Sbixby is not initialized");
        }
        return sInstance;
    }

    public static StateHandler getStateHandler() {
        return sStateHandler;
    }

    public void addActionHandler(String actionId, ActionHandler actionHandler) {
        mActionHandlers.put(actionId, actionHandler);
    }
}
