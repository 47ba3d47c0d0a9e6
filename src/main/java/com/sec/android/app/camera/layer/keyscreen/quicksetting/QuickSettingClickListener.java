/*
 * Forwards view clicks to one of two static click handlers on QuickSettingView, passing both the
 * owning view and the clicked view.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.view.View;

public final class QuickSettingClickListener implements View.OnClickListener {
    public final int mode;
    public final QuickSettingView view;

    public QuickSettingClickListener(QuickSettingView quickSettingView, int i) {
        this.mode = i;
        this.view = quickSettingView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 selects handleClick0, and any other value, not only 1, selects handleClick1.
        switch (this.mode) {
            case 0:
                QuickSettingView.handleClick0(this.view, view);
                return;
            default:
                QuickSettingView.handleClick1(this.view, view);
                return;
        }
    }
}
