/*
 * Stand-in for the phone platform's com.samsung.android.sdk.sgpl.media.iso.ISOEditor (the
 * firmware's editor of attributes stored in an ISO base media file, MP4 or 3GP, in place). Not
 * served by any registry. This replacement knows the one attribute the app sets, 1, the date the
 * video was taken, as text "yyyy:MM:dd HH:mm:ss" in local time; saving writes it as the creation
 * and modification times of the movie header box (moov/mvhd, seconds since 1904-01-01 UTC), the
 * box that media scanners read the date from. A file without a movie header has nothing editable.
 */
package com.samsung.android.sdk.sgpl.media.iso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ISOEditor {

    /** Attribute id of the date taken. */
    private static final int ATTRIBUTE_DATE_TAKEN = 1;
    /** Value kind of the date taken: text. */
    private static final int KIND_TEXT = 1;
    /** Seconds from 1904-01-01 (the ISO media epoch) to 1970-01-01. */
    private static final long ISO_EPOCH_OFFSET_SECONDS = 2082844800L;

    private final File mFile;
    private final Map<Integer, String> mPending = new HashMap<>();

    public ISOEditor(String path) throws IOException {
        mFile = new File(path);
        if (!mFile.isFile()) {
            throw new FileNotFoundException(path);
        }
    }

    /** Whether the attribute of the given value kind can be written to this file. */
    public boolean isEditableAttribute(int attribute, int kind) {
        if (attribute != ATTRIBUTE_DATE_TAKEN || kind != KIND_TEXT) {
            return false;
        }
        try (RandomAccessFile file = new RandomAccessFile(mFile, "r")) {
            return findMovieHeader(file) >= 0;
        } catch (IOException e) {
            return false;
        }
    }

    /** Keeps the value until saveAttributes writes it. */
    public void setAttribute(int attribute, String value) {
        mPending.put(attribute, value);
    }

    /** Writes the kept values into the file; with none kept the file is left as it is. */
    public void saveAttributes() throws IOException {
        String date = mPending.get(ATTRIBUTE_DATE_TAKEN);
        if (date == null) {
            return;
        }
        long seconds;
        try {
            seconds = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(date).getTime() / 1000
                    + ISO_EPOCH_OFFSET_SECONDS;
        } catch (ParseException e) {
            throw new IOException("Bad date taken: " + date, e);
        }
        try (RandomAccessFile file = new RandomAccessFile(mFile, "rw")) {
            long header = findMovieHeader(file);
            if (header < 0) {
                throw new IOException("No movie header in " + mFile);
            }
            file.seek(header);
            int version = file.readUnsignedByte();
            if (version == 1) {
                file.seek(header + 4);
                file.writeLong(seconds);
                file.writeLong(seconds);
            } else {
                file.seek(header + 4);
                file.writeInt((int) seconds);
                file.writeInt((int) seconds);
            }
        }
        mPending.clear();
    }

    /** Offset of the mvhd payload (its version byte), or -1. */
    private static long findMovieHeader(RandomAccessFile file) throws IOException {
        long moov = findBox(file, 0, file.length(), "moov");
        if (moov < 0) {
            return -1;
        }
        file.seek(moov);
        long moovEnd = moov + boxSize(file, moov);
        long moovPayload = file.getFilePointer();
        return findPayload(file, moovPayload, moovEnd, "mvhd");
    }

    /** Start of the first box of the type between from and to, or -1. */
    private static long findBox(RandomAccessFile file, long from, long to, String type) throws IOException {
        long position = from;
        while (position + 8 <= to) {
            file.seek(position);
            long size = boxSize(file, position);
            if (size < 8) {
                return -1;
            }
            file.seek(position + 4);
            byte[] name = new byte[4];
            file.readFully(name);
            if (type.equals(new String(name, java.nio.charset.StandardCharsets.ISO_8859_1))) {
                return position;
            }
            position += size;
        }
        return -1;
    }

    private static long findPayload(RandomAccessFile file, long from, long to, String type) throws IOException {
        long box = findBox(file, from, to, type);
        if (box < 0) {
            return -1;
        }
        file.seek(box);
        boxSize(file, box);
        return file.getFilePointer();
    }

    /** Reads the size of the box at position and leaves the pointer at its payload. */
    private static long boxSize(RandomAccessFile file, long position) throws IOException {
        file.seek(position);
        long size = file.readInt() & 0xFFFFFFFFL;
        file.skipBytes(4);
        if (size == 1) {
            size = file.readLong();
        } else if (size == 0) {
            size = file.length() - position;
        }
        return size;
    }
}
