/*
 * Mirrors a boolean toggle onto one of the center button's press-feedback views. Mode 0 sets the
 * primary press view's pressed state, and any other mode sets the secondary one.
 */
package app.common.util;

import app.camera.ui.BooleanCallback;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;

public final class PressedStateListener implements BooleanCallback {
    public final CenterButtonView view;
    public final int mode;

    public PressedStateListener(CenterButtonView centerButtonView, int mode) {
        this.mode = mode;
        this.view = centerButtonView;
    }

    @Override
    public final void onToggle(boolean z) {
        switch (this.mode) {
            case 0:
                CenterButtonView centerButtonView = this.view;
                centerButtonView.binding.primaryPressView.setPressed(z);
                break;
            default:
                CenterButtonView centerButtonView2 = this.view;
                centerButtonView2.binding.secondaryPressView.setPressed(z);
                break;
        }
    }
}
