/*
 * Static factories that configure the UniImgp builder as a preset processing chain, such as a
 * decoder, an encoder, a resizer, a rotator, a cropper, a flipper, or a colour and gamut
 * converter. Each factory adds one or more stage types with a plugin and sets any flags, then
 * builds. Multi-stage presets add stages in a fixed order. For example, target-size encoders
 * resize before they encode, and target-size decoders decode before they resize.
 */
package com.samsung.vcore.sum.solution.uniimgp;

import com.samsung.vcore.sum.core.format.MediaFormat;
import com.samsung.vcore.sum.core.plugin.ImgpPlugin;
import com.samsung.vcore.sum.core.types.ColorFormat;
import com.samsung.vcore.sum.core.types.ColorSpace;
import com.samsung.vcore.sum.core.types.ImgpType;

public class UniImgpDirector {
    /**
     * Decoders from this method set codecUseBitmap, which the plain encoders do not.
     */
    public static UniImgp createDecoder(ImgpPlugin.Type type) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.DECODE, type)
                .codecUseBitmap(true)
                .build();
    }

    public static UniImgp createEncoder(ImgpPlugin.Type type) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.ENCODE, type)
                .build();
    }

    public static UniImgp createEncoder() {
        // No plugin type is passed here, so the builder chooses the encode plugin itself.
        return UniImgp.newBuilder()
                .addImgp(ImgpType.ENCODE)
                .build();
    }

    public static UniImgp createHDREncoder(ImgpPlugin.Type type) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.ENCODE, type)
                .isHDR(true)
                .build();
    }

    /**
     * Equivalent to calling createHDREncoder with the SIMG_CODEC plugin.
     */
    @Deprecated
    public static UniImgp createHDREncoder() {
        return createHDREncoder(ImgpPlugin.Type.SIMG_CODEC);
    }

    public static UniImgp createResizer(ImgpPlugin.Type type, int scaleFilter) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.RESIZE, type)
                .setScaleFilter(scaleFilter)
                .build();
    }

    /**
     * The resize stage always uses OPENCV whatever the type argument is. That argument picks only
     * the encode plugin, and flattening is enabled only when it is SIMG_CODEC.
     */
    public static UniImgp createTargetSizeHDREncoder(ImgpPlugin.Type type, int scaleFilter) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.RESIZE, ImgpPlugin.Type.OPENCV)
                .addImgp(ImgpType.ENCODE, type)
                .setScaleFilter(scaleFilter)
                .isHDR(true)
                .isFlatten(type == ImgpPlugin.Type.SIMG_CODEC)
                .build();
    }

    @Deprecated
    public static UniImgp createTargetSizeHDREncoder(int scaleFilter) {
        return createTargetSizeHDREncoder(ImgpPlugin.Type.SIMG_CODEC, scaleFilter);
    }

    public static UniImgp createTargetSizeEncoder(ImgpPlugin.Type type, int scaleFilter) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.RESIZE, ImgpPlugin.Type.OPENCV)
                .addImgp(ImgpType.ENCODE, type)
                .setScaleFilter(scaleFilter)
                .isFlatten(type == ImgpPlugin.Type.SIMG_CODEC)
                .build();
    }

    /**
     * Here decoding comes first and resizing second. The scale filter applies to the OPENCV resize
     * stage.
     */
    public static UniImgp createTargetSizeDecoder(ImgpPlugin.Type type, int scaleFilter) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.DECODE, type)
                .addImgp(ImgpType.RESIZE, ImgpPlugin.Type.OPENCV)
                .setScaleFilter(scaleFilter)
                .isFlatten(type == ImgpPlugin.Type.SIMG_CODEC)
                .codecUseBitmap(true)
                .build();
    }

    /**
     * Chains three stages: decode with the default plugin, an OPENCV resize, and a SIMGP colour
     * conversion. The decode colour format is set to NV12, and flattening is forced on regardless
     * of plugin.
     */
    public static UniImgp createTargetSizeDecoder(int scaleFilter) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.DECODE)
                .addImgp(ImgpType.RESIZE, ImgpPlugin.Type.OPENCV)
                .addImgp(ImgpType.CVT_COLOR, ImgpPlugin.Type.SIMGP)
                .setScaleFilter(scaleFilter)
                .setDecodeColorFormat(ColorFormat.NV12)
                .asFlatten()
                .build();
    }

    public static UniImgp createRotator(ImgpPlugin.Type type) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.ROTATE, type)
                .build();
    }

    public static UniImgp createCropper(ImgpPlugin.Type type) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.CROP, type)
                .build();
    }

    /**
     * Any type other than SIMGP is rejected with IllegalArgumentException before the builder is
     * touched.
     */
    public static UniImgp createFlipper(ImgpPlugin.Type type, boolean runInplace) {
        if (type != ImgpPlugin.Type.SIMGP) {
            throw new IllegalArgumentException("Flip operation is only supported by SIMGP plugin");
        }
        return UniImgp.newBuilder()
                .addImgp(ImgpType.FLIP, type)
                .setRunInplace(runInplace)
                .build();
    }

    /**
     * With gainmap coding there is a single OPENCL gamut stage. Otherwise SIMGP wraps the gamut
     * stage between two colour conversions, prefers RGBA as the colour format and flattens the
     * chain.
     */
    public static UniImgp createP3ToBt709Converter(boolean isGainmapCoding) {
        if (isGainmapCoding) {
            return UniImgp.newBuilder()
                    .addImgp(ImgpType.CVT_GAMUT, ImgpPlugin.Type.OPENCL)
                    .build();
        } else {
            return UniImgp.newBuilder()
                    .addImgp(ImgpType.CVT_COLOR, ImgpPlugin.Type.SIMGP)
                    .addImgp(ImgpType.CVT_GAMUT, ImgpPlugin.Type.SIMGP)
                    .addImgp(ImgpType.CVT_COLOR, ImgpPlugin.Type.SIMGP)
                    .setPreferredColorFormat(ColorFormat.RGBA)
                    .asFlatten()
                    .build();
        }
    }

    /**
     * The target colour space reaches the gamut stage through an output MediaFormat that carries
     * only that colour space.
     */
    public static UniImgp createGamutConverter(ColorSpace colorSpace) {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.CVT_GAMUT, ImgpPlugin.Type.SIMGP)
                .setOutputFormat(MediaFormat.newBuilder().setColorSpace(colorSpace).build())
                .build();
    }

    public static UniImgp createColorConverter() {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.CVT_COLOR, ImgpPlugin.Type.SIMGP)
                .build();
    }

    public static UniImgp createGainmapCreator() {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.CREATE_GAINMAP, ImgpPlugin.Type.SIMG_CODEC)
                .build();
    }

    public static UniImgp createSkiaEncoder() {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.ENCODE, ImgpPlugin.Type.SKIA)
                .build();
    }

    public static UniImgp createSkiaDecoder() {
        return UniImgp.newBuilder()
                .addImgp(ImgpType.DECODE, ImgpPlugin.Type.SKIA)
                .build();
    }
}
