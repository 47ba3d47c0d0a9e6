/*
 * Defines both sides of the QR result popup. The presenter pushes parsed text, the action list,
 * layout flags and a speech type into the view. The view reports clicks on the body, on an action
 * item and on the show-option control back to the presenter.
 */
package com.sec.android.app.camera.layer.popup.qrcode;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupContract;

import java.util.List;

import app.qrcode.result.QrAction;

public interface QrCodeContract {

    interface View extends AbstractPopupContract.View<QrCodeContract.Presenter> {
        void startPopupTranslation();
        void startPopupExpandAnimation();
        void startQrPopupHideTimer();
        void showQrCodePopup();
        void updatePopupBackground();
        void updatePreviewLayout(Rect previewLayoutRect);
        void setQrPopupData(String label, String text, String title, String subtitle, String description, List<QrAction> actions);
        void setPopupExpandableEnabled(boolean popupExpandable);
        void setFullRatioLayoutEnabled(boolean isFullRatioLayout);
        void setPartialBlurEnabled(boolean isPartialBlurEnabled);
        void setSwipeToDismissBehaviorEnabled(boolean swipeToDismissBehaviorEnabled);
        void setTopGuidelinePercent(float topGuidelinePercent);
        void setPopupTtsType(int popupTtsType);
    }

    interface Presenter extends AbstractPopupContract.Presenter {
        void onQrPopupClick();
        /**
         * The position indexes the same actions list that the view received through
         * setQrPopupData.
         */
        void onQrPopupItemClick(int position);
        void onShowOptionClick();
    }

    /**
     * The presenter picks SCANNED when QR scanner mode is on and DETECTED otherwise.
     */
    int POPUP_TTS_TYPE_DETECTED = 0;
    int POPUP_TTS_TYPE_SCANNED = 1;
}
