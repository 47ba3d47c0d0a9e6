/*
 * Stand-in for the phone's DNG library (the engine behind core2's DngManageNode; DeviceNativeNodeShadow hands it that
 * node's commands). It is an engine, not rebuilt here: MAKE_DNG (with or without a thumbnail) packs the RAW16 picture
 * it is given into a DNG, a little-endian TIFF of one uncompressed colour filter array image: the picture's size and
 * row stride from its image info, and the black and white levels and the filter layout of the DNG metadata when it
 * holds them (the library reads the metadata object's fields). The thumbnail is not embedded.
 */
package com.sec.android.app.camera.start.device;

import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

final class DeviceDngEngine {

    static Object call(int key, Object[] args) {
        if (key == 100 || key == 101) { // MAKE_DNG with / without thumbnail: the picture first, the metadata last
            return dng((ImageBuffer) args[0], args[args.length - 1]);
        }
        return DeviceSuperNightEngine.NOT_TAKEN;
    }

    private static DirectBuffer dng(ImageBuffer raw, Object metadata) {
        int w = raw.getImageInfo().getSize().getWidth();
        int h = raw.getImageInfo().getSize().getHeight();
        int stride = Math.max(w * 2, raw.getImageInfo().getStrideInfo().getRowStride());
        List<int[]> tags = new ArrayList<>(); // tag, type (3 SHORT, 4 LONG, 1 BYTE), count, value (fits in 4 bytes)
        tags.add(new int[]{254, 4, 1, 0});
        tags.add(new int[]{256, 4, 1, w});
        tags.add(new int[]{257, 4, 1, h});
        tags.add(new int[]{258, 3, 1, 16});
        tags.add(new int[]{259, 3, 1, 1});
        tags.add(new int[]{262, 3, 1, 32803}); // colour filter array
        tags.add(new int[]{273, 4, 1, 0}); // the strip's offset, set below
        tags.add(new int[]{277, 3, 1, 1});
        tags.add(new int[]{278, 4, 1, h});
        tags.add(new int[]{279, 4, 1, w * h * 2});
        tags.add(new int[]{284, 3, 1, 1});
        tags.add(new int[]{33421, 3, 2, 2 | 2 << 16});
        // CameraCharacteristics' filter arrangement (RGGB 0, GRBG 1, GBRG 2, BGGR 3) as the TIFF/EP pattern (R 0, G 1, B 2).
        int[][] patterns = {{0, 1, 1, 2}, {1, 0, 2, 1}, {1, 2, 0, 1}, {2, 1, 1, 0}};
        Integer arrangement = field(metadata, "cfa_pattern");
        if (arrangement != null && arrangement >= 0 && arrangement < patterns.length) {
            int[] p = patterns[arrangement];
            tags.add(new int[]{33422, 1, 4, p[0] | p[1] << 8 | p[2] << 16 | p[3] << 24});
        }
        tags.add(new int[]{50706, 1, 4, 1 | 4 << 8}); // DNG 1.4
        int[] black = field(metadata, "black_level_repeat");
        if (black != null && black.length > 0) {
            tags.add(new int[]{50714, 4, 1, black[0]});
        }
        Integer white = field(metadata, "white_level");
        if (white != null && white > 0) {
            tags.add(new int[]{50717, 4, 1, white});
        }
        int offset = 8 + 2 + 12 * tags.size() + 4;
        tags.get(6)[3] = offset;
        ByteBuffer out = ByteBuffer.allocateDirect(offset + w * h * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8).putShort((short) tags.size());
        for (int[] tag : tags) {
            out.putShort((short) tag[0]).putShort((short) tag[1]).putInt(tag[2]);
            if (tag[1] == 3 && tag[2] == 1) {
                out.putShort((short) tag[3]).putShort((short) 0);
            } else {
                out.putInt(tag[3]);
            }
        }
        out.putInt(0);
        ByteBuffer pixels = raw.rentByteBuffer();
        try {
            for (int y = 0; y < h; y++) {
                ByteBuffer row = pixels.duplicate();
                row.position(y * stride).limit(y * stride + w * 2);
                out.put(row);
            }
        } finally {
            raw.returnByteBuffer(pixels);
        }
        return DirectBuffer.wrap(out.flip());
    }

    /** A field of the DNG metadata object, as the library reads it (null without metadata or value). */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object metadata, String name) {
        if (metadata == null) {
            return null;
        }
        try {
            java.lang.reflect.Field field = metadata.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(metadata);
            return value instanceof Integer && (Integer) value == Integer.MIN_VALUE ? null : (T) value;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
