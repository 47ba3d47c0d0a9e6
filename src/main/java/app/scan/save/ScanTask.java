/*
 * Runs one scan-processing step on one page image and reports the outcome as a ScanPageData. The
 * constructor copies its inputs from SaveParams, and executeScan wraps processScanImage so that
 * every result or exception reaches the ScanEventHandler. processScanImage loads the source
 * bitmap, downscales it for non-draft RECTIFY steps, and may stop early when the session already
 * has this step's filter enabled. For rectifier steps it rebuilds the FlattenRequest, then runs
 * BaseScanProcessor.execute and saves the output unless the step is a detector. The interrupted
 * flag is checked after resizing and again after processing, and returns whatever bitmap exists at
 * that point.
 */
package app.scan.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Size;

import app.camera.feature.ScanEventHandler;
import app.imageutil.BitmapUtil;
import app.imageutil.FileUtil;
import app.popup.ComposeMath;
import app.scanfile.ScanFileInfo;

import camera.scan.ScanUtils;

import com.samsung.vcore.sum.core.filter.ScanResultConsumer;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;

import imageprocess.BaseScanProcessor;

import scan.processing.FileInfo2;
import scan.processing.FlattenRequest;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

public final class ScanTask {
    public final Context context;
    public final ScanImageType fileType;
    public final String imagePath;
    public final Size targetSize;
    public final int maxSize;
    public final String savePath;
    public final ScanFileInfo session;
    public final ScanEventHandler callback;
    /**
     * Step-specific parameter; rectifier steps cast it to FlattenRequest, and other steps pass it
     * to the processor unchanged.
     */
    public final Object extra;
    public final ScanProcessor processor;
    /**
     * Checked only after resizing and after processing, so an interrupt that arrives
     * mid-processing still waits for execute to finish.
     */
    public boolean interrupted = false;
    public final String taskId;
    /**
     * Corner points for rectifier steps, taken from the request or detected on the bitmap; copied
     * into the result's pages after a successful save.
     */
    public ArrayList points = new ArrayList();

    /**
     * SaveParams fields map to differently named fields here: title to taskId, settings to
     * callback, pageIndex to maxSize, sourceType to processor, outputName to savePath, payload to
     * extra, size to targetSize and scanFile to session. Check this mapping before renaming either
     * side.
     */
    public ScanTask(SaveParams params) {
        this.context = params.context;
        this.taskId = params.title;
        this.imagePath = params.path;
        this.callback = params.settings;
        this.maxSize = params.pageIndex;
        this.processor = params.sourceType;
        this.fileType = params.scanType;
        this.savePath = params.outputName;
        this.extra = params.payload;
        this.targetSize = params.size;
        this.session = params.scanFile;
    }

