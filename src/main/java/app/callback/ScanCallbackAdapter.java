/*
 * Turns a finished scan into two follow-ups: it notifies the input's own result callback if one
 * exists, then queues background work on the manager.
 */
package app.callback;

import app.velvavio.DispatchConsumer;

import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;

import java.util.Optional;

import scanner.fileinfo.ComposableScanInput;
import scanner.fileinfo.ScanResult2;

public final class ScanCallbackAdapter implements ResultCallback {
    public final ScanManagerImpl scanManagerImpl;
    public final ComposableScanInput scanInput;

    public ScanCallbackAdapter(ScanManagerImpl scanManagerImpl, ComposableScanInput composableScanInput) {
        this.scanManagerImpl = scanManagerImpl;
        this.scanInput = composableScanInput;
    }

    @Override // com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback
    public final void onResult(ScanResult2 scanResult2) {
        // A null resultCallback skips only this notification. The background post below still
        // happens.
        Optional.ofNullable(this.scanInput.resultCallback).ifPresent(new DispatchConsumer(scanResult2, 3));
        ScanManagerImpl scanManagerImpl = this.scanManagerImpl;
        // The ScanDispatchRunnable (selector 2) carries the manager and result. It runs on the
        // background handler after onResult has returned.
        scanManagerImpl.backgroundHandler.post(new ScanDispatchRunnable(2, scanManagerImpl, scanResult2));
    }
}
