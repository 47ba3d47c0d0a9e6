/*
 * Holds pro mode option tables as static fields, all computed once when the class is initialized.
 * proTips and the two layout id arrays come from field initializers, with buildLayoutIds producing
 * the variants without and with the audio level indicator. The static block then fills the Integer
 * lists, and some list lengths depend on FeatureChecker flags read at that moment. Static
 * initialization runs once in textual order, so a flag that changes later is not reflected in
 * these tables.
 */
package app.promode;

import app.camera.settings.TipType;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly.
 */
public abstract class ProModeConfig {
    /**
     * Ten tip types in a fixed order; the array reference is final but its elements can still be
     * reassigned by any code that holds it.
     */
    public static final TipType[] proTips = {
            TipType.PRO_TIPS_ISO,
            TipType.PRO_TIPS_SHUTTER_SPEED,
            TipType.PRO_TIPS_EV,
            TipType.PRO_TIPS_MF,
            TipType.PRO_TIPS_WB,
            TipType.PRO_TIPS_METERING_CENTER,
            TipType.PRO_TIPS_METERING_MATRIX,
            TipType.PRO_TIPS_METERING_SPOT,
            TipType.PRO_TIPS_ZEBRA_PATTERN,
            TipType.PRO_TIPS_FALSE_COLOR
    };
    /**
     * These raw ArrayList fields are final with no initializer, so the static block must assign
     * each exactly once or the class will not compile. Elements are Integer and readers must cast
     * them. The lists stay mutable and are shared by every user of the class.
     */
    public static final ArrayList audioOptions;
    public static final ArrayList zoomPresets;
    public static final ArrayList exposureOptions;
    public static final ArrayList isoOptions;
    public static final ArrayList shutterOptions;
    /**
     * Computed during class initialization, before the static block runs; holds 14 ids.
     */
    public static final int[] layoutIds = buildLayoutIds(false);
    /**
     * Holds 15 ids: layoutIds with the audio input level layout inserted at index 1.
     */
    public static final int[] layoutIdsWithLevel = buildLayoutIds(true);

    /**
     * Returns a new int array on each call. quick_setting_indicator_list comes first, the audio
     * input level layout second when withLevel is true, then 13 fixed ids in listed order.
     */
    public static int[] buildLayoutIds(boolean withLevel) {
        ArrayList<Integer> out = new ArrayList<>();
        // Always added first, so index 0 is the same id in both arrays.
        out.add(Integer.valueOf(R.id.quick_setting_indicator_list));
        if (withLevel) {
            out.add(Integer.valueOf(R.id.audio_input_level_indicator_layout));
        }
        // Arrays.asList boxes each int id to Integer so all fixed ids are appended in one call,
        // keeping their order.
        out.addAll(Arrays.asList(
                R.id.histogram_box,
                R.id.collapsed_panel,
                R.id.preset_button,
                R.id.quick_view_button_layout,
                R.id.custom_button_1,
                R.id.center_button_container,
                R.id.custom_button_2,
                R.id.switch_camera_button,
                R.id.display_plus,
                R.id.instant_mode_back_button,
                R.id.instant_mode_title,
                R.id.shooting_mode_list,
                R.id.lock
        ));
        // Unboxes back to an int array in insertion order; withLevel false gives length 14, true
        // gives 15.
        return out.stream().mapToInt(Integer::intValue).toArray();
    }