    public final ScanPageData processScanImage() {
        Bitmap bitmap;
        boolean shouldAttach;
        Log.d("ScanTask", "processScanImage");
        String sourcePath;
        // Filter steps read the session's FILTER_NONE image (draft or original, matching fileType)
        // rather than imagePath. A missing entry throws NullPointerException, which executeScan
        // turns into a null-bitmap result.
        if (this.processor.getStep().isFilter()) {
            FileInfo2 sourceFile = this.session.getFile(this.fileType.isDraftImage() ? ScanImageType.DRAFT_FILTER_NONE : ScanImageType.ORIGINAL_FILTER_NONE);
            Objects.requireNonNull(sourceFile);
            sourcePath = sourceFile.path;
        } else {
            sourcePath = this.imagePath;
        }
        // maxSize from the params is passed as the last argument of the loader.
        Bitmap originalBitmap = BitmapUtil.loadBitmapFromInternal(sourcePath, 1.0f, this.maxSize);
        if (originalBitmap == null) {
            Log.w("ScanTask", "processScanImage : originalBitmap is null, return.");
            return new ScanPageData(this.processor.getStep(), this.taskId, this.fileType, null);
        }
        float ratio;
        // Only non-draft RECTIFY steps are resized; every other step keeps ratio 1 and skips
        // scaling.
        if (ProcessStep.RECTIFY.equals(this.processor.getStep()) && !this.fileType.isDraftImage()) {
            int width = originalBitmap.getWidth();
            int height = originalBitmap.getHeight();
            ArrayList pointList = this.session.polygonPointList;
            Size size = this.targetSize;
            int targetWidth = size.getWidth();
            int targetHeight = size.getHeight();
            // Throws IllegalArgumentException for zero or negative sizes; executeScan catches it
            // and reports it as a failure.
            if (width <= 0 || height <= 0 || targetWidth <= 0 || targetHeight <= 0) {
                throw new IllegalArgumentException("invalid source or target size");
            }
            float defaultRatio = ScanUtils.getOriginalResizeRatio(size, width, height);
            // Without polygon points the unadjusted defaultRatio is used.
            if (pointList != null && !pointList.isEmpty()) {
                ArrayList scaledPointList = ScanUtils.scalePoints(pointList, width, height);
                float[] coords = ScanUtils.pointsToFloatArray(scaledPointList);
                Size objSize = ScanUtils.getQuadSize(coords, coords.length);
                // Each quad side is clamped to at least 1 so the area is never zero; areas use
                // long so large images do not overflow int.
                long objectWidth = Math.max(1, objSize.getWidth());
                long objectHeight = Math.max(1, objSize.getHeight());
                long objectArea = objectWidth * objectHeight;
                long targetArea = (long) targetHeight * targetWidth;
                float f;
                // Shrink the object area down to the target area, never enlarge it
                if (objectArea > targetArea) {
                    f = (float) Math.sqrt((double) targetArea / objectArea);
                } else {
                    f = 1.0f;
                }
                if (f > 1.0f) {
                    f = 1.0f;
                }
                // In effect the ratio is max(f, defaultRatio), except that a quad with a side of 1
                // always takes defaultRatio.
                if (objectWidth != 1 && objectHeight != 1 && !(f < defaultRatio)) {
                    int expectedWidth = Math.round(objectWidth * f);
                    int expectedHeight = Math.round(objectHeight * f);
                    long expectedCropSizePx = (long) expectedHeight * expectedWidth;
                    StringBuilder sb2 = ComposeMath.builderMixedFive("getResizedRatioByTargetResolution  source = ", width, "x", height, ", object=");
                    sb2.append(objectWidth);
                    sb2.append("x");
                    sb2.append(objectHeight);
                    sb2.append(" (");
                    sb2.append(objectArea);
                    sb2.append(" px) target=");
                    sb2.append(targetWidth);
                    sb2.append("x");
                    sb2.append(targetHeight);
                    sb2.append(" (");
                    sb2.append(targetArea);
                    sb2.append(" px) ratio=");
                    sb2.append(f);
                    sb2.append(" minRatio=");
                    sb2.append(defaultRatio);
                    sb2.append(" expectedCrop=");
                    androidx.room.coroutines.b.appendLongSuffixAndLogInfo(sb2, expectedCropSizePx, " px", "ScanImageUtil");
                    ratio = f;
                } else {
                    Log.i("ScanImageUtil", ComposeMath.newBuilderLongStrings(objectWidth, "getResizedRatioByTargetResolution just resized : object=object=", "x").append(objectHeight).append(", pointList=").append(scaledPointList).append(", minRatio=").append(defaultRatio).append(", ratio=").append(f).toString());
                    ratio = defaultRatio;
                }
            } else {
                Log.i("ScanImageUtil", "getResizedRatioByTargetResolution just resized : object = " + pointList);
                ratio = defaultRatio;
            }
            Log.i("ScanTask", "getResizedRatio " + ratio);
        } else {
            ratio = 1.0f;
        }
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        // The original is recycled as soon as the scaled copy exists, so only the scaled bitmap
        // may be used after this.
        if (ratio != 1.0f) {
            Bitmap resizedBitmap = BitmapUtil.scaleBitmap(originalBitmap, ratio);
            originalBitmap.recycle();
            Optional.ofNullable(resizedBitmap).ifPresent(new ScanResultConsumer(originalWidth, originalHeight, 3));
            bitmap = resizedBitmap;
        } else {
            bitmap = originalBitmap;
        }
        if (bitmap == null) {
            Log.w("ScanTask", "processScanImage : resized originalBitmap is null, return.");
            return new ScanPageData(this.processor.getStep(), this.taskId, this.fileType, null);
        } else if (this.interrupted) {
            Log.w("ScanTask", "processScanImage : interrupted, return by original bitmap");
            return new ScanPageData(this.processor.getStep(), this.taskId, this.fileType, bitmap);
        } else {
            ScanFileInfo scanFileInfo = this.session;
            if (scanFileInfo != null) {
                // Filter steps never take this shortcut. For other steps the session decides
                // whether the step is enabled as a filter; if so, the processor is not run and the
                // result keeps imagePath as its path.
                if (!this.processor.getStep().isFilter()) {
                    shouldAttach = scanFileInfo.isFilterEnabled(this.processor.getStep());
                } else {
                    shouldAttach = false;
                }
                if (shouldAttach) {
                    Log.w("ScanTask", "processScanImage : skip the removal process " + this.processor.getStep());
                    ScanPageData scanPageData = new ScanPageData(this.processor.getStep(), this.taskId, this.imagePath, bitmap, this.fileType);
                    scanPageData.cancelled = true;
                    return scanPageData;
                }
            }
            // Every non-rectifier step passes extra through as is.
            Object processParam = this.extra;
            if (this.processor.getStep().isRectifier()) {
                Object obj = this.extra;
                if (obj == null) {
                    processParam = null;
                } else {
                    boolean pointsAvailable = true;
                    // For rectifier steps a non-null extra must be a FlattenRequest, otherwise a
                    // ClassCastException reaches executeScan.
                    FlattenRequest request = (FlattenRequest) obj;
                    this.points = request.polygonPointList;
                    float[] cameraIntrinsics = request.cameraIntrinsics;
                    // When the request has no corners, they are detected on the current bitmap and
                    // pointsAvailable is cleared.
                    if (this.points == null || this.points.isEmpty()) {
                        this.points = ScanUtils.detectDocumentCorners(bitmap);
                        pointsAvailable = false;
                    }
                    // With a session, the camera intrinsics are recomputed for the resized bitmap
                    // instead of taken from the request.
                    if (this.session != null) {
                        cameraIntrinsics = ScanUtils.adjustCameraIntrinsics(this.session, bitmap);
                    }
                    Size referenceSize = this.session == null ? null : this.session.twoPageRectifyReferenceSize;
                    // The request is reused only when it carried its own corners and there is no
                    // session. Otherwise a new one is built: its size comes from the session's
                    // reference size when set, or the request's width and height, and its result
                    // points are the detected corners or the request's initial points.
                    if (pointsAvailable && this.session == null) {
                        processParam = request;
                    } else {
                        int targetWidth2 = referenceSize == null ? request.width : referenceSize.getWidth();
                        int targetHeight2 = referenceSize == null ? request.height : referenceSize.getHeight();
                        ArrayList resultPoints = !pointsAvailable ? this.points : request.initPolygonPointList;
                        processParam = new FlattenRequest(this.points, resultPoints, request.rotation, request.orientation, targetWidth2, targetHeight2, cameraIntrinsics);
                    }
                }
            }
            // The processor must be a BaseScanProcessor; any other ScanProcessor fails this cast.
            BaseScanProcessor scanProcessor = (BaseScanProcessor) this.processor;
            Bitmap processedBitmap = scanProcessor.execute(this.taskId, bitmap, processParam);
            // If processing yields nothing, the unprocessed input bitmap is returned.
            if (processedBitmap == null) {
                Log.w("ScanTask", "processScanImage : modifiedBitmap is null, return.");
                return new ScanPageData(this.processor.getStep(), this.taskId, this.fileType, bitmap);
            } else if (this.interrupted) {
                Log.w("ScanTask", "processScanImage : interrupted, return by modifiedBitmap bitmap");
                return new ScanPageData(this.processor.getStep(), this.taskId, this.fileType, processedBitmap);
            } else {
                // The input is recycled only on this path, once the processed bitmap has replaced
                // it.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // Detector output is returned in memory and never written to disk.
                if (this.processor.getStep().isDetector()) {
                    Log.w("ScanTask", "processScanImage : skip the saving because type is detector");
                    return new ScanPageData(this.processor.getStep(), this.taskId, this.fileType, processedBitmap);
                }
                // If saving fails, the processed bitmap is still returned, but the result carries
                // no saved path.
                String savedPath = FileUtil.saveModifiedImage(this.context, processedBitmap, this.savePath, this.imagePath);
                if (savedPath == null) {
                    Log.w("ScanTask", "processScanImage : fail to save image.");
                    return new ScanPageData(this.processor.getStep(), this.taskId, this.fileType, processedBitmap);
                }
                Log.i("ScanTask", "processScanImage : saved " + FileUtil.getFileName(savedPath));
                ScanPageData scanPageData2 = new ScanPageData(this.processor.getStep(), this.taskId, savedPath, processedBitmap, this.fileType);
                // Rectifier results carry the corner points used, unless the list is empty.
                if (this.processor.getStep().isRectifier() && !this.points.isEmpty()) {
                    scanPageData2.pages = this.points;
                }
                scanPageData2.cancelled = true;
                return scanPageData2;
            }
        }
    }

    /**
     * Every exception from processing is logged and swallowed. The listener is notified on
     * completion; a failure is reported as a result with no bitmap. A null listener does not stop the scan.
     */
    public final void executeScan() {
        ScanImageType imageType = this.fileType;
        ScanProcessor currentProcessor = this.processor;
        ScanEventHandler listener = this.callback;
        try {
            if (listener != null) {
                Log.i("ScanManager", "onScanStarted : processorId=" + currentProcessor.getStep() + " fileType=" + imageType);
            }
            ScanPageData resultData = processScanImage();
            if (listener != null) {
                listener.onScanCompleted(resultData);
            }
        } catch (Exception e) {
            // Exceptions that end here include the NullPointerException from a missing session
            // file, the IllegalArgumentException from the size check and ClassCastExceptions from
            // the processor or request casts.
            Log.e("ScanTask", "Error executing scan task", e);
            currentProcessor.getStep();
            if (listener != null) {
                Log.w("ScanManager", "onScanFailed : processorId=" + currentProcessor.getStep() + " fileType=" + imageType);
                listener.onScanCompleted(new ScanPageData(currentProcessor.getStep(), this.taskId, imageType, null));
            }
        }
    }
}
