/*
 * Produces a filtered version of one page bitmap, then hands it to the main handler as a
 * ThumbnailTask. For FILTER_ORIGINAL the input bitmap is passed through untouched. For any other
 * step, the manager's processor for that step runs on the page's original path, the bitmap and the
 * page's polygon points.
 */
package app.callback;

import android.graphics.Bitmap;

import app.imageprocess.BaseScanProcessor;

import com.sec.android.app.camera.engine.ThumbnailTask;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import scanner.fileinfo.ProcessorParams;
import scanner.fileinfo.ScanFileInfo;

public final class FilterAndPostRunnable implements Runnable {
    public final ScanFileInfo scanFileInfo;
    /**
     * index and flag are not used here; they go unchanged to the ThumbnailTask.
     */
    public final int index;
    public final boolean flag;
    public final Bitmap bitmap;
    public final ScanManagerImpl scanManagerImpl;
    public final ProcessStep solutionType;

    public FilterAndPostRunnable(ScanManagerImpl scanManagerImpl, ProcessStep solutionType, Bitmap bitmap, ScanFileInfo scanFileInfo, int i, boolean z) {
        this.scanManagerImpl = scanManagerImpl;
        this.solutionType = solutionType;
        this.bitmap = bitmap;
        this.scanFileInfo = scanFileInfo;
        this.index = i;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Bitmap bitmap;
        // equals is called on solutionType, so a null step throws here.
        if (this.solutionType.equals(ProcessStep.FILTER_ORIGINAL)) {
            bitmap = this.bitmap;
        } else {
            // The processor returned for the step is cast to BaseScanProcessor. The page's polygon
            // points are wrapped in ProcessorParams for it.
            bitmap = ((BaseScanProcessor) this.scanManagerImpl.getProcessor(this.solutionType)).runScan(this.scanFileInfo.getOriginalPath(), this.bitmap, new ProcessorParams(this.scanFileInfo.polygonPoints));
        }
        // The processing above runs on whichever thread calls run. Only the ThumbnailTask is
        // posted to mainHandler.
        this.scanManagerImpl.mainHandler.post(new ThumbnailTask(this.scanManagerImpl, this.index, bitmap, this.flag));
    }
}
