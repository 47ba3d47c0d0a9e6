/*
 * Presents a menu of toggleable capture options, each tied to a camera setting key, and keeps a
 * pending on/off value per key. Construction reads the current setting values and fills the
 * title/image and log-code tables, using the same feature checks for each table. Showing the menu
 * rebuilds the item list from those tables when needed, clicks flip an item and its pending value,
 * and hiding the menu writes every pending value back to the camera settings. The item list is
 * shared by reference with the adapter created in onInitialize, so it is refilled in place rather
 * than replaced.
 */
package com.sec.android.app.camera.shootingmode.elrevio.customizedoption;

import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import optionitem.SingleTakeCustomizedOptionItem;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public class ElreVioCustomizedOptionMenuPresenter implements ElreVioCustomizedOptionMenuContract.Presenter, ElreVioCustomizedOptionMenuView.VisibilityEventListener {
    /**
     * Positions inside each two-element resource list in mResourceIdMap: title string first,
     * selector drawable second.
     */
    private static final int ITEM_TITLE_RES_IDX = 0;
    private static final int ITEM_IMAGE_RES_IDX = 1;

    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ElreVioCustomizedOptionMenuContract.View mView;

    private ElreVioCustomizedOptionListAdapter mAdapter;
    private final ArrayList<SingleTakeCustomizedOptionItem> mOptionList = new ArrayList<>();
    /**
     * Pending values, 1 for selected and 0 otherwise. Insertion order is kept, so the menu shows
     * items in the order initializeSettingValueMap adds them. Only clicks change these values
     * after construction, and they reach mCameraSettings only when the menu is hidden.
     */
    private final LinkedHashMap<CameraSettings.Key, Integer> mSettingValueMap = new LinkedHashMap<>();
    private final EnumMap<CameraSettings.Key, List<Integer>> mResourceIdMap = new EnumMap<>(CameraSettings.Key.class);
    private final EnumMap<CameraSettings.Key, Integer> mDetailSALogMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Facing recorded at the last rebuild. It starts at 0, but the first show still rebuilds
     * because the list is empty then.
     */
    private int mLastCameraFacing = 0;

    public ElreVioCustomizedOptionMenuPresenter(CameraContext cameraContext, ElreVioCustomizedOptionMenuContract.View view) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mView = view;

        initialize();
    }

    private void addItemResource() {
        // Both maps are filled under the same feature checks, so their sizes should match. A
        // mismatch means a key has no title and image, and the build stops here.
        if(mSettingValueMap.size() != mResourceIdMap.size()) {
            throw new RuntimeException("ElreVioCustomizeOption::addItemResource(): SettingValueMap size : " + mSettingValueMap.size() + ", TextResourceIdMap size : " + mResourceIdMap.size());
        }

        for (Map.Entry<CameraSettings.Key, Integer> entry : mSettingValueMap.entrySet()) {
            List<Integer> res = mResourceIdMap.get(entry.getKey());
            // An item starts selected only when its value is exactly 1. For example, 0 or 2 gives
            // an unselected item.
            mOptionList.add(new SingleTakeCustomizedOptionItem(entry.getKey(), res.get(ITEM_TITLE_RES_IDX), res.get(ITEM_IMAGE_RES_IDX), entry.getValue() == 1));
        }
    }

    /**
     * Commits every pending value, in list order, including values the user never changed.
     */
    private void applyLastSettings() {
        for (Map.Entry<CameraSettings.Key, Integer> entry : mSettingValueMap.entrySet()) {
            mCameraSettings.set(entry.getKey(), entry.getValue());
        }
    }

    private void initialize() {
        // The value map must be filled from the current settings before any list is built. The
        // other two maps only depend on the feature checks.
        initializeSettingValueMap();
        initializeResourceIdMap();
        initializeDetailSALogMap();
    }

    private void initializeDetailSALogMap() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, 1);
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, 2);
        }
        // Codes 3, 6, 7 and 9 are always present. Codes 1 and 2 exist only when their features are
        // enabled, matching the keys in the other maps.
        mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, 3);
        mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, 6);
        mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, 7);
        mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, 9);
    }

    private void initializeResourceIdMap() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            mResourceIdMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, Arrays.asList(R.string.single_take_customized_option_highlight_videos, R.drawable.single_take_customized_option_highlight_video_selector));
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            mResourceIdMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, Arrays.asList(R.string.single_take_customized_option_slow_motion_clips, R.drawable.single_take_customized_option_dynamic_slow_mo_selector));
        }
        mResourceIdMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, Arrays.asList(R.string.single_take_customized_option_boomerang_clips, R.drawable.single_take_customized_option_boomerang_selector));
        mResourceIdMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, Arrays.asList(R.string.single_take_customized_option_filtered_photos, R.drawable.single_take_customized_option_filtered_photo_selector));
        mResourceIdMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, Arrays.asList(R.string.single_take_customized_option_collages, R.drawable.single_take_customized_option_collage_selector));
        mResourceIdMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, Arrays.asList(R.string.single_take_customized_option_cropped_shots, R.drawable.single_take_customized_option_cropped_shot_selector));
    }

    private void initializeSettingValueMap() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS));
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO));
        }
        mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG));
        mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS));
        mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE));
        mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT));
    }

    private void refreshList() {
        // Clearing first keeps items from doubling on each rebuild. The new items take their
        // selection from the pending values, not from the stored settings.
        mOptionList.clear();
        addItemResource();
        mView.refreshLayout();
    }

    @Override
    public void onInitialize() {
        // The adapter gets mOptionList itself, so refreshList can update it in place. This must
        // run before the first VISIBLE request, or refreshLayout would have no adapter to show.
        mAdapter = new ElreVioCustomizedOptionListAdapter(mCameraContext.getContext(), mOptionList);
        mView.setAdapter(mAdapter);
    }

    @Override
    public void onVisibilityChangeRequested(int visibility) {
        switch (visibility) {
            // Pending values are written before other views are told the menu has closed.
            // Visibility values other than INVISIBLE and VISIBLE are ignored.
            case View.INVISIBLE:
                applyLastSettings();
                mCameraContext.getLayerManager().getViewVisibilityEventManager()
                        .sendViewVisibilityEvent(
                                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU, false);
                break;
            case View.VISIBLE:
                // Rebuilds on the first show (empty list) or after the camera facing changed. If
                // facing went from 0 to 1, for example, facing is stored as 1 and the list is
                // rebuilt once.
                if (mCameraSettings.getCameraFacing() != mLastCameraFacing || mOptionList.size() == 0) {
                    mLastCameraFacing = mCameraSettings.getCameraFacing();
                    refreshList();
                }
                mCameraContext.getLayerManager().getViewVisibilityEventManager()
                        .sendViewVisibilityEvent(
                                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU, true);
        }
    }

    @Override
    public void onVisibilityChanged(int visibility) {
    }

    @Override
    public void onItemClick(int pos) {
        SingleTakeCustomizedOptionItem item = mOptionList.get(pos);

        // Stores the inverse of the current state: a selected item gets 0, an unselected one gets
        // 1. The item is then flipped to match, so the map and the list stay in step.
        if (item.isSelected()) {
            mSettingValueMap.put(item.getKey(), 0);
        } else {
            mSettingValueMap.put(item.getKey(), 1);
        }
        item.setSelected(!item.isSelected());

        // Sends event "8031" with the option's detail code, for example "7" for the collage key. A
        // key missing from mDetailSALogMap would send the text "null".
        SaLogUtil.sendSALog("8031", String.valueOf(mDetailSALogMap.get(item.getKey())));
    }
}
