/*
 * Reads encoded files and turns them into plain bytes, either as one block or split into chunks
 * whose encoded lengths the caller supplies. Each encoded block begins with a key-length byte,
 * followed by key bytes interleaved with the first payload bytes; decodeRange rebuilds the payload
 * and decodeWithKey subtracts the repeating key from every byte. Read failures are printed and
 * turned into a null return.
 */
package co.miveza.mgcsc.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ChunkFileCodec {
    /**
     * Reads available() bytes in one read call, decodes them and returns the result, or null if
     * any step throws.
     */
    public static byte[] readDecoded(File path) {
        try {
            FileInputStream fis = new FileInputStream(path);
            int codeLen = fis.available();
            byte[] data = new byte[codeLen];
            fis.read(data);
            fis.close();
            data = decode(data);
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes chunks 0 through index of the file and returns only the one at index.
     */
    public static byte[] readChunk(String path, int[] chunkLengths, int index) {
        return readChunks(path, chunkLengths, 0, index + 1)[index];
    }

    public static byte[] decode(byte[] data) {
        return decodeRange(data, 0, data.length);
    }

    // The first byte gives the key length; key bytes are interleaved with the leading payload bytes.
    public static byte[] decodeRange(byte[] source, int offset, int length) {
        byte seedCode = source[offset];
        int codeLength = length - seedCode - 1;
        byte[] head = new byte[seedCode];
        byte[] seeds = new byte[seedCode];
        int readPtr = offset + 1;
        int j = 0;
        for (int i = 0; i < seedCode; i++) {
            // Interleaving stops once codeLength payload bytes have been taken, so a short payload
            // leaves only key bytes at the end.
            if (j < codeLength) {
                head[j++] = (byte) source[readPtr++];
            }
            seeds[i] = (byte) source[readPtr++];
        }
        int copyPos = readPtr;
        if (j > 0) {
            copyPos = readPtr - j;
            System.arraycopy(head, 0, source, copyPos, j);
        }
        return decodeWithKey(seeds, source, copyPos, codeLength);
    }

    public static byte[] decodeWithKey(byte[] key, byte[] data, int offset, int length) {
        byte[] newArr = new byte[length];

        int i = 0;
        for (int j = offset; j < offset + length; j++) {
            // Subtracts key bytes cyclically; a result below -128 is wrapped by adding 256, e.g.
            // -100 minus 50 gives -150, which becomes 106.
            int temp = data[j] - key[i];
            if (temp < -128) {
                temp += 256;
            }
            newArr[j - offset] = (byte) temp;
            i++;
            i = (i) % key.length;
        }
        return newArr;

    }

    /**
     * Decodes the whole file, then cuts it into consecutive chunks of the lengths in arr and
     * decodes each chunk again. Each result is written to a new temp file, and the method returns
     * the temp file paths in order, or null on any failure.
     */
    public static String[] splitToTempFiles(String path, int[] arr) {
        try {
            byte[] data = readDecoded(new File(path));
            String[] fileNames = new String[arr.length];
            for (int offset = 0, i = 0; i < arr.length; i++) {
                File tempFile = File.createTempFile("chunk", ".m");
                byte[] chunk = new byte[arr[i]];
                System.arraycopy(data, offset, chunk, 0, arr[i]);
                offset += arr[i];
                FileOutputStream fos = new FileOutputStream(tempFile);
                fos.write(decode(chunk));
                fos.flush();
                fos.close();
                fileNames[i] = tempFile.getPath();
            }
            return fileNames;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A negative first clamps to 0 and a negative to means every chunk; to is also capped at
     * arr.length. Offsets are summed from the file start, so entries outside first..to stay null.
     */
    private static byte[][] readChunks(String filePath, int[] arr, int first, int to) {
        byte[][] chunk;
        try {
            byte[] data = readDecoded(new File(filePath));
            chunk = new byte[arr.length][];
            if (first < 0) {
                first = 0;
            }
            if (to < 0) {
                to = arr.length;
            }
            to = Math.min(to, arr.length);
            int offset = 0;
            for (int i = first; i < to; i++) {
                chunk[i] = decodeRange(data, offset, arr[i]);
                offset += arr[i];
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return chunk;
    }
}
