/*
 * Bridges image decoding, encoding and gain-map creation to a native library loaded in the static
 * initializer. Each operation describes its input and output buffers as JSON strings plus side
 * maps, calls nativeRun, requires an OK status, and then rebuilds the output buffer from what the
 * output map holds after the call. bind hands these operations to the binder, along with a
 * descriptor loader, a native-context creator and release. createNativeOperator sends the operator
 * name, the plugin type ordinal and the chosen options to native code. Static helpers check and
 * clamp image sizes against per-codec limits.
 */
package com.samsung.vcore.sum.core.plugin;

import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.motionphoto.core.NMediaBuffer;
import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.platform.annotation.NonNull;
import com.samsung.vcore.platform.annotation.Nullable;
import com.samsung.vcore.platform.jni.NativeLoader;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.buffer.NativeBufferManager;
import com.samsung.vcore.sum.core.descriptor.ImgpDescriptor;
import com.samsung.vcore.sum.core.descriptor.MFDescriptor;
import com.samsung.vcore.sum.core.format.MutableShape;
import com.samsung.vcore.sum.core.format.Shape;
import com.samsung.vcore.sum.core.types.CodecType;
import com.samsung.vcore.sum.core.types.ColorFormat;
import com.samsung.vcore.sum.core.types.ImgpType;
import com.samsung.vcore.sum.core.types.Status;
import com.samsung.vcore.sum.solution.uniimgp.UniImgp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;

public class SImgCodecPlugin extends NativeImgpPlugin {
  private static final String TAG = SLog.tagOf(SImgCodecPlugin.class);

  static {
    // Loads the JNI library and gives the loader runNativeInit as its callback; the wrapper exists
    // only to return Kotlin's Unit.
    NativeLoader.INSTANCE.load("sum_jni.media.samsung", SImgCodecPlugin::runNativeInit);
  }

  private static Unit runNativeInit() {
    nativeInit();
    return Unit.INSTANCE;
  }

  private static native void nativeInit();

  private native void nativeClose();

  /**
   * Returns an integer status that callers turn into a Status; iMap and oMap go in with the JSON
   * strings and can carry data back.
   */
  private native int nativeRun(String operator, Object inBuf, String options, Object outBuf,
      Map<String, Object> inBufInfo, Map<String, Object> outBufInfo);

  private native void nativeCreateUniImgp(String operator, String options);

  /**
   * Size limits in pixels, inclusive, shared by getPossibleEncodeShape and isEncodingSupported.
   */
  public static final int MAX_HEIF_ENCODE_COL = 16320;
  public static final int MAX_HEIF_ENCODE_ROW = 16320;

  public static final int MAX_JPEG_ENCODE_COL = 49000;
  public static final int MAX_JPEG_ENCODE_ROW = 49000;

