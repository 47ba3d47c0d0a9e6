/*
 * Consumer that drops one ProcessStep: kind 0 removes it as a key from a given Map, and any other
 * kind takes a ScanFileInfo, removes the step from processorList and then passes it to
 * applyProcessor.
 */
package app.scanfile;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import java.util.Map;
import java.util.function.Consumer;

public final class ProcessorRemover implements Consumer {
    public final int kind;
    public final ProcessStep processor;

    public ProcessorRemover(int kind, ProcessStep processor){this.kind = kind; this.processor = processor;}

    @Override
    public final void accept(Object object){
        switch(kind){
            case 0:
                // Removing a key that is absent leaves the map unchanged.
                ProcessStep processor = this.processor;
                ((Map) object).remove(processor);
                return;
            default:
                ScanFileInfo scanFileInfo = (ScanFileInfo) object;
                ProcessStep processor2 = this.processor;
                // The list entry is gone before applyProcessor visits every ScanImageType.
                scanFileInfo.removeProcessor(processor2);
                scanFileInfo.applyProcessor(processor2);
                return;
        }
    }
}
