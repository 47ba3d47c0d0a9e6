/*
 * Reacts to a scan filter result in two steps. The request's callback, when not null, is given the
 * result through a SwitchConsumer with code 1. Then a DispatchingRunnable with code 20, carrying
 * the manager and result, is posted to the manager's scan handler.
 */
package app.dispatch3;

import java.util.Optional;

import com.sec.android.app.camera.receiver.DispatchingRunnable;
import com.sec.android.app.camera.scanner.multi.interfaces.OnResultListener;

import quicksetting.SwitchConsumer;

import scan.processing.FiveValueRecord;
import scan.processing.ScanFilterRequest;

public final class ResultCallback implements OnResultListener {
    public final ScanManager owner;
    public final FiveValueRecord request;

    public ResultCallback(ScanManager owner, FiveValueRecord request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onResult(ScanFilterRequest result) {
        final FiveValueRecord record = this.request;
        Optional.ofNullable(record.callback).ifPresent(new SwitchConsumer(result, 1));
        final ScanManager manager = this.owner;
        manager.scanHandler.post(new DispatchingRunnable(20, manager, result));
    }
}
