/*
 * Runs one scan step on an image and reports the result. execute calls processImage and passes its
 * result, or a failure result after an exception, to the callback. processImage chooses the input
 * file, loads and possibly rescales the bitmap, and runs the processor with contour input for
 * rectifiers. It then saves the output unless the step is a detector, and attaches rectifier
 * points. The interrupted flag is checked after loading and after processing; when set, the bitmap
 * held at that point is returned without saving.
 */
package app.scan;

import app.callback.ScanCallbackDispatcher;
import app.callback.ScanManager2;
import app.imageprocess.BaseScanProcessor;
import app.imageutil.BitmapUtil;
import app.scan2.FileUtil;
import app.scan2.ScanImageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

import scanner.fileinfo.ContourData;
import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ScanFileInfo;

public final class ScanTask {
    public final Context context;
    public final String sourcePath;
    public final String imagePath;
    public final ScanManager2 callback;
    public final int maxSize;
    public final ScanProcessor processor;
    public final ScanImageType fileType;
    public final String outputDir;
    public final Object cachedContours;
    public final Size targetSize;
    public final ScanFile engine;
    public ArrayList points = new ArrayList();
    public boolean interrupted = false;

    /**
     * Copies each settings value into a field once, so later changes to the settings object do not
     * reach this task.
     */
    public ScanTask(ScanSettings2 settings) {
        this.context = settings.context;
        this.sourcePath = settings.title;
        this.imagePath = settings.path;
        this.callback = settings.callback;
        this.maxSize = settings.pageCount;
        this.processor = settings.optionType;
        this.fileType = settings.scanType;
        this.outputDir = settings.name;
        this.cachedContours = settings.tag;
        this.targetSize = settings.previewSize;
        this.engine = settings.scanFileInfo;
    }

    /**
     * Exceptions are logged, and the callback then receives an uncompleted result with a null
     * bitmap.
     */
    public final void execute() {
        ScanImageType scanImageType = this.fileType;
        BaseScanProcessor scanProcessor = (BaseScanProcessor) this.processor;
        ScanManager2 scanManager2 = this.callback;
        try {
            // With a null callback nothing is logged or reported, though processing still runs.
            if (scanManager2 != null) {
                Log.i("ScanManager", "onScanStarted : processorId=" + scanProcessor.getSolutionType() + " fileType=" + scanImageType);
            }
            ScanResult2 processImage = processImage();
            if (scanManager2 != null) {
                scanManager2.handleScanCompleted(processImage);
            }
        } catch (Exception e) {
            Log.e("ScanTask", "Error executing scan task", e);
            scanProcessor.getSolutionType();
            if (scanManager2 != null) {
                Log.w("ScanManager", "onScanFailed : processorId=" + scanProcessor.getSolutionType() + " fileType=" + scanImageType);
                scanManager2.handleScanCompleted(new ScanResult2(scanProcessor.getSolutionType(), this.sourcePath, scanImageType, null));
            }
        }
    }

