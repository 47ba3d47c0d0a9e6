package app.dispatch3;

import app.scanfile.ProcessorDispatcher;
import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * One step applied to each page of a scan session; kind picks the step.
 */
public final class ScanFileConsumer implements Consumer {
    public final int kind;

    public ScanFileConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object item) {
        switch (this.kind) {
            case 1: {
                // A page being cleared: every file it holds is deleted.
                ScanFileInfo info = (ScanFileInfo) item;
                Arrays.stream(ScanImageType.values()).forEach(new ProcessorDispatcher(info, 1));
                return;
            }
            default:
                return;
        }
    }
}
