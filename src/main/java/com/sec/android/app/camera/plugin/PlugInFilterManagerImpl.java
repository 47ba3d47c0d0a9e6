/*
 * Turns the current camera facing, recording mode and filter tab into settings keys and an effect
 * processor mode. Two loaders, one for filters and one for my-filters, are created once by
 * loadPlugInFilters and run on the shared thread pool. isFilterLoaded and saveOrder go through
 * these loaders, and clear releases both so that a later load starts fresh. Before the mode is
 * chosen, updateLatestFilter resets a stored filter id to 0 when storage can no longer resolve it.
 */
package com.sec.android.app.camera.plugin;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.PlugInFilterManager;

import java.util.ArrayList;

public class PlugInFilterManagerImpl implements PlugInFilterManager {
    private static final String TAG = "PlugInFilterManagerImpl";

    private PlugInFilterLoader mPlugInFilterLoader;
    private PlugInMyFilterLoader mPlugInMyFilterLoader;
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    public PlugInFilterManagerImpl(CameraContext cameraContext) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
    }

    @Override
    public void clear() {
        releasePlugInFilters();
    }

    @Override
    public int getCurrentFilterTab() {
        // There is one tab key per facing and mode; in the methods below, tab 0 selects FILTER,
        // tab 3 selects MY_FILTER, and other values select neither.
        final boolean isFrontFacing = mCameraSettings.getCameraFacing() == CameraSettings.CAMERA_FACING_FRONT;
        final CameraSettings.Key key = mCameraContext.getShootingModeFeature().isRecordingMode() ?
                isFrontFacing ? CameraSettings.Key.FRONT_VIDEO_FILTERS_TAB : CameraSettings.Key.BACK_VIDEO_FILTERS_TAB
                : isFrontFacing ? CameraSettings.Key.FRONT_PHOTO_FILTERS_TAB : CameraSettings.Key.BACK_PHOTO_FILTERS_TAB;
        return mCameraSettings.get(key);
    }

    @Override
    public int getEffectProcessorMode() {
        final int currentTab = getCurrentFilterTab();
        // Runs first so that a stored id whose filter is gone is already 0 for the checks below.
        updateLatestFilter(currentTab);

        int mode = 0;

        // When either stored id is 0, the mode follows the preview type: filter id 5, my-filter id
        // 0, tab 0 in photo mode gives FILTER and mode 1, while tab 3 gives NONE and 0.
        if (mCameraSettings.get(getStoreKey(Type.FILTER)) == 0 ||
                mCameraSettings.get(getStoreKey(Type.MY_FILTER)) == 0) {
            if (getFilterPreviewType().equals(FilterPreviewType.FILTER)) {
                if (!mCameraContext.getShootingModeFeature().isRecordingMode()) {
                    mode = 1;
                } else {
                    mode = 2;
                }
            } else if (getFilterPreviewType().equals(FilterPreviewType.MY_FILTER)) {
                if (!mCameraContext.getShootingModeFeature().isRecordingMode()) {
                    mode = 6;
                } else {
                    mode = 7;
                }
            } else {
                mode = 0;
            }
        }
        else if (currentTab == 0) {
            if (!mCameraContext.getShootingModeFeature().isRecordingMode()) {
                mode = 1;
            } else {
                mode = 2;
            }
        }
        else if (currentTab == 3) {
            if (!mCameraContext.getShootingModeFeature().isRecordingMode()) {
                mode = 6;
            }
            else {
                mode = 7;
            }
        }

        return mode;
    }

    @Override
    public FilterPreviewType getFilterPreviewType() {
        final int currentTab = getCurrentFilterTab();

        // FILTER is checked first, but a tab cannot be both 0 and 3, so at most one case matches.
        if (mCameraSettings.get(getStoreKey(Type.FILTER)) != 0
                && currentTab == 0) {
            return FilterPreviewType.FILTER;
        }
        else if (mCameraSettings.get(getStoreKey(Type.MY_FILTER)) != 0
                && currentTab == 3) {
            return FilterPreviewType.MY_FILTER;
        }
        return FilterPreviewType.NONE;
    }

    @Override
    public CameraSettingsBase.Key getFilterSettingKey(Type type) {
        final boolean isFrontFacing = mCameraSettings.getCameraFacing() == CameraSettings.CAMERA_FACING_FRONT;
        // One of eight keys is chosen by mode, type and facing; any type other than FILTER gets a
        // my-filter key.
        return mCameraContext.getShootingModeFeature().isRecordingMode() ?
                type == Type.FILTER ? isFrontFacing ? CameraSettingsBase.Key.FRONT_VIDEO_FILTER : CameraSettingsBase.Key.BACK_VIDEO_FILTER :
                        isFrontFacing ? CameraSettingsBase.Key.FRONT_VIDEO_MY_FILTER : CameraSettingsBase.Key.BACK_VIDEO_MY_FILTER
                : type == Type.FILTER ? isFrontFacing ? CameraSettingsBase.Key.FRONT_PHOTO_FILTER : CameraSettingsBase.Key.BACK_PHOTO_FILTER :
                        isFrontFacing ? CameraSettingsBase.Key.FRONT_PHOTO_MY_FILTER : CameraSettingsBase.Key.BACK_PHOTO_MY_FILTER;
    }

    /**
     * The store's key of the same name as getFilterSettingKey's (the interface still gives the
     * other version's key type, which the store does not read).
     */
    private CameraSettings.Key getStoreKey(Type type) {
        return CameraSettings.Key.valueOf(getFilterSettingKey(type).name());
    }

    @Override
    public boolean isFilterLoaded(Type type) {
        // Returns false until loadPlugInFilters has created the matching loader, and again after
        // clear.
        if (type == Type.FILTER) {
            if (mPlugInFilterLoader == null) {
                return false;
            }

            return mPlugInFilterLoader.isFilterLoaded();
        } else {
            if (mPlugInMyFilterLoader == null) {
                return false;
            }

            return mPlugInMyFilterLoader.isFilterLoaded();
        }
    }

    @Override
    public void loadPlugInFilters() {
        Log.d(TAG, "loadPlugInFilters()");

        // Each loader is created and started once, and later calls do nothing until clear nulls
        // it; THREAD_POOL_EXECUTOR lets both loads run at once instead of queuing on AsyncTask's
        // default serial executor.
        if (mCameraContext.isFilterSupported()) {
            if (mPlugInFilterLoader == null) {
                mPlugInFilterLoader = new PlugInFilterLoader(mCameraContext);
                mPlugInFilterLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            if (Feature.get(BooleanTag.SUPPORT_MY_FILTER) && mPlugInMyFilterLoader == null) {
                mPlugInMyFilterLoader = new PlugInMyFilterLoader(mCameraContext);
                mPlugInMyFilterLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    @Override
    public void saveOrder(Type filterType, ArrayList<Integer> indexList, ArrayList<Integer> preIndexList) {
        // isFilterLoaded is true only with a non-null loader, so the calls below never see null;
        // if loading has not finished, the order is dropped.
        if (isFilterLoaded(filterType)) {
            if (filterType == Type.FILTER) {
                mPlugInFilterLoader.saveOrder(mCameraContext.getContext(), indexList, preIndexList);
            } else {
                mPlugInMyFilterLoader.saveOrder(mCameraContext.getContext(), indexList, preIndexList);
            }
        }
    }

    /**
     * Nulling each loader lets loadPlugInFilters build new ones, since an AsyncTask instance can
     * run only once.
     */
    private void releasePlugInFilters() {
        if (mPlugInFilterLoader != null) {
            mPlugInFilterLoader.release();
            mPlugInFilterLoader = null;
        }

        if (mPlugInMyFilterLoader != null) {
            mPlugInMyFilterLoader.release();
            mPlugInMyFilterLoader = null;
        }
    }

    private void updateLatestFilter(int currentTab) {
        // latest filter must not be updated
        if (mCameraSettings.get(getStoreKey(Type.MY_FILTER)) == 10002
                || mCameraSettings.get(getStoreKey(Type.MY_FILTER)) == 10001) {
            return;
        }

        Type type;
        if (currentTab == 0) {
            type = Type.FILTER;
        }
        else if (currentTab == 3) {
            type = Type.MY_FILTER;
        }
        else {
            return;
        }

        // Take tab 0 with the back camera in photo mode: the BACK_PHOTO_FILTER id is looked up and
        // reset to 0 if storage returns null for it, while an id of 0 means none is selected and
        // is skipped.
        int mode = mCameraSettings.get(getStoreKey(type));
        if (mode == 0) {
            return;
        }

        if (type == Type.FILTER) {
            if (PlugInFilterStorage.getFilterForSet(mCameraContext.getContext(), mode, isFilterLoaded(type)) == null) {
                mCameraSettings.set(getStoreKey(type), 0);
            }
        }
        else {
            if (PlugInMyFilterStorage.getMyFilterForSet(mCameraContext.getContext(), mode, isFilterLoaded(type)) == null) {
                mCameraSettings.set(getStoreKey(type), 0);
            }
        }
    }
}
