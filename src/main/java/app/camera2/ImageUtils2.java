/*
 * Static helpers for the camera's image pipeline: decoding NV21 frames, byte arrays, files and a
 * raw RGBA format into bitmaps, and scaling, cropping, rotating, mirroring, masking, rounding and
 * blurring bitmaps. The class initializer fixes shared storage constants once at class load: media
 * content URIs, scan folder names chosen by a feature flag, and a temp directory. The transform
 * helpers build on each other: applyTransform uses createFlipRotateMatrix, decodeNv21Scaled chains
 * decode, resize and applyTransform, applyMask uses scaleCenterCrop, loadScreenSizedBitmap uses
 * decodeSampledFile, and the video thumbnail methods use rotateBitmap or resizeAndRotate. Other
 * helpers write bitmaps or buffers to files, read EXIF orientation and picture bounds through a
 * ContentResolver, and resolve saving directories from widget state or the default DCIM/Camera
 * path.
 */
package app.camera2;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.HardwareRenderer;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RecordingCanvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Binder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Size;
import android.view.WindowManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.exifinterface.media.ExifInterface;

import com.google.android.renderscript.Toolkit;
import com.google.android.renderscript.YuvFormat;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.util.StorageProvider;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import feature.FeatureChecker;
import app.feature2.CameraFeature;
import app.popup.TextFormatter;

/**
 * Declared abstract and holds only static members, so it carries no instance state and is used
 * purely through its static methods.
 */
public abstract class ImageUtils2 {
    /**
     * Content URIs and relative folder names are set once in the static block and never change
     * afterwards.
     */
    public static final Uri secMediaUri;
    public static final Uri hideAlbumUri;
    public static final Uri externalFileUri;
    public static final Uri otgFilesUri;
    public static final String hiddenScanDir;
    public static final String dcimScanDir;
    public static final String documentsScanDir;
    public static final String tempDir;

