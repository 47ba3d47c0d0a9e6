/*
 * Encodes bitmaps to files and decodes files into ARGB_8888 bitmaps through the platform Bitmap
 * and BitmapFactory APIs, as a cloneable image-processing plugin. bind registers the descriptor
 * factory, a context creator and the ENCODE and DECODE operators with the binder. The context
 * creator runs createOperator, which sets the isHDR flag that encode and compress read later, so
 * it must run before encode for HDR output to take effect. Options arrive as extras on the output
 * buffer, and the file comes from the buffer's descriptor data or from a path extra.
 */
package com.samsung.vcore.sum.core.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Gainmap;
import android.os.ParcelFileDescriptor;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.platform.annotation.Nullable;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.descriptor.ImgpDescriptor;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.types.CodecType;
import com.samsung.vcore.sum.core.types.ColorSpace;
import com.samsung.vcore.sum.core.types.ImgpType;
import com.samsung.vcore.sum.core.types.MimeType;
import com.samsung.vcore.sum.solution.uniimgp.UniImgp;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Skia image processor plugin
 */
public class SkiaPlugin extends CloneablePlugin<ImgpPluginBinder> {
    private static final String TAG = Def.tagOf(SkiaPlugin.class);

    /**
     * Used when the output buffer has no quality extra; encode accepts only values from 0 to 100.
     */
    private static final int DEFAULT_ENCODE_QUALITY = 95;

    /**
     * Instance state written by createOperator and read by encode and compress; it stays false
     * until an ENCODE context is created with option key 2102 set to true.
     */
    private boolean isHDR;

    public static MFDescriptor createDescriptor() {
        return MFDescriptor.newBuilder().setImgpPluginType(ImgpPlugin.Type.SKIA).build(ImgpDescriptor.class);
    }

    /**
     * Static bridge that lets the selector-dispatch consumer reach the private createOperator.
     */
    public static void createOperatorFor(SkiaPlugin plugin, Enum operationId, UniImgp.Option opt) {
        plugin.createOperator(operationId, opt);
    }

    private void createOperator(@NonNull Enum operationId, @Nullable UniImgp.Option opt) {
        // Any non-ENCODE operation, or a null option, resets the flag to false, so a DECODE
        // context clears HDR left by an earlier ENCODE.
        isHDR = (operationId == ImgpType.ENCODE) && (opt != null) && opt.get(2102, false);
    }

    @Override
    public void bind(@NonNull ImgpPluginBinder binder) {
        // The lambdas capture this instance, so every operator the binder runs shares this
        // plugin's isHDR flag.
        binder.setDescriptorLoader(SkiaPlugin::createDescriptor);
        binder.setContextCreator((op, opt) -> createOperator(op, opt));
        binder.setOperator(ImgpType.ENCODE, (ibuf, obuf) -> encode(ibuf, obuf));
        binder.setOperator(ImgpType.DECODE, (ibuf, obuf) -> decode(ibuf, obuf));
    }

