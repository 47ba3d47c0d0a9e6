/*
 * Carries the outcome of one scan step: the processor step, source path, optional saved path,
 * bitmap and image type, plus a completed flag and any rectifier points set afterwards.
 */
package app.scan;

import android.graphics.Bitmap;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import java.util.ArrayList;

public final class ScanResult2 implements com.sec.android.app.camera.scanner.multi.interfaces.ScanResult {

    public final ProcessStep processorType;
    public final String sourcePath;
    public final String resultPath;
    public final Bitmap bitmap;
    public final ScanImageType fileType;
    public boolean completed = false;
    public ArrayList points;

    /**
     * Result without a saved file: resultPath stays null, and completed stays false unless it is
     * set later.
     */
    public ScanResult2(ProcessStep processorType, String sourcePath, ScanImageType fileType, Bitmap bitmap) {
        this.processorType = processorType;
        this.sourcePath = sourcePath;
        this.resultPath = null;
        this.fileType = fileType;
        this.bitmap = bitmap;
    }

    public ScanResult2(ProcessStep processorType, String sourcePath, String resultPath, Bitmap bitmap, ScanImageType fileType) {
        this.processorType = processorType;
        this.sourcePath = sourcePath;
        this.resultPath = resultPath;
        this.bitmap = bitmap;
        this.fileType = fileType;
    }
}
