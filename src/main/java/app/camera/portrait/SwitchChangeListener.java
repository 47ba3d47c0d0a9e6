/*
 * Forwards a shooting-state change to PortraitVideoPresenter according to kind, ignoring which
 * element changed. Kinds 0, 2, 3, 5, 8 and 9 refresh the bokeh controls with the flag inverted and
 * true as the second argument. Kinds 1, 4, 6, 7 and 10 set slider visibility with the flag as
 * given. Kinds 11 to 13, and any other value including negatives, update indicator visibility with
 * the flag inverted.
 */
package app.camera.portrait;

import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;

public final class SwitchChangeListener implements ShootingStateListener {

    public final int kind;
    public final PortraitVideoPresenter owner;

    public SwitchChangeListener(PortraitVideoPresenter presenter, int i) {
        this.kind = i;
        this.owner = presenter;
    }

    @Override
    public final void onStateChanged(ScreenElement element, boolean z) {
        switch (kind) {
            case 0: owner.refreshBokehControls(!z, true); return;
            case 1: owner.setBokehSliderVisible(z); return;
            case 2: owner.refreshBokehControls(!z, true); return;
            case 3: owner.refreshBokehControls(!z, true); return;
            case 4: owner.setBokehSliderVisible(z); return;
            case 5: owner.refreshBokehControls(!z, true); return;
            case 6: owner.setBokehSliderVisible(z); return;
            case 7: owner.setBokehSliderVisible(z); return;
            case 8: owner.refreshBokehControls(!z, true); return;
            case 9: owner.refreshBokehControls(!z, true); return;
            case 10: owner.setBokehSliderVisible(z); return;
            case 11: owner.updateIndicatorVisibility(!z); return;
            case 12: owner.updateIndicatorVisibility(!z); return;
            case 13: owner.updateIndicatorVisibility(!z); return;
            default: owner.updateIndicatorVisibility(!z); return;
        }
    }
}
