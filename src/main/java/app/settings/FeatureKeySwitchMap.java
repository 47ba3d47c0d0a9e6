/*
 * Builds two lookup tables once, when the class is initialized. Each turns a SettingKey or
 * DialogType into a small case number by indexing with the constant's ordinal. Listed SettingKey
 * constants get 1 to 50 in listing order, and the DialogType constants get 1 to 5. Any slot not
 * listed stays 0, a value no listed constant uses. Each assignment has its own try block, so a
 * constant absent from the enum at run time raises NoSuchFieldError only for that entry: its slot
 * stays 0 and the remaining entries are still filled.
 */
package app.settings;

import app.camera.settings.DialogType;
import app.camera.settings.SettingKey;

public abstract class FeatureKeySwitchMap {
    /**
     * Sized from values().length so every SettingKey ordinal has a slot. This field initializer
     * runs before the static block below, which writes into the array.
     */
    public static final int[] $SwitchMap$settingmodel$SettingKey = new int[SettingKey.values().length];
    /**
     * Not assigned here; it is set exactly once inside the static block, after the SettingKey
     * table is filled.
     */
    public static final int[] $SwitchMap$settingmodel$DialogType;

    static {
        try {
            // The stored number is the listing position, not the ordinal. If GUIDE_LINE had
            // ordinal 7, slot 7 would hold 1, and a lookup of GUIDE_LINE would give case 1.
            $SwitchMap$settingmodel$SettingKey[SettingKey.GUIDE_LINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // The empty catch leaves only that one slot at 0. Without the try, the error would escape
        // the static initializer and the class would fail to initialize, so no later entry would
        // be filled either.
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SWIPE_SHUTTER_BUTTON_TO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.VIDEO_AUTO_FPS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.WATERMARK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.VIDEO_FORMAT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.QUALITY_OPTIMIZATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Numbers follow position alone, so inserting a key in the middle of this list would shift
        // nothing else only if every later number is left as written.
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.COMPOSITION_GUIDE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SCAN_TEXT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SCAN_DOCUMENTS.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.QR_CODE_DETECTION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.PICTURE_FORMAT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.PHOTO_FORMAT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.HEVC.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.HIGH_BITRATE_VIDEO.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.HDR10_RECORDING.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.HLG.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.LOG_VIDEO.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.OPEN_GATE.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.APV.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.AUDIO_PLAYBACK.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.ZOOM_IN_MIC_V2.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.RECORDING_360_BT_MIC.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SPATIAL_AUDIO.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.VOLUME_KEY_TO.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.VOICE_CONTROL.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.FLOATING_CAMERA_BUTTON.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.PALM_DETECTION.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            // KEEP_CAMERA_MODE through KEEP_HIGH_PICTURE_RESOLUTION take the consecutive numbers
            // 29 to 35.
            $SwitchMap$settingmodel$SettingKey[SettingKey.KEEP_CAMERA_MODE.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.KEEP_EXPOSURE_VALUE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.KEEP_FILTERS.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.KEEP_PORTRAIT_ZOOM.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.KEEP_SUPER_STEADY.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.KEEP_HIGH_PICTURE_RESOLUTION.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            // The WATERMARK_ keys listed after WATERMARK take 36 to 42, while WATERMARK itself
            // keeps 4 because its number comes from where it is listed, not from its name.
            $SwitchMap$settingmodel$SettingKey[SettingKey.WATERMARK_MODEL_NAME.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.WATERMARK_DATE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.WATERMARK_DATE_FORMAT.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.WATERMARK_TIME.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.WATERMARK_TIME_FORMAT.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.WATERMARK_FONT.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.WATERMARK_ALIGNMENT.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SUGGEST_FRAMING.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SAFE_SAVE.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SCENE_OPTIMIZER.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        // SCAN_RESOLUTION through DOCUMENT_OBJECT_REMOVAL close the table with 46 to 50.
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SCAN_RESOLUTION.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SCAN_PDF_COMPRESSION.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$SettingKey[SettingKey.DOCUMENT_AUTO_SCAN.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            // Every listed number is distinct. Two keys sharing a number could not be told apart
            // by anything reading the table, so a new key needs an unused number such as 51.
            $SwitchMap$settingmodel$SettingKey[SettingKey.DOCUMENT_OBJECT_REMOVAL.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        // Sized from DialogType.values().length and filled only after all SettingKey entries. The
        // tables are independent: a DialogType's number says nothing about a SettingKey with the
        // same ordinal.
        $SwitchMap$settingmodel$DialogType = new int[DialogType.values().length];
        try {
            // Numbering restarts at 1 here. A value read from this table should only be compared
            // with DialogType case numbers, never with the SettingKey ones.
            $SwitchMap$settingmodel$DialogType[DialogType.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$DialogType[DialogType.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$DialogType[DialogType.SECURE_LOCK_IN_LOCATION_TAG_FROM_SETTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$settingmodel$DialogType[DialogType.GPS_EULA_FROM_SETTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // The last entry gets 5. A DialogType not listed, looked up by its ordinal, yields 0.
            $SwitchMap$settingmodel$DialogType[DialogType.GPS_EULA_CHINA_FROM_SETTING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
