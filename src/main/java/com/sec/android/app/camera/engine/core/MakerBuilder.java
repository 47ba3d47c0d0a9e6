/*
 * Picks the maker class for a camera shooting mode and creates a maker instance from a chosen
 * class. Each public getter forwards to a private resolver; most resolvers return one fixed
 * MakerFactory constant, while a few read the engine's camera settings or device feature checks to
 * choose between several. getMakerClass looks up a mode number in a static map filled once during
 * class initialization and lets the Builder stored there choose the class. build passes a class to
 * MakerFactory.create along with a configuration made from the engine's application context, the
 * handler and the camera capability for the given camera id.
 */
package com.sec.android.app.camera.engine.core;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.HashMap;

class MakerBuilder {

    /**
     * Strategy that turns an engine into a maker class; every value in the mode map has this type.
     */
    @FunctionalInterface
    public interface Builder {
        Class<?> build(InternalEngine engine);
    }

    /**
     * Same shape as Builder, but the CameraId is passed in as well.
     */
    @FunctionalInterface
    public interface MultiMakerBuilder {
        Class<?> build(CameraId cameraId, InternalEngine engine);
    }

    /**
     * Keyed by shooting mode number and filled only by initializeMakerMap; getMakerClass only
     * reads it.
     */
    private static final HashMap<Integer, Builder> mMakerMap = new HashMap<>();

    static {
        // Runs once when the class is initialized, before any static method can be called, so
        // getMakerClass always sees the full map.
        initializeMakerMap();
    }

    /**
     * Unlike most getters, the result depends on the current camera settings; see
     * resolvePhotoMaker.
     */
    public static Class getPhotoMakerClass(InternalEngine engine) {
        return resolvePhotoMaker(engine);
    }

    public static Class getProPhotoMakerClass(InternalEngine engine) {
        return resolveProPhotoMaker(engine);
    }

    public static Class getStandardVideoMakerClass(InternalEngine engine) {
        return resolveStVideoMaker(engine);
    }

    /**
     * Goes through a different resolver than getStandardVideoMakerClass, but both return
     * MAKER_ST_VIDEO.
     */
    public static Class getStVideoMakerClass(InternalEngine engine) {
        return resolveStVideoMakerAlt(engine);
    }

    public static Class getQrPhotoMakerClass(InternalEngine engine) {
        return resolveQrPhotoMaker(engine);
    }

    public static Class getPanoramaPhotoMakerClass(InternalEngine engine) {
        return resolvePanoramaPhotoMaker(engine);
    }

    public static Class getVideoMakerClass(InternalEngine engine) {
        return resolveVideoMaker(engine);
    }

    public static Class getSlowMotionVideoMakerClass(InternalEngine engine) {
        return resolveSlowMotionVideoMaker(engine);
    }

    public static Class getHyperMotionVideoMakerClass(InternalEngine engine) {
        return resolveHyperMotionVideoMaker(engine);
    }

    public static Class getSuperSlowMotionVideoMakerClass(InternalEngine engine) {
        return resolveSuperSlowMotionVideoMaker(engine);
    }

    public static Class getBokehVideoMakerClass(InternalEngine engine) {
        return resolveBokehVideoMaker(engine);
    }

    public static Class getProVideoMakerClass(InternalEngine engine) {
        return resolveProVideoMaker(engine);
    }

    public static Class getMultiViewVideoMakerClass(InternalEngine engine) {
        return resolveMultiViewVideoMaker(engine);
    }

    public static Class getProLitePhotoMakerClass(InternalEngine engine) {
        return resolveProLitePhotoMaker(engine);
    }

    /**
     * Can return MAKER_PRO_VIDEO as well, depending on the camcorder resolution setting.
     */
    public static Class getProSlowMotionVideoMakerClass(InternalEngine engine) {
        return resolveProSlowMotionOrProVideoMaker(engine);
    }

    /**
     * Returns the same class as getMultiViewVideoMakerClass.
     */
    public static Class getMultiViewVideoAltMakerClass(InternalEngine engine) {
        return resolveMultiViewVideoAltMaker(engine);
    }

