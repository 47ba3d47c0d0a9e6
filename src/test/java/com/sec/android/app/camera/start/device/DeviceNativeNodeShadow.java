/*
 * Stand-in for the phone's native node library of core2 (libnode-jni, which core2.node.NativeNode
 * binds: the image processing engines behind the nodes, such as beauty, scene detection, composition
 * guide). It is an engine, not rebuilt here: each native node loads, each command is taken (a
 * Boolean command answers true, a number 0, anything else null, as an engine with nothing to
 * report), and no engine event is posted; but the dual bokeh engine, which makes its picture from the two cameras'
 * frames (makeDualBokeh), the smart scan engine, which reports the page it finds in each preview frame
 * (scanDocument), and the super night, MF HDR, image codec and single bokeh engines beside it (DeviceSuperNightEngine,
 * DeviceMfHdrEngine, DeviceImageCodecEngine, DeviceSingleBokehEngine: it posts its events to the callbacks the node set) and the DNG packer of
 * pro mode's RAW (DeviceDngEngine) with its pro RGB conversion (DeviceProRgbEngine). The library itself is taken as loaded through the
 * program's own JUnit switch (core2.util.JUnitTestUtils, set by DeviceFirmware.install). Only the
 * start's package instruments NativeNode (robolectric.properties beside CameraStart).
 */
package com.sec.android.app.camera.start.device;

import android.util.Size;

import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.SecDualBokehNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.samsung.SecImageCodecNodeBase;
import com.samsung.android.camera.core2.node.mfhdr.arcsoft.ArcMfHdrNodeBase;
import com.samsung.android.camera.core2.node.proRgbConversion.mpi.v1.ProRgbConversionNode;
import com.samsung.android.camera.core2.node.singleBokeh.samsung.SecSingleBokehNodeBase;
import com.samsung.android.camera.core2.node.smartScan.samsung.SrcbSmartScanNodeBase;
import com.samsung.android.camera.core2.node.superNight.mpi.v2.MpiSuperNightNode;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ReflectionUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(NativeNode.class)
public class DeviceNativeNodeShadow {

    @Implementation
    protected boolean loadNativeNode(int id, String location) {
        return true;
    }

    /** The super night, image codec and single bokeh engines of this node, if it is one of theirs. */
    private DeviceSuperNightEngine superNight;
    private DeviceImageCodecEngine imageCodec;
    private DeviceSingleBokehEngine singleBokeh;
    private DeviceProRgbEngine proRgb;
    private DeviceMfHdrEngine mfHdr;

    /** The node's callbacks for the engine's events, by key. */
    private final Map<Integer, NativeNode.NativeCallback<?, ?, ?>> callbacks = new ConcurrentHashMap<>();

    @Implementation
    protected void setNativeCallback(long nativeNodeRef, int key, NativeNode.NativeCallback<?, ?, ?> callback, long[] converters) {
        callbacks.put(key, callback);
    }

    /** The sub camera's picture the dual bokeh engine was handed (NV21), and its size. */
    private byte[] bokehSub;
    private Size bokehSubSize;

