package curve;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.Optional;
import java.util.function.Consumer;

import app.callback.MapRemoveConsumer;
import scanner.fileinfo.ScanFileInfo;

/**
 * Kind 1 takes the processor's result out of the owner's result map for each image type it is
 * handed (ScanFileInfo.applyProcessorToAllTypes, after removeProcessor); types with no file are
 * skipped. No caller shows another kind.
 */
public final class CurvePointConsumer implements Consumer<Object> {
    public final ScanFileInfo owner;
    public final ProcessStep processor;
    public final int kind;

    public CurvePointConsumer(ScanFileInfo owner, ProcessStep processor, int kind) {
        this.owner = owner;
        this.processor = processor;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        if (this.kind == 1) {
            Optional.ofNullable(this.owner.getProcessResults((ScanImageType) obj)).ifPresent(new MapRemoveConsumer(1, this.processor));
        }
    }
}
