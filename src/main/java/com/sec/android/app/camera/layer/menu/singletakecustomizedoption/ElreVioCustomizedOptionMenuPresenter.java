/*
 * Presents a menu of toggleable capture options whose entries depend on feature flags. At
 * construction it reads each enabled option's current value from camera settings into a pending
 * map, pairs each key with title, image and animation resources, and builds one snapshot per
 * option, with value 1 meaning the option is shown as on. Clicks flip the pending value and the
 * snapshot together. On stop, every pending value is written back to camera settings. On each
 * start, the list is rebuilt from the pending values if the camera facing changed since the last
 * show or the list is empty.
 */
package com.sec.android.app.camera.layer.menu.singletakecustomizedoption;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;

import logging.DebugLogger;

import camera.interfaces.menu.CustomOptionState;
import camera.interfaces.menu.CustomOptionSnapshot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ElreVioCustomizedOptionMenuPresenter extends AbstractMenuPresenter<ElreVioCustomizedOptionMenuContract.View> implements ElreVioCustomizedOptionMenuContract.Presenter {
    private static final String TAG = "STCustomizedOptionMenuPresenter";
    /**
     * Pending on/off value per option key. Insertion order fixes the order of menu items:
     * highlight, slow-mo, rebound, filtered, collage, cropped, minus any option whose feature flag
     * is off.
     */
    private final LinkedHashMap<CameraSettings.Key, Integer> mSettingValueMap = new LinkedHashMap<>();
    /**
     * Per key, a three-element list of resource ids indexed by the ITEM_*_RES_IDX constants below.
     */
    private final EnumMap<CameraSettings.Key, List<Integer>> mResourceIdMap = new EnumMap<>(CameraSettings.Key.class);
    /**
     * Per key, the detail code sent with the option-change log event.
     */
    private final EnumMap<CameraSettings.Key, Integer> mDetailSALogMap = new EnumMap<>(CameraSettings.Key.class);

    /**
     * Not final because injectMock can swap the instance. refreshList clears and refills whichever
     * list is held here in place.
     */
    private ArrayList<CustomOptionSnapshot> mOptionList = new ArrayList<>();
    private static final int ITEM_TITLE_RES_IDX = 0;
    private static final int ITEM_IMAGE_RES_IDX = 1;
    private static final int ITEM_LOTTIE_RES_IDX = 2;


    /**
     * Facing recorded when the menu was last shown, compared in refreshList to decide whether to
     * rebuild.
     */
    private int mLastCameraFacing = 0;

    public ElreVioCustomizedOptionMenuPresenter(CameraContext cameraContext, ElreVioCustomizedOptionMenuContract.View view, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);

        // initialize reads mCameraSettings, so it has to run after super() has returned.
        initialize();
    }

    private void addItemResource() {
        // Both maps are filled under the same feature-flag conditions, so their sizes match. A
        // mismatch means one map gained or lost an entry without the other, and construction fails
        // here rather than with a null resource list later.
        if (mSettingValueMap.size() != mResourceIdMap.size()) {
            throw new RuntimeException("ElreVioCustomizeOption::addItemResource(): SettingValueMap size : " + mSettingValueMap.size() + ", TextResourceIdMap size : " + mResourceIdMap.size());
        }

        // Appends to the existing list rather than replacing it, so callers must clear it first to
        // avoid duplicate entries.
        mOptionList.addAll(mSettingValueMap.entrySet().stream().map(this::toOptionSnapshot).collect(Collectors.toList()));
    }

    private void applyLastSettings() {
        // Writes every pending entry, changed or not, so any option shown in the menu ends up set
        // in camera settings.
        for (Map.Entry<CameraSettings.Key, Integer> entry : mSettingValueMap.entrySet()) {
            mCameraSettings.set(entry.getKey(), entry.getValue());
        }
    }

    private void initialize() {
        // Order matters: the setting and resource maps must exist before addItemResource checks
        // their sizes and builds snapshots.
        initializeSettingValueMap();
        initializeResourceIdMap();
        initializeDetailSALogMap();
        addItemResource();

        // Baseline for refreshList, so the first start only rebuilds if the facing changed after
        // construction.
        mLastCameraFacing = mCameraSettings.getCameraFacing();
    }

    private void initializeDetailSALogMap() {
        // Each flag check here has to match the same check in the other two initializers.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, 1);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, 2);
        }
        mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, 3);
        mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, 6);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_COLLAGES)) {
            mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, 7);
        }
        mDetailSALogMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, 9);
    }

    private void initializeResourceIdMap() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            mResourceIdMap.put(
                    CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS,
                    Arrays.asList(
                            AppResources.string.single_take_customized_option_highlight_videos,
                            AppResources.drawable.single_take_customized_option_highlight_video_on,
                            AppResources.raw.lottie_elrevio_highlight_video
                    ));
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            mResourceIdMap.put(
                    CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO,
                    Arrays.asList(
                            AppResources.string.single_take_customized_option_slow_motion_clips,
                            AppResources.drawable.single_take_customized_option_dynamic_slow_mo_on,
                            AppResources.raw.lottie_elrevio_slow_mo_clip
                    ));
        }
        mResourceIdMap.put(
                CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG,
                Arrays.asList(
                        AppResources.string.single_take_customized_option_rebound_clips,
                        AppResources.drawable.single_take_customized_option_rebound_on,
                        AppResources.raw.lottie_elrevio_rebound
                ));
        mResourceIdMap.put(
                CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS,
                Arrays.asList(
                        AppResources.string.single_take_customized_option_filtered_photos,
                        AppResources.drawable.single_take_customized_option_filtered_photo_on,
                        AppResources.raw.lottie_elrevio_filtered_pictures
                ));
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_COLLAGES)) {
            mResourceIdMap.put(
                    CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE,
                    Arrays.asList(
                            AppResources.string.single_take_customized_option_collages,
                            AppResources.drawable.single_take_customized_option_collage_on,
                            AppResources.raw.lottie_elrevio_collages
                    ));
        }
        mResourceIdMap.put(
                CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT,
                Arrays.asList(
                        AppResources.string.single_take_customized_option_cropped_shots,
                        AppResources.drawable.single_take_customized_option_cropped_shot_on,
                        AppResources.raw.lottie_elrevio_cropped_shot
                ));
    }

    private void initializeSettingValueMap() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_HIGHLIGHT_VIDEOS)) {
            mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS));
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_DYNAMIC_SLOW_MO)) {
            mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO));
        }
        mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG));
        mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS));
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_COLLAGES)) {
            mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE));
        }
        mSettingValueMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, mCameraSettings.get(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT));
    }

    private CustomOptionSnapshot toOptionSnapshot(Map.Entry<CameraSettings.Key, Integer> entry) {
        // Relies on every key in the setting map also being in the resource map, which the size
        // check in addItemResource is meant to back.
        final List<Integer> resIdList = mResourceIdMap.get(entry.getKey());

        CustomOptionState state = new CustomOptionState(resIdList.get(ITEM_TITLE_RES_IDX), entry.getKey());
        state.drawableRes = resIdList.get(ITEM_IMAGE_RES_IDX);
        state.rawRes = resIdList.get(ITEM_LOTTIE_RES_IDX);
        // Only a stored value of exactly 1 shows the option as on. A value of 0, or any other
        // value, shows it as off.
        state.visible = entry.getValue() == 1;
        return new CustomOptionSnapshot(state);
    }

    private void refreshList() {
        // Rebuilds from the pending map, not from camera settings, so toggles made since the last
        // show survive the rebuild.
        if (mCameraSettings.getCameraFacing() != mLastCameraFacing || mOptionList.isEmpty()) {
            mOptionList.clear();
            addItemResource();
            mView.refreshLayout();
        }
    }

    /**
     * refreshList has to run before mLastCameraFacing is updated. Updating it first would make the
     * facing comparison always equal.
     */
    private void showMenu() {
        refreshList();
        mLastCameraFacing = mCameraSettings.getCameraFacing();
        DebugLogger.onShowMenu(mCameraContext);
        mView.enablePartialBlur();
        mView.show();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU, true);
    }

    @Override
    public void clear() {
        Log.i(TAG, "clear");
        mView.clear();
    }

    // for testing
    public void injectMock(ArrayList<CustomOptionSnapshot> mockData) {
        // Swaps only the list reference. The maps stay as built, so refreshList and onItemClick
        // work against them on the mock data.
        mOptionList = mockData;
    }

    @Override
    public void onInitialize() {
        Log.i(TAG, "onInitialize");
        // The adapter gets mOptionList, the same list that refreshList clears and refills in
        // place, followed by a refreshLayout call on the view.
        ElreVioCustomizedOptionListAdapter adapter = new ElreVioCustomizedOptionListAdapter(mCameraContext.getContext(), mOptionList);
        mView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        DebugLogger.logInt(position, "onItemClick: ", TAG);
        // The position indexes mOptionList directly. A value outside 0 to size-1 makes
        // ArrayList.get throw.
        CustomOptionSnapshot customOptionSnapshot = mOptionList.get(position);

        boolean isVisible = customOptionSnapshot.visible;
        CameraSettings.Key key = customOptionSnapshot.settingKey;

        // Example: the rebound item at value 1 (on) gets 0 in the pending map and its snapshot
        // turns off. Camera settings keep 1 until stop calls applyLastSettings.
        if (isVisible) {
            mSettingValueMap.put(key, 0);
        } else {
            mSettingValueMap.put(key, 1);
        }

        // The snapshot is updated in place so the list the adapter holds reflects the new state
        // without a rebuild.
        customOptionSnapshot.visible = !customOptionSnapshot.visible;

        // The detail code comes from the map built under the same flags. For example, rebound
        // sends "3".
        SaLogUtil.sendSaLog(SaLogEventId.SINGLE_TAKE_SET_SHOOTING_OPTION, String.valueOf(mDetailSALogMap.get(key)));
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        super.start();

        // Runs after the base start, so the menu is shown only once the base presenter has
        // started.
        showMenu();
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        super.stop();

        // Blur info is cleared before settings are applied, reversing the enablePartialBlur call
        // made in showMenu.
        mView.clearBlurInfo();
        // This is the only place pending toggles reach camera settings. Stopping is what commits
        // the user's choices.
        applyLastSettings();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU, false);
    }
}
