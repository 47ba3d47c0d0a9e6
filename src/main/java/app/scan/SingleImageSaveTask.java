/*
 * Saves one scanned page in the background, either as a JPEG added to the media store or as a
 * one-page PDF. onPreExecute calls the listener's onRotate, and doInBackground builds the rotated
 * result bitmap and hands it to saveImage or saveDocImage. onPostExecute passes the returned
 * string to onNewIntent under the extra imagePath, or calls onDone when it is null. The JPEG path
 * returns the media store Uri as a string, while the PDF path returns the file path.
 */
package app.scan;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import app.imageutil.BitmapUtil;
import com.sec.android.app.camera.cropper.util.ExifTagList;
import app.imageutil.MediaStoreUtil;
import app.scan2.FileUtil;
import app.scan2.ScanImageUtil;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanActionHandler;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;

import logging.DebugLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import scanner.fileinfo.FileInfo;
import scanner.fileinfo.ScanFileInfo;

public final class SingleImageSaveTask extends AsyncTask<Void, Void, String>{
    public final Context context;
    public final String sourcePath;
    public final ScanActionHandler listener;
    public final boolean pdfMode;
    public final ScanFile scanFileInfo;
    public final String saveDirectory;

    /**
     * savedFilePath is kept as the output directory; both save methods append a separator and a
     * generated file name to it.
     */
    public SingleImageSaveTask(Context context, String sourcePath, String savedFilePath, ScanFile scanFileInfo,
                               ScanActionHandler listener, boolean pdfMode) {
        this.context = context;
        this.sourcePath = sourcePath;
        this.scanFileInfo = scanFileInfo;
        this.saveDirectory = savedFilePath;
        this.listener = listener;
        this.pdfMode = pdfMode;
    }

    /**
     * Returns null when scanFileInfo is null, or when the ORIGINAL_MODIFIED file is missing, has
     * no process results, or is not fully processed; the scan type is not consulted here.
     */
    private Bitmap makeResultBitmap() {
        Bitmap bitmap = null;
        if (scanFileInfo == null) {
            Log.e("SaveTask", "makeResultBitmap scanFileInfo is null");
        } else {
            ScanFileInfo scanFile = (ScanFileInfo) scanFileInfo;
            FileInfo fileInfo = scanFile.getFile(ScanImageType.ORIGINAL_MODIFIED);
            if (fileInfo != null && fileInfo.processResults != null && !fileInfo.processResults.isEmpty() && fileInfo.isAllProcessed()) {
                String path = fileInfo.path;
                // The pixels are rotated here, which is why saveImage later writes Orientation 1
                // and the bitmap's own size.
                bitmap = BitmapUtil.rotateBitmap(BitmapFactory.decodeFile(path), scanFile.rotation);
            }
            DebugLogger.appendAndLog(new StringBuilder("saving ").append(bitmap).append(", rotation = "),
                    scanFile.rotation, "SaveTask");
        }
        return bitmap;
    }

    @Override
    public String doInBackground(Void[] voids) {
        Bitmap bitmap = makeResultBitmap();
        if (bitmap == null) {
            Log.w("SaveTask", "doInBackground : bitmap is null, return.");
            // A missing bitmap ends the task with null, so the listener gets onDone.
            return null;
        }

        if (!pdfMode) {
            return saveImage(sourcePath, saveDirectory, bitmap, context);
        } else {
            return saveDocImage(saveDirectory, bitmap, context);
        }
    }

