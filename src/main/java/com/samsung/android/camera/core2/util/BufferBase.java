/*
 * Wraps one ByteBuffer and moves bytes between it and byte arrays, other buffers, files, file
 * descriptors and camera Images. Transfers work on the wrapped buffer's position and limit, so
 * callers set those with clear, rewind or limit before a call and read them afterwards. Reads out
 * of this buffer consume its remaining bytes, and writes into it advance its position. File and
 * descriptor transfers loop over a FileChannel, time the work against FILE_PROCESSING_TIME_MILLIS
 * for logging, and turn I/O errors into IllegalArgumentException or InvalidOperationException.
 */
package com.samsung.android.camera.core2.util;

import android.graphics.ImageFormat;
import android.media.Image;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.system.StructStat;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Locale;

public class BufferBase {
    // file read/write taking at least this long is logged as a warning
    protected static final long FILE_PROCESSING_TIME_MILLIS = 50;

    /**
     * All state lives in this buffer's position, limit and capacity; every method below reads or
     * moves them, so concurrent callers would share one cursor.
     */
    protected final ByteBuffer mByteBuffer;

    private static final String TAG = BufferBase.class.getSimpleName();

    public BufferBase(@NonNull ByteBuffer byteBuffer) {
        ConditionChecker.checkNotNull(byteBuffer, "byteBuffer");
        mByteBuffer = byteBuffer;
    }

    //-----------------------------------------------------------------------------
    // Base methods we use

    public int capacity() {
        return mByteBuffer.capacity();
    }

    public void clear() {
        mByteBuffer.clear();
    }

    public void get(byte[] dst) {
        ConditionChecker.checkNotNull(dst, "dst byte array");
        // Reads exactly dst.length bytes and throws BufferUnderflowException if fewer remain; a
        // zero-length array leaves the position unchanged.
        mByteBuffer.get(dst);
    }

    public int limit() {
        return mByteBuffer.limit();
    }

    public void limit(int newLimit) {
        mByteBuffer.limit(newLimit);
    }

    public int position() {
        return mByteBuffer.position();
    }

    public void position(int newPosition) {
        mByteBuffer.position(newPosition);
    }

    public void put(byte[] src) {
        ConditionChecker.checkNotNull(src, "src byte array");
        mByteBuffer.put(src);
    }

    public int remaining() {
        return mByteBuffer.remaining();
    }

    public void rewind() {
        mByteBuffer.rewind();
    }

    @Override
    @NonNull
    public String toString() {
        // Locale.UK keeps the text independent of the device locale; the ByteBuffer's own toString
        // supplies its position, limit and capacity.
        return String.format(Locale.UK, "%s - buffer(%s)", getClass().getName(), mByteBuffer);
    }

    //-----------------------------------------------------------------------------
    // Extended methods using base methods

    /**
     * copies bytes from this buffer into the remaining space of the dst buffer
     */
    public void get(@NonNull ByteBuffer dst) {
        ConditionChecker.checkNotNull(dst, "dst byte buffer");

        if (dst.hasArray()) { // heap byte buffer
            // Copies straight into dst's backing array at its current position, taking
            // dst.remaining() bytes from this buffer; it throws BufferUnderflowException when this
            // buffer holds fewer bytes.
            mByteBuffer.get(dst.array(), dst.arrayOffset() + dst.position(), dst.remaining());
            // The array copy bypasses dst's cursor, so dst's position is advanced by hand to show
            // that its remaining space is now filled.
            dst.position(dst.limit());
        } else { // direct byte buffer
            try {
                int oldLimit = mByteBuffer.limit();
                if (dst.remaining() > mByteBuffer.remaining()) {
                    throw new BufferUnderflowException();
                }
                // The limit is narrowed so dst.put copies exactly dst.remaining() bytes. Without
                // it, a larger source would throw BufferOverflowException. Example: position 10,
                // dst.remaining 100, capacity 50 leaves too few bytes, so
                // BufferUnderflowException is thrown before the limit is changed.
                mByteBuffer.limit(mByteBuffer.position() + dst.remaining()); // align limit

                dst.put(mByteBuffer);

                // Only the limit is restored; the position stays advanced by the copied count, as
                // in the heap branch.
                mByteBuffer.limit(oldLimit); // restore limit
            } catch (IllegalArgumentException | BufferOverflowException e) {
                // Limit and put errors are reported as underflow so callers see one exception type
                // from both branches.
                throw new BufferUnderflowException();
            }
        }
    }

