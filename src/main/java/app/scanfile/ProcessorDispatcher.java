/*
 * Sends one element from a forEach or stream into a ScanFileInfo, with kind choosing the action.
 * The actions are collecting a non-filter step, handing a file or its processor map to an
 * ActionConsumer, marking a step complete on DRAFT_MODIFIED, or applying, removing or adding a
 * step.
 */
package app.scanfile;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import java.util.Optional;
import java.util.function.Consumer;

public final class ProcessorDispatcher implements Consumer{

    public final int kind;
    public final ScanFileInfo target;

    public ProcessorDispatcher(ScanFileInfo scanFileInfo, int kind)
    {
        this.kind = kind;
        this.target = scanFileInfo;
    }

    @Override
    public final void accept(Object object)
    {
        switch(kind)
        {
            // setProcessorList uses this kind after clearing processorList; filter steps are
            // skipped, and unlike addProcessor there is no duplicate check or sort here, since the
            // caller sorts once after the loop.
            case 0:
                ProcessStep step = (ProcessStep) object;
                ScanFileInfo scanFileInfo = target;
                if (!step.isFilter()) {
                    scanFileInfo.processorList.add(step);
                    return;
                }
                return;

            case 1:
                ScanImageType type = (ScanImageType) object;
                ScanFileInfo scanFileInfo2 = target;
                // getFile returns null for an empty slot, so the consumer runs only when that file
                // exists.
                Optional.ofNullable(scanFileInfo2.getFile(type)).ifPresent(
                        new app.camera.zoom.ActionConsumer(
                                scanFileInfo2, 10));
                return;

            case 2:
                Optional.ofNullable(target.getFileProcessors((ScanImageType) object)
                ).ifPresent(new app.camera.zoom.ActionConsumer(9, (byte)0));
                return;

            case 3:
                ProcessStep _object = (ProcessStep) object;
                ScanImageType type3 = ScanImageType.DRAFT_MODIFIED;
                // true stores SUCCEED for the step on the DRAFT_MODIFIED file, creating its entry
                // if needed; nothing happens when that file has no processor map.
                target.updateFileProcessor(type3, _object, true);
                return;
            case 4:
                target.applyProcessor((ProcessStep) object);
                return;
            case 5:
                target.removeProcessor((ProcessStep) object);
                return;
            // Every kind other than 0 to 5 lands here and goes through addProcessor's duplicate
            // check and sort.
            default:
                target.addProcessor((ProcessStep) object);
                return;
        }
    }
}
