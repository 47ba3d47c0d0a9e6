/*
 * Handles the QR screen's button clicks, with the index fixed at construction selecting the flash
 * toggle, the gallery picker or back navigation. The flash branch keeps the button state, its
 * accessibility text, analytics and the torch setting in step. The gallery branch opens the picker
 * only from IDLE and undoes its flag and animation when no app can take the intent. Any other
 * index goes to the presenter's back handling.
 */
package app.qr;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import app.analytics.SaLogUtil;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.dispatch3.DispatchConsumer;
import app.recording4.AbstractShootingModePresenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.Optional;

public final class QrButtonClickListener implements View.OnClickListener {
    public final int index;
    public final QrPresenter2 presenter;

    public QrButtonClickListener(QrPresenter2 qrPresenter2, int i) {
        this.index = i;
        this.presenter = qrPresenter2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                QrPresenter2 qrPresenter2 = this.presenter;
                View view2 = qrPresenter2.binding.flashButton;
                boolean isActivated = view2.isActivated();
                // The animator runs from the current state to the opposite one: an active button
                // animates from 1 to 0, and an inactive one from 0 to 1.
                float f = isActivated ? 1.0f : 0.0f;
                float f2 = !isActivated ? 1.0f : 0.0f;
                // Any earlier flashAnimator is passed to DispatchConsumer before the field is
                // overwritten; ofNullable skips this on the first click.
                Optional.ofNullable(qrPresenter2.flashAnimator).ifPresent(new DispatchConsumer(6));
                qrPresenter2.flashAnimator = ValueAnimator.ofFloat(f, f2);
                qrPresenter2.flashAnimator.setDuration(qrPresenter2.binding.flashButton.getDuration());
                qrPresenter2.flashAnimator.addUpdateListener(new QrAnimatorUpdateListener(qrPresenter2, 0));
                qrPresenter2.flashAnimator.start();
                // Activation flips after the animator starts, and the text below describes the new
                // state; for example, turning the flash on reads the on string.
                qrPresenter2.binding.flashButton.setActivated(!isActivated);
                qrPresenter2.binding.flashButton.setContentDescription(qrPresenter2.getContext().getString(R.string.tts_qr_flashlight, qrPresenter2.getContext().getString(!isActivated ? R.string.tts_on : R.string.tts_off)));
                qrPresenter2.binding.flashButton.setTooltipText(qrPresenter2.getContext().getString(R.string.tts_qr_flashlight, qrPresenter2.getContext().getString(!isActivated ? R.string.tts_on : R.string.tts_off)));
                AbstractShootingModePresenter modePresenter = (QrPresenter) qrPresenter2.presenter;
                // z is the new state. The torch setting is written as 2 when turning on and 0 when
                // turning off, matching the analytics detail of 1 or 0.
                boolean z = !isActivated;
                Log.i("QrPresenter", "onFlashButtonClicked : activated=" + z);
                SaLogUtil.sendDetailString(SaLogEventId.QR_SCANNER_FLASH, isActivated ? "0" : "1");
                ((CameraSettings) modePresenter.settings).setSettingValue(SettingKey.QR_SCANNER_TORCH, z ? 2 : 0);
                return;
            case 1:
                QrPresenter qrPresenter = (QrPresenter) this.presenter.presenter;
                ContextProvider contextProvider = qrPresenter.activity;
                QrState qrState = qrPresenter.state;
                // The gallery opens only from IDLE; clicks during detection, decoding or an action
                // do nothing.
                if (qrState == QrState.IDLE) {
                    Log.i("QrPresenter", "onGalleryButtonClicked");
                    // The flag is set before launching so the catch below can clear it when no
                    // activity handles the gallery intent.
                    qrPresenter.galleryLaunched = true;
                    try {
                        ActivityResultLauncher activityResultLauncher = qrPresenter.galleryLauncher;
                        Camera camera = (Camera) contextProvider;
                        activityResultLauncher.launch(DeviceUtils.createGalleryIntent(camera));
                        ((PreviewAnimationLayerView) ((Camera) contextProvider).getLayerManagerView().getPreviewAnimationLayerManager()).startGalleryAnimation();
                        SaLogUtil.sendEvent(SaLogEventId.QR_SCANNER_GALLERY);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // Failure reverses the attempt: the flag is cleared, a short toast is
                        // shown and cancelGalleryAnimation is called.
                        Log.e("QrPresenter", "onGalleryButtonClicked : Activity is not founded.");
                        qrPresenter.galleryLaunched = false;
                        Camera camera2 = (Camera) contextProvider;
                        Toast.makeText(camera2, R.string.activity_not_found_exception, 0).show();
                        ((PreviewAnimationLayerView) camera2.getLayerManagerView().getPreviewAnimationLayerManager()).cancelGalleryAnimation();
                        return;
                    }
                }
                return;
            default:
                // Any index other than 0 or 1 is the back button; QrPresenter's onBackInvoked
                // finishes the activity.
                AbstractShootingModePresenter backPresenter = (AbstractShootingModePresenter) this.presenter.presenter;
                Log.i("AbstractShootingModePresenter", "onBackKeyUp");
                backPresenter.onBackInvoked();
                return;
        }
    }
}
