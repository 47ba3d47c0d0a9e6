/*
 * Pairs a process step with its latest result, starting at NOT_PROCESSED; setProcessState logs
 * each change before storing it, while direct writes to the public field skip the log.
 */
package scan.processing;

import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessResult2;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

public final class ProcessorInfo {

	public final ProcessStep processor;
	public ProcessResult2 processState;

	public ProcessorInfo(final ProcessStep captionProcessor) {
		this.processor = captionProcessor;
		this.processState = ProcessResult2.NOT_PROCESSED;
	}

	public final void setProcessState(final ProcessResult2 state) {
		Log.i("ProcessorInfo", "setProcessState : [" + this.processor + "]=" + state);
		this.processState = state;
	}
}
