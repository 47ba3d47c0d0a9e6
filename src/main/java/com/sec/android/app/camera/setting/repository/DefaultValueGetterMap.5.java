package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;

// Lazily created singleton and static accessors that return default setting values.
public class DefaultValueGetterMap {
    /**
     * Holds the single instance once instance() has run. It stays null until the first call, and
     * nothing in this class resets it.
     */
    private static DefaultValueGetterMap mDefaultValueGetterInstance;

    /**
     * Creates the instance on the first call and returns that same object on every later call. All
     * the getters below are static and never touch it, so whether it exists has no effect on the
     * values they return.
     */
    private static DefaultValueGetterMap instance() {
        if (mDefaultValueGetterInstance == null) {
            mDefaultValueGetterInstance = new DefaultValueGetterMap();
        }
        return mDefaultValueGetterInstance;
    }

    // Public entry points that forward to the default value getters below.
    public static int callLambda174() {
        // Each wrapper's number matches the suffix of the private getter it calls. For example,
        // callLambda174 returns 5 from getter 174, callLambda129 returns 2, and callLambda178
        // returns 7. Renaming one side without the other points the public name at a different
        // default.
        return _lambda$initializeDefaultValueGetterMap$174();
    }

    public static int callLambda420() {
        return _lambda$initializeDefaultValueGetterMap$420();
    }

    public static int callLambda445() {
        return _lambda$initializeDefaultValueGetterMap$445();
    }

    public static int callLambda208() {
        return _lambda$initializeDefaultValueGetterMap$208();
    }

    public static int callLambda494() {
        return _lambda$initializeDefaultValueGetterMap$494();
    }

    public static int callLambda39() {
        return _lambda$initializeDefaultValueGetterMap$39();
    }

    public static int callLambda138() {
        // Unlike the fixed values behind callLambda174 (5) or callLambda129 (2), this wrapper's
        // result depends on device config. It is 1 or 0 according to SUPPORT_PHOTO_NIGHT at the
        // moment of the call.
        return _lambda$initializeDefaultValueGetterMap$138();
    }

    public static int callLambda121() {
        return _lambda$initializeDefaultValueGetterMap$121();
    }

    public static int callLambda427() {
        return _lambda$initializeDefaultValueGetterMap$427();
    }

    public static int callLambda129() {
        return _lambda$initializeDefaultValueGetterMap$129();
    }

    public static int callLambda593() {
        return _lambda$initializeDefaultValueGetterMap$593();
    }

    public static int callLambda178() {
        return _lambda$initializeDefaultValueGetterMap$178();
    }

    public static int callLambda367() {
        return _lambda$initializeDefaultValueGetterMap$367();
    }

    public static int callLambda546() {
        return _lambda$initializeDefaultValueGetterMap$546();
    }

    public static int callLambda79() {
        return _lambda$initializeDefaultValueGetterMap$79();
    }

    public static int callLambda423() {
        return _lambda$initializeDefaultValueGetterMap$423();
    }

    public static int callLambda120() {
        return _lambda$initializeDefaultValueGetterMap$120();
    }

    public static int callLambda517() {
        return _lambda$initializeDefaultValueGetterMap$517();
    }

    public static int callLambda330() {
        return _lambda$initializeDefaultValueGetterMap$330();
    }

    public static int callLambda126() {
        return _lambda$initializeDefaultValueGetterMap$126();
    }

    public static int callLambda91() {
        return _lambda$initializeDefaultValueGetterMap$91();
    }

    public static int callLambda409() {
        return _lambda$initializeDefaultValueGetterMap$409();
    }

    public static int callLambda24() {
        return _lambda$initializeDefaultValueGetterMap$24();
    }

    public static int callLambda537() {
        return _lambda$initializeDefaultValueGetterMap$537();
    }

    public static int callLambda313() {
        return _lambda$initializeDefaultValueGetterMap$313();
    }

    public static int callLambda345() {
        return _lambda$initializeDefaultValueGetterMap$345();
    }

    public static int callLambda607() {
        return _lambda$initializeDefaultValueGetterMap$607();
    }

    public static int callLambda15() {
        return _lambda$initializeDefaultValueGetterMap$15();
    }

    public static int callLambda85() {
        return _lambda$initializeDefaultValueGetterMap$85();
    }

    public static int callLambda188() {
        return _lambda$initializeDefaultValueGetterMap$188();
    }

    public static int callLambda37() {
        return _lambda$initializeDefaultValueGetterMap$37();
    }

    public static int callLambda497() {
        return _lambda$initializeDefaultValueGetterMap$497();
    }

