/*
 * Shared listener storage and dispatch for the engine's core callbacks. Each subclass picks single
 * or multiple listener mode through isMultipleListenersSupported. setListener serves single mode,
 * while registerListener and unregisterListener serve multiple mode, and calling the wrong one
 * throws InvalidOperationException. notifyEvent runs listeners on the caller's thread, and
 * notifyEventToUiThread posts one task that runs them on the UI thread.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

abstract class BaseCallback<Listener_T> {

    protected final InternalEngine mEngine;
    protected final MakerHolder mMakerHolder;

    /**
     * Copy-on-write lets listeners be added or removed while a dispatch is iterating, without
     * exceptions.
     */
    private final List<Listener_T> mListenerList = new CopyOnWriteArrayList<>();

    public BaseCallback(InternalEngine engine, MakerHolder makerHolder) {
        mEngine = engine;
        mMakerHolder = makerHolder;
    }

    public void clear() {
        mListenerList.clear();
    }

    public abstract void enable(boolean enable);

    /**
     * Returns the live list itself, so changes made by the caller affect dispatch.
     */
    public final List<Listener_T> getListenerList() {
        return mListenerList;
    }

    public boolean isMultipleListenersSupported() {
        return false;
    }

    public final void notifyEvent(Consumer<Listener_T> event) {
        if (mListenerList.size() > 0) {
            mListenerList.forEach(event);
        }
    }

    /**
     * The size check happens at post time, but the list is iterated when the task runs. Listeners
     * added or removed in between are therefore reflected.
     */
    public final void notifyEventToUiThread(Consumer<Listener_T> event) {
        if (mListenerList.size() > 0) {
            mEngine.postToUiThread(() -> mListenerList.forEach(event));
        }
    }

    public void registerListener(Listener_T listener) {
        if (!isMultipleListenersSupported()) {
            throw new InvalidOperationException("registerListener is not supported.");
        }

        // A listener registered twice is kept only once.
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public void setListener(Listener_T listener) {
        if (isMultipleListenersSupported()) {
            throw new InvalidOperationException("setListener is not supported");
        }

        // Replaces any earlier listener; passing null leaves no listener at all.
        mListenerList.clear();
        if (listener != null) {
            mListenerList.add(listener);
        }
    }

    public void unregisterListener(Listener_T listener) {
        if (!isMultipleListenersSupported()) {
            throw new InvalidOperationException("unregisterListener is not supported");
        }
        mListenerList.remove(listener);
    }
}
