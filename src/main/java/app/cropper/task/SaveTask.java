/*
 * Saves a document-cropped image in the background and reports the result to a listener. The
 * rectifier turns the view's rotated bitmap and polygon corners into a flattened bitmap. That
 * bitmap is saved either as a new dated JPEG with copied EXIF and a media-store entry, or, in
 * non-destruction mode, written over the original file while a hidden copy of the original is
 * registered. onPostExecute then deletes the source file when it was not overwritten, and hands
 * the new content URI back, or signals completion when nothing was saved.
 */
package app.cropper.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import com.google.common.hash.Hashing;
import com.samsung.android.smartscan.SmartScanRectify;
import com.sec.android.app.camera.cropper.util.FileUtil;
import com.sec.android.app.camera.cropper.util.MediaDatabaseUtil;
import com.sec.android.app.camera.cropper.util.ExifTagList;
import com.sec.android.app.camera.cropper.util.MediaPaths;
import com.sec.android.app.camera.engine.core.request.TimeLog;
import app.scan.ScanCompletedListener;
import app.iterators.RendererVisitor;
import cropper.CropImageView;
import geometry.PointListUtil;
import logging.ElapsedTimeLog;
import smartscan.SmartScanLoader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs once per save: onPreExecute on the UI thread, doInBackground on a worker, then
 * onPostExecute back on the UI thread with the saved URI, or null on any failure.
 */
public final class SaveTask extends AsyncTask<Void, Void, Uri> {
    public final Context context;
    public final String imagePath;
    public final Uri uri;

    public final CropImageView cropData;
    /**
     * Not final, because saveImage may rewrite a volume-prefixed directory into its /storage form
     * before creating it.
     */
    public String directory;
    public final String volumeUuid;
    public final RendererVisitor listener;

    public SaveTask(Context context, String imagePath, Uri uri, String directory,
                    String volumeUuid, CropImageView imageView, RendererVisitor callback) {
        this.context = context;
        this.imagePath = imagePath;
        this.uri = uri;
        this.cropData = imageView;
        this.directory = directory;
        this.volumeUuid = volumeUuid;
        listener = callback;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // Notifies the listener before any background work starts.
        listener.onRotate();
    }

    @Override
    public Uri doInBackground(Void... voids) {
        Bitmap scannedBitmap = rectifyImage();
        if (scannedBitmap == null) {
            Log.w("SaveTask", "doInBackground : bitmap is null, return.");
            return null;
        }

        // The view's image info picks the save path, and onPostExecute checks the same flag when
        // deciding whether to delete the source.
        boolean nonDestructionEnabled = cropData.imageInfo.nonDestruction;
        Uri uri = nonDestructionEnabled ? saveImageForNonDestruction(scannedBitmap, imagePath)
                : saveImage(scannedBitmap, directory, imagePath, volumeUuid);
        if (uri == null) {
            Log.w("SaveTask", "doInBackground : fail to save image.");
        }
        return uri;
    }

    @Override
    public void onPostExecute(final Uri uri) {
        super.onPostExecute(uri);
        Log.d("SaveTask", "onPostExecute in SaveTask");

        // This runs only when saving succeeded. In non-destruction mode the file is kept
        // because the new image was copied over it.
        if (uri != null && !cropData.imageInfo.nonDestruction && imagePath != null) {
            File file = new File(imagePath);
            if (file.exists() && !file.delete()) {
                Log.w("FileUtil", "deleteImage : failed to delete the file.");
            }
        }

        if (uri != null) {
            Intent intent = new Intent();
            intent.putExtra("imagePath", uri.toString());
            listener.onNewIntent(intent);
        } else {
            listener.onDone();
        }
    }

