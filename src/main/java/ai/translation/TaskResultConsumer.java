/*
 * Consumer whose action is chosen by kind, using three captured objects whose types depend on that
 * kind. Kinds 1 to 5 build a ScanResult2 from a string id and the moire, finger and dog-ear flags
 * of a DocScanOutput, each tagged with a different ProcessStep, and give it to the ResultCallback
 * passed to accept. Kind 6 posts a TaskRunnable2 to a scan manager's main handler, kind 7 adds one
 * scan file's modified image to a PdfDocument as a page and reports progress, and kind 18 hands
 * its values to SharableSettings.onSettingKey. Other kinds do nothing.
 */
package ai.translation;

import app.callback.ScanManager2;
import app.callback.ScanManagerImpl;
import app.callback.TaskRunnable2;
import app.scan.MultiFileSaveTask;
import app.camera2.ImageUtils2;
import app.scan2.ScanImageUtil;
import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ScanFileInfo;
import scanner.fileinfo.ScanResult2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.util.Log;

import com.samsung.android.documentscan.v2.DocScanOutput;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.scanner.multi.interfaces.ResultCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.setting.repository.SharableSettings;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;


public final class TaskResultConsumer implements Consumer {
    /**
     * The switch in accept has no default, so kind 0, kinds 8 to 17 and any other unlisted value
     * make accept return without doing anything.
     */
    public final int kind;
    /**
     * The captured objects are untyped and cast only inside accept, so a kind paired with the
     * wrong objects fails with ClassCastException when accept runs, not at construction.
     */
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The argument order differs from the field order: target comes first and kind second.
     */
    public TaskResultConsumer(Object target, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 1:
                {
                    // Kinds 1 to 5 differ only in the ProcessStep they report. Each copies all
                    // three detection flags and passes null as the last ScanResult2 argument.
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, ProcessStep.REMOVE_DOG_EAR,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 2:
                {
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, ProcessStep.DETECT_FINGER_AND_DOG_EAR,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 3:
                {
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, ProcessStep.REMOVE_FINGERS,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 4:
                {
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, ProcessStep.DETECT_MOIRE,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 5:
                {
                    String id = (String) this.firstArg;
                    DocScanOutput output = (DocScanOutput) this.secondArg;
                    ResultCallback callback = (ResultCallback) o;
                    callback.onResult(new ScanResult2(id, ProcessStep.REMOVE_MOIRE,
                            output.is_moire_exist, output.is_finger_exist, output.is_dogear_exist, null));
                    return;
                }
            case 6:
                {
                    ScanManagerImpl manager = (ScanManagerImpl) this.target;
                    ScanFile scanFile = (ScanFile) this.firstArg;
                    Bitmap bitmap = (Bitmap) this.secondArg;
                    ProcessorListener listener = (ProcessorListener) o;
                    // The listener, file and bitmap are wrapped in a TaskRunnable2 of kind 1 and
                    // run later on the thread of manager.mainHandler, not inside accept.
                    manager.mainHandler.post(new TaskRunnable2(listener, scanFile, bitmap, 1));
                    return;
                }
            case 7:
                {
                    // Adds the modified image of one scan file as a PDF page and reports the progress
                    MultiFileSaveTask task = (MultiFileSaveTask) this.target;
                    PdfDocument document = (PdfDocument) this.firstArg;
                    AtomicInteger savedCount = (AtomicInteger) this.secondArg;
                    ScanFile scanFile = (ScanFile) o;
                    // The page list is used only for its size, which is the total in every
                    // progress report.
                    List files = task.pages;
                    // The progress goes to the task's scan manager, as PageSaveConsumer reports it.
                    ScanManager2 progressListener = task.callback;
                    ScanImageType imageType = task.scanType;
                    // Draft scans read the DRAFT_MODIFIED file, and every other scan type reads
                    // ORIGINAL_MODIFIED.
                    ScanImageType modifiedType = imageType == ScanImageType.DRAFT
                            ? ScanImageType.DRAFT_MODIFIED
                            : ScanImageType.ORIGINAL_MODIFIED;
                    // The consumed object must be a ScanFileInfo, because the modified file and
                    // the rotation are read from that type.
                    ScanFileInfo scanFileInfo = (ScanFileInfo) scanFile;
                    FileInfo fileInfo = scanFileInfo.getFile(modifiedType);
                    String path;
                    if (fileInfo != null) {
                        path = fileInfo.path;
                    } else {
                        path = null;
                    }
                    // With no modified file, progress is still reported, but with 0 as the done
                    // count; no page is added and savedCount is not incremented.
                    if (path == null) {
                        progressListener.notifyProgress(0, files.size());
                    } else {
                        Bitmap decoded = BitmapFactory.decodeFile(path);
                        // decodeFile returns null when the file is missing or can't be decoded,
                        // and that case is handled like a missing path.
                        if (decoded == null) {
                            progressListener.notifyProgress(0, files.size());
                        } else {
                            // The image is rotated before the page is sized, so the page takes the
                            // rotated width and height.
                            Bitmap bitmap = ImageUtils2.rotateBitmap(decoded, scanFileInfo.rotation);
                            // The page is the bitmap's pixel size in PDF points, and the page
                            // number passed is always 1.
                            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(),
                                    bitmap.getHeight(), 1).create());
                            // The fit rectangle is computed with the bitmap's own size as both the
                            // source size and the bounds.
                            page.getCanvas()
                                    .drawBitmap(bitmap, null,
                                    ScanImageUtil.getFitRect(bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth(),
                                    bitmap.getHeight()), null);
                            // PdfDocument allows only one open page, so finishPage has to run
                            // before the next file's startPage.
                            document.finishPage(page);
                            // The count is read before it is incremented, so with 3 files the
                            // reports are 0/3, 1/3 and 2/3.
                            progressListener.notifyProgress(savedCount.get(), files.size());
                            // The completion check is only logged and doesn't change what happens
                            // next.
                            Log.i("MultiFileSaveTask", "check result : " + scanFileInfo.isAllProcessCompleted(modifiedType));
                            savedCount.getAndIncrement();
                        }
                    }
                    return;
                }
            case 18:
                // Kind 18 uses target as a LinkedHashMap, firstArg as a Context, secondArg as the
                // preset EXIF tags and the consumed object as a settings key.
                SharableSettings.onSettingKey((LinkedHashMap) this.target, (Context) this.firstArg, (SharableSettings.PresetExifTags) this.secondArg,
                        (CameraSettings.Key) o);
                return;
        }
    }
}
