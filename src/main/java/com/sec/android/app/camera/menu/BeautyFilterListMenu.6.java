package com.sec.android.app.camera.menu;
import android.content.IntentFilter;
import android.util.Log;
import android.util.SparseArray;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInFilterLoader;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.resourcedata.FilterListData;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.widget.gl.BeautyTypeItem;
import com.sec.android.app.camera.widget.gl.FilterMenuDragDropBox;
import com.sec.android.app.camera.widget.gl.GLSurfaceTexture;
import com.sec.android.app.camera.widget.gl.ManualBeautyItem;
import com.sec.android.app.camera.widget.gl.SliderWidget;
import com.sec.android.app.camera.widget.gl.TouchOverlayView;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Menu for beauty and filter effects: the preview touch overlay, the beauty and filter slider widgets,
 * filter list refresh and ordering, and persisting the filter order.
 */
public class BeautyFilterListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener,
        GLView.TouchListener, GLView.DragListener, CameraGestureManager.GestureEventListener,
        CameraContext.PreviewLayoutChangedListener {
    /***
     * Member variables
     ***/
    private static final Object mFilterListLock = new Object();
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * Height without the navigation bar, so overlays stop above it.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    /**
     * Landscape base for beauty sliders, equal to the item's bottom margin plus the landscape item
     * height. The tablet slider positions add to this value.
     */
    private final float BEAUTY_BASE_LANDSCAPE = BEAUTY_ITEM_BOTTOM_MARGIN
            + GLContext.getDimension(R.dimen.beauty_item_height_landscape);

    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_title_height)
            + GLContext.getDimension(R.dimen.slider_widget_slider_height);
    private final SparseArray<ManualBeautyItem> mManualBeautyItemList = new SparseArray<>();
    private final SparseArray<BeautyTypeItem> mBeautyTypeItemList = new SparseArray<>();
    private final Map<CameraSettingsBase.Key, SliderWidget> mBeautySliderMap = new EnumMap<>(CameraSettingsBase.Key.class);
    private final ArrayList<FilterMenuDragDropBox> mDragDropItemList = new ArrayList<>();

    private final ArrayList<ResourceIdMap.FilterResourceIdSet> mCurrentFilterList;
    private final ArrayList<ResourceIdMap.FilterResourceIdSet> mPreviousFilterList = new ArrayList<>();

    private final FilterListData mFilterListData;

    private CameraSettings mCameraSettings;

    private FilterScrollList mFilterScrollList;
    private SliderWidget mFilterVignetteSliderWidget;

    private SliderWidget mFilterStrengthSliderWidget;

    private TouchOverlayView mPreviewTouchOverlayView;

    private int mOrientation = GLContext.getLastOrientation();

    /***
     * Private functions of creating views
     ***/

    private void makePreviewTouchOverlayView() {
        if (!Feature.DEVICE_TABLET) {
            // On phones the overlay covers from the preview top down to the bottom baseline, full
            // width, and does not rotate.
            mPreviewTouchOverlayView = new TouchOverlayView(mCameraContext.getGLContext(), 0,
                    GLContext.getDimension(R.dimen.normal_ratio_preview_top), SCREEN_WIDTH,
                    SCREEN_HEIGHT
                            - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                            - GLContext.getDimension(R.dimen.normal_ratio_preview_top));
        } else {
            final float top = GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                    + GLContext.getDimension(R.dimen.quick_setting_height)
                    + GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                    + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding);
            // Landscape inset from the rotated edge. With SCREEN_WIDTH 1080 and left90 300,
            // heightLand is 780 and left270 is also 780, so orientations 1 and 3 share the same
            // band.
            final float left90 = GLContext.getDimension(R.dimen.quick_setting_height)
                    + GLContext.getDimension(R.dimen.base_menu_action_bar_group_height)
                    + GLContext.getDimension(R.dimen.base_menu_action_bar_group_top_padding_landscape);
            final float widthPort = SCREEN_WIDTH - GLContext.getDimension(R.dimen.base_menu_group_padding)
                    - GLContext.getDimension(R.dimen.base_menu_center_button_size);
            final float heightPort = SCREEN_HEIGHT - top;
            final float widthLand = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                    - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding)
                    - GLContext.getDimension(R.dimen.base_menu_center_button_size);
            final float heightLand = SCREEN_WIDTH - left90;
            mPreviewTouchOverlayView = new TouchOverlayView(mCameraContext.getGLContext(), 0, top,
                    widthPort, heightPort);
            mPreviewTouchOverlayView.setRotatable(true);
            float top90 = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.base_menu_group_padding)
                    - GLContext.getDimension(R.dimen.base_menu_center_button_size);
            // Orientations 1 and 3 each get their own top-left corner. Orientation 0 uses the
            // constructor's origin (0, top).
            mPreviewTouchOverlayView.setLeftTop(1, left90, top90);
            float left270 = SCREEN_WIDTH - left90;
            float top270 = GLContext.getDimension(R.dimen.normal_ratio_preview_top);
            mPreviewTouchOverlayView.setLeftTop(3, left270, top270);
            // Only orientations 0, 1 and 3 resize the overlay. Any other value keeps the last size
            // but still updates mOrientation and repositions.
            mPreviewTouchOverlayView.setOrientationChangeListener(new GLView.OrientationChangeListener() {
                @Override
                public void onOrientationChanged(int orientation) {
                    // mOrientation is set before refreshBeautyFilterPosition so the reposition
                    // uses the new orientation.
                    mOrientation = orientation;
                    switch (orientation) {
                        case 0:
                            mPreviewTouchOverlayView.setSize(widthPort, heightPort);
                            break;
                        case 1:
                        case 3:
                            mPreviewTouchOverlayView.setSize(widthLand, heightLand);
                            break;
                    }

                    refreshBeautyFilterPosition();
                }
            });
        }
        mPreviewTouchOverlayView.setTouchListener(this);
        addView(mPreviewTouchOverlayView);
    }

    private void makeSmartBeautySliderWidget(final CameraSettingsBase.Key key) {
        // Centred horizontally: with SCREEN_WIDTH 1080 and slider width 600, left is 240. The step
        // count depends on whether reshape is supported.
        SliderWidget sliderWidget = new SliderWidget(mCameraContext,
                (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2, SMART_BEAUTY_SLIDER_POS_Y,
                BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                mCameraContext.getContext().getString(R.string.intensity),
                Feature.SUPPORT_SMART_BEAUTY_WITH_RESHAPE ? GLContext
                        .getInteger(R.integer.smart_beauty_with_reshape_level_num_of_step) : GLContext
                        .getInteger(R.integer.smart_beauty_level_num_of_step));
        sliderWidget.setSliderChangeListener(
                step -> mCameraContext.getCameraSettings().setSettingValue(key, step));
        sliderWidget.setTouchListener(BeautyFilterListMenu.this);
        mBeautySliderMap.put(key, sliderWidget);
        if (Feature.DEVICE_TABLET) {
            float beautylLandRightPos = BEAUTY_BASE_LANDSCAPE + BEAUTY_SLIDER_HEIGHT
                    + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin);

            sliderWidget.setLeftTop(0, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2,
                    SMART_BEAUTY_SLIDER_POS_Y);
            // The rotated slider is centred vertically around (screen height + preview top) / 2.
            // Orientation 1 offsets by +width/2 and orientation 3 by -width/2, because the two
            // rotations anchor opposite ends.
            sliderWidget.setLeftTop(1, SCREEN_WIDTH - beautylLandRightPos,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                            + BEAUTY_SLIDER_WIDTH) / 2);
            sliderWidget.setLeftTop(3, beautylLandRightPos,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                            - BEAUTY_SLIDER_WIDTH) / 2);
            sliderWidget.setRotatable(true);
        }
        addView(sliderWidget);
    }

    private void makeVideoBeautySliderWidget(final CameraSettingsBase.Key key) {
        // Same layout as the smart beauty slider, but with the skin tone step count.
        SliderWidget sliderWidget = new SliderWidget(mCameraContext,
                (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2, SMART_BEAUTY_SLIDER_POS_Y,
                BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                mCameraContext.getContext().getString(R.string.beauty_skin_tone),
                GLContext.getInteger(R.integer.skin_tone_level_num_of_step));
        sliderWidget.setSliderChangeListener(
                step -> mCameraContext.getCameraSettings().setSettingValue(key, step));
        sliderWidget.setTouchListener(BeautyFilterListMenu.this);
        mBeautySliderMap.put(key, sliderWidget);

        if (Feature.DEVICE_TABLET) {
            float beautylLandRightPos = BEAUTY_BASE_LANDSCAPE + BEAUTY_SLIDER_HEIGHT
                    + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin);

            sliderWidget.setLeftTop(0, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2,
                    SMART_BEAUTY_SLIDER_POS_Y);
            sliderWidget.setLeftTop(1, SCREEN_WIDTH - beautylLandRightPos,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH)
                            / 2);
            sliderWidget.setLeftTop(3, beautylLandRightPos,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH)
                            / 2);
            sliderWidget.setRotatable(true);
        }
        addView(sliderWidget);
    }

    /***
     * Functions of updating views
     ***/

    private void refreshBeautySlider(CameraSettingsBase.Key key) {
        Log.v("BeautyFilterListMenu", "refreshBeautySlider : " + key.name());
        // A slider must already exist for this key, because get returns null for a missing key.
        mBeautySliderMap.get(key).refresh(mCameraContext.getCameraSettings().getSettingValue(key));
    }

    private void refreshBeautyTypeItems(CommandId commandId) {
        int size = mBeautyTypeItemList.size();

        for (int i = 0; i < size; i++) {
            // Items are keyed by CommandId ordinal, so comparing the key with commandId.ordinal()
            // picks the item for that command.
            int key = mBeautyTypeItemList.keyAt(i);
            BeautyTypeItem item = mBeautyTypeItemList.get(key);

            if (item == null)
                continue;

            // Only the item for the given command stays visible (0: visible, 4: invisible)
            if (key == commandId.ordinal()) {
                // Alpha is forced to full so the shown item is never left partly faded.
                item.setAlpha(1.0f);
                item.setVisibility(0);
            } else {
                item.setVisibility(4);
            }
        }
    }

    private void refreshFilterListMenu(boolean isInstall) {
        Log.d("BeautyFilterListMenu", "refreshFilterListMenu : " + isInstall);
        // Resource data is refreshed before the scroll list is invalidated, so the redraw uses the
        // new filter set.
        mFilterListData.refreshResource();
        resetFilterList();
        // The filter list must hold at least two entries here, or get(size - 2) throws.
        if (isInstall) {
            // The newly installed filter is the second-to-last entry of the list
            ResourceIdMap.FilterResourceIdSet idSet = (ResourceIdMap.FilterResourceIdSet) mFilterListData.getFilterResourceList().get(
                    mFilterListData.getFilterResourceList().size() - 2);
            String libName = idSet.getLibName();
            String packageName = idSet.getPackageName();
            final int effectIndex = idSet.getFilterIndex();
            if (libName != null && packageName != null) {
                Log.d("BeautyFilterListMenu", "init installed filter [ " + effectIndex + "]");
                // The effect is set up through queueEvent, so it runs on the GL render thread
                // rather than the caller's thread.
                mCameraContext.getGLSurfaceView().queueEvent(
                        () -> GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(effectIndex,
                                libName, packageName));
            } else {
                Log.w("BeautyFilterListMenu", "This is invalid filter! [FilterID : " + effectIndex + "]");
            }
        }
    }

    private void refreshFilterSlider() {
        // The sliders are refreshed only while a filter is active (non-zero). With no filter they
        // keep their last values. Facing 1 reads the back levels and any other value reads the
        // front levels.
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (mCameraSettings.getVideoFilter() != 0) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    mFilterStrengthSliderWidget.refresh(mCameraContext.getCameraSettings()
                            .getBackVideoFilterStrengthLevel());
                    mFilterVignetteSliderWidget.refresh(mCameraContext.getCameraSettings()
                            .getBackVideoFilterVignetteLevel());
                } else {
                    mFilterStrengthSliderWidget.refresh(mCameraContext.getCameraSettings()
                            .getFrontVideoFilterStrengthLevel());
                    mFilterVignetteSliderWidget.refresh(mCameraContext.getCameraSettings()
                            .getFrontVideoFilterVignetteLevel());
                }
            }
        } else {
            if (mCameraSettings.getPhotoFilter() != 0) {
                if (mCameraSettings.getCameraFacing() == 1) {
                    mFilterStrengthSliderWidget.refresh(mCameraContext.getCameraSettings()
                            .getBackPhotoFilterStrengthLevel());
                    mFilterVignetteSliderWidget.refresh(mCameraContext.getCameraSettings()
                            .getBackPhotoFilterVignetteLevel());
                } else {
                    mFilterStrengthSliderWidget.refresh(mCameraContext.getCameraSettings()
                            .getFrontPhotoFilterStrengthLevel());
                    mFilterVignetteSliderWidget.refresh(mCameraContext.getCameraSettings()
                            .getFrontPhotoFilterVignetteLevel());
                }
            }
        }
    }

    /***
     * Other private functions
     ***/

    private void refreshQuickSettingItemHighlight() {
        // Photo entries light up when beauty or a filter is on. Video entries defer to
        // isVideoEffectEnabled, with true meaning front. Other menu ids change nothing.
        switch (getMenuId()) {
            case BACK_PHOTO_EFFECTS:
                mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(
                        CommandId.BACK_PHOTO_EFFECTS_MENU,
                        isBackPhotoBeautyLevelEnabled()
                                || mCameraSettings.getPhotoFilter() != 0);
                break;
            case FRONT_PHOTO_EFFECTS:
                mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(
                        CommandId.FRONT_PHOTO_EFFECTS_MENU,
                        isFrontPhotoBeautyLevelEnabled()
                                || mCameraSettings.getPhotoFilter() != 0);
                break;
            case BACK_VIDEO_EFFECTS:
                mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(
                        CommandId.BACK_VIDEO_EFFECTS_MENU, isVideoEffectEnabled(false));
                break;
            case FRONT_VIDEO_EFFECTS:
                mMenuManager.getBaseMenuController().setQuickSettingItemHighlight(
                        CommandId.FRONT_VIDEO_EFFECTS_MENU, isVideoEffectEnabled(true));
                break;
        }
    }

    private void registerLocalBroadcast() {
        // Filter load, install, uninstall and upload events all arrive through the local broadcast
        // manager, not system-wide broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.FILTER_LOADED");
        intentFilter.addAction("camera.action.FILTER_INSTALLED");
        intentFilter.addAction("camera.action.FILTER_UNINSTALLED");
        intentFilter.addAction("camera.action.NEW_FILTER_UPLOADED");

        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver,
                intentFilter);
    }

    private boolean requestFocusNextItem(final int direction) {
        // True only when the scroll list found an item in that direction to move focus to.
        return mFilterScrollList.requestFocusNextItem(direction) != null;
    }

    private void resetFilterList() {
        Log.d("BeautyFilterListMenu", "resetFilterList");
        if (mFilterScrollList != null) mFilterScrollList.invalidate();
    }

    private void restoreCurrentOrder() {
        Log.v("BeautyFilterListMenu", "restoreCurrentOrder");
        // Undoes a drag by copying back the snapshot taken by savePreviousOrder.
        synchronized (mFilterListLock) {
            mCurrentFilterList.clear();
            mCurrentFilterList.addAll(mPreviousFilterList);
        }
    }

    private void saveCurrentOrder() {
        FilterMenuDragDropBox item = null;
        GLView next = null;

        ArrayList<Integer> newIndexOrder = new ArrayList<>();
        ArrayList<ResourceIdMap.FilterResourceIdSet> newOrder = new ArrayList<>();

        // Entry 0 of the current list always stays first: it is copied before the drag boxes are
        // read and is skipped (j starts at 1) when matching. An empty list makes get(0) throw, so
        // at least one entry is required.
        synchronized (mFilterListLock) {
            newOrder.add(mCurrentFilterList.get(0));
        }

        // The boxes form a linked chain. The head is the one with no previous box. Only the boxes
        // after the head are read, so the head box's own filter is never added to the new order.
        for (FilterMenuDragDropBox menuBox : mDragDropItemList) {
            if (menuBox.getPrevious() == null) {
                item = menuBox;
                break;
            }
        }
        if (item == null) {
            Log.e("BeautyFilterListMenu", "Cannot find the first item in the list. Return.");
        } else {
            next = item.getNext();

            while (next != null) {
                newIndexOrder.add(((FilterMenuDragDropBox) next).getFilterItem().getFilterIndex());
                next = next.getNext();
            }

            synchronized (mFilterListLock) {
                // Each dragged filter index is matched against entries 1..n-1, and the first match
                // wins. Entries that match no box are dropped from the new order, except a
                // trailing 10001 entry. For example, current [A, B, C, D] and chain indexes [C, B]
                // give [A, C, B], plus D only if D's index is 10001.
                int newIndexOrderSize = newIndexOrder.size();
                int orderSize = mCurrentFilterList.size();
                for (int i = 0; i < newIndexOrderSize; i++) {
                    for (int j = 1; j < orderSize; j++) {
                        if (newIndexOrder.get(i) == mCurrentFilterList.get(j).getFilterIndex()) {
                            newOrder.add(mCurrentFilterList.get(j));
                            break;
                        }
                    }
                }
                // Keep the download entry (index 10001) at the end of the list
                if (mCurrentFilterList.get(orderSize - 1).getFilterIndex() == 10001) {
                    newOrder.add(mCurrentFilterList.get(orderSize - 1));
                }
                // The list is cleared and refilled inside the lock, so readers holding the lock
                // never see a half-built order.
                mCurrentFilterList.clear();
                mCurrentFilterList.addAll(newOrder);
                mFilterScrollList.invalidate();
            }
        }
    }

    /**
     * Snapshot used by restoreCurrentOrder and as the old order passed to saveToDB.
     */
    private void savePreviousOrder() {
        synchronized (mFilterListLock) {
            mPreviousFilterList.clear();
            mPreviousFilterList.addAll(mCurrentFilterList);
        }
    }

    private void saveToDB() {
        FilterMenuDragDropBox item = null;
        GLView next = null;
        ArrayList<Integer> newOrderArray = new ArrayList<>();
        ArrayList<Integer> prevOrderArray = new ArrayList<>();

        for (FilterMenuDragDropBox menuBox : mDragDropItemList) {
            if (menuBox.getPrevious() == null) {
                item = menuBox;
                break;
            }
        }

        // Without a chain head nothing is saved and the stored order stays unchanged.
        if (item == null) {
            Log.e("BeautyFilterListMenu", "Cannot find the first item in the list. Return.");
        } else {
            next = item.getNext();

            while (next != null) {
                // Database ids are collected here, not filter indexes. The head box is skipped,
                // the same as in saveCurrentOrder.
                newOrderArray.add(((FilterMenuDragDropBox) next).getFilterItem().getFilterDBId());
                next = next.getNext();
            }

            synchronized (mFilterListLock) {
                // Starts at 1 so the previous order leaves out entry 0, matching the new order. It
                // reads mPreviousFilterList, so savePreviousOrder must have run before the drag
                // for saveOrder to get the old order.
                int size = mPreviousFilterList.size();
                for (int i = 1; i < size; i++) {
                    prevOrderArray.add(mPreviousFilterList.get(i).getDBId());
                }
            }
            PlugInFilterLoader.saveOrder(mCameraContext, newOrderArray, prevOrderArray);
        }
    }

    private void sendSALogForBeautySlider(GLView view) {
        // Finds the slider by equality and logs the current value of its key. Only the first match
        // is logged, and a view that is not a beauty slider sends nothing.
        for (CameraSettingsBase.Key key : mBeautySliderMap.keySet()) {
            if (mBeautySliderMap.get(key).equals(view)) {
                SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getEventIdByCameraSetting(key),
                        String.valueOf(mCameraContext.getCameraSettings().getSettingValue(key)));
                break;
            }
        }
    }

    /**
     * Commands with no manual beauty item are ignored. An empty argument list changes nothing.
     */
    private void setManualBeautyItemsDim(boolean isDim, CommandId... commands) {
        for (CommandId command : commands) {
            ManualBeautyItem item = mManualBeautyItemList.get(command.ordinal());
            if (item != null) {
                item.setDim(isDim);
            }
        }
    }
}
