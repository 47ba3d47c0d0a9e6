/*
 * Forwards the night-auto state change and the trails button click from their listener interfaces
 * to static notify methods on CalneLiaView, passing the enabled flag through unchanged.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import accessibility.ButtonListener;
import accessibility.OnStateChangeListener;

public final class ViewCallbackAdapter implements OnStateChangeListener, CalneLiaTrailsButton.ClickListener, ButtonListener {
    public ViewCallbackAdapter(CalneLiaView calneLiaView) {
        this.view = calneLiaView;
    }

    @Override
    public void onStateChanged(boolean enabled) {
        CalneLiaView.notifyNightAutoButtonClick(this.view, enabled);
    }

    @Override
    public void onTailsButtonClicked(boolean enabled) {
        CalneLiaView.notifyTrailsButtonClick(this.view, enabled);
    }

    public final CalneLiaView view;
}
