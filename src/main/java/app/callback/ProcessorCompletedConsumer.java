/*
 * Calls onAllProcessorCompleted on each accepted ProcessorListener with the ScanResult2 stored at
 * construction. The call is the same for every kind.
 */
package app.callback;

import app.scan.ScanResult2;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;

import java.util.function.Consumer;

public final class ProcessorCompletedConsumer implements Consumer {

    public final int kind;
    public final ScanResult2 processor;

    public ProcessorCompletedConsumer(ScanResult2 processor, int kind) {
        this.kind = kind;
        this.processor = processor;
    }

    @Override
    public final void accept(Object value) {
        final var accessorResult = processor;
        // A value that is not a ProcessorListener throws ClassCastException before any call is
        // made.
        final ProcessorListener listener2 = (ProcessorListener) value;
        if (kind == 0) {
            listener2.onAllProcessorCompleted(accessorResult);
        } else {
            listener2.onAllProcessorCompleted(accessorResult);
        }
    }
}
