/*
 * Saves a scanned document page: it decodes the cached capture, scales and rotates it, rectifies
 * it with SmartScanRectify using the corner points, writes it as a JPEG with EXIF and extra scan
 * data, registers it in the media database and returns its Uri with a thumbnail. The constructor
 * reads the settings from the SaveParams intent, and execute runs the steps in a fixed order,
 * stopping at the first failure. Each failure returns a Pair of two nulls; success returns the
 * saved Uri and a thumbnail, and only then is the cached source file deleted.
 */
package app.scan3;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import io.reactivex.disposables.CompositeDisposable;
import app.feature.ConfigHolder;
import app.scan.ScanCompletedListener;
import app.scan.save.SaveParams;

import com.samsung.android.media.SemBitmapFactory;
import com.samsung.android.smartscan.SmartScanRectify;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.scanner.single.util.SmartScanRectifyWrapper;
import com.sec.android.app.camera.util.DatabaseUtil;
import com.sec.android.app.camera.util.ExifUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

public final class SaveTask {
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final Context context;
    public final String imagePath;
    public final String externalSdPath;
    public final boolean documentObjectRemoval;
    public final float targetScaleRatio;
    public final Size size;
    public final ArrayList points;
    public final ConfigHolder options;
    public final int mediaType;
    public final int rotation;
    /**
     * Not final because execute rewrites it to the SD volume path when an SD storage path was
     * given.
     */
    public String savingDir;

    public SaveTask(SaveParams params) {
        context = params.context;
        imagePath = params.intent.getStringExtra("imagePath");

        savingDir = params.intent.getStringExtra("savingDir");
        // Without a savingDir extra, files go to DCIM/Camera on the primary external storage.
        if (savingDir == null) {
            savingDir = Environment.getExternalStorageDirectory().toString() + File.separator + "DCIM" + File.separator + "Camera";
        }

        externalSdPath = params.intent.getStringExtra("externalSDStoragePath");
        documentObjectRemoval = params.intent.getBooleanExtra("documentObjectRemoval", false);
        // The default of 1.0 makes execute skip scaling entirely.
        targetScaleRatio = params.intent.getFloatExtra("targetScaleRatio", 1.0f);
        size = params.size;
        points = params.points;
        options = params.options;
        mediaType = params.mediaType;
        // Turns the rotation index into degrees: 0 gives 90, 1 gives 0, 2 gives -90 and 3 gives
        // -180.
        rotation = (1 - params.rotation) * 90;
    }

    public static Pair execute(final SaveTask task) {
        final String imagePath = task.imagePath;
        final float targetScaleRatio = task.targetScaleRatio;

        final long start = System.currentTimeMillis();
        RequestHelper.logLongValue("getBitmapFromInternalCache : Start[", start, "]", "SaveTask");

        // The SemBitmapFactory decoder is tried first; the standard BitmapFactory is used only
        // when it returns null.
        Bitmap targetBitmap = SemBitmapFactory.decodeFile(imagePath, null);
        if (targetBitmap != null) {
            Log.d("SaveTask", "getBitmapFromInternalCache: Successfully SemBitmapFactory decoded.");
        } else {
            targetBitmap = BitmapFactory.decodeFile(imagePath);
        }

        if (targetBitmap == null) {
            Log.w("SaveTask", "getBitmapFromInternalCache : fail to create bitmap.");
            targetBitmap = null;
        } else {
            // Both sides are scaled by the ratio with filtering, so 0.5 turns a 4000 by 3000
            // capture into 2000 by 1500; rotation is applied after scaling.
            if (targetScaleRatio != 1.0f) {
                final Matrix matrix = new Matrix();
                matrix.postScale(targetScaleRatio, targetScaleRatio);
                targetBitmap = Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.getWidth(), targetBitmap.getHeight(), matrix, true);
            }
            targetBitmap = ImageUtils.getRotatedBitmap(targetBitmap, task.rotation);

            final long finish = System.currentTimeMillis();
            androidx.room.coroutines.b.appendLongSuffixAndLogInfo(
                    new StringBuilder("getBitmapFromInternalCache : End[").append(finish).append("] ["),
                    finish - start,
                    "]",
                    "SaveTask");
        }
        Bitmap originalBitmap = targetBitmap;
        if (originalBitmap == null) {
            Log.w("SaveTask", "getSaveResult : originalBitmap is null, return.");
            return Pair.create(null, null);
        }
        final Size size = task.size;
        final ArrayList points = task.points;
        final boolean documentObjectRemoval = task.documentObjectRemoval;

