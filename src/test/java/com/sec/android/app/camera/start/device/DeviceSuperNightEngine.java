/*
 * Stand-in for the phone's super night library (super_night.mpi.v2, which core2's MpiSuperNightNode drives through
 * its native node; DeviceNativeNodeShadow hands it that node's commands). It is an engine, not rebuilt here: it takes
 * the burst's RAW16 frames one by one (SET_INPUT_DATA) and gives nothing until the merge (MAKE_SUPER_NIGHT), which
 * returns the frames' average, each 2x2 Bayer (RGGB) block taken as one colour above the black level, as an NV21
 * picture at the result size that SET_CAPTURE_INFO gave.
 */
package com.sec.android.app.camera.start.device;

import android.util.Size;

import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ResultBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class DeviceSuperNightEngine {

    /** What a command not taken here answers: the shadow's plain answer. */
    static final Object NOT_TAKEN = new Object();

    private Size input;
    private Size result;
    private int[] sums;
    private int frames;

    Object call(int key, Object[] args) {
        switch (key) {
            case 101: // SET_CAPTURE_INFO: {input size, result size}, capture info
                input = ((Size[]) args[0])[0];
                result = ((Size[]) args[0])[1];
                return 0;
            case 102: // SET_INPUT_DATA: one RAW16 frame
                add((DirectBuffer) args[0]);
                return 0;
            case 109: // MAKE_SUPER_NIGHT
                return merge();
            default:
                return NOT_TAKEN;
        }
    }

    private void add(DirectBuffer frame) {
        int samples = input.getWidth() * input.getHeight();
        if (sums == null) {
            sums = new int[samples];
        }
        ByteBuffer bytes = frame.rentByteBuffer();
        try {
            ByteBuffer raw = bytes.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            raw.rewind();
            for (int i = 0; i < samples; i++) {
                sums[i] += raw.getShort() & 0xFFFF;
            }
        } finally {
            frame.returnByteBuffer(bytes);
        }
        frames++;
    }

    private ResultBuffer merge() {
        if (frames == 0) {
            return new ResultBuffer(-1, null);
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int iw = input.getWidth();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) {
            int by = Math.min(input.getHeight() - 2, y * input.getHeight() / h) & ~1;
            for (int x = 0; x < w; x++) {
                int bx = Math.min(iw - 2, x * iw / w) & ~1;
                int r = level(sums[by * iw + bx]);
                int g = level((sums[by * iw + bx + 1] + sums[(by + 1) * iw + bx]) / 2);
                int b = level(sums[(by + 1) * iw + bx + 1]);
                px[y * w + x] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
        sums = null;
        frames = 0;
        return new ResultBuffer(0, DirectBuffer.wrap(Frame.nv21(px, w, h)));
    }

    /** A summed 10-bit sample as the frames' average on 8 bits, above the black level of 64. */
    private int level(int sum) {
        return Math.max(0, Math.min(255, (sum / frames - 64) * 255 / (1023 - 64)));
    }
}
