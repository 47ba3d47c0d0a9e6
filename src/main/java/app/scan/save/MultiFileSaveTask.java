/*
 * Saves a batch of scanned pages off the main thread, either as one PDF or as one JPEG per page,
 * and reports the outcome through the ScanManager behind the callback. onPreExecute marks saving
 * STARTED and notifies listeners. doInBackground builds the list of saved paths: the PDF branch
 * feeds every page into PdfExport with A4 paper and the chosen compression, and the image branch
 * hands each page to SaveFileConsumer in reverse order, sharing counters, the result list and the
 * last-path holder with it. onPostExecute marks COMPLETED and passes a ResultData to listeners, or
 * marks FAILED when it receives null.
 */
package app.scan.save;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import animators.CallbackAdapter;
import app.camera2.C2paManager;
import app.camera2.CameraUtil;
import app.camera2.ImageUtils2;
import app.dispatch3.DispatchConsumer;
import app.dispatch3.ScanManager;
import app.imageutil.FileUtil;
import app.imageutil.MediaStoreUtil;
import app.popup.ComposeMath;
import app.result.ResultData;
import quicksetting.SwitchConsumer;
import account.service.MediaType2;

import androidx.compose.remote.core.operations.a_2;

import com.samsung.android.gallery.assistant.pdf.api.PdfExport;
import com.samsung.android.gallery.assistant.pdf.model.CompressionPdfType;
import com.samsung.android.gallery.assistant.pdf.model.PageSizePdfType;
import com.samsung.android.gallery.assistant.pdf.model.PdfOption;
import com.samsung.android.gallery.assistant.pdf.model.PdfPageContent;
import com.samsung.android.gallery.assistant.pdf.model.PdfSaveContentType;

import com.sec.android.app.camera.scanner.multi.interfaces.QualityLevel;
import com.sec.android.app.camera.scanner.multi.interfaces.SaveState;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import scan.processing.ScanFileData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 멀티 이미지 PDF/JPEG 저장 및 처리
 */
public final class MultiFileSaveTask extends AsyncTask<Void, String, ArrayList<String>> {
    public final Context context;
    /**
     * Raw list of ScanFileInfo pages; SaveFileConsumer casts each element.
     */
    public final List pages;
    public final boolean pdfMode;
    public final ScanManager.SaveCallback callback;
    public final ScanImageType scanType;
    public final String fileNamePrefix;
    public final C2paManager indexer;
    public final String pdfFileName;
    /**
     * Selects TEXT_AND_IMAGE instead of IMAGE_ONLY content for PDF pages.
     */
    public final boolean includeText;
    public final QualityLevel compression;


    static {
        // Builds an OrientationMap when the class loads; the instance is not kept.
        new OrientationMap();
    }

    public MultiFileSaveTask(Context context, ScanFileData args, ScanManager.SaveCallback callback, ScanImageType mode) {
        this.context = context;
        this.pages = args.getFiles();
        this.pdfMode = args.isSaved();
        this.callback = callback;
        this.scanType = mode;
        this.fileNamePrefix = args.getPath();
        this.pdfFileName = args.getName();
        this.includeText = args.isSelected();
        this.compression = args.getDescriptor();
        // One C2PA manager per task, used by every page and released only at the end of the image
        // branch.
        this.indexer = new C2paManager();
    }

