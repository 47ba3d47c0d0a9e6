/*
 * Adapts four static PopupLayerView operations to a BiConsumer over PopupId and popup view. A mode
 * chosen at construction selects the operation, so one class can be handed to per-entry iteration.
 */
package com.sec.android.app.camera.layer.popup;

import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;

import java.util.function.BiConsumer;

// The target is a PopupLayerView for modes 0 to 2 and a MotionEvent otherwise.
public final class PopupViewBiConsumer implements BiConsumer<PopupLayerManager.PopupId, AbstractPopupView> {
    public final int mode;
    /**
     * Held as Object because its type depends on the mode; a mismatched mode and target fails with
     * ClassCastException at the cast in accept.
     */
    public final Object target;

    public PopupViewBiConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(PopupLayerManager.PopupId popupId, AbstractPopupView popupView) {
        // Any mode outside 0 to 2 dispatches the touch, with the arguments reordered so the event
        // comes first.
        switch (mode) {
            case 0 -> PopupLayerView.hideLowPriorityPopupIfVisible(popupId, (PopupLayerView) target, popupView);
            case 1 -> PopupLayerView.prepareRotationForPopup(popupId, (PopupLayerView) target, popupView);
            case 2 -> PopupLayerView.hideAllPopupEntry(popupId, (PopupLayerView) target, popupView);
            default -> PopupLayerView.dispatchTouchToPopup((MotionEvent) target, popupId, popupView);
        }
    }
}
