/*
 * Fallback LayoutState that reports the PHONE type and inherits every other default; its
 * constructor logs a warning each time an instance is created.
 */
package com.sec.android.app.camera.interfaces;

import android.util.Log;

final class EmptyLayoutState implements LayoutState {
    private static final String TAG = "EmptyLayoutState";

    public EmptyLayoutState() {
        Log.w(TAG, "constructor");
    }

    @Override
    public LayoutState.Type getType() {
        return Type.PHONE;
    }
}
