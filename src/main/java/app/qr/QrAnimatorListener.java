/*
 * Runs the QR screen's animator callbacks, with the index fixed at construction choosing the
 * behaviour. End callbacks move the flow on: index 0 starts decoding a picked image once the scan
 * animation finishes, index 1 acts on a detected code, and index 2 sends the detection haptic.
 * Index 3 prepares the detect effect when its animation starts. Each path reaches QrPresenter
 * through presenter.presenter and reads its state, result and activity.
 */
package app.qr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.util.Log;

import app.camera.settings.ContextProvider;
import app.camera.settings.FilterPredicate;
import app.camera.settings.HapticPattern;
import app.camera.settings.TipType;
import app.camera2.VoiceAssistantManager;
import app.camera2.ImageUtils2;
import app.popup.ComposeMath;
import app.qraction.QrAction;
import app.qraction.QrActionType;
import app.qraction.QrResult;
import qr.decode.QrDecoderTask;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.Arrays;

public final class QrAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch in both callbacks; an unmatched value only calls the superclass.
     */
    public final int index;
    public final QrPresenter2 presenter;

    public QrAnimatorListener(QrPresenter2 qrPresenter2, int i) {
        super();
        this.index = i;
        this.presenter = qrPresenter2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.index) {
            case 0:
                super.onAnimationEnd(animator);
                QrPresenter2 qrPresenter2 = this.presenter;
                qrPresenter2.binding.scanAnimationView.setVisibility(4);
                qrPresenter2.binding.decodeProgress.setVisibility(0);
                QrPresenter qrPresenter = (QrPresenter) qrPresenter2.presenter;
                // Decoding starts only while the presenter is still waiting for the picked image.
                // After a reset to IDLE, the end of the animation just swaps the views.
                if (qrPresenter.state == QrState.DECODE_REQUESTED) {
                    // croppedBitmap is turned by +rotation here, the opposite of the -rotation
                    // applied to live detections in onThumbnailReady.
                    Bitmap[] bitmapArr = new Bitmap[]{ImageUtils2.rotateBitmap(qrPresenter.croppedBitmap, qrPresenter.rotation)};
                    Log.i("QrPresenter", "decodeQrCode");
                    new QrDecoderTask(new PresenterHolder(qrPresenter)).execute(bitmapArr);
                    return;
                }
                return;
            case 1:
                super.onAnimationEnd(animator);
                QrPresenter qrPresenter3 = (QrPresenter) this.presenter.presenter;
                ContextProvider contextProvider = qrPresenter3.activity;
                // Only a code that was detected and not yet acted on is handled; any other state
                // ends the callback after a warning.
                if (qrPresenter3.state != QrState.DETECTED) {
                    Log.w("QrPresenter", "onQrDetectAnimationFinished: returned because invalid state");
                    return;
                }
                Log.i("QrPresenter", "onQrDetectAnimationFinished");
                String stringExtra = ((Camera) contextProvider).getIntent().getStringExtra("request_qr_scan_type");
                // A request_qr_scan_type extra marks a scan requested from outside. The result
                // must match the requested type, and a match runs its action once and then
                // finishes the activity.
                if (stringExtra != null) {
                    VoiceAssistantManager.speakDelayed(contextProvider.getApplicationContext(), contextProvider.getApplicationContext().getString(R.string.qrcode_scan_tts));
                    QrResult qrResult = qrPresenter3.result;
                    StringBuilder sbC = ComposeMath.builderThree("handleRequestedScanAction: scanType=", stringExtra, " resultType =");
                    sbC.append(qrResult.origin);
                    Log.i("QrPresenter", sbC.toString());
                    // Takes any QrActionType that the FilterPredicate built from the scan type
                    // accepts, or EMPTY when none does. forOrigin then maps the result's origin to
                    // an action, and null means the code does not fit the request.
                    QrAction qrActionForOrigin = ((QrActionType) Arrays.stream(QrActionType.values()).filter(new FilterPredicate(stringExtra, 13)).findAny().orElse(QrActionType.EMPTY)).forOrigin(qrResult.origin);
                    if (qrActionForOrigin == null) {
                        ((QrPresenter2) qrPresenter3.host).showNotMatchedDialog();
                        return;
                    } else {
                        // showMessage is false, so a failed launch shows a toast rather than the
                        // popup; the activity finishes next in either case.
                        qrPresenter3.handleLinkAction(qrActionForOrigin, qrPresenter3.result.data, false);
                        ((Camera) contextProvider).finish();
                        return;
                    }
                }
                // With more than one action, the user chooses from a popup that shows the raw
                // content. Otherwise the default action runs at once.
                if (qrPresenter3.result.actions.size() > 1) {
                    ((PopupLayerView) ((Camera) qrPresenter3.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithText(TipType.QR_CODE, qrPresenter3.qrContent);
                    return;
                } else {
                    VoiceAssistantManager.speakDelayed(contextProvider.getApplicationContext(), contextProvider.getApplicationContext().getString(R.string.qrcode_scan_tts));
                    // showMessage is true here, so a failed launch reopens the popup with the
                    // content instead of showing a toast.
                    qrPresenter3.handleLinkAction(qrPresenter3.result.getDefaultAction(), qrPresenter3.result.data, true);
                    return;
                }
            case 2:
                super.onAnimationEnd(animator);
                ((Camera) ((QrPresenter) this.presenter.presenter).activity).dispatchEvent(HapticPattern.QR_CODE_DETECTED);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.index) {
            // Level 0 is the empty end of the 0 to 10000 range that QrAnimatorUpdateListener
            // writes in its default branch. The image becomes visible only once the animation
            // starts.
            case 3:
                super.onAnimationStart(animator);
                QrPresenter2 qrPresenter2 = this.presenter;
                qrPresenter2.binding.detectEffectImage.getDrawable().setLevel(0);
                qrPresenter2.binding.detectEffectImage.setVisibility(0);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
