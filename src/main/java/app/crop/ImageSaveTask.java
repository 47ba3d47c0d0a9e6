/*
 * Crops and saves a scanned image in the background, then reports the result to the screen that
 * started it. onPreExecute runs first on the UI thread and copies the rotated bitmap, view size,
 * polygon corners, crop flag and flipped flag from the crop view into fields. doInBackground
 * rectifies that bitmap through SmartScanRectifyWrapper under its shared LOCK and state, then
 * writes it one of two ways. When the source image is flagged as flipped, the result overwrites
 * the source path and a hidden copy of the original is kept; otherwise it becomes a new
 * timestamped JPEG or HEIF file. onPostExecute then deletes or keeps the source and calls the
 * listener with the saved Uri, or runs the failure handling for the listener's kind.
 */
package app.crop;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;
import androidx.heifwriter.HeifWriter;

import com.google.common.hash.Hashing;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.DocumentScanActivity;
import com.sec.android.app.camera.cropper.MyFilterActivity;
import com.sec.android.app.camera.cropper.WidgetCropActivity;
import com.sec.android.app.camera.cropper.util.DatabaseUtil;
import com.sec.android.app.camera.cropper.util.ExifTagNames;
import com.sec.android.app.camera.cropper.util.FileUtil;
import com.sec.android.app.camera.cropper.util.PhotoEditorPaths;

