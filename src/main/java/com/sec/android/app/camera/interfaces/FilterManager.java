/*
 * Declares the camera's filter contract: loading filters, looking one up by id as a Filter,
 * selecting it, and keeping per-filter detail values that can be read by id or by string key, set,
 * removed and saved. It also holds user-made filter data as a MyFilter, resets filter settings
 * against a previous filter database version, handles filter sharing and renaming, and updates
 * logging data when a picture is taken.
 */
package com.sec.android.app.camera.interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import camera.interfaces.menu.ScanItemInfo;

import java.util.ArrayList;
import java.util.HashMap;

public interface FilterManager {

    enum FilterPreviewType {
        NONE,
        FILTER
    }

    interface Filter {
        /**
         * Category codes 0 to 5 tell preloaded, downloaded, sample and user-made filters apart,
         * and -1 is kept for no category.
         */
        int NOT_USE_CATEGORY = -1;
        int CATEGORY_PRELOAD_FILTER = 0;
        int CATEGORY_PRELOAD_FILTER_BEAUTY = 1;
        int CATEGORY_DOWNLOAD = 2;
        int CATEGORY_SAMPLE_MY_FILTER = 3;
        int CATEGORY_USER_CREATE_MY_FILTER = 4;
        int CATEGORY_USER_SHARED_MY_FILTER = 5;

        /**
         * The PARAM_ indices run from 0 to 4, one below NUM_OF_PARAMS, so each fits a distinct
         * slot in an array of five entries.
         */
        int NUM_OF_PARAMS = 5;
        int PARAM_INTENSITY = 0;
        int PARAM_TEMPERATURE = 1;
        int PARAM_CONTRAST = 2;
        int PARAM_SATURATION = 3;
        int PARAM_GRAIN_POWER = 4;
        String PARAM_NOT_APPLICABLE = "n/a";

        int getVersion();

        int getFilterIndex();

        int getCategory();

        String getFilterName();

        String getTitle();

        String getLibName();

        String getPackageName();

        CommandId getCommandId();

        int getDbId();

        String getVendorName();

        int[] getFilterDefaultDetailValue();

        String[] getFilterParamStringArray();

        int[] getFilterDefaultOffsetValue();

        byte[] getFilterThumbnail();
    }

    interface MyFilter {
        Object getSaveData();

        Bitmap getCropBitmap();

        String getImagePath();

        Rect getCropRect();
    }

    int getCurrentFilterTab();

    boolean isFilterEnabled();

    void restoreCurrentFilterId();

    void storeCurrentFilterId();

    Filter getFilter(int filterId);

    void setMyFilterData(MyFilter myFilterData);

    MyFilter getMyFilterData();

    void clearMyFilterData();

    void resetMyFilterSetting();

    Size getFilterPreviewCallbackSize();

    void setFilterPreviewCallbackSize(Size previewSize);

    CameraSettings.Key getFilterSettingKey();

    void loadFilters();

    boolean onFilterSelect(int filterId);

    boolean isEffectEnabled();

    boolean isFilterLoaded();

    void clear();

    FilterPreviewType getFilterPreviewType();

    String getFilterSettingString(int filterId);

    /**
     * Detail values can be looked up by filter id or by a string key; setFilterDetailValue,
     * removeFilterDetailValue and updateMyFilterDetailSetting take only the key form.
     */
    int[] getFilterDetailValue(int filterId);
    int[] getFilterDetailValue(String key);
    void setFilterDetailValue(String key, int[] value);

    void removeFilterDetailValue(String key);

    void saveFilterDetailValue();

    void resetMyFilterDetailValue();

    void updateMyFilterDetailSetting(String key);

    boolean isFilterProviderDbVersionChanged(int version);

    void updateFilterDefaultDetailValue(HashMap<String, int[]> defaultValueData);

    boolean resetBodyBeautyFiltersSetting();

    void saveOrder(ArrayList<Integer> orkList, ArrayList<Integer> previousTabOrkList);

    /**
     * The three reset-related methods each take the previous filter database version as their only
     * argument.
     */
    void resetFilterSettings(int previousDBVersion);

    void resetFilterProperty(int previousDBVersion);

    boolean isNeedToResetFilterSetting(int previousDBVersion);

    void requestFilterShare(ScanItemInfo scanItemInfo);

    void onFilterSharePrepared(Intent intent);

    void updateFilterName(String originName, String newName);

    void updateSaLogForPictureTaken(HashMap<SaLogEventKey, String> saLogEventKeyLogDataHashMap);

}
