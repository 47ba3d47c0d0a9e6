/*
 * Translates integer command ids into the constant names they stand for, as strings, through one
 * static lookup table. The table is filled once, while the class is initialized. It is a
 * SparseArray built by an anonymous subclass whose instance initializer adds every id and name
 * pair, so it is complete before getString can run. getString is the only way in: it looks up one
 * key and returns null for any id the table does not hold. The field is private and only getString
 * reads it, so after initialization every caller shares the same unchanging table.
 */
package com.sec.android.app.camera.command.stringmapper;

import android.util.SparseArray;

/**
 * Has no instance state and is used only through its static method. Adding a command means adding
 * one append call below, with a key not used anywhere else in the table, since all blocks share
 * one key space.
 */
public class CmdIdStringMapper {

    /**
     * A SparseArray keeps int keys unboxed, in sorted parallel arrays, and finds a key by binary
     * search. The double-brace form makes an anonymous subclass whose initializer runs while this
     * static field is assigned. The JVM does that once, under class initialization, so every later
     * reader sees the filled table.
     */
    private static final SparseArray<String> mStringDepot = new SparseArray<String>() {
        {
            // Each append compares its key with the largest key stored so far. A larger key is
            // placed at the end at low cost. A smaller one makes SparseArray fall back to put,
            // which binary-searches for the slot and shifts the later entries over. So the order
            // of these calls changes only the cost of building the table, never what getString
            // returns. If a key were repeated, the later string would replace the earlier one.
            append(0, "MENU_MODE");
            append(1, "MENUID_SHOOTINGMODE");
            append(3, "MENUID_FLASHMODE");
            append(4, "MENUID_CAMERA_RESOLUTION");
            append(5, "MENUID_FOCUSMODE");
            // After 5, the key 7503 becomes the largest stored key, and it stays the largest until
            // 8000 near the end. So every append from the next line down to the 7200s goes through
            // put. The following 6, for example, is inserted ahead of 7503 rather than after it.
            append(7503, "MENUID_PRO_FOCUSMODE");
            append(6, "MENUID_TIMER");
            append(7, "MENUID_EXPOSUREVALUE");
            // 7500 is smaller than 7503, so put places it before that key. Later, 7501 and 7502
            // fall between them, which gives the ordered run 7500 to 7503 regardless of call
            // order.
            append(7500, "MENUID_PRO_EXPOSUREVALUE");
            append(8, "MENUID_EFFECT");
            append(9, "MENUID_WB");
            append(7501, "MENUID_PRO_WB");
            // 31 is stored before the keys 10 to 29 that follow. Each of those is inserted ahead
            // of it, so getString(31) and getString(10) resolve by the same binary search as any
            // other key.
            append(31, "MENUID_KELVIN");
            append(10, "MENUID_ISO");
            append(7502, "MENUID_PRO_ISO");
            append(11, "MENUID_EXPOSUREMETER");
            append(12, "MENUID_HDR");
            append(14, "MENUID_COLORTUNE");
            append(15, "MENUID_COLORTUNEVALUE");
            append(16, "MENUID_CAMERA_QUALITY");
            append(17, "MENUID_REVIEW");
            append(18, "MENUID_ZOOM");
            append(19, "MENUID_GUIDELINE");
            append(20, "MENUID_GPS");
            append(21, "MENUID_SHUTTERSOUND");
            append(22, "MENUID_STORAGE");
            append(23, "MENUID_FULLVIEW");
            append(24, "MENUID_OBJECT_TRACKING_AF");
            append(25, "MENUID_CUSTOM");
            append(27, "MENUID_QUICKMENU");
            append(28, "MENUID_BACK");
            append(29, "MENUID_IMAGEVIEWER");
            append(32, "MENUID_SHUTTER");
            append(33, "MENUID_ATTACH_MODE");
            append(34, "MENUID_SAVE_RICHTONE");
            append(35, "MENUID_QUICK_LAUNCH");
            append(36, "MENUID_CAMERA_MODE");
            append(37, "MENUID_FOCUSMODE_CONTINUOUS");
            append(38, "MENUID_SHUTTERSOUND_CONTINUOUS");
            append(41, "MENUID_CAMERA_BASEMENU");
            append(42, "MENUID_PANORAMA");
            append(46, "MENUID_RICHTONE");
            append(47, "MENUID_FLASHMODE_BACKLIGHT");
            append(49, "MENUID_CAMERA_BASE_INDICATORS");
            append(50, "MENUID_EDIT");
            append(51, "MENUID_SELF_FLIP");
            append(52, "MENUID_RECORDING_MODE_POPUP");
            append(59, "MENUID_BURST");
            append(61, "MENUID_TIMER_COUNT");
            append(62, "MENUID_SHOT_AND_MORE");
            append(63, "MENUID_ANIMATEDGIF");
            append(65, "MENUID_RECORDING");
            append(70, "MENUID_NIGHT");
            append(71, "MENUID_VOICECOMMAND");
            append(72, "MENUID_VOLUME_KEY_AS");
            append(73, "MENUID_VOLUME_KEY_AS_AQUA");
            append(75, "MENUID_SOUND_AND_SHOT");
            append(77, "MENUID_SOUND_AND_SHOT_MODE");
            append(78, "MENUID_SHOOTINGMODE_EASY");
            append(79, "MENUID_SHOOTINGMODE_EASY_FRONT");
            append(80, "MENUID_DUAL");
            append(81, "MENUID_MANUAL_FOCUS");
            append(82, "MENUID_SOUND_AND_SHOT_ADD_VOICE");
            append(83, "MENUID_SELFIE");
            append(84, "MENUID_GESTURE_CONTROL");
            append(85, "MENUID_REAR_SELFIE");
            append(86, "MENUID_FACE_DETECTION");
            append(87, "MENUID_INTERVAL");
            append(88, "MENUID_INTERACTIVE");
            append(89, "MENUID_ENVIRONMENT");
            // 130 is added before 90 to 128, which are then placed in front of it. 131 to 133 land
            // after it further down. Out-of-order calls and numeric gaps leave lookups unchanged.
            append(130, "MENUID_CLIP_MOVIE");
            append(90, "MENUID_EFFECT_DUAL");
            append(98, "MENUID_SELECTIVE_FOCUS");
            append(99, "MENUID_EMPTY");
            append(128, "MENUID_FOOD_LEVEL");
            append(100, "MENUID_SHOOTINGMODE_FRONT");
            append(101, "MENUID_RESOLUTION_FRONT");
            append(102, "MENUID_EFFECT_FRONT");
            append(103, "MENUID_EFFECT_BACK_CAMERA_RESOLUTION");
            append(104, "MENUID_LIMITED_SHOOTINGMODE");
            append(107, "MENUID_UHD_CAMCORDER_RESOLUTION");
            append(109, "MENUID_BEAUTYFACE_LEVEL");
            append(110, "MENUID_SLIMFACE_LEVEL");
            append(111, "MENUID_EYEENLARGE_LEVEL");
            append(112, "MENUID_ANTI_FOG_LEVEL");
            append(113, "MENUID_THUMBNAIL_LIST");
            append(116, "MENUID_SHOOTING_MODE_DOWNLOAD");
            append(119, "MENUID_COLORTUNE_MENU");
            append(120, "MENUID_MORE_SETTING");
            append(121, "MENUID_BACK_SIDE_QUICKMENU");
            append(122, "MENUID_FRONT_SIDE_QUICKMENU");
            append(123, "MENUID_PRO_SIDE_QUICKMENU");
            append(124, "MENUID_WIDE_SELFIE");
            append(125, "MENUID_SLOW_VIDEO");
            append(126, "MENUID_FAST_MOTION");
            append(131, "MENUID_CLIP_MOVIE_TYPE");
            append(132, "MENUID_CLIP_MOVIE_RECORDING_TIME");
            append(133, "MENUID_CLIP_MOVIE_SLOW_RECORDING_TIME");

            // From here the names drop the MENUID_ prefix, and the blocks start in hundreds. The
            // blocks are not added in numeric order: 1800 comes before 200. That only changes
            // where put inserts each one.
            append(1800, "OBJECT_TRACKING_AF_OFF");
            append(1801, "OBJECT_TRACKING_AF_ON");
            append(200, "CAMERA_MODE_REAR");
            append(201, "CAMERA_MODE_FRONT");
            append(300, "SHOOTINGMODE_SINGLE");
            append(301, "SHOOTINGMODE_CONTINUOUS");
            append(302, "SHOOTINGMODE_PANORAMA");
            // 354 is added between 302 and 304, and 344, 343, 342 and 341 come later in scattered
            // order. Because the table sorts on insert, getString(354) returns SHOOTINGMODE_PLB
            // wherever this call sits.
            append(354, "SHOOTINGMODE_PLB");
            append(304, "SHOOTINGMODE_MOSAIC");
            append(305, "SHOOTINGMODE_FRAME");
            append(307, "SHOOTINGMODE_BEAUTY");
            append(309, "SHOOTINGMODE_ADD_ME");
            append(311, "SHOOTINGMODE_STOP_MOTION");
            append(314, "SHOOTINGMODE_RICH_TONE");
            append(316, "SHOOTINGMODE_BURST");
            append(318, "SHOOTINGMODE_FACE_SHOT");
            append(319, "SHOOTINGMODE_NIGHT");
            append(329, "SHOOTINGMODE_SOUND_AND_SHOT");
            append(333, "SHOOTINGMODE_NIGHT_SCENE");
            append(334, "SHOOTINGMODE_SPORTS_SCENE");
            append(335, "SHOOTINGMODE_AQUA_SCENE");
            append(336, "SHOOTINGMODE_DUAL");
            append(337, "SHOOTINGMODE_SELECTIVE_FOCUS");
            append(338, "SHOOTINGMODE_SHOT_AND_MORE");
            append(340, "SHOOTINGMODE_SELFIE");
            append(345, "SHOOTINGMODE_INTERVAL");
            append(343, "SHOOTINGMODE_REAR_SELFIE");
            append(342, "SHOOTINGMODE_WIDE_SELFIE");
            append(346, "SHOOTINGMODE_SLOW_MOTION");
            append(347, "SHOOTINGMODE_INTERACTIVE");
            append(348, "SHOOTINGMODE_FAST_MOTION");
            append(349, "SHOOTINGMODE_ANIMATEDGIF");
            append(344, "SHOOTINGMODE_PRO");
            append(350, "SHOOTINGMODE_ANTI_FOG");
            append(351, "SHOOTINGMODE_ENVIRONMENT");
            append(352, "SHOOTINGMODE_CLIP_MOVIE");
            append(341, "SHOOTINGMODE_EXTERNAL");
            append(355, "SHOOTINGMODE_FOOD");
            append(356, "SHOOTINGMODE_CHILDREN");
            // Worked lookup: getString(601) binary-searches to key 601 and returns FLASHMODE_ON.
            // getString(604), which no call here adds, returns null.
            append(600, "FLASHMODE_OFF");
            append(601, "FLASHMODE_ON");
            append(602, "FLASHMODE_AUTO");
            append(603, "FLASHMODE_REDEYE");
            append(610, "EASYMODE_FLASHMODE_OFF");
            append(611, "EASYMODE_FLASHMODE_ON");
            append(612, "EASYMODE_FLASHMODE_AUTO");
            append(700, "FOCUS_OFF");
            append(701, "FOCUS_AUTO");
            // 703 is added ahead of 702. put then places 702 before it, so once built the keys
            // read 700, 701, 702, 703.
            append(703, "FOCUS_MANUAL");
            append(702, "FOCUS_FACEDETECTION");
            append(800, "TIMER_OFF");
            append(801, "TIMER_2S");
            append(802, "TIMER_5S");
            append(803, "TIMER_10S");
            // 1900 to 1910 form one unbroken run. Any id in it resolves directly, for example 1905
            // to COLORTUNE_SOFT.
            append(1900, "COLORTUNE_NONE");
            append(1901, "COLORTUNE_BREEZE");
            append(1902, "COLORTUNE_VIVID");
            append(1903, "COLORTUNE_NOSTALGIA");
            append(1904, "COLORTUNE_WARM");
            append(1905, "COLORTUNE_SOFT");
            append(1906, "COLORTUNE_ELEGANT");
            append(1907, "COLORTUNE_ROSY");
            append(1908, "COLORTUNE_SERENE");
            append(1909, "COLORTUNE_CUSTOM_1");
            append(1910, "COLORTUNE_CUSTOM_2");
            // 2000 to 2003 put a MENUID_ name and plain names in one numeric run. getString treats
            // both kinds the same way.
            append(2000, "MENUID_SAVE_CUSTOM");
            append(2001, "CUSTOM_1");
            append(2002, "CUSTOM_2");
            append(2003, "CUSTOM_3");
            append(900, "WB_AUTO");
            append(901, "WB_DAYLIGHT");
            append(902, "WB_CLOUDY");
            append(903, "WB_INCANDESCENT");
            append(904, "WB_FLUORESCENT");
            // 907 comes ahead of 905 and 906, which are inserted before it afterwards. The stored
            // order is therefore 900 to 907 by key.
            append(907, "WB_KELVIN");
            append(905, "WB_SHADE");
            append(906, "WB_HORIZON");
            // The effect keys have gaps, such as 1004 to 1014 and 1024 to 1027. No call adds those
            // ids, so getString returns null for them.
            append(1000, "EFFECT_NONE");
            append(1001, "EFFECT_NEGATIVE");
            append(1002, "EFFECT_BW");
            append(1003, "EFFECT_SEPIA");
            append(1015, "EFFECT_POSTERIZE");
            append(1016, "EFFECT_POINT_BLUE");
            append(1017, "EFFECT_POINT_RED_YELLOW");
            append(1018, "EFFECT_POINT_GREEN");
            append(1019, "EFFECT_WASHED");
            append(1020, "EFFECT_VINTANGE_WARM");
            append(1021, "EFFECT_VINTANGE");
            append(1022, "EFFECT_VINTANGE_COLD");
            append(1023, "EFFECT_SOLARIZE");
            append(1028, "EFFECT_NOSTALGIA");
            append(1029, "EFFECT_FADED_COLOURS");
            append(1030, "EFFECT_RETRO");
            append(1031, "EFFECT_SUNSHINE");
            append(1032, "EFFECT_OLDPHOTO");
            append(1033, "EFFECT_COMIC");
            append(1034, "EFFECT_PASTEL_SKETCH");
            append(1035, "EFFECT_GOTHIC_NOIR");
            append(1036, "EFFECT_IMPRESSIONIST");
            append(1037, "EFFECT_VIGNETTE_OUTFOCUS");
            append(1038, "EFFECT_SANDSTONE");
            append(1039, "EFFECT_RAINBOW");
            append(1040, "EFFECT_INSTAGRAM_NASHVILLE");
            append(1041, "EFFECT_FISHEYE");
            append(1042, "EFFECT_FOR_REAL");
            append(1043, "EFFECT_STUCCHEVOLE");
            append(1044, "EFFECT_NOIR_NOTE");
            append(1045, "EFFECT_VINCENT");
            // The EFFECT_DUAL_ run skips 1061, so getString(1061) returns null. Callers must
            // handle null for any id that falls between listed ones.
            append(1050, "EFFECT_DUAL_NORMAL");
            append(1051, "EFFECT_DUAL_CUBISM");
            append(1052, "EFFECT_DUAL_POLAROID");
            append(1053, "EFFECT_DUAL_POSTCARD");
            append(1054, "EFFECT_DUAL_SIGNATURE");
            append(1055, "EFFECT_DUAL_OVAL_BLUR");
            append(1056, "EFFECT_DUAL_CIRCLELENS");
            append(1057, "EFFECT_DUAL_SHINY");
            append(1058, "EFFECT_DUAL_HEART");
            append(1059, "EFFECT_DUAL_EXPOSURE_OVERLAY");
            append(1060, "EFFECT_DUAL_SPLIT_VIEW");
            append(1062, "EFFECT_DUAL_TRACKING");
            // Here SHUTTER_SPEED_n sits at key 1700 + n, for n from 1 to 33. For example, 1700 +
            // 15 = 1715 gives SHUTTER_SPEED_15. Key 1700 itself is not added.
            append(1701, "SHUTTER_SPEED_1");
            append(1702, "SHUTTER_SPEED_2");
            append(1703, "SHUTTER_SPEED_3");
            append(1704, "SHUTTER_SPEED_4");
            append(1705, "SHUTTER_SPEED_5");
            append(1706, "SHUTTER_SPEED_6");
            append(1707, "SHUTTER_SPEED_7");
            append(1708, "SHUTTER_SPEED_8");
            append(1709, "SHUTTER_SPEED_9");
            append(1710, "SHUTTER_SPEED_10");
            append(1711, "SHUTTER_SPEED_11");
            append(1712, "SHUTTER_SPEED_12");
            append(1713, "SHUTTER_SPEED_13");
            append(1714, "SHUTTER_SPEED_14");
            append(1715, "SHUTTER_SPEED_15");
            append(1716, "SHUTTER_SPEED_16");
            append(1717, "SHUTTER_SPEED_17");
            append(1718, "SHUTTER_SPEED_18");
            append(1719, "SHUTTER_SPEED_19");
            append(1720, "SHUTTER_SPEED_20");
            append(1721, "SHUTTER_SPEED_21");
            append(1722, "SHUTTER_SPEED_22");
            append(1723, "SHUTTER_SPEED_23");
            append(1724, "SHUTTER_SPEED_24");
            append(1725, "SHUTTER_SPEED_25");
            append(1726, "SHUTTER_SPEED_26");
            append(1727, "SHUTTER_SPEED_27");
            append(1728, "SHUTTER_SPEED_28");
            append(1729, "SHUTTER_SPEED_29");
            append(1730, "SHUTTER_SPEED_30");
            append(1731, "SHUTTER_SPEED_31");
            append(1732, "SHUTTER_SPEED_32");
            append(1733, "SHUTTER_SPEED_33");
            append(1100, "ISO_AUTO");
            append(1101, "ISO_50");
            // 1113 to 1119 are interleaved between 1101 and 1105 in the order of the names. The
            // table stores them by key, though, so ISO_80 sits after ISO_MOVIE (1112) internally.
            // Only lookup by key is offered, so getString does not see this ordering.
            append(1113, "ISO_80");
            append(1102, "ISO_100");
            append(1114, "ISO_125");
            append(1115, "ISO_160");
            append(1103, "ISO_200");
            append(1116, "ISO_250");
            append(1117, "ISO_320");
            append(1104, "ISO_400");
            append(1118, "ISO_500");
            append(1119, "ISO_640");
            append(1105, "ISO_800");
            append(1106, "ISO_1200");
            append(1107, "ISO_1600");
            append(1108, "ISO_2400");
            append(1109, "ISO_3200");
            append(1110, "ISO_SPORTS");
            append(1111, "ISO_NIGHT");
            append(1112, "ISO_MOVIE");
            // 1200 to 1202, 1300 to 1302 and the small blocks after them each start at a round
            // hundred. Any key above the last one in a block returns null.
            append(1200, "EXPOSUREMETER_CENTER");
            append(1201, "EXPOSUREMETER_SPOT");
            append(1202, "EXPOSUREMETER_MATRIX");
            append(1300, "HDR_AUTO");
            append(1301, "HDR_OFF");
            append(1302, "HDR_ON");
            append(1400, "CAMERA_ANTISHAKE_OFF");
            append(1401, "CAMERA_ANTISHAKE_ON");
            append(1600, "FULLVIEW");
            append(1601, "NORMALVIEW");
            // 2100 and 2101 go in between the 2000s and the 2200s. Every call up to 8000 still
            // goes through put.
            append(2100, "SHUTTER_SOUND_OFF");
            append(2101, "SHUTTER_SOUND_ON");
            append(2200, "STORAGE_PHONE");
            append(2201, "STORAGE_MMC");
            // Within 2300 to 2353, key order does not follow the sizes in the names. getString
            // needs the exact key, for example 2317 for CAMERA_RESOLUTION_1920X1080.
            append(2300, "CAMERA_RESOLUTION_4128X3096");
            append(2301, "CAMERA_RESOLUTION_4128X2322");
            append(2302, "CAMERA_RESOLUTION_4096X3072");
            append(2303, "CAMERA_RESOLUTION_4096X2304");
            append(2304, "CAMERA_RESOLUTION_3264X2448");
            append(2305, "CAMERA_RESOLUTION_3264X1968");
            append(2306, "CAMERA_RESOLUTION_3264X1836");
            append(2307, "CAMERA_RESOLUTION_3072X2304");
            append(2308, "CAMERA_RESOLUTION_3072X1856");
            append(2309, "CAMERA_RESOLUTION_2592X1944");
            append(2310, "CAMERA_RESOLUTION_2560X1920");
            append(2311, "CAMERA_RESOLUTION_2560X1536");
            append(2312, "CAMERA_RESOLUTION_2560X1440");
            append(2313, "CAMERA_RESOLUTION_2048X1536");
            append(2314, "CAMERA_RESOLUTION_2048X1232");
            append(2315, "CAMERA_RESOLUTION_2048X1152");
            append(2316, "CAMERA_RESOLUTION_2048X1104");
            append(2317, "CAMERA_RESOLUTION_1920X1080");
            append(2318, "CAMERA_RESOLUTION_1600X1200");
            // 2352 and 2353 appear here, between 2318 and 2319 in call order, and 2349 and 2350
            // come before 2336. put still stores each of them after 2351 by key.
            append(2352, "CAMERA_RESOLUTION_1616X1212");
            append(2353, "CAMERA_RESOLUTION_1600X900");
            append(2319, "CAMERA_RESOLUTION_1600X960");
            append(2320, "CAMERA_RESOLUTION_1632X880");
            append(2321, "CAMERA_RESOLUTION_1536X864");
            append(2322, "CAMERA_RESOLUTION_1392X1392");
            append(2323, "CAMERA_RESOLUTION_1440X1080");
            append(2324, "CAMERA_RESOLUTION_1280X960");
            append(2325, "CAMERA_RESOLUTION_1280X720");
            append(2326, "CAMERA_RESOLUTION_1248X672");
            append(2327, "CAMERA_RESOLUTION_800X480");
            append(2328, "CAMERA_RESOLUTION_800X450");
            append(2329, "CAMERA_RESOLUTION_640X480");
            append(2330, "CAMERA_RESOLUTION_320X240");
            append(2331, "CAMERA_RESOLUTION_1024X768");
            append(2332, "CAMERA_RESOLUTION_960X540");
            append(2333, "CAMERA_RESOLUTION_1024X576");
            append(2334, "CAMERA_RESOLUTION_640X360");
            append(2335, "CAMERA_RESOLUTION_5312X2988");
            append(2349, "CAMERA_RESOLUTION_4032X3024");
            append(2350, "CAMERA_RESOLUTION_4032X2268");
            append(2336, "CAMERA_RESOLUTION_3984X2988");
            append(2337, "CAMERA_RESOLUTION_2976X2976");
            append(2338, "CAMERA_RESOLUTION_1072X1072");
            append(2339, "CAMERA_RESOLUTION_2448X2448");
            append(2343, "CAMERA_RESOLUTION_1920X1920");
            append(2344, "CAMERA_RESOLUTION_2576X1932");
            append(2345, "CAMERA_RESOLUTION_4608X3456");
            append(2346, "CAMERA_RESOLUTION_2592X1458");
            append(2347, "CAMERA_RESOLUTION_1936X1936");
            // The id right after the entry above. Each of the two ids returns its own string
            // after initialization.
            append(2348, "CAMERA_RESOLUTION_3088X3088");
            append(2351, "CAMERA_RESOLUTION_3456X3456");
            // The 2400s use their own run of keys, separate from the 2300s, even where a name
            // repeats a size. 2402 and 2325 are distinct ids that return different strings.
            append(2400, "CAMCORDER_RESOLUTION_1920X1080");
            append(2401, "CAMCORDER_RESOLUTION_1440X1080");
            append(2402, "CAMCORDER_RESOLUTION_1280X720");
            append(2403, "CAMCORDER_RESOLUTION_960X720");
            append(2404, "CAMCORDER_RESOLUTION_800X450");
            append(2405, "CAMCORDER_RESOLUTION_720X480");
            append(2406, "CAMCORDER_RESOLUTION_640X480");
            append(2407, "CAMCORDER_RESOLUTION_400X240");
            append(2408, "CAMCORDER_RESOLUTION_320X240");
            append(2409, "CAMCORDER_RESOLUTION_176X144");
            append(2410, "CAMCORDER_RESOLUTION_3840X2160");
            append(2411, "CAMCORDER_RESOLUTION_640X360");
            append(2412, "CAMCORDER_RESOLUTION_1920X1080_60FPS");
            append(2413, "CAMCORDER_RESOLUTION_2560X1440");
            // From 3000 on, MENUID_ ids for further menus and popups go into the same table as the
            // value names. One key space serves all of them.
            append(3000, "MENUID_CAMCORDER_RECORDINGMODE");
            append(3001, "MENUID_CAMCORDER_RESOLUTION");
            append(3002, "MENUID_CAMCORDER_FOCUSMODE");
            append(3003, "MENUID_CAMCORDER_QUALITY");
            append(3007, "MENUID_CAMCORDER_ANTISHAKE");
            append(3008, "MENUID_CAMCORDER_RECORDING");
            append(3009, "MENUID_CAMCORDER_SELF_RESOLUTION");
            append(3010, "MENUID_CAMCORDER_SELF_RECORDINGMODE");
            append(3011, "MENUID_EASYMODE_HELP");
            append(3012, "MENUID_EASYMODE_FLASHMODE");
            append(3013, "MENUID_CAMCORDER_ZOOM");
            append(3014, "MENUID_LIMITED_CAMCORDER_RECORDINGMODE");
            append(3020, "MENUID_POPUP_CLOSE");
            append(3021, "MENUID_POPUP_INFO");
            // 3022 and 3023 both map to MENUID_HELP_VOICE. The returned string alone cannot show
            // which of the two ids was passed, and the table offers no reverse lookup.
            append(3022, "MENUID_HELP_VOICE");
            append(3023, "MENUID_HELP_VOICE");
            append(3024, "MENUID_HELP_SELF_REC");
            append(3026, "MENUID_HELP_AUTO_NIGHT_DETECTION");
            append(3027, "MENUID_HELP_BURST_SHOT");
            append(3028, "MENUID_HELP_FACE_DETECTION");
            append(3029, "MENUID_HELP_ANTI_SHAKE");
            append(3030, "MENUID_HELP_GUIDELINES");
            append(3033, "MENUID_HELP_GPS");
            append(3034, "MENUID_HELP_VIDEO_STABILISATION");
            append(3035, "MENUID_HELP_REVIEW");
            append(3040, "MENUID_SHOOTINGMODE_MODE_INFO_POPUP");
            append(3041, "MENUID_SHOOTINGMODE_MODE_INFO_POPUP_FRONT");
            append(3042, "MENUID_SHOOTINGMODE_EASY_MODE_INFO_POPUP");
            append(3043, "MENUID_SHOOTINGMODE_EASY_MODE_INFO_POPUP_FRONT");
            append(3050, "MENUID_PROGRESSING_POPUP");
            // 3100, 3200 and 3201 are single entries. Nearby ids such as 3101 or 3202 return null.
            append(3100, "RECORDINGMODE_NORMAL");
            append(3200, "SHUTTER_CAMERA");
            append(3201, "SHUTTER_CAMCORDER");
            // Keys 3600 to 3640 step by one as the names step through the range, with 3620 as
            // EXPOSURE_VALUE_0. For example, 3600 + 5 = 3605 gives EXPOSURE_VALUE_MINUS_1_5.
            append(3600, "EXPOSURE_VALUE_MINUS_2_0");
            append(3601, "EXPOSURE_VALUE_MINUS_1_9");
            append(3602, "EXPOSURE_VALUE_MINUS_1_8");
            append(3603, "EXPOSURE_VALUE_MINUS_1_7");
            append(3604, "EXPOSURE_VALUE_MINUS_1_6");
            append(3605, "EXPOSURE_VALUE_MINUS_1_5");
            append(3606, "EXPOSURE_VALUE_MINUS_1_4");
            append(3607, "EXPOSURE_VALUE_MINUS_1_3");
            append(3608, "EXPOSURE_VALUE_MINUS_1_2");
            append(3609, "EXPOSURE_VALUE_MINUS_1_1");
            append(3610, "EXPOSURE_VALUE_MINUS_1_0");
            append(3611, "EXPOSURE_VALUE_MINUS_0_9");
            append(3612, "EXPOSURE_VALUE_MINUS_0_8");
            append(3613, "EXPOSURE_VALUE_MINUS_0_7");
            append(3614, "EXPOSURE_VALUE_MINUS_0_6");
            append(3615, "EXPOSURE_VALUE_MINUS_0_5");
            append(3616, "EXPOSURE_VALUE_MINUS_0_4");
            append(3617, "EXPOSURE_VALUE_MINUS_0_3");
            append(3618, "EXPOSURE_VALUE_MINUS_0_2");
            append(3619, "EXPOSURE_VALUE_MINUS_0_1");
            append(3620, "EXPOSURE_VALUE_0");
            append(3621, "EXPOSURE_VALUE_PLUS_0_1");
            append(3622, "EXPOSURE_VALUE_PLUS_0_2");
            append(3623, "EXPOSURE_VALUE_PLUS_0_3");
            append(3624, "EXPOSURE_VALUE_PLUS_0_4");
            append(3625, "EXPOSURE_VALUE_PLUS_0_5");
            append(3626, "EXPOSURE_VALUE_PLUS_0_6");
            append(3627, "EXPOSURE_VALUE_PLUS_0_7");
            append(3628, "EXPOSURE_VALUE_PLUS_0_8");
            append(3629, "EXPOSURE_VALUE_PLUS_0_9");
            append(3630, "EXPOSURE_VALUE_PLUS_1_0");
            append(3631, "EXPOSURE_VALUE_PLUS_1_1");
            append(3632, "EXPOSURE_VALUE_PLUS_1_2");
            append(3633, "EXPOSURE_VALUE_PLUS_1_3");
            append(3634, "EXPOSURE_VALUE_PLUS_1_4");
            append(3635, "EXPOSURE_VALUE_PLUS_1_5");
            append(3636, "EXPOSURE_VALUE_PLUS_1_6");
            append(3637, "EXPOSURE_VALUE_PLUS_1_7");
            append(3638, "EXPOSURE_VALUE_PLUS_1_8");
            append(3639, "EXPOSURE_VALUE_PLUS_1_9");
            append(3640, "EXPOSURE_VALUE_PLUS_2_0");
            // 3700 to 3720 follow the same pattern, with 3710 as the zero entry. For example, 3713
            // gives COLORTUNE_VALUE_PLUS_3.
            append(3700, "COLORTUNE_VALUE_MINUS_10");
            append(3701, "COLORTUNE_VALUE_MINUS_9");
            append(3702, "COLORTUNE_VALUE_MINUS_8");
            append(3703, "COLORTUNE_VALUE_MINUS_7");
            append(3704, "COLORTUNE_VALUE_MINUS_6");
            append(3705, "COLORTUNE_VALUE_MINUS_5");
            append(3706, "COLORTUNE_VALUE_MINUS_4");
            append(3707, "COLORTUNE_VALUE_MINUS_3");
            append(3708, "COLORTUNE_VALUE_MINUS_2");
            append(3709, "COLORTUNE_VALUE_MINUS_1");
            append(3710, "COLORTUNE_VALUE_0");
            append(3711, "COLORTUNE_VALUE_PLUS_1");
            append(3712, "COLORTUNE_VALUE_PLUS_2");
            append(3713, "COLORTUNE_VALUE_PLUS_3");
            append(3714, "COLORTUNE_VALUE_PLUS_4");
            append(3715, "COLORTUNE_VALUE_PLUS_5");
            append(3716, "COLORTUNE_VALUE_PLUS_6");
            append(3717, "COLORTUNE_VALUE_PLUS_7");
            append(3718, "COLORTUNE_VALUE_PLUS_8");
            append(3719, "COLORTUNE_VALUE_PLUS_9");
            append(3720, "COLORTUNE_VALUE_PLUS_10");
            // From here, most blocks are pairs or short runs whose first key is the OFF or base
            // name. Keys past the end of a pair return null.
            append(3800, "SOUND_OFF");
            append(3801, "SOUND_ON");
            append(4500, "BURST_OFF");
            append(4501, "BURST_ON");
            append(4800, "RICHTONE_ONLY");
            append(4801, "RICHTONE_AND_ORIGINAL");
            // 5000 to 5002 are three values under one prefix. 5003 is not added.
            append(5000, "VOLUME_KEY_AS_ZOOM");
            append(5001, "VOLUME_KEY_AS_CAMERA");
            append(5002, "VOLUME_KEY_AS_RECORD");
            // 2210 and 2211 arrive after keys up to 5002. put inserts them back among the 2200s,
            // between the storage keys and the resolution keys.
            append(2210, "GUIDELINE_OFF");
            append(2211, "GUIDELINE_ON");
            append(5200, "SOUND_AND_SHOT_MODE_AUTO");
            append(5201, "SOUND_AND_SHOT_MODE_ADD_VOICE");
            append(5600, "AUTO_NIGHT_DETECTION_OFF");
            append(5601, "AUTO_NIGHT_DETECTION_ON");
            append(5800, "FACE_DETECTION_OFF");
            append(5801, "FACE_DETECTION_ON");
            append(5850, "QUICK_LAUNCH_OFF");
            append(5851, "QUICK_LAUNCH_ONLY");
            append(5950, "VOICECOMMAND_OFF");
            append(5951, "VOICECOMMAND_ON");
            append(5960, "FLIP_OFF");
            append(5961, "FLIP_ON");
            append(5970, "GPS_OFF");
            append(5971, "GPS_ON");
            append(5980, "REVIEW_OFF");
            append(5981, "REVIEW_ON");
            // 5500 and 5501 follow 5981 in the calls. put places them ahead of 5600.
            append(5500, "GESTURE_CONTROL_OFF");
            append(5501, "GESTURE_CONTROL_ON");
            // 5902 and 5903 carry MENUID_ names but sit between 5851 and 5950 in key order. Only
            // the key, not the prefix, decides where they are stored.
            append(5902, "MENUID_SLOWMOTION_SPEED");
            append(5903, "MENUID_FASTMOTION_SPEED");
            append(6000, "SLOWMOTION_SPEED_2X_SLOWER");
            append(6001, "SLOWMOTION_SPEED_4X_SLOWER");
            append(6002, "SLOWMOTION_SPEED_8X_SLOWER");
            append(6003, "FASTMOTION_SPEED_2X_FASTER");
            append(6004, "FASTMOTION_SPEED_4X_FASTER");
            append(6005, "FASTMOTION_SPEED_8X_FASTER");
            // The clip movie keys use a step of ten between groups: 6200, 6210, 6220, 6230, 6240.
            // Ids inside a group's unused range, such as 6201 or 6212, return null.
            append(6200, "CLIP_MOVIE_TYPE_SLOW_MOTION");
            append(6210, "CLIP_MOVIE_TYPE_SERIAL_1_BY_1");
            append(6211, "CLIP_MOVIE_TYPE_SERIAL_4_BY_3");
            append(6220, "CLIP_MOVIE_TYPE_COLLAGE_1_BY_1_01");
            append(6221, "CLIP_MOVIE_TYPE_COLLAGE_1_BY_1_02");
            append(6222, "CLIP_MOVIE_TYPE_COLLAGE_1_BY_1_03");
            append(6230, "CLIP_MOVIE_TYPE_COLLAGE_4_BY_3_01");
            append(6231, "CLIP_MOVIE_TYPE_COLLAGE_4_BY_3_02");
            append(6232, "CLIP_MOVIE_TYPE_COLLAGE_4_BY_3_03");
            append(6240, "CLIP_MOVIE_RECORDING_TIME_3S");
            append(6241, "CLIP_MOVIE_RECORDING_TIME_6S");
            append(6242, "CLIP_MOVIE_RECORDING_TIME_9S");
            append(6243, "CLIP_MOVIE_RECORDING_TIME_15S");
            // 6100 and 6101 are added after the 6240s and are placed back before 6200.
            append(6100, "ZOOM_PLUS");
            append(6101, "ZOOM_MINUS");
            append(6600, "BEAUTY_PLUS");
            append(6601, "BEAUTY_MINUS");
            append(6900, "ANTI_FOG_PLUS");
            append(6901, "ANTI_FOG_MINUS");
            // 7001 is the only key in the 7000s. 7000 and 7002 return null.
            append(7001, "NFC_CONNECT_VIEW");
            append(7100, "QUICK_ACCESS_OFF");
            append(7101, "QUICK_ACCESS_ON");
            // The 7200s are added partly in descending order: 7203, 7202, 7201, 7200. Each of
            // these calls therefore inserts in front of the one before it. 7204 to 7207 are not
            // added, so they return null.
            append(7203, "QUICK_SETTING_OFF");
            append(7202, "QUICK_SETTING_ON");
            append(7201, "MODE_BUTTON");
            append(7200, "MODE_SWIPE");
            append(7208, "QUICK_LAUNCHED");
            append(7209, "MAIN_LAUNCHED");
            append(7210, "MMS_LAUNCHED");
            // 8000 is the first key larger than 7503. From here, append takes the fast path and
            // places each key at the end without a search, since 9000, 9001, 9002 and 9005 are all
            // ascending.
            append(8000, "EXT_EFFECT_NONE");
            append(9000, "EXT_EFFECT_END");
            append(9001, "MENUID_EXTERNAL_EFFECT");
            append(9002, "MENUID_EXTERNAL_DOWNLOAD");
            append(9005, "MENUID_EXTERNAL_NOITEM");
        }
    };

    /**
     * Returns the name stored for cmdId, found by binary search over the sorted keys. It returns
     * null when no append above used that id, including any negative id: getString(3) gives
     * MENUID_FLASHMODE, while getString(2) gives null. Callers that print or compare the result
     * must handle null.
     */
    public static String getString(int cmdId) {
        return mStringDepot.get(cmdId);
    }
}