    private static String saveDocImage(String str, Bitmap bitmap, Context context) {
        PdfDocument pdfDocument = new PdfDocument();
        // The page is exactly the bitmap's size and is page 1 of the document.
        PdfDocument.Page startPage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(),
                                                           bitmap.getHeight(), 1).create());
        Canvas canvas = startPage.getCanvas();
        canvas.drawBitmap(bitmap, null, ScanImageUtil.getFitRect(canvas.getWidth(), canvas.getHeight(),
                                        bitmap.getWidth(), bitmap.getHeight()), null);
        pdfDocument.finishPage(startPage);
        // Names have one-second resolution, in the form Scan_yyyyMMdd_HHmmss.pdf.
        String format = DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()).toString();
        String string = str + File.separator + "Scan_" + format + ".pdf";

        try {
            File file = new File(string);

            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                pdfDocument.writeTo(fileOutputStream);
            }
            String[] mimeTypes = new String[]{"application/pdf"};
            MediaScannerConnection.scanFile(context, new String[]{string}, mimeTypes, null);
        } catch (IOException exception) {
            Log.e("SaveTask", "fail to save pdf : " + exception);
            // Returning here still runs the finally block, so the document is closed on success
            // and on failure.
            return null;
        } finally {
            pdfDocument.close();
        }
        return string;
    }

    private static String saveImage(String filePath, String saveDirectory, Bitmap bitmap, Context context) {
        Uri uri;
        long currentTime = System.currentTimeMillis();
        File file = new File(saveDirectory);
        ExifInterface exifInterface = null;
        // The directory must already exist or be creatable; otherwise nothing is written and null
        // is returned.
        if (file.exists() || file.mkdirs()) {
            String format = DateFormat.format("yyyyMMdd_HHmmss", currentTime).toString();
            String string = saveDirectory + File.separator + "Scan_" + format + ".jpg";
            String string2 = "Scan_" + format + ".jpg";
            try {
                // EXIF is read from the source image at sourcePath, not from the bitmap being
                // saved.
                exifInterface = new ExifInterface(filePath);
            } catch (IOException e) {
                Log.w("SaveTask", "saveImage : failed to init exif data. ignore exif info.");
            }
            // Without readable source EXIF the image is not written at all, and the method returns
            // null.
            if (exifInterface == null) {
                uri = null;
            } else if (FileUtil.saveImage(bitmap, saveDirectory, string2)) {
                Size size = new Size(bitmap.getWidth(), bitmap.getHeight());
                ArrayList tags = ExifTagList.exifTags;
                try {
                    ExifInterface exif = new ExifInterface(string);
                    for (String tag : (ArrayList<String>) ExifTagList.exifTags) {
                        if (exifInterface.hasAttribute(tag)) {
                            // sub-second timestamps are not copied
                            int hashCode = tag.hashCode();
                            if (hashCode != -2051909281) {
                                if (hashCode != -1813831554) {
                                    if (hashCode == -562122641 && tag.equals("SubSecTimeOriginal")) {
                                        continue;
                                    }
                                } else if (tag.equals("SubSecTime")) {
                                    continue;
                                }
                            } else if (tag.equals("SubSecTimeDigitized")) {
                                continue;
                            }
                            exif.setAttribute(tag, exifInterface.getAttribute(tag));
                        }
                    }
                    // Dimensions come from the rotated bitmap and override the copied source
                    // values; a 4000x3000 bitmap sets ImageWidth and PixelXDimension to 4000 and
                    // the other two to 3000.
                    String jpegWidth = Integer.toString(size.getWidth());
                    String jpegHeight = Integer.toString(size.getHeight());
                    exif.setAttribute("ImageWidth", jpegWidth);
                    exif.setAttribute("ImageLength", jpegHeight);
                    exif.setAttribute("PixelXDimension", jpegWidth);
                    exif.setAttribute("PixelYDimension", jpegHeight);
                    // Orientation 1 marks the pixels as already upright, since the rotation was
                    // applied in makeResultBitmap.
                    exif.setAttribute("Orientation", Integer.toString(1));
                    // Locale.US keeps ASCII digits in the EXIF date; the formatter uses the
                    // default time zone, so the value is local time.
                    String str = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(
                                  new Date(currentTime));
                    Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("GMT"),
                                        Locale.getDefault());
                    // This formatter also uses the default time zone, so the GMT calendar only
                    // supplies the current instant and the offset written is the device's local
                    // one.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ZZZZZ");
                    exif.setAttribute("OffsetTime", simpleDateFormat.format(instance.getTime()));
                    exif.setAttribute("DateTime", str);
                    exif.setAttribute("DateTimeOriginal", str);
                    exif.setAttribute("DateTimeDigitized", str);
                    exif.saveAttributes();
                } catch (IOException e2) {
                    // A failed EXIF write is only logged; the file is still passed to addScanInfo,
                    // recorded in the media store and scanned.
                    Log.e("ExifUtil", "Could not save exif tags - " + e2.getMessage());
                }
                FileUtil.addScanInfo(string);
                ContentValues contentValues = new ContentValues();
                // The source EXIF object is passed along with the save time, and the returned Uri
                // becomes the task result.
                uri = MediaStoreUtil.insertImageRecord(context.getContentResolver(), contentValues, string,
                        currentTime, exifInterface);
                MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{string},
                        null, null);
            } else {
                Log.w("SaveTask", "saveImage : Failed to write image to uri.");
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
        // The result is the content Uri string, not the file path.
        return uri.toString();
    }

    @Override
    public void onPostExecute(String imagePath) {
        super.onPostExecute(imagePath);
        Log.d("SaveTask", "onPostExecute in SaveTask");

        if (imagePath != null) {
            Intent intent = new Intent();
            intent.putExtra("imagePath", imagePath);

            listener.onNewIntent(intent);
        } else {
            listener.onDone();
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground starts.
        listener.onRotate();
    }
}
