/*
 * Saves a list of scanned pages on a background thread, either as one PDF or as one JPEG per page,
 * and reports the outcome to the scan manager held by the callback. onPreExecute marks saving
 * STARTED and notifies listeners. doInBackground writes the files and returns their paths.
 * onPostExecute marks COMPLETED with a ResultData, or FAILED when the paths are null. In image
 * mode each page goes to PageSaveConsumer, which shares the counters, path list and last-path
 * holder created here; in PDF mode pages go to TaskResultConsumer together with the document and a
 * page counter.
 */
package app.scan;

import app.callback.ScanManager2;
import app.callback.ScanManagerImpl;

import app.result.ResultData;

import ai.translation.TaskResultConsumer;
import app.velvavio.DispatchConsumer;
import app.imageutil.MediaStoreUtil;
import app.scan2.FileUtil;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.sec.android.app.camera.scanner.multi.interfaces.SaveState;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class MultiFileSaveTask extends AsyncTask<Void, Void, ArrayList<String>> {
    /**
     * Its manager field receives every saving state change and listener dispatch, and
     * PageSaveConsumer reports per-page progress through it.
     */
    public final ScanManager2 callback;
    public final Context context;
    /**
     * Kept in caller order; image mode iterates a reversed copy, so this list itself is never
     * reordered.
     */
    public final List<ScanFile> pages;
    public final boolean pdfMode;
    /**
     * Null means the default scan directory chosen in doInBackground.
     */
    public final String saveDirectory;
    /**
     * Read by PageSaveConsumer: DRAFT selects each page's DRAFT_MODIFIED file, and any other value
     * selects the ORIGINAL_MODIFIED file.
     */
    public final ScanImageType scanType;

    public MultiFileSaveTask(Context context, List<ScanFile> pages, ScanManager2 callback, boolean pdfMode,
                             ScanImageType scanType, String saveDirectory) {
        this.context = context;
        this.pages = pages;
        this.pdfMode = pdfMode;
        this.callback = callback;
        this.scanType = scanType;
        this.saveDirectory = saveDirectory;
    }

    @Override
    public ArrayList<String> doInBackground(Void[] voids) {
        ArrayList<String> savedPaths = new ArrayList<>();
        String scanDirectory = FileUtil.getScanDirectory();
        if (this.pdfMode) {
            scanDirectory = Environment.getExternalStorageDirectory().toString() + File.separator + "Documents/Document scans";
        }
        // The default directory is created even when saveDirectory overrides it, and saveDirectory
        // itself is not created here.
        ImageUtils.makeDirectory(scanDirectory);
        String directory = this.saveDirectory == null ? scanDirectory : this.saveDirectory;

        String outputDirectory = directory + File.separator;

        if (this.pdfMode) {
            PdfDocument document = new PdfDocument();
            // Counter starting at 1, shared with the page consumer together with the document.
            AtomicInteger pageIndex = new AtomicInteger(1);
            this.pages.forEach(new TaskResultConsumer(this, 7, document, pageIndex));
            // The PDF name comes from the time of writing, not from the capture time used for JPEG
            // names.
            String filePath = outputDirectory + "Scan_" + ImageUtils.createFileName(System.currentTimeMillis()) + ".pdf";
            try {
                File file = new File(filePath);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    document.writeTo(fos);
                }
                String[] mimeTypes = new String[]{"application/pdf"};
                MediaScannerConnection.scanFile(this.context, new String[]{filePath}, mimeTypes, null);
            } catch (IOException exception) {
                Log.e("MultiFileSaveTask", "fail to save pdf : " + exception);
                // A write failure returns null, which onPostExecute turns into the FAILED state;
                // the finally block still closes the document.
                return null;
            } finally {
                document.close();
            }
            savedPaths.add(filePath);
            return savedPaths;
        }

        // One timestamp serves every page, so all JPEGs share the same base name and differ only
        // by their suffix.
        long currentTimeMillis = Util.getCurrentTimeInMillis();
        AtomicInteger remainingPages = new AtomicInteger(this.pages.size());
        // Starts at 1, so the first saved page reports progress 1 of the page count.
        AtomicInteger capturedIndex = new AtomicInteger(1);
        AtomicReference<String> scanFile = new AtomicReference<>();

        List<ScanFile> reversedPages = new ArrayList<>(this.pages);
        // Processing runs from the last page to the first: with three pages the last is named (2),
        // the middle (1) and the first (0), and savedPaths lists them in that reversed order.
        Collections.reverse(reversedPages);
        reversedPages.forEach(new PageSaveConsumer(this, currentTimeMillis, remainingPages, outputDirectory, capturedIndex, savedPaths, scanFile));

        // Only the last page saved (the first in the list) is inserted through MediaStoreUtil. Nothing
        // is inserted if no page was saved.
        if (scanFile.get() != null) {
            ContentValues values = new ContentValues();
            MediaStoreUtil.insertImageRecord(this.context.getContentResolver(), values, scanFile.get(), currentTimeMillis, null);
        }
        // If no page was saved this is an empty but non-null list, which onPostExecute still
        // reports as COMPLETED.
        return savedPaths;
    }

    @Override
    public void onPostExecute(ArrayList<String> savedFiles) {
        super.onPostExecute(savedFiles);
        Log.d("MultiFileSaveTask", "onPostExecute in SaveTask");
        if (savedFiles != null) {
            ResultData resultData = new ResultData(this.pdfMode, savedFiles);
            ScanManager2 scanManager = this.callback;
            // The state is set before listeners are notified, the same order used for FAILED and
            // STARTED.
            scanManager.manager.updateSavingState(SaveState.COMPLETED);
            scanManager.manager.saveEventListeners.forEach(new DispatchConsumer(resultData, 4));
            return;
        }
        ScanManagerImpl manager = this.callback.manager;
        manager.updateSavingState(SaveState.FAILED);
        manager.saveEventListeners.forEach(new app.dispatch3.DispatchConsumer(3));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        ScanManagerImpl manager = this.callback.manager;
        manager.updateSavingState(SaveState.STARTED);
        // Runs on the main thread before doInBackground, so listeners hear of the start before any
        // file is written.
        manager.saveEventListeners.forEach(new app.dispatch3.DispatchConsumer(2));
    }

    static {
        // negative rotation degrees mapped to their positive equivalents
        RotationMap rotationMap = new RotationMap();
        // SparseIntArray.append is fastest for ascending keys; these keys descend, so each call
        // takes the normal sorted insertion path.
        rotationMap.append(0, 0);
        rotationMap.append(-90, 270);
        rotationMap.append(-180, 180);
        rotationMap.append(-270, 90);
    }
}
