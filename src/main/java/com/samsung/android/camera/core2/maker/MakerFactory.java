/*
 * Turns a maker class key and a Configuration into a new MakerInterface instance. create looks the
 * key up in one static MakerBuilderMap and throws IllegalArgumentException for an unmapped key.
 * Otherwise the builder it finds calls a MakerConstructor with the key, context and handler, and a
 * PredicatorMakerBuilder first tests the Configuration to choose between two constructors. The
 * public class constants are the keys the map registers, and they must be assigned before the map
 * is built. The describe methods format name=value text for the builder and Configuration types
 * from an array of values that the caller supplies.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerInterface;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * Has only static members; its private constructor prevents instances.
 */
public class MakerFactory
{
    /**
     * Each constant is the maker class itself, used as a map key. Class literals are not
     * compile-time constants, so these are assigned during static initialization in the order
     * written.
     */
    public static final Class<?> MAKER_AI_HIGHRES_PHOTO = AiHighResPhotoMaker.class;
    public static final Class<?> MAKER_AQUA_SCENE_PHOTO = AquaScenePhotoMaker.class;
    public static final Class<?> MAKER_AUTO_PHOTO = AutoPhotoMaker.class;
    public static final Class<?> MAKER_AUTO_BEAUTY_PHOTO = AutoBeautyPhotoMaker.class;
    public static final Class<?> MAKER_BEAUTY_PHOTO = BeautyPhotoMaker.class;
    public static final Class<?> MAKER_BOKEH_VIDEO = BokehVideoMaker.class;
    public static final Class<?> MAKER_HYPERMOTION_VIDEO = HyperMotionVideoMaker.class;
    public static final Class<?> MAKER_DUAL_BOKEH_PHOTO = DualBokehPhotoMaker.class;
    public static final Class<?> MAKER_FUN_PHOTO = FunPhotoMaker.class;
    public static final Class<?> MAKER_PANORAMA_PHOTO = PanoramaPhotoMaker.class;
    public static final Class<?> MAKER_PRO_PHOTO = ProPhotoMaker.class;
    public static final Class<?> MAKER_PRO_LITE_PHOTO = ProLitePhotoMaker.class;
    public static final Class<?> MAKER_PRO_VIDEO = ProVideoMaker.class;
    public static final Class<?> MAKER_QR_PHOTO = QrPhotoMaker.class;
    public static final Class<?> MAKER_SALIENCY_FOOD_PHOTO = SaliencyFoodPhotoMaker.class;
    public static final Class<?> MAKER_SINGLE_BOKEH_PHOTO = SingleBokehPhotoMaker.class;
    public static final Class<?> MAKER_SLOW_MOTION_VIDEO = SlowMotionVideoMaker.class;
    public static final Class<?> MAKER_SPORTS_PHOTO = SportsPhotoMaker.class;
    public static final Class<?> MAKER_ST_VIDEO = STVideoMaker.class;
    public static final Class<?> MAKER_SUPER_SLOW_MOTION_VIDEO = SuperSlowMotionVideoMaker.class;
    public static final Class<?> MAKER_VIDEO = VideoMaker.class;
    public static final Class<?> MAKER_SUPER_NIGHT_PHOTO = SuperNightPhotoMaker.class;
    public static final Class<?> MAKER_MULTI_VIEW_VIDEO = MultiViewVideoMaker.class;
    public static final Class<?> MAKER_QUICK_TAKE_VIDEO = QuickTakeVideoMaker.class;
    public static final Class<?> MAKER_PRO_SLOW_MOTION_VIDEO = ProSlowMotionVideoMaker.class;
    public static final Class<?> MAKER_SIMPLE_PHOTO = SimplePhotoMaker.class;
    public static final Class<?> MAKER_MORE_MENU = MoreMenuMaker.class;
    public static final Class<?> MAKER_EXPERT_RAW_PHOTO = ExpertRawPhotoMaker.class;
    public static final Class<?> MAKER_HIGHRES_EXPERT_RAW_PHOTO = HighResExpertRawPhotoMaker.class;
    public static final Class<?> MAKER_MULTI_EXPOSURE_PHOTO = MultiExposurePhotoMaker.class;
    public static final Class<?> MAKER_ASTRO_PHOTO = AstroPhotoMaker.class;
    public static final Class<?> MAKER_SW_ND_FILTER_PHOTO = SwNdFilterPhotoMaker.class;
    public static final Class<?> MAKER_DUAL_RECORDING_VIDEO = BraraTixVideoMaker.class;
    public static final Class<?> MAKER_STEREO_VIDEO = StereoVideoMaker.class;
    public static final Class<?> MAKER_PORTRAIT_ZOOM_PHOTO = PortraitZoomPhotoMaker.class;
    public static final Class<?> MAKER_MID_HIGHRES_PORTRAIT_ZOOM_PHOTO = MidHighResPortraitZoomPhotoMaker.class;
    public static final Class<?> MAKER_STEREO_PHOTO = StereoPhotoMaker.class;
    public static final Class<?> MAKER_AUTO_FRAMING_PHOTO = AutoFramingPhotoMaker.class;
    public static final Class<?> MAKER_MID_HIGHRES_PHOTO = MidHighResPhotoMaker.class;
    public static final Class<?> MAKER_YUV_HIGHRES_PHOTO = YuvHighResPhotoMaker.class;
    public static final Class<?> MAKER_REAR_PHOTO = RearPhotoMaker.class;
    public static final Class<?> MAKER_SELFIE_PHOTO = SelfiePhotoMaker.class;

