/*
 * Tracks the processing state of one step, starting at NOT_PROCESSED. setProcessState logs each
 * change and stores it without checking the transition.
 */
package scanner.fileinfo;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStatus;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

public final class ProcessorInfo {
    public final ProcessStep processor;
    public ProcessStatus state = ProcessStatus.NOT_PROCESSED;

    public ProcessorInfo(ProcessStep processor) {
        this.processor = processor;
    }

    public final void setProcessState(ProcessStatus state) {
        Log.i("ProcessorInfo", "setProcessState : [" + this.processor + "]=" + state);
        this.state = state;
    }
}
