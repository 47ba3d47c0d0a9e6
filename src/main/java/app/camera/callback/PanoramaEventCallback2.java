package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.ui.StateConsumer;
import app.animation.ValueDispatcher;
import app.dispatch3.DispatchConsumer;
import camera.dialer.ActionConsumer;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.vcore.sum.core.filter.ScanResultConsumer;
import quicksetting.SwitchConsumer;

import java.io.File;

/**
 * Relays each panorama engine event as one dispatched consumer, with no filtering or null checks.
 * Arrays and files are passed on as received.
 */
public final class PanoramaEventCallback2 extends ListenerBase implements PanoramaEventCallback {
    public PanoramaEventCallback2(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaPreviewFrame(byte[] data, CamDevice camDevice) {
        dispatch(new ResultDispatchConsumer(data, 3));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaFrameCaptured(byte[] data, int value, CamDevice camDevice) {
        dispatch(new ActionConsumer(data, value, 7));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaStateChanged(int state, CamDevice camDevice) {
        dispatch(new ValueDispatcher(state, 12));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaDirectionChanged(int direction, CamDevice camDevice) {
        dispatch(new ValueDispatcher(direction, 10));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaCaptureFinished(CamDevice camDevice) {
        dispatch(new DispatchConsumer(17));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaImageCaptured(byte[] data, CamDevice camDevice) {
        dispatch(new ResultDispatchConsumer(data, 2));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaProgress(int progress, CamDevice camDevice) {
        dispatch(new ValueDispatcher(progress, 11));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaAvailabilityChanged(boolean available, CamDevice camDevice) {
        dispatch(new StateConsumer(available, 5));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaSizeChanged(int width, int height, CamDevice camDevice) {
        dispatch(new ScanResultConsumer(width, height, 2));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaGuideUpdated(int left, int top, int right, int bottom, CamDevice camDevice) {
        dispatch(new PanoramaShotConsumer(left, top, right, bottom));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaPreviewStopped(CamDevice camDevice) {
        dispatch(new DispatchConsumer(16));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaPreviewStarted(CamDevice camDevice) {
        dispatch(new DispatchConsumer(15));
    }

    @Override // com.samsung.android.camera.core2.callback.PanoramaEventCallback
    public final void onPanoramaFileSaved(File file, CamDevice camDevice) {
        dispatch(new SwitchConsumer(file, 12));
    }
}
