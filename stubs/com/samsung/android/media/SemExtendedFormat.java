/*
 * Stand-in for the phone platform's com.samsung.android.media.SemExtendedFormat (the firmware's
 * library that appends keyed, typed data blocks to a picture or video file and reads them back).
 * Not served by any registry. It writes the SEF trailer that the app's own SEFParser
 * (com.samsung.android.motionphoto.utils) reads, through the app's SEFCodec (vcore), which
 * writes and reads that format:
 *
 *   blocks     per entry: its type in the high half of an int (sub 0), key length, key, data
 *   directory  "SEFH", version, entry count, per entry: the type int, the block's distance back
 *              from "SEFH", the block's length; then the directory's length and "SEFT"
 *
 * all little-endian ints. Adding an entry rewrites the trailer (an entry of the same key is
 * replaced); the media bytes before it are left as they are. The options (the container kind)
 * do not change the layout.
 */
package com.samsung.android.media;

import android.os.ParcelFileDescriptor;

import com.samsung.vcore.media.metadata.PreservedSefBlock;
import com.samsung.vcore.media.metadata.SEFCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SemExtendedFormat {

    /** The SEF version the app's SEFParser names (SEF_FORMAT_VERSION). */
    private static final int VERSION = 106;
    /** Per entry: the block's type and key length, and its directory entry. */
    private static final int ENTRY_SIZE = 8 + 12;
    /** "SEFH", version and count; the directory's length and "SEFT". */
    private static final int FOOTER_SIZE = 12 + 8;

    private SemExtendedFormat() {
    }

    /** Where the trailer stands in a file; read by name through reflection. */
    public static class DataPosition {
        public long offset;
        public long length;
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
        SEFCodec.SefTrailer trailer = SEFCodec.INSTANCE.readSefTrailer$camera(content);
        byte[] encoded = encode(put(trailer, dataType, key, data));
        buf.position(trailer != null ? (int) trailer.getDataStart() : end);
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
        SEFCodec.SefTrailer trailer = read(file);
        return trailer != null && trailer.getBlocks().stream().anyMatch(block -> block.getMarker() == dataType);
    }

    public static byte[] getData(File file, String key) throws IOException {
        SEFCodec.SefTrailer trailer = read(file);
        for (PreservedSefBlock block : trailer != null ? trailer.getBlocks() : List.<PreservedSefBlock>of()) {
            if (block.getName().equals(key)) {
                return Arrays.copyOfRange(block.getBytes(), 8 + key.getBytes(StandardCharsets.UTF_8).length,
                        block.getBytes().length);
            }
        }
        return null;
    }

    public static DataPosition getSEFDataPosition64(String filePath, String fileExtension) throws IOException {
        DataPosition position = new DataPosition();
        File file = new File(filePath);
        SEFCodec.SefTrailer trailer = read(file);
        if (trailer != null) {
            position.offset = trailer.getDataStart();
            position.length = file.length() - trailer.getDataStart();
        }
        return position;
    }

    private static long write(FileChannel in, FileChannel out, String key, byte[] data, int dataType) throws IOException {
        long size = in.size();
        SEFCodec.SefTrailer trailer = SEFCodec.INSTANCE.readSefTrailer$camera(in, size, true);
        long start = trailer != null ? trailer.getDataStart() : size;
        ByteBuffer encoded = ByteBuffer.wrap(encode(put(trailer, dataType, key, data)));
        out.truncate(start);
        long at = start;
        while (encoded.hasRemaining()) {
            at += out.write(encoded, at);
        }
        out.force(false);
        return at;
    }

    private static SEFCodec.SefTrailer read(File file) throws IOException {
        try (FileChannel channel = new FileInputStream(file).getChannel()) {
            return SEFCodec.INSTANCE.readSefTrailer$camera(channel, channel.size(), true);
        }
    }

    /** The trailer's blocks with the given entry in place of any of the same key, last. */
    private static List<PreservedSefBlock> put(SEFCodec.SefTrailer trailer, int dataType, String key, byte[] data) {
        List<PreservedSefBlock> result = new ArrayList<>();
        for (PreservedSefBlock block : trailer != null ? trailer.getBlocks() : List.<PreservedSefBlock>of()) {
            if (!block.getName().equals(key)) {
                result.add(block);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.writeBytes(SEFCodec.INSTANCE.blockHeader(dataType, key, 0, null, key.getBytes(StandardCharsets.UTF_8).length, 0));
        bytes.writeBytes(data != null ? data : new byte[0]);
        result.add(new PreservedSefBlock(key, dataType, 0, bytes.toByteArray()));
        return result;
    }

    /** The blocks in order, then their directory, each entry counting back from "SEFH" to its block. */
    private static byte[] encode(List<PreservedSefBlock> blocks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<SEFCodec.DirectoryEntry> directory = new ArrayList<>();
        int back = blocks.stream().mapToInt(block -> block.getBytes().length).sum();
        for (PreservedSefBlock block : blocks) {
            directory.add(new SEFCodec.DirectoryEntry(block.getFlags(), block.getMarker(), back, block.getBytes().length));
            back -= block.getBytes().length;
            out.writeBytes(block.getBytes());
        }
        out.writeBytes(SEFCodec.INSTANCE.directory(VERSION, directory));
        return out.toByteArray();
    }
}
