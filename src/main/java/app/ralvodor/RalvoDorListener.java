package app.ralvodor;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.photo.autoportrait.AutoPortraitView;

import com.sec.android.app.camera.widget.dialer.DialerScrollListener;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import app.portrait.PortraitModePresenter;

import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.CameraContext.HapticPattern;
import app.camera.settings.SettingKey;

/**
 * One scroll listener shared by several dialers. `type` decides which class `target` is cast to on
 * every callback, so a mismatched type and target pair throws ClassCastException on the first
 * event.
 */
public final class RalvoDorListener implements DialerScrollListener {

    /**
     * Selects what the target is:
     * * 0 = the exposure dialer controller of the other version's menu copy (its body stands in
     *   app/ralvodor ExposureDialerController, which listens to its own dialer);
     * * 1 = auto portrait view;
     * * 2 = the other version's bokeh beauty view (its body stands in app/zaltavo ZaltaVoView, its
     *   only builder);
     * * 3 = bokeh lighting dialer view (for good; its body is not here).
     * The white balance menu's dialer handling stands in the menu2 copy it belongs to,
     * app/whitebalance WhiteBalanceMenuPresenter.onDialerStateChanged/onDialerPositionChanged/
     * onDialerTick.
     */
    public final int type;

    /**
     * Must be an instance of the class that `type` selects, as listed above. It is cast again on
     * each callback rather than once here.
     */
    public final Object target;

    public RalvoDorListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onScrollEvent(ScrollState phase) {
        // Type 1 ignores phase changes.
        switch (this.type) {
            case 1:
                break;

        }
    }

    @Override
    public final void onScrollChanged(int position) {
        switch (this.type) {
            case 1: {
                AutoPortraitView autoPortraitView = (AutoPortraitView) target;

                PortraitModePresenter portraitModePresenter = (PortraitModePresenter) autoPortraitView.presenter;
                CameraSettings settings = portraitModePresenter.settings;

                // Facing 1 writes the front lens-effect level; every other facing writes the back
                // one.
                if (settings.getFacing() == 1) {
                    portraitModePresenter.settings.setSettingValue(SettingKey.FRONT_PHOTO_BOKEH_LENS_EFFECT_LEVEL, position);
                } else {
                    portraitModePresenter.settings.setSettingValue(SettingKey.BACK_PHOTO_BOKEH_LENS_EFFECT_LEVEL, position);
                }
                break;
            }

        }

    }

    @Override
    public final void onScrollTickReached(int position) {
        // Every type plays the same slider haptic. Each presenter's camera must actually be a
        // Camera instance for the cast to succeed.
        switch (this.type) {
            case 1: {
                ContextProvider camera = ((PortraitModePresenter) ((AutoPortraitView) target).presenter).cameraContext;
                ((Camera) camera).playHaptic(HapticPattern.SLIDER);
                break;
            }

        }
    }

    private void onStart(ScrollState phase) {
    }

    private void onEnd(ScrollState phase) {
    }
}
