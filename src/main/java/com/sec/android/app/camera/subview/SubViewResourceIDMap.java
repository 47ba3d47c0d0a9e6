/*
 * Builds a fixed lookup table that maps integer keys to bundles of Android resource ids. For a
 * given key, view code can fetch the normal, pressed and dimmed drawable, a title string, an
 * optional short title and an optional content description. The constructor fills the table once
 * through a long run of put calls. After that, get looks up one key, getCount and
 * getResourceIDByIndex let a caller walk every stored bundle by position, and clear empties the
 * table. All four public methods read or change the single protected HashMap, so the table is
 * state shared by every caller of one instance and by any subclass.
 */
package com.sec.android.app.camera.subview;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each new instance builds its own full table in its constructor, so two instances never share a
 * SubResourceIDSet. A clear on one, or a field written on a set taken from one, does not show up
 * in another.
 */
public class SubViewResourceIDMap {
    /**
     * The field is protected, so a subclass may put extra keys or replace existing ones once this
     * constructor has run. HashMap.put with a key that is already present replaces the old set, so
     * the last put for a key wins. HashMap keeps no insertion order and is not synchronized, so
     * concurrent reads and changes from several threads need locking by the caller.
     */
    protected HashMap<Integer, SubResourceIDSet> mResourceIDs = new HashMap<Integer, SubResourceIDSet>();

    /**
     * It is an inner, non-static class, so every instance holds a reference to the
     * SubViewResourceIDMap that created it and can only be built through an outer instance. Its
     * fields are public and mutable. Because get returns the very object stored in the map,
     * writing a field on a returned set changes what every later get for that key sees.
     */
    public class SubResourceIDSet {
        /**
         * Every entry built in the constructor passes an R.drawable constant here. Where no
         * specific image exists the table uses default_icon, so this id is present for every key
         * but may be shared by many unrelated keys.
         */
        public int mNormal;
        /**
         * Many entries pass 0 here, and some pass the same id as mNormal, as key 2305 does with
         * default_icon twice. A caller therefore cannot assume this id is nonzero or differs from
         * mNormal. Entries use both _press and _focus drawables for this state.
         */
        public int mPress;
        /**
         * This is 0 when an entry supplies no dimmed image. Key 603, for example, has normal and
         * pressed flash images but 0 here. Android never assigns 0 to a real resource, so code
         * that loads this id has to treat 0 as absent rather than pass it to a resource lookup.
         */
        public int mDim;
        /**
         * Every entry passes an R.string constant here, and distinct keys often share one.
         * OPTION_OFF and OPTION_ON alone title dozens of keys, so a title does not identify an
         * entry.
         */
        public int mTitle;
        /**
         * Only the six-argument constructor sets a nonzero value here. In this table, keys 8, 30,
         * 3701 and 7200 are the only ones built that way, so for every other key a caller gets 0
         * and has only mTitle to show.
         */
        public int mAbbTitle;
        /**
         * The four-argument constructor always stores 0 here, and every six-argument call in the
         * table passes 0 as its last argument, so every entry the constructor builds ends with 0
         * in this field.
         */
        public int mContentDescription;

        /**
         * Most of the table uses this four-argument form. Key 36, for example, stores the three
         * switch-camera drawables and switch_camera_title, with mAbbTitle and mContentDescription
         * both left at 0.
         */
        public SubResourceIDSet(int normal, int press, int dim, int title) {
            mNormal = normal;
            mPress = press;
            mDim = dim;
            mTitle = title;
            mAbbTitle = 0;
            mContentDescription = 0;
        }

        /**
         * Works like the four-argument form but also stores a content description, still leaving
         * mAbbTitle at 0. Because this form and the six-argument one differ by position, a call
         * meant to pass a short title must use six arguments. A short-title id passed as the fifth
         * of five would land in mContentDescription instead.
         */
        public SubResourceIDSet(int normal, int press, int dim, int title, int contentDescription) {
            mNormal = normal;
            mPress = press;
            mDim = dim;
            mTitle = title;
            mAbbTitle = 0;
            mContentDescription = contentDescription;
        }

        /**
         * To give a short title without a description, the caller passes 0 last, as key 8 does.
         * mTitle then becomes Title_Effects, mAbbTitle becomes Abb_Title_Effects and
         * mContentDescription stays 0.
         */
        public SubResourceIDSet(int normal, int press, int dim, int title, int abbTitle, int contentDescription) {
            mNormal = normal;
            mPress = press;
            mDim = dim;
            mTitle = title;
            mAbbTitle = abbTitle;
            mContentDescription = contentDescription;
        }

    }

