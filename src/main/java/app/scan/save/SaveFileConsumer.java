/*
 * Writes one scanned page as a JPEG for MultiFileSaveTask, which calls it once per page with a
 * ScanFileInfo. It copies the modified image to a temp file, rotates it if needed, restores EXIF
 * with the corrected size and batch timestamp, tags it, moves it into the output directory and
 * asks the media scanner to index it. Every call shares the task's name-suffix counter, progress
 * counter, saved-path list and last-path holder by reference. A page that cannot be read reports
 * progress 0 and is skipped without touching savedPaths.
 */
package app.scan.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import app.imageutil.BitmapUtil;
import app.imageutil.FileUtil;
import app.scanfile.ScanFileInfo;
import app.camera2.ImageUtils2;
import app.camera2.ExifUtil;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import app.camera2.CameraUtil;
import app.capture.ScanCompleteListener;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import scan.processing.FileInfo2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class SaveFileConsumer implements Consumer {
    public final MultiFileSaveTask task;
    public final long timestamp;
    public final AtomicInteger remaining;
    public final String directory;
    public final AtomicInteger progress;
    public final ArrayList savedPaths;
    public final AtomicReference lastSavedPath;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        Size size;
        ScanFileInfo scanFileInfo = (ScanFileInfo) obj;
        MultiFileSaveTask multiFileSaveTask = this.task;
        Context context = multiFileSaveTask.context;
        // Draft scans read the DRAFT_MODIFIED image; every other type reads ORIGINAL_MODIFIED.
        FileInfo2 file = scanFileInfo.getFile(multiFileSaveTask.scanType == ScanImageType.DRAFT ? ScanImageType.DRAFT_MODIFIED : ScanImageType.ORIGINAL_MODIFIED);
        String sourcePath = file != null ? file.path : null;
        if (sourcePath == null) {
            // Returns before the suffix counter changes, so a missing source consumes no number.
            multiFileSaveTask.callback.updateProgress(0, multiFileSaveTask.pages.size());
            return;
        }
        String baseName = "Scan_" + ImageUtils2.formatTimestamp(this.timestamp);
        // A single page gets no suffix ("Scan_<time>.jpg"). Otherwise the counter is decremented
        // first and its new value is used, for example "Scan_<time>(1).jpg".
        if (multiFileSaveTask.pages.size() != 1) {
            AtomicInteger atomicInteger = this.remaining;
            atomicInteger.getAndDecrement();
            baseName = baseName + "(" + atomicInteger + ")";
        }
        String fileName = androidx.compose.animation.b.concatTwo(baseName, ".jpg");
        String targetPath = androidx.compose.animation.b.concatTwo(this.directory, fileName);
        String tempDir = ImageUtils2.tempDir;
        ImageUtils2.ensureDirectoryPath(tempDir);
        String tempPath = androidx.compose.animation.b.appendTwoAndGetText(new StringBuilder().append(tempDir), File.separator, fileName);
        // Later edits are made on a temp copy, so the source file stays untouched. A failed copy
        // skips the page, but its suffix number is already used.
        if (!FileUtil.copyFile(sourcePath, tempPath)) {
            multiFileSaveTask.callback.updateProgress(0, multiFileSaveTask.pages.size());
            return;
        }
        try {
            // Reads the tags from the unrotated copy before it is overwritten, so
            // copyExifAttributes can put them back afterwards.
            ExifInterface exifInterface = new ExifInterface(tempPath);
            Log.i("MultiFileSaveTask", "saved : " + baseName);
            Log.i("MultiFileSaveTask", "check result : " + scanFileInfo.isProcessDone(multiFileSaveTask.scanType == ScanImageType.DRAFT ? ScanImageType.DRAFT_MODIFIED : ScanImageType.ORIGINAL_MODIFIED));
            int rotation = scanFileInfo.rotation;
            // With no rotation, only the bounds are decoded, which avoids allocating the full
            // bitmap.
            if (rotation == 0) {
                // 회전이 없으면 이미지 크기만 읽는다
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(tempPath, options);
                // Non-positive bounds mean the file could not be decoded, so the page is skipped;
                // the temp file is still deleted by the finally block.
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    Log.i("MultiFileSaveTask", "decodeFile returned invalid image bounds for " + tempPath);
                    multiFileSaveTask.callback.updateProgress(0, multiFileSaveTask.pages.size());
                    return;
                }
                size = new Size(options.outWidth, options.outHeight);
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(tempPath);
                if (bitmap == null) {
                    Log.i("MultiFileSaveTask", "decodeFile returned null for " + tempPath);
                    multiFileSaveTask.callback.updateProgress(0, multiFileSaveTask.pages.size());
                    return;
                }
                // Size describes the rotated image, so for 90 or 270 degrees the width and height
                // of the decoded bitmap are swapped.
                size = rotation % 180 != 0 ? new Size(bitmap.getHeight(), bitmap.getWidth()) : new Size(bitmap.getWidth(), bitmap.getHeight());
                // saveImage is given tempDir and fileName, the same location as tempPath, so the
                // rotated image replaces the copy. A 3000x4000 bitmap at rotation 90 is recorded
                // as Size(4000, 3000).
                FileUtil.saveImage(BitmapUtil.rotateBitmap(bitmap, rotation), tempDir, fileName, false);
            }
            // Writes the saved tags back with the real output size and the shared batch timestamp.
            ExifUtil.copyExifAttributes(tempPath, exifInterface, size, this.timestamp);
            Charset charset = Charset.defaultCharset();
            SemExtendedFormatUtils.addData(new File(tempPath), "Document_Scan_Info", "Document_Scan_Info".getBytes(charset), 2960);
            // Uses the task's shared indexer; MultiFileSaveTask releases it after the last page.
            multiFileSaveTask.indexer.addC2pa(context, tempPath);
            CameraUtil.moveFile(tempPath, targetPath);
            // The scan runs asynchronously, and ScanCompleteListener is told when it finishes.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{targetPath}, null, new ScanCompleteListener(multiFileSaveTask, 2));
            // Reports the current count before incrementing, so with 3 pages the calls go 1/3,
            // 2/3, 3/3 when all save.
            multiFileSaveTask.callback.updateProgress(this.progress.get(), multiFileSaveTask.pages.size());
            this.savedPaths.add(targetPath);
            this.lastSavedPath.set(targetPath);
            this.progress.getAndIncrement();
        } catch (IOException e) {
            // Wraps the exception unchecked so it escapes Consumer.accept, which ends the forEach
            // and skips the remaining pages.
            throw new RuntimeException(e);
        } finally {
            // Runs on every exit after the copy, including the early returns inside try; after a
            // successful move there is nothing left to delete.
            new File(tempPath).delete();
        }
    }

    /**
     * All the mutable state comes from doInBackground and is shared across every page of one
     * batch.
     */
    public SaveFileConsumer(MultiFileSaveTask multiFileSaveTask, long timestamp, AtomicInteger remaining, String directory, AtomicInteger progress, ArrayList savedPaths, AtomicReference lastSavedPath) {
        this.task = multiFileSaveTask;
        this.timestamp = timestamp;
        this.remaining = remaining;
        this.directory = directory;
        this.progress = progress;
        this.savedPaths = savedPaths;
        this.lastSavedPath = lastSavedPath;
    }
}
