/*
 * Turns events from settings items into menu command ids, sends them to every registered listener,
 * and reports whether each menu's setting is currently in an active state. A selection event
 * resolves its key through keyToMenuMap, then menuToCommandMap. A value change resolves its key
 * through the static intermediateCommandMap, falls back to the BeautyMetadata menu tables, and
 * then also passes through menuToCommandMap. In both paths that last table gates the event: an id
 * it lacks gives a null lookup, and requireNonNull throws before any listener runs. isMenuEnabled
 * reads effective values from the settings held since construction, using getFrameGuideRatio and
 * isFilterActive as shared helpers, and several table entries depend on FeatureChecker flags.
 */
package quicksetting;

import app.camera.settings2.CameraSettings;
import aeaf.DelegateConsumer;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraCommand;
import app.camera.settings.ItemSelectionListener;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.touch.EventConsumer;
import app.camera2.BeautyMetadata;
import app.camera2.BokehSettings;
import app.popup.PopupTypeMap;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This converts the event from the settings item into the command key linked to menu item
 */
public final class MenuCommandMapper implements RegionListener,
        ItemSelectionListener {

    /**
     * Shared by all instances and used only by onRegionChanged. It is filled once at class
     * initialization, so the feature flags tested in the static block are read only at that
     * moment. Many keys share one target, so changes to different settings can reach listeners as
     * the same command.
     */
    public static final PopupTypeMap intermediateCommandMap;

    static {
        intermediateCommandMap = new PopupTypeMap(SettingKey.class);
        intermediateCommandMap.put(SettingKey.BACK_PHOTO_FILTER, CameraCommand.BACK_PHOTO_FILTERS_MENU);
        intermediateCommandMap.put(SettingKey.BACK_PHOTO_FILTERS_TAB, CameraCommand.BACK_PHOTO_FILTERS_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_PHOTO_FILTER, CameraCommand.FRONT_PHOTO_FILTERS_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_PHOTO_FILTERS_TAB, CameraCommand.FRONT_PHOTO_FILTERS_MENU);
        intermediateCommandMap.put(SettingKey.BACK_PORTRAIT_FILTER, CameraCommand.BACK_BOKEH_FILTERS_MENU);
        intermediateCommandMap.put(SettingKey.BACK_PORTRAIT_FILTERS_TAB, CameraCommand.BACK_BOKEH_FILTERS_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_PORTRAIT_FILTER, CameraCommand.SINGLE_BOKEH_FILTERS_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_PORTRAIT_FILTERS_TAB, CameraCommand.SINGLE_BOKEH_FILTERS_MENU);
        intermediateCommandMap.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
        intermediateCommandMap.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU);
        // Without preview-LUT support, PREVIEW_LUT is left out here and in both instance tables,
        // so a change on that key reaches menuToCommandMap as EMPTY or as a BeautyMetadata id
        // instead.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            intermediateCommandMap.put(SettingKey.PREVIEW_LUT, CameraCommand.PREVIEW_LUT_MENU);
        }
        intermediateCommandMap.put(SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT, CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU);
        // The Tilta indicator key is added only with the wireless lens controller feature, and
        // menuToCommandMap is gated on the same flag. keyToMenuMap has no entry for it, so
        // selection events for this key fall back to EMPTY.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER)) {
            intermediateCommandMap.put(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR, CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU);
        }
        intermediateCommandMap.put(SettingKey.FOOD_COLOR_TUNE_VALUE, CameraCommand.FOOD_COLOR_TUNE_MENU);
        intermediateCommandMap.put(SettingKey.BACK_PRO_EXPOSURE_MONITOR, CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_PRO_EXPOSURE_MONITOR, CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU);
        intermediateCommandMap.put(SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR, CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR, CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
        // Both guides' enable and ratio keys share FRAME_GUIDE_MENU, matching isMenuEnabled, which
        // checks both guides for that one menu.
        intermediateCommandMap.put(SettingKey.FRAME_GUIDE_FIRST_ENABLED, CameraCommand.FRAME_GUIDE_MENU);
        intermediateCommandMap.put(SettingKey.FRAME_GUIDE_FIRST_RATIO, CameraCommand.FRAME_GUIDE_MENU);
        intermediateCommandMap.put(SettingKey.FRAME_GUIDE_SECOND_ENABLED, CameraCommand.FRAME_GUIDE_MENU);
        intermediateCommandMap.put(SettingKey.FRAME_GUIDE_SECOND_RATIO, CameraCommand.FRAME_GUIDE_MENU);
        // The camcorder resolution keys also send FRAME_GUIDE_MENU, so a resolution change in any
        // of these four modes reaches listeners as a frame-guide event.
        intermediateCommandMap.put(SettingKey.BACK_CAMCORDER_RESOLUTION, CameraCommand.FRAME_GUIDE_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, CameraCommand.FRAME_GUIDE_MENU);
        intermediateCommandMap.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, CameraCommand.FRAME_GUIDE_MENU);
        intermediateCommandMap.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, CameraCommand.FRAME_GUIDE_MENU);
        intermediateCommandMap.put(SettingKey.EXPOSURE_VALUE, CameraCommand.EXPOSURE_VALUE_MENU);
        intermediateCommandMap.put(SettingKey.AUDIO_INPUT_TYPE, CameraCommand.PRO_AUDIO_INPUT_MENU);
        intermediateCommandMap.put(SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL, CameraCommand.PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL);
        intermediateCommandMap.put(SettingKey.SELFIE_TONE_V3_MODE, CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU);
        intermediateCommandMap.put(SettingKey.SELFIE_TONE_V2_MODE, CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU);
        intermediateCommandMap.put(SettingKey.SELFIE_TONE_MODE, CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU);
        intermediateCommandMap.put(SettingKey.BACK_MULTI_SCAN_FILTER, CameraCommand.BACK_MULTI_SCAN_FILTER_MENU);
        intermediateCommandMap.put(SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS, CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU);
        intermediateCommandMap.put(SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU);
        intermediateCommandMap.put(SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE, CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU);
        // The lighting menu key, every back and single bokeh lighting level, and both effect types
        // all route to BOKEH_LIGHTING_MENU. onRegionChanged attaches the itemId only for the
        // BOKEH_LIGHTING_MENU key itself.
        intermediateCommandMap.put(SettingKey.BOKEH_LIGHTING_MENU, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.BACK_BOKEH_COLOR_POP_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.BACK_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.BACK_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.BACK_BOKEH_STUDIO_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.SINGLE_BOKEH_COLOR_POP_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.SINGLE_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.SINGLE_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.SINGLE_BOKEH_STUDIO_LIGHTING_LEVEL, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.BACK_BOKEH_EFFECT_TYPE, CameraCommand.BOKEH_LIGHTING_MENU);
        intermediateCommandMap.put(SettingKey.SINGLE_BOKEH_EFFECT_TYPE, CameraCommand.BOKEH_LIGHTING_MENU);

        intermediateCommandMap.put(SettingKey.PHOTO_AUTO_PORTRAIT_INDICATOR, CameraCommand.PHOTO_AUTO_PORTRAIT_MENU);

        // White balance is gated on the auto-exposure-limit flag, the same flag used for it in
        // both instance tables.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)) {
            intermediateCommandMap.put(SettingKey.BACK_PHOTO_WHITE_BALANCE, CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU);
        }
    }

    /**
     * Per-instance table used only by onItemSelected. It holds tab and beauty keys the static
     * table lacks, such as BACK_PHOTO_EFFECTS_TAB and the beauty type and level keys, and omits
     * value keys such as BACK_PHOTO_FILTER.
     */
    public final PopupTypeMap keyToMenuMap;
    /**
     * Final lookup for both event paths, from an intermediate menu id to the command that
     * listeners receive. Nearly every entry maps an id to itself, so in practice it lists the menu
     * ids this mapper will forward.
     */
    public final PopupTypeMap menuToCommandMap;
    /**
     * Receives every event through forEach. A CopyOnWriteArrayList iterates over a snapshot, so
     * listeners added or removed during a dispatch do not affect that dispatch.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    /**
     * Read on each isMenuEnabled call, so each answer follows the current effective values.
     */
    public final CameraSettings settings;

    /**
     * Every query below casts settings to CameraSettings, so passing any other CameraSettings ends
     * in a ClassCastException.
     */
    public MenuCommandMapper(CameraSettings settings) {
        // Built per instance, so the FeatureChecker flags below are read again on each
        // construction.
        keyToMenuMap = new PopupTypeMap(SettingKey.class);
        keyToMenuMap.put(SettingKey.BOKEH_LIGHTING_MENU, CameraCommand.BOKEH_LIGHTING_MENU);
        keyToMenuMap.put(SettingKey.BACK_PHOTO_EFFECTS_TAB, CameraCommand.BACK_PHOTO_FILTERS_MENU);
        keyToMenuMap.put(SettingKey.FRONT_PHOTO_EFFECTS_TAB, CameraCommand.FRONT_PHOTO_FILTERS_MENU);
        keyToMenuMap.put(SettingKey.BACK_PORTRAIT_FILTERS_TAB, CameraCommand.BACK_BOKEH_FILTERS_MENU);
        keyToMenuMap.put(SettingKey.FRONT_PORTRAIT_FILTERS_TAB, CameraCommand.SINGLE_BOKEH_FILTERS_MENU);
        keyToMenuMap.put(SettingKey.BACK_PHOTO_BEAUTY_TYPE, CameraCommand.BACK_PHOTO_BEAUTY_MENU);
        keyToMenuMap.put(SettingKey.FRONT_PHOTO_BEAUTY_TYPE, CameraCommand.FRONT_PHOTO_BEAUTY_MENU);
        keyToMenuMap.put(SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, CameraCommand.FRONT_VIDEO_BEAUTY_MENU);
        keyToMenuMap.put(SettingKey.BACK_VIDEO_BEAUTY_LEVEL, CameraCommand.BACK_VIDEO_BEAUTY_MENU);
        keyToMenuMap.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
        keyToMenuMap.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
        keyToMenuMap.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU);
        keyToMenuMap.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU);
        keyToMenuMap.put(SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
        keyToMenuMap.put(SettingKey.BACK_PRO_EXPOSURE_MONITOR, CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU);
        keyToMenuMap.put(SettingKey.FRONT_PRO_EXPOSURE_MONITOR, CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU);
        keyToMenuMap.put(SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR, CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
        keyToMenuMap.put(SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR, CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
        keyToMenuMap.put(SettingKey.FRAME_GUIDE_FIRST_ENABLED, CameraCommand.FRAME_GUIDE_MENU);
        keyToMenuMap.put(SettingKey.FRAME_GUIDE_FIRST_RATIO, CameraCommand.FRAME_GUIDE_MENU);
        keyToMenuMap.put(SettingKey.FRAME_GUIDE_SECOND_ENABLED, CameraCommand.FRAME_GUIDE_MENU);
        keyToMenuMap.put(SettingKey.FRAME_GUIDE_SECOND_RATIO, CameraCommand.FRAME_GUIDE_MENU);
        keyToMenuMap.put(SettingKey.SELFIE_TONE_V3_MODE, CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU);
        keyToMenuMap.put(SettingKey.SELFIE_TONE_V2_MODE, CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU);
        keyToMenuMap.put(SettingKey.SELFIE_TONE_MODE, CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU);
        // These flags were already read for the static table at class load, so the instance tables
        // and the static table agree only while the flags stay the same.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            keyToMenuMap.put(SettingKey.PREVIEW_LUT, CameraCommand.PREVIEW_LUT_MENU);
        }
        keyToMenuMap.put(SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT, CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)) {
            keyToMenuMap.put(SettingKey.BACK_PHOTO_WHITE_BALANCE, CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU);
        }

        // Keyed by CameraCommand, unlike the two SettingKey-keyed tables, because it receives the
        // ids produced by those tables.
        menuToCommandMap = new PopupTypeMap(CameraCommand.class);
        menuToCommandMap.put(CameraCommand.BOKEH_LIGHTING_MENU, CameraCommand.BOKEH_LIGHTING_MENU);
        menuToCommandMap.put(CameraCommand.BACK_PHOTO_FILTERS_MENU, CameraCommand.BACK_PHOTO_FILTERS_MENU);
        menuToCommandMap.put(CameraCommand.FRONT_PHOTO_FILTERS_MENU, CameraCommand.FRONT_PHOTO_FILTERS_MENU);
        menuToCommandMap.put(CameraCommand.BACK_BOKEH_FILTERS_MENU, CameraCommand.BACK_BOKEH_FILTERS_MENU);
        menuToCommandMap.put(CameraCommand.SINGLE_BOKEH_FILTERS_MENU, CameraCommand.SINGLE_BOKEH_FILTERS_MENU);
        menuToCommandMap.put(CameraCommand.BACK_PHOTO_BEAUTY_MENU, CameraCommand.BACK_PHOTO_BEAUTY_MENU);
        menuToCommandMap.put(CameraCommand.FRONT_PHOTO_BEAUTY_MENU, CameraCommand.FRONT_PHOTO_BEAUTY_MENU);
        menuToCommandMap.put(CameraCommand.BACK_VIDEO_BEAUTY_MENU, CameraCommand.BACK_VIDEO_BEAUTY_MENU);
        menuToCommandMap.put(CameraCommand.FRONT_VIDEO_BEAUTY_MENU, CameraCommand.FRONT_VIDEO_BEAUTY_MENU);
        menuToCommandMap.put(CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU, CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU);
        menuToCommandMap.put(CameraCommand.SINGLE_BOKEH_BEAUTY_MENU, CameraCommand.SINGLE_BOKEH_BEAUTY_MENU);
        menuToCommandMap.put(CameraCommand.BACK_BOKEH_BEAUTY_MENU, CameraCommand.BACK_BOKEH_BEAUTY_MENU);
        menuToCommandMap.put(CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU, CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU);
        menuToCommandMap.put(CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU, CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
        menuToCommandMap.put(CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
        menuToCommandMap.put(CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
        menuToCommandMap.put(CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU);
        menuToCommandMap.put(CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            menuToCommandMap.put(CameraCommand.PREVIEW_LUT_MENU, CameraCommand.PREVIEW_LUT_MENU);
        }
        menuToCommandMap.put(CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU, CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER)) {
            menuToCommandMap.put(CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU, CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU);
        }
        menuToCommandMap.put(CameraCommand.FOOD_COLOR_TUNE_MENU, CameraCommand.FOOD_COLOR_TUNE_MENU);
        menuToCommandMap.put(CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU, CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU);
        menuToCommandMap.put(CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU, CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU);
        menuToCommandMap.put(CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
        menuToCommandMap.put(CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU, CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
        menuToCommandMap.put(CameraCommand.FRAME_GUIDE_MENU, CameraCommand.FRAME_GUIDE_MENU);
        menuToCommandMap.put(CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.EXPOSURE_VALUE_MENU);
        menuToCommandMap.put(CameraCommand.PRO_AUDIO_INPUT_MENU, CameraCommand.PRO_AUDIO_INPUT_MENU);
        // This is the one entry that does not map an id to itself. A change of
        // AUDIO_INTERNAL_MIC_INPUT_LEVEL goes through the static table to
        // PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL and reaches listeners as PRO_AUDIO_INPUT_MENU, the
        // case isMenuEnabled checks for both audio keys.
        menuToCommandMap.put(CameraCommand.PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL, CameraCommand.PRO_AUDIO_INPUT_MENU);
        menuToCommandMap.put(CameraCommand.BACK_MULTI_SCAN_FILTER_MENU, CameraCommand.BACK_MULTI_SCAN_FILTER_MENU);
        menuToCommandMap.put(CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU, CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU);
        menuToCommandMap.put(CameraCommand.PHOTO_AUTO_PORTRAIT_MENU, CameraCommand.PHOTO_AUTO_PORTRAIT_MENU);

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)) {
            menuToCommandMap.put(CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU, CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU);
        }

        // Stored with no null check, so a null shows up only when isMenuEnabled reads a value
        // through it.
        this.settings = settings;
    }

    /**
     * Returns the ratio value of one frame guide, or 0 when that guide's enable value is anything
     * but 1. Index 0 selects the first guide, and any other index, for example 1 or 5, selects the
     * second. For example, the first guide enabled as 1 with ratio 3 returns 3, while enable 0
     * returns 0 without the ratio being read.
     */
    public static int getFrameGuideRatio(CameraSettings settings, int index) {

        final SettingKey enableKey = (index == 0) ? SettingKey.FRAME_GUIDE_FIRST_ENABLED : SettingKey.FRAME_GUIDE_SECOND_ENABLED;
        final CameraSettings store = (CameraSettings) settings;
        int isEnable = store.getEffectiveValue(enableKey);
        // Only exactly 1 counts as enabled. Because 0 is also what isMenuEnabled treats as no
        // guide, an enabled guide whose ratio value is 0 looks the same as a disabled one.
        if (isEnable != 1) {
            return 0;
        }

        final SettingKey ratioKey = (index == 0) ? SettingKey.FRAME_GUIDE_FIRST_RATIO : SettingKey.FRAME_GUIDE_SECOND_RATIO;
        return store.getEffectiveValue(ratioKey);

    }

    /**
     * Reads the filter setting behind one of the four filter menus and reports it active unless
     * its value is 0 or 10002, both of which count as inactive here.
     */
    public static boolean isFilterActive(CameraSettings settings, CameraCommand command) {
        int current;
        switch (command) {
            case BACK_PHOTO_FILTERS_MENU:
                current = ((CameraSettings) settings).getEffectiveValue(SettingKey.BACK_PHOTO_FILTER);
                break;
            case FRONT_PHOTO_FILTERS_MENU:
                current = ((CameraSettings) settings).getEffectiveValue(SettingKey.FRONT_PHOTO_FILTER);
                break;
            case BACK_BOKEH_FILTERS_MENU:
                current = ((CameraSettings) settings).getEffectiveValue(SettingKey.BACK_PORTRAIT_FILTER);
                break;
            case SINGLE_BOKEH_FILTERS_MENU:
                current = ((CameraSettings) settings).getEffectiveValue(SettingKey.FRONT_PORTRAIT_FILTER);
                break;
            // Any other command, including the other menus that isMenuEnabled handles, is
            // rejected, so callers must pass one of the four filter menus.
            default:
                throw new IllegalArgumentException(command + " is not monitoring");
        }

        // For example, a stored value of 5 gives true, while 0 or 10002 gives false.
        return current != 0 && current != 10002;
    }

    /**
     * selected or unselected
     */

    @Override
    public final void onItemSelected(SettingKey key, boolean enabled) {

        // A key missing from keyToMenuMap falls back to EMPTY. The constructor never puts EMPTY
        // into menuToCommandMap, so an unmapped key is stopped at the next check.
        final Object menuId = keyToMenuMap.getOrDefault(key, CameraCommand.EMPTY);
        final CameraCommand command = (CameraCommand) menuToCommandMap.get(menuId);
        // Throws NullPointerException naming the key before any listener is called, so no listener
        // ever receives a null command.
        Objects.requireNonNull(command, "There is no dim command id linked to : " + key);

        // Every listener gets the same EventConsumer carrying the resolved command and the enabled
        // flag. A listener that throws ends delivery to the listeners after it, because forEach
        // does not catch.
        listeners.forEach(new EventConsumer(1, command, enabled));

    }

    /**
     * menu value is changed
     */
    @Override
    public final void onRegionChanged(int regionId, int itemId, SettingKey key) {
        // Value changes start from the static table rather than keyToMenuMap. A key it lacks
        // yields EMPTY, which is the value the fallbacks below test for.
        CameraCommand commandId = (CameraCommand) intermediateCommandMap.getOrDefault(key, CameraCommand.EMPTY);
        Objects.requireNonNull(commandId, "There is no intermediate command id matched with : " + key);

        // The five BeautyMetadata tables are tried only when the static table had no entry, and in
        // this order. The else-if chain stops at the first table holding the key, and if none
        // holds it, commandId stays EMPTY.
        if (commandId == CameraCommand.EMPTY && BeautyMetadata.photoBeautyMenus.get(key) != null) {
            commandId = (CameraCommand) BeautyMetadata.photoBeautyMenus.get(key);
        } else if (commandId == CameraCommand.EMPTY && BeautyMetadata.smartBeautyMenus.get(key) != null) {
            commandId = (CameraCommand) BeautyMetadata.smartBeautyMenus.get(key);
        } else if (commandId == CameraCommand.EMPTY && BeautyMetadata.videoBeautyMenus.get(key) != null) {
            commandId = (CameraCommand) BeautyMetadata.videoBeautyMenus.get(key);
        } else if (commandId == CameraCommand.EMPTY && BeautyMetadata.zaltaVoMenus.get(key) != null) {
            commandId = (CameraCommand) BeautyMetadata.zaltaVoMenus.get(key);
        } else if (commandId == CameraCommand.EMPTY && BeautyMetadata.levelMenus.get(key) != null) {
            commandId = (CameraCommand) BeautyMetadata.levelMenus.get(key);
        }

        // Whichever id the steps above produced, including one taken from BeautyMetadata, must
        // also be in menuToCommandMap, or the lookup returns null and requireNonNull throws. For
        // example, AUDIO_INTERNAL_MIC_INPUT_LEVEL becomes PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL and
        // then PRO_AUDIO_INPUT_MENU.
        final CameraCommand command = (CameraCommand) menuToCommandMap.get(commandId);
        Objects.requireNonNull(command, "There is no command id linked to : " + key);

        // Only the audio input type key and the bokeh lighting menu key forward the chosen itemId;
        // every other key sends null. regionId is not read at all.
        Integer extra = (SettingKey.AUDIO_INPUT_TYPE.equals(key) || SettingKey.BOKEH_LIGHTING_MENU.equals(key)) ?
                itemId : null;
        // Each listener receives a DelegateConsumer built from this mapper, the resolved command
        // and the extra value.
        listeners.forEach(new DelegateConsumer(this, 1, command, extra));
    }

    @SuppressWarnings("ConstantConditions")
    public final boolean isMenuEnabled(CameraCommand menuId) {
        // Most cases compare an effective value with 0, and a few compare it with the stored
        // default. Any id without a case, such as EMPTY or PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL,
        // reaches the default branch and throws. A null menuId throws NullPointerException from
        // the enum switch itself.
        switch (menuId) {
            case BACK_PHOTO_FILTERS_MENU:
                return isFilterActive(settings, CameraCommand.BACK_PHOTO_FILTERS_MENU);
            case FRONT_PHOTO_FILTERS_MENU:
                return isFilterActive(settings, CameraCommand.FRONT_PHOTO_FILTERS_MENU);
            case BACK_BOKEH_FILTERS_MENU:
                return isFilterActive(settings, CameraCommand.BACK_BOKEH_FILTERS_MENU);
            case SINGLE_BOKEH_FILTERS_MENU:
                return isFilterActive(settings, CameraCommand.SINGLE_BOKEH_FILTERS_MENU);
            case FRONT_PHOTO_BEAUTY_MENU:
                // The beauty type counts as on for any non-zero value, including a negative one.
                // The skin tone and video beauty levels below need a value above 0.
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.FRONT_PHOTO_BEAUTY_TYPE) != 0;
            case SINGLE_BOKEH_BEAUTY_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.SELFIE_FOCUS_SKIN_TONE_LEVEL) > 0;
            case BACK_PHOTO_BEAUTY_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.BACK_PHOTO_BEAUTY_TYPE) != 0;
            case BACK_BOKEH_BEAUTY_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL) > 0;
            case BACK_VIDEO_BOKEH_BEAUTY_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL) > 0;
            case FRONT_VIDEO_BOKEH_BEAUTY_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL) > 0;
            case BACK_VIDEO_BEAUTY_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.BACK_VIDEO_BEAUTY_LEVEL) > 0;
            case FRONT_VIDEO_BEAUTY_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.FRONT_VIDEO_BEAUTY_LEVEL) > 0;
            // All four colour-tune menus read the single MANUAL_COLOR_TUNE setting, so they always
            // report the same state.
            case BACK_PHOTO_MANUAL_COLOR_TUNE_MENU:
            case FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU:
            case BACK_VIDEO_MANUAL_COLOR_TUNE_MENU:
            case FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) != 0;
            // Likewise, all four exposure monitor menus share the single EXPOSURE_MONITOR setting.
            case BACK_PRO_EXPOSURE_MONITOR_MENU:
            case FRONT_PRO_EXPOSURE_MONITOR_MENU:
            case BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU:
            case FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.EXPOSURE_MONITOR) != 0;
            case FRAME_GUIDE_MENU:
                // True when either guide is enabled with a non-zero ratio. For example, the first
                // guide enabled with ratio 0 and the second guide disabled give 0 and 0, so the
                // menu is off.
                return getFrameGuideRatio(settings, 0) != 0 || getFrameGuideRatio(settings, 1) != 0;
            case PREVIEW_LUT_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.PREVIEW_LUT) != 0;
            case PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT) != 0;
            case TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.TILTA_WIRELESS_CONTROLLER_INDICATOR) != 0;
            case EXPOSURE_VALUE_MENU: {
                CameraSettings store = (CameraSettings) settings;
                // Compared with the store's default rather than with 0, so any move away from the
                // default value counts as on, whatever that default is.
                return store.getEffectiveValue(SettingKey.EXPOSURE_VALUE) != store.settingsStore.getDefaultValue(SettingKey.EXPOSURE_VALUE);
            }
            case PRO_AUDIO_INPUT_MENU: {
                CameraSettings store = (CameraSettings) settings;
                // On if either the input type or the internal mic level is non-zero, matching
                // onRegionChanged, which forwards changes to both keys as PRO_AUDIO_INPUT_MENU.
                return store.getEffectiveValue(SettingKey.AUDIO_INPUT_TYPE) != 0 ||
                        store.getEffectiveValue(SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL) != 0;
            }
            case BOKEH_LIGHTING_MENU: {
                CameraSettings store = (CameraSettings) settings;
                // facing 0 is the back camera
                boolean isBack = store.getFacing() == 0;
                // The facing chooses the effect type key, and the effect type read here then
                // chooses which lighting-level key BokehSettings returns.
                int effectType = store.getEffectiveValue(isBack
                        ? SettingKey.BACK_BOKEH_EFFECT_TYPE : SettingKey.SINGLE_BOKEH_EFFECT_TYPE);
                int lightingLevel = store.getEffectiveValue(isBack
                        ? BokehSettings.getDualBokehLightingLevel(effectType) : BokehSettings.getSingleBokehLightingLevel(effectType));
                // Both values must be non-zero. Effect type 0 gives false even if a lighting level
                // is stored, and a chosen effect with level 0 also gives false.
                return effectType != 0 && lightingLevel != 0;
            }
            // Like the exposure value, the food colour tune and the back white balance below are
            // judged against their default rather than 0.
            case FOOD_COLOR_TUNE_MENU: {
                CameraSettings store = (CameraSettings) settings;
                return store.getEffectiveValue(SettingKey.FOOD_COLOR_TUNE_VALUE) != store.settingsStore.getDefaultValue(SettingKey.FOOD_COLOR_TUNE_VALUE);
            }
            case BACK_MULTI_SCAN_FILTER_MENU:
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.BACK_MULTI_SCAN_FILTER) != 0;
            case FRONT_PHOTO_COLOR_TONE_MENU:
                // The newest supported tone version decides alone. With V3 support, the V2 and V1
                // values are never read, even if they are set.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
                    return ((CameraSettings) settings).getEffectiveValue(SettingKey.SELFIE_TONE_V3_MODE) != 0;
                } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
                    return ((CameraSettings) settings).getEffectiveValue(SettingKey.SELFIE_TONE_V2_MODE) != 0;
                } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_MODE)) {
                    return ((CameraSettings) settings).getEffectiveValue(SettingKey.SELFIE_TONE_MODE) != 0;
                }
                // without any selfie tone mode the color tone menu is off
                return false;
            case BACK_MULTI_SCAN_REMOVE_MENU:
                // On when any of the three remover settings equals exactly 1; other non-zero
                // values do not count. For example, moire 0, corner fold 2 and fingers 1 give true
                // at the third check.
                SettingKey[] keyArray = new SettingKey[]{SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE,
                        SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS};
                for (SettingKey i : keyArray) {
                    if (((CameraSettings) settings).getEffectiveValue(i) == 1) {
                        return true;
                    }
                }

                return false;
            case PHOTO_AUTO_PORTRAIT_MENU:
                // Only exactly 1 counts here, unlike the non-zero tests used for most other menus.
                return ((CameraSettings) settings).getEffectiveValue(SettingKey.PHOTO_AUTO_PORTRAIT_INDICATOR) == 1;
            case BACK_PHOTO_WHITE_BALANCE_MENU: {
                CameraSettings store = (CameraSettings) settings;
                // The white balance menu appears in the tables only with the auto-exposure-limit
                // flag, but this case answers whenever it is asked.
                return store.getEffectiveValue(SettingKey.BACK_PHOTO_WHITE_BALANCE) != store.settingsStore.getDefaultValue(SettingKey.BACK_PHOTO_WHITE_BALANCE);
            }
            default:
                throw new IllegalArgumentException(menuId + " is not monitoring");
        }
    }
}
