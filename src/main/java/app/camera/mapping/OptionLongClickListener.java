/*
 * Turns a long press into a custom-button long press on the container: type 0 reports button 0,
 * and any other type reports button 1.
 */
package app.camera.mapping;

import app.animation.RecordingPresetMap;

import android.view.View;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;

public final class OptionLongClickListener implements View.OnLongClickListener {
    public final int type;
    public final ProCustomContainerView view;

    public OptionLongClickListener(ProCustomContainerView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View view) {
        int type = this.type;
        ProCustomContainerView proCustomContainerView = this.view;
        switch (type) {
            case 0: {
                RecordingPresetMap resources = ProCustomContainerView.ANIMATION_RESOURCES;
                proCustomContainerView.onButtonLongPressed(0);
                // Returning true consumes the long press, so Android does not also deliver a click
                // when the finger lifts.
                return true;
            }
            default: {
                RecordingPresetMap resources = ProCustomContainerView.ANIMATION_RESOURCES;
                proCustomContainerView.onButtonLongPressed(1);
                return true;
            }
        }
    }
}