    /**
     * A null dst throws NullPointerException at the field access, before the checked overload
     * runs.
     */
    public void get(@NonNull BufferBase dst) {
        get(dst.mByteBuffer);
    }

    /**
     * writes the remaining bytes of this buffer to the dst file
     */
    public void get(@NonNull File dst) {
        ConditionChecker.checkNotNull(dst, "dst file");
        try (FileOutputStream fileOutputStream = new FileOutputStream(dst);
                FileChannel fileChannel = fileOutputStream.getChannel();) {
            // Timing starts after the stream is opened, so only the write loop is measured.
            long start = SystemClock.elapsedRealtime();
            final String dstPath = dst.getAbsolutePath();

            CLog.i(TAG, "channel.write E");
            // FileChannel.write may write fewer bytes than remain, so it repeats until the
            // position reaches the limit.
            while (mByteBuffer.hasRemaining()) { // write until all remaining bytes are written
                int writtenCount = fileChannel.write(mByteBuffer);
                CLog.v(TAG, "channel.write : " + writtenCount);
            }

            long spentTime = SystemClock.elapsedRealtime() - start;

            if (spentTime >= FILE_PROCESSING_TIME_MILLIS) {
                CLog.w(TAG, "channel.write X : " + dstPath + ", capacity=" + mByteBuffer.capacity() + ", time over " + FILE_PROCESSING_TIME_MILLIS + "ms  : " + spentTime + "ms");
            } else {
                StructStat stStat = FileUtils.getFileStructStat(dstPath);

                if (stStat != null) {
                    String stStatString = "channel.write X : " + dstPath + ",  capacity=" + mByteBuffer.capacity() + ", stat.size=" + stStat.st_size + ", stat.inode=" + stStat.st_ino;

                    // The file size is compared with capacity, not with the bytes written; writing
                    // a partly filled buffer, such as 10 of 100 bytes, produces a warning even on
                    // success.
                    if (stStat.st_size != mByteBuffer.capacity()) {
                        CLog.w(TAG, stStatString);
                    } else {
                        CLog.i(TAG, stStatString);
                    }
                } else {
                    CLog.i(TAG, "channel.write X : " + dstPath + ", capacity=" + mByteBuffer.capacity());
                }
            }

        } catch (FileNotFoundException | SecurityException e) {
            // FileNotFoundException is caught before the broader IOException, so a file that
            // cannot be opened counts as a bad argument rather than a failed write.
            throw new IllegalArgumentException("dst file is invalid - " + e);
        } catch (IOException e) {
            throw new InvalidOperationException("writing data to dst file is fail - " + e);
        }
    }

    /**
     * writes the remaining bytes of this buffer to the dst ParcelFileDescriptor
     */
    public void get(@NonNull ParcelFileDescriptor dst) {
        ConditionChecker.checkNotNull(dst, "parcelFileDescriptor");
        // The stream wraps the descriptor without taking ownership of the ParcelFileDescriptor
        // object; the caller still holds dst.
        try (FileOutputStream fileOutputStream = new FileOutputStream(dst.getFileDescriptor());
                FileChannel fileChannel = fileOutputStream.getChannel()) {
            long start = SystemClock.elapsedRealtime();

            CLog.i(TAG, "channel.write E");
            while (mByteBuffer.hasRemaining()) { // write until all remaining bytes are written
                int writtenCount = fileChannel.write(mByteBuffer);
                CLog.v(TAG, "channel.write : " + writtenCount);
            }

            long spentTime = SystemClock.elapsedRealtime() - start;

            if (spentTime >= FILE_PROCESSING_TIME_MILLIS) {
                CLog.w(TAG, "channel.write X : capacity=" + mByteBuffer.capacity() + ", time over " + FILE_PROCESSING_TIME_MILLIS + "ms  : " + spentTime + "ms");
            } else {
                // The stat is taken from the descriptor itself, since no path is known here.
                StructStat stStat = FileUtils.getFileStructStat(dst);

                if (stStat != null) {
                    String stStatString = "channel.write X : capacity=" + mByteBuffer.capacity() + ", stat.size=" + stStat.st_size + ", stat.inode=" + stStat.st_ino;

                    if (stStat.st_size != mByteBuffer.capacity()) {
                        CLog.w(TAG, stStatString);
                    } else {
                        CLog.i(TAG, stStatString);
                    }
                } else {
                    CLog.i(TAG, "channel.write X : capacity=" + mByteBuffer.capacity());
                }
            }
        } catch (FileNotFoundException | SecurityException e) {
            throw new IllegalArgumentException("dst file is invalid - " + e);
        } catch (IOException e) {
            throw new InvalidOperationException("writing data to dst file is fail - " + e);
        }
    }