  public MutableMediaBuffer decode(@NonNull MediaBuffer ibuf, @NonNull MutableMediaBuffer obuf) {
    SLog.d(TAG, "decode...E on ibuf=" + ibuf + "\nobuf=" + obuf);
    Status rc = Status.OK;
    // Empty native buffer that decode, unlike encode and createGainmap, passes as nativeRun's
    // output object and then uses to rebuild obuf.
    NMediaBuffer dibuf = new NMediaBuffer();
    Map<String, Object> iMap = new HashMap<>();
    Map<String, Object> oMap = new HashMap<>();
    // The native side never sees obuf itself: it sees a fresh image buffer that copies obuf's
    // extra, codec type and color format.
    MutableMediaBuffer omuxb =
        MediaBuffer.newImageAlloc()
            .setExtra(obuf.getExtra())
            .setCodecType(obuf.getFormat().getCodecType())
            .setColorFormat(obuf.getFormat().getColorFormat())
            .createAsMutable();
    JSONObject iJ = NativeBufferManager.bufferToJson(ibuf, iMap);
    JSONObject oJ = NativeBufferManager.bufferToJson(omuxb, oMap);
    String ijbuf = iJ.toString();
    String ojbuf = oJ.toString();
    rc = Status.from(nativeRun(ijbuf, NativeBufferManager.getNativeSupportedBuffer(ibuf), ojbuf, dibuf, iMap, oMap));
    // A non-OK status fails here, before obuf is changed.
    Def.require(rc == Status.OK);
    obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oMap, dibuf));
    SLog.d(TAG, "decode...X, obuf=" + obuf);
    return obuf;
  }

  private MutableMediaBuffer encode(@NonNull MediaBuffer ibuf, @NonNull MutableMediaBuffer obuf) {
    SLog.d(TAG, "encode...E on ibuf=" + ibuf + "\nobuf=" + obuf);
    Status rc;
    // Encoding needs an empty, mutable output buffer to fill.
    Def.require(obuf.isEmpty() && obuf.isMutable());
    if (obuf.getFormat().getCodecType() == CodecType.HEIF) {
      // Both sides must be at least 512, so a 640x480 image is refused for HEIF.
      Def.require(isHeifSupported(ibuf.getFormat().getShape()), "HEIF image must bigger than 512x512");
    }
    Map<String, Object> iMap = new HashMap<>();
    Map<String, Object> oMap = new HashMap<>();
    JSONObject iJ = NativeBufferManager.bufferToJson(ibuf, iMap);
    JSONObject oJ = NativeBufferManager.bufferToJson(obuf, oMap);
    String ijbuf = iJ.toString();
    String ojbuf = oJ.toString();
    // No output object is passed, because the result is rebuilt from oMap alone.
    rc = Status.from(nativeRun(ijbuf, NativeBufferManager.getNativeSupportedBuffer(ibuf), ojbuf, null, iMap, oMap));
    Def.require(rc == Status.OK);
    obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oMap, null));
    SLog.d(TAG, "encode...X, obuf=" + obuf);
    return obuf;
  }

  public static Shape getPossibleEncodeShape(@NonNull Shape shape, @NonNull CodecType type) {
    int maxCol, maxRow;
    // Any type for which isJpeg is false is held to the HEIF limits.
    maxCol = type.isJpeg() ? MAX_JPEG_ENCODE_COL : MAX_HEIF_ENCODE_COL;
    maxRow = type.isJpeg() ? MAX_JPEG_ENCODE_ROW : MAX_HEIF_ENCODE_ROW;
    // Each ratio is the size divided by its limit; above 1 means that side is too large.
    double colLimit = shape.getCols() / (double) maxCol;
    double rowLimit = shape.getRows() / (double) maxRow;

    MutableShape changeShape = shape.toMutableShape();
    // The side that exceeds its limit more is clamped, and a tie clamps the columns. For JPEG at
    // 10000x98000, rowLimit is 2 and colLimit is about 0.2, so rows become 49000 and cols become
    // 49000*10000/98000 = 5000. For HEIF at 20000x10000, the columns become 16320 and the rows
    // become 8160. A shape within both limits comes back unchanged.
    if (colLimit < rowLimit && rowLimit > 1) {
      // change rows to limit and fix cols with its ratio
      changeShape.setRows(maxRow);
      // The int cast truncates, so the scaled side rounds down.
      changeShape.setCols((int) (maxRow * ((double) shape.getCols() / shape.getRows())));
    } else if (rowLimit <= colLimit && colLimit > 1) {
      // change cols to limit and fix rows with its ratio
      changeShape.setRows((int) (maxCol * ((double) shape.getRows() / shape.getCols())));
      changeShape.setCols(maxCol);
    }

    if (changeShape.getRows() != shape.getRows() || changeShape.getCols() != shape.getCols()) {
      SLog.i(TAG,
          "need changing shape from (w,h)=" + "(" + shape.getCols() + "," + shape.getRows() + ")" + " to (w,h)="
              + "(" + changeShape.getCols() + "," + changeShape.getRows() + ")");
    }

    return changeShape;
  }

  /**
   * Only JPEG_QURAM, JPEG_SQ and HEIF can report support; every other type gives false.
   */
  public static boolean isEncodingSupported(int width, int height, @NonNull CodecType type) {
    switch (type) {
      case JPEG_QURAM:
      case JPEG_SQ:
        return width <= MAX_JPEG_ENCODE_COL && height <= MAX_JPEG_ENCODE_ROW;

      case HEIF:
        return width <= MAX_HEIF_ENCODE_COL && height <= MAX_HEIF_ENCODE_ROW;

      default:
        return false;
    }
  }

  private boolean isHDRSupported() {
    return SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_MMFW_SUPPORT_PHOTOHDR");
  }

  private boolean isHeifSupported(@NonNull Shape shape) {
    return shape.getCols() >= 512 && shape.getRows() >= 512;
  }

  @Override
  public void createNativeOperator(@NonNull /* ImgpType */ Enum<?> operator, @Nullable UniImgp.Option options) {
    JSONArray nDesc = new JSONArray();
    JSONObject nOpt = new JSONObject();

    // The native descriptor is a two-item array: the operator's string form, then the SIMG_CODEC
    // ordinal written as a string.
    nDesc.put(((ImgpType) operator).stringfy());
    nDesc.put(String.valueOf(ImgpPlugin.Type.SIMG_CODEC.ordinal()));

    if (options != null) {
      try {
        // Each numeric option key turns on one flag, and a flag is written only when its option is
        // true.
        if (options.get(2100, Boolean.FALSE)) {
          nOpt.put("codec-keep-meta", true);
        }

        if (options.get(2101, Boolean.FALSE)) {
          nOpt.put("use-bitmap", true);
        }

        if (options.get(2105, Boolean.FALSE)) {
          nOpt.put("dome-like", true);
        }

        if (options.get(2102, Boolean.FALSE)) {
          Def.require(isHDRSupported(), "HDR is not supported");
          nOpt.put("hdr", true);
        }

        // Color formats are sent only when their key is present, as the format's string form, with
        // NONE as the fallback.
        if (options.contains(2103)) {
          nOpt.put("decode-color-format", options.get(2103, ColorFormat.NONE).stringfy());
        }

        if (options.contains(2104)) {
          nOpt.put("encode-color-format", options.get(2104, ColorFormat.NONE).stringfy());
        }
      } catch (Exception e) {
        SLog.w(TAG, "failed to set option on e=" + e);
      }
    }

    nativeCreateUniImgp(nDesc.toString(), nOpt.toString());
  }

  /**
   * Runs the same native path as encode, including the empty, mutable output check, but with no
   * HEIF size check.
   */
  public MutableMediaBuffer createGainmap(@NonNull MediaBuffer ibuf, @NonNull MutableMediaBuffer obuf) {
    SLog.d(TAG, "createGainmap...E on ibuf=" + ibuf + "\nobuf=" + obuf);
    Status rc;
    Def.require(obuf.isEmpty() && obuf.isMutable());
    Map<String, Object> iMap = new HashMap<>();
    Map<String, Object> oMap = new HashMap<>();
    JSONObject iJ = NativeBufferManager.bufferToJson(ibuf, iMap);
    JSONObject oJ = NativeBufferManager.bufferToJson(obuf, oMap);
    String ijbuf = iJ.toString();
    String ojbuf = oJ.toString();
    rc = Status.from(nativeRun(ijbuf, NativeBufferManager.getNativeSupportedBuffer(ibuf), ojbuf, null, iMap, oMap));
    Def.require(rc == Status.OK);
    obuf.put(NativeBufferManager.makeBufferFromMap(obuf, oMap, null));
    SLog.d(TAG, "createGainmap...X, obuf=" + obuf);
    return obuf;
  }

  @Override
  public void close() {
    release();
  }

  public void release() {
    SLog.i(TAG, "release...E");
    // Only the call that flips isReleased from false to true closes the native side, so close and
    // the binder's de-initializer can both call release.
    if (isReleased.compareAndSet(false, true)) {
      nativeClose();
      nativeContext = 0L;
    }
    SLog.i(TAG, "release...X");
  }

  @Override
  public void bind(@NonNull ImgpPluginBinder binder) {
    // The binder dispatches DECODE, ENCODE and CREATE_GAINMAP to the matching methods here.
    binder.setDescriptorLoader(SImgCodecPlugin::createDescriptor);
    binder.setNativeContextCreator(this::createNativeOperator);
    binder.setOperator(ImgpType.DECODE, this::decode);
    binder.setOperator(ImgpType.ENCODE, this::encode);
    binder.setOperator(ImgpType.CREATE_GAINMAP, this::createGainmap);
    binder.setDeInitializer(this::release);
  }

  private static MFDescriptor createDescriptor() {
    // Marks the descriptor as belonging to the SIMG_CODEC plugin type.
    return MFDescriptor.newBuilder().setImgpPluginType(ImgpPlugin.Type.SIMG_CODEC).build(ImgpDescriptor.class);
  }
}
