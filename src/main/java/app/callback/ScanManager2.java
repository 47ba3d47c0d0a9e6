/*
 * Handles progress and completion events from scan processors for the manager it wraps. Progress
 * sets the saving state to PROGRESSING and fans out to save event listeners. A completion result
 * is looked up by source path in the scan file manager and recorded on the matching file info. It
 * is then routed by processor kind: rectifier results store new image variants and start filter
 * processing, and other non-filter results may store a filter-none image. Listener notification
 * depends on image type and on the saving state being REQUESTED.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import ai.translation.TaskResultConsumer;
import app.scan.ScanResult2;
import app.scan2.FileUtil;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.SaveState;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import scan.file.DispatchConsumer;
import scan.file.ScanFileManager;
import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ProcessStateChecker;
import scanner.fileinfo.ScanFileInfo;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanManager2 {

    public final ScanManagerImpl manager;

    public ScanManager2(ScanManagerImpl manager) {
        this.manager = manager;
    }

    /**
     * The saving state is updated first. Then every save event listener gets a selector-0
     * dispatcher, which casts it to ProcessorProgressListener and posts current and total to its
     * presenter's handler.
     */
    public void notifyProgress(int current, int total) {
        ScanManagerImpl impl = manager;
        impl.updateSavingState(SaveState.PROGRESSING);
        impl.saveEventListeners.forEach(new ScanCallbackDispatcher(current, total, 0));
    }

    /**
     * Runs in two phases on the same result: completion bookkeeping for modified images, then
     * handling by processor kind. Draft images also reach the scan task listeners at the end.
     */
    public void handleScanCompleted(ScanResult2 result) {
        String processorId = String.valueOf(result.processorType);
        ScanImageType fileType = result.fileType;
        Log.i("ScanManager", "onScanCompleted : processorId=" + processorId + " fileType=" + fileType);

        ScanManagerImpl impl = manager;
        CopyOnWriteArrayList onScanCompleteListeners = impl.scanTaskListeners;
        CopyOnWriteArrayList saveEventListeners = impl.saveEventListeners;
        String filePath = result.sourcePath;
        ScanFileManager scanDataManager = impl.scanFileManager;
        ScanFile scanFileInfo = scanDataManager.findScanFileInfo(filePath);
        // A missing entry only skips the bookkeeping; despite the log text, control continues
        // below, where each branch looks the file up again.
        if  (scanFileInfo == null) {
            Log.i("ScanManager", "handleProcessorState return because scanFileInfo is null");
        }
        else {
            ProcessStep processorType = result.processorType;
            ScanFileInfo scan2 = (ScanFileInfo) scanFileInfo;
            // Records this processor's outcome first, so the completeness check just below already
            // counts this result.
            scan2.updateProcessorResult(fileType, processorType, result.completed);
            if (ScanImageType.DRAFT_MODIFIED.equals(fileType) || ScanImageType.ORIGINAL_MODIFIED.equals(fileType)) {
                boolean isCompleted = scan2.isAllProcessCompleted(fileType);
                Log.i("ScanManager", "handleProcessorState check size: " + scan2.getProcessorList().size() + ", isCompleted=" + isCompleted);
                // When the current result comes from RECTIFY nothing is posted here, even if all
                // processes are complete. Otherwise a completed set posts a ScanDispatchRunnable
                // with 3 to the main handler.
                if (isCompleted && !ProcessStep.RECTIFY.equals(processorType)) {
                    impl.mainHandler.post(new ScanDispatchRunnable(3, this, result));
                    if (ScanImageType.ORIGINAL_MODIFIED.equals(fileType)) {
                        // Save listeners hear of the finished original only while a save has been
                        // requested.
                        if (impl.savingState.equals(SaveState.REQUESTED)) {
                            saveEventListeners.forEach(new DispatchConsumer(this, fileType));
                        }
                    }
                }

            }
        }
        Bitmap bitmap = result.bitmap;
        String outputFilePath = result.resultPath;
        Log.d("ScanManager", "handleScanResult : " + FileUtil.getFileName(filePath) + ", processId " + result.processorType + ", " + result.completed);
        ProcessStep processorType = result.processorType;
        if (processorType.isRectifier()) {
            // A failed rectification is only logged; it still reaches the draft notification at
            // the end.
            if (!result.completed) {
                Log.w("ScanManager", "handleRectifyScanResult : rectify is failed " + fileType);
            } else {
                // Only ORIGINAL and DRAFT are accepted for a completed rectifier result; any other
                // image type throws IllegalArgumentException.
                switch (fileType) {
                    case ORIGINAL:
                        scanFileInfo = scanDataManager.findScanFileInfo(filePath);
                        if (scanFileInfo == null) {
                            break;
                        } else {
                            ScanFileInfo info = (ScanFileInfo) scanFileInfo;
                            String originalPath = info.getOriginalPath();
                            Log.d("ScanManager", "handleRectifyScanResultForOriginal : original bitmap size " + bitmap.getWidth() + "x" + bitmap.getHeight());
                            // The rectified output becomes ORIGINAL_MODIFIED and is persisted
                            // before the cropped copy is made.
                            FileInfo fileInfo2 = new FileInfo(null, outputFilePath);
                            info.setFile(ScanImageType.ORIGINAL_MODIFIED, fileInfo2);
                            scanDataManager.updateScanFileInfo(info);
                            // The cropped copy sits next to the original: /d/img.jpg gives
                            // /d/img.jpg_cropped.
                            String croppedFilePath = originalPath + "_cropped";
                            FileUtil.copyFile(outputFilePath, croppedFilePath);
                            FileInfo fileInfo3 = new FileInfo(null, croppedFilePath);
                            ArrayList list = info.polygonPoints;
                            for (Object list2:list){
                                PointF pointF = (PointF) list2;
                                // Clamps each polygon point in place to the unit square. For
                                // example, x = 1.3 gives min(1.3, 1) = 1 and then max(0, 1) = 1,
                                // while y = -0.2 gives max(0, -0.2) = 0.
                                float max = Math.max(0.0f, Math.min(pointF.x, 1.0f));
                                pointF.x = max;
                                float max2 = Math.max(0.0f, Math.min(pointF.y, 1.0f));
                                pointF.y = max2;
                            }
                            Log.i("ScanFileInfo", "adjustPolygonPointList : " + list);
                            info.setFile(ScanImageType.ORIGINAL_CROPPED, fileInfo3);
                            scanDataManager.updateScanFileInfo(info);
                            // Filter processing of ORIGINAL_MODIFIED starts only after both new
                            // entries are stored.
                            manager.processFilterModified(filePath, ScanImageType.ORIGINAL_MODIFIED, false);
                            break;
                        }
                    case DRAFT:
                        scanFileInfo = scanDataManager.findScanFileInfo(filePath);
                        if (scanFileInfo != null) {
                            ScanImageType imageType = ScanImageType.DRAFT;
                            ScanFileInfo info2 = (ScanFileInfo) scanFileInfo;
                            FileInfo fileInfo2 = info2.getFile(imageType);
                            if (fileInfo2 == null) {
                                break;
                            } else {
                                // Clears earlier processor states for this draft before the
                                // rectified result replaces its images.
                                info2.processorStates.clear();
                                String originalPath = fileInfo2.path;
                                Log.d("ScanManager", "handleRectifyScanResultForDraft : source bitmap size " + bitmap.getWidth() + "x" + bitmap.getHeight());
                                // Points from the result are used only when none are stored, so
                                // existing points are kept.
                                if (info2.polygonPoints.isEmpty()) {
                                    info2.setPolygonPointList(result.points);
                                }
                                // Scan task listeners get 6 with the result bitmap before the
                                // output is copied over the draft path.
                                onScanCompleteListeners.forEach(new TaskResultConsumer(impl, 6, scanFileInfo, bitmap));
                                // The draft file is overwritten with the rectified output, while
                                // DRAFT_MODIFIED points at the output path itself.
                                FileUtil.copyFile(outputFilePath, originalPath);
                                info2.filterEnabled = true;
                                FileInfo fileInfo6 = new FileInfo(null, outputFilePath);
                                scanDataManager.updateLatestRectifiedFileIndex();
                                ScanImageType imageType2 = ScanImageType.DRAFT_MODIFIED;
                                info2.setFile(imageType2, fileInfo6);
                                scanDataManager.updateScanFileInfo(info2);
                                impl.handleOriginalResult(result);
                                impl.processFilterModified(filePath, imageType2, false);
                                // Save listeners receive a ScanManagerConsumer with 6 only while
                                // the saving state is REQUESTED.
                                if (impl.savingState.equals(SaveState.REQUESTED)) {
                                    saveEventListeners.forEach(new ScanManagerConsumer(impl, 6));
                                }
                            }
                        }
                        break;
                    default:
                        throw new IllegalArgumentException();
                }
            }
        }
        else if (!processorType.isFilter()) {
            scanFileInfo = scanDataManager.findScanFileInfo(filePath);
            if (scanFileInfo != null) {
                ScanFileInfo info3 = (ScanFileInfo) scanFileInfo;
                boolean allCompleted;
                if (!info3.isAllProcessStarted(fileType)) {
                    allCompleted = false;
                } else {
                    FileInfo fileInfo = info3.files[fileType.getId()];
                    // stays true only if every processor state of this image is completed
                    AtomicBoolean completed = new AtomicBoolean(true);
                    fileInfo.processResults.values().forEach(new ProcessStateChecker(completed, 1));
                    allCompleted = completed.get();
                }
                if (allCompleted) {
                    // DRAFT_MODIFIED maps to DRAFT_FILTER_NONE; every other image type stores
                    // ORIGINAL_FILTER_NONE.
                    ScanImageType imageType3 = ScanImageType.ORIGINAL_FILTER_NONE;
                    if (ScanImageType.DRAFT_MODIFIED.equals(fileType)) {
                        Log.i("ScanManager", "handleScanResultWithoutFilter check size: " + info3.getProcessorList().size());
                        imageType3 = ScanImageType.DRAFT_FILTER_NONE;
                    }
                    String saved = FileUtil.saveFilterNoneImage(impl.context, impl.logTag, bitmap, outputFilePath);
                    // A null return from saving leaves the filter-none entry unset.
                    if (saved != null) {
                        info3.setFile(imageType3, new FileInfo(null, saved));
                    }
                }
            }
        }

        // Every draft image result reaches the scan task listeners with 6, whichever branch ran
        // above and even when no file info was found.
        if (fileType.isDraftImage()) {
            onScanCompleteListeners.forEach(new DispatchConsumer(6, this, result));
        }
    }
}