    /**
     * Returns MAKER_DUAL_RECORDING_VIDEO, the same class resolveVideoMaker picks when dual
     * recording is on.
     */
    public static Class getBraraTixVideoMakerClass(InternalEngine engine) {
        return resolveBraraTixVideoMaker(engine);
    }

    /**
     * Differs from getAutoBeautyPhotoMakerClass only when the camera facing value is 1.
     */
    public static Class getBeautyPhotoMakerClass(InternalEngine engine) {
        return resolveBeautyOrAutoBeautyPhotoMaker(engine);
    }

    public static Class getAutoBeautyPhotoMakerClass(InternalEngine engine) {
        return resolveAutoBeautyPhotoMaker(engine);
    }

    public static Class getSaliencyFoodPhotoMakerClass(InternalEngine engine) {
        return resolveSaliencyFoodPhotoMaker(engine);
    }

    public static Class getFunPhotoMakerClass(InternalEngine engine) {
        return resolveFunPhotoMaker(engine);
    }

    public static Class getPortraitZoomPhotoMakerClass(InternalEngine engine) {
        return resolvePortraitZoomPhotoMaker(engine);
    }

    public static Class getSingleBokehPhotoMakerClass(InternalEngine engine) {
        return resolveSingleBokehPhotoMaker(engine);
    }

    public static Class getSuperNightPhotoMakerClass(InternalEngine engine) {
        return resolveSuperNightPhotoMaker(engine);
    }

