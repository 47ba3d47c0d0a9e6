/*
 * Key press and release callbacks that both return false unless overridden, so an implementer
 * overrides only the one it handles.
 */
package com.sec.android.app.camera.layer.listener;

import android.view.KeyEvent;

public interface LayerKeyEventListener {

    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    default boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
