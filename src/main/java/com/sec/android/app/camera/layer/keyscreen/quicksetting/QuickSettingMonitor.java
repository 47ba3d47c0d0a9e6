/*
 * Listens to camera setting and dim changes for a fixed set of setting keys and forwards each one
 * to registered observers as a quick-setting menu command. A changed key is turned into a command
 * in two steps: the key is looked up in a key-to-command table, with beauty keys resolved through
 * BeautyUtil instead, and that command is then mapped to the quick-setting command observers
 * receive. Each setting notification also carries whether that menu is currently selected, worked
 * out from live values in CameraSettings. start registers this object with CameraSettings and stop
 * removes it, so the two calls are meant to be paired. Observers can be added or removed at any
 * time and are held in a list shared by both kinds of event.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import app.camera.filter.QuickMenuTables;
import app.camera.filter.SettingItem;
import app.camera.filter.VisibilityPolicy;
import app.camera.settings.MenuKeyMap;
import app.feature.CameraFeatures;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingChangedListener;
import com.sec.android.app.camera.interfaces.CameraSettings.DimChangedListener;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.BeautyUtil;
import com.sec.android.app.camera.util.BokehUtil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @brief Monitors a quick setting and dispatch events to setting observers
 */
public class QuickSettingMonitor implements CameraSettingChangedListener, DimChangedListener {
    private static final String TAG = "QuickSettingMonitor";

