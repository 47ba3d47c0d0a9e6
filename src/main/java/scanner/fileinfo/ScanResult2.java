package scanner.fileinfo;

import android.graphics.Bitmap;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

/**
 * Intermediate result of one document-scan step on an image: the image's path, the step that ran,
 * whether moire, fingers and a dog-ear were found on the image before the step, and the image
 * the step produced (null for steps that only detect).
 */
public final class ScanResult2 {
    public final String sourcePath;
    public final ProcessStep processorType;
    public final boolean moireRemoved;
    public final boolean fingerRemoved;
    public final boolean dogEarRemoved;
    public final Bitmap bitmap;

    public ScanResult2(String sourcePath, ProcessStep processorType, boolean moireRemoved, boolean fingerRemoved,
            boolean dogEarRemoved, Bitmap bitmap) {
        this.sourcePath = sourcePath;
        this.processorType = processorType;
        this.moireRemoved = moireRemoved;
        this.fingerRemoved = fingerRemoved;
        this.dogEarRemoved = dogEarRemoved;
        this.bitmap = bitmap;
    }
}
