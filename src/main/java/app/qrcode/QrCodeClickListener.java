/*
 * Click handler shared by the QR popup's controls, with the action chosen by the type passed at
 * construction: 0 runs the result's default action and logs it, 1 expands the popup, and any other
 * type dismisses it. Each branch reads the QrCodePresenter held by the view.
 */
package app.qrcode;

import android.view.View;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;
import app.qrcode.result.QrAction;

import com.sec.android.app.camera.Camera;

public final class QrCodeClickListener implements View.OnClickListener {
    final int type;
    public final QrCodeView2 view;

    public QrCodeClickListener(QrCodeView2 qrCodeView2, int i) {
        this.type = i;
        this.view = qrCodeView2;
    }

    @Override
    public final void onClick(View view) {
        SaLogEventId buttonId;
        int i2 = this.type;
        QrCodeView2 qrCodeView2 = this.view;
        switch (i2) {
            case 0:
                QrCodePresenter qrCodePresenter = (QrCodePresenter) qrCodeView2.presenter;
                QrAction defaultAction = qrCodePresenter.result.getAction();
                qrCodePresenter.handleLinkAction(defaultAction, qrCodePresenter.result.resultData);
                // The log event id depends on whether the popup was opened in QR scanner mode, and
                // the detail comes from the action just run.
                if (qrCodePresenter.qrScannerMode) {
                    buttonId = SaLogEventId.QR_SCANNER_SELECT_QR_BODY;
                } else {
                    buttonId = SaLogEventId.SELECT_QR_BODY;
                }
                SaLogUtil.sendSaLog(buttonId, defaultAction.getSaLogDetail());
                return;
            case 1:
                QrCodePresenter qrCodePresenter2 = (QrCodePresenter) qrCodeView2.presenter;
                // Setting expanded before the popup grows makes the presenter's isInsideBounds
                // return false from this point on.
                qrCodePresenter2.expanded = true;
                ((QrCodeView2) ((QrCodeView) qrCodePresenter2.view)).expandPopup();
                ((Camera) qrCodePresenter2.host).getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_QR_EXPANDED_POPUP, true);
                SaLogUtil.sendSaLog(SaLogEventId.QR_VIEW_OPTIONS, qrCodePresenter2.result.actionProvider.getSaLogDetail());
                return;
            case 2:
                qrCodeView2.dismissPopup();
                return;
            default:
                qrCodeView2.dismissPopup();
                return;
        }
    }
}
