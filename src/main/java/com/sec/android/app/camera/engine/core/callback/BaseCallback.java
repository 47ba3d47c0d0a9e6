/*
 * Holds the listeners for one maker callback type and sends events to them, either on the calling
 * thread or through the engine's UI-thread post. Subclasses choose the listener mode by overriding
 * isMultipleListenersSupported. In the default single mode only setListener works, and it replaces
 * the list. In multiple mode only registerListener and unregisterListener work. The calls not
 * allowed by the chosen mode throw InvalidOperationException.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Common listener bookkeeping and event dispatch for maker callbacks.
 * */
abstract class BaseCallback<Listener_T> {
    /**
     * CopyOnWriteArrayList lets forEach walk a snapshot while other threads add or remove
     * listeners, without ConcurrentModificationException.
     */
    private final List<Listener_T> mListenerList = new CopyOnWriteArrayList<>();

    protected final InternalEngine mEngine;
    protected final MakerCallbackProvider mMakerCallbackProvider;

    public BaseCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        mEngine = engine;
        mMakerCallbackProvider = makerCallbackProvider;
    }

    /**
     * Empties the list but leaves the maker callback registered; enable(false) is what detaches it
     * from the provider.
     */
    public void clear() {
        mListenerList.clear();
    }

    public abstract void enable(boolean enable);

    /**
     * Returns the live list, so changes made through it affect later dispatches.
     */
    public final List<Listener_T> getListenerList() {
        return mListenerList;
    }

    public boolean isMultipleListenersSupported() {
        return false;
    }

    public final void notifyEvent(Consumer<Listener_T> listener) {
        // An empty list skips the loop entirely.
        if (mListenerList.size() > 0) {
            mListenerList.forEach(listener);
        }
    }

    public final void notifyEventToUiThread(Consumer<Listener_T> listener) {
        if (mListenerList.size() > 0) {
            // Skips the post when there are no listeners. The list is read when the posted task
            // runs, so a listener added before then is called and one removed is not.
            mEngine.postToUiThread(() -> mListenerList.forEach(listener));
        }
    }

    public void registerListener(Listener_T listener) {
        if (isMultipleListenersSupported()) {
            // A listener already present, by equals, is not added again, so repeated registration
            // causes no double delivery.
            if (!mListenerList.contains(listener)) {
                mListenerList.add(listener);
            }
        } else {
            throw new InvalidOperationException("registerListener is not supported.");
        }
    }

    public void setListener(Listener_T listener) {
        if (isMultipleListenersSupported()) {
            throw new InvalidOperationException("setListener is not supported");
        } else {
            // Clears first so at most one listener remains, and passing null leaves the list
            // empty.
            mListenerList.clear();
            if (listener != null) {
                mListenerList.add(listener);
            }
        }
    }

    public void unregisterListener(Listener_T listener) {
        if (isMultipleListenersSupported()) {
            // Removing a listener that is not present leaves the list unchanged.
            mListenerList.remove(listener);
        } else {
            throw new InvalidOperationException("unregisterListener is not supported");
        }
    }
}
