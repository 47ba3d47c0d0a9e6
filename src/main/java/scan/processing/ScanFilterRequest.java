package scan.processing;

import android.graphics.Bitmap;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

/**
 * Result of one document-scan step on an image, as the step's listener gets it: the image's id
 * (its path), the step that ran, whether moire, fingers and a dog-ear were found, the image the
 * step produced (null for steps that only detect) and whether it was the last task of the run.
 */
public final class ScanFilterRequest {
    public final String id;
    public final ProcessStep type;
    public final boolean isMoire;
    public final boolean isFingerDetect;
    public final boolean isDogEarDetect;
    public final Bitmap bitmap;
    public final boolean isLastTask;

    public ScanFilterRequest(String id, ProcessStep type, boolean isMoire, boolean isFingerDetect,
            boolean isDogEarDetect, Bitmap bitmap, boolean isLastTask) {
        this.id = id;
        this.type = type;
        this.isMoire = isMoire;
        this.isFingerDetect = isFingerDetect;
        this.isDogEarDetect = isDogEarDetect;
        this.bitmap = bitmap;
        this.isLastTask = isLastTask;
    }
}
