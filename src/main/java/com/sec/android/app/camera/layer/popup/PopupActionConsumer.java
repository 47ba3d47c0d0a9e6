/*
 * Routes a Popup to one of three static PopupLayerPresenter handlers, chosen by the action code
 * fixed at construction, so one class can serve as several Consumer callbacks.
 */
package com.sec.android.app.camera.layer.popup;

import java.util.function.Consumer;

public final class PopupActionConsumer implements Consumer<PopupLayerPresenter.Popup> {
    public final int action;

    public PopupActionConsumer(int action) {
        this.action = action;
    }

    @Override
    public final void accept(PopupLayerPresenter.Popup popup) {
        // Codes 0 and 1 pick stop and start; every other value, negatives included, falls through
        // to the overlay latest-media update.
        switch (action) {
            case 0 -> PopupLayerPresenter.stopPopup(popup);
            case 1 -> PopupLayerPresenter.startPopup(popup);
            default -> PopupLayerPresenter.updateOverlayLatestMedia(popup);
        }
    }
}
