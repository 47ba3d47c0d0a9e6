/*
 * Passes value changes from a dralaTia control to the presenter of either the pro video view or
 * the pro photo view. The presenter's settings manager is notified first, and then the view's own
 * dralaTia is set to the new value.
 */
package camera.pro;

import app.dralatia.ValueChangeListener;
import app.recording4.ShootingModeView;

public final class DralaTiaChangeListener implements ValueChangeListener {
    /**
     * A kind of 0 casts the owner to ProVideoView and ProVideoPresenter. Any other kind takes the
     * ProModeView and ProPresenter path, so the owner must match the kind or the casts throw
     * ClassCastException.
     */
    public final int kind;
    public final ShootingModeView owner;

    public DralaTiaChangeListener(ShootingModeView shootingModeView, int i) {
        this.kind = i;
        this.owner = shootingModeView;
    }

    @Override // app.dralatia.ValueChangeListener
    public final void onValueChanged(int optionId, int value, boolean byUser) {
        int i = this.kind;
        ShootingModeView shootingModeView = this.owner;
        switch (i) {
            case 0:
                ProVideoPresenter proVideoPresenter = (ProVideoPresenter) ((CameraController) ((ProVideoView) shootingModeView).presenter);
                proVideoPresenter.settingsManager.onSliderValueChanged(optionId, value, byUser);
                // The value is never written back to the view's control for optionId 4. Every
                // other option is echoed to the control after the settings manager has handled it.
                if (optionId != 4) {
                    ((ProVideoView) shootingModeView).binding.dralaTia.setValue(optionId, value);
                    return;
                }
                return;
            default:
                ProPresenter proPresenter = (ProPresenter) ((ProModeView) shootingModeView).presenter;
                proPresenter.settingsManager.onSliderValueChanged(optionId, value, byUser);
                if (optionId != 4) {
                    ((ProModeView) shootingModeView).binding.dralaTia.setValue(optionId, value);
                    return;
                }
                return;
        }
    }
}
