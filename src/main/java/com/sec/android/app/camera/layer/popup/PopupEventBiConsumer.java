/*
 * Clears the popup entry for a PopupId by calling either the presenter's or the view's static
 * clearPopup, depending on a mode fixed at construction.
 */
package com.sec.android.app.camera.layer.popup;

import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;

import java.util.function.BiConsumer;

// The second argument is a Popup for mode 0 and an AbstractPopupView otherwise.
public final class PopupEventBiConsumer implements BiConsumer<PopupLayerManager.PopupId, Object> {
    public final int mode;

    public PopupEventBiConsumer(int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(PopupLayerManager.PopupId id, Object value) {
        // The cast follows the mode, so a value of the other type throws ClassCastException; any
        // nonzero mode counts as the view case.
        switch (mode) {
            case 0 -> PopupLayerPresenter.clearPopup(id, (PopupLayerPresenter.Popup) value);
            default -> PopupLayerView.clearPopup(id, (AbstractPopupView) value);
        }
    }
}
