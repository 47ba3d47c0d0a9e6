/*
 * Applies each processing step in a scan page's processor list to one image by handing it to the
 * manager's processScanImage, with the image path, image type and priority fixed at construction.
 */
package app.callback;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scanner.fileinfo.ScanFileInfo;

import java.util.function.Consumer;

/**
 * Runs every processor of the page it is given on one image type (the scan manager's
 * processFilterModified).
 */
public final class ProcessorConsumer implements Consumer {
    public final ScanManagerImpl manager;
    public final String imagePath;
    public final ScanImageType imageType;
    public final boolean priority;
    public final int kind;

    public ProcessorConsumer(ScanManagerImpl manager, String imagePath, ScanImageType imageType, boolean priority, int kind) {
        this.manager = manager;
        this.imagePath = imagePath;
        this.imageType = imageType;
        this.priority = priority;
        this.kind = kind;
    }

    @Override
    public final void accept(Object scanFile) {
        for (Object processor : ((ScanFileInfo) scanFile).getProcessorList()) {
            // Steps go out one call each, in the order of the list; a page with an empty list
            // submits nothing.
            this.manager.processScanImage(this.imagePath, (ProcessStep) processor, this.imageType, this.priority);
        }
    }
}
