/*
 * Reacts to a dialog being shown, and the index decides what target is: a QrPresenter2 whose QR
 * image fades out, a wrapped OnShowListener the call is forwarded to, or a BitrateConfig that is
 * told of the show.
 */
package app.qr;

import android.content.DialogInterface;
import android.util.Log;

import app.camera2.DeviceUtils;
import app.camera.control2.ActivityHolder;
import app.camera.settings2.BitrateConfig;

import com.sec.android.app.camera.R;

public final class QrDialogShowListener implements DialogInterface.OnShowListener {
    public final int index;
    public final Object target;

    /**
     * The target's type must match the index, or the cast in onShow throws ClassCastException.
     */
    public QrDialogShowListener(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.index) {
            case 0:
                QrPresenter2 qrPresenter2 = (QrPresenter2) this.target;
                // Fades qrImageLayout from alpha 1 to 0 over the QR image hide duration, the same
                // fade onStateChanged starts when the QR popup opens.
                DeviceUtils.createAlphaAnimator(qrPresenter2.getAnimationDuration(R.integer.animation_duration_qr_image_hide), qrPresenter2.binding.qrImageLayout, 1.0f, 0.0f).start();
                return;
            case 1:
                DialogInterface.OnShowListener onShowListener = (DialogInterface.OnShowListener) this.target;
                Log.i("PreviewDisplayManager", "connectExtraPreviewToWatchDisplay : Presentation dialog is shown.");
                onShowListener.onShow(dialogInterface);
                return;
            default:
                ((BitrateConfig) this.target).onDialogShown();
                return;
        }
    }
}