    /**
     * Must stay below the constants. MakerBuilderMap's constructor reads them while MakerFactory
     * is still initializing, so placing this line above them would make every read null and leave
     * one null key holding the last builder put. The map is built once and shared by every create
     * call.
     */
    private final static Map<Class<?>, MakerBuilder> mMakerBuildMap = new MakerBuilderMap();

    private MakerFactory() {
    }

    /**
     * Each call builds a new maker, and nothing is cached between calls.
     */
    @NonNull
    public static MakerInterface create(@NonNull Class<?> key, @NonNull Configuration configuration) {
        // For example, create(MAKER_PRO_PHOTO, cfg) finds a DefaultMakerBuilder and returns a new
        // ProPhotoMaker from cfg's context and handler. create(String.class, cfg) finds no
        // builder, so orElseThrow throws with the message "class java.lang.String is not supported
        // key class".
        return Optional.ofNullable(mMakerBuildMap.get(key))
                .orElseThrow(() -> unsupportedKeyException(key))
                .build(key, configuration);
    }

    /**
     * %s uses Class.toString, which puts "class " or "interface " before the name. Locale.UK makes
     * the formatting independent of the device locale.
     */
    private static IllegalArgumentException unsupportedKeyException(@NonNull Class<?> key) {
        return new IllegalArgumentException(String.format(Locale.UK,"%s is not supported key class", key));
    }

    /**
     * Builds the same maker type on every call and ignores camCapability.
     */
    public static class DefaultMakerBuilder implements MakerBuilder {
        private final MakerConstructor mMakerConstructor;

        DefaultMakerBuilder(@NonNull MakerConstructor makerConstructor) {
            mMakerConstructor = makerConstructor;
        }

        @NonNull
        @Override
        public MakerInterface build(@NonNull Class<?> key, @NonNull Configuration configuration) {
            // The Configuration is unpacked into context and handler; camCapability never reaches
            // the constructor.
            return mMakerConstructor.construct(key, configuration.context(), configuration.handler());
        }
    }

    /**
     * Picks between two constructors on each build by testing the whole Configuration. The test
     * runs every time, so its answer can change between calls if the capability does.
     */
    public static class PredicatorMakerBuilder implements MakerBuilder {
        private final Predicate<Configuration> mPredicator;
        private final MakerConstructor mPredicateTrueMakerConstructor;
        private final MakerConstructor mPredicateFalseMakerConstructor;

