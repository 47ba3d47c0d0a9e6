/*
 * Stand-in for the vendor's animated GIF encoder (com.obrovio.agifEncoder.QuramAGIFEncoder, a
 * native codec library that no registry serves). It writes a real GIF89a file: each frame is
 * reduced to a fixed 256-colour palette (3 bits red, 3 green, 2 blue; with dithering on, a 4x4
 * ordered dither first) and LZW-compressed, frame after frame on the caller's thread. The thread
 * count (setMaxTaskTP) and write mode (setWriteFunc) the callers give are kept but
 * change nothing here.
 */
package com.obrovio.agifEncoder;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public class QuramAGIFEncoder {
    private static final int[] BAYER_4X4 = {0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5};

    private int maxTask = 1;
    private int writeFunc;
    private int delayMs;
    private int dispose;
    private int left;
    private int top;
    /** The loop count of the NETSCAPE2.0 extension (0: for ever); below 0 writes no extension. */
    private int repeat = -1;
    private int globalWidth;
    private int globalHeight;
    private int width;
    private int height;
    /** The colour (RGB) shown as transparent; -1 for none. */
    private int transparent = -1;
    private boolean dither;
    private OutputStream out;

    public void setMaxTaskTP(int count) {
        maxTask = count;
    }

    public void setWriteFunc(int mode) {
        writeFunc = mode;
    }

    /** The time each frame shows, in milliseconds (GIF keeps hundredths of a second). */
    public void setDelay(int ms) {
        delayMs = ms;
    }

    public void setDispose(int method) {
        dispose = method;
    }

    public void setPosition(int x, int y) {
        left = x;
        top = y;
    }

    public void setRepeat(int count) {
        repeat = count;
    }

    public void setGlobalSize(int w, int h) {
        globalWidth = w;
        globalHeight = h;
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public void setTransparent(int color) {
        transparent = color;
    }

    public void setDither(int mode) {
        dither = mode != 0;
    }

    /** Opens the file and writes the GIF header; false when it is already started or cannot be written. */
    public boolean start(String path) {
        if (out != null || path == null) {
            return false;
        }
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
            out.write("GIF89a".getBytes("US-ASCII"));
            writeShort(globalWidth > 0 ? globalWidth : width);
            writeShort(globalHeight > 0 ? globalHeight : height);
            out.write(0); // no global colour table: each frame carries its own
            out.write(0);
            out.write(0);
            if (repeat >= 0) {
                out.write(new byte[] {0x21, (byte) 0xff, 11});
                out.write("NETSCAPE2.0".getBytes("US-ASCII"));
                out.write(new byte[] {3, 1});
                writeShort(repeat);
                out.write(0);
            }
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    /** Adds one frame, scaled to the frame size when it differs; false before start or on a write error. */
    public boolean addFrameTP(Bitmap bitmap) {
        if (out == null || bitmap == null) {
            return false;
        }
        int w = width > 0 ? width : bitmap.getWidth();
        int h = height > 0 ? height : bitmap.getHeight();
        Bitmap frame = bitmap.getWidth() == w && bitmap.getHeight() == h ? bitmap : Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] argb = new int[w * h];
        frame.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] indices = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int offset = dither ? BAYER_4X4[((i / w) & 3) * 4 + (i % w & 3)] * 2 - 15 : 0;
            indices[i] = (byte) paletteIndex(argb[i], offset);
        }
        try {
            out.write(new byte[] {0x21, (byte) 0xf9, 4});
            out.write((dispose & 7) << 2 | (transparent >= 0 ? 1 : 0));
            writeShort(delayMs / 10);
            out.write(transparent >= 0 ? paletteIndex(transparent, 0) : 0);
            out.write(0);
            out.write(0x2c);
            writeShort(left);
            writeShort(top);
            writeShort(w);
            writeShort(h);
            out.write(0x80 | 7); // a local colour table of 256 entries
            for (int index = 0; index < 256; index++) {
                out.write((index >> 5) * 255 / 7);
                out.write((index >> 2 & 7) * 255 / 7);
                out.write((index & 3) * 255 / 3);
            }
            writeLzw(indices);
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    /** Writes the trailer and closes the file; false when nothing was started or the write fails. */
    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            out.write(0x3b);
            out.close();
            out = null;
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    /** The 3-3-2 palette entry of a colour, after adding the dither offset (-15..15 sixteenths of a step). */
    private static int paletteIndex(int color, int offset) {
        int r = clamp((color >> 16 & 0xff) + offset * 36 / 32);
        int g = clamp((color >> 8 & 0xff) + offset * 36 / 32);
        int b = clamp((color & 0xff) + offset * 85 / 32);
        return (r * 7 + 127) / 255 << 5 | (g * 7 + 127) / 255 << 2 | (b * 3 + 127) / 255;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** GIF's variable-length LZW over 8-bit indices, codes packed low bit first into 255-byte sub-blocks. */
    private void writeLzw(byte[] pixels) throws IOException {
        final int clearCode = 256;
        final int endCode = 257;
        out.write(8);
        BlockWriter bits = new BlockWriter(out);
        HashMap<Integer, Integer> table = new HashMap<>();
        int codeSize = 9;
        int next = endCode + 1;
        bits.write(clearCode, codeSize);
        int prefix = pixels.length > 0 ? pixels[0] & 0xff : 0;
        for (int i = 1; i < pixels.length; i++) {
            int pixel = pixels[i] & 0xff;
            int key = prefix << 8 | pixel;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            if (next < 4096) {
                table.put(key, next++);
                if (next > 1 << codeSize && codeSize < 12) {
                    codeSize++;
                }
            } else {
                bits.write(clearCode, codeSize);
                table.clear();
                codeSize = 9;
                next = endCode + 1;
            }
            prefix = pixel;
        }
        bits.write(prefix, codeSize);
        bits.write(endCode, codeSize);
        bits.flush();
        out.write(0);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write(value >> 8 & 0xff);
    }

    private void close() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException ignored) {
            // the file is left as far as it was written
        }
        out = null;
    }

    private static final class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int count;
        private int bitBuffer;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            bitBuffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                put(bitBuffer & 0xff);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        void flush() throws IOException {
            if (bitCount > 0) {
                put(bitBuffer & 0xff);
                bitBuffer = 0;
                bitCount = 0;
            }
            if (count > 0) {
                out.write(count);
                out.write(block, 0, count);
                count = 0;
            }
        }

        private void put(int value) throws IOException {
            block[count++] = (byte) value;
            if (count == block.length) {
                out.write(count);
                out.write(block, 0, count);
                count = 0;
            }
        }
    }
}