    static {
        // Each value is boxed once into a local and reused across the lists below; Integer is
        // immutable, so sharing these objects between lists has no effect on their contents.
        Integer thirtySix = 36;
        Integer thirtyFive = 35;
        Integer thirtyFour = 34;
        Integer thirtyThree = 33;
        Integer thirtyTwo = 32;
        Integer thirtyOne = 31;
        Integer thirty = 30;
        Integer twentyNine = 29;
        Integer twentyEight = 28;
        Integer twentySeven = 27;
        Integer twentySix = 26;
        Integer twentyFive = 25;
        Integer twentyFour = 24;
        Integer twentyThree = 23;
        Integer fifteen = 15;
        Integer fourteen = 14;
        Integer thirteen = 13;
        Integer twelve = 12;
        Integer eleven = 11;
        Integer ten = 10;
        Integer nine = 9;
        Integer eight = 8;
        Integer seven = 7;
        Integer six = 6;
        Integer four = 4;
        Integer three = 3;
        Integer two = 2;
        Integer five = 5;
        Integer one = 1;
        ArrayList baseList = new ArrayList();
        Integer zero = 0;
        baseList.add(zero);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            baseList.add(one);
            baseList.add(two);
        }
        baseList.add(three);
        baseList.add(four);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC)) {
            baseList.add(five);
        }
        ArrayList audioList = new ArrayList();
        // Values 0 through 5 are always present with no gaps, whatever the flags.
        audioList.add(zero);
        audioList.add(one);
        audioList.add(two);
        audioList.add(three);
        audioList.add(four);
        audioList.add(five);
        // The tint flag decides whether 6 exists: without it the list is 0,1,2,3,4,5,7 and index 6
        // holds 7, so code that reads this list by index sees different entries per device.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            audioList.add(six);
        }
        audioList.add(seven);
        // The field takes this list object itself, not a copy.
        audioOptions = audioList;
        ArrayList rangeList = new ArrayList();
        rangeList.add(one);
        rangeList.add(two);
        rangeList.add(three);
        rangeList.add(four);
        rangeList.add(five);
        rangeList.add(six);
        rangeList.add(seven);
        rangeList.add(eight);
        rangeList.add(nine);
        rangeList.add(ten);
        rangeList.add(eleven);
        rangeList.add(twelve);
        rangeList.add(thirteen);
        rangeList.add(fourteen);
        rangeList.add(fifteen);
        rangeList.add(Integer.valueOf(16));
        rangeList.add(Integer.valueOf(17));
        rangeList.add(Integer.valueOf(18));
        rangeList.add(Integer.valueOf(19));
        rangeList.add(Integer.valueOf(20));
        rangeList.add(Integer.valueOf(21));
        rangeList.add(Integer.valueOf(22));
        rangeList.add(twentyThree);
        rangeList.add(twentyFour);
        rangeList.add(twentyFive);
        rangeList.add(twentySix);
        rangeList.add(twentySeven);
        rangeList.add(twentyEight);
        rangeList.add(twentyNine);
        rangeList.add(thirty);
        rangeList.add(thirtyOne);
        rangeList.add(thirtyTwo);
        rangeList.add(thirtyThree);
        rangeList.add(thirtyFour);
        rangeList.add(thirtyFive);
        rangeList.add(thirtySix);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED)) {
            rangeList.add(Integer.valueOf(37));
        }
        // Fifteen values 1 through 15 with no flag dependency; index i holds i + 1.
        ArrayList zoomList = new ArrayList();
        zoomList.add(one);
        zoomList.add(two);
        zoomList.add(three);
        zoomList.add(four);
        zoomList.add(five);
        zoomList.add(six);
        zoomList.add(seven);
        zoomList.add(eight);
        zoomList.add(nine);
        zoomList.add(ten);
        zoomList.add(eleven);
        zoomList.add(twelve);
        zoomList.add(thirteen);
        zoomList.add(fourteen);
        zoomList.add(fifteen);
        zoomPresets = zoomList;
        // Covers -40 through 40 in steps of 1, 81 entries, with 0 at index 40; value v sits at
        // index v + 40, so -40 is index 0 and 40 is index 80.
        ArrayList exposureList = new ArrayList();
        exposureList.add(Integer.valueOf(-40));
        exposureList.add(Integer.valueOf(-39));
        exposureList.add(Integer.valueOf(-38));
        exposureList.add(Integer.valueOf(-37));
        exposureList.add(Integer.valueOf(-36));
        exposureList.add(Integer.valueOf(-35));
        exposureList.add(Integer.valueOf(-34));
        exposureList.add(Integer.valueOf(-33));
        exposureList.add(Integer.valueOf(-32));
        exposureList.add(Integer.valueOf(-31));
        exposureList.add(Integer.valueOf(-30));
        exposureList.add(Integer.valueOf(-29));
        exposureList.add(Integer.valueOf(-28));
        exposureList.add(Integer.valueOf(-27));
        exposureList.add(Integer.valueOf(-26));
        exposureList.add(Integer.valueOf(-25));
        exposureList.add(Integer.valueOf(-24));
        exposureList.add(Integer.valueOf(-23));
        exposureList.add(Integer.valueOf(-22));
        exposureList.add(Integer.valueOf(-21));
        exposureList.add(Integer.valueOf(-20));
        exposureList.add(Integer.valueOf(-19));
        exposureList.add(Integer.valueOf(-18));
        exposureList.add(Integer.valueOf(-17));
        exposureList.add(Integer.valueOf(-16));
        exposureList.add(Integer.valueOf(-15));
        exposureList.add(Integer.valueOf(-14));
        exposureList.add(Integer.valueOf(-13));
        exposureList.add(Integer.valueOf(-12));
        exposureList.add(Integer.valueOf(-11));
        exposureList.add(Integer.valueOf(-10));
        exposureList.add(Integer.valueOf(-9));
        exposureList.add(Integer.valueOf(-8));
        exposureList.add(Integer.valueOf(-7));
        exposureList.add(Integer.valueOf(-6));
        exposureList.add(Integer.valueOf(-5));
        exposureList.add(Integer.valueOf(-4));
        exposureList.add(Integer.valueOf(-3));
        exposureList.add(Integer.valueOf(-2));
        exposureList.add(Integer.valueOf(-1));
        exposureList.add(zero);
        exposureList.add(one);
        exposureList.add(two);
        exposureList.add(three);
        exposureList.add(four);
        exposureList.add(five);
        exposureList.add(six);
        exposureList.add(seven);
        exposureList.add(eight);
        exposureList.add(nine);
        exposureList.add(ten);
        exposureList.add(eleven);
        exposureList.add(twelve);
        exposureList.add(thirteen);
        exposureList.add(fourteen);
        exposureList.add(fifteen);
        // Values without a named local are boxed through Integer.valueOf; for -128 to 127 it
        // returns cached instances, so the list holds objects identical to the named locals either
        // way.
        exposureList.add(Integer.valueOf(16));
        exposureList.add(Integer.valueOf(17));
        exposureList.add(Integer.valueOf(18));
        exposureList.add(Integer.valueOf(19));
        exposureList.add(Integer.valueOf(20));
        exposureList.add(Integer.valueOf(21));
        exposureList.add(Integer.valueOf(22));
        exposureList.add(twentyThree);
        exposureList.add(twentyFour);
        exposureList.add(twentyFive);
        exposureList.add(twentySix);
        exposureList.add(twentySeven);
        exposureList.add(twentyEight);
        exposureList.add(twentyNine);
        exposureList.add(thirty);
        exposureList.add(thirtyOne);
        exposureList.add(thirtyTwo);
        exposureList.add(thirtyThree);
        exposureList.add(thirtyFour);
        exposureList.add(thirtyFive);
        exposureList.add(thirtySix);
        exposureList.add(Integer.valueOf(37));
        exposureList.add(Integer.valueOf(38));
        exposureList.add(Integer.valueOf(39));
        exposureList.add(Integer.valueOf(40));
        exposureOptions = exposureList;
        // Covers 23 through 100, 78 entries with no flag dependency; value v sits at index v - 23,
        // so 23 is index 0 and 100 is index 77.
        ArrayList isoList = new ArrayList();
        isoList.add(twentyThree);
        isoList.add(twentyFour);
        isoList.add(twentyFive);
        isoList.add(twentySix);
        isoList.add(twentySeven);
        isoList.add(twentyEight);
        isoList.add(twentyNine);
        isoList.add(thirty);
        isoList.add(thirtyOne);
        isoList.add(thirtyTwo);
        isoList.add(thirtyThree);
        isoList.add(thirtyFour);
        isoList.add(thirtyFive);
        isoList.add(thirtySix);
        isoList.add(Integer.valueOf(37));
        isoList.add(Integer.valueOf(38));
        isoList.add(Integer.valueOf(39));
        isoList.add(Integer.valueOf(40));
        isoList.add(Integer.valueOf(41));
        isoList.add(Integer.valueOf(42));
        isoList.add(Integer.valueOf(43));
        isoList.add(Integer.valueOf(44));
        isoList.add(Integer.valueOf(45));
        isoList.add(Integer.valueOf(46));
        isoList.add(Integer.valueOf(47));
        isoList.add(Integer.valueOf(48));
        isoList.add(Integer.valueOf(49));
        isoList.add(Integer.valueOf(50));
        isoList.add(Integer.valueOf(51));
        isoList.add(Integer.valueOf(52));
        isoList.add(Integer.valueOf(53));
        isoList.add(Integer.valueOf(54));
        isoList.add(Integer.valueOf(55));
        isoList.add(Integer.valueOf(56));
        isoList.add(Integer.valueOf(57));
        isoList.add(Integer.valueOf(58));
        isoList.add(Integer.valueOf(59));
        isoList.add(Integer.valueOf(60));
        isoList.add(Integer.valueOf(61));
        isoList.add(Integer.valueOf(62));
        isoList.add(Integer.valueOf(63));
        isoList.add(Integer.valueOf(64));
        isoList.add(Integer.valueOf(65));
        isoList.add(Integer.valueOf(66));
        isoList.add(Integer.valueOf(67));
        isoList.add(Integer.valueOf(68));
        isoList.add(Integer.valueOf(69));
        isoList.add(Integer.valueOf(70));
        isoList.add(Integer.valueOf(71));
        isoList.add(Integer.valueOf(72));
        isoList.add(Integer.valueOf(73));
        isoList.add(Integer.valueOf(74));
        isoList.add(Integer.valueOf(75));
        isoList.add(Integer.valueOf(76));
        isoList.add(Integer.valueOf(77));
        isoList.add(Integer.valueOf(78));
        isoList.add(Integer.valueOf(79));
        isoList.add(Integer.valueOf(80));
        isoList.add(Integer.valueOf(81));
        isoList.add(Integer.valueOf(82));
        isoList.add(Integer.valueOf(83));
        isoList.add(Integer.valueOf(84));
        isoList.add(Integer.valueOf(85));
        isoList.add(Integer.valueOf(86));
        isoList.add(Integer.valueOf(87));
        isoList.add(Integer.valueOf(88));
        isoList.add(Integer.valueOf(89));
        isoList.add(Integer.valueOf(90));
        isoList.add(Integer.valueOf(91));
        isoList.add(Integer.valueOf(92));
        isoList.add(Integer.valueOf(93));
        isoList.add(Integer.valueOf(94));
        isoList.add(Integer.valueOf(95));
        isoList.add(Integer.valueOf(96));
        isoList.add(Integer.valueOf(97));
        isoList.add(Integer.valueOf(98));
        isoList.add(Integer.valueOf(99));
        isoList.add(Integer.valueOf(100));
        isoOptions = isoList;
        // Covers -12 through 12, 25 entries, with 0 at index 12; value v sits at index v + 12.
        ArrayList shutterList = new ArrayList();
        shutterList.add(Integer.valueOf(-12));
        shutterList.add(Integer.valueOf(-11));
        shutterList.add(Integer.valueOf(-10));
        shutterList.add(Integer.valueOf(-9));
        shutterList.add(Integer.valueOf(-8));
        shutterList.add(Integer.valueOf(-7));
        shutterList.add(Integer.valueOf(-6));
        shutterList.add(Integer.valueOf(-5));
        shutterList.add(Integer.valueOf(-4));
        shutterList.add(Integer.valueOf(-3));
        shutterList.add(Integer.valueOf(-2));
        shutterList.add(Integer.valueOf(-1));
        shutterList.add(zero);
        shutterList.add(one);
        shutterList.add(two);
        shutterList.add(three);
        shutterList.add(four);
        shutterList.add(five);
        shutterList.add(six);
        shutterList.add(seven);
        shutterList.add(eight);
        shutterList.add(nine);
        shutterList.add(ten);
        shutterList.add(eleven);
        shutterList.add(twelve);
        // Last of the five final lists to be assigned; once the block finishes, every final field
        // of the class has its value.
        shutterOptions = shutterList;
        ArrayList extraList = new ArrayList();
        extraList.add(five);
        extraList.add(six);
    }
}
