/*
 * Stands in for the phone's panorama stitching library, the native engine that panorama's InterfaceNative loads: it
 * applies no view-angle calibration of its own (factor 1: the lens's angles as they are) and stitches plainly. A
 * sweep keeps the centre strip (a tenth of the width) of each frame it is shown, side by side in the sweep's direction
 * (the capture's initial direction, else the first: the device stand-in's scene does not move, so there is no motion
 * to read it from); the progress is the stitched width against the widest result the set-up allows
 * (frame width x resultImageMaxRateH); the UI image is the stitched strips scaled down by the set-up's scale rate; the
 * result, on stop, is the stitched strips as one YUV 4:2:0 picture (NV21 layout), handed to the stop's callback.
 */
package com.sec.android.app.camera.start.device;

import android.content.Context;

import com.samsung.android.dualpanorama.Sensor_Param;
import com.samsung.android.panorama.AddImage;
import com.samsung.android.panorama.CaptureParam;
import com.samsung.android.panorama.InitParam;
import com.samsung.android.panorama.InterfaceNative;
import com.samsung.android.panorama.PanoCallbackInterface;
import com.samsung.android.panorama.ResultParam;
import com.samsung.android.panorama.SelectFrames;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@Implements(InterfaceNative.class)
public class DevicePanoramaEngineShadow {
    private int width;
    private int height;
    private int maxWidth;
    private int scale = 1;
    private int direction;
    private byte[] selected;
    private final List<byte[]> strips = new ArrayList<>();
    private static volatile int sweep = -1;

    /** Frames stitched in the running sweep; -1 when no sweep runs (before the first, after stop or cancel). */
    public static int sweptFrames() {
        return sweep;
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int init(InitParam param) {
        width = param.frameWidth;
        height = param.frameHeight;
        maxWidth = param.frameWidth * Math.max(1, param.resultImageMaxRateH);
        scale = Math.max(1, param.scaleRateH);
        strips.clear();
        return 0;
    }

    @Implementation
    protected int deinit() {
        strips.clear();
        return 0;
    }

    @Implementation
    protected int cancel() {
        strips.clear();
        sweep = -1;
        return 0;
    }

    @Implementation
    protected float getVerticalViewAngleFactor() {
        return 1f;
    }

    @Implementation
    protected float getHorizontalViewAngleFactor() {
        return 1f;
    }

    @Implementation
    protected int capture(CaptureParam param) {
        strips.clear();
        direction = param.initialDirection != 0 ? param.initialDirection : 1;
        sweep = 0;
        return 0;
    }

    @Implementation
    protected int pushSensorDataIn(Sensor_Param param) {
        return 0;
    }

    private int stripWidth() {
        return Math.max(2, width / 10 / 2 * 2);
    }

    /** The frame's centre strip (Y rows, then the interleaved chroma rows), kept for addImage. */
    @Implementation
    protected int selectFrames(ByteBuffer frame, SelectFrames param) {
        int strip = stripWidth();
        int left = (width - strip) / 2 / 2 * 2;
        selected = new byte[strip * height * 3 / 2];
        for (int row = 0; row < height * 3 / 2; row++) {
            int from = row < height ? row * param.stride : param.stride * param.elevation + (row - height) * param.stride;
            frame.position(from + left);
            frame.get(selected, row * strip, strip);
        }
        frame.rewind();
        param.select = 1;
        param.direction = direction;
        param.point_x = strips.size() * strip;
        return 0;
    }

    @Implementation
    protected int addImage(AddImage param) {
        strips.add(selected);
        sweep = strips.size();
        param.stitchProgress = strips.size() * stripWidth() * 100 / maxWidth;
        return 0;
    }

    /** The stitched strips, scaled down by the set-up's scale rate, as packed NV21. */
    @Implementation
    protected int updateUIImage(ByteBuffer buffer, com.samsung.android.panorama.UpdateUIImage param) {
        int uiWidth = strips.size() * stripWidth() / scale / 2 * 2;
        int uiHeight = height / scale / 2 * 2;
        byte[] stitched = stitch();
        int stitchedWidth = strips.size() * stripWidth();
        for (int y = 0; y < uiHeight * 3 / 2; y++) {
            int row = y < uiHeight ? y * scale : height + (y - uiHeight) * scale;
            for (int x = 0; x < uiWidth; x++) {
                int column = y < uiHeight ? x * scale : (x / 2 * scale) * 2 + x % 2;
                buffer.put(stitched[row * stitchedWidth + column]);
            }
        }
        param.UIWidth = uiWidth;
        param.UIHeight = uiHeight;
        return 0;
    }

    @Implementation
    protected int stop(PanoCallbackInterface callback, Context context, ResultParam unused) {
        sweep = -1;
        ResultParam result = new ResultParam();
        byte[] stitched = stitch();
        result.resultBuffer = ByteBuffer.allocateDirect(Math.max(1, stitched.length)).put(stitched);
        result.resultBuffer.rewind();
        result.size = stitched.length;
        result.width = strips.size() * stripWidth();
        result.height = height;
        result.croppedWidth = result.width;
        result.croppedHeight = result.height;
        result.fullPanoWidth = result.width;
        callback.onResult(result);
        return 0;
    }

    /** The strips side by side: each of their rows (Y, then chroma) after one another in one picture. */
    private byte[] stitch() {
        int strip = stripWidth();
        int stitchedWidth = strips.size() * strip;
        byte[] stitched = new byte[stitchedWidth * height * 3 / 2];
        for (int i = 0; i < strips.size(); i++) {
            int at = direction == 2 ? strips.size() - 1 - i : i;
            for (int row = 0; row < height * 3 / 2; row++) {
                System.arraycopy(strips.get(i), row * strip, stitched, row * stitchedWidth + at * strip, strip);
            }
        }
        return stitched;
    }
}
