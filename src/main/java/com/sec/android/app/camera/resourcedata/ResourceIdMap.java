/*
 * Resolves a command identifier to the Android resource IDs a view needs to draw and announce it:
 * an image, a title string, a content-description string and, for some shooting modes, a second
 * image. initializeMap fills one EnumMap while the class initializes and reads several Feature
 * flags at that moment, so which entries exist and some of their images and strings stay fixed for
 * the life of the process. The two get methods only read that map. The single lookup throws when
 * an identifier has no entry. The list lookup drops such identifiers and throws only when none
 * remain.
 */
package com.sec.android.app.camera.resourcedata;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.camera.feature.MapTag;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Resource data resolver of the command identifier.
 */
public class ResourceIdMap {

    /**
     * Holds up to four resource IDs for one command, plus the command itself. The constructors set
     * the IDs and no setter exists for them, but mCommandId is public and also has a setter. An
     * int field left at 0 means the entry has no resource of that kind. For example, the PHOTO
     * shooting mode passes 0 as its image, so getImageResourceId returns 0 for it. 0 is not a
     * valid Android resource ID, so test for it before loading anything.
     */
    public static class ResourceIdSet {
        /**
         * Stays null for every entry built with the three-argument constructor, which is most of
         * the table; only the shooting-mode rows pass their own identifier. get returns the stored
         * object, not a copy. Assigning this field, or calling setCommandId on a set that was
         * looked up, therefore changes what every later lookup of that key returns.
         */
        public CommandId mCommandId;

        /**
         * Drawable ID for the command, often a selector drawable. The pro-mode value lists all
         * share default_icon. The menu headers, filter headers, beauty type headers and
         * auto-tracking views pass 0.
         */
        private int mImageResourceId = 0;
        /**
         * String resource ID of the visible label. Headers often use R.string.null_string. Many
         * values reuse a string that another key also uses; for example, ISO_50 and VIDEO_ISO_50
         * both get R.string.ISO_50.
         */
        private int mTitle = 0;
        /**
         * Separate string ID stored next to the title. Most table rows pass 0. The beauty and
         * body-beauty option rows, the shooting modes, the color-tune NONE and CUSTOM rows and two
         * action-bar rows pass a real string. When it is 0 the entry has no description string of
         * its own, so any spoken label has to be built from the title.
         */
        private int mContentDescription = 0;
        /**
         * Extra drawable that only the five-argument constructor sets. Every other constructor
         * path leaves it at 0, so every row outside the shooting-mode block reports 0 here.
         */
        private int mOptionalImage = 0;

        /**
         * Used by nearly all table rows. It leaves mCommandId null and mOptionalImage at 0. The
         * other two constructors call this one first and then set those fields, so the three IDs
         * passed here are never overwritten. No argument is checked: any int, including 0 or a
         * negative value, is stored as given.
         */
        public ResourceIdSet(int imageResourceId, int title, int contentDescription) {
            mImageResourceId = imageResourceId;
            mTitle = title;
            mContentDescription = contentDescription;
        }

        /**
         * Calls the three-argument constructor and then records the identifier, so the optional
         * image stays 0. FilterResourceIdSet reaches the base class through this constructor and
         * passes 0 as the content description.
         */
        public ResourceIdSet(CommandId commandId, int imageResourceId, int title, int contentDescription) {
            this(imageResourceId, title, contentDescription);
            mCommandId = commandId;
        }

        /**
         * Form used by every shooting-mode row. Passing 0 as optionalImage gives exactly the same
         * object state as the four-argument constructor, and most modes do that.
         */
        public ResourceIdSet(CommandId commandId, int imageResourceId, int title, int contentDescription, int
                optionalImage) {
            this(imageResourceId, title, contentDescription);
            mCommandId = commandId;
            mOptionalImage = optionalImage;
        }

        /**
         * Returns null for any set built without an identifier, which in the static table means
         * every row outside the shooting-mode block. Check for null before switching on the
         * result.
         */
        public CommandId getCommandId() {
            return mCommandId;
        }

        /**
         * Replaces the identifier on this one instance. A set obtained from get is the object held
         * in the static map, so later callers of get for that key see the new value, while the map
         * key that found it stays the same.
         */
        public void setCommandId(CommandId commandId) {
            this.mCommandId = commandId;
        }

        /**
         * Returns the description string ID, or 0 when the row passed none. For the beauty type
         * options it differs from the title: BACK_PHOTO_BEAUTY_TYPE_OFF has the title
         * beauty_off_button and the description beauty_off, so a short button label and a longer
         * text come from one entry.
         */
        public int getContentDescriptionId() {
            return mContentDescription;
        }

        /**
         * Returns 0 for rows that passed no image, such as the PHOTO, VIDEO and MORE shooting
         * modes, the tab-menu headers, the color-tune NONE and CUSTOM rows and the auto-tracking
         * views. Any other value is a drawable resource ID as written in the table.
         */
        public int getImageResourceId() {
            return mImageResourceId;
        }

        /**
         * Non-zero only for rows built with the five-argument constructor and a real image. For
         * example, SHOOTING_MODE_NIGHT returns R.drawable.img_modeinfo_night and SHOOTING_MODE_PRO
         * returns 0.
         */
        public int getOptionalImageId() {
            return mOptionalImage;
        }

        /**
         * Returns the label string ID. For SHOOTING_MODE_MORE this is R.string.more, the same ID
         * its description getter returns.
         */
        public int getTitleId() {
            return mTitle;
        }
    }

    /**
     * Adds filter metadata to a resource set: a database id, an index, a name and title, a
     * thumbnail, and library, package and vendor strings. The constructor sets only the inherited
     * fields; each field added here starts as null or 0 and is filled through its setter, in any
     * order. initializeMap never builds one, so get never returns this type.
     */
    public static class FilterResourceIdSet extends ResourceIdSet {
        /**
         * Defaults to 0, like mFilterIndex. The String fields and the thumbnail default to null
         * until their setters run, so read them with a null check.
         */
        private int mDBId;
        private int mFilterIndex;
        private String mFilterName;
        /**
         * Holds whatever Bitmap reference setFilterThumbnail received. The setter stores it as
         * given, so recycling or drawing into that bitmap elsewhere affects what this getter
         * returns.
         */
        private Bitmap mFilterThumbnail;
        private String mFilterTitle;
        private String mLibName;
        private String mPackageName;
        private String mVendorName;

        /**
         * Passes 0 as the content description, so getContentDescriptionId is 0 for every filter
         * set, and the optional image is also 0. Unlike most table rows, the command identifier is
         * kept and getCommandId returns it.
         */
        public FilterResourceIdSet(CommandId commandId, int imageResourceId, int title) {
            super(commandId, imageResourceId, title, 0);
        }

        public int getDBId() {
            return mDBId;
        }

        public int getFilterIndex() {
            return mFilterIndex;
        }

        public String getFilterName() {
            return mFilterName;
        }

        public Bitmap getFilterThumbnail() {
            return mFilterThumbnail;
        }

        public String getFilterTitle() {
            return mFilterTitle;
        }

        public String getLibName() {
            return mLibName;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getVendorName() {
            return mVendorName;
        }

        /**
         * Stores the id as given without a range check. A stored 0 cannot be told apart from a set
         * whose setter never ran.
         */
        public void setDBId(int dbId) {
            mDBId = dbId;
        }

        /**
         * Any int is accepted, including negative values. The getter returns exactly what was
         * stored last.
         */
        public void setFilterIndex(int index) {
            mFilterIndex = index;
        }

        public void setFilterName(String name) {
            mFilterName = name;
        }

        /**
         * Replaces the stored reference and does not recycle the previous bitmap. The old bitmap
         * stays alive for as long as other code holds it.
         */
        public void setFilterThumbnail(Bitmap thumbnail) {
            mFilterThumbnail = thumbnail;
        }

        public void setFilterTitle(String title) {
            mFilterTitle = title;
        }

        public void setLibName(String libName) {
            mLibName = libName;
        }

        public void setPackageName(String packageName) {
            mPackageName = packageName;
        }

        public void setVendorName(String vendorName) {
            mVendorName = vendorName;
        }
    }

    /**
     * Filled once during class initialization by initializeMap, so the first use of ResourceIdMap
     * triggers every Feature read inside it. The field is final and private, and only the get
     * methods read it, so the key set never changes after that. The stored sets can still be
     * altered through setCommandId. An exception thrown inside initializeMap would surface as
     * ExceptionInInitializerError, and later uses of the class would then fail with
     * NoClassDefFoundError.
     */
    private static final EnumMap<CommandId, ResourceIdSet> mResourceIdMap = initializeMap();

    /**
     * Private so that no instance is ever created; the table is reached only through the static
     * get methods.
     */
    private ResourceIdMap() {
    }

    /**
     * Looks up one identifier and returns the stored set itself. A key with no entry throws
     * Resources.NotFoundException, an unchecked exception, and never returns null. An example is
     * any body-beauty key on a device where SUPPORT_BODY_BEAUTY was false at class load. A null
     * argument ends the same way, because EnumMap.get returns null for a null key, and the message
     * then reads "Cannot find resource ID: null".
     */
    public static ResourceIdSet get(CommandId commandId) {
        ResourceIdSet resourceIdSet = mResourceIdMap.get(commandId);

        if (resourceIdSet == null) {
            throw new Resources.NotFoundException("Cannot find resource ID: " + commandId);
        }

        return resourceIdSet;
    }

