/*
 * Runs the effects menu: two grids of effect items (category 7800 in mList and 7801 in
 * mBeautyList), one sticker grid for each other category in mStickerListMap, and a category tab
 * strip that switches among them. The adapters build items lazily and chain each effect item into
 * a linked list of EffectMenuDragDropBox views; drag callbacks reorder that chain,
 * saveCurrentOrder copies its order into the resource lists, and saveToDB stores it through
 * ExternalFilterLoader. Edit mode is entered from the edit button or from a drag begun in normal
 * mode. On entry it snapshots the order with savePreviousOrder, so the back button can restore it
 * and the done button can save it. Many paths branch on the effect category held in
 * CameraSettings, and show, hide, orientation, gesture, key and setting-change callbacks relay out
 * the buttons, backgrounds and grids for the four orientation values and for right-to-left
 * locales.
 */
package com.sec.android.app.camera.menu;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.samsung.android.view.animation.SineOut60;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.plugin.PlugInStickerLoader;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.plugin.WatermarkTextLoader;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.resourcedata.EffectStickerCategoryResourceData;
import com.sec.android.app.camera.resourcedata.ExternalBasicEffectResourceData;
import com.sec.android.app.camera.resourcedata.ExternalBeautyEffectResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.resourcedata.StickerMenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.QuintOut80;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.EffectItem;
import com.sec.android.app.camera.widget.gl.EffectMenuDragDropBox;
import com.sec.android.app.camera.widget.gl.EffectStickerCategoryItem;
import com.sec.android.app.camera.widget.gl.GLSurfaceTexture;
import com.sec.android.app.camera.widget.gl.StickerItem;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class EffectThumbnailListMenu extends AbstractMenu implements GLView.ClickListener,
        GLView.OrientationChangeListener, GLView.TouchListener, CameraGestureManager.GestureEventListener,
        GLView.DragListener, CameraSettings.CameraSettingChangedListener, GLAbsList.ScrollListener {
    /* Definition of variable that cannot change and is used commonly */
    private static final String TAG = "EffectThumbnailListMenu";
    /**
     * Preference key for a flattened Rect string; onActivityTouchEvent parses it with
     * Rect.unflattenFromString to tell whether a closing tap landed on the placed sticker.
     */
    private static final String KEY_STICKER_RECT_POSITION = "pref_sticker_rect_position";
    private static final int NORMAL_MODE = 0;
    private static final int EDIT_MODE = 1;
    /**
     * Above this many category tabs, the tab list gets scroll margins at both ends through
     * updateStartOffset and updateEndOffset; at or below it, the list is offset with mode 2 and no
     * margin.
     */
    private static final int CATEGORY_FIT_ITEM_MAX_COUNT = 8;
    /**
     * Values passed to startAnimationForChangingCategory: NONE shows the target grid at once, TAP
     * fades the old grid out and the new one in, and SWIPE fades the old grid out and slides the
     * new one in.
     */
    private static final int ANIMATION_TYPE_NONE = 0;
    private static final int ANIMATION_TYPE_TAP = 1;
    private static final int ANIMATION_TYPE_SWIPE = 2;

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final int EFFECT_MENU_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.effectThumbnaillist_menu_side_margin);
    private final int EFFECT_LINE_THICKNESS = (int) GLContext.getDimension(R.dimen.effectThumbnaillist_line_thickness);
    private final int EFFECT_CATEGORY_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.effect_category_area_width);
    private final int EFFECT_STANDARD_UPPER_LINE = (int) GLContext.getDimension(R.dimen.effect_standard_upper_line);
    private final int LIST_MENU_TRANSLATE_OFFSET = (int) GLContext.getDimension(R.dimen.effect_list_translate_offset);

    /* Effect List Settings */
    private static final int EFFECT_ROWS = 4;
    private static final int EFFECT_COLS = 2;
    private static final float SCROLL_BAR_ALPHA_VALUE = 0.6f;
    private final int EFFECT_ITEM_WIDTH = (int) (SCREEN_HEIGHT - (EFFECT_MENU_SIDE_MARGIN * EFFECT_COLS) - (EFFECT_LINE_THICKNESS * (EFFECT_ROWS - 1)))
            / EFFECT_ROWS;
    private final int EFFECT_MENU_POS_X = EFFECT_MENU_SIDE_MARGIN;
    private final int EFFECT_MENU_POS_Y = EFFECT_MENU_SIDE_MARGIN;
    /**
     * Two columns of cells plus one gap line between them; the grid's height is the full screen
     * height less both margins.
     */
    private final int EFFECT_MENU_WIDTH = EFFECT_ITEM_WIDTH * EFFECT_COLS + EFFECT_LINE_THICKNESS;
    private final int EFFECT_MENU_HEIGHT = SCREEN_HEIGHT - EFFECT_MENU_SIDE_MARGIN * 2;
    private final int EFFECT_MENU_BOTTOM_AREA_WIDTH = (int) GLContext.getDimension(R.dimen.effect_bottom_area_width);
    /**
     * Total width of the sliding panel: left margin, two effect columns with their gap, and the
     * category tab strip.
     */
    private final int EFFECT_MENU_GROUP_WIDTH = EFFECT_MENU_SIDE_MARGIN + EFFECT_LINE_THICKNESS * 1 + EFFECT_ITEM_WIDTH * EFFECT_COLS
            + EFFECT_CATEGORY_AREA_WIDTH;
    private final int EFFECT_MENU_GROUP_HEIGHT = SCREEN_HEIGHT;
    /**
     * The panel is anchored to the right edge of the screen and leaves room for the bottom
     * background strip at the far right.
     */
    private final int EFFECT_MENU_GROUP_POS_X = SCREEN_WIDTH - EFFECT_MENU_GROUP_WIDTH - EFFECT_MENU_BOTTOM_AREA_WIDTH;
    private final int EFFECT_ITEM_HEIGHT = EFFECT_ITEM_WIDTH;

    /* Sticker List Settings */
    private static final int STICKER_ROWS = 5;
    private static final int STICKER_COLS = 2;
    private final int STICKER_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.sticker_item_width);
    private final int STICKER_ITEM_HEIGHT = STICKER_ITEM_WIDTH;
    private final int STICKER_LIST_HORIZONTAL_SPACING = (int) GLContext.getDimension(R.dimen.sticker_list_horizontal_spacing);
    /**
     * Gap between sticker rows, spreading STICKER_ROWS items evenly over the screen height with a
     * gap above, between and below; for example, a height of 1080 and an item of 150 give (1080 -
     * 750) / 6 = 55.
     */
    private final int STICKER_LIST_VERTICAL_SPACING = (int) (SCREEN_HEIGHT - STICKER_ITEM_WIDTH * STICKER_ROWS) / (STICKER_ROWS + 1);
    /* Sticker Landscape List */
    private final int STICKER_LANDSCAPE_LIST_WIDTH = STICKER_ITEM_WIDTH * STICKER_COLS + STICKER_LIST_HORIZONTAL_SPACING * (STICKER_COLS - 1)
            + STICKER_LIST_VERTICAL_SPACING * 2;
    private final int STICKER_LANDSCAPE_LIST_HEIGHT = STICKER_ITEM_HEIGHT * STICKER_ROWS + STICKER_LIST_VERTICAL_SPACING * (STICKER_ROWS - 1);
    /**
     * Centres the landscape sticker grid in the part of the panel left of the category strip.
     */
    private final int STICKER_LANDSCAPE_LIST_LEFT_MARGIN = (EFFECT_MENU_GROUP_WIDTH - EFFECT_CATEGORY_AREA_WIDTH - STICKER_LANDSCAPE_LIST_WIDTH) / 2;
    private final int STICKER_LANDSCAPE_LIST_TOP_MARGIN = STICKER_LIST_VERTICAL_SPACING;

    /* Sticker Portrait List */
    private final int STICKER_PORTRAIT_LIST_WIDTH = STICKER_ITEM_HEIGHT * STICKER_ROWS + STICKER_LIST_VERTICAL_SPACING * (STICKER_ROWS - 1)
            + STICKER_LIST_VERTICAL_SPACING * 2;
    /**
     * Portrait sizes swap the roles of rows and columns, because onOrientationChanged and
     * makeStickerMenu set STICKER_ROWS columns when the orientation is odd.
     */
    private final int STICKER_PORTRAIT_LIST_HEIGHT = STICKER_ITEM_WIDTH * STICKER_COLS + STICKER_LIST_HORIZONTAL_SPACING * (STICKER_COLS - 1);
    /**
     * Centres the portrait sticker grid along the panel's long side, which is
     * EFFECT_MENU_GROUP_HEIGHT once the group is resized for an odd orientation.
     */
    private final int STICKER_PORTRAIT_LIST_LEFT_MARGIN = (EFFECT_MENU_GROUP_HEIGHT - STICKER_PORTRAIT_LIST_WIDTH) / 2;
    private final int STICKER_PORTRAIT_LIST_TOP_MARGIN = (EFFECT_MENU_GROUP_WIDTH - EFFECT_CATEGORY_AREA_WIDTH - STICKER_PORTRAIT_LIST_HEIGHT) / 2;

    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final int EFFECT_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.effect_button_height);
    private final int EFFECT_EDIT_BUTTON_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.effect_edit_button_right_margin);
    private final int EFFECT_EDIT_BUTTON_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.effect_edit_button_text_size);
    private final int EFFECT_DONE_BUTTON_RIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.effect_edit_button_right_margin);
    private final int EFFECT_DONE_BUTTON_UPPER_MARGIN = (int) GLContext.getDimension(R.dimen.effect_edit_button_upper_margin);
    private final int EFFECT_DONE_BUTTON_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.effect_done_button_text_size);
    private final int EFFECT_BACK_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.mode_back_icon_width);
    private final int EFFECT_BACK_ICON_MARGIN = (int) GLContext.getDimension(R.dimen.mode_back_icon_margin);
    private final int NEW_BADGE_ICON_OFFSET = (int) GLContext.getDimension(R.dimen.effect_new_badge_icon_offset);
    private final int NEW_BADGE_ICON_WIDTH = (int) GLContext.getDimension(R.dimen.new_badge_icon_width);
    private final int NEW_BADGE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.new_badge_text_size);

    /* Effect Category Settings */
    private final int EFFECT_CATEGORY_SCROLL_MARGIN = (int) GLContext.getDimension(R.dimen.effect_category_scroll_margin);
    private final int EFFECT_CATEGORY_HEIGHT = EFFECT_MENU_GROUP_HEIGHT;
    private final int EFFECT_CATEGORY_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.effect_category_button_width);
    /**
     * Floor for the spacing that getCategoryItemSpacing returns, so many tabs never get packed
     * closer than this.
     */
    private final float EFFECT_CATEGORY_LIMIT_SPACING = (int) GLContext.getDimension(R.dimen.effect_category_limit_spacing);

    /* Remove Effect & Download Button Size Settings */
    private final int EFFECT_NO_EFFECT_BUTTON_OFFSET_X = (int) GLContext.getDimension(R.dimen.effect_no_effect_button_offset_x);
    private final int EFFECT_NO_EFFECT_BUTTON_PORTRAIT_OFFSET_Y = (int) GLContext.getDimension(R.dimen.effect_no_effect_button_portrait_offset_y);
    private final int EFFECT_NO_EFFECT_BUTTON_LANDSCAPE_OFFSET_Y = (int) GLContext.getDimension(R.dimen.effect_no_effect_button_landscape_offset_y);
    private final int EFFECT_NO_EFFECT_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.effect_no_effect_button_height);
    private final int EFFECT_NO_EFFECT_BUTTON_SIZE = (int) GLContext.getDimension(R.dimen.effect_no_effect_button_size);
    private final int EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.effect_no_effect_button_left_margin);
    private final int EFFECT_DOWNLOAD_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.effect_download_button_width);
    private final int EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.effect_download_button_side_margin);

    /* Edit Button Size Settings */
    private final int EFFECT_EDIT_BUTTON_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.effect_edit_button_left_margin);

    /* Variables */
    private ConcurrentHashMap<Integer, GLGridList> mStickerListMap = new ConcurrentHashMap<Integer, GLGridList>();
    /**
     * Settings shared with the rest of the camera; the effect category read from here decides
     * which grid every category-dependent method acts on.
     */
    private CameraSettings mCameraSettings;
    private MenuResourceBase mCategoryResourceData;
    private MenuResourceBase mResource;
    private MenuResourceBase mBeautyCategoryResource;
    private int mOrientation = 0;

    /**
     * NORMAL_MODE or EDIT_MODE; updateCategoryLayout refuses to switch categories while this is
     * EDIT_MODE.
     */
    private int mCurrentMode = NORMAL_MODE;
    /**
     * Starts from the feature flag, and the constructor narrows it to owner users outside attach
     * modes; when false, the download button and badge are never added as views.
     */
    private boolean mIsDownloadEffectSupported = Feature.SUPPORT_DOWNLOAD_EFFECT;
    /**
     * Set on a back key down so that onKeyUp acts on a back release only when this menu also saw
     * the press.
     */
    private boolean mBackKeyPressed = false;

    /**
     * True while a drag that began in normal mode is in progress; onDragEnd then leaves edit mode
     * by itself if the order changed.
     */
    private boolean mNormalModeDrag = false;

    /**
     * Cleared by the delete-click handlers before an uninstall so onHideAnimationEnd does not
     * bring the base menu back; onShow sets it true again.
     */
    private boolean mIsNeedShowBaseMenu = true;
    /**
     * Cleared by the download and delete paths so onHide does not put back the analytics screen id
     * saved in mPreviousScreenId.
     */
    private boolean mIsNeedToSetScreenId = true;
    private String mPreviousScreenId;

    private final GLAbsList.Adapter mAdapter = new MenuAdapter();
    private final GLAbsList.Adapter mBeautyAdapter = new BeautyCategoryMenuAdapter();
    private final CategoryMenuAdapter mCategoryAdapter = new CategoryMenuAdapter();
    /**
     * Item caches keyed by command id; the adapters build an item only when its id has no entry
     * here, and reset() empties them.
     */
    private final SparseArray<EffectItem> mItemList = new SparseArray<EffectItem>();
    private final SparseArray<EffectItem> mBeautyItemList = new SparseArray<EffectItem>();
    /**
     * Category tab items keyed by command id; SparseArray keeps keys in ascending order, so keyAt
     * order is the tab order used by swipe navigation.
     */
    private final SparseArray<EffectStickerCategoryItem> mCategoryItemList = new SparseArray<EffectStickerCategoryItem>();

    /**
     * Both locks are static, so every instance of this menu shares them even though the lists they
     * guard belong to one instance.
     */
    private final static Object mCurrentResourceListLock = new Object();
    private final static Object mCurrentBeautyCategoryResourceListLock = new Object();

    /**
     * Every drop box the adapters have built, in build order; the head of the drag chain is found
     * by scanning for the box whose getPrevious() is null.
     */
    private final ArrayList<EffectMenuDragDropBox> mDragDropItemList = new ArrayList<EffectMenuDragDropBox>();
    private final ArrayList<EffectMenuDragDropBox> mBeautyDragDropItemList = new ArrayList<EffectMenuDragDropBox>();

    /**
     * Live display order of each filter grid; adapters read items by position from these under the
     * matching lock.
     */
    private final ArrayList<MenuResourceBundle> mCurrentResourceList = new ArrayList<MenuResourceBundle>();
    private final ArrayList<MenuResourceBundle> mCurrentBeautyCategoryResourceList = new ArrayList<MenuResourceBundle>();
    /**
     * Snapshot taken by savePreviousOrder when edit mode starts, read back by restoreCurrentOrder,
     * isOrderChanged and saveToDB.
     */
    private final ArrayList<MenuResourceBundle> mPreviousResourceList = new ArrayList<MenuResourceBundle>();
    private final ArrayList<MenuResourceBundle> mPreviousBeautyResourceList = new ArrayList<MenuResourceBundle>();

    /**
     * Head and tail of each drop-box chain; each new box is linked after the current tail, and the
     * adapters' reset() clears both.
     */
    private EffectMenuDragDropBox mFirstBox;
    private EffectMenuDragDropBox mLastBox;
    private EffectMenuDragDropBox mBeautyFirstBox;
    private EffectMenuDragDropBox mBeautyLastBox;

    /* Backgrounds */
    private GLRectangle mEffectBackground;
    private GLRectangle mCategoryBackground;
    private GLRectangle mEffectBottomBackground;

    /* Effect & Sticker List Group */
    private final GLViewGroup mListMenuGroup;
    /**
     * Grid for category 7800; mBeautyList is the grid for category 7801, and both share one layout
     * and listeners.
     */
    private GLEffectThumbnailList mList;
    private GLEffectThumbnailList mBeautyList;
    /**
     * Two gesture managers: mCameraGestureManager decides whether a fling hides the menu, and
     * mListMenuGestureManager turns swipes on a grid into category changes.
     */
    private CameraGestureManager mCameraGestureManager;
    private CameraGestureManager mListMenuGestureManager;

    /* Buttons */
    private GLButton mDownloadButton;
    private GLText mNewBadge;
    private GLText mEditText;
    private GLText mDoneText;
    private GLText mRemoveEffectText;
    private GLButton mEditButton;
    private GLButton mDoneButton;
    private GLButton mRemoveEffectButton;
    private GLButton mStickerSoundMuteButton;
    private GLButton mBackButton;
    private GLGridList mCategoryTabList;

    /* Animations */
    private final Animation mShowAnimation_0;
    private final Animation mShowAnimation_90;
    private final Animation mShowAnimation_180;
    private final Animation mShowAnimation_270;
    private final Animation mHideAnimation_0;
    private final Animation mHideAnimation_90;
    private final Animation mHideAnimation_180;
    private final Animation mHideAnimation_270;

    /**
     * Swipe handler for the grids: moves one tab back or forward in mCategoryItemList key order.
     */
    private final CameraGestureManager.GestureEventListener mListMenuGestureEventListener = new CameraGestureManager.GestureEventListener() {

        @Override
        public boolean onFlingDirection(int direction, int count) {
            boolean result = false;

            // Acts only on odd finger counts and only outside edit mode; any other call returns
            // false so the touch is not consumed.
            if ((count % 2 != 0) && (mCurrentMode == NORMAL_MODE)) {
                if (direction == 0) {
                    // Clamped so the first or last tab stays put; for example, with keys 7800,
                    // 7801, 7802 and the current category 7800, index 0 - 1 clamps to 0, the key
                    // matches the current one, no update runs, and the swipe is still reported as
                    // handled.
                    final int moveToCategory = Util
                            .clamp(getCategoryItemIndex() - 1, 0, mCategoryItemList.size() - 1);
                    if (mCategoryItemList.keyAt(moveToCategory) != mCameraSettings.getEffectCategory()) {
                        updateCategoryLayout(mCategoryItemList.keyAt(moveToCategory), ANIMATION_TYPE_SWIPE);
                    }
                    result = true;
                    SamsungAnalyticsLogUtil.sendSALog("5055");
                } else if (direction == 1) {
                    final int moveToCategory = Util.clamp(getCategoryItemIndex() + 1, 0,
                            mCategoryItemList.size() - 1);
                    if (mCategoryItemList.keyAt(moveToCategory) != mCameraSettings.getEffectCategory()) {
                        updateCategoryLayout(mCategoryItemList.keyAt(moveToCategory), ANIMATION_TYPE_SWIPE);
                    }
                    result = true;
                    SamsungAnalyticsLogUtil.sendSALog("5055");
                }
            }

            return result;
        }

        @Override
        public boolean onScrollDirection(int direction, int fingerCount) {
            return onFlingDirection(direction, fingerCount);
        }

    };

    /**
     * Registered in onShow only when watermarks are supported, and removed in onHide.
     */
    private CameraContext.CameraDialogListener mCameraDialogListener = new CameraContext.CameraDialogListener() {

        @Override
        public void onCreateDialog(CameraContext.DialogID dialogId) {
        }

        @Override
        public void onNegativeButtonClicked(CameraContext.DialogID id) {
            // Declining or cancelling the dialog shown for a type-3 sticker category sends the
            // menu back to category 7800.
            updateCategoryLayout(7800);
        }

        @Override
        public void onPositiveButtonClicked(CameraContext.DialogID id) {
        }

        @Override
        public void onCancelDialog(CameraContext.DialogID id) {
            updateCategoryLayout(7800);
        }

        @Override
        public void onDismissDialog(CameraContext.DialogID id) {
        }
    };

    /**
     * Builds every fixed view once: it snapshots both filter resource lists, creates the buttons
     * with a position for each orientation value, then the backgrounds, the panel group with both
     * effect grids, the tab list and the sticker grids, the per-orientation slide animations and
     * the gesture managers, and finally subscribes to setting keys 8, 190 and 9004; clear()
     * unsubscribes the same set.
     */
    protected EffectThumbnailListMenu(CameraContext cameraContext, Engine engine,
                                      MenuManagerImpl menuManager, int type, GLViewGroup menuParent, MenuResourceDepot resourceDepot,
                                      int id) {
        super(cameraContext, engine, menuManager, type, menuParent, 0, 0, GLContext.getScreenWidthPixels(), GLContext
                        .getScreenHeightPixels(), resourceDepot, id, false);

        mCameraSettings = cameraContext.getCameraSettings();
        mCategoryResourceData = new EffectStickerCategoryResourceData(mCameraContext);
        mResource = new ExternalBasicEffectResourceData(mCameraContext);
        mBeautyCategoryResource = new ExternalBeautyEffectResourceData(mCameraContext);

        // Copies the resource items into the mutable lists that the adapters and reorder logic
        // work on.
        synchronized (mCurrentResourceListLock) {
            for (int i = 0; i < mResource.getNumberOfItems(); i++) {
                mCurrentResourceList.add(mResource.getItem(i));
            }
        }

        synchronized (mCurrentBeautyCategoryResourceListLock) {
            for (int i = 0; i < mBeautyCategoryResource.getNumberOfItems(); i++) {
                mCurrentBeautyCategoryResourceList.add(mBeautyCategoryResource.getItem(i));
            }
        }

        mOrientation = GLContext.getLastOrientation();

        // The download button is always created when the feature is on, but it is added as a view
        // only when mIsDownloadEffectSupported is still true, further below.
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            /* download button is dimmed unless the user is the owner and not in attach mode */
            mDownloadButton = new GLButton(cameraContext.getGLContext(), 0, 0, EFFECT_DOWNLOAD_BUTTON_WIDTH,
                    EFFECT_DOWNLOAD_BUTTON_WIDTH, R.drawable.contents_download,
                    R.drawable.contents_download_pressed, 0, 0);
            mDownloadButton.setRotatable(true);
            // setLeftTop takes a first argument with the same values as mOrientation; no position
            // is given here for orientation 1.
            mDownloadButton.setLeftTop(0, EFFECT_MENU_GROUP_POS_X
                    - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - EFFECT_DOWNLOAD_BUTTON_WIDTH,
                    EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN);
            mDownloadButton.setLeftTop(3, EFFECT_MENU_GROUP_POS_X
                            - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - EFFECT_DOWNLOAD_BUTTON_WIDTH,
                    EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN + EFFECT_DOWNLOAD_BUTTON_WIDTH);
            mDownloadButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_MENU_GROUP_POS_X
                            + EFFECT_NO_EFFECT_BUTTON_OFFSET_X + EFFECT_DOWNLOAD_BUTTON_WIDTH,
                    SCREEN_HEIGHT - EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN);
            mDownloadButton.setTitle(GLContext.getString(R.string.EXT_DOWNLOAD));
            mDownloadButton.setTag(9002);
            mDownloadButton.enableRippleEffect(false);
            mDownloadButton.setClickListener(this);
            // Narrows the feature flag: non-owner users or attach modes leave the button dimmed
            // and later keep it out of the view tree.
            mIsDownloadEffectSupported = Util.isOwner() && (mCameraContext.isAttachVideoMode() == false)
                    && (mCameraContext.isAttachImageMode() == false);

            if (!mIsDownloadEffectSupported) {
                mDownloadButton.setDim(true);
            }

            // The badge's positions are derived from the download button's so that it sits on that
            // button's corner in each orientation; it starts at visibility 4 and passes touches
            // through.
            mNewBadge = new GLText(cameraContext.getGLContext(), 0, 0, NEW_BADGE_ICON_WIDTH, NEW_BADGE_ICON_WIDTH,
                    cameraContext.getContext().getString(R.string.new_badge_text), NEW_BADGE_TEXT_SIZE,
                    BUTTON_FONT_COLOR, false);
            mNewBadge.setRotatable(true);
            mNewBadge.setLeftTop(0, EFFECT_MENU_GROUP_POS_X - EFFECT_NO_EFFECT_BUTTON_OFFSET_X
                            - EFFECT_DOWNLOAD_BUTTON_WIDTH + EFFECT_DOWNLOAD_BUTTON_WIDTH + NEW_BADGE_ICON_OFFSET
                            - NEW_BADGE_ICON_WIDTH,
                    EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN - NEW_BADGE_ICON_OFFSET);
            mNewBadge.setLeftTop(3, EFFECT_MENU_GROUP_POS_X - EFFECT_NO_EFFECT_BUTTON_OFFSET_X
                            - EFFECT_DOWNLOAD_BUTTON_WIDTH - NEW_BADGE_ICON_OFFSET,
                    EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN + EFFECT_DOWNLOAD_BUTTON_WIDTH
                            - (EFFECT_DOWNLOAD_BUTTON_WIDTH + NEW_BADGE_ICON_OFFSET - NEW_BADGE_ICON_WIDTH));
            mNewBadge
                    .setLeftTop(2, SCREEN_WIDTH
                                    - EFFECT_MENU_GROUP_POS_X + EFFECT_NO_EFFECT_BUTTON_OFFSET_X
                                    + EFFECT_DOWNLOAD_BUTTON_WIDTH
                                    - (EFFECT_DOWNLOAD_BUTTON_WIDTH + NEW_BADGE_ICON_OFFSET - NEW_BADGE_ICON_WIDTH),
                            SCREEN_HEIGHT
                                    - EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN + NEW_BADGE_ICON_OFFSET);
            mNewBadge.setNinePatchBackground(R.drawable.tw_noti_badge_mtrl);
            mNewBadge.setAlign(2, 2);
            mNewBadge.setTextFont(Util.getRobotoLightFont());
            mNewBadge.setBypassTouch(true);
            mNewBadge.setVisibility(4);
        }

        /* buttons for all user */
        final String editText = cameraContext.getContext().getString(R.string.edit).toUpperCase();
        float editTextWidth = Util.getStringWidth(editText, EFFECT_EDIT_BUTTON_TEXT_SIZE
                * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedBOLDFont());
        editTextWidth += (EFFECT_EDIT_BUTTON_RIGHT_MARGIN * 2);
        mEditText = new GLText(cameraContext.getGLContext(), 0, 0, editTextWidth, EFFECT_BUTTON_HEIGHT, editText,
                EFFECT_EDIT_BUTTON_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                BUTTON_FONT_COLOR, false);
        mEditText.setAlpha(0.9f);
        mEditText.setAlign(2, 2);
        mEditText.setTextFont(Util.getRobotoCondensedBOLDFont());
        mEditText.setTag(9006);
        mEditButton = new GLButton(cameraContext.getGLContext(), 0, 0, editTextWidth, EFFECT_BUTTON_HEIGHT, 0, 0,
                0, 0);
        mEditButton.setText(mEditText);
        mEditButton.setRotatable(true);
        mEditButton.setTag(9006);
        mEditButton.setClickListener(this);
        // Right-to-left locales get a position for orientation 1 as well as different positions
        // for 2 and 3.
        if (Util.isLocaleRTL()) {
            mEditButton.setLeftTop(0, EFFECT_STANDARD_UPPER_LINE + EFFECT_EDIT_BUTTON_LEFT_MARGIN, 0.0f);
            mEditButton.setLeftTop(1, SCREEN_WIDTH - EFFECT_DONE_BUTTON_UPPER_MARGIN, EFFECT_BACK_ICON_MARGIN);
            mEditButton.setLeftTop(2, SCREEN_WIDTH - editTextWidth
                            - EFFECT_EDIT_BUTTON_RIGHT_MARGIN,
                    SCREEN_HEIGHT);
            mEditButton.setLeftTop(3, EFFECT_DONE_BUTTON_UPPER_MARGIN,
                    SCREEN_HEIGHT - EFFECT_BACK_ICON_MARGIN);
        } else {
            mEditButton.setLeftTop(0, EFFECT_STANDARD_UPPER_LINE + EFFECT_EDIT_BUTTON_LEFT_MARGIN, 0.0f);
            mEditButton.setLeftTop(2, SCREEN_WIDTH - editTextWidth
                            - EFFECT_EDIT_BUTTON_RIGHT_MARGIN,
                    SCREEN_HEIGHT);
            mEditButton.setLeftTop(3, 0.0f, EFFECT_EDIT_BUTTON_RIGHT_MARGIN + editTextWidth);
        }

        final String doneText = cameraContext.getContext().getString(R.string.done).toUpperCase();
        float doneTextWidth = Util.getStringWidth(doneText, EFFECT_DONE_BUTTON_TEXT_SIZE
                * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedBOLDFont());
        doneTextWidth += (EFFECT_DONE_BUTTON_RIGHT_MARGIN * 2);
        mDoneText = new GLText(cameraContext.getGLContext(), 0, 0, doneTextWidth, EFFECT_BUTTON_HEIGHT, doneText,
                EFFECT_DONE_BUTTON_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                BUTTON_FONT_COLOR, false);
        mDoneText.setAlign(2, 2);
        mDoneText.setTextFont(Util.getRobotoCondensedBOLDFont());
        mDoneText.setRotatable(false);
        mDoneText.setTag(9006);
        mDoneButton = new GLButton(cameraContext.getGLContext(), 0, 0, doneTextWidth, EFFECT_BUTTON_HEIGHT, 0, 0, 0,
                0);
        mDoneButton.setText(mDoneText);
        mDoneButton.setRotatable(true);
        mDoneButton.setTag(9006);
        mDoneButton.setVisibility(4);
        mDoneButton.setClickListener(this);
        if (Util.isLocaleRTL()) {
            mDoneButton.setLeftTop(0, EFFECT_STANDARD_UPPER_LINE + EFFECT_EDIT_BUTTON_LEFT_MARGIN, 0.0f);
            mDoneButton.setLeftTop(1, SCREEN_WIDTH - EFFECT_DONE_BUTTON_UPPER_MARGIN, EFFECT_BACK_ICON_MARGIN);
            mDoneButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_BACK_ICON_WIDTH,
                    SCREEN_HEIGHT - EFFECT_DONE_BUTTON_UPPER_MARGIN);
            mDoneButton.setLeftTop(3, EFFECT_DONE_BUTTON_UPPER_MARGIN,
                    SCREEN_HEIGHT - EFFECT_BACK_ICON_MARGIN);
        } else {
            mDoneButton.setLeftTop(0, EFFECT_STANDARD_UPPER_LINE + EFFECT_EDIT_BUTTON_LEFT_MARGIN, 0.0f);
            mDoneButton.setLeftTop(1, SCREEN_WIDTH - EFFECT_DONE_BUTTON_UPPER_MARGIN,
                    SCREEN_HEIGHT - doneTextWidth - EFFECT_DONE_BUTTON_RIGHT_MARGIN);
            mDoneButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_BACK_ICON_WIDTH,
                    SCREEN_HEIGHT - EFFECT_DONE_BUTTON_UPPER_MARGIN);
            mDoneButton.setLeftTop(3, EFFECT_DONE_BUTTON_UPPER_MARGIN,
                    EFFECT_DONE_BUTTON_RIGHT_MARGIN + doneTextWidth);
        }

        // Right-to-left locales use the mirrored back icon and add a position for orientation 1.
        if (Util.isLocaleRTL()) {
            mBackButton = new GLButton(cameraContext.getGLContext(), 0, 0, EFFECT_BACK_ICON_WIDTH, EFFECT_BACK_ICON_WIDTH,
                    R.drawable.tw_ic_ab_back_mtrl_reverse, 0, 0, 0);
            mBackButton.setLeftTop(0, 0.0f, 0.0f);
            mBackButton.setLeftTop(1, SCREEN_WIDTH - EFFECT_BACK_ICON_MARGIN, SCREEN_HEIGHT - EFFECT_BACK_ICON_WIDTH - EFFECT_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
            mBackButton.setLeftTop(3, 0.0f, EFFECT_BACK_ICON_WIDTH + EFFECT_BACK_ICON_MARGIN);
        } else {
            mBackButton = new GLButton(cameraContext.getGLContext(), 0, 0, EFFECT_BACK_ICON_WIDTH, EFFECT_BACK_ICON_WIDTH,
                    R.drawable.tw_ic_ab_back_mtrl, 0, 0, 0);
            mBackButton.setLeftTop(0, 0.0f, 0.0f);
            mBackButton.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
            mBackButton.setLeftTop(3, 0.0f, SCREEN_HEIGHT);
        }

        mBackButton.setTitle(mCameraContext.getContext().getString(R.string.navigate_up));
        mBackButton.setVisibility(4);
        mBackButton.setRotatable(true);
        mBackButton.setClickListener(this);

        // Tab strip sized to the category area and filled by mCategoryAdapter; finishing a scroll
        // only sends an analytics event.
        mCategoryTabList = new GLGridList(cameraContext.getGLContext(), 0, 0, EFFECT_CATEGORY_AREA_WIDTH,
                EFFECT_MENU_GROUP_HEIGHT, EFFECT_CATEGORY_BUTTON_WIDTH, 0.0f, 0.0f, -1);
        mCategoryTabList.setAdapter(mCategoryAdapter);
        mCategoryTabList.setScrollListener(new GLAbsList.ScrollListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
                SamsungAnalyticsLogUtil.sendSALog("5056");
            }
        });

        // Three backgrounds: one behind the grids, one behind the category strip and one for the
        // bottom strip; each maps orientation 3 to orientation 0 here and in onOrientationChanged.
        mEffectBackground = new GLRectangle(cameraContext.getGLContext(), 0, 0, EFFECT_MENU_GROUP_WIDTH
                - EFFECT_CATEGORY_AREA_WIDTH, EFFECT_MENU_GROUP_HEIGHT, GLContext.getColor(R.color.effect_menu_background_color), 1.0f, 1);
        mEffectBackground.setLeftTop(0, EFFECT_MENU_GROUP_POS_X, 0.0f);
        mEffectBackground.setLeftTop(1, SCREEN_WIDTH - EFFECT_MENU_GROUP_POS_X
                + EFFECT_MENU_BOTTOM_AREA_WIDTH * 2, 0.0f);
        mEffectBackground.setLeftTop(2, SCREEN_WIDTH - EFFECT_MENU_GROUP_POS_X, SCREEN_HEIGHT);
        // Orientations 0 and 3 share one layout; 1 and 2 keep their own.
        if (mOrientation == 0 || mOrientation == 3) {
            mEffectBackground.setOrientation(0);
        } else if (mOrientation == 1) {
            mEffectBackground.setOrientation(1);
        } else {
            mEffectBackground.setOrientation(2);
        }

        mCategoryBackground = new GLRectangle(cameraContext.getGLContext(), 0, 0, EFFECT_CATEGORY_AREA_WIDTH,
                EFFECT_MENU_GROUP_HEIGHT, GLContext.getColor(R.color.effect_category_background_color), 1.0f, 1);
        mCategoryBackground.setLeftTop(0, SCREEN_WIDTH - EFFECT_CATEGORY_AREA_WIDTH
                - EFFECT_MENU_BOTTOM_AREA_WIDTH, 0.0f);
        mCategoryBackground.setLeftTop(2, EFFECT_CATEGORY_AREA_WIDTH + EFFECT_MENU_BOTTOM_AREA_WIDTH, SCREEN_HEIGHT);
        if (mOrientation == 0 || mOrientation == 3) {
            mCategoryBackground.setOrientation(0);
        } else if (mOrientation == 2) {
            mCategoryBackground.setOrientation(2);
        }

        mEffectBottomBackground = new GLRectangle(cameraContext.getGLContext(), 0, 0, EFFECT_MENU_BOTTOM_AREA_WIDTH,
                EFFECT_MENU_GROUP_HEIGHT, GLContext.getColor(R.color.effect_background_color), 1.0f, 1);
        mEffectBottomBackground.setLeftTop(0, EFFECT_MENU_GROUP_POS_X + EFFECT_MENU_GROUP_WIDTH, 0.0f);
        mEffectBottomBackground.setLeftTop(1, EFFECT_CATEGORY_AREA_WIDTH + EFFECT_MENU_BOTTOM_AREA_WIDTH * 2, SCREEN_HEIGHT);
        mEffectBottomBackground.setLeftTop(2, EFFECT_MENU_BOTTOM_AREA_WIDTH, SCREEN_HEIGHT);
        if (mOrientation == 0 || mOrientation == 3) {
            mEffectBottomBackground.setOrientation(0);
        } else if (mOrientation == 1) {
            mEffectBottomBackground.setOrientation(1);
        } else {
            mEffectBottomBackground.setOrientation(2);
        }

        // Parent of both effect grids, the tab list and every sticker grid, so rotating this group
        // rotates them all.
        mListMenuGroup = new GLViewGroup(cameraContext.getGLContext(), EFFECT_MENU_GROUP_POS_X, 0, EFFECT_MENU_GROUP_WIDTH,
                EFFECT_MENU_GROUP_HEIGHT);
        mListMenuGroup.setRotatable(true);
        mListMenuGroup.setLeftTop(3, EFFECT_MENU_GROUP_POS_X, EFFECT_MENU_GROUP_HEIGHT);
        mListMenuGroup.setLeftTop(2, SCREEN_WIDTH - EFFECT_MENU_GROUP_POS_X, SCREEN_HEIGHT);
        mListMenuGroup
                .setLeftTop(1, SCREEN_WIDTH - EFFECT_MENU_GROUP_POS_X + EFFECT_MENU_BOTTOM_AREA_WIDTH * 2, 0);

        // Both grids start at visibility 4; updateCategoryLayout decides which one is shown.
        mList = new GLEffectThumbnailList(cameraContext.getGLContext(), EFFECT_MENU_POS_X, EFFECT_MENU_POS_Y,
                EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT, EFFECT_ITEM_WIDTH, EFFECT_LINE_THICKNESS,
                EFFECT_LINE_THICKNESS, EFFECT_COLS);
        mList.setOverScrollEffect(false);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
        mList.setScrollBarAlpha(SCROLL_BAR_ALPHA_VALUE);
        mList.setScrollBarAutoHide(false);
        mList.setAdapter(mAdapter);
        mList.setScrollListener(this);
        mList.setTouchListener(this);
        mList.setForcedClipping(true);
        mList.setVisibility(4);

        mBeautyList = new GLEffectThumbnailList(cameraContext.getGLContext(), EFFECT_MENU_POS_X, EFFECT_MENU_POS_Y,
                EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT, EFFECT_ITEM_WIDTH, EFFECT_LINE_THICKNESS,
                EFFECT_LINE_THICKNESS, EFFECT_COLS);
        mBeautyList.setOverScrollEffect(false);
        mBeautyList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
        mBeautyList.setScrollBarAlpha(SCROLL_BAR_ALPHA_VALUE);
        mBeautyList.setScrollBarAutoHide(false);
        mBeautyList.setAdapter(mBeautyAdapter);
        mBeautyList.setScrollListener(this);
        mBeautyList.setTouchListener(this);
        mBeautyList.setForcedClipping(true);
        mBeautyList.setVisibility(4);

        // The menu's root group starts at visibility 4 until the menu is shown.
        getMenuViewGroup().setVisibility(4);

        mListMenuGroup.addView(mList);
        mListMenuGroup.addView(mBeautyList);
        mListMenuGroup.addView(mCategoryTabList);
        // Must run after mListMenuGroup exists, because each sticker grid is added to that group.
        makeStickerMenu();

        mListMenuGroup.setOrientation(mOrientation);
        mListMenuGroup.setOrientationChangeListener(this);

        addView(mEffectBackground);
        addView(mCategoryBackground);
        addView(mEffectBottomBackground);
        addView(mListMenuGroup);
        addView(mEditButton);
        addView(mDoneButton);
        addView(mBackButton);
        // Download views enter the tree only when downloads are allowed for this user and mode,
        // which is why later uses of them check mIsDownloadEffectSupported.
        if (mIsDownloadEffectSupported) {
            addView(mDownloadButton);
            addView(mNewBadge);
        }

        // One show and one hide slide for each orientation value; setAnimation picks the pair that
        // matches mOrientation.
        mShowAnimation_0 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(),
                1, true, GLContext
                        .getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());
        mShowAnimation_90 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 3,
                true, GLContext.getInteger(R.integer.animation_duration_mode_menu_show),
                new QuintOut80());
        mShowAnimation_180 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(), 0,
                true, GLContext.getInteger(R.integer.animation_duration_mode_menu_show),
                new QuintOut80());
        mShowAnimation_270 = AnimationUtil.getSlideInAnimation(getMenuViewGroup(),
                2, true, GLContext
                        .getInteger(R.integer.animation_duration_mode_menu_show), new QuintOut80());
        mHideAnimation_0 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(),
                1, true);
        mHideAnimation_90 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 3,
                true);
        mHideAnimation_180 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 0,
                true);
        mHideAnimation_270 = AnimationUtil.getSlideOutAnimation(getMenuViewGroup(), 2,
                true);

        // Both managers start without listeners; onShow registers them and onHide unregisters
        // them.
        mCameraGestureManager = new CameraGestureManager(mCameraContext.getContext());
        mListMenuGestureManager = new CameraGestureManager(mCameraContext.getContext());

        // Setting 8 refreshes the remove-effect button; 190 and 9004 drive the sticker sound
        // button and exist only when stickers are supported.
        mCameraSettings.registerCameraSettingChangedListener(8, this);
        if (Feature.SUPPORT_STICKER) {
            mCameraSettings.registerCameraSettingChangedListener(190, this);
            mCameraSettings.registerCameraSettingChangedListener(9004, this);
        }
    }

    /**
     * Leaves edit mode and throws away the drag order: restoreCurrentOrder puts the snapshot back
     * into the current list, and the grid is invalidated so it rebuilds its items in that order.
     */
    private void cancelEditMode() {
        changeMode(NORMAL_MODE);
        restoreCurrentOrder();
        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                mList.invalidate();
                break;
            case 7801:
                mBeautyList.invalidate();
                break;
            default:
                break;
        }
    }

    /**
     * Switches the controls for the current category only: in edit mode its items stop taking
     * clicks and show delete buttons, and the other tabs are dimmed; normal mode undoes each of
     * these steps.
     */
    private void changeMode(int mode) {
        if (mode == EDIT_MODE) {
            mCurrentMode = EDIT_MODE;
            mEditButton.setVisibility(4);

            // Sticker grids have no delete buttons, so only their clickability changes.
            switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    for (int i = 0; i < mDragDropItemList.size(); i++) {
                        final EffectItem item = mDragDropItemList.get(i).getEffectItem();
                        item.getButton().setClickable(false);
                        item.setDeleteButtonVisibility(0);
                    }
                    break;
                case 7801:
                    for (int i = 0; i < mBeautyDragDropItemList.size(); i++) {
                        final EffectItem item = mBeautyDragDropItemList.get(i).getEffectItem();
                        item.getButton().setClickable(false);
                        item.setDeleteButtonVisibility(0);
                    }
                    break;
                default:
                    if (!mStickerListMap.isEmpty()) {
                        final GLGridList gridList = mStickerListMap.get(mCameraSettings
                                .getEffectCategory());
                        if (gridList != null) {
                            for (int i = 0; i < gridList.getSize(); i++) {
                                StickerItem item = (StickerItem) gridList.get(i);
                                item.getButton().setClickable(false);
                            }
                        }
                    }
                    break;
            }

            // The current category's tab shows its own delete button, and every other tab is
            // dimmed so the category cannot change during editing.
            for (int i = 0; i < mCategoryResourceData.getNumberOfItems(); i++) {
                MenuResourceBundle bundle = mCategoryResourceData.getItem(i);
                EffectStickerCategoryItem item = mCategoryItemList.get(bundle.getCommandId());
                if (item != null) {
                    if (item.getCommandId() == mCameraSettings.getEffectCategory()) {
                        item.getButton().setClickable(false);
                        item.setDeleteButtonVisibility(0);
                    } else {
                        item.setDim(true);
                    }
                }
            }

            mDoneButton.setVisibility(0);
            mBackButton.setVisibility(0);
            mMenuManager.getBaseMenuController().hidePageNavigators();

            // The help toast is made and shown on the UI thread because this method can run from
            // GL touch callbacks; any toast already showing is cancelled first.
            if (isFilterCategorySelected()) {
                hideDragHelpToast();
                mCameraContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDragHelpToast = CameraToast.makeText(mCameraContext, R.string.manage_effect_guide,
                                Toast.LENGTH_SHORT);
                        if (mDragHelpToast != null) {
                            mDragHelpToast.show();
                        }
                    }
                });
                SamsungAnalyticsLogUtil.setSAScreenId("503");
            } else {
                SamsungAnalyticsLogUtil.setSAScreenId("502");
            }
            // Snapshot taken at the end, so cancel restores it and saveToDB and isOrderChanged
            // compare against it.
            savePreviousOrder();
        } else if (mode == NORMAL_MODE) {
            // Normal mode reverses each edit-mode change; it takes no new snapshot.
            mCurrentMode = NORMAL_MODE;
            mEditButton.setVisibility(0);

            switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    for (int i = 0; i < mDragDropItemList.size(); i++) {
                        final EffectItem item = mDragDropItemList.get(i).getEffectItem();
                        item.getButton().setClickable(true);
                        item.setDeleteButtonVisibility(4);
                    }
                    break;
                case 7801:
                    for (int i = 0; i < mBeautyDragDropItemList.size(); i++) {
                        final EffectItem item = mBeautyDragDropItemList.get(i).getEffectItem();
                        item.getButton().setClickable(true);
                        item.setDeleteButtonVisibility(4);
                    }
                    break;
                default:
                    if (!mStickerListMap.isEmpty()) {
                        final GLGridList gridList = mStickerListMap.get(mCameraSettings
                                .getEffectCategory());
                        if (gridList != null) {
                            for (int i = 0; i < gridList.getSize(); i++) {
                                StickerItem item = (StickerItem) gridList.get(i);
                                item.getButton().setClickable(true);
                            }
                        }
                    }
                    break;
            }

            for (int i = 0; i < mCategoryResourceData.getNumberOfItems(); i++) {
                MenuResourceBundle bundle = mCategoryResourceData.getItem(i);
                EffectStickerCategoryItem item = mCategoryItemList.get(bundle.getCommandId());
                if (item != null) {
                    if (item.getCommandId() == mCameraSettings.getEffectCategory()) {
                        item.getButton().setClickable(true);
                        item.setDeleteButtonVisibility(4);
                    } else {
                        item.setDim(false);
                    }
                }
            }

            mDoneButton.setVisibility(4);
            mBackButton.setVisibility(4);
            mMenuManager.getBaseMenuController().showPageNavigators();
            SamsungAnalyticsLogUtil.setSAScreenId("501");
        }
    }

    /**
     * Runs the transition from shownList to invisibleList; the caller has already set every grid
     * to visibility 4, so each branch has to set the target visible itself.
     */
    private void startAnimationForChangingCategory(final int moveCategoryId, final GLGridList shownList, final GLGridList invisibleList, final int animationType) {
        // A category with no sticker grid in the map arrives here as null, and then no transition
        // runs.
        if (shownList == null || invisibleList == null) {
            return;
        }

        Animation hidingAnim;
        switch (animationType) {
            // No animation: only the target is made visible.
            case ANIMATION_TYPE_NONE:
                invisibleList.setVisibility(0);
                break;
            // Tap: the old grid fades out, then on fade end it is set to visibility 4 and the new
            // grid fades in; if both arguments are the same grid, it fades out and back in.
            case ANIMATION_TYPE_TAP:
                final Animation inAnim = AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_show), new SineOut60());
                hidingAnim = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_hide));
                hidingAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation anim) {

                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {
                        shownList.setVisibility(4);
                        invisibleList.setAnimation(inAnim);
                        invisibleList.startAnimation();
                        invisibleList.setVisibility(0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {

                    }
                });
                // The old grid is set back to visibility 0 after the caller hid it, so the
                // fade-out is actually drawn.
                shownList.setAnimation(hidingAnim);
                shownList.startAnimation();
                shownList.setVisibility(0);
                break;
            // Swipe uses the same fade-out, but the new grid slides in instead of fading.
            case ANIMATION_TYPE_SWIPE:
                final Animation finalAnim;
                // Reads the category setting before updateCategoryLayout changes it, so it still
                // holds the old category; moving to a lower id uses slide direction 0, and equal
                // or higher ids use 1.
                if (mCameraSettings.getEffectCategory() > moveCategoryId) {
                    finalAnim = AnimationUtil.getSlideInAnimation(invisibleList, 0, false, GLContext.getInteger(R.integer.animation_duration_change_effect_category_show), new SineOut60());
                } else {
                    finalAnim = AnimationUtil.getSlideInAnimation(invisibleList, 1, false, GLContext.getInteger(R.integer.animation_duration_change_effect_category_show), new SineOut60());
                }
                hidingAnim = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_hide));
                hidingAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation anim) {

                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {
                        shownList.setVisibility(4);
                        invisibleList.setAnimation(finalAnim);
                        invisibleList.startAnimation();
                        invisibleList.setVisibility(0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {

                    }
                });
                shownList.setAnimation(hidingAnim);
                shownList.startAnimation();
                shownList.setVisibility(0);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter for one sticker category's grid; it owns its items and resource list, and it finds
     * its grid by looking up mCategoryCommandId in mStickerListMap.
     */
    private class StickerListAdapter implements GLAbsList.Adapter {
        private SparseArray<StickerItem> mStickerItemList = new SparseArray<StickerItem>();
        private ArrayList<MenuResourceBundle> mStickerResource = new ArrayList<MenuResourceBundle>();
        private int mCategoryCommandId;

        private StickerListAdapter(PlugInStickerStorage.StickerPackage stickerPackage) {
            mCategoryCommandId = stickerPackage.commandId;
            int titleResource = -1;
            // Only type 1 adds an extra first entry with command id 9005; each type also picks the
            // title string given to every sticker bundle.
            switch (PlugInStickerStorage.getStickerType(stickerPackage.packageName)) {
                case 1:
                    ResourceIDMap.ResourceIDSet resourceIds = ResourceIDMap.get(9005);
                    mStickerResource.add(new MenuResourceBundle(resourceIds.mNormal, resourceIds.mPress,
                            resourceIds.mDim, 9005, resourceIds.mTitle));
                    titleResource = R.string.effect_category_mask;
                    break;
                case 2:
                    titleResource = R.string.E_POSTCARD;
                    break;
                case 3:
                    titleResource = R.string.sticker;
                    break;
                default:
                    break;
            }

            // The stickers are copied from the package map's values, so their order follows that
            // map's iteration order.
            ArrayList<PlugInStickerStorage.StickerInfo> stickerList = new ArrayList<PlugInStickerStorage.StickerInfo>(stickerPackage.getStickerList().values());
            for (PlugInStickerStorage.StickerInfo info : stickerList) {
                StickerMenuResourceBundle bundle = new StickerMenuResourceBundle(info.thumbnailResourceId, 0, 0,
                        info.commandId, titleResource);
                bundle.setPackage(stickerPackage.packageName);
                bundle.setStickerName(info.stickerName);
                bundle.setStickerType(stickerPackage.stickerType);
                mStickerResource.add(bundle);
            }
        }

        @Override
        public int getCount() {
            return mStickerResource.size();
        }

        /**
         * Builds a StickerItem only when both reuse is null and no item is cached for the command
         * id; if the command cannot be built, the returned view is null.
         */
        @Override
        public GLView getView(int position, GLView reuse) {
            GLView view = reuse;
            if (view == null) {
                MenuResourceBundle data = mStickerResource.get(position);
                StickerItem item = mStickerItemList.get(data.getCommandId());
                view = item;
                if (item == null) {
                    MenuCommand command = CommandBuilder.buildCommand(data.getCommandId(),
                            mCameraContext.getCommandReceiver());
                    if (command != null) {
                        view = item = new StickerItem(mCameraContext, 0, 0, STICKER_ITEM_WIDTH,
                                STICKER_ITEM_HEIGHT, data, command);
                        // Listeners come from the map entry for this category; makeStickerMenu
                        // puts the grid into the map before setting this adapter, so the lookup
                        // finds it.
                        item.setTouchListener(mStickerListMap.get(mCategoryCommandId));
                        item.setFocusListener(mStickerListMap.get(mCategoryCommandId));
                        item.setClickListener(new GLView.ClickListener() {
                            @Override
                            public boolean onClick(GLView view) {
                                if (mCameraSettings.isStickerMode()) {
                                    mCameraContext.getCommandReceiver().onStickerMenuSelect(10000);
                                }
                                return true;
                            }
                        });
                        item.setSelectListener(new StickerItem.SelectListener() {
                            @Override
                            public void onSelect(GLView view) {
                                mCameraSettings.setStickerPackageId(mCameraSettings.getEffectCategory());
                            }
                        });
                        item.setTag(data.getCommandId());
                        mStickerItemList.put(data.getCommandId(), item);
                        // Only the first item is linked into the focus chain of the done and back
                        // buttons.
                        if (position == 0) {
                            refreshNextFocus(view);
                        }
                    }
                }
            }
            return view;
        }

        /**
         * Empties only the item cache; the resource list built in the constructor stays.
         */
        @Override
        public void reset() {
            mStickerItemList.clear();
        }
    }

    /**
     * Adapter for the category 7800 grid: each item is wrapped in a drop box and linked to the
     * previous box, building the chain that reordering reads.
     */
    private class MenuAdapter implements GLAbsList.Adapter {
        @Override
        public int getCount() {
            // Reads the size under the shared lock because refreshEffectListMenu and
            // saveCurrentOrder rebuild the list.
            synchronized (mCurrentResourceListLock) {
                return mCurrentResourceList.size();
            }
        }

        @Override
        public GLView getView(int position, GLView reuse) {
            GLView view = reuse;
            if (view == null) {
                MenuResourceBundle data;
                synchronized (mCurrentResourceListLock) {
                    data = mCurrentResourceList.get(position);
                }
                // An item already cached for this command id is not built again, and in that case
                // null is returned when reuse is null.
                if (mItemList.get(data.getCommandId()) == null) {
                    MenuCommand command = CommandBuilder.buildCommand(data.getCommandId(),
                            mCameraContext.getCommandReceiver());
                    if (command != null) {
                        EffectItem item = new EffectItem(mCameraContext, 0, 0, EFFECT_ITEM_WIDTH,
                                EFFECT_ITEM_HEIGHT, data, command);
                        item.setTouchListener(mList);
                        item.setFocusListener(mList);
                        item.setClickListener(new GLView.ClickListener() {
                            @Override
                            public boolean onClick(GLView view) {
                                if (mCameraSettings.isSingleEffect()) {
                                    mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(0);
                                }
                                return true;
                            }
                        });
                        // Deleting an installed effect clears both flags and the hide animation
                        // before the uninstall, so closing the menu neither restores the base menu
                        // nor puts back the old screen id.
                        item.setDeleteClickListener(new EffectItem.DeleteClickListener() {
                            @Override
                            public void onDeleteClick(String pkgName, int position) {
                                mIsNeedShowBaseMenu = false;
                                mIsNeedToSetScreenId = false;
                                setHideAnimation(null);
                                mCameraContext.uninstallExternalEffectPackage(pkgName, position);
                                SamsungAnalyticsLogUtil.sendSALog("5053");
                            }
                        });

                        if (Feature.CAMERA_GPU_EFFECT) {
                            item.setTag(127);
                        } else {
                            item.setTag(8);
                        }

                        // Items built while edit mode is on must match the ones changeMode already
                        // switched.
                        if (mCurrentMode == EDIT_MODE) {
                            item.setDeleteButtonVisibility(0);
                            item.getButton().setClickable(false);
                        }

                        mItemList.put(data.getCommandId(), item);
                        if (position == 0) {
                            refreshNextFocus(item);
                        }

                        // Each new box is linked after mLastBox; the first box built becomes
                        // mFirstBox, so the chain follows build order until drags relink it.
                        EffectMenuDragDropBox dragDropBox = new EffectMenuDragDropBox(
                                mCameraContext.getGLContext(), mListMenuGroup, mLastBox);
                        dragDropBox.enableAreaLine(true);
                        mLastBox = dragDropBox;
                        if (mFirstBox == null) {
                            mFirstBox = dragDropBox;
                        }
                        item.setObjectTag("dropBox");
                        dragDropBox.setDragListener(EffectThumbnailListMenu.this);
                        dragDropBox.addView(item);
                        view = dragDropBox;
                        mDragDropItemList.add(dragDropBox);
                    }
                }
            }
            return view;
        }

        /**
         * Drops the chain ends and every cached box and item, so the next getView calls start a
         * fresh chain.
         */
        @Override
        public void reset() {
            mFirstBox = null;
            mLastBox = null;
            mDragDropItemList.clear();
            mItemList.clear();
        }
    }

    /**
     * Same scheme as MenuAdapter for the category 7801 grid, with its own lock, item cache,
     * drop-box list and chain ends, and with no delete click listener on its items.
     */
    private class BeautyCategoryMenuAdapter implements GLAbsList.Adapter {
        @Override
        public int getCount() {
            synchronized (mCurrentBeautyCategoryResourceListLock) {
                return mCurrentBeautyCategoryResourceList.size();
            }
        }

        @Override
        public GLView getView(int position, GLView reuse) {
            GLView view = reuse;
            if (view == null) {
                MenuResourceBundle data;
                synchronized (mCurrentBeautyCategoryResourceListLock) {
                    data = mCurrentBeautyCategoryResourceList.get(position);
                }
                if (mBeautyItemList.get(data.getCommandId()) == null) {
                    MenuCommand command = CommandBuilder.buildCommand(data.getCommandId(),
                            mCameraContext.getCommandReceiver());
                    if (command != null) {
                        EffectItem item = new EffectItem(mCameraContext, 0, 0, EFFECT_ITEM_WIDTH,
                                EFFECT_ITEM_HEIGHT, data, command);
                        item.setTouchListener(mBeautyList);
                        item.setFocusListener(mBeautyList);
                        item.setClickListener(new GLView.ClickListener() {
                            @Override
                            public boolean onClick(GLView view) {
                                if (mCameraSettings.isSingleEffect()) {
                                    mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(0);
                                }
                                return true;
                            }
                        });

                        if (Feature.CAMERA_GPU_EFFECT) {
                            item.setTag(127);
                        } else {
                            item.setTag(8);
                        }

                        if (mCurrentMode == EDIT_MODE) {
                            item.setDeleteButtonVisibility(0);
                            item.getButton().setClickable(false);
                        }

                        mBeautyItemList.put(data.getCommandId(), item);
                        if (position == 0) {
                            refreshNextFocus(item);
                        }

                        EffectMenuDragDropBox dragDropBox = new EffectMenuDragDropBox(
                                mCameraContext.getGLContext(), mListMenuGroup, mBeautyLastBox);
                        dragDropBox.enableAreaLine(true);
                        mBeautyLastBox = dragDropBox;
                        if (mBeautyFirstBox == null) {
                            mBeautyFirstBox = dragDropBox;
                        }
                        item.setObjectTag("beautyDropBox");
                        dragDropBox.setDragListener(EffectThumbnailListMenu.this);
                        dragDropBox.addView(item);
                        view = dragDropBox;
                        mBeautyDragDropItemList.add(dragDropBox);
                    }
                }
            }
            return view;
        }

        @Override
        public void reset() {
            mBeautyFirstBox = null;
            mBeautyLastBox = null;
            mBeautyDragDropItemList.clear();
            mBeautyItemList.clear();
        }
    }

    /**
     * Adapter for the category tabs; tab items carry no command, and selecting one calls
     * updateCategoryLayout with the tap animation.
     */
    private class CategoryMenuAdapter implements GLAbsList.Adapter {
        @Override
        public int getCount() {
            return mCategoryResourceData.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView reuse) {
            GLView view = reuse;
            if (view == null) {
                MenuResourceBundle data = mCategoryResourceData.getItem(position);
                EffectStickerCategoryItem item = mCategoryItemList.get(data.getCommandId());
                view = item;
                if (item == null) {
                    view = item = new EffectStickerCategoryItem(mCameraContext, 0, 0,
                            EFFECT_CATEGORY_BUTTON_WIDTH, EFFECT_CATEGORY_BUTTON_WIDTH, data, null);
                    item.setTag(data.getCommandId());
                    item.setTouchListener(mCategoryTabList);
                    // A tap on the current tab changes no layout, but the analytics event is still
                    // sent for tabs that are not downloaded.
                    item.setCategoryItemSelectListener(new EffectStickerCategoryItem.CategoryItemSelectListener() {
                        @Override
                        public void onCategoryItemSelected(final GLView view, int categoryId) {
                            if (mCameraSettings.getEffectCategory() != categoryId) {
                                updateCategoryLayout(categoryId, ANIMATION_TYPE_TAP);
                            }

                            // Send Log
                            EffectStickerCategoryItem item = mCategoryItemList.get(categoryId);
                            if (item != null && !item.isDownloaded()) {
                                SamsungAnalyticsLogUtil.sendSALog(SamsungAnalyticsLogIdMap.getEventIdByCommandId(categoryId));
                            }
                        }
                    });
                    item.setDeleteClickListener(new EffectStickerCategoryItem.DeleteClickListener() {
                        @Override
                        public void onDeleteClick(StickerMenuResourceBundle data) {
                            mIsNeedShowBaseMenu = false;
                            mIsNeedToSetScreenId = false;
                            setHideAnimation(null);
                            uninstallStickerPackage(data.getPackage());
                            SamsungAnalyticsLogUtil.sendSALog("5042");
                        }
                    });
                    // Tabs built during edit mode get the same look changeMode gives the others:
                    // delete shown on the current one, dimmed otherwise.
                    if (mCurrentMode == EDIT_MODE) {
                        if (data.getCommandId() == mCameraSettings.getEffectCategory()) {
                            item.getButton().setClickable(false);
                            item.setDeleteButtonVisibility(0);
                        } else {
                            item.setDim(true);
                        }
                    }
                    mCategoryItemList.put(data.getCommandId(), item);
                }
            }
            return view;
        }

        @Override
        public void reset() {
            mCategoryItemList.clear();
        }
    }

    /**
     * Grid that, after drawing itself, passes the current preview frame's width, height and bytes
     * to the effect thumbnail processor whenever the GL context reports a frame is available.
     */
    private static class GLEffectThumbnailList extends GLGridList {

        public GLEffectThumbnailList(GLContext glContext, float x, float y, float w, float h,
                                     float childWidth, float childGapX, float childGapY, int colLimit) {
            super(glContext, x, y, w, h, childWidth, childGapX, childGapY, colLimit);
        }

        /**
         * synchronized on the list, so each draw finishes before another synchronized call on the
         * same list runs.
         */
        @Override
        protected synchronized void onDraw() {
            super.onDraw();
            if (mGLContext.getGLPreviewData().getFrameAvailable()) {
                GLSurfaceTexture.getSecEffectThumbnailProcessor().setPreviewData(
                        mGLContext.getGLPreviewData().getWidth(),
                        mGLContext.getGLPreviewData().getHeight(),
                        mGLContext.getGLPreviewData().getPreviewDataByte());
            }
        }
    }

    /**
     * Compares command ids position by position between the live list and the snapshot of the
     * current filter category; it expects the snapshot to be at least as long, which
     * savePreviousOrder in changeMode(EDIT_MODE) ensures; sticker categories always yield false.
     */
    private boolean isOrderChanged() {
        boolean result = false;
        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                synchronized (mCurrentResourceListLock) {
                    for (int i = 0; i < mCurrentResourceList.size(); i++) {
                        if (mCurrentResourceList.get(i).getCommandId() != mPreviousResourceList.get(i)
                                .getCommandId()) {
                            result = true;
                            break;
                        }
                    }
                }
                break;
            case 7801:
                synchronized (mCurrentBeautyCategoryResourceListLock) {
                    for (int i = 0; i < mCurrentBeautyCategoryResourceList.size(); i++) {
                        if (mCurrentBeautyCategoryResourceList.get(i).getCommandId() != mPreviousBeautyResourceList
                                .get(i).getCommandId()) {
                            result = true;
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Copies references to the bundles, not the bundles themselves, so the snapshot records order
     * only.
     */
    private void savePreviousOrder() {
        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                synchronized (mCurrentResourceListLock) {
                    mPreviousResourceList.clear();
                    for (int i = 0; i < mCurrentResourceList.size(); i++) {
                        mPreviousResourceList.add(mCurrentResourceList.get(i));
                    }
                }
                break;
            case 7801:
                synchronized (mCurrentBeautyCategoryResourceListLock) {
                    mPreviousBeautyResourceList.clear();
                    for (int i = 0; i < mCurrentBeautyCategoryResourceList.size(); i++) {
                        mPreviousBeautyResourceList.add(mCurrentBeautyCategoryResourceList.get(i));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inverse of savePreviousOrder; the grid shows the restored order only after it is
     * invalidated.
     */
    private void restoreCurrentOrder() {
        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                synchronized (mCurrentResourceListLock) {
                    mCurrentResourceList.clear();
                    for (int i = 0; i < mPreviousResourceList.size(); i++) {
                        mCurrentResourceList.add(mPreviousResourceList.get(i));
                    }
                }
                break;
            case 7801:
                synchronized (mCurrentBeautyCategoryResourceListLock) {
                    mCurrentBeautyCategoryResourceList.clear();
                    for (int i = 0; i < mPreviousBeautyResourceList.size(); i++) {
                        mCurrentBeautyCategoryResourceList.add(mPreviousBeautyResourceList.get(i));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the live resource list of the current filter category in the order of the drop-box
     * chain, matching boxes to bundles by command id.
     */
    private void saveCurrentOrder() {
        EffectMenuDragDropBox first = null;
        ArrayList<Integer> dropBoxOrder = new ArrayList<Integer>();
        ArrayList<MenuResourceBundle> resourceList = new ArrayList<MenuResourceBundle>();

        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                synchronized (mCurrentResourceListLock) {
                    // The first filter keeps its place at the head of the list
                    resourceList.add(mCurrentResourceList.get(0));
                }

                // For category 7800 the head box is not recorded, so the walk below starts from
                // its successor while resourceList already holds the pinned first bundle.
                for (EffectMenuDragDropBox dropBox : mDragDropItemList) {
                    if (dropBox.getPrevious() == null) {
                        first = dropBox;
                        break;
                    }
                }
                break;
            case 7801:
                // For category 7801 the head box is recorded too, so every box counts in the new
                // order.
                for (EffectMenuDragDropBox dropBox : mBeautyDragDropItemList) {
                    if (dropBox.getPrevious() == null) {
                        first = dropBox;
                        dropBoxOrder.add(first.getEffectItem().getCommandId());
                        break;
                    }
                }
                break;
            default:
                break;
        }

        if (first == null) {
            Log.e(TAG, "Cannot find the first item in the list. Return.");
            return;
        }

        // Walks the chain forward; any command id without a matching bundle is dropped from the
        // result.
        EffectMenuDragDropBox current = (EffectMenuDragDropBox) first.getNext();
        while (current != null) {
            dropBoxOrder.add(current.getEffectItem().getCommandId());
            current = (EffectMenuDragDropBox) current.getNext();
        }

        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                synchronized (mCurrentResourceListLock) {
                    for (int i = 0; i < dropBoxOrder.size(); i++) {
                        // Starts at index 1 because index 0 is already in resourceList; for
                        // example, chain ids after the head B, C and a live list A, C, B give A,
                        // B, C.
                        for (int j = 1; j < mCurrentResourceList.size(); j++) {
                            if (dropBoxOrder.get(i) == mCurrentResourceList.get(j).getCommandId()) {
                                resourceList.add(mCurrentResourceList.get(j));
                                break;
                            }
                        }
                    }

                    mCurrentResourceList.clear();
                    for (int i = 0; i < resourceList.size(); i++) {
                        mCurrentResourceList.add(resourceList.get(i));
                    }
                }
                break;
            case 7801:
                synchronized (mCurrentBeautyCategoryResourceListLock) {
                    for (int i = 0; i < dropBoxOrder.size(); i++) {
                        // Starts at 0 because no bundle is pinned in this category.
                        for (int j = 0; j < mCurrentBeautyCategoryResourceList.size(); j++) {
                            if (dropBoxOrder.get(i) == mCurrentBeautyCategoryResourceList.get(j)
                                    .getCommandId()) {
                                resourceList.add(mCurrentBeautyCategoryResourceList.get(j));
                                break;
                            }
                        }
                    }

                    mCurrentBeautyCategoryResourceList.clear();
                    for (int i = 0; i < resourceList.size(); i++) {
                        mCurrentBeautyCategoryResourceList.add(resourceList.get(i));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands two id lists to ExternalFilterLoader.saveOrder: the chain's current order and the
     * snapshot order taken when edit mode began; for category 7800 both leave out the first entry,
     * and sticker categories save nothing.
     */
    private void saveToDB() {
        EffectMenuDragDropBox first = null;
        ArrayList<Integer> dropBoxOrder = new ArrayList<Integer>();
        ArrayList<Integer> importedOrder = new ArrayList<Integer>();

        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                for (EffectMenuDragDropBox dropBox : mDragDropItemList) {
                    if (dropBox.getPrevious() == null) {
                        first = dropBox;
                        break;
                    }
                }

                if (first != null) {
                    EffectMenuDragDropBox current = (EffectMenuDragDropBox) first.getNext();
                    while (current != null) {
                        dropBoxOrder.add(current.getEffectItem().getCommandId());
                        current = (EffectMenuDragDropBox) current.getNext();
                    }

                    // The first filter is not part of the saved order
                    for (int i = 1; i < mPreviousResourceList.size(); i++) {
                        importedOrder.add(mPreviousResourceList.get(i).getCommandId());
                    }
                } else {
                    return;
                }
                break;
            case 7801:
                for (EffectMenuDragDropBox dropBox : mBeautyDragDropItemList) {
                    if (dropBox.getPrevious() == null) {
                        first = dropBox;
                        break;
                    }
                }

                // Here the walk starts at the head itself, so both lists include every entry.
                EffectMenuDragDropBox current = first;
                while (current != null) {
                    dropBoxOrder.add(current.getEffectItem().getCommandId());
                    current = (EffectMenuDragDropBox) current.getNext();
                }

                for (int i = 0; i < mPreviousBeautyResourceList.size(); i++) {
                    importedOrder.add(mPreviousBeautyResourceList.get(i).getCommandId());
                }
                break;
            default:
                break;
        }

        // A missing head means no order was read, so nothing is written.
        if (first != null) {
            ExternalFilterLoader.instance(mCameraContext).saveOrder(dropBoxOrder, importedOrder);
        }
    }

    /**
     * Points the done and back buttons' focus at the given view for orientations 1 and 3, after
     * clearing old links; other orientations only get the reset.
     */
    private void refreshNextFocus(GLView view) {
        view.resetNextFocusId();
        mDoneButton.resetNextFocusId();
        mBackButton.resetNextFocusId();
        switch (mOrientation) {
            case 1:
                mDoneButton.setNextFocusLeftView(view);
                mDoneButton.setNextFocusUpView(mBackButton);
                mBackButton.setNextFocusLeftView(view);
                mBackButton.setNextFocusDownView(mDoneButton);
                break;
            case 3:
                mDoneButton.setNextFocusRightView(view);
                mDoneButton.setNextFocusDownView(mBackButton);
                mBackButton.setNextFocusRightView(view);
                mBackButton.setNextFocusUpView(mDoneButton);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the show and hide slide for mOrientation; any value other than 0, 1 and 2 gets the
     * last pair.
     */
    private void setAnimation() {
        if (mOrientation == 0) {
            setShowAnimation(mShowAnimation_0);
            setHideAnimation(mHideAnimation_0);
        } else if (mOrientation == 1) {
            setShowAnimation(mShowAnimation_90);
            setHideAnimation(mHideAnimation_90);
        } else if (mOrientation == 2) {
            setShowAnimation(mShowAnimation_180);
            setHideAnimation(mHideAnimation_180);
        } else {
            setShowAnimation(mShowAnimation_270);
            setHideAnimation(mHideAnimation_270);
        }
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    /**
     * Moves focus to the selected effect item after the slide-in, or to the first item when none
     * is selected, since getCurrentSelectedIndex falls back to 0.
     */
    @Override
    protected void onShowAnimationEnd(Animation animation) {
        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                EffectItem item = ((EffectMenuDragDropBox) mList.get(getCurrentSelectedIndex()))
                        .getEffectItem();
                if (item != null) {
                    item.requestFocus();
                }
                break;
            case 7801:
                item = ((EffectMenuDragDropBox) mBeautyList.get(getCurrentSelectedIndex())).getEffectItem();
                if (item != null) {
                    item.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Prepares each show: saves the analytics screen id, attaches gestures, sets up the thumbnail
     * processor on the GL thread once, relays out or fades in the edit button, rebuilds the
     * current category's layout and sets the remove-effect and sound buttons from the settings.
     */
    @Override
    protected void onShow() {
        // Reset on every show so that a plain close restores the saved screen id unless a later
        // action clears this again.
        mIsNeedToSetScreenId = true;
        mPreviousScreenId = SamsungAnalyticsLogUtil.getSAScreenId();
        setAnimation();
        mCameraGestureManager.registerGestureEventListener(this);
        mListMenuGestureManager.registerGestureEventListener(mListMenuGestureEventListener);

        // Voice commands are paused while the menu is open; onHide restarts them under the same
        // condition.
        if (mCameraContext.getCameraSettings().getCameraVoiceCommand() == 1) {
            mCameraContext.stopVoiceRecognizer();
        }

        GLSurfaceTexture.getSecEffectThumbnailProcessor().setFrontCamera(
                mCameraContext.getCameraSettings().isFrontCamera());
        // Setup is skipped when the processor is already initialized and also when the filters are
        // not loaded yet.
        if (GLSurfaceTexture.getSecEffectThumbnailProcessor().isInitialized()
                || !ExternalFilterLoader.isFilterLoaded()) {
            SemLog.secI(TAG, "SecEffectThumbnailProcessor is already initialized, so pass");
        } else {
            // The setup runs on the GL thread through queueEvent: id 1024 is set up first, then
            // each filter in loader category 0 as 8100 + i and in loader category 1 as 8200 + i;
            // entries without a name or package are logged and skipped.
            mCameraContext.getGLSurfaceView().queueEvent(new Runnable() {
                @Override
                public void run() {
                    GLSurfaceTexture
                            .getSecEffectThumbnailProcessor()
                            .initExternalEffect(
                                    1024,
                                    "com.samsung.android.provider.filterprovider.libsmartfilter.so",
                                    "");
                    for (int i = 0; i < ExternalFilterLoader.instance(mCameraContext)
                            .getExternalEffectCountbyCategory(0); i++) {
                        final String externalFilterFullName = ExternalFilterLoader
                                .instance(mCameraContext).getExternalFilterFullName(i + 8100);
                        final String externalFilterPackageName = ExternalFilterLoader
                                .instance(mCameraContext).getExternalFilterPackageName(i + 8100);
                        if (externalFilterFullName != null && externalFilterPackageName != null) {
                            GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(i + 8100,
                                    externalFilterFullName, externalFilterPackageName);
                        } else {
                            SemLog.secE(TAG, "This is invalid filter! [FilterID : " + i + "]");
                        }
                    }

                    for (int i = 0; i < ExternalFilterLoader.instance(mCameraContext).getExternalEffectCountbyCategory(
                            1); i++) {
                        final String externalFilterFullName = ExternalFilterLoader.instance(mCameraContext).getExternalFilterFullName(i + 8200);
                        final String externalFilterPackageName = ExternalFilterLoader.instance(mCameraContext).getExternalFilterPackageName(i + 8200);
                        if (externalFilterFullName != null && externalFilterPackageName != null) {
                            GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(i + 8200, externalFilterFullName, externalFilterPackageName);
                        } else {
                            SemLog.secE(TAG, "This is invalid filter! [FilterID : " + i + "]");
                        }
                    }
                }
            });
        }

        // A rotation while hidden is applied now; onOrientationChanged also refreshes the grid
        // layout, so the edit button fade is only used when nothing changed.
        if (mOrientation != GLContext.getLastOrientation()) {
            onOrientationChanged(GLContext.getLastOrientation());
        } else {
            // The fade waits one normal duration before it starts and keeps its final state
            // through fillAfter.
            if (!isActive()) {
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(GLContext.getInteger(R.integer.animation_duration_normal));
                animation
                        .setStartOffset(GLContext.getInteger(R.integer.animation_duration_normal));
                animation.setFillAfter(true);

                mEditButton.setAnimation(animation);
                mEditButton.startAnimation();
                mEditButton.setVisibility(0);
            }
        }

        // Uses ANIMATION_TYPE_NONE, so the grid for the stored category appears at once; in edit
        // mode this call does nothing.
        updateCategoryLayout(mCameraSettings.getEffectCategory());

        updateRemoveEffectButton();

        // For type-1 stickers, the random-pick id 9005 is swapped for the sticker actually in use;
        // id 10000 leaves the sound button as it is.
        if (mCameraSettings.getStickerType() == 1) {
            int curStickerId = (mCameraSettings.getStickerId() == 9005)
                    ? mCameraSettings.getRandomStickerId()
                    : mCameraSettings.getStickerId();
            if (curStickerId != 10000) {
                if (PlugInStickerStorage.isSoundFaceARSticker(curStickerId)) {
                    showStickerSoundMuteButton();
                } else {
                    hideStickerSoundMuteButton();
                }
            }
        } else {
            hideStickerSoundMuteButton();
        }

        // Set again here in case a delete or uninstall cleared it during the last session.
        mIsNeedShowBaseMenu = true;

        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) &&
                Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
            mCameraContext.getGLContext().getTts().speak(mCameraContext.getContext()
                    .getString(R.string.Title_Effects), 0, null);
        }

        if (Feature.SUPPORT_WATERMARK) {
            mCameraContext.registerCameraDialogListener(mCameraDialogListener);
            if (mCameraSettings.isNetworkPermissionEnabled()) {
                WatermarkTextLoader.getInstance().loadWatermarkText(mCameraContext.getContext(),
                        CameraLocationManager.getInstance(mCameraContext).getCurrentLocation());
            }
        }

        // Sticker types 2 and 3 hide the overlay's sticker rect handler while the menu is open.
        if (mCameraSettings.getStickerType() == 2 || mCameraSettings.getStickerType() == 3) {
            mMenuManager.getBaseMenuController().getOverlayLayoutController().hideStickerRectHandler(true);
        }
        SamsungAnalyticsLogUtil.setSAScreenId("501");
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {

    }

    /**
     * After the slide-out, restores the base menu unless an uninstall cleared the flag, then
     * refreshes the overlay's edit, pin and sound buttons for the current settings.
     */
    @Override
    protected void onHideAnimationEnd(Animation animation) {
        if (mIsNeedShowBaseMenu) {
            mMenuManager.getBaseMenuController().showView(-1);
        }

        if (mCameraSettings.isSingleEffect()) {
            if (mCameraSettings.getCameraSingleEffect() != 1024) {
                mMenuManager.getBaseMenuController().getOverlayLayoutController().showEffectEditButton();
            } else {
                mMenuManager.getBaseMenuController().getOverlayLayoutController().hideEffectEditButton();
            }
        } else {
            mMenuManager.getBaseMenuController().getOverlayLayoutController().hideEffectEditButton();
        }

        mMenuManager.getBaseMenuController().getOverlayLayoutController().updateAutoFilterPinButton();

        // The overlay's sound button is shown only when this menu's own sound button ended with
        // visibility 0.
        if (mStickerSoundMuteButton != null && mStickerSoundMuteButton.isVisible() == 0) {
            mMenuManager.getBaseMenuController().getOverlayLayoutController().showStickerSoundMuteButton();
        }
    }

    /**
     * Undoes onShow: detaches gestures, cancels the help toast, restarts voice commands and throws
     * away any unsaved reordering.
     */
    @Override
    protected void onHide() {
        SemLog.secV(TAG, "onHide");
        mCameraGestureManager.unregisterGestureEventListener(this);
        mListMenuGestureManager.unregisterGestureEventListener(mListMenuGestureEventListener);

        hideDragHelpToast();
        if (mCameraContext.getCameraSettings().getCameraVoiceCommand() == 1) {
            mCameraContext.startVoiceRecognizer();
        }

        // Closing mid-edit discards the drag order rather than saving it.
        if (mCurrentMode == EDIT_MODE) {
            cancelEditMode();
        }

        // Skipped when a download or delete set the flag false, leaving that flow's screen id in
        // place.
        if (mIsNeedToSetScreenId) {
            SamsungAnalyticsLogUtil.setSAScreenId(mPreviousScreenId);
        }

        if (Feature.SUPPORT_WATERMARK) {
            mCameraContext.unregisterCameraDialogListener(mCameraDialogListener);
        }
    }

    /**
     * Touches inside the panel are consumed here and go no further; a release outside both the
     * panel and the bottom strip closes the menu, and any other outside event goes to the hide
     * gesture manager.
     */
    @Override
    protected boolean onActivityTouchEvent(MotionEvent ev) {
        boolean result = true;

        if (!mListMenuGroup.contains((int) ev.getX(), (int) ev.getY())) {
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && !mListMenuGroup.contains((int) ev.getX(), (int) ev.getY())
                    && !mEffectBottomBackground.contains((int) ev.getX(), (int) ev.getY())) {
                // For sticker types 2 and 3, a closing tap that falls inside the saved sticker
                // rect also tells the overlay to show the sticker.
                if (mCameraSettings.getStickerType() == 2 || mCameraSettings.getStickerType() == 3) {
                    String point = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                            KEY_STICKER_RECT_POSITION, "");
                    // Rect.unflattenFromString returns null for the empty default or a malformed
                    // string, which the null check covers.
                    Rect position = Rect.unflattenFromString(point);
                    if (position != null && position.contains((int) ev.getX(), (int) ev.getY())) {
                        mMenuManager.getBaseMenuController().getOverlayLayoutController().showSticker(true);
                    }
                }

                SamsungAnalyticsLogUtil.sendSALog("5004");
                hideMenu();
            } else {
                // Outside movement other than a release feeds the fling detector, which can hide
                // the menu through onFlingDirection.
                result = mCameraGestureManager.onTouchEvent(ev);
            }
        }
        return result;
    }

    /**
     * Dispatches clicks on the menu's own buttons; clicks arriving while the camera is pausing or
     * being destroyed are refused.
     */
    @Override
    public boolean onClick(GLView view) {
        if (mCameraContext == null || mCameraContext.isDestroying() || mCameraContext.isPausing()) {
            return false;
        }
        // Filter categories run command 9002 and sticker categories run 9003; the server sync runs
        // only when the command succeeds while the badge is at visibility 0.
        if (view.equals(mDownloadButton)) {
            mIsNeedToSetScreenId = false;
            if (isFilterCategorySelected()) {
                MenuCommand menuCommand = CommandBuilder.buildCommand(9002,
                        mCameraContext.getCommandReceiver());
                if (menuCommand != null) {
                    if (menuCommand.execute() && mNewBadge.isVisible() == 0) {
                        ExternalFilterLoader.syncUploadedFilterListDBWithServer(mCameraContext.getContext());
                    }
                    SamsungAnalyticsLogUtil.sendSALog("5001");
                    ContentValues values = ContextProviderUtils.getSettingsSet("G014",
                            GLContext.getString(R.string.EXT_DOWNLOAD));
                    Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(), values);
                    return true;
                }
            } else {
                // The sticker type for the sync is taken from the package of the current category.
                MenuCommand menuCommand = CommandBuilder.buildCommand(9003,
                        mCameraContext.getCommandReceiver());
                if (menuCommand != null) {
                    if (menuCommand.execute() && mNewBadge.isVisible() == 0) {
                        PlugInStickerStorage.StickerPackage stickerPackage = PlugInStickerStorage.getStickerPackage(mCameraSettings
                                .getEffectCategory());
                        int stickerType = PlugInStickerStorage.getStickerType(stickerPackage.packageName);
                        PlugInStickerLoader.syncUploadedStickerListDBWithServer(mCameraContext.getContext(),
                                stickerType);
                    }
                    SamsungAnalyticsLogUtil.sendSALog("5031");
                    return true;
                }
            }
            return false;
        } else if (view.equals(mEditButton)) {
            SamsungAnalyticsLogUtil.sendSALog("5002");
            changeMode(EDIT_MODE);
            ContentValues values = ContextProviderUtils.getSettingsSet("G014",
                    GLContext.getString(R.string.edit));
            Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(), values);
            return true;
        } else if (view.equals(mDoneButton)) {
            if (isFilterCategorySelected()) {
                SamsungAnalyticsLogUtil.sendSALog("5051");
            } else {
                SamsungAnalyticsLogUtil.sendSALog("5041");
            }
            changeMode(NORMAL_MODE);
            saveToDB();

            return true;
        } else if (view.equals(mBackButton)) {
            cancelEditMode();

            return true;
        } else if (view.equals(mRemoveEffectButton)) {
            if (mCameraSettings.isSingleEffect()) {
                mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(0);
            } else {
                mCameraContext.getCommandReceiver().onStickerMenuSelect(10000);
            }
            hideRemoveEffectButton();
            SamsungAnalyticsLogUtil.sendSALog("5003");
            return true;
        } else if (view.equals(mStickerSoundMuteButton)) {
            // Flips the mute value between 0 and 1, where any nonzero value becomes 0; this branch
            // then falls through to return false.
            mCameraSettings.setStickerSoundMute(mCameraSettings.getStickerSoundMute() == 0 ? 1 : 0);
            SamsungAnalyticsLogUtil.sendSALog("5054",
                    mCameraSettings.getStickerSoundMute() == 0 ? 1L : 0L);
        }
        return false;
    }

    /**
     * Position of the current category among the tab keys in ascending key order, or 0 when it is
     * not there.
     */
    private int getCategoryItemIndex() {
        int index = 0;
        int listSize = mCategoryItemList.size();
        for (int i = 0; i < listSize; i++) {
            if (mCategoryItemList.keyAt(i) == mCameraSettings.getEffectCategory()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * True only for the two effect-grid categories, 7800 and 7801; any sticker category gives
     * false.
     */
    private boolean isFilterCategorySelected() {
        boolean result = false;
        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
            case 7801:
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * A drag begun in normal mode switches to edit mode, and that switch takes the order snapshot,
     * and marks the drag so onDragEnd can return to normal mode; a drag in edit mode only logs.
     */
    @Override
    public void onDragStart(GLView view, float x, float y) {
        if (mCurrentMode == NORMAL_MODE) {
            mNormalModeDrag = true;
            changeMode(EDIT_MODE);
            ContentValues values = ContextProviderUtils.getSettingsSet("G013", "Longpress");
            Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(), values);
        } else {
            mNormalModeDrag = false;
            ContentValues values = ContextProviderUtils.getSettingsSet("G013", "Edit");
            Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(), values);
        }
        SamsungAnalyticsLogUtil.sendSALog("5052");
    }

    /**
     * Always copies the chain order into the live list; a drag that started in normal mode also
     * saves and leaves edit mode, but only if the order differs from the snapshot, otherwise edit
     * mode stays on.
     */
    @Override
    public void onDragEnd(GLView dragged, float x, float y) {
        saveCurrentOrder();
        if (mNormalModeDrag) {
            if (isOrderChanged()) {
                changeMode(NORMAL_MODE);
                saveToDB();
            }
            mNormalModeDrag = false;
        }
    }

    /**
     * Auto-scrolls the visible effect grid while an item is dragged near its edge; scrollAmount
     * stays 0 in the middle, and for sticker categories nothing scrolls.
     */
    @Override
    public void onDrag(GLView dragged, float x, float y, float dx, float dy) {
        if (mList == null) {
            return;
        }

        float scrollAmount = 0;

        switch (mOrientation) {
            case 0:
                int itemHeight = EFFECT_ITEM_HEIGHT;
                switch (mCameraSettings.getEffectCategory()) {
                    case 7800:
                        // The hot zones are the outer third of an item at each edge; for example,
                        // with bottom 1000 and an item of 240, y in (920, 1000) scrolls by
                        // -LIST_MENU_TRANSLATE_OFFSET.
                        if (y > mList.getBottom() - itemHeight / 3.0f && y < mList.getBottom()) {
                            scrollAmount = -LIST_MENU_TRANSLATE_OFFSET;
                        } else if (y > mList.getTop() && y < mList.getTop() + itemHeight / 3.0f) {
                            scrollAmount = LIST_MENU_TRANSLATE_OFFSET;
                        }
                        break;
                    case 7801:
                        if (y > mBeautyList.getBottom() - itemHeight / 3.0f && y < mBeautyList.getBottom()) {
                            scrollAmount = -LIST_MENU_TRANSLATE_OFFSET;
                        } else if (y > mBeautyList.getTop() && y < mBeautyList.getTop() + itemHeight / 3.0f) {
                            scrollAmount = LIST_MENU_TRANSLATE_OFFSET;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                itemHeight = EFFECT_ITEM_WIDTH;
                switch (mCameraSettings.getEffectCategory()) {
                    case 7800:
                        // In orientation 1 the check runs on x and the signs are reversed, and the
                        // far zone reaches up to SCREEN_WIDTH.
                        if (x > mList.getBottom() - itemHeight / 3.0f && x < SCREEN_WIDTH) {
                            scrollAmount = LIST_MENU_TRANSLATE_OFFSET;
                        } else if (x > mList.getTop() && x < mList.getTop() + itemHeight / 3.0f) {
                            scrollAmount = -LIST_MENU_TRANSLATE_OFFSET;
                        }
                        break;
                    case 7801:
                        if (x > mBeautyList.getBottom() - itemHeight / 3.0f && x < SCREEN_WIDTH) {
                            scrollAmount = LIST_MENU_TRANSLATE_OFFSET;
                        } else if (x > mBeautyList.getTop() && x < mBeautyList.getTop() + itemHeight / 3.0f) {
                            scrollAmount = -LIST_MENU_TRANSLATE_OFFSET;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                itemHeight = EFFECT_ITEM_HEIGHT;
                switch (mCameraSettings.getEffectCategory()) {
                    case 7800:
                        if (y > mList.getBottom() - itemHeight / 3.0f && y < mList.getBottom()) {
                            scrollAmount = LIST_MENU_TRANSLATE_OFFSET;
                        } else if (y > mList.getTop() && y < mList.getTop() + itemHeight / 3.0f) {
                            scrollAmount = -LIST_MENU_TRANSLATE_OFFSET;
                        }
                        break;
                    case 7801:
                        if (y > mBeautyList.getBottom() - itemHeight / 3.0f && y < mBeautyList.getBottom()) {
                            scrollAmount = LIST_MENU_TRANSLATE_OFFSET;
                        } else if (y > mBeautyList.getTop() && y < mBeautyList.getTop() + itemHeight / 3.0f) {
                            scrollAmount = -LIST_MENU_TRANSLATE_OFFSET;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                itemHeight = EFFECT_ITEM_WIDTH;
                // Orientation 3 takes its bounds from the panel position and a zone of two thirds
                // of an item, and uses mList's category-free bounds.
                if (x > EFFECT_MENU_GROUP_POS_X + EFFECT_MENU_WIDTH - itemHeight * 2 / 3 && x < SCREEN_WIDTH) {
                    scrollAmount = -LIST_MENU_TRANSLATE_OFFSET;
                } else if (x < EFFECT_MENU_GROUP_POS_X + itemHeight * 2 / 3 && x > 0) {
                    scrollAmount = LIST_MENU_TRANSLATE_OFFSET;
                }
                break;
            default:
                break;
        }

        // Only the grid of the current filter category is scrolled.
        if (scrollAmount != 0) {
            switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    mList.scrollList(0.0f, scrollAmount);
                    break;
                case 7801:
                    mBeautyList.scrollList(0.0f, scrollAmount);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reacts to the three registered keys: 8 refreshes the remove-effect button, 190 also decides
     * the sound button for the current sticker, and 9004 redraws the sound button's icons and
     * subtitle.
     */
    @Override
    public void onCameraSettingChanged(int key, int newValue) {
        switch (key) {
            case 8:
                updateRemoveEffectButton();
                break;
            case 190:
                updateRemoveEffectButton();
                if (mCameraSettings.getStickerType() == 1) {
                    // Same id handling as onShow: 9005 maps to the random sticker, and 10000
                    // leaves the button unchanged.
                    int stickerId = (mCameraSettings.getStickerId() == 9005)
                            ? mCameraSettings.getRandomStickerId()
                            : mCameraSettings.getStickerId();
                    if (stickerId != 10000) {
                        if (PlugInStickerStorage.isSoundFaceARSticker(stickerId)) {
                            showStickerSoundMuteButton();
                        } else {
                            hideStickerSoundMuteButton();
                        }
                    }
                } else {
                    hideStickerSoundMuteButton();
                }
                break;
            // The button may not exist yet, since it is created lazily by
            // showStickerSoundMuteButton.
            case 9004:
                if (mStickerSoundMuteButton != null) {
                    mStickerSoundMuteButton.setButtonResources(
                            mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.sticker_sound : R.drawable.sticker_sound_mute,
                            mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.sticker_sound_pressed : R.drawable.sticker_sound_mute_pressed, 0, 0);
                    mStickerSoundMuteButton.setSubTitle(mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Grid touches go to the swipe detector for category changes; touches on other views go to the
     * hide detector.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent ev) {
        boolean result;
        if (view instanceof GLGridList) {
            // While a grid is still animating, every item's drag state is reset so a drag cannot
            // begin mid-animation; the mList loop starts at 1, the beauty loop at 0.
            if (!view.isAnimationFinished()) {
                for (int i = 1; i < mList.getSize(); i++) {
                    if (mList.get(i) instanceof EffectMenuDragDropBox) {
                        ((EffectMenuDragDropBox) mList.get(i)).getEffectItem().resetDrag();
                    }
                }

                for (int i = 0; i < mBeautyList.getSize(); i++) {
                    if (mBeautyList.get(i) instanceof EffectMenuDragDropBox) {
                        ((EffectMenuDragDropBox) mBeautyList.get(i)).getEffectItem().resetDrag();
                    }
                }
            }
            result = mListMenuGestureManager.onTouchEvent(ev);
        } else {
            result = mCameraGestureManager.onTouchEvent(ev);
        }

        return result;
    }

    /**
     * Camera, volume, enter and record keys are consumed without reaching the base class, so they
     * do nothing while the menu is open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mBackKeyPressed = true;
                result = super.onKeyDown(keyCode, ev);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                break;
            default:
                result = super.onKeyDown(keyCode, ev);
                break;
        }
        return result;
    }

    /**
     * Back closes the menu or, in edit mode, discards the edit; it acts only when this menu saw
     * the back press, and the menu key clears that record.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent ev) {
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                break;
            case KeyEvent.KEYCODE_BACK:
                // In edit mode the first back release only cancels editing; mBackKeyPressed stays
                // set there.
                if (mBackKeyPressed) {
                    if (mCurrentMode == EDIT_MODE) {
                        cancelEditMode();
                    } else {
                        hideMenu();
                        mBackKeyPressed = false;
                    }
                }
                break;
            // A menu key release clears the pending back press, so a later back release alone does
            // nothing.
            case KeyEvent.KEYCODE_MENU:
                mBackKeyPressed = false;
                break;
            default:
                result = super.onKeyUp(keyCode, ev);
                break;
        }
        return result;
    }

    /**
     * Hide gesture: for one or two fingers, directions 0 and 1 are swapped first; the result 0
     * closes the menu outside edit mode, and 1 is swallowed so it does nothing else.
     */
    @Override
    public boolean onFlingDirection(int direction, int fingerCount) {
        // With three fingers no swap happens, so the raw direction 0 closes the menu.
        if ((fingerCount == 1 || fingerCount == 2)) {
            if (direction == 0) {
                direction = 1;
            } else if (direction == 1) {
                direction = 0;
            }
        }

        if ((direction == 0) && (mCurrentMode != EDIT_MODE)) {
            SamsungAnalyticsLogUtil.sendSALog("5005");
            hideMenu();
            return true;
        } else if (direction == 1) {
            // Consumed so the camera does not act on this direction while the menu is open.
            return true;
        }

        return false;
    }

    @Override
    public boolean onScrollDirection(int direction, int fingerCount) {
        return onFlingDirection(direction, fingerCount);
    }

    /**
     * Only sends an analytics event when an effect or sticker grid stops scrolling.
     */
    @Override
    public void onScrollEnd() {
        SamsungAnalyticsLogUtil.sendSALog("5012");
    }

    @Override
    public void onScrollStart() {
    }

    /**
     * Relays out everything for a new orientation: the current grid is set to visibility 4, the
     * group, tab strip and every grid are resized for an even or odd orientation, the current grid
     * is shown again scrolled to its selection, and the backgrounds are updated.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        // Nothing happens before the filters load, and mOrientation is not updated either, so
        // onShow redoes the rotation later.
        if (ExternalFilterLoader.isFilterLoaded() == false) {
            return;
        }

        // The slide animations are swapped only when the value really changed; the layout below
        // runs either way.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            setAnimation();
        }

        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                mList.setVisibility(4);
                break;
            case 7801:
                mBeautyList.setVisibility(4);
                break;
            default:
                if (!mStickerListMap.isEmpty()) {
                    final GLGridList gridList = mStickerListMap.get(mCameraSettings.getEffectCategory());
                    if (gridList != null) {
                        gridList.setVisibility(4);
                    }
                }
                break;
        }

        // Even values use the tall layout: vertical tab scrolling, two effect columns and the
        // landscape sticker sizes.
        if (mOrientation == 0 || mOrientation == 2) {
            mListMenuGroup.setSize(EFFECT_MENU_GROUP_WIDTH, EFFECT_MENU_GROUP_HEIGHT);
            mCategoryTabList.setScrollOrientation(1);
            mCategoryTabList.setSpacing(0.0f, getCategoryItemSpacing(mCategoryItemList.size()), false);
            mCategoryTabList.setSize(EFFECT_CATEGORY_AREA_WIDTH, EFFECT_MENU_GROUP_HEIGHT);
            // The tab strip starts right after the effect grid, at EFFECT_MENU_POS_X +
            // EFFECT_MENU_WIDTH along x.
            mCategoryTabList.moveLayoutAbsolute(EFFECT_MENU_POS_X + EFFECT_MENU_WIDTH, 0.0f);
            mCategoryTabList.invalidate();
            // Same threshold rule as refreshStickerMenu: above eight tabs the strip gets scroll
            // margins.
            if (mCategoryItemList.size() > CATEGORY_FIT_ITEM_MAX_COUNT) {
                mCategoryTabList.updateStartOffset(EFFECT_CATEGORY_SCROLL_MARGIN, 1);
                mCategoryTabList.updateEndOffset(EFFECT_CATEGORY_SCROLL_MARGIN);
            } else {
                mCategoryTabList.updateStartOffset(0.0f, 2);
            }
            mList.setNumColumns(EFFECT_COLS, false);
            mList.setSize(EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT, true);
            mBeautyList.setNumColumns(EFFECT_COLS, false);
            mBeautyList.setSize(EFFECT_MENU_WIDTH, EFFECT_MENU_HEIGHT, true);

            for (GLGridList gridList : mStickerListMap.values()) {
                gridList.setSpacing(STICKER_LIST_HORIZONTAL_SPACING, STICKER_LIST_VERTICAL_SPACING, false);
                gridList.setNumColumns(STICKER_COLS, false);
                gridList.setSize(STICKER_LANDSCAPE_LIST_WIDTH, STICKER_LANDSCAPE_LIST_HEIGHT, true);
                gridList.moveLayoutAbsolute(STICKER_LANDSCAPE_LIST_LEFT_MARGIN, STICKER_LANDSCAPE_LIST_TOP_MARGIN);
            }
        } else {
            // Odd values swap width and height: horizontal tab scrolling, EFFECT_ROWS columns and
            // the portrait sticker sizes, with the strip offset along y instead of x.
            mListMenuGroup.setSize(EFFECT_MENU_GROUP_HEIGHT, EFFECT_MENU_GROUP_WIDTH);
            mCategoryTabList.setScrollOrientation(2);
            mCategoryTabList.setSpacing(getCategoryItemSpacing(mCategoryItemList.size()), 0.0f, false);
            mCategoryTabList.setSize(EFFECT_MENU_GROUP_HEIGHT, EFFECT_CATEGORY_AREA_WIDTH);
            mCategoryTabList.moveLayoutAbsolute(0.0f, EFFECT_MENU_POS_X + EFFECT_MENU_WIDTH);
            mCategoryTabList.invalidate();
            if (mCategoryItemList.size() > CATEGORY_FIT_ITEM_MAX_COUNT) {
                mCategoryTabList.updateStartOffset(EFFECT_CATEGORY_SCROLL_MARGIN, 1);
                mCategoryTabList.updateEndOffset(EFFECT_CATEGORY_SCROLL_MARGIN);
            } else {
                mCategoryTabList.updateStartOffset(0.0f, 2);
            }
            mList.setNumColumns(EFFECT_ROWS, false);
            mList.setSize(EFFECT_MENU_HEIGHT, EFFECT_MENU_WIDTH, true);
            mBeautyList.setNumColumns(EFFECT_ROWS, false);
            mBeautyList.setSize(EFFECT_MENU_HEIGHT, EFFECT_MENU_WIDTH, true);

            for (GLGridList gridList : mStickerListMap.values()) {
                gridList.setSpacing(STICKER_LIST_VERTICAL_SPACING, STICKER_LIST_HORIZONTAL_SPACING, false);
                gridList.setNumColumns(STICKER_ROWS, false);
                gridList.setSize(STICKER_PORTRAIT_LIST_WIDTH, STICKER_PORTRAIT_LIST_HEIGHT, true);
                gridList.moveLayoutAbsolute(STICKER_PORTRAIT_LIST_LEFT_MARGIN, STICKER_PORTRAIT_LIST_TOP_MARGIN);
            }
        }

        // The grid is shown again and scrolled so the selected item, or the first one, is in view.
        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                mList.setVisibility(0);
                EffectItem item = ((EffectMenuDragDropBox) mList.get(getCurrentSelectedIndex()))
                        .getEffectItem();
                if (item != null) {
                    mList.scrollToVisible(item);
                }
                break;
            case 7801:
                mBeautyList.setVisibility(0);
                item = ((EffectMenuDragDropBox) mBeautyList.get(getCurrentSelectedIndex())).getEffectItem();
                if (item != null) {
                    mBeautyList.scrollToVisible(item);
                }
                break;
            default:
                if (!mStickerListMap.isEmpty()) {
                    final GLGridList gridList = mStickerListMap.get(mCameraSettings.getEffectCategory());
                    if (gridList != null) {
                        gridList.setVisibility(0);
                        StickerItem stickerItem = (StickerItem) gridList.get(getCurrentSelectedIndex());
                        if (stickerItem != null) {
                            gridList.scrollToVisible(stickerItem);
                        }
                    }
                }
                break;
        }

        // Orientation 3 uses the same settings as 0; in orientation 1 the category background
        // keeps its orientation and the bottom strip becomes a band twice the strip width.
        switch (mOrientation) {
            case 0:
            case 3:
                mEffectBackground.setOrientation(0);
                mCategoryBackground.setOrientation(0);
                mEffectBottomBackground.setSize(EFFECT_MENU_BOTTOM_AREA_WIDTH, EFFECT_MENU_GROUP_HEIGHT);
                mEffectBottomBackground.setOrientation(0);
                break;
            case 1:
                mEffectBackground.setOrientation(1);
                mEffectBottomBackground.setSize(EFFECT_MENU_GROUP_HEIGHT, EFFECT_MENU_BOTTOM_AREA_WIDTH * 2);
                mEffectBottomBackground.setOrientation(1);
                break;
            case 2:
                mEffectBackground.setOrientation(2);
                mCategoryBackground.setOrientation(2);
                mEffectBottomBackground.setSize(EFFECT_MENU_BOTTOM_AREA_WIDTH, EFFECT_MENU_GROUP_HEIGHT);
                mEffectBottomBackground.setOrientation(2);
                break;
            default:
                break;
        }
    }

    /**
     * Drops the item caches and detaches both gesture managers and all setting listeners before
     * the base clear; the managers are set to null, so they are gone after this call.
     */
    @Override
    public void clear() {
        mItemList.clear();
        mBeautyItemList.clear();
        mCategoryItemList.clear();
        if (mCameraGestureManager != null) {
            mCameraGestureManager.unregisterGestureEventListener(this);
            mCameraGestureManager = null;
        }
        if (mListMenuGestureManager != null) {
            mListMenuGestureManager.unregisterGestureEventListener(mListMenuGestureEventListener);
            mListMenuGestureManager = null;
        }
        mCameraSettings.unregisterCameraSettingChangedListener(8, this);
        if (Feature.SUPPORT_STICKER) {
            mCameraSettings.unregisterCameraSettingChangedListener(190, this);
            mCameraSettings.unregisterCameraSettingChangedListener(9004, this);
        }
        super.clear();
    }

    /**
     * Public entry used by the dialog listener, onShow and refreshStickerMenu: switches category
     * without animation.
     */
    public void updateCategoryLayout(int newCategoryId) {
        updateCategoryLayout(newCategoryId, ANIMATION_TYPE_NONE);
    }

    /**
     * Hides and stops every grid, runs the transition from the current category's grid to the new
     * one, and only then stores the new category, because the swipe direction and the shown-grid
     * choice both read the old value.
     */
    private void updateCategoryLayout(int newCategoryId, int animationType) {
        SemLog.secD(TAG, "updateCategoryLayout : " + newCategoryId + ", animationType : " + animationType);
        // Category switches are blocked in edit mode, which keeps the snapshot tied to one
        // category.
        if (mCurrentMode == EDIT_MODE) {
            return;
        }

        // Every grid, including each sticker grid, is set to visibility 4 and its animation
        // cancelled, so the transition starts from one clean state.
        mList.setVisibility(4, false);
        mList.cancelAnimation();

        mBeautyList.setVisibility(4, false);
        mBeautyList.cancelAnimation();

        for (GLGridList gridList : mStickerListMap.values()) {
            gridList.setVisibility(4, false);
            gridList.cancelAnimation();
        }

        // The outer switch picks the target grid and the inner one picks the grid being left; for
        // example, a tap from 7801 to 7800 fades mBeautyList out and then fades mList in.
        switch (newCategoryId) {
            case 7800:
                switch (mCameraSettings.getEffectCategory()) {
                    case 7800:
                        startAnimationForChangingCategory(newCategoryId, mList, mList, animationType);
                        break;
                    case 7801:
                        startAnimationForChangingCategory(newCategoryId, mBeautyList, mList, animationType);
                        break;
                    default:
                        if (!mStickerListMap.isEmpty()) {
                            final GLGridList gridList = mStickerListMap.get(mCameraSettings
                                    .getEffectCategory());
                            startAnimationForChangingCategory(newCategoryId, gridList, mList, animationType);
                        }
                        break;
                }

                // The category is stored only when the filter loader has finished; the loader
                // category index is set to 0 for 7800 and to 1 for 7801.
                if (ExternalFilterLoader.instance(mCameraContext).isFilterLoaded()) {
                    ExternalFilterLoader.instance(mCameraContext).setEffectCategory(0);
                    mCameraSettings.setEffectCategory(newCategoryId);
                    EffectItem item = ((EffectMenuDragDropBox) mList.get(getCurrentSelectedIndex())).getEffectItem();
                    if (item != null) {
                        mList.scrollToVisible(item);
                    }
                    mList.showScrollBar();
                }

                // Filter categories always undim the download button, and the badge follows
                // whether new filters were uploaded.
                if (mIsDownloadEffectSupported) {
                    mDownloadButton.setDim(false);
                    if (ExternalFilterLoader.isNewFilterUploaded()) {
                        mNewBadge.setVisibility(0);
                    } else {
                        mNewBadge.setVisibility(4);
                    }
                }

                mEditButton.setDim(false);
                break;
            case 7801:
                switch (mCameraSettings.getEffectCategory()) {
                    case 7800:
                        startAnimationForChangingCategory(newCategoryId, mList, mBeautyList, animationType);
                        break;
                    case 7801:
                        startAnimationForChangingCategory(newCategoryId, mBeautyList, mBeautyList, animationType);
                        break;
                    default:
                        if (!mStickerListMap.isEmpty()) {
                            final GLGridList gridList = mStickerListMap.get(mCameraSettings.getEffectCategory());
                            startAnimationForChangingCategory(newCategoryId, gridList, mBeautyList, animationType);
                        }
                        break;
                }

                if (ExternalFilterLoader.instance(mCameraContext).isFilterLoaded()) {
                    ExternalFilterLoader.instance(mCameraContext).setEffectCategory(1);
                    mCameraSettings.setEffectCategory(newCategoryId);
                    EffectItem item = ((EffectMenuDragDropBox) mBeautyList.get(getCurrentSelectedIndex())).getEffectItem();
                    if (item != null) {
                        mBeautyList.scrollToVisible(item);
                    }
                    mBeautyList.showScrollBar();
                }

                if (mIsDownloadEffectSupported) {
                    mDownloadButton.setDim(false);
                    if (ExternalFilterLoader.isNewFilterUploaded()) {
                        mNewBadge.setVisibility(0);
                    } else {
                        mNewBadge.setVisibility(4);
                    }
                }

                mEditButton.setDim(false);
                break;
            default:
                updateStickerCategoryLayout(newCategoryId, animationType);
                break;
        }
    }

    /**
     * Sticker counterpart of the filter branches: transitions to the target category's grid,
     * stores the category, updates the download state for the sticker type, and dims the edit
     * button for tabs that are not downloaded.
     */
    private void updateStickerCategoryLayout(int newCategoryId, int animationType) {
        // With no sticker grids built, no transition runs and the category setting stays the same;
        // only the edit-button dim below still applies.
        if (!mStickerListMap.isEmpty()) {
            switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    startAnimationForChangingCategory(newCategoryId, mList, mStickerListMap.get(newCategoryId), animationType);
                    break;
                case 7801:
                    startAnimationForChangingCategory(newCategoryId, mBeautyList, mStickerListMap.get(newCategoryId), animationType);
                    break;
                default:
                    startAnimationForChangingCategory(newCategoryId, mStickerListMap.get(mCameraSettings.getEffectCategory()), mStickerListMap.get(newCategoryId), animationType);
                    break;
            }

            // Stored after the transition starts, for the same reason as in updateCategoryLayout.
            mCameraSettings.setEffectCategory(newCategoryId);
            final GLGridList gridList = mStickerListMap.get(newCategoryId);
            if (gridList != null) {
                StickerItem item = (StickerItem) gridList.get(getCurrentSelectedIndex());
                if (item != null) {
                    gridList.scrollToVisible(item);
                }
                gridList.showScrollBar();
            }

            // The sticker storage may throw RuntimeException before it is ready; that case is
            // logged and the download state is left as it is.
            try {
                int stickerType = PlugInStickerStorage.getStickerType(PlugInStickerStorage
                        .getStickerPackage(newCategoryId).packageName);

                // Type 3 shows the network permission dialog, and declining it returns to category
                // 7800 through mCameraDialogListener; the download button is dimmed for this type.
                if (stickerType == 3) {
                    mCameraContext.showCameraDialog(CameraContext.DialogID.WATERMARK_NETWORK_PERMISSION_DLG);
                    if (mIsDownloadEffectSupported) {
                        mDownloadButton.setDim(true);
                        mNewBadge.setVisibility(4);
                    }
                } else {
                    if (mIsDownloadEffectSupported) {
                        mDownloadButton.setDim(false);
                        if (PlugInStickerStorage.isNewStickerUploaded(stickerType)) {
                            mNewBadge.setVisibility(0);
                        } else {
                            mNewBadge.setVisibility(4);
                        }
                    }
                }
            } catch (RuntimeException e) {
                SemLog.secE(TAG, "PlugInStickerStorage isn't ready yet.");
            }
        }

        // Edit stays dimmed for a tab whose content is not downloaded; tabs missing from the cache
        // leave the dim as it was.
        EffectStickerCategoryItem item = mCategoryItemList.get(newCategoryId);
        if (item != null) {
            mEditButton.setDim(!item.isDownloaded());
        }
    }

    /**
     * Shows the remove-effect button when a single effect that is external or id 1024 is on, or
     * when sticker mode is on; in all other cases it is hidden.
     */
    public void updateRemoveEffectButton() {
        SemLog.secD(TAG, "updateRemoveEffectButton");
        String singleEffectName = null;
        // A single effect that is neither external nor 1024 leaves the name null, so the button is
        // hidden.
        if (mCameraSettings.isSingleEffect()) {
            if (ExternalFilterLoader.isExternalEffect(mCameraSettings.getCameraSingleEffect())) {
                singleEffectName = ExternalFilterLoader.instance(mCameraContext).getExternalEffectsTitle(
                        mCameraSettings.getCameraSingleEffect());
            } else if (mCameraSettings.getCameraSingleEffect() == 1024) {
                singleEffectName = mCameraContext.getContext().getString(R.string.auto_filter);
            } else {
                SemLog.secD(TAG, "undefined effect");
            }
        } else if (mCameraSettings.isStickerMode()) {
            // The string for the sticker type is loaded only to make the name non-null; the text
            // shown on the button stays the remove-effect string.
            int resId = -1;
            switch (mCameraSettings.getStickerType()) {
                case 1:
                    resId = R.string.effect_category_mask;
                    break;
                case 2:
                    resId = R.string.E_POSTCARD;
                    break;
                case 3:
                    resId = R.string.sticker;
                    break;
                default:
                    break;
            }
            singleEffectName = mCameraContext.getContext().getString(resId);
        }

        // Only whether a name was found matters here; the name itself is never displayed.
        if (singleEffectName != null) {
            showRemoveEffectButton();
        } else {
            hideRemoveEffectButton();
        }
    }

    /**
     * Creates the text and button on first use and then just sets the button to visibility 0; the
     * width measured on later calls goes unused.
     */
    private void showRemoveEffectButton() {
        // Width follows the font scale at creation time; for example, 200 px of text with a left
        // margin of 12 gives a button 224 px wide.
        float textWidth = Util.getStringWidth(GLContext.getString(R.string.remove_effect),
                EFFECT_NO_EFFECT_BUTTON_SIZE * mCameraContext.getCameraSettings().getFontScale(),
                Util.getRobotoLightFont());
        if (mRemoveEffectText == null) {
            mRemoveEffectText = new GLText(mCameraContext.getGLContext(), EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN, 0, textWidth,
                    EFFECT_NO_EFFECT_BUTTON_HEIGHT,
                    GLContext.getString(R.string.remove_effect),
                    EFFECT_NO_EFFECT_BUTTON_SIZE
                            * mCameraContext.getCameraSettings().getFontScale(),
                    BUTTON_FONT_COLOR,
                    false);
            mRemoveEffectText.setAlign(2, 2);
            mRemoveEffectText.setTextFont(Util.getRobotoLightFont());
            mRemoveEffectText.setStroke(true, 2.1314273E09F, R.color.no_effect_button_out_stroke_color);
        }

        // Added to the menu once, with positions for orientation values 3, 0 and 2 that keep it
        // left of the panel.
        if (mRemoveEffectButton == null) {
            mRemoveEffectButton = new GLButton(mCameraContext.getGLContext(), 0, 0, (textWidth + EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2),
                    EFFECT_NO_EFFECT_BUTTON_HEIGHT, 0, 0, 0, 0);
            mRemoveEffectButton.setLeftTop(3, EFFECT_MENU_GROUP_POS_X - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - EFFECT_NO_EFFECT_BUTTON_HEIGHT, SCREEN_HEIGHT - EFFECT_NO_EFFECT_BUTTON_PORTRAIT_OFFSET_Y);
            mRemoveEffectButton.setLeftTop(0, EFFECT_MENU_GROUP_POS_X - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - (EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2 + textWidth), SCREEN_HEIGHT - EFFECT_NO_EFFECT_BUTTON_LANDSCAPE_OFFSET_Y - EFFECT_NO_EFFECT_BUTTON_HEIGHT);
            mRemoveEffectButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_MENU_GROUP_POS_X + EFFECT_NO_EFFECT_BUTTON_OFFSET_X + (EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2 + textWidth), EFFECT_NO_EFFECT_BUTTON_LANDSCAPE_OFFSET_Y + EFFECT_NO_EFFECT_BUTTON_HEIGHT);
            mRemoveEffectButton.setRotatable(true);
            mRemoveEffectButton.enableRippleEffect(false);
            mRemoveEffectButton.setClickListener(this);
            mRemoveEffectButton.setTitle(GLContext.getString(R.string.remove_effect));
            mRemoveEffectButton.setText(mRemoveEffectText);
            mRemoveEffectButton.setNinePatchBackground(R.drawable.camera_effect_toast_popup_bg);
            addView(mRemoveEffectButton);
        }
        mRemoveEffectButton.setVisibility(0);
    }

    /**
     * Safe to call before the button exists; it does nothing then.
     */
    public void hideRemoveEffectButton() {
        if (mRemoveEffectButton != null) {
            mRemoveEffectButton.setVisibility(4);
        }
    }

    /**
     * Creates the button on first use, placed below the download button, then sets its icons and
     * subtitle from the current mute value on every call.
     */
    private void showStickerSoundMuteButton() {
        if (mStickerSoundMuteButton == null) {
            mStickerSoundMuteButton = new GLButton(mCameraContext.getGLContext(), 0, 0, EFFECT_DOWNLOAD_BUTTON_WIDTH, EFFECT_DOWNLOAD_BUTTON_WIDTH,
                    R.drawable.sticker_sound, R.drawable.sticker_sound_pressed, 0);
            mStickerSoundMuteButton.setTitle(GLContext.getString(R.string.sticker_sound));
            mStickerSoundMuteButton.setRotatable(true);
            mStickerSoundMuteButton.setLeftTop(0, EFFECT_MENU_GROUP_POS_X - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - EFFECT_DOWNLOAD_BUTTON_WIDTH, EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN * 2 + EFFECT_DOWNLOAD_BUTTON_WIDTH);
            mStickerSoundMuteButton.setLeftTop(3, EFFECT_MENU_GROUP_POS_X - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - EFFECT_DOWNLOAD_BUTTON_WIDTH, EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN * 2 + EFFECT_DOWNLOAD_BUTTON_WIDTH * 2);
            mStickerSoundMuteButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_MENU_GROUP_POS_X + EFFECT_NO_EFFECT_BUTTON_OFFSET_X + EFFECT_DOWNLOAD_BUTTON_WIDTH, SCREEN_HEIGHT - EFFECT_DOWNLOAD_BUTTON_SIDE_MARGIN * 2 - EFFECT_DOWNLOAD_BUTTON_WIDTH);
            mStickerSoundMuteButton.enableRippleEffect(false);
            mStickerSoundMuteButton.setClickListener(this);
            addView(mStickerSoundMuteButton);
        }

        // Mute value 0 gets the sound icons and the ON subtitle, and any other value gets the mute
        // icons and OFF.
        mStickerSoundMuteButton.setButtonResources(
                mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.sticker_sound : R.drawable.sticker_sound_mute,
                mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.sticker_sound_pressed : R.drawable.sticker_sound_mute_pressed, 0, 0);
        mStickerSoundMuteButton.setSubTitle(mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
        mStickerSoundMuteButton.setVisibility(0);
    }

    private void hideStickerSoundMuteButton() {
        if (mStickerSoundMuteButton != null) {
            mStickerSoundMuteButton.setVisibility(4);
        }
    }

    /**
     * Reads which item is marked selected in the chain and stores the matching effect id, 8100 +
     * index for loader category 0 and 8200 + index for category 1, using the same head handling as
     * saveToDB.
     */
    public void updateSelectedEffect() {
        SemLog.secV(TAG, "updateSelectedEffect");
        EffectMenuDragDropBox first = null;
        int previousEffectId = mCameraContext.getCameraSettings().getCameraSingleEffect();

        // The loader category of the effect stored in the settings picks which chain is walked;
        // other categories change nothing.
        int previousCategory = ExternalFilterLoader.instance(mCameraContext).getEffectCategoryByEffectId(previousEffectId);
        switch (previousCategory) {
            case 0:
                for (EffectMenuDragDropBox dropBox : mDragDropItemList) {
                    if (dropBox.getPrevious() == null) {
                        first = dropBox;
                        break;
                    }
                }

                if (first == null) {
                    Log.e(TAG, "Cannot find the first item in the list. Return.");
                    return;
                } else {
                    // Counting starts after the head; for example, a selection on the third box
                    // gives index 1 and effect 8101.
                    EffectMenuDragDropBox current = (EffectMenuDragDropBox) first.getNext();
                    int index = 0;
                    while (current != null) {
                        if (current.getEffectItem().getSelected()) {
                            mCameraContext.getCameraSettings().setCameraEffect(8100 + index, false);
                            break;
                        }
                        index++;
                        current = (EffectMenuDragDropBox) current.getNext();
                    }
                }
                break;
            case 1:
                for (EffectMenuDragDropBox dropBox : mBeautyDragDropItemList) {
                    if (dropBox.getPrevious() == null) {
                        first = dropBox;
                        break;
                    }
                }

                if (first == null) {
                    Log.e(TAG, "Cannot find the first item in the list. Return.");
                    return;
                } else {
                    // Counting starts at the head; for example, a selection on the third box gives
                    // index 2 and effect 8202.
                    EffectMenuDragDropBox current = first;
                    int index = 0;
                    while (current != null) {
                        if (current.getEffectItem().getSelected()) {
                            mCameraContext.getCameraSettings().setCameraEffect(8200 + index, false);
                            break;
                        }
                        index++;
                        current = (EffectMenuDragDropBox) current.getNext();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the filter set, optionally sets up the newest filter on the GL thread, then rebuilds
     * the category 7800 resource list and invalidates mList so it rebuilds its items.
     */
    public void refreshEffectListMenu(boolean addingEffectAvailable) {
        SemLog.secD(TAG, "refreshEffectListMenu : " + addingEffectAvailable);
        // Runs before the count is read below, so the new filter is already counted.
        ExternalFilterLoader.instance(mCameraContext).loadExternalFilters();
        if (addingEffectAvailable) {
            mCameraContext.getGLSurfaceView().queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The newest filter is taken as the last id of category 0; for example, 5
                    // filters give 8100 + 5 - 1 = 8104.
                    final int newEntry = ExternalFilterLoader.instance(mCameraContext)
                            .getExternalEffectCountbyCategory(0) + 8100 - 1;
                    final String externalFilterFullName = ExternalFilterLoader.instance(mCameraContext)
                            .getExternalFilterFullName(newEntry);
                    final String externalFilterPackageName = ExternalFilterLoader.instance(mCameraContext)
                            .getExternalFilterPackageName(newEntry);
                    GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(newEntry,
                            externalFilterFullName, externalFilterPackageName);

                }
            });
        }

        // Cleared and refilled in two locked steps around the resource reset; an adapter call
        // between them sees an empty list.
        synchronized (mCurrentResourceListLock) {
            mCurrentResourceList.clear();
        }
        ((ExternalBasicEffectResourceData) mResource).resetEffectResourceData();
        synchronized (mCurrentResourceListLock) {
            for (int i = 0; i < mResource.getNumberOfItems(); i++) {
                mCurrentResourceList.add(mResource.getItem(i));
            }
        }
        mList.invalidate();
    }

    /**
     * Forces both effect grids to rebuild their items; either grid may be null here.
     */
    public void resetFilterList() {
        SemLog.secD(TAG, "resetFilterList");
        if (mList != null) {
            mList.invalidate();
        }

        if (mBeautyList != null) {
            mBeautyList.invalidate();
        }
    }

    /**
     * Builds the sticker grids if an earlier attempt made none, for example when sticker storage
     * was not ready in the constructor, then refreshes the tab resources and scroll margins.
     */
    public void refreshStickerMenu() {
        SemLog.d(TAG, "refreshStickerMenu, StickerList : " + mStickerListMap.size());
        // Grids are built only when the map is empty, so categories added later get no grid from
        // this call.
        if (mStickerListMap.isEmpty()) {
            makeStickerMenu();
            if (isActive()) {
                updateCategoryLayout(mCameraSettings.getEffectCategory());
            }
        }

        ((EffectStickerCategoryResourceData) mCategoryResourceData).refreshMenuResource();
        // Invalidated after the resource refresh so the tabs are rebuilt from the new data.
        mCategoryTabList.invalidate();
        if (mCategoryItemList.size() > CATEGORY_FIT_ITEM_MAX_COUNT) {
            mCategoryTabList.updateStartOffset(EFFECT_CATEGORY_SCROLL_MARGIN, 1);
            mCategoryTabList.updateEndOffset(EFFECT_CATEGORY_SCROLL_MARGIN);
        } else {
            mCategoryTabList.updateStartOffset(0.0f, 2);
        }
    }

    /**
     * Sets the badge from the upload state for the current category; sticker categories look it up
     * by sticker type, and storage errors leave the badge unchanged.
     */
    public void updateNewBadgeButton() {
        SemLog.d(TAG, "updateNewBadgeButton");
        if (mIsDownloadEffectSupported) {
            if (isFilterCategorySelected()) {
                if (ExternalFilterLoader.isNewFilterUploaded()) {
                    mNewBadge.setVisibility(0);
                } else {
                    mNewBadge.setVisibility(4);
                }
            } else {
                try {
                    PlugInStickerStorage.StickerPackage stickerPackage = PlugInStickerStorage.getStickerPackage(mCameraSettings
                            .getEffectCategory());
                    int stickerType = PlugInStickerStorage.getStickerType(stickerPackage.packageName);

                    if (stickerType != 3) {
                        SemLog.d(TAG, "not support watermark download");
                    }

                    if (PlugInStickerStorage.isNewStickerUploaded(stickerType)) {
                        mNewBadge.setVisibility(0);
                    } else {
                        mNewBadge.setVisibility(4);
                    }

                } catch (RuntimeException e) {
                    SemLog.secE(TAG, "fail to getStickerPackage");
                }
            }
        }
    }

    /**
     * Creates one hidden GLGridList per category other than 7800 and 7801, sized for the current
     * orientation and added to the panel group; a category whose package lookup throws is skipped.
     */
    private void makeStickerMenu() {
        SemLog.d(TAG, "makeStickerMenu");
        if (!mStickerListMap.isEmpty()) {
            SemLog.d(TAG, "return because Sticker List is not empty");
            return;
        }

        for (int i = 0; i < mCategoryResourceData.getNumberOfItems(); i++) {
            MenuResourceBundle bundle = mCategoryResourceData.getItem(i);
            // The two effect-grid categories have their own fixed grids.
            if (bundle.getCommandId() == 7800
                    || bundle.getCommandId() == 7801) {
                continue;
            }
            try {
                PlugInStickerStorage.StickerPackage stickerPackage = PlugInStickerStorage.getStickerPackage(bundle
                        .getCommandId());

                // The column limit follows orientation parity: even values give STICKER_COLS, odd
                // values STICKER_ROWS.
                GLGridList stickerList = new GLGridList(mCameraContext.getGLContext(), 0, 0,
                        STICKER_LANDSCAPE_LIST_WIDTH, STICKER_LANDSCAPE_LIST_HEIGHT,
                        STICKER_ITEM_WIDTH, 0.0f, 0.0f,
                        (mOrientation % 2 == 0) ? STICKER_COLS : STICKER_ROWS);
                stickerList.setOverScrollEffect(false);
                stickerList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl,
                        GLContext.getColor(R.color.sticker_list_scrollbar_color));
                stickerList.setScrollBarAutoHide(false);

                // Put into the map before the adapter is set, because the adapter's items take
                // their touch and focus listeners from this map entry.
                mStickerListMap.put(bundle.getCommandId(), stickerList);

                // Same even and odd split as onOrientationChanged: odd values swap the spacing and
                // use the portrait size and margins.
                if (mOrientation != 0 && mOrientation != 2) {
                    stickerList.setSpacing(STICKER_LIST_VERTICAL_SPACING, STICKER_LIST_HORIZONTAL_SPACING, false);
                    stickerList.setSize(STICKER_PORTRAIT_LIST_WIDTH, STICKER_PORTRAIT_LIST_HEIGHT);
                    stickerList.setAdapter(new StickerListAdapter(stickerPackage));
                    stickerList.moveLayoutAbsolute(STICKER_PORTRAIT_LIST_LEFT_MARGIN, STICKER_PORTRAIT_LIST_TOP_MARGIN);
                } else {
                    stickerList.setSpacing(STICKER_LIST_HORIZONTAL_SPACING, STICKER_LIST_VERTICAL_SPACING, false);
                    stickerList.setSize(STICKER_LANDSCAPE_LIST_WIDTH, STICKER_LANDSCAPE_LIST_HEIGHT);
                    stickerList.setAdapter(new StickerListAdapter(stickerPackage));
                    stickerList.moveLayoutAbsolute(STICKER_LANDSCAPE_LIST_LEFT_MARGIN, STICKER_LANDSCAPE_LIST_TOP_MARGIN);
                }

                // Sticker grids share the menu's scroll and touch handling with the effect grids,
                // so swipes on them change category too.
                stickerList.setScrollListener(this);
                stickerList.setTouchListener(this);
                stickerList.setVisibility(4);
                mListMenuGroup.addView(stickerList);
            } catch (RuntimeException e) {
                SemLog.secE(TAG, "PlugInStickerStorage isn't ready yet.");
            }
        }
    }

    /**
     * Opens the platform uninstall screen for the package and asks for a result under request code
     * 2029; a missing handler is only logged.
     */
    private void uninstallStickerPackage(String pkg) {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        intent.setData(Uri.parse("package:" + pkg));
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        try {
            mCameraContext.getActivity().startActivityForResult(intent, 2029);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "uninstallStickerPackage - activity not found");
        }
    }

    /**
     * Spreads itemCount tab buttons evenly with a gap before, between and after them, but never
     * below EFFECT_CATEGORY_LIMIT_SPACING; for example, a height of 1080, buttons of 100 and 5
     * items give 580 / 6 = 96.7, which a floor of 120 raises to 120.
     */
    private float getCategoryItemSpacing(int itemCount) {
        float categoryItemSpacing = (float) (EFFECT_CATEGORY_HEIGHT
                - EFFECT_CATEGORY_BUTTON_WIDTH * itemCount) / (itemCount + 1);
        return categoryItemSpacing < EFFECT_CATEGORY_LIMIT_SPACING
                ? EFFECT_CATEGORY_LIMIT_SPACING
                : categoryItemSpacing;
    }

    /**
     * Position of the first selected item in the current category's grid, or 0 when none is
     * selected or the grid is missing.
     */
    private int getCurrentSelectedIndex() {
        EffectItem item;
        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                for (int i = 0; i < mList.getSize(); i++) {
                    item = ((EffectMenuDragDropBox) mList.get(i)).getEffectItem();
                    if (item != null) {
                        if (item.getSelected()) {
                            return i;
                        }
                    }
                }
                break;
            case 7801:
                for (int i = 0; i < mBeautyList.getSize(); i++) {
                    item = ((EffectMenuDragDropBox) mBeautyList.get(i)).getEffectItem();
                    if (item != null) {
                        if (item.getSelected()) {
                            return i;
                        }
                    }
                }
                break;
            default:
                if (!mStickerListMap.isEmpty()) {
                    GLGridList gridList = mStickerListMap.get(mCameraSettings.getEffectCategory());
                    if (gridList != null) {
                        for (int i = 0; i < gridList.getSize(); i++) {
                            StickerItem stickerItem;
                            stickerItem = (StickerItem) gridList.get(i);
                            if (stickerItem != null) {
                                if (stickerItem.getSelected()) {
                                    return i;
                                }
                            }
                        }
                    }
                }
                break;
        }
        // Callers use the result as a position, so 0 points them at the first item.
        return 0;
    }

    /**
     * Cancels and drops the help toast only when isShowingDragHelpToast reports it as showing.
     */
    private void hideDragHelpToast() {
        if (isShowingDragHelpToast()) {
            if (mDragHelpToast != null) {
                mDragHelpToast.cancel();
                mDragHelpToast = null;
            }
        }
    }

    /**
     * A toast with no view counts as showing, so such a toast can still be cancelled.
     */
    private boolean isShowingDragHelpToast() {
        return mDragHelpToast != null && (mDragHelpToast.getView() == null || mDragHelpToast.getView().isShown());
    }

    /**
     * Help toast made by changeMode on the UI thread; hideDragHelpToast cancels it and sets this
     * to null.
     */
    private Toast mDragHelpToast;
}
