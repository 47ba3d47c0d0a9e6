/*
 * Wraps a key event so that it can be applied to menu views as a Consumer. Each accept call casts
 * its value to AbstractMenuView and passes that view, together with the stored flag, index and
 * event, to one of two static MenuLayerView$1 methods chosen by mode.
 */
package com.sec.android.app.camera.layer.menu;

import android.view.KeyEvent;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Consumer that passes a key event to each accepted menu view.
 */
public final class KeyEventConsumer implements Consumer {
    /**
     * Every accept call passes this same AtomicBoolean instance, so all the views visited share
     * it.
     */
    public final AtomicBoolean flag;
    public final KeyEvent event;
    public final int mode;
    public final int index;

    public KeyEventConsumer(AtomicBoolean flag, int index, KeyEvent event, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.index = index;
        this.event = event;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 selects handleKeyEventForView, and every other mode value falls through to
        // dispatchKeyEventToView.
        switch (mode) {
            case 0:
                MenuLayerView$1.handleKeyEventForView(flag, index, event, (AbstractMenuView)obj);
                break;
            default:
                MenuLayerView$1.dispatchKeyEventToView(flag, index, event, (AbstractMenuView)obj);
        }
    }
}
