/*
 * Runs image operations (resize, flip, rotate, crop, color-format and gamut conversion) through a
 * native image-processing library that the class loads once. bind registers createNativeOperator
 * as the native-context creator, each operation as the operator for its ImgpType, and close as the
 * de-initializer. createNativeOperator packs the operation name and plugin type into a JSON array,
 * and the recognised options into a JSON object, and passes both to the native side. Each
 * operation follows the same path: allocate the output if it is empty, describe both buffers as
 * JSON plus side-info maps, call nativeRun, require an OK status, and rebuild the output from the
 * returned out-info map. release closes the native context at most once, guarded by the inherited
 * isReleased flag.
 */
package com.samsung.vcore.sum.core.plugin;

import android.graphics.Rect;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.platform.annotation.Nullable;
import com.samsung.vcore.platform.jni.NativeLoader;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MediaBufferAlloc;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.buffer.NativeBufferManager;
import com.samsung.vcore.sum.core.descriptor.ImgpDescriptor;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.format.MutableMediaFormat;
import com.samsung.vcore.sum.core.format.Shape;
import com.samsung.vcore.sum.core.types.ColorFormat;
import com.samsung.vcore.sum.core.types.ColorSpace;
import com.samsung.vcore.sum.core.types.ImgpType;
import com.samsung.vcore.sum.core.types.Status;
import com.samsung.vcore.sum.core.utils.NumberUtil;
import com.samsung.vcore.sum.solution.uniimgp.UniImgp;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;

public class SimgpPlugin extends NativeImgpPlugin {
    private static final String TAG = Def.tagOf(SimgpPlugin.class);
    /**
     * Option set passed to createNativeOperator, kept so that flip can check key 2002 (run in
     * place) after its native run; null when no options were given.
     */
    private UniImgp.Option pluginOption;

