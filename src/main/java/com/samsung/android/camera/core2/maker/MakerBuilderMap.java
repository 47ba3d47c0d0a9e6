/*
 * Fills a map from maker class keys to builders, once, in its constructor; MakerFactory keeps a
 * single instance and asks it for the builder of a requested key. Most keys get a
 * DefaultMakerBuilder, which always calls one constructor. Five keys get a PredicatorMakerBuilder,
 * which tests the Configuration's CamCapability at build time to pick between two constructors.
 * The keys are the MakerFactory class constants, read through the static import, so those
 * constants must already be assigned when this map is built.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import static com.samsung.android.camera.core2.maker.MakerFactory.*;

import com.samsung.android.camera.core2.local.capability.FeatureCapability;

import java.util.HashMap;

/**
 * HashMap is Serializable, so a subclass without a serialVersionUID draws a serial lint warning,
 * which this annotation silences.
 */
@SuppressWarnings("serial")
class MakerBuilderMap extends HashMap<Class<?>, MakerBuilder>
{
    /**
     * Registers one builder per key. Putting the same key twice would keep only the later builder.
     * Each maker is constructed with the key it is built for.
     */
    public MakerBuilderMap()
    {
        // For every DefaultMakerBuilder entry the key is also the class that gets constructed. The
        // two beauty keys below can instead hand their own key to a RearPhotoMaker or
        // SelfiePhotoMaker, so a maker's key need not match its class.
        put(MAKER_AI_HIGHRES_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AiHighResPhotoMaker(key, context, handler)));
        put(MAKER_AQUA_SCENE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AquaScenePhotoMaker(key, context, handler)));
        put(MAKER_AUTO_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AutoPhotoMaker(key, context, handler)));
        // A capability whose HAL applies the beauty effect to the preview (the unified makers,
        // which leave beauty to the HAL) makes this key yield a RearPhotoMaker rather than an
        // AutoBeautyPhotoMaker. A null capability always gives
        // AutoBeautyPhotoMaker.
        put(MAKER_AUTO_BEAUTY_PHOTO, new PredicatorMakerBuilder(
                (configuration) -> configuration.camCapability() != null
                        && Boolean.TRUE.equals(configuration.camCapability().isBeautyPreviewInHal()),
                (key, context, handler) -> new RearPhotoMaker(key, context, handler),
                (key, context, handler) -> new AutoBeautyPhotoMaker(key, context, handler)));
        // Same rule as the key above. Beauty preview in the HAL yields a SelfiePhotoMaker, otherwise
        // BeautyPhotoMaker.
        put(MAKER_BEAUTY_PHOTO, new PredicatorMakerBuilder(
                (configuration) -> configuration.camCapability() != null
                        && Boolean.TRUE.equals(configuration.camCapability().isBeautyPreviewInHal()),
                (key, context, handler) -> new SelfiePhotoMaker(key, context, handler),
                (key, context, handler) -> new BeautyPhotoMaker(key, context, handler)));
        // A DefaultMakerBuilder never looks at camCapability. MAKER_BOKEH_VIDEO yields a new
        // BokehVideoMaker whether the capability is null or not.
        put(MAKER_BOKEH_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new BokehVideoMaker(key, context, handler)));
        put(MAKER_HYPERMOTION_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new HyperMotionVideoMaker(key, context, handler)));
        put(MAKER_DUAL_BOKEH_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new DualBokehPhotoMaker(key, context, handler)));
        put(MAKER_FUN_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new FunPhotoMaker(key, context, handler)));
        put(MAKER_PANORAMA_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new PanoramaPhotoMaker(key, context, handler)));
        put(MAKER_PRO_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new ProPhotoMaker(key, context, handler)));
        put(MAKER_PRO_LITE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new ProLitePhotoMaker(key, context, handler)));
        put(MAKER_PRO_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new ProVideoMaker(key, context, handler)));
        put(MAKER_QR_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new QrPhotoMaker(key, context, handler)));
        put(MAKER_SALIENCY_FOOD_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SaliencyFoodPhotoMaker(key, context, handler)));
        // Both branches build the same SingleBokehPhotoMaker; it has only the one constructor.
        put(MAKER_SINGLE_BOKEH_PHOTO, new PredicatorMakerBuilder(
                (configuration) -> configuration.camCapability() != null
                        && Boolean.TRUE.equals(configuration.camCapability().isSingleBokehPreviewInHal())
                        && Boolean.TRUE.equals(configuration.camCapability().isBeautyPreviewInHal()),
                (key, context, handler) -> new SingleBokehPhotoMaker(key, context, handler),
                (key, context, handler) -> new SingleBokehPhotoMaker(key, context, handler)));
        put(MAKER_SLOW_MOTION_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new SlowMotionVideoMaker(key, context, handler)));
        put(MAKER_SPORTS_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SportsPhotoMaker(key, context, handler)));
        put(MAKER_ST_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new STVideoMaker(key, context, handler)));
        // This predicate is true only when a capability is present and its featureCapability does
        // not report SSM as available. With no capability it is false and makes no lookup. Either
        // outcome constructs a SuperSlowMotionVideoMaker from the same key, context and handler.
        put(MAKER_SUPER_SLOW_MOTION_VIDEO, new PredicatorMakerBuilder(
                (configuration) -> configuration.camCapability() != null
                        && !configuration.camCapability().featureCapability.isAvailable(AvailableFeature.SSM),
                (key, context, handler) -> new SuperSlowMotionVideoMaker(key, context, handler),
                (key, context, handler) -> new SuperSlowMotionVideoMaker(key, context, handler)));
        // Unlike the other predicates, this one writes to the capability it tests, so a build call
        // changes state that is shared with every later build using the same CamCapability.
        put(MAKER_VIDEO, new PredicatorMakerBuilder(
                (configuration) -> {
                    if (configuration.camCapability() != null) {
                        // featureCapability is read straight from the field, so the cached flag
                        // lives on that object and not on this map or its builder.
                        FeatureCapability featureCapability = configuration.camCapability().featureCapability;
                        // The feature flag is looked up once and cached in the capability
                        if (featureCapability.videoFeatureSupported == null) {
                            // Only the first MAKER_VIDEO build for a given capability calls
                            // isAvailable. If it reports true, the field becomes TRUE and every
                            // later build with that capability returns true without asking again,
                            // even if availability changes afterwards.
                            featureCapability.videoFeatureSupported = featureCapability.isAvailable(AvailableFeature.VIDEO_FUNCTION_NEED_YUV_SNAP);
                        }
                        // The cached Boolean is unboxed into the predicate's boolean result.
                        return featureCapability.videoFeatureSupported;
                    }
                    // Without a capability no lookup is made. Both branches build the same
                    // VideoMaker; it has only the one constructor.
                    return false;
                },
                (key, context, handler) -> new VideoMaker(key, context, handler),
                (key, context, handler) -> new VideoMaker(key, context, handler)));
        // The remaining entries, down to the end, are all plain DefaultMakerBuilder mappings with
        // no capability test.
        put(MAKER_SUPER_NIGHT_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SuperNightPhotoMaker(key, context, handler)));
        put(MAKER_MULTI_VIEW_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new MultiViewVideoMaker(key, context, handler)));
        put(MAKER_QUICK_TAKE_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new QuickTakeVideoMaker(key, context, handler)));
        put(MAKER_PRO_SLOW_MOTION_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new ProSlowMotionVideoMaker(key, context, handler)));
        put(MAKER_SIMPLE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SimplePhotoMaker(key, context, handler)));
        put(MAKER_MORE_MENU, new DefaultMakerBuilder((key, context, handler) -> new MoreMenuMaker(key, context, handler)));
        put(MAKER_EXPERT_RAW_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new ExpertRawPhotoMaker(key, context, handler)));
        put(MAKER_HIGHRES_EXPERT_RAW_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new HighResExpertRawPhotoMaker(key, context, handler)));
        put(MAKER_MULTI_EXPOSURE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new MultiExposurePhotoMaker(key, context, handler)));
        put(MAKER_ASTRO_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AstroPhotoMaker(key, context, handler)));
        put(MAKER_SW_ND_FILTER_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SwNdFilterPhotoMaker(key, context, handler)));
        // MAKER_DUAL_RECORDING_VIDEO is the class BraraTixVideoMaker in MakerFactory, so this
        // entry is keyed by, and builds, that same class.
        put(MAKER_DUAL_RECORDING_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new BraraTixVideoMaker(key, context, handler)));
        put(MAKER_STEREO_VIDEO, new DefaultMakerBuilder((key, context, handler) -> new StereoVideoMaker(key, context, handler)));
        put(MAKER_PORTRAIT_ZOOM_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new PortraitZoomPhotoMaker(key, context, handler)));
        put(MAKER_MID_HIGHRES_PORTRAIT_ZOOM_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new MidHighResPortraitZoomPhotoMaker(key, context, handler)));
        put(MAKER_STEREO_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new StereoPhotoMaker(key, context, handler)));
        put(MAKER_AUTO_FRAMING_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new AutoFramingPhotoMaker(key, context, handler)));
        put(MAKER_MID_HIGHRES_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new MidHighResPhotoMaker(key, context, handler)));
        put(MAKER_YUV_HIGHRES_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new YuvHighResPhotoMaker(key, context, handler)));
        // This key always reaches RearPhotoMaker, the same class that the auto beauty key chooses
        // when the capability reports beauty preview in the HAL.
        put(MAKER_REAR_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new RearPhotoMaker(key, context, handler)));
        // This key always reaches SelfiePhotoMaker, the same class that the beauty key chooses
        // under that condition.
        put(MAKER_SELFIE_PHOTO, new DefaultMakerBuilder((key, context, handler) -> new SelfiePhotoMaker(key, context, handler)));
    }
}
