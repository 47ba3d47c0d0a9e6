/*
 * Adapts two accessibility callbacks to static NightView handlers for one NightView: a toggle
 * reports the fast fill-moon animation as done, and fill-moon completion reports the normal one.
 */
package com.sec.android.app.camera.shootingmode.night;

import accessibility.FillMoonListener;
import accessibility.ToggleCallback;

public final class NightViewCallbacks implements FillMoonListener, ToggleCallback {
    public final NightView nightView;

    public NightViewCallbacks(NightView nightView) {
        this.nightView = nightView;
    }

    @Override
    public void onToggled() {
        NightView.onFastFillMoonAnimationDone(this.nightView);
    }

    @Override
    public void onFillMoonAnimationCompleted() {
        NightView.onFillMoonAnimationDone(this.nightView);
    }
}
