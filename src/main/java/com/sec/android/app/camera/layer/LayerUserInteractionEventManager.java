/*
 * Keeps a list of listeners and notifies each one, in registration order, whenever a user
 * interaction is reported.
 */
package com.sec.android.app.camera.layer;

import android.util.Log;

import com.sec.android.app.camera.layer.listener.LayerUserInteractionEventListener;

import java.util.ArrayList;
import java.util.Iterator;

public class LayerUserInteractionEventManager {
    private static final String TAG = LayerUserInteractionEventManager.class.getSimpleName();

    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    private final ArrayList<LayerUserInteractionEventListener> mUserInteractionEventListenerList;

    public LayerUserInteractionEventManager() {
        mUserInteractionEventListenerList = new ArrayList<>();
    }

    public void clear() {
        mUserInteractionEventListenerList.clear();
    }

    public void onUserInteraction() {
        Iterator<LayerUserInteractionEventListener> iterator = mUserInteractionEventListenerList.iterator();
        // Registering or removing a listener from inside a callback changes the list under this
        // iterator and can make the next step throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            iterator.next().onUserInteraction();
        }
    }

    public void registerUserInteractionEventListener(LayerUserInteractionEventListener listener) {
        if (listener == null) {
            Log.e(TAG, "registerUserInteractionEventListener parameter is null.");
            return;
        }

        mUserInteractionEventListenerList.add(listener);
    }

    public void unRegisterUserInteractionEventListener(LayerUserInteractionEventListener listener) {
        if (listener == null) {
            Log.e(TAG, "unRegisterUserInteractionEventListener parameter is null.");
            return;
        }

        mUserInteractionEventListenerList.remove(listener);
    }
}
