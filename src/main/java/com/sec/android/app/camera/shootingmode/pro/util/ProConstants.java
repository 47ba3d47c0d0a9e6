/*
 * Holds the pro shooting mode's fixed item ids, dismissal-reason codes, tip popup ids and the
 * integer lists behind its panels and value ranges. Each list is built once by a private
 * initializer while the class is statically initialized, so any ConfigHolder feature checks inside
 * them are read only at that moment. Most initializers pass runs of four consecutive integers to
 * DebugLogger.addSequence and append any remainder with add, so a list's order follows its call
 * order. The class cannot be instantiated and only exposes static members.
 */
package com.sec.android.app.camera.shootingmode.pro.util;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import logging.DebugLogger;

import com.sec.android.app.camera.interfaces.PopupLayerManager;

import java.util.ArrayList;
import java.util.List;

public class ProConstants {
    public static final String PREF_KEY_PRO_CONTROL_PANEL_RESET_ANIMATION_SHOWN = "pref_key_pro_control_panel_reset_animation_shown";
    public static final String PREF_KEY_PRO_VIDEO_CONTROL_PANEL_RESET_ANIMATION_SHOWN = "pref_key_pro_video_control_panel_reset_animation_shown";
    /**
     * Item ids used by the panel lists below; the ids run from 0 (reset) to 6 (tint).
     */
    public static final int PRO_ITEM_ID_EV = 3;
    public static final int PRO_ITEM_ID_ISO = 1;
    public static final int PRO_ITEM_ID_MF = 4;
    public static final int PRO_ITEM_ID_RESET = 0;
    public static final int PRO_ITEM_ID_SHUTTER_SPEED = 2;
    public static final int PRO_ITEM_ID_TINT = 6;
    public static final int PRO_ITEM_ID_WB = 5;

    /**
     * Codes for what closed or switched a pro panel, numbered 1 to 4.
     */
    public static final int TRIGGERED_BY_ANOTHER_TAB_SELECTED = 2;
    public static final int TRIGGERED_BY_BACK_KEY = 3;
    public static final int TRIGGERED_BY_CLOSE_BUTTON = 1;
    public static final int TRIGGERED_BY_OTHERS = 4;
    /**
     * Seven tip popups, for ISO, shutter speed, EV, MF, WB, zebra pattern and false color; reset
     * and tint have no entry.
     */
    public static final PopupLayerManager.PopupId[] PRO_TIPS_POPUP_IDS = {
            PopupLayerManager.PopupId.PRO_TIPS_ISO,
            PopupLayerManager.PopupId.PRO_TIPS_SHUTTER_SPEED,
            PopupLayerManager.PopupId.PRO_TIPS_EV,
            PopupLayerManager.PopupId.PRO_TIPS_MF,
            PopupLayerManager.PopupId.PRO_TIPS_WB,
            PopupLayerManager.PopupId.PRO_TIPS_ZEBRA_PATTERN,
            PopupLayerManager.PopupId.PRO_TIPS_FALSE_COLOR
    };

    /**
     * These initializers run in declaration order during class loading. The white balance and tint
     * list reads the PRO_ITEM_ID constants, which are compile-time constants and so are set before
     * any of these fields.
     */
    public static final List<Integer> PRO_AUDIO_ITEMS = initializeVelsaNixItems();
    public static final List<Integer> PRO_COLLAPSED_PANEL_ITEMS = initializeQuataVikItems();
    public static final List<Integer> PRO_LITE_COLLAPSED_PANEL_ITEMS = initializeQuataVikItemsForProLite();
    public static final List<Integer> SHUTTER_SPEED_VALUES = initializeShutterSpeedValues();
    public static final List<Integer> ISO_VALUES = initializeIsoValues();
    public static final List<Integer> ISO_LITE_VALUES = initializeIsoLiteValues();
    public static final List<Integer> EXPOSURE_VALUES = initializeExposureValues();
    public static final List<Integer> KELVIN_VALUES = initializeKelvinValues();
    public static final List<Integer> AUDIO_INPUT_LEVELS = initializeAudioInputLevels();
    public static final List<Integer> WHITE_BALANCE_TINT_PANEL_ITEMS = initializeProWhiteBalanceTintPanelItems();

    private ProConstants() {
    }

    /**
     * Passes -12 through 11 in groups of four and then adds 12, so the values given run from -12
     * to 12, 25 in total, centred on 0.
     */
    private static List<Integer> initializeAudioInputLevels() {
        ArrayList<Integer> inputLevels = new ArrayList<>();
        DebugLogger.addSequence(-12, inputLevels, -11, -10, -9);
        DebugLogger.addSequence(-8, inputLevels, -7, -6, -5);
        DebugLogger.addSequence(-4, inputLevels, -3, -2, -1);
        DebugLogger.addSequence(0, inputLevels, 1, 2, 3);
        DebugLogger.addSequence(4, inputLevels, 5, 6, 7);
        DebugLogger.addSequence(8, inputLevels, 9, 10, 11);
        inputLevels.add(12);
        return inputLevels;
    }

