/*
 * Shooting mode view that forwards camera readiness to its recording presenter and positions the
 * help guide in landscape.
 */
package app.recording4;

import android.content.Context;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public abstract class ShootingModeBase extends ShootingModeView implements ShootingCallbacks {
    public ShootingModeBase(Context context) {
        super(context);
    }

    @Override
    public final void onCameraReady() {
        // Both casts throw ClassCastException unless the presenter set on the view is an
        // AbstractRecordingModePresenter.
        ActivePresenter activePresenter = (ActivePresenter) this.presenter;
        AbstractRecordingModePresenter recordingPresenter = (AbstractRecordingModePresenter) activePresenter;
        // Readiness is forwarded only while the Camera activity reports shooting mode as active;
        // otherwise the event is dropped.
        if (((Camera) recordingPresenter.activity).isShootingModeActive()) {
            recordingPresenter.onCameraReady();
        }
    }

    /**
     * Offset is half the gap between preview and guide heights. With preview 1000, guide 200,
     * margin 40 and layout 1200, the offset is 400. Rotation -90 gives 40 - 400 = -360, and any
     * other rotation gives 1200 - 200 - 400 - 40 = 560.
     */
    public final float computeLandscapeGuideY(float rotatableLayoutHeight, float previewHeight, float currentGuideHeight, int rotation) {
        float bottomMargin = getResources().getDimension(R.dimen.help_guide_landscape_bottom_margin);
        float offset = (previewHeight - currentGuideHeight) / 2.0f;
        if (rotation == -90) {
            return bottomMargin - offset;
        }
        return (rotatableLayoutHeight - currentGuideHeight) - offset - bottomMargin;
    }
}
