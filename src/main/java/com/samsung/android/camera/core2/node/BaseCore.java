/*
 * Wraps each data item in a fixed hook sequence: null data goes to onEmpty alone, otherwise
 * onInput, onStart, the subclass's process2, onFinish, then onOutput run in that order, and every
 * hook is a no-op by default.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.util.ExtraBundle;

abstract class BaseCore<T> implements CoreInterface<T> {
    @Override
    public final Object process(T data, ExtraBundle bundle) {
        if (data == null) {
            return onEmpty(bundle);
        }

        onInput(data);
        onStart(data, bundle);

        Object result = null;
        // If process2 throws, onFinish still runs with a null result and onOutput is skipped.
        try {
            result = process2(data, bundle);
        } finally {
            onFinish(data, result);
        }
        onOutput(result);
        return result;
    }

    public Object onEmpty(ExtraBundle bundle) {
        return null;
    }

    public void onStart(T input, ExtraBundle bundle) {
        // Base implementation does nothing
    }

    public void onInput(T input) {
        // Base implementation does nothing
    }

    public void onFinish(T input, Object output) {
        // Base implementation does nothing
    }

    public void onOutput(Object output) {
        // Base implementation does nothing
    }

    /**
     * Never receives null input, because process routes null to onEmpty.
     */
    public abstract Object process2(T input, ExtraBundle bundle);
}
