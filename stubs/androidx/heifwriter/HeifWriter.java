/*
 * Stand-in for androidx.heifwriter.HeifWriter (androidx.heifwriter:heifwriter, which the registry
 * here refuses), as far as the app calls it: a writer built for a file descriptor, a size and the
 * bitmap input mode, that encodes the bitmaps it is given as HEVC still images with the platform's
 * encoder (MediaCodec) and stores them in a HEIF file with the platform's muxer (MediaMuxer), as
 * the library does. Where the device has no HEVC encoder, start() throws and nothing is written.
 */
package androidx.heifwriter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Queues bitmaps after start(), encodes them only in stop() as HEVC frames through MediaCodec and
 * writes them with MediaMuxer into a HEIF file, while close() releases both. Calls must go build,
 * start, addBitmap up to maxImages times, then stop.
 */
public final class HeifWriter implements AutoCloseable {
    public static final int INPUT_MODE_BITMAP = 2;

    private static final long TIMEOUT_US = 10_000L;

    private final FileDescriptor fd;
    private final int width;
    private final int height;
    private final int quality;
    private final int maxImages;
    private final List<Bitmap> pending = new ArrayList<>();
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private int track = -1;
    private boolean started;

    private HeifWriter(Builder builder) {
        // Only the bitmap mode is accepted here; the library's builder also takes its buffer and
        // surface input modes.
        if (builder.inputMode != INPUT_MODE_BITMAP) {
            throw new IllegalArgumentException("only the bitmap input mode is supported: " + builder.inputMode);
        }
        this.fd = builder.fd;
        this.width = builder.width;
        this.height = builder.height;
        this.quality = builder.quality;
        this.maxImages = builder.maxImages;
    }

    public void start() throws IOException {
        if (started) {
            throw new IllegalStateException("already started");
        }
        // Each image goes to the encoder whole, as one frame, whereas the library by default
        // splits it into a grid of tiles.
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
        format.setInteger(MediaFormat.KEY_QUALITY, quality);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 0);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
        muxer = new MediaMuxer(fd, MediaMuxer.OutputFormat.MUXER_OUTPUT_HEIF);
        started = true;
    }

    public void addBitmap(Bitmap bitmap) {
        if (!started) {
            throw new IllegalStateException("not started");
        }
        if (pending.size() >= maxImages) {
            throw new IllegalStateException("more than " + maxImages + " images");
        }
        // The bitmap is only queued here and is encoded in stop(); the library hands each bitmap
        // to its encoder as it is added.
        pending.add(bitmap);
    }

    /** Encodes the images added and finishes the file; timeoutMs 0 waits until all are written. */
    public void stop(long timeoutMs) throws Exception {
        if (!started) {
            throw new IllegalStateException("not started");
        }
        long deadline = timeoutMs > 0 ? System.currentTimeMillis() + timeoutMs : Long.MAX_VALUE;
        long timeUs = 0;
        for (int i = 0; i < pending.size(); i++) {
            int index;
            while ((index = encoder.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                drain(false, deadline);
            }
            byte[] yuv = toI420(pending.get(i));
            ByteBuffer input = encoder.getInputBuffer(index);
            input.clear();
            input.put(yuv);
            boolean last = i == pending.size() - 1;
            encoder.queueInputBuffer(index, 0, yuv.length, timeUs, last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            timeUs += 33_333L;
        }
        drain(true, deadline);
        muxer.stop();
    }

    private void drain(boolean untilEnd, long deadline) throws Exception {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            if (System.currentTimeMillis() > deadline) {
                throw new java.util.concurrent.TimeoutException("timed out writing the image");
            }
            int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer output = encoder.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0) {
                    output.position(info.offset).limit(info.offset + info.size);
                    muxer.writeSampleData(track, output, info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (!untilEnd) {
                return;
            }
        }
    }

    /** The bitmap, scaled to the writer's size, as planar YUV 4:2:0 (BT.601). */
    private byte[] toI420(Bitmap source) {
        Bitmap bitmap = source.getWidth() == width && source.getHeight() == height
                ? source : Bitmap.createScaledBitmap(source, width, height, true);
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] yuv = new byte[width * height + 2 * chromaWidth * chromaHeight];
        int uBase = width * height;
        int vBase = uBase + chromaWidth * chromaHeight;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = Color.red(c);
                int g = Color.green(c);
                int b = Color.blue(c);
                yuv[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int ci = (y / 2) * chromaWidth + x / 2;
                    yuv[uBase + ci] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vBase + ci] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(255, v);
    }

    @Override
    public void close() {
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            try {
                muxer.release();
            } catch (IllegalStateException ignored) {
                // the muxer was never started: nothing was written
            }
            muxer = null;
        }
        started = false;
    }

    public static final class Builder {
        private final FileDescriptor fd;
        private final int width;
        private final int height;
        private final int inputMode;
        private int quality = 100;
        private int maxImages = 1;

        public Builder(FileDescriptor fd, int width, int height, int inputMode) {
            this.fd = fd;
            this.width = width;
            this.height = height;
            this.inputMode = inputMode;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setMaxImages(int maxImages) {
            this.maxImages = maxImages;
            return this;
        }

        public HeifWriter build() {
            return new HeifWriter(this);
        }
    }
}
