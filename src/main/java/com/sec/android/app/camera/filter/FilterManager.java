/*
 * Coordinates the camera's filter selection. It resolves filter metadata through FilterStorage:
 * from memory once the filter set is loaded, otherwise by querying the filter content provider.
 * Per-filter detail values are read from a JSON file in the app's files directory into the static
 * detailDataMap. The provider's database version is compared with saved preferences so that a
 * stored filter choice can be reset after the provider changes. A registered broadcast receiver
 * clears the cache on a settings reset and re-keys it on a filter rename. Filter choices are
 * written into the facing- and mode-specific settings; when the request queue is busy or the
 * preview is animating, the choice is retried through uiHandler message 1 after 50 ms.
 */
package com.sec.android.app.camera.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;

import b4.m;
import b4.z_2;



import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.container.FilterParameter;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraConstants;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import common.CameraSettingsProvider;
import app.camera.settings.ContextProvider;
import app.camera.settings.CropSource;
import common.EffectMode;
import app.camera.settings.SettingKey;

import controller.CameraController;

import app.camera.control.CameraSession;

import logging.DebugLogger;

import app.camera.device.ReceiverUtils;

import app.camera.settings2.CameraSettings;

import app.camera2.DeviceUtils;
import com.sec.android.app.camera.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class FilterManager {
    /**
     * Maps a filter name to its five detail values. It is static, so every instance shares it.
     * loadDetailData fills it when it is empty, deleteDetailDataFile clears it, and a rename
     * broadcast moves one entry to its new key.
     */
    public static final HashMap detailDataMap = new HashMap<>();
    /**
     * Maps each of the four facing/mode filter setting keys to the status key that
     * fillFilterStatus writes the filter label under. The constructor also uses its key set to
     * clear stored ids.
     */
    public static final FilterMap filterMap;
    /**
     * Uses the same four keys as filterMap, here mapped to the status key for the filter's
     * category value.
     */
    public static final FilterMap categoryMap;
    /**
     * Holds the five adjustment values returned for filter id 10002. Slot 0 is always 100, and
     * slots 1 to 4 hold temperature, contrast, saturation and ai_grain_power. The array is static
     * and shared, and applyAdjustmentParams rewrites it in place.
     */
    public static final int[] adjustmentValues;
    public CropSource filterSetKind;
    public final Camera camera;
    /**
     * Passes every action registered in the constructor to onFilterBroadcast.
     */
    public final BroadcastReceiver filterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFilterBroadcast(intent);
        }
    };
    public final CameraSettingsProvider filterSettings;
    public final CameraSession requestQueue;
    public Size previewCallbackSize;
    public int currentFilterId;
    /**
     * Its loaded flag decides, through isFilterSetEnabled, whether filter lookups use
     * FilterStorage's in-memory set or a provider query.
     */
    public FilterLoader modeState;
    /**
     * Together with pendingFilterName, this is read only by the rename broadcast, which moves the
     * detail data stored under this name to pendingFilterName.
     */
    public String lastFilterName;
    public String pendingFilterName;
    /**
     * -1 means the provider version has not been read yet. getProviderDbVersion replaces it with a
     * value of 0 or more and keeps it for the lifetime of this instance.
     */
    public int providerDbVersion;
    /**
     * Message 1 on this handler is the delayed filter selection queued by sendFilterSelectDelayed.
     * onFilterSelect removes it before acting.
     */
    public final CameraEventHandler uiHandler = new CameraEventHandler(this);
    public static final int sharingNotSupportedMessageId;

    static {
        FilterMap filters = new FilterMap();
        filters.put(SettingKey.BACK_PHOTO_FILTER, CameraSettingKey.BACK_CAMERA_CAPTURE_FILTER);
        filters.put(SettingKey.FRONT_PHOTO_FILTER, CameraSettingKey.FRONT_CAMERA_CAPTURE_FILTER);
        filters.put(SettingKey.BACK_PORTRAIT_FILTER, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_FILTER);
        filters.put(SettingKey.FRONT_PORTRAIT_FILTER, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_FILTER);
        filterMap = filters;
        FilterMap categories = new FilterMap();
        categories.put(SettingKey.BACK_PHOTO_FILTER, CameraSettingKey.BACK_CAMERA_CAPTURE_FILTER_CATEGORY);
        categories.put(SettingKey.FRONT_PHOTO_FILTER, CameraSettingKey.FRONT_CAMERA_CAPTURE_FILTER_CATEGORY);
        categories.put(SettingKey.BACK_PORTRAIT_FILTER, CameraSettingKey.BACK_CAMERA_CAPTURE_BOKEH_FILTER_CATEGORY);
        categories.put(SettingKey.FRONT_PORTRAIT_FILTER, CameraSettingKey.FRONT_CAMERA_CAPTURE_BOKEH_FILTER_CATEGORY);
        categoryMap = categories;
        // Matches the reset state that applyAdjustmentParams restores before each parse.
        adjustmentValues = new int[]{100, 0, 0, 0, 0};
        sharingNotSupportedMessageId = R.string.my_filter_device_does_not_support_filter_sharing;
    }

    /**
     * Sets providerDbVersion to -1 so the provider version is read on first use. Then, for each of
     * the four filter keys, it replaces a stored 10002 with 0. The receiver is registered last,
     * once the fields it uses are set.
     */
    public FilterManager(Camera camera, CameraController controller) {
        this.camera = camera;
        this.filterSettings = camera.cameraSettings2;
        this.requestQueue = controller;
        this.providerDbVersion = -1;
        filterMap.keySet().forEach(this::clearStoredFilterId);
        IntentFilter filter = new IntentFilter();
        filter.addAction("reset_camera_setting");
        filter.addAction("camera.action.FILTER_NAME_CHANGED");
        ReceiverUtils.registerReceiver(camera, this.filterReceiver, filter);
    }

    /**
     * Only a stored value of 10002 is replaced with 0; any other id, and a missing value (read as
     * 0), are left as they are.
     */
    private void clearStoredFilterId(SettingKey settingKey) {
        ContextProvider contextProvider = this.camera;
        if (DeviceUtils.getIntSetting(contextProvider.getApplicationContext(), settingKey.getKey(), 0) == 10002) {
            DeviceUtils.putIntSetting(contextProvider.getApplicationContext(), settingKey.getKey(), 0);
        }
    }

    private void onFilterBroadcast(Intent intent) {
        Log.d("FilterManager", "onReceive : " + intent.getAction());
        String action = intent.getAction();
        // A settings reset removes the detail JSON file and empties the in-memory cache.
        if ("reset_camera_setting".equals(action)) {
            deleteDetailDataFile();
        } else if ("camera.action.FILTER_NAME_CHANGED".equals(action)) {
            // After a rename, the data stored under the old name moves to the new name. The
            // containsKey guard keeps an absent old name from storing a null entry under the new
            // name.
            if (detailDataMap.containsKey(this.lastFilterName)) {
                detailDataMap.put(this.pendingFilterName, detailDataMap.get(this.lastFilterName));
                detailDataMap.remove(this.lastFilterName);
            }
            // Re-applies the filter currently chosen for the mode through the engine's filter
            // controller. Portrait mode uses PORTRAIT_FILTER with filter parameter 6, and any
            // other mode uses PHOTO_FILTER with parameter 1.
            var filterController = ((CommonEngine) this.requestQueue).filterController;
            var settings = filterController.settings;
            int settingValue;
            FilterParameter parameter;
            if (filterController.camera.captureCapability.isPortraitMode()) {
                settingValue = ((CameraSettings) settings).getSettingValue(SettingKey.PORTRAIT_FILTER);
                parameter = filterController.getFilterParameter(6);
            } else {
                settingValue = ((CameraSettings) settings).getSettingValue(SettingKey.PHOTO_FILTER);
                parameter = filterController.getFilterParameter(1);
            }
            filterController.applyFilter(settingValue, parameter);
        }
    }

    /**
     * Reads the "default" entry from the HashMap that m().e returns for the string. If that entry
     * is absent or null, the result is 0.
     */
    public static int parseParamValue(String json) {
        return (Integer) Optional.ofNullable((Integer) ((HashMap) new m().e(json, new FilterManagerImpl$5().getType()))
                .get("default")).orElse(0);
    }

    /**
     * Chooses one of four tab setting keys by facing (1 is front) and by portrait mode, then
     * returns that key's effective value.
     */
    public final int getFilterIdForTab() {
        CameraSettings settings = (CameraSettings) this.filterSettings;
        boolean isFront = settings.getFacing() == 1;
        SettingKey key;
        if (this.camera.captureCapability.isPortraitMode()) {
            key = isFront ? SettingKey.FRONT_PORTRAIT_FILTERS_TAB : SettingKey.BACK_PORTRAIT_FILTERS_TAB;
        } else {
            key = isFront ? SettingKey.FRONT_PHOTO_FILTERS_TAB : SettingKey.BACK_PHOTO_FILTERS_TAB;
        }

        return settings.getEffectiveValue(key);
    }

    /**
     * When the filter set is loaded, the answer comes from FilterStorage's memory. Otherwise all
     * provider rows are queried in filter_order and loadFilter finds the id. The result is null if
     * the cursor is null or the query throws. Try-with-resources closes the cursor on every path.
     */
    public final FilterInfo getFilterInfo(int filterId) {
        Context applicationContext = this.camera.getApplicationContext();
        boolean isFilterSetEnabled = this.camera.filterManager.isFilterSetEnabled();
        Object storage = FilterStorage.INSTANCE;
        if (isFilterSetEnabled) {
            return FilterStorage.getFilterInfo(filterId);
        }
        try (Cursor cursor = applicationContext.getContentResolver()
                .query(FilterStorage.ALL_FILTERS_URI, null, null, null, "filter_order")) {
            if (cursor != null) {
                return FilterStorage.loadFilter(cursor, filterId);
            }
            return null;
        } catch (RuntimeException e) {
            Log.e("FilterStorage", "getFilterNameByFilterId : Cursor failed.");
            return null;
        }
    }

    public final int[] getFilterParams(int filterId) {
        // Id 10002 is the adjustment entry: it returns a copy of adjustmentValues instead of
        // looking up a name.
        if (filterId == 10002) {
            return (int[]) adjustmentValues.clone();
        } else {
            // Resolves the name for the id, then reads the detail cache, so an unknown name gives
            // null.
            return this.getCachedFilterParams(FilterStorage.getFilterName(this.camera.getApplicationContext(), filterId,
                    this.camera.filterManager.isFilterSetEnabled()));
        }
    }

    /**
     * Loads the file only when the cache is empty. If the file is missing, the cache stays empty
     * and the load is retried on each call. The stored array itself is returned, not a copy, so
     * writes by a caller change the cache.
     */
    public final int[] getCachedFilterParams(String filterName) {
        HashMap map = detailDataMap;
        if (map.isEmpty()) {
            this.loadDetailData();
        }

        return map.containsKey(filterName) ? (int[]) map.get(filterName) : null;
    }

    /**
     * Facing 1 selects the front keys, and portrait mode selects the portrait keys; this gives the
     * key that other methods read and reset.
     */
    public final SettingKey getCurrentFilterType() {
        boolean isFront;
        if (((CameraSettings) this.filterSettings).getFacing() == 1) {
            isFront = true;
        } else {
            isFront = false;
        }

        if (this.camera.captureCapability.isPortraitMode()) {
            if (isFront) {
                return SettingKey.FRONT_PORTRAIT_FILTER;
            } else {
                return SettingKey.BACK_PORTRAIT_FILTER;
            }
        } else if (isFront) {
            return SettingKey.FRONT_PHOTO_FILTER;
        } else {
            return SettingKey.BACK_PHOTO_FILTER;
        }
    }

    /**
     * Ids 0 and -1000 both give "Original.sel". For other ids, the result is null when the filter
     * cannot be found, when its libName is null, or when a non-my filter has no packageName.
     */
    public final String getFilterSetName(int filterId) {
        if (filterId != 0 && filterId != -1000) {
            Context applicationContext = this.camera.getApplicationContext();
            boolean isFilterSetEnabled = this.isFilterSetEnabled();
            Object storage = FilterStorage.INSTANCE;
            StringBuilder builder = new StringBuilder();
            String result = null;
            String fileName;
            String groupName;
            int category;
            if (isFilterSetEnabled) {
                // Unlike the query branch, this path returns null directly when the id is missing.
                FilterInfo info = FilterStorage.getFilterInfo(filterId);
                if (info == null) {
                    return null;
                }

                fileName = info.libName;
                groupName = info.packageName;
                category = info.category;
            } else {
                FilterInfo info = null;
                try (Cursor cursor = applicationContext.getContentResolver()
                        .query(FilterStorage.ALL_FILTERS_URI, null, null, null, "filter_order")) {
                    if (cursor != null) {
                        info = FilterStorage.loadFilter(cursor, filterId);
                    }
                } catch (RuntimeException e) {
                    Log.e("FilterStorage", "getFilterForSet : Cursor failed.");
                }

                if (info != null) {
                    fileName = info.libName;
                    groupName = info.packageName;
                    category = info.category;
                } else {
                    // Category -1 marks a failed lookup; with fileName null, the method returns
                    // null below.
                    category = -1;
                    fileName = null;
                    groupName = null;
                }
            }

            if (fileName != null) {
                // categories 3, 4 and 5 are my filters
                if (category != 3 && category != 4 && category != 5) {
                    if (groupName != null) {
                        builder.append(groupName);
                        builder.append(',');
                        // Drops the package prefix and one separator character from the library
                        // name. For example, packageName "pk" with libName "pk_f.sel" gives
                        // "pk,f.sel".
                        builder.append(fileName.substring(groupName.length() + 1));
                        Log.d("FilterStorage", "getFilterForSet = filter file name : " + builder);
                        result = builder.toString();
                    }
                } else {
                    // For my filters the result is the library name with the "[MYFILTER]" prefix,
                    // for example "[MYFILTER]a.sel" for libName "a.sel".
                    result = "[MYFILTER]".concat(fileName);
                    DebugLogger.logWithPrefix("getMyFilterForSet = my filter file name : ", result, "FilterStorage");
                }
            }

            return result;
        }

        return "Original.sel";
    }

    public final int getProviderDbVersion() {
        // Reads the provider package's meta-data once; flag 128 is PackageManager.GET_META_DATA. A
        // missing package, missing meta-data or any exception gives 0, and a negative version is
        // raised to 0. Callers treat 0 as "no version known" and skip their checks.
        if (this.providerDbVersion == -1) {
            Context context = this.camera;
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                        "com.samsung.android.provider.filterprovider", 128);
                BaseBundle metaData;
                if (applicationInfo != null) {
                    metaData = applicationInfo.metaData;
                } else {
                    metaData = null;
                }

                if (metaData != null) {
                    this.providerDbVersion = Math.max(metaData.getInt("com.samsung.android.filterprovider.dbversion"), 0);
                } else {
                    this.providerDbVersion = 0;
                }
            } catch (Exception e) {
                this.providerDbVersion = 0;
            }

            DebugLogger.appendAndLog(new StringBuilder("getProviderDbVersion: "), this.providerDbVersion, "FilterManager");
        }

        return this.providerDbVersion;
    }

    public final boolean isFilterApplied() {
        // Validates the stored filter and returns true only when the filter tab is 0, a non-zero
        // filter is stored, and the provider version for this facing and mode has not changed.
        int tab = this.getFilterIdForTab();
        CameraSettings settings = (CameraSettings) this.filterSettings;
        if (tab == 0) {
            int filterId = settings.getEffectiveValue(this.getCurrentFilterType());
            // the stored filter no longer exists, fall back to the original one
            if (filterId != 0 && filterId != 10002 && this.getFilterSetName(filterId) == null) {
                settings.setSettingValue(this.getCurrentFilterType(), 0);
            }
        }

        // isNeedToResetFilterSetting saves the new version as it reports a change, so a reset
        // happens once per version change. A later call with the same version returns false and
        // keeps the filter.
        if (settings.getEffectiveValue(this.getCurrentFilterType()) != 0) {
            if (this.isNeedToResetFilterSetting(tab)) {
                this.resetFilterToOriginal(tab);
                // Also removes the detail JSON when the global saved provider version differs.
                // Either way, the filter counts as not applied after a reset.
                if (this.isFilterProviderDbVersionChanged(tab)) {
                    this.deleteDetailDataFile();
                    return false;
                }

                return false;
            }

            if (tab != 0) {
                return false;
            }
        } else {
            int currentTab = this.getFilterIdForTab();
            // The stored value is 0 on this path, so the expression gives EffectMode.NONE and the
            // method returns false.
            if (!(settings.getEffectiveValue(this.getCurrentFilterType()) != 0 && currentTab == 0
                    ? EffectMode.FILTER : EffectMode.NONE).equals(EffectMode.FILTER)) {
                return false;
            }

            if (this.isNeedToResetFilterSetting(0)) {
                this.resetFilterToOriginal(0);
                if (this.isFilterProviderDbVersionChanged(tab)) {
                    this.deleteDetailDataFile();
                    return false;
                }

                return false;
            }
        }

        return true;
    }

    /**
     * Returns false until a FilterLoader has been assigned, and afterwards follows its loaded
     * flag.
     */
    public final boolean isFilterSetEnabled() {
        FilterLoader modeState = this.modeState;
        if (modeState == null) {
            return false;
        }

        return modeState.loaded;
    }

    /**
     * Only tab 0 with a known version is checked. When the version differs from the saved
     * preference, it logs, saves the new version and returns true. For example, saved 3 and
     * provider 4 returns true and stores 4, and the next call returns false.
     */
    public final boolean isFilterProviderDbVersionChanged(int tab) {
        if (tab == 0) {
            int dbVersion = this.getProviderDbVersion();
            if (dbVersion != 0) {
                ContextProvider provider = this.camera;
                if (dbVersion != DeviceUtils.getSharedPreferenceInt(provider.getApplicationContext(),
                        "filter_provider_db_version_for_camera", 0)) {
                    Log.i("FilterManager",
                            DebugLogger.buildMessage(dbVersion, "isFilterProviderDbVersionChanged: db ver {", "}, prev db ver {")
                            .append(DeviceUtils.getSharedPreferenceInt(provider.getApplicationContext(),
                                    "filter_provider_db_version_for_camera", 0))
                            .append("}").toString());
                    DeviceUtils.setSharedPreferenceInt(provider.getApplicationContext(),
                            "filter_provider_db_version_for_camera", dbVersion);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds a preference key from facing and mode, for example
     * "filter_provider_db_version_for_camera_filter_back_portrait" for the back camera in portrait
     * mode. It returns true once when the provider version differs from the saved one, saving the
     * new value as it does so. The provider version is read even when the tab is not 0.
     */
    public final boolean isNeedToResetFilterSetting(int tab) {
        int dbVersion = this.getProviderDbVersion();
        if (tab == 0) {
            CameraSettings settings = (CameraSettings) this.filterSettings;
            String key;
            if (settings.getFacing() == 1) {
                key = "filter_provider_db_version_for_camera_filter_front";
            } else {
                key = "filter_provider_db_version_for_camera_filter_back";
            }

            Camera camera = this.camera;
            String modeKey;
            // Recording mode takes the "_video" suffix only when the video setting is not
            // overridden; otherwise portrait or photo decides the suffix.
            if (camera.captureCapability.isRecordingMode() && !settings.isVideoSettingOverridden()) {
                modeKey = key.concat("_video");
            } else if (camera.captureCapability.isPortraitMode()) {
                modeKey = key.concat("_portrait");
            } else {
                modeKey = key.concat("_photo");
            }

            if (dbVersion != 0 && dbVersion != DeviceUtils.getSharedPreferenceInt(camera.getApplicationContext(), modeKey, 0)) {
                Log.i("FilterManager",
                        DebugLogger.buildMessage(dbVersion, "isNeedToResetFilterSetting: db ver {", "}, prev db ver {")
                        .append(DeviceUtils.getSharedPreferenceInt(camera.getApplicationContext(), modeKey, 0))
                        .append("}").toString());
                DeviceUtils.setSharedPreferenceInt(camera.getApplicationContext(), modeKey, dbVersion);
                return true;
            }
        }

        return false;
    }

    public final void loadDetailData() {
        File file = new File(this.camera.getApplicationContext().getFilesDir(), "filter_1500160.json");
        if (!file.exists()) {
            Log.i("FilterManager", "loadDetailData : There is no filter file.");
            return;
        }

        // Joins the lines without separators before handing the whole text to m().e.
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            Log.e("FilterManager", "loadDetailData : Load filter json file error. " + e);
            return;
        }

        Type type = new FilterManagerImpl$6().getType();
        HashMap map;
        try {
            map = (HashMap) new m().e(builder.toString(), type);
        } catch (z_2 e) {
            StringBuilder message = new StringBuilder("loadDetailData : ");
            message.append(e.getMessage());
            message.append("\n");
            message.append(builder.toString());
            Log.e("FilterManager", message.toString());
            return;
        }

        // One value whose length is not 5 makes the whole file count as stale: the file is deleted
        // and none of its entries are kept.
        for (int[] params : (Collection<int[]>) map.values()) {
            if (params.length != 5) {
                if (file.delete()) {
                    Log.w("FilterManager", "loadDetailData : Detail data format is changed. json file has been removed");
                    return;
                }

                Log.w("FilterManager",
                        "loadDetailData : Detail data format is changed. failed while deleting json file");
                return;
            }
        }

        // Runs only when every value passed the length check. Existing keys are overwritten and
        // other entries are kept.
        detailDataMap.putAll(map);
    }

    /**
     * Returns false without any change when the shooting mode is inactive, the mode shortcut is
     * moving, recording or switching is in progress, or the chosen id equals the current one.
     * Otherwise it writes the id to the back or front key and sends an analytics label.
     */
    public final boolean onFilterSelect(int filter) {
        SettingKey key;
        if (!this.camera.isShootingModeActive()) {
            Log.w("FilterManager", "onFilterSelect : Shooting mode is not activated. return.");
        } else if (this.camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isTranslating()) {
            Log.w("FilterManager", "onFilterSelect : shooting mode is translating. return");
        } else if (this.camera.isRecordingOrSwitching()) {
            Log.w("FilterManager", "onFilterSelect : Recording is now in progress. return");
        } else {
            int prePreviewState;
            boolean previewState = this.camera.captureCapability.isPortraitMode();
            // The portrait and photo branches repeat the same steps. They differ only in the
            // generic key they read and the facing-specific keys they write.
            if (previewState) {
                key = SettingKey.PORTRAIT_FILTER;
                prePreviewState = ((CameraSettings) this.filterSettings).getEffectiveValue(key);
            } else {
                key = SettingKey.PHOTO_FILTER;
                prePreviewState = ((CameraSettings) this.filterSettings).getEffectiveValue(key);
            }

            if (prePreviewState == filter) {
                Log.w("FilterManager", "onFilterSelect : current and next filter id is same, return.");
            } else {
                if (previewState) {
                    // Drops any pending retry so that an older delayed selection cannot override
                    // this one.
                    this.uiHandler.removeMessages(1);
                    // Switching to or from id 0 also calls reconnectMaker. It is allowed only with
                    // an empty request queue and no preview animation; otherwise it is retried in
                    // 50 ms and returns false.
                    if (filter == 0 || prePreviewState == 0) {
                        CameraController controller = (CameraController) this.requestQueue;
                        if (!controller.isRequestQueueEmpty()) {
                            Log.w("FilterManager", "onFilterSelect : RequestQueue is not empty. Return.");
                            this.sendFilterSelectDelayed(filter);
                            return false;
                        }

                        if (((PreviewAnimationLayerView) this.camera.getLayerManagerView().getPreviewAnimationLayerManager())
                                .isPreviewAnimating()) {
                            Log.w("FilterManager", "onFilterSelect : Preview animation is running. Return");
                            this.sendFilterSelectDelayed(filter);
                            return false;
                        }

                        // Facing 0 writes the back key, and any other facing writes the front key.
                        if (((CameraSettings) this.filterSettings).getFacing() == 0) {
                            key = SettingKey.BACK_PORTRAIT_FILTER;
                            ((CameraSettings) this.filterSettings).setSettingValue(key, filter);
                        } else {
                            key = SettingKey.FRONT_PORTRAIT_FILTER;
                            ((CameraSettings) this.filterSettings).setSettingValue(key, filter);
                        }

                        controller.reconnectMaker();
                    } else if (((CameraSettings) this.filterSettings).getFacing() == 0) {
                        key = SettingKey.BACK_PORTRAIT_FILTER;
                        ((CameraSettings) this.filterSettings).setSettingValue(key, filter);
                    } else {
                        key = SettingKey.FRONT_PORTRAIT_FILTER;
                        ((CameraSettings) this.filterSettings).setSettingValue(key, filter);
                    }

                    // Builds the label from the category and name looked up as if the filter set
                    // were enabled. A null name becomes the text "null".
                    String label = CameraOptionMapper.getLabelForCreator(
                            FilterStorage.getFilterCategory(this.camera.getApplicationContext(), filter, true),
                            String.valueOf(FilterStorage.getFilterName(this.camera.getApplicationContext(), filter, true)));
                    if (((CameraSettings) this.filterSettings).getFacing() == 0) {
                        SaLogUtil.sendDetailString(SaLogEventId.FILTER_TAB_BACK_PHOTO_ITEM_SELECT, label);
                    } else {
                        SaLogUtil.sendDetailString(SaLogEventId.FILTER_TAB_FRONT_PHOTO_ITEM_SELECT, label);
                    }

                    return true;
                }

                // This is the photo path, with the same guard order as portrait: cancel the retry,
                // check the queue and animation when 0 is involved, write the key, then log.
                this.uiHandler.removeMessages(1);
                if (filter == 0 || prePreviewState == 0) {
                    CameraController controller = (CameraController) this.requestQueue;
                    if (!controller.isRequestQueueEmpty()) {
                        Log.w("FilterManager", "onFilterSelect : RequestQueue is not empty. Return.");
                        this.sendFilterSelectDelayed(filter);
                        return false;
                    }

                    if (((PreviewAnimationLayerView) this.camera.getLayerManagerView().getPreviewAnimationLayerManager())
                            .isPreviewAnimating()) {
                        Log.w("FilterManager", "onFilterSelect : Preview animation is running. Return");
                        this.sendFilterSelectDelayed(filter);
                        return false;
                    }

                    if (((CameraSettings) this.filterSettings).getFacing() == 0) {
                        key = SettingKey.BACK_PHOTO_FILTER;
                        ((CameraSettings) this.filterSettings).setSettingValue(key, filter);
                    } else {
                        key = SettingKey.FRONT_PHOTO_FILTER;
                        ((CameraSettings) this.filterSettings).setSettingValue(key, filter);
                    }

                    controller.reconnectMaker();
                } else if (((CameraSettings) this.filterSettings).getFacing() == 0) {
                    key = SettingKey.BACK_PHOTO_FILTER;
                    ((CameraSettings) this.filterSettings).setSettingValue(key, filter);
                } else {
                    key = SettingKey.FRONT_PHOTO_FILTER;
                    ((CameraSettings) this.filterSettings).setSettingValue(key, filter);
                }

                String label = CameraOptionMapper.getLabelForCreator(
                        FilterStorage.getFilterCategory(this.camera.getApplicationContext(), filter, true),
                        String.valueOf(FilterStorage.getFilterName(this.camera.getApplicationContext(), filter, true)));
                if (((CameraSettings) this.filterSettings).getFacing() == 0) {
                    SaLogUtil.sendDetailString(SaLogEventId.FILTER_TAB_BACK_PHOTO_ITEM_SELECT, label);
                } else {
                    SaLogUtil.sendDetailString(SaLogEventId.FILTER_TAB_FRONT_PHOTO_ITEM_SELECT, label);
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Does nothing unless tab is 0. Otherwise it stores 0 in the key for the current facing and
     * mode.
     */
    public final void resetFilterToOriginal(int tab) {
        CameraSettings settings = (CameraSettings) this.filterSettings;
        boolean isFront = settings.getFacing() == 1;

        if (tab == 0) {
            if (this.camera.captureCapability.isPortraitMode()) {
                settings.setSettingValue(isFront ? SettingKey.FRONT_PORTRAIT_FILTER : SettingKey.BACK_PORTRAIT_FILTER, 0);
                return;
            }

            settings.setSettingValue(isFront ? SettingKey.FRONT_PHOTO_FILTER : SettingKey.BACK_PHOTO_FILTER, 0);
        }
    }

    /**
     * Clears the in-memory cache even when the file could not be deleted. The next lookup then
     * reloads from whatever file is still there.
     */
    public final void deleteDetailDataFile() {
        Context context = this.camera;
        File filesDir = context.getFilesDir();
        Binder binder = Util.binder;
        if (!new File(filesDir, "filter_1500160.json").delete()) {
            Log.e("Util", "deleteFile: failed to delete file!");
        }

        detailDataMap.clear();
    }

    /**
     * The message carries the boxed filter id with what set to 1, the code that onFilterSelect
     * removes.
     */
    public final void sendFilterSelectDelayed(int filter) {
        Message message = new Message();
        message.what = 1;
        message.obj = filter;
        this.uiHandler.sendMessageDelayed(message, 50L);
    }

    public final void setFilterPreviewCallbackSize(Size size) {
        StringBuilder builder = new StringBuilder("setFilterPreviewCallbackSize : ");
        builder.append(size);
        Log.d("FilterManager", builder.toString());
        this.previewCallbackSize = size;
    }

    /**
     * Resets the shared array to {100,0,0,0,0} first, so a key missing from the JSON falls back to
     * 0. Keys not listed in the switch are ignored.
     */
    public final void applyAdjustmentParams(String json) {
        Arrays.fill(adjustmentValues, 0);
        adjustmentValues[0] = 100;
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) new m().e(json, new FilterManagerImpl$4().getType())).entrySet()) {
            String key = (String) entry.getKey();
            switch (key) {
                case "contrast":
                    // Each value is passed back as text to parseParamValue, which takes its
                    // "default" entry. For example, a contrast entry with default 20 gives
                    // {100,0,20,0,0}.
                    adjustmentValues[2] = parseParamValue(entry.getValue().toString());
                    break;
                case "saturation":
                    adjustmentValues[3] = parseParamValue(entry.getValue().toString());
                    break;
                case "temperature":
                    adjustmentValues[1] = parseParamValue(entry.getValue().toString());
                    break;
                case "ai_grain_power":
                    adjustmentValues[4] = parseParamValue(entry.getValue().toString());
                    break;
                default:
                    break;
            }
        }

        // Copies slot i into FILTER_LEVEL_TYPES[i], so the settings follow the same slot order as
        // the array.
        for (int i = 0; i < CameraConstants.FILTER_LEVEL_TYPES.length; ++i) {
            SettingKey levelType = CameraConstants.FILTER_LEVEL_TYPES[i];
            int value = adjustmentValues[i];
            ((CameraSettings) this.filterSettings).setSettingValue(levelType, value);
        }
    }

    /**
     * Writes two entries into the given map: the filter label under the filterMap key for the
     * current type, and the category value id under the categoryMap key.
     */
    public final void fillFilterStatus(HashMap map) {
        SettingKey key = this.getCurrentFilterType();
        ContextProvider provider = this.camera;
        Context applicationContext = provider.getApplicationContext();
        CameraSettings settings = (CameraSettings) this.filterSettings;
        int category = FilterStorage.getFilterCategory(applicationContext, settings.getEffectiveValue(key), this.isFilterSetEnabled());
        String filterName = String.valueOf(FilterStorage.getFilterName(provider.getApplicationContext(),
                settings.getEffectiveValue(key), this.isFilterSetEnabled()));
        map.put((CameraSettingKey) filterMap.get(key), CameraOptionMapper.getLabelForCreator(category, filterName));
        CameraSettingKey categoryKey = (CameraSettingKey) categoryMap.get(key);
        CameraSettingValue categoryValue;
        // The names "Original" and "Vignette" take precedence over the category number. Because
        // String.valueOf turns a null name into "null", these comparisons cannot throw.
        if (filterName.equals("Original")) {
            categoryValue = CameraSettingValue.EFFECT_FILTER_CATEGORY_ORIGINAL;
        } else if (filterName.equals("Vignette")) {
            categoryValue = CameraSettingValue.EFFECT_FILTER_CATEGORY_DOWNLOAD;
        } else if (category != 0 && category != 1) {
            if (category == 2) {
                categoryValue = CameraSettingValue.EFFECT_FILTER_CATEGORY_DOWNLOAD;
            } else if (category == 3) {
                categoryValue = CameraSettingValue.EFFECT_FILTER_CATEGORY_PRELOAD;
            } else if (category == 4) {
                categoryValue = CameraSettingValue.EFFECT_FILTER_CATEGORY_MY_FILTER;
            } else if (category == 5) {
                categoryValue = CameraSettingValue.EFFECT_FILTER_CATEGORY_SHARED_MY_FILTER;
            } else {
                categoryValue = CameraSettingValue.EFFECT_FILTER_CATEGORY_NOT_USE;
            }
        } else {
            categoryValue = CameraSettingValue.EFFECT_FILTER_CATEGORY_PRELOAD;
        }

        map.put(categoryKey, categoryValue.getId());
    }
}
