/*
 * Forwards each filter result straight to the manager's repository along with the manager's
 * application context, on whatever thread calls onResult.
 */
package app.dispatch3;

import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;

import scan.processing.ScanFilterRequest;

public final class ResultForwarder implements OnResultListener {
    public final ScanManager owner;

    public ResultForwarder(ScanManager owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onResult(ScanFilterRequest result) {
        final ScanManager manager = this.owner;
        manager.repository.handleFilterEvent(manager.appContext, result);
    }
}
