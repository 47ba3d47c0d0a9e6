/*
 * Turns a click into a custom-button press on the container: type 0 reports button 0, and every
 * other type reports button 1.
 */
package app.camera.mapping;

import app.animation.RecordingPresetMap;

import android.view.View;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;

public final class OptionClickListener implements View.OnClickListener {
    public final int type;
    public final ProCustomContainerView view;

    public OptionClickListener(ProCustomContainerView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        ProCustomContainerView proCustomContainerView = this.view;
        switch (type) {
            case 0: {
                RecordingPresetMap resources = ProCustomContainerView.ANIMATION_RESOURCES;
                proCustomContainerView.onButtonClicked(0);
                return;
            }
            // Any type other than 0 lands here, not just 1, so values such as 2 or -1 also press
            // button 1.
            default: {
                RecordingPresetMap resources = ProCustomContainerView.ANIMATION_RESOURCES;
                proCustomContainerView.onButtonClicked(1);
                return;
            }
        }
    }
}
