package com.samsung.android.sdk.sgpl.media.iso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

public class ISOEditorTest {

    private static byte[] box(String type, byte[] payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(8 + payload.length);
        out.write(type.getBytes(StandardCharsets.ISO_8859_1));
        out.write(payload);
        return bytes.toByteArray();
    }

    /** ftyp, then moov holding a version 0 mvhd whose times are zero. */
    private static File movie() throws IOException {
        byte[] mvhd = box("mvhd", new byte[100]);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(box("ftyp", "isom".getBytes(StandardCharsets.ISO_8859_1)));
        file.write(box("moov", mvhd));
        File path = File.createTempFile("iso", ".mp4");
        path.deleteOnExit();
        Files.write(path.toPath(), file.toByteArray());
        return path;
    }

    /** The date taken lands in the movie header as seconds since 1904, creation and modification. */
    @Test
    public void dateTakenIsWrittenToTheMovieHeader() throws Exception {
        File path = movie();
        ISOEditor editor = new ISOEditor(path.getPath());
        assertTrue(editor.isEditableAttribute(1, 1));
        assertFalse(editor.isEditableAttribute(2, 1));
        editor.setAttribute(1, "2026:12:15 04:00:00");
        editor.saveAttributes();

        long expected = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)
                .parse("2026:12:15 04:00:00").getTime() / 1000 + 2082844800L;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // ftyp is 12 bytes, the moov and mvhd headers 8 each, then version and flags.
            file.seek(12 + 8 + 8 + 4);
            assertEquals(expected, file.readInt() & 0xFFFFFFFFL);
            assertEquals(expected, file.readInt() & 0xFFFFFFFFL);
        }
    }

    /** A file with no movie header has nothing editable. */
    @Test
    public void fileWithoutMovieHeaderIsNotEditable() throws Exception {
        File path = File.createTempFile("iso", ".bin");
        path.deleteOnExit();
        Files.write(path.toPath(), box("ftyp", new byte[4]));
        assertFalse(new ISOEditor(path.getPath()).isEditableAttribute(1, 1));
    }
}
