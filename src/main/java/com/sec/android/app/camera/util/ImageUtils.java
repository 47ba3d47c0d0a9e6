/*
 * Static helpers for camera images, in three groups. Decoders build bitmaps from JPEG bytes, image
 * files, resources, drawables, video files, NV21/YUV buffers and a headered RGBA buffer.
 * Transforms crop, scale, rotate, mirror, round, mask and stretch bitmaps. Writers save bitmaps or
 * raw buffers to files or content URIs and update MediaStore size and date. Decoders pick a sample
 * size first: makeBitmap(byte[]) uses computeSampleSize, makeBitmap(path, w, h, degrees) uses
 * calculateInSampleSize, and loadBitmapToDesiredDimension uses getSampleSize and rotateBitmap.
 * Every field is static final, so calls share no mutable state. Most failures are logged and
 * returned as null, false or 0; mirroring at an angle that isn't a multiple of 90 throws.
 */
package com.sec.android.app.camera.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.renderscript.Toolkit;
import com.google.android.renderscript.YuvFormat;
import com.samsung.android.graphics.spr.SemPathRenderingDrawable;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.util.factory.MatrixFactory;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

@SuppressWarnings("WeakerAccess")
public class ImageUtils {
    protected static final String TAG = "ImageUtils";

    /**
     * Column names and authority for the extended media database; DB_SEC_MEDIA_URI is built from
     * DB_SEC_MEDIA_AUTHORITY, so changing the authority also moves that URI.
     */
    public static final String DB_BEST_IMAGE = "best_image";
    public static final String DB_BURST_GROUP_ID = "burst_group_id";
    public static final String DB_CLOUD_SERVER_PATH = "cloud_server_path";
    public static final String DB_CLOUD_THUMB_PATH = "cloud_thumb_path";
    public static final String DB_DATE_TIME = "datetime";
    public static final String DB_GROUP_ID = "group_id";
    public static final String DB_IS_CLOUD = "is_cloud";
    public static final String DB_MEDIA_ID = "media_id";
    public static final String DB_SEC_MEDIA_AUTHORITY = "secmedia";
    public static final String DB_SEF_TYPE = "sef_file_type";

    /**
     * Key under which a picture's group type is stored, followed by the three group type values
     * defined here.
     */
    public static final String PICTURE_GROUP_TYPE = "group_type";
    public static final int PICTURE_GROUP_TYPE_BURST = 1;
    public static final int PICTURE_GROUP_TYPE_SIMILAR_PHOTO = 2;
    public static final int PICTURE_GROUP_TYPE_SINGLE_TAKE_PHOTO = 3;

    /**
     * Content URIs are parsed once, when the class loads; only the first is composed from a
     * constant, the others are fixed strings.
     */
    public static final Uri DB_SEC_MEDIA_URI = Uri.parse("content://" + DB_SEC_MEDIA_AUTHORITY + "/media");
    public static final Uri DB_MEDIA_URI = Uri.parse("content://media/external/file");
    public static final Uri NON_DESTRUCTION_URI = Uri.parse("content://secmedia/nondestruction");
    public static final Uri DB_SEC_MEDIA_OTG_URI_FOR_SCAN = Uri.parse("content://com.samsung.android.providers.otg/");
    public static final Uri DB_SEC_MEDIA_OTG_URI_FOR_QUERY = Uri.parse("content://com.samsung.android.providers.otg/files");

    /**
     * Folder paths are joined by plain concatenation when the class loads: DCIM_PATH and
     * DOCUMENTS_PATH carry the trailing slash, so the folder names joined to them must not start
     * with one.
     */
    public static final String DCIM_PATH = "DCIM/";
    public static final String DOCUMENTS_PATH = "Documents/";
    public static final String CAMERA_FOLDER_NAME = "Camera";
    public static final String CAMERA_PATH = DCIM_PATH + CAMERA_FOLDER_NAME;
    public static final String AR_EMOJI_FOLDER_NAME = "AR Emoji camera";
    public static final String AR_EMOJI_PATH = DCIM_PATH + AR_EMOJI_FOLDER_NAME;
    public static final String RETAIL_MEDIA_FOLDER_NAME = "RetailMedia/Image/Widget";
    public static final String RETAIL_MEDIA_PATH = DCIM_PATH + RETAIL_MEDIA_FOLDER_NAME;
    public static final String MUTI_SCAN_FOLDER_NAME = "Document scans";
    public static final String MULTI_SCAN_PATH = DCIM_PATH + MUTI_SCAN_FOLDER_NAME;
    public static final String MUTI_SCAN_HIDDEN_FOLDER_NAME = MUTI_SCAN_FOLDER_NAME + "/.hidden";
    public static final String MULTI_SCAN_PDF_SAVING_PATH = DOCUMENTS_PATH + MUTI_SCAN_FOLDER_NAME;
    public static final String VEX_DOCUMENT_SCANNER_FOLDER_NAME = "SCAN";
    public static final String VEX_DOCUMENT_SCANNER_PATH = DCIM_PATH + VEX_DOCUMENT_SCANNER_FOLDER_NAME;
    public static final String DECO_PIC_FOLDER_NAME = "Deco Pic";
    public static final String DECO_PIC_PATH = DCIM_PATH + DECO_PIC_FOLDER_NAME;
    public static final String GALLERY_BURST_SAVED_IMAGE_POSTFIX = "_saved";
    public static final String AR_DOODLE_FOLDER_NAME = "AR Doodle";
    public static final String AR_DOODLE_PATH = DCIM_PATH + AR_DOODLE_FOLDER_NAME;
    public static final String WELNETIX_VISION_FOLDER_NAME = "Welnetix Vision";
    public static final String WELNETIX_VISION_PATH = DCIM_PATH + WELNETIX_VISION_FOLDER_NAME;

    public static final String MIME_TYPE_RAW = "image/x-adobe-dng";

    /**
     * Computed once from Util.getRootDirectoryPath() when the class first loads, so a later change
     * of the root path is not reflected here; the same holds for PPP_PATH.
     */
    public static final String HIDDEN_FILE_DIRECTORY = Util.getRootDirectoryPath() + "/photoeditor/";

    /**
     * Used by the five-argument getVideoThumbnail: an embedded picture larger than twice the frame
     * size in both dimensions is first reduced to exactly twice that size, then scaled to the
     * frame size.
     */
    private static final int THUMBNAIL_IMAGE_SCALE_FACTOR = 2;

    public static final String PPP_PATH = Util.getRootDirectoryPath() + "/camera/native";

    /**
     * Absolute path, not derived from the storage root the way HIDDEN_FILE_DIRECTORY is;
     * HIGHLIGHT_VIDEO_METADATA_PATH names a file inside this folder.
     */
    public static final String HIGHLIGHT_VIDEO_METADATA_FILE_PATH = "/data/media/0/DCIM/.metadata";
    public static final String HIGHLIGHT_VIDEO_METADATA_PATH = HIGHLIGHT_VIDEO_METADATA_FILE_PATH + "/HighLight.meta";

    /**
     * Private constructor, so the class cannot be instantiated and only its static members are
     * used.
     */
    private ImageUtils() {
    }

    /**
     * Compresses at quality 100 into an in-memory stream and returns the encoded bytes; PNG
     * ignores the quality value because that format is lossless.
     */
    public static byte[] convertBitmapToByteArray(Bitmap.CompressFormat format, Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(format, 100, stream);

        return stream.toByteArray();
    }

