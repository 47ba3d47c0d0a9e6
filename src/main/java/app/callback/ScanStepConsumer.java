package app.callback;

import com.sec.android.app.camera.scanner.multi.interfaces.SolutionType;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Here the selector comes last in the constructor, after the manager and the solution type.
 */
public final class ScanStepConsumer implements Consumer {

    public final ScanManagerImpl scanManagerImpl;
    public final SolutionType solutionType;
    public final int switching_field;

    public ScanStepConsumer(  final ScanManagerImpl scanManagerImpl, final SolutionType solutionType,   final int i) {
        this.switching_field = i;
        this.scanManagerImpl = scanManagerImpl;
        this.solutionType = solutionType;
    }

    
    @Override
    public void accept ( Object obj) {
        switch (switching_field){
            case 0:
                ArrayList list = (ArrayList) obj;
                // Every queue in processQueues is visited, and the listed tasks of this one
                // solution type are removed from each.
                this.scanManagerImpl.processQueues.forEach(new BiActionHandler(0, list, this.solutionType));
                return;
            default:
                // Other selectors treat obj as a task key. A lookup that returns null is skipped
                // instead of failing.
                String s = (String) obj;
                Optional.ofNullable(this.scanManagerImpl.taskRegistry.findTask(s)).ifPresent(new SolutionTaskConsumer(0, this.solutionType));
                return;
        }
    }
}
