/*
 * Stand-in for the phone's pro RGB conversion library (pro_single_rgb.mpi.v1, which core2's v1 ProRgbConversionNode
 * drives through its native node; DeviceNativeNodeShadow hands it that node's commands and event callbacks). It is an
 * engine, not rebuilt here: MAKE_PRO_RGB_CONVERSION turns the RAW16 picture into an NV21 picture at the YUV result size
 * that PREPARE_CAPTURE gave (each 2x2 Bayer block as one colour, as DeviceSuperNightEngine does for one frame) and posts
 * the picture's RAW16, copied, as the processed raw frame (event 2) from which the DNG is made.
 */
package com.sec.android.app.camera.start.device;

import android.util.Size;

import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ResultBuffer;

import java.nio.ByteBuffer;
import java.util.Map;

final class DeviceProRgbEngine {

    private final Map<Integer, NativeNode.NativeCallback<?, ?, ?>> callbacks;
    private Size[] sizes;

    DeviceProRgbEngine(Map<Integer, NativeNode.NativeCallback<?, ?, ?>> callbacks) {
        this.callbacks = callbacks;
    }

    @SuppressWarnings("unchecked")
    Object call(int key, Object[] args) {
        if (key == 101) { // PREPARE_CAPTURE: {input size, RAW result size, YUV result size}, capture info
            sizes = (Size[]) args[0];
            return 0;
        } else if (key == 106) { // MAKE_PRO_RGB_CONVERSION: the RAW16 picture, its capture info, its timestamp
            DirectBuffer raw = (DirectBuffer) args[0];
            DeviceSuperNightEngine demosaic = new DeviceSuperNightEngine();
            demosaic.call(101, new Object[]{new Size[]{sizes[0], sizes[2]}});
            demosaic.call(102, new Object[]{raw});
            ResultBuffer yuv = (ResultBuffer) demosaic.call(109, new Object[0]);
            ByteBuffer copy = ByteBuffer.allocateDirect(raw.capacity()).put(DeviceNativeNodeShadow.bytes(raw));
            NativeNode.NativeCallback<Object, Object, Object> processedRawFrame =
                    (NativeNode.NativeCallback<Object, Object, Object>) callbacks.get(2);
            if (processedRawFrame != null) {
                processedRawFrame.onPostEventFromNative(DirectBuffer.wrap(copy.flip()), null, null);
            }
            return yuv.buffer();
        }
        return DeviceSuperNightEngine.NOT_TAKEN;
    }
}
