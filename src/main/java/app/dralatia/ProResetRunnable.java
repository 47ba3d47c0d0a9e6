package app.dralatia;

import app.analytics.SaLogUtil;
import app.animation.ValueDispatcher;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera.zoom.ActionConsumer;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.Optional;

/**
 * With variant 0 this hides the slider and notifies the click listener. Any other variant restores
 * the item's default value.
 */
public final class ProResetRunnable
implements Runnable {
    public final int variant;
    public final DralaTiaContainerView view;
    public final int itemId;

    public ProResetRunnable(DralaTiaContainerView dralaTiaContainerView, int n, int n2) {
        this.variant = n2;
        this.view = dralaTiaContainerView;
        this.itemId = n;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                this.view.hideSlider(this.itemId, 1, true);
                // The click listener may be null, in which case only the hide takes effect.
                Optional.ofNullable(this.view.buttonClickedListener).ifPresent(new ActionConsumer(this.itemId));
                return;
            }
        }
        this.resetValue();
    }

    private void resetValue() {
        DralaTiaContainerPresenter dralaTiaContainerPresenter = (DralaTiaContainerPresenter)this.view.presenter;
        CameraSettings cameraSettings = dralaTiaContainerPresenter.cameraSettings;
        DralaTiaView dralaTiaView = dralaTiaContainerPresenter.view;
        // Only items 3 (exposure) and 6 (tint) reset here. Any other id does nothing, with no
        // slider update and no analytics event.
        if (this.itemId == 3) {
            int defaultValue = ((app.camera.settings2.CameraSettings)cameraSettings).defaultValues.getValue(SettingKey.EXPOSURE_VALUE);
            // If the slider view is absent, the setting is not pushed to it, but the reset event
            // is still logged.
            Optional.ofNullable(((DralaTiaContainerView)dralaTiaView).getSliderView(3)).ifPresent(new ValueDispatcher(defaultValue, 7));
            SaLogUtil.sendEvent(SaLogEventId.PRO_EV_CONTROL_RESET);
        } else if (this.itemId == 6) {
            int defaultValue = ((app.camera.settings2.CameraSettings)cameraSettings).defaultValues.getValue(SettingKey.COLOR_TINT);
            Optional.ofNullable(((DralaTiaContainerView)dralaTiaView).getSliderView(6)).ifPresent(new ValueDispatcher(defaultValue, 7));
            SaLogUtil.sendEvent(SaLogEventId.PRO_TINT_CONTROL_RESET);
        }
    }
}
