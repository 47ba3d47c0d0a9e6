/*
 * Keeps one static table that pairs integer command ids with constant-style names, and answers
 * lookups in both directions. The table is an android.util.SparseArray built once during class
 * initialization: an instance initializer in an anonymous subclass calls append for every pair.
 * getString finds a name by id through the array's binary search over its sorted keys.
 * getCommandId scans the values linearly and returns the key of the first match, or
 * COMMAND_ID_UNKNOWN. After initialization the shown code only reads the table, so neither lookup
 * depends on any earlier call.
 */
package com.sec.android.app.camera.command;

import android.util.SparseArray;

/**
 * Maps command ids to their names and back.
 */
public class CmdIdStringMapper {
    /**
     * Returned by getCommandId when a name is not in the table. No key below is -1, while 0 is a
     * real key (MENUID_BASEMENU), so zero could not tell a miss apart from that entry.
     */
    public static final int COMMAND_ID_UNKNOWN = -1;
    /**
     * SparseArray.append adds in place only when the key is larger than every key already present.
     * Otherwise it falls back to put, which binary-searches and inserts, so pairs may be listed
     * here in any order and still end up sorted by key. A repeated key replaces the earlier name
     * instead of adding a second entry. The field is private and static final, so it is filled
     * once when the class is initialized and only read afterwards by the two methods below.
     */
    private static final SparseArray<String> mStringDepot = new SparseArray<String>() {
        {
            // This first run of menu-level keys lies between 0 and 185 and is not in numeric
            // order. That only costs array shifts while the table is built and changes nothing for
            // lookups.
            append(1, "MENU_MODE");
            append(2, "MENUID_SHOOTINGMODE");
            append(3, "MENUID_FLASHMODE");
            // Key 170 arrives when the largest key is 3, so append simply adds it at the end. The
            // next call, append(4), finds 4 below 170 and takes the insertion path, as does every
            // following key under 170.
            append(170, "MENUID_FRONT_FLASHMODE");
            append(4, "MENUID_CAMERA_RESOLUTION");
            append(5, "MENUID_FOCUSMODE");
            append(6, "MENUID_TIMER");
            append(108, "MENUID_INTERVAL");
            append(7, "MENUID_EXPOSUREVALUE");
            append(8, "MENUID_EFFECT");
            append(127, "MENUID_EFFECT_EXTERNAL");
            append(9, "MENUID_WB");
            append(10, "MENUID_ISO");
            append(11, "MENUID_EXPOSUREMETER");
            append(12, "MENUID_HDR");
            append(15, "MENUID_RATIO_FULL");
            append(13, "MENUID_ZOOM_IN_OUT_PHOTO");
            append(17, "MENUID_REVIEW");
            append(18, "MENUID_ZOOM");
            append(19, "MENUID_GUIDELINE");
            append(20, "MENUID_GPS");
            append(21, "MENUID_SHUTTERSOUND");
            append(22, "MENUID_STORAGE");
            append(23, "MENUID_FULLVIEW");
            append(24, "MENUID_OBJECT_TRACKING_AF");
            append(27, "MENUID_QUICK_SETTING");
            append(28, "MENUID_BACK");
            append(29, "MENUID_IMAGEVIEWER");
            append(30, "MENUID_MOTION_PHOTO");
            append(32, "MENUID_SHUTTER");
            append(33, "MENUID_ATTACH_MODE");
            append(34, "MENUID_SAVE_RICHTONE");
            append(35, "MENUID_QUICK_LAUNCH");
            append(36, "MENUID_CAMERA_MODE");
            append(37, "MENUID_FOCUSMODE_CONTINUOUS");
            append(38, "MENUID_SHUTTERSOUND_CONTINUOUS");
            // Key 0 is appended long after larger keys, so it is inserted at index 0 of the sorted
            // arrays. getString(0) returns MENUID_BASEMENU even though the pair sits in the middle
            // of this listing.
            append(0, "MENUID_BASEMENU");
            append(42, "MENUID_PANORAMA");
            append(46, "MENUID_RICHTONE");
            append(49, "MENUID_CAMERA_BASE_INDICATORS");
            append(51, "MENUID_SELF_FLIP");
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
            append(80, "MENUID_DUAL");
            append(81, "MENUID_MANUAL_FOCUS");
            append(82, "MENUID_SOUND_AND_SHOT_ADD_VOICE");
            append(83, "MENUID_SELFIE");
            append(84, "MENUID_GESTURE_CONTROL");
            append(85, "MENUID_REAR_SELFIE");
            append(88, "MENUID_VIRTUAL_SHOT");
            append(89, "MENUID_TAG_SHOT");
            append(91, "MENUID_VIDEO_COLLAGE");
            append(131, "MENUID_VIDEO_COLLAGE_TYPE");
            append(132, "MENUID_VIDEO_COLLAGE_RECORDING_TIME");
            append(133, "MENUID_VIDEO_COLLAGE_SLOW_RECORDING_TIME");
            append(90, "MENUID_EFFECT_DUAL");
            append(98, "MENUID_SELECTIVE_FOCUS");
            append(134, "MENUID_PICTURE_FORMAT");
            append(135, "MENUID_MOTION_PANORAMA_MODE");
            append(173, "MENUID_MOTION_WIDE_SELFIE_MODE");
            append(145, "MENUID_MULTI_AF_MODE");
            append(150, "MENUID_RECORDING_MOTION_SPEED");
            append(176, "MENUID_FLOATING_CAMERA_BUTTON");
            append(177, "MENUID_DUAL_CAMERA_MODE");
            append(185, "MENUID_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR");
            append(178, "MENUID_FRONT_DUAL_CAMERA_MODE");

            // Keys 99 to 138 continue the menu ids. Each is smaller than the 185 already present,
            // so every one of them goes through the insertion path.
            append(99, "MENUID_EMPTY");
            append(100, "MENUID_SHOOTINGMODE_FRONT");
            append(102, "MENUID_EFFECT_FRONT");
            append(103, "MENUID_EFFECT_BACK_CAMERA_RESOLUTION");
            append(107, "MENUID_UHD_CAMCORDER_RESOLUTION");
            append(109, "MENUID_BEAUTYFACE_LEVEL");
            append(110, "MENUID_SLIMFACE_LEVEL");
            append(111, "MENUID_SPOTLIGHT_LEVEL");
            append(112, "MENUID_EYEENLARGE_LEVEL");
            append(117, "MENUID_ANTI_FOG_LEVEL");
            append(138, "MENUID_APERTURE_VALUE");
            append(114, "MENUID_THUMBNAIL_LIST");
            append(116, "MENUID_SHOOTING_MODE_DOWNLOAD");
            append(119, "MENUID_COLOR_TUNE");
            append(120, "MENUID_MORE_SETTING");
            append(123, "MENUID_MODE_BACK");
            append(124, "MENUID_WIDE_SELFIE");

            // 200 is larger than every earlier key, so from here append adds at the end again
            // until a smaller key shows up.
            append(200, "CAMERA_FACING_REAR");
            append(201, "CAMERA_FACING_FRONT");

            // Shooting-mode names occupy 300 to 363, with gaps. The listing is not numeric: 363 is
            // followed by 342, for example. The sorted store puts them back in key order, so
            // getString(342) still finds SHOOTINGMODE_WIDE_SELFIE.
            append(300, "SHOOTINGMODE_SINGLE");
            append(301, "SHOOTINGMODE_CONTINUOUS_LITE");
            append(302, "SHOOTINGMODE_PANORAMA");
            append(307, "SHOOTINGMODE_BEAUTY");
            append(314, "SHOOTINGMODE_RICH_TONE");
            append(317, "SHOOTINGMODE_CONTINUOUS");
            append(319, "SHOOTINGMODE_NIGHT");
            append(320, "SHOOTINGMODE_NIGHT_SINGLE");
            append(329, "SHOOTINGMODE_SOUND_AND_SHOT");
            append(333, "SHOOTINGMODE_NIGHT_SCENE");
            append(334, "SHOOTINGMODE_SPORTS_SCENE");
            append(335, "SHOOTINGMODE_AQUA_SCENE");
            append(336, "SHOOTINGMODE_DUAL");
            append(337, "SHOOTINGMODE_SELECTIVE_FOCUS");
            append(338, "SHOOTINGMODE_SHOT_AND_MORE");
            append(340, "SHOOTINGMODE_SELFIE");
            append(343, "SHOOTINGMODE_REAR_SELFIE");
            append(363, "SHOOTINGMODE_MIRROR_SELFIE");
            append(342, "SHOOTINGMODE_WIDE_SELFIE");
            append(358, "SHOOTINGMODE_WIDE_SELFIE_LITE");
            append(359, "SHOOTINGMODE_MOTION_WIDE_SELFIE");
            append(346, "SHOOTINGMODE_SLOW_MOTION");
            append(347, "SHOOTINGMODE_VIRTUAL_SHOT");
            append(348, "SHOOTINGMODE_FAST_MOTION");
            append(349, "SHOOTINGMODE_ANIMATEDGIF");
            append(344, "SHOOTINGMODE_PRO");
            append(356, "SHOOTINGMODE_PRO_LITE");
            append(350, "SHOOTINGMODE_ANTI_FOG");
            append(353, "SHOOTINGMODE_FOOD");
            append(351, "SHOOTINGMODE_TAG_SHOT");
            append(352, "SHOOTINGMODE_VIDEO_COLLAGE");
            // The name is split into two string literals, but + on two literals is a compile-time
            // constant. The stored string is therefore the interned one, and getCommandId, which
            // compares references after intern(), matches it like any other name.
            append(354, "SHOOTINGMODE_MOTION_PANORA"
                    + "MA");
            append(355, "SHOOTINGMODE_HYPER_MOTION");
            append(357, "SHOOTINGMODE_LVB");
            append(360, "SHOOTINGMODE_WECHAT_VIDEO");
            append(361, "SHOOTINGMODE_SOCIAL");
            append(362, "SHOOTINGMODE_PRODUCT_SEARCH");
            append(341, "SHOOTINGMODE_SEPARATED");

            // getString(601) returns FLASHMODE_ON, and getCommandId(FLASHMODE_ON) returns 601.
            append(600, "FLASHMODE_OFF");
            append(601, "FLASHMODE_ON");
            append(602, "FLASHMODE_AUTO");

            // The front flash names use their own block, 620 to 622. They never share a key with
            // 600 to 602 even though the suffixes match, and each name string is distinct, so the
            // reverse lookup cannot confuse them.
            append(620, "FRONT_FLASHMODE_OFF");
            append(621, "FRONT_FLASHMODE_ON");
            append(622, "FRONT_FLASHMODE_AUTO");

            append(700, "FOCUSMODE_OFF");
            append(701, "FOCUSMODE_AF");
            // 703 is listed before 702. Position follows the key, not the listing order, so
            // getString(702) still returns FOCUSMODE_FACEDETECTION.
            append(703, "FOCUSMODE_MANUAL");
            append(702, "FOCUSMODE_FACEDETECTION");

            append(800, "TIMER_OFF");
            append(801, "TIMER_2S");
            append(802, "TIMER_5S");
            append(803, "TIMER_10S");
            // These two names sit in the timer group here, but their keys 1900 and 1901 place them
            // well after the 800 to 803 timer keys in the sorted store.
            append(1900, "_ITV_ON");
            append(1901, "_ITV_OFF");

            // White balance names take 900 to 905 without gaps, so every id in that range resolves
            // to a name.
            append(900, "WB_AUTO");
            append(901, "WB_INCANDESCENT");
            append(902, "WB_FLUORESCENT");
            append(903, "WB_DAYLIGHT");
            append(904, "WB_CLOUDY");
            append(905, "WB_KELVIN");

            // Effect keys jump from 1003 to 1015. Ids in the gap have no entry, so getString(1004)
            // returns null.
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

            // dual effect
            append(1050, "EFFECT_DUAL_NORMAL");
            // Dual effects run without gaps from 1050 to 1061, so stepping through that range by
            // id never reaches a missing key.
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
            append(1061, "EFFECT_DUAL_FLIP_PHOTO");

            // ISO names run 1100 to 1113 in the order listed. The offset from 1100 is the position
            // in the list: 1104 is the fifth entry, ISO_100.
            append(1100, "ISO_AUTO");
            append(1101, "ISO_50");
            append(1102, "ISO_64");
            append(1103, "ISO_80");
            append(1104, "ISO_100");
            append(1105, "ISO_125");
            append(1106, "ISO_160");
            append(1107, "ISO_200");
            append(1108, "ISO_250");
            append(1109, "ISO_320");
            append(1110, "ISO_400");
            append(1111, "ISO_500");
            append(1112, "ISO_640");
            append(1113, "ISO_800");

            // Exposure meter names take 1200 to 1202, and HDR names below take 1300 to 1302. The
            // two groups are a hundred apart, so their keys do not overlap.
            append(1200, "EXPOSUREMETER_CENTER");
            append(1201, "EXPOSUREMETER_MATRIX");
            append(1202, "EXPOSUREMETER_SPOT");

            append(1300, "HDR_AUTO");
            append(1301, "HDR_OFF");
            append(1302, "HDR_ON");

            // 2000 and 2001 exceed every key present at this point, so they are added at the end.
            append(2000, "ZOOM_IN_OUT_PHOTO_ON");
            append(2001, "ZOOM_IN_OUT_PHOTO_OFF");

            // 1600 and 1601 are below the 2001 just added, so they are inserted ahead of it.
            append(1600, "FULLVIEW");
            append(1601, "NORMALVIEW");

            append(2100, "SHUTTER_SOUND_OFF");
            append(2101, "SHUTTER_SOUND_ON");

            append(2200, "STORAGE_PHONE");
            append(2201, "STORAGE_MMC");

            // These four resolution keys, 2363 to 2366, are listed before the 2300 block. Every
            // key from 2300 onward is smaller and is inserted ahead of them, so the stored order
            // differs from this listing.
            append(2363, "CAMERA_RESOLUTION_5664X4248");
            append(2364, "CAMERA_RESOLUTION_5664X3186");
            append(2365, "CAMERA_RESOLUTION_4256X4256");
            append(2366, "CAMERA_RESOLUTION_5632X2740");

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
            append(2319, "CAMERA_RESOLUTION_1600X960");
            // 2353 and 2354 are written between 2319 and 2320. Where a pair is written has no
            // effect on lookups by id or by name.
            append(2353, "CAMERA_RESOLUTION_1616X1212");
            append(2354, "CAMERA_RESOLUTION_1600X900");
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
            append(2336, "CAMERA_RESOLUTION_3984X2988");
            append(2337, "CAMERA_RESOLUTION_2976X2976");
            append(2338, "CAMERA_RESOLUTION_1072X1072");
            append(2339, "CAMERA_RESOLUTION_2448X2448");
            append(2340, "CAMERA_RESOLUTION_4608X2592");
            append(2341, "CAMERA_RESOLUTION_3456X2592");
            append(2342, "CAMERA_RESOLUTION_2592X2592");
            append(2343, "CAMERA_RESOLUTION_1920X1920");

            append(2344, "CAMERA_RESOLUTION_2576X1932");

            append(2345, "CAMERA_RESOLUTION_4608X3456");
            append(2346, "CAMERA_RESOLUTION_2592X1458");
            append(2347, "CAMERA_RESOLUTION_1936X1936");

            append(2348, "CAMERA_RESOLUTION_4032X3024");
            append(2349, "CAMERA_RESOLUTION_4032X2268");
            append(2350, "CAMERA_RESOLUTION_2880X2160");
            append(2351, "CAMERA_RESOLUTION_3024X3024");
            append(2352, "CAMERA_RESOLUTION_2160X2160");

            append(2355, "CAMERA_RESOLUTION_1536X1536");
            append(2356, "CAMERA_RESOLUTION_1836X1836");
            append(2357, "CAMERA_RESOLUTION_3088X3088");

            // Camcorder resolution names use 2400 to 2413, apart from the camera resolution keys.
            // The same dimensions therefore map to two ids: 1920X1080 is 2317 as a camera name and
            // 2400 as a camcorder name.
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

            // MENUID_CAMCORDER_RESOLUTION at 3001 is distinct from MENUID_UHD_CAMCORDER_RESOLUTION
            // at 107. Each name string appears once in this block, so getCommandId has one key for
            // each of them.
            append(3001, "MENUID_CAMCORDER_RESOLUTION");
            append(3002, "MENUID_CAMCORDER_FOCUSMODE");
            append(3003, "MENUID_CAMCORDER_QUALITY");
            append(3007, "MENUID_CAMCORDER_ANTISHAKE");
            append(3009, "MENUID_CAMCORDER_SELF_RESOLUTION");
            append(3010, "MENUID_CAMCORDER_SELF_RECORDINGMODE");
            append(3011, "MENUID_EASYCAMERA_HELP");
            append(3012, "MENUID_LIMITED_CAMCORDER_RECORDINGMODE");
            append(3020, "MENUID_POPUP_CLOSE");
            append(3021, "MENUID_POPUP_INFO");
            // 3022 and 3023 both map to MENUID_HELP_VOICE. getString returns that name for either
            // id. getCommandId scans values from the lowest key upward and stops at the first
            // match, so for this name it returns 3022.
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
            append(3050, "MENUID_PROGRESSING_POPUP");

            // SHUTTER_CAMERA and SHUTTER_CAMCORDER are different names from MENUID_SHUTTER at 32,
            // so each of the three resolves to its own id.
            append(3200, "SHUTTER_CAMERA");
            append(3201, "SHUTTER_CAMCORDER");

            // Exposure names run 3600 to 3640, one id for each tenth. The id minus 3620 gives the
            // step count: 3615 is 5 below 3620 and names MINUS_0_5, and 3640 is 20 above and names
            // PLUS_2_0.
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

            // Shutter speed names run 3900 to 3934. The numbers inside the names are only text in
            // the strings and are not parsed anywhere in this class.
            append(3900, "SHUTTER_SPEED_AUTO");
            append(3901, "SHUTTER_SPEED_42");
            append(3902, "SHUTTER_SPEED_63");
            append(3903, "SHUTTER_SPEED_83");
            append(3904, "SHUTTER_SPEED_125");
            append(3905, "SHUTTER_SPEED_167");
            append(3906, "SHUTTER_SPEED_250");
            append(3907, "SHUTTER_SPEED_333");
            append(3908, "SHUTTER_SPEED_500");
            append(3909, "SHUTTER_SPEED_667");
            append(3910, "SHUTTER_SPEED_1000");
            append(3911, "SHUTTER_SPEED_1333");
            append(3912, "SHUTTER_SPEED_2000");
            append(3913, "SHUTTER_SPEED_2857");
            append(3914, "SHUTTER_SPEED_4000");
            append(3915, "SHUTTER_SPEED_5556");
            append(3916, "SHUTTER_SPEED_8000");
            append(3917, "SHUTTER_SPEED_11111");
            append(3918, "SHUTTER_SPEED_16667");
            append(3919, "SHUTTER_SPEED_20000");
            append(3920, "SHUTTER_SPEED_22222");
            append(3921, "SHUTTER_SPEED_33333");
            append(3922, "SHUTTER_SPEED_50000");
            append(3923, "SHUTTER_SPEED_66667");
            append(3924, "SHUTTER_SPEED_100000");
            append(3925, "SHUTTER_SPEED_125000");
            append(3926, "SHUTTER_SPEED_166667");
            append(3927, "SHUTTER_SPEED_250000");
            append(3928, "SHUTTER_SPEED_300000");
            append(3929, "SHUTTER_SPEED_500000");
            append(3930, "SHUTTER_SPEED_1000000");
            append(3931, "SHUTTER_SPEED_2000000");
            append(3932, "SHUTTER_SPEED_4000000");
            append(3933, "SHUTTER_SPEED_8000000");
            append(3934, "SHUTTER_SPEED_10000000");

            // APERTURE
            append(5530, "APERTURE_VALUE_AUTO");
            // 5530 to 5532 are appended while 3934 is the largest key, so they go at the end. The
            // colour tune keys that follow are smaller and are inserted before them.
            append(5531, "APERTURE_VALUE_1_5");
            append(5532, "APERTURE_VALUE_2_4");

            // The preset names use 4000 to 4007, and the numeric colour tune values below use 3700
            // to 3720. The presets come first in the listing but sort after the values.
            append(4000, "COLOR_TUNE_NONE");
            append(4001, "COLOR_TUNE_BREEZE");
            append(4002, "COLOR_TUNE_VIVID");
            append(4003, "COLOR_TUNE_NOSTALGIA");
            append(4004, "COLOR_TUNE_SOFT");
            append(4005, "COLOR_TUNE_SERENE");
            append(4006, "COLOR_TUNE_TONE_1");
            append(4007, "COLOR_TUNE_TONE_2");

            // Colour tune values are centred on 3710 for zero. 3705 names MINUS_5, 3715 names
            // PLUS_5, and the ends are 3700 and 3720.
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

            // SOUND_OFF and SOUND_ON take 3800 and 3801, right after the colour tune range ends at
            // 3720.
            append(3800, "SOUND_OFF");
            append(3801, "SOUND_ON");

            //burst
            append(4500, "BURST_OFF");
            // BURST_ON is 4501, one above BURST_OFF, following the off-then-on order that most of
            // these pairs share.
            append(4501, "BURST_ON");

            //rich tone
            append(4800, "RICHTONE_ONLY");
            // These two names are the only entries at 4800 and 4801.
            append(4801, "RICHTONE_AND_ORIGINAL");

            // 5003 is listed ahead of 5000 to 5002. Only its key decides where it is stored, so
            // the four volume key names sit in the order 5000, 5001, 5002, 5003.
            append(5003, "VOLUME_KEY_AS_ZOOM");
            append(5000, "VOLUME_KEY_AS_SYSTEM_VOLUME");
            append(5001, "VOLUME_KEY_AS_CAMERA");
            append(5002, "VOLUME_KEY_AS_RECORD");

            //S&S mode
            append(5200, "SOUND_AND_SHOT_MODE_AUTO");
            // ADD_VOICE at 5201 is a different string from MENUID_SOUND_AND_SHOT_ADD_VOICE at 82,
            // so the reverse lookup keeps them apart.
            append(5201, "SOUND_AND_SHOT_MODE_ADD_VOICE");

            // The on/off pairs from here to 5981 each use a base key for OFF and base plus one for
            // ON. For example, GPS_OFF is 5970 and GPS_ON is 5971.
            append(5600, "AUTO_NIGHT_DETECTION_OFF");
            append(5601, "AUTO_NIGHT_DETECTION_ON");

            append(5800, "FACE_DETECTION_OFF");
            append(5801, "FACE_DETECTION_ON");

            append(5850, "QUICK_LAUNCH_HOME_OFF");
            append(5851, "QUICK_LAUNCH_HOME_ON");
            append(5852, "QUICK_LAUNCH_POWER_OFF");
            append(5853, "QUICK_LAUNCH_POWER_ON");

            append(5950, "VOICECOMMAND_OFF");
            append(5951, "VOICECOMMAND_ON");

            append(5960, "FLIP_OFF");
            append(5961, "FLIP_ON");

            append(5970, "GPS_OFF");
            append(5971, "GPS_ON");

            append(5980, "REVIEW_OFF");
            append(5981, "REVIEW_ON");

            // 5500 and 5501 are written after 5981 but are smaller, so they are inserted in front
            // of the 5600 to 5981 pairs.
            append(5500, "GESTURE_CONTROL_OFF");
            append(5501, "GESTURE_CONTROL_ON");

            append(5510, "TAP_TO_TAKE_PICTURES_OFF");
            append(5511, "TAP_TO_TAKE_PICTURES_ON");

            //HRM shutter
            append(5520, "HRM_SHUTTER_OFF");
            // 5520 and 5521 sit ten below the 5530 aperture keys, so the two groups do not
            // overlap.
            append(5521, "HRM_SHUTTER_ON");

            // ZOOM_PLUS and ZOOM_MINUS take 6100 and 6101. These names are distinct from
            // MENUID_ZOOM at 18.
            append(6100, "ZOOM_PLUS");
            append(6101, "ZOOM_MINUS");

            append(6600, "BEAUTY_PLUS");
            append(6601, "BEAUTY_MINUS");

            // ANTI_FOG_PLUS and ANTI_FOG_MINUS take 6900 and 6901, so the level names start at
            // 6902. Level n has id 6902 + n, so level 3 is 6905 and level 9 is 6911.
            append(6900, "ANTI_FOG_PLUS");
            append(6901, "ANTI_FOG_MINUS");
            append(6902, "ANTI_FOG_LEVEL_0");
            append(6903, "ANTI_FOG_LEVEL_1");
            append(6904, "ANTI_FOG_LEVEL_2");
            append(6905, "ANTI_FOG_LEVEL_3");
            append(6906, "ANTI_FOG_LEVEL_4");
            append(6907, "ANTI_FOG_LEVEL_5");
            append(6908, "ANTI_FOG_LEVEL_6");
            append(6909, "ANTI_FOG_LEVEL_7");
            append(6910, "ANTI_FOG_LEVEL_8");
            append(6911, "ANTI_FOG_LEVEL_9");

            append(7100, "QUICK_ACCESS_OFF");
            append(7101, "QUICK_ACCESS_ON");

            // 7201 is listed before 7200. Storage follows the key, so MODE_SWIPE comes first in
            // the sorted store.
            append(7201, "MODE_BUTTON");
            append(7200, "MODE_SWIPE");

            // 7208 to 7210 are consecutive, so each of the three launch names has its own id.
            append(7208, "QUICK_LAUNCHED");
            append(7209, "MAIN_LAUNCHED");
            append(7210, "MMS_LAUNCHED");

            // SWIPE at 7231 is a different string from MODE_SWIPE at 7200. getCommandId(SWIPE)
            // returns 7231.
            append(7230, "DOUBLE_CLICK");
            append(7231, "SWIPE");
            append(7232, "BUTTON");

            // EXT_EFFECT_NONE and EXT_EFFECT_END are the only keys from 8000 to 9000. getString of
            // any id strictly between them returns null.
            append(8000, "EXT_EFFECT_NONE");
            append(9000, "EXT_EFFECT_END");
            append(9001, "MENUID_EXTERNAL_EFFECT");
            append(9002, "MENUID_EXTERNAL_DOWNLOAD");

            // Collage names are grouped by tens: 6200s for slow motion, 6210s for serial, 6220s
            // and 6230s for collage layouts, and 6240s for recording times. Ids inside each ten
            // that are not listed return null from getString.
            append(6200, "VIDEO_COLLAGE_TYPE_SLOW_MOTION_01");
            append(6201, "VIDEO_COLLAGE_TYPE_SLOW_MOTION_02");
            append(6202, "VIDEO_COLLAGE_TYPE_SLOW_MOTION_03");

            append(6210, "VIDEO_COLLAGE_TYPE_SERIAL_1_BY_1");
            append(6211, "VIDEO_COLLAGE_TYPE_SERIAL_4_BY_3");

            append(6220, "VIDEO_COLLAGE_TYPE_COLLAGE_1_BY_1_01");
            append(6221, "VIDEO_COLLAGE_TYPE_COLLAGE_1_BY_1_02");
            append(6222, "VIDEO_COLLAGE_TYPE_COLLAGE_1_BY_1_03");
            append(6223, "VIDEO_COLLAGE_TYPE_COLLAGE_1_BY_1_04");

            append(6230, "VIDEO_COLLAGE_TYPE_COLLAGE_4_BY_3_01");
            append(6231, "VIDEO_COLLAGE_TYPE_COLLAGE_4_BY_3_02");
            append(6232, "VIDEO_COLLAGE_TYPE_COLLAGE_4_BY_3_03");
            append(6233, "VIDEO_COLLAGE_TYPE_COLLAGE_4_BY_3_04");

            append(6240, "VIDEO_COLLAGE_RECORDING_TIME_3S");
            append(6241, "VIDEO_COLLAGE_RECORDING_TIME_6S");
            append(6242, "VIDEO_COLLAGE_RECORDING_TIME_9S");
            append(6243, "VIDEO_COLLAGE_RECORDING_TIME_15S");

            // The largest key is now 9002, and every key from here to the end of the table is
            // smaller. Each remaining entry therefore takes the insertion path.
            append(1400, "DUAL_TRACK_RECORDING_OFF");
            append(1401, "DUAL_TRACK_RECORDING_ON");

            append(6300, "MOTION_PANORAMA_MODE_OFF");
            append(6301, "MOTION_PANORAMA_MODE_ON");

            append(1800, "OBJECT_TRACKING_AF_OFF");
            append(1801, "OBJECT_TRACKING_AF_ON");

            // The three guideline names take 2210 to 2212, between the storage keys at 2200 and
            // the camcorder anti-shake keys at 2220.
            append(2210, "GUIDELINE_OFF");
            append(2211, "GUIDELINE_3BY3");
            append(2212, "GUIDELINE_SQUARE");

            append(2220, "CAMCORDER_ANTISHAKE_OFF");
            append(2221, "CAMCORDER_ANTISHAKE_ON");

            // The on/off pairs from 6850 down to 6320 each use a base key for OFF and base plus
            // one for ON.
            append(6850, "FOOD_BLUR_EFFECT_OFF");
            append(6851, "FOOD_BLUR_EFFECT_ON");


            append(6330, "QRCODE_DETECTION_OFF");
            append(6331, "QRCODE_DETECTION_ON");

            append(6310, "MULTI_AF_MODE_OFF");
            append(6311, "MULTI_AF_MODE_ON");

            append(6320, "REAR_LENS_DISTORTION_CORRECTION_OFF");
            append(6321, "REAR_LENS_DISTORTION_CORRECTION_ON");

            // DEFAULT_MOTION_SPEED is 6400, and each faster speed adds one: 6401 for 4X up to 6404
            // for 32X.
            append(6400, "DEFAULT_MOTION_SPEED");
            append(6401, "MOTION_SPEED_4X_FASTER");
            append(6402, "MOTION_SPEED_8X_FASTER");
            append(6403, "MOTION_SPEED_16X_FASTER");
            append(6404, "MOTION_SPEED_32X_FASTER");

            // 7206 falls between MODE_BUTTON at 7201 and QUICK_LAUNCHED at 7208 in the sorted
            // store.
            append(7206, "RESET_SETTINGS");

            // JPEG takes 1700 and RAW 1701, so the same picture format menu id can be paired with
            // either value by key.
            append(1700, "PICTURE_FORMAT_JPEG");
            append(1701, "PICTURE_FORMAT_RAW");

            append(5990, "MOTION_PHOTO_OFF");
            append(5991, "MOTION_PHOTO_ON");

            // Beauty level names start at 6602, right after BEAUTY_PLUS and BEAUTY_MINUS at 6600
            // and 6601. Level n is 6602 + n, up to 6610 for level 8.
            append(6602, "BEAUTYFACE_LEVEL_0");
            append(6603, "BEAUTYFACE_LEVEL_1");
            append(6604, "BEAUTYFACE_LEVEL_2");
            append(6605, "BEAUTYFACE_LEVEL_3");
            append(6606, "BEAUTYFACE_LEVEL_4");
            append(6607, "BEAUTYFACE_LEVEL_5");
            append(6608, "BEAUTYFACE_LEVEL_6");
            append(6609, "BEAUTYFACE_LEVEL_7");
            append(6610, "BEAUTYFACE_LEVEL_8");

            // Slim face levels use the same layout at 6702 + n, although 6700 and 6701 have no
            // entry in the table.
            append(6702, "SLIMFACE_LEVEL_0");
            append(6703, "SLIMFACE_LEVEL_1");
            append(6704, "SLIMFACE_LEVEL_2");
            append(6705, "SLIMFACE_LEVEL_3");
            append(6706, "SLIMFACE_LEVEL_4");
            append(6707, "SLIMFACE_LEVEL_5");
            append(6708, "SLIMFACE_LEVEL_6");
            append(6709, "SLIMFACE_LEVEL_7");
            append(6710, "SLIMFACE_LEVEL_8");

            // Eye enlarge levels are 6802 + n for n from 0 to 8, and 6800 and 6801 are absent as
            // well.
            append(6802, "EYEENLARGE_LEVEL_0");
            append(6803, "EYEENLARGE_LEVEL_1");
            append(6804, "EYEENLARGE_LEVEL_2");
            append(6805, "EYEENLARGE_LEVEL_3");
            append(6806, "EYEENLARGE_LEVEL_4");
            append(6807, "EYEENLARGE_LEVEL_5");
            append(6808, "EYEENLARGE_LEVEL_6");
            append(6809, "EYEENLARGE_LEVEL_7");
            append(6810, "EYEENLARGE_LEVEL_8");

            // Spot light levels have no plus or minus pair in front of them, so they start at 7300
            // and level n is 7300 + n.
            append(7300, "SPOT_LIGHT_LEVEL_0");
            append(7301, "SPOT_LIGHT_LEVEL_1");
            append(7302, "SPOT_LIGHT_LEVEL_2");
            append(7303, "SPOT_LIGHT_LEVEL_3");
            append(7304, "SPOT_LIGHT_LEVEL_4");
            append(7305, "SPOT_LIGHT_LEVEL_5");
            append(7306, "SPOT_LIGHT_LEVEL_6");
            append(7307, "SPOT_LIGHT_LEVEL_7");
            append(7308, "SPOT_LIGHT_LEVEL_8");

            // These position names take 6750 to 6752, inside the gap between the slim face levels,
            // which end at 6710, and 6800.
            append(6750, "SPOTLIGHT_POSITION_LEFT");
            append(6751, "SPOTLIGHT_POSITION_RIGHT");
            append(6752, "SPOTLIGHT_POSITION_CENTER");

            // Here ON has the lower id, 7400, and OFF has 7401. Both lookups follow the keys
            // exactly as written.
            append(7401, "SHAPE_CORRECTION_OFF");
            append(7400, "SHAPE_CORRECTION_ON");

            // DUAL_MODE_OFF is 7702, after the two named modes at 7700 and 7701.
            append(7700, "DUAL_MODE_SEAMLESS_ZOOM");
            append(7701, "DUAL_MODE_PORTRAIT");
            append(7702, "DUAL_MODE_OFF");

            append(7730, "FRONT_SINGLE_CAMERA_BACKGROUND_BLUR_OFF");
            append(7731, "FRONT_SINGLE_CAMERA_BACKGROUND_BLUR_ON");

            // 7702 is appended a second time with the same name. append finds the key already
            // present, and put replaces the value, so the table keeps a single 7702 entry and
            // getCommandId(DUAL_MODE_OFF) returns 7702.
            append(7702, "DUAL_MODE_OFF");
            append(7703, "FRONT_DUAL_MODE_PORTRAIT");
            append(7704, "FRONT_DUAL_MODE_SUB_CAMERA");

            // 7600 and 7611 bracket the MIN and MAX pairs. Each feature's MIN and MAX take
            // consecutive ids starting at 7601, so ANTI_FOG_LEVEL_MIN is 7609 and
            // ANTI_FOG_LEVEL_MAX is 7610.
            append(7600, "WELNETIX_LEVEL_CONTROL_NONE");
            append(7601, "BEAUTYFACE_LEVEL_MIN");
            append(7602, "BEAUTYFACE_LEVEL_MAX");
            append(7603, "SLIMFACE_LEVEL_MIN");
            append(7604, "SLIMFACE_LEVEL_MAX");
            append(7605, "EYEENLARGE_LEVEL_MIN");
            append(7606, "EYEENLARGE_LEVEL_MAX");
            append(7607, "SPOT_LIGHT_LEVEL_MIN");
            append(7608, "SPOT_LIGHT_LEVEL_MAX");
            append(7609, "ANTI_FOG_LEVEL_MIN");
            append(7610, "ANTI_FOG_LEVEL_MAX");
            append(7611, "WELNETIX_LEVEL_CONTROL_END");

            // Outfocus levels are 7713 + n for n from 0 to 7, so level 7 is 7720. The largest key
            // in the table remains 9002.
            append(7713, "OUTFOCUS_LEVEL_0");
            append(7714, "OUTFOCUS_LEVEL_1");
            append(7715, "OUTFOCUS_LEVEL_2");
            append(7716, "OUTFOCUS_LEVEL_3");
            append(7717, "OUTFOCUS_LEVEL_4");
            append(7718, "OUTFOCUS_LEVEL_5");
            append(7719, "OUTFOCUS_LEVEL_6");
            append(7720, "OUTFOCUS_LEVEL_7");
        }

    };

    /**
     * Reverse lookup from name to id. indexOfValue walks the values in ascending key order and
     * returns the index of the first one that is the same object, and keyAt turns that index back
     * into the id. The cost grows with the table size, unlike getString. A name not in the table
     * gives -1 and so COMMAND_ID_UNKNOWN, and a null argument throws NullPointerException at
     * intern(). For example, MENUID_FLASHMODE matches at index 3, since keys 0 to 3 are all
     * present, and the method returns key 3.
     */
    public static int getCommandId(String value) {
        // indexOfValue compares by reference, so the value is interned first
        int index = mStringDepot.indexOfValue(value.intern());
        // -1 is the only miss signal from indexOfValue, so keyAt is reached only with the index of
        // a real match.
        return index != -1 ? mStringDepot.keyAt(index) : COMMAND_ID_UNKNOWN;
    }

    /**
     * Forward lookup by binary search over the sorted keys. An id with no entry, such as 14 or
     * COMMAND_ID_UNKNOWN itself, returns null. So getString(getCommandId(x)) is null whenever x is
     * not a name in the table.
     */
    public static String getString(int id) {
        return mStringDepot.get(id);
    }
}
