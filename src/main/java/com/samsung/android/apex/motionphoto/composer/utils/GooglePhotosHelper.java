/*
 * Inserts, fills and strips a fixed-size XMP block inside a JPEG file, choosing per-format
 * handlers from the file extension. The constructor binds JpegXMPHandler or HeicXMPHandler method
 * references to the XMPReserver, XMPWriter and XMPRemover interfaces, and the public methods
 * forward mPath to them. For JPEG, reserveXMP must run before writeXMP: it opens a 1280-byte zero
 * gap just after the first APP1 segment and stores that offset in mXMPPosition. writeXMP then
 * overwrites the gap with a complete APP1 segment built from getXMPMeta. removeXMP finds the same
 * offset and cuts out the APP1 segment found there; the HEIC handlers change nothing in the file.
 */
package com.samsung.android.apex.motionphoto.composer.utils;

import android.util.Log;

import h.c;
import h.d;
import h.e_2;
import h.g_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class GooglePhotosHelper {
    private static final String TAG = "GooglePhotosHelper";
    /**
     * Passed as the padding argument to getXMPMeta by the JPEG writer.
     */
    private static final int SEF_XMP_PADDING = 59;
    /**
     * Size of the zero gap opened by reserveXMP and of the buffer the JPEG writer fills, so the
     * written segment exactly covers the gap.
     */
    private static final int XMP_RESERVED_SIZE = 1280;
    private String mPath;
    private MimeType mMimeType;
    /**
     * Stays -1 until reserveXMP succeeds; the JPEG writer treats a negative value as "nothing
     * reserved" and returns without writing.
     */
    private long mXMPPosition;
    private XMPWriter mXMPWriter;
    private XMPReserver mXMPReserver;
    private XMPRemover mXMPRemover;

    public GooglePhotosHelper(String path) {
        Log.d(TAG, String.format("GooglePhotosHelper: path=%s", path));
        mPath = path;
        mXMPPosition = -1;
        // The match is case-sensitive, so ".JPG" selects neither branch and leaves every handler
        // null; a path with no '.' makes lastIndexOf return -1 and substring throw.
        String ext = path.substring(path.lastIndexOf('.'));
        if (".jpg".equals(ext)) {
            mMimeType = MimeType.JPEG;
            mXMPReserver = JpegXMPHandler::reserve;
            mXMPWriter = JpegXMPHandler::write;
            mXMPRemover = JpegXMPHandler::remove;
        } else if (".heic".equals(ext)) {
            mMimeType = MimeType.HEIC;
            mXMPWriter = HeicXMPHandler::write;
            mXMPRemover = HeicXMPHandler::remove;
        }
    }

    public static class HeicXMPHandler {
        private HeicXMPHandler() {
        }

        private static void remove(String path) {
        }

        /**
         * @param path             media file path
         * @param imageLength      image(heic) length in bytes
         * @param videoOffset     offset in bytes where video is located
         */
        private static void write(String path, long pos, long imageLength, long videoOffset) {
            Log.d(getTag(), String.format("write: path=%s, pos=%d, len=%d, offset=%d", path, pos, imageLength, videoOffset));
            // do nothing.
        }

        private static String getTag() {
            return TAG + "-" + HeicXMPHandler.class.getSimpleName();
        }
    }

    public static class JpegXMPHandler {
        /**
         * Both sizes are 2, which is why the JPEG code uses array lengths interchangeably with
         * these constants.
         */
        private static final int JPEG_MARKER_SIZE = 2;
        private static final int JPEG_LENGTH_SIZE = 2; // including itself
        private JpegXMPHandler() {
        }

        /**
         * Find the XMP position within given JPEG file.
         * @param path jpeg file to be checked.
         * @return return -1 if fail to find XMP position, otherwise return valid position.
         * @throws IOException throw if given file is not jpeg, or malform.
         */
        private static long findPosition(String path) throws IOException {
            // The method returns the offset just past the end of the first APP1 segment, not its
            // start, so callers insert or look for data directly after that segment.
            long ret = -1;
            final byte APP1_MARKER = (byte) 0xE1;
            final byte[] header1 = new byte[JPEG_MARKER_SIZE];
            final byte[] header2 = new byte[JPEG_MARKER_SIZE];
            final byte SOI_FIRST = (byte)0xFF;
            final byte SOI_SECOND = (byte)0xD8;
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(path);
                int count = fis.read(header1, 0, header1.length);
                // Only end of stream returns -1; a one-byte file reaches the SOI check with a zero
                // second byte and throws.
                if (count < 0) {
                    Log.w(TAG, "fail to find position");
                    return -1;
                }
                if (header1[0] != SOI_FIRST || header1[1] != SOI_SECOND) {
                    throw new IOException("this is not 'JPEG' file");
                }

                while (true) {
                    if (fis.read(header2, 0, header2.length) <= 0) {
                        throw new IOException("malformed 'JPEG' image");
                    }
                    if (header2[0] != (byte)0xFF) {
                        throw new IOException("this is not valid markers");
                    }

                    // Markers D0 to D7 carry no length field, so the loop moves straight to the
                    // next marker without reading one.
                    switch (header2[1]) {
                        case (byte)0xD0:
                        case (byte)0xD1:
                        case (byte)0xD2:
                        case (byte)0xD3:
                        case (byte)0xD4:
                        case (byte)0xD5:
                        case (byte)0xD6:
                        case (byte)0xD7:
                            break;
                        default:
                            count = fis.read(header1, 0, header1.length);
                            if (count < 0) {
                                Log.w(TAG, "fail to find position");
                                return -1;
                            } else if (header2[1] != (byte)0xDD) {
                                // The length is big-endian and counts its own two bytes; for 0x00
                                // 0x10 it is 16, so 14 payload bytes are skipped.
                                int length = ((header1[0] & 0xFF) << Byte.SIZE) | (header1[1] & 0xFF);
                                if (fis.skip(length - header1.length) == 0) {
                                    Log.d(TAG, "nothing to skip");
                                }

                                if (header2[1] == APP1_MARKER) {
                                    // The channel shares the stream's position, so this is the
                                    // offset right after the APP1 payload.
                                    ret = fis.getChannel().position();
                                    return ret;
                                }
                            }
                    }
                }
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private static long reserve(String path, int reservedBytes) {
            Log.d(getTag(), String.format("reserve: path=%s, reserve-size=%d", path, reservedBytes));
            long ret = -1;
            FileChannel fc = null;
            try {
                ret = findPosition(path);
                fc = FileChannel.open(Paths.get(path), StandardOpenOption.READ, StandardOpenOption.WRITE);
                Log.d(getTag(), "size before reserving xmp: " + fc.size());

                // A -1 from findPosition reaches this call; FileChannel.position rejects negative
                // values with IllegalArgumentException, which the IOException handler does not
                // catch.
                fc.position(ret);
                // Holds the whole tail plus the gap: with a 10000-byte file, ret 500 and 1280
                // reserved, this is 9500 + 1280 = 10780.
                final int bufferSize = (int) (fc.size() - ret + reservedBytes);
                ByteBuffer bbuf = ByteBuffer.allocateDirect(bufferSize);
                Log.d(getTag(), "buffer size: " + bufferSize);
                // Reading starts after the first reservedBytes slots, which a new direct buffer
                // leaves zeroed, so the tail lands shifted right by the gap.
                bbuf.position(reservedBytes);
                final int read_bytes = fc.read(bbuf);
                Log.d(getTag(), "read_bytes: " + read_bytes);
                // Rewinding to 0 makes the write include the zero gap; in the example the file
                // grows from 10000 to 11280 bytes with zeros at 500..1779.
                bbuf.rewind();
                fc.write(bbuf, ret);
                Log.d(getTag(), "size after reserving xmp: " + fc.size());
            } catch (IOException e) {
                e.printStackTrace();
                ret = -1;
            } finally {
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return ret;
        }

        /**
         * Must receive the pos returned by reserve, because the 1280 bytes written here overwrite
         * whatever lies at that offset.
         */
        private static void write(String path, long pos, long imageLength, long videoOffset) {
            Log.d(getTag(), String.format("write: path=%s, pos=%d, len=%d, offset=%d", path, pos, imageLength, videoOffset));
            if (pos < 0) {
                Log.w(getTag(), "no reserved position");
                return;
            }
            FileChannel fc = null;
            try {
                ByteBuffer bbuf = ByteBuffer.allocate(XMP_RESERVED_SIZE);

                // add marker
                bbuf.put((byte) 0xFF);
                bbuf.put((byte) 0xE1);
                // 0x04FE is 1278, the segment length counting its own two bytes; adding the two
                // marker bytes gives exactly 1280.
                bbuf.put((byte) 0x04);
                bbuf.put((byte) 0xFE);

                final d metadata = getXMPMeta(MimeType.JPEG, SEF_XMP_PADDING, imageLength, videoOffset);

                k.e_2 opt = new k.e_2();
                opt.z(true);
                opt.B(true);

                // add XMP data
                bbuf.put("http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.UTF_8));
                // If marker, identifier and this payload exceed 1280 bytes, put throws
                // BufferOverflowException, which neither catch clause handles.
                bbuf.put(e_2.g(metadata, opt));

                Log.d(getTag(), "xmp size[marker(" + "" + JPEG_MARKER_SIZE + ") + length(" + JPEG_LENGTH_SIZE + ") + data(variable)]:" + bbuf.position());

                // Space-filling the rest keeps the written block at exactly 1280 bytes so it
                // replaces the whole reserved gap.
                while (bbuf.hasRemaining()) {
                    bbuf.put((byte) ' ');
                }
                bbuf.rewind();

                // Opened without TRUNCATE_EXISTING, so only the 1280 bytes at pos change and the
                // file length stays the same.
                fc = FileChannel.open(Paths.get(path), StandardOpenOption.WRITE);
                fc.position(pos);
                fc.write(bbuf);
            } catch (c | IOException e) {
                e.printStackTrace();
            } finally {
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private static String getTag() {
            return TAG + "-" + JpegXMPHandler.class.getSimpleName();
        }

        /**
         * Removes the APP1 segment at the found position by moving the following content over it.
         *
         * @param path jpeg  file
         */
        private static void remove(String path) {
            Log.d(getTag(), String.format("remove: path=%s", path));
            FileChannel fc = null;
            try {
                long pos = findPosition(path);
                fc = FileChannel.open(Paths.get(path), StandardOpenOption.READ, StandardOpenOption.WRITE);
                fc.position(pos);
                byte[] marker = new byte[JPEG_MARKER_SIZE];
                int count = fc.read(ByteBuffer.wrap(marker));
                if (count < 0) {
                    Log.w(getTag(), "fail to remove");
                    return;
                }

                final byte APP1_MARKER = (byte)0xE1;
                if ((marker[0] & 0xFF) == 0xFF && (marker[1] & 0xFF) == (APP1_MARKER & 0xFF)) {
                    byte[] lenOfXMP = new byte[JPEG_LENGTH_SIZE];
                    count = fc.read(ByteBuffer.wrap(lenOfXMP));
                    if (count < 0) {
                        Log.w(TAG, "fail to remove");
                        return;
                    }

                    // Adds the two marker bytes to the self-inclusive length, giving the full
                    // segment size; for the written XMP, 1278 + 2 = 1280.
                    final int size = (((lenOfXMP[0] & 0xFF) << Byte.SIZE) | (lenOfXMP[1] & 0xFF)) + lenOfXMP.length;
                    Log.d(getTag(), "size : " + size);

                    // Worked example after a reserve: file 11280, pos 500, size 1280 gives rest
                    // 10780 and a 9500-byte buffer read from offset 1780.
                    final long rest = fc.size() - pos;
                    ByteBuffer bbuf = ByteBuffer.allocateDirect((int) (rest - size));
                    fc.position(pos + size);
                    final int read_cnt = fc.read(bbuf);
                    // A short read would leave buffer bytes unfilled, so the copy is abandoned
                    // before anything is written.
                    if (read_cnt != bbuf.capacity()) {
                        throw new IOException(String.format("read bytes(%d) differ from buffer size(%d)", read_cnt, bbuf.capacity()));
                    }
                    bbuf.rewind();
                    fc.position(pos - marker.length);
                    fc.write(bbuf, pos);
                    // The tail now sits at pos, leaving size duplicate bytes at the end;
                    // truncating by size restores the 10000-byte file of the example.
                    fc.truncate(fc.size() - size);
                } else {
                    Log.d(getTag(), "No XMP given...");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The MIME type and both lengths appear in the log line; only videoOffset is also stored,
     * under MicroVideoOffset.
     */
    private static d getXMPMeta(MimeType mime, int padding, long imageLength, long videoOffset) throws c {
        Log.d(TAG, String.format("getXMPMeta: primary-type=%s, padding=%d, len=%d, offset=%d", mime.toString(), padding, imageLength, videoOffset));
        g_2 nsReg = e_2.c();
        nsReg.b("http://ns.google.com/photos/1.0/camera/", "GCamera");
        nsReg.b("http://ns.google.com/photos/1.0/container/", "Container");
        nsReg.b("http://ns.google.com/photos/1.0/container/item/", "Item");

        final d meta = e_2.b();
        meta.h("http://ns.google.com/photos/1.0/camera/",
                "MicroVideo", 1);
        meta.h("http://ns.google.com/photos/1.0/camera/",
                "MicroVideoVersion", 1);
        meta.h("http://ns.google.com/photos/1.0/camera/",
                "MicroVideoOffset", videoOffset);
        meta.h("http://ns.google.com/photos/1.0/camera/",
                "MicroVideoPresentationTimestampUs", -1);

        return meta;
    }

    public boolean isHEIC() {
        return mMimeType == MimeType.HEIC;
    }

    public boolean isJPEG() {
        return mMimeType == MimeType.JPEG;
    }

    /**
     * Throws NullPointerException when the extension matched neither format, since no remover was
     * bound.
     */
    public void removeXMP() {
        mXMPRemover.remove(mPath);
    }

    /**
     * The null check lets HEIC files, or any path without a reserver, skip reservation safely
     * while keeping the previous position.
     */
    public void reserveXMP() {
        if (mXMPReserver == null) return;
        mXMPPosition = mXMPReserver.reserve(mPath, XMP_RESERVED_SIZE);
        Log.d(TAG, "xmp position="+mXMPPosition);
    }

    /**
     * Replaces the reserver chosen by the constructor; it takes effect at the next reserveXMP
     * call.
     */
    public void setXMPReserver(XMPReserver xmpReserver) {
        mXMPReserver = xmpReserver;
    }

    /**
     * Passes the stored mXMPPosition, so results depend on reserveXMP having run first on the same
     * file.
     */
    public void writeXMP(long imageLength, long videoOffset) {
        mXMPWriter.write(mPath, mXMPPosition, imageLength, videoOffset);
    }

    /**
     * toString yields the MIME string, which getXMPMeta logs; the constructor never selects MP4.
     */
    public enum MimeType {
        JPEG("image/jpeg"),
        HEIC("image/heic"),
        MP4("video/mp4");
        private String str_val;
        MimeType(String str_val) {
            this.str_val = str_val;
        }
        @Override
        public String toString() {
            return str_val;
        }
    }

    public interface XMPReserver {
        long reserve(String path, int reserveSize);
    }
    public interface XMPRemover {
        void remove(String path);
    }
    public interface XMPWriter {
        /**
         * The handlers treat arg1 as the image length and arg2 as the video offset.
         */
        void write(String path, long pos, long arg1, long arg2);
    }
}