    /**
     * Lossless (PNG): the filter LUTs, the sticker app icons and the filter thumbnails go through
     * this form.
     */
    public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
        return convertBitmapToByteArray(Bitmap.CompressFormat.PNG, bitmap);
    }

    /**
     * Converts an NV21 buffer of width x height pixels into an ARGB bitmap with the Toolkit,
     * applying no scaling, rotation or mirroring.
     */
    public static Bitmap convertYuvToRGB(byte[] yuv, int width, int height) {
        return Toolkit.INSTANCE.yuvToRgbBitmap(yuv, width, height, YuvFormat.NV21);
    }

    /**
     * Builds a name from a millisecond timestamp in the default time zone with one-second
     * precision, so two captures in the same second get the same name; the index and suffix
     * overloads append a distinguishing part.
     */
    public static String createFileName(long dateTaken) {
        return DateFormat.format("yyyyMMdd_HHmmss", dateTaken).toString();
    }

    /**
     * Passing the bitmap's own size gives scaleCenterCrop a scale of 1 and offsets of 0, so the
     * result is a same-sized redraw into a new bitmap with the same config.
     */
    public static Bitmap cropCenter(Bitmap bitmap) {
        return scaleCenterCrop(bitmap, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Cuts rect out of an NV21 frame of srcWidth x srcHeight and returns a new NV21 buffer of
     * rect's size. rect must lie inside the frame, or arraycopy throws.
     */
    public static byte[] cropNV21(byte[] src, int srcWidth, int srcHeight, Rect rect) {

        // NV21 stores a full-size Y plane followed by an interleaved VU plane at half height, so
        // the output needs w*h + w*h/2 bytes; a 4x4 crop takes 16 + 8 = 24 bytes.
        byte[] dst = new byte[rect.width() * rect.height() + rect.width() * rect.height() / 2];

        // Copies one luma row per crop row, taking source row rect.top + i from column rect.left
        // onward.
        for (int i = 0; i < rect.height(); ++i) {
            System.arraycopy(
                    src, srcWidth * (rect.top + i) + rect.left,
                    dst, rect.width() * i,
                    rect.width());
        }

        // In the source, the chroma plane starts right after the full-frame luma plane; in the
        // output, it starts right after the crop's luma bytes.
        int offset = srcWidth * srcHeight;
        int targetOffset = rect.width() * rect.height();

        // Each VU row serves two luma rows and holds one V and one U byte per pixel pair, so a
        // crop's chroma row is rect.width() bytes starting at byte rect.left. An odd rect.left
        // would start on a U byte and swap the colours; rects from getCropRectByRatio are already
        // even.
        for (int i = 0; i < rect.height() / 2; ++i) {
            System.arraycopy(
                    src, srcWidth * (rect.top / 2 + i) + offset + rect.left,
                    dst, rect.width() * i + targetOffset,
                    rect.width());
        }

        return dst;
    }

    /**
     * Turns raw RGBA pixels behind a 32-byte header into a bitmap. The header's rotation is
     * applied on a canvas, then every result is turned a further 90 degrees clockwise. Returns
     * null for short or untagged data, an unreadable header, an unsupported rotation or an
     * out-of-memory error. rotationOut[0], when given, receives the canvas angle used (0, -90, 180
     * or 90), not the header value.
     */
    public static Bitmap decodeExtendedRgbaBitmap(byte[] bmpData, Integer[] rotationOut) {
        // Anything shorter than the 32-byte header is rejected before the tag is read.
        if ((bmpData == null) || (bmpData.length < 32)) {
            Log.e(TAG, "decodeExtendedRgbaBitmap: Received null or invalid data");
            return null;
        }

        // Panorama RGBA header: "RGBA" tag, width at offset 4, height at 8, rotation at 20;
        // the pixel data starts at offset 32.
        if ((bmpData[0] != 'R') || (bmpData[1] != 'G') || (bmpData[2] != 'B') || (bmpData[3] != 'A')) {
            Log.e(TAG, "decodeExtendedRgbaBitmap: Data is invalid (RGBA tag not found)");
            return null;
        }

        int rotation;
        int width;
        int height;

        try {
            // Get the dimensions at header
            width = Util.byteArrayToInt(bmpData, 4);
            height = Util.byteArrayToInt(bmpData, 8);

            // Get the rotation flag
            rotation = Util.byteArrayToInt(bmpData, 4 * 5);
        } catch (ArrayIndexOutOfBoundsException castFail) {
            Log.e(TAG, "decodeExtendedRgbaBitmap: Could not parse panorama bitmap header");
            return null;
        }

        String errorMsg;
        // The header is 8 + 8 + 16 = 32 bytes and each pixel takes 4, so a 400x300 image needs at
        // least 32 + 480000 bytes; bytes beyond that are ignored by the pixel copy.
        if (bmpData.length < (8 + 8 + 16 + (height * width * 4))) {
            errorMsg = "decodeExtendedRgbaBitmap: The buffer is too small to contain a image of " + width + "x" + height;
            Log.e(TAG, errorMsg);
            return null;
        }

        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oom) {
            Log.e(TAG, "decodeExtendedRgbaBitmap: Out of memory [1]");
            return null;
        }

        // Convert to bitmap
        ByteBuffer buffer = ByteBuffer.allocate(bmpData.length - 4 * 8);
        buffer.put(bmpData, 4 * 8, bmpData.length - 4 * 8);
        buffer.rewind();
        bmp.copyPixelsFromBuffer(buffer);
        buffer.clear();

        // Rotate it
        if (rotation != 0) {
            int cX = 0;
            int cY = 0;

            // This does not handle negative values correctly, so adjust to positive number
            while (rotation < 0) {
                rotation += 360;
            }

            // After normalising, 90 and 270 swap the dimensions, and each case picks a canvas
            // offset that keeps the rotated image inside the new bitmap. For 90 on a 400x300
            // image, the new bitmap is 300x400, translated by (0, 400) and rotated -90, so (x, y)
            // maps to (y, 400 - x). Any other remainder is rejected, including 0 from a value like
            // 360.
            switch (rotation % 360) {
                case 90:
                    cX = 0;
                    cY = width;
                    width = height;
                    height = cY;
                    rotation = -90;
                    break;

                case 180:
                    cX = width;
                    cY = height;
                    rotation = 180;
                    break;

                case 270:
                    cX = height;
                    cY = 0;
                    height = width;
                    width = cX;
                    rotation = 90;
                    break;

                default:
                    errorMsg = "decodeExtendedRgbaBitmap: Rotation flag is invalid (" + rotation + "). Discarded thumbnail.";
                    Log.e(TAG, errorMsg);
                    return null;
            }

            Bitmap bmpRotated = null;
            try {
                bmpRotated = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError oom) {
                Log.e(TAG, "decodeExtendedRgbaBitmap: Out of memory [2]");
                return null;
            }

            Canvas canvas = new Canvas(bmpRotated);
            canvas.save();
            canvas.translate(cX, cY);
            canvas.rotate(rotation);
            canvas.drawBitmap(bmp, 0, 0, null);
            canvas.restore();

            bmp = bmpRotated;
        }

        // Reports the canvas angle chosen above, or 0 when the header had no rotation; the
        // unconditional 90-degree turn below is not included.
        if ((rotationOut != null) && (rotationOut.length > 0)) {
            rotationOut[0] = rotation;
        }

        // Every result gets a further 90-degree clockwise turn with filtering. The unturned bitmap
        // is recycled only after the turned copy exists, so an out-of-memory error here returns
        // null, not the unturned image.
        Matrix matrix = MatrixFactory.create();
        matrix.postRotate(90);

        try {
            Bitmap rotatedBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            bmp.recycle();
            bmp = rotatedBmp;
        } catch (OutOfMemoryError oom) {
            Log.e(TAG, "decodeExtendedRgbaBitmap: Out of memory [3]");
            return null;
        }

        return bmp;
    }

    /**
     * Builds a small preview from JPEG bytes. The EXIF orientation is used as degrees, and the
     * sample size keeps the decoded image near 50 * 1024 = 51200 pixels. A 4000x3000 JPEG gets
     * sample size 16 (see computeSampleSize), giving about 250x187. If decoding fails, the null
     * bitmap passes through rotateAndMirror unchanged.
     */
    public static Bitmap createCaptureBitmap(byte[] data) {
        int orientation = ExifUtil.getExifOrientation(data);
        Bitmap bitmap = makeBitmap(data, 50 * 1024);
        return rotateAndMirror(bitmap, orientation, false);
    }

    /**
     * Fills a new ARGB bitmap of the given size with a colour resource resolved without a theme.
     */
    public static Bitmap createEmptyBitmapWithColor(Context context, int width, int height, int colorId) {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(context.getResources().getColor(colorId, null));
        return image;
    }

    /**
     * Rasterises the icon of packageName at width x height. The system default app icon is used
     * when the package or its icon resource can't be found, or when there is no PackageManager.
     */
    public static Bitmap getApplicationIcon(Context context, String packageName, int width, int height) {
        PackageManager packageManager = context.getPackageManager();
        Drawable drawable = null;
        if (packageManager != null) {
            try {
                drawable = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "getApplicationIcon failed : NameNotFound");
            } catch (Resources.NotFoundException e) {
                Log.w(TAG, "getApplicationIcon failed : Resources NotFoundException");
            } finally {
                // The finally block runs whether or not the lookup threw, so any path that left no
                // drawable switches to the default icon instead of returning null.
                if (drawable == null) {
                    Log.v(TAG, "getApplicationIcon : default app icon");
                    Resources systemResource = Resources.getSystem();
                    drawable = systemResource.getDrawable(android.R.mipmap.sym_def_app_icon);
                }
            }
        } else {
            Log.v(TAG, "getApplicationIcon : default app icon");
            drawable = Resources.getSystem().getDrawable(android.R.mipmap.sym_def_app_icon);
        }
        // Sets the drawable's bounds to the whole canvas, which stretches the icon to the
        // requested size whatever its own aspect ratio.
        if (drawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * For a SemPathRenderingDrawable, the bitmap it exposes is copied with createBitmap. For any
     * other drawable, the looked-up drawable is discarded and the resource is decoded again with
     * BitmapFactory, which yields null for non-raster resources.
     */
    public static Bitmap getBitmap(Resources res, int resId) {
        Drawable drawable = res.getDrawable(resId, null);
        if (drawable instanceof SemPathRenderingDrawable) {
            return Bitmap.createBitmap(((SemPathRenderingDrawable) drawable).getBitmap());
        } else {
            return BitmapFactory.decodeResource(res, resId);
        }
    }

    /**
     * Rasterises the drawable at its intrinsic size and logs the elapsed milliseconds; a drawable
     * with no intrinsic size reports -1, and createBitmap then throws.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int resId) {
        long startedRunAt = System.currentTimeMillis();
        Drawable mDrawable = AppCompatResources.getDrawable(context, resId);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        mDrawable.draw(canvas);
        Log.v(TAG, "getBitmapFromDrawable [" + (System.currentTimeMillis() - startedRunAt) + "]");
        return bitmap;
    }

    /**
     * Same rasterising as above but at an explicit size, stretching the drawable to fill width x
     * height.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int resId, int width, int height) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Behaves like the sized getBitmapFromDrawable, but its parameter order puts resId last.
     */
    public static Bitmap getBitmapFromSVG(Context context, int width, int height, int resId) {
        Drawable d = AppCompatResources.getDrawable(context, resId);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);

        return bitmap;
    }

    /**
     * Reads only the image bounds from the URI (inJustDecodeBounds allocates no pixels). Failures
     * to open or read are only logged, so the Size then carries the options' default 0 or the
     * decoder's -1; a non-positive size means the bounds couldn't be read.
     */
    public static Size getBitmapSize(ContentResolver contentResolver, Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        try (InputStream iStream = contentResolver.openInputStream(uri)) {
            if (iStream != null) {
                BitmapFactory.decodeStream(iStream, null, options);
            } else {
                Log.w(TAG, "getBitmapSize - inputStream is null");
            }
        } catch (FileNotFoundException fe) {
            Log.w(TAG, "getBitmapSize - FileNotFoundException");
        } catch (IOException ie) {
            Log.w(TAG, "getBitmapSize - IOException");
        } catch (IllegalStateException ise) {
            Log.w(TAG, "getBitmapSize - IllegalStateException");
        }

        return SizeFactory.create(options.outWidth, options.outHeight);
    }

    /**
     * Crops the centred square whose side is the shorter dimension; a 400x300 bitmap gives x =
     * round(100 / 2f) = 50 and a 300x300 result. A bitmap that is already square is returned as
     * the same instance.
     */
    public static Bitmap getCenterCroppedBitmap(Bitmap bitmap) {
        if (bitmap.getWidth() == bitmap.getHeight()) {
            return bitmap;
        }

        int x;
        int y;
        int size;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width > height) {
            x = Math.round((bitmap.getWidth() - bitmap.getHeight()) / 2f);
            y = 0;
            size = bitmap.getHeight();
        } else {
            x = 0;
            y = Math.round((bitmap.getHeight() - bitmap.getWidth()) / 2f);
            size = bitmap.getWidth();
        }

        return Bitmap.createBitmap(bitmap, x, y, size, size);
    }

    /**
     * Converts a YUV frame to RGBA with a RenderScript context created for this call, scales it
     * unfiltered to targetWidth x targetHeight, crops the centred square, and then rotates and
     * mirrors. All RenderScript objects are destroyed before scaling, so nothing is reused across
     * calls. Scaling 1920x1080 to 640x360 gives a 360x360 square at x = 140.
     */
    public static Bitmap getCenterCroppedRGBThumbnail(Context context, byte[] yuv, int imageWidth, int imageHeight, int targetWidth, int targetHeight,
                                                      int rotation, boolean isMirror) {
        Bitmap rgbaBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
        Allocation yuvAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.U8(renderScript)).setX(yuv.length).create(),
                Allocation.USAGE_SCRIPT);
        Allocation rgbaAllocation = Allocation.createTyped(renderScript,
                new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(imageWidth).setY(imageHeight).create(),
                Allocation.USAGE_SCRIPT);

        yuvAllocation.copyFrom(yuv);
        yuvToRgbIntrinsic.setInput(yuvAllocation);
        yuvToRgbIntrinsic.forEach(rgbaAllocation);
        rgbaAllocation.copyTo(rgbaBitmap);
        yuvAllocation.destroy();
        rgbaAllocation.destroy();
        yuvToRgbIntrinsic.destroy();
        renderScript.destroy();

        rgbaBitmap = Bitmap.createScaledBitmap(rgbaBitmap, targetWidth, targetHeight, false);
        rgbaBitmap = getCenterCroppedBitmap(rgbaBitmap);

        return rotateAndMirror(rgbaBitmap, rotation, isMirror);
    }

    /**
     * Cuts the x, y, width x height region from the resource's bitmap; the region must lie inside
     * that bitmap or createBitmap throws.
     */
    public static Bitmap getCropBitmap(Resources res, int resId, int x, int y, int width, int height) {
        Drawable drawable = res.getDrawable(resId, null);
        if (drawable instanceof SemPathRenderingDrawable) {
            return Bitmap.createBitmap(((SemPathRenderingDrawable) drawable).getBitmap(), x, y, width, height);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
            return Bitmap.createBitmap(bitmap, x, y, width, height);
        }
    }

    /**
     * Returns the largest centred rect of aspect ratio width/height that fits the bitmap. When
     * ratio is narrower than the bitmap, the sides are cut; otherwise top and bottom are cut. For
     * 4000x3000 at ratio 1.0, 1.0 < 1.333, so dstWidth = 3000, x = 500, and the rect is (500, 0,
     * 3500, 3000).
     */
    public static Rect getCropRectByRatio(int bitmapWidth, int bitmapHeight, float ratio) {
        int x;
        int y;
        int width = bitmapWidth;
        int height = bitmapHeight;

        if (Float.compare(ratio, (float) bitmapWidth / (float) bitmapHeight) < 0) { // cut widthWise
            int dstWidth = (int) ((float) height * ratio);
            x = (bitmapWidth - dstWidth) / 2;
            y = 0;
            width = dstWidth;
        } else { // cut heightWise
            int dstHeight = (int) ((float) width / ratio);
            x = 0;
            y = (bitmapHeight - dstHeight) / 2;
            height = dstHeight;
        }
        // Clearing the lowest bit makes every coordinate and size even, which keeps the rect on
        // the VU pairs and row pairs of NV21 chroma that cropNV21 copies.
        x &= ~1;
        y &= ~1;
        width &= ~1;
        height &= ~1;

        return RectFactory.create(x, y, x + width, y + height);
    }

    /**
     * Same centred crop as getCropRectByRatio, but returns the bitmap and skips the even
     * alignment. A 400x300 bitmap at ratio 2 cuts heightwise: cropHeight = 400 / 2 = 200 and cropY
     * = 50.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap, float ratio) {
        int cropX;
        int cropY;

        int cropWidth = bitmap.getWidth();
        int cropHeight = bitmap.getHeight();

        if (Float.compare(ratio, (float) bitmap.getWidth() / bitmap.getHeight()) < 0) { // cut widthWise
            cropHeight = bitmap.getHeight();
            cropWidth = (int) ((float) cropHeight * ratio);
            cropX = (bitmap.getWidth() - cropWidth) / 2;
            cropY = 0;
        } else { // cut heightWise
            cropWidth = bitmap.getWidth();
            cropHeight = (int) ((float) cropWidth / ratio);
            cropX = 0;
            cropY = (bitmap.getHeight() - cropHeight) / 2;
        }

        return Bitmap.createBitmap(bitmap, cropX, cropY, cropWidth, cropHeight);
    }

    /**
     * Storage root from StorageProvider for the given storage id, followed by "/DCIM/Camera".
     */
    public static String getDefaultImageSavingDir(int storage) {
        return StorageProvider.getPath(storage) + "/" + CAMERA_PATH;
    }

    /**
     * Reads the EXIF orientation tag from the URI's stream and converts it with ExifUtil. A null
     * stream, an unreadable stream or bad EXIF data all return 0 instead of throwing.
     */
    public static int getImageOrientation(ContentResolver contentResolver, Uri imageUri) {
        try (InputStream iStream = contentResolver.openInputStream(imageUri)) {
            if (iStream == null) {
                Log.e(TAG, "getImageOrientation : Exif inputStream is null, return.");
                return 0;
            }
            ExifInterface exif;
            try {
                exif = new ExifInterface(iStream);
            } catch (FileNotFoundException fe) {
                Log.e(TAG, "getImageOrientation : FileNotFoundException, return.");
                return 0;
            } catch (IOException ie) {
                Log.e(TAG, "getImageOrientation : IOException, return.");
                return 0;
            }
            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            return ExifUtil.convertExifOrientationToMediaOrientation(exifOrientation);
        } catch (FileNotFoundException fe) {
            Log.e(TAG, "getImageOrientation : inputStream FileNotFoundException, return.");
        } catch (IOException ie) {
            Log.e(TAG, "getImageOrientation : inputStream IOException, return.");
        }
        return 0;
    }

    /**
     * Uses the widget's saving directory when WidgetInfoUpdater reports a non-empty one, otherwise
     * the default camera folder.
     */
    public static String getImageSavingDir(int storage) {
        final String path = WidgetInfoUpdater.getCurrentWidgetImageSavingDirectory(storage);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return getDefaultImageSavingDir(storage);
    }

    /**
     * Scales src to cover the mask's size, then draws it with SRC_IN onto a copy of the mask. Only
     * pixels where the mask has alpha survive, weighted by that alpha; the mask bitmap itself is
     * left untouched.
     */
    public static Bitmap getMaskedBitmap(Bitmap srcBitmap, Bitmap maskBitmap) {
        Bitmap resultBitmap = Bitmap.createBitmap(maskBitmap, 0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
        srcBitmap = scaleCenterCrop(srcBitmap, maskBitmap.getWidth(), maskBitmap.getHeight());
        Canvas mCanvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(srcBitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * Copies to a mutable ARGB_8888 bitmap, then scales to destWidth x destHeight and rotates by
     * degrees. When the source exceeds dest*scaleFactor in both dimensions, it is first reduced to
     * that size: 4000x3000 to 320x240 with factor 2 goes 640x480, then 320x240. A 90-degree
     * rotation then yields 240x320.
     */
    public static Bitmap getResizedBitmap(Bitmap option, int destWidth, int destHeight, int degrees, int scaleFactor) {
        Bitmap original = option.copy(Bitmap.Config.ARGB_8888, true);

        if (original.getWidth() > destWidth * scaleFactor && original.getHeight() > destHeight * scaleFactor) {
            original = Bitmap.createScaledBitmap(original, destWidth * scaleFactor, destHeight * scaleFactor, true);
        }

        original = Bitmap.createScaledBitmap(original, destWidth, destHeight, true);
        Matrix mMatrix = MatrixFactory.create();
        mMatrix.postRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), mMatrix, true);
    }

    /**
     * Returns null when the package isn't installed, after logging the name.
     */
    public static Resources getResources(Context context, String packageName) {
        Resources resources = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            resources = packageManager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to obtain resources for " + packageName);
        }
        return resources;
    }

    /**
     * Builds the same transform that rotateAndMirror applies, from explicit dimensions. Mirroring
     * flips x around the origin, then shifts back by the width for 0 and 180 or the height for 90
     * and 270. Rotation is about the centre. When mirroring, degrees are normalised with (degrees
     * + 360) % 360, so -90 becomes 270; any remaining value other than 0, 90, 180 or 270 throws.
     */
    public static Matrix getRotateAndMirrorMatrix(int width, int height, int degrees, boolean mirror) {
        Matrix m = MatrixFactory.create();
        if (degrees != 0 || mirror) {
            if (mirror) {
                m.postScale(-1, 1);
                degrees = (degrees + 360) % 360;
                switch (degrees) {
                    case 0:
                        m.postTranslate(width, 0);
                        break;
                    case 90:
                        m.postTranslate(height, 0);
                        break;
                    case 180:
                        m.postTranslate(width, 0);
                        break;
                    case 270:
                        m.postTranslate(height, 0);
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid degrees=" + degrees);
                }
            }
            if (degrees != 0) {
                m.postRotate(degrees, (float) width / 2, (float) height / 2);
            }
        }
        return m;
    }

    /**
     * Rotates about the origin; createBitmap with a matrix moves the result to fit its bounds, so
     * 90 or 270 swaps the dimensions and other angles enlarge it to the rotated bounding box.
     */
    public static Bitmap getRotatedBitmap(Bitmap code, int degrees) {
        Matrix mMatrix = MatrixFactory.create();
        mMatrix.postRotate(degrees);
        return Bitmap.createBitmap(code, 0, 0, code.getWidth(), code.getHeight(), mMatrix, true);
    }

    /**
     * Draws an opaque rounded rect on a transparent bitmap, then draws the source with SRC_IN, so
     * only pixels inside the rounded corners remain.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, float radiusPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = RectFactory.create(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = RectFFactory.create(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radiusPx, radiusPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * The radius parameter is a divisor: the corner radius is the shorter side divided by it, so
     * 200x100 with radius 4 gets 25-pixel corners. The rect is inset by radiusScale on every side.
     * The shader is not shifted, so the inset band stays transparent and the image keeps its
     * original position.
     */
    public static Bitmap getRoundedBitmapUsingBitmapShader(Bitmap bitmap, float radius, int radiusScale) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / radius;

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        canvas.drawRoundRect(RectFFactory.create(radiusScale, radiusScale, bitmap.getWidth() - radiusScale, bitmap.getHeight() - radiusScale), radius, radius
                , paint);

        return result;
    }

    /**
     * Rounds each dimension's ratio separately and takes the larger, so the image fits in both
     * directions. 4000x3000 for 1080x1080 gives round(3.70) = 4 and round(2.78) = 3, so 4. Because
     * of rounding, the result is not limited to powers of two.
     */
    public static int getSampleSize(int width, int height, int sampleWidth, int sampleHeight) {
        int sampleSizeByWidth = Math.round((float) width / sampleWidth);
        int sampleSizeByHeight = Math.round((float) height / sampleHeight);
        return Math.max(sampleSizeByHeight, sampleSizeByWidth);
    }

    /**
     * Fixed file name inside the DCIM folder of the primary external storage, not of the storage
     * chosen for saving.
     */
    public static String getTempJpegPath() {
        return Environment.getExternalStorageDirectory().toString() + "/" + DCIM_PATH + ".tempjpeg";
    }

    /**
     * Renders the drawable at its intrinsic size with the given tint; setTint changes the passed
     * drawable, so the tint stays set after the call.
     */
    public static Bitmap getTintBitmap(Drawable drawable, int color) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setTint(color);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the first frame's size as (long side, short side) and the rotation metadata in
     * degrees. The size stays 0x0 and the orientation -1 when the frame or the metadata is
     * missing; any Throwable, including a non-numeric rotation string, is logged, and the values
     * read so far are kept.
     */
    public static Pair<Size, Integer> getVideoSizeAndOrientation(String videoPath) {
        Size size = new Size(0, 0);
        int orientation = -1;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap != null) {
                size = new Size(Math.max(bitmap.getWidth(), bitmap.getHeight()), Math.min(bitmap.getWidth(), bitmap.getHeight()));
            }
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation != null) {
                orientation = Integer.parseInt(rotation);
            }
        } catch (Throwable t) {
            Log.e(TAG, Log.getStackTraceString(t));
        }
        return Pair.create(size, orientation);
    }

    /**
     * Prefers the file's embedded picture, rotated by orientation; otherwise it falls back to the
     * frame at time 0, which is returned without that rotation. videoPath wins when both sources
     * are given. Returns null on failure; the IOException comes from closing the retriever.
     */
    public static Bitmap getVideoThumbnail(String videoPath, FileDescriptor fd, int orientation) {
        TraceWrapper.traceBegin("getVideoThumbnail");
        Bitmap b = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            if (videoPath != null) {
                retriever.setDataSource(videoPath);
            } else {
                retriever.setDataSource(fd);
            }
            byte[] picBytes = retriever.getEmbeddedPicture();
            if (picBytes != null) {
                b = BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
            }
            if (b != null) {
                b = getRotatedBitmap(b, orientation);
            } else {
                b = retriever.getFrameAtTime(0);
            }
        } catch (RuntimeException ex) {
            Log.e(TAG, "getVideoThumbnail failed");
        } catch (IOException e) {
            Log.e(TAG, "getVideoThumbnail retriever.release failed");
        }
        TraceWrapper.traceEnd();
        return b;
    }

    /**
     * Like the three-argument form, but the embedded picture goes through getResizedBitmap with
     * THUMBNAIL_IMAGE_SCALE_FACTOR and orientation. The fallback is the sync frame nearest time 0,
     * scaled by the retriever to fit frameWidth x frameHeight and left unrotated.
     */
    public static Bitmap getVideoThumbnail(String videoPath, FileDescriptor fd, int frameWidth, int frameHeight, int orientation) {
        TraceWrapper.traceBegin("getVideoThumbnail");
        Bitmap b = null;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            if (videoPath != null) {
                retriever.setDataSource(videoPath);
            } else {
                retriever.setDataSource(fd);
            }
            byte[] picBytes = retriever.getEmbeddedPicture();
            if (picBytes != null) {
                b = BitmapFactory.decodeByteArray(picBytes, 0, picBytes.length);
            }
            if (b != null) {
                b = getResizedBitmap(b, frameWidth, frameHeight, orientation, THUMBNAIL_IMAGE_SCALE_FACTOR);
            } else {
                b = retriever.getScaledFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, frameWidth, frameHeight);
            }
        } catch (IOException e) {
            Log.e(TAG, "getVideoThumbnail retriever.release failed");
        } catch (RuntimeException ex) {
            Log.w(TAG, "getVideoThumbnail failed " + ex);
        }
        TraceWrapper.traceEnd();
        return b;
    }

    /**
     * Path-only form: a null descriptor makes the overload above read from videoPath.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int frameWidth, int frameHeight, int orientation) {
        return getVideoThumbnail(videoPath, null, frameWidth, frameHeight, orientation);
    }

    /**
     * Starts from a 512x512 target and stretches the long side by the image's aspect ratio, capped
     * at the screen's long axis. Portrait 3000x4000 has ratio 1.333; with a 2400-pixel long axis
     * the cap is 4.69, so the target is 512x682. The target only guides the sample size in
     * makeBitmap, which then rotates by degrees.
     */
    public static Bitmap getWidgetThumbnailBitmapFromFile(Context context, String path, int width, int height, int degrees) {
        int targetWidth = 512;
        int targetHeight = 512;
        float ratio;
        if (width < height) {
            ratio = (float) Math.max(width, height) / (float) Math.min(width, height);
            targetHeight = (int) ((float) targetHeight * Math.min(ratio, Util.getScreenPixelLongAxis(context) / (float) targetWidth));
        } else {
            ratio = (float) Math.max(width, height) / (float) Math.min(width, height);
            targetWidth = (int) ((float) targetWidth * Math.min(ratio, Util.getScreenPixelLongAxis(context) / (float) targetHeight));
        }

        return makeBitmap(path, targetWidth, targetHeight, degrees);
    }

    /**
     * Draws src at (srcX, srcY) onto dest, then draws mask at the origin with mode m. dest is
     * changed in place and returned, so it must be mutable for the Canvas.
     */
    public static Bitmap getXfermodeBitmap(Bitmap dest, Bitmap src, Bitmap mask, PorterDuff.Mode m, float srcX, float srcY) {
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(src, srcX, srcY, paint);
        paint.setXfermode(new PorterDuffXfermode(m));
        canvas.drawBitmap(mask, 0, 0, paint);
        return dest;
    }

    /**
     * True only for RGB_565, ARGB_4444, ARGB_8888 and ALPHA_8; a null config and any other config
     * count as unsupported.
     */
    public static boolean isSupportedConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            return false;
        }
        switch (config) {
            case RGB_565:
            case ARGB_4444:
            case ARGB_8888:
            case ALPHA_8:
                return true;
            default:
                return false;
        }
    }

    /**
     * Decodes a file so that, after rotation, it is exactly width x height. Bounds and density
     * fields are read first to pick a sample size; the file is then decoded, rotated and cropped
     * by rotateBitmap, and scaled without keeping the aspect ratio if still off. Returns null when
     * the file can't be decoded.
     */
    public static Bitmap loadBitmapToDesiredDimension(String photoPath, int width, int height, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        int scaledImageWidth = 0;
        int scaledImageHeight = 0;
        boolean hasSameDensity = false;
        boolean needScale = false;
        boolean needUpscale = false;

        // Density-scaled dimensions are computed only when both densities are set and differ;
        // otherwise they stay 0, and the scaled checks below can't match.
        if (options.inTargetDensity != options.inDensity && options.inTargetDensity != 0 && options.inDensity != 0) {
            float ratio = (float) options.inTargetDensity / (float) options.inDensity;
            scaledImageWidth = (int) (options.outWidth * ratio);
            scaledImageHeight = (int) (options.outHeight * ratio);
        }
        if (options.inDensity == options.inTargetDensity) {
            hasSameDensity = true;
        }
        if (options.inDensity > options.inTargetDensity) {
            needScale = true;
        }
        if (options.inDensity < options.inTargetDensity) {
            needUpscale = true;
        }

        boolean needShrink = false;
        boolean scaledNeedShrink = false;

        if (options.outWidth > width || options.outHeight > height) {
            needShrink = true;
        }
        if (scaledImageWidth > width || scaledImageHeight > height) {
            scaledNeedShrink = true;
        }

        // Only the first matching case applies. A downscaling density samples from the
        // density-scaled size. An upscaling density turns density scaling off and samples from the
        // raw size when the raw size is too big. Equal densities, including both unset, sample
        // from the raw size. If nothing matches, the file decodes at full size.
        if (needScale && scaledNeedShrink) {
            options.inSampleSize = getSampleSize(scaledImageWidth, scaledImageHeight, width, height);
        } else if (needUpscale && needShrink) {
            // inScaled false stops the decoder from applying the density ratio, so the sample size
            // computed from the raw size holds.
            options.inScaled = false;
            options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, width, height);
        } else if (needUpscale && scaledNeedShrink) {
            options.inScaled = false;
        } else if (hasSameDensity && needShrink) {
            options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, width, height);
        }

        options.inDither = true;
        // Bounds mode must be switched off, or the second decodeFile would again return only
        // dimensions.
        options.inJustDecodeBounds = false;
        options.inPreferQualityOverSpeed = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        if (bitmap == null) {
            Log.d(TAG, "loadBitmapToDesiredDimension() failed to decode image stream");
            return bitmap;
        }

        // rotateBitmap may crop an oversized rotated side; the scale below then forces the exact
        // requested size, stretching if the aspect ratios differ.
        bitmap = rotateBitmap(bitmap, width, height, orientation);
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        // Tags the bitmap with the target density, which is 0 when unset.
        bitmap.setDensity(options.inTargetDensity);

        return bitmap;
    }

    /**
     * Decodes at a fixed sample size with a 16 KB temp buffer; returns null when decoding fails or
     * memory runs out.
     */
    public static Bitmap makeBitmap(String path, int inSampleSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPreferQualityOverSpeed = false;
            options.inTempStorage = new byte[16 * 1024];
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError ex) {
            Log.e(TAG, "makeBitmap failed : got oom exception");
        }
        return null;
    }

    /**
     * Reads the bounds first, then decodes with a sample size that keeps the pixel count near
     * maxNumOfPixels; returns null for undecodable data or out of memory.
     */
    public static Bitmap makeBitmap(byte[] jpegData, int maxNumOfPixels) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
            // A -1 dimension means the bounds pass couldn't parse the data, so decoding would fail
            // anyway.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }
            options.inSampleSize = computeSampleSize(options, -1, maxNumOfPixels);
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
        } catch (OutOfMemoryError ex) {
            Log.e(TAG, "makeBitmap failed : got oom exception");
        }
        return null;
    }

    public static boolean makeDirectory(String dirPath) {
        File dir = new File(dirPath);
        return makeDirectory(dir);
    }

    /**
     * Moves srcFile to dstFile through StorageManager's semMoveFileAtData and returns its result.
     * Catching Error as well turns a missing platform method, a linkage error, into false like any
     * other failure.
     */
    public static boolean moveOnVold(Context context, String srcFile, String dstFile) {
        try {
            StorageManager sm = (StorageManager) context.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
            return sm.semMoveFileAtData(srcFile, dstFile);
        } catch (Exception | Error e) {
            Log.e(TAG, "moveOnVold: failed " + e.getMessage());
        }

        return false;
    }

    /**
     * The result is as large as the larger of the two in each dimension; both are drawn at the
     * origin, and second is drawn last so it covers first where they overlap.
     */
    public static Bitmap overlapBitmap(Bitmap first, Bitmap second) {
        Bitmap result = Bitmap.createBitmap(Math.max(first.getWidth(), second.getWidth()),
                Math.max(first.getHeight(), second.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0.0f, 0.0f, null);
        canvas.drawBitmap(second, 0.0f, 0.0f, null);

        return result;
    }

    /**
     * Same transform as getRotateAndMirrorMatrix, built from the bitmap's own size. A null bitmap,
     * or 0 degrees without mirroring, returns the input unchanged. Mirroring at an angle that
     * isn't a multiple of 90 throws IllegalArgumentException.
     */
    public static Bitmap rotateAndMirror(Bitmap b, int degrees, boolean mirror) {
        if ((degrees != 0 || mirror) && (b != null)) {
            Matrix m = new Matrix();
            if (mirror) {
                m.postScale(-1, 1);
                degrees = (degrees + 360) % 360;
                switch (degrees) {
                    case 0:
                        m.postTranslate(b.getWidth(), 0);
                        break;
                    case 90:
                        m.postTranslate(b.getHeight(), 0);
                        break;
                    case 180:
                        m.postTranslate(b.getWidth(), 0);
                        break;
                    case 270:
                        m.postTranslate(b.getHeight(), 0);
                        break;
                    default:
                        throw new IllegalArgumentException("Invalid degrees=" + degrees);
                }
            }
            if (degrees != 0) {
                m.postRotate(degrees, (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            }

            // Out of memory keeps the untransformed bitmap, so callers can't tell from the result
            // whether the rotation and mirror were applied.
            try {
                Bitmap b2 = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                if (b != b2) {
                    b = b2;
                }
            } catch (OutOfMemoryError ex) {
                // We have no memory to rotate. Return the original bitmap.
            }
        }
        return b;
    }

    /**
     * Scales src by the larger of the two ratios so it covers the destination, centres it and lets
     * the overflow fall outside the canvas. 400x300 to 100x100 gives scale 0.333, a 133.3x100
     * image at left -16.7, so about 17 pixels are cut from each side.
     */
    public static Bitmap scaleCenterCrop(Bitmap src, int dstWidth, int dstHeight) {
        long startedRunAt = System.currentTimeMillis();
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        // Using max rather than min is what makes this a crop instead of a letterbox.
        float scale = Math.max((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
        float scaledWidth = scale * srcWidth;
        float scaledHeight = scale * srcHeight;
        float left = (dstWidth - scaledWidth) / 2;
        float top = (dstHeight - scaledHeight) / 2;
        RectF targetRect = RectFFactory.create(left, top, left + scaledWidth, top + scaledHeight);
        Bitmap dest = Bitmap.createBitmap(dstWidth, dstHeight, src.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(src, null, targetRect, null);
        Log.v(TAG, "scaleCenterCrop [" + (System.currentTimeMillis() - startedRunAt) + "]");
        return dest;
    }

    /**
     * Widens the bitmap by stretchRatio, filling each new side with its outer 6% strip scaled
     * wider. At width 1000 and ratio 1.2, the extension is ceil(200 / 2) = 100; each 60-pixel
     * strip becomes 110 wide, and the output is 1200 wide.
     */
    public static Bitmap stretchLeftRightBitmap(Bitmap viewfinderBitmap, float stretchRatio) {
        int imageBitmapExtendWidthHalf = (int) Math.ceil(((stretchRatio - 1) * viewfinderBitmap.getWidth()) / 2);
        Bitmap leftOrigin = Bitmap.createBitmap(viewfinderBitmap, 0, 0, 6 * viewfinderBitmap.getWidth() / 100, viewfinderBitmap.getHeight());
        // The extra 10 pixels make each strip overlap the original, which is drawn last at the
        // extension offset and hides the overlap, so no gap shows at the joins.
        Bitmap leftBitmap = Bitmap.createScaledBitmap(leftOrigin, imageBitmapExtendWidthHalf + 10, leftOrigin.getHeight(), false);

        Bitmap rightOrigin = Bitmap.createBitmap(viewfinderBitmap, 94 * viewfinderBitmap.getWidth() / 100, 0, 6 * viewfinderBitmap.getWidth() / 100, viewfinderBitmap
                .getHeight());
        Bitmap rightBitmap = Bitmap.createScaledBitmap(rightOrigin, imageBitmapExtendWidthHalf + 10, rightOrigin.getHeight(), false);

        Bitmap output = Bitmap.createBitmap(imageBitmapExtendWidthHalf * 2 + viewfinderBitmap.getWidth(), viewfinderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(leftBitmap, 0, 0, null);
        canvas.drawBitmap(rightBitmap, output.getWidth() - rightBitmap.getWidth(), 0, null);
        canvas.drawBitmap(viewfinderBitmap, imageBitmapExtendWidthHalf, 0, null);

        return output;
    }

    /**
     * Vertical counterpart of stretchLeftRightBitmap: the top and bottom 6% strips are stretched
     * to the extension height plus 10 pixels, and the original drawn last covers the overlap.
     */
    public static Bitmap stretchTopBottomBitmap(Bitmap viewfinderBitmap, float stretchRatio) {
        int imageBitmapExtendHeightHalf = (int) Math.ceil(((stretchRatio - 1) * viewfinderBitmap.getHeight()) / 2);
        Bitmap bottomOrigin = Bitmap.createBitmap(viewfinderBitmap, 0, 94 * viewfinderBitmap.getHeight() / 100, viewfinderBitmap.getWidth(), 6 * viewfinderBitmap
                .getHeight() / 100);
        Bitmap bottomBitmap = Bitmap.createScaledBitmap(bottomOrigin, bottomOrigin.getWidth(), imageBitmapExtendHeightHalf + 10, false);

        Bitmap topOrigin = Bitmap.createBitmap(viewfinderBitmap, 0, 0, viewfinderBitmap.getWidth(), 6 * viewfinderBitmap.getHeight() / 100);
        Bitmap topBitmap = Bitmap.createScaledBitmap(topOrigin, topOrigin.getWidth(), imageBitmapExtendHeightHalf + 10, false);

        Bitmap output = Bitmap.createBitmap(viewfinderBitmap.getWidth(), imageBitmapExtendHeightHalf * 2 + viewfinderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(topBitmap, 0, 0, null);
        canvas.drawBitmap(bottomBitmap, 0, output.getHeight() - bottomBitmap.getHeight(), null);
        canvas.drawBitmap(viewfinderBitmap, 0, imageBitmapExtendHeightHalf, null);

        return output;
    }

    /**
     * Updates the saved item's size and its modification time in seconds, since MediaStore's
     * DATE_MODIFIED is in seconds while the clock gives milliseconds. With a null resolver or URI,
     * nothing is written.
     */
    public static void updatePostSavingFile(ContentResolver resolver, Uri savedUri, long fileSize) {
        Log.v(TAG, "updatePostSavingFile");
        long dateModifiedMs = Util.getCurrentTimeInMillis();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.SIZE, fileSize);
        values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, dateModifiedMs / 1000L);
        if (resolver != null && savedUri != null) {
            resolver.update(savedUri, values, null, null);
        }
    }

    /**
     * Joins dirPath and displayName with a slash and delegates to the File overload.
     */
    public static boolean writeBitmapToJpegFile(String dirPath, String displayName, Bitmap bitmap) {
        File photoFile = new File(dirPath + "/" + displayName);
        return writeBitmapToJpegFile(photoFile, bitmap);
    }

    /**
     * Writes the bitmap as PNG to dirPath/displayName, truncating any existing file. Returns false
     * when the file can't be opened or an I/O error occurs; the compress result is not checked.
     */
    public static boolean writeBitmapToPngFile(String dirPath, String displayName, Bitmap bitmap) {
        File photoFile = new File(dirPath + "/" + displayName);
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            if (!photoFile.createNewFile()) {
                Log.i(TAG, "writeBitmapToPngFile : save file already exist. skip create new file.");
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException fe) {
            Log.e(TAG, "writeBitmapToPngFile : FileNotFoundException");
            return false;
        } catch (IOException ie) {
            Log.e(TAG, "writeBitmapToPngFile : IOException");
            return false;
        }

        return true;
    }

    /**
     * Rewinding writes the buffer from position 0 up to its limit, whatever its position was, and
     * changes the caller's buffer position. The channel and stream close in reverse order when the
     * try exits.
     */
    public static boolean writeImage(String dirPath, String displayName, ByteBuffer buffer) {
        File imageFile = new File(dirPath, displayName);
        try (FileOutputStream out = new FileOutputStream(imageFile); FileChannel channel = out.getChannel()) {
            channel.write((ByteBuffer) buffer.rewind());
        } catch (IOException e) {
            Log.e(TAG, "writeImage : failed to write");
            return false;
        }

        return true;
    }

    /**
     * Same as writeImage, but the descriptor is synced before the stream closes, so the data
     * reaches storage before true is returned.
     */
    public static boolean writeImageSync(String dirPath, String displayName, ByteBuffer buffer) {
        File imageFile = new File(dirPath, displayName);
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            out.getChannel().write((ByteBuffer) buffer.rewind());
            out.getFD().sync();
        } catch (IOException e) {
            Log.e(TAG, "writeImageSync : failed to write");
            return false;
        }
        return true;
    }

    /**
     * Opens the URI for writing through the resolver and writes the buffer from position 0 to its
     * limit. A null descriptor or any I/O error returns false.
     */
    public static boolean writeImageToUri(ContentResolver contentResolver, Uri uri, ByteBuffer buffer) {
        try (ParcelFileDescriptor parcelWFD = contentResolver.openFileDescriptor(uri, "w", null)) {
            if (parcelWFD != null) {
                try (ParcelFileDescriptor.AutoCloseOutputStream fStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelWFD)) {
                    fStream.getChannel().write((ByteBuffer)buffer.rewind());
                } catch (IOException e) {
                    Log.e(TAG, "writeImageToUri - IOException: " + e);
                    return false;
                }
            } else {
                Log.e(TAG, "writeImageToUri : file descriptor is null.");
                return false;
            }
        } catch (IOException e) {
            Log.e(TAG, "writeImageToUri - IOException occur: " + e);
            return false;
        }

        return true;
    }

    /**
     * Opening the FileOutputStream creates or truncates the file. The bitmap is compressed as JPEG
     * at quality 100, and only open or I/O errors return false.
     */
    public static boolean writeBitmapToJpegFile(File photoFile, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            if (!photoFile.createNewFile()) {
                Log.i(TAG, "writeBitmapToJpegFile : save file already exist. skip create new file.");
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException fe) {
            Log.e(TAG, "writeBitmapToJpegFile : FileNotFoundException");
            return false;
        } catch (IOException ie) {
            Log.e(TAG, "writeBitmapToJpegFile : IOException");
            return false;
        }
        return true;
    }

    /**
     * Converts YUV to RGBA with a RenderScript context created and destroyed within this call,
     * then applies rotateAndMirror. No scaling is done, so the result is imageWidth x imageHeight
     * before rotation.
     */
    public static Bitmap convertYuvToRGB(Context context, byte[] yuv, int imageWidth, int imageHeight, int rotation,
                                         boolean isMirror) {
        Bitmap rgbaBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.RGBA_8888(rs));
        Type.Builder typeYuv = new Type.Builder(rs, Element.U8(rs)).setX(yuv.length);
        Type.Builder typeRgba = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(imageWidth).setY(imageHeight);
        Type yuvType = typeYuv.create();
        Type rgbaType = typeRgba.create();
        Allocation yuvAlloc = Allocation.createTyped(rs, yuvType, Allocation.USAGE_SCRIPT);
        Allocation rgbAlloc = Allocation.createTyped(rs, rgbaType, Allocation.USAGE_SCRIPT);
        yuvAlloc.copyFrom(yuv);
        yuvToRgbIntrinsic.setInput(yuvAlloc);
        yuvToRgbIntrinsic.forEach(rgbAlloc);
        rgbAlloc.copyTo(rgbaBitmap);
        rs.destroy();
        yuvType.destroy();
        rgbaType.destroy();
        yuvToRgbIntrinsic.destroy();
        yuvAlloc.destroy();
        rgbAlloc.destroy();

        return ImageUtils.rotateAndMirror(rgbaBitmap, rotation, isMirror);
    }

    /**
     * Converts NV21 with the Toolkit and resizes to exactly targetWidth x targetHeight, regardless
     * of aspect ratio, before rotating and mirroring.
     */
    public static Bitmap convertYuvToRGB(byte[] yuv, int imageWidth, int imageHeight, int targetWidth, int targetHeight, int rotation,
                                         boolean isMirror) {
        Toolkit toolkit = Toolkit.INSTANCE;
        return rotateAndMirror(toolkit.resize(toolkit.yuvToRgbBitmap(yuv, imageWidth, imageHeight, YuvFormat.NV21), targetWidth, targetHeight),
                rotation, isMirror);
    }

    /**
     * Timestamp name followed by "_" and the index, used to tell apart files created in the same
     * second.
     */
    public static String createFileName(long dateTaken, int index) {
        return  DateFormat.format("yyyyMMdd_HHmmss", dateTaken).toString() + "_" + index;
    }

    /**
     * True when the directory already exists or mkdirs creates it together with any missing
     * parents; a failed creation is logged and returns false.
     */
    public static boolean makeDirectory(File targetDir) {
        if (!targetDir.exists()&& !targetDir.mkdirs()) {
            Log.w(TAG, "Failed to create directory");
            return false;
        }
        return true;
    }

    /**
     * Timestamp name followed by "_" and the given suffix.
     */
    public static String createFileName(long dateTaken, String suffix) {
        return  DateFormat.format("yyyyMMdd_HHmmss", dateTaken).toString() + "_" + suffix;
    }

    /**
     * Context form of getBitmap(Resources, int): the drawable is looked up through
     * AppCompatResources, so the theme and vector support of the context apply to the type check.
     */
    public static Bitmap getBitmap(Context context, int resId) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        if (drawable instanceof SemPathRenderingDrawable) {
            return Bitmap.createBitmap(((SemPathRenderingDrawable) drawable).getBitmap());
        } else {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }
    }

    /**
     * Loads a thumbnail of the media URI, requesting its full bounds from getBitmapSize, then
     * centre-crops and scales it to 144x144. Returns null for a null string or when loadThumbnail
     * throws.
     */
    public static Bitmap getCroppedBitmap(Context context, String uriString) {
        if (uriString == null) {
            return null;
        }

        Uri mediaUri = Uri.parse(uriString);
        Size size = getBitmapSize(context.getContentResolver(), mediaUri);
        Bitmap bitmap = null;

        try {
            bitmap = context.getContentResolver().loadThumbnail(mediaUri, size, null);
        } catch (IOException ie) {
            Log.w(TAG, "getPresetThumbnail : loadThumbnail failed.");
            return null;
        }

        // extractThumbnail scales to cover 144x144 and crops the centre, so the result is square
        // whatever the source shape.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, 144, 144);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Scales by a factor; a factor of 1 returns the same instance. When both dimensions shrink by
     * more than half, it goes through twice the output size first: 4000x3000 at 0.1 becomes
     * 800x600, then 400x300. Otherwise it scales in one filtered step.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, float size) {
        if (Util.floatEquals(size, 1.0f)) {
            return bitmap;
        }

        int inputWidth = bitmap.getWidth();
        int inputHeight = bitmap.getHeight();
        int outputWidth = (int) (size * inputWidth);
        int outputHeight = (int) (size * inputHeight);

        if (inputWidth <= 2 * outputWidth || inputHeight <= 2 * outputHeight) {
            return Bitmap.createScaledBitmap(bitmap, outputWidth, outputHeight, true);
        }

        Bitmap inEdgeFilteredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap outEdgeFilteredBitmap = Bitmap.createScaledBitmap(inEdgeFilteredBitmap, 2 * outputWidth, 2 * outputHeight, true);
        return Bitmap.createScaledBitmap(outEdgeFilteredBitmap, outputWidth, outputHeight, true);
    }

    /**
     * A BitmapDrawable returns its own bitmap object rather than a copy, so changing or recycling
     * it affects the drawable. Other drawables are rasterised at their intrinsic size.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Decodes with a power-of-two sample size from calculateInSampleSize and rotates by degrees.
     * Returns null on decode failure or out of memory. The target size only guides sampling; the
     * result can stay up to twice as large per side.
     */
    public static Bitmap makeBitmap(String path, int targetWidth, int targetHeight, int degrees) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            opts.inSampleSize = calculateInSampleSize(opts, targetWidth, targetHeight);
            opts.inDither = false;
            Bitmap.Config config = opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) {
                return null;
            }

            int degree = degrees;
            if (degree != 0) {
                Matrix mMatrix = MatrixFactory.create();
                // Bitmaps with one of the four supported configs are first copied as immutable
                // ARGB_8888; others are rotated as decoded.
                if (isSupportedConfig(bitmap)) {
                    bitmap = bitmap.copy(config, false);
                }
                mMatrix.postRotate(degree);
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);
            }
            return bitmap;
        } catch (OutOfMemoryError ex) {
            Log.e(TAG, "makeBitmap failed : got oom exception");
        }
        return null;
    }

    /**
     * Doubles the sample size while half the image divided by it still exceeds the request in
     * either dimension. 4000x3000 for 512x512: halves 2000x1500; 1 and 2 are too big, and 4 gives
     * 500x375, so 4 and a 1000x750 decode. The result never drops below 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * lowerBound is the smallest sample size that keeps the pixel count under maxNumOfPixels;
     * upperBound is the largest that keeps both sides at or above minSideLength. A negative
     * argument disables its limit (bounds 1 and 128). 4000x3000 with 51200 pixels gives
     * ceil(sqrt(234.4)) = 16. When the two conflict, the pixel limit wins.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels < 0) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength < 0) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if ((maxNumOfPixels < 0) && (minSideLength < 0)) {
            return 1;
        } else if (minSideLength < 0) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }


    /**
     * Rotates by degree, then centre-crops a side only when it exceeds twice its desired size,
     * trimming it to exactly the desired size. Smaller overshoots are left for the caller to
     * scale. At 0 degrees, src is returned untouched with no cropping.
     */
    private static Bitmap rotateBitmap(Bitmap src, int desiredWidth, int desiredHeight, int degree) {
        if (degree != 0) {
            Matrix mMatrix = MatrixFactory.create();
            mMatrix.postRotate(degree);
            Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), mMatrix, true);
            Log.d(TAG, "rotateBitmap-->degree= " + degree + ",bitmap.getWidth()= " + bitmap.getWidth() + ",bitmap.getHeight()= " + bitmap.getHeight());
            Log.d(TAG, "rotateBitmap-->desiredHeight= " + desiredHeight + ",(bitmap.getHeight() - desiredHeight) / 2= " + (bitmap.getHeight() - desiredHeight) / 2);
            if (bitmap.getWidth() > desiredWidth * 2) {
                int wx = (bitmap.getWidth() - desiredWidth) / 2;
                bitmap = Bitmap.createBitmap(bitmap, wx, 0, desiredWidth, bitmap.getHeight());
            }
            if (bitmap.getHeight() > desiredHeight * 2) {
                int hy = (bitmap.getHeight() - desiredHeight) / 2;
                bitmap = Bitmap.createBitmap(bitmap, 0, hy, bitmap.getWidth(), desiredHeight);
            }
            return bitmap;
        }
        return src;
    }

    /**
     * Rounds the initial size up to a power of two up to 8, and to a multiple of 8 above that.
     * Initial 3 becomes 4 and 5 becomes 8; 16 stays 16, since (16 + 7) / 8 * 8 = 16; and 17
     * becomes 24.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }
}
