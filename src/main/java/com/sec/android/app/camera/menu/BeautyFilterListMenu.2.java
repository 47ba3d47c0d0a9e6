package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.BeautyTabItem;
import com.sec.android.app.camera.widget.gl.BeautyTypeItem;
import com.sec.android.app.camera.widget.gl.FilterItem;
import com.sec.android.app.camera.widget.gl.FilterMenuDragDropBox;
import com.sec.android.app.camera.widget.gl.ManualBeautyItem;
import com.sec.android.app.camera.widget.gl.SliderWidget;
import com.sec.android.app.camera.widget.gl.TouchOverlayView;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Effects menu that combines beauty tabs with a horizontally scrolling filter list. A long press
 * on a filter enters drag mode, where filters can be reordered and downloaded ones deleted. It
 * also listens for setting changes, GL touches and drags, preview gestures and, on tablets,
 * preview layout changes.
 */
public class BeautyFilterListMenu extends AbstractMenu implements
        CameraSettings.CameraSettingChangedListener,
        GLView.TouchListener,
        GLView.DragListener,
        CameraGestureManager.GestureEventListener,
        CameraContext.PreviewLayoutChangedListener {

    private final Handler mHandler = new BeautyFilterListMenuHandler(this);

    private FilterScrollList mFilterScrollList;
    private GLList mBeautyTabList;
    private GLImage mFilterCenterRect;
    private TouchOverlayView mPreviewTouchOverlayView;

    private CameraToast mDragHelpToast;

    private final SparseArray<BeautyTabItem> mBeautyTabItemList = new SparseArray<>();
    private final SparseArray<ManualBeautyItem> mManualBeautyItemList = new SparseArray<>();
    private final SparseArray<BeautyTypeItem> mBeautyTypeItemList = new SparseArray<>();
    private final Map<CameraSettingsBase.Key, SliderWidget> mBeautySliderMap = new EnumMap<>(CameraSettingsBase.Key.class);
    private final SparseArray<CameraSettingsBase.Key> mBeautySliderKeyArray = new SparseArray<>();
    private final SparseArray<CameraSettingsBase.Key> mBodyBeautySliderKeyArray = new SparseArray<>();

    private final ArrayList<FilterMenuDragDropBox> mDragDropItemList = new ArrayList<>();
    private final SparseArray<FilterItem> mFilterItemList = new SparseArray<>();
    private CameraSettings mCameraSettings;
    private CameraGestureManager mGestureDetector;

    // 0: default mode, 1: drag mode
    private int mCurrentMode = 0;

    private boolean mIsNeedToSetScreenId = true;
    private String mPreviousScreenId;
    private boolean mIsPreviewSwipe = false;
    private boolean mIsShowBeautyRestrictionToast = false;
    /**
     * Taken once, when the object is built. The translate animation reads it to pick the axis on
     * tablets.
     */
    private int mOrientation = GLContext.getLastOrientation();

    @Override
    public void onDragStart(GLView view, float x, float y) {
        mCurrentMode = 1;
        hideDragHelpToast();
        hideFilterSlider();
        hideFilterCenterRect();

        // The toast is created and shown from the main handler rather than inline in the drag
        // callback.
        mCameraContext.getMainHandler().post(() -> {
            mDragHelpToast = CameraToast.makeText(mCameraContext, R.string.manage_effect_guide, 0);
            if (mDragHelpToast != null) {
                mDragHelpToast.show();
            }
        });
        // Snapshot of the order before the drag. onDragEnd saves the current order and checks
        // isOrderChanged against it before deciding to write to the DB.
        savePreviousOrder();
        SamsungAnalyticsLogUtil.sendSALog("3042");
    }

    @Override
    public void onDragEnd(GLView view, float x, float y) {
        // Default focus is the selected item. getCurrentSelectedIndex returns 0 when nothing is
        // selected, so focus then falls back to the first entry. The cast assumes that entry is a
        // FilterMenuDragDropBox.
        FilterItem focusFilterItem = ((FilterMenuDragDropBox) mFilterScrollList.getView(
                getCurrentSelectedIndex())).getFilterItem();
        saveCurrentOrder();
        int filterItemListSize = mDragDropItemList.size();
        // The order moved, so persist it and return to default mode with delete buttons hidden. If
        // a drag ends without moving anything, the menu stays in drag mode for deletion instead.
        if (isOrderChanged()) {
            mCurrentMode = 0;
            for (int i = 0; i < filterItemListSize; i++) {
                FilterItem filterItem = mDragDropItemList.get(i).getFilterItem();
                filterItem.getButton().setClickable(true);
                filterItem.setDeleteButtonVisibility(4);

                // Focus follows the dragged view, matched by title. If two items share a title,
                // the later one wins.
                if (view.getTitle().equals(filterItem.getTitle())) {
                    focusFilterItem = filterItem;
                }
            }
            saveToDB();
        } else {
            int downloadFilterCount = 0;
            // The order is unchanged, so the menu stays in drag mode for deleting. The loop starts
            // at 1, so the item at index 0 stays clickable and never gets a delete button.
            for (int i = 1; i < filterItemListSize; i++) {
                FilterItem filterItem = mDragDropItemList.get(i).getFilterItem();
                filterItem.getButton().setClickable(false);
                if (!PlugInFilterStorage.isPreloadFilter(filterItem.getPackageName(), filterItem.getLibName())) {
                    filterItem.setDeleteButtonVisibility(0);
                    ++downloadFilterCount;
                }
                if (view.getTitle().equals(filterItem.getTitle())) {
                    focusFilterItem = filterItem;
                }
            }

            hideDragHelpToast();
            // There is no downloaded filter to delete, so drag mode has nothing to offer. Leave it
            // and make every item, including index 0, clickable again.
            if (downloadFilterCount == 0) {
                mCurrentMode = 0;
                for (int i = 0; i < filterItemListSize; i++) {
                    FilterItem filterItem = mDragDropItemList.get(i).getFilterItem();
                    filterItem.getButton().setClickable(true);
                }
            }
            // Take a fresh snapshot so the next drag compares against this same unchanged order.
            savePreviousOrder();
        }
        if (focusFilterItem != null) {
            mFilterScrollList.changeFocusItem(focusFilterItem);
            mFilterScrollList.translateFocusItemPositionToCenter();
        }
        // The center rect was hidden when the drag started and is shown again whatever the
        // outcome.
        mFilterCenterRect.setVisibility(0);

    }

    @Override
    public boolean onFlingDirection(int action, int startAt) {
        return false;
    }

    @Override
    public boolean onScrollDirection(int direction, int startAt, MotionEvent event) {
        boolean isHandled = false;
        if (mFilterScrollList != null) {
            // On tablets, a gesture starting at 1 or 3 is rotated into the list's frame. For
            // example, direction 0 with startAt 3 gives (0 + 3) % 4 = 3, and direction 2 with
            // startAt 1 gives 3. Only the results 1 and 3 scroll the list.
            if (Feature.DEVICE_TABLET && (startAt == 1 || startAt == 3)) {
                direction = (direction + startAt) % 4;
            }
            switch (direction) {
                case 1:
                    if (mFilterScrollList.isVisible()) {
                        // Set before the focus request, so the swipe origin is already recorded
                        // when focus changes.
                        mIsPreviewSwipe = true;
                        if (requestFocusNextItem(66)) {
                            mFilterScrollList.translateFocusItemPositionToCenter();
                        }
                        // Logged and consumed even when focus cannot move further.
                        SamsungAnalyticsLogUtil.sendSALog("3013");
                        isHandled = true;
                    }
                    break;
                case 3:
                    if (mFilterScrollList.isVisible()) {
                        mIsPreviewSwipe = true;
                        if (requestFocusNextItem(17)) {
                            mFilterScrollList.translateFocusItemPositionToCenter();
                        }
                        SamsungAnalyticsLogUtil.sendSALog("3013");
                        isHandled = true;
                    }
                    break;
                default:
                    break;
            }
        }
        return isHandled;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean isHandled = false;
        if (isActive()) {
            // The gesture detector sees every event first. Slider and overlay handling run only
            // when it did not consume the event.
            if (mGestureDetector.onTouchEvent(event)) {
                isHandled = true;
            } else if (view instanceof SliderWidget) {
                // One refresh and one log per slider touch, at release or cancel. isHandled stays
                // false, so the slider keeps processing the event.
                if (event.getAction() == MotionEvent.ACTION_UP || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    refreshQuickSettingItemHighlight();
                    sendSALogForBeautySlider(view);
                }
            } else if (view.equals(mPreviewTouchOverlayView)) {
                isHandled = handlePreviewOverlayTouchEvent(event);
            }
        }
        return isHandled;
    }

    @Override
    protected void clear() {
        mFilterItemList.clear();
        mBeautyTabItemList.clear();
        mManualBeautyItemList.clear();
        mBeautyTypeItemList.clear();
        mBeautySliderMap.clear();
        mBeautySliderKeyArray.clear();
        mBodyBeautySliderKeyArray.clear();

        // Teardown order: collections first, then the receiver and gesture listener.
        // mGestureDetector is nulled only after unregistering, and super.clear runs last.
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);

        mGestureDetector.unregisterGestureEventListener(this);
        mGestureDetector = null;
        super.clear();
    }

    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected void onHide() {
        // Drops any pending long-press message so it cannot fire after the menu is gone.
        cancelLongPressTimer();
        refreshQuickSettingItemHighlight();
        hideFilterSlider();
        if (mFilterScrollList != null) {
            mFilterScrollList.resetFilterScrollListAnimation();
        }
        // The next show always starts in default mode, even if the menu was hidden mid-drag.
        mCurrentMode = 0;
        mIsShowBeautyRestrictionToast = false;
        // Mirrors the per-menu listener registrations made in onShow.
        switch (getMenuId()) {
            case BACK_PHOTO_EFFECTS:
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_FILTER, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_EFFECTS_TAB, this);
                break;
            case FRONT_PHOTO_EFFECTS:
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_PHOTO_FILTER, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB, this);
                break;

            case BACK_VIDEO_EFFECTS:
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_VIDEO_FILTER, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.BACK_VIDEO_EFFECTS_TAB, this);
                break;
            case FRONT_VIDEO_EFFECTS:
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_VIDEO_FILTER, this);
                mCameraSettings.unregisterCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_VIDEO_EFFECTS_TAB, this);
                break;
            default:
                break;
        }
        // Restores the analytics screen id captured in onShow.
        if (mIsNeedToSetScreenId) {
            SamsungAnalyticsLogUtil.setSAScreenId(mPreviousScreenId);
        }
        if (Feature.DEVICE_TABLET) {
            mCameraContext.unregisterPreviewLayoutChangedListener(this);
        }
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
        ((QuickSetting) mMenuManager.getBaseMenuController().getView(16)).hideSubQuickMenu(null);

        // View 3072 was hidden in onShow. It is only brought back while shooting mode is active
        // and the timer count menu is not showing.
        if (mCameraContext.isShootingModeActivated() && !mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mMenuManager.getBaseMenuController().showView(3072);
        }
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Volume keys are consumed on both down and up, so they never reach super while this menu
        // is open.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                isHandled = true;
                break;
            default:
                isHandled = super.onKeyDown(keyCode, event);
                break;
        }
        return isHandled;
    }

    @Override
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In drag mode, Back exits drag mode and restores the previous order instead of
                // closing the menu.
                if (mCurrentMode == 1) {
                    mCurrentMode = 0;
                    int size = mDragDropItemList.size();
                    for (int i = 0; i < size; i++) {
                        FilterItem filterItem = mDragDropItemList.get(i).getFilterItem();
                        filterItem.getButton().setClickable(true);
                        filterItem.setDeleteButtonVisibility(4);
                    }
                    restoreCurrentOrder();
                    isHandled = true;
                } else {
                    hideMenu();
                    isHandled = true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                isHandled = true;
                break;
            default:
                isHandled = super.onKeyUp(keyCode, event);
                break;
        }

        return isHandled;
    }

    @Override
    protected void onShow() {
        // Must run before the setSAScreenId calls below overwrite the current id.
        mIsNeedToSetScreenId = true;
        mPreviousScreenId = SamsungAnalyticsLogUtil.getSAScreenId();
        mMenuManager.getBaseMenuController().getLanroRiaLayoutController().hideTouchEvSlider();
        mMenuManager.getBaseMenuController().hideView(3072);

        // The list is refreshed before listeners are registered, so its initial state comes from
        // this refresh rather than from change callbacks.
        refreshFilterListMenu(false);
        if (Feature.DEVICE_TABLET) {
            mCameraContext.registerPreviewLayoutChangedListener(this);
        }
        switch (getMenuId()) {
            case BACK_PHOTO_EFFECTS:
                if (mCameraContext.isFilterSupported()) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_FILTER, this);
                }
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_MANUAL_BEAUTY, this);
                if (Feature.SUPPORT_BODY_BEAUTY) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, this);
                }
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_PHOTO_EFFECTS_TAB, this);
                SamsungAnalyticsLogUtil.setSAScreenId("302");
                break;
            case FRONT_PHOTO_EFFECTS:
                if (mCameraContext.isFilterSupported()) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_PHOTO_FILTER, this);
                }
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_MANUAL_BEAUTY, this);
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_PHOTO_EFFECTS_TAB, this);
                SamsungAnalyticsLogUtil.setSAScreenId("301");
                break;
            case BACK_VIDEO_EFFECTS:
                if (mCameraContext.isFilterSupported()) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_VIDEO_FILTER, this);
                }
                if (Feature.SUPPORT_BODY_BEAUTY) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, this);
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL, this);
                }
                mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.BACK_VIDEO_EFFECTS_TAB, this);
                SamsungAnalyticsLogUtil.setSAScreenId("303");
                break;
            case FRONT_VIDEO_EFFECTS:
                if (mCameraContext.isFilterSupported()) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_VIDEO_FILTER, this);
                }
                // Without front video beauty there are no tabs. The tab list is hidden and the
                // filter list is shown directly.
                if (Feature.SUPPORT_FRONT_VIDEO_BEAUTY) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_VIDEO_EFFECTS_TAB, this);
                } else {
                    if (mCameraContext.isFilterSupported()) {
                        if (mBeautyTabList != null) {
                            mBeautyTabList.setVisibility(4);
                        }
                        showFilterList(mCameraSettings.getVideoFilter());
                    }
                }
                SamsungAnalyticsLogUtil.setSAScreenId("304");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    private void cancelLongPressTimer() {
        Log.d("BeautyFilterListMenu", "cancelLongPressTimer");
        // Message 1 is the long-press timer.
        mHandler.removeMessages(1);
    }

    /**
     * Returns the first selected drag box. It returns 0 when none is selected, which looks the
     * same as index 0 being selected.
     */
    private int getCurrentSelectedIndex() {
        for (int i = 0; i < mFilterScrollList.getSize(); i++) {
            if (mFilterScrollList.getView(i) instanceof FilterMenuDragDropBox) {
                FilterItem filterItem = ((FilterMenuDragDropBox) mFilterScrollList.getView(i))
                        .getFilterItem();
                if (filterItem != null && filterItem.getSelected()) {
                    Log.d("BeautyFilterListMenu", "getCurrentSelectedIndex :: " + i);
                    return i;
                }
            }
        }
        return 0;
    }

    /*
     * animation
     **/
    private Animator getBeautyLayoutHideAnimation(GLView... view) {
        // Fades every given view from 1 to 0 together. Visibility is left unchanged.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(GLContext.getInteger(R.integer.animation_duration_beauty_layout))
                .setInterpolator(new PathInterpolator(0f, 0f, .2f, 1f));
        animator.addUpdateListener(animation -> {
            for (GLView v : view) {
                v.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    private Animator getBeautyLayoutShowAnimation(
            GLView view, GLView sliderView, CameraSettingsBase.Key cameraSettingsKey) {
        // The view becomes visible only in onAnimationStart, after the start delay, so it does not
        // appear at full alpha during the delay. The slider is refreshed at that same moment.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setStartDelay(GLContext.getInteger(R.integer.animation_duration_beauty_layout_start_delay));
        animator.setInterpolator(new PathInterpolator(0f, 0f, .4f, 1f));
        animator.addUpdateListener(animation -> {
            view.setAlpha((Float) animation.getAnimatedValue());
            if (sliderView != null) {
                sliderView.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(0, false);
                if (sliderView != null) {
                    refreshBeautySlider(cameraSettingsKey);
                }
            }
        });
        return animator;
    }

    /**
     * The offset is fraction × delta. For example, heightDelta 120 at fraction 0.5 moves the view
     * 60. It is applied absolutely, so every frame replaces the last one.
     */
    private Animator getBeautyLayoutTranslateAnimation(GLView view, GLView sliderView, float heightDelta,
                                                       float sliderHeightDelta, CameraSettingsBase.Key cameraSettingsKey) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new SineInOut80());

        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = animation -> {
            view.translateAbsolute(0, (Float) animation.getAnimatedValue() * heightDelta);
            if (sliderView != null) {
                sliderView.translateAbsolute(0, (Float) animation.getAnimatedValue() * sliderHeightDelta);
            }
        };

        // On tablets in orientation 1 the move runs along x by +heightDelta, and in orientation 3
        // by -heightDelta. In both cases the slider also uses heightDelta. sliderHeightDelta
        // applies only to the vertical move.
        if (Feature.DEVICE_TABLET) {
            if (mOrientation == 1) {
                animatorUpdateListener = animation -> {
                    view.translateAbsolute((Float) animation.getAnimatedValue() * heightDelta, 0);
                    if (sliderView != null) {
                        sliderView.translateAbsolute((Float) animation.getAnimatedValue() * heightDelta, 0);
                    }
                };
            } else if (mOrientation == 3) {
                animatorUpdateListener = animation -> {
                    view.translateAbsolute((Float) animation.getAnimatedValue() * -heightDelta, 0);
                    if (sliderView != null) {
                        sliderView.translateAbsolute((Float) animation.getAnimatedValue() * -heightDelta, 0);
                    }
                };
            }
        }
        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (sliderView != null) {
                    refreshBeautySlider(cameraSettingsKey);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the views and resets translation so the next show starts from the original
                // position.
                view.setVisibility(4);
                view.resetTranslate();
                if (sliderView != null) {
                    sliderView.setVisibility(4);
                    sliderView.resetTranslate();
                }
            }
        });
        return animator;
    }
}
