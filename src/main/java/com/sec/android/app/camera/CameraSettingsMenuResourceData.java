/*
 * Holds a static table of settings rows: each resource key maps to a SettingsMenuResourceBundle
 * that gives a name text id, a view type, a drawable id and, for type-1 rows, mode and text id
 * pairs. CameraSettingsMenu passes the map from getResource to both TwSettingList views, whose
 * initializeList calls pick entries by these keys. Because the map is static, every instance
 * shares it: a second construction puts the same keys again, and cleanUpResources empties it for
 * every holder, including maps already returned by getResource.
 */
package com.sec.android.app.camera;

import java.util.HashMap;

/**
 * Type-2 entries carry only a name, a type and a drawable, and belong to the rows that
 * CameraSettingsMenu flips between two values. Type-1 entries add pairs such as resolution mode 4
 * with its text id, listed as given rather than in mode order. Pairs whose mode equals a menu item
 * id (adjust 23, set default 30, update firmware 37) match refreashButtonText passing that id as
 * the mode.
 */
public class CameraSettingsMenuResourceData {
    /**
     * Static, so every instance and every list that received it through getResource hold this same
     * map.
     */
    private static HashMap<Integer, SettingsMenuResourceBundle> mSettingsMenuResource = new HashMap<Integer, SettingsMenuResourceBundle>();

    /*combination of name(text) resource id, view type, drawable resource id, then mode id and text resource id pairs*/
    public CameraSettingsMenuResourceData() {
        // outdoor visibility
        mSettingsMenuResource.put(32,
                new SettingsMenuResourceBundle(2131165359, 2,
                        2131165387));

        // focus mode
        mSettingsMenuResource.put(10,
                new SettingsMenuResourceBundle(2131165341, 1,
                        2131165362,
                        0, 2131165273,
                        1, 2131165270,
                        2, 2131165271,
                        3, 2131165272));

        // scene mode
        mSettingsMenuResource.put(31,
                new SettingsMenuResourceBundle(2131165325, 1,
                        2131165364,
                        0, 2131165290,
                        1, 2131165291,
                        2, 2131165292,
                        3, 2131165299,
                        4, 2131165293,
                        5, 2131165294,
                        6, 2131165295,
                        7, 2131165296,
                        8, 2131165297,
                        9, 2131165298,
                        10, 2131165300,
                        11, 2131165301,
                        12, 2131165302,
                        13, 2131165303));

        // timer
        mSettingsMenuResource.put(11,
                new SettingsMenuResourceBundle(2131165327, 1,
                        2131165363,
                        0, 2131165318,
                        1, 2131165276,
                        2, 2131165277,
                        3, 2131165278));

        // resolution
        mSettingsMenuResource.put(12,
                new SettingsMenuResourceBundle(2131165328, 1,
                        2131165365,
                        0, 2131165255,
                        1, 2131165256,
                        2, 2131165257,
                        3, 2131165258,
                        6, 2131165261,
                        4, 2131165259,
                        5, 2131165260,
                        8, 2131165263,
                        7, 2131165265,
                        12, 2131165267,
                        11, 2131165266));

        // white balance
        mSettingsMenuResource.put(13,
                new SettingsMenuResourceBundle(2131165329, 1,
                        2131165366,
                        0, 2131165235,
                        1, 2131165237,
                        2, 2131165236,
                        3, 2131165241,
                        4, 2131165238));

        // effect
        mSettingsMenuResource.put(14,
                new SettingsMenuResourceBundle(2131165330, 1,
                        2131165367,
                        0, 2131165231,
                        1, 2131165251,
                        2, 2131165249,
                        3, 2131165250));

        // ISO
        mSettingsMenuResource.put(15,
                new SettingsMenuResourceBundle(2131165332, 1,
                        2131165369,
                        0, 2131165235,
                        2, 2131165243,
                        3, 2131165244,
                        4, 2131165245,
                        5, 2131165246,
                        7, 2131165247));

        // exposure meter
        mSettingsMenuResource.put(16,
                new SettingsMenuResourceBundle(2131165343, 1,
                        2131165385,
                        0, 2131165282,
                        1, 2131165283,
                        2, 2131165284));

        // object tracking
        mSettingsMenuResource.put(17,
                new SettingsMenuResourceBundle(2131165344, 2,
                        2131165371));

        // anti-shake
        mSettingsMenuResource.put(18,
                new SettingsMenuResourceBundle(2131165345, 2,
                        2131165372));

        // auto contrast
        mSettingsMenuResource.put(19,
                new SettingsMenuResourceBundle(2131165347, 2,
                        2131165368));

        // blink detection
        mSettingsMenuResource.put(20,
                new SettingsMenuResourceBundle(2131165346, 2,
                        2131165373));

        // quality
        mSettingsMenuResource.put(21,
                new SettingsMenuResourceBundle(2131165342, 1,
                        2131165374,
                        0, 2131165274,
                        1, 2131165275,
                        2, 2131165231));

        // adjust
        mSettingsMenuResource.put(22,
                new SettingsMenuResourceBundle(2131165320, 1,
                        2131165375,
                        23, 2131165320));

        // GPS
        mSettingsMenuResource.put(25,
                new SettingsMenuResourceBundle(2131165348, 2,
                        2131165380));

        // guideline
        mSettingsMenuResource.put(23,
                new SettingsMenuResourceBundle(2131165351, 2,
                        2131165376));

        // review
        mSettingsMenuResource.put(24,
                new SettingsMenuResourceBundle(2131165349, 2,
                        2131165377));

        // shutter sound
        mSettingsMenuResource.put(26,
                new SettingsMenuResourceBundle(2131165333, 1,
                        2131165381,
                        1, 2131165281,
                        2, 2131165280,
                        3, 2131165279,
                        0, 2131165318));

        // storage
        mSettingsMenuResource.put(27,
                new SettingsMenuResourceBundle(2131165354, 1,
                        2131165382,
                        0, 2131165285,
                        1, 2131165286));

        // set default
        mSettingsMenuResource.put(30,
                new SettingsMenuResourceBundle(2131165355, 1,
                        2131165383,
                        30, 2131165355));

        // update firmware
        mSettingsMenuResource.put(33,
                new SettingsMenuResourceBundle(2131165350, 1,
                        2131165379,
                        37, 2131165350));
    }

    /**
     * Returns the live static map rather than a copy, so callers see later puts and any clear made
     * by cleanUpResources.
     */
    public HashMap<Integer, SettingsMenuResourceBundle> getResource() {
        return mSettingsMenuResource;
    }

    /**
     * Empties the shared map, so a list initialized from getResource afterwards would find no
     * entries; constructing a new instance refills it, because the constructor puts every key
     * again.
     */
    public void cleanUpResources() {
        mSettingsMenuResource.clear();
    }
}
