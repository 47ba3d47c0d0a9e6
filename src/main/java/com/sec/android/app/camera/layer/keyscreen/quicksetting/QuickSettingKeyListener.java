/*
 * Delegates every key event to QuickSettingView.handleKey and keeps no state; the boolean it
 * returns tells Android whether the event was consumed.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.view.KeyEvent;
import android.view.View;

public final class QuickSettingKeyListener implements View.OnKeyListener {
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        return QuickSettingView.handleKey(view, i, keyEvent);
    }
}
