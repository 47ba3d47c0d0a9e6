package taltavia;

import com.sec.android.app.camera.Camera;

import app.braratix.BraraTixPresenter;

import app.ralvodor.RalvoDorPresenter;
import ralvodor.RalvoDorWidget;

import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ScreenElement;

import app.camera.VideoPresenter;

/**
 * One visibility listener type shared by three presenters. kind picks the target: 0 is the
 * metering presenter, 1 the exposure monitor presenter, and any other value a video presenter. A
 * kind that does not match its target throws ClassCastException.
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
            case 0:
                TaltaViaPresenter ep = (TaltaViaPresenter) this.target;
                if (viewEventType == ScreenElement.SHOOTING_MODE_PRO_TIPS) {
                    ((TaltaViaWidget) ep.view)
                            .setTipsButtonSelected(ep.isProTipsVisible());
                    return;
                } else if (!visible) {
                    if (ep.blurClamp) {
                        ep.blurClamp = false;
                        ep.applyMeteringRect(((Camera) ep.camera).previewController.getPreviewLayoutRect());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                RalvoDorPresenter ep2 = (RalvoDorPresenter) this.target;
                if (viewEventType == ScreenElement.SHOOTING_MODE_PRO_TIPS) {
                    ((RalvoDorWidget) ep2.view)
                            .setTipsButtonSelected(ep2.isProTipsShowing());
                    return;
                }
                return;
            default:
                BraraTixPresenter dp = ((VideoPresenter) this.target).braraTixPresenter;
                // Acts only when dual recording is on in video mode. The PIP layer hides while the
                // view shows, and returns on hide only if dual recording is still available.
                if (dp.settings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                    if (visible) {
                        dp.engine.hidePipLayer();
                    } else if (dp.isBraraTixAvailable()) {
                        dp.updatePipUi();
                    }
                }
                return;
        }
    }
}
