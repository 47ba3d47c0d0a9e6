package app.callback;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scanner.fileinfo.ScanFileInfo;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Here the selector comes last in the constructor, after the manager and the solution type.
 */
public final class ScanStepConsumer implements Consumer {

    public final ScanManagerImpl scanManagerImpl;
    public final ProcessStep solutionType;
    public final int switching_field;

    public ScanStepConsumer(  final ScanManagerImpl scanManagerImpl, final ProcessStep solutionType,   final int i) {
        this.switching_field = i;
        this.scanManagerImpl = scanManagerImpl;
        this.solutionType = solutionType;
    }

    
    @Override
    public void accept ( Object obj) {
        switch (switching_field){
            case 0:
                ArrayList list = (ArrayList) obj;
                // Every queue of the manager is visited, and the listed tasks of this one
                // solution type are removed from each.
                this.scanManagerImpl.queues.forEach(new BiActionHandler(0, list, this.solutionType));
                return;
            default:
                // Other selectors treat obj as a page's original path: the page drops this
                // solution type and its results for every image type. A path with no page is
                // skipped instead of failing.
                String s = (String) obj;
                ProcessStep removed = this.solutionType;
                Optional.ofNullable(this.scanManagerImpl.scanFileManager.findScanFileInfo(s)).ifPresent(scanFile -> {
                    ((ScanFileInfo) scanFile).removeProcessor(removed);
                    ((ScanFileInfo) scanFile).applyProcessorToAllTypes(removed);
                });
                return;
        }
    }
}
