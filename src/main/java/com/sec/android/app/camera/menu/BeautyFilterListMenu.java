/*
 * Builds and drives the camera effects menu, where a tab row switches between a filter strip, face
 * beauty controls and body beauty controls, all GL views created once in the constructor. Between
 * onShow and onHide it listens to setting keys and answers each tab, type, item or filter value by
 * hiding the other layouts and showing or animating the matching one, while sliders write their
 * steps back to the settings. Preview touches run a long-press timer, and swipes move the filter
 * focus. Dragging filter boxes enters an edit mode whose changed order is saved through
 * PlugInFilterLoader; tablets also keep rotated positions.
 */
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
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.PathInterpolator;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.interpolator.SineInOut80;
import com.sec.android.app.camera.plugin.PlugInFilterLoader;
import com.sec.android.app.camera.widget.gl.GLSurfaceTexture;
import java.util.Iterator;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import android.content.IntentFilter;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import android.speech.tts.TextToSpeech;
import android.view.View;
import com.sec.android.app.camera.interfaces.Resolution;
import com.samsung.android.glview.GLAbsList;

/**
 * Acts as its own listener for settings, drags, gestures, preview layout and touches. Every
 * callback assumes the views the constructor built for the current menu id, so several fields stay
 * null for menus or devices that skip a build step; for example, all filter views stay null when
 * filters are unsupported.
 */