    private static Class resolveStVideoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_ST_VIDEO;
    }

    private static Class resolveStVideoMakerAlt(InternalEngine engine) {
        return MakerFactory.MAKER_ST_VIDEO;
    }

    private static Class resolveMultiViewVideoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_MULTI_VIEW_VIDEO;
    }

    private static Class resolveMultiViewVideoAltMaker(InternalEngine engine) {
        return MakerFactory.MAKER_MULTI_VIEW_VIDEO;
    }

    private static Class resolveBraraTixVideoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_DUAL_RECORDING_VIDEO;
    }
    private static Class resolveQrPhotoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_QR_PHOTO;
    }

    /**
     * The checks run in a fixed order and the first match wins, so changing the order changes the
     * result. For example, facing 0, STEREO_PHOTO 0, DETAIL_ENHANCER_MODE 1 and a medium
     * resolution gives MAKER_AI_HIGHRES_PHOTO, because the detail enhancer check comes before the
     * resolution check.
     */
    private static Class resolvePhotoMaker(InternalEngine engine) {
        CameraSettings cameraSettings = engine.getCameraContext().getCameraSettings();

        // Facing 1 overrides every setting below, e.g. facing 1 with STEREO_PHOTO 1 still gives
        // MAKER_BEAUTY_PHOTO.
        if(cameraSettings.getCameraFacing() == 1){
            return MakerFactory.MAKER_BEAUTY_PHOTO;
        }

        // Compared with exactly 1, so any other value falls through to the next check.
        if(cameraSettings.get(CameraSettings.Key.STEREO_PHOTO) == 1) {
            return MakerFactory.MAKER_STEREO_PHOTO;
        }

        if(cameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) == 1) {
            return MakerFactory.MAKER_AI_HIGHRES_PHOTO;
        }

        // Tests the raw CAMERA_RESOLUTION setting value; a resolution that is not medium falls
        // through to auto beauty.
        if(CameraResolution.isMediumResolution(cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))){
            return MakerFactory.MAKER_MID_HIGHRES_PHOTO;
        }

        return MakerFactory.MAKER_AUTO_BEAUTY_PHOTO;
    }

    /**
     * When the picture format feature is missing, this returns the same class as
     * getProLitePhotoMakerClass.
     */
    private static Class resolveProPhotoMaker(InternalEngine engine) {
        if(FeatureChecker.isSupported(CameraFeature.SUPPORT_PICTURE_FORMAT)) {
            return MakerFactory.MAKER_PRO_PHOTO;
        }
        return MakerFactory.MAKER_PRO_LITE_PHOTO;
    }

    private static Class resolveProLitePhotoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_PRO_LITE_PHOTO;
    }

    private static Class resolveSlowMotionVideoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_SLOW_MOTION_VIDEO;
    }

    private static Class resolveHyperMotionVideoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_HYPERMOTION_VIDEO;
    }

    private static Class resolveSuperSlowMotionVideoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_SUPER_SLOW_MOTION_VIDEO;
    }

    private static Class resolveBokehVideoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_BOKEH_VIDEO;
    }

    /**
     * The checks run in order, so dual recording wins over quick take, and quick take wins over
     * stereo.
     */
    private static Class resolveVideoMaker(InternalEngine engine) {
        CameraSettings cameraSettings = engine.getCameraContext().getCameraSettings();

        // Unlike the other settings, which are compared with 1, any non-zero value counts as on
        // here.
        if(cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            return MakerFactory.MAKER_DUAL_RECORDING_VIDEO;
        }

        if (cameraSettings.isQuickTakeRecordingRunning()) {
            return MakerFactory.MAKER_QUICK_TAKE_VIDEO;
        }

        // Both the device feature and the setting must hold; because of short-circuit evaluation,
        // the STEREO_VIDEO setting is not read when the feature is unsupported.
        if(FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)
            && cameraSettings.get(CameraSettings.Key.STEREO_VIDEO) == 1) {
            return MakerFactory.MAKER_STEREO_VIDEO;
        }

        return MakerFactory.MAKER_VIDEO;
    }

    private static Class resolveProVideoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_PRO_VIDEO;
    }

    /**
     * Turns the CAMCORDER_RESOLUTION setting into a Resolution and picks the slow motion maker
     * only for high-speed resolutions; every other resolution gives MAKER_PRO_VIDEO.
     */
    private static Class resolveProSlowMotionOrProVideoMaker(InternalEngine engine) {
        CameraSettings cameraSettings = engine.getCameraContext().getCameraSettings();
        if (CameraResolution.isHighSpeedCamcorderResolution(
                Resolution.getResolution(cameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)))) {
            return MakerFactory.MAKER_PRO_SLOW_MOTION_VIDEO;
        }
        return MakerFactory.MAKER_PRO_VIDEO;
    }

    private static Class resolveAutoBeautyPhotoMaker(InternalEngine engine){
        return MakerFactory.MAKER_AUTO_BEAUTY_PHOTO;
    }

    /**
     * Makes the same facing test as the first branch of resolvePhotoMaker but skips every other
     * setting.
     */
    private static Class resolveBeautyOrAutoBeautyPhotoMaker(InternalEngine engine){
        if(engine.getCameraContext().getCameraSettings().getCameraFacing() == 1){
            return MakerFactory.MAKER_BEAUTY_PHOTO;
        }

        return MakerFactory.MAKER_AUTO_BEAUTY_PHOTO;
    }

    private static Class resolvePanoramaPhotoMaker(InternalEngine engine) {
        return MakerFactory.MAKER_PANORAMA_PHOTO;
    }

    private static Class resolveSaliencyFoodPhotoMaker(InternalEngine engine){
        return MakerFactory.MAKER_SALIENCY_FOOD_PHOTO;
    }

    private static Class resolveFunPhotoMaker(InternalEngine engine){
        return MakerFactory.MAKER_FUN_PHOTO;
    }

    /**
     * Three outcomes: feature supported with a medium resolution gives
     * MAKER_MID_HIGHRES_PORTRAIT_ZOOM_PHOTO, feature supported otherwise gives
     * MAKER_PORTRAIT_ZOOM_PHOTO, and feature unsupported gives MAKER_DUAL_BOKEH_PHOTO whatever the
     * resolution.
     */
    private static Class resolvePortraitZoomPhotoMaker(InternalEngine engine){
        if(FeatureChecker.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            if(CameraResolution.isMediumResolution(engine.getCameraContext().getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))){
                return MakerFactory.MAKER_MID_HIGHRES_PORTRAIT_ZOOM_PHOTO;
            }
            return MakerFactory.MAKER_PORTRAIT_ZOOM_PHOTO;
        }

        return MakerFactory.MAKER_DUAL_BOKEH_PHOTO;
    }

    private static Class resolveSingleBokehPhotoMaker(InternalEngine engine){
        return MakerFactory.MAKER_SINGLE_BOKEH_PHOTO;
    }

    private static Class resolveSuperNightPhotoMaker(InternalEngine engine){
        return MakerFactory.MAKER_SUPER_NIGHT_PHOTO;
    }

    /**
     * The class has only static members, so construction is blocked.
     */
    private MakerBuilder() {
    }

    // Maps shooting mode IDs to the builder that picks their maker class
    private static void initializeMakerMap() {
        // Twenty-four entries with distinct keys; the argument passed to MakerBuilderSwitch is not
        // the mode number (mode 3 gets 2, mode 33 gets 1), and the arguments 0 through 23 are each
        // used once. A repeated key would silently replace the earlier entry, since HashMap.put
        // overwrites.
        mMakerMap.put(0, new MakerBuilderSwitch(0));
        mMakerMap.put(3, new MakerBuilderSwitch(2));
        mMakerMap.put(4, new MakerBuilderSwitch(7));
        mMakerMap.put(5, new MakerBuilderSwitch(8));
        mMakerMap.put(39, new MakerBuilderSwitch(9));
        mMakerMap.put(13, new MakerBuilderSwitch(10));
        mMakerMap.put(42, new MakerBuilderSwitch(12));
        mMakerMap.put(28, new MakerBuilderSwitch(13));
        mMakerMap.put(41, new MakerBuilderSwitch(14));
        mMakerMap.put(18, new MakerBuilderSwitch(15));
        mMakerMap.put(47, new MakerBuilderSwitch(11));
        mMakerMap.put(37, new MakerBuilderSwitch(16));
        mMakerMap.put(44, new MakerBuilderSwitch(17));
        mMakerMap.put(1, new MakerBuilderSwitch(18));
        mMakerMap.put(11, new MakerBuilderSwitch(19));
        mMakerMap.put(12, new MakerBuilderSwitch(20));
        mMakerMap.put(29, new MakerBuilderSwitch(21));
        mMakerMap.put(32, new MakerBuilderSwitch(22));
        mMakerMap.put(40, new MakerBuilderSwitch(23));
        mMakerMap.put(33, new MakerBuilderSwitch(1));
        mMakerMap.put(36, new MakerBuilderSwitch(3));
        mMakerMap.put(43, new MakerBuilderSwitch(4));
        mMakerMap.put(46, new MakerBuilderSwitch(5));
        mMakerMap.put(49, new MakerBuilderSwitch(6));
    }

    /**
     * Modes missing from the map throw IllegalArgumentException naming the mode; e.g. mode 2 has
     * no entry and throws, while mode 0 goes to the builder made with MakerBuilderSwitch(0).
     */
    public static Class<?> getMakerClass(int cameraMode, CameraId cameraId , InternalEngine engine) {
        Builder builder = mMakerMap.get(cameraMode);
        if (builder == null) {
            throw new IllegalArgumentException("Invalid shootingMode ID : " + cameraMode);
        }
        // The engine is passed on unchanged; the chosen builder decides how it is used.
        return builder.build(engine);
    }

    /**
     * Looks up the camera capability from the device manager on every call and bundles it with the
     * application context and handler into the factory configuration.
     */
    public static MakerInterface build(Class<?> mainMakerClass, CameraDeviceManager cameraDeviceManager,
                                       InternalEngine internalEngine, Handler engineHandlerThread, CameraId cameraId) {
        MakerInterface makerInterface = MakerFactory.create(mainMakerClass,
                new MakerFactory.Configuration(internalEngine.getCameraContext().getApplicationContext(), engineHandlerThread,
                        cameraDeviceManager.getCamCapability(cameraId)));
        // Turns a null result from the factory into an exception, so a caller either gets a usable
        // maker or an IllegalArgumentException.
        if (makerInterface == null) {
            throw new IllegalArgumentException("Invalid shootingMode ID : ");
        }
        return makerInterface;
    }

}