    static {
        // nativeInit runs inside the loader callback, so the native registration happens only
        // after the library has been loaded, once per class load.
        NativeLoader.INSTANCE.load("sum_jni.media.samsung", () -> {
            nativeInit();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void close() {
        // close is the de-initializer registered in bind; it shares release's once-only guard, so
        // calling both is harmless.
        release();
    }

    private boolean isScaleFilterTypeSupported(int type) {
        // Filter type 1 is the only value accepted for option 2000; any other value is rejected in
        // createNativeOperator.
        return type == 1;
    }

    private boolean isValidCropRect(Rect cropRect, Shape inputShape) {
        // Right and bottom are exclusive edges, so they may equal the column and row counts; the
        // rectangle must also be non-empty. For a 100x50 input, (0,0,100,50) passes, while
        // (10,10,10,20) fails because left equals right.
        return cropRect.left >= 0 &&
                cropRect.right >= 0 &&
                cropRect.top >= 0 &&
                cropRect.bottom >= 0 &&
                cropRect.left < cropRect.right &&
                cropRect.top < cropRect.bottom &&
                cropRect.right <= inputShape.getCols() &&
                cropRect.bottom <= inputShape.getRows();
    }

    @Override
    public void createNativeOperator(@NonNull Enum<?> imgpOp, @Nullable UniImgp.Option option) {
        this.pluginOption = option;
        JSONArray jsonArray = new JSONArray();
        JSONObject optObj = new JSONObject();
        // Element order matters: the operation string comes first, then the SIMGP ordinal written
        // as a string.
        jsonArray.put(((ImgpType) imgpOp).stringfy());
        jsonArray.put(String.valueOf(ImgpPlugin.Type.SIMGP.ordinal()));

        if (option != null) {
            try {
                if (imgpOp == ImgpType.RESIZE) {
                    if (option.contains(2000)) {
                        int scaleFilterType = (Integer) option.get(2000);
                        // The throw below stays inside the try, so an unsupported filter is only
                        // logged by the catch; the native operator is then created without any of
                        // the options.
                        if (isScaleFilterTypeSupported(scaleFilterType)) {
                            optObj.put("scale-filter", scaleFilterType);
                        } else {
                            // throw exception for the unsupported filter..
                            throw new UnsupportedOperationException("Scale filter type for Simgp " + scaleFilterType + " is not supported yet");
                        }
                    }
                }

                // Stored as a boolean, defaulting to false when the key holds no value; flip reads
                // the same key again from pluginOption.
                if (option.contains(2002)) {
                    optObj.put("run-inplace", option.get(2002, Boolean.FALSE));
                }

                if (option.contains(2001)) {
                    optObj.put("use-color-format", ((ColorFormat) option.get(2001)).stringfy());
                }
            } catch (Exception e) {
                // The first failing option ends the try block, so later options are skipped and
                // only those already put stay in optObj. For example, a bad value for 2000 also
                // drops 2002 and 2001.
                SLog.w(TAG, "failed to set option on e=" + e);
            }
        }
        // Called even when option is null, in which case the option JSON is an empty object.
        nativeCreateUniImgp(jsonArray.toString(), optObj.toString());
    }

    @Override
    public void bind(@NonNull ImgpPluginBinder binder) {
        // The descriptor is built lazily by the loader and tags this plugin as SIMGP.
        binder.setDescriptorLoader(() -> MFDescriptor.newBuilder()
                .setImgpPluginType(ImgpPlugin.Type.SIMGP)
                .build(ImgpDescriptor.class));
        binder.setNativeContextCreator(this::createNativeOperator);
        binder.setOperator(ImgpType.RESIZE, this::resize);
        binder.setOperator(ImgpType.FLIP, this::flip);
        binder.setOperator(ImgpType.ROTATE, this::rotate);
        binder.setOperator(ImgpType.CROP, this::crop);
        binder.setOperator(ImgpType.CVT_COLOR, this::cvtColor);
        binder.setOperator(ImgpType.CVT_GAMUT, this::cvtGamut);
        binder.setDeInitializer(this::close);
    }

    public MutableMediaBuffer resize(@NonNull MediaBuffer input, @NonNull MutableMediaBuffer output) {
        SLog.d(TAG, "resize...E: \nibuf=" + input + "\nobuf=" + output);
        // An empty output is allocated from a copy of the input format. If the output format has a
        // "scale" entry it sets the size, otherwise the output's shape is used. With scale 0.5, an
        // input of 1920x1080 becomes 960x540. The int cast truncates, so 101 columns at scale 0.3
        // become 30.
        if (output.isEmpty()) {
            MutableMediaFormat ibufFmt = input.getFormat().toMutableFormat();
            MutableMediaFormat outFormat = ibufFmt.dup();
            MediaBuffer outBuf;

            if (output.getFormat().contains("scale")) {
                float scale = (Float) output.getFormat().get("scale");
                outFormat.setCols((int) (input.getCols() * scale));
                outFormat.setRows((int) (input.getRows() * scale));
            } else {
                outFormat.setShape(output.getFormat().getShape());
            }

            outBuf = MediaBuffer.allocate(outFormat);
            output.put(outBuf);
        } else if (output.getFormat().getColorFormat().isPlanar() &&
                (!NumberUtil.isEven(output.getCols()) || !NumberUtil.isEven(output.getRows()))) {
            // Only a caller-supplied output is checked for even dimensions in planar formats; an
            // output allocated above skips this check.
            throw new IllegalArgumentException("planar format should have even width and height");
        }

        Map<String, Object> inInfo = new HashMap<>();
        Map<String, Object> outInfo = new HashMap<>();
        // bufferToJson fills inInfo and outInfo as it builds the JSON. nativeRun receives both
        // maps together with the raw native buffers. The same outInfo map is then handed to
        // makeBufferFromMap to rebuild the output.
        JSONObject ibJson = NativeBufferManager.bufferToJson(input, inInfo);
        JSONObject obJson = NativeBufferManager.bufferToJson(output, outInfo);

        int rc = nativeRun(ibJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(input),
                obJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(output),
                inInfo,
                outInfo);

        // Status.from maps the native return code, and anything other than OK fails the
        // requirement before the output is rebuilt.
        Def.require(Status.from(rc) == Status.OK);
        output.put(NativeBufferManager.makeBufferFromMap(output, outInfo, null));

        SLog.d(TAG, "resize...X: \nobuf=" + output);
        return output;
    }

    public MutableMediaBuffer flip(@NonNull MediaBuffer input, @NonNull MutableMediaBuffer output) {
        SLog.d(TAG, "flip...E: \nibuf=" + input + "\nobuf=" + output);
        if (output.isEmpty()) {
            // The new buffer copies the input's description but takes the buffer type the output
            // requires and the flip type from the output's format.
            MediaBuffer outBuf = MediaBuffer.from(input)
                    .setBufferType(output.getRequiredBufferType())
                    .setFlipType(output.getFormat().getFlipType())
                    .allocate();

            output.put(outBuf);
        } else if (output.getFormat().getColorFormat().isPlanar() &&
                (!NumberUtil.isEven(output.getCols()) || !NumberUtil.isEven(output.getRows()))) {
            throw new IllegalArgumentException("planar format should have even width and height");
        }

        Map<String, Object> inInfo = new HashMap<>();
        Map<String, Object> outInfo = new HashMap<>();
        JSONObject ibJson = NativeBufferManager.bufferToJson(input, inInfo);
        JSONObject obJson = NativeBufferManager.bufferToJson(output, outInfo);

        int rc = nativeRun(ibJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(input),
                obJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(output),
                inInfo,
                outInfo);

        Def.require(Status.from(rc) == Status.OK);
        output.put(NativeBufferManager.makeBufferFromMap(output, outInfo, null));

        // With run-in-place enabled, the output is finally replaced by the input buffer itself,
        // superseding the buffer rebuilt just above. A ByteBuffer input is rewound first so its
        // position is back at zero for whoever reads it next.
        if (pluginOption != null && pluginOption.contains(2002) &&
                pluginOption.get(2002, Boolean.FALSE).booleanValue()) {
            SLog.d(TAG, "in-place flip operation");
            if (ByteBuffer.class.isAssignableFrom(input.getDataClass())) {
                ByteBuffer byteBuffer = input.getTypedData(ByteBuffer.class);
                ((Buffer) byteBuffer).rewind();
            }
            output.put(input);
        }

        SLog.d(TAG, "flip...X: \nobuf=" + output);
        return output;
    }

    public MutableMediaBuffer rotate(@NonNull MediaBuffer input, @NonNull MutableMediaBuffer output) {
        SLog.d(TAG, "rotate...E: \nibuf=" + input + "\nobuf=" + output);
        if (output.isEmpty()) {
            int rotate = output.getFormat().getRotation();
            MediaBufferAlloc outBuf = MediaBuffer.newAlloc()
                    .copyInfoFrom(input)
                    .setBufferType(output.getRequiredBufferType())
                    .setRotation(rotate);
            // A quarter turn swaps the dimensions, so a 1920x1080 input gives a 1080x1920 output;
            // 0 and 180 keep the shape copied from the input.
            if (rotate == 90 || rotate == 270) {
                outBuf.setShape(input.getRows(), input.getCols());
            }

            output.put(outBuf.allocate());
        } else if (output.getFormat().getColorFormat().isPlanar() &&
                (!NumberUtil.isEven(output.getCols()) || !NumberUtil.isEven(output.getRows()))) {
            throw new IllegalArgumentException("planar format should have even width and height");
        }

        Map<String, Object> inInfo = new HashMap<>();
        Map<String, Object> outInfo = new HashMap<>();
        JSONObject ibJson = NativeBufferManager.bufferToJson(input, inInfo);
        JSONObject obJson = NativeBufferManager.bufferToJson(output, outInfo);

        int rc = nativeRun(ibJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(input),
                obJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(output),
                inInfo,
                outInfo);

        Def.require(Status.from(rc) == Status.OK);
        output.put(NativeBufferManager.makeBufferFromMap(output, outInfo, null));

        SLog.d(TAG, "rotate...X: \nobuf=" + output);
        return output;
    }

    public MutableMediaBuffer crop(@NonNull MediaBuffer input, @NonNull MutableMediaBuffer output) {
        SLog.d(TAG, "crop...E: \nibuf=" + input + "\nobuf=" + output);
        Rect cropRect = output.getFormat().getCropRect();

        // The rectangle is checked against the input shape before any allocation, so a
        // caller-supplied output is rejected too when the rectangle is out of bounds.
        Def.require(isValidCropRect(cropRect, input.getFormat().getShape()),
                "Invalid crop rect: " + cropRect + " for input shape: " + input.getFormat().getShape());

        // The allocated output takes the rectangle's size: a rectangle of (10,20,110,70) yields a
        // 100x50 buffer. Unlike resize, flip and rotate, crop does no even-size check for planar
        // formats.
        if (output.isEmpty()) {
            // generate output with crop rect size
            MediaBuffer outBuf = MediaBuffer.newAlloc()
                    .copyInfoFrom(input)
                    .setBufferType(output.getRequiredBufferType())
                    .setCropRect(cropRect)
                    .setShape(cropRect.width(), cropRect.height())
                    .allocate();
            output.put(outBuf);
        }

        Map<String, Object> inInfo = new HashMap<>();
        Map<String, Object> outInfo = new HashMap<>();
        JSONObject ibJson = NativeBufferManager.bufferToJson(input, inInfo);
        JSONObject obJson = NativeBufferManager.bufferToJson(output, outInfo);

        int rc = nativeRun(ibJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(input),
                obJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(output),
                inInfo,
                outInfo);

        Def.require(Status.from(rc) == Status.OK);
        output.put(NativeBufferManager.makeBufferFromMap(output, outInfo, null));

        SLog.d(TAG, "crop...X: \nobuf=" + output);
        return output;
    }

    public MutableMediaBuffer cvtColor(@NonNull MediaBuffer input, @NonNull MutableMediaBuffer output) {
        SLog.d(TAG, "cvtColor...E: \nibuf=" + input + "\nobuf=" + output);
        // The output must be mutable before anything is allocated or run.
        Def.require(output.isMutable());

        // The allocated output keeps the input's shape and description; only the color format
        // comes from the output's format.
        if (output.isEmpty()) {
            MediaBuffer outBuf = MediaBuffer.newAlloc()
                    .copyInfoFrom(input)
                    .setBufferType(output.getRequiredBufferType())
                    .setColorFormat(output.getFormat().getColorFormat())
                    .allocate();
            output.put(outBuf);
        }

        Map<String, Object> inInfo = new HashMap<>();
        Map<String, Object> outInfo = new HashMap<>();
        JSONObject ibJson = NativeBufferManager.bufferToJson(input, inInfo);
        JSONObject obJson = NativeBufferManager.bufferToJson(output, outInfo);

        int rc = nativeRun(ibJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(input),
                obJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(output),
                inInfo,
                outInfo);

        Def.require(Status.from(rc) == Status.OK);
        output.put(NativeBufferManager.makeBufferFromMap(output, outInfo, null));

        SLog.d(TAG, "cvtColor...X: \nobuf=" + output);
        return output;
    }

    public MutableMediaBuffer cvtGamut(@NonNull MediaBuffer input, @NonNull MutableMediaBuffer output) {
        SLog.d(TAG, "cvtGamut...E: \nibuf=" + input + "\nobuf=" + output);

        if (output.isEmpty()) {
            // The output copies the input's whole format, with only the color space taken from the
            // requested output.
            MutableMediaFormat outFormat = input.getFormat().toMutableFormat().dup();
            outFormat.setColorSpace(output.getFormat().getColorSpace());
            MediaBuffer outBuf = MediaBuffer.allocate(outFormat);
            output.put(outBuf);
        }

        // SIMGP native plugin only supports 'DISPLAY P3' color gamut for in.
        if (input.getFormat().getColorSpace() != ColorSpace.DISPLAY_P3) {
            SLog.d(TAG, "not supported colorSpace. force in-color-space " + input.getFormat().getColorSpace() + " to display-p3");
            // The replacement input carries the input's format relabelled as DISPLAY_P3, so the
            // native side always sees a DISPLAY_P3 source.
            MediaBuffer newInput = MediaBuffer.newImageAlloc()
                    .setMediaFormat(input.getFormat().toMutableFormat().setColorSpace(ColorSpace.DISPLAY_P3))
                    .allocateMutable(input);
            // Reassigning the parameter means that the JSON and raw buffer below describe the
            // relabelled input, not the caller's buffer.
            input = newInput;
        }

        // The output is always handed to the native plugin as BT709 full range.
        MutableMediaBuffer outBuf;
        if (output.getFormat().getColorSpace() != ColorSpace.BT709_FR) {
            SLog.d(TAG, "not supported colorSpace. force out-color-space " + output.getFormat().getColorSpace() + " to bt709-fr");
            // mutableOf pairs the output with a BT709_FR format, so the native run is told it
            // writes BT709_FR even when another color space was requested.
            outBuf = MediaBuffer.mutableOf(output.getFormat().toMutableFormat().setColorSpace(ColorSpace.BT709_FR), output);
        } else {
            outBuf = output;
        }

        Map<String, Object> inInfo = new HashMap<>();
        Map<String, Object> outInfo = new HashMap<>();
        JSONObject ibJson = NativeBufferManager.bufferToJson(input, inInfo);
        JSONObject obJson = NativeBufferManager.bufferToJson(outBuf, outInfo);

        int rc = nativeRun(ibJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(input),
                obJson.toString(),
                NativeBufferManager.getNativeSupportedBuffer(outBuf),
                inInfo,
                outInfo);

        Def.require(Status.from(rc) == Status.OK);
        // The output is rebuilt from outBuf, the buffer described to the native run, rather than
        // from output itself.
        output.put(NativeBufferManager.makeBufferFromMap(outBuf, outInfo, null));

        SLog.d(TAG, "cvtGamut...X: \nobuf=" + output);
        return output;
    }

    public void release() {
        SLog.i(TAG, "release...E");
        // compareAndSet lets only the first caller run nativeClose, even when release and close
        // are both called or race each other.
        if (isReleased.compareAndSet(false, true)) {
            nativeClose();
            // Clearing the inherited context handle leaves no stale native handle on this object
            // after the close.
            nativeContext = 0L;
        }
        SLog.i(TAG, "release...X");
    }

    private static native void nativeInit();
    private native void nativeCreateUniImgp(String imgpOp, String imgpOpOption);
    /**
     * Returns a native status code that the callers convert with Status.from and require to be OK.
     */
    private native int nativeRun(String ibJson, Object ibRaw, String obJson, Object obRaw, Map<String, Object> inInfo, Map<String, Object> outInfo);
    private native void nativeClose();
}
