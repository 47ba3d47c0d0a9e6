/*
 * Saves one page per accept call during MultiFileSaveTask's image mode. It picks the page's
 * modified file for the task's scan type, copies it under the shared timestamp name and rewrites
 * it rotated. It then adds EXIF and extended data and starts a media scan whose completion sends a
 * new-picture broadcast. Counters, the path list and the last-path holder come from the task and
 * are updated in place, so state carries from one page to the next.
 */
package app.scan;

import app.callback.ScanManager2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import app.imageutil.BitmapUtil;
import app.scan2.FileUtil;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.util.ExifUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ScanFileInfo;

public final class PageSaveConsumer implements Consumer {
    public final MultiFileSaveTask task;
    public final long captureTime;
    /**
     * Counts down from the page count to build the numeric suffix, and drops only for pages that
     * have a modified file.
     */
    public final AtomicInteger remainingCount;
    public final String outputDirectory;
    /**
     * Starts at the value the task gives it and is read before being incremented, so it is the
     * progress value for the page being saved.
     */
    public final AtomicInteger savedCount;
    public final ArrayList savedPaths;
    /**
     * Overwritten on every successful save, so after the loop it holds the last page processed.
     */
    public final AtomicReference lastSavedPath;

    public PageSaveConsumer(MultiFileSaveTask multiFileSaveTask, long captureTime, AtomicInteger atomicInteger, String str, AtomicInteger atomicInteger2, ArrayList arrayList, AtomicReference atomicReference) {
        this.task = multiFileSaveTask;
        this.captureTime = captureTime;
        this.remainingCount = atomicInteger;
        this.outputDirectory = str;
        this.savedCount = atomicInteger2;
        this.savedPaths = arrayList;
        this.lastSavedPath = atomicReference;
    }

    @Override
    public void accept(Object file) {
        ScanFile multiImageFile = (ScanFile) file;
        ScanManager2 scanManager = this.task.callback;
        List pages = this.task.pages;

        ScanImageType scanType = this.task.scanType;
        ScanImageType createdType = scanType == ScanImageType.DRAFT
                ? ScanImageType.DRAFT_MODIFIED
                : ScanImageType.ORIGINAL_MODIFIED;
        // The cast assumes every ScanFile in the task is a ScanFileInfo.
        FileInfo modifiedInfo = ((ScanFileInfo) multiImageFile).getFile(createdType);

        String fileCreatedPath = modifiedInfo != null ? modifiedInfo.path : null;
        // Pages without a modified file are skipped with progress 0 and leave remainingCount
        // untouched: with three pages and the last skipped, the other two are named (2) and (1).
        if (fileCreatedPath == null) {
            scanManager.notifyProgress(0, pages.size());
            return;
        }

        String fileName = "Scan_" + ImageUtils.createFileName(this.captureTime);
        // A single page gets no suffix at all.
        if (pages.size() != 1) {
            // pages share the capture time, so they are numbered from the last one down
            this.remainingCount.getAndDecrement();
            fileName = fileName + "(" + this.remainingCount + ")";
        }

        String histRyFilePath = this.outputDirectory + fileName + ".jpg";
        // A failed copy also reports progress 0 and skips the page without touching any counter.
        if (FileUtil.copyFile(fileCreatedPath, histRyFilePath)) {
            ExifInterface exifInterface;
            try {
                // Opened on the copy before it is rewritten; an IOException escapes as a
                // RuntimeException and ends the whole forEach loop.
                exifInterface = new ExifInterface(histRyFilePath);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            Log.i("MultiFileSaveTask", "saved : " + fileName);
            Log.i("MultiFileSaveTask", "check result : " + ((ScanFileInfo) multiImageFile).isAllProcessCompleted(
                    scanType == ScanImageType.DRAFT ? ScanImageType.DRAFT_MODIFIED : ScanImageType.ORIGINAL_MODIFIED));

            Bitmap bitmap = BitmapFactory.decodeFile(histRyFilePath);
            // Size describes the rotated image, so for 90 or 270 degrees width and height swap.
            Size bitmapSize = ((ScanFileInfo) multiImageFile).rotation % 180 != 0 ? new Size(bitmap.getHeight(), bitmap.getWidth()) : new Size(bitmap.getWidth(), bitmap.getHeight());
            // Overwrites the copied file with the rotated pixels, so the file now matches
            // bitmapSize.
            FileUtil.writeImage(BitmapUtil.rotateBitmap(bitmap, ((ScanFileInfo) multiImageFile).rotation), histRyFilePath);
            String[] savedFile = new String[]{histRyFilePath};

            ExifUtil.addExifForCropImage(histRyFilePath, exifInterface, bitmapSize, 0, this.captureTime);
            SemExtendedFormatUtils.addData(new File(histRyFilePath), "Document_Scan_Info",
                    "Document_Scan_Info".getBytes(Charset.defaultCharset()), 2960);
            // Kind 0 makes the listener send a new-picture broadcast through the task's
            // application context once the scan finishes.
            MediaScannerConnection.scanFile(this.task.context.getApplicationContext(), savedFile, null,
                    new ScanCompletedListener(this.task, 0));

            int progress = this.savedCount.get();
            // With savedCount starting at 1, the first saved page reports 1 and the third reports
            // 3.
            scanManager.notifyProgress(progress, pages.size());
            this.savedPaths.add(histRyFilePath);
            this.lastSavedPath.set(histRyFilePath);
            this.savedCount.getAndIncrement();
        } else {
            scanManager.notifyProgress(0, pages.size());
        }
    }
}
