/*
 * Schedules scan processing step by step. Action 0 takes a ScanFileInfo and feeds each step of its
 * processor list back through a TaskConsumer with action 1. That consumer calls the host's
 * processScanImageWith with the stored tag, image type and flag.
 */
package app.dispatch3;

import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import java.util.function.Consumer;

public final class TaskConsumer implements Consumer {
    public final int action;
    public final ScanManager host;
    public final String tag;
    public final ScanImageType mode;
    public final boolean flag;

    public TaskConsumer(ScanManager host, String tag, ScanImageType mode, boolean z, int action) {
        this.action = action;
        this.host = host;
        this.tag = tag;
        this.mode = mode;
        this.flag = z;
    }

    @Override
    public void accept(Object eventItem) {
        switch (this.action) {
            // For a file whose list holds two steps, this makes two processScanImageWith calls,
            // one per step.
            case 0:
                    final ScanImageType imageType = this.mode;
                    final boolean singleProcess = this.flag;
                    ((ScanFileInfo) eventItem).getProcessorList().forEach(new TaskConsumer(host, tag, imageType, singleProcess, 1));
                return;
            default:
                    final boolean singleProcessFlag = this.flag;
                    host.processScanImageWith(tag, (ProcessStep) eventItem, mode, singleProcessFlag);
                return;
        }
    }
}