    /**
     * Static table built once when the class loads, so the feature checks inside it are read at
     * that moment and never again. Several keys share one command; a filter and its tab, for
     * example, both report the same filters menu. A key missing from this table resolves to
     * CommandId.EMPTY in getInterMediateCommandId. start registers a change listener for every key
     * here.
     */
    private static final EnumMap<Key, CommandId> mMonitoredSettingKeyMap = new EnumMap<Key, CommandId>(Key.class) {
        {
            this.put(Key.BACK_PHOTO_FILTER, CommandId.BACK_PHOTO_FILTERS_MENU);
            this.put(Key.BACK_PHOTO_FILTERS_TAB, CommandId.BACK_PHOTO_FILTERS_MENU);
            this.put(Key.FRONT_PHOTO_FILTER, CommandId.FRONT_PHOTO_FILTERS_MENU);
            this.put(Key.FRONT_PHOTO_FILTERS_TAB, CommandId.FRONT_PHOTO_FILTERS_MENU);
            this.put(Key.BACK_PORTRAIT_FILTER, CommandId.BACK_BOKEH_FILTERS_MENU);
            this.put(Key.BACK_PORTRAIT_FILTERS_TAB, CommandId.BACK_BOKEH_FILTERS_MENU);
            this.put(Key.FRONT_PORTRAIT_FILTER, CommandId.SINGLE_BOKEH_FILTERS_MENU);
            this.put(Key.FRONT_PORTRAIT_FILTERS_TAB, CommandId.SINGLE_BOKEH_FILTERS_MENU);
            this.put(Key.BACK_MACRO_FILTER, CommandId.BACK_MACRO_FILTERS_MENU);
            this.put(Key.BACK_VIDEO_FILTER, CommandId.BACK_VIDEO_FILTERS_MENU);
            this.put(Key.BACK_VIDEO_FILTERS_TAB, CommandId.BACK_VIDEO_FILTERS_MENU);
            this.put(Key.FRONT_VIDEO_FILTER, CommandId.FRONT_VIDEO_FILTERS_MENU);
            this.put(Key.FRONT_VIDEO_FILTERS_TAB, CommandId.FRONT_VIDEO_FILTERS_MENU);
            this.put(Key.BACK_PHOTO_BODY_BEAUTY_TYPE, CommandId.BACK_PHOTO_BODY_MENU);
            this.put(Key.BACK_VIDEO_BODY_BEAUTY_TYPE, CommandId.BACK_VIDEO_BODY_MENU);
            this.put(Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
            this.put(Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
            this.put(Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU);
            this.put(Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU);

            // PREVIEW_LUT is put in only when the feature is supported, so on other devices
            // changes to that key are not listened for at all.
            if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                this.put(Key.PREVIEW_LUT, CommandId.PREVIEW_LUT_MENU);
            }
            this.put(Key.FOOD_COLOR_TUNE_VALUE, CommandId.FOOD_COLOR_TUNE_MENU);
            this.put(Key.BACK_PRO_EXPOSURE_MONITOR, CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU);
            this.put(Key.FRONT_PRO_EXPOSURE_MONITOR, CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU);
            this.put(Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR, CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
            this.put(Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR, CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
            this.put(Key.EXPOSURE_VALUE, CommandId.EXPOSURE_VALUE_MENU);
            this.put(Key.AUDIO_INPUT_TYPE, CommandId.PRO_AUDIO_INPUT_MENU);
            this.put(Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, CommandId.PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL);
            this.put(Key.SELFIE_TONE_V3_MODE, CommandId.FRONT_PHOTO_COLOR_TONE_MENU);
            this.put(Key.SELFIE_TONE_V2_MODE, CommandId.FRONT_PHOTO_COLOR_TONE_MENU);
            this.put(Key.SELFIE_TONE_MODE, CommandId.FRONT_PHOTO_COLOR_TONE_MENU);

            this.put(Key.BACK_MULTI_SCAN_FILTER, CommandId.BACK_MULTI_SCAN_FILTER_MENU);
            this.put(Key.BACK_MULTI_SCAN_REMOVER_FINGERS, CommandId.BACK_MULTI_SCAN_REMOVE_MENU);
            this.put(Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, CommandId.BACK_MULTI_SCAN_REMOVE_MENU);
            this.put(Key.BACK_MULTI_SCAN_REMOVER_MOIRE, CommandId.BACK_MULTI_SCAN_REMOVE_MENU);

            this.put(Key.BOKEH_LIGHTING_MENU, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.BACK_BOKEH_COLOR_POP_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.BACK_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.BACK_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.BACK_BOKEH_STUDIO_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.SINGLE_BOKEH_COLOR_POP_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.SINGLE_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.SINGLE_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.SINGLE_BOKEH_STUDIO_LIGHTING_LEVEL, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.BACK_BOKEH_EFFECT_TYPE, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.SINGLE_BOKEH_EFFECT_TYPE, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.FRONT_SINGLE_BOKEH_EFFECT_TYPE, CommandId.BOKEH_LIGHTING_MENU);
            if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)) {
                this.put(Key.BACK_PHOTO_WHITE_BALANCE, CommandId.BACK_PHOTO_WHITE_BALANCE_MENU);
            }
        }
    };

    /**
     * Per-instance table of the keys whose dim state is forwarded, with the command each one dims.
     * start registers a dim listener for each key here, and getMonitoringSettingKeyListForDim
     * searches it in reverse. Some keys, such as the manual color tune keys, are also in the
     * static table and so get both kinds of listener.
     */
    private final EnumMap<Key, CommandId> mDimSettingKeyMap = new EnumMap<Key, CommandId>(Key.class) {
        {
            this.put(Key.BOKEH_LIGHTING_MENU, CommandId.BOKEH_LIGHTING_MENU);
            this.put(Key.BACK_PHOTO_EFFECTS_TAB, CommandId.BACK_PHOTO_FILTERS_MENU);
            this.put(Key.FRONT_PHOTO_EFFECTS_TAB, CommandId.FRONT_PHOTO_FILTERS_MENU);
            this.put(Key.BACK_PORTRAIT_FILTERS_TAB, CommandId.BACK_BOKEH_FILTERS_MENU);
            this.put(Key.FRONT_PORTRAIT_FILTERS_TAB, CommandId.SINGLE_BOKEH_FILTERS_MENU);
            this.put(Key.BACK_VIDEO_EFFECTS_TAB, CommandId.BACK_VIDEO_FILTERS_MENU);
            this.put(Key.FRONT_VIDEO_EFFECTS_TAB, CommandId.FRONT_VIDEO_FILTERS_MENU);
            this.put(Key.BACK_PHOTO_BEAUTY_TYPE, CommandId.BACK_PHOTO_BEAUTY_MENU);
            this.put(Key.FRONT_PHOTO_BEAUTY_TYPE, CommandId.FRONT_PHOTO_BEAUTY_MENU);
            this.put(Key.FRONT_VIDEO_BEAUTY_LEVEL, CommandId.FRONT_VIDEO_BEAUTY_MENU);
            this.put(Key.BACK_VIDEO_BEAUTY_LEVEL, CommandId.BACK_VIDEO_BEAUTY_MENU);
            this.put(Key.BACK_PHOTO_BODY_BEAUTY_TYPE, CommandId.BACK_PHOTO_BODY_MENU);
            this.put(Key.BACK_VIDEO_BODY_BEAUTY_TYPE, CommandId.BACK_VIDEO_BODY_MENU);
            this.put(Key.BACK_MACRO_EFFECTS_TAB, CommandId.BACK_MACRO_FILTERS_MENU);
            this.put(Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
            this.put(Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
            this.put(Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU);
            this.put(Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU);
            this.put(Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
            this.put(Key.BACK_PRO_EXPOSURE_MONITOR, CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU);
            this.put(Key.FRONT_PRO_EXPOSURE_MONITOR, CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU);
            this.put(Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR, CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
            this.put(Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR, CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
            this.put(Key.SELFIE_TONE_V3_MODE, CommandId.FRONT_PHOTO_COLOR_TONE_MENU);
            this.put(Key.SELFIE_TONE_V2_MODE, CommandId.FRONT_PHOTO_COLOR_TONE_MENU);
            this.put(Key.SELFIE_TONE_MODE, CommandId.FRONT_PHOTO_COLOR_TONE_MENU);
            if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                this.put(Key.PREVIEW_LUT, CommandId.PREVIEW_LUT_MENU);
            }
            if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)) {
                this.put(Key.BACK_PHOTO_WHITE_BALANCE, CommandId.BACK_PHOTO_WHITE_BALANCE_MENU);
            }
        }
    };

    /**
     * Second step of resolving a command: turns an intermediate command into the command that
     * observers receive. Every entry maps to itself except PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL,
     * which maps to PRO_AUDIO_INPUT_MENU. As a result, a change to AUDIO_INTERNAL_MIC_INPUT_LEVEL
     * is reported as the audio input menu. The values of this map are also the set that
     * isMonitoring accepts.
     */
    private final EnumMap<CommandId, CommandId> mQuickSettingCommandIdMap = new EnumMap<CommandId, CommandId>(CommandId.class) {
        {
            this.put(CommandId.BOKEH_LIGHTING_MENU, CommandId.BOKEH_LIGHTING_MENU);
            this.put(CommandId.BACK_PHOTO_FILTERS_MENU, CommandId.BACK_PHOTO_FILTERS_MENU);
            this.put(CommandId.FRONT_PHOTO_FILTERS_MENU, CommandId.FRONT_PHOTO_FILTERS_MENU);
            this.put(CommandId.BACK_BOKEH_FILTERS_MENU, CommandId.BACK_BOKEH_FILTERS_MENU);
            this.put(CommandId.SINGLE_BOKEH_FILTERS_MENU, CommandId.SINGLE_BOKEH_FILTERS_MENU);
            this.put(CommandId.BACK_VIDEO_FILTERS_MENU, CommandId.BACK_VIDEO_FILTERS_MENU);
            this.put(CommandId.FRONT_VIDEO_FILTERS_MENU, CommandId.FRONT_VIDEO_FILTERS_MENU);
            this.put(CommandId.BACK_PHOTO_BEAUTY_MENU, CommandId.BACK_PHOTO_BEAUTY_MENU);
            this.put(CommandId.FRONT_PHOTO_BEAUTY_MENU, CommandId.FRONT_PHOTO_BEAUTY_MENU);
            this.put(CommandId.FRONT_PHOTO_COLOR_TONE_MENU, CommandId.FRONT_PHOTO_COLOR_TONE_MENU);
            this.put(CommandId.BACK_MACRO_FILTERS_MENU, CommandId.BACK_MACRO_FILTERS_MENU);
            this.put(CommandId.BACK_VIDEO_BEAUTY_MENU, CommandId.BACK_VIDEO_BEAUTY_MENU);
            this.put(CommandId.FRONT_VIDEO_BEAUTY_MENU, CommandId.FRONT_VIDEO_BEAUTY_MENU);
            this.put(CommandId.BACK_PHOTO_BODY_MENU, CommandId.BACK_PHOTO_BODY_MENU);
            this.put(CommandId.BACK_VIDEO_BODY_MENU, CommandId.BACK_VIDEO_BODY_MENU);
            this.put(CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU, CommandId.BACK_SINGLE_BOKEH_BEAUTY_MENU);
            this.put(CommandId.SINGLE_BOKEH_BEAUTY_MENU, CommandId.SINGLE_BOKEH_BEAUTY_MENU);
            this.put(CommandId.BACK_BOKEH_BEAUTY_MENU, CommandId.BACK_BOKEH_BEAUTY_MENU);
            this.put(CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU, CommandId.BACK_VIDEO_BOKEH_BEAUTY_MENU);
            this.put(CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU, CommandId.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
            this.put(CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, CommandId.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
            this.put(CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU, CommandId.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
            this.put(CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, CommandId.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU);
            this.put(CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, CommandId.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU);

            if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                this.put(CommandId.PREVIEW_LUT_MENU, CommandId.PREVIEW_LUT_MENU);
            }
            this.put(CommandId.FOOD_COLOR_TUNE_MENU, CommandId.FOOD_COLOR_TUNE_MENU);
            this.put(CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU, CommandId.BACK_PRO_EXPOSURE_MONITOR_MENU);
            this.put(CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU, CommandId.FRONT_PRO_EXPOSURE_MONITOR_MENU);
            this.put(CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU, CommandId.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
            this.put(CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU, CommandId.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU);
            this.put(CommandId.EXPOSURE_VALUE_MENU, CommandId.EXPOSURE_VALUE_MENU);
            this.put(CommandId.PRO_AUDIO_INPUT_MENU, CommandId.PRO_AUDIO_INPUT_MENU);
            // The one entry that does not map to itself, so the mic-level command reaches
            // observers as the audio input menu.
            this.put(CommandId.PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL, CommandId.PRO_AUDIO_INPUT_MENU);

            this.put(CommandId.BACK_MULTI_SCAN_FILTER_MENU, CommandId.BACK_MULTI_SCAN_FILTER_MENU);
            this.put(CommandId.BACK_MULTI_SCAN_REMOVE_MENU, CommandId.BACK_MULTI_SCAN_REMOVE_MENU);
            if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)) {
                this.put(CommandId.BACK_PHOTO_WHITE_BALANCE_MENU, CommandId.BACK_PHOTO_WHITE_BALANCE_MENU);
            }
        }
    };

    /**
     * A CopyOnWriteArrayList iterates over a snapshot, so an observer can register or unregister
     * during a dispatch without causing a ConcurrentModificationException. Observers added during
     * a dispatch are not called until the next event.
     */
    private final CopyOnWriteArrayList<MonitoredSettingObserver> mObserverList = new CopyOnWriteArrayList<>();
    /**
     * Source of every value that isSelected and isNeedDisplayIndicator read, and the object that
     * start and stop register with.
     */
    private final CameraSettings mCameraSettings;

    /**
     * Callback contract for receivers of quick-setting events; every observer in the list gets
     * every event, whatever the command.
     */
    public interface MonitoredSettingObserver {
        /**
         * value is non-null only when the triggering key is AUDIO_INPUT_TYPE or
         * BOKEH_LIGHTING_MENU, and in that case it is the new raw setting value. selected is
         * isSelected for commandId, computed while the event is being dispatched.
         */
        void onMonitoredSettingChanged(CommandId commandId, Integer value, boolean selected);

        void onMonitoredSettingDimChanged(CommandId commandId, boolean dim);
    }

    /**
     * @param observer {@link MonitoredSettingObserver}
     * @param id       {@link CommandId}
     * @param dim      isDim
     */
    public static void notifyDimChanged(CommandId id, boolean dim, MonitoredSettingObserver observer) {
        // Static entry point that sends one dim event to one observer without needing an instance.
        dispatchDimChanged(id, dim, observer);
    }

    public static void notifySettingChanged(QuickSettingMonitor setting, CommandId id, Integer value, MonitoredSettingObserver observer) {
        // Sends to a single observer; the selected flag is worked out from the given monitor's
        // settings at the moment of the call.
        setting.dispatchSettingChanged(id, value, observer);
    }

    private static CommandId getInterMediateCommandId(CameraSettings.Key key) {
        // A key missing from the static table comes back as CommandId.EMPTY rather than null. The
        // caller takes that value as the sign to ask BeautyUtil for the command.
        return Objects.requireNonNull(mMonitoredSettingKeyMap.getOrDefault(key, CommandId.EMPTY),
                "There is no intermediate command id matched with : " + key);
    }

    private CommandId getQuickSettingCommandId(CameraSettings.Key key) {
        // Example: BACK_PHOTO_FILTERS_TAB becomes BACK_PHOTO_FILTERS_MENU, and the second map
        // leaves it unchanged. AUDIO_INTERNAL_MIC_INPUT_LEVEL becomes
        // PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL and then PRO_AUDIO_INPUT_MENU.
        CommandId commandId = getInterMediateCommandId(key);

        // CommandId.EMPTY means that this setting is using a beauty res and this setting should be handled by BeautyUtil.
        CommandId intermediateCommandId = commandId == CommandId.EMPTY
                ? BeautyUtil.getBeautyTabCommandId(key)
                : commandId;

        // If the intermediate command, including one returned by BeautyUtil, is not a key of the
        // quick-setting map, a NullPointerException carrying the key's name is thrown.
        // onCameraSettingChanged then stops before any observer is notified.
        return Objects.requireNonNull(mQuickSettingCommandIdMap.get(intermediateCommandId), "There is no command id linked to : " + key);
    }

    private CommandId getQuickSettingDimCommandId(CameraSettings.Key key) {
        // An unlisted key becomes CommandId.EMPTY, which is not a key of the quick-setting map.
        // The lookup below then returns null and requireNonNull throws. Example:
        // FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL goes to FRONT_VIDEO_BOKEH_BEAUTY_MENU and then to
        // itself.
        CommandId commandId = mDimSettingKeyMap.getOrDefault(key, CommandId.EMPTY);
        return Objects.requireNonNull(mQuickSettingCommandIdMap.get(commandId), "There is no dim command id linked to : " + key);
    }

    private static boolean isFilterEnabled(CameraSettings settings, CommandId id) {
        // Each filter menu reads its own filter setting. Any command outside the seven filter
        // menus throws IllegalArgumentException.
        int filterId;
        switch (id) {
            case BACK_PHOTO_FILTERS_MENU:
                filterId = settings.get(Key.BACK_PHOTO_FILTER);
                break;
            case FRONT_PHOTO_FILTERS_MENU:
                filterId = settings.get(Key.FRONT_PHOTO_FILTER);
                break;
            case BACK_BOKEH_FILTERS_MENU:
                filterId = settings.get(Key.BACK_PORTRAIT_FILTER);
                break;
            case SINGLE_BOKEH_FILTERS_MENU:
                filterId = settings.get(Key.FRONT_PORTRAIT_FILTER);
                break;
            case BACK_MACRO_FILTERS_MENU:
                // The macro filter is read through a dedicated getter on CameraSettings rather
                // than by key.
                filterId = settings.getBackMacroFilter();
                break;
            case BACK_VIDEO_FILTERS_MENU:
                filterId = settings.get(Key.BACK_VIDEO_FILTER);
                break;
            case FRONT_VIDEO_FILTERS_MENU:
                filterId = settings.get(Key.FRONT_VIDEO_FILTER);
                break;
            default:
                throw new IllegalArgumentException(id + " is not monitoring");
        }
        // 0 and 10002 both count as "no filter"
        return filterId != 0 && filterId != 10002;
    }

    private static boolean isZenneTiaEnabled(CameraSettings setting) {
        // The three remover keys behind BACK_MULTI_SCAN_REMOVE_MENU. The menu counts as selected
        // when at least one of them is on.
        final Key[] zenneTiaKeys = {
                Key.BACK_MULTI_SCAN_REMOVER_MOIRE,
                Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD,
                Key.BACK_MULTI_SCAN_REMOVER_FINGERS
        };

        for (Key key : zenneTiaKeys) {
            // Only a value of exactly 1 counts as on. The loop returns at the first key that
            // matches, so later keys are not read.
            if (setting.get(key) == 1) {
                return true;
            }
        }
        return false;
    }

    public QuickSettingMonitor(CameraSettings settings) {
        // Nothing is registered here; listening starts only when start is called.
        mCameraSettings = settings;
    }

    private boolean isSettingValueParameterRequired(Key key) {
        // Only these two keys put their new value into the event; every other key sends null.
        return Key.AUDIO_INPUT_TYPE.equals(key) || Key.BOKEH_LIGHTING_MENU.equals(key);
    }

    private void dispatchSettingChanged(CommandId id, Integer value, MonitoredSettingObserver observer) {
        // isSelected runs once per observer, so each observer sees the state as it is when its own
        // callback is invoked. Every command in the quick-setting map has a case in isSelected, so
        // commands produced by getQuickSettingCommandId do not reach its exception.
        observer.onMonitoredSettingChanged(id, value, isSelected(id));
    }

    private static void dispatchDimChanged(CommandId id, boolean dim, MonitoredSettingObserver observer) {
        // Dim events carry no selection state; only the command and the flag are passed on.
        observer.onMonitoredSettingDimChanged(id, dim);
    }

    public ArrayList<Key> getMonitoringSettingKeyListForDim(CommandId id) {

        // Runs the two tables in reverse. It collects every intermediate command that maps to id,
        // then every dim key that maps to one of those. Example: BACK_PHOTO_FILTERS_MENU gives
        // [BACK_PHOTO_EFFECTS_TAB], while PRO_AUDIO_INPUT_MENU gives an empty list because no dim
        // key targets either of its intermediate commands.
        ArrayList<Key> draftMonitoredKeyList = new ArrayList<>();

        for (Map.Entry<CommandId, CommandId> quickSettingCommandIdEntry : mQuickSettingCommandIdMap.entrySet()) {

            //find corresponding inter-med command id.
            if (quickSettingCommandIdEntry.getValue().equals(id)) {
                //If there is an setting key corresponding to inter-med command id.
                //Add that key at key list.
                for (Map.Entry<Key, CommandId> dimCommandIdEntry : mDimSettingKeyMap.entrySet()) {
                    // EnumMap iterates in enum declaration order, so the list follows that order
                    // and not the order of insertion. An id with no match yields an empty list,
                    // never null.
                    if (dimCommandIdEntry.getValue().equals(quickSettingCommandIdEntry.getKey())) {
                        draftMonitoredKeyList.add(dimCommandIdEntry.getKey());
                    }
                }
            }
        }

        return draftMonitoredKeyList;
    }

    /**
     * Check quick setting item be monitored.
     *
     * @param id {@link CommandId}
     * @return true if item be monitored
     */
    public boolean isMonitoring(CommandId id) {
        // Compares against values, not keys. PRO_AUDIO_INTERNAL_MIC_INPUT_LEVEL is a key but not a
        // value, so it returns false, and feature-gated commands return false when their feature
        // is off.
        return mQuickSettingCommandIdMap.containsValue(id);
    }

    public boolean isNeedDisplayIndicator(CommandId id) {
        // A command bound to a setting key in the menu tables shows the indicator as soon as that
        // setting is 1, before the visibility policy is checked.
        SettingItem menuItemInfo = QuickMenuTables.findMenuItemInfo(id);
        Key key = (Key) QuickMenuTables.commandSettingKeys.get(id);

        if (null != key && mCameraSettings.get(key) == 1) {
            return true;
        }
        // The visibility policy comes next: NONE always hides the indicator, while ALWAYS_SHOWN
        // and ADDED_BY_SETTING always show it.
        VisibilityPolicy visibilityPolicy = menuItemInfo.visibility;
        if (visibilityPolicy == VisibilityPolicy.NONE) {
            return false;
        }
        if (visibilityPolicy == VisibilityPolicy.ALWAYS_SHOWN || visibilityPolicy == VisibilityPolicy.ADDED_BY_SETTING) {
            return true;
        }

        // Past the policy checks, any selected item shows the indicator. isSelected throws
        // IllegalArgumentException for a command it has no case for, so only handled commands
        // should reach this point.
        if (isSelected(id)) {
            return true;
        }

        // For an unselected item, the indicator depends on whether a chosen setting differs from
        // its default. The manual color tune menus check their own NORMAL key rather than the
        // shared MANUAL_COLOR_TUNE key used by isSelected.
        Key targetKey;
        switch (id) {
            case FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU:
                targetKey = Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE;
                break;
            case BACK_VIDEO_MANUAL_COLOR_TUNE_MENU:
                targetKey = Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE;
                break;
            case FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU:
                targetKey = Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE;
                break;
            case BACK_PHOTO_MANUAL_COLOR_TUNE_MENU:
                targetKey = Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE;
                break;
            case FRONT_PHOTO_BEAUTY_MENU:
                targetKey = MenuKeyMap.getKey(id);
                // A front photo beauty setting of 0 hides the indicator outright, before the
                // default-value comparison.
                if (mCameraSettings.get(targetKey) == 0) {
                    return false;
                }
                break;
            case SINGLE_BOKEH_BEAUTY_MENU:
                targetKey = MenuKeyMap.getKey(id);
                // Single bokeh beauty is hidden at setting 0 only when the configured default
                // beauty level is non-zero. When that default is 0, the default-value comparison
                // below decides instead.
                if (CameraFeatures.getIntValue(CameraConfigKey.DEFAULT_BEAUTY_LEVEL) != 0 && mCameraSettings.get(targetKey) == 0) {
                    return false;
                }
                break;
            case BACK_MULTI_SCAN_REMOVE_MENU:
            case BACK_MULTI_SCAN_FILTER_MENU:
                // The multi-scan menus show the indicator only through their selected state, with
                // no default-value fallback.
                return isSelected(id);
            default:
                targetKey = MenuKeyMap.getKey(id);
                break;
        }

        // A command with no key in MenuKeyMap gives false rather than an exception.
        return targetKey != null && mCameraSettings.isValueChangedFromDefaultValue(targetKey);
    }

    /**
     * Checks that this item is activated.
     *
     * @param id {@link CommandId }
     * @return {@code true} if this item is activated
     */
    public boolean isSelected(CommandId id) {
        // Each case reads the live values from CameraSettings, so the answer always reflects
        // current state. Any command without a case falls through to the IllegalArgumentException
        // at the end.
        switch (id) {
            case BACK_PHOTO_FILTERS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.BACK_PHOTO_FILTERS_MENU);
            case FRONT_PHOTO_FILTERS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.FRONT_PHOTO_FILTERS_MENU);
            case BACK_BOKEH_FILTERS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.BACK_BOKEH_FILTERS_MENU);
            case SINGLE_BOKEH_FILTERS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.SINGLE_BOKEH_FILTERS_MENU);
            case BACK_MACRO_FILTERS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.BACK_MACRO_FILTERS_MENU);
            case BACK_VIDEO_FILTERS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.BACK_VIDEO_FILTERS_MENU);
            case FRONT_VIDEO_FILTERS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.FRONT_VIDEO_FILTERS_MENU);
            case FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU:
            case BACK_VIDEO_MANUAL_COLOR_TUNE_MENU:
            case FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU:
            case BACK_PHOTO_MANUAL_COLOR_TUNE_MENU:
                // All four manual color tune menus share the single MANUAL_COLOR_TUNE switch,
                // whichever camera or mode they belong to.
                return mCameraSettings.get(Key.MANUAL_COLOR_TUNE) != 0;
            case FRONT_PHOTO_BEAUTY_MENU:
                return mCameraSettings.get(Key.FRONT_PHOTO_BEAUTY_TYPE) != 0;
            case SINGLE_BOKEH_BEAUTY_MENU:
            case BACK_SINGLE_BOKEH_BEAUTY_MENU:
            case BACK_BOKEH_BEAUTY_MENU:
            case FRONT_VIDEO_BOKEH_BEAUTY_MENU:
            case BACK_VIDEO_BOKEH_BEAUTY_MENU:
                // The bokeh beauty menus delegate to BeautyUtil, which receives the command so it
                // can pick the right keys.
                return BeautyUtil.isBeautyEnabled(mCameraSettings, id);
            case BACK_MULTI_SCAN_REMOVE_MENU:
                return isZenneTiaEnabled(mCameraSettings);
            case BACK_MULTI_SCAN_FILTER_MENU:
                return mCameraSettings.get(Key.BACK_MULTI_SCAN_FILTER) != 0;
            case BOKEH_LIGHTING_MENU:
                // Facing 0 is taken as the back camera, which selects the dual-bokeh keys; any
                // other value selects the single-bokeh keys. The effect type chooses which
                // lighting-level key BokehUtil returns.
                boolean isBackCamera = mCameraSettings.getCameraFacing() == 0;
                int bokehEffect = mCameraSettings.get(isBackCamera ? Key.BACK_BOKEH_EFFECT_TYPE : Key.SINGLE_BOKEH_EFFECT_TYPE);
                Key key = isBackCamera ? BokehUtil.getDualBokehLightingLevelSettingKey(bokehEffect) :
                        BokehUtil.getSingleBokehLightingLevelSettingKey(bokehEffect);
                int level = mCameraSettings.get(key);
                // Selected only when both the effect and its level are non-zero. Example: effect 2
                // with level 0 gives false, and effect 2 with level 3 gives true.
                return !(bokehEffect == 0 || level == 0);
            case BACK_PHOTO_BEAUTY_MENU:
                return mCameraSettings.get(Key.BACK_PHOTO_BEAUTY_TYPE) != 0;
            case FRONT_VIDEO_BEAUTY_MENU:
                // On devices with the low-performance front video beauty feature, a type of 0
                // means not selected even if the level is above 0.
                if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)
                        && mCameraSettings.get(Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 0) {
                    return false;
                }
                return mCameraSettings.get(Key.FRONT_VIDEO_BEAUTY_LEVEL) > 0;
            case BACK_VIDEO_BEAUTY_MENU:
                return mCameraSettings.get(Key.BACK_VIDEO_BEAUTY_LEVEL) > 0;
            case BACK_VIDEO_BODY_MENU:
                return mCameraSettings.get(Key.BACK_VIDEO_BODY_BEAUTY_TYPE) != 0;
            case BACK_PHOTO_BODY_MENU:
                return mCameraSettings.get(Key.BACK_PHOTO_BODY_BEAUTY_TYPE) != 0;
            case BACK_PHOTO_WHITE_BALANCE_MENU:
                // Compared against the setting's own default rather than 0, so any non-default
                // white balance counts as selected. Food color tune and exposure value below use
                // the same rule.
                return mCameraSettings.get(Key.BACK_PHOTO_WHITE_BALANCE) != mCameraSettings.getDefaultValue(Key.BACK_PHOTO_WHITE_BALANCE);
            case PREVIEW_LUT_MENU:
                return mCameraSettings.get(Key.PREVIEW_LUT) != 0;
            case FOOD_COLOR_TUNE_MENU:
                return mCameraSettings.get(Key.FOOD_COLOR_TUNE_VALUE) != mCameraSettings.getDefaultValue(Key.FOOD_COLOR_TUNE_VALUE);
            case BACK_PRO_EXPOSURE_MONITOR_MENU:
            case FRONT_PRO_EXPOSURE_MONITOR_MENU:
            case BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU:
            case FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU:
                // All four exposure monitor menus share the single EXPOSURE_MONITOR key.
                return mCameraSettings.get(Key.EXPOSURE_MONITOR) != 0;
            case EXPOSURE_VALUE_MENU:
                return mCameraSettings.get(Key.EXPOSURE_VALUE) != mCameraSettings.getDefaultValue(Key.EXPOSURE_VALUE);
            case PRO_AUDIO_INPUT_MENU:
                // Either a non-zero input type or a non-zero internal mic level marks the audio
                // menu selected. This matches the mic-level command being reported as this menu.
                return mCameraSettings.get(Key.AUDIO_INPUT_TYPE) != 0 || mCameraSettings.get(Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL) != 0;
            case FRONT_PHOTO_COLOR_TONE_MENU:
                // Only the newest supported selfie tone version is read, in the order V3, then V2,
                // then the base mode. With none supported the result is false.
                if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
                    return mCameraSettings.get(Key.SELFIE_TONE_V3_MODE) != 0;
                }
                if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
                    return mCameraSettings.get(Key.SELFIE_TONE_V2_MODE) != 0;
                }
                return CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_SELFIE_TONE_MODE)
                        && mCameraSettings.get(Key.SELFIE_TONE_MODE) != 0;
        }
        throw new IllegalArgumentException(id + " is not monitoring");
    }

    @Override
    public void onCameraSettingChanged(Key triggered, int previousValue, int currentValue) {
        // The command is resolved once, before the loop. If resolving fails, the exception stops
        // the event before any observer is called.
        CommandId commandId = getQuickSettingCommandId(triggered);
        // Boxed here so that keys which do not carry a value can pass null to observers.
        Integer currentLevel = isSettingValueParameterRequired(triggered) ? Integer.valueOf(currentValue) : null;

        mObserverList.forEach(observer -> notifySettingChanged(this, commandId, currentLevel, observer));
    }

    @Override
    public void onDimChanged(Key triggered, boolean dim) {
        // Resolved through the dim table only; keys registered as dim listeners by start all have
        // an entry there.
        CommandId commandId = getQuickSettingDimCommandId(triggered);
        mObserverList.forEach(observer -> notifyDimChanged(commandId, dim, observer));
    }

    /**
     * Register new observer for monitoring whether quick setting changed or not.
     *
     * @param observer {@link MonitoredSettingObserver}
     */
    public void registerObserver(MonitoredSettingObserver observer) {
        // No duplicate check is made, so an observer added twice is called twice per event.
        mObserverList.add(observer);
    }

    public void start() {
        // Registers change listeners for the static table's keys and for every beauty key. The
        // beauty keys are the ones that resolve to EMPTY and go through BeautyUtil. Dim listeners
        // are then registered for the dim table's keys. A key in several of these sets gets a
        // listener for each.
        for (Key key : mMonitoredSettingKeyMap.keySet()) {
            mCameraSettings.registerCameraSettingChangedListener(key, this);
        }

        for (Key key : BeautyUtil.getAllBeautySettingKeyList()) {
            mCameraSettings.registerCameraSettingChangedListener(key, this);
        }

        for (Key key : mDimSettingKeyMap.keySet()) {
            mCameraSettings.registerDimChangedListener(key, this);
        }
    }

    public void stop() {
        // Mirrors start over the same three key sets, so the sets must match what start registered
        // for every listener to be removed.
        for (Key key : mMonitoredSettingKeyMap.keySet()) {
            mCameraSettings.unregisterCameraSettingChangedListener(key, this);
        }

        for (Key key : BeautyUtil.getAllBeautySettingKeyList()) {
            mCameraSettings.unregisterCameraSettingChangedListener(key, this);
        }

        for (Key key : mDimSettingKeyMap.keySet()) {
            mCameraSettings.unregisterDimChangedListener(key, this);
        }
    }

    /**
     * Unregister observer for monitoring whether quick setting changed or not.
     *
     * @param observer {@link MonitoredSettingObserver}
     */
    public void unregisterObserver(MonitoredSettingObserver observer) {
        // Removes one occurrence; an observer that was never added is left alone and causes no
        // error.
        mObserverList.remove(observer);
    }
}
