/*
 * Saves one scanned page off the main thread, either as a single-page PDF or as a JPEG or HEIC
 * image. onPreExecute calls onSaveStarted. doInBackground returns the PDF path or the image's
 * MediaStore Uri string, or null on any failure. onPostExecute passes a non-null result to
 * onSaveResult in the "imagePath" extra, or calls onError2. Both branches take the
 * ORIGINAL_MODIFIED file and refuse it unless it has a non-empty processor list and every
 * processor has completed.
 */
package app.scan.save;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import animators.CallbackAdapter;

import com.samsung.android.gallery.assistant.pdf.api.PdfExport;
import com.samsung.android.gallery.assistant.pdf.model.CompressionPdfType;
import com.samsung.android.gallery.assistant.pdf.model.FileInfo;
import com.samsung.android.gallery.assistant.pdf.model.PageSizePdfType;
import com.samsung.android.gallery.assistant.pdf.model.PdfOption;
import com.samsung.android.gallery.assistant.pdf.model.PdfPageContent;
import com.samsung.android.gallery.assistant.pdf.model.PdfSaveContentType;

import com.sec.android.app.camera.scanner.multi.interfaces.QualityLevel;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanSaveCallback;

import app.camera2.C2paManager;
import app.camera2.ExifUtil;
import app.camera2.ImageUtils2;
import app.camera2.CameraUtil;
import app.imageutil.BitmapUtil;
import app.imageutil.FileUtil;
import app.imageutil.MediaStoreUtil;
import app.popup.ComposeMath;
import app.scanfile.ScanFileInfo;
import scan.processing.FileInfo2;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SaveTask extends AsyncTask<Void, String, String> {
    public final Context context;
    /**
     * Used only as the source of the EXIF tags copied onto the saved image, not as the pixels.
     */
    public final String imagePath;
    public final ScanFileInfo scanFile;
    public final String outputDir;
    public final ScanSaveCallback listener;
    public final boolean pdfMode;
    public final C2paManager indexer;
    public final QualityLevel compression;
    public final boolean ocrEnabled;
    public final String fileName;
    /**
     * Chooses the .heic or .jpg extension and is passed on to saveImage as the format flag.
     */
    public final boolean heic;

    public SaveTask(Context context, String imagePath, String outputDir, ScanFileInfo scanFileInfo, ScanSaveCallback scanSaveCallback, boolean pdfMode, QualityLevel qualityLevel, boolean ocrEnabled, String fileName, boolean heic) {
        this.context = context;
        this.imagePath = imagePath;
        this.scanFile = scanFileInfo;
        this.outputDir = outputDir;
        this.listener = scanSaveCallback;
        this.pdfMode = pdfMode;
        this.indexer = new C2paManager(0);
        this.compression = qualityLevel;
        this.ocrEnabled = ocrEnabled;
        this.fileName = fileName;
        this.heic = heic;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.d("SaveTask", "onPostExecute in SaveTask");
        ScanSaveCallback scanSaveCallback = this.listener;
        // The result is a file path on the PDF branch and a Uri string on the image branch; both
        // arrive under the same "imagePath" key.
        if (result != null) {
            Intent intent = new Intent();
            intent.putExtra("imagePath", result);
            scanSaveCallback.onSaveResult(intent);
        } else {
            scanSaveCallback.onError2();
        }
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        this.listener.onSaveStarted();
    }

    @Override // android.os.AsyncTask
    public final String doInBackground(Void[] voids) {
        if (this.pdfMode) {
            Context context = this.context;
            ScanFileInfo scanFileInfo = this.scanFile;
            String outputDir = this.outputDir;
            if (scanFileInfo == null) {
                Log.w("SaveTask", "doInBackground : scan file info is null, return.");
                return null;
            }
            FileInfo2 sourceFile = scanFileInfo.getFile(ScanImageType.ORIGINAL_MODIFIED);
            // A null or empty processor list counts as not ready, so an unprocessed scan is never
            // exported.
            if (sourceFile == null || sourceFile.processors == null || sourceFile.processors.isEmpty() || !sourceFile.isAllProcessorsCompleted()) {
                Log.w("SaveTask", "doInBackground : PDF source file is not ready.");
                return null;
            }
            String sourcePath = sourceFile.path;
            StringBuilder sb = new StringBuilder("makePdfImage : isOcrEnabled = ");
            boolean ocrEnabled = this.ocrEnabled;
            ComposeMath.logAppendBool(sb, ocrEnabled, "SaveTask");
            String name = this.fileName;
            // Without a name, the default is "Scan_" plus the current local time to the second.
            String pdfName = TextUtils.isEmpty(name) ? new StringBuilder("Scan_").append(DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()).toString()).toString() : name;
            // Joins outputDir, a separator, the name and ".pdf"; outputDir must already exist,
            // since it is not created on this branch.
            String pdfPath = androidx.compose.remote.core.operations.a_2.appendThreeToString(androidx.compose.remote.core.operations.a_2.newBuilder(outputDir), File.separator, pdfName, ".pdf");
            PdfExport pdfExport = new PdfExport(context.getApplicationContext());
            AtomicBoolean atomicBoolean = new AtomicBoolean(true);
            try {
                PdfSaveContentType pdfSaveContentType = ocrEnabled ? PdfSaveContentType.TEXT_AND_IMAGE : PdfSaveContentType.IMAGE_ONLY;
                int rotation = scanFileInfo.rotation;
                // The stored rotation goes to the exporter with the source path, so the image is
                // not decoded or rotated here.
                FileInfo fileInfo = new FileInfo(sourcePath, rotation);
                pdfExport.setPagesContent(Collections.singletonList(new PdfPageContent(fileInfo, pdfSaveContentType)));
                pdfExport.setOutputFile(new File(pdfPath));
                PageSizePdfType.Standard.A4 a4 = new PageSizePdfType.Standard.A4();
                CompressionPdfType compressionPdfType;
                // MEDIUM maps to Medium and LOW to Low; any other level, HIGH included, maps to
                // High.
                switch (this.compression) {
                    case MEDIUM:
                        compressionPdfType = CompressionPdfType.Medium.INSTANCE;
                        break;
                    case LOW:
                        compressionPdfType = CompressionPdfType.Low.INSTANCE;
                        break;
                    default:
                        compressionPdfType = CompressionPdfType.High.INSTANCE;
                        break;
                }
                pdfExport.setOption(new PdfOption(a4, compressionPdfType));
                pdfExport.setPdfExportListener(new CallbackAdapter(atomicBoolean, 16));
                pdfExport.start();
            } catch (Exception e) {
                Log.e("SaveTask", "makePdfImage : fail to save pdf");
                return null;
            }
            if (!atomicBoolean.get()) {
                return null;
            }
            // Indexing happens only after a successful export.
            MediaScannerConnection.scanFile(context, new String[]{pdfPath}, new String[]{"application/pdf"}, null);
            return pdfPath;
        } else {
            String saveDir = this.outputDir;
            ScanFileInfo scanFileInfo2 = this.scanFile;
            Bitmap resultBitmap = null;
            if (scanFileInfo2 == null) {
                Log.e("SaveTask", "makeResultBitmap scanFileInfo is null");
            } else {
                FileInfo2 resultFile = scanFileInfo2.getFile(ScanImageType.ORIGINAL_MODIFIED);
                if (resultFile != null && resultFile.processors != null && !resultFile.processors.isEmpty() && resultFile.isAllProcessorsCompleted()) {
                    // The whole image is decoded into memory and rotated by the stored rotation;
                    // if the file is not ready, resultBitmap stays null and the save stops below.
                    resultBitmap = BitmapUtil.rotateBitmap(BitmapFactory.decodeFile(resultFile.path), scanFileInfo2.rotation);
                }
                ComposeMath.logAppendInt(new StringBuilder("saving ").append(resultBitmap).append(", rotation = "), scanFileInfo2.rotation, "SaveTask");
            }
            if (resultBitmap == null) {
                Log.w("SaveTask", "doInBackground : bitmap is null, return.");
                return null;
            }
            Uri uri;
            String exifSourcePath = this.imagePath;
            // One value drives the file name, the EXIF time and the MediaStore record, so all
            // three agree.
            long now = System.currentTimeMillis();
            File saveDirFile = new File(saveDir);
            // Fails when the output directory neither exists nor can be created.
            if (saveDirFile.exists() || saveDirFile.mkdirs()) {
                String tempDir = ImageUtils2.tempDir;
                File tempDirFile = new File(tempDir);
                if (!tempDirFile.exists()) {
                    tempDirFile.mkdirs();
                }
                StringBuilder nameBuilder = new StringBuilder("Scan_");
                // Names have one-second resolution, so two saves within the same second produce
                // the same target name.
                nameBuilder.append(DateFormat.format("yyyyMMdd_HHmmss", now).toString());
                String extension = this.heic ? ".heic" : ".jpg";
                nameBuilder.append(extension);
                String imageName = nameBuilder.toString();
                String targetPath = androidx.compose.animation.b.appendTwoAndGetText(androidx.compose.remote.core.operations.a_2.newBuilder(saveDir), File.separator, imageName);
                // The temp file shares the final name, so only moveFile changes its directory.
                String tempPath = ComposeMath.concatThree(tempDir, File.separator, imageName);
                try {
                    // If this throws, the exception is caught below and the whole save returns
                    // null, with no image written.
                    ExifInterface exifInterface = new ExifInterface(exifSourcePath);
                    if (FileUtil.saveImage(resultBitmap, tempDir, imageName, this.heic)) {
                        // The bitmap is already rotated, so these are the final output dimensions.
                        int width = resultBitmap.getWidth();
                        int height = resultBitmap.getHeight();
                        ExifUtil.copyExifAttributes(tempPath, exifInterface, new Size(width, height), now);
                        FileUtil.addDocumentScanInfo(tempPath);
                        this.indexer.addC2pa(this.context, tempPath);
                        // Released straight away because this task tags only one image.
                        this.indexer.release();
                        CameraUtil.moveFile(tempPath, targetPath);
                        ContentResolver contentResolver = this.context.getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        // Records the moved file with the shared time and the source EXIF; the
                        // returned Uri becomes the task result.
                        uri = MediaStoreUtil.insertImageRecord(contentResolver, contentValues, targetPath, now, exifInterface);
                        MediaScannerConnection.scanFile(this.context.getApplicationContext(), new String[]{targetPath}, null, null);
                    } else {
                        Log.w("SaveTask", "saveImage : Failed to write image to uri.");
                        uri = null;
                    }
                } catch (IOException e3) {
                    Log.w("SaveTask", "saveImage : failed to init exif data. ignore exif info.");
                    uri = null;
                }
            } else {
                Log.w("SaveTask", "saveImage : Failed to create directory");
                uri = null;
            }
            if (uri == null) {
                Log.w("SaveTask", "doInBackground : fail to save image.");
                return null;
            }
            // Returns the MediaStore Uri string rather than the file path.
            return uri.toString();
        }
    }
}
