/*
 * Declares the two halves of the popup layer. The Presenter builds popup views, reads and writes
 * per-popup counts and flags, and parks smart tips during preview animations. The View places
 * popups against preview guidelines and handles rotation, and PopupLayerPresenter drives it
 * through these calls.
 */
package com.sec.android.app.camera.layer.popup;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;

import java.util.function.BooleanSupplier;

public interface PopupLayerContract {
    interface Presenter extends BaseContract.Presenter {
        /**
         * In PopupLayerPresenter the view is built once per id, from the id's style, and reused
         * afterwards. The two texts only take effect on that first call.
         */
        AbstractPopupView createPopupView(PopupLayerManager.PopupId popupId, CharSequence charSequence, CharSequence charSequence2);

        /**
         * Returns the stored value; writes still queued for a parked popup are not reflected yet.
         */
        int getPopupCount(PopupLayerManager.PopupId popupId);

        boolean isPopupEnabled(PopupLayerManager.PopupId popupId);

        void onHidePopup(PopupLayerManager.PopupId popupId);

        void onShowPopup(PopupLayerManager.PopupId popupId);

        void setAllowToShowAgain(PopupLayerManager.PopupId popupId, boolean allow);

        void setPopupCount(PopupLayerManager.PopupId popupId, int count);

        void setPopupEnabled(PopupLayerManager.PopupId popupId, boolean enabled);

        void updateLatestMedia();

        boolean updatePopupData(PopupLayerManager.PopupId popupId, CharSequence charSequence, CharSequence charSequence2);

        void updatePopupStyleResource(PopupLayerManager.PopupId popupId, int resourceId);

        /**
         * Parks a popup asked for while a preview animation runs and returns true; showAction
         * shows it once the animation is over. Returns false when it can be shown now.
         */
        boolean deferPopup(PopupLayerManager.PopupId popupId, BooleanSupplier showAction);

        /**
         * True from a deferPopup call that returned true until the id is shown, cancelled, or
         * dropped by stop or clear.
         */
        boolean isPopupDeferred(PopupLayerManager.PopupId popupId);

        /**
         * Drops a parked popup; true when one was parked.
         */
        boolean cancelDeferredPopup(PopupLayerManager.PopupId popupId);
    }

    public interface View extends BaseContract.View<Presenter>, LayerManager.ViewOrientationEventListener {
        /**
         * Turned on by start and off by stop.
         */
        void enableRotateAction(boolean enable);

        /**
         * The presenter passes the preview layout's bottom edge. A true result rules out the side
         * shift and allows the bottom shift.
         */
        boolean isPreviewRectInBottomGuideLine(int bottom);

        /**
         * Given the resizable-mode setting at construction and again on each start.
         */
        void setFixedOrientation(boolean fixed);

        /**
         * The flags come from the presenter's side and bottom position checks and from the
         * reduce-transparency setting read at start.
         */
        void updatePopupLayout(PopupLayerManager.PopupId popupId, boolean changeSidePosition, boolean changeBottomPosition, boolean reduceTransparency);

        /**
         * Ratio is the preview bottom divided by the window's longer side.
         */
        void updatePreviewBottomGuideline(float ratio);

        /**
         * Ratio is the preview top divided by the window's longer side.
         */
        void updatePreviewTopGuideline(float ratio);
    }
}
