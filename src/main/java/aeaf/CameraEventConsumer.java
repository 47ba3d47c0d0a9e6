package aeaf;

import android.util.Log;

import app.analytics.SaLogUtil;
import app.camera.control.ProgressListener;
import app.camera.control.RecorderInfoListener;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import camera.nightmode.NightPresenter;
import zoommap.ZoomMapViewPreviewCallback;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import app.popup.ComposeMath;

import java.util.function.Consumer;

/**
 * A single consumer that picks its target type by eventType. obj must match the case, and arg must
 * be non-null, or the cast or unboxing throws.
 */
public final class CameraEventConsumer implements Consumer {
    public final int eventType;
    public final Integer arg;

    public CameraEventConsumer(int eventType, Integer arg) {
        this.eventType = eventType;
        this.arg = arg;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.eventType) {
            case 0:
                ((RecorderInfoListener) obj).onInfo(this.arg.intValue());
                return;
            case 1:
                ((ProgressListener) obj).onProgressUpdated(this.arg.intValue());
                return;
            case 2:
                NightPresenter nightPresenter = (NightPresenter) obj;
                final int iIntValue = this.arg.intValue();
                ContextProvider contextProvider = nightPresenter.contextProvider;
                Log.d("NightPresenter", ComposeMath.newBuilderIntStrings(iIntValue, "onStillCaptureProgressChanged : ", " start : ").append(nightPresenter.shutterWheelRunning).toString());
                // The first progress event only starts the shutter animation and swaps help text 2
                // for 3, so its value is not applied. Later events set the progress directly.
                if (!nightPresenter.shutterWheelRunning) {
                    nightPresenter.captureResultPending = false;
                    nightPresenter.wheelAnimationEnded = false;
                    ((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager().startShutterProgressAnimation(contextProvider.getApplicationContext().getResources().getInteger(R.integer.animation_duration_shutter_progress));
                    nightPresenter.hideHelpText(2);
                    nightPresenter.showHelpText(3);
                    nightPresenter.shutterWheelRunning = true;
                    return;
                }
                ((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager().setShutterProgress(iIntValue);
                return;
            default:
                // Every eventType other than 0 to 2 lands here.
                ZoomMapViewPreviewCallback zoomMapViewPreviewCallback = (ZoomMapViewPreviewCallback) obj;
                zoomMapViewPreviewCallback.previewState = this.arg.intValue();
                // State 2 means locked. Any other state logs an unlock event every time it
                // arrives.
                zoomMapViewPreviewCallback.presenter.zoomMapView.setLockState(zoomMapViewPreviewCallback.previewState == 2);
                if (zoomMapViewPreviewCallback.previewState == 2) {
                    // A pending tap is logged once and then cleared. Without a tap, the lock is
                    // logged as caused by N seconds of stability.
                    if (zoomMapViewPreviewCallback.zoomLockActive) {
                        SaLogUtil.sendDetail(SaLogEventId.ZOOM_LOCK, CameraSettingValue.ZOOM_LOCK_PREVIEW_TAP);
                        zoomMapViewPreviewCallback.zoomLockActive = false;
                        return;
                    } else {
                        SaLogUtil.sendDetail(SaLogEventId.ZOOM_LOCK, CameraSettingValue.ZOOM_LOCK_N_SEC_STABLE);
                        return;
                    }
                }
                SaLogUtil.sendEvent(SaLogEventId.ZOOM_UNLOCK);
                return;
        }
    }
}