import app.crop.view.CropImageView;
import app.wrapper.TypedWrapper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import com.airbnb.lottie.LottieProperty;
import com.sec.android.app.camera.scanner.single.util.ScanGeometryUtils;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public final class ImageSaveTask extends AsyncTask<Void, Void, Uri> {

    /**
     * Source image file path; EXIF tags are read from it, it is overwritten in the flipped flow,
     * and onPostExecute may delete it.
     */
    public final String path;
    /**
     * Content Uri that the flipped flow renames in the database and whose EXIF it rewrites through
     * a read-write file descriptor.
     */
    public final Uri targetUri;
    public final Context context;
    public final CropImageView cropView;
    /**
     * Not final because saveImage rewrites an SD-card prefix in it before building the output
     * path.
     */
    public String saveDirectory;
    /**
     * Root path of the SD storage volume; its last path segment becomes the /storage/<segment>
     * prefix, and it is passed on to DatabaseUtil.insertToDb.
     */
    public final String storageRoot;
    /**
     * Dispatched on its kind field in onPreExecute and onPostExecute, so it must be non-null.
     */
    public final TypedWrapper eventListener;
    public final int rotation;
    /**
     * These five fields are filled by onPreExecute on the UI thread and read by doInBackground;
     * they stay null or false when cropView is null.
     */
    public Bitmap croppedBitmap;
    public Size imageSize;
    public ArrayList polygonPoints;
    public boolean rotated;
    public final boolean useHeif;
    /**
     * Copied from the flipped flag in onPreExecute; when true, onPostExecute does not delete the
     * source path.
     */
    public boolean keepOriginal;

    /**
     * Rejects a null listener up front, because both UI callbacks dereference it without a check.
     */
    public ImageSaveTask(Context context, String path, Uri targetUri, String saveDirectory, String storageRoot, CropImageView cropView, TypedWrapper eventListener, int rotation, boolean useHeif) {
        if (eventListener == null) {
            throw new IllegalArgumentException("cropEventListener cannot be null");
        } else {
            this.context = context;
            this.path = path;
            this.targetUri = targetUri;
            this.cropView = cropView;
            this.saveDirectory = saveDirectory;
            this.storageRoot = storageRoot;
            this.eventListener = eventListener;
            this.rotation = rotation;
            this.useHeif = useHeif;
        }
    }

    /**
     * Returns the Uri of the saved image, or null on any failure; the AsyncTask framework then
     * hands it to onPostExecute.
     */
    @Override
    public final Uri doInBackground(Void[] params) {
        ArrayList as = ExifTagNames.tagNames;
        CropImageView cv = cropView;
        if (cv == null) {
            Log.w("SaveTask", "doInBackground : mCropImageView is null, return.");
            return null;
        } else {
            Bitmap bitmap = croppedBitmap;
            Size size = imageSize;
            ArrayList corner = polygonPoints;
            // These come from onPreExecute; if it ran while the crop view was absent they are
            // still null and nothing is saved.
            if (bitmap == null || size == null || corner == null) {
                Log.w("SaveTask", "doInBackground : Required parameters are null, return.");
                return null;
            }
            boolean b2 = rotated;
            Object object2 = SmartScanRectifyWrapper.LOCK;
            Bitmap croppedBitmap = null;
            boolean ready;
            // Claims the rectifier under LOCK by moving READY to EXECUTING, so no other thread
            // starts execute or deinitializes it while this call runs outside the lock.
            synchronized (object2) {
                ready = SmartScanRectifyWrapper.state == RectifyState.READY;
                if (!ready) {
                    Log.w("SmartScanRectifyWrapper", "execute : SmartScanRectify is not ready (state=" + SmartScanRectifyWrapper.state + "), return.");
                } else {
                    SmartScanRectifyWrapper.state = RectifyState.EXECUTING;
                }
            }
            // If the rectifier was not READY, croppedBitmap stays null and the null check below
            // ends the task.
            if (ready) {
                try {
                    croppedBitmap = SmartScanRectifyWrapper.execute(bitmap, size, corner, b2, rotation);
                } finally {
                    // A deinitialize requested while executing is run now
                    Object object5 = SmartScanRectifyWrapper.LOCK;
                    synchronized (object5) {
                        if (SmartScanRectifyWrapper.state == RectifyState.EXECUTING_DEINIT_PENDING) {
                            Log.i("SmartScanRectifyWrapper", "execute : run deferred deinitialize.");
                            SmartScanRectifyWrapper.deinitialize();
                            SmartScanRectifyWrapper.state = RectifyState.IDLE;
                        } else {
                            SmartScanRectifyWrapper.state = RectifyState.READY;
                        }
                    }
                }
            }
            // From here on, bitmap2 is the rectified image that both save flows write.
            Bitmap bitmap2 = croppedBitmap;
            if (bitmap2 == null) {
                Log.w("SaveTask", "doInBackground : bitmap is null, return.");
                return null;
            } else {
                Uri savedUri = null;
                // Every failure in either flow breaks out of this labeled block with savedUri
                // still null; the flipped flow also breaks out after success, so saveImage below
                // runs only when the image is not flipped.
                save:
                {
                    // This reads the flag from the view again on the background thread, not from
                    // the keepOriginal snapshot.
                    if (cv.originalImageInfo.flipped) {
                        Log.i("SaveTask", "doInBackground : saveImageForNonDestruction");
                        String imagePath = path;
                        Uri targetUri = this.targetUri;
                        Context ctx = this.context;
                        long timestamp = System.currentTimeMillis();
                        // The cropped image is first written to <external
                        // storage>/DCIM/Camera/yyyyMMdd_HHmmss.jpg and later copied over the
                        // source path.
                        String temp = Environment.getExternalStorageDirectory().toString();
                        String separator = File.separator;
                        Uri uri = DatabaseUtil.MEDIA_URI;
                        String dir = "DCIM/Camera/";
                        String directory = temp + separator + dir;
                        StringBuilder temp3 = new StringBuilder().append(directory);
                        String dateString = DateFormat.format("yyyyMMdd_HHmmss", timestamp).toString();
                        String fileName = temp3.append(dateString).append(".jpg").toString();
                        File newDir = new File(directory);
                        if (!newDir.exists()) {
                            if (!newDir.mkdirs()) {
                                Log.w("SaveTask", "saveImageForNonDestruction : Failed to create directory");
                                break save;
                            }
                        }
                        // Keeps only the part after the last slash, e.g.
                        // ".../DCIM/Camera/yyyyMMdd_HHmmss.jpg" gives "yyyyMMdd_HHmmss.jpg",
                        // because saveBitmap takes the directory and name separately.
                        int slashIdx = fileName.lastIndexOf('/');
                        String tempFileName = null;
                        if (slashIdx != -1 && slashIdx < fileName.length()) {
                            tempFileName = fileName.substring(slashIdx + 1);
                        }
                        boolean bl2 = FileUtil.saveBitmap(bitmap2, directory, tempFileName);
                        String string = fileName;
                        if (!bl2) {
                            Log.w("SaveTask", "saveImageForNonDestruction : Failed to write image to file.");
                            break save;
                        } else {
                            // The source file's modification time is saved before it is
                            // overwritten, so it can be put back on the final file; -1 marks a
                            // missing file.
                            String string2 = imagePath;
                            File file = string2 != null ? new File(string2) : null;
                            File file2 = file;
                            long lastModified = -1L;
                            if (file2 != null && file2.exists()) {
                                lastModified = file2.lastModified();
                            }
                            ExifInterface exifInterface;
                            // The source EXIF tags are read before the overwrite so they can be
                            // copied onto the new image; if this fails, the temporary file is
                            // deleted.
                            try {
                                exifInterface = new ExifInterface(imagePath);
                            } catch (IOException iOException) {
                                FileUtil.deleteFile(fileName);
                                Log.e("SaveTask", "Could not get exif tags - " + iOException.getMessage());
                                break save;
                            }
                            // Copies the untouched original into hidden storage before the source
                            // path is overwritten, so the original can still be reached
                            // afterwards.
                            String hiddenImagePath = FileUtil.copyToStorage(imagePath);
                            if (hiddenImagePath == null) {
                                FileUtil.deleteFile(string);
                                Log.w("SaveTask", "saveImageForNonDestruction : Failed to create hidden image");
                                break save;
                            } else {
                                // A failed move is only logged; the save carries on.
                                boolean moveFile2 = FileUtil.moveFileToData(ctx, hiddenImagePath, hiddenImagePath);
                                if (!moveFile2) {
                                    Log.w("SaveTask", "saveImageForNonDestruction : Failed to change file owner to system. continue");
                                }
                                // Copies the temporary file over the source path. The temporary
                                // file must then be deleted; if either step fails, the path at 299
                                // deletes the temporary file and reports failure.
                                boolean bl4 = FileUtil.copyFile(new File(fileName), new File(imagePath));
                                if (bl4) {
                                    bl4 = FileUtil.deleteFile(fileName);
                                    if (bl4) {
                                        File hiddenFile = new File(hiddenImagePath);
                                        long hiddenFileSize = hiddenFile.length();
                                        String absoluteHiddenFilePath = hiddenFile.getAbsolutePath();
                                        // Key for the hidden copy: the SHA-256 hex of its absolute
                                        // path, a slash, then its size in bytes, e.g.
                                        // "<hash>/204800" for a 200 KB file.
                                        String hiddenFileHash = Hashing.sha256().hashString(absoluteHiddenFilePath, StandardCharsets.UTF_8) + "/" + hiddenFileSize;
                                        Uri hiddenFileUri = null;
                                        ContentResolver cr = ctx.getContentResolver();
                                        String hiddenFilePath = hiddenFile.getAbsolutePath();
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("hash", hiddenFileHash);
                                        contentValues.put("path", hiddenFilePath);
                                        contentValues.put("_size", hiddenFileSize);
                                        // Records the hidden copy's hash, path and size in the
                                        // non-destruction provider, then links the hidden path to
                                        // the source path.
                                        cr.insert(PhotoEditorPaths.NON_DESTRUCTION_URI, contentValues);
                                        DatabaseUtil.saveNonDestructionData(hiddenImagePath, imagePath);
                                        String ext;
                                        String string3 = fileName;
                                        // The extension is taken from the temporary name, which is
                                        // always "jpg" here.
                                        int extIdx = string.lastIndexOf(".");
                                        if (extIdx < 0) {
                                            ext = "";
                                        } else {
                                            ext = string3.substring(extIdx + 1);
                                        }
                                        String string4 = imagePath;
                                        // Splits at the last dot, which must be followed by
                                        // non-dot characters up to the end, e.g. "/x/a.b.png"
                                        // gives "/x/a.b" and then "/x/a.b.jpg". A path with no dot
                                        // stays whole and just gets ".jpg" added.
                                        String string5 = (string4 != null ? string4.split("\\.(?=[^\\.]+$)") : new String[]{""})[0];
                                        String newPath = string5 + "." + ext;
                                        ContentResolver resolver = ctx.getContentResolver();
                                        String oldPath = imagePath;
                                        String newPath2 = newPath;
                                        try {
                                            // The file is renamed only when the extension actually
                                            // changes. A failed rename is logged, and the steps
                                            // below then use the original path.
                                            if (!oldPath.equals(newPath2)) {
                                                String string6 = oldPath;
                                                FileUtil.renameFile(string6, newPath2);
                                                DatabaseUtil.updateDbRename(resolver, targetUri, newPath2);
                                            }
                                        } catch (IOException iOException) {
                                            Log.e("DatabaseUtil", "rename failed e=" + iOException.getMessage());
                                            newPath2 = oldPath;
                                        }
                                        // The EXIF size tags must describe the cropped bitmap, not
                                        // the source dimensions.
                                        int newWidth = bitmap2.getWidth();
                                        int newHeight = bitmap2.getHeight();
                                        Size imageSize = new Size(newWidth, newHeight);
                                        ContentResolver resolver2 = ctx.getContentResolver();
                                        ArrayList tagNames = ExifTagNames.tagNames;
                                        Uri fileUri = targetUri;
                                        // Try-with-resources closes the descriptor after
                                        // saveAttributes; a missing descriptor or any IOException
                                        // only skips the EXIF rewrite and the save continues.
                                        try (ParcelFileDescriptor pfd = resolver2.openFileDescriptor(fileUri, "rw")) {
                                            if (pfd == null) {
                                                Log.e("ExifUtil", "Parcel file descriptor is null, return.");
                                            } else {
                                                FileDescriptor fd = pfd.getFileDescriptor();
                                                if (fd == null) {
                                                    Log.e("ExifUtil", "File descriptor is null, return.");
                                                } else {
                                                    ExifInterface newExif = new ExifInterface(fd);
                                                    // Copies each listed tag that the source has,
                                                    // keeping the source's values.
                                                    Iterator localIterator = ((Iterable) ExifTagNames.tagNames).iterator();

                                                    while (localIterator.hasNext()) {
                                                        String string8 = (String) localIterator.next();
                                                        if (exifInterface.hasAttribute(string8)) {
                                                            newExif.setAttribute(string8, exifInterface.getAttribute(string8));
                                                        }
                                                    }
                                                    String string11 = Integer.toString(imageSize.getWidth());
                                                    String string12 = Integer.toString(imageSize.getHeight());
                                                    newExif.setAttribute("ImageWidth", string11);
                                                    newExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, string12);
                                                    newExif.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, string11);
                                                    newExif.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, string12);
                                                    // Orientation 1 means "normal" in EXIF, because the
                                                    // bitmap already has the rotation applied; copying
                                                    // the old value would rotate it a second time.
                                                    String string9 = Integer.toString(1);
                                                    newExif.setAttribute("Orientation", string9);
                                                    newExif.saveAttributes();
                                                }
                                            }
                                        } catch (IOException e) {
                                            Log.e("ExifUtil", "Could not save exif tags - " + e.getMessage());
                                        }
                                        // The check for a value above zero skips the restore when
                                        // the source file did not exist (-1).
                                        if (lastModified > 0L && newPath2 != null) {
                                            String string7 = newPath2;
                                            File finalImgFile = new File(string7);
                                            if (finalImgFile.exists()) {
                                                finalImgFile.setLastModified(lastModified);
                                            }
                                        }
                                        // Tags the final file with the scan-info marker.
                                        FileUtil.addFileData(2960, newPath2, "Document_Scan_Info", "Document_Scan_Info");
                                        ContentResolver cr2 = ctx.getContentResolver();
                                        ContentValues post = new ContentValues();
                                        String string14 = newPath2;
                                        String finalFilePath = string14;
                                        String[] ary = new String[1];
                                        ary[0] = string14;
                                        // Registers the final path with a null storage root,
                                        // unlike saveImage, and takes the returned Uri as the
                                        // task's result.
                                        hiddenFileUri = DatabaseUtil.insertToDb(cr2, post, finalFilePath, timestamp, exifInterface, null);
                                        // Asks the media scanner to index the final path so it is
                                        // picked up by media queries.
                                        MediaScannerConnection.scanFile(ctx.getApplicationContext(), ary, null, null);
                                        savedUri = hiddenFileUri;
                                        break save;
                                    }
                                }
                                // Reached when copying over the source or deleting the temporary
                                // file failed.
                                Log.w("SaveTask", "saveImageForNonDestruction : Failed to move image to file.");
                                FileUtil.deleteFile(string);
                                break save;
                            }
                        }
                    }
                    // Non-flipped flow: writes a new file into saveDirectory and leaves the source
                    // to onPostExecute.
                    Log.i("SaveTask", "doInBackground : saveImage");
                    String imagePath = path;
                    Context ctx = this.context;
                    boolean useHeif = this.useHeif;
                    long timestamp = System.currentTimeMillis();
                    String saveDir = saveDirectory;
                    String sdStorageVolumePath = storageRoot;
                    // Example: storageRoot "/a/b/VOL" and saveDirectory "/a/b/VOL/Scans" become
                    // "/storage/VOL/Scans". A root with no slash gives no segment and the save
                    // fails.
                    if (saveDir != null && sdStorageVolumePath != null && saveDir.startsWith(sdStorageVolumePath)) {
                        // Save directories on the SD card are addressed through /storage/<volume fs uuid>
                        String storage_uuid = null;
                        int slashIdx = sdStorageVolumePath.lastIndexOf('/');
                        if (slashIdx != -1) {
                            storage_uuid = sdStorageVolumePath.substring(slashIdx + 1);
                        }
                        String storage_path = "/storage/" + storage_uuid;
                        if (storage_uuid == null) {
                            Log.e("SaveTask", "saveImage : sdStorageVolumeFsUuid is null, return.");
                            break save;
                        }
                        // This also overwrites the saveDirectory field, not just a local copy.
                        saveDirectory = saveDirectory.replace(sdStorageVolumePath, storage_path);
                    }
                    String dirPath = saveDirectory;
                    File newDir = new File(dirPath);

                    // 1 if the directory exists or could be created, otherwise 0 and the save
                    // fails.
                    int slashIdx2 = (newDir.exists() || newDir.mkdirs()) ? 1 : 0;
                    if (slashIdx2 == 0) {
                        Log.w("SaveTask", "saveImage : Failed to create directory");
                        break save;
                    } else {
                        // Names come from the time to the second, so two saves in the same second
                        // get the same name.
                        String fileName = DateFormat.format("yyyyMMdd_HHmmss", timestamp).toString() + (useHeif ? ".heic" : ".jpg");
                        String directory = saveDirectory + File.separator + fileName;
                        ExifInterface exifInterface;
                        // Unlike the flipped flow, nothing has been written yet, so a failed EXIF
                        // read just ends the save with no Uri.
                        try {
                            exifInterface = new ExifInterface(imagePath);
                        } catch (IOException t) {
                            Log.w("SaveTask", "saveImage : failed to init exif data. ignore exif info.");
                            break save;
                        }
                        String finalSaveDirectory = saveDirectory;
                        String finalDirectory = directory;
                        String finalFilename = fileName;
                        boolean bl7;
                        // HEIF flow: clears any file already at the path, creates an empty file,
                        // then encodes the bitmap into it. bl7 becomes true only if every step
                        // succeeds.
                        if (useHeif) {
                            String heifPath = finalSaveDirectory + File.separator + finalFilename;
                            long heifStart = System.currentTimeMillis();
                            Log.i("FileUtil", "writeHeifImage : Start[" + heifStart + "]");
                            File heifFile = new File(heifPath);
                            bl7 = false;
                            boolean heifFileReady = false;
                            try {
                                // A file left from an earlier save in the same second is deleted
                                // first; if it cannot be deleted or created, nothing is encoded.
                                if (heifFile.exists() && !heifFile.delete()) {
                                    Log.w("FileUtil", "writeHeifImage : failed to delete existing file.");
                                } else if (!heifFile.createNewFile()) {
                                    Log.w("FileUtil", "writeHeifImage : failed to create file.");
                                } else {
                                    heifFileReady = true;
                                }
                            } catch (IOException e) {
                                Log.w("FileUtil", "writeHeifImage : " + e.getMessage());
                            }
                            if (heifFileReady) {
                                boolean heifWritten = true;
                                // Both resources close in reverse order when the block ends, so
                                // the writer finishes before the descriptor closes. Quality 100,
                                // one image, and input taken from a Bitmap.
                                try (ParcelFileDescriptor heifPfd = ParcelFileDescriptor.open(heifFile, ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE);
                                     HeifWriter writer = new HeifWriter.Builder(heifPfd.getFileDescriptor(), bitmap2.getWidth(), bitmap2.getHeight(), HeifWriter.INPUT_MODE_BITMAP)
                                             .setQuality(100).setMaxImages(1).build()) {
                                    // start, addBitmap and stop must run in this order; any
                                    // exception marks the write as failed.
                                    writer.start();
                                    writer.addBitmap(bitmap2);
                                    writer.stop(0L);
                                } catch (Exception e) {
                                    Log.w("FileUtil", "writeHeifImage : " + e.getMessage());
                                    heifWritten = false;
                                }
                                if (heifWritten) {
                                    long heifEnd = System.currentTimeMillis();
                                    Log.i("FileUtil", "writeHeifImage : End[" + heifEnd + "] [" + (heifEnd - heifStart) + "]");
                                    bl7 = true;
                                }
                            }
                        } else {
                            // JPEG flow: FileUtil writes the bitmap under the directory and name
                            // given.
                            bl7 = FileUtil.saveBitmap(bitmap2, finalSaveDirectory, finalFilename);
                        }
                        if (!bl7) {
                            Log.w("SaveTask", "saveImage : Failed to write image to uri.");
                            break save;
                        } else {
                            // Size of the cropped bitmap, written into the EXIF size tags below.
                            int newWidth = bitmap2.getWidth();
                            int newHeight = bitmap2.getHeight();
                            Size imageSize = new Size(newWidth, newHeight);
                            ArrayList tagNames = ExifTagNames.tagNames;
                            try {
                                // Opens the newly written file by its path; an IOException
                                // anywhere in this block only skips the EXIF update.
                                ExifInterface newExif = new ExifInterface(finalDirectory);
                                Iterator localIterator = ((Iterable) ExifTagNames.tagNames).iterator();

                                while (localIterator.hasNext()) {
                                    String string = (String) localIterator.next();
                                    if (exifInterface.hasAttribute(string)) {
                                        // The three SubSecTime tags are skipped so the source's
                                        // sub-second values are not paired with the new timestamps
                                        // written below; the equals check makes the result depend
                                        // on the tag name, not on the hash alone.
                                        switch (string.hashCode()) {
                                            case -1813831554:
                                                if (string.equals("SubSecTime")) {
                                                    continue;
                                                }
                                                break;
                                            case -562122641:
                                                if (string.equals("SubSecTimeOriginal")) {
                                                    continue;
                                                }
                                                break;
                                            case -2051909281:
                                                if (string.equals("SubSecTimeDigitized")) {
                                                    continue;
                                                }
                                                break;
                                        }
                                        newExif.setAttribute(string, exifInterface.getAttribute(string));
                                    }
                                }
                                String string8 = Integer.toString(imageSize.getWidth());
                                String string9 = Integer.toString(imageSize.getHeight());
                                newExif.setAttribute("ImageWidth", string8);
                                newExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, string9);
                                newExif.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, string8);
                                newExif.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, string9);
                                // The bitmap already has the rotation applied, so orientation is
                                // reset to normal.
                                String string10 = Integer.toString(1);
                                newExif.setAttribute("Orientation", string10);
                                // The EXIF date format with Locale.US, so digits are not
                                // localized; it is formatted in the default time zone.
                                SimpleDateFormat e2 = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);
                                Date date = new Date(timestamp);
                                String datetime = e2.format(date);
                                // SimpleDateFormat uses its own default time zone, so the offset
                                // written is the device's offset, matching the DateTime values;
                                // the GMT calendar only supplies the current instant.
                                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                                SimpleDateFormat sdf = new SimpleDateFormat("ZZZZZ");
                                newExif.setAttribute(ExifInterface.TAG_OFFSET_TIME, sdf.format(cal.getTime()));
                                newExif.setAttribute("DateTime", datetime);
                                newExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, datetime);
                                newExif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, datetime);
                                // Writes all the attribute changes above into the file in one
                                // call.
                                newExif.saveAttributes();
                            } catch (IOException e) {
                                Log.e("ExifUtil", "Could not save exif tags - " + e.getMessage());
                            }
                            FileUtil.addFileData(2960, directory, "Document_Scan_Info", "Document_Scan_Info");
                            ContentResolver cr2 = ctx.getContentResolver();
                            ContentValues post = new ContentValues();
                            String string12 = directory;
                            // Registers the file with storageRoot and returns the Uri that becomes
                            // the task's result.
                            Uri finalFileUri = DatabaseUtil.insertToDb(cr2, post, string12, timestamp, exifInterface, storageRoot);
                            MediaScannerConnection.scanFile(ctx.getApplicationContext(), new String[]{directory}, null, null);
                            savedUri = finalFileUri;
                        }
                    }
                }
                // A null Uri makes onPostExecute skip deleting the source and run the failure
                // branch.
                if (savedUri == null) {
                    Log.w("SaveTask", "doInBackground : fail to save image.");
                }
                return savedUri;
            }
        }
    }

    /**
     * Runs on the UI thread with doInBackground's result.
     */
    @Override
    public final void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        Log.d("SaveTask", "onPostExecute in SaveTask");
        // In keep-original mode the source path now holds the cropped image, so it must not be
        // deleted. Otherwise the source file is deleted only when the save succeeded.
        boolean keep = keepOriginal;
        if (!keep && uri != null) {
            String string = path;
            if (string != null) {
                File file = new File(string);
                if (file.exists() && !file.delete()) {
                    Log.w("FileUtil", "deleteImage : failed to delete the file.");
                }
            }
        }
        TypedWrapper typedWrapper = eventListener;
        // On success the listener gets an Intent whose "imagePath" extra is the saved Uri as a
        // string.
        if (uri != null) {
            typedWrapper.finishWithSave(new Intent().putExtra("imagePath", uri.toString()));
        } else {
            // Failure handling depends on the listener's kind: 20 casts the target to
            // DocumentScanActivity, 21 to MyFilterActivity, and any other value to
            // WidgetCropActivity. Each one sets result code 100 and finishes.
            switch (typedWrapper.kind) {
                case 20:
                    Log.i("DocumentScanActivity", "onSaveFailed");
                    // Restores the save button and stops the loading animation that onPreExecute
                    // started, before finishing with a fade transition.
                    DocumentScanActivity doc = (DocumentScanActivity) typedWrapper.target;
                    doc.saveButton.setVisibility(View.VISIBLE);
                    doc.loadingView.setVisibility(View.INVISIBLE);
                    doc.loadingView.cancelAnimation();
                    doc.setResult(100);
                    doc.finish();
                    doc.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    break;
                case 21:
                    Log.i("MyFilterActivity", "onSaveFailed");
                    MyFilterActivity my = (MyFilterActivity) typedWrapper.target;
                    my.setResult(100);
                    my.finish();
                    break;
                default:
                    Log.i("WidgetCropActivity", "onSaveFailed");
                    WidgetCropActivity wc = (WidgetCropActivity) typedWrapper.target;
                    wc.setResult(100);
                    wc.finish();
                    break;
            }
        }
    }

    /**
     * Runs on the UI thread before doInBackground; it shows progress for the listener's screen and
     * then takes the snapshot that the background work reads.
     */
    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        TypedWrapper typedWrapper = eventListener;
        switch (typedWrapper.kind) {
            case 20:
                Log.i("DocumentScanActivity", "onSaveStarted");
                DocumentScanActivity doc = (DocumentScanActivity) typedWrapper.target;
                // Lottie's color property key
                Integer colorProperty = 1;
                // The dot colors are set and the animation started only when the loading view is
                // not already visible, so a repeat start does not add the callbacks again.
                if (doc.loadingView.getVisibility() != View.VISIBLE) {
                    int color1 = doc.getResources().getColor(R.color.crop_save_loading_view_dot1, null);
                    int color2 = doc.getResources().getColor(R.color.crop_save_loading_view_dot2, null);
                    // dot1 to dot3 get the first color through the color property, and dot4 gets
                    // the second color as a filter with SRC blend mode.
                    BlendModeColorFilter colorFilter = new BlendModeColorFilter(color2, BlendMode.SRC);
                    Integer color1Int = color1;
                    KeyPath dot1 = new KeyPath("dot1", "**");
                    PointF castF1 = LottieProperty.TRANSFORM_ANCHOR_POINT;
                    doc.loadingView.addValueCallback(dot1, colorProperty, new LottieValueCallback<>(color1Int));
                    Integer color1Int2 = color1;
                    KeyPath dot2 = new KeyPath("dot2", "**");
                    doc.loadingView.addValueCallback(dot2, colorProperty, new LottieValueCallback<>(color1Int2));
                    Integer color1Int3 = color1;
                    KeyPath dot3 = new KeyPath("dot3", "**");
                    doc.loadingView.addValueCallback(dot3, colorProperty, new LottieValueCallback<>(color1Int3));
                    KeyPath dot4 = new KeyPath("dot4", "**");
                    ColorFilter cf = LottieProperty.COLOR_FILTER;
                    doc.loadingView.addValueCallback(dot4, cf, new LottieValueCallback<>(colorFilter));
                    doc.loadingView.setVisibility(View.VISIBLE);
                    doc.saveButton.setVisibility(View.INVISIBLE);
                    doc.loadingView.playAnimation();
                }
                break;
            case 21:
                Log.i("MyFilterActivity", "onSaveStarted");
                break;
            default:
                Log.i("WidgetCropActivity", "onSaveStarted");
                break;
        }

        // The snapshot is taken here because doInBackground must not touch the view from its
        // thread.
        CropImageView cropImageView = this.cropView;
        if (cropImageView != null) {
            // Takes the bitmap with rotation applied; doInBackground also passes rotation on to
            // the rectifier.
            this.croppedBitmap = cropImageView.getRotatedBitmap();
            this.imageSize = new Size(cropImageView.getWidth(), cropImageView.getHeight());
            // The polygon points are copied so that later edits in the view do not change the
            // corners the background work uses.
            this.polygonPoints = ScanGeometryUtils.copyPoints(cropImageView.getPolygonPointList());
            this.rotated = cropImageView.getCropEnabled();
            this.keepOriginal = cropImageView.originalImageInfo.flipped;
        }
    }
}