public class BeautyFilterListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener, GLView.DragListener, CameraGestureManager.GestureEventListener, CameraContext.PreviewLayoutChangedListener, // SUPPRESS CHECKSTYLE AnonInnerLength
        GLView.TouchListener {
    private static final String TAG = "BeautyFilterListMenu";
    /**
     * The bounce timings: startCenterRectBounceAnimation repeats these numbers as literals (133
     * down, 150 up, 133 back), and makeFilterCenterRectScaleAnimationSet uses a local 200 that
     * equals CENTER_RECT_ANIMATION_DURATION.
     */
    private static final int CENTER_RECT_SCALE_UP_ANIMATION_DURATION = 150;
    private static final int CENTER_RECT_SCALE_DOWN_ANIMATION_DURATION = 133;
    private static final int CENTER_RECT_ANIMATION_DURATION = 200;

    /**
     * Static, so one lock is shared by every instance; it guards reads and writes of
     * mCurrentFilterList and mPreviousFilterList, including FilterAdapter reading positions while
     * the order is rebuilt.
     */
    private static final Object mFilterListLock = new Object();
    /**
     * Long-press delay in milliseconds; startLongPressTimer posts its message after the same 500
     * ms, written as a literal.
     */
    private static final long LONG_PRESS_TIME = 500;
    /**
     * Movement allowance before density scaling; the constructor turns it into pixels in
     * mMoveThreshold, and isLongPressThreshold compares finger travel against that.
     */
    private static final int MOVE_THRESHOLD_DISTANCE = 10;
    /**
     * The code mostly uses the literal values: 1 for the long-press message, and 0 or 1 for
     * mCurrentMode, matching NORMAL_MODE and EDIT_MODE.
     */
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
    /**
     * Kept so that a new bounce can cancel one that is still running on the same center rect
     * before starting.
     */
    private AnimatorSet mCenterRectBounceAnimatorSet = null;

    /**
     * Screen sizes are read once when the menu is built, and all later layout math uses these
     * cached values; SCREEN_HEIGHT excludes the navigation bar and SCREEN_HEIGHT_FULL does not.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    private final float BEAUTY_ITEM_WIDTH = GLContext.getDimension(R.dimen.beauty_item_width);
    private final float BEAUTY_ITEM_HEIGHT = GLContext.getDimension(R.dimen.beauty_item_height);
    private final float BEAUTY_ITEM_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape);
    /**
     * Base distance from the screen edge for the rotated tablet layouts; most landscape positions
     * below stack item, list and slider heights on top of it.
     */
    private final float BEAUTY_BASE_LANDSCAPE = BEAUTY_ITEM_BOTTOM_MARGIN + GLContext.getDimension(R.dimen.beauty_item_height_landscape);

    private final float FILTER_LIST_DOWN_MARGIN = GLContext.getDimension(R.dimen.filter_list_menu_down_margin);
    private final float FILTER_ITEM_SIZE = GLContext.getDimension(R.dimen.filter_list_menu_item_size);
    /**
     * Top of the filter strip. On tablets it is measured up from the full height past the tab row,
     * the strip margin and one item; on phones, up from the bottom baseline by one item plus its
     * margin. For example, a 2000 px height, a 300 px baseline margin, a 150 px item and a 20 px
     * margin give 2000 - 300 - 170 = 1530.
     */
    private final float FILTER_LIST_GROUP_Y = (Feature.DEVICE_TABLET ? (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin) - BEAUTY_ITEM_HEIGHT - FILTER_LIST_DOWN_MARGIN - FILTER_ITEM_SIZE) : (SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) - (FILTER_ITEM_SIZE + FILTER_LIST_DOWN_MARGIN)));

    private final float MANUAL_BEAUTY_ITEM_SIZE = GLContext.getDimension(R.dimen.manual_beauty_item_size);
    private final float MANUAL_BEAUTY_ITEM_GROUP_HEIGHT = GLContext.getDimension(R.dimen.manual_beauty_item_group_height);
    private final float MANUAL_BEAUTY_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.manual_beauty_item_bottom_margin);
    /**
     * Top of the manual beauty grid, worked out like FILTER_LIST_GROUP_Y but with the grid's group
     * height; the manual sliders are placed above it.
     */
    private final float MANUAL_BEAUTY_LIST_POS_Y = (Feature.DEVICE_TABLET ? (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin) - BEAUTY_ITEM_HEIGHT - MANUAL_BEAUTY_BOTTOM_MARGIN - MANUAL_BEAUTY_ITEM_GROUP_HEIGHT)
            : (SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) - MANUAL_BEAUTY_ITEM_GROUP_HEIGHT));

    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_title_height) + GLContext.getDimension(R.dimen.slider_widget_slider_height);
    /**
     * Manual beauty sliders sit one slider height plus one margin above the manual grid.
     */
    private final float BEAUTY_SLIDER_POS_Y = MANUAL_BEAUTY_LIST_POS_Y - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - BEAUTY_SLIDER_HEIGHT;
    /**
     * Used by the smart and video beauty sliders, which have no manual grid below them; on phones
     * it sits just above the beauty type button margin.
     */
    private final float SMART_BEAUTY_SLIDER_POS_Y = (Feature.DEVICE_TABLET ? (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin) - BEAUTY_ITEM_HEIGHT
            - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - BEAUTY_SLIDER_HEIGHT - GLContext.getDimension(R.dimen.filter_slider_bottom_margin))
            : (SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
            - GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin) - BEAUTY_SLIDER_HEIGHT));

    /**
     * Created views cached by CommandId ordinal; the adapters fill them lazily, and both the
     * adapters' reset methods and clear empty them.
     */
    private final SparseArray<BeautyTabItem> mBeautyTabItemList = new SparseArray<>();
    private final SparseArray<ManualBeautyItem> mManualBeautyItemList = new SparseArray<>();
    private final SparseArray<BeautyTypeItem> mBeautyTypeItemList = new SparseArray<>();
    /**
     * Every slider for a face, body, smart or video beauty level, keyed by the setting it writes;
     * hideBeautySlider and refreshBeautySlider work through this map.
     */
    private final Map<CameraSettingsBase.Key, SliderWidget> mBeautySliderMap = new EnumMap<>(CameraSettingsBase.Key.class);
    /**
     * Maps a manual beauty index, the value held by FRONT_/BACK_MANUAL_BEAUTY, to that item's
     * slider key; makeManualBeautySlider fills it, so for example index 2 maps to the chin level.
     */
    private final SparseArray<CameraSettingsBase.Key> mBeautySliderKeyArray = new SparseArray<>();
    /**
     * The same mapping for body beauty indices 0 to 6, used with the body beauty manual setting
     * values.
     */
    private final SparseArray<CameraSettingsBase.Key> mBodyBeautySliderKeyArray = new SparseArray<>();

    private final SparseArray<FilterItem> mFilterItemList = new SparseArray<>();

    /**
     * Drop boxes in the order FilterAdapter created them. Each box also links to its neighbours,
     * and saveCurrentOrder and saveToDB read that chain rather than this list's order.
     */
    private final ArrayList<FilterMenuDragDropBox> mDragDropItemList = new ArrayList<>();
    /**
     * Snapshot of the filter order, taken when a drag starts or after a drag that changed nothing.
     * The back key and hideFilterList copy it back in edit mode, and isOrderChanged and saveToDB
     * compare against it.
     */
    private final ArrayList<ResourceIdMap.FilterResourceIdSet> mPreviousFilterList = new ArrayList<>();

    private CameraSettings mCameraSettings;
    private GLImage mFilterCenterRect;
    private final FilterListData mFilterListData;
    /**
     * The filter order that the strip shows. FilterAdapter reads positions from it, and
     * saveCurrentOrder and restoreCurrentOrder replace its contents in place under
     * mFilterListLock.
     */
    private final ArrayList<ResourceIdMap.FilterResourceIdSet> mCurrentFilterList;
    private final ArrayList<CommandId> mBeautyCommandIdList;
    private final ArrayList<ResourceIdMap.ResourceIdSet> mBeautyResourceIdSetList;
    private String mPreviousScreenId;

    private int mCurrentMode = NORMAL_MODE;
    /**
     * Only a filter delete click sets this false, so that the next onHide does not restore the
     * previous analytics screen id; onShow and showFilterList set it back to true.
     */
    private boolean mIsNeedToSetScreenId = true;
    /**
     * Set once the long-press message fires with the finger still; the next up or cancel
     * re-enables the effect and clears this flag.
     */
    private boolean mIsPreviewLongPress = false;
    /**
     * Set by a left or right swipe so that the ACTION_UP ending the swipe does not close the menu;
     * each ACTION_DOWN resets it.
     */
    private boolean mIsPreviewSwipe = false;
    /**
     * Guards the center-rect scale animations so that a scroll start or end plays its animation
     * once per scroll.
     */
    private boolean mIsListScroll = false;
    /**
     * One-shot toast flags. onHide clears mIsShowBeautyRestrictionToast, so the filter restriction
     * toast can appear once per showing; the two face/body flags are only ever set true, so each
     * of those toasts appears at most once per menu instance.
     */
    private boolean mIsShowBeautyRestrictionToast = false;
    private boolean mIsShowBeautyRestrictionToastByBody = false;
    private boolean mIsShowBodyRestrictionToastByBeauty = false;
    /**
     * The down point and latest move point of a preview touch; isLongPressThreshold compares them
     * when the long-press message arrives.
     */
    private Point mTouchDownPoint = new Point(0, 0);
    private Point mTouchMovePoint = new Point(0, 0);

    private int mMoveThreshold;

    private CameraGestureManager mGestureDetector;
    private final Handler mHandler = new BeautyFilterListMenuHandler(this);

    /**
     * Holds the menu through a WeakReference, so a pending delayed message does not keep a
     * discarded menu reachable; if the menu has been collected, the message is dropped with a
     * warning.
     */
    private static class BeautyFilterListMenuHandler extends Handler {
        private final WeakReference<BeautyFilterListMenu> mBeautyFilterListMenu;

        private BeautyFilterListMenuHandler(BeautyFilterListMenu menu) {
            // Bound to the main looper, so handleMessage and the settings change it makes run on
            // the main thread.
            super(Looper.getMainLooper());
            mBeautyFilterListMenu = new WeakReference<>(menu);
        }

        @Override
        public void handleMessage(Message msg) {
            BeautyFilterListMenu menu = mBeautyFilterListMenu.get();
            if (menu == null) {
                Log.w(TAG, "handleMessage : Reference is not valid, return.");
                return;
            }
            menu.handleMessage(msg);
        }
    }

    private final BroadcastReceiver mLocalBroadcastReceiver;

    /**
     * Current orientation index, one of 0, 1 or 3 as named in the layout comments. Only the tablet
     * overlay's orientation listener updates it; the scroll listener and the translate animations
     * read it.
     */
    private int mOrientation = GLContext.getLastOrientation();

    /**
     * Builds every view this menu can show, in a fixed order: the overlay, the per-menu beauty
     * widgets, the filter widgets, then the broadcast receiver and gesture detector. Nothing is
     * registered for setting changes until onShow.
     */
    protected BeautyFilterListMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
                                   MenuManager.MenuId menuId, GLViewGroup glParentView,
                                   int zOrder, CommandId commandId) {
        super(cameraContext, engine, menuManager, menuId,
                glParentView, zOrder, true, commandId);
        // Handles filter package events from the local broadcast manager; registerLocalBroadcast
        // registers it and clear removes it.
        mLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "onReceive : " + intent.getAction());
                String action = intent.getAction();
                switch (action) {
                    case "camera.action.FILTER_LOADED":
                        // A finished load reloads the resource list and invalidates the strip, so
                        // the adapter rebuilds its items.
                        mFilterListData.refreshResource();
                        resetFilterList();
                        break;
                    case "camera.action.FILTER_UNINSTALLED":
                        // Install and uninstall both reload through refreshFilterListMenu; only an
                        // install also prepares the new filter's thumbnail effect.
                        refreshFilterListMenu(false);
                        break;
                    case "camera.action.FILTER_INSTALLED":
                        refreshFilterListMenu(true);
                        break;
                    // Registered in registerLocalBroadcast, but this action changes nothing here.
                    case "camera.action.NEW_FILTER_UPLOADED":
                        break;
                }
            }
        };

        mCameraSettings = cameraContext.getCameraSettings();
        // The density is truncated to an int before scaling.
        mMoveThreshold = (int) mCameraContext.getContext().getResources().getDisplayMetrics().density * MOVE_THRESHOLD_DISTANCE;
        // 4 is View.INVISIBLE, so the whole menu group starts hidden.
        getMenuViewGroup().setVisibility(4);

        // The tab commands under this menu's command, with their resources. Their count sets the
        // tab spacing and decides whether the tab row is added at all.
        mBeautyCommandIdList = CommandIdMap.getSubCommandIdList(mCommandId);
        mBeautyResourceIdSetList = ResourceIdMap.get(mBeautyCommandIdList);
        mFilterListData = new FilterListData();
        mCurrentFilterList = mFilterListData.getFilterResourceList();

        makePreviewTouchOverlayView();
        // The beauty widgets depend on the menu. Photo menus get a face grid, sliders and type
        // buttons; back menus add body beauty when it is supported; front video gets only its
        // level slider. Later code must cope with any view a menu did not build.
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
        // Filter views are built only when filters are supported. Otherwise mFilterScrollList,
        // mFilterListGroup, mFilterCenterRect and the filter sliders stay null, which the guards
        // in onDrag, hideFilterList and resetFilterList and the catch in
        // refreshBeautyFilterPosition handle.
        if (mCameraContext.isFilterSupported()) {
            makeBeautyTabList();
            // Must come before makeFilterList, which adds the scroll list into this group.
            makeFilterListViewGroup();
            makeFilterList();
            makeFilterSlider();
            // Runs after makeFilterList because each scale animation is bound to
            // mFilterCenterRect, which would still be null any earlier.
            makeFilterCenterRectScaleAnimationSet();
        }

        registerLocalBroadcast();
        mGestureDetector = new CameraGestureManager(mCameraContext.getContext());
        mGestureDetector.registerGestureEventListener(this);
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        Log.v(TAG, "onCameraSettingChanged: key=" + key.name() + ", value=" + value);
        // Throughout this class, facing 0 is treated as front.
        boolean isFront = (mCameraSettings.getCameraFacing() == 0);
        switch (key) {
            case FRONT_PHOTO_EFFECTS_TAB:
            case BACK_PHOTO_EFFECTS_TAB:
                // All beauty sliders are hidden first; the branch that follows shows at most the
                // one it needs.
                hideBeautySlider();
                switch (value) {
                    case 0:
                        hideBeautyTypeItems();
                        // Uses mManualBeautyList without a null check; both photo menus, which are
                        // the ones that register these tab keys, build it.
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
                        // The body layout here is always the back photo one, since only back menus
                        // build body beauty widgets.
                        showBodyBeautyTypeLayout(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE, mCameraSettings.getBackPhotoBodyBeautyType());
                        break;
                    default:
                        break;
                }
                break;
            case FRONT_MANUAL_BEAUTY:
                // A new manual item swaps the slider only while the beauty tab (1) is shown with
                // the custom type (2); otherwise the value is stored and nothing on screen
                // changes. The value is an index, so 4, for example, selects the nose slider
                // through mBeautySliderKeyArray.
                if (mCameraSettings.getFrontPhotoEffectsTab() == 1
                        && mCameraSettings.getFrontPhotoBeautyType() == 2) {
                    hideBeautySlider();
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
                // Video tabs have no face type buttons; tab 1 shows the single video beauty level
                // slider for the current facing.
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
            // The value is a body item index; 3, for example, selects the waist slider through
            // mBodyBeautySliderKeyArray.
            case BACK_PHOTO_MANUAL_BODY_BEAUTY:
            case BACK_VIDEO_MANUAL_BODY_BEAUTY:
                hideBeautySlider();
                refreshBeautySlider(mBodyBeautySliderKeyArray.get(value));
                break;
            case FRONT_PHOTO_FILTER:
            case FRONT_VIDEO_FILTER:
            case BACK_PHOTO_FILTER:
            case BACK_VIDEO_FILTER:
                // A filter change hides the intensity and vignette sliders; tapping the already
                // selected filter again is what refreshes them.
                hideFilterSlider();
                // On low-performance devices a non-zero filter resets the manual beauty selection
                // to item 0 and dims three items; filter 0 undims them.
                if (Feature.LOW_PERFORMANCE_BEAUTY_AND_FILTER) {
                    updateManualBeautyItemsDim(value != 0);
                }
                mFilterScrollList.getFocusFilterItem();
                // The highlight now follows whether any beauty level or filter is active.
                refreshQuickSettingItemHighlight();
                break;
            case BACK_VIDEO_BEAUTY_LEVEL:
                // Only a raised level matters: it switches body beauty off when the body type is
                // on while the beauty tab is shown.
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

        // The right edge of the first view, and a point one item left of the last view's left
        // edge, both in screen coordinates.
        float firstItemScreenPos = mFilterScrollList.getView(0).getCurrentLeft() + FILTER_ITEM_SIZE;
        float lastItemScreenPos = mFilterScrollList.getView(mFilterScrollList.getSize() - 1).getCurrentLeft() - FILTER_ITEM_SIZE;
        // Example: a 1080 px screen with 150 px items gives a center of 465, a right band from 930
        // to 1080 and a left band from 0 to 150.
        float centerPos = (SCREEN_WIDTH - FILTER_ITEM_SIZE) / 2.0f;
        float listMenuTranslateOffset = GLContext.getDimension(R.dimen.filter_list_menu_list_translate_offset);

        if (SCREEN_WIDTH - FILTER_ITEM_SIZE < x && x < SCREEN_WIDTH) {
            translateOffset = -listMenuTranslateOffset;
            if (lastItemScreenPos + translateOffset < centerPos) {
                return;
            }

        } else if (0.0f < x && x < FILTER_ITEM_SIZE) {
            translateOffset = listMenuTranslateOffset;
            if (firstItemScreenPos + translateOffset > centerPos) {
                return;
            }

        }

        // Called with 0 when the pointer is outside both bands.
        mFilterScrollList.scrollList(translateOffset);
    }

    @Override
    public void onDragStart(GLView view, float x, float y) {
        mCurrentMode = 1;
        hideDragHelpToast();
        hideFilterSlider();
        hideFilterCenterRect();

        mCameraContext.getMainHandler().post(() -> {
            mDragHelpToast = CameraToast.makeText(mCameraContext, R.string.manage_effect_guide, 0);
            if (mDragHelpToast != null) {
                mDragHelpToast.show();
            }
        });
        savePreviousOrder();
        SamsungAnalyticsLogUtil.sendSALog("3042");
    }

    @Override
    public void onDragEnd(GLView view, float x, float y) {
        // Defaults the focus to the currently selected item, in case no item title matches the
        // dragged view.
        FilterItem focusFilterItem = ((FilterMenuDragDropBox) mFilterScrollList.getView(
                getCurrentSelectedIndex())).getFilterItem();
        // Must run before isOrderChanged, which compares the rebuilt current list with the
        // snapshot.
        saveCurrentOrder();
        int filterItemListSize = mDragDropItemList.size();
        if (isOrderChanged()) {
            mCurrentMode = 0;
            for (int i = 0; i < filterItemListSize; i++) {
                FilterItem filterItem = mDragDropItemList.get(i).getFilterItem();
                filterItem.getButton().setClickable(true);
                filterItem.setDeleteButtonVisibility(4);

                if (view.getTitle().equals(filterItem.getTitle())) {
                    focusFilterItem = filterItem;
                }
            }
            saveToDB();
        } else {
            int downloadFilterCount = 0;
            // Starts at 1, so the first box keeps its click and never shows a delete button.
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
            if (downloadFilterCount == 0) {
                mCurrentMode = 0;
                for (int i = 0; i < filterItemListSize; i++) {
                    FilterItem filterItem = mDragDropItemList.get(i).getFilterItem();
                    filterItem.getButton().setClickable(true);
                }
            }
            // Snapshots again so that a later back press restores this order.
            savePreviousOrder();
        }
        if (focusFilterItem != null) {
            mFilterScrollList.changeFocusItem(focusFilterItem);
            mFilterScrollList.translateFocusItemPositionToCenter();
        }
        // onDragStart hid the center rect; 0 is View.VISIBLE.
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
            if (Feature.DEVICE_TABLET && (startAt == 1 || startAt == 3)) {
                direction = (direction + startAt) % 4;
            }
            switch (direction) {
                case 1:
                    if (mFilterScrollList.isVisible()) {
                        // Marks the touch as a swipe so that the ACTION_UP ending it does not
                        // close the menu.
                        mIsPreviewSwipe = true;
                        if (requestFocusNextItem(66)) {
                            mFilterScrollList.translateFocusItemPositionToCenter();
                        }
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
            if (mGestureDetector.onTouchEvent(event)) {
                isHandled = true;
            } else if (view instanceof SliderWidget) {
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
        cancelLongPressTimer();
        refreshQuickSettingItemHighlight();
        hideFilterSlider();
        if (mFilterScrollList != null) {
            mFilterScrollList.resetFilterScrollListAnimation();
        }
        // Edit mode ends by resetting the flag; the current order is left as it is.
        mCurrentMode = 0;
        // Lets the filter restriction toast appear again on the next showing.
        mIsShowBeautyRestrictionToast = false;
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

        if (mCameraContext.isShootingModeActivated() && !mMenuManager.isActive(MenuManager.MenuId.TIMER_COUNT)) {
            mMenuManager.getBaseMenuController().showView(3072);
        }
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here and not passed to the base class; other keys are.
        boolean isHandled = false;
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
                // In edit mode, back leaves edit mode and restores the snapshot order instead of
                // closing the menu; a second back then closes it.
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
        mIsNeedToSetScreenId = true;
        mPreviousScreenId = SamsungAnalyticsLogUtil.getSAScreenId();
        mMenuManager.getBaseMenuController().getLanroRiaLayoutController().hideTouchEvSlider();
        mMenuManager.getBaseMenuController().hideView(3072);

        // Filters are reloaded on every show, so packages installed while the menu was closed
        // appear.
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
                if (Feature.SUPPORT_FRONT_VIDEO_BEAUTY) {
                    mCameraSettings.registerCameraSettingChangedListener(CameraSettingsBase.Key.FRONT_VIDEO_EFFECTS_TAB, this);
                } else {
                    // Without front video beauty no tab key is registered, so the tab row is
                    // hidden and the filter strip is shown straight away.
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
        // Removes only the long-press message, code 1.
        Log.d("BeautyFilterListMenu", "cancelLongPressTimer");
        mHandler.removeMessages(1);
    }

    /**
     * Scans the strip for the first drop box whose filter item is selected and returns that view's
     * position. Returns 0 when nothing is selected; the bare item that is not wrapped in a box is
     * never matched.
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
        // Fades every given view from alpha 1 to 0 over the layout duration. Visibility is left
        // unchanged, so callers pair it with a translate animation whose end hides the view; a
        // null entry would fail on the first update.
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

    /**
     * Fades one view, and an optional slider, in from alpha 0 after the start delay, using the
     * animator's default duration. The view becomes visible when the animation starts, not when it
     * is built, and the slider is refreshed from its key at that moment; with no slider, the key
     * is ignored and may be null.
     */
    private Animator getBeautyLayoutShowAnimation(
            GLView view, GLView sliderView, CameraSettingsBase.Key cameraSettingsKey) {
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
     * Slides a view, and optionally a slider, from its place by the given deltas. On tablets the
     * move runs along x instead: by +heightDelta at orientation 1 and by -heightDelta at 3, with
     * the slider also using heightDelta. At the end both are hidden and their translation reset,
     * so the next layout starts from home. Example: a delta of -120 at fraction 0.5 gives a
     * translation of -60.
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
                // Loads the slider's value as the move starts, so the slider shows the setting it
                // belongs to.
                if (sliderView != null) {
                    refreshBeautySlider(cameraSettingsKey);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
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

    /**
     * Fades a layout out over the layout duration and hides it at the end.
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
     * Fades a layout in after the start delay; the layout becomes visible when the fade starts.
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

    private void handleBodyBeautyRestriction() {
        // Keeps face beauty and body beauty from both being on in the back menus. On the beauty
        // tab (1) a non-zero body type is switched off; on the body tab (2) a non-zero face type
        // (photo) or level (video) is set to 0. Each direction's toast shows at most once per menu
        // instance; other menus do nothing.
        switch (getMenuId()) {
        case BACK_PHOTO_EFFECTS:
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

    /**
     * Runs on the main looper when the 500 ms long-press message fires. If the finger stayed
     * within the move threshold, the press becomes a long press and the effect is set to 0 until
     * the finger lifts. Otherwise nothing happens here, and the later ACTION_UP is treated as a
     * tap or a swipe.
     */
    private void handleMessage(final Message msg) {
        Log.v("BeautyFilterListMenu", "handleMessage :: msg.what = " + msg.what);
        switch (msg.what) {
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

    /**
     * Long-press and tap handling for the preview overlay. Down records the point and starts the
     * timer if none is pending; move updates the latest point. Up cancels the timer, then
     * re-enables the effect after a long press, or closes the menu when the touch was neither a
     * long press nor a swipe. Only ACTION_UP reports the event as handled.
     */
    private boolean handlePreviewOverlayTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mIsPreviewSwipe = false;
            mIsPreviewLongPress = false;
            mTouchDownPoint.set((int) event.getX(), (int) event.getY());
            mTouchMovePoint.set((int) event.getX(), (int) event.getY());
            // A timer that is already pending is left alone, so a second down does not push the
            // deadline back.
            if (mHandler.hasMessages(1) == false) {
                startLongPressTimer();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            mTouchMovePoint.set((int) event.getX(), (int) event.getY());
            break;
        case MotionEvent.ACTION_UP:
            if (mHandler.hasMessages(1) == true) {
                cancelLongPressTimer();
            }
            if (mIsPreviewLongPress) {
                mCameraSettings.setBeautyFilterEffectEnabled(1);
                mIsPreviewLongPress = false;
            } else if (mIsPreviewSwipe == false) {
                hideMenu();
            }
            SamsungAnalyticsLogUtil.sendSALog("3001");
            return true;
        // A cancel never closes the menu, but it still restores the effect after a long press.
        case MotionEvent.ACTION_CANCEL:
            cancelLongPressTimer();
            if (mIsPreviewLongPress) {
                mCameraSettings.setBeautyFilterEffectEnabled(1);
                mIsPreviewLongPress = false;
            }
            break;
        default:
            break;
        }
        return false;
    }

    private void hideBeautySlider() {
        // Hides every slider in the map, whichever face, body, smart or video setting it belongs
        // to.
        final Iterator<Map.Entry<CameraSettingsBase.Key, SliderWidget>> iterator = mBeautySliderMap.entrySet().iterator();

        while (iterator.hasNext() == true) {
            iterator.next().getValue().setVisibility(4, false);
        }
    }

    private void hideBeautyTypeItems() {
        // Walks the SparseArray by position with keyAt, then looks each entry up by that key.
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
        // isShowingDragHelpToast also counts a toast that has no view yet as showing, so such a
        // toast is cancelled too.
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
        // There is nothing to hide when the filter views were not built.
        if (mFilterListGroup == null || mFilterCenterRect == null) {
            return;
        }

        hideDragHelpToast();
        // Leaving the filter tab while editing drops the edit: clicks come back, delete buttons
        // go, and the snapshot order is restored.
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

    /**
     * Prepares the shared thumbnail processor. The front-camera flag is updated on every call, but
     * initialization runs once, only after the plugin filters have loaded, and on the GL thread
     * through queueEvent. Slot 0 gets the no-effect library; with 12 entries, positions 1 to 10
     * are registered with their own library and package. Entries without a library or package name
     * are logged and skipped.
     */
    private void initializeThumbnailPreview() {
        GLSurfaceTexture.getSecEffectThumbnailProcessor().setFrontCamera(
                mCameraContext.getCameraSettings().getCameraFacing() == 0);

        if (!GLSurfaceTexture.getSecEffectThumbnailProcessor().isInitialized()
                && PlugInFilterLoader.isFilterLoaded()) {
            mCameraContext.getGLSurfaceView().queueEvent(() -> {
                    Log.d("BeautyFilterListMenu", "initialize GL thumbnail preview ");

                    GLSurfaceTexture.getSecEffectThumbnailProcessor().initialize(
                            PlugInFilterStorage.getFilterThumbnailEdgeType());
                    GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(0, // noeffect index is 0
                            "com.samsung.android.provider.filterprovider.libnoeffect.so", "");

                    // The list is read on the GL thread when the queued event runs, not at the
                    // time it was queued.
                    final int size = mFilterListData.getFilterResourceList().size();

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
     * Decides whether the back photo menu has an active effect. The smart type (1) needs a
     * positive smart level. The custom type (2) needs any item set: chin, lip and nose use != 0
     * because their sliders are built with isNonZeroBase true, and the others use > 0. Body beauty
     * is checked only when the face type is neither 1 nor 2; legs length, whose slider is not
     * non-zero based, uses > 0.
     */
    private boolean isBackPhotoBeautyLevelEnabled() {
        boolean result = false;

        if (mCameraSettings.getBackPhotoBeautyType() == 1) {
            result = mCameraSettings.getBackSmartBeautyLevel() > 0;

        } else if (mCameraSettings.getBackPhotoBeautyType() == 2) {
            result = mCameraSettings.getBackSkinToneLevel() > 0 || mCameraSettings.getBackSkinColorLevel() > 0
                    || mCameraSettings.getBackLargeEyesLevel() > 0 || mCameraSettings.getBackSlimFaceLevel() > 0
                    || mCameraSettings.getBackReshapeCheekLevel() > 0 || mCameraSettings.getBackReshapeChinLevel() != 0
                    || mCameraSettings.getBackReshapeEyesLevel() > 0 || mCameraSettings.getBackReshapeLipLevel() != 0
                    || mCameraSettings.getBackReshapeNoseLevel() != 0;

        } else if (mCameraSettings.getBackPhotoBodyBeautyType() == 1) {
            result = (mCameraSettings.getBackPhotoBodyWholeBodyLevel() != 0 || mCameraSettings.getBackPhotoBodyHeadLevel() != 0
                    || mCameraSettings.getBackPhotoBodyShouldersLevel() != 0 || mCameraSettings.getBackPhotoBodyWaistLevel() != 0
                    || mCameraSettings.getBackPhotoBodyHipsLevel() != 0 || mCameraSettings.getBackPhotoBodyLegsThicknessLevel() != 0
                    || mCameraSettings.getBackPhotoBodyLegsLengthLevel() > 0);
        }

        return result;
    }

    /**
     * True only with body type 1 and at least one body level set, using the same != 0 and > 0
     * split as the photo check.
     */
    private boolean isBackVideoBodyBeautyLevelEnabled() {

        return (mCameraSettings.getBackVideoBodyBeautyType() == 1
                && (mCameraSettings.getBackVideoBodyWholeBodyLevel() != 0
                || mCameraSettings.getBackVideoBodyHeadLevel() != 0
                || mCameraSettings.getBackVideoBodyShouldersLevel() != 0
                || mCameraSettings.getBackVideoBodyWaistLevel() != 0
                || mCameraSettings.getBackVideoBodyHipsLevel() != 0
                || mCameraSettings.getBackVideoBodyLegsThicknessLevel() != 0
                || mCameraSettings.getBackVideoBodyLegsLengthLevel() > 0));

    }

    /**
     * The front counterpart of the back photo check, without body beauty.
     */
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
     * True when the finger moved less than mMoveThreshold on both axes. With a 20 px threshold, a
     * move of 19 px sideways and 5 px down is still a long press; exactly 20 px is not.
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
     * Compares the two lists position by position on filter index, over the current list's length;
     * any difference means the drag changed the order.
     */
    private boolean isOrderChanged() {
        boolean result = false;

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
        // A toast without a view counts as showing.
        return (mDragHelpToast != null && (mDragHelpToast.getView() == null || mDragHelpToast.getView().isShown()));
    }

    /**
     * Used for the video highlight. Front needs front video beauty support with a positive level,
     * or a filter; back also counts body beauty levels.
     */
    private boolean isVideoEffectEnabled(final boolean isFront) {
        boolean result = false;
        if (isFront == true) {
            if ((Feature.SUPPORT_FRONT_VIDEO_BEAUTY && mCameraSettings.getFrontVideoBeautyLevel() > 0)
                    || mCameraSettings.getVideoFilter() != 0) {
                result = true;
            }
        } else {
            if ((Feature.SUPPORT_BACK_VIDEO_BEAUTY && mCameraSettings.getBackVideoBeautyLevel() > 0)
                    || mCameraSettings.getVideoFilter() != 0
                    || isBackVideoBodyBeautyLevelEnabled()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Builds one manual face slider, centered above the manual grid, whose steps write straight
     * into its setting key. It is registered by key for showing and hiding, and under
     * manualBeauty, the index the manual beauty setting holds. On tablets its rotated positions
     * are stacked past the base, the manual grid and one slider height.
     */
    private void makeBeautySliderWidget(final CameraSettingsBase.Key key, final int manualBeauty, final String title, final boolean isNonZeroBase) {
        final SliderWidget sliderWidget = new SliderWidget(mCameraContext, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2, BEAUTY_SLIDER_POS_Y,
                BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT, title,
                GLContext.getInteger(R.integer.manual_beauty_level_num_of_step), isNonZeroBase);
        // The slider writes the setting; the resulting change reaches onCameraSettingChanged only
        // for keys registered in onShow.
        sliderWidget.setSliderChangeListener(step -> mCameraContext.getCameraSettings().setSettingValue(key, step));
        sliderWidget.setTouchListener(this);
        mBeautySliderMap.put(key, sliderWidget);
        mBeautySliderKeyArray.put(manualBeauty, key);

        if (Feature.DEVICE_TABLET) {
            final float left = BEAUTY_BASE_LANDSCAPE + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                    + BEAUTY_SLIDER_HEIGHT;
            sliderWidget.setLeftTop(0, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2, BEAUTY_SLIDER_POS_Y);
            sliderWidget.setLeftTop(1, SCREEN_WIDTH - left,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2);
            sliderWidget.setLeftTop(3, left,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2);
            sliderWidget.setRotatable(true);
        }
        addView(sliderWidget);
    }

    /**
     * Sizes and centers the tab row from the tab count: width = n * item width + (n - 1) * margin,
     * with a larger margin for more than two tabs. Three 200 px tabs with a 40 px margin give a
     * width of 680 and, on a 1080 px screen, a left of 200. The row is added only with two or more
     * tabs, though the field is set either way and refreshBeautyFilterPosition still positions it.
     */
    private void makeBeautyTabList() {
        final float BEAUTY_ITEM_MIDDLE_MARGIN;

        float beautyTypeItemPosY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);

        if (mBeautyResourceIdSetList.size() > 2) {
            BEAUTY_ITEM_MIDDLE_MARGIN = GLContext.getDimension(R.dimen.beauty_item_middle_margin_over_two_items);
        } else {
            BEAUTY_ITEM_MIDDLE_MARGIN = GLContext.getDimension(R.dimen.beauty_item_middle_margin);
        }

        float beautyTabListWidth = mBeautyResourceIdSetList.size() * BEAUTY_ITEM_WIDTH +
                (mBeautyResourceIdSetList.size() - 1) * BEAUTY_ITEM_MIDDLE_MARGIN;

        mBeautyTabList = new GLList(mCameraContext.getGLContext(),
                (SCREEN_WIDTH - beautyTabListWidth) / 2, beautyTypeItemPosY,
                beautyTabListWidth, BEAUTY_ITEM_HEIGHT,
                BEAUTY_ITEM_MIDDLE_MARGIN, 0, 0
        );

        mBeautyTabList.setAdapter(new BeautyTabListAdapter(), 2);

        if (Feature.DEVICE_TABLET) {
            beautyTypeItemPosY = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin)
                    - BEAUTY_ITEM_HEIGHT;

            float angleLeft90Y = SCREEN_WIDTH - (BEAUTY_ITEM_BOTTOM_MARGIN + BEAUTY_ITEM_HEIGHT - (BEAUTY_ITEM_HEIGHT
                    - GLContext.getDimension(R.dimen.beauty_item_height_landscape)) / 2);

            float angleRight270Y = BEAUTY_ITEM_BOTTOM_MARGIN + BEAUTY_ITEM_HEIGHT - (BEAUTY_ITEM_HEIGHT
                    - GLContext.getDimension(R.dimen.beauty_item_height_landscape)) / 2;

            // orientation indices: 0 normal, 1 left 90, 3 right 270
            mBeautyTabList.setLeftTop(0, (SCREEN_WIDTH - beautyTabListWidth) / 2, beautyTypeItemPosY);
            mBeautyTabList.setLeftTop(1, angleLeft90Y, (GLContext.getScreenHeightPixels()
                    + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + beautyTabListWidth) / 2);
            mBeautyTabList.setLeftTop(3, angleRight270Y, (GLContext.getScreenHeightPixels()
                    + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - beautyTabListWidth) / 2);

            mBeautyTabList.setRotatable(true);
        }

        if (mBeautyResourceIdSetList.size() > 1) {
            addView(mBeautyTabList);
        }
    }

    /**
     * Builds one hidden button per type under the given type command, centered and as wide as its
     * title plus two text margins. The button's y depends on its type: smart buttons sit above the
     * smart slider, custom and body-on buttons above the manual slider, and the rest near the
     * bottom baseline. Clicking a button replays the layout animation for the type the setting
     * holds at click time, then refreshes the highlight.
     */
    private void makeBeautyTypeItem(final CommandId beautyMainCommandId) {
        ArrayList<CommandId> beautyTypeItemCommandIdList = CommandIdMap.getSubCommandIdList(beautyMainCommandId);
        ArrayList<ResourceIdMap.ResourceIdSet> beautyTypeItemResourceIdList = ResourceIdMap.get(beautyTypeItemCommandIdList);

        final float BEAUTY_TYPE_ITEM_HEIGHT = GLContext.getDimension(R.dimen.beauty_type_button_height);
        final float BEAUTY_TYPE_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin);

        int beautyTypeSize = beautyTypeItemResourceIdList.size();

        for (int i = 0; i < beautyTypeSize; i++) {
            final CommandId beautyTypeCommandId = beautyTypeItemCommandIdList.get(i);

            float beautyTypeItemPosY;
            float beautyTypeHeight = BEAUTY_TYPE_ITEM_HEIGHT;

            MenuCommand beautyTypeCommand =
                    CommandBuilder.buildCommand(beautyMainCommandId, mCameraContext.getCommandReceiver());

            String beautyTypeTitle = mCameraContext.getContext().getString(beautyTypeItemResourceIdList.get(i).getTitleId());

            // Example: a 240 px title with 30 px text margins gives a 300 px button, whose left on
            // a 1080 px screen is 390.
            final float BEAUTY_TYPE_ITEM_WIDTH = Util.getStringWidth(beautyTypeTitle,
                    GLContext.getDimension(R.dimen.beauty_type_text_font_size), Util.getRobotoCondensedFont())
                    + GLContext.getDimension(R.dimen.beauty_type_text_left_margin) * 2;
            
            float beautyTypeItemPosX = (SCREEN_WIDTH - BEAUTY_TYPE_ITEM_WIDTH) / 2;

            if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART) || (beautyTypeCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART)) {
                if (Feature.DEVICE_TABLET) {
                    beautyTypeHeight = GLContext.getDimension(R.dimen.smart_beauty_type_button_height);
                    beautyTypeItemPosY = SMART_BEAUTY_SLIDER_POS_Y - beautyTypeHeight - BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyTypeItemPosY = SMART_BEAUTY_SLIDER_POS_Y;
                }
            } else if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM)
                    || (beautyTypeCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM)) {
                if (Feature.DEVICE_TABLET) {
                    beautyTypeItemPosY = BEAUTY_SLIDER_POS_Y - BEAUTY_TYPE_ITEM_HEIGHT - BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyTypeItemPosY = BEAUTY_SLIDER_POS_Y;
                }
            } else if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON)
                    || (beautyTypeCommandId == CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON)) {
                if (Feature.DEVICE_TABLET) {
                    beautyTypeItemPosY = BEAUTY_SLIDER_POS_Y - BEAUTY_TYPE_ITEM_HEIGHT - BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyTypeItemPosY = BEAUTY_SLIDER_POS_Y;
                }
            } else {
                if (Feature.DEVICE_TABLET) {
                    beautyTypeItemPosY = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin)
                            - GLContext.getDimension(R.dimen.beauty_item_height)
                            - MANUAL_BEAUTY_BOTTOM_MARGIN - beautyTypeHeight - BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyTypeItemPosY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
                }
            }

            // The top is the chosen y minus the bottom margin and the button height, so each
            // button ends one margin above that y.
            BeautyTypeItem beautyTypeItem = new BeautyTypeItem(mCameraContext,
                    beautyTypeItemPosX, beautyTypeItemPosY - BEAUTY_TYPE_BOTTOM_MARGIN - beautyTypeHeight,
                    BEAUTY_TYPE_ITEM_WIDTH, beautyTypeHeight,
                    beautyTypeItemResourceIdList.get(i), beautyTypeCommandId, beautyTypeCommand
            );

            beautyTypeItem.setVisibility(4);
            beautyTypeItem.setTouchListener(this);
            beautyTypeItem.setClickListener((v) -> {
                switch (beautyMainCommandId) {
                    case BACK_PHOTO_BEAUTY_TYPE:
                        showBeautyTypeLayoutWithAnimation(mCameraSettings.getBackPhotoBeautyType());
                        break;
                    case FRONT_PHOTO_BEAUTY_TYPE:
                        showBeautyTypeLayoutWithAnimation(mCameraSettings.getFrontPhotoBeautyType());
                        break;
                    case BACK_PHOTO_BODY_BEAUTY_TYPE:
                        showBodyBeautyTypeLayoutWithAnimation(beautyMainCommandId, mCameraSettings.getBackPhotoBodyBeautyType());
                        break;
                    case BACK_VIDEO_BODY_BEAUTY_TYPE:
                        showBodyBeautyTypeLayoutWithAnimation(beautyMainCommandId, mCameraSettings.getBackVideoBodyBeautyType());
                        break;
                }
                refreshQuickSettingItemHighlight();
                return true;
            });

            // Tablet rotated positions: the distance from the edge stacks the base, any slider and
            // grid heights below the button, then the button and its margin. Orientation 1 mirrors
            // that distance from the right edge.
            if (Feature.DEVICE_TABLET) {
                float beautyViewPosXRight270;

                if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART)
                        || (beautyTypeCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART)) {
                    beautyViewPosXRight270 = BEAUTY_BASE_LANDSCAPE + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) + BEAUTY_SLIDER_HEIGHT
                            + beautyTypeHeight + BEAUTY_TYPE_BOTTOM_MARGIN;
                } else if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM)
                        || (beautyTypeCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM)) {
                    beautyViewPosXRight270 = BEAUTY_BASE_LANDSCAPE + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                            + BEAUTY_SLIDER_HEIGHT + beautyTypeHeight + BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyViewPosXRight270 = BEAUTY_BASE_LANDSCAPE + beautyTypeHeight + BEAUTY_TYPE_BOTTOM_MARGIN;
                }

                beautyTypeHeight = GLContext.getDimension(R.dimen.beauty_type_button_height);

                float beautyViewPosXLeft90 = SCREEN_WIDTH - beautyViewPosXRight270;
                float beautyViewPosYRight270 = (GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                        + GLContext.getScreenHeightPixels() - BEAUTY_TYPE_ITEM_WIDTH) / 2;
                float beautyViewPosYLeft90 = (GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                        + GLContext.getScreenHeightPixels() + BEAUTY_TYPE_ITEM_WIDTH) / 2;

                beautyTypeItem.setLeftTop(0, beautyTypeItemPosX, beautyTypeItemPosY);
                beautyTypeItem.setLeftTop(1, beautyViewPosXLeft90, beautyViewPosYLeft90);
                beautyTypeItem.setLeftTop(3, beautyViewPosXRight270, beautyViewPosYRight270);
                beautyTypeItem.setRotatable(true);
            }

            addView(beautyTypeItem);
            mBeautyTypeItemList.put(beautyTypeCommandId.ordinal(), beautyTypeItem);
        }
    }

    /**
     * Body sliders share the manual slider position and the slider map, but use the body step
     * count and their own index array, and get no tablet positions.
     */
    private void makeBodyBeautySliderWidget(CameraSettingsBase.Key key, int manualBeauty, String title, boolean isNonZeroBase) {
        SliderWidget slider = new SliderWidget(mCameraContext,
                (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2, BEAUTY_SLIDER_POS_Y,
                BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                title, GLContext.getInteger(R.integer.body_beauty_level_num_of_step), isNonZeroBase
        );

        slider.setSliderChangeListener((step) -> {
            mCameraContext.getCameraSettings().setSettingValue(key, step);
        });

        slider.setTouchListener(this);

        mBeautySliderMap.put(key, slider);
        mBodyBeautySliderKeyArray.put(manualBeauty, key);
        addView(slider);
    }

    /**
     * Builds the scale-up (1 to 1.1) and scale-back (1.1 to 1) animations for the center rect,
     * each 200 ms long. Phones use a single animation that keeps its end state. Tablets add four,
     * one per orientation index from 0 to 3, and the scroll listener picks the one at
     * mOrientation.
     */
    private void makeFilterCenterRectScaleAnimationSet() {
        final int DURATION = 200;
        mCenterRectScaleUpAnimationSet = new AnimationSet(false);
        if (!Feature.DEVICE_TABLET) {
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0));
            mCenterRectScaleUpAnimationSet.setFillAfter(true);
        } else {
            // one animation per orientation, indexed by orientation
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 0));
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 1));
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 2));
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 3));
        }

        mCenterRectScaleFitAnimationSet = new AnimationSet(false);
        if (!Feature.DEVICE_TABLET) {
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0));
            mCenterRectScaleFitAnimationSet.setFillAfter(true);
        } else {
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 0));
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 1));
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 2));
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 3));
        }
    }

    /**
     * Creates the scroll list inside mFilterListGroup, hooks its scroll events to the center-rect
     * scale animations, and creates the center rect over the middle item slot. The rect ignores
     * touches, so taps reach the list beneath it.
     */
    private void makeFilterList() {
        Log.d("BeautyFilterListMenu", "makeFilterList");

        mFilterScrollList = new FilterScrollList(mCameraContext, 0f, 0f,
                SCREEN_WIDTH, FILTER_ITEM_SIZE);
        mFilterScrollList.setAdapter(new FilterAdapter());
        mFilterScrollList.setTouchListener(this);
        mFilterScrollList.setForcedClipping(true);

        mFilterListGroup.addView(mFilterScrollList);

        mFilterScrollList.setScrollListener(new FilterScrollList.ScrollListener() {

            @Override
            public void onScrollStart() {
                // Start and end act only when mIsListScroll changes, so repeated start events
                // within one scroll play a single scale-up.
                if (!mIsListScroll) {
                    if (!Feature.DEVICE_TABLET) {
                        mFilterCenterRect.setAnimation(mCenterRectScaleUpAnimationSet);
                    } else {
                        mFilterCenterRect.setAnimation(mCenterRectScaleUpAnimationSet.getAnimations().get(mOrientation));
                    }
                    mFilterCenterRect.startAnimation();
                    mIsListScroll = true;
                }
            }

            @Override
            public void onScrollEnd() {
                if (mIsListScroll) {
                    if (!Feature.DEVICE_TABLET) {
                        mFilterCenterRect.setAnimation(mCenterRectScaleFitAnimationSet);
                    } else {
                        mFilterCenterRect.setAnimation(mCenterRectScaleFitAnimationSet.getAnimations().get(mOrientation));
                    }
                    mFilterCenterRect.startAnimation();
                    mIsListScroll = false;
                }
            }
        });

        float itemPositionX = (SCREEN_WIDTH - FILTER_ITEM_SIZE) / 2;

        // The center rect's image depends on the thumbnail edge type reported by the plugin
        // storage.
        if ((PlugInFilterStorage.getFilterThumbnailEdgeType() == 0)) {
            mFilterCenterRect = new GLImage(mCameraContext.getGLContext(), itemPositionX, FILTER_LIST_GROUP_Y,
                    FILTER_ITEM_SIZE, FILTER_ITEM_SIZE,
                    true, R.drawable.beauty_filter_tn_focused_rect);
        } else {
            mFilterCenterRect = new GLImage(mCameraContext.getGLContext(), itemPositionX, FILTER_LIST_GROUP_Y,
                    FILTER_ITEM_SIZE, FILTER_ITEM_SIZE,
                    true, R.drawable.beauty_filter_tn_focused);
        }

        mFilterCenterRect.setBypassTouch(true);
        mFilterCenterRect.setVisibility(4);

        if (Feature.DEVICE_TABLET) {
            float imageViewPosXRight270 = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE;
            float imageViewPosXLeft90 = SCREEN_WIDTH - imageViewPosXRight270;
            float imageViewPosYRight270 = (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                    - FILTER_ITEM_SIZE) / 2;
            float imageViewPosYLeft90 = (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                    + FILTER_ITEM_SIZE) / 2;

            mFilterCenterRect.setRotatable(true);
            mFilterCenterRect.setLeftTop(0, (SCREEN_WIDTH - FILTER_ITEM_SIZE) / 2, FILTER_LIST_GROUP_Y);
            mFilterCenterRect.setLeftTop(1, imageViewPosXLeft90, imageViewPosYLeft90);
            mFilterCenterRect.setLeftTop(3, imageViewPosXRight270, imageViewPosYRight270);
        }

        addView(mFilterCenterRect);
    }

    /**
     * Holds the scroll list across the full screen width at FILTER_LIST_GROUP_Y, hidden until a
     * filter tab is shown; tablets add rotated positions centered on the preview.
     */
    private void makeFilterListViewGroup() {
        Log.d("BeautyFilterListMenu", "makeFilterListViewGroup");
        float left = 0;
        float right = SCREEN_WIDTH;
        mFilterListGroup = new GLViewGroup(mCameraContext.getGLContext(), left, FILTER_LIST_GROUP_Y, right, FILTER_ITEM_SIZE);

        mFilterListGroup.setVisibility(4);

        if (Feature.DEVICE_TABLET) {
            float base = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE;
            mFilterListGroup.setRotatable(true);
            mFilterListGroup.setLeftTop(0, left, FILTER_LIST_GROUP_Y);
            mFilterListGroup.setLeftTop(1,
                    SCREEN_WIDTH - base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2.f);
            mFilterListGroup.setLeftTop(3,
                    base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2.f);
        }

        addView(mFilterListGroup);
    }

    /**
     * Picks the filter slider keys once, from the recording mode and facing at build time (facing
     * 1 uses back keys), so the sliders stay tied to that mode and facing for this menu's
     * lifetime.
     */
    private void makeFilterSlider() {
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (mCameraSettings.getCameraFacing() == 1) {
                makeFilterStrengthSliderWidget(CameraSettingsBase.Key.BACK_VIDEO_FILTER_STRENGTH_LEVEL);
                makeFilterVignetteSliderWidget(CameraSettingsBase.Key.BACK_VIDEO_FILTER_VIGNETTE_LEVEL);
            } else {
                makeFilterStrengthSliderWidget(CameraSettingsBase.Key.FRONT_VIDEO_FILTER_STRENGTH_LEVEL);
                makeFilterVignetteSliderWidget(CameraSettingsBase.Key.FRONT_VIDEO_FILTER_VIGNETTE_LEVEL);
            }
        } else {
            if (mCameraSettings.getCameraFacing() == 1) {
                makeFilterStrengthSliderWidget(CameraSettingsBase.Key.BACK_PHOTO_FILTER_STRENGTH_LEVEL);
                makeFilterVignetteSliderWidget(CameraSettingsBase.Key.BACK_PHOTO_FILTER_VIGNETTE_LEVEL);
            } else {
                makeFilterStrengthSliderWidget(CameraSettingsBase.Key.FRONT_PHOTO_FILTER_STRENGTH_LEVEL);
                makeFilterVignetteSliderWidget(CameraSettingsBase.Key.FRONT_PHOTO_FILTER_VIGNETTE_LEVEL);
            }
        }
    }

    /**
     * Places the intensity slider one slider height plus one margin above the vignette slider.
     * Example: a strip top of 1800, a 100 px slider, a 20 px filter margin and a 30 px slider
     * margin put the vignette slider at 1650 and this one at 1520.
     */
    private void makeFilterStrengthSliderWidget(CameraSettingsBase.Key key) {
        float y = FILTER_LIST_GROUP_Y - BEAUTY_SLIDER_HEIGHT - GLContext.getDimension(R.dimen.filter_slider_bottom_margin) - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin);
        mFilterStrengthSliderWidget = new SliderWidget(mCameraContext, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2.f, y - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - BEAUTY_SLIDER_HEIGHT, BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                mCameraContext.getContext().getString(R.string.intensity), GLContext.getInteger(R.integer.filter_strength_level_num_of_step));
        mFilterStrengthSliderWidget.setSliderChangeListener(step -> mCameraContext.getCameraSettings().setSettingValue(key, step));

        // Unlike the beauty sliders, this slider does not use the menu as its touch listener, so a
        // release only logs and does not refresh the quick setting highlight; returning false
        // leaves the event to the slider.
        mFilterStrengthSliderWidget.setTouchListener((view, event) -> {
            // log on touch up or cancel
            if (event.getAction() == 1 || event.getAction() == 3) {
                SamsungAnalyticsLogUtil.sendSALog("3021");
            }
            return false;
        });

        if (Feature.DEVICE_TABLET) {
            y = FILTER_LIST_GROUP_Y - BEAUTY_SLIDER_HEIGHT - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - GLContext.getDimension(R.dimen.filter_slider_bottom_margin);
            float base = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE + (BEAUTY_SLIDER_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)) * 2;
            mFilterStrengthSliderWidget.setLeftTop(0, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2.f, y - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - BEAUTY_SLIDER_HEIGHT);
            mFilterStrengthSliderWidget.setLeftTop(1,
                    SCREEN_WIDTH - base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2.f);
            mFilterStrengthSliderWidget.setLeftTop(3,
                    base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2.f);
            mFilterStrengthSliderWidget.setRotatable(true);
        }

        addView(mFilterStrengthSliderWidget);
    }

    private void makeFilterVignetteSliderWidget(CameraSettingsBase.Key key) {
        float y = FILTER_LIST_GROUP_Y - BEAUTY_SLIDER_HEIGHT - GLContext.getDimension(R.dimen.filter_slider_bottom_margin) - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin);
        mFilterVignetteSliderWidget = new SliderWidget(mCameraContext, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2.f, y, BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                mCameraContext.getContext().getString(R.string.EFFECT_VIGNETTE), GLContext.getInteger(R.integer.filter_vignette_level_num_of_step));
        mFilterVignetteSliderWidget.setSliderChangeListener(step -> mCameraContext.getCameraSettings().setSettingValue(key, step));

        mFilterVignetteSliderWidget.setTouchListener((view, event) -> {
            // log on touch up or cancel
            if (event.getAction() == 1 || event.getAction() == 3) {
                SamsungAnalyticsLogUtil.sendSALog("3022");
            }
            return false;
        });

        if (Feature.DEVICE_TABLET) {
            float base = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE + BEAUTY_SLIDER_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin);
            mFilterVignetteSliderWidget.setLeftTop(0, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2.f, y);
            mFilterVignetteSliderWidget.setLeftTop(1,
                    SCREEN_WIDTH - base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2.f);
            mFilterVignetteSliderWidget.setLeftTop(3,
                    base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2.f);
            mFilterVignetteSliderWidget.setRotatable(true);
        }

        addView(mFilterVignetteSliderWidget);
    }

    /**
     * Face commands build mManualBeautyList, with its adapter chosen by the current facing rather
     * than by the command passed in; body commands build mBodyBeautyList from the given command.
     * Both lists start hidden, and only the face grid gets tablet positions.
     */
    private void makeManualBeautyList(CommandId commandId) {
        switch (commandId) {
            case BACK_MANUAL_BEAUTY_MENU:
            case FRONT_MANUAL_BEAUTY_MENU: {
                float left = 0;
                float right = SCREEN_WIDTH;
                mManualBeautyList = new GLGridList(mCameraContext.getGLContext(), left, MANUAL_BEAUTY_LIST_POS_Y, right, MANUAL_BEAUTY_ITEM_GROUP_HEIGHT, GLContext.getDimension(R.dimen.manual_beauty_item_middle_margin), 0, 1);

                if (Feature.DEVICE_TABLET) {
                    float base = BEAUTY_BASE_LANDSCAPE + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT;
                    mManualBeautyList.setLeftTop(0, left, MANUAL_BEAUTY_LIST_POS_Y);
                    mManualBeautyList.setLeftTop(1,
                            SCREEN_WIDTH - base,
                            (SCREEN_HEIGHT_FULL + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2.f);
                    mManualBeautyList.setLeftTop(3,
                            base,
                            (SCREEN_HEIGHT_FULL + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2.f);
                    mManualBeautyList.setRotatable(true);
                }

                ManualBeautyAdapter manualBeautyAdapter;
                if (mCameraSettings.getCameraFacing() == 0) {
                    manualBeautyAdapter = new ManualBeautyAdapter(CommandId.FRONT_MANUAL_BEAUTY_MENU);
                } else {
                    manualBeautyAdapter = new ManualBeautyAdapter(CommandId.BACK_MANUAL_BEAUTY_MENU);
                }

                mManualBeautyList.setAdapter(manualBeautyAdapter, 2);
                mManualBeautyList.setVisibility(4);
                addView(mManualBeautyList);
                mManualBeautyList.setStartOffset(0, 2);
            }
            break;
            case BACK_PHOTO_MANUAL_BODY_BEAUTY_MENU:
            case BACK_VIDEO_MANUAL_BODY_BEAUTY_MENU:

                float left = 0;
                float right = SCREEN_WIDTH;
                mBodyBeautyList = new GLGridList(mCameraContext.getGLContext(), left, MANUAL_BEAUTY_LIST_POS_Y, right, GLContext.getDimension(R.dimen.manual_beauty_item_group_height), GLContext.getDimension(R.dimen.manual_beauty_item_middle_margin), 0, 1);
                BodyBeautyAdapter bodyBeautyAdapter = new BodyBeautyAdapter(commandId);
                mBodyBeautyList.setAdapter(bodyBeautyAdapter, 2);
                mBodyBeautyList.setVisibility(4);
                addView(mBodyBeautyList);
                mBodyBeautyList.setStartOffset(0, 2);
                break;
            default:
                break;
        }

    }

    /**
     * Creates the sliders for this menu and fixes the index-to-key mapping the manual settings
     * rely on: 0 skin tone, 1 cheek, 2 chin, 3 eyes, 4 nose, 5 lip, 6 skin color, 7 slim face.
     * Body sliders use indices 0 to 6, from whole body to legs length.
     */
    private void makeManualBeautySlider() {
        switch (getMenuId()) {
            case BACK_PHOTO_EFFECTS:
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_SKIN_TONE_LEVEL, 0, mCameraContext.getContext().getString(R.string.beauty_skin_tone), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_CHEEK_LEVEL, 1, mCameraContext.getContext().getString(R.string.beauty_jawline), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_CHIN_LEVEL, 2, mCameraContext.getContext().getString(R.string.beauty_chin), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_NOSE_LEVEL, 4, mCameraContext.getContext().getString(R.string.beauty_noes), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_LIP_LEVEL, 5, mCameraContext.getContext().getString(R.string.beauty_lips), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_SKIN_COLOR_LEVEL, 6, mCameraContext.getContext().getString(R.string.beauty_skin_color), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_SLIM_FACE_LEVEL, 7, mCameraContext.getContext().getString(R.string.beauty_face), false);
                // Both eye keys use index 3; the feature flag decides which one is built.
                if (Feature.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE) {
                    makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_EYES_LEVEL, 3, mCameraContext.getContext().getString(R.string.beauty_eyes), false);
                } else {
                    makeBeautySliderWidget(CameraSettingsBase.Key.BACK_LARGE_EYES_LEVEL, 3, mCameraContext.getContext().getString(R.string.beauty_eyes), false);
                }

                /* Body Beauty related stuff */
                if (Feature.SUPPORT_BODY_BEAUTY) {
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, 0, mCameraContext.getContext().getString(R.string.body_beauty_whole), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_HEAD_LEVEL, 1, mCameraContext.getContext().getString(R.string.body_beauty_head), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, 2, mCameraContext.getContext().getString(R.string.body_beauty_shoulder), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_WAIST_LEVEL, 3, mCameraContext.getContext().getString(R.string.body_beauty_waist), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_HIPS_LEVEL, 4, mCameraContext.getContext().getString(R.string.body_beauty_hip), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, 5, mCameraContext.getContext().getString(R.string.body_beauty_legs_thickness), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, 6, mCameraContext.getContext().getString(R.string.body_beauty_legs_length), false);
                    makeBeautyTypeItem(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE);
                }
                break;
            case FRONT_PHOTO_EFFECTS:
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_SKIN_TONE_LEVEL, 0, mCameraContext.getContext().getString(R.string.beauty_skin_tone), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_CHEEK_LEVEL, 1, mCameraContext.getContext().getString(R.string.beauty_jawline), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_CHIN_LEVEL, 2, mCameraContext.getContext().getString(R.string.beauty_chin), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_NOSE_LEVEL, 4, mCameraContext.getContext().getString(R.string.beauty_noes), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_LIP_LEVEL, 5, mCameraContext.getContext().getString(R.string.beauty_lips), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_SKIN_COLOR_LEVEL, 6, mCameraContext.getContext().getString(R.string.beauty_skin_color), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_SLIM_FACE_LEVEL, 7, mCameraContext.getContext().getString(R.string.beauty_face), false);
                if (Feature.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE) {
                    makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_EYES_LEVEL, 3, mCameraContext.getContext().getString(R.string.beauty_eyes), false);
                } else {
                    makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_LARGE_EYES_LEVEL, 3, mCameraContext.getContext().getString(R.string.beauty_eyes), false);
                }
                break;
            case BACK_VIDEO_EFFECTS:
                makeVideoBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL);
                if (Feature.SUPPORT_BODY_BEAUTY) {
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, 0, mCameraContext.getContext().getString(R.string.body_beauty_whole), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_HEAD_LEVEL, 1, mCameraContext.getContext().getString(R.string.body_beauty_head), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, 2, mCameraContext.getContext().getString(R.string.body_beauty_shoulder), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_WAIST_LEVEL, 3, mCameraContext.getContext().getString(R.string.body_beauty_waist), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_HIPS_LEVEL, 4, mCameraContext.getContext().getString(R.string.body_beauty_hip), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, 5, mCameraContext.getContext().getString(R.string.body_beauty_legs_thickness), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, 6, mCameraContext.getContext().getString(R.string.body_beauty_legs_length), false);
                }
                break;
            case FRONT_VIDEO_EFFECTS:
                makeVideoBeautySliderWidget(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL);
                break;
            default:
                break;
        }
    }

    /***
     * Private functions of creating views
     ***/

    private void makePreviewTouchOverlayView() {
        // On phones the overlay covers the preview from its top down to the bottom baseline. On
        // tablets it is sized around the quick settings and action bar, and its orientation
        // listener records mOrientation, resizes the overlay for portrait or landscape, and
        // repositions the widgets.
        if (!Feature.DEVICE_TABLET) {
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
            mPreviewTouchOverlayView.setLeftTop(1, left90, top90);
            float left270 = SCREEN_WIDTH - left90;
            float top270 = GLContext.getDimension(R.dimen.normal_ratio_preview_top);
            mPreviewTouchOverlayView.setLeftTop(3, left270, top270);
            mPreviewTouchOverlayView.setOrientationChangeListener(new GLView.OrientationChangeListener() {
                @Override
                public void onOrientationChanged(int orientation) {
                    // After construction, this is the only place where mOrientation changes.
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

    /**
     * The smart type's slider shares the map but not the index array, since it is not a manual
     * item; its step count depends on whether smart beauty includes reshape.
     */
    private void makeSmartBeautySliderWidget(final CameraSettingsBase.Key key) {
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

    /**
     * The video beauty slider, placed where the smart slider sits and titled as skin tone.
     */
    private void makeVideoBeautySliderWidget(final CameraSettingsBase.Key key) {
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
        // The key must be non-null, since name() is called here, and must have a slider in
        // mBeautySliderMap; an index with no mapping yields a null key.
        Log.v("BeautyFilterListMenu", "refreshBeautySlider : " + key.name());
        mBeautySliderMap.get(key).refresh(mCameraContext.getCameraSettings().getSettingValue(key));
    }

    /**
     * Shows only the button whose ordinal matches commandId and hides the rest. Alpha is set back
     * to 1 because the fade-outs leave hidden buttons at 0, and a shown button must be opaque.
     */
    private void refreshBeautyTypeItems(CommandId commandId) {
        int size = mBeautyTypeItemList.size();

        for (int i = 0; i < size; i++) {
            int key = mBeautyTypeItemList.keyAt(i);
            BeautyTypeItem item = mBeautyTypeItemList.get(key);

            if (item == null)
                continue;

            // Only the item for the given command stays visible (0: visible, 4: invisible)
            if (key == commandId.ordinal()) {
                item.setAlpha(1.0f);
                item.setVisibility(0);
            } else {
                item.setVisibility(4);
            }
        }
    }

    /**
     * Reloads the filter resources and rebuilds the strip. On install the list must hold at least
     * two entries, and the new entry's effect is registered with the thumbnail processor on the GL
     * thread.
     */
    private void refreshFilterListMenu(boolean isInstall) {
        Log.d("BeautyFilterListMenu", "refreshFilterListMenu : " + isInstall);
        mFilterListData.refreshResource();
        resetFilterList();
        if (isInstall) {
            // The newly installed filter is the second-to-last entry of the list
            ResourceIdMap.FilterResourceIdSet idSet = (ResourceIdMap.FilterResourceIdSet) mFilterListData.getFilterResourceList().get(
                    mFilterListData.getFilterResourceList().size() - 2);
            String libName = idSet.getLibName();
            String packageName = idSet.getPackageName();
            final int effectIndex = idSet.getFilterIndex();
            if (libName != null && packageName != null) {
                Log.d("BeautyFilterListMenu", "init installed filter [ " + effectIndex + "]");
                mCameraContext.getGLSurfaceView().queueEvent(
                        () -> GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(effectIndex,
                                libName, packageName));
            } else {
                Log.w("BeautyFilterListMenu", "This is invalid filter! [FilterID : " + effectIndex + "]");
            }
        }
    }

    /**
     * Loads the current intensity and vignette levels into the sliders, but only when a filter is
     * selected (non-zero) for the current mode; facing 1 reads the back values.
     */
    private void refreshFilterSlider() {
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
        // Highlights the quick setting item when any beauty level or filter for this menu is
        // active; photo menus check the shared photo filter, and video menus use
        // isVideoEffectEnabled.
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

    /**
     * The receiver handles these four actions; clear unregisters it.
     */
    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.FILTER_LOADED");
        intentFilter.addAction("camera.action.FILTER_INSTALLED");
        intentFilter.addAction("camera.action.FILTER_UNINSTALLED");
        intentFilter.addAction("camera.action.NEW_FILTER_UPLOADED");

        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver,
                intentFilter);
    }

    /**
     * True when the strip found an item in that direction.
     */
    private boolean requestFocusNextItem(final int direction) {
        return mFilterScrollList.requestFocusNextItem(direction) != null;
    }

    /**
     * Invalidating the strip makes FilterAdapter reset and rebuild its boxes from
     * mCurrentFilterList.
     */
    private void resetFilterList() {
        Log.d("BeautyFilterListMenu", "resetFilterList");
        if (mFilterScrollList != null) mFilterScrollList.invalidate();
    }

    /**
     * Copies the snapshot back into the live list under the lock.
     */
    private void restoreCurrentOrder() {
        Log.v("BeautyFilterListMenu", "restoreCurrentOrder");
        synchronized (mFilterListLock) {
            mCurrentFilterList.clear();
            mCurrentFilterList.addAll(mPreviousFilterList);
        }
    }

    /**
     * Rebuilds mCurrentFilterList from the box chain after a drop. Entry 0 stays first, the head
     * box is skipped, and each following box's filter index is matched back to its resource set.
     * Example: with [A, B, C, D, X(10001)] and a chain A, C, B, D the result is [A, C, B, D, X].
     * If no head box is found, the list is left unchanged.
     */
    private void saveCurrentOrder() {
        FilterMenuDragDropBox item = null;
        GLView next = null;

        ArrayList<Integer> newIndexOrder = new ArrayList<>();
        ArrayList<ResourceIdMap.FilterResourceIdSet> newOrder = new ArrayList<>();

        synchronized (mFilterListLock) {
            newOrder.add(mCurrentFilterList.get(0));
        }

        for (FilterMenuDragDropBox menuBox : mDragDropItemList) {
            // The head is the box with no previous box.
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
                int newIndexOrderSize = newIndexOrder.size();
                int orderSize = mCurrentFilterList.size();
                for (int i = 0; i < newIndexOrderSize; i++) {
                    // The search starts at 1, so entry 0 can appear only once, at the front.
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
                mCurrentFilterList.clear();
                mCurrentFilterList.addAll(newOrder);
                mFilterScrollList.invalidate();
            }
        }
    }

    private void savePreviousOrder() {
        synchronized (mFilterListLock) {
            mPreviousFilterList.clear();
            mPreviousFilterList.addAll(mCurrentFilterList);
        }
    }

    /**
     * Collects the database ids of the boxes after the head, in chain order, and the snapshot's
     * ids from position 1, then hands both lists to PlugInFilterLoader.saveOrder.
     */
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

        if (item == null) {
            Log.e("BeautyFilterListMenu", "Cannot find the first item in the list. Return.");
        } else {
            next = item.getNext();

            while (next != null) {
                newOrderArray.add(((FilterMenuDragDropBox) next).getFilterItem().getFilterDBId());
                next = next.getNext();
            }

            synchronized (mFilterListLock) {
                int size = mPreviousFilterList.size();
                for (int i = 1; i < size; i++) {
                    prevOrderArray.add(mPreviousFilterList.get(i).getDBId());
                }
            }
            PlugInFilterLoader.saveOrder(mCameraContext, newOrderArray, prevOrderArray);
        }
    }

    /**
     * Finds the setting that the released slider writes, and logs that setting's event id with its
     * current value.
     */
    private void sendSALogForBeautySlider(GLView view) {
        for (CameraSettingsBase.Key key : mBeautySliderMap.keySet()) {
            if (mBeautySliderMap.get(key).equals(view)) {
                SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getEventIdByCameraSetting(key),
                        String.valueOf(mCameraContext.getCameraSettings().getSettingValue(key)));
                break;
            }
        }
    }

    /**
     * Dims the items for the given commands; any command without a built item is skipped.
     */
    private void setManualBeautyItemsDim(boolean isDim, CommandId... commands) {
        for (CommandId command : commands) {
            ManualBeautyItem item = mManualBeautyItemList.get(command.ordinal());
            if (item != null) {
                item.setDim(isDim);
            }
        }
    }

    /**
     * On low-performance devices with a photo filter active, warns once per showing that beauty is
     * not supported together with the filter.
     */
    private void showBeautyRestrictionToast() {
        if (Feature.LOW_PERFORMANCE_BEAUTY_AND_FILTER
                && (mCameraSettings.getPhotoFilter() != 0)) {
            if (!mIsShowBeautyRestrictionToast) {
                CameraToast.makeText(mCameraContext,
                        (R.string.toast_beauty_not_supported_with_filter),
                        0).show();
                mIsShowBeautyRestrictionToast = true;
            }
        }
    }

    /**
     * Non-animated layout for face type 0 (off), 1 (smart) or 2 (custom). It shows the matching
     * type button, shows the manual grid only for custom, and shows the slider for smart or for
     * the selected manual item.
     */
    private void showBeautyTypeLayout(int type) {
        Log.v("BeautyFilterListMenu", "showBeautyTypeLayout : " + type);
        CommandId beautyTypeOffCommand;
        CommandId beautyTypeSmartCommand;
        CommandId beautyTypeCustomCommand;
        CameraSettingsBase.Key smartBeautyKey;
        CameraSettingsBase.Key customBeautyKey;

        boolean isFront = (mCameraSettings.getCameraFacing() == 0);

        if (!isFront) {
            beautyTypeOffCommand = CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF;
            beautyTypeSmartCommand = CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART;
            beautyTypeCustomCommand = CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM;
            smartBeautyKey = CameraSettingsBase.Key.BACK_SMART_BEAUTY_LEVEL;
        } else {
            beautyTypeOffCommand = CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF;
            beautyTypeSmartCommand = CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART;
            beautyTypeCustomCommand = CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM;
            smartBeautyKey = CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL;
        }

        switch (type) {
            case 0:
                refreshBeautyTypeItems(beautyTypeOffCommand);
                mManualBeautyList.setVisibility(View.INVISIBLE);
                break;

            case 1:
                refreshBeautyTypeItems(beautyTypeSmartCommand);
                mManualBeautyList.setVisibility(View.INVISIBLE);
                refreshBeautySlider(smartBeautyKey);
                break;
            case 2:
                refreshBeautyTypeItems(beautyTypeCustomCommand);
                mManualBeautyList.setVisibility(View.VISIBLE);
                customBeautyKey = isFront ? mBeautySliderKeyArray.get(mCameraSettings.getFrontManualBeauty())
                        : mBeautySliderKeyArray.get(mCameraSettings.getBackManualBeauty());
                refreshBeautySlider(customBeautyKey);
                showBeautyRestrictionToast();
                break;
            default:
                break;
        }
    }

    /**
     * Animated switch to the face type just selected: the previous type's button moves toward the
     * new one and fades out while the new one fades in, with every animator in a set starting
     * together. Off and custom buttons are required; without a smart button, type 1 logs and
     * returns, and type 2 animates from the off button instead. With body beauty supported, the
     * face/body restriction is applied afterwards.
     */
    private void showBeautyTypeLayoutWithAnimation(int type) {
        Log.v("BeautyFilterListMenu", "showBeautyTypeLayoutWithAnimation : " + type);
        BeautyTypeItem itemOff;
        BeautyTypeItem itemSmart;
        BeautyTypeItem itemCustom;
        CameraSettingsBase.Key smartBeautyKey;
        CameraSettingsBase.Key customBeautyKey;

        boolean isFront = (mCameraSettings.getCameraFacing() == 0);

        if (!isFront) {
            itemOff = mBeautyTypeItemList.get(CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF.ordinal());
            itemSmart = mBeautyTypeItemList.get(CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART.ordinal());
            itemCustom = mBeautyTypeItemList.get(CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM.ordinal());
            smartBeautyKey = CameraSettingsBase.Key.BACK_SMART_BEAUTY_LEVEL;
            customBeautyKey = mBeautySliderKeyArray.get(mCameraSettings.getBackManualBeauty());
        } else {
            itemOff = mBeautyTypeItemList.get(CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF.ordinal());
            itemSmart = mBeautyTypeItemList.get(CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART.ordinal());
            itemCustom = mBeautyTypeItemList.get(CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM.ordinal());
            smartBeautyKey = CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL;
            customBeautyKey = mBeautySliderKeyArray.get(mCameraSettings.getFrontManualBeauty());
        }

        if (itemOff != null && itemCustom != null) {
            Animator whole;
            Animator item1;
            Animator item2;
            Animator item3;
            Animator item4;
            switch (type) {
                case 0:
                    // Custom to off: the custom button slides to the off button's height, and its
                    // slider moves by the gap between the smart and custom slider tops, while the
                    // grid and custom controls fade out and the off button fades in.
                    item1 = getBeautyLayoutTranslateAnimation(itemCustom, mBeautySliderMap.get(customBeautyKey),
                            itemOff.getCurrentTop() - itemCustom.getCurrentTop(),
                            mBeautySliderMap.get(smartBeautyKey).getCurrentTop() - mBeautySliderMap
                                    .get(customBeautyKey).getCurrentTop(),
                            customBeautyKey);
                    item2 = getCustomBeautyHideAnimation(mManualBeautyList);
                    item3 = getBeautyLayoutHideAnimation(itemCustom, mBeautySliderMap.get(customBeautyKey));
                    item4 = getBeautyLayoutShowAnimation(itemOff, null, null);
                    whole = new AnimatorSet();
                    ((AnimatorSet) whole).play(item1).with(item2).with(item3).with(item4);
                    ((AnimatorSet) whole).start();
                    break;
                case 1:
                    if (itemSmart != null) {
                        item1 = getBeautyLayoutTranslateAnimation(itemOff, null,
                                itemSmart.getCurrentTop() - itemOff.getCurrentTop(), 0, null);
                        item2 = getBeautyLayoutHideAnimation(itemOff);
                        item3 = getBeautyLayoutShowAnimation(itemSmart, mBeautySliderMap.get(smartBeautyKey),
                                smartBeautyKey);
                        whole = new AnimatorSet();
                        ((AnimatorSet) whole).play(item1).with(item2).with(item3);
                        ((AnimatorSet) whole).start();
                    } else {
                        Log.w("BeautyFilterListMenu", "Item is null.");
                        return;
                    }
                    break;
                case 2:
                    if (itemSmart != null) {
                        item1 = getBeautyLayoutTranslateAnimation(itemSmart, mBeautySliderMap.get(smartBeautyKey),
                                itemCustom.getCurrentTop() - itemSmart.getCurrentTop(),
                                mBeautySliderMap.get(customBeautyKey).getCurrentTop() - mBeautySliderMap
                                        .get(smartBeautyKey).getCurrentTop(),
                                smartBeautyKey);
                        item2 = getBeautyLayoutHideAnimation(itemSmart, mBeautySliderMap.get(smartBeautyKey));
                    } else {
                        item1 = getBeautyLayoutTranslateAnimation(itemOff, null,
                                itemCustom.getCurrentTop() - itemOff.getCurrentTop(), 0, null);
                        item2 = getBeautyLayoutHideAnimation(itemOff);
                    }
                    item3 = getBeautyLayoutShowAnimation(itemCustom, mBeautySliderMap.get(customBeautyKey),
                            customBeautyKey);
                    item4 = getCustomBeautyShowAnimation(mManualBeautyList);
                    whole = new AnimatorSet();
                    ((AnimatorSet) whole).play(item1).with(item2).with(item3).with(item4);
                    ((AnimatorSet) whole).start();
                    showBeautyRestrictionToast();
                    break;
                default:
                    break;
            }
            if (Feature.SUPPORT_BODY_BEAUTY) {
                handleBodyBeautyRestriction();
            }
        } else {
            Log.w("BeautyFilterListMenu", "Item is null.");
        }
    }

    /**
     * Non-animated body layout. Type 0 shows the off button and hides the body grid; type 1 shows
     * the on button, the grid and the slider for the selected body item, with photo or video keys
     * chosen from the command.
     */
    private void showBodyBeautyTypeLayout(CommandId bodyBeauyCommand, int type) {
        Log.v("BeautyFilterListMenu", "showBodyBeautyTypeLayout : " + bodyBeauyCommand + ", " + type);
        CommandId bodyBeautyOffCommand;
        CommandId bodyBeautyOnCommand;
        CameraSettingsBase.Key bodyBeautyKey;

        switch (type) {
            case 0:
                bodyBeautyOffCommand = (bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                        CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF : CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF;
                refreshBeautyTypeItems(bodyBeautyOffCommand);
                mBodyBeautyList.setVisibility(View.INVISIBLE);
                break;
            case 1:
                bodyBeautyOnCommand = (bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                        CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON : CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON;
                refreshBeautyTypeItems(bodyBeautyOnCommand);
                mBodyBeautyList.setVisibility(View.VISIBLE);

                bodyBeautyKey = (bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                        mBodyBeautySliderKeyArray.get(mCameraSettings.getBackPhotoManualBodyBeauty()) :
                        mBodyBeautySliderKeyArray.get(mCameraSettings.getBackVideoManualBodyBeauty());
                refreshBeautySlider(bodyBeautyKey);
                break;
            default:
                break;
        }
    }

    /**
     * Animated body type switch, like the face version but with only off and on buttons; turning
     * body beauty on also applies the face/body restriction.
     */
    private void showBodyBeautyTypeLayoutWithAnimation(CommandId bodyBeauyCommand, int type) {
        Log.v("BeautyFilterListMenu", "showBodyBeautyTypeLayoutWithAnimation : " + bodyBeauyCommand + ", " + type);
        BeautyTypeItem itemOff;
        BeautyTypeItem itemOn;
        CameraSettingsBase.Key bodyBeautyKey;

        itemOff = mBeautyTypeItemList.get((bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF.ordinal() : CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF.ordinal());
        itemOn = mBeautyTypeItemList.get((bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON.ordinal() : CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON.ordinal());

        bodyBeautyKey = (bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                mBodyBeautySliderKeyArray.get(mCameraSettings.getBackPhotoManualBodyBeauty()) :
                mBodyBeautySliderKeyArray.get(mCameraSettings.getBackVideoManualBodyBeauty());

        if (itemOff != null && itemOn != null) {
            Animator whole;
            Animator item1;
            Animator item2;
            Animator item3;
            Animator item4;
            switch (type) {
                case 0:
                    item1 = getBeautyLayoutTranslateAnimation(itemOn, mBeautySliderMap.get(bodyBeautyKey), itemOff.getCurrentTop() - itemOn.getCurrentTop(),
                            mBodyBeautyList.getCurrentTop() - mBeautySliderMap.get(bodyBeautyKey).getCurrentTop(), bodyBeautyKey);
                    item2 = getCustomBeautyHideAnimation(mBodyBeautyList);
                    item3 = getBeautyLayoutHideAnimation(itemOn, mBeautySliderMap.get(bodyBeautyKey));
                    item4 = getBeautyLayoutShowAnimation(itemOff, null, null);
                    whole = new AnimatorSet();
                    ((AnimatorSet) whole).play(item1).with(item2).with(item3).with(item4);
                    ((AnimatorSet) whole).start();
                    break;
                case 1:
                    item1 = getBeautyLayoutTranslateAnimation(itemOff, null,
                            itemOn.getCurrentTop() - itemOff.getCurrentTop(), 0, null);
                    item2 = getBeautyLayoutHideAnimation(itemOff);
                    item3 = getBeautyLayoutShowAnimation(itemOn, mBeautySliderMap.get(bodyBeautyKey), bodyBeautyKey);
                    item4 = getCustomBeautyShowAnimation(mBodyBeautyList);
                    whole = new AnimatorSet();
                    ((AnimatorSet) whole).play(item1).with(item2).with(item3).with(item4);
                    ((AnimatorSet) whole).start();

                    handleBodyBeautyRestriction();
                    break;
                default:
                    break;
            }
        } else {
            Log.w("BeautyFilterListMenu", "Item is null.");
        }
    }

    /**
     * Opens the filter strip: clears the preview frame, sets up thumbnails if needed, focuses and
     * centers the given filter and, when a screen reader and TalkBack are both active, speaks the
     * effects title.
     */
    private void showFilterList(int screenId) {
        mIsNeedToSetScreenId = true;

        mCameraContext.getGLContext().getGLPreviewData().clearPreviewFrame();

        initializeThumbnailPreview();
        updateFilterListLayout(screenId);

        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
            mCameraContext.getGLContext().getTts().speak(
                    mCameraContext.getContext().getString(R.string.Title_Effects), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Plays a three-step bounce on the center rect: 1 to 0.85 in 133 ms, 0.85 to 1.05 in 150 ms,
     * then 1.05 to 1 in 133 ms, 416 ms in all. Any running bounce is cancelled first. Each update
     * resets the scale before scaling, so the animated value is an absolute scale rather than
     * compounding on the previous frame.
     */
    private void startCenterRectBounceAnimation() {
        if (mCenterRectBounceAnimatorSet != null) {
            if (mCenterRectBounceAnimatorSet.isRunning()) {
                mCenterRectBounceAnimatorSet.cancel();
            }
        }

        /* Bounce effect - 1st phase: scale down */
        ValueAnimator scaleDownInAnimator = ValueAnimator.ofFloat(1.0f, 0.85f);
        scaleDownInAnimator.setDuration(133);
        scaleDownInAnimator.setInterpolator(new SineInOut33());
        scaleDownInAnimator.addUpdateListener(animation -> {
            mFilterCenterRect.resetScale();
            mFilterCenterRect.scale(
                    (float) animation.getAnimatedValue(),
                    (float) animation.getAnimatedValue());
        });

        /* Bounce effect - 2nd phase: scale up past the original size */
        ValueAnimator scaleUpOutAnimator = ValueAnimator.ofFloat(0.85f, 1.05f);
        scaleUpOutAnimator.setDuration(150);
        scaleUpOutAnimator.setInterpolator(new SineInOut33());
        scaleUpOutAnimator.addUpdateListener(animation -> {
            mFilterCenterRect.resetScale();
            mFilterCenterRect.scale(
                    (float) animation.getAnimatedValue(),
                    (float) animation.getAnimatedValue());
        });

        /* Bounce effect - 3rd phase: scale back to the original size */
        ValueAnimator scaleDonwBackAnimator = ValueAnimator.ofFloat(1.05f, 1.0f);
        scaleDonwBackAnimator.setDuration(133);
        scaleDonwBackAnimator.setInterpolator(new SineInOut33());
        scaleDonwBackAnimator.addUpdateListener(animation -> {
            mFilterCenterRect.resetScale();
            mFilterCenterRect.scale(
                    (float) animation.getAnimatedValue(),
                    (float) animation.getAnimatedValue());
        });

        /* Bounce effect - Combine 1, 2, 3 phase */
        mCenterRectBounceAnimatorSet = new AnimatorSet();
        mCenterRectBounceAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The set's listeners are removed once it ends or is cancelled.
                mCenterRectBounceAnimatorSet.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                mCenterRectBounceAnimatorSet.removeAllListeners();
            }
        });
        mCenterRectBounceAnimatorSet.play(scaleDownInAnimator);
        mCenterRectBounceAnimatorSet.play(scaleUpOutAnimator).after(scaleDownInAnimator);
        mCenterRectBounceAnimatorSet.play(scaleDonwBackAnimator).after(scaleUpOutAnimator);
        mCenterRectBounceAnimatorSet.start();
    }

    /**
     * Replaces any pending long-press message with one due 500 ms from now.
     */
    private void startLongPressTimer() {
        Log.d("BeautyFilterListMenu", "startLongPressTimer");
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 500L);
    }

    /**
     * In edit mode the strip keeps its drag state: focus, centering and visibility are left alone.
     */
    private void updateFilterListLayout(int currentFilter) {
        if (mCurrentMode != 1) {
            mFilterScrollList.setFocusFilterItem(currentFilter);
            mFilterScrollList.translateCurrentItemToCenter();
            mFilterListGroup.setVisibility(View.VISIBLE);
            mFilterCenterRect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The flag is value != 0 from a filter change. When it is set, the manual selection is reset
     * to item 0 and the skin color, slim face and large eyes items for the current facing are
     * dimmed; with no filter they are undimmed.
     */
    private void updateManualBeautyItemsDim(boolean isSingleShotActivated) {
        if (mCameraSettings.getCameraFacing() == 0) {
            if (isSingleShotActivated) {
                mCameraSettings.setFrontManualBeauty(0);
            }
            setManualBeautyItemsDim(isSingleShotActivated, CommandId.FRONT_MANUAL_BEAUTY_SKIN_COLOR,
                    CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES);
        } else {
            if (isSingleShotActivated) {
                mCameraSettings.setBackManualBeauty(0);
            }
            setManualBeautyItemsDim(isSingleShotActivated, CommandId.BACK_MANUAL_BEAUTY_SKIN_COLOR,
                    CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES);
        }
    }

    /**
     * Registered only on tablets, from onShow until onHide.
     */
    @Override
    public void onPreviewLayoutChanged() {
        refreshBeautyFilterPosition();
    }

    /**
     * Recomputes the rotated positions (orientations 1 and 3) of the tablet widgets for the
     * current preview aspect ratio. In landscape with a 4:3 preview, the preview height is taken
     * as 1.3333334f times the screen width, so a 1600 px width gives about 2133 px; otherwise the
     * full screen height is used. A view this menu lacks throws a NullPointerException, which is
     * caught and logged, and the updates after it are skipped.
     */
    private void refreshBeautyFilterPosition() {
        try {
            final float manualBeautyLeft = BEAUTY_BASE_LANDSCAPE + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT;
            final float beautyLeft = BEAUTY_ITEM_BOTTOM_MARGIN + BEAUTY_ITEM_HEIGHT
                    - ((BEAUTY_ITEM_HEIGHT - GLContext.getDimension(R.dimen.beauty_item_height_landscape)) / 2f);
            float marginBetweenBeautyItem =
                    (mBeautyResourceIdSetList.size() > 2) ? GLContext.getDimension(R.dimen.beauty_item_middle_margin_over_two_items)
                            : GLContext.getDimension(R.dimen.beauty_item_middle_margin);
            final float beautyListWidth = (BEAUTY_ITEM_WIDTH * mBeautyResourceIdSetList.size())
                    + (marginBetweenBeautyItem * (mBeautyResourceIdSetList.size() - 1));
            final float filterListLeft = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE;
            final float filterStrengthSliderLeft = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE
                    + ((BEAUTY_SLIDER_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)) * 2f);
            final float filterVignetteSliderLeft = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE
                    + (BEAUTY_SLIDER_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin));

            final Resolution.ASPECT_RATIO ratio =
                    Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
            // The 4:3 branch applies only in landscape orientations; portrait uses the general
            // branch.
            if (ratio == Resolution.ASPECT_RATIO.RATIO_4x3 && (mOrientation == 1 || mOrientation == 3)) {
                if (mManualBeautyList != null) {
                    mManualBeautyList.setLeftTop(1, SCREEN_WIDTH - manualBeautyLeft, (1.3333334f * SCREEN_WIDTH
                            + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2f);
                    mManualBeautyList.setLeftTop(3, manualBeautyLeft, (1.3333334f * SCREEN_WIDTH
                            + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2f);
                }
                mBeautyTabList.setLeftTop(1, SCREEN_WIDTH - beautyLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + beautyListWidth) / 2f);
                mBeautyTabList.setLeftTop(3, beautyLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - beautyListWidth) / 2f);

                mFilterCenterRect.setLeftTop(1, SCREEN_WIDTH - filterListLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + FILTER_ITEM_SIZE) / 2f);
                mFilterCenterRect.setLeftTop(3, filterListLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - FILTER_ITEM_SIZE) / 2f);

                mFilterListGroup.setLeftTop(
                        1,
                        SCREEN_WIDTH - filterListLeft,
                        (0.16666667f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top)) / 2f
                                + SCREEN_WIDTH + FILTER_ITEM_SIZE - FILTER_LIST_DOWN_MARGIN
                                + (GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) / 2f));
                mFilterListGroup.setLeftTop(
                        3,
                        filterListLeft,
                        (0.16666667f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top)) / 2f
                                + FILTER_ITEM_SIZE - FILTER_LIST_DOWN_MARGIN
                                + (GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) / 2f));

                mFilterStrengthSliderWidget.setLeftTop(1, SCREEN_WIDTH - filterStrengthSliderLeft,
                        (1.3333334f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                mFilterStrengthSliderWidget.setLeftTop(3, filterStrengthSliderLeft,
                        (1.3333334f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);

                mFilterVignetteSliderWidget.setLeftTop(1, SCREEN_WIDTH - filterVignetteSliderLeft,
                        (1.3333334f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                mFilterVignetteSliderWidget.setLeftTop(3, filterVignetteSliderLeft,
                        (1.3333334f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);

                mFilterStrengthSliderWidget.set4X3OffsetType(true);
                mFilterVignetteSliderWidget.set4X3OffsetType(true);

            } else {

                if (mManualBeautyList != null) {
                    mManualBeautyList.setLeftTop(1, SCREEN_WIDTH - manualBeautyLeft, (SCREEN_HEIGHT_FULL
                            + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2f);
                    mManualBeautyList.setLeftTop(3, manualBeautyLeft, (SCREEN_HEIGHT_FULL
                            + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2f);
                }
                mBeautyTabList.setLeftTop(1, SCREEN_WIDTH - beautyLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + beautyListWidth) / 2f);
                mBeautyTabList.setLeftTop(3, beautyLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - beautyListWidth) / 2f);

                mFilterCenterRect.setLeftTop(1, SCREEN_WIDTH - filterListLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + FILTER_ITEM_SIZE) / 2f);
                mFilterCenterRect.setLeftTop(3, filterListLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - FILTER_ITEM_SIZE) / 2f);

                mFilterListGroup.setLeftTop(1, SCREEN_WIDTH - filterListLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2f);
                mFilterListGroup.setLeftTop(3, filterListLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2f);
                mFilterStrengthSliderWidget.setLeftTop(1, SCREEN_WIDTH - filterStrengthSliderLeft,
                        (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                mFilterStrengthSliderWidget.setLeftTop(3, filterStrengthSliderLeft,
                        (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);

                mFilterVignetteSliderWidget.setLeftTop(1, SCREEN_WIDTH - filterVignetteSliderLeft,
                        (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                mFilterVignetteSliderWidget.setLeftTop(3, filterVignetteSliderLeft,
                        (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);

                mFilterStrengthSliderWidget.set4X3OffsetType(false);
                mFilterVignetteSliderWidget.set4X3OffsetType(false);
            }
            // Sliders and type buttons receive the ratio only, so they take their 4:3 positions
            // whenever the preview is 4:3, in any orientation.
            refreshBeautySliderPosition(ratio);
            refreshBeautyTypeItemsPosition(ratio);
            if (mManualBeautyList != null) {
                mManualBeautyList.updateLayout();
            }
            mBeautyTabList.updateLayout();
            mFilterCenterRect.updateLayout();
            mFilterListGroup.updateLayout();
            mFilterStrengthSliderWidget.updateLayout();
            mFilterVignetteSliderWidget.updateLayout();
        } catch (NullPointerException e) {
            Log.e("BeautyFilterListMenu", "refreshBeautyFilterPosition : " + e.toString());
        }
    }

    /**
     * Smart sliders sit one slider height past the base; every other slider also clears the manual
     * grid height.
     */
    private void refreshBeautySliderPosition(final Resolution.ASPECT_RATIO ratio) {
        float beautySliderTopPosition = 0.0F;
        for (Map.Entry<CameraSettingsBase.Key, SliderWidget> beautySlider : mBeautySliderMap.entrySet()) {
            if (beautySlider.getKey() == CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL
                    || beautySlider.getKey() == CameraSettingsBase.Key.BACK_SMART_BEAUTY_LEVEL) {
                beautySliderTopPosition = BEAUTY_BASE_LANDSCAPE
                        + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                        + BEAUTY_SLIDER_HEIGHT;
            } else {
                beautySliderTopPosition = BEAUTY_BASE_LANDSCAPE
                        + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT
                        + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                        + BEAUTY_SLIDER_HEIGHT;
            }

            final SliderWidget slider = mBeautySliderMap.get(beautySlider.getKey());
            if (slider !=  null) {
                if (ratio == Resolution.ASPECT_RATIO.RATIO_4x3) {
                    slider.setLeftTop(1, SCREEN_WIDTH - beautySliderTopPosition,
                            (SCREEN_WIDTH * 1.3333334f
                                    + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                    slider.setLeftTop(3, beautySliderTopPosition,
                            (SCREEN_WIDTH * 1.3333334f
                                    + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);
                    slider.set4X3OffsetType(true);
                } else {
                    slider.setLeftTop(1, SCREEN_WIDTH - beautySliderTopPosition,
                            (GLContext.getScreenHeightPixels() +
                                    GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                    slider.setLeftTop(3, beautySliderTopPosition,
                            (GLContext.getScreenHeightPixels() +
                                    GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);
                    slider.set4X3OffsetType(false);
                }
                slider.updateLayout();
            }
        }
    }

    /**
     * Places each type button with the same stacking as makeBeautyTypeItem, centered on the
     * preview by its text width; an exception is logged and stops the remaining buttons.
     */
    private void refreshBeautyTypeItemsPosition(final Resolution.ASPECT_RATIO ratio) {
        try {
            CommandId itemCommandId;
            float left = 0;
            final int size = mBeautyTypeItemList.size();

            for (int i = 0; i < size; i++) {
                int key = mBeautyTypeItemList.keyAt(i);
                final BeautyTypeItem item = mBeautyTypeItemList.get(key);

                if(item != null) {
                    itemCommandId = item.getCommandId();
                    final float itemOffset = Util.getStringWidth(item.getTitle(),
                            GLContext.getDimension(R.dimen.beauty_type_text_font_size), Util.getRobotoCondensedFont())
                            + GLContext.getDimension(R.dimen.beauty_type_text_left_margin) * 2f;
                    float typeBtnHeight = GLContext.getDimension(R.dimen.beauty_type_button_height);
                    if (itemCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART
                            || itemCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART) {
                    		if (Feature.DEVICE_TABLET) {
                                typeBtnHeight = GLContext.getDimension(R.dimen.smart_beauty_type_button_height);
                            }
                            left = BEAUTY_BASE_LANDSCAPE
                                    + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                                    + BEAUTY_SLIDER_HEIGHT
                                    + typeBtnHeight
                                    + GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin);
                    } else if (itemCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM
                            || itemCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM) {
                        left = BEAUTY_BASE_LANDSCAPE
                                + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT
                                + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                                + BEAUTY_SLIDER_HEIGHT
                                + typeBtnHeight
                                + GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin);
                    } else {
                        left = BEAUTY_BASE_LANDSCAPE + typeBtnHeight
                                + GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin);
                    }
                    if (ratio == Resolution.ASPECT_RATIO.RATIO_4x3) {
                        item.setLeftTop(1, SCREEN_WIDTH - left,
                                (1.3333334f * SCREEN_WIDTH
                                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + itemOffset) / 2f);
                        item.setLeftTop(3, left,
                                (1.3333334f * SCREEN_WIDTH
                                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - itemOffset) / 2f);
                    } else {
                        item.setLeftTop(1, SCREEN_WIDTH - left,
                                (GLContext.getScreenHeightPixels()
                                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + itemOffset) / 2f);
                        item.setLeftTop(3, left,
                                (GLContext.getScreenHeightPixels()
                                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - itemOffset) / 2f);
                    }
                    item.updateLayout();
                }
            }
        } catch (Exception e) {
            Log.e("BeautyFilterListMenu", "refreshBeautyTypeItemsPosition " + e);
        }
    }

    /**
     * Feeds the face grid from the sub-commands of one manual menu command. It shares
     * mManualBeautyItemList with BodyBeautyAdapter, so a reset of either adapter empties the cache
     * for both.
     */
    private class ManualBeautyAdapter implements GLAbsList.Adapter {
        private final ArrayList<CommandId> mCommandIdList;
        private final ArrayList<ResourceIdMap.ResourceIdSet> mResourceIdSetList;

        private ManualBeautyAdapter(CommandId parentCommandId) {
            mCommandIdList = CommandIdMap.getSubCommandIdList(parentCommandId);
            mResourceIdSetList = ResourceIdMap.get(mCommandIdList);
        }

        @Override
        public int getCount() {
            return mResourceIdSetList.size();
        }

        @Override
        public void reset() {
            mManualBeautyItemList.clear();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            // Builds a new item only when there is no view to reuse, no item is cached for the
            // command, and the command builds; otherwise it returns the given convertView.
            if (convertView == null) {
                CommandId commandId = mCommandIdList.get(position);
                ManualBeautyItem item = mManualBeautyItemList.get(commandId.ordinal());
                MenuCommand menuCommand = CommandBuilder.buildCommand(commandId,
                        mCameraContext.getCommandReceiver());

                if (item == null && menuCommand != null) {
                    item = new ManualBeautyItem(mCameraContext, 0, 0,
                            MANUAL_BEAUTY_ITEM_SIZE, MANUAL_BEAUTY_ITEM_SIZE,
                            mResourceIdSetList.get(position), commandId, menuCommand);
                    item.setTouchListener(mManualBeautyList);

                    // Phones rotate each item about its center, while tablets give the face grid
                    // as a whole rotated positions with setLeftTop.
                    if (!Feature.DEVICE_TABLET) {
                        item.setRotatable(true);
                        item.setCenterPivot(true);
                    }

                    mManualBeautyItemList.put(commandId.ordinal(), item);

                    return item;
                }
            }

            return convertView;
        }
    }

    /**
     * The body grid counterpart of ManualBeautyAdapter; its items always rotate about their
     * center.
     */
    private class BodyBeautyAdapter implements GLAbsList.Adapter {
        private final ArrayList<CommandId> mCommandIdList;
        private final ArrayList<ResourceIdMap.ResourceIdSet> mResourceIdSetList;

        private BodyBeautyAdapter(CommandId parentCommandId) {
            mCommandIdList = CommandIdMap.getSubCommandIdList(parentCommandId);
            mResourceIdSetList = ResourceIdMap.get(mCommandIdList);
        }

        @Override
        public int getCount() {
            return mResourceIdSetList.size();
        }

        @Override
        public void reset() {
            mManualBeautyItemList.clear();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            if (convertView == null) {
                CommandId commandId = mCommandIdList.get(position);
                ManualBeautyItem item = mManualBeautyItemList.get(commandId.ordinal());
                MenuCommand menuCommand = CommandBuilder.buildCommand(commandId,
                        mCameraContext.getCommandReceiver());

                if (item == null && menuCommand != null) {
                    item = new ManualBeautyItem(mCameraContext, 0, 0,
                            MANUAL_BEAUTY_ITEM_SIZE, MANUAL_BEAUTY_ITEM_SIZE,
                            mResourceIdSetList.get(position), commandId, menuCommand);
                    item.setTouchListener(mBodyBeautyList);
                    item.setRotatable(true);
                    item.setCenterPivot(true);

                    mManualBeautyItemList.put(commandId.ordinal(), item);

                    return item;
                }
            }

            return convertView;
        }
    }

    /**
     * Builds one tab item per command under this menu, cached by ordinal and wired to the tab list
     * for touches.
     */
    private class BeautyTabListAdapter implements GLAbsList.Adapter {

        @Override
        public int getCount() {
            return mBeautyResourceIdSetList.size();
        }

        @Override
        public void reset() {
            mBeautyTabItemList.clear();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            if (convertView == null) {
                CommandId commandId = mBeautyCommandIdList.get(position);
                BeautyTabItem item = mBeautyTabItemList.get(commandId.ordinal());
                MenuCommand menuCommand = CommandBuilder.buildCommand(commandId,
                        mCameraContext.getCommandReceiver());

                if (item == null && menuCommand != null) {
                    item = new BeautyTabItem(mCameraContext, 0, 0, BEAUTY_ITEM_WIDTH,
                            BEAUTY_ITEM_HEIGHT, mBeautyResourceIdSetList.get(position),
                            commandId, menuCommand);
                    item.setTouchListener(mBeautyTabList);

                    mBeautyTabItemList.put(commandId.ordinal(), item);

                    return item;
                }
            }

            return convertView;
        }
    }

    /**
     * Builds the filter strip from mCurrentFilterList. Each entry becomes a FilterItem cached by
     * filter index, and every entry except index 10001 is wrapped in a drop box linked after the
     * previous box, forming the chain the reorder code walks. reset clears that chain, so a
     * rebuild starts a fresh one.
     */
    private class FilterAdapter implements GLAbsList.Adapter {

        @Override
        public int getCount() {
            synchronized (mFilterListLock) {
                return mCurrentFilterList.size();
            }
        }

        @Override
        public void reset() {
            mFirstBox = null;
            mLastBox = null;
            mDragDropItemList.clear();
            mFilterItemList.clear();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            if (convertView == null) {
                FilterItem item = null;
                ResourceIdMap.FilterResourceIdSet resourceIdSet;

                synchronized (mFilterListLock) {
                    resourceIdSet = mCurrentFilterList.get(position);
                }

                item = mFilterItemList.get(resourceIdSet.getFilterIndex());

                if (item == null) {
                    final MenuCommand menuCommand = CommandBuilder.buildExternalEffectCommand(
                            resourceIdSet.getCommandId(), resourceIdSet.getDBId(),
                            mCameraContext.getCommandReceiver());

                    if (menuCommand != null) {
                        item = new FilterItem(mCameraContext, 0, 0, FILTER_ITEM_SIZE,
                                FILTER_ITEM_SIZE, resourceIdSet, resourceIdSet.getCommandId(),
                                menuCommand);
                        final FilterItem finalFilterItem = item;
                        item.setTouchListener(mFilterScrollList);
                        // On tablets the 10001 entry is dimmed and set to 0.4 alpha when
                        // Util.isOwner() is false.
                        if (Feature.DEVICE_TABLET && item.getFilterIndex() == 10001) {
                            if (Util.isOwner() == false) {
                                // dim
                                item.setDim(true);
                                // 40% transparency
                                item.setAlpha(0.4f);
                            }
                        }

                        if (!Feature.DEVICE_TABLET) {
                            item.setRotatable(true);
                            item.setCenterPivot(true);
                        }

                        // Tapping a different filter hides the sliders and moves focus to it,
                        // though the 10001 entry never takes focus. Tapping the selected filter
                        // bounces the center rect and loads the slider values.
                        item.setClickListener(view -> {
                            int selectedFilter = 0;

                            if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
                                selectedFilter = mCameraSettings.getVideoFilter();
                            } else {
                                selectedFilter = mCameraSettings.getPhotoFilter();
                            }

                            // Compares the item's database id with the stored filter value for the
                            // current mode.
                            if (((FilterItem) view).getFilterDBId() != selectedFilter) {
                                hideFilterSlider();
                                if (finalFilterItem.getFilterIndex() != 10001) {
                                    mFilterScrollList.changeFocusItem(finalFilterItem);
                                    mFilterScrollList.translateFocusItemPositionToCenter();
                                }
                            } else {
                                startCenterRectBounceAnimation();
                                refreshFilterSlider();
                            }

                            return true;
                        });

                        item.setTag(resourceIdSet.getCommandId().ordinal());

                        // Deleting a filter keeps the analytics screen id through the coming hide,
                        // broadcasts an uninstall request with the entry's database id, and starts
                        // uninstalling the package.
                        item.setDeleteClickListener((deletePkgName, commandId) -> {
                            mIsNeedToSetScreenId = false;
                            final Intent intent = new Intent(
                                    "camera.action.ACTION_FILTER_UNINSTALL_REQUESTED");
                            intent.putExtra("unInstalledFilterId",
                                    resourceIdSet.getDBId());
                            CameraLocalBroadcastManager.send(mCameraContext.getContext(), intent);

                            Util.uninstallFilterPackage(mCameraContext.getActivity(), deletePkgName,
                                    2027);
                            SamsungAnalyticsLogUtil.sendSALog("3043");
                        });

                        mFilterItemList.put(resourceIdSet.getFilterIndex(), item);

                        // The 10001 entry is returned bare, so it cannot be dragged and is not in
                        // mDragDropItemList.
                        if (resourceIdSet.getFilterIndex() == 10001) {
                            return item;
                        }

                        // Each new box links to the last one built, so boxes created in list order
                        // form a chain that matches mCurrentFilterList.
                        FilterMenuDragDropBox itemDragDropBox = new FilterMenuDragDropBox(
                                mCameraContext.getGLContext(), mFilterListGroup, mLastBox);
                        itemDragDropBox.enableAreaLine(true);
                        mLastBox = itemDragDropBox;

                        if (mFirstBox == null) {
                            mFirstBox = itemDragDropBox;
                        }

                        item.setObjectTag("dropBox");
                        itemDragDropBox.setDragListener(BeautyFilterListMenu.this);
                        itemDragDropBox.addView(item);
                        mDragDropItemList.add(itemDragDropBox);

                        return itemDragDropBox;

                    }
                }
            }

            return convertView;
        }
    }

}