    /**
     * The put order below does not affect lookups, since keys are hashed, and it does not define
     * the order getResourceIDByIndex returns. It would matter only if a key appeared twice, in
     * which case the later put would replace the earlier set.
     */
    public SubViewResourceIDMap() {
        // Each assignment creates a fresh SubResourceIDSet before its put. No two keys share one
        // object even where their ids are identical, as with keys 36, 200 and 201.
        SubResourceIDSet resourceset;

        // Keys are command ids; values hold the icon and title resources for each command.
        resourceset = new SubResourceIDSet(R.drawable.camera_preview_bended_switchcamera, R.drawable.camera_preview_bended_switchcamera_press, R.drawable.camera_preview_bended_switchcamera_dim, R.string.switch_camera_title);
        // put boxes the int key to an Integer, and get later boxes its int argument the same way.
        // Integer equality compares values, so get(36) finds this set even though the two Integer
        // objects differ.
        mResourceIDs.put(36, resourceset);

        // The pressed image here is a _focus drawable rather than a _press one. The map stores
        // whichever id it is given, so mPress may name either kind of image.
        resourceset = new SubResourceIDSet(R.drawable.camera_help, R.drawable.camera_help_focus, R.drawable.camera_help_dim, R.string.Title_Help);
        mResourceIDs.put(111, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_preview_bended_setting, R.drawable.camera_preview_bended_setting_press, R.drawable.camera_preview_bended_setting_dim, R.string.settings);
        // Key 27 and key 30 carry different drawable families, camera_preview_bended_setting and
        // camera_setting_icon, so a settings-style icon does not imply one particular key.
        mResourceIDs.put(27, resourceset);

        // Key 8 goes through the six-argument constructor, so reading mAbbTitle for this key
        // yields Abb_Title_Effects instead of the 0 most keys give.
        resourceset = new SubResourceIDSet(R.drawable.camera_mode_after_effect, R.drawable.camera_mode_after_effect_press, R.drawable.camera_mode_after_effect_dim, R.string.Title_Effects, R.string.Abb_Title_Effects, 0);
        mResourceIDs.put(8, resourceset);

        // Key 30 likewise uses the six-argument form, pairing the camera_setting_icon drawables
        // with Title_Reset and Abb_Title_Reset. It again passes 0 for the description.
        resourceset = new SubResourceIDSet(R.drawable.camera_setting_icon, R.drawable.camera_setting_icon_press, R.drawable.camera_setting_icon_dim, R.string.Title_Reset, R.string.Abb_Title_Reset, 0);
        mResourceIDs.put(30, resourceset);

        // Keys 200 and 201 repeat key 36's four ids exactly but are separate objects. getCount
        // therefore counts three entries, and changing a field on one of them leaves the other two
        // unchanged.
        resourceset = new SubResourceIDSet(R.drawable.camera_preview_bended_switchcamera, R.drawable.camera_preview_bended_switchcamera_press, R.drawable.camera_preview_bended_switchcamera_dim, R.string.switch_camera_title);
        mResourceIDs.put(200, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_preview_bended_switchcamera, R.drawable.camera_preview_bended_switchcamera_press, R.drawable.camera_preview_bended_switchcamera_dim, R.string.switch_camera_title);
        mResourceIDs.put(201, resourceset);

        // Keys 6700 and 6701 hold off and on drawable sets titled OPTION_OFF and OPTION_ON. Many
        // later pairs follow the same shape, with the key ending 00 for off and 01 for on, such as
        // 1300/1301 and 2100/2101. Nothing in the code enforces it, though: keys 6103 (off) and
        // 6102 (on), and keys 5401 (off) and 5400 (on), run the other way.
        resourceset = new SubResourceIDSet(R.drawable.camera_side_touch_off, R.drawable.camera_side_touch_off_press, R.drawable.camera_side_touch_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(6700, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_side_touch_on, R.drawable.camera_side_touch_on_press, R.drawable.camera_side_touch_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(6701, resourceset);

        // Keys 7100 and 7101 follow the same off/on shape with the quick-access drawables, each
        // having full pressed and dimmed images.
        resourceset = new SubResourceIDSet(R.drawable.camera_quick_access_off, R.drawable.camera_quick_access_off_press, R.drawable.camera_quick_access_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(7100, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_quick_access_on, R.drawable.camera_quick_access_on_press, R.drawable.camera_quick_access_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(7101, resourceset);

        // From here, the 300-range entries give only a normal drawable and a title, passing 0 for
        // both pressed and dimmed. For these keys mPress and mDim come back as 0.
        resourceset = new SubResourceIDSet(R.drawable.mode_auto, 0, 0, R.string.SM_AUTO);
        mResourceIDs.put(300, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_continuous_shot, 0, 0, R.string.SM_CONTINUOUS);
        mResourceIDs.put(301, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_panorama, 0, 0, R.string.SM_PANORAMA);
        mResourceIDs.put(302, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_mode_shooting_mode_smile_shot_nor, 0, 0, R.string.SM_SMILE);
        mResourceIDs.put(303, resourceset);

        // Key 304 pairs default_icon with R.string.null_string, yet get still returns a non-null
        // set for it. The same holds for keys 603, 1106, 1108, 1110, 1111, 1112, 3200 and 3201. A
        // present entry therefore does not imply a specific icon or a title other than
        // null_string.
        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.null_string);
        mResourceIDs.put(304, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.SM_FRAME);
        mResourceIDs.put(305, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_beauty_face, 0, 0, R.string.SM_BEAUTY);
        mResourceIDs.put(307, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_mode_shooting_mode_cartoon_nor, 0, 0, R.string.SM_CARTOON);
        mResourceIDs.put(313, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_rich_tone, 0, 0, R.string.SM_RICH_TONE);
        mResourceIDs.put(314, resourceset);

        // Key 316 repeats key 301's ids, mode_continuous_shot with SM_CONTINUOUS, as a separate
        // set.
        resourceset = new SubResourceIDSet(R.drawable.mode_continuous_shot, 0, 0, R.string.SM_CONTINUOUS);
        mResourceIDs.put(316, resourceset);

        // Keys 319 and 333 share the title SM_NIGHT but differ in drawable: 319 gets default_icon
        // and 333 gets mode_night. Looking a set up by title would therefore be ambiguous.
        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.SM_NIGHT);
        mResourceIDs.put(319, resourceset);

        // Key 318 is put after 319, which changes no lookup since keys are hashed. Its title
        // F_FACE is also used by key 703.
        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.F_FACE);
        mResourceIDs.put(318, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.SM_BEST_PHOTO);
        mResourceIDs.put(320, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.SM_BEST_FACE);
        mResourceIDs.put(321, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.SM_ERASER);
        mResourceIDs.put(323, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.SM_DRAMA);
        mResourceIDs.put(328, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_sound_shot, 0, 0, R.string.SM_STORY);
        mResourceIDs.put(329, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_surround_shot, 0, 0, R.string.SM_3DPANORAMA);
        mResourceIDs.put(331, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_animated_photo, 0, 0, R.string.SM_CINEPIC);
        mResourceIDs.put(332, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_night, 0, 0, R.string.SM_NIGHT);
        mResourceIDs.put(333, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_sports, 0, 0, R.string.SCN_SPORTS);
        mResourceIDs.put(334, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_aqua, 0, 0, R.string.SM_AQUA);
        mResourceIDs.put(335, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_dual, 0, 0, R.string.SM_DUALSHOT);
        mResourceIDs.put(336, resourceset);

        // Key 337 takes its title from Title_SelectiveFocus rather than an SM_ string, so titles
        // in this range do not come from one naming group.
        resourceset = new SubResourceIDSet(R.drawable.mode_out_of_focus, 0, 0, R.string.Title_SelectiveFocus);
        mResourceIDs.put(337, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_magic_shot, 0, 0, R.string.SM_MAGIC);
        mResourceIDs.put(338, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_3d_tour, 0, 0, R.string.SM_3DTOUR_SHORT);
        mResourceIDs.put(339, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_selfie_shot, 0, 0, R.string.SM_AUTO_SELFIE);
        mResourceIDs.put(340, resourceset);

        // Gaps in a key range are left empty. get(341) returns null because no put uses 341, while
        // 340 and 342 are present. Keys 345 and 346 are absent in the same way, so a caller must
        // null-check any key it has not confirmed.
        resourceset = new SubResourceIDSet(R.drawable.mode_wide_selfie, 0, 0, R.string.SM_ULTRA_WIDE_SHOT);
        mResourceIDs.put(342, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_selfie_alarm, 0, 0, R.string.SM_SMART_SELFSHOT);
        mResourceIDs.put(343, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_gif_maker, 0, 0, R.string.SM_SMART_GIFMAKER);
        mResourceIDs.put(344, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.mode_haze_removal, 0, 0, R.string.SM_ANTI_FOG);
        mResourceIDs.put(347, resourceset);

        // Keys 600, 602 and 601 are put in that order, which does not matter for lookups. Each of
        // them has normal, pressed (_focus) and dimmed images.
        resourceset = new SubResourceIDSet(R.drawable.camera_flash_off, R.drawable.camera_flash_off_focus, R.drawable.camera_flash_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(600, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_flash_fill_in, R.drawable.camera_flash_fill_in_focus, R.drawable.camera_flash_fill_in_dim, R.string.OPTION_ON);
        mResourceIDs.put(602, resourceset);

        // Worked example: get(601) returns the set with mNormal camera_flash_auto, mPress
        // camera_flash_auto_focus, mDim camera_flash_auto_dim, mTitle F_AUTO_FLASH, and 0 for both
        // optional ids because the four-argument constructor was used.
        resourceset = new SubResourceIDSet(R.drawable.camera_flash_auto, R.drawable.camera_flash_auto_focus, R.drawable.camera_flash_auto_dim, R.string.F_AUTO_FLASH);
        mResourceIDs.put(601, resourceset);

        // Key 603 passes 0 for the dimmed image and null_string as its title, unlike its
        // neighbours 600 to 602.
        resourceset = new SubResourceIDSet(R.drawable.camera_flash_red_eye, R.drawable.camera_flash_red_eye_focus, 0, R.string.null_string);
        mResourceIDs.put(603, resourceset);

        // Keys 700 and 701 share all three drawables and differ only in title, OPTION_OFF against
        // F_AUTOFOCUS. A view that draws only the icon shows the same image for both.
        resourceset = new SubResourceIDSet(R.drawable.camera_mode_focus_auto_nor, R.drawable.camera_mode_focus_auto_press, R.drawable.camera_mode_focus_auto_dim, R.string.OPTION_OFF);
        mResourceIDs.put(700, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_mode_focus_auto_nor, R.drawable.camera_mode_focus_auto_press, R.drawable.camera_mode_focus_auto_dim, R.string.F_AUTOFOCUS);
        mResourceIDs.put(701, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_mode_focus_macro_nor, R.drawable.camera_mode_focus_macro_press, R.drawable.camera_mode_focus_macro_dim, R.string.F_MACRO);
        mResourceIDs.put(702, resourceset);

        // Key 703 reuses the auto-focus normal and pressed drawables of 700 and 701 but passes 0
        // for the dimmed one.
        resourceset = new SubResourceIDSet(R.drawable.camera_mode_focus_auto_nor, R.drawable.camera_mode_focus_auto_press, 0, R.string.F_FACE);
        mResourceIDs.put(703, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_timer_off, R.drawable.camera_timer_off_focus, R.drawable.camera_timer_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(800, resourceset);

        // Keys 800 to 803 each carry a complete set of three timer drawables with their own
        // titles, so none of them has a zero field apart from the two optional ids.
        resourceset = new SubResourceIDSet(R.drawable.camera_timer_2sec, R.drawable.camera_timer_2sec_focus, R.drawable.camera_timer_2sec_dim, R.string.T_TWO);
        mResourceIDs.put(801, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_timer_5sec, R.drawable.camera_timer_5sec_focus, R.drawable.camera_timer_5sec_dim, R.string.T_FIVE);
        mResourceIDs.put(802, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_timer_10sec, R.drawable.camera_timer_10sec_focus, R.drawable.camera_timer_10sec_dim, R.string.T_TEN);
        mResourceIDs.put(803, resourceset);

        // Key 900 uses a _press drawable for its pressed state while 901 to 904 use _focus
        // drawables. Keys 905 and 906 fall back to default_icon with 0 for pressed and dimmed.
        resourceset = new SubResourceIDSet(R.drawable.camera_whitebalance_awb, R.drawable.camera_whitebalance_awb_press, R.drawable.camera_whitebalance_awb_dim, R.string.AUTO);
        mResourceIDs.put(900, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_whitebalance_daylight, R.drawable.camera_whitebalance_daylight_focus, R.drawable.camera_whitebalance_daylight_dim, R.string.WB_DAYLIGHT);
        mResourceIDs.put(901, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_whitebalance_cloud, R.drawable.camera_whitebalance_cloud_focus, R.drawable.camera_whitebalance_cloud_dim, R.string.WB_CLOUDY);
        mResourceIDs.put(902, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_whitebalance_tungsten, R.drawable.camera_whitebalance_tungsten_focus, R.drawable.camera_whitebalance_tungsten_dim, R.string.WB_INCANDESCENT);
        mResourceIDs.put(903, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_whitebalance_fluorescent_l, R.drawable.camera_whitebalance_fluorescent_l_focus, R.drawable.camera_whitebalance_fluorescent_l_dim, R.string.WB_FLUORESCENT);
        mResourceIDs.put(904, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.WB_SHADE);
        mResourceIDs.put(905, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.WB_HORIZON);
        mResourceIDs.put(906, resourceset);

        // In the ISO range, keys 1100 and 1102 to 1105 have full drawable sets. Keys 1101 and 1106
        // to 1112 use default_icon with 0 for pressed and dimmed, and several of them use
        // null_string as title.
        resourceset = new SubResourceIDSet(R.drawable.camera_iso_auto, R.drawable.camera_iso_auto_press, R.drawable.camera_iso_auto_dim, R.string.AUTO);
        mResourceIDs.put(1100, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.ISO_50);
        mResourceIDs.put(1101, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_iso_100, R.drawable.camera_iso_100_press, R.drawable.camera_iso_100_dim, R.string.ISO_100);
        mResourceIDs.put(1102, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_iso_200, R.drawable.camera_iso_200_press, R.drawable.camera_iso_200_dim, R.string.ISO_200);
        mResourceIDs.put(1103, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_iso_400, R.drawable.camera_iso_400_press, R.drawable.camera_iso_400_dim, R.string.ISO_400);
        mResourceIDs.put(1104, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_iso_800, R.drawable.camera_iso_800_press, R.drawable.camera_iso_800_dim, R.string.ISO_800);
        mResourceIDs.put(1105, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.null_string);
        mResourceIDs.put(1106, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.ISO_1600);
        mResourceIDs.put(1107, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.null_string);
        mResourceIDs.put(1108, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.ISO_3200);
        mResourceIDs.put(1109, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.null_string);
        mResourceIDs.put(1110, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.null_string);
        mResourceIDs.put(1111, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.null_string);
        mResourceIDs.put(1112, resourceset);

        // Keys 1200 to 1202 form a three-way group rather than an off/on pair, each with its own
        // complete drawable set.
        resourceset = new SubResourceIDSet(R.drawable.camera_metering_center_weighted, R.drawable.camera_metering_center_weighted_press, R.drawable.camera_metering_center_weighted_dim, R.string.M_CENTER_WEIGHTED);
        mResourceIDs.put(1200, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_metering_spot, R.drawable.camera_metering_spot_press, R.drawable.camera_metering_spot_dim, R.string.M_SPOT);
        mResourceIDs.put(1201, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_metering_multi, R.drawable.camera_metering_multi_press, R.drawable.camera_metering_multi_dim, R.string.M_MATRIX);
        mResourceIDs.put(1202, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_hdr_off, R.drawable.camera_hdr_off_press, R.drawable.camera_hdr_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(1300, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_hdr_on, R.drawable.camera_hdr_on_press, R.drawable.camera_hdr_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(1301, resourceset);

        // Keys 1400/1401 use the vdis drawables and 1402/1403 the video_stabilization ones, both
        // titled off and on. Keys 5600/5601 later repeat 1400/1401's ids exactly as separate
        // objects.
        resourceset = new SubResourceIDSet(R.drawable.camera_vdis_off, R.drawable.camera_vdis_off_press, R.drawable.camera_vdis_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(1400, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_vdis_on, R.drawable.camera_vdis_on_press, R.drawable.camera_vdis_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(1401, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.video_stabilization_off, R.drawable.video_stabilization_off_press, R.drawable.video_stabilization_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(1402, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.video_stabilization, R.drawable.video_stabilization_press, R.drawable.video_stabilization_dim, R.string.OPTION_ON);
        mResourceIDs.put(1403, resourceset);

        // Keys 1703 to 1705 repeat the titles of 1700 to 1702, Q_SUPER_FINE, Q_FINE and NORMAL,
        // all with default_icon and 0 for pressed and dimmed. The two triples are equal in value
        // pairwise.
        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.Q_SUPER_FINE);
        mResourceIDs.put(1700, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.Q_FINE);
        mResourceIDs.put(1701, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.NORMAL);
        mResourceIDs.put(1702, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.Q_SUPER_FINE);
        mResourceIDs.put(1703, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.Q_FINE);
        mResourceIDs.put(1704, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.NORMAL);
        mResourceIDs.put(1705, resourceset);

        // Keys 1800 and 1801 follow the off/on pair shape with guide-line drawables.
        resourceset = new SubResourceIDSet(R.drawable.camera_guide_line_off, R.drawable.camera_guide_line_off_press, R.drawable.camera_guide_line_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(1800, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_guide_line_on, R.drawable.camera_guide_line_on_press, R.drawable.camera_guide_line_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(1801, resourceset);

        // Key 1600 pairs the camera_ratio_expand drawables with viewmode_fullmview, and key 1601
        // pairs the camera_ratio drawables with viewmode_normalview. Unlike the off/on pairs, both
        // titles here are specific strings.
        resourceset = new SubResourceIDSet(R.drawable.camera_ratio_expand, R.drawable.camera_ratio_expand_press, R.drawable.camera_ratio_expand_dim, R.string.viewmode_fullmview);
        mResourceIDs.put(1600, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_ratio, R.drawable.camera_ratio_press, R.drawable.camera_ratio_dim, R.string.viewmode_normalview);
        mResourceIDs.put(1601, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_review_off, R.drawable.camera_review_off_press, R.drawable.camera_review_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(1900, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_review, R.drawable.camera_review_press, R.drawable.camera_review_dim, R.string.OPTION_ON);
        mResourceIDs.put(1901, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_gps_connection_off, R.drawable.camera_gps_connection_off_press, R.drawable.camera_gps_connection_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(2000, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_gps_connection_on, R.drawable.camera_gps_connection_on_press, R.drawable.camera_gps_connection_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(2001, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_shuttert_sound_off, R.drawable.camera_shuttert_sound_off_press, R.drawable.camera_shuttert_sound_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(2100, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_shuttert_sound_on, R.drawable.camera_shuttert_sound_on_press, R.drawable.camera_shuttert_sound_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(2101, resourceset);

        // Keys 2200 and 2201 pair device and card storage drawables with the titles S_DEVICE and
        // S_MMC.
        resourceset = new SubResourceIDSet(R.drawable.camera_storage_my_device, R.drawable.camera_storage_my_device_press, R.drawable.camera_storage_my_device_dim, R.string.S_DEVICE);
        mResourceIDs.put(2200, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_storage_card, R.drawable.camera_storage_card_press, R.drawable.camera_storage_card_dim, R.string.S_MMC);
        mResourceIDs.put(2201, resourceset);

        // The photo-size keys are put out of numeric order (2335, 2349, 2340, then 2300), which
        // does not affect get. Several keys share one drawable family while their titles differ:
        // 2335 and 2349 both use camera_photo_size_16m with R_5312x2988 and R_4608x3456. mNormal
        // alone therefore does not tell these entries apart; the title does.
        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_16m, R.drawable.camera_photo_size_16m_press, R.drawable.camera_photo_size_16m_dim, R.string.R_5312x2988);
        mResourceIDs.put(2335, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_16m, R.drawable.camera_photo_size_16m_press, R.drawable.camera_photo_size_16m_dim, R.string.R_4608x3456);
        mResourceIDs.put(2349, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_12m, R.drawable.camera_photo_size_12m_press, R.drawable.camera_photo_size_12m_dim, R.string.R_4608x2592);
        mResourceIDs.put(2340, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_4128x3096, R.drawable.camera_photo_size_4128x3096_press, R.drawable.camera_photo_size_4128x3096_dim, R.string.R_4128x3096);
        mResourceIDs.put(2300, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_w_4128x2322, R.drawable.camera_photo_size_w_4128x2322_press, R.drawable.camera_photo_size_w_4128x2322_dim, R.string.R_4128x2322);
        mResourceIDs.put(2301, resourceset);

        // Key 2344 reuses key 2301's w_4128x2322 drawables with the title R_3096x3096, and key
        // 2302 reuses key 2300's drawables with R_4096x3072.
        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_w_4128x2322, R.drawable.camera_photo_size_w_4128x2322_press, R.drawable.camera_photo_size_w_4128x2322_dim, R.string.R_3096x3096);
        mResourceIDs.put(2344, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_4128x3096, R.drawable.camera_photo_size_4128x3096_press, R.drawable.camera_photo_size_4128x3096_dim, R.string.R_4096x3072);
        mResourceIDs.put(2302, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_4096x2304, R.drawable.camera_photo_size_4096x2304_press, R.drawable.camera_photo_size_4096x2304_dim, R.string.R_4096x2304);
        mResourceIDs.put(2303, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_12m, R.drawable.camera_photo_size_12m_press, R.drawable.camera_photo_size_12m_dim, R.string.R_3984x2988);
        mResourceIDs.put(2336, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_8_9m, R.drawable.camera_photo_size_8_9m_press, R.drawable.camera_photo_size_8_9m_dim, R.string.R_3456x2592);
        mResourceIDs.put(2341, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_8_0m, R.drawable.camera_photo_size_8_0m_press, R.drawable.camera_photo_size_8_0m_dim, R.string.R_3264x2448);
        mResourceIDs.put(2304, resourceset);

        // Key 2305 passes default_icon as both normal and pressed with 0 dimmed, so its mPress is
        // nonzero even without a distinct pressed image. Keys 2307, 2308, 2309, 2316, 2319, 2320,
        // 2321, 2326, 2327, 2330 to 2333, 2404 and 2407 follow the same shape.
        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_3264x1968);
        mResourceIDs.put(2305, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_6_0m, R.drawable.camera_photo_size_6_0m_press, R.drawable.camera_photo_size_6_0m_dim, R.string.R_3264x1836);
        mResourceIDs.put(2306, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_9_5m, R.drawable.camera_photo_size_9_5m_press, R.drawable.camera_photo_size_9_5m_dim, R.string.R_3088x3088);
        mResourceIDs.put(2348, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_3072x2304);
        mResourceIDs.put(2307, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_3072x1856);
        mResourceIDs.put(2308, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_8_9m, R.drawable.camera_photo_size_8_9m_press, R.drawable.camera_photo_size_8_9m_dim, R.string.R_2976x2976);
        mResourceIDs.put(2337, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_2592x1944);
        mResourceIDs.put(2309, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_6_0m, R.drawable.camera_photo_size_6_0m_press, R.drawable.camera_photo_size_6_0m_dim, R.string.R_2448x2448);
        mResourceIDs.put(2339, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_6_7m, R.drawable.camera_photo_size_6_7m_press, R.drawable.camera_photo_size_6_7m_dim, R.string.R_2592x2592);
        mResourceIDs.put(2342, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_5_0m, R.drawable.camera_photo_size_5_0m_press, R.drawable.camera_photo_size_5_0m_dim, R.string.R_2576x1932);
        mResourceIDs.put(2345, resourceset);

        // Key 2310 uses camera_photo_size_4_9m for both normal and pressed and passes 0 for
        // dimmed, unlike most full-icon photo-size entries.
        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_4_9m, R.drawable.camera_photo_size_4_9m, 0, R.string.R_2560x1920);
        mResourceIDs.put(2310, resourceset);

        // Keys 2346 and 2312 share the 3_7m drawables with different titles. No put uses 2311,
        // 2318, 2324 or 2334, so get returns null for those keys inside this range.
        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_3_7m, R.drawable.camera_photo_size_3_7m_press, R.drawable.camera_photo_size_3_7m_dim, R.string.R_1920x1920);
        mResourceIDs.put(2346, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_3_7m, R.drawable.camera_photo_size_3_7m_press, R.drawable.camera_photo_size_3_7m_dim, R.string.R_2560x1440);
        mResourceIDs.put(2312, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_3_1m, R.drawable.camera_photo_size_3_1m_press, R.drawable.camera_photo_size_3_1m_dim, R.string.R_2048x1536);
        mResourceIDs.put(2313, resourceset);

        // Keys 2314 and 2315 share the 2048x1152 drawables while their titles are R_2048x1232 and
        // R_2048x1152.
        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_2048x1152, R.drawable.camera_photo_size_2048x1152_press, R.drawable.camera_photo_size_2048x1152_dim, R.string.R_2048x1232);
        mResourceIDs.put(2314, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_2048x1152, R.drawable.camera_photo_size_2048x1152_press, R.drawable.camera_photo_size_2048x1152_dim, R.string.R_2048x1152);
        mResourceIDs.put(2315, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_2048x1104);
        mResourceIDs.put(2316, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_2_8m, R.drawable.camera_photo_size_2_8m_press, R.drawable.camera_photo_size_2_8m_dim, R.string.R_1920x1440);
        mResourceIDs.put(2343, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_2_1m, R.drawable.camera_photo_size_2_1m_press, R.drawable.camera_photo_size_2_1m_dim, R.string.R_1920x1080);
        mResourceIDs.put(2317, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_1600x960);
        mResourceIDs.put(2319, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_1632x880);
        mResourceIDs.put(2320, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_1536x864);
        mResourceIDs.put(2321, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_1_6m, R.drawable.camera_photo_size_1_6m_press, R.drawable.camera_photo_size_1_6m_dim, R.string.R_1440x1080);
        mResourceIDs.put(2323, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_1392x1392, R.drawable.camera_photo_size_1392x1392_press, R.drawable.camera_photo_size_1392x1392_dim, R.string.R_1392x1392);
        mResourceIDs.put(2322, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_0_9m, R.drawable.camera_photo_size_0_9m_press, R.drawable.camera_photo_size_0_9m_dim, R.string.R_1280x720);
        mResourceIDs.put(2325, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_1248x672);
        mResourceIDs.put(2326, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_1_1m, R.drawable.camera_photo_size_1_1m_press, R.drawable.camera_photo_size_1_1m_dim, R.string.R_1072x1072);
        mResourceIDs.put(2338, resourceset);

        // Key 2347 uses the 2_1m drawables already used by key 2317, with title R_1440x1440.
        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_2_1m, R.drawable.camera_photo_size_2_1m_press, R.drawable.camera_photo_size_2_1m_dim, R.string.R_1440x1440);
        mResourceIDs.put(2347, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_960x540);
        mResourceIDs.put(2332, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_0_3m, R.drawable.camera_photo_size_0_3m_press, R.drawable.camera_photo_size_0_3m_dim, R.string.R_640x480);
        mResourceIDs.put(2329, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_800x480);
        mResourceIDs.put(2327, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_320x240);
        mResourceIDs.put(2330, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_photo_size_0_4m, R.drawable.camera_photo_size_0_4m_press, R.drawable.camera_photo_size_0_4m_dim, R.string.R_800x450);
        mResourceIDs.put(2328, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_1024x768);
        mResourceIDs.put(2331, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_1024x576);
        mResourceIDs.put(2333, resourceset);

        // In the video-size range, keys 2400 and 2412 hold identical ids, the fhd drawables with
        // R_MOVIE_1920x1080, as two objects. Keys 2401 and 2411 are never put, so get returns null
        // for them.
        resourceset = new SubResourceIDSet(R.drawable.camera_video_uhd, R.drawable.camera_video_uhd_press, R.drawable.camera_video_uhd_dim, R.string.R_MOVIE_3840x2160);
        mResourceIDs.put(2410, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_video_wqhd, R.drawable.camera_video_wqhd_press, R.drawable.camera_video_wqhd_dim, R.string.R_MOVIE_2560x1440);
        mResourceIDs.put(2413, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_video_fhd, R.drawable.camera_video_fhd_press, R.drawable.camera_video_fhd_dim, R.string.R_MOVIE_1920x1080);
        mResourceIDs.put(2412, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_video_fhd, R.drawable.camera_video_fhd_press, R.drawable.camera_video_fhd_dim, R.string.R_MOVIE_1920x1080);
        mResourceIDs.put(2400, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_video_hd, R.drawable.camera_video_hd_press, R.drawable.camera_video_hd_dim, R.string.R_MOVIE_1280x720);
        mResourceIDs.put(2402, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_movie_size_960x720, R.drawable.camera_movie_size_960x720_press, R.drawable.camera_movie_size_960x720_dim, R.string.R_MOVIE_960x720);
        mResourceIDs.put(2403, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_MOVIE_800x450);
        mResourceIDs.put(2404, resourceset);

        // Key 2405 takes its pressed image from a _focus drawable while its neighbours use _press.
        resourceset = new SubResourceIDSet(R.drawable.camera_movie_size_720x480, R.drawable.camera_movie_size_720x480_focus, R.drawable.camera_movie_size_720x480_dim, R.string.R_MOVIE_720x480);
        mResourceIDs.put(2405, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_video_vga, R.drawable.camera_video_vga_press, R.drawable.camera_video_vga_dim, R.string.R_MOVIE_640x480);
        mResourceIDs.put(2406, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, R.drawable.default_icon, 0, R.string.R_400x240);
        mResourceIDs.put(2407, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_video_qvga, R.drawable.camera_video_qvga_press, R.drawable.camera_video_qvga_dim, R.string.R_MOVIE_320x240);
        mResourceIDs.put(2408, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_video_qcif, R.drawable.camera_video_qcif_press, R.drawable.camera_video_qcif_dim, R.string.R_MOVIE_176x144);
        mResourceIDs.put(2409, resourceset);

        // In the recording-mode entries, keys 3104 and 3105 reuse the drawables of 3100 and 3101
        // with different titles. Keys 5902 and 5903 are put between them, and keys 3102 and 3103
        // are never put.
        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_normal, R.drawable.camera_recording_mode_normal_press, R.drawable.camera_recording_mode_normal_dim, R.string.RM_NORMAL);
        mResourceIDs.put(3100, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_sharing, R.drawable.camera_recording_mode_sharing_press, R.drawable.camera_recording_mode_sharing_dim, R.string.RM_MMS);
        mResourceIDs.put(3101, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_slow, R.drawable.camera_recording_mode_slow_press, R.drawable.camera_recording_mode_slow_dim, R.string.RM_SLOW);
        mResourceIDs.put(5902, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_fast, R.drawable.camera_recording_mode_fast_press, R.drawable.camera_recording_mode_fast_dim, R.string.RM_FAST);
        mResourceIDs.put(5903, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_normal, R.drawable.camera_recording_mode_normal_press, R.drawable.camera_recording_mode_normal_dim, R.string.RM_BROADCASTING);
        mResourceIDs.put(3104, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_sharing, R.drawable.camera_recording_mode_sharing_press, R.drawable.camera_recording_mode_sharing_dim, R.string.RM_EMAIL);
        mResourceIDs.put(3105, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_dynamic, R.drawable.camera_recording_mode_dynamic_press, R.drawable.camera_recording_mode_dynamic_dim, R.string.RM_DYNAMIC);
        mResourceIDs.put(3106, resourceset);

        // Keys 3200 and 3201 both hold default_icon with null_string and 0 for pressed and dimmed,
        // so they are equal in value.
        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.null_string);
        mResourceIDs.put(3200, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.null_string);
        mResourceIDs.put(3201, resourceset);

        // Keys 3500 and 3501, and later 3800 and 3801, give only default_icon with OPTION_OFF or
        // OPTION_ON. Their off and on entries share one image and differ only in title.
        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.OPTION_OFF);
        mResourceIDs.put(3500, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.OPTION_ON);
        mResourceIDs.put(3501, resourceset);

        // Keys 3600 and 3601 carry distinct plus and minus drawables with 0 dimmed. Key 3601's
        // title, ev_minus_2_0, is also the title of 3602, which uses different drawables.
        resourceset = new SubResourceIDSet(R.drawable.camera_ev_plus, R.drawable.camera_ev_plus_press, 0, R.string.ev_plus_2_0);
        mResourceIDs.put(3600, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_ev_minus, R.drawable.camera_ev_minus_press, 0, R.string.ev_minus_2_0);
        mResourceIDs.put(3601, resourceset);

        // Keys 3602 to 3610 share the exposuremode drawables and differ only in title, stepping
        // through nine strings from ev_minus_2_0 to ev_plus_2_0. Key 3606, the fifth of the nine
        // (3602 + 4), carries ev_0.
        resourceset = new SubResourceIDSet(R.drawable.camera_edit_shortcut_ic_exposuremode, R.drawable.camera_edit_shortcut_ic_exposuremode_press, R.drawable.camera_edit_shortcut_ic_exposuremode_dim, R.string.ev_minus_2_0);
        mResourceIDs.put(3602, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_edit_shortcut_ic_exposuremode, R.drawable.camera_edit_shortcut_ic_exposuremode_press, R.drawable.camera_edit_shortcut_ic_exposuremode_dim, R.string.ev_minus_1_5);
        mResourceIDs.put(3603, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_edit_shortcut_ic_exposuremode, R.drawable.camera_edit_shortcut_ic_exposuremode_press, R.drawable.camera_edit_shortcut_ic_exposuremode_dim, R.string.ev_minus_1_0);
        mResourceIDs.put(3604, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_edit_shortcut_ic_exposuremode, R.drawable.camera_edit_shortcut_ic_exposuremode_press, R.drawable.camera_edit_shortcut_ic_exposuremode_dim, R.string.ev_minus_0_5);
        mResourceIDs.put(3605, resourceset);

        // Keys 3606 and 3607 keep the same drawables and step the title on to ev_0 and
        // ev_plus_0_5.
        resourceset = new SubResourceIDSet(R.drawable.camera_edit_shortcut_ic_exposuremode, R.drawable.camera_edit_shortcut_ic_exposuremode_press, R.drawable.camera_edit_shortcut_ic_exposuremode_dim, R.string.ev_0);

        mResourceIDs.put(3606, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_edit_shortcut_ic_exposuremode, R.drawable.camera_edit_shortcut_ic_exposuremode_press, R.drawable.camera_edit_shortcut_ic_exposuremode_dim, R.string.ev_plus_0_5);

        mResourceIDs.put(3607, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_edit_shortcut_ic_exposuremode, R.drawable.camera_edit_shortcut_ic_exposuremode_press, R.drawable.camera_edit_shortcut_ic_exposuremode_dim, R.string.ev_plus_1_0);
        mResourceIDs.put(3608, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_edit_shortcut_ic_exposuremode, R.drawable.camera_edit_shortcut_ic_exposuremode_press, R.drawable.camera_edit_shortcut_ic_exposuremode_dim, R.string.ev_plus_1_5);
        mResourceIDs.put(3609, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_edit_shortcut_ic_exposuremode, R.drawable.camera_edit_shortcut_ic_exposuremode_press, R.drawable.camera_edit_shortcut_ic_exposuremode_dim, R.string.ev_plus_2_0);
        mResourceIDs.put(3610, resourceset);

        // Key 128 has full off drawables. Keys 129 to 132 pass 0 for dimmed, so only the off entry
        // of this group has a dimmed image.
        resourceset = new SubResourceIDSet(R.drawable.selfie_interval_shot_off, R.drawable.selfie_interval_shot_off_press, R.drawable.selfie_interval_shot_off_dim, R.string.selfie_off);
        mResourceIDs.put(128, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.selfie_interval_shot_2p, R.drawable.selfie_interval_shot_2p_press, 0, R.string.selfie_continuous_level_2);
        mResourceIDs.put(129, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.selfie_interval_shot_3p, R.drawable.selfie_interval_shot_3p_press, 0, R.string.selfie_continuous_level_3);
        mResourceIDs.put(130, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.selfie_interval_shot_4p, R.drawable.selfie_interval_shot_4p_press, 0, R.string.selfie_continuous_level_4);
        mResourceIDs.put(131, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.selfie_interval_shot_5p, R.drawable.selfie_interval_shot_5p_press, 0, R.string.selfie_continuous_level_5);
        mResourceIDs.put(132, resourceset);

        // Key 6602 uses the beauty-face off drawables with beauty_level_0, and keys 6603 to 6610
        // use the on drawables. Level n sits at key 6602 + n, so beauty_level_5 is at 6607. All
        // nine pass 0 for dimmed.
        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_off, R.drawable.camera_beauty_face_off_press, 0, R.string.beauty_level_0);
        mResourceIDs.put(6602, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, R.string.beauty_level_1);
        mResourceIDs.put(6603, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, R.string.beauty_level_2);
        mResourceIDs.put(6604, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, R.string.beauty_level_3);
        mResourceIDs.put(6605, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, R.string.beauty_level_4);
        mResourceIDs.put(6606, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, R.string.beauty_level_5);
        mResourceIDs.put(6607, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, R.string.beauty_level_6);
        mResourceIDs.put(6608, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, R.string.beauty_level_7);
        mResourceIDs.put(6609, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, R.string.beauty_level_8);
        mResourceIDs.put(6610, resourceset);

        // Keys 7302 to 7310 follow the same level n at key 7302 + n layout but use one slim-face
        // drawable for both normal and pressed, even at level 0, and 0 for dimmed.
        resourceset = new SubResourceIDSet(R.drawable.camera_slim_face_on, R.drawable.camera_slim_face_on, 0, R.string.beauty_level_0);
        mResourceIDs.put(7302, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_slim_face_on, R.drawable.camera_slim_face_on, 0, R.string.beauty_level_1);
        mResourceIDs.put(7303, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_slim_face_on, R.drawable.camera_slim_face_on, 0, R.string.beauty_level_2);
        mResourceIDs.put(7304, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_slim_face_on, R.drawable.camera_slim_face_on, 0, R.string.beauty_level_3);
        mResourceIDs.put(7305, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_slim_face_on, R.drawable.camera_slim_face_on, 0, R.string.beauty_level_4);
        mResourceIDs.put(7306, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_slim_face_on, R.drawable.camera_slim_face_on, 0, R.string.beauty_level_5);
        mResourceIDs.put(7307, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_slim_face_on, R.drawable.camera_slim_face_on, 0, R.string.beauty_level_6);
        mResourceIDs.put(7308, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_slim_face_on, R.drawable.camera_slim_face_on, 0, R.string.beauty_level_7);
        mResourceIDs.put(7309, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_slim_face_on, R.drawable.camera_slim_face_on, 0, R.string.beauty_level_8);
        mResourceIDs.put(7310, resourceset);

        // Keys 7402 to 7410 repeat that layout with the eye-enlarge drawable: level n at 7402 + n,
        // the same image for normal and pressed, and 0 dimmed.
        resourceset = new SubResourceIDSet(R.drawable.camera_eye_enlarge_on, R.drawable.camera_eye_enlarge_on, 0, R.string.beauty_level_0);
        mResourceIDs.put(7402, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_eye_enlarge_on, R.drawable.camera_eye_enlarge_on, 0, R.string.beauty_level_1);
        mResourceIDs.put(7403, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_eye_enlarge_on, R.drawable.camera_eye_enlarge_on, 0, R.string.beauty_level_2);
        mResourceIDs.put(7404, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_eye_enlarge_on, R.drawable.camera_eye_enlarge_on, 0, R.string.beauty_level_3);
        mResourceIDs.put(7405, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_eye_enlarge_on, R.drawable.camera_eye_enlarge_on, 0, R.string.beauty_level_4);
        mResourceIDs.put(7406, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_eye_enlarge_on, R.drawable.camera_eye_enlarge_on, 0, R.string.beauty_level_5);
        mResourceIDs.put(7407, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_eye_enlarge_on, R.drawable.camera_eye_enlarge_on, 0, R.string.beauty_level_6);
        mResourceIDs.put(7408, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_eye_enlarge_on, R.drawable.camera_eye_enlarge_on, 0, R.string.beauty_level_7);
        mResourceIDs.put(7409, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_eye_enlarge_on, R.drawable.camera_eye_enlarge_on, 0, R.string.beauty_level_8);
        mResourceIDs.put(7410, resourceset);

        // Keys 3700 to 3705 supply only a normal icon and a title, with 0 for pressed and dimmed.
        resourceset = new SubResourceIDSet(R.drawable.camera_option_popup_ic_edit_quicksetting, 0, 0, R.string.context_menu_edit);
        mResourceIDs.put(3700, resourceset);

        // Key 3701 is the only help entry built with a short title, Abb_Title_Help. Key 111 also
        // carries Title_Help but through the four-argument form, so its mAbbTitle is 0.
        resourceset = new SubResourceIDSet(R.drawable.camera_option_popup_ic_help, 0, 0, R.string.Title_Help, R.string.Abb_Title_Help, 0);

        mResourceIDs.put(3701, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_option_popup_ic_save_rich_tone, 0, 0, R.string.context_menu_richton);
        mResourceIDs.put(3702, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_option_popup_ic_settings, 0, 0, R.string.context_menu_setting);
        mResourceIDs.put(3703, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_option_popup_ic_manage_effect, 0, 0, R.string.context_menu_effect);
        mResourceIDs.put(3704, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_option_popup_ic_effect_dl, 0, 0, R.string.context_menu_download);
        mResourceIDs.put(3705, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.OPTION_OFF);
        mResourceIDs.put(3800, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.default_icon, 0, 0, R.string.OPTION_ON);
        mResourceIDs.put(3801, resourceset);

        // Keys 3900 and 3901 follow the off/on pair shape with full flipped-save drawables.
        resourceset = new SubResourceIDSet(R.drawable.camera_save_as_flipped_off, R.drawable.camera_save_as_flipped_off_press, R.drawable.camera_save_as_flipped_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(3900, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_save_as_flipped, R.drawable.camera_save_as_flipped_press, R.drawable.camera_save_as_flipped_dim, R.string.OPTION_ON);
        mResourceIDs.put(3901, resourceset);

        // Keys 4500/4501 and 4700/4701 are off/on pairs whose pressed images are _focus drawables.
        resourceset = new SubResourceIDSet(R.drawable.camera_burstshot_off, R.drawable.camera_burstshot_off_focus, R.drawable.camera_burstshot_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(4500, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_burstshot, R.drawable.camera_burstshot_focus, R.drawable.camera_burstshot_dim, R.string.OPTION_ON);
        mResourceIDs.put(4501, resourceset);
        resourceset = new SubResourceIDSet(R.drawable.camera_voice_off, R.drawable.camera_voice_off_focus, R.drawable.camera_voice_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(4700, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_voice, R.drawable.camera_voice_focus, R.drawable.camera_voice_dim, R.string.OPTION_ON);
        mResourceIDs.put(4701, resourceset);

        // Keys 4800 and 4801 give only a normal richtone drawable and a specific title each, with
        // 0 for pressed and dimmed.
        resourceset = new SubResourceIDSet(R.drawable.camera_richtone_on, 0, 0, R.string.richtone_only);
        mResourceIDs.put(4800, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_richtone_original, 0, 0, R.string.richtone_and_original);
        mResourceIDs.put(4801, resourceset);

        // Keys 5000 to 5002 form a three-way group with full drawable sets, titled zoom_key,
        // camera_key and record_key.
        resourceset = new SubResourceIDSet(R.drawable.camera_volume_key_zoom, R.drawable.camera_volume_key_zoom_press, R.drawable.camera_volume_key_zoom_dim, R.string.zoom_key);
        mResourceIDs.put(5000, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_volume_key_shutter, R.drawable.camera_volume_key_shutter_press, R.drawable.camera_volume_key_shutter_dim, R.string.camera_key);
        mResourceIDs.put(5001, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_volume_key_record, R.drawable.camera_volume_key_record_press, R.drawable.camera_volume_key_record_dim, R.string.record_key);
        mResourceIDs.put(5002, resourceset);

        // Keys 5200 and 5201 give only a normal sound-shot drawable and a title.
        resourceset = new SubResourceIDSet(R.drawable.sound_shot_auto, 0, 0, R.string.soundshot_mode_auto);
        mResourceIDs.put(5200, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.sound_shot_manual, 0, 0, R.string.soundshot_mode_manual);
        mResourceIDs.put(5201, resourceset);

        // Here the on entry (5400) comes first and the off entry (5401) second, the reverse of the
        // usual pair shape. Both pass 0 for dimmed.
        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_on, R.drawable.camera_beauty_face_on_press, 0, R.string.beautyface_live_on);
        mResourceIDs.put(5400, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_beauty_face_off, R.drawable.camera_beauty_face_off_press, 0, R.string.beautyface_live_off);
        mResourceIDs.put(5401, resourceset);

        // Keys 5501 to 5504 hold four choices, with 5504 as the off entry. Only 5503 has a dimmed
        // drawable, and no put uses 5500.
        resourceset = new SubResourceIDSet(R.drawable.selfie_smile, R.drawable.selfie_smile_press, 0, R.string.selfie_smileonly);
        mResourceIDs.put(5501, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.selfie_wink, R.drawable.selfie_wink_press, 0, R.string.selfie_winkonly);
        mResourceIDs.put(5502, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.selfie_gesture_on, R.drawable.selfie_gesture_on_press, R.drawable.selfie_gesture_on_dim, R.string.selfie_palmonly);
        mResourceIDs.put(5503, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.selfie_smile_off, R.drawable.selfie_smile_off_press, 0, R.string.selfie_off);
        mResourceIDs.put(5504, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_face_detection_off, R.drawable.camera_face_detection_off_press, R.drawable.camera_face_detection_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(5800, resourceset);

        // Key 5801's pressed image is camera_face_detection_press rather than an _on_press name.
        // Keys 6200/6201 reuse these drawables, except that 6201 passes 0 for dimmed.
        resourceset = new SubResourceIDSet(R.drawable.camera_face_detection_on, R.drawable.camera_face_detection_press, R.drawable.camera_face_detection_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(5801, resourceset);

        // Keys 6300 and 6301 follow the off/on pair shape with full one-touch drawables.
        resourceset = new SubResourceIDSet(R.drawable.camera_onetouch_off, R.drawable.camera_onetouch_off_press, R.drawable.camera_onetouch_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(6300, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_onetouch_on, R.drawable.camera_onetouch_on_press, R.drawable.camera_onetouch_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(6301, resourceset);

        // Keys 6000 to 6002 carry slow-motion drawables and 6003 to 6005 fast-motion ones. All six
        // pass 0 for dimmed.
        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_slowmotion_x0_5, R.drawable.camera_recording_mode_slowmotion_x0_5_press, 0, R.string.slowmotion_speed_x1_2);
        mResourceIDs.put(6000, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_slowmotion_x0_25, R.drawable.camera_recording_mode_slowmotion_x0_25_press, 0, R.string.slowmotion_speed_x1_4);
        mResourceIDs.put(6001, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_slowmotion_x0_125, R.drawable.camera_recording_mode_slowmotion_x0_125_press, 0, R.string.slowmotion_speed_x1_8);
        mResourceIDs.put(6002, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_fastmotion_x2, R.drawable.camera_recording_mode_fastmotion_x2_press, 0, R.string.fastmotion_speed_x2);
        mResourceIDs.put(6003, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_fastmotion_x4, R.drawable.camera_recording_mode_fastmotion_x4_press, 0, R.string.fastmotion_speed_x4);
        mResourceIDs.put(6004, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_recording_mode_fastmotion_x8, R.drawable.camera_recording_mode_fastmotion_x8_press, 0, R.string.fastmotion_speed_x8);
        mResourceIDs.put(6005, resourceset);

        // Keys 5600 and 5601 hold the same ids as 1400 and 1401, as separate objects.
        resourceset = new SubResourceIDSet(R.drawable.camera_vdis_off, R.drawable.camera_vdis_off_press, R.drawable.camera_vdis_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(5600, resourceset);
        resourceset = new SubResourceIDSet(R.drawable.camera_vdis_on, R.drawable.camera_vdis_on_press, R.drawable.camera_vdis_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(5601, resourceset);

        // Key 6500 passes one drawable for all three states. Key 6501 passes one drawable for
        // normal and pressed, and 0 for dimmed.
        resourceset = new SubResourceIDSet(R.drawable.dual_shot_icon_sync, R.drawable.dual_shot_icon_sync, R.drawable.dual_shot_icon_sync, R.string.dual_shot_sync);
        mResourceIDs.put(6500, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.dual_shot_icon_async, R.drawable.dual_shot_icon_async, 0, R.string.dual_shot_async);
        mResourceIDs.put(6501, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_face_detection_off, R.drawable.camera_face_detection_off_press, R.drawable.camera_face_detection_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(6200, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_face_detection_on, R.drawable.camera_face_detection_press, 0, R.string.OPTION_ON);
        mResourceIDs.put(6201, resourceset);

        // Here the off entry is 6103 and the on entry 6102, so the 00/01 key shape does not hold
        // for this pair.
        resourceset = new SubResourceIDSet(R.drawable.camera_audio_zoom_off, R.drawable.camera_audio_zoom_off_press, R.drawable.camera_audio_zoom_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(6103, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_audio_zoom_on, R.drawable.camera_audio_zoom_on_press, R.drawable.camera_audio_zoom_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(6102, resourceset);

        // Keys 6800 and 6801 use _focus drawables for pressed, and keys 6900 and 6901 use _press
        // ones.
        resourceset = new SubResourceIDSet(R.drawable.camera_share_remoteviewfinder_off, R.drawable.camera_share_remoteviewfinder_off_focus, R.drawable.camera_share_remoteviewfinder_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(6800, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_share_remoteviewfinder, R.drawable.camera_share_remoteviewfinder_focus, R.drawable.camera_share_remoteviewfinder_dim, R.string.OPTION_ON);
        mResourceIDs.put(6801, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_preview_bended_focus_select_off, R.drawable.camera_preview_bended_focus_select_off_press, R.drawable.camera_preview_bended_focus_select_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(6900, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_preview_bended_focus_select, R.drawable.camera_preview_bended_focus_select_press, R.drawable.camera_preview_bended_focus_select_dim, R.string.OPTION_ON);
        mResourceIDs.put(6901, resourceset);

        // Key 7200 is the last six-argument entry, giving Title_More with Abb_Title_More and 0 for
        // the description.
        resourceset = new SubResourceIDSet(R.drawable.more_style2, R.drawable.more_style2_press, R.drawable.more_style2_dim, R.string.Title_More, R.string.Abb_Title_More, 0);
        mResourceIDs.put(7200, resourceset);

        // Keys 1310 and 1311 are put near the end, out of numeric order, with easy-HDR off and on
        // drawables.
        resourceset = new SubResourceIDSet(R.drawable.camera_easy_hdr_off, R.drawable.camera_easy_hdr_off_press, R.drawable.camera_easy_hdr_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(1310, resourceset);

        resourceset = new SubResourceIDSet(R.drawable.camera_easy_hdr_on, R.drawable.camera_easy_hdr_on_press, R.drawable.camera_easy_hdr_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(1311, resourceset);

        // Keys 610 to 612 form a three-way group. 612 shares the title F_AUTO_FLASH with 601 but
        // uses the easy-flash drawables.
        resourceset = new SubResourceIDSet(R.drawable.camera_easy_flash_off, R.drawable.camera_easy_flash_off_press, R.drawable.camera_easy_flash_off_dim, R.string.OPTION_OFF);
        mResourceIDs.put(610, resourceset);
        resourceset = new SubResourceIDSet(R.drawable.camera_easy_flash_on, R.drawable.camera_easy_flash_on_press, R.drawable.camera_easy_flash_on_dim, R.string.OPTION_ON);
        mResourceIDs.put(611, resourceset);
        resourceset = new SubResourceIDSet(R.drawable.camera_easy_flash_auto, R.drawable.camera_easy_flash_auto_press, R.drawable.camera_easy_flash_auto_dim, R.string.F_AUTO_FLASH);
        mResourceIDs.put(612, resourceset);

    }

    /**
     * Boxes resourceCommand to an Integer and returns the stored set itself, not a copy. It
     * returns null for a key never put (for example 341 or 2401) and for every key once clear has
     * run, so the caller has to null-check before reading fields.
     */
    public SubResourceIDSet get(int resourceCommand) {
        return mResourceIDs.get(resourceCommand);
    }

    /**
     * Counts keys, not distinct contents: keys 36, 200 and 201 add three even though their ids
     * match. The count is 0 after clear, and it is the exclusive upper bound for
     * getResourceIDByIndex.
     */
    public int getCount() {
        return mResourceIDs.size();
    }

    /**
     * Walks the sets by position, in HashMap iteration order, which follows neither the key values
     * nor the put order, and gives no way back to the key. A full walk from 0 to getCount() - 1
     * copies the map on each call, so it costs work proportional to the square of the entry count.
     */
    public SubResourceIDSet getResourceIDByIndex(int index) {
        // The ArrayList copies only references from the values view, so the list is rebuilt on
        // every call but still hands back the same set objects the map holds.
        List<SubResourceIDSet> resourceArray = new ArrayList<SubResourceIDSet>(mResourceIDs.values());
        // Throws IndexOutOfBoundsException when index is negative or not less than getCount().
        // After clear, the count is 0 and even index 0 throws.
        return resourceArray.get(index);
    }

    /**
     * No method refills the table, so once cleared it stays empty unless a subclass puts into
     * mResourceIDs directly. get then returns null for every key and getCount returns 0.
     */
    public void clear() {
        // Sets that callers obtained earlier through get remain usable objects. Only the map's
        // references to them are dropped.
        mResourceIDs.clear();
    }
}
