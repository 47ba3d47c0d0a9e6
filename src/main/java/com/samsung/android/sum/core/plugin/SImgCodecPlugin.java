/*
 * Exposes a native image codec through the plugin binder: bind registers a descriptor loader, a
 * native-context creator, decode, encode and gainmap operators, and a de-initializer.
 * createNativeOperator must run before any operator so the native side holds an operator built
 * from the requested ImgpType and flag options. Each operator converts its input and output
 * buffers to JSON strings plus side bundles, calls nativeRun, and rebuilds the output from the
 * bundle the native side filled. close and the de-initializer both go through release, which an
 * atomic flag limits to one native teardown.
 */
package com.samsung.android.sum.core.plugin;

import com.samsung.android.motionphoto.core.NMediaBuffer;
import com.samsung.vcore.sum.core.Def;
import com.samsung.android.sum.core.SLog;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.buffer.NativeBufferManager;
import com.samsung.android.sum.core.descriptor.ImgpDescriptor;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.android.sum.core.types.ImgpType;
import com.samsung.android.sum.core.types.Status;
import com.samsung.android.sum.solution.UniImgp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SImgCodecPlugin extends NativeImgpPlugin {
    static {
        // The JNI library is loaded and native init runs once per class load, except when the
        // system property parses as true ("true" in any case); that lets the class load in plain
        // JVM unit tests, though its native methods are then unusable.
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

    private static final String TAG = SLog.tagOf(SImgCodecPlugin.class);
    /**
     * compareAndSet on this flag in release means nativeClose runs once, even if close and the
     * binder's de-initializer both call release or threads race.
     */
    private final AtomicBoolean isReleased = new AtomicBoolean(false);

    /**
     * Supplied lazily through the binder's descriptor loader; tags the descriptor with the
     * SIMG_CODEC plugin type.
     */
    private static MFDescriptor buildDescriptor() {
        return MFDescriptor.newBuilder()
                .setImgpPluginType(ImgpPlugin.Type.SIMG_CODEC)
                .build(ImgpDescriptor.class);
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public void createNativeOperator(Enum<?> e, UniImgp.Option option/*nullable*/) {
        JSONArray params = new JSONArray();
        JSONObject options = new JSONObject();

        ImgpType operator = (ImgpType) e;
        params.put(operator.stringfy());
        params.put(String.valueOf(ImgpPlugin.Type.SIMG_CODEC.ordinal()));

        if (option != null) {
            try {
                if (option.get(2100, false)) {
                    options.put("codec-keep-meta", true);
                }
                if (option.get(2101, false)) {
                    options.put("use-bitmap", true);
                }
                if (option.get(2102, false)) {
                    options.put("hdr", true);
                }
            } catch (Exception ie) {
                SLog.w(TAG, "failed to set option on e=" + ie);
            }
        }
        nativeCreateUniImgp(params.toString(), options.toString());
    }

    /**
     * obuf must be empty and mutable. The bundles carry per-buffer data beside the JSON; the
     * native side fills oNativeBundle, makeBufferFromMap builds the result from it, and that
     * result is put into obuf, which is both filled and returned. No output native context is
     * passed, so null goes to makeBufferFromMap.
     */
    public MutableMediaBuffer createGainmap(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        SLog.d(TAG, "createGainmap...E on ibuf=" + ibuf + "\nobuf=" + obuf);
        Def.require(obuf.isEmpty() && obuf.isMutable());
        Map<String, Object> iNativeBundle = new HashMap<>();
        Map<String, Object> oNativeBundle = new HashMap<>();
        JSONObject jsonIbuf = NativeBufferManager.bufferToJson(ibuf, iNativeBundle);
        JSONObject jsonObuf = NativeBufferManager.bufferToJson(obuf, oNativeBundle);
        String takenParams = jsonIbuf.toString();
        String putBackParams = jsonObuf.toString();
        int ret = nativeRun(takenParams, NativeBufferManager.getNativeSupportedBuffer(ibuf),
                putBackParams, null, iNativeBundle, oNativeBundle);
        Def.require(Status.from(ret) == Status.OK);
        //FIXME skip octx
        obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oNativeBundle, null));
        SLog.d(TAG, "createGainmap...X, obuf=" + obuf);

        return obuf;
    }

    public MutableMediaBuffer decode(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        SLog.d(TAG, "decode...E on ibuf=" + ibuf + "\nobuf=" + obuf);
        Def.require(obuf.isEmpty() && obuf.isMutable());
        // Unlike encode and createGainmap, decode hands the native side a fresh NMediaBuffer as
        // output context; the same object is then given to makeBufferFromMap together with the
        // output bundle.
        NMediaBuffer octx = new NMediaBuffer();
        Map<String, Object> iNativeBundle = new HashMap<>();
        Map<String, Object> oNativeBundle = new HashMap<>();
        JSONObject jsonIbuf = NativeBufferManager.bufferToJson(ibuf, iNativeBundle);
        JSONObject jsonObuf = NativeBufferManager.bufferToJson(obuf, oNativeBundle);
        String takenParams = jsonIbuf.toString();
        String putBackParams = jsonObuf.toString();
        int ret = nativeRun(takenParams, NativeBufferManager.getNativeSupportedBuffer(ibuf),
                putBackParams, octx, iNativeBundle, oNativeBundle);
        Def.require(Status.from(ret) == Status.OK);
        obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oNativeBundle, octx));
        SLog.d(TAG, "decode...X, obuf=" + obuf);
        return obuf;
    }

    /**
     * Private, but still reachable as the ENCODE operator through the method reference registered
     * in bind.
     */
    private MutableMediaBuffer encode(MediaBuffer ibuf, MutableMediaBuffer obuf) {
        SLog.d(TAG, "encode...E on ibuf=" + ibuf + "\nobuf=" + obuf);
        Def.require(obuf.isEmpty() && obuf.isMutable());
        Map<String, Object> iNativeBundle = new HashMap<>();
        Map<String, Object> oNativeBundle = new HashMap<>();
        JSONObject jsonIbuf = NativeBufferManager.bufferToJson(ibuf, iNativeBundle);
        JSONObject jsonObuf = NativeBufferManager.bufferToJson(obuf, oNativeBundle);
        String takenParams = jsonIbuf.toString();
        String putBackParams = jsonObuf.toString();
        int ret = nativeRun(takenParams, NativeBufferManager.getNativeSupportedBuffer(ibuf),
                putBackParams, null, iNativeBundle, oNativeBundle);
        Def.require(Status.from(ret) == Status.OK);
        //FIXME skip octx
        obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oNativeBundle, null));
        SLog.d(TAG, "encode...X, obuf=" + obuf);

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

    /**
     * Wires this plugin into the binder; operators are looked up by ImgpType, so DECODE, ENCODE
     * and CREATE_GAINMAP are the only operations this plugin serves.
     */
    @Override
    public void bind(ImgpPluginBinder binder) {
        binder.setDescriptorLoader(() -> buildDescriptor());
        binder.setNativeContextCreator(this::createNativeOperator);
        binder.setOperator(ImgpType.DECODE,  this::decode);
        binder.setOperator(ImgpType.ENCODE,  this::encode);
        binder.setOperator(ImgpType.CREATE_GAINMAP, this::createGainmap);
        binder.setDeInitializer(this::release);
    }

    private static native void nativeInit();
    private native void nativeCreateUniImgp(String params, String options);
    private native int nativeRun(String params, Object iNativeContext, String pOutput, Object oNativeContext, Map<String, Object> iNativeBundle, Map<String, Object> oNativeBundle);
    private native void nativeClose();
}