    private boolean compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality, OutputStream stream) {
        // Drop the gainmap while writing PNG unless HDR output was requested
        Gainmap gainmap = (!isHDR && format == Bitmap.CompressFormat.PNG) ? bitmap.getGainmap() : null;
        // The finally block restores the gainmap even if compress throws, so the caller's bitmap
        // ends as it began; for example, a non-HDR PNG write leaves the gainmap out of the file,
        // while JPEG keeps it.
        try {
            if (gainmap != null) {
                bitmap.setGainmap(null);
            }
            return bitmap.compress(format, quality, stream);
        } finally {
            if (gainmap != null) {
                bitmap.setGainmap(gainmap);
            }
        }
    }

    public MutableMediaBuffer decode(@NonNull MediaBuffer ibuf, @NonNull MutableMediaBuffer obuf) {
        SLog.d(TAG, "decode...E: \nibuf=" + ibuf + "\nobuf=" + obuf);

        // Defaults to 1, which decodes at full size; a value of 4 makes BitmapFactory return a
        // quarter of the width and height.
        int sampleSize = obuf.getExtra("sample-size", 1);
        boolean scale = false;
        int density = 0;
        int targetDensity = 0;
        // The three scale extras are read only when all of them are present; if any is missing,
        // scaling stays off and both densities stay 0.
        if (obuf.containsAllExtra("scale",
                "density",
                "target-density")) {
            scale = obuf.<Boolean>getExtra("scale");
            density = obuf.<Integer>getExtra("density");
            targetDensity = obuf.<Integer>getExtra("target-density");
        }
        boolean decodeBoundsOnly = false;
        if (obuf.containsExtra("decode-bounds-only")) {
            decodeBoundsOnly = obuf.<Boolean>getExtra("decode-bounds-only");
        }

        SLog.i(TAG, "decode with sample-size=" + sampleSize + ", scale=" + scale
                + ", density=" + density + ", target-density=" + targetDensity);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inScaled = scale;
        options.inDensity = density;
        options.inTargetDensity = targetDensity;
        options.inJustDecodeBounds = decodeBoundsOnly;
        // ARGB_8888 is only a preference, and the decoder may return another config, which the
        // conversion below handles.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap bitmap = null;
        // Every decode failure, including the unsupported-type exception, is caught and only
        // logged, so the failure comes out through the require checks that follow.
        try {
            // Descriptor data is tried before the input-file extra, so a buffer that has both
            // decodes from the descriptor.
            if (ibuf.getData() != null && FileDescriptor.class.isAssignableFrom(ibuf.getDataClass())) {
                // Decode a file-descriptor to a Bitmap.
                bitmap = BitmapFactory.decodeFileDescriptor(ibuf.<FileDescriptor>getTypedData(FileDescriptor.class), null, options);
            } else if (ibuf.getData() != null && ParcelFileDescriptor.class.isAssignableFrom(ibuf.getDataClass())) {
                // Decode a parcel-file-descriptor to a Bitmap.
                bitmap = BitmapFactory.decodeFileDescriptor(ibuf.<ParcelFileDescriptor>getTypedData(ParcelFileDescriptor.class).getFileDescriptor(), null, options);
            } else if (ibuf.containsExtra("input-file")) {
                // Decode a file from the input-file path.
                bitmap = BitmapFactory.decodeFile(ibuf.getExtra("input-file"), options);
            } else {
                throw new IllegalStateException("unsupported data type for decoding");
            }
        } catch (Exception ex) {
            SLog.e(TAG, "failed to decode bitmap from file descriptor");
            ex.printStackTrace();
        }

        // In bounds-only mode BitmapFactory returns no bitmap and fills only the out fields, so
        // success is judged by a width and height of at least 1.
        if (decodeBoundsOnly) {
            Def.require(options.outWidth >= 1 && options.outHeight >= 1);

            // Stores only metadata (colour space, shape and MIME type) and no pixel data.
            obuf.put(
                    MediaBuffer.newMetaAlloc()
                            .setColorSpace(ColorSpace.of(options.outColorSpace))
                            .setShape(options.outWidth, options.outHeight)
                            .setExtra("mime-type", MimeType.fromString(options.outMimeType))
                            .createAsMutable()
            );
        } else {
            Def.require(bitmap != null, "failed to decode bitmap");
            // A null config is left as it is; a known config other than ARGB_8888, such as
            // RGBA_F16, is copied into a mutable ARGB_8888 bitmap.
            if (bitmap.getConfig() != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                SLog.i(TAG, "convert decoded bitmap config " + bitmap.getConfig().name() + " -> ARGB_8888");
                Bitmap convertedBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The original is recycled before the null check, so it is gone even if the copy
                // failed.
                bitmap.recycle();
                bitmap = convertedBmp;
                Def.require(bitmap != null, "failed to convert RGBA8888 bitmap");
            }
            // The colour space is read from the final bitmap, after any conversion.
            obuf.put(
                    MediaBuffer.newAlloc()
                            .setColorSpace(ColorSpace.of(bitmap.getColorSpace()))
                            .wrap(bitmap)
            );
        }

        SLog.d(TAG, "decode...X: \nobuf=" + obuf);
        return obuf;
    }

    public MutableMediaBuffer encode(@NonNull MediaBuffer ibuf, @NonNull MutableMediaBuffer obuf) {
        SLog.d(TAG, "encode...E: \nibuf=" + ibuf + "\nobuf=" + obuf);
        // With no quality extra the value is 95; a value of 101 fails the range check.
        int quality = obuf.getExtra("quality", DEFAULT_ENCODE_QUALITY);
        Def.require(quality >= 0 && quality <= 100, "quality factor must be between 0 ~ 100");

        // The codec type of the output buffer's format decides the compression format.
        final Bitmap.CompressFormat format = CodecType.toBitmapCompressFormat(obuf.getFormat().getCodecType());
        SLog.i(TAG, "encode with quality=" + quality + ", format=" + format + ", isHDR=" + isHDR);

        Bitmap bitmap = (Bitmap) ibuf.getTypedData(Bitmap.class);
        // This only logs a warning; encoding goes on with whatever the bitmap holds.
        if (isHDR && !bitmap.hasGainmap()) {
            SLog.w(TAG, "HDR encoding requested but input bitmap has no gainmap");
        }

        // Stays false when obuf has neither data nor an output-file extra, or when compression
        // fails, so the final require then throws.
        boolean compressed = false;
        // Descriptor data takes priority over the output-file extra, and any other data type
        // throws instead of falling back to the path.
        if (obuf.getData() != null) {
            FileDescriptor fd;
            if (FileDescriptor.class.isAssignableFrom(obuf.getDataClass())) {
                // Compress the bitmap to the given file descriptor.
                fd = obuf.getTypedData(FileDescriptor.class);
            } else if (ParcelFileDescriptor.class.isAssignableFrom(obuf.getDataClass())) {
                // Compress the bitmap to the given parcel-file-descriptor's file descriptor.
                fd = obuf.getTypedData(ParcelFileDescriptor.class).getFileDescriptor();
            } else {
                throw new IllegalArgumentException("unsupported output buffer type " + obuf.getDataClass().getName());
            }

            try (FileOutputStream fos = new FileOutputStream(fd)) {
                compressed = compress(bitmap, format, quality, fos);
            } catch (Exception ex) {
                // Any exception, including one thrown while opening the stream, leaves compressed
                // false.
                SLog.e(TAG, "failed to compress " + ex.getMessage());
            }
        } else if (obuf.containsExtra("output-file")) {
            // Compress the bitmap to the given file (with the output-file path)
            String path = obuf.getExtra("output-file");
            Def.require(path != null, "output path cannot be null");
            try (FileOutputStream ofs = new FileOutputStream(path)) {
                compressed = compress(bitmap, format, quality, ofs);
            } catch (IOException ex) {
                // Only IOException is caught in this branch, so other runtime exceptions propagate
                // to the caller.
                SLog.e(TAG, "failed to compress " + ex.getMessage());
            }
        }

        // This is the single point where every write failure becomes an exception.
        Def.require(compressed, "failed to compress bitmap to " + format.name() + " format");

        SLog.d(TAG, "encode...X: \nobuf=" + obuf);
        return obuf;
    }
}
