/*
 * Stand-in for the phone's MF HDR library (mfhdr.arcsoft.v4, which core2's ArcMfHdrNode drives through its native
 * node; DeviceNativeNodeShadow hands it that node's commands). It is an engine, not rebuilt here: it takes the
 * bracket's NV21 frames one by one (SET_INPUT_DATA) and gives nothing until the merge (MAKE_HDR), which returns them
 * fused at the result size that PREPARE_CAPTURE gave: each pixel the frames' average weighted by how well exposed
 * each is there (its luma's nearness to mid-grey), so that highlights come from the darker frames.
 */
package com.sec.android.app.camera.start.device;

import android.util.Size;

import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.DirectBuffer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

final class DeviceMfHdrEngine {

    private Size result;
    private final List<byte[]> frames = new ArrayList<>();

    Object call(int key, Object[] args) {
        switch (key) {
            case 101: // PREPARE_CAPTURE: frame count, result size, capture info
                result = (Size) args[1];
                frames.clear();
                return 0;
            case 102: // SET_INPUT_DATA: one NV21 frame, its valid region
                frames.add(DeviceNativeNodeShadow.bytes(((BufferInfo) args[0]).imageBuffer()));
                return 0;
            case 104: // MAKE_HDR
                return merge();
            default:
                return DeviceSuperNightEngine.NOT_TAKEN;
        }
    }

    private DirectBuffer merge() {
        int w = result.getWidth();
        int h = result.getHeight();
        // Well-exposedness of a luma: a Gaussian around mid-grey (sigma a fifth of the range).
        double[] weight = new double[256];
        for (int l = 0; l < 256; l++) {
            weight[l] = 1e-3 + Math.exp(-Math.pow(l / 255.0 - 0.5, 2) / 0.08);
        }
        byte[] out = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = w * h + y / 2 * w + (x & ~1);
                boolean chroma = (x & 1) == 0 && (y & 1) == 0;
                double sum = 0;
                double v = 0;
                double u = 0;
                double l = 0;
                for (byte[] frame : frames) {
                    double wt = weight[frame[i] & 0xFF];
                    sum += wt;
                    l += wt * (frame[i] & 0xFF);
                    if (chroma) {
                        v += wt * (frame[c] & 0xFF);
                        u += wt * (frame[c + 1] & 0xFF);
                    }
                }
                out[i] = (byte) Math.round(l / sum);
                if (chroma) {
                    out[c] = (byte) Math.round(v / sum);
                    out[c + 1] = (byte) Math.round(u / sum);
                }
            }
        }
        frames.clear();
        return DirectBuffer.wrap(ByteBuffer.allocateDirect(out.length).put(out).flip());
    }
}