    @Implementation
    @SuppressWarnings("unchecked")
    public <RET> RET nativeCall(NativeNode.Command<RET> command, Object... args) {
        if (command.getClass().getEnclosingClass() == SecDualBokehNodeBase.class && NativeNode.Command.getKey(command) == 102) {
            bokehSub = bytes((DirectBuffer) args[0]);
            bokehSubSize = (Size) args[1];
        } else if (command.getClass().getEnclosingClass() == SecDualBokehNodeBase.class && NativeNode.Command.getKey(command) == 103) {
            return (RET) Integer.valueOf(makeDualBokeh((DirectBuffer) args[0], (DirectBuffer) args[1], (Size) args[2]));
        } else if (command.getClass().getEnclosingClass() == MpiSuperNightNode.class) {
            superNight = superNight == null ? new DeviceSuperNightEngine() : superNight;
            Object answer = superNight.call(NativeNode.Command.getKey(command), args);
            return answer == DeviceSuperNightEngine.NOT_TAKEN ? answer(command, args) : (RET) answer;
        } else if (command.getClass().getEnclosingClass() == SecSingleBokehNodeBase.class) {
            singleBokeh = singleBokeh == null ? new DeviceSingleBokehEngine(callbacks) : singleBokeh;
            Object answer = singleBokeh.call(NativeNode.Command.getKey(command), args);
            return answer == DeviceSuperNightEngine.NOT_TAKEN ? answer(command, args) : (RET) answer;
        } else if (command.getClass().getEnclosingClass() == SrcbSmartScanNodeBase.class && NativeNode.Command.getKey(command) == 2) {
            return (RET) Boolean.valueOf(scanDocument((BufferInfo) args[0]));
        } else if (SecImageCodecNodeBase.class.isAssignableFrom(command.getClass().getEnclosingClass())) {
            imageCodec = imageCodec == null ? new DeviceImageCodecEngine() : imageCodec;
            Object answer = imageCodec.call(NativeNode.Command.getKey(command), args);
            return answer == DeviceSuperNightEngine.NOT_TAKEN ? answer(command, args) : (RET) answer;
        } else if (command.getClass().getEnclosingClass() == ProRgbConversionNode.class) {
            proRgb = proRgb == null ? new DeviceProRgbEngine(callbacks) : proRgb;
            Object answer = proRgb.call(NativeNode.Command.getKey(command), args);
            return answer == DeviceSuperNightEngine.NOT_TAKEN ? answer(command, args) : (RET) answer;
        } else if (ArcMfHdrNodeBase.class.isAssignableFrom(command.getClass().getEnclosingClass())) {
            mfHdr = mfHdr == null ? new DeviceMfHdrEngine() : mfHdr;
            Object answer = mfHdr.call(NativeNode.Command.getKey(command), args);
            return answer == DeviceSuperNightEngine.NOT_TAKEN ? answer(command, args) : (RET) answer;
        } else if (command.getClass().getEnclosingClass() == DngManageNode.class) {
            Object answer = DeviceDngEngine.call(NativeNode.Command.getKey(command), args);
            return answer == DeviceSuperNightEngine.NOT_TAKEN ? answer(command, args) : (RET) answer;
        }
        return answer(command, args);
    }

