/*
 * Stand-in for the phone's single bokeh library (single_bokeh.samsung.v2, which core2's v2 SecSingleBokehNode drives
 * through its native node; DeviceNativeNodeShadow hands it that node's commands and the node's event callbacks). It
 * is an engine, not rebuilt here. Each preview frame it is given (PROCESS_BOKEH) it reports its preview status
 * (event 4): SUCCESS (0) when the scene's brightness value that the node passed on (SET_PROPERTY, camera BV) is at
 * least 0 (about 2.5 lux), else ERROR_LOW_LIGHT_CONDITION (31). A picture (PROCESS_BOKEH_FOR_CAPTURE, NV21) is
 * segmented around its focus point (the middle): a pixel whose colour stands within reach of the focus point's is
 * the subject (near), the rest background (far). When the capture param carries the capture's dual-pixel image (the
 * depth stream's RAW16, read from the param's field as the library does), the depth comes from it instead: a pixel
 * whose green sample stands within reach of the focus point's is near. The result is the picture with the
 * background's luma blurred (a 17-pixel box, DeviceNativeNodeShadow.boxBlur) in proportion to its depth. Before it
 * answers, the engine posts the picture's SEF data as a phone's does: the depth map (a JPEG at 1/8 size, near
 * bright: event 11, the HW depth map, when made from the dual-pixel image, else event 9, the segmentation map) and
 * its bokeh info (event 16: the picture size, the focus point and the subject's share of the picture, as text).
 */
package com.sec.android.app.camera.start.device;

import com.samsung.android.camera.core2.container.NormalizedRect;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehCaptureParam;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class DeviceSingleBokehEngine {

    private final Map<Integer, NativeNode.NativeCallback<?, ?, ?>> callbacks;
    /** The scene's brightness value (APEX, 1/256 steps) that the node passed on last. */
    private int brightness;

    DeviceSingleBokehEngine(Map<Integer, NativeNode.NativeCallback<?, ?, ?>> callbacks) {
        this.callbacks = callbacks;
    }

    Object call(int key, Object[] args) {
        switch (key) {
            case 10003: // SET_PROPERTY: id, value
                if ((Integer) args[0] == 1100) {
                    brightness = (Integer) args[1];
                }
                return DeviceSuperNightEngine.NOT_TAKEN;
            case 101: // PROCESS_BOKEH: one preview frame
                post(4, brightness >= 0 ? 0 : 31, new NormalizedRect[0]);
                return Boolean.TRUE;
            case 102: // PROCESS_BOKEH_FOR_CAPTURE: picture, result, capture param
                return makeBokeh((ImageBuffer) args[0], (ImageBuffer) args[1], dualPixel(args[2]));
            default:
                return DeviceSuperNightEngine.NOT_TAKEN;
        }
    }

    @SuppressWarnings("unchecked")
    private void post(int event, Object arg, Object arg1) {
        NativeNode.NativeCallback<Object, Object, Object> callback = (NativeNode.NativeCallback<Object, Object, Object>) callbacks.get(event);
        if (callback != null) {
            callback.onPostEventFromNative(arg, arg1, null);
        }
    }

    /** The capture's dual-pixel image that the capture param carries, or null. */
    private static ImageBuffer dualPixel(Object captureParam) {
        try {
            Field field = SingleBokehCaptureParam.class.getDeclaredField("mDualPixelBufferInfo");
            field.setAccessible(true);
            return ((SingleBokehCaptureParam.DualPixelBufferInfo) field.get(captureParam)).buffer;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int makeBokeh(ImageBuffer picture, ImageBuffer result, ImageBuffer dualPixel) {
        ImageInfo in = picture.getImageInfo();
        int w = in.getSize().getWidth();
        int h = in.getSize().getHeight();
        int stride = Math.max(w, in.getStrideInfo().getRowStride());
        int chroma = stride * Math.max(h, in.getStrideInfo().getHeightSlice());
        byte[] yuv = DeviceNativeNodeShadow.bytes(picture);
        // The focus point's colour, and each pixel's nearness: 1 within 24 of it (luma and chroma), 0 past 56.
        int fy = yuv[h / 2 * stride + w / 2] & 0xFF;
        int fvu = chroma + h / 4 * stride + (w / 2 & ~1);
        int fv = yuv[fvu] & 0xFF;
        int fu = yuv[fvu + 1] & 0xFF;
        // With the dual-pixel image, the nearness is its green sample's reach from the focus point's instead.
        int[] green = dualPixel == null ? null : greens(dualPixel, w, h);
        int[] luma = new int[w * h];
        double[] near = new double[w * h];
        double subject = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int l = yuv[y * stride + x] & 0xFF;
                int vu = chroma + y / 2 * stride + (x & ~1);
                int d = green != null ? 3 * Math.abs(green[y * w + x] - green[h / 2 * w + w / 2])
                        : Math.abs(l - fy) + Math.abs((yuv[vu] & 0xFF) - fv) + Math.abs((yuv[vu + 1] & 0xFF) - fu);
                luma[y * w + x] = l;
                near[y * w + x] = Math.max(0, Math.min(1, (56 - d) / 32.0));
                subject += near[y * w + x];
            }
        }
        int[] blur = DeviceNativeNodeShadow.boxBlur(luma, w, h, 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                yuv[y * stride + x] = (byte) Math.round(near[i] * luma[i] + (1 - near[i]) * blur[i]);
            }
        }
        int[] depth = new int[(w / 8) * (h / 8)];
        for (int y = 0; y < h / 8; y++) {
            for (int x = 0; x < w / 8; x++) {
                int g = (int) Math.round(255 * near[y * 8 * w + x * 8]);
                depth[y * (w / 8) + x] = 0xFF000000 | g << 16 | g << 8 | g;
            }
        }
        post(green != null ? 11 : 9, Frame.jpeg(depth, w / 8, h / 8, 90), null);
        post(16, String.format(java.util.Locale.UK, "size=%dx%d focus=%d,%d subject=%.3f", w, h, w / 2, h / 2,
                subject / (w * h)).getBytes(StandardCharsets.UTF_8), null);
        result.rewind();
        result.put(java.util.Arrays.copyOf(yuv, result.capacity()));
        result.rewind();
        return 0;
    }

    /**
     * The dual-pixel image's (RAW16, RGGB: green at an even row's odd column, 10 bits above the black level of 64)
     * green sample in 8 bits at each pixel of the w x h picture.
     */
    private static int[] greens(ImageBuffer dualPixel, int w, int h) {
        ImageInfo info = dualPixel.getImageInfo();
        int rw = info.getSize().getWidth();
        int rh = info.getSize().getHeight();
        int stride = Math.max(rw * 2, info.getStrideInfo().getRowStride());
        byte[] raw = DeviceNativeNodeShadow.bytes(dualPixel);
        int[] green = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = (y * rh / h & ~1) * stride + Math.min(rw - 1, (x * rw / w & ~1) + 1) * 2;
                green[y * w + x] = Math.max(0, ((raw[i] & 0xFF) | (raw[i + 1] & 0xFF) << 8) - 64) * 255 / 959;
            }
        }
        return green;
    }
}