    /**
     * Resolves each identifier in list order, skips any with no entry and keeps duplicates, so
     * [EMPTY, EMPTY] yields two references to one shared set. On a device without body beauty,
     * [BACK_PHOTO_BEAUTY_TYPE, BACK_PHOTO_BODY_BEAUTY_TYPE] yields a one-element list. A null list
     * throws NullPointerException from the loop. Null elements are skipped like unknown keys.
     */
    public static ArrayList<ResourceIdSet> get(ArrayList<CommandId> commandId) {
        // Each call builds a new list, so the caller may add or remove items without touching the
        // map. The elements are still the shared sets held in the map.
        ArrayList<ResourceIdSet> list = new ArrayList<ResourceIdSet>();

        for (CommandId id : commandId) {
            ResourceIdSet resourceIdSet = mResourceIdMap.get(id);
            // Unknown identifiers are dropped silently instead of ending the loop. A caller can
            // pass a full menu list and get back only the rows this device's table holds, in the
            // same relative order.
            if (resourceIdSet != null) {
                list.add(resourceIdSet);
            }
        }

        // A size cannot be negative, so this catches only an empty result. An empty input list and
        // a list whose identifiers are all unknown both throw, so the method never returns an
        // empty list.
        if (list.size() <= 0) {
            throw new Resources.NotFoundException("Cannot find resource IDs");
        }

        return list;
    }