    /**
     * The dual bokeh engine's picture: the main camera's NV21 frame with its background blurred. Where the two
     * cameras see the same (no parallax: far away) the luma is blurred (a 17-pixel box); where they differ (near:
     * the subject) it stays sharp, in between in proportion to the difference. The chroma is the main frame's.
     */
    private int makeDualBokeh(DirectBuffer result, DirectBuffer mainBuffer, Size size) {
        byte[] main = bytes(mainBuffer);
        int w = size.getWidth();
        int h = size.getHeight();
        byte[] out = java.util.Arrays.copyOf(main, result.capacity());
        int[] samples = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            samples[i] = main[i] & 0xFF;
        }
        int[] blur = boxBlur(samples, w, h, 8);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = main[y * w + x] & 0xFF;
                int sub = bokehSub == null ? luma : bokehSub[y * bokehSubSize.getHeight() / h * bokehSubSize.getWidth()
                        + x * bokehSubSize.getWidth() / w] & 0xFF;
                double sharp = Math.min(1, Math.abs(luma - sub) / 32.0);
                out[y * w + x] = (byte) Math.round(sharp * luma + (1 - sharp) * blur[y * w + x]);
            }
        }
        result.rewind();
        result.put(out);
        result.rewind();
        return 0;
    }

    /** A box blur of the samples (w x h) of radius r: along each row, then down each column, each by running sums. */
    static int[] boxBlur(int[] samples, int w, int h, int r) {
        int[] row = new int[w * h];
        int[] blur = new int[w * h];
        long[] sums = new long[Math.max(w, h) + 1];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                sums[x + 1] = sums[x] + samples[y * w + x];
            }
            for (int x = 0; x < w; x++) {
                int from = Math.max(0, x - r);
                int to = Math.min(w, x + r + 1);
                row[y * w + x] = (int) ((sums[to] - sums[from]) / (to - from));
            }
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                sums[y + 1] = sums[y] + row[y * w + x];
            }
            for (int y = 0; y < h; y++) {
                int from = Math.max(0, y - r);
                int to = Math.min(h, y + r + 1);
                blur[y * w + x] = (int) ((sums[to] - sums[from]) / (to - from));
            }
        }
        return blur;
    }

    /**
     * The smart scan engine's preview run: the page in the frame's luma (pageBox) goes to the node's event 100 as
     * detected or not, with its corners as fractions of the frame, clockwise from the top left.
     */
    @SuppressWarnings("unchecked")
    private boolean scanDocument(BufferInfo frame) {
        int w = frame.imageSize().getWidth();
        int h = frame.imageSize().getHeight();
        int stride = Math.max(w, frame.strideInfo().getRowStride());
        byte[] data = bytes(frame.imageBuffer());
        int[] luma = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                luma[y * w + x] = data[y * stride + x] & 0xFF;
            }
        }
        float[] box = pageBox(luma, w, h);
        float[] corners = box == null ? new float[8] : new float[]{box[0], box[1], box[2], box[1], box[2], box[3], box[0], box[3]};
        NativeNode.NativeCallback<Boolean, float[], Void> scanned = (NativeNode.NativeCallback<Boolean, float[], Void>) callbacks.get(100);
        if (scanned != null) {
            scanned.onPostEventFromNative(box != null, corners, null);
        }
        return true;
    }

    /**
     * The page in a picture of the given brightness (0-255 a pixel): the box of the rows and of the columns that are
     * at least 40 % paper (brighter than four fifths of the picture's brightest pixel), as left, top, right, bottom
     * fractions of the picture; null if no row or no column is.
     */
    static float[] pageBox(int[] luma, int w, int h) {
        int brightest = 0;
        for (int l : luma) {
            brightest = Math.max(brightest, l);
        }
        int[] rows = new int[h];
        int[] columns = new int[w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (luma[y * w + x] * 5 > brightest * 4) {
                    rows[y]++;
                    columns[x]++;
                }
            }
        }
        int top = -1, bottom = -1, left = -1, right = -1;
        for (int y = 0; y < h; y++) {
            if (rows[y] * 5 >= w * 2) {
                top = top < 0 ? y : top;
                bottom = y;
            }
        }
        for (int x = 0; x < w; x++) {
            if (columns[x] * 5 >= h * 2) {
                left = left < 0 ? x : left;
                right = x;
            }
        }
        return top < 0 || left < 0 ? null : new float[]{left / (float) w, top / (float) h, (right + 1) / (float) w, (bottom + 1) / (float) h};
    }

    static byte[] bytes(DirectBuffer buffer) {
        byte[] bytes = new byte[buffer.capacity()];
        buffer.rewind();
        buffer.get(bytes);
        buffer.rewind();
        return bytes;
    }

    @Implementation
    public static <RET> RET staticNativeCall(int id, NativeNode.Command<RET> command, Object... args) {
        return answer(command, args);
    }

    @Implementation
    protected static int[] _getRuntimeProperties(int id) {
        return new int[0];
    }

    @SuppressWarnings("unchecked")
    private static <RET> RET answer(NativeNode.Command<RET> command, Object[] args) {
        if (!command.isSingleDimenRefArrayArg()) {
            command.checkArgs(args == null ? new Object[]{} : args);
        }
        Class<?> returned = ReflectionUtils.getGenericSuperParameterClass(command.getClass(), 0);
        if (returned == Boolean.class) {
            return (RET) Boolean.TRUE;
        } else if (returned == Integer.class) {
            return (RET) Integer.valueOf(0);
        } else if (returned == Long.class) {
            return (RET) Long.valueOf(0);
        } else if (returned == Float.class) {
            return (RET) Float.valueOf(0);
        } else if (returned == Double.class) {
            return (RET) Double.valueOf(0);
        }
        return null;
    }
}
