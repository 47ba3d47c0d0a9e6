/*
 * Listens for camera-setting changes to filter, beauty and relight keys, turns each changed key
 * into the quick-setting menu command that displays it, and notifies every registered observer. A
 * key is resolved in two stages. First it becomes a tab or menu ID through the filter map, then
 * BeautyUtil, then LiveFocusUtil. Then mQuickSettingCommandIdMap folds the filter, beauty and body
 * tabs into the effects menu for the same side and mode, while relight and focus-beauty menus map
 * to themselves. Observers receive a freshly computed selected state from isSelected rather than
 * the raw changed value. Dim changes take a parallel path through mDimSettingKeyMap. start and
 * stop register and unregister the same key sets.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.BeautyUtil;
import com.sec.android.app.camera.util.LiveFocusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeautyFilterSettingMonitor implements CameraSettings.CameraSettingChangedListener,
        CameraSettings.DimChangedListener {

    /**
     * A copy-on-write list means notification loops iterate over a snapshot, so an observer may
     * register or unregister during a callback.
     */
    private final CopyOnWriteArrayList<BeautyFilterSettingObserver> mObserverList
            = new CopyOnWriteArrayList<>();
    private final CameraSettings mCameraSettings;

    /**
     * Each side and mode has three keys (filter, my-filter, filters tab) that all resolve to that
     * side's filters-tab command. This key set is also what start registers for filter changes.
     */
    private final static Map<Key, CommandId> mFilterSettingKeyMap
            = new HashMap<Key, CommandId>() {
        {
            put(Key.BACK_PHOTO_FILTER, CommandId.BACK_PHOTO_FILTERS_TAB);
            put(Key.BACK_PHOTO_MY_FILTER, CommandId.BACK_PHOTO_FILTERS_TAB);
            put(Key.BACK_PHOTO_FILTERS_TAB, CommandId.BACK_PHOTO_FILTERS_TAB);

            put(Key.FRONT_PHOTO_FILTER, CommandId.FRONT_PHOTO_FILTERS_TAB);
            put(Key.FRONT_PHOTO_MY_FILTER, CommandId.FRONT_PHOTO_FILTERS_TAB);
            put(Key.FRONT_PHOTO_FILTERS_TAB, CommandId.FRONT_PHOTO_FILTERS_TAB);

            put(Key.BACK_VIDEO_FILTER, CommandId.BACK_VIDEO_FILTERS_TAB);
            put(Key.BACK_VIDEO_MY_FILTER, CommandId.BACK_VIDEO_FILTERS_TAB);
            put(Key.BACK_VIDEO_FILTERS_TAB, CommandId.BACK_VIDEO_FILTERS_TAB);

            put(Key.FRONT_VIDEO_FILTER, CommandId.FRONT_VIDEO_FILTERS_TAB);
            put(Key.FRONT_VIDEO_MY_FILTER, CommandId.FRONT_VIDEO_FILTERS_TAB);
            put(Key.FRONT_VIDEO_FILTERS_TAB, CommandId.FRONT_VIDEO_FILTERS_TAB);
        }
    };

    /**
     * Effects-tab keys are registered only for dim changes, and each resolves to the filters-tab
     * command for the same side and mode.
     */
    private final static Map<Key, CommandId> mDimSettingKeyMap = new HashMap<Key, CommandId>() {
        {
            put(Key.BACK_PHOTO_EFFECTS_TAB, CommandId.BACK_PHOTO_FILTERS_TAB);
            put(Key.FRONT_PHOTO_EFFECTS_TAB, CommandId.FRONT_PHOTO_FILTERS_TAB);
            put(Key.BACK_VIDEO_EFFECTS_TAB, CommandId.BACK_VIDEO_FILTERS_TAB);
            put(Key.FRONT_VIDEO_EFFECTS_TAB, CommandId.FRONT_VIDEO_FILTERS_TAB);
        }
    };

    /**
     * The values of this map are the commands this monitor reports on; isMonitoring checks them
     * and isSelected handles each one. The identity entries let relight and focus-beauty IDs pass
     * straight through the final lookup.
     */
    private final Map<CommandId, CommandId> mQuickSettingCommandIdMap = new HashMap<CommandId, CommandId>() {
        {
            put(CommandId.BACK_PHOTO_FILTERS_TAB, CommandId.BACK_PHOTO_EFFECTS_MENU);
            put(CommandId.FRONT_PHOTO_FILTERS_TAB, CommandId.FRONT_PHOTO_EFFECTS_MENU);
            put(CommandId.BACK_VIDEO_FILTERS_TAB, CommandId.BACK_VIDEO_EFFECTS_MENU);
            put(CommandId.FRONT_VIDEO_FILTERS_TAB, CommandId.FRONT_VIDEO_EFFECTS_MENU);
            put(CommandId.BACK_PHOTO_BEAUTY_TAB, CommandId.BACK_PHOTO_EFFECTS_MENU);
            put(CommandId.FRONT_PHOTO_BEAUTY_TAB, CommandId.FRONT_PHOTO_EFFECTS_MENU);
            put(CommandId.BACK_VIDEO_BEAUTY_TAB, CommandId.BACK_VIDEO_EFFECTS_MENU);
            put(CommandId.FRONT_VIDEO_BEAUTY_TAB, CommandId.FRONT_VIDEO_EFFECTS_MENU);
            put(CommandId.BACK_PHOTO_BODY_TAB, CommandId.BACK_PHOTO_EFFECTS_MENU);
            put(CommandId.BACK_VIDEO_BODY_TAB, CommandId.BACK_VIDEO_EFFECTS_MENU);

            put(CommandId.SELFIE_FOCUS_BEAUTY_MENU, CommandId.SELFIE_FOCUS_BEAUTY_MENU);
            put(CommandId.SELFIE_FOCUS_RELIGHT_MENU, CommandId.SELFIE_FOCUS_RELIGHT_MENU);
            put(CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU, CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU);
            put(CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU, CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU);
            put(CommandId.BACK_LIVE_FOCUS_RELIGHT_MENU, CommandId.BACK_LIVE_FOCUS_RELIGHT_MENU);
            put(CommandId.FRONT_LIVE_FOCUS_RELIGHT_MENU, CommandId.FRONT_LIVE_FOCUS_RELIGHT_MENU);
            put(CommandId.BACK_LIVE_FOCUS_VIDEO_BEAUTY_MENU, CommandId.BACK_LIVE_FOCUS_VIDEO_BEAUTY_MENU);
            put(CommandId.FRONT_LIVE_FOCUS_VIDEO_BEAUTY_MENU, CommandId.FRONT_LIVE_FOCUS_VIDEO_BEAUTY_MENU);
        }
    };


    interface BeautyFilterSettingObserver {
        void onBeautyFilterSettingChanged(CommandId commandId, boolean isSelected);

        void onBeautyFilterDimChanged(CommandId commandId, boolean dim);
    }

    BeautyFilterSettingMonitor(CameraSettings cameraSettings) {
        mCameraSettings = cameraSettings;
    }

    private static ArrayList<Key> getAllFilterSettingKeyList() {
        // Returns a new list copied from the static key set, so callers never iterate the map
        // directly.
        return new ArrayList<>(mFilterSettingKeyMap.keySet());
    }

    private static CommandId getFilterTabCommandId(Key settingKey) {
        // Returning EMPTY instead of null lets getQuickSettingCommandId fall through to the next
        // lookup.
        return mFilterSettingKeyMap.getOrDefault(settingKey, CommandId.EMPTY);
    }

    /**
     * Throws for any ID other than the four filters tabs.
     */
    private static boolean isFilterEnabled(CameraSettings cameraSettings, CommandId filterTabCommandId) {
        int filter;
        int myFilter;
        int lutFilterTab;
        switch (filterTabCommandId) {
            case BACK_PHOTO_FILTERS_TAB:
                filter = cameraSettings.getBackPhotoFilter();
                myFilter = cameraSettings.getBackPhotoMyFilter();
                lutFilterTab = cameraSettings.getBackPhotoFiltersTab();
                break;
            case FRONT_PHOTO_FILTERS_TAB:
                filter = cameraSettings.getFrontPhotoFilter();
                myFilter = cameraSettings.getFrontPhotoMyFilter();
                lutFilterTab = cameraSettings.getFrontPhotoFiltersTab();
                break;
            case BACK_VIDEO_FILTERS_TAB:
                filter = cameraSettings.getBackVideoFilter();
                myFilter = cameraSettings.getBackVideoMyFilter();
                lutFilterTab = cameraSettings.getBackVideoFiltersTab();
                break;
            case FRONT_VIDEO_FILTERS_TAB:
                filter = cameraSettings.getFrontVideoFilter();
                myFilter = cameraSettings.getFrontVideoMyFilter();
                lutFilterTab = cameraSettings.getFrontVideoFiltersTab();
                break;
            default:
                throw new IllegalArgumentException(filterTabCommandId + " is not monitoring");
        }

        // With tab 0 only filter is tested, and with tab 3 only myFilter; any other tab value
        // counts as enabled. For example, filter 5, myFilter 0 and tab 3 gives isAddEmpty true, so
        // the result is false.
        boolean isNormalEmpty = filter == 0 && lutFilterTab == 0;
        boolean isAddEmpty = myFilter == 0 && lutFilterTab == 3;
        return !isNormalEmpty && !isAddEmpty;
    }

    @Override
    public void onCameraSettingChanged(Key key, int value) {
        CommandId commandId = getQuickSettingCommandId(key);
        mObserverList.forEach(observer -> observer.onBeautyFilterSettingChanged(
                commandId, isSelected(commandId)));
    }

    @Override
    public void onDimChanged(Key key, boolean isDimEnabled) {
        // Unlike setting changes, the dim flag is forwarded unchanged. Relight keys reach a
        // command through the LiveFocusUtil fallback.
        CommandId commandId = getQuickSettingDimCommandId(key);
        mObserverList.forEach(observer -> observer.onBeautyFilterDimChanged(
                commandId, isDimEnabled));
    }

    boolean isMonitoring(CommandId commandId) {
        return mQuickSettingCommandIdMap.containsValue(commandId);
    }

    boolean isSelected(CommandId commandId) {
        // An effects menu is selected if either the filter or the beauty setting for the same side
        // and mode is active. Relight menus are selected at a level of 1 or more.
        switch (commandId) {
            case BACK_PHOTO_EFFECTS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.BACK_PHOTO_FILTERS_TAB) ||
                        BeautyUtil.isBeautyEnabled(mCameraSettings, CommandId.BACK_PHOTO_BEAUTY_TAB);
            case FRONT_PHOTO_EFFECTS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.FRONT_PHOTO_FILTERS_TAB) ||
                        BeautyUtil.isBeautyEnabled(mCameraSettings, CommandId.FRONT_PHOTO_BEAUTY_TAB);
            case BACK_VIDEO_EFFECTS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.BACK_VIDEO_FILTERS_TAB) ||
                        BeautyUtil.isBeautyEnabled(mCameraSettings, CommandId.BACK_VIDEO_BEAUTY_TAB);
            case FRONT_VIDEO_EFFECTS_MENU:
                return isFilterEnabled(mCameraSettings, CommandId.FRONT_VIDEO_FILTERS_TAB) ||
                        BeautyUtil.isBeautyEnabled(mCameraSettings, CommandId.FRONT_VIDEO_BEAUTY_TAB);
            case SELFIE_FOCUS_BEAUTY_MENU:
            case FRONT_LIVE_FOCUS_BEAUTY_MENU:
            case BACK_LIVE_FOCUS_BEAUTY_MENU:
            case FRONT_LIVE_FOCUS_VIDEO_BEAUTY_MENU:
            case BACK_LIVE_FOCUS_VIDEO_BEAUTY_MENU:
                return BeautyUtil.isBeautyEnabled(mCameraSettings, commandId);
            case SELFIE_FOCUS_RELIGHT_MENU:
                return mCameraSettings.getSelfieFocusRelightLevel() > 0;
            case FRONT_LIVE_FOCUS_RELIGHT_MENU:
                return mCameraSettings.getFrontLiveFocusRelightLevel() > 0;
            case BACK_LIVE_FOCUS_RELIGHT_MENU:
                return mCameraSettings.getBackLiveFocusRelightLevel() > 0;
            default:
                throw new IllegalArgumentException(commandId + " is not monitoring");
        }
    }

    void registerObserver(BeautyFilterSettingObserver beautyFilterSettingObserver) {
        mObserverList.add(beautyFilterSettingObserver);
    }

    /**
     * Relight keys get both listeners, while effects-tab keys get only the dim listener. Observers
     * start receiving events only after this call.
     */
    void start() {
        for (Key key : getAllFilterSettingKeyList()) {
            mCameraSettings.registerCameraSettingChangedListener(key, this);
        }
        for (Key key : BeautyUtil.getAllBeautySettingKeyList()) {
            mCameraSettings.registerCameraSettingChangedListener(key, this);
        }

        for (Key key : LiveFocusUtil.getRelightSettingKeyList()) {
            mCameraSettings.registerCameraSettingChangedListener(key, this);
            mCameraSettings.registerDimChangedListener(key, this);
        }

        for (Key key : mDimSettingKeyMap.keySet()) {
            mCameraSettings.registerDimChangedListener(key, this);
        }
    }

    /**
     * Uses exactly the same key sets as start, so a stop after start leaves no listener
     * registered.
     */
    void stop() {
        for (Key key : getAllFilterSettingKeyList()) {
            mCameraSettings.unregisterCameraSettingChangedListener(key, this);
        }
        for (Key key : BeautyUtil.getAllBeautySettingKeyList()) {
            mCameraSettings.unregisterCameraSettingChangedListener(key, this);
        }

        for (Key key : LiveFocusUtil.getRelightSettingKeyList()) {
            mCameraSettings.unregisterCameraSettingChangedListener(key, this);
            mCameraSettings.unregisterDimChangedListener(key, this);
        }

        for (Key key : mDimSettingKeyMap.keySet()) {
            mCameraSettings.unregisterDimChangedListener(key, this);
        }
    }

    void unregisterObserver(BeautyFilterSettingObserver beautyFilterSettingObserver) {
        mObserverList.remove(beautyFilterSettingObserver);
    }

    /**
     * The first lookup that does not return EMPTY decides the ID. For example,
     * BACK_PHOTO_MY_FILTER resolves to BACK_PHOTO_FILTERS_TAB and then to BACK_PHOTO_EFFECTS_MENU.
     * The result is null when the final map has no entry.
     */
    private CommandId getQuickSettingCommandId(Key key) {
        CommandId commandId = getFilterTabCommandId(key);
        if (commandId == CommandId.EMPTY) {
            commandId = BeautyUtil.getBeautyTabCommandId(key);
        }
        if (commandId == CommandId.EMPTY) {
            commandId = LiveFocusUtil.getRelightCommandIdMap(key);
        }

        return mQuickSettingCommandIdMap.get(commandId);
    }

    private CommandId getQuickSettingDimCommandId(Key key) {
        // For example, BACK_VIDEO_EFFECTS_TAB resolves to BACK_VIDEO_FILTERS_TAB and then to
        // BACK_VIDEO_EFFECTS_MENU.
        CommandId commandId = mDimSettingKeyMap.getOrDefault(key, CommandId.EMPTY);
        if (commandId == CommandId.EMPTY) {
            commandId = LiveFocusUtil.getRelightCommandIdMap(key);
        }

        return mQuickSettingCommandIdMap.get(commandId);
    }
}
