package com.sec.android.app.camera.menu;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.animation.AnimationSet;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.FilterListData;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.BeautyTabItem;
import com.sec.android.app.camera.widget.gl.BeautyTypeItem;
import com.sec.android.app.camera.widget.gl.FilterItem;
import com.sec.android.app.camera.widget.gl.FilterMenuDragDropBox;
import com.sec.android.app.camera.widget.gl.ManualBeautyItem;
import com.sec.android.app.camera.widget.gl.SliderWidget;
import com.sec.android.app.camera.widget.gl.TouchOverlayView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Listens to camera settings, touch, drag, gestures and preview layout changes, and keeps the
 * beauty tabs, manual and body beauty lists, sliders and filter list in step with the selected tab
 * and type.
 */
public class BeautyFilterListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener, GLView.TouchListener, GLView.DragListener, CameraGestureManager.GestureEventListener, CameraContext.PreviewLayoutChangedListener {
    private static final String TAG = "BeautyFilterListMenu";
    private static final int CENTER_RECT_SCALE_UP_ANIMATION_DURATION = 150;
    private static final int CENTER_RECT_SCALE_DOWN_ANIMATION_DURATION = 133;
    private static final int CENTER_RECT_ANIMATION_DURATION = 200;

    /**
     * Static, so one lock is shared by every instance of this menu, not one per menu.
     */
    private static final Object mFilterListLock = new Object();
    private static final long LONG_PRESS_TIME = 500;
    private static final int MOVE_THRESHOLD_DISTANCE = 10;
    private static final int LONG_PRESSED_MSG = 1;
    private static final int NORMAL_MODE = 0;
    private static final int EDIT_MODE = 1;

    private GLList mBeautyTabList;
    private GLViewGroup mFilterListGroup;
    private GLGridList mManualBeautyList;
    private GLGridList mBodyBeautyList;
    private FilterScrollList mFilterScrollList;
    private SliderWidget mFilterStrengthSliderWidget;
    private SliderWidget mFilterVignetteSliderWidget;
    private FilterMenuDragDropBox mFirstBox;
    private FilterMenuDragDropBox mLastBox;
    private TouchOverlayView mPreviewTouchOverlayView;
    private CameraToast mDragHelpToast;
    private AnimationSet mCenterRectScaleUpAnimationSet;
    private AnimationSet mCenterRectScaleFitAnimationSet;
    private AnimatorSet mCenterRectBounceAnimatorSet = null;