        PredicatorMakerBuilder(@NonNull Predicate<Configuration> predicator,
                                       @NonNull MakerConstructor predicateTrueMakerConstructor,
                                       @NonNull MakerConstructor predicateFalseMakerConstructor) {
            mPredicator = predicator;
            mPredicateTrueMakerConstructor = predicateTrueMakerConstructor;
            mPredicateFalseMakerConstructor = predicateFalseMakerConstructor;
        }

        @NonNull
        @Override
        public MakerInterface build(@NonNull Class<?> key, @NonNull Configuration configuration) {
            // The predicate receives the Configuration with a camCapability that may be null, so
            // each predicate must handle null itself, as the ones in MakerBuilderMap do.
            if (mPredicator.test(configuration)) {
                return mPredicateTrueMakerConstructor.construct(key, configuration.context(), configuration.handler());
            } else {
                return mPredicateFalseMakerConstructor.construct(key, configuration.context(), configuration.handler());
            }
        }
    }

    /**
     * A builder receives the key as well as the Configuration so that it can pass the key on to
     * the maker it constructs.
     */
    @FunctionalInterface
    public interface MakerBuilder {
        @NonNull
        MakerInterface build(@NonNull Class<?> key, @NonNull Configuration configuration);
    }

    /**
     * Matches a maker constructor that takes key, context and handler, which lets map entries be
     * written as lambdas over those constructors.
     */
    @FunctionalInterface
    public interface MakerConstructor {
        @NonNull
        MakerInterface construct(@NonNull Class<?> key, @NonNull Context context, @NonNull Handler handler);
    }

    /**
     * camCapability is the only nullable component. The shown builders read it only inside
     * predicates.
     */
    public record Configuration(@NonNull Context context, @NonNull Handler handler,
                                @Nullable CamCapability camCapability) {
    }

    /**
     * After the helper call for DefaultMakerBuilder and "[", writes each field name paired with
     * the element of arr at the same index, then "]". arr must hold at least as many elements as
     * there are names, or indexing throws ArrayIndexOutOfBoundsException; extra elements are
     * ignored.
     */
    public static String describeDefaultMakerBuilder(Object[] arr) {
        String[] split;
        StringBuilder sb = new StringBuilder();
        if ("makerConstructor".length() == 0) {
            split = new String[0];
        } else {
            // Splitting on ';' gives the field names in order, here only one, so the result holds
            // a single makerConstructor=value pair.
            split = "makerConstructor".split(";");
        }
        androidx.room.coroutines.b.appendSimpleNameAndSuffix(DefaultMakerBuilder.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            // append(Object) writes a null element as the text "null" and otherwise uses the
            // element's toString.
            sb.append(arr[i]);
            // The separator goes only between pairs, so n names get n-1 separators.
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Uses the same scheme with three names. Values {p, t, f} produce "predicate=p,
     * predicateTrueMakerConstructor=t, predicateFalseMakerConstructor=f" before the closing "]",
     * and objArr needs at least three elements.
     */
    public static String describePredicateMakerBuilder(Object[] objArr) {
        String[] split;
        StringBuilder sb = new StringBuilder();
        if ("predicate;predicateTrueMakerConstructor;predicateFalseMakerConstructor".length() == 0) {
            split = new String[0];
        } else {
            split = "predicate;predicateTrueMakerConstructor;predicateFalseMakerConstructor".split(";");
        }
        androidx.room.coroutines.b.appendSimpleNameAndSuffix(PredicatorMakerBuilder.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Uses the same scheme for Configuration's three components. A null camCapability shows as
     * "camCapability=null".
     */
    public static String describeConfiguration(Object[] objArr) {
        String[] split;
        StringBuilder sb = new StringBuilder();
        if ("context;handler;camCapability".length() == 0) {
            split = new String[0];
        } else {
            split = "context;handler;camCapability".split(";");
        }
        androidx.room.coroutines.b.appendSimpleNameAndSuffix(Configuration.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