    @Override
    public final ArrayList<String> doInBackground(Void[] unused) {
        final ArrayList<String> results = new ArrayList<String>();
        String dirPath = FileUtil.getExternalFolderPath();
        // PDFs go to the alternate folder and images to the external folder; the chosen folder is
        // created if missing.
        if (pdfMode) dirPath = FileUtil.getAlternateFolderPath();
        ImageUtils2.ensureDirectoryPath(dirPath);
        String prefix = fileNamePrefix;
        StringBuilder prefixBuilder;
        // A non-empty fileNamePrefix replaces the folder as the base path. Either way a separator
        // is appended, so "/a/b" becomes "/a/b/".
        if (TextUtils.isEmpty(prefix)) prefixBuilder = a_2.newBuilder(dirPath);
        else prefixBuilder = a_2.newBuilder(prefix);
        String finalPath = prefixBuilder.append(File.separator).toString();
        final String prefixPath = finalPath;
        final Context localContext = context;
        if (pdfMode) {
            String targetFileName = pdfFileName;
            if (TextUtils.isEmpty(targetFileName)) {
                String timestamp = ImageUtils2.formatTimestamp(System.currentTimeMillis());
                // With no name given, the PDF is called "Scan_" plus the formatted current time.
                targetFileName = "Scan_" + timestamp;
            }
            // prefixPath already ends with the separator
            String file = ComposeMath.concatThree(prefixPath, targetFileName, ".pdf");
            Context appContext = localContext.getApplicationContext();
            PdfExport result = new PdfExport(appContext);
            // Starts true, is set false if setup throws, and is also handed to the export
            // listener; its value after start() decides success.
            AtomicBoolean state = new AtomicBoolean(true);
            String PDFFile = "MultiFileSaveTask";
            Log.i(PDFFile, "makePdfFileWithPdfExport E");
            try {
                File outputFile = new File(file);
                final List<PdfPageContent> pageContents = new ArrayList<>();
                PdfSaveContentType contentType = includeText ? PdfSaveContentType.TEXT_AND_IMAGE : PdfSaveContentType.IMAGE_ONLY;
                // Turns each page into a PdfPageContent with the chosen content type and appends
                // it to pageContents.
                pages.forEach(new com.samsung.android.camera.core2.node.DispatchConsumer(this, 23, pageContents, contentType));
                result.setOutputFile(outputFile);
                result.setPagesContent(pageContents);
                PageSizePdfType.Standard.A4 paperSize = new PageSizePdfType.Standard.A4();
                CompressionPdfType compression;
                // MEDIUM maps to Medium and LOW to Low; any other level, HIGH included, maps to
                // High.
                switch (this.compression) {
                    case MEDIUM:
                        compression = CompressionPdfType.Medium.INSTANCE;
                        break;
                    case LOW:
                        compression = CompressionPdfType.Low.INSTANCE;
                        break;
                    default:
                        compression = CompressionPdfType.High.INSTANCE;
                        break;
                }
                result.setOption(new PdfOption(paperSize, compression));
                result.setPdfExportListener(new CallbackAdapter(state, 13));
                result.start();
            } catch (Exception e2) {
                Log.e(PDFFile, "makePdfFileWithPdfExport fail to save pdf : " + e2);
                state.set(false);
            }

            if (!state.get()) {
                Log.i(PDFFile, "makePdfFileWithPdfExport fail");
                // On failure a null entry is still added, so this branch always returns a
                // one-element list holding the path or null.
                file = null;
            } else {
                Log.i(PDFFile, "makePdfFileWithPdfExport X");
                // Registers the finished PDF with the media scanner under the application/pdf MIME
                // type.
                MediaScannerConnection.scanFile(localContext, new String[]{file}, new String[]{"application/pdf"}, null);
            }
            results.add(file);
            return results;
        }

        // One timestamp for the whole batch, so every file shares the same base name and differs
        // only in its counter suffix.
        final long timestamp = CameraUtil.getCurrentTimeMillis();

        int size = pages.size();
        // Decremented before it is used as a suffix. With 3 pages processed in reverse, the
        // suffixes are (2), (1), (0), so original page 1 gets (0).
        final AtomicInteger remaining = new AtomicInteger(size);
        // Starts at 1 and rises only after a page is saved, so the first saved page reports 1 of
        // N.
        final AtomicInteger progress = new AtomicInteger(1);
        final AtomicReference<String> lastSavedPath = new AtomicReference();

        // Reverses a copy, which leaves pages in its original order for the PDF branch and for the
        // size checks in the consumer.
        ArrayList reversed = new ArrayList(pages);
        Collections.reverse(reversed);
        reversed.forEach(new SaveFileConsumer(this, timestamp, remaining, prefixPath, progress, results, lastSavedPath));

        // Only the last path saved gets a MediaStore record here; because the order is reversed,
        // that is the first page that saved. It stays null when no page saved.
        if (lastSavedPath.get() != null) {
            ContentResolver resolver = localContext.getContentResolver();
            ContentValues values = new ContentValues();
            MediaStoreUtil.insertImageRecord(resolver, values, lastSavedPath.get(), timestamp, null);
        }
        // Reached only on the image branch; the PDF branch has already returned.
        this.indexer.release();
        return results;
    }

    @Override
    public final void onPostExecute(ArrayList<String> paths) {
        super.onPostExecute(paths);
        Log.d("MultiFileSaveTask", "onPostExecute in SaveTask");
        if (paths != null) {
            ResultData result = new ResultData(pdfMode, paths);
            // callback.value must be the ScanManager, or this cast throws.
            ScanManager listener = (ScanManager) callback.value;
            listener.setSavingState(SaveState.COMPLETED);
            // Each listener receives the same ResultData, and the saving notification is then
            // hidden.
            listener.listeners.forEach(new SwitchConsumer(result, 3));
            listener.notificationService.hideSavingNotification(MediaType2.SCAN);
            return;
        }

        ScanManager listener = (ScanManager) callback.value;
        listener.setSavingState(SaveState.FAILED);
        // On failure, listeners are notified but the saving notification is left as it is.
        listener.listeners.forEach(new DispatchConsumer(3));
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();

        ScanManager.SaveCallback holder = this.callback;

        ScanManager listener = (ScanManager) holder.value;
        listener.setSavingState(SaveState.STARTED);
        // Runs on the main thread before doInBackground, so listeners see STARTED before any file
        // is written.
        listener.listeners.forEach(new DispatchConsumer(2));
    }


}
