package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import static com.samsung.android.camera.core2.maker.MakerFactory.*;

import com.samsung.android.camera.core2.local.capability.FeatureCapability;

import java.util.HashMap;

/**
 * HashMap is Serializable and this subclass declares no serialVersionUID, which is why the warning
 * is suppressed.
 */
@SuppressWarnings("serial")
class MakerBuilderMap extends HashMap<Class<?>, MakerBuilder>
{
    /**
     * Registers one builder per key. Putting the same key twice would keep only the later builder.
     * None of the constructor lambdas reads its key argument, and each numeric first argument is
     * passed to the maker constructor unchanged.
     */
    public MakerBuilderMap()
    {
        put(MAKER_AI_HIGHRES_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AiHighResPhotoMaker(1, context, handler)));
        put(MAKER_AQUA_SCENE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AquaScenePhotoMaker(2, context, handler)));
        put(MAKER_AUTO_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AutoPhotoMaker(1, context, handler)));
        // A capability that supports the unified maker makes this key yield a RearPhotoMaker
        // rather than an AutoBeautyPhotoMaker. A null capability always gives
        // AutoBeautyPhotoMaker.
        put(MAKER_AUTO_BEAUTY_PHOTO, new PredicatorMakerBuilder(
                (configuration) -> configuration.camCapability() != null
                        && configuration.camCapability().isUnifiedMakerSupported(),
                (key, context, handler) -> new RearPhotoMaker(context, handler),
                (key, context, handler) -> new AutoBeautyPhotoMaker(3, context, handler)));
        // Same rule as the key above. Unified maker support yields a SelfiePhotoMaker, otherwise
        // BeautyPhotoMaker.
        put(MAKER_BEAUTY_PHOTO, new PredicatorMakerBuilder(
                (configuration) -> configuration.camCapability() != null
                        && configuration.camCapability().isUnifiedMakerSupported(),
                (key, context, handler) -> new SelfiePhotoMaker(context, handler),
                (key, context, handler) -> new BeautyPhotoMaker(3, context, handler)));
        put(MAKER_BOKEH_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new BokehVideoMaker(context, handler)));
        put(MAKER_HYPERMOTION_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new HyperMotionVideoMaker(1, context, handler)));
        put(MAKER_DUAL_BOKEH_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new DualBokehPhotoMaker(1, context, handler)));
        put(MAKER_FUN_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new FunPhotoMaker(context, handler)));
        put(MAKER_PANORAMA_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new PanoramaPhotoMaker(context, handler)));
        put(MAKER_PRO_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new ProPhotoMaker(context, handler)));
        put(MAKER_PRO_LITE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new ProLitePhotoMaker(context, handler)));
        put(MAKER_PRO_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new ProVideoMaker(context, handler)));
        put(MAKER_QR_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new QrPhotoMaker(context, handler)));
        put(MAKER_SALIENCY_FOOD_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SaliencyFoodPhotoMaker(context, handler)));
        // The constructor without a numeric argument is used only when a capability exists and
        // both flags hold. A null capability or either flag false selects the constructor that
        // takes 1.
        put(MAKER_SINGLE_BOKEH_PHOTO, new PredicatorMakerBuilder(
                (configuration) -> configuration.camCapability() != null
                        && configuration.camCapability().isSingleBokehFeatureSupported()
                        && configuration.camCapability().isUnifiedMakerSupported(),
                (key, context, handler) -> new SingleBokehPhotoMaker(context, handler),
                (key, context, handler) -> new SingleBokehPhotoMaker(1, context, handler)));
        put(MAKER_SLOW_MOTION_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new SlowMotionVideoMaker(1, context, handler)));
        put(MAKER_SPORTS_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SportsPhotoMaker(1, context, handler)));
        put(MAKER_ST_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new STVideoMaker(1, context, handler)));
        // The test is negated. The first constructor runs only when a capability exists and
        // reports super slow motion as not supported. A null capability takes the second
        // constructor, the same one used when the feature is supported.
        put(MAKER_SUPER_SLOW_MOTION_VIDEO, new PredicatorMakerBuilder(
                (configuration) -> configuration.camCapability() != null
                        && !configuration.camCapability().isSuperSlowMotionFeatureSupported(),
                (key, context, handler) -> new SuperSlowMotionVideoMaker(1, context, handler),
                (key, context, handler) -> new SuperSlowMotionVideoMaker(2, context, handler)));
        put(MAKER_VIDEO, new PredicatorMakerBuilder(
                (configuration) -> {
                    if (configuration.camCapability() != null) {
                        // featureCapability is read without a null check, so a non-null capability
                        // is expected to carry one.
                        FeatureCapability featureCapability = configuration.camCapability().featureCapability;
                        // The feature flag is looked up once and cached in the capability
                        if (featureCapability.videoFeatureSupported == null) {
                            // The result is written into the shared capability object. Every later
                            // build with that object reuses it instead of repeating the lookup.
                            featureCapability.videoFeatureSupported = featureCapability.isAvailable(AvailableFeature.VIDEO_FUNCTION_NEED_YUV_SNAP);
                        }
                        return featureCapability.videoFeatureSupported;
                    }
                    // Without a capability no lookup is made and VideoMaker is built with 5.
                    return false;
                },
                (key, context, handler) -> new VideoMaker(3, context, handler),
                (key, context, handler) -> new VideoMaker(5, context, handler)));
        put(MAKER_SUPER_NIGHT_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SuperNightPhotoMaker(1, context, handler)));
        put(MAKER_MULTI_VIEW_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new MultiViewVideoMaker(1, context, handler)));
        put(MAKER_QUICK_TAKE_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new QuickTakeVideoMaker(1, context, handler)));
        put(MAKER_PRO_SLOW_MOTION_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new ProSlowMotionVideoMaker(1, context, handler)));
        put(MAKER_SIMPLE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SimplePhotoMaker(1, context, handler)));
        put(MAKER_MORE_MENU, new DefaultMakerBuilder((key, context, handler) -> new MoreMenuMaker(1, context, handler)));
        put(MAKER_EXPERT_RAW_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new ExpertRawPhotoMaker(2, context, handler)));
        put(MAKER_HIGHRES_EXPERT_RAW_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new HighResExpertRawPhotoMaker(1, context, handler)));
        put(MAKER_MULTI_EXPOSURE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new MultiExposurePhotoMaker(1, context, handler)));
        put(MAKER_ASTRO_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AstroPhotoMaker(1, context, handler)));
        put(MAKER_SW_ND_FILTER_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SwNdFilterPhotoMaker(1, context, handler)));
        put(MAKER_DUAL_RECORDING_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new BraraTixVideoMaker(1, context, handler)));
        put(MAKER_STEREO_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new StereoVideoMaker(1, context, handler)));
        put(MAKER_PORTRAIT_ZOOM_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new PortraitZoomPhotoMaker(1, context, handler)));
        put(MAKER_STEREO_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new StereoPhotoMaker(context, handler)));
        put(MAKER_AUTO_FRAMING_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AutoFramingPhotoMaker(context, handler)));
        put(MAKER_MID_HIGHRES_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new MidHighResPhotoMaker(context, handler)));
        put(MAKER_YUV_HIGHRES_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new YuvHighResPhotoMaker(context, handler)));
        put(MAKER_REAR_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new RearPhotoMaker(context, handler)));
        put(MAKER_SELFIE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SelfiePhotoMaker(context, handler)));
    }
}
