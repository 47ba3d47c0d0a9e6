package taltavia;

import app.ralvodor.RalvoDorPresenter;
import ralvodor.RalvoDorWidget;

import app.camera.settings.ShootingStateListener;
import app.camera.settings.ScreenElement;

/**
 * The visibility listener of the exposure monitor presenter (kind 1). Kind 0 (the other menu
 * layer's metering presenter) and the default (the other version's video presenter) are gone: only
 * classes that stay out of the build created them.
 */
public final class ViewVisibilityListener implements ShootingStateListener {
    public final int kind;
    public final Object target;

    public ViewVisibilityListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(ScreenElement viewEventType, boolean visible) {
        switch (this.kind) {
            case 1:
                RalvoDorPresenter ep2 = (RalvoDorPresenter) this.target;
                if (viewEventType == ScreenElement.SHOOTING_MODE_PRO_TIPS) {
                    ((RalvoDorWidget) ep2.view)
                            .setTipsButtonSelected(ep2.isProTipsShowing());
                    return;
                }
                return;
        }
    }
}