    /**
     * Field initializers run in textual order, so each derived position below must stay after the
     * values it reads; moved above them, it would read 0.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    private final float BEAUTY_ITEM_WIDTH = GLContext.getDimension(R.dimen.beauty_item_width);
    private final float BEAUTY_ITEM_HEIGHT = GLContext.getDimension(R.dimen.beauty_item_height);
    private final float BEAUTY_ITEM_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape);
    private final float BEAUTY_BASE_LANDSCAPE = BEAUTY_ITEM_BOTTOM_MARGIN + GLContext.getDimension(R.dimen.beauty_item_height_landscape);

    private final float FILTER_LIST_DOWN_MARGIN = GLContext.getDimension(R.dimen.filter_list_menu_down_margin);
    private final float FILTER_ITEM_SIZE = GLContext.getDimension(R.dimen.filter_list_menu_item_size);
    /**
     * Tablets measure up from the full screen height, past the beauty item row; phones measure up
     * from the height without the navigation bar. Either way the result is the top of one filter
     * item row sitting above its down margin.
     */
    private final float FILTER_LIST_GROUP_Y = (Feature.DEVICE_TABLET ? (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin) - BEAUTY_ITEM_HEIGHT - FILTER_LIST_DOWN_MARGIN - FILTER_ITEM_SIZE) : (SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) - (FILTER_ITEM_SIZE + FILTER_LIST_DOWN_MARGIN)));

    private final float MANUAL_BEAUTY_ITEM_SIZE = GLContext.getDimension(R.dimen.manual_beauty_item_size);
    private final float MANUAL_BEAUTY_ITEM_GROUP_HEIGHT = GLContext.getDimension(R.dimen.manual_beauty_item_group_height);
    private final float MANUAL_BEAUTY_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.manual_beauty_item_bottom_margin);
    private final float MANUAL_BEAUTY_LIST_POS_Y = (Feature.DEVICE_TABLET ? (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin) - BEAUTY_ITEM_HEIGHT - MANUAL_BEAUTY_BOTTOM_MARGIN - MANUAL_BEAUTY_ITEM_GROUP_HEIGHT)
            : (SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) - MANUAL_BEAUTY_ITEM_GROUP_HEIGHT));

    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_title_height) + GLContext.getDimension(R.dimen.slider_widget_slider_height);
    /**
     * The manual beauty slider sits directly above the manual beauty list, so it moves whenever
     * MANUAL_BEAUTY_LIST_POS_Y changes.
     */
    private final float BEAUTY_SLIDER_POS_Y = MANUAL_BEAUTY_LIST_POS_Y - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - BEAUTY_SLIDER_HEIGHT;
    private final float SMART_BEAUTY_SLIDER_POS_Y = (Feature.DEVICE_TABLET ? (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin) - BEAUTY_ITEM_HEIGHT
            - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - BEAUTY_SLIDER_HEIGHT - GLContext.getDimension(R.dimen.filter_slider_bottom_margin))
            : (SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
            - GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin) - BEAUTY_SLIDER_HEIGHT));

    private final SparseArray<BeautyTabItem> mBeautyTabItemList = new SparseArray<>();
    private final SparseArray<ManualBeautyItem> mManualBeautyItemList = new SparseArray<>();
    private final SparseArray<BeautyTypeItem> mBeautyTypeItemList = new SparseArray<>();
    private final Map<CameraSettingsBase.Key, SliderWidget> mBeautySliderMap = new EnumMap<>(CameraSettingsBase.Key.class);
    private final SparseArray<CameraSettingsBase.Key> mBeautySliderKeyArray = new SparseArray<>();
    private final SparseArray<CameraSettingsBase.Key> mBodyBeautySliderKeyArray = new SparseArray<>();

    private final SparseArray<FilterItem> mFilterItemList = new SparseArray<>();

    private final ArrayList<FilterMenuDragDropBox> mDragDropItemList = new ArrayList<>();
    private final ArrayList<ResourceIdMap.FilterResourceIdSet> mPreviousFilterList = new ArrayList<>();

    private CameraSettings mCameraSettings;
    private GLImage mFilterCenterRect;
    private final FilterListData mFilterListData;
    private final ArrayList<ResourceIdMap.FilterResourceIdSet> mCurrentFilterList;
    private final ArrayList<CommandId> mBeautyCommandIdList;
    private final ArrayList<ResourceIdMap.ResourceIdSet> mBeautyResourceIdSetList;
    private String mPreviousScreenId;

    private int mCurrentMode = NORMAL_MODE;
    private boolean mIsNeedToSetScreenId = true;
    private boolean mIsPreviewLongPress = false;
    private boolean mIsPreviewSwipe = false;
    private boolean mIsListScroll = false;
    private boolean mIsShowBeautyRestrictionToast = false;
    private boolean mIsShowBeautyRestrictionToastByBody = false;
    private boolean mIsShowBodyRestrictionToastByBeauty = false;
    private Point mTouchDownPoint = new Point(0, 0);
    private Point mTouchMovePoint = new Point(0, 0);

    /**
     * Pixels a touch may move before it stops counting as a press. For example, density 2.625
     * becomes 2, giving 2 * 10 = 20.
     */
    private int mMoveThreshold;

    private CameraGestureManager mGestureDetector;
    private final Handler mHandler = new BeautyFilterListMenuHandler(this);

    /**
     * Holds the menu weakly, so queued messages do not keep a discarded menu alive. Messages run
     * on the main looper, so they reach the views on the UI thread.
     */
    private static class BeautyFilterListMenuHandler extends Handler {
        private final WeakReference<BeautyFilterListMenu> mBeautyFilterListMenu;

        private BeautyFilterListMenuHandler(BeautyFilterListMenu menu) {
            super(Looper.getMainLooper());
            mBeautyFilterListMenu = new WeakReference<>(menu);
        }

        @Override
        public void handleMessage(Message msg) {
            BeautyFilterListMenu menu = mBeautyFilterListMenu.get();
            // The menu has already been collected, so the message is dropped.
            if (menu == null) {
                Log.w(TAG, "handleMessage : Reference is not valid, return.");
                return;
            }
            menu.handleMessage(msg);
        }
    }

    private final BroadcastReceiver mLocalBroadcastReceiver;

    private int mOrientation = GLContext.getLastOrientation();

    protected BeautyFilterListMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
                                   MenuManager.MenuId menuId, GLViewGroup glParentView,
                                   int zOrder, CommandId commandId) {
        super(cameraContext, engine, menuManager, menuId,
                glParentView, zOrder, true, commandId);
        // Created first, but it is registered only at the end of the constructor, after every list
        // it touches has been built.
        mLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive : " + intent.getAction());
                String action = intent.getAction();
                switch (action) {
                    case "camera.action.FILTER_LOADED":
                        // The resource data is refreshed before the list is rebuilt, so
                        // resetFilterList reads the newly loaded filters.
                        mFilterListData.refreshResource();
                        resetFilterList();
                        break;
                    case "camera.action.FILTER_UNINSTALLED":
                        refreshFilterListMenu(false);
                        break;
                    case "camera.action.FILTER_INSTALLED":
                        refreshFilterListMenu(true);
                        break;
                    case "camera.action.NEW_FILTER_UPLOADED":
                        // This action is received but deliberately changes nothing.
                        break;
                }
            }
        };

        mCameraSettings = cameraContext.getCameraSettings();
        // The density is truncated to an int before scaling.
        mMoveThreshold = (int) mCameraContext.getContext().getResources().getDisplayMetrics().density * MOVE_THRESHOLD_DISTANCE;
        // 4 is the value of View.INVISIBLE; the menu stays hidden until it is shown.
        getMenuViewGroup().setVisibility(4);

        mBeautyCommandIdList = CommandIdMap.getSubCommandIdList(mCommandId);
        mBeautyResourceIdSetList = ResourceIdMap.get(mBeautyCommandIdList);
        mFilterListData = new FilterListData();
        mCurrentFilterList = mFilterListData.getFilterResourceList();

        makePreviewTouchOverlayView();
        // Each menu id builds only its own widgets. Video menus build no beauty type items for
        // face beauty, and front video builds only the slider.
        switch (getMenuId()) {
            case BACK_PHOTO_EFFECTS:
                makeManualBeautyList(CommandId.BACK_MANUAL_BEAUTY_MENU);
                makeManualBeautySlider();
                makeBeautyTypeItem(CommandId.BACK_PHOTO_BEAUTY_TYPE);
                makeSmartBeautySliderWidget(CameraSettingsBase.Key.BACK_SMART_BEAUTY_LEVEL);
                if (Feature.SUPPORT_BODY_BEAUTY) {
                    makeManualBeautyList(CommandId.BACK_PHOTO_MANUAL_BODY_BEAUTY_MENU);
                    makeBeautyTypeItem(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE);
                }
                break;
            case FRONT_PHOTO_EFFECTS:
                makeManualBeautyList(CommandId.FRONT_MANUAL_BEAUTY_MENU);
                makeManualBeautySlider();
                makeBeautyTypeItem(CommandId.FRONT_PHOTO_BEAUTY_TYPE);
                makeSmartBeautySliderWidget(CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL);
                break;
            case BACK_VIDEO_EFFECTS:
                makeManualBeautySlider();
                if (Feature.SUPPORT_BODY_BEAUTY) {
                    makeManualBeautyList(CommandId.BACK_VIDEO_MANUAL_BODY_BEAUTY_MENU);
                    makeBeautyTypeItem(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE);
                }
                break;
            case FRONT_VIDEO_EFFECTS:
                makeManualBeautySlider();
                break;
            default:
                break;
        }
        // The filter widgets exist only when filters are supported; mFilterScrollList stays null
        // otherwise.
        if (mCameraContext.isFilterSupported()) {
            makeBeautyTabList();
            makeFilterListViewGroup();
            makeFilterList();
            makeFilterSlider();
            makeFilterCenterRectScaleAnimationSet();
        }

        // Done last, so no broadcast or gesture can arrive before the widgets exist.
        registerLocalBroadcast();
        mGestureDetector = new CameraGestureManager(mCameraContext.getContext());
        mGestureDetector.registerGestureEventListener(this);
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        Log.v(TAG, "onCameraSettingChanged: key=" + key.name() + ", value=" + value);
        // Facing 0 is treated as front.
        boolean isFront = (mCameraSettings.getCameraFacing() == 0);
        switch (key) {
            case FRONT_PHOTO_EFFECTS_TAB:
            case BACK_PHOTO_EFFECTS_TAB:
                // Any open beauty slider is closed on a tab change, so only the new tab's controls
                // stay visible.
                hideBeautySlider();
                switch (value) {
                    // Tab 0 shows the filter list for the current photo filter. Tab 1 shows the
                    // beauty type layout for the active facing. Tab 2 shows the body beauty
                    // layout.
                    case 0:
                        hideBeautyTypeItems();
                        mManualBeautyList.setVisibility(4);
                        hideBodyBeautyList();
                        showFilterList(mCameraSettings.getPhotoFilter());
                        break;
                    case 1:
                        hideFilterList();
                        hideBodyBeautyList();
                        showBeautyTypeLayout(isFront ? mCameraSettings
                                .getFrontPhotoBeautyType() : mCameraSettings
                                .getBackPhotoBeautyType());
                        break;
                    case 2:
                        hideFilterList();
                        mManualBeautyList.setVisibility(4);
                        showBodyBeautyTypeLayout(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE, mCameraSettings.getBackPhotoBodyBeautyType());
                        break;
                    default:
                        break;
                }
                break;
            case FRONT_MANUAL_BEAUTY:
                // The slider follows the manual item only while tab 1 is open with beauty type 2.
                // Otherwise the change is stored without touching any view.
                if (mCameraSettings.getFrontPhotoEffectsTab() == 1
                        && mCameraSettings.getFrontPhotoBeautyType() == 2) {
                    hideBeautySlider();
                    // The value is a position in mBeautySliderKeyArray; a position with no entry
                    // yields null.
                    refreshBeautySlider(mBeautySliderKeyArray.get(value));
                }
                break;
            case BACK_MANUAL_BEAUTY:
                if (mCameraSettings.getBackPhotoEffectsTab() == 1
                        && mCameraSettings.getBackPhotoBeautyType() == 2) {
                    hideBeautySlider();
                    refreshBeautySlider(mBeautySliderKeyArray.get(value));
                }
                break;

            case FRONT_VIDEO_EFFECTS_TAB:
            case BACK_VIDEO_EFFECTS_TAB:
                hideBeautySlider();
                switch (value) {
                    case 0:
                        hideBodyBeautyList();
                        hideBeautyTypeItems();
                        showFilterList(mCameraSettings.getVideoFilter());
                        break;
                    case 1:
                        hideFilterList();
                        hideBodyBeautyList();
                        hideBeautyTypeItems();
                        refreshBeautySlider(isFront ? CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL : CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL);
                        break;
                    case 2:
                        hideFilterList();
                        showBodyBeautyTypeLayout(CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE, mCameraSettings.getBackVideoBodyBeautyType());
                        break;
                    default:
                        break;
                }
                break;
            case BACK_PHOTO_MANUAL_BODY_BEAUTY:
            case BACK_VIDEO_MANUAL_BODY_BEAUTY:
                hideBeautySlider();
                // The value indexes mBodyBeautySliderKeyArray, the body counterpart of the face
                // slider keys.
                refreshBeautySlider(mBodyBeautySliderKeyArray.get(value));
                break;
            case FRONT_PHOTO_FILTER:
            case FRONT_VIDEO_FILTER:
            case BACK_PHOTO_FILTER:
            case BACK_VIDEO_FILTER:
                hideFilterSlider();
                // On these devices, the manual beauty items are dimmed while any filter other than
                // 0 is active, and undimmed again at 0.
                if (Feature.LOW_PERFORMANCE_BEAUTY_AND_FILTER) {
                    updateManualBeautyItemsDim(value != 0);
                }
                mFilterScrollList.getFocusFilterItem();
                refreshQuickSettingItemHighlight();
                break;
            case BACK_VIDEO_BEAUTY_LEVEL:
                // Only a positive level applies the body beauty restriction; turning the level
                // back to 0 does not.
                if (value > 0) {
                    handleBodyBeautyRestriction();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDrag(GLView view, float x, float y, float dx, float dy) {
        if (mFilterScrollList == null) {
            return;
        }

        float translateOffset = 0.0f;

        // Right edge of the first item. lastItemScreenPos is one item width left of the last
        // item's left edge.
        float firstItemScreenPos = mFilterScrollList.getView(0).getCurrentLeft() + FILTER_ITEM_SIZE;
        float lastItemScreenPos = mFilterScrollList.getView(mFilterScrollList.getSize() - 1).getCurrentLeft() - FILTER_ITEM_SIZE;
        // The left coordinate that centers an item. For example, a 1080 px screen with 200 px
        // items gives 440.
        float centerPos = (SCREEN_WIDTH - FILTER_ITEM_SIZE) / 2.0f;
        float listMenuTranslateOffset = GLContext.getDimension(R.dimen.filter_list_menu_list_translate_offset);

        // The bounds are strict, so x exactly at 0, at FILTER_ITEM_SIZE, at SCREEN_WIDTH -
        // FILTER_ITEM_SIZE or at SCREEN_WIDTH falls into neither strip.
        if (SCREEN_WIDTH - FILTER_ITEM_SIZE < x && x < SCREEN_WIDTH) {
            translateOffset = -listMenuTranslateOffset;
            // Stops before the last item would pass the center, so the list never scrolls past its
            // end.
            if (lastItemScreenPos + translateOffset < centerPos) {
                return;
            }

        } else if (0.0f < x && x < FILTER_ITEM_SIZE) {
            translateOffset = listMenuTranslateOffset;
            // Likewise stops before the first item would pass the center.
            if (firstItemScreenPos + translateOffset > centerPos) {
                return;
            }

        }

        // Outside both strips the offset stays 0.
        mFilterScrollList.scrollList(translateOffset);
    }

}