    /**
     * The numbers passed, 0 to 5, match the ids from reset through white balance, so tint (6) is
     * left out of the collapsed panel.
     */
    private static List<Integer> initializeQuataVikItems() {
        ArrayList<Integer> quataVikItems = new ArrayList<>();
        DebugLogger.addSequence(0, quataVikItems, 1, 2, 3);
        quataVikItems.add(4);
        quataVikItems.add(5);
        return quataVikItems;
    }

    /**
     * One call passing 5, 3, 1, 0, which match the WB, EV, ISO and reset ids in that order,
     * descending rather than ascending.
     */
    private static List<Integer> initializeQuataVikItemsForProLite() {
        ArrayList<Integer> quataVikItems = new ArrayList<>();
        DebugLogger.addSequence(5, quataVikItems, 3, 1, 0);
        return quataVikItems;
    }

    /**
     * Without the OneUI 7 AE feature the values passed run from -20 to 20 (41 entries). With it,
     * the first block prepends -40 to -21 and the second appends 21 to 40, giving -40 to 40 (81
     * entries). Both checks read the same feature, and the prepended block has to run before the
     * -20 group so that the order stays ascending.
     */
    private static List<Integer> initializeExposureValues() {
        final ArrayList<Integer> exposureValues = new ArrayList<>();

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            DebugLogger.addSequence(-40, exposureValues, -39, -38, -37);
            DebugLogger.addSequence(-36, exposureValues, -35, -34, -33);
            DebugLogger.addSequence(-32, exposureValues, -31, -30, -29);
            DebugLogger.addSequence(-28, exposureValues, -27, -26, -25);
            DebugLogger.addSequence(-24, exposureValues, -23, -22, -21);
        }
        DebugLogger.addSequence(-20, exposureValues, -19, -18, -17);
        DebugLogger.addSequence(-16, exposureValues, -15, -14, -13);
        DebugLogger.addSequence(-12, exposureValues, -11, -10, -9);
        DebugLogger.addSequence(-8, exposureValues, -7, -6, -5);
        DebugLogger.addSequence(-4, exposureValues, -3, -2, -1);
        DebugLogger.addSequence(0, exposureValues, 1, 2, 3);
        DebugLogger.addSequence(4, exposureValues, 5, 6, 7);
        DebugLogger.addSequence(8, exposureValues, 9, 10, 11);
        DebugLogger.addSequence(12, exposureValues, 13, 14, 15);
        DebugLogger.addSequence(16, exposureValues, 17, 18, 19);
        exposureValues.add(20);
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
            DebugLogger.addSequence(21, exposureValues, 22, 23, 24);
            DebugLogger.addSequence(25, exposureValues, 26, 27, 28);
            DebugLogger.addSequence(29, exposureValues, 30, 31, 32);
            DebugLogger.addSequence(33, exposureValues, 34, 35, 36);
            DebugLogger.addSequence(37, exposureValues, 38, 39, 40);
        }
        return exposureValues;
    }

    /**
     * Passes 4, 7, 10 and 13, every third value of the full ISO range of 1 to 15 built below.
     */
    private static List<Integer> initializeIsoLiteValues() {
        final ArrayList<Integer> isoLiteValues = new ArrayList<>();
        DebugLogger.addSequence(4, isoLiteValues, 7, 10, 13);
        return isoLiteValues;
    }

    /**
     * Passes 1 to 12 in groups of four, then adds 13, 14 and 15 one at a time, for 15 ascending
     * values.
     */
    private static List<Integer> initializeIsoValues() {
        final ArrayList<Integer> isoValues = new ArrayList<>();
        DebugLogger.addSequence(1, isoValues, 2, 3, 4);
        DebugLogger.addSequence(5, isoValues, 6, 7, 8);
        DebugLogger.addSequence(9, isoValues, 10, 11, 12);
        isoValues.add(13);
        isoValues.add(14);
        isoValues.add(15);
        return isoValues;
    }

    /**
     * Passes 23 to 98 in nineteen groups of four and then adds 99 and 100, giving 78 ascending
     * values from 23 to 100.
     */
    private static List<Integer> initializeKelvinValues() {
        final ArrayList<Integer> kelvinValues = new ArrayList<>();
        DebugLogger.addSequence(23, kelvinValues, 24, 25, 26);
        DebugLogger.addSequence(27, kelvinValues, 28, 29, 30);
        DebugLogger.addSequence(31, kelvinValues, 32, 33, 34);
        DebugLogger.addSequence(35, kelvinValues, 36, 37, 38);
        DebugLogger.addSequence(39, kelvinValues, 40, 41, 42);
        DebugLogger.addSequence(43, kelvinValues, 44, 45, 46);
        DebugLogger.addSequence(47, kelvinValues, 48, 49, 50);
        DebugLogger.addSequence(51, kelvinValues, 52, 53, 54);
        DebugLogger.addSequence(55, kelvinValues, 56, 57, 58);
        DebugLogger.addSequence(59, kelvinValues, 60, 61, 62);
        DebugLogger.addSequence(63, kelvinValues, 64, 65, 66);
        DebugLogger.addSequence(67, kelvinValues, 68, 69, 70);
        DebugLogger.addSequence(71, kelvinValues, 72, 73, 74);
        DebugLogger.addSequence(75, kelvinValues, 76, 77, 78);
        DebugLogger.addSequence(79, kelvinValues, 80, 81, 82);
        DebugLogger.addSequence(83, kelvinValues, 84, 85, 86);
        DebugLogger.addSequence(87, kelvinValues, 88, 89, 90);
        DebugLogger.addSequence(91, kelvinValues, 92, 93, 94);
        DebugLogger.addSequence(95, kelvinValues, 96, 97, 98);
        kelvinValues.add(99);
        kelvinValues.add(100);
        return kelvinValues;
    }

    /**
     * Passes the same 78 values as the method above in reverse order, from 100 down to 23, with 24
     * and 23 added last.
     */
    private static List<Integer> initializeKelvinValuesForTablet() {
        final ArrayList<Integer> kelvinValues = new ArrayList<>();
        DebugLogger.addSequence(100, kelvinValues, 99, 98, 97);
        DebugLogger.addSequence(96, kelvinValues, 95, 94, 93);
        DebugLogger.addSequence(92, kelvinValues, 91, 90, 89);
        DebugLogger.addSequence(88, kelvinValues, 87, 86, 85);
        DebugLogger.addSequence(84, kelvinValues, 83, 82, 81);
        DebugLogger.addSequence(80, kelvinValues, 79, 78, 77);
        DebugLogger.addSequence(76, kelvinValues, 75, 74, 73);
        DebugLogger.addSequence(72, kelvinValues, 71, 70, 69);
        DebugLogger.addSequence(68, kelvinValues, 67, 66, 65);
        DebugLogger.addSequence(64, kelvinValues, 63, 62, 61);
        DebugLogger.addSequence(60, kelvinValues, 59, 58, 57);
        DebugLogger.addSequence(56, kelvinValues, 55, 54, 53);
        DebugLogger.addSequence(52, kelvinValues, 51, 50, 49);
        DebugLogger.addSequence(48, kelvinValues, 47, 46, 45);
        DebugLogger.addSequence(44, kelvinValues, 43, 42, 41);
        DebugLogger.addSequence(40, kelvinValues, 39, 38, 37);
        DebugLogger.addSequence(36, kelvinValues, 35, 34, 33);
        DebugLogger.addSequence(32, kelvinValues, 31, 30, 29);
        DebugLogger.addSequence(28, kelvinValues, 27, 26, 25);
        kelvinValues.add(24);
        kelvinValues.add(23);
        return kelvinValues;
    }

    /**
     * Always contains 0, 3 and 4. The multi-mic zoom focus feature inserts 1 and 2 between 0 and
     * 3, and the Bluetooth mix mic feature appends 5, so the list holds three to six items and
     * stays ascending in every combination.
     */
    private static List<Integer> initializeVelsaNixItems() {
        ArrayList<Integer> itemList = new ArrayList<>();
        itemList.add(0);
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            itemList.add(1);
            itemList.add(2);
        }
        itemList.add(3);
        itemList.add(4);
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC)) {
            itemList.add(5);
        }
        return itemList;
    }

    /**
     * Holds only the WB id followed by the tint id (5 then 6), in that order.
     */
    private static List<Integer> initializeProWhiteBalanceTintPanelItems() {
        final ArrayList<Integer> proWhiteBalanceTintPanelItems = new ArrayList<>();
        proWhiteBalanceTintPanelItems.add(PRO_ITEM_ID_WB);
        proWhiteBalanceTintPanelItems.add(PRO_ITEM_ID_TINT);
        return proWhiteBalanceTintPanelItems;
    }

    /**
     * Passes 1 to 36 in nine groups of four. 37 is appended only when the expanded shutter speed
     * feature is supported, so the list has 36 or 37 entries.
     */
    private static List<Integer> initializeShutterSpeedValues() {
        final ArrayList<Integer> shutterSpeedValues = new ArrayList<>();
        DebugLogger.addSequence(1, shutterSpeedValues, 2, 3, 4);
        DebugLogger.addSequence(5, shutterSpeedValues, 6, 7, 8);
        DebugLogger.addSequence(9, shutterSpeedValues, 10, 11, 12);
        DebugLogger.addSequence(13, shutterSpeedValues, 14, 15, 16);
        DebugLogger.addSequence(17, shutterSpeedValues, 18, 19, 20);
        DebugLogger.addSequence(21, shutterSpeedValues, 22, 23, 24);
        DebugLogger.addSequence(25, shutterSpeedValues, 26, 27, 28);
        DebugLogger.addSequence(29, shutterSpeedValues, 30, 31, 32);
        DebugLogger.addSequence(33, shutterSpeedValues, 34, 35, 36);
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_EXPAND_SHUTTER_SPEED)) {
            shutterSpeedValues.add(37);
        }
        return shutterSpeedValues;
    }
}