    private Bitmap rectifyImage() {
        // All crop state is read from the view first; the rectifier's initialization is only
        // checked afterwards.
        Bitmap rotatedBitmap = cropData.getRotatedBitmap();
        Size size = new Size(cropData.getWidth(), cropData.getHeight());
        ArrayList<PointF> points = PointListUtil.copyPoints(cropData.getPolygonPointList());
        boolean basicMode = cropData.basicMode;
        if (!SmartScanLoader.initialized) {
            Log.w("SmartScanRectifyWrapper", "execute : SmartScanRectify is not initialized, return.");
            return null;
        }

        long startTime = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "Start[" + startTime + "]");
        SmartScanRectify.SSImage image = new SmartScanRectify.SSImage();
        // The new list holds the same PointF objects as points, so the loop below rewrites those
        // copies in place.
        ArrayList<PointF> normalizedPoints = new ArrayList<>(points);
        // Corner points are passed to the rectifier relative to the view size, clamped to [0, 1]
        for (int i = 0; i < normalizedPoints.size(); i++) {
            PointF point = normalizedPoints.get(i);
            // Example: a corner at (540, 960) in a 1080x1920 view becomes (0.5, 0.5); a corner
            // dragged to x = -10 is clamped to 0.
            point.x = Math.min(1.0F, Math.max(0.0F, point.x / size.getWidth()));
            point.y = Math.min(1.0F, Math.max(0.0F, point.y / size.getHeight()));
        }

        long executeStart = System.currentTimeMillis();
        TimeLog.logTime("execute : Start[", executeStart, "]", "SmartScanRectifyWrapper");
        // Basic mode passes exec mode 0 and every other case passes 3; dewarp type is always 1.
        int execMode = basicMode ? 0 : 3;
        // Any nonzero return code, or a result with no pixel data, ends rectification with null,
        // so doInBackground saves nothing.
        if (SmartScanRectify.execute(new SmartScanRectify.SSParam.Builder(rotatedBitmap, normalizedPoints)
                .execMode(execMode).dewarpType(1).build(), image) != 0) {
            Log.w("SmartScanRectifyWrapper", "execute : error occurred during rectify, return.");
            return null;
        }
        if (image.ImageData == null) {
            Log.w("SmartScanRectifyWrapper", "execute : error occurred because no image data, return.");
            return null;
        }

