/*
 * Wraps a layer view, popup id and popup view as a BooleanSupplier. PopupManager keeps it in a
 * PendingPopup and calls it once the popup is ready; the on-shown callbacks run only when
 * showPopup returns true.
 */
package app.popup;

import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;

import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.function.BooleanSupplier;

import app.popup2.PopupView;

public final class ShowPopupAction implements BooleanSupplier {
    public final PopupLayerView layerView;
    public final PopupId popupId;
    public final PopupView popupView;

    public ShowPopupAction(PopupLayerView layerView, PopupId popupId, PopupView popupView) {
        this.layerView = layerView;
        this.popupId = popupId;
        this.popupView = popupView;
    }

    @Override
    public final boolean getAsBoolean() {
        return layerView.showPopup(popupId, popupView);
    }
}