    /**
     * Creates the map and fills it with one put per identifier. EnumMap iterates keys in enum
     * declaration order whatever the order of these puts. A second put for the same key would
     * replace the first, so each feature-dependent if/else below puts its key once in either arm.
     * The flags are read only here, so a flag change after class load leaves the table as it was.
     */
    private static EnumMap<CommandId, ResourceIdSet> initializeMap() {
        // Keyed by CommandId.class. Identifiers that are never put here read back as null, which
        // the get methods turn into an exception or a skipped item.
        EnumMap<CommandId, ResourceIdSet> resourceIdMap = new EnumMap<CommandId, ResourceIdSet>(CommandId.class);
        /** START other elements except menu */
        resourceIdMap.put(CommandId.EMPTY, new ResourceIdSet(R.drawable.default_icon, R.string.null_string, 0));
        // The switch command, like EMPTY just above, has one fixed icon and one fixed title and no
        // content description. Nothing in this table varies them at runtime.
        resourceIdMap.put(CommandId.SWITCH_CAMERA, new ResourceIdSet(R.drawable.camera_quick_ic_switch, R.string
                .switch_to_rear_camera_title, 0));
        /** END other elements except menu */

        /** START menu items command ID - face beauty of back camera */
        resourceIdMap.put(CommandId.BACK_MANUAL_BEAUTY_MENU, new ResourceIdSet(0, R.string.Title_Effects, 0));
        // The eight manual face items pair a selector drawable with a title and pass no
        // description. The front block further down repeats the same drawables and strings under
        // FRONT_ keys, so editing one side's row leaves the other side unchanged.
        resourceIdMap.put(CommandId.BACK_MANUAL_BEAUTY_CHEEK, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_cheek_selector, R.string.beauty_jawline, 0));
        resourceIdMap.put(CommandId.BACK_MANUAL_BEAUTY_CHIN, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_chin_selector, R.string.beauty_chin, 0));
        resourceIdMap.put(CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_eyes_selector, R.string.beauty_eyes, 0));
        resourceIdMap.put(CommandId.BACK_MANUAL_BEAUTY_NOSE, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_nose_selector, R.string.beauty_noes, 0));
        resourceIdMap.put(CommandId.BACK_MANUAL_BEAUTY_LIPS, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_lips_selector, R.string.beauty_lips, 0));
        resourceIdMap.put(CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_face_selector, R.string.beauty_jawline, 0));
        resourceIdMap.put(CommandId.BACK_MANUAL_BEAUTY_SMOOTHNESS, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_smoothness_selector, R.string.beauty_smoothness, 0));
        resourceIdMap.put(CommandId.BACK_MANUAL_BEAUTY_BRIGHTEN, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_tone_selector, R.string.beauty_brighten, 0));
        // The type header has no image and uses R.string.toast_auto as its title. The three
        // options below give each state its own icon, a short button label as title and a longer
        // string in the description slot.
        resourceIdMap.put(CommandId.BACK_PHOTO_BEAUTY_TYPE, new ResourceIdSet(0, R.string.toast_auto, 0));
        // OFF, SMART and CUSTOM use the beauty_manual_ic_off, _auto and _on icons. The body-beauty
        // and front-camera option rows reuse the off and on icons and button labels.
        resourceIdMap.put(CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF, new ResourceIdSet(R.drawable.beauty_manual_ic_off, R
                .string.beauty_off_button, R.string.beauty_off));
        resourceIdMap.put(CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART, new ResourceIdSet(R.drawable.beauty_manual_ic_auto, R
                .string.beauty_auto_button, R.string.beauty_auto));
        resourceIdMap.put(CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM, new ResourceIdSet(R.drawable.beauty_manual_ic_on, R
                .string.beauty_on_button, R.string.beauty_on));
        // All 22 body-beauty rows, 11 for photo and 11 for video, are put only when
        // SUPPORT_BODY_BEAUTY is true at class load. With the flag false these keys have no entry
        // and get throws for them. The BACK_PHOTO_BODY_TAB and BACK_VIDEO_BODY_TAB rows further
        // down are put unconditionally, so a body tab can resolve while its items cannot.
        if (Feature.get(BooleanTag.SUPPORT_BODY_BEAUTY)) {
            // The type header and the manual menu header below both use the body_beauty title and
            // no image. Only their keys tell them apart.
            resourceIdMap.put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE, new ResourceIdSet(0, R.string.body_beauty, 0));

            // These off and on rows reuse the face-beauty off and on icons and button labels. They
            // differ from those rows only in their body_beauty_off and body_beauty_on
            // descriptions.
            resourceIdMap.put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF, new ResourceIdSet(R.drawable
                    .beauty_manual_ic_off, R.string.beauty_off_button, R.string.body_beauty_off));
            resourceIdMap.put(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON, new ResourceIdSet(R.drawable.beauty_manual_ic_on,
                    R.string.beauty_on_button, R.string.body_beauty_on));

            resourceIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_MENU, new ResourceIdSet(0, R.string.body_beauty,
                    0));
            // Seven body items follow, each with its own selector drawable and title and no
            // description. The video block below repeats all seven with identical resources under
            // BACK_VIDEO_ keys.
            resourceIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WHOLE_BODY, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_whole_selector, R.string.body_beauty_whole, 0));
            resourceIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HEAD, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_head_selector, R.string.body_beauty_head, 0));
            resourceIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_SHOULDERS, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_shoulder_selector, R.string.body_beauty_shoulder, 0));
            resourceIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_WAIST, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_waist_selector, R.string.body_beauty_waist, 0));
            resourceIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_HIPS, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_hip_selector, R.string.body_beauty_hip, 0));
            resourceIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_legs_selector, R.string.body_beauty_legs_thickness, 0));
            resourceIdMap.put(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_longlegs_selector, R.string.body_beauty_legs_length, 0));


            // The video header, options and items mirror the photo ones above row for row. A
            // resource change meant for both has to be made in both places.
            resourceIdMap.put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE, new ResourceIdSet(0, R.string.body_beauty, 0));

            resourceIdMap.put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF, new ResourceIdSet(R.drawable
                    .beauty_manual_ic_off, R.string.beauty_off_button, R.string.body_beauty_off));
            resourceIdMap.put(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON, new ResourceIdSet(R.drawable.beauty_manual_ic_on,
                    R.string.beauty_on_button, R.string.body_beauty_on));

            resourceIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_MENU, new ResourceIdSet(0, R.string.body_beauty,
                    0));
            resourceIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WHOLE_BODY, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_whole_selector, R.string.body_beauty_whole, 0));
            resourceIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HEAD, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_head_selector, R.string.body_beauty_head, 0));
            resourceIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_SHOULDERS, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_shoulder_selector, R.string.body_beauty_shoulder, 0));
            resourceIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_WAIST, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_waist_selector, R.string.body_beauty_waist, 0));
            resourceIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_HIPS, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_hip_selector, R.string.body_beauty_hip, 0));
            resourceIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_THICKNESS, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_legs_selector, R.string.body_beauty_legs_thickness, 0));
            resourceIdMap.put(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_LEGS_LENGTH, new ResourceIdSet(R.drawable
                    .beauty_manual_beauty_body_beauty_longlegs_selector, R.string.body_beauty_legs_length, 0));
        }
        /** END menu items command ID  - face beauty of back camera */

        /** START menu items command ID  - beauty picker tab of beauty shot*/
        resourceIdMap.put(CommandId.BACK_PHOTO_EFFECTS_TAB_MENU, new ResourceIdSet(0, R.string.Title_Effects, 0));
        // The four back-photo tabs share one drawable, key_screen_quick_setting_effect_selector,
        // so only the title tells them apart. Their header row has no image and uses the
        // Title_Effects string.
        resourceIdMap.put(CommandId.BACK_PHOTO_BEAUTY_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.face, 0));
        resourceIdMap.put(CommandId.BACK_PHOTO_FILTERS_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.beauty_filters, 0));
        resourceIdMap.put(CommandId.BACK_PHOTO_MY_FILTERS_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.beauty_my_filters, 0));
        resourceIdMap.put(CommandId.BACK_PHOTO_BODY_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.body_beauty, 0));

        // Back video mirrors back photo exactly, including a body tab, with the same shared
        // drawable and titles.
        resourceIdMap.put(CommandId.BACK_VIDEO_EFFECTS_TAB_MENU, new ResourceIdSet(0, R.string.Title_Effects, 0));
        resourceIdMap.put(CommandId.BACK_VIDEO_BEAUTY_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.face, 0));
        resourceIdMap.put(CommandId.BACK_VIDEO_FILTERS_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.beauty_filters, 0));
        resourceIdMap.put(CommandId.BACK_VIDEO_MY_FILTERS_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.beauty_my_filters, 0));
        resourceIdMap.put(CommandId.BACK_VIDEO_BODY_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.body_beauty, 0));

        // Front photo and front video each have a header and three tabs: face, filters and my
        // filters. There is no body tab for the front camera.
        resourceIdMap.put(CommandId.FRONT_PHOTO_EFFECTS_TAB_MENU, new ResourceIdSet(0, R.string.Title_Effects, 0));
        resourceIdMap.put(CommandId.FRONT_PHOTO_BEAUTY_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.face, 0));
        resourceIdMap.put(CommandId.FRONT_PHOTO_FILTERS_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.beauty_filters, 0));
        resourceIdMap.put(CommandId.FRONT_PHOTO_MY_FILTERS_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.beauty_my_filters, 0));

        resourceIdMap.put(CommandId.FRONT_VIDEO_EFFECTS_TAB_MENU, new ResourceIdSet(0, R.string.Title_Effects, 0));
        resourceIdMap.put(CommandId.FRONT_VIDEO_BEAUTY_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.face, 0));
        resourceIdMap.put(CommandId.FRONT_VIDEO_FILTERS_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.beauty_filters, 0));
        resourceIdMap.put(CommandId.FRONT_VIDEO_MY_FILTERS_TAB, new ResourceIdSet(R.drawable
                .key_screen_quick_setting_effect_selector, R.string.beauty_my_filters, 0));
        /** END menu items command ID beauty picker of beauty shot */

        /** START menu items command ID - face beauty of front camera */
        resourceIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_MENU, new ResourceIdSet(0, R.string.Title_Effects, 0));
        // Same drawables and strings as the back manual beauty rows; only the FRONT_ keys differ.
        // The front type rows below also mirror the back ones.
        resourceIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_CHEEK, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_cheek_selector, R.string.beauty_jawline, 0));
        resourceIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_CHIN, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_chin_selector, R.string.beauty_chin, 0));
        resourceIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_eyes_selector, R.string.beauty_eyes, 0));
        resourceIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_NOSE, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_nose_selector, R.string.beauty_noes, 0));
        resourceIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_LIPS, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_lips_selector, R.string.beauty_lips, 0));
        resourceIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_face_selector, R.string.beauty_jawline, 0));
        resourceIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_SMOOTHNESS, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_smoothness_selector, R.string.beauty_smoothness, 0));
        resourceIdMap.put(CommandId.FRONT_MANUAL_BEAUTY_BRIGHTEN, new ResourceIdSet(R.drawable
                .beauty_manual_beauty_tone_selector, R.string.beauty_brighten, 0));
        // The front type header, like the back one, has no image and uses toast_auto. Its OFF,
        // SMART and CUSTOM options carry the same icons, labels and descriptions as on the back
        // camera.
        resourceIdMap.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE, new ResourceIdSet(0, R.string.toast_auto, 0));
        resourceIdMap.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF, new ResourceIdSet(R.drawable.beauty_manual_ic_off, R
                .string.beauty_off_button, R.string.beauty_off));
        resourceIdMap.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART, new ResourceIdSet(R.drawable.beauty_manual_ic_auto, R
                .string.beauty_auto_button, R.string.beauty_auto));
        resourceIdMap.put(CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM, new ResourceIdSet(R.drawable.beauty_manual_ic_on, R
                .string.beauty_on_button, R.string.beauty_on));
        /** END menu items command ID - face beauty of front camera */

        /** Start bokeh */
        resourceIdMap.put(CommandId.BACK_BOKEH_EFFECT_TYPE_MENU, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));
        // The back, front and single bokeh sets hold nine rows each: a type menu and eight
        // effects. The type menu row reuses the blur drawable and the bokeh_effect_blur title that
        // each set's LENS_EFFECT row also uses, so those two rows look the same to a caller.
        resourceIdMap.put(CommandId.BACK_BOKEH_BIG_BOKEH_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_bigcircle_selector, R.string.bokeh_effect_big_bokeh, 0));
        resourceIdMap.put(CommandId.BACK_BOKEH_COLOR_PICK_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_colorpicker_selector, R.string.bokeh_effect_color_pick, 0));

        // Only the color-pop row's drawable depends on SUPPORT_LIVE_FOCUS_RELIGHT: true selects
        // the relight selector, false the plain colorpoint selector, and the title is the same
        // either way. The front and single sets repeat this choice. The video color-pop rows
        // further down always take the plain selector.
        if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            resourceIdMap.put(CommandId.BACK_BOKEH_COLOR_POP_EFFECT, new ResourceIdSet(R.drawable
                    .widget_bokeh_effect_list_colorpoint_relight_selector, R.string.bokeh_effect_color, 0));
        } else {
            resourceIdMap.put(CommandId.BACK_BOKEH_COLOR_POP_EFFECT, new ResourceIdSet(R.drawable
                    .widget_bokeh_effect_list_colorpoint_selector, R.string.bokeh_effect_color, 0));
        }
        resourceIdMap.put(CommandId.BACK_BOKEH_HIGHLOW_KEY_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_highlowkey_selector, R.string.bokeh_effect_highlow, 0));
        resourceIdMap.put(CommandId.BACK_BOKEH_LENS_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));
        resourceIdMap.put(CommandId.BACK_BOKEH_NATURAL_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_natural_selector, R.string.bokeh_effect_natural, 0));
        resourceIdMap.put(CommandId.BACK_BOKEH_SPIN_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_spin_selector, R.string.bokeh_effect_spin, 0));
        resourceIdMap.put(CommandId.BACK_BOKEH_ZOOM_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_zoom_selector, R.string.bokeh_effect_zoom, 0));

        // The front set is a copy of the back set under FRONT_ keys, including the relight choice
        // for color pop. HIGHLOW_KEY keeps that spelling here.
        resourceIdMap.put(CommandId.FRONT_BOKEH_EFFECT_TYPE_MENU, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));
        resourceIdMap.put(CommandId.FRONT_BOKEH_BIG_BOKEH_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_bigcircle_selector, R.string.bokeh_effect_big_bokeh, 0));
        resourceIdMap.put(CommandId.FRONT_BOKEH_COLOR_PICK_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_colorpicker_selector, R.string.bokeh_effect_color_pick, 0));
        if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            resourceIdMap.put(CommandId.FRONT_BOKEH_COLOR_POP_EFFECT, new ResourceIdSet(R.drawable
                    .widget_bokeh_effect_list_colorpoint_relight_selector, R.string.bokeh_effect_color, 0));
        } else {
            resourceIdMap.put(CommandId.FRONT_BOKEH_COLOR_POP_EFFECT, new ResourceIdSet(R.drawable
                    .widget_bokeh_effect_list_colorpoint_selector, R.string.bokeh_effect_color, 0));
        }
        resourceIdMap.put(CommandId.FRONT_BOKEH_HIGHLOW_KEY_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_highlowkey_selector, R.string.bokeh_effect_highlow, 0));
        resourceIdMap.put(CommandId.FRONT_BOKEH_LENS_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));
        resourceIdMap.put(CommandId.FRONT_BOKEH_NATURAL_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_natural_selector, R.string.bokeh_effect_natural, 0));
        resourceIdMap.put(CommandId.FRONT_BOKEH_SPIN_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_spin_selector, R.string.bokeh_effect_spin, 0));
        resourceIdMap.put(CommandId.FRONT_BOKEH_ZOOM_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_zoom_selector, R.string.bokeh_effect_zoom, 0));


        // The single set is the third copy. Its high/low key is spelled
        // SINGLE_BOKEH_HIGH_LOW_KEY_EFFECT, with an extra underscore compared with the back and
        // front keys.
        resourceIdMap.put(CommandId.SINGLE_BOKEH_EFFECT_TYPE_MENU, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));
        resourceIdMap.put(CommandId.SINGLE_BOKEH_BIG_BOKEH_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_bigcircle_selector, R.string.bokeh_effect_big_bokeh, 0));
        resourceIdMap.put(CommandId.SINGLE_BOKEH_COLOR_PICK_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_colorpicker_selector, R.string.bokeh_effect_color_pick, 0));
        if (Feature.get(BooleanTag.SUPPORT_LIVE_FOCUS_RELIGHT)) {
            resourceIdMap.put(CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT, new ResourceIdSet(R.drawable
                    .widget_bokeh_effect_list_colorpoint_relight_selector, R.string.bokeh_effect_color, 0));
        } else {
            resourceIdMap.put(CommandId.SINGLE_BOKEH_COLOR_POP_EFFECT, new ResourceIdSet(R.drawable
                    .widget_bokeh_effect_list_colorpoint_selector, R.string.bokeh_effect_color, 0));
        }
        resourceIdMap.put(CommandId.SINGLE_BOKEH_HIGH_LOW_KEY_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_highlowkey_selector, R.string.bokeh_effect_highlow, 0));
        resourceIdMap.put(CommandId.SINGLE_BOKEH_LENS_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));
        resourceIdMap.put(CommandId.SINGLE_BOKEH_NATURAL_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_natural_selector, R.string.bokeh_effect_natural, 0));
        resourceIdMap.put(CommandId.SINGLE_BOKEH_SPIN_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_spin_selector, R.string.bokeh_effect_spin, 0));
        resourceIdMap.put(CommandId.SINGLE_BOKEH_ZOOM_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_zoom_selector, R.string.bokeh_effect_zoom, 0));

        // Video bokeh has six rows per camera side: a menu, then artify, big bokeh, color pop,
        // glitch and lens. Artify and glitch appear only in these video sets. Natural, spin, zoom,
        // color pick and high/low key have no video rows.
        resourceIdMap.put(CommandId.BACK_VIDEO_BOKEH_EFFECT_TYPE_MENU, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));
        resourceIdMap.put(CommandId.BACK_VIDEO_BOKEH_ARTIFY_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_artify_selector, R.string.bokeh_effect_artify, 0));
        resourceIdMap.put(CommandId.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_bigcircle_selector, R.string.bokeh_effect_big_bokeh, 0));
        resourceIdMap.put(CommandId.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_colorpoint_selector, R.string.bokeh_effect_color, 0));
        resourceIdMap.put(CommandId.BACK_VIDEO_BOKEH_GLITCH_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_glitch_selector, R.string.bokeh_effect_glitch, 0));
        resourceIdMap.put(CommandId.BACK_VIDEO_BOKEH_LENS_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));

        resourceIdMap.put(CommandId.FRONT_VIDEO_BOKEH_EFFECT_TYPE_MENU, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));
        resourceIdMap.put(CommandId.FRONT_VIDEO_BOKEH_ARTIFY_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_artify_selector, R.string.bokeh_effect_artify, 0));
        resourceIdMap.put(CommandId.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_bigcircle_selector, R.string.bokeh_effect_big_bokeh, 0));
        resourceIdMap.put(CommandId.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_colorpoint_selector, R.string.bokeh_effect_color, 0));
        resourceIdMap.put(CommandId.FRONT_VIDEO_BOKEH_GLITCH_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_glitch_selector, R.string.bokeh_effect_glitch, 0));
        resourceIdMap.put(CommandId.FRONT_VIDEO_BOKEH_LENS_EFFECT, new ResourceIdSet(R.drawable
                .widget_bokeh_effect_list_blur_selector, R.string.bokeh_effect_blur, 0));
        /** End bokeh */

        /** START shooting_mode */

        resourceIdMap.put(CommandId.SHOOTING_MODE_PHOTO, new ResourceIdSet(CommandId.SHOOTING_MODE_PHOTO, 0, R
                .string.SM_PHOTO, R.string.SM_AUTO_description, 0));
        // The selfie-focus row always takes the live-focus icon and the SM_LIVE_FOCUS title; only
        // its description changes. When CameraShootingMode.isSupported accepts the
        // SHOOTING_MODE_LIVE_FOCUS map value with true as its second argument, the row gets the
        // live-focus description; otherwise it gets SM_SELFIE_FOCUS_description. Both arms pass
        // the identifier and an optional image of 0.
        if (CameraShootingMode.isSupported(Feature.get(MapTag.SHOOTING_MODE_LIVE_FOCUS), true)) {
            resourceIdMap.put(CommandId.SHOOTING_MODE_SELFIE_FOCUS, new ResourceIdSet(CommandId
                    .SHOOTING_MODE_SELFIE_FOCUS, R.drawable.ic_livefocus, R.string.SM_LIVE_FOCUS, R
                    .string.SM_LIVE_FOCUS_description, 0));
        } else {
            resourceIdMap.put(CommandId.SHOOTING_MODE_SELFIE_FOCUS, new ResourceIdSet(CommandId
                    .SHOOTING_MODE_SELFIE_FOCUS, R.drawable.ic_livefocus, R.string.SM_LIVE_FOCUS, R
                    .string.SM_SELFIE_FOCUS_description, 0));
        }
        // Each shooting-mode row passes its own key as the command identifier, so getCommandId on
        // the returned set equals the key that found it, unlike in the rest of the table.
        resourceIdMap.put(CommandId.SHOOTING_MODE_PANORAMA, new ResourceIdSet(CommandId.SHOOTING_MODE_PANORAMA, R
                .drawable.ic_panorama, R.string.SM_PANORAMA, R.string.SM_PANORAMA_description, 0));
        // The fifth argument is the optional image. Night, food, calnelia, live focus, super
        // slow motion, multi recording and both single take entries set one; the other modes pass
        // 0.
        resourceIdMap.put(CommandId.SHOOTING_MODE_NIGHT, new ResourceIdSet(CommandId.SHOOTING_MODE_NIGHT, R.drawable
                .ic_night, R.string.SM_NIGHT, R.string.SM_NIGHT_description, R.drawable.img_modeinfo_night));
        // Pro mode has its own icon and strings but no info image. The pro controls further down
        // are separate rows with keys of their own.
        resourceIdMap.put(CommandId.SHOOTING_MODE_PRO, new ResourceIdSet(CommandId.SHOOTING_MODE_PRO, R.drawable
                .ic_pro, R.string.SM_PRO, R.string.SM_PRO_description, 0));

        resourceIdMap.put(CommandId.SHOOTING_MODE_SLOW_MOTION, new ResourceIdSet(CommandId.SHOOTING_MODE_SLOW_MOTION, R
                .drawable.ic_slowmotion, R.string.SM_SLOW_VIDEO, R.string.SM_SLOW_VIDEO_description, 0));
        resourceIdMap.put(CommandId.SHOOTING_MODE_FOOD, new ResourceIdSet(CommandId.SHOOTING_MODE_FOOD, R.drawable
                .ic_food, R.string.SM_FOOD, R.string.SM_FOOD_description, R.drawable.img_modeinfo_food));
        resourceIdMap.put(CommandId.SHOOTING_MODE_HYPER_LAPSE, new ResourceIdSet(CommandId.SHOOTING_MODE_HYPER_LAPSE, R
                .drawable.ic_calnelia, R.string.SM_HYPER_MOTION, R.string.SM_HYPER_MOTION_description, R.drawable
                .img_modeinfo_calnelia));
        // When the selfie-focus check above passed, this rear live-focus row has the same icon,
        // title and description as the selfie-focus row. Only this row adds an info image.
        resourceIdMap.put(CommandId.SHOOTING_MODE_LIVE_FOCUS, new ResourceIdSet(CommandId.SHOOTING_MODE_LIVE_FOCUS, R
                .drawable.ic_livefocus, R.string.SM_LIVE_FOCUS, R.string.SM_LIVE_FOCUS_description, R.drawable
                .img_modeinfo_livefocus));

        resourceIdMap.put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION, new ResourceIdSet(CommandId
                .SHOOTING_MODE_SUPER_SLOW_MOTION, R.drawable.ic_superslowmo, R.string.SM_SUPER_SLOW_VIDEO, R.string
                .SM_SUPER_SLOW_MOTION_description, R.drawable
                .img_modeinfo_superslowmo));

        // PHOTO, VIDEO and MORE pass 0 as their image, so a mode list that draws icons gets 0 for
        // these three. MORE also reuses R.string.more as its description.
        resourceIdMap.put(CommandId.SHOOTING_MODE_VIDEO, new ResourceIdSet(CommandId.SHOOTING_MODE_VIDEO, 0, R.string
                .SM_VIDEO, R.string.SM_VIDEO_description, 0));

        resourceIdMap.put(CommandId.SHOOTING_MODE_INSTAGRAM, new ResourceIdSet(CommandId.SHOOTING_MODE_INSTAGRAM, R
                .drawable.ic_instagram, R.string.SM_INSTAGRAM, R.string.SM_INSTAGRAM_description, 0));

        resourceIdMap.put(CommandId.SHOOTING_MODE_LIVE_FOCUS_VIDEO, new ResourceIdSet(CommandId
                .SHOOTING_MODE_LIVE_FOCUS_VIDEO, R.drawable.ic_livefocusvideo, R.string.SM_LIVE_FOCUS_VIDEO,
                R.string.SM_LIVE_FOCUS_VIDEO_description, 0));

        resourceIdMap.put(CommandId.SHOOTING_MODE_MORE, new ResourceIdSet(CommandId.SHOOTING_MODE_MORE, 0, R.string
                .more, R.string.more, 0));

        // The multi-recording mode takes the SM_DIRECTORS_VIEW title and description and the
        // directorsview icon and info image.
        resourceIdMap.put(CommandId.SHOOTING_MODE_MULTI_RECORDING, new ResourceIdSet(CommandId.SHOOTING_MODE_MULTI_RECORDING, R
                .drawable.ic_directorsview, R.string.SM_DIRECTORS_VIEW, R.string.SM_DIRECTORS_VIEW_description, R
                .drawable.img_modeinfo_directorsview));

        resourceIdMap.put(CommandId.SHOOTING_MODE_SINGLE_TAKE_PHOTO, new ResourceIdSet(CommandId.SHOOTING_MODE_SINGLE_TAKE_PHOTO, R
                .drawable.ic_elrevio, R.string.SM_SINGLE_TAKE_PHOTO, R.string.SM_SINGLE_TAKE_PHOTO_description, R
                .drawable.img_modeinfo_elrevio_l));
        // The single-take video row reuses every resource of the photo row above: icon, title,
        // description and info image. Only the key and the stored command identifier differ.
        resourceIdMap.put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, new ResourceIdSet(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, R
                .drawable.ic_elrevio, R.string.SM_SINGLE_TAKE_PHOTO, R.string.SM_SINGLE_TAKE_PHOTO_description, R
                .drawable.img_modeinfo_elrevio_l));


        // Pro video passes 0 as its info image. Its controls are the VIDEO_ rows further down,
        // which reuse the photo pro resources.
        resourceIdMap.put(CommandId.SHOOTING_MODE_PRO_VIDEO, new ResourceIdSet(CommandId
                .SHOOTING_MODE_PRO_VIDEO, R.drawable.ic_provideo, R.string.SM_PRO_VIDEO,
                R.string.SM_PRO_VIDEO_description, 0));

        /** END shooting mode */

        /** START Pro Controls */
        //Back Camera Pro mode controls
        resourceIdMap.put(CommandId.RESET_PRO_SETTINGS, new ResourceIdSet(R.drawable
                .ic_camera_pro_mode_ic_reset, R.string.reset, 0));
        // Each photo pro menu header pairs a list selector drawable with a Title_ string and no
        // description. KELVIN_VALUE_MENU below reuses the white-balance selector and title and has
        // none of its own.
        resourceIdMap.put(CommandId.ISO_MENU, new ResourceIdSet(R.drawable.pro_pro_list_iso_selector, R.string
                .Title_ISO, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_MENU, new ResourceIdSet(R.drawable
                .pro_pro_list_shutter_speed_selector, R.string.Title_ShutterSpeed, 0));
        resourceIdMap.put(CommandId.COLOR_TUNE_MENU, new ResourceIdSet(R.drawable.pro_pro_list_color_tune_selector, R
                .string.Title_ColorTune, 0));
        resourceIdMap.put(CommandId.MANUAL_FOCUS_MENU, new ResourceIdSet(R.drawable.pro_pro_list_manual_focus_selector,
                R.string.Title_Manual_Focus_TTS, 0));
        resourceIdMap.put(CommandId.WHITE_BALANCE_MENU, new ResourceIdSet(R.drawable
                .pro_pro_list_white_balance_selector, R.string.Title_WhiteBalance, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MENU, new ResourceIdSet(R.drawable
                .pro_pro_list_exposure_value_selector, R.string.Title_ExposureValue, 0));
        // The Kelvin menu and the white-balance menu resolve to identical resources, so a caller
        // cannot tell them apart by image or title.
        resourceIdMap.put(CommandId.KELVIN_VALUE_MENU, new ResourceIdSet(R.drawable.pro_pro_list_white_balance_selector, R.string.Title_WhiteBalance, 0));

        //ISO Values
        resourceIdMap.put(CommandId.ISO_AUTO, new ResourceIdSet(R.drawable.default_icon, R.string.AUTO, 0));
        // Fifteen fixed ISO rows follow ISO_AUTO, from ISO_50 to ISO_3200. Each takes default_icon
        // and the string named after its key, so ISO_400 gets R.string.ISO_400. ISO_AUTO uses the
        // general AUTO string, while the shutter auto row below uses Abb_AUTO.
        resourceIdMap.put(CommandId.ISO_50, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_50, 0));
        resourceIdMap.put(CommandId.ISO_64, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_64, 0));
        resourceIdMap.put(CommandId.ISO_80, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_80, 0));
        resourceIdMap.put(CommandId.ISO_100, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_100, 0));
        resourceIdMap.put(CommandId.ISO_125, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_125, 0));
        resourceIdMap.put(CommandId.ISO_160, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_160, 0));
        resourceIdMap.put(CommandId.ISO_200, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_200, 0));
        resourceIdMap.put(CommandId.ISO_250, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_250, 0));
        resourceIdMap.put(CommandId.ISO_320, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_320, 0));
        resourceIdMap.put(CommandId.ISO_400, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_400, 0));
        resourceIdMap.put(CommandId.ISO_500, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_500, 0));
        resourceIdMap.put(CommandId.ISO_640, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_640, 0));
        resourceIdMap.put(CommandId.ISO_800, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_800, 0));
        resourceIdMap.put(CommandId.ISO_1600, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_1600, 0));
        resourceIdMap.put(CommandId.ISO_3200, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_3200, 0));

        //Shutter Speed
        resourceIdMap.put(CommandId.SHUTTER_SPEED_AUTO, new ResourceIdSet(R.drawable.default_icon, R.string.Abb_AUTO, 0));
        // Thirty-six fixed speed rows follow the auto row. The keys end in a number, while the
        // strings are numbered by position: the first key gets SHUTTER_SPEED_1, and
        // SHUTTER_SPEED_125, the fourth, gets SHUTTER_SPEED_4. A row inserted between two others
        // breaks this one-to-one positional pairing unless the string references after it shift
        // too.
        resourceIdMap.put(CommandId.SHUTTER_SPEED_42, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_1, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_63, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_2, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_83, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_3, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_125, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_4, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_167, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_5, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_250, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_6, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_333, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_7, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_500, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_8, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_667, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_9, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_1000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_10, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_1333, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_11, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_2000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_12, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_2857, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_13, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_4000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_14, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_5556, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_15, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_8000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_16, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_11111, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_17, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_16667, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_18, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_20000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_19, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_22222, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_20, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_33333, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_21, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_50000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_22, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_66667, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_23, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_100000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_24, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_125000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_25, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_166667, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_26, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_250000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_27, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_300000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_28, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_500000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_29, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_1000000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_30, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_2000000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_31, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_4000000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_32, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_8000000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_33, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_10000000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_34, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_15000000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_35, 0));
        resourceIdMap.put(CommandId.SHUTTER_SPEED_30000000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_36, 0));

        //Kelvin Values
        resourceIdMap.put(CommandId.KELVIN_VALUE_2300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2300K, 0));
        // Kelvin rows run from 2300K to 10000K in steps of 100, giving (10000 - 2300) / 100 + 1 =
        // 78 rows, each with a string named after its key. Only four take a dedicated icon: 2800K,
        // 4000K, 5500K and 6500K. The other rows use default_icon.
        resourceIdMap.put(CommandId.KELVIN_VALUE_2400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2400K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_2500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2500K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_2600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2600K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_2700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2700K, 0));
        // The first of the four Kelvin rows with a preset icon. These rows use the
        // ic_camera_pro_mode_wb_ic_ drawables, while the WHITE_BALANCE_ preset rows further down
        // use the camera_pro_mode_wb_ic_*_normal drawables.
        resourceIdMap.put(CommandId.KELVIN_VALUE_2800K, new ResourceIdSet(R.drawable.ic_camera_pro_mode_wb_ic_incandescent, R.string
                .KELVIN_VALUE_2800K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_2900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2900K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3000K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3100K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3200K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3300K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3400K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3500K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3600K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3700K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3800K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_3900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3900K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4000K, new ResourceIdSet(R.drawable.ic_camera_pro_mode_wb_ic_fluorescent, R.string
                .KELVIN_VALUE_4000K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4100K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4200K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4300K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4400K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4500K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4600K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4700K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4800K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_4900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4900K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5000K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5100K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5200K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5300K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5400K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5500K, new ResourceIdSet(R.drawable.ic_camera_pro_mode_wb_ic_daylight, R.string
                .KELVIN_VALUE_5500K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5600K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5700K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5800K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_5900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5900K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6000K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6100K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6200K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6300K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6400K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6500K, new ResourceIdSet(R.drawable.ic_camera_pro_mode_wb_ic_cloudy, R.string
                .KELVIN_VALUE_6500K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6600K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6700K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6800K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_6900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6900K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7000K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7100K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7200K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7300K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7400K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7500K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7600K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7700K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7800K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_7900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7900K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8000K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8100K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8200K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8300K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8400K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8500K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8600K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8700K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8800K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_8900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8900K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9000K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9100K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9200K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9300K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9400K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9500K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9600K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9700K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9800K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_9900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9900K, 0));
        resourceIdMap.put(CommandId.KELVIN_VALUE_10000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_10000K, 0));
        //Pro Picture Style
        resourceIdMap.put(CommandId.COLOR_TUNE_NONE, new ResourceIdSet(0, R.string.Abb_COLOR_TUNE_NONE,
                R.string.COLOR_TUNE_NONE));
        // This row and the NONE row above have no image. The abbreviated string is the title and
        // the full string goes into the description slot, so getContentDescriptionId gives the
        // longer text.
        resourceIdMap.put(CommandId.COLOR_TUNE_CUSTOM, new ResourceIdSet(0, R.string.Abb_COLOR_TUNE_CUSTOM,
                R.string.COLOR_TUNE_CUSTOM));

        //Manual Focus
        resourceIdMap.put(CommandId.MANUAL_FOCUS_AUTO, new ResourceIdSet(R.drawable.pro_manual_auto_selector, R.string
                .AUTO, 0));
        // MANUAL_FOCUS_AUTO, above, uses a selector drawable and the AUTO string. Close-up and far
        // distance use single icons and their own MF_ strings.
        resourceIdMap.put(CommandId.MANUAL_FOCUS_CLOSE_UP, new ResourceIdSet(R.drawable
                .ic_camera_pro_mode_focus_ic_macro, R.string.MF_CLOSE_UP, 0));
        resourceIdMap.put(CommandId.MANUAL_FOCUS_FAR_DISTANCE, new ResourceIdSet(R.drawable
                .ic_camera_pro_mode_focus_ic_infinity, R.string.MF_FAR_DISTANCE, 0));

        //White Balance
        resourceIdMap.put(CommandId.WHITE_BALANCE_AUTO, new ResourceIdSet(R.drawable.camera_pro_mode_wb_ic_auto_normal, R.string.AUTO, 0));
        // Each preset has its own _normal drawable and WB_ string, and WHITE_BALANCE_AUTO, above,
        // shares the AUTO string with the ISO and focus auto rows. WHITE_BALANCE_KELVIN is the
        // entry for the Kelvin list; the individual temperatures are the Kelvin rows above.
        resourceIdMap.put(CommandId.WHITE_BALANCE_INCANDESCENT, new ResourceIdSet(R.drawable.camera_pro_mode_wb_ic_incandescent_normal, R.string.WB_INCANDESCENT, 0));
        resourceIdMap.put(CommandId.WHITE_BALANCE_FLUORESCENT, new ResourceIdSet(R.drawable.camera_pro_mode_wb_ic_fluorescent_normal, R.string.WB_FLUORESCENT, 0));
        resourceIdMap.put(CommandId.WHITE_BALANCE_DAYLIGHT, new ResourceIdSet(R.drawable.camera_pro_mode_wb_ic_daylight_normal, R.string.WB_DAYLIGHT, 0));
        resourceIdMap.put(CommandId.WHITE_BALANCE_CLOUDY, new ResourceIdSet(R.drawable.camera_pro_mode_wb_ic_cloudy_normal, R.string.WB_CLOUDY, 0));
        resourceIdMap.put(CommandId.WHITE_BALANCE_KELVIN, new ResourceIdSet(R.drawable.camera_pro_mode_wb_ic_kelvin_normal, R.string.WB_KELVIN, 0));

        //Exposure Value
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_2_0, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_2_0, 0));
        // Exposure rows run from -2.0 to +2.0 in steps of 0.1: 20 below zero, EXPOSURE_VALUE_0,
        // then 20 above, 41 in all. Each takes default_icon and the ev_ string matching its key,
        // so EXPOSURE_VALUE_MINUS_1_5 gets ev_minus_1_5.
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_9, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_9, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_8, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_8, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_7, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_7, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_6, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_6, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_5, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_5, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_4, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_4, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_3, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_3, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_2, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_2, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_1, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_1, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_1_0, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_0, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_0_9, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_9, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_0_8, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_8, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_0_7, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_7, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_0_6, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_6, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_0_5, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_5, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_0_4, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_4, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_0_3, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_3, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_0_2, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_2, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_MINUS_0_1, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_1, 0));
        // The zero row is written with R.string.ev_0, without a minus or plus part, and splits the
        // 20 negative rows from the 20 positive ones.
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_0, new ResourceIdSet(R.drawable.default_icon,
                R.string.ev_0, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_0_1, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_1, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_0_2, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_2, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_0_3, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_3, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_0_4, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_4, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_0_5, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_5, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_0_6, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_6, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_0_7, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_7, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_0_8, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_8, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_0_9, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_9, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_0, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_0, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_1, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_1, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_2, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_2, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_3, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_3, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_4, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_4, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_5, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_5, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_6, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_6, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_7, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_7, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_8, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_8, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_1_9, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_9, 0));
        resourceIdMap.put(CommandId.EXPOSURE_VALUE_PLUS_2_0, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_2_0, 0));

        //Pro Color tune
        resourceIdMap.put(CommandId.PRO_COLOR_TUNE_HIGHLIGHT, new ResourceIdSet(R.drawable
                .pro_color_tune_highlight_selector, R.string.highlight, 0));
        // Six pro color-tune items: highlight, shadow, contrast, saturation, tint and temperature.
        // Each has its own selector drawable and a plain string and no description.
        resourceIdMap.put(CommandId.PRO_COLOR_TUNE_SHADOW, new ResourceIdSet(R.drawable
                .pro_color_tune_shadow_selector, R.string.shadow, 0));
        resourceIdMap.put(CommandId.PRO_COLOR_TUNE_CONTRAST, new ResourceIdSet(R.drawable
                .pro_color_tune_contrast_selector, R.string.contrast, 0));
        resourceIdMap.put(CommandId.PRO_COLOR_TUNE_SATURATION, new ResourceIdSet(R.drawable
                .pro_color_tune_saturation_selector, R.string.saturation, 0));
        resourceIdMap.put(CommandId.PRO_COLOR_TUNE_TINT, new ResourceIdSet(R.drawable.pro_color_tune_tint_selector, R
                .string.tint, 0));
        resourceIdMap.put(CommandId.PRO_COLOR_TUNE_TEMPERATURE, new ResourceIdSet(R.drawable
                .pro_color_tune_temperature_selector, R.string.temperature, 0));

        //Audio menu
        resourceIdMap.put(CommandId.AUDIO_INPUT_LEVEL_DEFAULT_MENU, new ResourceIdSet(R.drawable
                .pro_audio_control_panel_sound_default_selector, R.string.Title_Audio_Default, 0));
        // AUDIO_INPUT_LEVEL_FRONT_MENU and AUDIO_INPUT_LEVEL_REAR_MENU get rows only when
        // SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS was true at class load. With it false, get throws
        // for both keys, and the list form drops them while the default, wired, Bluetooth and
        // Bluetooth mix rows still resolve.
        if (Feature.get(BooleanTag.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            resourceIdMap.put(CommandId.AUDIO_INPUT_LEVEL_FRONT_MENU, new ResourceIdSet(R.drawable
                    .pro_audio_control_panel_sound_front_selector, R.string.Title_Audio_Front, 0));
            resourceIdMap.put(CommandId.AUDIO_INPUT_LEVEL_REAR_MENU, new ResourceIdSet(R.drawable
                    .pro_audio_control_panel_sound_rear_selector, R.string.Title_Audio_Rear, 0));
        }
        // AUDIO_INPUT_LEVEL_WIRED_MENU always has a row, but SUPPORT_3_5_PI_HEADSET picks its
        // content. True gives the wired selector and Title_Audio_Wired; false gives the USB
        // selector and Title_Audio_Usb. The same key can therefore carry either label depending on
        // the device flag.
        if (Feature.get(BooleanTag.SUPPORT_3_5_PI_HEADSET)) {
            resourceIdMap.put(CommandId.AUDIO_INPUT_LEVEL_WIRED_MENU, new ResourceIdSet(R.drawable
                    .pro_audio_control_panel_sound_wired_selector, R.string.Title_Audio_Wired, 0));
        } else {
            resourceIdMap.put(CommandId.AUDIO_INPUT_LEVEL_WIRED_MENU, new ResourceIdSet(R.drawable
                    .pro_audio_control_panel_sound_usb_selector, R.string.Title_Audio_Usb, 0));
        }
        resourceIdMap.put(CommandId.AUDIO_INPUT_LEVEL_BLUETOOTH_MENU, new ResourceIdSet(R.drawable
                .pro_audio_control_panel_sound_bluetooth_selector, R.string.Title_Audio_Bluetooth, 0));
        resourceIdMap.put(CommandId.AUDIO_INPUT_LEVEL_BLUETOOTH_MIX_MENU, new ResourceIdSet(R.drawable
                .pro_audio_control_panel_sound_bluetooth_mix_selector, R.string.Title_Audio_Bluetooth_Mix, 0));

        /** END Pro Controls */

        /** START Pro video controls */
        resourceIdMap.put(CommandId.VIDEO_SETTING_RESET, new ResourceIdSet(R.drawable
                .ic_camera_pro_mode_ic_reset, R.string.reset, 0));
        // The video pro menus repeat the photo ones under VIDEO_ keys with the same resources.
        // VIDEO_KELVIN_VALUE_MENU again shares the white-balance selector and title.
        resourceIdMap.put(CommandId.VIDEO_ISO_MENU, new ResourceIdSet(R.drawable.pro_pro_list_iso_selector, R.string
                .Title_ISO, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_MENU, new ResourceIdSet(R.drawable
                .pro_pro_list_shutter_speed_selector, R.string.Title_ShutterSpeed, 0));
        resourceIdMap.put(CommandId.VIDEO_COLOR_TUNE_MENU, new ResourceIdSet(R.drawable.pro_pro_list_color_tune_selector, R
                .string.Title_ColorTune, 0));
        resourceIdMap.put(CommandId.VIDEO_MANUAL_FOCUS_MENU, new ResourceIdSet(R.drawable.pro_pro_list_manual_focus_selector,
                R.string.Title_Manual_Focus_TTS, 0));
        resourceIdMap.put(CommandId.VIDEO_WHITE_BALANCE_MENU, new ResourceIdSet(R.drawable
                .pro_pro_list_white_balance_selector, R.string.Title_WhiteBalance, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MENU, new ResourceIdSet(R.drawable
                .pro_pro_list_exposure_value_selector, R.string.Title_ExposureValue, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_MENU, new ResourceIdSet(R.drawable.pro_pro_list_white_balance_selector, R.string.Title_WhiteBalance, 0));

        // PRO_VIDEO_AUDIO_MENU and VIDEO_ZOOM_ROCKER have no photo counterparts in this table.
        // They are the only video pro menu rows with resources of their own.
        resourceIdMap.put(CommandId.PRO_VIDEO_AUDIO_MENU, new ResourceIdSet(R.drawable.ic_camera_pro_mode_ic_sound_audio,
                R.string.Title_Microphone, 0));
        resourceIdMap.put(CommandId.VIDEO_ZOOM_ROCKER, new ResourceIdSet(R.drawable.pro_pro_list_zoom_rocker,
                R.string.zoom_rocker, 0));

        //ISO Values
        resourceIdMap.put(CommandId.VIDEO_ISO_AUTO, new ResourceIdSet(R.drawable.default_icon, R.string.AUTO, 0));
        // The same fifteen ISO rows as the photo set, under VIDEO_ keys, with identical string
        // resources and default_icon. VIDEO_ISO_AUTO, above, uses AUTO.
        resourceIdMap.put(CommandId.VIDEO_ISO_50, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_50, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_64, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_64, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_80, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_80, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_100, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_100, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_125, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_125, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_160, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_160, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_200, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_200, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_250, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_250, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_320, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_320, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_400, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_400, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_500, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_500, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_640, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_640, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_800, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_800, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_1600, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_1600, 0));
        resourceIdMap.put(CommandId.VIDEO_ISO_3200, new ResourceIdSet(R.drawable.default_icon, R.string.ISO_3200, 0));

        //Shutter Speed
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_AUTO, new ResourceIdSet(R.drawable.default_icon, R.string
                .Abb_AUTO, 0));
        // The video shutter set stops after 21 fixed speeds: VIDEO_SHUTTER_SPEED_33333 is the last
        // and gets SHUTTER_SPEED_21. Strings SHUTTER_SPEED_22 to SHUTTER_SPEED_36 are used only by
        // the photo set. The positional numbering matches the photo set, so
        // VIDEO_SHUTTER_SPEED_125 also gets SHUTTER_SPEED_4.
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_42, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_1, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_63, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_2, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_83, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_3, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_125, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_4, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_167, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_5, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_250, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_6, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_333, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_7, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_500, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_8, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_667, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_9, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_1000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_10, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_1333, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_11, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_2000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_12, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_2857, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_13, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_4000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_14, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_5556, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_15, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_8000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_16, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_11111, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_17, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_16667, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_18, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_20000, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_19, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_22222, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_20, 0));
        resourceIdMap.put(CommandId.VIDEO_SHUTTER_SPEED_33333, new ResourceIdSet(R.drawable.default_icon, R.string
                .SHUTTER_SPEED_21, 0));

        //Kelvin Values
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_2300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2300K, 0));
        // The same 78 Kelvin rows as the photo set, with the same four preset icons at 2800K,
        // 4000K, 5500K and 6500K and default_icon elsewhere.
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_2400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2400K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_2500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2500K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_2600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2600K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_2700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2700K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_2800K, new ResourceIdSet(R.drawable.ic_camera_pro_mode_wb_ic_incandescent, R.string
                .KELVIN_VALUE_2800K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_2900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_2900K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3000K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3100K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3200K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3300K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3400K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3500K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3600K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3700K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3800K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_3900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_3900K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4000K, new ResourceIdSet(R.drawable.ic_camera_pro_mode_wb_ic_fluorescent, R.string
                .KELVIN_VALUE_4000K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4100K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4200K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4300K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4400K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4500K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4600K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4700K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4800K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_4900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_4900K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5000K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5100K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5200K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5300K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5400K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5500K, new ResourceIdSet(R.drawable.ic_camera_pro_mode_wb_ic_daylight, R.string
                .KELVIN_VALUE_5500K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5600K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5700K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5800K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_5900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_5900K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6000K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6100K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6200K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6300K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6400K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6500K, new ResourceIdSet(R.drawable.ic_camera_pro_mode_wb_ic_cloudy, R.string
                .KELVIN_VALUE_6500K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6600K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6700K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6800K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_6900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_6900K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7000K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7100K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7200K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7300K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7400K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7500K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7600K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7700K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7800K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_7900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_7900K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8000K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8100K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8200K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8300K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8400K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8500K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8600K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8700K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8800K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_8900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_8900K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9000K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9100K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9100K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9200K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9200K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9300K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9300K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9400K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9400K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9500K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9500K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9600K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9600K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9700K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9700K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9800K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9800K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_9900K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_9900K, 0));
        resourceIdMap.put(CommandId.VIDEO_KELVIN_VALUE_10000K, new ResourceIdSet(R.drawable.default_icon, R.string
                .KELVIN_VALUE_10000K, 0));
        //Pro Picture Style
        resourceIdMap.put(CommandId.VIDEO_COLOR_TUNE_NONE, new ResourceIdSet(0, R.string.Abb_COLOR_TUNE_NONE, R
                .string.COLOR_TUNE_NONE));
        // Like the photo color-tune rows, the NONE row above and this one have no image and put
        // the full string into the description slot.
        resourceIdMap.put(CommandId.VIDEO_COLOR_TUNE_CUSTOM, new ResourceIdSet(0, R.string.Abb_COLOR_TUNE_CUSTOM, R
                .string.COLOR_TUNE_CUSTOM));

        //Manual Focus
        resourceIdMap.put(CommandId.VIDEO_MANUAL_FOCUS_AUTO, new ResourceIdSet(R.drawable
                .pro_manual_auto_selector, R.string.AUTO, 0));
        resourceIdMap.put(CommandId.VIDEO_MANUAL_FOCUS_CLOSE_UP, new ResourceIdSet(R.drawable
                .ic_camera_pro_mode_focus_ic_macro, R.string.MF_CLOSE_UP, 0));
        resourceIdMap.put(CommandId.VIDEO_MANUAL_FOCUS_FAR_DISTANCE, new ResourceIdSet(R.drawable
                .ic_camera_pro_mode_focus_ic_infinity, R.string.MF_FAR_DISTANCE, 0));

        //White Balance
        resourceIdMap.put(CommandId.VIDEO_WHITE_BALANCE_AUTO, new ResourceIdSet(R.drawable
                .camera_pro_mode_wb_ic_auto_normal, R.string.AUTO, 0));
        // The video white-balance presets reuse the photo preset drawables and WB_ strings;
        // VIDEO_WHITE_BALANCE_AUTO, above, keeps the AUTO string.
        resourceIdMap.put(CommandId.VIDEO_WHITE_BALANCE_INCANDESCENT, new ResourceIdSet(R.drawable
                .camera_pro_mode_wb_ic_incandescent_normal, R.string.WB_INCANDESCENT, 0));
        resourceIdMap.put(CommandId.VIDEO_WHITE_BALANCE_FLUORESCENT, new ResourceIdSet(R.drawable
                .camera_pro_mode_wb_ic_fluorescent_normal, R.string.WB_FLUORESCENT, 0));
        resourceIdMap.put(CommandId.VIDEO_WHITE_BALANCE_DAYLIGHT, new ResourceIdSet(R.drawable
                .camera_pro_mode_wb_ic_daylight_normal, R.string.WB_DAYLIGHT, 0));
        resourceIdMap.put(CommandId.VIDEO_WHITE_BALANCE_CLOUDY, new ResourceIdSet(R.drawable
                .camera_pro_mode_wb_ic_cloudy_normal, R.string.WB_CLOUDY, 0));
        resourceIdMap.put(CommandId.VIDEO_WHITE_BALANCE_KELVIN, new ResourceIdSet(R.drawable
                .camera_pro_mode_wb_ic_kelvin_normal, R.string.WB_KELVIN, 0));

        //Exposure Value
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_2_0, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_2_0, 0));
        // The same 41 exposure rows as the photo set, from -2.0 to +2.0 in 0.1 steps, each with
        // default_icon and its matching ev_ string.
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_9, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_9, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_8, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_8, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_7, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_7, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_6, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_6, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_5, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_5, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_4, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_4, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_3, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_3, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_2, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_2, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_1, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_1, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_1_0, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_1_0, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_9, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_9, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_8, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_8, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_7, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_7, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_6, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_6, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_5, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_5, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_4, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_4, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_3, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_3, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_2, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_2, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_MINUS_0_1, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_minus_0_1, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_0, new ResourceIdSet(R.drawable.default_icon,
                R.string.ev_0, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_1, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_1, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_2, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_2, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_3, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_3, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_4, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_4, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_5, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_5, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_6, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_6, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_7, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_7, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_8, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_8, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_0_9, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_0_9, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_0, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_0, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_1, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_1, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_2, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_2, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_3, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_3, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_4, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_4, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_5, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_5, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_6, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_6, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_7, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_7, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_8, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_8, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_1_9, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_1_9, 0));
        resourceIdMap.put(CommandId.VIDEO_EXPOSURE_VALUE_PLUS_2_0, new ResourceIdSet(R.drawable.default_icon, R.string
                .ev_plus_2_0, 0));
        /** END Pro video controls */

        /** START Effect */
        resourceIdMap.put(CommandId.FILTER, new ResourceIdSet(0, R.string.null_string, 0));
        // FILTER, above, and MY_FILTER are headers with no image and the null_string title. Their
        // NONE rows use original_filter, also without an image, so in this block only the download
        // and create rows carry a drawable.
        resourceIdMap.put(CommandId.FILTER_NONE, new ResourceIdSet(0, R.string.original_filter, 0));
        resourceIdMap.put(CommandId.FILTER_DOWNLOAD, new ResourceIdSet(R.drawable.beauty_filter_tn_download, R.string
                .download_filter, 0));
        resourceIdMap.put(CommandId.MY_FILTER, new ResourceIdSet(0, R.string.null_string, 0));
        resourceIdMap.put(CommandId.MY_FILTER_NONE, new ResourceIdSet(0, R.string.original_filter, 0));
        resourceIdMap.put(CommandId.CREATE_MY_FILTER, new ResourceIdSet(R.drawable.my_filter_create, R.string
                .create_my_filter, 0));
        /** END Effect */

        /** START subzoom information **/
        //Back Camera - Zoom picker bar
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM, new ResourceIdSet(R.drawable
                .key_screen_zoom_selector, R.string.null_string, 0));
        // The back zoom picker has a header with key_screen_zoom_selector and four lens buttons.
        // The WIDE key is labelled ultra_wide and the NORMAL key wide. The live-focus, panorama
        // and pro lens rows below use the same key-to-string pairing.
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_WIDE, new ResourceIdSet(R.drawable
                .zoom_wide_button_selector, R.string.ultra_wide, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_NORMAL, new ResourceIdSet(R.drawable
                .zoom_normal_button_selector, R.string.wide, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_TELE, new ResourceIdSet(R.drawable
                .zoom_tele_button_selector, R.string.telephoto, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SECOND_TELE, new ResourceIdSet(R.drawable
                .zoom_second_tele_button_selector, R.string.second_telephoto, 0));

        //Back Camera - Zoom shortcut slot
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT, new ResourceIdSet(R.drawable.default_icon,
                R.string.null_string, 0));
        // Thirteen shortcut rows follow the default-icon header, from X0_5 to X100. Each has its
        // own lens-bar icon and Zoom_shortcut_ string, and the NORMAL key gets Zoom_shortcut_x1.
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_5, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_ultrawide,
                R.string.Zoom_shortcut_x0_5, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X0_6, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_ultrawide_0_6x,
                R.string.Zoom_shortcut_x0_6, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_NORMAL, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_standard,
                R.string.Zoom_shortcut_x1, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X2, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x2,
                R.string.Zoom_shortcut_x2, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X4, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x4,
                R.string.Zoom_shortcut_x4, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X6, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x6,
                R.string.Zoom_shortcut_x6, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X8, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x8,
                R.string.Zoom_shortcut_x8, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X10, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x10,
                R.string.Zoom_shortcut_x10, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X12, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x12,
                R.string.Zoom_shortcut_x12, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X20, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x20,
                R.string.Zoom_shortcut_x20, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X30, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x30,
                R.string.Zoom_shortcut_x30, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X50, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x50,
                R.string.Zoom_shortcut_x50, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_ZOOM_SHORTCUT_X100, new ResourceIdSet(R.drawable.ic_camera_lens_bar_ic_x100,
                R.string.Zoom_shortcut_x100, 0));


        //Camera - Live focus
        resourceIdMap.put(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE, new ResourceIdSet(R.drawable.default_icon,
                R.string.null_string, 0));
        // Live focus offers only normal and tele rows, while panorama and pro offer only wide and
        // normal. Each group's header row has default_icon and the null_string title.
        resourceIdMap.put(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_NORMAL, new ResourceIdSet(R.drawable
                .zoom_normal_button_selector, R.string.wide, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_LIVE_FOCUS_LENS_TYPE_TELE, new ResourceIdSet(R.drawable
                .zoom_tele_button_selector, R.string.telephoto, 0));

        //Camera - Panorama
        resourceIdMap.put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE, new ResourceIdSet(R.drawable.default_icon,
                R.string.null_string, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE, new ResourceIdSet(R.drawable
                .zoom_wide_button_selector, R.string.ultra_wide, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL, new ResourceIdSet(R.drawable
                .zoom_normal_button_selector, R.string.wide, 0));

        //Camera - Pro mode
        resourceIdMap.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE, new ResourceIdSet(R.drawable.default_icon,
                R.string.null_string, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_WIDE, new ResourceIdSet(R.drawable
                .zoom_wide_button_selector, R.string.ultra_wide, 0));
        resourceIdMap.put(CommandId.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, new ResourceIdSet(R.drawable
                .zoom_normal_button_selector, R.string.wide, 0));


        //Front Camera - Camera Angle picker bar
        resourceIdMap.put(CommandId.FRONT_CAMERA_ANGLE, new ResourceIdSet(R.drawable.default_icon,
                R.string.null_string, 0));
        // FULL is labelled with the wide string and CROP with normal, each with its own zoom
        // button selector.
        resourceIdMap.put(CommandId.FRONT_CAMERA_ANGLE_FULL, new ResourceIdSet(R.drawable.zoom_full_button_selector,
                R.string.wide, 0));
        resourceIdMap.put(CommandId.FRONT_CAMERA_ANGLE_CROP, new ResourceIdSet(R.drawable.zoom_crop_button_selector,
                R.string.normal, 0));
        /** END subzoom information **/

        resourceIdMap.put(CommandId.ACTION_BAR_MENU, new ResourceIdSet(R.drawable.default_icon, R.string
                .null_string, 0));
        // Both action-bar rows use default_icon and put a separate TTS string into the description
        // slot. ACTION_BAR_AR_EMOJI_EXTERNAL_PACKAGE takes the SM_STICKER title.
        resourceIdMap.put(CommandId.ACTION_BAR_WELNETIX_VISION, new ResourceIdSet(R.drawable
                .default_icon, R.string.welnetix_vision_title, R.string.welnetix_vision_button_tts));
        resourceIdMap.put(CommandId.ACTION_BAR_AR_EMOJI_EXTERNAL_PACKAGE, new ResourceIdSet(R.drawable
                .default_icon, R.string.SM_STICKER, R.string.ar_emoji_button_tts));

        /** START Multi view **/
        resourceIdMap.put(CommandId.MULTI_RECORDING_VIEW, new ResourceIdSet(R.drawable.default_icon, R.string
                .null_string, 0));
        // The three lens rows use thumbnail drawables and directors_view_ strings. The header
        // above has default_icon and null_string.
        resourceIdMap.put(CommandId.MULTI_RECORDING_VIEW_WIDE, new ResourceIdSet(R.drawable
                .ic_camera_multi_recording_ic_thumb_ultrawide, R.string.directors_view_ultra_wide_lens, 0));
        resourceIdMap.put(CommandId.MULTI_RECORDING_VIEW_NORMAL, new ResourceIdSet(R.drawable
                        .ic_camera_multi_recording_ic_thumb_wide, R.string
                        .directors_view_wide_lens, 0));
        resourceIdMap.put(CommandId.MULTI_RECORDING_VIEW_TELE, new ResourceIdSet(R.drawable
                .ic_camera_multi_recording_ic_thumb_tele, R.string.directors_view_tele_lens, 0));

        // The three auto-tracking rows have no image, only their close-up strings. Image lookups
        // for them return 0.
        resourceIdMap.put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_1, new ResourceIdSet(0, R.string
                .directors_view_close_up_one, 0));
        resourceIdMap.put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_2, new ResourceIdSet(0, R.string
                .directors_view_close_up_two, 0));
        resourceIdMap.put(CommandId.MULTI_RECORDING_VIEW_AUTO_TRACKING_3, new ResourceIdSet(0, R.string
                .directors_view_close_up_three, 0));

        /** END Multi view **/
        return resourceIdMap;
    }

}
