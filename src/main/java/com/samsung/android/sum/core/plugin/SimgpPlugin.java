/*
 * Exposes a native image processor for resize, flip, rotate, crop, colour-format and gamut
 * conversion through the plugin binder. createNativeOperator must run first; it builds the native
 * operator and stores the option that flip later reads for in-place mode. When obuf is empty, each
 * operator allocates it from a copy of the input format changed by the one target property the
 * caller set on obuf's format (crop rect, colour format, colour space, flip type, scale or shape,
 * rotation). All then share one round trip: both buffers become JSON plus side bundles, nativeRun
 * receives the native-supported forms of input and output, and the output is rebuilt from the
 * output bundle. release tears the native context down once, guarded by an atomic flag.
 */
package com.samsung.android.sum.core.plugin;

import android.graphics.Rect;

import com.samsung.vcore.sum.core.Def;
import com.samsung.android.sum.core.SLog;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.buffer.NativeBufferManager;
import com.samsung.android.sum.core.descriptor.ImgpDescriptor;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.format.MutableMediaFormat;
import com.samsung.vcore.sum.core.format.Shape;
import com.samsung.android.sum.core.types.ColorSpace;
import com.samsung.android.sum.core.types.ImgpType;
import com.samsung.android.sum.core.types.Status;
import com.samsung.android.sum.solution.UniImgp;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SimgpPlugin extends NativeImgpPlugin {
    private static final String TAG = Def.tagOf(SimgpPlugin.class);
    private final AtomicBoolean isReleased = new AtomicBoolean(false);
    /**
     * Set by createNativeOperator and may be null; flip reads key 2002 from it after the native
     * run.
     */
    private UniImgp.Option pluginOption;

    static {
        // Loads the JNI library and runs native init once per class load, skipped when the system
        // property parses as true so JVM unit tests can load the class without the library.
        boolean testMode = false;
        String propTestMode = System.getProperty("secmm.sum.junit-test");
        if (propTestMode != null) {
            testMode = Boolean.parseBoolean(propTestMode);
        }
        if (!testMode) {
            System.loadLibrary("sum_jni.media.samsung");
            nativeInit();
        }
    }

    /**
     * Right and bottom are exclusive bounds, so a rect may reach the input edge but must not be
     * empty. Example with a 100x50 input: (10,5,100,50) passes, (0,0,101,50) fails on right, and
     * (10,10,10,20) fails because its width is zero.
     */
    private boolean isValidCropRect(Rect rect, Shape inputShape) {
        return rect.left >= 0 && rect.right >= 0 && rect.top >= 0 && rect.bottom >= 0 &&
                rect.left < rect.right && rect.top < rect.bottom &&
                rect.right <= inputShape.getCols() && rect.bottom <= inputShape.getRows();
    }

    private static MFDescriptor buildDescriptor() {
        return MFDescriptor.newBuilder()
                .setImgpPluginType(ImgpPlugin.Type.SIMGP)
                .build(ImgpDescriptor.class);
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public void createNativeOperator(Enum<?> e, UniImgp.Option option /*nullable*/) {
        pluginOption = option;

        JSONArray params = new JSONArray();
        JSONObject options = new JSONObject();

        ImgpType operator = (ImgpType) e;
        params.put(operator.stringfy());
        params.put(String.valueOf(ImgpPlugin.Type.SIMGP.ordinal()));

        if (pluginOption != null) {
            try {
                if (pluginOption.contains(2000)) {
                    options.put("scale-filter", pluginOption.get(2000, Integer.valueOf(1)));
                }
                if (pluginOption.contains(2002)) {
                    options.put("run-inplace", pluginOption.get(2002, Boolean.FALSE));
                }
            } catch (Exception ie) {
                SLog.w(TAG, "failed to set option on e=" + ie);
            }
        }
        nativeCreateUniImgp(params.toString(), options.toString());
    }

    public MutableMediaBuffer crop(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        SLog.d(TAG, "crop...E: \nibuf=" + ibuf + "\nobuf=" + obuf);
        // The crop rect is read from obuf's format, so the caller must set it there even when obuf
        // is empty; it is checked against the input shape before anything is allocated.
        Rect cropRect = obuf.getFormat().getCropRect();

        Def.require(isValidCropRect(cropRect, ibuf.getFormat().getShape()),
                        "Invalid crop rect: " + cropRect + " for input shape: " + ibuf.getFormat().getShape());

        if(obuf.isEmpty()) {
            // Example: rect (10,20,110,70) yields an output of 100 cols by 50 rows, with the rect
            // kept on the format for the native side.
            MutableMediaFormat outputFormat = ibuf.getFormat().toMutableFormat().dupAll();
            outputFormat.setCropRect(cropRect);
            outputFormat.setCols(cropRect.width());
            outputFormat.setRows(cropRect.height());
            obuf.put(MediaBuffer.allocate(outputFormat));
        }

        Map<String, Object> iNativeBundle = new HashMap<>();
        Map<String, Object> oNativeBundle = new HashMap<>();
        JSONObject jsonIbuf = NativeBufferManager.bufferToJson(ibuf, iNativeBundle);
        JSONObject jsonObuf = NativeBufferManager.bufferToJson(obuf, oNativeBundle);
        String takenParams = jsonIbuf.toString();
        String putBackParams = jsonObuf.toString();
        int ret = nativeRun(takenParams, NativeBufferManager.getNativeSupportedBuffer(ibuf),
                putBackParams, NativeBufferManager.getNativeSupportedBuffer(obuf), iNativeBundle, oNativeBundle);
        Def.require(Status.from(ret) == Status.OK);

        obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oNativeBundle, null));
        SLog.d(TAG, "crop...X: \nobuf=" + obuf);
        return obuf;
    }

    public MutableMediaBuffer cvtColor(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        SLog.d(TAG, "cvtColor...E: \nibuf=" + ibuf + "\nobuf=" + obuf);
        // Only this operator checks that obuf is mutable; the target colour format comes from
        // obuf's format and the rest from the input format.
        Def.require(obuf.isMutable());

        if (obuf.isEmpty()) {
            MutableMediaFormat outputFormat = ibuf.getFormat().toMutableFormat().dup();
            outputFormat.setColorFormat(obuf.getFormat().getColorFormat());
            obuf.put(MediaBuffer.allocate(outputFormat));
        }

        Map<String, Object> iNativeBundle = new HashMap<>();
        Map<String, Object> oNativeBundle = new HashMap<>();
        JSONObject jsonIbuf = NativeBufferManager.bufferToJson(ibuf, iNativeBundle);
        JSONObject jsonObuf = NativeBufferManager.bufferToJson(obuf, oNativeBundle);
        String takenParams = jsonIbuf.toString();
        String putBackParams = jsonObuf.toString();

        int ret = nativeRun(takenParams, NativeBufferManager.getNativeSupportedBuffer(ibuf),
                putBackParams, NativeBufferManager.getNativeSupportedBuffer(obuf), iNativeBundle, oNativeBundle);
        Def.require(Status.from(ret) == Status.OK);
        obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oNativeBundle, null));
        SLog.d(TAG, "cvtColor...X: \nobuf=" + obuf);

        return obuf;
    }

    public MutableMediaBuffer cvtGamut(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        SLog.d(TAG, "cvtGamut...E: \nibuf=" + ibuf + "\nobuf=" + obuf);

        // The target colour space is taken from obuf's format before obuf may be replaced with an
        // allocated buffer of that format.
        if(obuf.isEmpty()) {
            MutableMediaFormat outputFormat = ibuf.getFormat().toMutableFormat().dup();
            outputFormat.setColorSpace(obuf.getFormat().getColorSpace());
            obuf.put(MediaBuffer.allocate(outputFormat));
        }

        MediaBuffer tempiBuf = ibuf;
        ColorSpace inColorSpace = ibuf.getFormat().getColorSpace();
        ColorSpace outColorSpace = obuf.getFormat().getColorSpace();

        MutableMediaBuffer tempOutputBuffer = obuf;

        // An input colour space other than DISPLAY_P3 is relabelled: a new mutable buffer is
        // allocated from ibuf with a copy of its format set to DISPLAY_P3, so the native side sees
        // DISPLAY_P3 input.
        if (inColorSpace != ColorSpace.DISPLAY_P3) {
            SLog.d(TAG, "not supported colorSpace. force in-color-space " + inColorSpace + " to display-p3");
            tempiBuf = MediaBuffer.newImageAlloc().setMediaFormat(
                            ibuf.getFormat().toMutableFormat().setColorSpace(ColorSpace.DISPLAY_P3))
                    .allocateMutable(ibuf);
        }

        MediaBuffer tempo = null;
        // Likewise any output colour space other than BT709_FR is swapped for a buffer built over
        // obuf whose format says BT709_FR, so the native call only ever converts DISPLAY_P3 to
        // BT709_FR.
        if (outColorSpace != ColorSpace.BT709_FR) {
            SLog.d(TAG, "not supported colorSpace. force out-color-space " + outColorSpace + " to bt709-fr");
            tempo = MediaBuffer.mutableOf(obuf.getFormat().toMutableFormat().setColorSpace(ColorSpace.BT709_FR), obuf);
            tempOutputBuffer = (MutableMediaBuffer)tempo;
        }

        Map<String, Object> iNativeBundle = new HashMap<>();
        Map<String, Object> oNativeBundle = new HashMap<>();

        JSONObject jsonIbuf = NativeBufferManager.bufferToJson(tempiBuf, iNativeBundle);
        JSONObject jsonObuf = NativeBufferManager.bufferToJson(tempOutputBuffer, oNativeBundle);
        String takenParams = jsonIbuf.toString();
        String putBackParams = jsonObuf.toString();

        int status = nativeRun(takenParams, NativeBufferManager.getNativeSupportedBuffer(tempiBuf),
                putBackParams, NativeBufferManager.getNativeSupportedBuffer(tempOutputBuffer), iNativeBundle, oNativeBundle);
        Def.require(Status.from(status) == Status.OK);

        // The result is rebuilt against the buffer actually given to the native side, then put
        // into obuf, so the caller always gets obuf back.
        obuf.put(NativeBufferManager.makeBufferFromMap(tempOutputBuffer, oNativeBundle, null));
        SLog.d(TAG, "cvtGamut...X: \nobuf=" + obuf);

        return obuf;
    }

    public MutableMediaBuffer flip(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        SLog.d(TAG, "flip...E: \nibuf=" + ibuf + "\nobuf=" + obuf);

        if(obuf.isEmpty()) {
            MutableMediaFormat outputFormat = ibuf.getFormat().toMutableFormat().dup();
            // The flip type the caller set on obuf's format is all that differs from the input
            // format.
            outputFormat.setFlipType(obuf.getFormat().getFlipType());
            obuf.put(MediaBuffer.allocate(outputFormat));
        }

        Map<String, Object> iNativeBundle = new HashMap<>();
        Map<String, Object> oNativeBundle = new HashMap<>();
        JSONObject jsonIbuf = NativeBufferManager.bufferToJson(ibuf, iNativeBundle);
        JSONObject jsonObuf = NativeBufferManager.bufferToJson(obuf, oNativeBundle);

        String takenParams = jsonIbuf.toString();
        String putBackParams = jsonObuf.toString();
        int status = nativeRun(takenParams, NativeBufferManager.getNativeSupportedBuffer(ibuf),
                putBackParams, NativeBufferManager.getNativeSupportedBuffer(obuf), iNativeBundle, oNativeBundle);
        Def.require(Status.from(status) == Status.OK);

        obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oNativeBundle, null));

        // With run-inplace set to true, obuf's content is replaced by ibuf itself after the native
        // run; a ByteBuffer input is rewound first so readers of obuf start at position zero.
        if (pluginOption != null && pluginOption.contains(2002) && pluginOption.get(2002, Boolean.FALSE)) {
            SLog.d(TAG, "in-place flip operation");
            if (ByteBuffer.class.isAssignableFrom(ibuf.getDataClass())) {
                ByteBuffer buffer = ibuf.getTypedData(ByteBuffer.class);
                buffer.rewind();
            }
            obuf.put(ibuf);
        }
        SLog.d(TAG, "flip...X: \nobuf=" + obuf);

        return obuf;
    }

    /**
     * After nativeClose the inherited nativeContext is zeroed; every later call finds the flag
     * already set and does nothing.
     */
    public void release() {
        if (isReleased.compareAndSet(false, true)) {
            nativeClose();

            nativeContext = 0;
        }
    }

    public MutableMediaBuffer resize(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        SLog.d(TAG, "resize...E: \nibuf=" + ibuf + "\nobuf=" + obuf);

        if(obuf.isEmpty()) {
            MutableMediaFormat outputFormat = ibuf.getFormat().toMutableFormat().dup();
            // A "scale" entry takes precedence over obuf's shape. The size is the input size times
            // the factor, truncated toward zero: 1920x1080 at 0.33 becomes 633x356. The value must
            // be a Float; any other type throws ClassCastException at the cast.
            if (obuf.getFormat().contains("scale")) {
                float scaleFactor = (Float)obuf.getFormat().get("scale");
                outputFormat.setCols((int)(ibuf.getCols() * scaleFactor));
                outputFormat.setRows((int)(ibuf.getRows() * scaleFactor));
            } else {
                outputFormat.setShape(obuf.getFormat().getShape());
            }
            obuf.put(MediaBuffer.allocate(outputFormat));
        }

        Map<String, Object> iNativeBundle = new HashMap<>();
        Map<String, Object> oNativeBundle = new HashMap<>();
        JSONObject jsonIbuf = NativeBufferManager.bufferToJson(ibuf, iNativeBundle);
        JSONObject jsonObuf = NativeBufferManager.bufferToJson(obuf, oNativeBundle);
        String takenParams = jsonIbuf.toString();
        String putBackParams = jsonObuf.toString();
        int status = nativeRun(takenParams, NativeBufferManager.getNativeSupportedBuffer(ibuf),
                putBackParams, NativeBufferManager.getNativeSupportedBuffer(obuf), iNativeBundle, oNativeBundle);
        Def.require(Status.from(status) == Status.OK);
        obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oNativeBundle, null));
        SLog.d(TAG, "resize...X: \nobuf=" + obuf);

        return obuf;
    }

    public MutableMediaBuffer rotate(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        SLog.d(TAG, "rotate...E: \nibuf=" + ibuf + "\nobuf=" + obuf);

        if (obuf.isEmpty()) {
            MutableMediaFormat outputFormat = ibuf.getFormat().toMutableFormat().dupAll();
            outputFormat.setRotation(obuf.getFormat().getRotation());

            // Only 90 and 270 swap the dimensions: 1920x1080 rotated 90 becomes 1080 cols by 1920
            // rows. Any other value, including 180 or -90, keeps the input size.
            int rotation = obuf.getFormat().getRotation();
            if (rotation == 90 || rotation == 270) {
                outputFormat.setCols(ibuf.getRows());
                outputFormat.setRows(ibuf.getCols());
            }

            obuf.put(MediaBuffer.allocate(outputFormat));
        }

        Map<String, Object> iNativeBundle = new HashMap<>();
        Map<String, Object> oNativeBundle = new HashMap<>();
        JSONObject jsonIbuf = NativeBufferManager.bufferToJson(ibuf, iNativeBundle);
        JSONObject jsonObuf = NativeBufferManager.bufferToJson(obuf, oNativeBundle);

        String takenParams = jsonIbuf.toString();
        String putBackParams = jsonObuf.toString();
        int status = nativeRun(takenParams, NativeBufferManager.getNativeSupportedBuffer(ibuf),
                putBackParams, NativeBufferManager.getNativeSupportedBuffer(obuf), iNativeBundle, oNativeBundle);
        Def.require(Status.from(status) == Status.OK);

        obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oNativeBundle, null));
        SLog.d(TAG, "rotate...X: \nobuf=" + obuf);

        return obuf;
    }

    /**
     * Operators are looked up by ImgpType, so these six are the only operations this plugin
     * serves.
     */
    @Override
    public void bind(ImgpPluginBinder binder) {
        binder.setDescriptorLoader(() -> buildDescriptor());
        binder.setNativeContextCreator(this::createNativeOperator);
        binder.setOperator(ImgpType.RESIZE,  this::resize);
        binder.setOperator(ImgpType.FLIP,    this::flip);
        binder.setOperator(ImgpType.ROTATE,  this::rotate);
        binder.setOperator(ImgpType.CROP,    this::crop);
        binder.setOperator(ImgpType.CVT_COLOR,  this::cvtColor);
        binder.setOperator(ImgpType.CVT_GAMUT,  this::cvtGamut);
        binder.setDeInitializer(this::release);
    }

    private static native void nativeInit();
    private native void nativeCreateUniImgp(String params, String options);
    private native int nativeRun(String params, Object iNativeContext, String pOutput, Object oNativeContext, Map<String, Object> iNativeBundle, Map<String, Object> oNativeBundle);
    private native void nativeClose();
}
