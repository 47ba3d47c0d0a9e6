/*
 * Treats a camera key press as a shutter click on the presenter. The QR code popup is removed only
 * when the click is consumed, and check returns whether it was consumed.
 */
package app.camera.assist;

import app.camera.settings.InputEventType;
import app.camera.settings.TipType;
import app.evnefen.ConditionCheck;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public final class QrCodeKeyHandler implements ConditionCheck {

    public final ShootingModePresenterImpl presenter;

    public QrCodeKeyHandler(ShootingModePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean check() {
        boolean keyEventConsumed = presenter.onShutterButtonClick(InputEventType.CAMERA_KEY);
        if (keyEventConsumed) {
            ((PopupLayerView) ((Camera) presenter.activity).getLayerManagerView().getPopupLayerManager())
                .removePopup(TipType.QR_CODE);
        }
        return keyEventConsumed;
    }
}
