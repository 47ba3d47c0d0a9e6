/*
 * Requests accessibility focus on each View it is handed; a non-View argument fails the cast with
 * ClassCastException.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.view.View;

import java.util.function.Consumer;

public final class AccessibilityFocusConsumer implements Consumer {
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((View) obj).semRequestAccessibilityFocus();
    }
}