        final long startTime = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "Start[" + startTime + "]");

        Log.i("SmartScanRectifyWrapper", "resizedBitmapSize " + size.toString());
        Log.i("SmartScanRectifyWrapper", "pointList " + points.toString());

        final long initStart = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "initialize : Start[" + initStart + "]");

        // The rectify engine started here is released through SmartScanRectifyWrapper.deInitialize
        // on every path after execute, including both error paths.
        SmartScanRectify.initialize();

        final long initEnd = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "initialize : End[" + initEnd + "] [" + (initEnd - initStart) + "]");

        SmartScanRectify.SSImage ssImage = new SmartScanRectify.SSImage();
        ArrayList pointList = new ArrayList(points);

        // Normalize the points to the resized bitmap's dimensions
        Iterator iter = pointList.iterator();
        while (iter.hasNext()) {
            PointF point = (PointF) iter.next();
            // Dividing by the resized size turns pixel coordinates into fractions, so a corner at
            // x 540 in a 1080-wide preview becomes 0.5. The copied list shares its PointF objects
            // with task.points, so those points are changed as well.
            point.x = point.x / size.getWidth();
            point.y = point.y / size.getHeight();
        }
        final long executeStart = System.currentTimeMillis();
        RequestHelper.logLongValue("execute : Start[", executeStart, "]", "SmartScanRectifyWrapper");

        // Only the documentObjectRemoval flag changes the execution mode passed to the engine; the
        // dewarp type is fixed.
        SmartScanRectify.SSParam.Builder builder = new SmartScanRectify.SSParam.Builder(originalBitmap, pointList)
                .execMode(documentObjectRemoval ? 0 : 3)
                .dewarpType(0);

        // A nonzero return code and missing ImageData both count as failure and leave targetBitmap
        // null, which ends execute with an empty result below.
        if (SmartScanRectify.execute(builder.build(), ssImage) != 0) {
            Log.w("SmartScanRectifyWrapper", "execute : error occurred during rectify, return.");
            SmartScanRectifyWrapper.deInitialize();
            targetBitmap = null;
        } else if (ssImage.ImageData == null) {
            Log.w("SmartScanRectifyWrapper", "execute : error occurred because no image data, return.");
            SmartScanRectifyWrapper.deInitialize();
            targetBitmap = null;
        } else {
            final long executeEnd = System.currentTimeMillis();
            Log.i("SmartScanRectifyWrapper", "execute : End[" + executeEnd + "] [" + (executeEnd - executeStart) + "]");

            SmartScanRectifyWrapper.deInitialize();

            byte[] ImageData = ssImage.ImageData;

            long startConvert = System.currentTimeMillis();
            RequestHelper.logLongValue("convertRgbToPixel : Start[", startConvert, "]", "SmartScanRectifyWrapper");

            // Pack each RGB byte triplet into one ARGB pixel
            int[] pixels = new int[ImageData.length / 3];
            for (int i = 0; i < pixels.length; ++i) {
                final int ofs = 3 * i;
                // Masking with 0xFF undoes Java's signed bytes, so byte -1 becomes 255; bytes 255,
                // 128, 0 give the opaque pixel 0xFFFF8000. Integer division drops any one or two
                // trailing bytes.
                pixels[i] = Color.rgb(ImageData[ofs] & 0xFF, ImageData[ofs + 1] & 0xFF, ImageData[ofs + 2] & 0xFF);
            }

            long endConvert = System.currentTimeMillis();
            androidx.room.coroutines.b.appendLongSuffixAndLogInfo(
                    new StringBuilder("convertRgbToPixel : End[").append(endConvert).append("] ["),
                    endConvert - startConvert,
                    "]",
                    "SmartScanRectifyWrapper");

            // createBitmap needs at least width times height entries in pixels and throws an
            // IllegalArgumentException when the engine reports a larger size than the data holds.
            targetBitmap = Bitmap.createBitmap(pixels, ssImage.width, ssImage.height, Bitmap.Config.ARGB_8888);

            final long end = System.currentTimeMillis();
            androidx.room.coroutines.b.appendLongSuffixAndLogInfo(new StringBuilder("End[").append(end).append("] ["), end - startTime, "]", "SmartScanRectifyWrapper");

        }
        Bitmap rectifiedBitmap = targetBitmap;
        if (rectifiedBitmap == null) {
            Log.w("SaveTask", "getSaveResult : rectifiedBitmap is null, return.");
            return Pair.create(null, null);
        }
        // One timestamp names the file and stamps both the EXIF data and the database row, so all
        // three agree.
        long timestamp = System.currentTimeMillis();
        String externalSdStoragePath = task.externalSdPath;
        Uri savedImageUri;
        // Every failure inside this block leaves savedImageUri null and jumps past it, where the
        // null check turns it into the empty result.
        saveImage:
        {
            // When the intent named an SD card path, savingDir is rewritten to the same folder
            // under the path StorageProvider reports for volume 1; without a volume UUID nothing
            // is saved.
            if (externalSdStoragePath != null) {
                String sdStorageVolumeFsUuid = StorageProvider.getFsUuid(1);
                String sdStoragePathFromVolume = StorageProvider.getPath(1);
                if (sdStorageVolumeFsUuid == null) {
                    Log.e("SaveTask", "saveImage : sdStorageVolumeFsUuid is null, return.");
                    savedImageUri = null;
                    break saveImage;
                } else {
                    String targetSavingDir = task.savingDir;
                    task.savingDir = targetSavingDir.replace(externalSdStoragePath, sdStoragePathFromVolume);
                }
            }
            if (!ImageUtils.makeDirectory(task.savingDir)) {
                Log.w("SaveTask", "saveImage : Failed to make directory");
                savedImageUri = null;
            } else {
                String fileName = ImageUtils.createFileName(timestamp) + ".jpg";
                String filePath = task.savingDir + File.separator + fileName;
                ExifInterface exif;
                try {
                    // EXIF is read from the cached source before writing, so when it cannot be
                    // read no JPEG is written at all.
                    exif = new ExifInterface(imagePath);
                } catch (IOException e) {
                    Log.w("SaveTask", "saveImage : failed to init exif data. ignore exif info.");
                    savedImageUri = null;
                    break saveImage;
                }

                boolean writeResult = ImageUtils.writeBitmapToJpegFile(task.savingDir, fileName, rectifiedBitmap);

                if (writeResult) {
                    int dataSize = rectifiedBitmap.getWidth();
                    int height = rectifiedBitmap.getHeight();
                    // EXIF is added only after the JPEG exists, and it records the rectified size
                    // rather than the capture's size.
                    ExifUtil.addExifForCropImage(filePath, exif, new Size(dataSize, height), 0, timestamp);
                    // Tags the saved file with a Document_Scan_Info entry in its extended data.
                    SemExtendedFormatUtils.addData(new File(filePath), "Document_Scan_Info", "Document_Scan_Info".getBytes(Charset.defaultCharset()), 2960);
                    // The database insert yields the Uri that is returned; the media scan runs
                    // asynchronously and does not affect the result.
                    Uri uri = DatabaseUtil.insertToDb(task.context, new ContentValues(), task.savingDir, fileName, task.mediaType, timestamp, 0);
                    MediaScannerConnection.scanFile(task.context.getApplicationContext(), new String[]{filePath}, null, new ScanCompletedListener(task, 1));
                    savedImageUri = uri;
                } else {
                    Log.w("SaveTask", "saveImage : Failed to write image to uri.");
                    savedImageUri = null;
                }

            }
        }

        if (savedImageUri == null) {
            Log.w("SaveTask", "getSaveResult : fail to save image.");
            return Pair.create(null, null);
        }
        // The cached capture is deleted only after a successful save, so it stays on disk after
        // any failure.
        if (imagePath != null) {
            Util.deleteFile(imagePath);
        }

        final float MAX_RESULT_IMAGE_THUMBNAIL_SIZE = 512.0f;
        // The ratio is 512 over the longer side: a 2048 by 1536 result gives 0.25, about 512 by
        // 384, while a 256-pixel side gives 2.0, enlarging it.
        Bitmap thumbnailBitmap = ImageUtils.getResizedBitmap(rectifiedBitmap, MAX_RESULT_IMAGE_THUMBNAIL_SIZE / Math.max(rectifiedBitmap.getWidth(), rectifiedBitmap.getHeight()));

        return Pair.create(savedImageUri, thumbnailBitmap);
    }
}
