package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInFilterLoader;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.FilterListData;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.BeautyTypeItem;
import com.sec.android.app.camera.widget.gl.FilterItem;
import com.sec.android.app.camera.widget.gl.FilterMenuDragDropBox;
import com.sec.android.app.camera.widget.gl.GLSurfaceTexture;
import com.sec.android.app.camera.widget.gl.SliderWidget;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public class BeautyFilterListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener, // SUPPRESS CHECKSTYLE AnonInnerLength
        GLView.TouchListener, GLView.DragListener, CameraGestureManager.GestureEventListener,
        CameraContext.PreviewLayoutChangedListener {

    // View & Layout
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float BEAUTY_BASE_LANDSCAPE = BEAUTY_ITEM_BOTTOM_MARGIN + GLContext.getDimension(R.dimen.beauty_item_height_landscape);

    private final float MANUAL_BEAUTY_ITEM_GROUP_HEIGHT = GLContext.getDimension(R.dimen.manual_beauty_item_group_height);

    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_title_height)
            + GLContext.getDimension(R.dimen.slider_widget_slider_height);
    /**
     * The slider sits directly above the manual beauty list: list y, minus the bottom margin,
     * minus the slider's title and track height.
     */
    private final float BEAUTY_SLIDER_POS_Y = MANUAL_BEAUTY_LIST_POS_Y - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
            - BEAUTY_SLIDER_HEIGHT;

    private final SparseArray<BeautyTypeItem> mBeautyTypeItemList = new SparseArray<>();
    private GLGridList mBodyBeautyList;
    private final Map<CameraSettingsBase.Key, SliderWidget> mBeautySliderMap = new EnumMap<>(CameraSettingsBase.Key.class);
    private final SparseArray<CameraSettingsBase.Key> mBeautySliderKeyArray = new SparseArray<>();
    private GLViewGroup mFilterListGroup;
    private GLImage mFilterCenterRect;
    private CameraToast mDragHelpToast;

    private SliderWidget mFilterStrengthSliderWidget;
    private SliderWidget mFilterVignetteSliderWidget;
    private final ArrayList<FilterMenuDragDropBox> mDragDropItemList = new ArrayList<>();

    private static final Object mFilterListLock = new Object();
    private final ArrayList<ResourceIdMap.FilterResourceIdSet> mPreviousFilterList = new ArrayList<>(); // Only use in Filter List
    private final ArrayList<ResourceIdMap.FilterResourceIdSet> mCurrentFilterList; // Only use in Filter List
    private final FilterListData mFilterListData;

    // Mode
    private int mCurrentMode = 0;

    // Gesture
    private boolean mIsPreviewLongPress = false;
    private boolean mIsPreviewSwipe = false;
    private int mMoveThreshold;

    private boolean mIsShowBeautyRestrictionToastByBody = false;
    private boolean mIsShowBodyRestrictionToastByBeauty = false;

    private Point mTouchDownPoint = new Point(0, 0);
    private Point mTouchMovePoint = new Point(0, 0);

    private final Handler mHandler = new BeautyFilterListMenuHandler(this);
    private CameraSettings mCameraSettings;

    /**
     * Visibility changes only when the fade ends, so the layout stays drawn while its alpha falls
     * from 1 to 0.
     */
    private Animator getCustomBeautyHideAnimation(final GLView layout) {
        final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_beauty_layout))
                .setInterpolator(new SineInOut80());
        fadeAnimator.addUpdateListener(animation -> layout.setAlpha((Float) animation.getAnimatedValue()));
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                layout.setVisibility(4);
            }
        });
        return fadeAnimator;
    }

    /**
     * The layout is made visible when the animation starts, after the start delay, so the 0-to-1
     * fade can be seen.
     */
    private Animator getCustomBeautyShowAnimation(final GLView layout) {
        final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeAnimator.setStartDelay(GLContext.getInteger(R.integer.animation_duration_beauty_layout_start_delay));
        fadeAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_beauty_layout))
                .setInterpolator(new SineInOut80());
        fadeAnimator.addUpdateListener(animation -> layout.setAlpha((Float) animation.getAnimatedValue()));
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                layout.setVisibility(0, false);
            }
        });
        return fadeAnimator;
    }

    /**
     * Beauty and body beauty are exclusive. Depending on the active tab, the other one's type or
     * level is reset to 0. Each toast is shown at most once, because its flag is never cleared
     * here.
     */
    private void handleBodyBeautyRestriction() {
        switch (getMenuId()) {
        case BACK_PHOTO_EFFECTS:
            // Tab 1 clears body beauty, and tab 2 clears beauty.
            if (mCameraSettings.getBackPhotoEffectsTab() == 1 && mCameraSettings.getBackPhotoBodyBeautyType() != 0) {
                mCameraSettings.setBackPhotoBodyBeautyType(0);
                if (!mIsShowBodyRestrictionToastByBeauty) {
                    CameraToast.makeText(mCameraContext, R.string.toast_beauty_not_supported_with_body, 1).show();
                    mIsShowBodyRestrictionToastByBeauty = true;
                }
            } else if (mCameraSettings.getBackPhotoEffectsTab() == 2
                    && mCameraSettings.getBackPhotoBeautyType() != 0) {
                mCameraSettings.setBackPhotoBeautyType(0);
                if (!mIsShowBeautyRestrictionToastByBody) {
                    CameraToast.makeText(mCameraContext, R.string.toast_body_not_supported_with_beauty, 1).show();
                    mIsShowBeautyRestrictionToastByBody = true;
                }
            }
            break;
        case BACK_VIDEO_EFFECTS:
            if (mCameraSettings.getBackVideoEffectsTab() == 1 && mCameraSettings.getBackVideoBodyBeautyType() != 0) {
                mCameraSettings.setBackVideoBodyBeautyType(0);
                if (!mIsShowBodyRestrictionToastByBeauty) {
                    CameraToast.makeText(mCameraContext, R.string.toast_beauty_not_supported_with_body, 1).show();
                    mIsShowBodyRestrictionToastByBeauty = true;
                }
            } else if (mCameraSettings.getBackVideoEffectsTab() == 2 && mCameraSettings.getBackVideoBeautyLevel() != 0) {
                mCameraSettings.setBackVideoBeautyLevel(0);
                if (!mIsShowBeautyRestrictionToastByBody) {
                    CameraToast.makeText(mCameraContext, R.string.toast_body_not_supported_with_beauty, 1).show();
                    mIsShowBeautyRestrictionToastByBody = true;
                }
            }
            break;
        default:
            break;
        }
    }

    private void handleMessage(final Message msg) {
        Log.v("BeautyFilterListMenu", "handleMessage :: msg.what = " + msg.what);
        switch (msg.what) {
        // Timeout of the timer started on ACTION_DOWN. While the finger stays put, the effect
        // preview is turned off (0). ACTION_UP turns it back on (1).
        case 1: // long press time out
            if (isLongPressThreshold() == true) {
                mIsPreviewLongPress = true;
                mCameraSettings.setBeautyFilterEffectEnabled(0);
            }
            break;
        default:
            break;
        }
    }

    private boolean handlePreviewOverlayTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mIsPreviewSwipe = false;
            mIsPreviewLongPress = false;
            mTouchDownPoint.set((int) event.getX(), (int) event.getY());
            // Avoids queuing a second timeout while one is still pending.
            if (mHandler.hasMessages(1) == false) {
                startLongPressTimer();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            mTouchMovePoint.set((int) event.getX(), (int) event.getY());
            break;
        case MotionEvent.ACTION_UP:
            // Removing the pending timeout keeps a short tap from turning into a long press after
            // the finger lifts.
            if (mHandler.hasMessages(1) == true) {
                cancelLongPressTimer();
            }
            // A long press only restores the effect and leaves the menu open. Neither a long press
            // nor a swipe hides the menu.
            if (mIsPreviewLongPress) {
                mCameraSettings.setBeautyFilterEffectEnabled(1);
                mIsPreviewLongPress = false;
            } else if (mIsPreviewSwipe == false) {
                hideMenu();
            }
            // Sent on every ACTION_UP, whichever branch ran. Only ACTION_UP consumes the event.
            SamsungAnalyticsLogUtil.sendSALog("3001");
            return true;
        default:
            break;
        }
        return false;
    }

    private void hideBeautySlider() {
        final Iterator<Map.Entry<CameraSettingsBase.Key, SliderWidget>> iterator = mBeautySliderMap.entrySet().iterator();

        while (iterator.hasNext() == true) {
            iterator.next().getValue().setVisibility(4, false);
        }
    }

    private void hideBeautyTypeItems() {
        int i = 0;
        final int size = mBeautyTypeItemList.size();
        for (i = 0; i < size; i++) {
            final int key = mBeautyTypeItemList.keyAt(i);
            final BeautyTypeItem item = mBeautyTypeItemList.get(key);
            if (item != null) {
                item.setVisibility(4);
            }
        }
    }

    private void hideBodyBeautyList() {
        if (mBodyBeautyList != null) {
            mBodyBeautyList.setVisibility(4);
        }
    }

    private void hideDragHelpToast() {
        // Clearing the reference makes isShowingDragHelpToast return false afterwards.
        if (isShowingDragHelpToast() && mDragHelpToast != null) {
            mDragHelpToast.cancel();
            mDragHelpToast = null;
        }
    }

    private void hideFilterCenterRect() {
        if (mFilterCenterRect != null) {
            mFilterCenterRect.setVisibility(4);
        }
    }

    private void hideFilterList() {
        // Nothing is done until both views exist.
        if (mFilterListGroup == null || mFilterCenterRect == null) {
            return;
        }

        hideDragHelpToast();
        // Leaving mode 1 makes every add button clickable again, hides the delete buttons and
        // restores the saved order before the list is hidden.
        if (mCurrentMode == 1) {
            mCurrentMode = 0;

            // All Add Button clickable, and Delete Button invisible
            final int size = mDragDropItemList.size();
            for (int i = 0; i < size; i++) {
                final FilterItem item = mDragDropItemList.get(i).getFilterItem();
                item.getButton().setClickable(true);
                item.setDeleteButtonVisibility(4);
            }
            restoreCurrentOrder();
        }

        hideFilterSlider();
        mFilterListGroup.setVisibility(4);
        mFilterCenterRect.setVisibility(4);
    }

    private void hideFilterSlider() {
        if (mFilterStrengthSliderWidget != null) {
            mFilterStrengthSliderWidget.setVisibility(4);
        }

        if (mFilterVignetteSliderWidget != null) {
            mFilterVignetteSliderWidget.setVisibility(4);
        }
    }

    private void initializeThumbnailPreview() {
        // The front-camera flag is updated before the initialization check, so it changes even
        // when the processor is already initialized.
        GLSurfaceTexture.getSecEffectThumbnailProcessor().setFrontCamera(
                mCameraContext.getCameraSettings().getCameraFacing() == 0);

        if (!GLSurfaceTexture.getSecEffectThumbnailProcessor().isInitialized()
                && PlugInFilterLoader.isFilterLoaded()) {
            // Thumbnail processor setup touches GL state, so it is queued to the GL thread rather
            // than run on the caller's thread.
            mCameraContext.getGLSurfaceView().queueEvent(() -> {
                    Log.d("BeautyFilterListMenu", "initialize GL thumbnail preview ");

                    GLSurfaceTexture.getSecEffectThumbnailProcessor().initialize(
                            PlugInFilterStorage.getFilterThumbnailEdgeType());
                    GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(0, // noeffect index is 0
                            "com.samsung.android.provider.filterprovider.libnoeffect.so", "");

                    final int size = mFilterListData.getFilterResourceList().size();

                    // Entries in between are registered under their own filter index, not under i.
                    // With fewer than three entries the loop does nothing, and only the no-effect
                    // library is registered.
                    for (int i = 1; i < size - 1; i++) { // exclude the first (noeffect) and the last entry
                        final ResourceIdMap.FilterResourceIdSet resIdSet =
                                (ResourceIdMap.FilterResourceIdSet) mFilterListData.getFilterResourceList().get(i);

                        final String libName = resIdSet.getLibName();
                        final String pkgName = resIdSet.getPackageName();
                        final int filterIndex = resIdSet.getFilterIndex();

                        if (libName != null && pkgName != null) {
                            Log.v("BeautyFilterListMenu", "initializeThumbnailPreview filter = " + resIdSet.getFilterTitle());
                            GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(filterIndex, libName, pkgName);
                        } else {
                            Log.w("BeautyFilterListMenu", "This is invalid filter! [FilterID : " + i + "]");
                        }
                    }
            });
        } else {
            Log.i("BeautyFilterListMenu", "SecEffectThumbnailProcessor is already initialized, so pass");
        }
    }

    /**
     * Type 1 checks only the smart level. Type 2 checks every manual level. Body beauty is checked
     * only when the beauty type is neither 1 nor 2.
     */
    private boolean isBackPhotoBeautyLevelEnabled() {
        boolean result = false;

        if (mCameraSettings.getBackPhotoBeautyType() == 1) {
            result = mCameraSettings.getBackSmartBeautyLevel() > 0;

        } else if (mCameraSettings.getBackPhotoBeautyType() == 2) {
            // Chin, lip and nose use != 0, so a negative level also counts as enabled. The other
            // levels must be above 0.
            result = mCameraSettings.getBackSkinToneLevel() > 0 || mCameraSettings.getBackSkinColorLevel() > 0
                    || mCameraSettings.getBackLargeEyesLevel() > 0 || mCameraSettings.getBackSlimFaceLevel() > 0
                    || mCameraSettings.getBackReshapeCheekLevel() > 0 || mCameraSettings.getBackReshapeChinLevel() != 0
                    || mCameraSettings.getBackReshapeEyesLevel() > 0 || mCameraSettings.getBackReshapeLipLevel() != 0
                    || mCameraSettings.getBackReshapeNoseLevel() != 0;

        } else if (mCameraSettings.getBackPhotoBodyBeautyType() == 1) {
            // Legs length counts only when positive. Every other body level counts when it is
            // non-zero.
            result = (mCameraSettings.getBackPhotoBodyWholeBodyLevel() != 0 || mCameraSettings.getBackPhotoBodyHeadLevel() != 0
                    || mCameraSettings.getBackPhotoBodyShouldersLevel() != 0 || mCameraSettings.getBackPhotoBodyWaistLevel() != 0
                    || mCameraSettings.getBackPhotoBodyHipsLevel() != 0 || mCameraSettings.getBackPhotoBodyLegsThicknessLevel() != 0
                    || mCameraSettings.getBackPhotoBodyLegsLengthLevel() > 0);
        }

        return result;
    }

    private boolean isBackVideoBodyBeautyLevelEnabled() {

        // Body levels count only when the body beauty type is 1.
        return (mCameraSettings.getBackVideoBodyBeautyType() == 1
                && (mCameraSettings.getBackVideoBodyWholeBodyLevel() != 0
                || mCameraSettings.getBackVideoBodyHeadLevel() != 0
                || mCameraSettings.getBackVideoBodyShouldersLevel() != 0
                || mCameraSettings.getBackVideoBodyWaistLevel() != 0
                || mCameraSettings.getBackVideoBodyHipsLevel() != 0
                || mCameraSettings.getBackVideoBodyLegsThicknessLevel() != 0
                || mCameraSettings.getBackVideoBodyLegsLengthLevel() > 0));

    }

    private boolean isFrontPhotoBeautyLevelEnabled() {
        boolean result = false;

        if (mCameraSettings.getFrontPhotoBeautyType() == 1) {
            result = mCameraSettings.getFrontSmartBeautyLevel() > 0;

        } else if (mCameraSettings.getFrontPhotoBeautyType() == 2) {
            result = mCameraSettings.getFrontSkinToneLevel() > 0 || mCameraSettings.getFrontSkinColorLevel() > 0
                    || mCameraSettings.getFrontLargeEyesLevel() > 0 || mCameraSettings.getFrontSlimFaceLevel() > 0
                    || mCameraSettings.getFrontReshapeCheekLevel() > 0 || mCameraSettings.getFrontReshapeChinLevel() != 0
                    || mCameraSettings.getFrontReshapeEyesLevel() > 0 || mCameraSettings.getFrontReshapeLipLevel() != 0
                    || mCameraSettings.getFrontReshapeNoseLevel() != 0;
        }
        return result;
    }

    /**
     * Both axes must stay strictly under mMoveThreshold. With a threshold of 10, a drift of (9, 3)
     * is still a long press, while (10, 0) is not.
     */
    private boolean isLongPressThreshold() {
        boolean result = false;

        if (Math.abs(mTouchMovePoint.x - mTouchDownPoint.x) < mMoveThreshold
                && Math.abs(mTouchMovePoint.y - mTouchDownPoint.y) < mMoveThreshold) {
            result = true;
        }
        return result;
    }

    /**
     * Compares filter indices position by position, so the same filters in a new order count as
     * changed. mPreviousFilterList must be at least as long as mCurrentFilterList, or get(i)
     * throws.
     */
    private boolean isOrderChanged() {
        boolean result = false;

        // The lock is static, so it is shared by every instance of this menu.
        synchronized (mFilterListLock) {
            final int size = mCurrentFilterList.size();

            for (int i = 0; i < size; i++) {
                if (mCurrentFilterList.get(i).getFilterIndex() != mPreviousFilterList.get(i).getFilterIndex()) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    private boolean isShowingDragHelpToast() {
        // A toast with no view yet counts as showing.
        return (mDragHelpToast != null && (mDragHelpToast.getView() == null || mDragHelpToast.getView().isShown()));
    }

    /**
     * A non-zero video filter enables the effect even when the beauty feature flag is off.
     */
    private boolean isVideoEffectEnabled(final boolean isFront) {
        boolean result = false;
        if (isFront == true) {
            if ((Feature.SUPPORT_FRONT_VIDEO_BEAUTY && mCameraSettings.getFrontVideoBeautyLevel() > 0)
                    || mCameraSettings.getVideoFilter() != 0) {
                result = true;
            }
        } else {
            // The back camera also counts body beauty, which the front camera does not.
            if ((Feature.SUPPORT_BACK_VIDEO_BEAUTY && mCameraSettings.getBackVideoBeautyLevel() > 0)
                    || mCameraSettings.getVideoFilter() != 0
                    || isBackVideoBodyBeautyLevelEnabled()) {
                result = true;
            }
        }
        return result;
    }

    private void makeBeautySliderWidget(final CameraSettingsBase.Key key, final int manualBeauty, final String title, final boolean isNonZeroBase) {
        // Centered horizontally. For example, a 1080 px screen with an 800 px slider gives x =
        // 140.
        final SliderWidget sliderWidget = new SliderWidget(mCameraContext, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2, BEAUTY_SLIDER_POS_Y,
                BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT, title,
                GLContext.getInteger(R.integer.manual_beauty_level_num_of_step), isNonZeroBase);
        // Each slider step is written straight to the setting for key, using the context's current
        // settings object.
        sliderWidget.setSliderChangeListener(step -> mCameraContext.getCameraSettings().setSettingValue(key, step));
        sliderWidget.setTouchListener(this);
        // Lookup goes two ways: by setting key in mBeautySliderMap, and by manualBeauty id in
        // mBeautySliderKeyArray.
        mBeautySliderMap.put(key, sliderWidget);
        mBeautySliderKeyArray.put(manualBeauty, key);

        if (Feature.DEVICE_TABLET) {
            // Distance from the screen edge to the slider in the rotated layouts: beauty base,
            // item group height, margin and slider height.
            final float left = BEAUTY_BASE_LANDSCAPE + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                    + BEAUTY_SLIDER_HEIGHT;
            sliderWidget.setLeftTop(0, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2, BEAUTY_SLIDER_POS_Y);
            // Orientations 1 and 3 mirror each other. x is measured from the opposite edges, and y
            // is centered on (screen height + preview top) / 2, offset by half the slider width in
            // opposite directions.
            sliderWidget.setLeftTop(1, SCREEN_WIDTH - left,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2);
            sliderWidget.setLeftTop(3, left,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2);
            sliderWidget.setRotatable(true);
        }
        addView(sliderWidget);
    }
}