    static {
        CameraUtil.isUser77();
        secMediaUri = Uri.parse("content://secmedia/media");
        hideAlbumUri = Uri.parse("content://secmedia/hide_album");
        externalFileUri = Uri.parse("content://media/external/file");
        Uri.parse("content://secmedia/nondestruction");
        Uri.parse("content://com.samsung.android.providers.otg/");
        otgFilesUri = Uri.parse("content://com.samsung.android.providers.otg/files");
        String scanDocumentDir;
        // The feature flag picks the scan folder name, and the three scan paths below derive from
        // it. For example, "ProScan" gives hiddenScanDir "ProScan/.hidden", dcimScanDir
        // "DCIM/ProScan" and documentsScanDir "Documents/ProScan".
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_SCAN)) {
            scanDocumentDir = "ProScan";
        } else {
            scanDocumentDir = "Document scans";
        }

        hiddenScanDir = scanDocumentDir.concat("/.hidden");
        dcimScanDir = "DCIM/".concat(scanDocumentDir);
        documentsScanDir = "Documents/".concat(scanDocumentDir);
        CameraUtil.isUser77();
        String dataDir;
        // Knox users get a separate data root for the temp directory. Both lie under the folder
        // named by the system property device.root (unset on a phone: the device's own root).
        if (CameraUtil.isUser77()) {
            dataDir = "/data/sec_maintenance";
        } else {
            dataDir = "/data/sec";
        }

        // With device.root unset and a non-Knox user, this yields "/data/sec/camera/temp".
        tempDir = System.getProperty("device.root", "") + dataDir.concat("/camera/temp");
    }

    /**
     * Rotates and/or mirrors the whole bitmap with filtering. A null input is returned as null. If
     * allocating the transformed copy runs out of memory, the original bitmap is returned
     * unchanged, so callers must compare the result with the input before recycling either one.
     */
    public static Bitmap applyTransform(Bitmap bitmap, int degrees, boolean mirror) {
        if (bitmap != null) {
            Matrix matrix = createFlipRotateMatrix(bitmap.getWidth(), bitmap.getHeight(), degrees, mirror);

            Bitmap transformed;
            try {
                transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (OutOfMemoryError e) {
                return bitmap;
            }

            if (bitmap != transformed) {
                bitmap = transformed;
            }
        }

        return bitmap;
    }

    public static Bitmap scaleCenterCrop(Bitmap source, int targetWidth, int targetHeight) {
        long startTime = System.currentTimeMillis();
        int width = source.getWidth();
        int height = source.getHeight();
        // Takes the larger of the two scale factors so the scaled image covers the whole target
        // and the overflow is cut off evenly on both sides. For example, 400x300 into 100x100
        // gives scale 0.333, a 133x100 image and left = -16.7, so about 17 columns are lost on
        // each side.
        float scale = Math.max((float) targetWidth / (float) width, (float) targetHeight / (float) height);
        float scaledWidth = (float) width * scale;
        float scaledHeight = (float) height * scale;
        float left = ((float) targetWidth - scaledWidth) / 2.0F;
        float top = ((float) targetHeight - scaledHeight) / 2.0F;
        RectF targetRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
        // The output always takes the exact target size and the source's config, and it is always
        // a new bitmap, even when the sizes already match.
        Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, source.getConfig());
        (new Canvas(result)).drawBitmap(source, (Rect) null, targetRect, (Paint) null);
        Log.v("ImageUtils", "scaleCenterCrop [" + (System.currentTimeMillis() - startTime) + "]");
        return result;
    }

    public static boolean writeBitmapToJpegFile(File file, Bitmap bitmap) {
        try {
            // Opening the stream creates or truncates the file, so any previous content is
            // replaced by the full-quality JPEG.
            FileOutputStream stream = new FileOutputStream(file);

            try {
                if (!file.createNewFile()) {
                    Log.i("ImageUtils", "writeBitmapToJpegFile : save file already exist. skip create new file.");
                }

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (Throwable e) {
                try {
                    stream.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }

                throw e;
            }

            stream.close();
        } catch (FileNotFoundException e) {
            Log.e("ImageUtils", "writeBitmapToJpegFile : FileNotFoundException");
            return false;
        } catch (IOException e) {
            Log.e("ImageUtils", "writeBitmapToJpegFile : IOException");
            return false;
        }

        return true;
    }

    public static boolean writeBitmapToPngFile(Bitmap bitmap, String directory) {
        // Always writes to the same fixed file name inside directory, so each call overwrites the
        // previous preview. The quality value has no effect on lossless PNG.
        File file = new File(androidx.compose.animation.b.concatTwo(directory, "/my_filter_preview.sel"));

        try {
            FileOutputStream stream = new FileOutputStream(file);

            try {
                if (!file.createNewFile()) {
                    Log.i("ImageUtils", "writeBitmapToPngFile : save file already exist. skip create new file.");
                }

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } catch (Throwable e) {
                try {
                    stream.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }

                throw e;
            }

            stream.close();
        } catch (FileNotFoundException e) {
            Log.e("ImageUtils", "writeBitmapToPngFile : FileNotFoundException");
            return false;
        } catch (IOException e) {
            Log.e("ImageUtils", "writeBitmapToPngFile : IOException");
            return false;
        }

        return true;
    }

    public static boolean writeImage(String directory, String fileName, ByteBuffer buffer) {
        File file = new File(directory, fileName);

        try {
            FileOutputStream stream = new FileOutputStream(file);

            try {
                FileChannel channel = stream.getChannel();
                // Rewinding first makes the write start at position 0 and run to the buffer's
                // limit, whatever position the caller left behind. Afterwards the buffer's
                // position sits at the end of what was written.
                channel.write((ByteBuffer) ((Buffer) buffer).rewind());
            } catch (Throwable e) {
                try {
                    stream.close();
                } catch (Throwable closeError) {
                    e.addSuppressed(closeError);
                }

                throw e;
            }

            stream.close();
            return true;
        } catch (IOException e) {
            Log.e("ImageUtils", "writeImage : failed to write");
            return false;
        }
    }

    /**
     * Blurs on the GPU. A RenderNode records the bitmap, scaled to width x height, with a blur
     * RenderEffect attached; a HardwareRenderer draws that node into an ImageReader surface; and
     * the resulting frame is copied back into a software ARGB_8888 bitmap. Any missing image,
     * buffer or bitmap throws IllegalStateException instead of returning null.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int width, int height, float radiusX, float radiusY, boolean opaque) {
        // The reader holds a single image, which is enough because exactly one frame is rendered
        // and acquired.
        try (ImageReader reader = ImageReader.newInstance(width, height, 1, 1, 768L)) {
            HardwareRenderer renderer = new HardwareRenderer();
            RenderNode node = new RenderNode("CameraPreviewBlur");

            try {
                node.setPosition(0, 0, width, height);
                node.setRenderEffect(RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.CLAMP));
                RecordingCanvas canvas = node.beginRecording();

                try {
                    // Paint flag 2 turns on bitmap filtering, so scaling the source to the node's
                    // bounds is smoothed rather than nearest-neighbour.
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(2));
                } finally {
                    node.endRecording();
                }

                renderer.setSurface(reader.getSurface());
                renderer.setContentRoot(node);
                renderer.setOpaque(opaque);
                // Waiting for present makes syncAndDraw block until the frame reaches the reader's
                // surface. Without it, acquireNextImage below could find no image yet.
                renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw();

                Bitmap result;
                try (Image image = reader.acquireNextImage()) {
                    if (image == null) {
                        throw new IllegalStateException("No blurred preview image");
                    }

                    try (HardwareBuffer hardwareBuffer = image.getHardwareBuffer()) {
                        if (hardwareBuffer == null) {
                            throw new IllegalStateException("No blurred preview hardware buffer");
                        }

                        Bitmap wrapped = Bitmap.wrapHardwareBuffer(hardwareBuffer, ColorSpace.get(ColorSpace.Named.SRGB));
                        if (wrapped == null) {
                            throw new IllegalStateException("Cannot read blurred preview pixels");
                        }

                        try {
                            // The wrapped bitmap is backed by the hardware buffer that the
                            // enclosing try-with-resources closes, so the pixels are copied into
                            // an independent bitmap before that happens.
                            result = wrapped.copy(Bitmap.Config.ARGB_8888, false);
                            if (result == null) {
                                throw new IllegalStateException("Cannot copy blurred preview pixels");
                            }
                        } finally {
                            wrapped.recycle();
                        }
                    }
                }

                return result;
            } finally {
                renderer.destroy();
                node.discardDisplayList();
            }
        }
    }

    public static Bitmap decodeNv21(byte[] data, int width, int height) {
        return Toolkit.INSTANCE.yuvToRgbBitmap(data, width, height, YuvFormat.NV21);
    }

    /**
     * Decodes NV21 to RGB, resizes to targetWidth x targetHeight, then rotates 90 degrees, so the
     * returned bitmap is targetHeight x targetWidth. Intermediate bitmaps are recycled unless one
     * of them is the returned bitmap; that can happen because applyTransform hands back its input
     * when it runs out of memory.
     */
    public static Bitmap decodeNv21Scaled(byte[] data, int width, int height, int targetWidth, int targetHeight) {
        Toolkit toolkit = Toolkit.INSTANCE;
        Bitmap decoded = toolkit.yuvToRgbBitmap(data, width, height, YuvFormat.NV21);
        Bitmap resized = null;
        Bitmap rotated;
        try {
            resized = toolkit.resize(decoded, targetWidth, targetHeight);
            rotated = applyTransform(resized, 90, false);
        } catch (Throwable e) {
            if (resized != null && resized != decoded) {
                resized.recycle();
            }

            decoded.recycle();
            throw e;
        }

        if (resized != decoded && resized != rotated) {
            resized.recycle();
        }

        if (decoded != rotated) {
            decoded.recycle();
        }

        return rotated;
    }

    /**
     * Formats in the default time zone as year, month, day, an underscore, then 24-hour hours,
     * minutes and seconds, with no separators inside each group.
     */
    public static String formatTimestamp(long timeMillis) {
        CharSequence formatted = DateFormat.format("yyyyMMdd_HHmmss", timeMillis);
        return formatted.toString();
    }

    /** Crops an NV21 frame: the Y plane row by row, then the interleaved VU plane at half height. */
    public static byte[] cropNv21(byte[] data, int stride, int frameHeight, Rect rect) {
        // Output is tightly packed with row length rect.width(); the input rows are stride bytes
        // apart. The VU plane is half the height with the same row length, so it takes half the
        // luma byte count.
        int lumaSize = rect.width() * rect.height();
        int chromaSize = lumaSize / 2;
        byte[] output = new byte[lumaSize + chromaSize];

        int row;
        for (row = 0; row < rect.height(); ++row) {
            System.arraycopy(data, (rect.top + row) * stride + rect.left, output, rect.width() * row, rect.width());
        }

        // In NV21 the VU plane starts right after frameHeight full luma rows. VU bytes come in
        // pairs, so rect.left must be even (as computeCenterCropRect produces) to keep each pair
        // intact.
        int chromaOffset = frameHeight * stride;
        int outputChromaOffset = rect.width() * rect.height();

        for (row = 0; row < rect.height() / 2; ++row) {
            // Example: stride 8, frameHeight 8, rect (2,2)-(6,6). The VU rows are read from 64 +
            // (1 + row) * 8 + 2 and written 4 bytes each after the 16 luma bytes.
            System.arraycopy(data, chromaOffset + (rect.top / 2 + row) * stride + rect.left, output,
                    rect.width() * row + outputChromaOffset, rect.width());
        }

        return output;
    }

    /**
     * Parses a buffer made of a 32-byte header and then width*height*4 bytes of ARGB_8888 pixels.
     * Width is read at offset 4, height at 8 and rotation at 20, all through CameraUtil.readIntLE.
     * Every failure logs an error and returns null rather than throwing.
     */
    public static Bitmap decodeExtendedRgbaBitmap(byte[] data, Integer[] rotationOut, boolean rotateQuarter) {
        if (data != null && data.length >= 32) {
            // 32-byte header starting with the ASCII tag "RGBA"
            if (data[0] == 82 && data[1] == 71 && data[2] == 66 && data[3] == 65) {
                int width;
                int height;
                int rotation;
                try {
                    width = CameraUtil.readIntLE(data, 4);
                    height = CameraUtil.readIntLE(data, 8);
                    rotation = CameraUtil.readIntLE(data, 20);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Log.e("ImageUtils", "decodeExtendedRgbaBitmap: Could not parse panorama bitmap header");
                    return null;
                }

                // Rejects buffers shorter than the header plus a full pixel payload. For example,
                // 100x50 needs at least 20032 bytes.
                if (data.length < width * height * 4 + 32) {
                    Log.e("ImageUtils", "decodeExtendedRgbaBitmap: The buffer is too small to contain a image of " + width + "x" + height);
                    return null;
                }

                Bitmap bitmap;
                try {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    Log.e("ImageUtils", "decodeExtendedRgbaBitmap: Out of memory [1]");
                    return null;
                }

                // Copies everything after the header into a separate buffer, because
                // copyPixelsFromBuffer reads from the buffer's start.
                ByteBuffer buffer = ByteBuffer.allocate(data.length - 32);
                buffer.put(data, 32, data.length - 32);
                ((Buffer) buffer).rewind();
                bitmap.copyPixelsFromBuffer(buffer);
                ((Buffer) buffer).clear();

                if (rotation != 0) {
                    // Negative rotations are raised into 0..359 first. After the modulo only 90,
                    // 180 and 270 are accepted; any other value, including a multiple of 360,
                    // discards the image.
                    while (rotation < 0) {
                        rotation += 360;
                    }

                    int normalized = rotation % 360;
                    int translateX;
                    int translateY;
                    // For 90 the dimensions swap, and the canvas rotates -90 and then translates
                    // by the old width. With 100x50, a point (x, y) lands at (y, 100 - x) inside
                    // the new 50x100 bitmap.
                    if (normalized == 90) {
                        rotation = -90;
                        translateX = 0;
                        translateY = width;
                        width = height;
                        height = translateY;
                    } else if (normalized == 180) {
                        translateX = width;
                        translateY = height;
                        rotation = 180;
                    } else if (normalized == 270) {
                        rotation = 90;
                        translateX = height;
                        translateY = 0;
                        height = width;
                        width = translateX;
                    } else {
                        Log.e("ImageUtils", "decodeExtendedRgbaBitmap: Rotation flag is invalid (" + rotation + "). Discarded thumbnail.");
                        return null;
                    }

                    Bitmap rotated;
                    try {
                        rotated = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        Log.e("ImageUtils", "decodeExtendedRgbaBitmap: Out of memory [2]");
                        return null;
                    }

                    Canvas canvas = new Canvas(rotated);
                    canvas.save();
                    canvas.translate(translateX, translateY);
                    canvas.rotate(rotation);
                    canvas.drawBitmap(bitmap, 0.0F, 0.0F, (Paint) null);
                    canvas.restore();
                    bitmap = rotated;
                }

                // Reports the canvas rotation that was applied (-90, 180 or 90), or 0 when none
                // was needed, not the raw header value. An empty array skips the report.
                if (rotationOut.length > 0) {
                    rotationOut[0] = rotation;
                }

                if (!rotateQuarter) {
                    return bitmap;
                }

                // rotateQuarter adds one more clockwise quarter turn on top of the header rotation
                // and recycles the intermediate bitmap once the rotated copy exists.
                Matrix matrix = new Matrix();
                matrix.postRotate(90.0F);

                try {
                    Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    bitmap.recycle();
                    return result;
                } catch (OutOfMemoryError e) {
                    Log.e("ImageUtils", "decodeExtendedRgbaBitmap: Out of memory [3]");
                    return null;
                }
            }

            Log.e("ImageUtils", "decodeExtendedRgbaBitmap: Data is invalid (RGBA tag not found)");
            return null;
        }

        Log.e("ImageUtils", "decodeExtendedRgbaBitmap: Received null or invalid data");
        return null;
    }

    /**
     * Rasterizes the drawable at its intrinsic size into a new ARGB_8888 bitmap. The drawable must
     * report a positive intrinsic width and height, or createBitmap throws.
     */
    public static Bitmap loadDrawableBitmap(int resId, Context context) {
        long startTime = System.currentTimeMillis();
        Drawable drawable = AppCompatResources.getDrawable(context, resId);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        Log.v("ImageUtils", "getBitmapFromDrawable [" + (System.currentTimeMillis() - startTime) + "]");
        return bitmap;
    }

    public static Size getBitmapSize(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is decoded, so no pixel memory is allocated. Every failure is
        // logged and swallowed, and the method still returns whatever outWidth and outHeight hold,
        // so callers must validate the size.
        options.inJustDecodeBounds = true;

        try (InputStream stream = resolver.openInputStream(uri)) {
            if (stream != null) {
                BitmapFactory.decodeStream(stream, null, options);
            } else {
                Log.w("ImageUtils", "getBitmapSize - inputStream is null");
            }
        } catch (FileNotFoundException e) {
            Log.w("ImageUtils", "getBitmapSize - FileNotFoundException");
        } catch (IOException e) {
            Log.w("ImageUtils", "getBitmapSize - IOException");
        } catch (IllegalStateException e) {
            Log.w("ImageUtils", "getBitmapSize - IllegalStateException");
        }

        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * Center-crops the longer side to make a square. For example, 400x300 gives x = 50 and a
     * 300x300 region. An already square bitmap is returned as the same object.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        if (bitmap.getWidth() == bitmap.getHeight()) {
            return bitmap;
        } else {
            int x = 0;
            int y;
            int cropWidth;
            int cropHeight;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                x = Math.round((float) (bitmap.getWidth() - bitmap.getHeight()) / 2.0F);
                cropWidth = bitmap.getHeight();
                cropHeight = bitmap.getHeight();
                y = 0;
            } else {
                y = Math.round((float) (bitmap.getHeight() - bitmap.getWidth()) / 2.0F);
                cropWidth = bitmap.getWidth();
                cropHeight = bitmap.getWidth();
            }

            return Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight);
        }
    }

    /** Returns a centered crop rect of the given aspect ratio with even coordinates and size. */
    public static Rect computeCenterCropRect(float aspectRatio, int width, int height) {
        int left = 0;
        int top;
        // A target ratio narrower than the frame keeps the full height and trims the width;
        // otherwise it keeps the full width and trims the height. For example, ratio 1.0 on
        // 1920x1080 gives left 420 and width 1080, so Rect(420, 0, 1500, 1080).
        if (Float.compare(aspectRatio, (float) width / (float) height) < 0) {
            int cropWidth = (int) ((float) height * aspectRatio);
            left = (width - cropWidth) / 2;
            width = cropWidth;
            top = 0;
        } else {
            int cropHeight = (int) ((float) width / aspectRatio);
            top = (height - cropHeight) / 2;
            height = cropHeight;
        }

        // Clearing the lowest bit rounds each coordinate and size down to an even number, as NV21
        // chroma pairing requires. For example, ratio 4/3 on 1080x1440 gives cropHeight 810 and
        // top 315, which becomes 314, so Rect(0, 314, 1080, 1124).
        int evenLeft = left & -2;
        int evenTop = top & -2;
        return new Rect(evenLeft, evenTop, evenLeft + (width & -2), evenTop + (height & -2));
    }

    public static String getDefaultCameraDirectory(int storage) {
        return StorageProvider.getPath(storage) + "/DCIM/Camera";
    }

    public static int getImageOrientation(ContentResolver resolver, Uri uri) {
        try (InputStream stream = resolver.openInputStream(uri)) {
            ExifInterface exif;
            try {
                if (stream == null) {
                    Log.e("ImageUtils", "getImageOrientation : Exif inputStream is null, return.");
                    return 0;
                }

                exif = new ExifInterface(stream);
            } catch (FileNotFoundException e) {
                Log.e("ImageUtils", "getImageOrientation : FileNotFoundException, return.");
                return 0;
            } catch (IOException e) {
                Log.e("ImageUtils", "getImageOrientation : IOException, return.");
                return 0;
            }

            // Maps the standard EXIF orientation codes for 180, 90 and 270 degree rotation.
            // Mirrored codes, a missing tag and unknown values all give 0, as does any failure to
            // open or parse the stream.
            int orientation = exif.getAttributeInt("Orientation", 0);
            ArrayList exifTags = ExifUtil.EXIF_TAGS;
            int degrees;
            switch (orientation) {
                case 3:
                    degrees = 180;
                    break;
                case 6:
                    degrees = 90;
                    break;
                case 8:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }

            return degrees;
        } catch (FileNotFoundException e) {
            Log.e("ImageUtils", "getImageOrientation : inputStream FileNotFoundException, return.");
            return 0;
        } catch (IOException e) {
            Log.e("ImageUtils", "getImageOrientation : inputStream IOException, return.");
            return 0;
        }
    }

    /**
     * Reads the pending widget id and path together under WidgetInfoUpdater's lock so they can't
     * change between the check and the read. The method falls back to the default camera directory
     * when the storage doesn't match or the pending path is empty.
     */
    public static String getWidgetImageSavingDirectory(int storage) {
        Object lock = WidgetInfoUpdater.stateLock;
        String path;
        synchronized (lock) {
            if (WidgetInfoUpdater.pendingWidgetId == storage) {
                path = WidgetInfoUpdater.pendingPath;
            } else {
                Log.w("WidgetInfoUpdater", "getCurrentWidgetImageSavingDirectory : saving storage is different (request) " + storage + ", (current) " + WidgetInfoUpdater.pendingPath);
                path = "";
            }
        }

        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            return getDefaultCameraDirectory(storage);
        }
    }

    /**
     * The result starts as a mutable ARGB_8888 copy of the mask. Drawing the center-cropped source
     * with SRC_IN keeps source colour only where the mask has alpha, so the mask's shape cuts out
     * the photo. Paint flag 1 enables anti-aliasing.
     */
    public static Bitmap applyMask(Bitmap source, Bitmap mask) {
        Bitmap result = mask.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap scaled = scaleCenterCrop(source, mask.getWidth(), mask.getHeight());
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaled, 0.0F, 0.0F, paint);
        if (scaled != source) {
            scaled.recycle();
        }

        return result;
    }

    public static Bitmap downscale(Bitmap bitmap, float scale) {
        // A scale of 1 returns the same bitmap; every other scale returns a new one.
        if (CameraUtil.isFloatEqual(scale, 1.0F)) {
            return bitmap;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int targetWidth = (int) ((float) width * scale);
            int targetHeight = (int) ((float) height * scale);
            int doubleWidth = targetWidth * 2;
            // Reductions of more than 2x in both dimensions go through an intermediate at twice
            // the target size to keep filtering quality. For example, 4000x3000 at scale 0.1 goes
            // to 800x600 and then 400x300.
            if (width > doubleWidth) {
                int doubleHeight = targetHeight * 2;
                if (height > doubleHeight) {
                    // Two-step scaling for large reductions
                    Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    return Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(copy, doubleWidth, doubleHeight, true), targetWidth, targetHeight, true);
                }
            }

            return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        }
    }

    /**
     * Like downscale, pre-scales to factor times the target when the source exceeds that in both
     * dimensions, then scales to width x height and rotates. For example, 4000x3000 to 200x150
     * with factor 2 passes through 400x300. The mutable copy is always made, even when no
     * pre-scale happens.
     */
    public static Bitmap resizeAndRotate(Bitmap bitmap, int width, int height, int degrees, int factor) {
        Bitmap scaled = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int sourceWidth = bitmap.getWidth();
        int intermediateWidth = width * factor;
        if (sourceWidth > intermediateWidth) {
            int intermediateHeight = factor * height;
            if (bitmap.getHeight() > intermediateHeight) {
                scaled = Bitmap.createScaledBitmap(scaled, intermediateWidth, intermediateHeight, true);
            }
        }

        Bitmap resized = Bitmap.createScaledBitmap(scaled, width, height, true);
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        return Bitmap.createBitmap(resized, 0, 0, resized.getWidth(), resized.getHeight(), matrix, true);
    }

    /**
     * Returns the identity matrix when there is neither rotation nor mirroring. Only the mirror
     * path normalizes degrees into 0..359 and rejects values other than 0, 90, 180 and 270.
     */
    public static Matrix createFlipRotateMatrix(int width, int height, int degrees, boolean mirror) {
        Matrix matrix = new Matrix();
        if (degrees != 0 || mirror) {
            if (mirror) {
                // The horizontal flip maps x to -x, so a translation moves the image back into
                // positive space. For example, at 0 degrees with width 100, x = 0 goes to 100 and
                // x = 100 goes to 0.
                matrix.postScale(-1.0F, 1.0F);
                degrees = (degrees + 360) % 360;
                if (degrees == 0) {
                    matrix.postTranslate((float) width, 0.0F);
                } else if (degrees == 90) {
                    matrix.postTranslate((float) height, 0.0F);
                } else if (degrees == 180) {
                    matrix.postTranslate((float) width, 0.0F);
                } else {
                    if (degrees != 270) {
                        throw new IllegalArgumentException(TextFormatter.concatIntToString(degrees, "Invalid degrees="));
                    }

                    matrix.postTranslate((float) height, 0.0F);
                }
            }

            if (degrees != 0) {
                // The rotation pivots on the source center, and Bitmap.createBitmap in
                // applyTransform then shifts the result so its bounds start at the origin.
                matrix.postRotate((float) degrees, (float) width / 2.0F, (float) height / 2.0F);
            }
        }

        return matrix;
    }

    /**
     * For 90 or 270 degrees the returned bitmap has width and height swapped; with 0 degrees
     * createBitmap may return the input itself.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate((float) degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap toRoundedCorners(Bitmap bitmap, float radiusDivisor, int inset) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        BitmapShader shader = new BitmapShader(bitmap, tileMode, tileMode);
        // The radius scales with the shorter side. For example, 200x100 with radiusDivisor 4 gives
        // a corner radius of 25 pixels.
        float radius = (float) Math.min(bitmap.getWidth(), bitmap.getHeight()) / radiusDivisor;
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        // The inset pixels on each edge are left transparent, which shrinks the rounded rectangle
        // inside the full-size output.
        float start = (float) inset;
        float right = (float) (bitmap.getWidth() - inset);
        float bottom = (float) (bitmap.getHeight() - inset);
        canvas.drawRoundRect(new RectF(start, start, right, bottom), radius, radius, paint);
        return output;
    }

    public static Bitmap getVideoThumbnail(FileDescriptor descriptor, int degrees) {
        TraceWrapper.traceBegin("getVideoThumbnail");
        Bitmap bitmap = null;
        // Closing the retriever can throw IOException, which lands in the second catch. Any bitmap
        // obtained before that point is still returned.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(descriptor);
            byte[] embeddedPicture = retriever.getEmbeddedPicture();
            if (embeddedPicture != null) {
                bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
            }

            // An embedded cover picture is rotated by degrees, while a frame decoded at time 0 is
            // returned without rotation.
            bitmap = bitmap != null ? rotateBitmap(bitmap, degrees) : retriever.getFrameAtTime(0L);
        } catch (RuntimeException e) {
            Log.e("ImageUtils", "getVideoThumbnail failed");
        } catch (IOException e) {
            Log.e("ImageUtils", "getVideoThumbnail retriever.release failed");
        }

        TraceWrapper.traceEnd();
        return bitmap;
    }

    public static Bitmap getVideoThumbnailSized(String path, FileDescriptor descriptor, int width, int height, int degrees) {
        TraceWrapper.traceBegin("getVideoThumbnail");
        Bitmap bitmap = null;
        // A non-null path takes priority over the descriptor as the data source.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            if (path != null) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(descriptor);
            }

            byte[] embeddedPicture = retriever.getEmbeddedPicture();
            if (embeddedPicture != null) {
                bitmap = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
            }

            if (bitmap != null) {
                // The embedded picture is scaled through an intermediate at twice the target size
                // and then rotated. The fallback video frame below is requested directly at width
                // x height with option 2, the closest sync frame, and is not rotated.
                bitmap = resizeAndRotate(bitmap, width, height, degrees, 2);
            } else {
                retriever.semSetVideoSize(width, height, false, false);
                bitmap = retriever.getScaledFrameAtTime(0L, 2, width, height);
            }
        } catch (IOException e) {
            Log.e("ImageUtils", "getVideoThumbnail retriever.release failed");
        } catch (RuntimeException e) {
            androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("getVideoThumbnail failed "), "ImageUtils");
        }

        TraceWrapper.traceEnd();
        return bitmap;
    }

    public static Bitmap loadScreenSizedBitmap(Context context, String path, int width, int height, int degrees) {
        // aspectRatio is always at least 1. Example: for a 4000x3000 photo on a 2400x1080 window,
        // min(1.333, 2400/512 = 4.69) * 512 gives a target of 682x512. A portrait source swaps
        // this to 512x682.
        float aspectRatio = (float) Math.max(width, height) / Math.min(width, height);
        Binder lcdFlashToken = CameraUtil.lcdFlashToken;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Long side is a multiple of 512, capped by the longer window dimension
        int targetWidth = (int) (Math.min(aspectRatio,
                Math.max(windowManager.getCurrentWindowMetrics().getBounds().width(),
                        windowManager.getCurrentWindowMetrics().getBounds().height()) / 512.0F) * 512.0F);
        int targetHeight = 512;
        if (width < height) {
            targetHeight = targetWidth;
            targetWidth = 512;
        }

        return decodeSampledFile(path, targetWidth, targetHeight, degrees);
    }

    /**
     * Decodes in two passes: first reads only the bounds, then decodes with a power-of-two sample
     * size. The doubling loop stops once half the size, divided by the sample size, fits within
     * maxWidth x maxHeight. For example, 4000x3000 into 1024x768 gives sample size 2 and a decode
     * of about 2000x1500.
     */
    public static Bitmap decodeSampledFile(String path, int maxWidth, int maxHeight, int degrees) {
        try {
            long startTime = System.currentTimeMillis();
            BitmapFactory.Options options = new BitmapFactory.Options();
            int knownConfig = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            int sampleSize;
            if (outHeight > maxHeight || outWidth > maxWidth) {
                int halfHeight = outHeight / 2;
                int halfWidth = outWidth / 2;

                for (sampleSize = 1; halfHeight / sampleSize > maxHeight || halfWidth / sampleSize > maxWidth; sampleSize *= 2) {
                }
            } else {
                sampleSize = 1;
            }

            options.inSampleSize = sampleSize;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            if (decoded == null) {
                return null;
            } else if (degrees == 0) {
                return decoded;
            } else {
                Matrix matrix = new Matrix();
                Bitmap.Config config = decoded.getConfig();
                if (config != null) {
                    switch (config) {
                        case ALPHA_8:
                        case ARGB_4444:
                        case RGB_565:
                        case ARGB_8888:
                            break;
                        default:
                            knownConfig = 0;
                    }
                } else {
                    knownConfig = 0;
                }

                // For the common configs the bitmap is first copied to ARGB_8888, and an unknown
                // or null config is rotated as it is. Running out of memory anywhere in the method
                // returns null.
                Bitmap source = knownConfig != 0 ? decoded.copy(options.inPreferredConfig, false) : decoded;
                matrix.postRotate((float) degrees);
                Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                Log.d("ImageUtils", "makeBitmap [" + (System.currentTimeMillis() - startTime) + "]");
                return rotated;
            }
        } catch (OutOfMemoryError e) {
            Log.e("ImageUtils", "makeBitmap failed : got oom exception");
            return null;
        }
    }

    public static Bitmap decodeByteArraySampled(byte[] data, int maxPixels) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // An unreadable header leaves outWidth or outHeight at -1, and the method then returns
            // null without a full decode.
            if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1) {
                int initialSize;
                if (maxPixels < 0) {
                    initialSize = 1;
                } else {
                    // The initial sample size is the square root of the pixel count over the
                    // budget, rounded up. For example, 4000x3000 with maxPixels 1,000,000 gives
                    // ceil(3.46) = 4, and a negative maxPixels means no limit (size 1).
                    initialSize = (int) Math.ceil(Math.sqrt((double) options.outWidth * (double) options.outHeight / (double) maxPixels));
                }

                if (128 >= initialSize && maxPixels < 0) {
                    initialSize = 1;
                }

                // Up to 8 the sample size rounds up to a power of two, so 3 becomes 4. Above 8 it
                // rounds up to a multiple of 8; for example, 4000x3000 with maxPixels 100,000
                // gives 11, which becomes 16.
                if (initialSize <= 8) {
                    while (sampleSize < initialSize) {
                        sampleSize <<= 1;
                    }
                } else {
                    sampleSize = (initialSize + 7) / 8 * 8;
                }

                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }

            return null;
        } catch (OutOfMemoryError e) {
            Log.e("ImageUtils", "makeBitmap failed : got oom exception");
            return null;
        }
    }

    /**
     * Returns true when the path already exists or mkdirs creates it together with any missing
     * parents; only a failed creation returns false.
     */
    public static boolean ensureDirectory(File directory) {
        if (!directory.exists() && !directory.mkdirs()) {
            Log.w("ImageUtils", "Failed to create directory");
            return false;
        } else {
            return true;
        }
    }

    public static boolean ensureDirectoryPath(String path) {
        return ensureDirectory(new File(path));
    }
}