    /**
     * Every early return yields an uncompleted result; completed is set only when the step was
     * already done or the output was saved.
     */
    public final ScanResult2 processImage() {
        Log.d("ScanTask", "processScanImage");
        BaseScanProcessor scanProcessor = (BaseScanProcessor) this.processor;
        boolean isFilter = scanProcessor.getSolutionType().isFilter();
        ScanFile scanFile = this.engine;
        ScanImageType scanImageType = this.fileType;
        String inputPath = this.imagePath;
        // Filter steps ignore imagePath and read the unfiltered file from the scan file info:
        // DRAFT_FILTER_NONE for draft images, ORIGINAL_FILTER_NONE otherwise.
        if (isFilter) {
            ScanImageType scanImageType2 = scanImageType.isDraftImage() ? ScanImageType.DRAFT_FILTER_NONE : ScanImageType.ORIGINAL_FILTER_NONE;
            FileInfo file = ((ScanFileInfo) scanFile).getFile(scanImageType2);
            Objects.requireNonNull(file);
            inputPath = file.path;
        }
        Bitmap loadBitmap = BitmapUtil.loadBitmapFromInternal(inputPath, 1.0f, this.maxSize);
        String sourcePath = this.sourcePath;
        // A failed load returns a result with no bitmap.
        if (loadBitmap == null) {
            Log.w("ScanTask", "processScanImage : originalBitmap is null, return.");
            return new ScanResult2(scanProcessor.getSolutionType(), sourcePath, scanImageType, null);
        }
        float resizeRatio = 1.0f;
        // Only RECTIFY on non-draft images gets a ratio from targetSize; every other case keeps
        // 1.0 and skips scaling.
        if (ProcessStep.RECTIFY.equals(scanProcessor.getSolutionType()) && !scanImageType.isDraftImage()) {
            resizeRatio = ScanImageUtil.getOriginalResizeRatio(this.targetSize, loadBitmap.getWidth(), loadBitmap.getHeight());
            Log.i("ScanTask", "getResizedRatio " + resizeRatio);
        }
        // Dimensions are read before scaling so the dispatcher below receives the pre-scale size.
        int originalWidth = loadBitmap.getWidth();
        int originalHeight = loadBitmap.getHeight();
        if (resizeRatio != 1.0f) {
            Bitmap resize = BitmapUtil.scaleBitmap(loadBitmap, resizeRatio);
            // The unscaled bitmap is recycled right after scaling, so loadBitmap must be replaced
            // by the scaled one; a null scale result then ends processing below.
            loadBitmap.recycle();
            Optional.ofNullable(resize).ifPresent(new ScanCallbackDispatcher(originalWidth, originalHeight, 1));
            loadBitmap = resize;
        }
        if (loadBitmap == null) {
            Log.w("ScanTask", "processScanImage : resized originalBitmap is null, return.");
            return new ScanResult2(scanProcessor.getSolutionType(), sourcePath, scanImageType, null);
        }
        // An interrupt here returns the loaded bitmap unprocessed.
        if (this.interrupted) {
            Log.w("ScanTask", "processScanImage : interrupted, return by original bitmap");
            return new ScanResult2(scanProcessor.getSolutionType(), sourcePath, scanImageType, loadBitmap);
        }
        boolean processorDone = false;
        // Filter steps and tasks without scan file info are never treated as already done.
        if (scanFile != null && !scanProcessor.getSolutionType().isFilter()) {
            processorDone = ((ScanFileInfo) scanFile).isProcessorDone(scanProcessor.getSolutionType());
        }
        if (processorDone) {
            Log.w("ScanTask", "processScanImage : skip the removal process " + scanProcessor.getSolutionType());
            // An already done step is reported as completed, with imagePath as its saved path and
            // the loaded bitmap unchanged.
            ScanResult2 scanResult2 = new ScanResult2(scanProcessor.getSolutionType(), sourcePath, this.imagePath, loadBitmap, scanImageType);
            scanResult2.completed = true;
            return scanResult2;
        }
        // Rectifiers get the cached contour, or one detected from the bitmap when it has no points
        Object scanInput = this.cachedContours;
        if (scanProcessor.getSolutionType().isRectifier()) {
            ContourData contourData = null;
            // With no cached contour the rectifier receives null input; non-rectifiers get the
            // cached object as it is.
            if (scanInput != null) {
                contourData = (ContourData) scanInput;
                ArrayList arrayList = contourData.cropCoords;
                this.points = arrayList;
                if (arrayList == null || arrayList.isEmpty()) {
                    ArrayList polygonPointList = ScanImageUtil.getPolygonPointList(loadBitmap);
                    this.points = polygonPointList;
                    // The detected points serve as both constructor arguments and are kept in
                    // points for the result.
                    contourData = new ContourData(polygonPointList, this.points);
                }
            }
            scanInput = contourData;
        }
        Bitmap runScan = ((BaseScanProcessor) scanProcessor).runScan(sourcePath, loadBitmap, scanInput);
        // A null output falls back to the input bitmap, so the input is not recycled before this
        // point.
        if (runScan == null) {
            Log.w("ScanTask", "processScanImage : modifiedBitmap is null, return.");
            return new ScanResult2(scanProcessor.getSolutionType(), sourcePath, scanImageType, loadBitmap);
        }
        // An interrupt after processing returns the unsaved output.
        if (this.interrupted) {
            Log.w("ScanTask", "processScanImage : interrupted, return by modifiedBitmap bitmap");
            return new ScanResult2(scanProcessor.getSolutionType(), sourcePath, scanImageType, runScan);
        }
        if (!loadBitmap.isRecycled()) {
            loadBitmap.recycle();
        }
        // Detector output is returned unsaved and uncompleted.
        if (scanProcessor.getSolutionType().isDetector()) {
            Log.w("ScanTask", "processScanImage : skip the saving because type is detector");
            return new ScanResult2(scanProcessor.getSolutionType(), sourcePath, scanImageType, runScan);
        }
        String saveModifiedImage = FileUtil.saveModifiedImage(this.context, this.outputDir, runScan, this.imagePath);
        // A failed save still returns the processed bitmap, uncompleted.
        if (saveModifiedImage == null) {
            Log.w("ScanTask", "processScanImage : fail to save image.");
            return new ScanResult2(scanProcessor.getSolutionType(), sourcePath, scanImageType, runScan);
        }
        Log.i("ScanTask", "processScanImage : saved " + FileUtil.getFileName(saveModifiedImage));
        ScanResult2 scanResult22 = new ScanResult2(scanProcessor.getSolutionType(), sourcePath, saveModifiedImage, runScan, scanImageType);
        // Points are attached only for rectifiers that produced at least one point.
        if (scanProcessor.getSolutionType().isRectifier() && !this.points.isEmpty()) {
            scanResult22.points = this.points;
        }
        scanResult22.completed = true;
        return scanResult22;
    }
}
