/*
 * Click handler for a WatermarkStylePreference's style choices: mode 0 reports a tap on the left
 * style and any other mode a tap on the center style, passing the preference and the tapped view
 * to its static handler.
 */
package com.sec.android.app.camera.setting;

import android.view.View;

public final class WatermarkStyleClickListener implements View.OnClickListener {
    public final int mode;
    public final WatermarkStylePreference preference;

    public WatermarkStyleClickListener(WatermarkStylePreference watermarkStylePreference, int mode) {
        this.mode = mode;
        this.preference = watermarkStylePreference;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                WatermarkStylePreference.onLeftStyleClick(this.preference, view);
                return;
            default:
                WatermarkStylePreference.onCenterStyleClick(this.preference, view);
                return;
        }
    }
}