    public static int callLambda573() {
        return _lambda$initializeDefaultValueGetterMap$573();
    }

    public static int callLambda301() {
        return _lambda$initializeDefaultValueGetterMap$301();
    }

    public static int callLambda95() {
        return _lambda$initializeDefaultValueGetterMap$95();
    }

    public static int callLambda84() {
        return _lambda$initializeDefaultValueGetterMap$84();
    }

    /**
     * These getters are ordered by their numeric suffix read as text, not as a number: 0, 1, 10,
     * 100 … 109, 11, 110 … 199, 2, 20, 200. For example, getter 2 sits after 199, and getter 26
     * sits between 259 and 260. Keep that order when adding one so a suffix can still be found by
     * scanning. The dollar signs are ordinary legal characters in Java identifiers.
     */
    private static int _lambda$initializeDefaultValueGetterMap$0() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$1() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$10() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$100() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$101() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$102() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$103() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$104() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$105() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$106() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$107() {
        return -2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$108() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$109() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$11() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$110() {
        return 55;
    }

    private static int _lambda$initializeDefaultValueGetterMap$111() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$112() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$113() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$114() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$115() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$116() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$117() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$118() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$119() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$12() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$120() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$121() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$122() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$123() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$124() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$125() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$126() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$127() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$128() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$129() {
        // Getter 129 returns 2, one of the few defaults here that is neither 0 nor 1. It is
        // reached publicly through callLambda129.
        return 2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$13() {
        // APV_INDICATOR has no fixed default in this table. The call is handed to
        // throwUnsupportedOperationException, and its int result is returned only so this getter
        // keeps the same int signature as every other one.
        return throwUnsupportedOperationException(CameraSettings.Key.APV_INDICATOR);
    }

    private static int _lambda$initializeDefaultValueGetterMap$130() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$131() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$132() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$133() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$134() {
        return 10;
    }

    private static int _lambda$initializeDefaultValueGetterMap$135() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$136() {
        return 55;
    }

    private static int _lambda$initializeDefaultValueGetterMap$137() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$138() {
        // Turns a support flag into an int setting: 1 when SUPPORT_PHOTO_NIGHT is set, otherwise
        // 0. The flag is read on every call, so the default follows the current config, not the
        // value at first use.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_PHOTO_NIGHT) ? 1 : 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$139() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$14() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$140() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$141() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$142() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$143() {
        return 10;
    }

    private static int _lambda$initializeDefaultValueGetterMap$144() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$145() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$146() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$147() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$148() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$149() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$15() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$150() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$151() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$152() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$153() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$154() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$155() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$156() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$157() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$158() {
        return -2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$159() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$16() {
        // Integer.MIN_VALUE is the smallest int. Negating it or taking Math.abs of it overflows
        // back to the same negative value, and subtracting from it wraps to a large positive one.
        // Callers doing arithmetic on this default must test for it first.
        return Integer.MIN_VALUE;
    }

    private static int _lambda$initializeDefaultValueGetterMap$160() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$161() {
        return 55;
    }

    private static int _lambda$initializeDefaultValueGetterMap$162() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$163() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$164() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$165() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$166() {
        return -2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$167() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$168() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$169() {
        return 55;
    }

    private static int _lambda$initializeDefaultValueGetterMap$17() {
        // Same Integer.MIN_VALUE default as the getter above, with the same overflow caveat on
        // negation or subtraction.
        return Integer.MIN_VALUE;
    }

    private static int _lambda$initializeDefaultValueGetterMap$170() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$171() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$172() {
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$173() {
        return 7;
    }

    private static int _lambda$initializeDefaultValueGetterMap$174() {
        // Getter 174 returns 5 and is exposed through callLambda174. Its neighbours 172, 176 and
        // 179 to 181 also return 5, while 173, 177 and 178 return 7.
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$175() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$176() {
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$177() {
        return 7;
    }

    private static int _lambda$initializeDefaultValueGetterMap$178() {
        // Getter 178 returns 7 and is exposed through callLambda178. Changing it changes that
        // public entry point as well.
        return 7;
    }

    private static int _lambda$initializeDefaultValueGetterMap$179() {
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$18() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$180() {
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$181() {
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$182() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$183() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$184() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$185() {
        // The configured DEFAULT_SMART_BEAUTY_LEVEL is returned exactly as read. No range check or
        // clamping happens here, so any bound has to be enforced by whoever consumes the value.
        return ConfigHolder.getIntValue(CameraConfigKey.DEFAULT_SMART_BEAUTY_LEVEL);
    }

    private static int _lambda$initializeDefaultValueGetterMap$186() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$187() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$188() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$189() {
        return -2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$19() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$190() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$191() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$192() {
        return 55;
    }

    private static int _lambda$initializeDefaultValueGetterMap$193() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$194() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$195() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$196() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$197() {
        return -2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$198() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$199() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$2() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$20() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$200() {
        return 55;
    }

    private static int _lambda$initializeDefaultValueGetterMap$201() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$202() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$203() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$204() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$205() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$206() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$207() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$208() {
        // Getter 208 returns 0 and is exposed through callLambda208. The getters from 200 onward
        // keep the same text ordering of suffixes as the block above.
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$209() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$21() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$210() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$211() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$212() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$213() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$214() {
        return 2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$215() {
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$216() {
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$217() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$218() {
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$219() {
        return 5;
    }

    private static int _lambda$initializeDefaultValueGetterMap$22() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$220() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$221() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$222() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$223() {
        return 10;
    }

    private static int _lambda$initializeDefaultValueGetterMap$224() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$225() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$226() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$227() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$228() {
        return -2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$229() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$23() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$230() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$231() {
        return 55;
    }

    private static int _lambda$initializeDefaultValueGetterMap$232() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$233() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$234() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$235() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$236() {
        return -2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$237() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$238() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$239() {
        return 55;
    }

    private static int _lambda$initializeDefaultValueGetterMap$24() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$240() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$241() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$242() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$243() {
        return -2;
    }

    private static int _lambda$initializeDefaultValueGetterMap$244() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$245() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$246() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$247() {
        // The default is not a constant. The configured back-camera recording resolution string is
        // read on every call and turned into an id by Resolution.getId. Nothing is cached in this
        // class, so a changed config value shows up on the next call. The id returned is whatever
        // Resolution.getId maps that string to.
        return Resolution.getId(ConfigHolder.getString(CameraFeatureKey.BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    private static int _lambda$initializeDefaultValueGetterMap$248() {
        // CAMCORDER_RATIO has no fixed default here. Like APV_INDICATOR, it goes through
        // throwUnsupportedOperationException instead of returning a number.
        return throwUnsupportedOperationException(CameraSettings.Key.CAMCORDER_RATIO);
    }

    private static int _lambda$initializeDefaultValueGetterMap$249() {
        // CAMCORDER_RESOLUTION has no fixed default here and is routed to
        // throwUnsupportedOperationException. The recording default resolution above comes from a
        // separate getter.
        return throwUnsupportedOperationException(CameraSettings.Key.CAMCORDER_RESOLUTION);
    }

    private static int _lambda$initializeDefaultValueGetterMap$25() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$250() {
        // Another Integer.MIN_VALUE default. Treat it as a value to compare against, not one to do
        // arithmetic on.
        return Integer.MIN_VALUE;
    }

    private static int _lambda$initializeDefaultValueGetterMap$251() {
        // CAMERA_LENS_TYPE has no fixed default here and is routed to
        // throwUnsupportedOperationException.
        return throwUnsupportedOperationException(CameraSettings.Key.CAMERA_LENS_TYPE);
    }

    private static int _lambda$initializeDefaultValueGetterMap$252() {
        // CAMERA_RESOLUTION has no fixed default here and is routed to
        // throwUnsupportedOperationException.
        return throwUnsupportedOperationException(CameraSettings.Key.CAMERA_RESOLUTION);
    }

    private static int _lambda$initializeDefaultValueGetterMap$253() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$254() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$255() {
        return 55;
    }

    private static int _lambda$initializeDefaultValueGetterMap$256() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$257() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$258() {
        // 1 when SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2 is set, otherwise 0, read on every call. It
        // is independent of the X10 flag below, so both defaults can be 1 at once.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2) ? 1 : 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$259() {
        // 1 when SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10 is set, otherwise 0, read on every call.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10) ? 1 : 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$26() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$260() {
        // 1 when SUPPORT_AWESOME_INTELLIGENCE_MENU is set, otherwise 0, read on every call.
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_AWESOME_INTELLIGENCE_MENU) ? 1 : 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$261() {
        return 0;
    }

    private static int _lambda$initializeDefaultValueGetterMap$262() {
        // CUSTOMIZE_INDICATORS_EXPOSURE_VALUE has no fixed default here and is routed to
        // throwUnsupportedOperationException.
        return throwUnsupportedOperationException(CameraSettings.Key.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE);
    }

    private static int _lambda$initializeDefaultValueGetterMap$263() {
        return 1;
    }

    private static int _lambda$initializeDefaultValueGetterMap$264() {
        return 0;
    }
}
