/*
 * Registers a native callback on the wrapped Node's native node under an integer key, taking
 * either a ready NativeCallback or a listener that gets wrapped.
 */
package com.samsung.android.camera.core2.node;

import java.util.function.BiConsumer;

/**
 * Native callback consumer
 */
public final class NativeCallbackConsumer implements BiConsumer {
    public final Node node;

    public NativeCallbackConsumer(Node node) {
        this.node = node;
    }

    @Override
    public final void accept(Object node, Object callback) {
        // A handler written as a lambda is wrapped in a NativeCallback of Object arguments.
        NativeNode.NativeCallback nativeCallback = callback instanceof NativeNode.NativeCallback
                ? (NativeNode.NativeCallback) callback
                : new NativeNode.NativeCallback<Object, Object, Object>() {
                    // The cast to NativeEventListener happens only when an event arrives, so a
                    // callback of another type is accepted at registration and fails later.
                    @Override
                    public void onPostEventFromNative(Object arg, Object arg1, Object arg2) {
                        ((NativeNode.NativeEventListener) callback).onPostEventFromNative(arg, arg1, arg2);
                    }
                };
        // The first argument is the integer key despite its name; it is unboxed here, so a null
        // key throws NullPointerException.
        this.node.mNativeNode.setNativeCallback(((Integer) node).intValue(), nativeCallback);
    }
}
