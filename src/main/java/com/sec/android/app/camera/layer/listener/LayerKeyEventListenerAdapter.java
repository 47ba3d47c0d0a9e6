/*
 * Provides a do-nothing KeyEvent.Callback in which every key callback, plus an extra back-invoked
 * hook, returns false to report the event as unhandled, so subclasses override only the callbacks
 * they need.
 */
package com.sec.android.app.camera.layer.listener;

import android.view.KeyEvent;

public class LayerKeyEventListenerAdapter implements KeyEvent.Callback {
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(final int keyCode, final int repeatCount, final KeyEvent event) {
        return false;
    }

    public boolean onBackInvoked() {
        return false;
    }
}
