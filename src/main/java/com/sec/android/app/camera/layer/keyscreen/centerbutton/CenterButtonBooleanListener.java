/*
 * Forwards a toggle state change to a static CenterButtonView handler picked by the stored event
 * code.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import accessibility.ToggleStateListener;

public final class CenterButtonBooleanListener implements ToggleStateListener {

    public final int eventType;

    public final CenterButtonView view;

    public CenterButtonBooleanListener(CenterButtonView centerButtonView, int i) {
        this.eventType = i;
        this.view = centerButtonView;
    }

    @Override // accessibility.ToggleStateListener
    public final void onStateChanged(boolean z) {
        // Code 0 reaches the button toggle handler; every other code, not only 1, reaches the
        // indicator handler.
        switch (this.eventType) {
            case 0:
                CenterButtonView.onButtonToggleChanged(this.view, z);
                return;
            default:
                CenterButtonView.onIndicatorToggleChanged(this.view, z);
                return;
        }
    }
}
