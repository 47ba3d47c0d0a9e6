/*
 * Delivers one stored integer to a listener chosen by an event type fixed at construction, for use
 * as a Consumer applied to listeners. Types 0 to 2 forward the value to a recorder-info, progress
 * or still-capture-progress callback. Any other type treats the listener as a zoom map preview
 * callback: it stores the value as the preview state, locks the zoom map view when the value is 2,
 * and logs a zoom lock or unlock event.
 */
package aeaf;

import android.util.Log;

import app.analytics.SaLogUtil;
import app.camera.control.ProgressListener;
import app.camera.control.RecorderInfoListener;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import zoommap.ZoomMapViewPreviewCallback;

import java.util.function.Consumer;

public final class CameraEventConsumer implements Consumer {
    public final int eventType;
    public final Integer arg;

    /**
     * The arg is unboxed in every branch, so it must not be null.
     */
    public CameraEventConsumer(int eventType, Integer arg) {
        this.eventType = eventType;
        this.arg = arg;
    }

    @Override
    public final void accept(Object obj) {
        // The listener must match the event type, because each branch casts it without a check.
        switch (this.eventType) {
            case 0:
                ((RecorderInfoListener) obj).onInfo(this.arg.intValue());
                return;
            case 1:
                ((ProgressListener) obj).onProgressUpdated(this.arg.intValue());
                return;
            case 2:
                // The night shot's still-capture progress: the built night presenter moves its
                // shutter progress wheel (the first event starts it).
                ((CallbackManager.StillCaptureProgressListener) obj).onStillCaptureProgressChanged(this.arg.intValue());
                return;
            default:
                ZoomMapViewPreviewCallback zoomMapViewPreviewCallback = (ZoomMapViewPreviewCallback) obj;
                zoomMapViewPreviewCallback.previewState = this.arg.intValue();
                zoomMapViewPreviewCallback.presenter.zoomMapView.setLockState(zoomMapViewPreviewCallback.previewState == 2);
                // State 2 logs the lock as a preview tap when zoomLockActive was set, and clears
                // that flag; otherwise it logs a stable lock. Any other state logs an unlock.
                if (zoomMapViewPreviewCallback.previewState == 2) {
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
