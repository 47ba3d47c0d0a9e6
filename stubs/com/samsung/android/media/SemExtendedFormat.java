/*
 * Stand-in for the phone platform's com.samsung.android.media.SemExtendedFormat (the firmware's
 * library that appends keyed, typed data blocks to a picture or video file and reads them back).
 * Not served by any registry. This replacement keeps its own trailer after the media bytes:
 *
 *   payloads   key bytes (UTF-8) then data bytes, for each entry
 *   directory  type, key length, data length, payload offset (from the trailer start), per entry
 *   footer     trailer length, entry count, the 8-byte mark "XDATAEND"
 *
 * all little-endian ints. Adding an entry rewrites the trailer (an entry of the same key is
 * replaced); the media bytes before it are left as they are. The options (the container kind)
 * do not change the layout.
 */
package com.samsung.android.media;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SemExtendedFormat {

    private static final byte[] MARK = "XDATAEND".getBytes(StandardCharsets.US_ASCII);
    private static final int ENTRY_SIZE = 16;
    private static final int FOOTER_SIZE = 8 + MARK.length;

    private SemExtendedFormat() {
    }

    /** Where the trailer stands in a file; read by name through reflection. */
    public static class DataPosition {
        public long offset;
        public long length;
    }

    private static final class Entry {
        final int type;
        final byte[] key;
        final byte[] data;

        Entry(int type, byte[] key, byte[] data) {
            this.type = type;
            this.key = key;
            this.data = data;
        }
    }

    private static final class Trailer {
        final long start;
        final List<Entry> entries;

        Trailer(long start, List<Entry> entries) {
            this.start = start;
            this.entries = entries;
        }
    }

    public static long getRequiredBufferSize(long imageSize, int entryCount, long dataLength, long keyLength) {
        return imageSize + dataLength + keyLength + (long) entryCount * ENTRY_SIZE + FOOTER_SIZE;
    }

    /**
     * Adds an entry to the media held in buf from 0 to its position; leaves the position after the
     * trailer and returns it (the size of media and data together).
     */
    public static int addData(ByteBuffer buf, String key, byte[] data, int dataType, int options) {
        int end = buf.position();
        ByteBuffer view = buf.duplicate();
        view.position(0).limit(end);
        byte[] content = new byte[end];
        view.get(content);
        Trailer trailer = parse(content, content.length);
        List<Entry> entries = put(trailer != null ? trailer.entries : new ArrayList<>(), dataType, key, data);
        byte[] encoded = encode(entries);
        buf.position(trailer != null ? (int) trailer.start : end);
        buf.put(encoded);
        return buf.position();
    }

    public static int addData(File file, String key, byte[] data, int dataType, int options) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            return (int) Math.min(Integer.MAX_VALUE, write(raf.getChannel(), raf.getChannel(), key, data, dataType));
        }
    }

    public static int addData(File file, String key, File dataFile, int dataType, int options) throws IOException {
        return addData(file, key, Files.readAllBytes(dataFile.toPath()), dataType, options);
    }

    public static int addData(ParcelFileDescriptor pfd, String key, byte[] data, int dataType, int options)
            throws IOException {
        FileChannel in = new FileInputStream(pfd.getFileDescriptor()).getChannel();
        FileChannel out = new FileOutputStream(pfd.getFileDescriptor()).getChannel();
        return (int) Math.min(Integer.MAX_VALUE, write(in, out, key, data, dataType));
    }

    public static boolean isValidFile(File file) throws IOException {
        return read(file) != null;
    }

    public static boolean hasData(File file, int dataType) throws IOException {
        Trailer trailer = read(file);
        if (trailer == null) {
            return false;
        }
        for (Entry entry : trailer.entries) {
            if (entry.type == dataType) {
                return true;
            }
        }
        return false;
    }

    public static byte[] getData(File file, String key) throws IOException {
        Trailer trailer = read(file);
        if (trailer == null) {
            return null;
        }
        byte[] name = key.getBytes(StandardCharsets.UTF_8);
        for (Entry entry : trailer.entries) {
            if (java.util.Arrays.equals(entry.key, name)) {
                return entry.data;
            }
        }
        return null;
    }

    public static DataPosition getSEFDataPosition64(String filePath, String fileExtension) throws IOException {
        DataPosition position = new DataPosition();
        File file = new File(filePath);
        Trailer trailer = read(file);
        if (trailer != null) {
            position.offset = trailer.start;
            position.length = file.length() - trailer.start;
        }
        return position;
    }

    private static long write(FileChannel in, FileChannel out, String key, byte[] data, int dataType) throws IOException {
        long size = in.size();
        Trailer trailer = readTrailer(in, size);
        long start = trailer != null ? trailer.start : size;
        List<Entry> entries = put(trailer != null ? trailer.entries : new ArrayList<>(), dataType, key, data);
        ByteBuffer encoded = ByteBuffer.wrap(encode(entries));
        out.truncate(start);
        long at = start;
        while (encoded.hasRemaining()) {
            at += out.write(encoded, at);
        }
        out.force(false);
        return at;
    }

    private static Trailer read(File file) throws IOException {
        try (FileChannel channel = new FileInputStream(file).getChannel()) {
            return readTrailer(channel, channel.size());
        }
    }

    private static Trailer readTrailer(FileChannel channel, long size) throws IOException {
        if (size < FOOTER_SIZE) {
            return null;
        }
        ByteBuffer footer = ByteBuffer.allocate(FOOTER_SIZE);
        readFully(channel, footer, size - FOOTER_SIZE);
        footer.flip();
        footer.order(ByteOrder.LITTLE_ENDIAN);
        int length = footer.getInt();
        if (!hasMark(footer.array(), 8) || length < FOOTER_SIZE || length > size) {
            return null;
        }
        ByteBuffer tail = ByteBuffer.allocate(length);
        readFully(channel, tail, size - length);
        Trailer trailer = parse(tail.array(), length);
        return trailer == null ? null : new Trailer(size - length, trailer.entries);
    }

    private static void readFully(FileChannel channel, ByteBuffer dst, long position) throws IOException {
        while (dst.hasRemaining()) {
            int n = channel.read(dst, position + dst.position());
            if (n < 0) {
                throw new IOException("unexpected end of file");
            }
        }
    }

    /** Parses the trailer that ends at end of content; null where there is none. */
    private static Trailer parse(byte[] content, int end) {
        List<Entry> entries = new ArrayList<>();
        if (end < FOOTER_SIZE || !hasMark(content, end - MARK.length)) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN);
        int length = in.getInt(end - FOOTER_SIZE);
        int count = in.getInt(end - FOOTER_SIZE + 4);
        int start = end - length;
        int directory = end - FOOTER_SIZE - count * ENTRY_SIZE;
        if (length < FOOTER_SIZE || start < 0 || count < 0 || directory < start) {
            return null;
        }
        for (int i = 0; i < count; i++) {
            int at = directory + i * ENTRY_SIZE;
            int type = in.getInt(at);
            int keyLength = in.getInt(at + 4);
            int dataLength = in.getInt(at + 8);
            int offset = start + in.getInt(at + 12);
            if (keyLength < 0 || dataLength < 0 || offset < start || offset + keyLength + dataLength > directory) {
                return null;
            }
            byte[] key = new byte[keyLength];
            byte[] data = new byte[dataLength];
            System.arraycopy(content, offset, key, 0, keyLength);
            System.arraycopy(content, offset + keyLength, data, 0, dataLength);
            entries.add(new Entry(type, key, data));
        }
        return new Trailer(start, entries);
    }

    private static boolean hasMark(byte[] bytes, int at) {
        if (at < 0 || at + MARK.length > bytes.length) {
            return false;
        }
        for (int i = 0; i < MARK.length; i++) {
            if (bytes[at + i] != MARK[i]) {
                return false;
            }
        }
        return true;
    }

    private static List<Entry> put(List<Entry> entries, int dataType, String key, byte[] data) {
        byte[] name = key.getBytes(StandardCharsets.UTF_8);
        List<Entry> result = new ArrayList<>();
        for (Entry entry : entries) {
            if (!java.util.Arrays.equals(entry.key, name)) {
                result.add(entry);
            }
        }
        result.add(new Entry(dataType, name, data != null ? data : new byte[0]));
        return result;
    }

    private static byte[] encode(List<Entry> entries) {
        int payload = 0;
        for (Entry entry : entries) {
            payload += entry.key.length + entry.data.length;
        }
        int length = payload + entries.size() * ENTRY_SIZE + FOOTER_SIZE;
        ByteBuffer out = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        for (Entry entry : entries) {
            out.put(entry.key).put(entry.data);
        }
        int offset = 0;
        for (Entry entry : entries) {
            out.putInt(entry.type).putInt(entry.key.length).putInt(entry.data.length).putInt(offset);
            offset += entry.key.length + entry.data.length;
        }
        out.putInt(length).putInt(entries.size()).put(MARK);
        return out.array();
    }
}
