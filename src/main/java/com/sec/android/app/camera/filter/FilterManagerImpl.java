/*
 * Manages camera filter selection, per-filter detail values and filter sharing across the shooting
 * modes. The selected filter id lives in camera settings under a key chosen from facing and mode
 * by getFilterSettingKey, and getCurrentFilterTab follows the same mode order. onFilterSelect
 * writes that key. When the change turns filtering on or off, it needs an empty engine request
 * queue; otherwise it retries after 50 ms through a main-looper handler. Detail values sit in a
 * static name-to-array map that is filled lazily from a JSON file in app storage and written back
 * by saveFilterDetailValue. A filter provider db version, read once from package metadata and
 * compared with shared preferences, resets stale filter settings. The constructor registers a
 * local broadcast receiver that only clear unregisters.
 */
package com.sec.android.app.camera.filter;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import androidx.core.content.FileProvider;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.quickshare.QuickShareStatic;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.FilterManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import camera.interfaces.menu.ScanItemInfo;

import logging.DebugLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class FilterManagerImpl implements FilterManager {

    private static final String TAG = "FilterManager";
    /**
     * Filter name to five detail slots (intensity, temperature, contrast, saturation, grain, the
     * order used by the share string and the preview slots). It is static, so it outlives any one
     * manager, and each accessor loads it from the JSON file first whenever it is empty.
     */
    private static final HashMap<String, int[]> mFilterDetailData = new HashMap<>();
    /**
     * Detail slots served for filter id 10002. updateMyFilterDetailSetting refills this array in
     * place, and getFilterDetailValue hands out copies only.
     */
    private static final int[] mMyFilterPreviewDetailData = {100, 0, 0, 0, 0};

    private static final String FILE_NAME_SHARED_FILTER_DATA = "shared_filter_data.zip";
    private static final String FILE_NAME_SHARED_FILTER_THUMBNAIL = "shared_filter_thumbnail.bmp";
    private static final String KEY_FILTER_PROVIDER_DB_VERSION = "filter_provider_db_version_for_camera";
    private static final String STATUS_SUCCESS = "success";
    private static final int UN_SUPPORTED_MESSAGE_ID = R.string.my_filter_device_does_not_support_filter_sharing;

    private static final int RETRY_FILTER_SELECT = 1;
    /**
     * Delay in milliseconds before a blocked filter selection is tried again.
     */
    private static final int CHECK_INTERVAL_TIME = 50;
    /**
     * Marks the provider db version as not yet read. A failed read stores 0 instead, so the
     * metadata lookup runs at most once per manager.
     */
    private static final int PROVIDER_NO_DB_VERSION = -1;

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final Engine mEngine;

    private int mProviderDbVersion;
    /**
     * Filter id saved by storeCurrentFilterId. It is 0 until the first store and never 10002 after
     * it.
     */
    private int mStoredCurrentFilterId;
    private FilterLoader mFilterLoader;
    private FilterManager.MyFilter mMyFilterData;
    /**
     * Names from the last updateFilterName call, read when the rename broadcast arrives.
     */
    private String mOriginName, mNewName;

    private Size mFilterPreviewCallbackSize;

    /**
     * Handles the two actions registered in the constructor. A rename moves the stored detail
     * values to the new name, and a settings reset deletes the detail file and empties the map.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive : " + intent.getAction());
            switch (intent.getAction()) {
                case "camera.action.FILTER_NAME_CHANGED":
                    onFilterNameChanged();
                    break;
                case "reset_camera_setting":
                    resetMyFilterDetailValue();
                    break;
            }
        }
    };

    private final Handler mHandler = new MainHandler(this);

    /**
     * Runs retries on the main looper and holds the manager only weakly. A queued retry therefore
     * does not keep a dropped manager alive, and it is ignored once the manager is collected.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<FilterManagerImpl> mManager;

        public MainHandler(FilterManagerImpl filterManager) {
            super(Looper.getMainLooper());
            mManager = new WeakReference<>(filterManager);
        }

        @Override
        public void handleMessage(final Message msg) {
            FilterManagerImpl filterManager = mManager.get();
            if (filterManager == null || msg == null) {
                return;
            }

            switch (msg.what) {
                case RETRY_FILTER_SELECT:
                    // The boxed id from restartFilterSelect is unboxed and selection runs again
                    // with all its checks, which may schedule yet another retry.
                    filterManager.onFilterSelect((int) msg.obj);
                    break;
            }
        }
    }

    /**
     * Maps each filter setting key to the analytics key for the selected filter, and macro shares
     * the back photo key. Its key set also lists the seven filter settings that
     * resetMyFilterSetting walks, and it covers every key getFilterSettingKey can return.
     */
    private static final HashMap<CameraSettings.Key, SaLogEventKey> mFilterSaLogEventKeyMap =
            new HashMap<CameraSettings.Key, SaLogEventKey>() {{
                put(CameraSettings.Key.BACK_PHOTO_FILTER, SaLogEventKey.BACK_CAMERA_CAPTURE_FILTER);
                put(CameraSettings.Key.FRONT_PHOTO_FILTER, SaLogEventKey.FRONT_CAMERA_CAPTURE_FILTER);
                put(CameraSettings.Key.BACK_PORTRAIT_FILTER, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_FILTER);
                put(CameraSettings.Key.FRONT_PORTRAIT_FILTER, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_FILTER);
                put(CameraSettings.Key.BACK_VIDEO_FILTER, SaLogEventKey.BACK_VIDEO_RECORD_FILTER);
                put(CameraSettings.Key.FRONT_VIDEO_FILTER, SaLogEventKey.FRONT_VIDEO_RECORD_FILTER);
                put(CameraSettings.Key.BACK_MACRO_FILTER, SaLogEventKey.BACK_CAMERA_CAPTURE_FILTER);
            }};

    /**
     * Same seven setting keys, mapped to the analytics key for the filter's category.
     */
    private static final HashMap<CameraSettings.Key, SaLogEventKey> mFilterCategorySaLogEventKeyMap =
            new HashMap<CameraSettings.Key, SaLogEventKey>() {{
                put(CameraSettings.Key.BACK_PHOTO_FILTER, SaLogEventKey.BACK_CAMERA_CAPTURE_FILTER_CATEGORY);
                put(CameraSettings.Key.FRONT_PHOTO_FILTER, SaLogEventKey.FRONT_CAMERA_CAPTURE_FILTER_CATEGORY);
                put(CameraSettings.Key.BACK_PORTRAIT_FILTER, SaLogEventKey.BACK_CAMERA_CAPTURE_BOKEH_FILTER_CATEGORY);
                put(CameraSettings.Key.FRONT_PORTRAIT_FILTER, SaLogEventKey.FRONT_CAMERA_CAPTURE_BOKEH_FILTER_CATEGORY);
                put(CameraSettings.Key.BACK_VIDEO_FILTER, SaLogEventKey.BACK_VIDEO_RECORD_FILTER_CATEGORY);
                put(CameraSettings.Key.FRONT_VIDEO_FILTER, SaLogEventKey.FRONT_VIDEO_RECORD_FILTER_CATEGORY);
                put(CameraSettings.Key.BACK_MACRO_FILTER, SaLogEventKey.BACK_CAMERA_CAPTURE_FILTER_CATEGORY);
            }};

    public FilterManagerImpl(CameraContext cameraContext, Engine engine) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mEngine = engine;
        mProviderDbVersion = PROVIDER_NO_DB_VERSION;

        // Runs on every construction, before the receiver is registered, turning any stored 10002
        // selection back to 0.
        resetMyFilterSetting();

        IntentFilter filter = new IntentFilter();
        filter.addAction("reset_camera_setting");
        filter.addAction("camera.action.FILTER_NAME_CHANGED");
        // Stays registered until clear is called.
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, filter);
    }

    @Override
    public void clear() {
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        releaseFilters();
    }

    @Override
    public void clearMyFilterData() {
        mMyFilterData = null;
    }

    @Override
    public int getCurrentFilterTab() {
        // Facing 1 means front here, and every other facing value picks the back keys.
        boolean isFront = mCameraSettings.getCameraFacing() == 1;
        Key setKey;

        // Recording mode is checked before portrait, which is checked before custom setting 39.
        // getFilterSettingKey uses the same order, so the tab and the filter id are read for the
        // same mode.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            setKey = isFront ? Key.FRONT_VIDEO_FILTERS_TAB : Key.BACK_VIDEO_FILTERS_TAB;
        } else if (mCameraContext.getShootingModeFeature().isPortraitMode()) {
            setKey = isFront ? Key.FRONT_PORTRAIT_FILTERS_TAB : Key.BACK_PORTRAIT_FILTERS_TAB;
        } else if (mCameraSettings.get(Key.MODE_CUSTOM_SETTING) == 39) {
            // Macro ignores facing and always uses the back tab key.
            setKey = Key.BACK_MACRO_FILTERS_TAB;
        } else {
            setKey = isFront ? Key.FRONT_PHOTO_FILTERS_TAB : Key.BACK_PHOTO_FILTERS_TAB;
        }

        return mCameraSettings.get(setKey);
    }

    @Override
    public Filter getFilter(int filterId) {
        // Loaded state is read through the context's filter manager rather than from this
        // instance's own loader.
        return FilterStorage.getFilter(mCameraContext.getApplicationContext(), filterId, mCameraContext.getFilterManager().isFilterLoaded());
    }

    @Override
    public int[] getFilterDetailValue(String filterName) {
        // Lazy load. The file is read only while the map is empty, so a missing, empty or rejected
        // file is read again on every call.
        if (mFilterDetailData.isEmpty()) {
            loadDetailData();
        }

        if (mFilterDetailData.containsKey(filterName)) {
            // Returns the stored array itself, so writes by the caller change the map.
            return mFilterDetailData.get(filterName);
        } else {
            return null;
        }
    }

    @Override
    public int[] getFilterDetailValue(int filterId) {
        if (filterId == 10002) {
            // Returns a copy, so callers cannot alter the slots written by
            // updateMyFilterDetailSetting.
            return mMyFilterPreviewDetailData.clone();
        } else {
            // Other ids resolve to a name first. An unknown name, or a map that could not be
            // loaded, gives null.
            return getFilterDetailValue(
                    FilterStorage.getFilterName(
                            mCameraContext.getApplicationContext(), filterId, mCameraContext.getFilterManager().isFilterLoaded()));
        }
    }

    @Override
    public Size getFilterPreviewCallbackSize() {
        return mFilterPreviewCallbackSize;
    }

    @Override
    public FilterPreviewType getFilterPreviewType() {
        int currentFilterTab = getCurrentFilterTab();
        // FILTER only when a nonzero id is set and tab 0 is showing. Any other tab, or id 0, gives
        // NONE.
        if (mCameraSettings.get(getFilterSettingKey()) != 0
                && currentFilterTab == 0) {
            return FilterPreviewType.FILTER;
        } else {
            return FilterPreviewType.NONE;
        }
    }

    @Override
    public Key getFilterSettingKey() {
        // Returns one of seven keys: front and back for video, portrait and photo, plus the
        // back-only macro key when custom setting is 39.
        boolean isFront = mCameraSettings.getCameraFacing() == 1;
        Key setKey;

        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            setKey = isFront ? Key.FRONT_VIDEO_FILTER : Key.BACK_VIDEO_FILTER;
        } else if (mCameraContext.getShootingModeFeature().isPortraitMode()) {
            setKey = isFront ? Key.FRONT_PORTRAIT_FILTER : Key.BACK_PORTRAIT_FILTER;
        } else if (mCameraSettings.get(Key.MODE_CUSTOM_SETTING) == 39) {
            setKey = Key.BACK_MACRO_FILTER;
        } else {
            setKey = isFront ? Key.FRONT_PHOTO_FILTER : Key.BACK_PHOTO_FILTER;
        }
        return setKey;
    }

    @Override
    public String getFilterSettingString(int filterId) {
        // Ids 0 and -1000 map to the fixed original entry without asking storage. Other ids return
        // whatever storage gives, and updateLatestFilter treats null as a filter that no longer
        // exists.
        if (filterId == 0 || filterId == -1000) {
            return "Original.sel";
        } else {
            return FilterStorage.getFilterForSet(mCameraContext.getApplicationContext(), filterId, isFilterLoaded());
        }
    }

    @Override
    public MyFilter getMyFilterData() {
        return mMyFilterData;
    }

    @Override
    public boolean isEffectEnabled() {
        // When filters are unsupported, effects count as enabled at once. When they are supported,
        // effects are enabled only after the loader has finished.
        if (mCameraContext.isFilterSupported()) {
            if (!isFilterLoaded()) {
                Log.v(TAG, "isEffectEnabled  : Filter is not loaded.");
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isFilterEnabled() {
        int currentFilterTab = getCurrentFilterTab();
        // Clears a stored id that storage can no longer resolve, before the setting is read below.
        updateLatestFilter(currentFilterTab);

        if (mCameraSettings.get(getFilterSettingKey()) != 0) {
            // The check saves the new version, so a provider update resets this mode's filter only
            // once. For example, with 3 stored and provider version 4, the first call clears the
            // filter and returns false, and later calls find 4 stored. The shared version key is
            // checked separately so that the detail file is also dropped once.
            if (isNeedToResetFilterSetting(currentFilterTab)) {
                resetFilterSettings(currentFilterTab);
                if (isFilterProviderDbVersionChanged(currentFilterTab)) {
                    resetMyFilterDetailValue();
                }
                return false;
            }

            // A nonzero id on any other tab does not count as enabled.
            if (currentFilterTab == 0) {
                return true;
            }
        } else if (getFilterPreviewType().equals(FilterPreviewType.FILTER)) {
            if (isNeedToResetFilterSetting(0)) {
                resetFilterSettings(0);
                if (isFilterProviderDbVersionChanged(currentFilterTab)) {
                    resetMyFilterDetailValue();
                }
                return false;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean isFilterLoaded() {
        // There is no loader before loadFilters runs or after clear has run.
        if (mFilterLoader == null) {
            return false;
        }

        return mFilterLoader.isFilterLoaded();
    }

    @Override
    public boolean isFilterProviderDbVersionChanged(int filterTab) {
        // Only tab 0 tracks the provider version.
        if (filterTab != 0) {
            return false;
        }

        int dbVersion = getProviderDbVersion();

        // Version 0 means the version could not be read or was absent, and it never reports a
        // change.
        if (dbVersion != 0) {
            // This preference key is shared by all modes and facings, unlike the per-mode keys
            // built in isNeedToResetFilterSetting.
            if (dbVersion != SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), KEY_FILTER_PROVIDER_DB_VERSION, 0)) {
                Log.i(TAG, "isFilterProviderDbVersionChanged: db ver {" + dbVersion
                        + "}, prev db ver {" + SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), KEY_FILTER_PROVIDER_DB_VERSION, 0) + "}");
                // Saving here makes a new version report true exactly once.
                SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), KEY_FILTER_PROVIDER_DB_VERSION, dbVersion);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isNeedToResetFilterSetting(int filterTab) {
        int dbVersion = getProviderDbVersion();

        if (filterTab == 0) {
            // For example, the back camera in photo mode gives
            // filter_provider_db_version_for_camera_filter_back_photo. In recording mode with
            // quick-take recording running, the portrait check decides the suffix instead of the
            // video one.
            String key = KEY_FILTER_PROVIDER_DB_VERSION + "_filter";
            key += mCameraSettings.getCameraFacing() == 1 ? "_front" : "_back";
            key += mCameraContext.getShootingModeFeature().isRecordingMode() && !mCameraSettings.isQuickTakeRecordingRunning() ? "_video" : mCameraContext.getShootingModeFeature().isPortraitMode() ? "_portrait" : "_photo";

            if (dbVersion != 0) {
                if (dbVersion != SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), key, 0)) {
                    Log.i(TAG, "isNeedToResetFilterSetting: db ver {" + dbVersion
                            + "}, prev db ver {" + SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), key, 0) + "}");
                    SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), key, dbVersion);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void loadFilters() {
        // Skips when the camera is not running or filters are unsupported.
        if (!mCameraContext.isRunning() || !mCameraContext.isFilterSupported()) {
            return;
        }

        long startTime = System.currentTimeMillis();
        Log.i(TAG, "loadHeavyResources : Start[" + startTime + "]");

        // Only one loader is started until clear drops it. The timing logs measure the launch
        // only, since loading goes on in the thread pool.
        if (mFilterLoader == null) {
            mFilterLoader = new FilterLoader(mCameraContext);
            mFilterLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        Log.i(TAG, "loadHeavyResources : End[" + System.currentTimeMillis() + "] [" + (System.currentTimeMillis() - startTime) + "]");
    }

    @Override
    public boolean onFilterSelect(int nextFilterId) {
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onFilterSelect : Shooting mode is not activated. return.");
            return false;
        }

        // These early returns neither schedule nor cancel a retry, so a retry that lands here ends
        // without selecting anything.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w(TAG, "onFilterSelect : shooting mode is translating. return");
            return false;
        }

        if (mCameraContext.isRecording()) {
            Log.w(TAG, "onFilterSelect : Recording is now in progress. return");
            return false;
        }

        boolean isRecordingMode = mCameraContext.getShootingModeFeature().isRecordingMode();
        boolean isPortraitMode = mCameraContext.getShootingModeFeature().isPortraitMode();
        int currentFilterId;
        // The current id is read from the mode-generic setting keys, while the per-mode methods
        // below write the facing-specific keys.
        if (isRecordingMode) {
            currentFilterId = mCameraSettings.get(Key.VIDEO_FILTER);
        } else if (isPortraitMode) {
            currentFilterId = mCameraSettings.get(Key.PORTRAIT_FILTER);
        } else {
            currentFilterId = mCameraSettings.get(Key.PHOTO_FILTER);
        }

        // Selecting the id already active also cancels any pending retry, because nothing is left
        // to retry.
        if (currentFilterId == nextFilterId) {
            Log.w(TAG, "onFilterSelect : current and next filter id is same, return.");
            mHandler.removeMessages(RETRY_FILTER_SELECT);
            return false;
        }

        if (isRecordingMode) {
            return onVideoFilterSelect(currentFilterId, nextFilterId);
        } else if (isPortraitMode) {
            return onPortraitFilterSelect(currentFilterId, nextFilterId);
        } else {
            return onPhotoFilterSelect(currentFilterId, nextFilterId);
        }
    }

    @Override
    public void onFilterSharePrepared(Intent preparedIntent) {
        String preparedStatus = preparedIntent.getStringExtra("status");
        // Reads the same extra names that requestFilterShare sends. Any other status only logs the
        // provider's error message.
        if (STATUS_SUCCESS.equals(preparedStatus)) {
            String fileUri = preparedIntent.getStringExtra("target_uri");
            String thumbnailUri = preparedIntent.getStringExtra("thumbnail_uri");
            String title = preparedIntent.getStringExtra("filter_name");

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("application/zip");
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(fileUri));
            // The read grant lets the receiving app open the zip behind the content uri.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setPackage("com.samsung.android.app.sharelive");

            Intent quickShareIntent = QuickShareStatic.enhancedShareIntentBuilder()
                    .title(title)
                    .addCustom(Uri.parse(fileUri), "application/zip", title, "")
                    .unsupportedMessage(mCameraContext.getActivity().getResources().getResourceEntryName(UN_SUPPORTED_MESSAGE_ID))
                    .preview(Uri.parse(thumbnailUri))
                    .payload("filter_sharing")
                    .putInto(sendIntent, mCameraContext.getApplicationContext());

            mCameraContext.getActivity().startActivity(quickShareIntent);
        } else {
            Log.w(TAG, "onFilterSharePrepared: Failed prepare - " + preparedIntent.getStringExtra("error_message"));
        }
    }

    @Override
    public void removeFilterDetailValue(String filterName) {
        // Loads first, because removing from an unloaded map would be undone once the file is read
        // in later.
        if (mFilterDetailData.isEmpty()) {
            loadDetailData();
        }
        mFilterDetailData.remove(filterName);
    }

    @Override
    public void requestFilterShare(ScanItemInfo scanItemInfo) {
        Context context = mCameraContext.getApplicationContext();
        File filterFile = new File(context.getCacheDir() + File.separator + FILE_NAME_SHARED_FILTER_DATA);
        File thumbnailFile = new File(context.getCacheDir() + File.separator + FILE_NAME_SHARED_FILTER_THUMBNAIL);
        // Stale files from an earlier share are deleted. A failed delete is only logged, and the
        // request still goes out.
        if (filterFile.exists()) {
            if (!filterFile.delete()) {
                Log.w(TAG, "requestFilterShare: fail to delete fileter file");
            }
        }
        if (thumbnailFile.exists()) {
            if (!thumbnailFile.delete()) {
                Log.w(TAG, "requestFilterShare: fail to delete fileter file");
            }
        }

        // The authority is the app package plus .FileProvider, and FileProvider builds both
        // content uris under it.
        String authority = context.getPackageName() + ".FileProvider";
        Uri filterFileUri = FileProvider.getUriForFile(context, authority, filterFile);
        Uri thumbnileFileUir = FileProvider.getUriForFile(context, authority, thumbnailFile);
        // Detail values are sent as differences from the filter's defaults.
        int[] detail = getFilterShareValues(scanItemInfo);

        Intent filterIntent = new Intent("com.samsung.android.provider.filterprovider.QUICKSHARE_SEND", null);
        filterIntent.setPackage("com.samsung.android.provider.filterprovider");
        filterIntent.putExtra("filter_name", scanItemInfo.getName());
        filterIntent.putExtra("source_app", context.getPackageName());
        filterIntent.putExtra("target_uri", filterFileUri.toString());
        filterIntent.putExtra("thumbnail_uri", thumbnileFileUir.toString());
        // The slot order is intensity, temperature, contrast, saturation, grain, so the indexes
        // here do not follow the text order. For example, {-20, 5, 0, 10, 0} gives
        // intensity=-20,contrast=0,saturation=10,temperature=5,ai_grain_power=0.
        String stringBuilder = "intensity=" + detail[0]
                + ",contrast=" + detail[2]
                + ",saturation=" + detail[3]
                + ",temperature=" + detail[1]
                + ",ai_grain_power=" + detail[4];
        filterIntent.putExtra("shared", stringBuilder);

        // Both uris go into the clip data so that the read and write grants below reach the
        // service for the zip and the thumbnail.
        ClipData clipData = new ClipData("", new String[]{"application/zip", "image/bmp"}, new ClipData.Item(filterFileUri));
        clipData.addItem(new ClipData.Item(thumbnileFileUir));

        filterIntent.setClipData(clipData);
        filterIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        context.startService(filterIntent);
    }

    @Override
    public boolean resetBodyBeautyFiltersSetting() {
        // Only the back camera (facing 0) is handled, and other facings return false with nothing
        // changed.
        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }

        boolean resetCompelete = false;

        if (mCameraSettings.get(Key.BACK_PHOTO_FILTER) != 0) {
            // Clearing needs an empty request queue. Otherwise selecting id 0 is retried after 50
            // ms and the method reports false, although the body beauty type below is still reset
            // at once.
            if (mEngine.isRequestQueueEmpty()) {
                mCameraSettings.set(Key.BACK_PHOTO_FILTER, 0);
                resetCompelete = true;
            } else {
                Log.w(TAG, "resetBodyBeautyFiltersSetting : RequestQueue is not empty. So restart filter select none.");
                restartFilterSelect(0);
            }
        }

        if (mCameraSettings.get(Key.BACK_PHOTO_BODY_BEAUTY_TYPE) != 0) {
            mCameraSettings.set(Key.BACK_PHOTO_BODY_BEAUTY_TYPE, 0);
        }
        return resetCompelete;
    }

    @Override
    public void resetFilterProperty(int filterId) {
        Filter filter = getFilter(filterId);

        // Unknown ids leave the map untouched. Known ones get their defaults written, even if they
        // had no entry before.
        if (filter != null) {
            if (mFilterDetailData.isEmpty()) {
                loadDetailData();
            }
            mFilterDetailData.put(filter.getFilterName(), filter.getFilterDefaultDetailValue());
        }
    }

    @Override
    public void resetFilterSettings(int filterTab) {
        boolean isFront = mCameraSettings.getCameraFacing() == 1;

        // Only tab 0 is reset, and the mode decides which facing key is set to 0.
        if (filterTab == 0) {
            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                mCameraSettings.set(isFront ? Key.FRONT_VIDEO_FILTER : Key.BACK_VIDEO_FILTER, 0);
            } else if (mCameraContext.getShootingModeFeature().isPortraitMode()) {
                mCameraSettings.set(isFront ? Key.FRONT_PORTRAIT_FILTER : Key.BACK_PORTRAIT_FILTER, 0);
            } else {
                mCameraSettings.set(isFront ? Key.FRONT_PHOTO_FILTER : Key.BACK_PHOTO_FILTER,
                        0);
            }
        }
    }

    @Override
    public void resetMyFilterDetailValue() {
        // Deletes the persisted file and empties the map, so the next read finds no file and the
        // map stays empty until values are written again.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER) || ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS)) {
            Util.deleteFile(mCameraContext.getContext().getFilesDir(), "filter_1500160.json");
            mFilterDetailData.clear();
        }
    }

    @Override
    public void resetMyFilterSetting() {
        // Walks the seven filter setting keys and turns a stored 10002 into 0 directly in shared
        // preferences.
        mFilterSaLogEventKeyMap.keySet().forEach(this::clearMyFilterPreference);
    }

    @Override
    public void restoreCurrentFilterId() {
        // Pairs with storeCurrentFilterId. The saved id replaces a current 10002, and any other
        // selection is left alone.
        if (mCameraSettings.get(getFilterSettingKey()) == 10002) {
            mCameraSettings.set(mCameraContext.getFilterManager().getFilterSettingKey(), mStoredCurrentFilterId);
        }
    }

    @Override
    public void saveFilterDetailValue() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER) || ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS)) {
            // Writes the whole map and replaces the file. An empty map writes {}, which later
            // reads back as an empty map, not null.
            String json = new Gson().toJson(mFilterDetailData);
            File file = new File(mCameraContext.getApplicationContext().getFilesDir(), "filter_1500160.json");
            try (FileWriter fileWriter = new FileWriter(file, StandardCharsets.UTF_8)) {
                fileWriter.write(json);
                fileWriter.flush();
            } catch (IOException e) {
                Log.e(TAG, "Save filter json file error. " + e);
            }
        }
    }

    @Override
    public void saveOrder(ArrayList<Integer> visibleFilterList, ArrayList<Integer> hiddenFilterList) {
        // The order is saved only once the loader has finished loading.
        if (isFilterLoaded()) {
            mFilterLoader.saveOrder(mCameraContext.getApplicationContext(), visibleFilterList, hiddenFilterList);
        }
    }

    @Override
    public void setFilterDetailValue(String filterName, int[] values) {
        if (mFilterDetailData.isEmpty()) {
            loadDetailData();
        }
        // Only updates names already in the map, so a new filter needs an entry first, for example
        // from updateFilterDefaultDetailValue or resetFilterProperty.
        if (mFilterDetailData.containsKey(filterName)) {
            mFilterDetailData.put(filterName, values);
        }
    }

    @Override
    public void setFilterPreviewCallbackSize(Size size) {
        Log.d(TAG, "setFilterPreviewCallbackSize : " + size);
        mFilterPreviewCallbackSize = size;
    }

    @Override
    public void setMyFilterData(MyFilter myFilterData) {
        mMyFilterData = myFilterData;
    }

    @Override
    public void storeCurrentFilterId() {
        // Never stores 10002, so restoreCurrentFilterId cannot put it back.
        if (mCameraSettings.get(getFilterSettingKey()) != 10002) {
            mStoredCurrentFilterId = mCameraSettings.get(getFilterSettingKey());
        }
    }

    @Override
    public void updateFilterDefaultDetailValue(HashMap<String, int[]> filterDefaultDetailData) {
        if (mFilterDetailData.isEmpty()) {
            // Loading first puts the persisted values in the map, so the merge below cannot
            // replace them with defaults.
            loadDetailData();
        }

        // Existing values win over the defaults
        filterDefaultDetailData.forEach((filterName, defaultValues) ->
                mFilterDetailData.merge(filterName, defaultValues, (oldValues, newValues) -> oldValues));
    }

    @Override
    public void updateFilterName(String originName, String newName) {
        Context context = mCameraContext.getApplicationContext();
        // Kept for onFilterNameChanged, which moves the detail entry when the rename broadcast
        // arrives.
        mOriginName = originName;
        mNewName = newName;

        Intent filterIntent = new Intent("com.samsung.android.provider.filterprovider.RENAME_MYFILTER");
        filterIntent.setPackage("com.samsung.android.provider.filterprovider");
        filterIntent.putExtra("old_name", originName);
        filterIntent.putExtra("new_name", newName);

        context.startService(filterIntent);
    }

    @Override
    public void updateMyFilterDetailSetting(String detail) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER) || ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS)) {
            // Sets every slot to 0 and intensity to 100 before parsing, so keys missing from
            // detail keep those values.
            Arrays.fill(mMyFilterPreviewDetailData, 0);
            mMyFilterPreviewDetailData[0] = 100;

            // detail is a JSON object whose recognised values are objects in turn. Each one is
            // turned back into text and its default entry is read, so a contrast entry with
            // default 12 sets slot 2 to 12.
            HashMap<String, Object> lookUpTable = new Gson().fromJson(detail, new TypeToken<HashMap<String, Object>>() {
            }.getType());

            for (Map.Entry<String, Object> entry : lookUpTable.entrySet()) {
                switch (entry.getKey()) {
                    case "temperature": {
                        mMyFilterPreviewDetailData[1] = getFilterDetailDefaultValue(entry.getValue().toString());
                    }
                    break;
                    case "contrast": {
                        mMyFilterPreviewDetailData[2] = getFilterDetailDefaultValue(entry.getValue().toString());
                    }
                    break;
                    case "saturation": {
                        mMyFilterPreviewDetailData[3] = getFilterDetailDefaultValue(entry.getValue().toString());
                    }
                    break;
                    case "ai_grain_power": {
                        mMyFilterPreviewDetailData[4] = getFilterDetailDefaultValue(entry.getValue().toString());
                    }
                    break;
                    default:
                        break;
                }
            }

            // Slot i goes to entry i of AI_MY_FILTER_SETTING_KEY_LIST, so that list must follow
            // the same slot order.
            for (int i = 0; i < Constants.AI_MY_FILTER_SETTING_KEY_LIST.length; i++) {
                mCameraSettings.set(Constants.AI_MY_FILTER_SETTING_KEY_LIST[i], mMyFilterPreviewDetailData[i]);
            }
        }
    }

    @Override
    public void updateSaLogForPictureTaken(HashMap<SaLogEventKey, String> saLogData) {
        // Every key getFilterSettingKey returns has an entry in both analytics maps.
        CameraSettings.Key settingKey = getFilterSettingKey();
        int filterCategory = FilterStorage.getFilterCategory(mCameraContext.getApplicationContext(), mCameraSettings.get(settingKey), isFilterLoaded());
        String filterName = String.valueOf(FilterStorage.getFilterName(mCameraContext.getApplicationContext(), mCameraSettings.get(settingKey), isFilterLoaded()));

        saLogData.put(mFilterSaLogEventKeyMap.get(settingKey), SaLogDetailConverter.getDetailFilterName(filterCategory, filterName));
        saLogData.put(mFilterCategorySaLogEventKeyMap.get(settingKey), SaLogDetailConverter.getDetailFilterCategory(filterCategory, filterName).getId());
    }

    /**
     * Parses one detail entry and returns its default, or 0 when the entry has none.
     */
    private int getFilterDetailDefaultValue(String filterDetail) {
        HashMap<String, Integer> preferenceValues = new Gson().fromJson(filterDetail, new TypeToken<HashMap<String, Integer>>() {
        }.getType());
        return Optional.ofNullable(preferenceValues.get("default")).orElse(0);
    }

    private int[] getFilterShareValues(ScanItemInfo scanItemInfo) {
        Filter filter = getFilter(scanItemInfo.getIndex());
        int[] filterDefaultDetailValue = filter == null ? null : filter.getFilterDefaultDetailValue();
        int[] filterDetailValue = getFilterDetailValue(scanItemInfo.getIndex());
        // A missing filter or missing detail values give five zeros, so the share string then
        // reports no change.
        if (filterDefaultDetailValue == null || filterDetailValue == null) {
            Log.w(TAG, "getFilterShareValue: detail value array is null.");
            return new int[5];
        }

        // Difference per slot. For example, current {80, 5, 0, 10, 0} against defaults {100, 0, 0,
        // 0, 0} gives {-20, 5, 0, 10, 0}. The defaults array must be at least as long as the
        // current one.
        int[] sharedDetailValue = new int[filterDetailValue.length];
        for (int i = 0; i < filterDetailValue.length; i++) {
            sharedDetailValue[i] = filterDetailValue[i] - filterDefaultDetailValue[i];
        }
        return sharedDetailValue;
    }

    private int getProviderDbVersion() {
        // Reads the metadata only while the sentinel is set. A missing package, a missing bundle
        // or any exception leaves 0.
        if (mProviderDbVersion == PROVIDER_NO_DB_VERSION) {
            PackageManager packageManager = mCameraContext.getContext().getPackageManager();
            BaseBundle bundle = null;

            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo("com.samsung.android.provider.filterprovider", PackageManager.GET_META_DATA);
                if (appInfo != null) {
                    bundle = appInfo.metaData;
                }
                if (bundle != null) {
                    // Bundle.getInt returns 0 for an absent key, and negative values are raised to
                    // 0.
                    mProviderDbVersion = Math.max(bundle.getInt("com.samsung.android.filterprovider.dbversion"), 0);
                } else {
                    mProviderDbVersion = 0;
                }
            } catch (Exception e) {
                mProviderDbVersion = 0;
            }

            Log.i(TAG, "getProviderDbVersion: " + mProviderDbVersion);
        }

        return mProviderDbVersion;
    }

    private boolean isDetailDataFormatChanged(HashMap<String, int[]> dataMap) {
        // Any array that is not five slots long marks the file as an old layout. An empty map
        // passes.
        for (int[] data : dataMap.values()) {
            if (data.length != 5) {
                return true;
            }
        }
        return false;
    }

    private void clearMyFilterPreference(Key filterSettingKey) {
        // Reads and writes shared preferences directly under the setting's preference key,
        // bypassing camera settings.
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), filterSettingKey.getPreferenceKey(), 0) == 10002) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), filterSettingKey.getPreferenceKey(), 0);
        }
    }

    private void loadDetailData() {
        // Does nothing unless one of the two feature flags is on. Every failure path below leaves
        // the map as it was.
        if (!(ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER) || ConfigHolder.isEnabled(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS))) {
            return;
        }
        File file = new File(mCameraContext.getApplicationContext().getFilesDir(), "filter_1500160.json");
        if (!file.exists()) {
            Log.i(TAG, "loadDetailData : There is no filter file.");
            return;
        }

        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8))) {
            String tempString;
            // Lines are joined without separators, which JSON does not need between tokens.
            while ((tempString = reader.readLine()) != null) {
                builder.append(tempString);
            }
        } catch (IOException e) {
            Log.e(TAG, "loadDetailData : Load filter json file error. " + e);
            return;
        }

        Gson gSon = new Gson();
        Type type = new TypeToken<HashMap<String, int[]>>() {
        }.getType();
        HashMap<String, int[]> remoteFilterDetailData;
        try {
            // Gson returns null for empty text, which is handled below.
            remoteFilterDetailData = gSon.fromJson(builder.toString(), type);
        } catch (JsonSyntaxException e) {
            Log.e(TAG, "loadDetailData : " + e.getMessage() + "\n" + builder.toString());
            return;
        }

        if (remoteFilterDetailData == null) {
            Log.w(TAG, "loadDetailData : filter json file is empty.");
            return;
        }

        // An old layout deletes the file and leaves the map empty, so later calls find no file.
        if (isDetailDataFormatChanged(remoteFilterDetailData)) {
            if (file.delete()) {
                Log.w(TAG, "loadDetailData : Detail data format is changed. json file has been removed");
            } else {
                Log.w(TAG, "loadDetailData : Detail data format is changed. failed while deleting json file");
            }
            return;
        }

        // Callers load only into an empty map, so this fills the map rather than merging into it.
        mFilterDetailData.putAll(remoteFilterDetailData);
    }

    private void onFilterNameChanged() {
        // Moves the entry only when the old name has one. The engine refreshes its capture filter
        // info either way.
        if (mFilterDetailData.containsKey(mOriginName)) {
            mFilterDetailData.put(mNewName, mFilterDetailData.get(mOriginName));
            mFilterDetailData.remove(mOriginName);
        }
        mEngine.updateFilterInfoForCapture();
    }

    private boolean onPhotoFilterSelect(int currentFilterId, int nextFilterId) {
        // Cancels any pending retry first, so only the most recently requested id can be retried.
        mHandler.removeMessages(RETRY_FILTER_SELECT);

        // Only turning filtering on or off (either id is 0) needs an empty request queue, no
        // preview animation and a reconnect. Switching between two nonzero ids only updates the
        // setting.
        if (nextFilterId == 0 || currentFilterId == 0) {
            if (mEngine.isRequestQueueEmpty()) {
                if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
                    Log.w(TAG, "onFilterSelect : Preview animation is running. Return");
                    restartFilterSelect(nextFilterId);
                    return false;
                }
                if (mCameraSettings.getCameraFacing() == 0) {
                    mCameraSettings.set(Key.BACK_PHOTO_FILTER, nextFilterId);
                } else {
                    mCameraSettings.set(Key.FRONT_PHOTO_FILTER, nextFilterId);
                }
                mEngine.reconnectMaker();
            } else {
                Log.w(TAG, "onFilterSelect : RequestQueue is not empty. Return.");
                restartFilterSelect(nextFilterId);
                return false;
            }
        } else {
            if (mCameraSettings.getCameraFacing() == 0) {
                mCameraSettings.set(Key.BACK_PHOTO_FILTER, nextFilterId);
            } else {
                mCameraSettings.set(Key.FRONT_PHOTO_FILTER, nextFilterId);
            }
        }

        // Storage is asked with loaded fixed to true here, unlike in getFilter.
        String saLogDetailName = SaLogDetailConverter.getDetailFilterName(
                FilterStorage.getFilterCategory(mCameraContext.getApplicationContext(), nextFilterId, true),
                String.valueOf(FilterStorage.getFilterName(mCameraContext.getApplicationContext(), nextFilterId, true)));

        if (mCameraSettings.getCameraFacing() == 0) {
            SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_BACK_PHOTO_ITEM_SELECT, saLogDetailName);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_FRONT_PHOTO_ITEM_SELECT, saLogDetailName);
        }

        return true;
    }

    private boolean onPortraitFilterSelect(int currentFilterId, int nextFilterId) {
        // Same flow as photo selection, but writing the portrait keys.
        mHandler.removeMessages(RETRY_FILTER_SELECT);

        if (nextFilterId == 0 || currentFilterId == 0) {
            if (mEngine.isRequestQueueEmpty()) {
                if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
                    Log.w(TAG, "onFilterSelect : Preview animation is running. Return");
                    restartFilterSelect(nextFilterId);
                    return false;
                }
                if (mCameraSettings.getCameraFacing() == 0) {
                    mCameraSettings.set(Key.BACK_PORTRAIT_FILTER, nextFilterId);
                } else {
                    mCameraSettings.set(Key.FRONT_PORTRAIT_FILTER, nextFilterId);
                }
                mEngine.reconnectMaker();
            } else {
                Log.w(TAG, "onFilterSelect : RequestQueue is not empty. Return.");
                restartFilterSelect(nextFilterId);
                return false;
            }
        } else {
            if (mCameraSettings.getCameraFacing() == 0) {
                mCameraSettings.set(Key.BACK_PORTRAIT_FILTER, nextFilterId);
            } else {
                mCameraSettings.set(Key.FRONT_PORTRAIT_FILTER, nextFilterId);
            }
        }

        String saLogDetailName = SaLogDetailConverter.getDetailFilterName(
                FilterStorage.getFilterCategory(mCameraContext.getApplicationContext(), nextFilterId, true),
                String.valueOf(FilterStorage.getFilterName(mCameraContext.getApplicationContext(), nextFilterId, true)));

        if (mCameraSettings.getCameraFacing() == 0) {
            SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_BACK_PHOTO_ITEM_SELECT, saLogDetailName);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_FRONT_PHOTO_ITEM_SELECT, saLogDetailName);
        }

        return true;
    }

    private boolean onVideoFilterSelect(int currentFilterId, int nextFilterId) {
        mHandler.removeMessages(RETRY_FILTER_SELECT);

        if (nextFilterId == 0 || currentFilterId == 0) {
            // Once recording is past PREPARED, an on/off change is refused and not retried.
            if (mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.IDLE
                    && mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARING
                    && mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.PREPARED) {
                Log.w(TAG, "onVideoFilterSelect : recording has started, return.");
                return false;
            }
            // The queue and animation checks schedule a retry as photo selection does, but test in
            // the opposite order.
            if (!mEngine.isRequestQueueEmpty()) {
                Log.w(TAG, "onVideoFilterSelect : RequestQueue is not empty. Return.");
                restartFilterSelect(nextFilterId);
                return false;
            } else {
                if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
                    Log.w(TAG, "onVideoFilterSelect : Preview animation is running. Return");
                    restartFilterSelect(nextFilterId);
                    return false;
                }
            }
        }

        if (mCameraSettings.getCameraFacing() == 0) {
            mCameraSettings.set(Key.BACK_VIDEO_FILTER, nextFilterId);
        } else {
            mCameraSettings.set(Key.FRONT_VIDEO_FILTER, nextFilterId);
        }

        String saLogDetailName = SaLogDetailConverter.getDetailFilterName(
                FilterStorage.getFilterCategory(mCameraContext.getApplicationContext(), nextFilterId, true),
                String.valueOf(FilterStorage.getFilterName(mCameraContext.getApplicationContext(), nextFilterId, true)));

        if (mCameraSettings.getCameraFacing() == 0) {
            SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_BACK_VIDEO_ITEM_SELECT, saLogDetailName);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.FILTER_TAB_FRONT_VIDEO_ITEM_SELECT, saLogDetailName);
        }

        // Current and next always differ here, so this is true exactly when one of them is 0, the
        // case checked above. For example, 0 to 5 reconnects, while 5 to 7 does not.
        if ((currentFilterId == 0) ^ (nextFilterId == 0)) {
            mEngine.reconnectMaker();
        }

        return true;
    }

    private void releaseFilters() {
        // Nulling the loader lets a later loadFilters start a new one.
        if (mFilterLoader != null) {
            mFilterLoader.release();
            mFilterLoader = null;
        }
    }

    /**
     * Sends nextFilterId back to onFilterSelect after CHECK_INTERVAL_TIME on the main looper.
     */
    private void restartFilterSelect(int nextFilterId) {
        Message msg = new Message();
        msg.what = RETRY_FILTER_SELECT;
        msg.obj = nextFilterId;
        mHandler.sendMessageDelayed(msg, CHECK_INTERVAL_TIME);
    }

    private void updateLatestFilter(int filterTab) {
        // Only tab 0 is checked. An id other than 0 and 10002 that storage cannot name is reset to
        // 0.
        if (filterTab == 0) {
            int filterId = mCameraSettings.get(getFilterSettingKey());
            if (filterId != 0 && filterId != 10002 && getFilterSettingString(filterId) == null) {
                mCameraSettings.set(getFilterSettingKey(), 0);
            }
        }
    }
}