        long executeEnd = System.currentTimeMillis();
        // Only timing logs follow; they do not affect the result.
        ElapsedTimeLog.log(androidx.compose.foundation.text.a_2.newBuilderLongStrings(executeEnd, "execute : End[", "] ["),
                executeEnd - executeStart, "]", "SmartScanRectifyWrapper");
        byte[] rgbData = image.ImageData;
        long convertStart = System.currentTimeMillis();
        TimeLog.logTime("convertRgbToPixel : Start[", convertStart, "]", "SmartScanRectifyWrapper");
        // The rectified image is packed RGB, three bytes per pixel
        int pixelCount = rgbData.length / 3;
        int[] pixels = new int[pixelCount];
        for (int i = 0; i < pixelCount; i++) {
            int offset = i * 3;
            // Masking with 0xff turns signed bytes into 0..255 (byte -1 becomes 255), and
            // Color.rgb fills alpha with 255. Example: 30 bytes give 10 opaque pixels.
            pixels[i] = Color.rgb(rgbData[offset] & 0xff, rgbData[offset + 1] & 0xff, rgbData[offset + 2] & 0xff);
        }
        long convertEnd = System.currentTimeMillis();
        ElapsedTimeLog.log(androidx.compose.foundation.text.a_2.newBuilderLongStrings(convertEnd, "convertRgbToPixel : End[", "] ["),
                convertEnd - convertStart, "]", "SmartScanRectifyWrapper");
        // The pixel array is laid out row by row using the width and height the rectifier
        // reported.
        Bitmap bitmap = Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888);
        long endTime = System.currentTimeMillis();
        ElapsedTimeLog.log(androidx.compose.foundation.text.a_2.newBuilderLongStrings(endTime, "End[", "] ["),
                endTime - startTime, "]", "SmartScanRectifyWrapper");
        return bitmap;
    }

    private Uri saveImageForNonDestruction(Bitmap bitmap, String imagePath) {
        Log.i("SaveTask", "doInBackground : saveImageForNonDestruction");
        // Stays null on every failure branch, so the caller sees null whenever any step fails.
        Uri returnCropImage = null;
        long now = System.currentTimeMillis();
        Uri sNonDestructUri = MediaDatabaseUtil.secMediaUri;
        String dirPath = Environment.getExternalStorageDirectory().toString() + File.separator + "DCIM/Camera/";
        // The new image is first written to a timestamped file, named yyyyMMdd_HHmmss.jpg, in
        // DCIM/Camera, and is later copied over the original.
        String path = dirPath + DateFormat.format("yyyyMMdd_HHmmss", now).toString() + ".jpg";
        File dir = new File(dirPath);

        boolean dirExists = true;
        if (!dir.exists()) {
            dirExists = dir.mkdirs();
        }
        if (!dirExists) {
            Log.w("SaveTask", "saveImageForNonDestruction : Failed to create directory");
        } else {
            int pos = path.lastIndexOf('/');
            String filename = null;
            // pos is at most length - 1, so the second check always holds; the filename is the
            // part after the last slash.
            if (pos != -1 && pos < path.length()) {
                filename = path.substring(pos + 1);
            }

            boolean ret = FileUtil.saveBitmap(bitmap, dirPath, filename);
            if (!ret) {
                Log.w("SaveTask", "saveImageForNonDestruction : Failed to write image to file.");
            } else {
                File tmpFile = imagePath != null ? new File(imagePath) : null;
                // The original's modification time is captured before the file is overwritten, so
                // it can be restored onto the saved file afterwards; -1 means no time was found
                // and nothing is restored.
                long thmbTime = tmpFile != null && tmpFile.exists() ? tmpFile.lastModified() : -1L;

                ExifInterface exifInterface = null;
                try {
                    exifInterface = new ExifInterface(imagePath);
                } catch (IOException e) {
                    FileUtil.deleteFile(path);
                    Log.e("SaveTask", "Could not get exif tags - " + e.getMessage());
                    return returnCropImage;
                }

                // A null hidden path is treated as failure: the temporary JPEG is deleted and
                // nothing is returned.
                String hidden_path = FileUtil.copyFileToStorage(imagePath);
                if (hidden_path != null) {
                    // The same path is passed as source and target; a false result is only logged,
                    // and saving continues.
                    boolean moved = FileUtil.moveFileAtData(context, hidden_path, hidden_path);
                    if (!moved) {
                        Log.w("SaveTask", "saveImageForNonDestruction : Failed to change file owner to system. continue");
                    }
                    // Success needs both steps: the new image replaces the original's bytes, and
                    // the temporary file is deleted.
                    boolean copied = FileUtil.copyFile(new File(path), new File(imagePath));
                    if (copied) {
                        copied = FileUtil.deleteFile(path);
                    }
                    if (copied) {
                        ContentResolver resolver = context.getContentResolver();
                        File newFile = new File(hidden_path);
                        long newFileSize = newFile.length();
                        String newFilePath = newFile.getAbsolutePath();
                        // The key is the lowercase SHA-256 hex of the hidden copy's absolute path,
                        // then "/", then its byte size, for example "<hex>/123456".
                        String hash = Hashing.sha256().hashString(newFilePath, StandardCharsets.UTF_8) + "/" + newFileSize;
                        String newFileAbsolutePath = newFile.getAbsolutePath();
                        ContentValues values = new ContentValues();
                        values.put("hash", hash);
                        values.put("path", newFileAbsolutePath);
                        values.put("_size", newFileSize);
                        resolver.insert(MediaPaths.nonDestructionUri, values);

                        MediaDatabaseUtil.addNonDestructionData(hidden_path, imagePath);
                        String ext = "";
                        int offset = path.lastIndexOf(".");
                        if (offset >= 0) {
                            ext = path.substring(offset + 1);
                        }
                        // Splits on the last dot only. Example: "/x/IMG.heic" gives "/x/IMG",
                        // which becomes "/x/IMG.jpg" and is renamed; a path already ending in
                        // ".jpg" is left as is. If the rename fails, the old path is kept.
                        String[] paths = imagePath != null ? imagePath.split("\\.(?=[^\\.]+$)") : new String[]{""};
                        String rootFileName = paths[0];
                        String savedImagePath = rootFileName + "." + ext;
                        try {
                            ContentResolver resolver1 = context.getContentResolver();
                            if (!imagePath.equals(savedImagePath)) {
                                FileUtil.renameFile(imagePath, savedImagePath);
                                MediaDatabaseUtil.updateRenamedImage(resolver1, uri, savedImagePath);
                            }
                        } catch (IOException e2) {
                            Log.e("DatabaseUtil", "rename failed e=" + e2.getMessage());
                            savedImagePath = imagePath;
                        }

                        Size filesize = new Size(bitmap.getWidth(), bitmap.getHeight());
                        resolver = context.getContentResolver();
                        ArrayList<String> exifTags = ExifTagList.exifTags;
                        // Opens the original's content URI for writing, so the EXIF read earlier
                        // is written into the file that now holds the rectified pixels;
                        // try-with-resources closes the descriptor.
                        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "rw")) {
                            if (fd == null) {
                                Log.e("ExifUtil", "Parcel file descriptor is null, return.");
                            } else {
                                FileDescriptor fileDescriptor = fd.getFileDescriptor();
                                if (fileDescriptor == null) {
                                    Log.e("ExifUtil", "File descriptor is null, return.");
                                } else {
                                    ExifInterface exif = new ExifInterface(fileDescriptor);
                                    ArrayList<String> exifTags2 = ExifTagList.exifTags;
                                    int tagCount = exifTags2.size();
                                    for (int i = 0; i < tagCount; ++i) {
                                        String tag = exifTags2.get(i);
                                        if (exifInterface.hasAttribute(tag)) {
                                            exif.setAttribute(tag, exifInterface.getAttribute(tag));
                                        }
                                    }

                                    // The copied dimensions describe the old image, so they are
                                    // replaced by the bitmap's, and Orientation 1 (normal) is set
                                    // because the pixels were already rotated.
                                    String newWidth = Integer.toString(filesize.getWidth());
                                    String newHeight = Integer.toString(filesize.getHeight());
                                    exif.setAttribute("ImageWidth", newWidth);
                                    exif.setAttribute("ImageLength", newHeight);
                                    exif.setAttribute("PixelXDimension", newWidth);
                                    exif.setAttribute("PixelYDimension", newHeight);
                                    exif.setAttribute("Orientation", Integer.toString(1));
                                    exif.saveAttributes();
                                }
                            }
                        } catch (IOException e) {
                            Log.e("ExifUtil", "Could not save exif tags - " + e.getMessage());
                        }

                        // Restores the original's modification time onto the saved file; this runs
                        // only when one was found (greater than 0).
                        if (thmbTime > 0L && savedImagePath != null) {
                            File file = new File(savedImagePath);
                            if (file.exists()) {
                                file.setLastModified(thmbTime);
                            }
                        }

                        FileUtil.addFileData(2960, savedImagePath, "Document_Scan_Info", "Document_Scan_Info");

                        resolver = context.getContentResolver();
                        ContentValues contentValues = new ContentValues();

                        String[] paths1 = {savedImagePath};
                        // The saved path is inserted with the original's EXIF data, and no volume
                        // is given, unlike saveImage.
                        returnCropImage = MediaDatabaseUtil.insertImage(resolver, contentValues, paths1[0], now, exifInterface, null);

                        Context applicationContext = context.getApplicationContext();
                        CountDownLatch latch = new CountDownLatch(1);
                        // Blocks this worker thread for at most 500 ms waiting for the scan; on
                        // timeout or interrupt the URI from the insert is still returned.
                        MediaScannerConnection.scanFile(applicationContext, paths1, null,
                                new ScanCompletedListener(latch, 2));

                        try {
                            latch.await(500L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            Log.w("SaveTask", "Interrupted while waiting media scan complete latch.");
                        }
                    } else {
                        Log.w("SaveTask", "saveImageForNonDestruction : Failed to move image to file.");
                        FileUtil.deleteFile(path);
                    }
                } else {
                    FileUtil.deleteFile(path);
                    Log.w("SaveTask", "saveImageForNonDestruction : Failed to create hidden image");
                }
            }
        }
        return returnCropImage;
    }

    private Uri saveImage(Bitmap bitmap, String saveDir, String imagePath, String volumeUuId) {
        Log.i("SaveTask", "doInBackground : saveImage");
        Uri returnCropImage = null;
        long now = System.currentTimeMillis();

        // Example: with volumeUuId "vol/1234" and directory "vol/1234/DCIM", the last segment
        // "1234" gives "/storage/1234/DCIM". A volume string without a slash yields a null uuid
        // and aborts the save.
        if (saveDir != null && volumeUuId != null && saveDir.startsWith(volumeUuId)) {
            int pos = volumeUuId.lastIndexOf('/');
            String uuid = pos == -1 ? null : volumeUuId.substring(pos + 1);
            String volumeUuIdStr = "/storage/" + uuid;
            if (uuid == null) {
                Log.e("SaveTask", "saveImage : sdStorageVolumeFsUuid is null, return.");
                return returnCropImage;
            }
            directory = directory.replace(volumeUuId, volumeUuIdStr);
        }

        boolean dirExists = true;
        File dir = new File(directory);
        if (!dir.exists()) {
            dirExists = dir.mkdirs();
        }
        if (!dirExists) {
            Log.w("SaveTask", "saveImage : Failed to create directory");
        } else {
            String fileName = DateFormat.format("yyyyMMdd_HHmmss", now)
                    .toString() + ".jpg";

            String imageFileName = directory + File.separator + fileName;
            ExifInterface exif = null;
            try {
                // Reads the source's EXIF before writing anything; if this fails, no file is
                // created and null is returned.
                exif = new ExifInterface(imagePath);
            } catch (IOException e) {
                Log.w("SaveTask", "saveImage : failed to init exif data. ignore exif info.");
                return returnCropImage;
            }

            // FileUtil.saveBitmap writes into the possibly rewritten directory; imageFileName
            // joins that same directory and name, so EXIF and the media entry target the written
            // file.
            boolean ret = FileUtil.saveBitmap(bitmap, directory, fileName);
            if (!ret) {
                Log.w("SaveTask", "saveImage : Failed to write image to uri.");
            } else {
                android.util.Size size = new Size(bitmap.getWidth(), bitmap.getHeight());

                ArrayList<String> exifTags = ExifTagList.exifTags;
                try {
                    ExifInterface newExif = new ExifInterface(imageFileName);

                    ArrayList<String> exifTags2 = ExifTagList.exifTags;
                    int tagCount = exifTags2.size();
                    for (int i = 0; i < tagCount; ++i) {
                        String tag = exifTags2.get(i);
                        // Sub-second times belong to the original capture and are not carried over
                        if (exif.hasAttribute(tag) && !"SubSecTimeOriginal".equals(tag) && !"SubSecTime".equals(tag)
                                && !"SubSecTimeDigitized".equals(tag)) {
                            newExif.setAttribute(tag, exif.getAttribute(tag));
                        }
                    }

                    // Dimensions come from the bitmap, and Orientation 1 is set because the
                    // rectified pixels are already upright.
                    String newWidth = Integer.toString(size.getWidth());
                    String newHeight = Integer.toString(size.getHeight());
                    newExif.setAttribute("ImageWidth", newWidth);
                    newExif.setAttribute("ImageLength", newHeight);
                    newExif.setAttribute("PixelXDimension", newWidth);
                    newExif.setAttribute("PixelYDimension", newHeight);
                    newExif.setAttribute("Orientation", Integer.toString(1));
                    // All three date tags get the save time, not the source's capture time;
                    // Locale.US keeps the digits ASCII.
                    String timeStamp = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date(now));

                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                    // The formatter uses the default time zone, so the offset written is the
                    // device's current one; the GMT calendar only supplies the instant.
                    String offsetForCurrentTimeZone = new SimpleDateFormat("ZZZZZ").format(calendar.getTime());
                    newExif.setAttribute("OffsetTime", offsetForCurrentTimeZone);
                    newExif.setAttribute("DateTime", timeStamp);
                    newExif.setAttribute("DateTimeOriginal", timeStamp);
                    newExif.setAttribute("DateTimeDigitized", timeStamp);
                    newExif.saveAttributes();
                } catch (IOException e) {
                    // EXIF failures are only logged; the file is still registered and its URI
                    // returned.
                    Log.e("ExifUtil", "Could not save exif tags - " + (e.getMessage()));
                }

                FileUtil.addFileData(2960, imageFileName, "Document_Scan_Info", "Document_Scan_Info");
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();

                String[] imagePath1 = {imageFileName};
                // Passes the volumeUuid field as given, not the /storage form computed above.
                returnCropImage = MediaDatabaseUtil.insertImage(resolver, contentValues, imagePath1[0], now, exif, volumeUuid);
                Context applicationContext = context.getApplicationContext();

                // Unlike the non-destruction path, the scan is started without waiting for it to
                // finish.
                MediaScannerConnection.scanFile(applicationContext, imagePath1, null, null);
            }
        }

        return returnCropImage;
    }
}
