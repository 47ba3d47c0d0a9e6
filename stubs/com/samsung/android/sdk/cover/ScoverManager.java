/*
 * Stand-in for the vendor cover SDK's com.samsung.android.sdk.cover.ScoverManager: the client of
 * the device's flip-cover service, which reports the cover state and tells listeners of changes.
 * The host runs no cover service, so there is no state (getCoverState answers null, as the SDK
 * does when the service is absent) and no change is ever reported; listeners are kept.
 */
package com.samsung.android.sdk.cover;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

public class ScoverManager {

    /** Told of each change of the cover state. */
    public abstract static class StateListener {
        public abstract void onCoverStateChanged(ScoverState state);
    }

    private final Context context;
    private final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();

    public ScoverManager(Context context) {
        this.context = context;
    }

    public ScoverState getCoverState() {
        return null;
    }

    public void registerListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(StateListener listener) {
        listeners.remove(listener);
    }
}
