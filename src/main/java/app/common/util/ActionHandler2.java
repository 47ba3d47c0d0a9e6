package app.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.camera.assist.QrCodeDetectionManager;
import app.camera.settings.InputEventType;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

/**
 * Handler on the given looper; mode picks the target type: 0 is a LongPressHandler, any other
 * value a QrCodeDetectionManager.
 */
public final class ActionHandler2 extends Handler {
    public final int mode;
    public final Object target;

    public ActionHandler2(Object obj, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.target = obj;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        int what = msg.what;
        Object obj = this.target;

        switch (mode) {
            case 0:
                LongPressHandler longPressHandler = (LongPressHandler) obj;

                // Acts only while the press is still pending; an up, cancel or move off the view
                // before the delay returns the state to IDLE or removes this message.
                if (what == 1 && longPressHandler.state == TouchState.PREPARED) {
                    longPressHandler.state = TouchState.FINISHED;
                    // Other handlers are released before the shutter long press is triggered.
                    longPressHandler.presenter.releaseOtherHandles(longPressHandler);

                    CenterButtonView centerButtonView = (CenterButtonView) longPressHandler.centerButton;
                    ((CenterButtonController) centerButtonView.presenter).presenter
                            .onShutterLongPress(InputEventType.VIEW_CLICK);
                }
                break;
            default:
                QrCodeDetectionManager qrCodeDetectionManager = (QrCodeDetectionManager) obj;
                androidx.compose.remote.core.operations.a_2.y(new StringBuilder("handleMessage : msg.what = "),
                        what, "QrCodeDetectionManager");

                if (what == 1) {
                    // Drops any further queued hide request, so the indicator is hidden once.
                    removeMessages(1);

                    PreviewOverlayLayerView pom = (PreviewOverlayLayerView) ((Camera) qrCodeDetectionManager.activity)
                            .getLayerManagerView().getPreviewOverlayLayerManager();

                    pom.binding.qrCodeIndicator.setVisibility(View.INVISIBLE);
                    // Translation goes back to zero so the next detection places the indicator
                    // from the origin.
                    pom.binding.qrCodeIndicator.setTranslationX(0.0f);
                    pom.binding.qrCodeIndicator.setTranslationY(0.0f);
                    pom.qrRect = null;

                } else if (what == 2) {
                    // While the QR popup is shown, the result is kept and the check retried after
                    // 4000 ms; otherwise the stored text and result are cleared.
                    if (!qrCodeDetectionManager.isQrPopupShown()) {
                        qrCodeDetectionManager.qrText = "";
                        qrCodeDetectionManager.qrResult = null;
                    } else {
                        // Removing first keeps a single pending retry.
                        removeMessages(2);
                        sendEmptyMessageDelayed(2, 4000L);
                    }
                }
                return;
        }
    }
}
