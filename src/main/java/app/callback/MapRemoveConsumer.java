/*
 * Detaches the stored ProcessStep from the value it is given. With kind 0 the value is a scan
 * file: its processor is removed and then applied to all types. Any other kind treats the value as
 * a HashMap and removes the step's key.
 */
package app.callback;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scanner.fileinfo.ScanFileInfo;

import java.util.HashMap;
import java.util.function.Consumer;

public final class MapRemoveConsumer implements Consumer {
    public final int kind;
    public final ProcessStep listener;

    public MapRemoveConsumer(int kind, ProcessStep listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void accept(Object value) {
        if (kind == 0) {
            ScanFileInfo info = (ScanFileInfo) ((ScanFile) value);
            final var listener1 = this.listener;
            // Removal runs before applyProcessorToAllTypes, and both calls use the same stored
            // step.
            info.removeProcessor(listener1);
            info.applyProcessorToAllTypes(listener1);
        } else {
            HashMap callbackCountMap = (HashMap) value;
            final var listener = this.listener;
            callbackCountMap.remove(listener);
        }
    }
}