    /**
     * copies the remaining bytes of the src buffer into this buffer
     */
    public void put(@NonNull ByteBuffer src) {
        ConditionChecker.checkNotNull(src, "src byte buffer");
        // Copies src's remaining bytes and advances both positions; it throws
        // BufferOverflowException if this buffer has less room, and IllegalArgumentException if
        // src is this same buffer.
        mByteBuffer.put(src);
    }

    public void put(@NonNull BufferBase src) {
        ConditionChecker.checkNotNull(src, "src direct buffer");
        // Consumes the other wrapper's remaining bytes, moving its position as well as this one.
        mByteBuffer.put(src.mByteBuffer);
    }

    public void put(@NonNull Image src) {
        ConditionChecker.checkNotNull(src, "src image");

        int format = src.getFormat();
        Size size = new Size(src.getWidth(), src.getHeight());
        int imageSize = 0;

        // RAW_SENSOR and both JPEG formats share the JPEG size lookup from the native helper.
        if (format == ImageFormat.RAW_SENSOR || format == ImageFormat.JPEG || format == ImageFormat.JPEG_R) {
            imageSize = NativeUtils.getJpegSizeFromImage(src);
        } else if (format == ImageFormat.YUV_420_888 || format == ImageFormat.YCBCR_P010) {
            StrideInfo strideInfo = new StrideInfo(src);

            // For YUV and P010, the byte count comes from the image size together with its plane
            // strides.
            imageSize = SemImageFormat.valueOf(format).getBufferSize(size, strideInfo);
        } else {
            // Unsupported formats are rejected before any native copy, so the buffer stays
            // untouched.
            throw new IllegalArgumentException(String.format(Locale.UK, "not supported format(%d)", format));
        }

        try {
            NativeUtils.putByteBufferFromImage(src, mByteBuffer);
        } catch (Exception e) {
            // Any native failure becomes InvalidOperationException; the buffer's position and
            // limit are then left as the native copy left them.
            throw new InvalidOperationException("can't put src image - " + e);
        }

        // clear resets the limit to capacity, and the position is then set to the data length; for
        // example, imageSize 100 gives position 100. An imageSize above capacity makes position
        // throw IllegalArgumentException.
        mByteBuffer.clear();
        mByteBuffer.position(imageSize);
    }

    /**
     * reads the content of the src file into this buffer
     */
    public void put(@NonNull File src) {
        ConditionChecker.checkNotNull(src, "src file");
        try (FileInputStream fileInputStream = new FileInputStream(src);
                FileChannel fileChannel = fileInputStream.getChannel()) {
            long start = SystemClock.elapsedRealtime();

            CLog.i(TAG, "channel.read E : size = " + mByteBuffer.capacity());
            // read data until channel cursor comes to the end of the channel
            while (fileChannel.read(mByteBuffer) > 0);
            long spentTime = SystemClock.elapsedRealtime() - start;

            if (spentTime >= FILE_PROCESSING_TIME_MILLIS) {
                CLog.w(TAG, "channel.read X : time over " + FILE_PROCESSING_TIME_MILLIS + "ms  : " + spentTime + "ms");
            } else {
                CLog.i(TAG, "channel.read X");
            }
        } catch (FileNotFoundException | SecurityException e) {
            // As in the write path, an unopenable or forbidden file is reported as an invalid
            // argument and any other I/O error as a failed operation.
            throw new IllegalArgumentException("src file is invalid - " + e);
        } catch (IOException e) {
            throw new InvalidOperationException("reading data from src file is fail - " + e);
        }
    }
}
