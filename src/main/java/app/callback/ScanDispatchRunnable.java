/*
 * Carries one deferred scan or camera job, chosen by opcode, with an untyped target and argument
 * that each case casts. Opcode 0 imports a list of content URIs, 1 saves an edited bitmap for the
 * single scan file, 2 merges a processor result into the scan file records, 3 and 4 pass a result
 * on to listeners, and 20 switches the camera. The casts follow the opcode, so a mismatched target
 * or argument throws ClassCastException, and an unknown opcode does nothing.
 */
package app.callback;

import scan.file.EditActionConsumer;
import scan.file.ScanFileManager;

import app.scan.ScanResult2;
import app.scan2.FileUtil;
import app.camera.command.CommandReceiver;

import scanner.fileinfo.ContourData;
import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ScanFileInfo;


import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;


import com.sec.android.app.camera.interfaces.CameraId;

import java.util.ArrayList;
import java.util.Objects;

public final class ScanDispatchRunnable implements Runnable {
    public final int opcode;
    /**
     * The types of target and argument depend on the opcode; see the casts in run.
     */
    public final Object target;
    public final Object argument;

    public ScanDispatchRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                ScanManagerImpl manager = (ScanManagerImpl) this.target;
                ArrayList uris = (ArrayList) this.argument;
                // URIs are handled in list order. The clearingAll check before each one lets a
                // clear-all request stop the import, returning at once and leaving the rest of the
                // list unprocessed.
                for (int i = 0; i < uris.size(); i++) {
                    Uri uri = (Uri) uris.get(i);
                    if (!manager.clearingAll) {
                        // bulkLock is held across the query, the hidden-image conversion and the
                        // rectify request for each URI, so this work is serialized with any other
                        // code that takes the same lock.
                        synchronized (manager.bulkLock) {
                            Cursor cursor = manager.context.getContentResolver().query(uri, new String[]{"width", "height", "_data", "orientation"}, null, null, null);
                            if (cursor != null) {
                                try {
                                    // An empty cursor is closed and the URI is skipped. A null
                                    // cursor is skipped without being closed.
                                    if (cursor.getCount() <= 0) {
                                        cursor.close();
                                    } else {
                                        cursor.moveToFirst();
                                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                        int orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
                                        // A row with no file path is skipped, and the cursor is
                                        // still closed below.
                                        if (path != null) {
                                            Log.i("ScanManager", "addScanUri : changeOriginalImageToResizedHiddenImage E");
                                            long startTime = System.currentTimeMillis();
                                            // The original image is turned into a hidden copy
                                            // using the manager's default processors and default
                                            // filter. The returned path is then used as the key to
                                            // look up the scan file record.
                                            String hiddenPath = manager.scanFileManager.changeOriginalImageToHiddenImage(manager.context, uri, path, orientation, manager.defaultProcessors, manager.defaultFilterProcessor);
                                            // Logs the elapsed conversion time in milliseconds.
                                            Log.i("ScanManager", "addScanUri : changeOriginalImageToResizedHiddenImage X (" + (System.currentTimeMillis() - startTime) + ")");
                                            if (hiddenPath != null) {
                                                ScanFile scanFile = manager.scanFileManager.findScanFileInfo(hiddenPath);
                                                if (scanFile == null) {
                                                    Log.w("ScanManager", "addScanUri : scanFileInfo is null");
                                                } else {
                                                    FileInfo draftFile = ((ScanFileInfo) scanFile).getFile(ScanImageType.DRAFT);
                                                    if (draftFile != null) {
                                                        // Requests rectification with the hidden path, the
                                                        // draft file's path, and a contour built from the
                                                        // record's current and initial polygon points.
                                                        manager.processRectifyImage(hiddenPath, draftFile.path, new ContourData(((ScanFileInfo) scanFile).polygonPoints, ((ScanFileInfo) scanFile).initPolygonPoints));
                                                    } else {
                                                        Log.w("ScanManager", "addScanUri : scanFile is null");
                                                    }
                                                }
                                            }
                                        }
                                        cursor.close();
                                    }
                                } catch (Throwable th) {
                                    try {
                                        cursor.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                    throw th;
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
                return;
            case 1:
                ScanManagerImpl scanManager = (ScanManagerImpl) this.target;
                Bitmap image = (Bitmap) this.argument;
                // Only the single scan file is affected. If there is no such file, or it has no
                // draft-modified path, nothing is saved and the bitmap is neither saved nor
                // recycled here.
                ScanFile scanFileInfo = scanManager.getSingleScanFileInfo();
                if (scanFileInfo != null) {
                    ScanFileInfo fileInfo = (ScanFileInfo) scanFileInfo;
                    if (fileInfo.getDraftModifiedPath() != null) {
                        FileUtil.saveModifiedImage(scanManager.context, scanManager.logTag, image, fileInfo.getDraftModifiedPath());
                        // The bitmap is recycled after the save, so no one may draw it afterwards.
                        // A null or already recycled bitmap is skipped.
                        if (image != null && !image.isRecycled()) {
                            image.recycle();
                        }
                    }
                }
                break;
            case 2:
                ScanManagerImpl logTag = (ScanManagerImpl) this.target;
                scanner.fileinfo.ScanResult2 result = (scanner.fileinfo.ScanResult2) this.argument;
                ScanFileManager scanManager2 = logTag.scanFileManager;
                // applyRemoveOption runs before the record is looked up and updated.
                scanManager2.applyRemoveOption(result);
                Context context = logTag.context;
                String cameraTag = scanManager2.cameraTag;
                ProcessStep solutionType = result.processorType;
                Bitmap bitmap = result.bitmap;
                Log.i("ScanFileManager", "updateSingleScanResult E : " + solutionType);
                String sourcePath = result.sourcePath;
                // The record is found by the result's source path. If no record exists, all
                // per-file updates are skipped, but a filter result is still reported below.
                ScanFile scanFileInfo2 = scanManager2.findScanFileInfo(sourcePath);
                if (scanFileInfo2 != null) {
                    // For a rectifier step, filterEnabled is set first. The bitmap is then saved
                    // using the draft path, the saved file is copied onto the draft path, and the
                    // saved file is recorded as DRAFT_MODIFIED. If the save returns null, only
                    // filterEnabled changes.
                    if (solutionType.isRectifier()) {
                        ScanFileInfo fileInfo2 = (ScanFileInfo) scanFileInfo2;
                        fileInfo2.filterEnabled = true;
                        // Throws NullPointerException if the record has no DRAFT file.
                        String path = Objects.requireNonNull(fileInfo2.getFile(ScanImageType.DRAFT)).path;
                        String modifiedFile = FileUtil.saveModifiedImage(context, cameraTag, bitmap, path);
                        if (modifiedFile != null) {
                            FileInfo modifiedInfo = new FileInfo(null, modifiedFile);
                            FileUtil.copyFile(modifiedFile, path);
                            fileInfo2.setFile(ScanImageType.DRAFT_MODIFIED, modifiedInfo);
                            scanManager2.updateScanFileInfo(fileInfo2);
                        }
                    }
                    // For finger and dog-ear removal, each processor in the record's list goes
                    // through EditActionConsumer mode 0. A no-filter copy of the bitmap is then
                    // stored as DRAFT_FILTER_NONE, and a null save result only logs an error.
                    if (ProcessStep.REMOVE_FINGERS_AND_DOG_EAR.equals(solutionType)) {
                        ScanFileInfo fileInfo3 = (ScanFileInfo) scanFileInfo2;
                        fileInfo3.getProcessorList().forEach(new EditActionConsumer(scanFileInfo2, 0));
                        String saveBitmap = FileUtil.saveFilterNoneImage(context, cameraTag, bitmap, fileInfo3.getDraftModifiedPath());
                        if (saveBitmap == null) {
                            Log.e("ScanFileManager", "updateSingleScanResult filterNonePath is null");
                        } else {
                            FileInfo filterInfo = new FileInfo(null, saveBitmap);
                            fileInfo3.setFile(ScanImageType.DRAFT_FILTER_NONE, filterInfo);
                            Log.i("ScanFileManager", "updateSingleScanResult X");
                        }
                    } else {
                        Log.i("ScanFileManager", "updateSingleScanResult X");
                    }
                }
                // A filter step is reported again as a completed DRAFT result for the same source
                // path, whether or not a record was found. The result is built as a new
                // app.scan.ScanResult2, which is a different type from the incoming result.
                if (solutionType.isFilter()) {
                    ScanResult2 scanResult2 = new ScanResult2(solutionType, sourcePath, ScanImageType.DRAFT, null);
                    scanResult2.completed = true;
                    logTag.handleOriginalResult(scanResult2);
                }
                break;
            case 3:
                ScanManager2 owner = (ScanManager2) this.target;
                ScanResult2 scanResult = (ScanResult2) this.argument;
                // Here the target is a ScanManager2. Each listener of its manager gets the result
                // through ProcessorCompletedConsumer mode 2.
                owner.manager.scanTaskListeners.forEach(new ProcessorCompletedConsumer(scanResult, 2));
                break;
            // Delivers the result straight to the single listener given as target.
            case 4:
                ((ProcessorListener) this.target).onScanResult((ScanResult2) this.argument);
                break;
            case 20:
                CommandReceiver receiver = (CommandReceiver) target;
                CameraId cameraId = (CameraId) argument;
                // The receiver's engine switches to the camera id passed as the argument.
                receiver.engine.switchCamera(cameraId);
                break;
        }
    }
}
