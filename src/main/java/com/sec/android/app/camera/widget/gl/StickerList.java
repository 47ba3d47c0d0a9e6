package com.sec.android.app.camera.widget.gl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerLoader;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.plugin.PlugInTopStickerLoader;
import com.sec.android.app.camera.plugin.PlugInTopStickerStorage;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.resourcedata.StickerCategoryListData;
import com.sec.android.app.camera.resourcedata.StickerListData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.Util;
import android.view.MotionEvent;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLRectangle;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.samsung.android.feature.SemFloatingFeature;
import android.graphics.Typeface;
import android.content.IntentFilter;
import com.samsung.android.view.animation.SineOut60;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.TopStickerListData;

/**
 * Serves as the listener for its own children: clicks, touches, orientation changes, category
 * selection, delete clicks, list scrolling and, on tablets only, camera setting changes. Most
 * child views therefore call back into this one object, which keeps every layout decision in one
 * place.
 */
public class StickerList extends GLViewGroup implements GLView.ClickListener, GLView.OrientationChangeListener,
                                                        StickerCategoryItem.CategoryItemSelectListener, GLView.TouchListener,
                                                        StickerItem.DeleteClickListener, GLAbsList.ScrollListener,
                                                        CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "StickerList";

    /**
     * Message code that StickerListHandler reacts to. updateProgressWheel and
     * stopStickerProgressWheel use the literal 1 rather than this name, so the value must stay 1;
     * otherwise ticks would be posted that nothing handles and would never be removed.
     */
    private final static int UPDATE_PROGRESS_WHEEL_TIMER_MSG = 1;
    /**
     * Tick length in milliseconds for the progress wheel. updateProgressWheel hard-codes 10 both
     * as the post delay and as the step added to mCurrentAnimationTime, so changing this constant
     * alone changes nothing.
     */
    private final static long INTERVAL_UPDATE_PROGRESS_WHEEL_TIMER = 10;
    /**
     * Animation modes stored in mCurrentAnimationType. startAnimationForChangingCategory switches
     * on the literal values 0 and 1 and its fade listener tests for 1, so these constants must
     * keep those numbers.
     */
    private static final int ANIMATION_TYPE_NONE = 0;
    private static final int ANIMATION_TYPE_TAP = 1;
    /**
     * Elapsed wheel time in milliseconds. It advances by 10 per tick in updateProgressWheel, is
     * set back to 0 by the handler once it passes the total duration, and is zeroed by the start
     * and stop helpers.
     */
    private int mCurrentAnimationTime = 0;
    private int mCurrentAnimationType = ANIMATION_TYPE_NONE;
    /**
     * Last wheel angle in degrees, derived from mCurrentAnimationTime on each tick; start and stop
     * zero it together with the time.
     */
    private int mProgressDegree = 0;

    // Data
    private StickerListData mStickerListData;
    private StickerCategoryListData mCategoryListData;
    private ArrayList<ResourceIdMap.ResourceIdSet> mCategoryResourceIdSets;
    /**
     * Sticker resource lists by category command and then by download category id, with 0 for
     * categories that are not download categories. StickerListAdapter reads through this map with
     * the same two keys as mStickerListMap, so both must keep the same shape.
     */
    private Map<CommandId, SparseArray<ArrayList<ResourceIdMap.StickerResourceIdSet>>> mStickerResourceIdSets;
    /**
     * Current top-sticker loader; startTopStickerLoader drops the old reference and replaces it on
     * every start.
     */
    private PlugInTopStickerLoader mTopStickerLoader;

    // Views
    private GLView bottomBackground;
    private StickerCategoryItem mCategoryDownloadButton;
    private GLGridList mCategoryList;
    private StickerEmptyTextView mDataNotificationViewGroup;
    private GLButton mEditButton;
    private StickerEmptyTextView mEmptyMyEmojiViewGroup;
    private GLView mGuideTextBackground;
    private GLView mListBackground;
    private GLViewGroup mListViewGroup;
    private StickerEmptyTextView mNetworkErrorViewGroup;
    private StickerEmptyTextView mRecentViewGroup;
    private GLButton mRemoveButton;
    private GLButton mSoundMuteButton;
    private ProgressWheel mStickerProgressWheel;
    private GLButton mTapButton;
    private GLGridList mTopStickerList;
    private GLButton mTopStickerMoreButton;
    private GLText mTopStickerTitle;
    private GLViewGroup mTopStickerViewGroup;

    /**
     * Field initialisers run after the superclass constructor, so this holds whatever getWidth()
     * reports at that point. Both slide animations pass it as the parent width when they are
     * initialised.
     */
    private final float WIDGET_WIDTH = getWidth();
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float LIST_VIEW_GROUP_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_view_group_height);
    private final float STICKER_LIST_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_list_side_margin);
    private final float STICKER_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_list_item_size);
    private final float STICKER_ITEM_BETWEEN_ITEMS_MARGIN = GLContext.getDimension(R.dimen.sticker_list_item_between_items_margin);

    private final float CATEGORY_BUTTON_WIDTH = GLContext.getDimension(R.dimen.sticker_category_item_button_width);
    private final float CATEGORY_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_list_category_list_item_size);
    /**
     * Phones spread six category buttons across the width with five equal gaps: for a 1080-pixel
     * screen, 40-pixel side margins and 150-pixel buttons this gives (1080 - 80 - 900) / 5 = 20.
     * Tablets take a fixed dimension instead.
     */
    private final float CATEGORY_LIST_BETWEEN_ITEMS_MARGIN =
            (Feature.DEVICE_TABLET) ? GLContext.getDimension(R.dimen.sticker_category_item_margin)
            : (SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2 - CATEGORY_BUTTON_WIDTH * 6) / 5.0F;
   /**
    * Width left for the scrolling category list after the right-hand download button and one gap;
    * with the numbers above, 1080 - 40 - 150 - 20 = 870.
    */
   private final float CATEGORY_LIST_WIDTH = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN - CATEGORY_BUTTON_WIDTH - CATEGORY_LIST_BETWEEN_ITEMS_MARGIN;
    private final float CATEGORY_LIST_LIST_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_category_list_start_margin);
    private final float CATEGORY_LIST_MARGIN_BETWEEN_ITEMS = GLContext.getDimension(R.dimen.sticker_category_list_margin_between_item);

    /**
     * Splits the list group's height into three equal gaps around one sticker row and one category
     * row: a 400-pixel group with 200-pixel stickers and 80-pixel categories gives (400 - 200 -
     * 80) / 3 = 40.
     */
    private final float STICKER_LIST_BETWEEN_ITEMS_MARGIN =
            (LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_ITEM_SIZE - CATEGORY_LIST_ITEM_SIZE)
            / 3.0F;
    /**
     * A sticker grid is one item plus a gap above and below, so 200 + 2 * 40 = 280 with the
     * numbers above.
     */
    private final float STICKER_LIST_HEIGHT = STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;
    /**
     * Bottom edge of the list group. Phones place it the bottom baseline margin above the bottom
     * of the screen height without navigation; tablets place it at 4/3 of the screen width.
     */
    private final float LIST_VIEW_GROUP_BOTTOM_POS_Y = !Feature.DEVICE_TABLET ?
            GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                    : SCREEN_WIDTH * 1.3333334F;
    /**
     * Top of the list group, derived from its bottom and height; makeBackground,
     * makeCategoryDownload and the empty views all start from it.
     */
    private final float LIST_VIEW_GROUP_POS_Y = LIST_VIEW_GROUP_BOTTOM_POS_Y - LIST_VIEW_GROUP_HEIGHT;

    private final float TOP_STICKER_LIST_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height);
    private final float TOP_STICKER_LIST_WIDTH_LANDSCAPE = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height_landscape);
    private final float TOP_STICKER_LIST_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.top_sticker_item_group_bottom_margin);
    private final float TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE = GLContext.getDimension(R.dimen.top_sticker_list_side_margin_landscape);
    private final float TOP_STICKER_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.top_sticker_item_size);
    private final float TOP_STICKER_TITLE_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_title_height);
    private final float TOP_STICKER_ITEM_WIDTH = GLContext.getDimension(R.dimen.top_sticker_item_width);
    private final float TOP_STICKER_TITLE_HEIGHT_LANDSCAPE = GLContext.getDimension(R.dimen.top_sticker_title_height_landscape);
    private final float TOP_STICKER_MORE_BUTTON_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_more_button_height);
    private final float TOP_STICKER_LIST_HEIGHT_LANDSCAPE = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2 - TOP_STICKER_MORE_BUTTON_HEIGHT;
    private final float TOP_STICKER_CATEGORY_LIST_HEIGHT_LANDSCAPE =GLContext.getDimension(R.dimen.top_sticker_category_height_landscape);

    /**
     * Portrait height of the top-sticker panel: on phones the title, the list, one category row
     * and two gaps; on tablets the title, the list and a bottom margin.
     */
    private final float TOP_STICKER_VIEW_GROUP_HEIGHT = !Feature.DEVICE_TABLET ?
            (TOP_STICKER_TITLE_HEIGHT + TOP_STICKER_LIST_HEIGHT + CATEGORY_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2)
            : (TOP_STICKER_TITLE_HEIGHT + TOP_STICKER_LIST_HEIGHT + TOP_STICKER_LIST_BOTTOM_MARGIN);
    /**
     * Landscape counterpart of the panel height; the tablet form also reserves the height and
     * bottom margin of the shooting mode shortcut row.
     */
    private final float TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE = !Feature.DEVICE_TABLET ?
            (TOP_STICKER_LIST_WIDTH_LANDSCAPE + CATEGORY_LIST_ITEM_SIZE + STICKER_ITEM_BETWEEN_ITEMS_MARGIN * 2)
            : (TOP_STICKER_TITLE_HEIGHT_LANDSCAPE + TOP_STICKER_LIST_WIDTH_LANDSCAPE + TOP_STICKER_CATEGORY_LIST_HEIGHT_LANDSCAPE
                + GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape));
    private final float TOP_STICKER_VIEW_GROUP_POS_Y_TABLET = GLContext.getDimension(R.dimen.sticker_list_top_download_pos_y);
    /**
     * Phones stack the top-sticker panel directly above the list group's bottom edge; tablets
     * measure its top down from the full screen height.
     */
    private final float TOP_STICKER_VIEW_GROUP_POS_Y = !Feature.DEVICE_TABLET ?
            (LIST_VIEW_GROUP_BOTTOM_POS_Y - TOP_STICKER_VIEW_GROUP_HEIGHT)
            : (SCREEN_HEIGHT_FULL - TOP_STICKER_VIEW_GROUP_POS_Y_TABLET);

    private final float TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE =
            LIST_VIEW_GROUP_BOTTOM_POS_Y - TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE;
    /**
     * Even gap between top stickers when TOP_STICKER_MAX_COUNT items fill the inner width. The
     * divisor is the count minus one, so at least two items are needed. For 1080 pixels, 40-pixel
     * margins, 200-pixel items and four items: (1080 - 80 - 800) / 3, about 66.7.
     */
    private final float TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN =
            (SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2 - TOP_STICKER_LIST_ITEM_SIZE * Constants.TOP_STICKER_MAX_COUNT) / (Constants.TOP_STICKER_MAX_COUNT - 1);
    /**
     * Landscape top-sticker item width: the landscape list width minus the list gap on both sides.
     */
    private final float TOP_STICKER_ITEM_WIDTH_LANDSCAPE = TOP_STICKER_LIST_WIDTH_LANDSCAPE - STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;

    private final float BACKGROUND_WIDTH = GLContext.getDimension(R.dimen.sticker_list_background_width);
    /**
     * Landscape top-sticker item width used when the emoji UI is on, built from the tab and list
     * dimensions minus two side margins.
     */
    private final float TOP_STICKER_ITEM_LANDSCAPE_WIDTH =
            GLContext.getDimension(R.dimen.sticker_list_main_tab_height) + GLContext.getDimension(R.dimen.sticker_list_top_sticker_list)
                    - GLContext.getDimension(R.dimen.sticker_list_top_downloads_side_margin_landscape) * 2;
    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.default_text_color);
    private final float TOP_STICKER_LIST_HEIGHT_EMOJI = GLContext.getDimension(R.dimen.top_sticker_list_emoji);

    // Context
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    /**
     * Runs on the main looper and holds the list only through a weak reference, so queued wheel
     * ticks do not keep a discarded StickerList reachable; a tick that arrives after the list is
     * gone is dropped.
     */
    private static class StickerListHandler extends Handler {
        private final WeakReference<StickerList> mStickerList;

        StickerListHandler(StickerList stickerList) {
            super(Looper.getMainLooper());
            mStickerList = new WeakReference<>(stickerList);
        }

        @Override
        public void handleMessage(Message msg) {
            StickerList stickerList = mStickerList.get();
            if (stickerList != null) {
                switch (msg.what) {
                    case UPDATE_PROGRESS_WHEEL_TIMER_MSG:
                        // The message object is the total duration that updateProgressWheel
                        // attached, not an elapsed time. Once elapsed time has passed it, the
                        // count restarts at 0 so the wheel wraps: with 1500, the tick after the
                        // one at 1500 sees 1510 and resets.
                        int currentAnimationTime = (int) msg.obj;
                        if (stickerList.mCurrentAnimationTime > currentAnimationTime) {
                            stickerList.mCurrentAnimationTime = 0;
                        }
                        // Drawing and re-posting both happen in updateProgressWheel, so every
                        // handled tick schedules the next one until stopStickerProgressWheel
                        // removes the queued messages.
                        stickerList.updateProgressWheel(currentAnimationTime);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * One handler for the widget's lifetime; stopStickerProgressWheel removes its pending
     * messages, which is the only way the tick loop ends.
     */
    private final Handler mStickerListHandler = new StickerListHandler(this);
    /**
     * Sticker grids keyed like mStickerResourceIdSets: category command, then download category
     * id, 0 for ordinary categories. get on an absent category returns null, so callers test
     * isEmpty or containsKey before chaining get(...).get(...).
     */
    private Map<CommandId, SparseArray<GLGridList>> mStickerListMap = new ConcurrentHashMap<>();

    // current Orientation
    private int mOrientation;

    /**
     * Set only in the tablet or non-emoji branch of showStickerList; refreshStickerList reads it
     * to decide whether to show the widget again and re-expand.
     */
    private boolean mIsStickerListVisible = false;
    /**
     * Starts true; collapse clears it and expand sets it. Button refreshes, background swaps and
     * tablet repositioning all branch on it, so it must be updated before those calls run.
     */
    private boolean mIsExpanded = true;
    /**
     * True only while the top-sticker loading error broadcast is being handled, so the nested
     * updateCategoryLayout call takes the error branch even when the network is available.
     */
    private boolean mIsTopStickerLoadingError = false;
    /**
     * Sticker id awaiting delete confirmation: written by onDeleteClick, read when the dialog's
     * positive button is pressed, and reset to 0 on cancel, on the negative button and after
     * deletion.
     */
    private int mDeleteStickerId;

    // My emoji delete dialog
    private final CameraContext.CameraDialogListener mCameraDialogListener = new CameraContext.CameraDialogListener() {
        @Override
        public void onCancelDialog(CameraContext.DialogId id) {
            switch (id) {
                case DELETE_MY_EMOJI_DLG:
                    // Cancelling drops the pending id and hides every delete badge in the My emoji
                    // grid, so the list leaves delete mode.
                    mDeleteStickerId = 0;
                    updateDeleteLayout(false);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCreateDialog(CameraContext.DialogId id) {
        }

        @Override
        public void onDismissDialog(CameraContext.DialogId id) {
        }

        @Override
        public void onNegativeButtonClicked(CameraContext.DialogId id) {
            switch (id) {
                case DELETE_MY_EMOJI_DLG:
                    mDeleteStickerId = 0;
                    // The negative button does the same reset as cancel and also logs the choice.
                    updateDeleteLayout(false);
                    SamsungAnalyticsLogUtil.sendSALog("4062");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPositiveButtonClicked(CameraContext.DialogId id) {
            switch (id) {
                case DELETE_MY_EMOJI_DLG:
                    // Delete badges are hidden first; then the stored id is looked up, its package
                    // name is removed from the recent list and passed to the loader's server
                    // delete request together with a fixed type string.
                    updateDeleteLayout(false);
                    PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(mDeleteStickerId);
                    Log.v(TAG, "delete my emoji id = " + mDeleteStickerId + " packageName = " + stickerInfo.packageName);
                    mStickerListData.removeRecentSticker(stickerInfo.packageName);
                    PlugInStickerLoader.deleteDownloadStickerWithServer(mCameraContext.getContext(), "TypeD2", stickerInfo.packageName);
                    // Cleared only after the package name has been used, since the sticker info
                    // was fetched with this id.
                    mDeleteStickerId = 0;
                    SamsungAnalyticsLogUtil.sendSALog("4063");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Notified after visibility or background changes. collapse and the animated hide pass true,
     * showStickerList and refreshBackground pass false, and the immediate hide passes its
     * isNeedAnimation argument, which is false in that branch.
     */
    public interface StickerListLayoutChangeListener {
        void onStickerListLayoutChanged(boolean isVisible);
    }

    /**
     * Consulted by each sticker item's select listener; when no listener is set, selection is
     * always allowed.
     */
    public interface StickerItemSelectListener {
        boolean isStickerItemSelectAvailable();
    }

    private StickerListLayoutChangeListener mStickerListLayoutChangeListener;
    private StickerItemSelectListener mStickerItemSelectListener;

    /**
     * Title and more-button widths are measured once in makeTopStickerView and reused by
     * onOrientationChanged and wrapTitleString.
     */
    private float mTopStickerTitleWidth = 0;
    private float mTopStickerTitleWidthLandscape = 0;
    private float mMoreButtonWidth = 0;
    private float mMoreButtonWidthLandscape = 0;
    /**
     * Side padding inside the more button, added on both sides of its text width and used as the
     * text offset in landscape.
     */
    private float textLeftMargin = 0;

    // Local broadcasts about sticker data changes
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            if (!mCameraContext.isRunning()) {
                Log.w(TAG, "onReceive - ignore case, camera is not running");
                return;
            }
            switch (action) {
                // Refresh reloads both data sources and rebuilds the download grids; refresh-top
                // builds the top list if it is missing and stops the wheel; new-upload only
                // toggles the download button's badge.
                case "camera.action.ACTION_REFRESH_STICKERS":
                    refreshStickerList();
                    break;
                case "camera.action.ACTION_REFRESH_TOP_STICKERS":
                    makeTopStickerList();
                    break;
                case "camera.action.NEW_STICKER_UPLOADED":
                    updateNewBadgeButton();
                    break;
                case "camera.action.CHANGE_STICKER":
                    // A missing extra reads as 0, which handleStickerListForWelnetix accepts as a
                    // category value.
                    int settingValue = intent.getIntExtra("sticker_setting_value", 0);
                    handleStickerListForWelnetix(settingValue);
                    break;
                case "camera.action.ACTION_TOP_STICKERS_LOADING_ERROR":
                    // Order matters: the flag is raised before updateCategoryLayout so that call
                    // shows the error view, the wheel is stopped, stored top stickers are dropped,
                    // and the flag is lowered so the next selection of the top category tries
                    // loading again.
                    mIsTopStickerLoadingError = true;
                    updateCategoryLayout(CommandId.STICKER_CATEGORY_TOP);
                    stopStickerProgressWheel();
                    PlugInTopStickerStorage.clear();
                    mIsTopStickerLoadingError = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds every child view in a fixed order because later builders read fields set by earlier
     * ones: tablet buttons read mListBackground's top, and the category list, the sticker grids
     * and, on tablets, the download button are added into mListViewGroup.
     */
    public StickerList(final CameraContext cameraContext, float left, float top, float width, float height) {
        super(cameraContext.getGLContext(), left, top, width, height);

        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        // The starting orientation decides whether lists are created vertical or horizontal;
        // onOrientationChanged compares against it to skip repeated events.
        mOrientation = GLContext.getLastOrientation();

        // Resource data must exist before any adapter or makeStickerList reads
        // mCategoryResourceIdSets and mStickerResourceIdSets.
        loadResourceData();
        // Registered early; clear() unregisters the same receiver when the widget is torn down.
        registerLocalBroadcast();
        // Backgrounds are built before the buttons because tablet sound and tap button positions
        // are computed from mListBackground.getCurrentTop().
        makeBackground();

        if (Feature.SUPPORT_STICKER_EMOJI_UI && Feature.SUPPORT_DOWNLOAD_FILTER) {
            makeTopStickerView();
            if (!Feature.DEVICE_TABLET) {
                makeCategoryDownload();
            }
        }
        // The list group must exist before makeCategoryList, makeStickerList and, on tablets,
        // makeCategoryDownload add children to it.
        makeListViewGroup();
        // On tablets the download button is a child of the list view group, so it is made here.
        if (Feature.DEVICE_TABLET && Feature.SUPPORT_STICKER_EMOJI_UI && Feature.SUPPORT_DOWNLOAD_FILTER) {
            makeCategoryDownload();
        }
        makeTapButton();
        // The remove button is built only under this condition; onClick and refreshButtonPosition
        // guard its use with the same test.
        if(Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
            makeRemoveButton();
        }
        makeSoundMuteButton();
        makeEditButton();
        makeCategoryList();
        makeRecentViewWithNoItem();
        makeMyEmojiEmptyView();

        // Without the emoji UI the download button and top-sticker panel are built after the
        // category list instead of before the list group.
        if (!Feature.SUPPORT_STICKER_EMOJI_UI && Feature.SUPPORT_DOWNLOAD_FILTER) {
            makeCategoryDownload();
            makeTopStickerView();
        }
        // Sticker grids are built last, one per category in the loaded data, all hidden until
        // updateCategoryLayout shows one.
        makeStickerList();
        mCameraContext.registerCameraDialogListener(mCameraDialogListener);
        // Only tablets follow picture and video ratio settings through onCameraSettingChanged;
        // clear() unregisters under the same condition.
        if (Feature.DEVICE_TABLET) {
            mCameraSettings.registerAllCameraSettingsChangedListener(this);
        }
    }

    @Override
    public void clear() {
        mStickerListMap.clear();
        if (mCategoryResourceIdSets != null) {
            mCategoryResourceIdSets.clear();
        }
        if (mStickerResourceIdSets != null) {
            mStickerResourceIdSets.clear();
        }
        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }
        mCameraContext.unregisterCameraDialogListener(mCameraDialogListener);
        if (Feature.DEVICE_TABLET) {
            mCameraSettings.unregisterAllCameraSettingsChangedListener(this);
        }
        super.clear();
    }

  /**
   * Hides the list area while leaving the tap button in place, then moves buttons back to their
   * base layout through refreshButtonPosition, which reads the flag cleared on the first line.
   */
  public void collapse() {
    mIsExpanded = false;
    if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
      mCategoryDownloadButton.setVisibility(4, false);
    }
    mListViewGroup.setVisibility(4, false);
    mRecentViewGroup.setVisibility(4);
    mEmptyMyEmojiViewGroup.setVisibility(4);
    // When the guide background is the visible one, the top-sticker panel and network error view
    // are hidden with it; otherwise only the plain list background is hidden, and only without the
    // emoji UI.
    if (isNeedToShowGuideTextBackground(getStickerCategoryCommandId())) {
      mNetworkErrorViewGroup.setVisibility(4);
      mTopStickerViewGroup.setVisibility(4);
      mGuideTextBackground.setVisibility(4);
    } else {
      if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
        mListBackground.setVisibility(4);
      }
    }
    // Tablets may still show the top panel or the data notice from the top category, so both are
    // hidden explicitly when visible.
    if (Feature.DEVICE_TABLET) {
      if (mTopStickerViewGroup.getVisibility() == 0) {
        mTopStickerViewGroup.setVisibility(4);
      }
      if (mDataNotificationViewGroup.getVisibility() == 0) {
        mDataNotificationViewGroup.setVisibility(4);
      }
    }
    refreshButtonPosition();
    // Leaves delete mode in the My emoji grid so badges do not stay up while collapsed.
    updateDeleteLayout(false);

    if (Feature.DEVICE_TABLET) {
      // The preview rectangle's width and height give the aspect ratio, which picks the collapsed
      // button targets below.
      Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
      // Orientations other than 0 and 2 use the landscape layout with the shortcut row offsets.
      if (GLContext.getLastOrientation() != 0 && GLContext.getLastOrientation() != 2) {
        updateStickerListInLandscape(aspectRatio, GLContext.getLastOrientation(), false, CommandId.STICKER);
        // Each button is shifted by the distance between its current top and a target above the
        // landscape shortcut row; Math.abs makes the offset non-negative whichever side the button
        // is on, so the shift is always in the positive y direction.
        mSoundMuteButton.moveBaseLayout(0, Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
          - GLContext.getDimension(R.dimen.sticker_list_button_size)
          - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2.0F
          - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
          - GLContext.getDimension(R.dimen.shooting_mode_shortcut_landscape_bottom_margin))));
        mTapButton.moveBaseLayout(0, Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
          - GLContext.getDimension(R.dimen.sticker_list_button_size)
          - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2.0F
          - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
          - GLContext.getDimension(R.dimen.shooting_mode_shortcut_landscape_bottom_margin))));
      } else {
        // COMMAND_ID_UNKNOWN lets updateStickerListPosition decide the layout from which top
        // panels are currently visible.
        updateStickerListPosition(aspectRatio, false, CommandId.COMMAND_ID_UNKNOWN);
        // Collapsed target per ratio: the full height minus the square preview top for 1:1, 4/3 of
        // the width for 4:3, and the height above the shortcut row for every other ratio.
        switch (aspectRatio) {
          case RATIO_1x1:
            mSoundMuteButton.moveBaseLayout(0, Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
              - GLContext.getDimension(R.dimen.sticker_list_button_size)
              - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
              - GLContext.getDimension(R.dimen.square_ratio_preview_top))));
            mTapButton.moveBaseLayout(0, Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
              - GLContext.getDimension(R.dimen.sticker_list_button_size)
              - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
              - GLContext.getDimension(R.dimen.square_ratio_preview_top))));
            break;
          case RATIO_4x3:
            mSoundMuteButton.moveBaseLayout(0, Math.abs(mSoundMuteButton.getCurrentTop() - (1.3333334F * SCREEN_WIDTH
              - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            mTapButton.moveBaseLayout(0, Math.abs(mTapButton.getCurrentTop() - (1.3333334F * SCREEN_WIDTH
              - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            break;
          default:
            mSoundMuteButton.moveBaseLayout(0, Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT
              - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) - GLContext.getDimension(R.dimen.sticker_list_button_size)
              - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            mTapButton.moveBaseLayout(0, Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT
              - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) - GLContext.getDimension(R.dimen.sticker_list_button_size)
              - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            break;
        }
      }
    }
    // The listener is told with true once the collapsed layout is in place.
    if (mStickerListLayoutChangeListener != null) {
      mStickerListLayoutChangeListener.onStickerListLayoutChanged(true);
    }
  }

  /**
   * hide the sticker list
   */
  public void hideStickerList(boolean isNeedAnimation) {
    Log.d("StickerList", "hideStickerList " + isNeedAnimation);

    // A slide still in progress is cancelled first, so two translations never run on the widget at
    // once.
    if (!isAnimationFinished()) {
      cancelAnimation();
    }

    if (isNeedAnimation) {
      float fromX = 0;
      float toX = 0;
      float fromY = 0;
      // Slide distance is the list background height plus the navigation bar height, the same
      // offset showStickerList starts from.
      float toY = mListBackground.getHeight()
        + GLContext.getNavigatorHeightPixels();

      TranslateAnimation translationAnimation = new TranslateAnimation(
        fromX, toX, fromY, toY);
      // Initialised with the widget's size and a parent of WIDGET_WIDTH by the full screen height
      // before it is attached.
      translationAnimation.initialize((int) getWidth(),
        (int) getHeight(), (int) WIDGET_WIDTH,
        GLContext.getScreenHeightPixels());
      translationAnimation.setInterpolator(new SineInOut33());
      translationAnimation.setDuration(GLContext
        .getInteger(R.integer.animation_duration_sticker_list_open_close));
      // Fill-after holds the slid-down position until onAnimationEnd hides the widget.
      translationAnimation.setFillAfter(true);
      Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Only at the end of the slide is the widget hidden, delete mode left and the listener
          // told, so the listener sees the final state.
          setVisibility(4);
          updateDeleteLayout(false);
          if (mStickerListLayoutChangeListener != null) {
            mStickerListLayoutChangeListener.onStickerListLayoutChanged(true);
          }
        }
      };

      translationAnimation.setAnimationListener(animationListener);
      setAnimation(translationAnimation);
      startAnimation();
    } else {
      // The immediate path hides, leaves delete mode and notifies in one call.
      setVisibility(4);
      updateDeleteLayout(false);
      if (mStickerListLayoutChangeListener != null) {
        mStickerListLayoutChangeListener.onStickerListLayoutChanged(isNeedAnimation);
      }
    }
  }

  /**
   * whether the sticker list is expanded or not
   *
   * @return <code>true</code> if the sticker list is expanded, <code>false</code>
   * if it is collapsed
   */
  public boolean isExpanded() {
    return mIsExpanded;
  }

  /**
   * whether the guide text background is showing
   *
   * @return <code>true</code> if guide text background is showing,
   * <code>false</code> otherwise
   */
  public boolean isShowGuideTextBackground() {
    // Visibility 0 is the shown state, so this reports whether the guide background is currently
    // displayed.
    return mGuideTextBackground.getVisibility() == 0;
  }

  /**
   * Called by a category button. Every button, including the download button, first refreshes its
   * selected state; the layout changes only when the command or download id differs from the
   * stored settings, which still hold the previous category here, because updateCategoryLayout
   * reads them as the outgoing category.
   */
  @Override
  public void onCategoryItemSelected(GLView view, CommandId categoryCommandId,
                                     int downloadCategoryId) {
    for (int i = 0; i < mCategoryList.getSize(); i++) {
      StickerCategoryItem categoryItem = (StickerCategoryItem) mCategoryList
        .get(i);
      categoryItem.refreshButtonSelected(categoryCommandId, downloadCategoryId);
    }

    if (mCategoryDownloadButton != null) {
      mCategoryDownloadButton.refreshButtonSelected(categoryCommandId,
        downloadCategoryId);
    }

    if (getStickerCategoryCommandId() != categoryCommandId
      || mCameraSettings.getStickerDownloadCategoryId() != downloadCategoryId) {
      // Animation type 1 fades the old view out before the new one fades in.
      updateCategoryLayout(
        categoryCommandId,
        downloadCategoryId,
        1);
    }

    // Tablets also move the list for the new category, so choosing the top category shifts the
    // list under the top panel and other categories move it back.
    if (Feature.DEVICE_TABLET) {
      Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
      if (GLContext.getLastOrientation() != 0 && GLContext.getLastOrientation() != 2) {
        updateStickerListInLandscape(aspectRatio, GLContext.getLastOrientation(), false, categoryCommandId);
      } else {
        updateStickerListPosition(aspectRatio, false, categoryCommandId);
      }
    }
  }

  @Override
  public boolean onClick(GLView view) {
    if (!mCameraContext.isRunning()) {
      return false;
    }

    Log.v("StickerList", "onClick = " + view.getTitle());
    // The remove button exists only on tablets or without the emoji UI, so the same test guards it
    // here. Removal needs a selected sticker and a receiver that accepts selecting sticker 0; only
    // then are the remove, delete, sound and edit states refreshed.
    if ((Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) && view.equals(mRemoveButton)) {
      if (mCameraSettings.getStickerId() != 0
        && mCameraContext.getCommandReceiver().onStickerSelect(
        getStickerCategoryCommandId(), 0)) {
        mRemoveButton.setVisibility(4);
        updateDeleteLayout(false);
        updateSoundMuteButton();
        updateEditButton();
        SamsungAnalyticsLogUtil.sendSALog("4002");
      }
    } else if (!Feature.SUPPORT_STICKER_EMOJI_UI && view.equals(mSoundMuteButton)) {
      // Mute toggles between 0 and 1; the logged value is read after the change and is 1 when
      // sound is now on (mute 0) and 0 otherwise.
      mCameraSettings.setStickerSoundMute(mCameraSettings
        .getStickerSoundMute() == 0 ? 1
        : 0);
      SamsungAnalyticsLogUtil.sendSALog("4091", mCameraSettings
        .getStickerSoundMute() == 0 ? 1L : 0L);
    } else if (view.equals(mTopStickerMoreButton)) {
      mCameraContext.getCommandReceiver().onLaunchDownload(
        CommandId.DOWNLOAD_STICKER);
      SamsungAnalyticsLogUtil.sendSALog("4031");
    } else if (view.equals(mEditButton)) {
      Intent intent = new Intent();
      PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerId());
      intent.putExtra("packageid", stickerInfo.packageName);
      intent.setClassName("com.sec.android.app.camera.avatarauth", "com.sec.android.app.camera.avatarauth.AvatarNativeActivity");
      Log.v("StickerList", "edit my emoji = " + stickerInfo.packageName);
      // On a secure camera the activity is launched only after the keyguard is dismissed and the
      // click returns false at once; when no KeyguardManager is returned, nothing else happens.
      if (mCameraSettings.isSecureCamera()) {
        Log.d("StickerList", "secure lock. Can not edit my emoji before unlock.");
        final KeyguardManager kgm = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        if (kgm != null) {
          kgm.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
              Log.d("StickerList", "onClick Edit my emoji onDismissSucceeded");
              try {
                // The launch inside the callback mirrors the unlocked path; a missing activity is
                // only logged.
                mCameraContext.getActivity().startActivity(intent);
                mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
                SamsungAnalyticsLogUtil.sendSALog("4005");
              } catch (ActivityNotFoundException ex) {
                Log.e("StickerList", "failed to edit my emoji - Activity not found");
              }
            }
          });
        }
        return false;
      } else {
        try {
          mCameraContext.getActivity().startActivity(intent);
          mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
          SamsungAnalyticsLogUtil.sendSALog("4005");
        } catch (ActivityNotFoundException ex) {
          Log.e("StickerList", "failed to edit my emoji - Activity not found");
          // A missing activity makes the click report false instead of true.
          return false;
        }
      }
    } else if (view.equals(mTapButton)) {
      if (mIsExpanded) {
        collapse();
        SamsungAnalyticsLogUtil.sendSALog("4003", 1L);
      } else {
        changeStickerCategory();
        expand();
        SamsungAnalyticsLogUtil.sendSALog("4003", 0L);
      }
    } else {
      return false;
    }

    return true;
  }

  /**
   * Stores the sticker id for the confirmation dialog, then shows the dialog, directly or after
   * the secure keyguard is dismissed. If dismissal fails or is cancelled only the delete badges
   * are hidden, and the stored id remains until the next delete click overwrites it.
   */
  @Override
  public void onDeleteClick(int stickerId) {
    mDeleteStickerId = stickerId;

    if (Util.isSecureKeyguardLocked(mCameraContext.getContext())) {
      Log.d("StickerList", "secure lock. Can not delete my emoji before unlock.");
      final KeyguardManager kgm = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
      if (kgm != null) {
        kgm.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
          @Override
          public void onDismissError() {
            Log.d("StickerList", "onDeleteClick onDismissError");
            updateDeleteLayout(false);
          }

          @Override
          public void onDismissSucceeded() {
            Log.d("StickerList", "onDeleteClick onDismissSucceeded");
            mCameraContext.showCameraDialog(CameraContext.DialogId.DELETE_MY_EMOJI_DLG);
            SamsungAnalyticsLogUtil.sendSALog("4061");
          }

          @Override
          public void onDismissCancelled() {
            Log.d("StickerList", "onDeleteClick onDismissCancelled");
            updateDeleteLayout(false);
          }
        });
      }
    } else {
      mCameraContext.showCameraDialog(CameraContext.DialogId.DELETE_MY_EMOJI_DLG);
      SamsungAnalyticsLogUtil.sendSALog("4061");
    }
  }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;

            // The current grid is hidden during the relayout and shown again at the end, unless
            // the My emoji empty view is showing.
            if (!mStickerListMap.isEmpty() && mStickerListMap.containsKey(getStickerCategoryCommandId())) {
                GLGridList stickerList = mStickerListMap.get(getStickerCategoryCommandId())
                        .get(mCameraSettings.getStickerDownloadCategoryId());
                if (stickerList != null) {
                    stickerList.setVisibility(4);
                }
            }
            if (mTopStickerList != null) {
                // Each top-sticker item repositions its own content for the new orientation.
                for (int i = 0; i < mTopStickerList.getSize(); i++) {
                    TopStickerItem item = (TopStickerItem) mTopStickerList.get(i);
                    item.refreshPosition(orientation);
                }
            }
            mCategoryDownloadButton.refreshPosition(orientation);
            mRecentViewGroup.refreshPosition(orientation);
            mEmptyMyEmojiViewGroup.refreshPosition(orientation);
            mNetworkErrorViewGroup.refreshPosition(orientation);
            mDataNotificationViewGroup.refreshPosition(orientation);

            // The guide or list background is placed for the new orientation before the lists
            // move.
            refreshBackground(isNeedToShowGuideTextBackground(getStickerCategoryCommandId()));

            if (mOrientation != 0 && mOrientation != 2) {
                // Landscape swaps the group's width and height.
                mListViewGroup.setSize(LIST_VIEW_GROUP_HEIGHT, SCREEN_WIDTH);
                mCategoryList.setScrollOrientation(1);
                mCategoryList.setSize(CATEGORY_LIST_ITEM_SIZE, CATEGORY_LIST_WIDTH);
                mCategoryList.setSpacing(0, CATEGORY_LIST_BETWEEN_ITEMS_MARGIN, false);
                mCategoryList.invalidate();
                mCategoryList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                mCategoryList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
                // Orientation 1 puts the category column on the far side of the sticker column,
                // orientation 3 on the near side: with a 400 group, 40 gaps, 200 stickers and 80
                // categories the x offset is 400 - 80 - 200 - 80 = 40 for 1 and 200 + 80 = 280 for
                // 3.
                if (mOrientation == 1) {
                    mCategoryList.moveLayoutAbsolute(
                            LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2 - STICKER_LIST_ITEM_SIZE - CATEGORY_LIST_ITEM_SIZE, 0);
                } else {
                    mCategoryList.moveLayoutAbsolute(STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2, 0);
                }
                // Keeps the selected category in view after its list changed size and direction.
                scrollStickerCategoryList();
                // Iterates every stored grid, including hidden download grids.
                for (SparseArray<GLGridList> stickerListArray : mStickerListMap.values()) {
                    for (int i = 0; i < stickerListArray.size(); i++) {
                        GLGridList stickerList = stickerListArray.get(stickerListArray.keyAt(i));
                        if (stickerList != null) {
                            stickerList.setScrollOrientation(1);
                            stickerList.setSpacing(0, STICKER_LIST_SIDE_MARGIN, false);
                            stickerList.setSize(STICKER_LIST_HEIGHT, SCREEN_WIDTH, true);
                            if (mOrientation == 1) {
                                // Sticker grids follow the same side rule: the far edge in
                                // orientation 1, 400 - 280 = 120 with the numbers above, and the
                                // origin in orientation 3.
                                stickerList.moveLayoutAbsolute(LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_HEIGHT, 0);
                            } else {
                                stickerList.moveLayoutAbsolute(0, 0);
                            }
                            stickerList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                            stickerList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
                        }
                    }
                }
                // The emoji UI shifts the wheel, more button, title and list by button-size
                // offsets, while the plain layout keeps the title at the landscape side margin.
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mStickerProgressWheel.moveBaseLayoutAbsolute((TOP_STICKER_LIST_WIDTH_LANDSCAPE - mStickerProgressWheel.getWidth()) / 2
                            + TOP_STICKER_LIST_HEIGHT / 2 + TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE, (SCREEN_WIDTH - mStickerProgressWheel.getHeight()) / 2.0f);
                    mTopStickerMoreButton.moveBaseLayoutAbsolute(TOP_STICKER_LIST_WIDTH_LANDSCAPE
                            - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE - mMoreButtonWidthLandscape
                            + GLContext.getDimension(R.dimen.sticker_list_text_button_side_margin),
                            (TOP_STICKER_TITLE_HEIGHT - mTopStickerMoreButton.getHeight()) / 2 +
                                    GLContext.getDimension(R.dimen.sticker_list_button_size));
                    mTopStickerTitle.moveBaseLayoutAbsolute(TOP_STICKER_LIST_WIDTH_LANDSCAPE - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE - mMoreButtonWidthLandscape +
                            GLContext.getDimension(R.dimen.sticker_list_text_button_side_margin), 0);
                } else {
                    mStickerProgressWheel.moveBaseLayoutAbsolute((TOP_STICKER_LIST_WIDTH_LANDSCAPE - mStickerProgressWheel.getWidth()) / 2.0f,
                            (SCREEN_WIDTH - mStickerProgressWheel.getHeight()) / 2.0f);
                    mTopStickerMoreButton.moveBaseLayoutAbsolute(TOP_STICKER_LIST_WIDTH_LANDSCAPE
                            - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE - mMoreButtonWidthLandscape,
                            (TOP_STICKER_TITLE_HEIGHT - mTopStickerMoreButton.getHeight()) / 2);
                    mTopStickerTitle.moveBaseLayoutAbsolute(TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE, 0);
                }
                mTopStickerViewGroup.setSize(TOP_STICKER_LIST_WIDTH_LANDSCAPE, SCREEN_WIDTH);
                mTopStickerMoreButton.setWidth(mMoreButtonWidthLandscape);
                mTopStickerTitle.setWidth(mTopStickerTitleWidthLandscape);
                // Landscape uses the full, unwrapped title text.
                mTopStickerTitle.setText(mCameraContext.getContext().getString(R.string.top_sticker_title));

                if (mTopStickerList != null) {
                    mTopStickerList.setScrollOrientation(1);
                    mTopStickerList.setSpacing(0, STICKER_ITEM_BETWEEN_ITEMS_MARGIN, false);
                    mTopStickerList.setSize(TOP_STICKER_ITEM_WIDTH_LANDSCAPE, TOP_STICKER_LIST_HEIGHT_LANDSCAPE, true);
                    if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                        mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_BETWEEN_ITEMS_MARGIN + GLContext.getDimension(R.dimen.sticker_list_button_size) * 2 +
                                GLContext.getDimension(R.dimen.sticker_list_button_side_margin), STICKER_LIST_SIDE_MARGIN * 2 + TOP_STICKER_MORE_BUTTON_HEIGHT +
                                GLContext.getDimension(R.dimen.sticker_list_button_size));
                    } else {
                        mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_BETWEEN_ITEMS_MARGIN, STICKER_LIST_SIDE_MARGIN * 2 + TOP_STICKER_MORE_BUTTON_HEIGHT);
                    }
                }
            } else {
                // Portrait restores horizontal scrolling and the original width-by-height sizes
                // with horizontal spacing.
                mCategoryList.setScrollOrientation(2);
                mCategoryList.setSize(CATEGORY_LIST_WIDTH, CATEGORY_LIST_ITEM_SIZE);
                mCategoryList.setSpacing(CATEGORY_LIST_BETWEEN_ITEMS_MARGIN, 0, false);
                mCategoryList.invalidate();
                mCategoryList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                mCategoryList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
                mCategoryList.moveLayoutAbsolute(0, STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);

                scrollStickerCategoryList();

                for (SparseArray<GLGridList> stickerListArray : mStickerListMap.values()) {
                    for (int i = 0; i < stickerListArray.size(); i++) {
                        GLGridList stickerList = stickerListArray.get(stickerListArray.keyAt(i));
                        if (stickerList != null) {
                            stickerList.setScrollOrientation(2);
                            stickerList.setSpacing(STICKER_LIST_SIDE_MARGIN, 0, false);
                            stickerList.setSize(SCREEN_WIDTH, STICKER_LIST_HEIGHT, true);
                            stickerList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                            stickerList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
                            stickerList.moveLayoutAbsolute(0, 0);
                        }
                    }
                }
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    // With the emoji UI the top panel gets two tap margins instead of a title row,
                    // and the wheel is lifted by one side margin.
                    mTopStickerViewGroup.setSize(SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT + GLContext.getDimension(R.dimen.sticker_tap_bottom_margin) * 2);
                    mStickerProgressWheel.moveBaseLayoutAbsolute((SCREEN_WIDTH - mStickerProgressWheel.getWidth()) / 2.0f,
                            TOP_STICKER_TITLE_HEIGHT + (TOP_STICKER_LIST_HEIGHT - mStickerProgressWheel.getHeight()) / 2.0f - GLContext.getDimension(R.dimen.sticker_list_side_margin));
                } else {
                    mTopStickerViewGroup.setSize(SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT);
                    mStickerProgressWheel.moveBaseLayoutAbsolute((SCREEN_WIDTH - mStickerProgressWheel.getWidth()) / 2.0f,
                            TOP_STICKER_TITLE_HEIGHT + (TOP_STICKER_LIST_HEIGHT - mStickerProgressWheel.getHeight()) / 2.0f);
                }
                // Portrait title lines are shortened with dots so they fit mTopStickerTitleWidth.
                mTopStickerTitle.setText(wrapTitleString(mCameraContext.getContext().getString(R.string.top_sticker_title),
                        GLContext.getDimension(R.dimen.top_sticker_title_text_size)));
                mTopStickerTitle.setWidth(mTopStickerTitleWidth);
                // With the emoji UI the title and more button drop by half a side margin.
                float titlePosY = 0;
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    titlePosY = STICKER_LIST_SIDE_MARGIN / 2.0f;
                }
                mTopStickerTitle.moveBaseLayoutAbsolute(STICKER_LIST_SIDE_MARGIN, titlePosY);
                mTopStickerMoreButton.moveBaseLayoutAbsolute(SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN - mMoreButtonWidth,
                        (TOP_STICKER_TITLE_HEIGHT - mTopStickerMoreButton.getHeight()) / 2.0f + titlePosY);
                mTopStickerMoreButton.setWidth(mMoreButtonWidth);

                if (mTopStickerList != null) {
                    mTopStickerList.setScrollOrientation(2);
                    mTopStickerList.setSpacing(TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN, 0, false);
                    mTopStickerList.setSize(SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2,
                            TOP_STICKER_LIST_HEIGHT, true);
                    if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                        mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_SIDE_MARGIN,
                                TOP_STICKER_LIST_HEIGHT_EMOJI + CATEGORY_LIST_ITEM_SIZE /2.f + STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2.f);
                    } else {
                        mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_SIDE_MARGIN, TOP_STICKER_TITLE_HEIGHT);
                    }
                }
                mListViewGroup.setSize(SCREEN_WIDTH, LIST_VIEW_GROUP_HEIGHT);
            }
            // Badge and button positions are redone after the layout change.
            updateNewBadgeButton();

            refreshButtonPosition();

            // Re-shows the current grid and scrolls the selected sticker into view, calling
            // scrollToVisible for each matching item.
            if (!mStickerListMap.isEmpty() && mStickerListMap.containsKey(getStickerCategoryCommandId()) && mEmptyMyEmojiViewGroup.getVisibility() != 0) {
                GLGridList stickerList = mStickerListMap.get(getStickerCategoryCommandId())
                        .get(mCameraSettings.getStickerDownloadCategoryId());
                if (stickerList != null) {
                    stickerList.setVisibility(0);
                    for (int i = 0; i < stickerList.getSize(); i++) {
                        StickerItem item = (StickerItem) stickerList.get(i);
                        if (item != null && item.getStickerId() == mCameraSettings.getStickerId()) {
                            stickerList.scrollToVisible(item);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStart() {

    }

    /**
     * Each completed scroll of a sticker grid is logged.
     */
    @Override
    public void onScrollEnd() {
        SamsungAnalyticsLogUtil.sendSALog("4008");
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean bRet = true;
        // Backgrounds and the top title return true for every event, while views that are neither
        // these nor a GLGridList fall to the final branch and return false.
        if (view.equals(mListBackground) || view.equals(mGuideTextBackground) || view.equals(mTopStickerTitle)) {
            return bRet;
        } else if (view instanceof GLGridList) {
            // A list that cannot scroll consumes only move events
            if (!((GLGridList) view).isScrollable()) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_MOVE) {
                    bRet = false;
                }
            } else {
                bRet = false;
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    public void setStickerItemSelectListener(StickerItemSelectListener listener) {
        mStickerItemSelectListener = listener;
    }

    public void setStickerListLayoutChangeListener(StickerListLayoutChangeListener listener) {
        mStickerListLayoutChangeListener = listener;
    }

    /**
     * Phones with the emoji UI slide the widget up from below and show the list group only once
     * stickers are loaded; other devices show the tap button and record that the list was shown.
     */
    public void showStickerList(boolean isNeedAnimation) {
        Log.d("StickerList", "showStickerList " + isNeedAnimation);
        if (!Feature.DEVICE_TABLET && Feature.SUPPORT_STICKER_EMOJI_UI) {
            if (!isAnimationFinished()) {
                cancelAnimation();
            }
            if (isNeedAnimation) {
                // Starts from the offset the hide slide ends at, background height plus navigation
                // height, and ends at 0.
                TranslateAnimation translation = new TranslateAnimation(0, 0, mListBackground.getHeight() + GLContext.getNavigatorHeightPixels(), 0);
                translation.initialize((int) getWidth(), (int) getHeight(),
                        (int) WIDGET_WIDTH, GLContext.getScreenHeightPixels());
                translation.setInterpolator(new SineInOut33());
                translation.setDuration(GLContext.getInteger(R.integer.animation_duration_sticker_list_open_close));
                translation.setFillAfter(true);
                setAnimation(translation);
                startAnimation();
            }
            setVisibility(0, false);
            // When stickers are not yet loaded the widget is visible but the list group and the
            // listener notification wait for a later call.
            if (!PlugInStickerLoader.isStickerLoaded()) {
                Log.d("StickerList", "showStickerList : Sticker is not loaded. return");
                return;
            }
            if (mStickerListLayoutChangeListener != null) {
                mStickerListLayoutChangeListener.onStickerListLayoutChanged(false);
            }
            mListViewGroup.setVisibility(0);
        } else {
            mTapButton.setVisibility(0);
            setVisibility(0, false);
            mIsStickerListVisible = true;
        }
    }

    /**
     * Public entry that refreshes every button's selected state for the stored download category
     * and switches without animation (type 0).
     */
    public void updateCategoryLayout(CommandId toCommandId) {
        for (int i = 0; i < mCategoryList.getSize(); i++) {
            StickerCategoryItem item = (StickerCategoryItem) mCategoryList.get(i);
            item.refreshButtonSelected(toCommandId, mCameraSettings.getStickerDownloadCategoryId());
        }

        if (mCategoryDownloadButton != null) {
            mCategoryDownloadButton.refreshButtonSelected(toCommandId, mCameraSettings.getStickerDownloadCategoryId());
        }
        updateCategoryLayout(toCommandId, mCameraSettings.getStickerDownloadCategoryId(), 0);
    }

    /**
     * Shows the edit button only when the selected sticker, resolved through the random id, is a
     * My emoji sticker that is not preloaded; no sticker hides it.
     */
    public void updateEditButton() {
        int stickerId;

        // Sticker id 2 stands for a random sticker
        if (mCameraSettings.getStickerId() == 2) {
            stickerId = mCameraSettings.getStickerRandomId();
        } else {
            stickerId = mCameraSettings.getStickerId();
        }
        if (stickerId != 0) {
            PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(stickerId);
            if (stickerInfo.categoryCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI && !stickerInfo.isPreloaded) {
                mEditButton.setVisibility(0);
            } else {
                mEditButton.setVisibility(4);
            }
        } else {
            mEditButton.setVisibility(4);
        }
    }

    /**
     * Hides the remove button when no sticker is set (category EMPTY) and otherwise shows it with
     * a title matching the sticker's category; EMPTY and any unlisted category take the generic
     * remove-effect title.
     */
    public void updateRemoveButton() {
        CommandId stickerCategory;
        int stickerId = mCameraSettings.getStickerId();

        if (stickerId == 0) {
            mRemoveButton.setVisibility(4);
            stickerCategory = CommandId.EMPTY;
        } else {
            mRemoveButton.setVisibility(0);
            // A random selection is resolved to the sticker actually applied before its category
            // is read.
            if (stickerId == 2) {
                stickerId = mCameraSettings.getStickerRandomId();
            }
            stickerCategory = PlugInStickerStorage.getStickerInfo(stickerId).categoryCommandId;
        }

        String removeString;
        switch (stickerCategory) {
            case STICKER_CATEGORY_MY_EMOJI:
                removeString = GLContext.getString(R.string.remove_my_emoji);
                break;
            case STICKER_CATEGORY_LOCAL_CSC:
            case STICKER_CATEGORY_FACE_AR:
            case STICKER_CATEGORY_FACE_AR_3D:
            case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                removeString = GLContext.getString(R.string.remove_sticker);
                break;
            case STICKER_CATEGORY_FRAME:
                removeString = GLContext.getString(R.string.remove_frame);
                break;
            case STICKER_CATEGORY_STAMP:
                removeString = GLContext.getString(R.string.remove_stamp);
                break;
            default:
                removeString = GLContext.getString(R.string.remove_effect);
        }

        mRemoveButton.setTitle(removeString);
    }

    /**
     * Shows the sound button only for a sticker in a face AR or frame category whose info carries
     * the sound scene-detect tag; every other case, including no sticker, hides it.
     */
    public void updateSoundMuteButton() {
        int stickerId;
        if (mCameraSettings.getStickerId() == 2) {
            stickerId = mCameraSettings.getStickerRandomId();
        } else {
            stickerId = mCameraSettings.getStickerId();
        }
        if (stickerId != 0) {
            CommandId categoryId = PlugInStickerStorage.getStickerInfo(stickerId).categoryCommandId;
            if (categoryId == CommandId.STICKER_CATEGORY_FACE_AR || categoryId == CommandId.STICKER_CATEGORY_FACE_AR_3D
                    || categoryId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
                if (PlugInStickerStorage.isSceneDetectSticker(PlugInStickerStorage.getStickerInfo(categoryId, stickerId), "sound")) {
                    showSoundMuteButton();
                } else {
                    hideSoundMuteButton();
                }
            } else if (categoryId == CommandId.STICKER_CATEGORY_FRAME) {
                if (PlugInStickerStorage.isSceneDetectSticker(PlugInStickerStorage.getStickerInfo(categoryId, stickerId), "sound")) {
                    showSoundMuteButton();
                } else {
                    hideSoundMuteButton();
                }
            } else {
                hideSoundMuteButton();
            }
        } else {
            hideSoundMuteButton();
        }
    }

    /**
     * Tablet landscape layout. Current tops are captured before any move because each
     * moveBaseLayout below shifts by the distance between a captured top and a target, with the
     * sign chosen by the branch. The list goes below the top panel when the top category is chosen
     * or, for COMMAND_ID_UNKNOWN, when a top panel is showing.
     */
    public void updateStickerListInLandscape(Resolution.ASPECT_RATIO aspectRatio, int degree, boolean isOrientationChanged, CommandId categoryCommandId) {
        // Target top for the list area in landscape, measured up from the full screen height.
        final float LANDSCAPE_TOP = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_height_land);
        final float LIST_CURRENT_TOP = mListViewGroup.getCurrentTop();

        final float GUIDE_BACKGROUND = mGuideTextBackground.getCurrentTop();
        final float GUIDE_BACKGROUND_TOP = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_top_download_height_land);

        final float CURRENT_NETWORK_VIEW_TOP = mNetworkErrorViewGroup.getCurrentTop();

        final float CURRENT_DATA_NOTIFICATION_VIEW_TOP = mDataNotificationViewGroup.getCurrentTop();

        // Target list top when the top panel shows, two pixels below the top-download landscape
        // offset.
        final float DOWNLOADS_TOP = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_top_download_landscape_top) + 2f;

        final float CURRENT_POSITION_SOUND_BUTTON = mSoundMuteButton.getCurrentTop();

        final float CURRENT_POSITION_TAP_BUTTON = mTapButton.getCurrentTop();

        // Backgrounds and panels are resized for landscape before any of them moves.
        mListBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.bottom_background_landscape_height)
                + GLContext.getDimension(R.dimen.sticker_list_view_group_height));

        mGuideTextBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height_land));

        mNetworkErrorViewGroup.setSize(SCREEN_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height_landscape));

        mDataNotificationViewGroup.setSize(SCREEN_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height_landscape));

        mTopStickerViewGroup.setSize(SCREEN_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height_land));

        // The guide background and top panel move to the same landscape top; the error and data
        // panels sit one title height below it.
        mGuideTextBackground.moveBaseLayout(0.0f, Math.abs(GUIDE_BACKGROUND - GUIDE_BACKGROUND_TOP));
        mNetworkErrorViewGroup.moveBaseLayout(0.0f, Math.abs(CURRENT_NETWORK_VIEW_TOP - GUIDE_BACKGROUND_TOP - TOP_STICKER_TITLE_HEIGHT));
        mDataNotificationViewGroup.moveBaseLayout(0.0f, Math.abs(CURRENT_DATA_NOTIFICATION_VIEW_TOP - GUIDE_BACKGROUND_TOP - TOP_STICKER_TITLE_HEIGHT));
        mTopStickerViewGroup.moveBaseLayout(0.0f, Math.abs(GUIDE_BACKGROUND - GUIDE_BACKGROUND_TOP));

        if (categoryCommandId == CommandId.STICKER_CATEGORY_TOP
                || (categoryCommandId == CommandId.COMMAND_ID_UNKNOWN && (mTopStickerViewGroup.getVisibility() == 0
                || mNetworkErrorViewGroup.getVisibility() == 0 || mDataNotificationViewGroup.getVisibility() == 0))) {
            // List and background move down to DOWNLOADS_TOP; when expanded, buttons go above the
            // guide background with a negative offset for a known category and a positive one for
            // COMMAND_ID_UNKNOWN.
            mListBackground.moveBaseLayout(0.0f, Math.abs(LIST_CURRENT_TOP - DOWNLOADS_TOP));
            mListViewGroup.moveBaseLayout(0.0f, Math.abs(LIST_CURRENT_TOP - DOWNLOADS_TOP));
            if (mIsExpanded) {
                if (categoryCommandId != CommandId.COMMAND_ID_UNKNOWN) {
                    mSoundMuteButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mGuideTextBackground.getCurrentTop()
                            - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    mTapButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mGuideTextBackground.getCurrentTop()
                            - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                } else {
                    mSoundMuteButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mGuideTextBackground.getCurrentTop()
                            - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    mTapButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_TAP_BUTTON - (mGuideTextBackground.getCurrentTop()
                            - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                }
            }
        } else {
            // Other categories: the list area moves by its distance to LANDSCAPE_TOP, negative for
            // a known category; for COMMAND_ID_UNKNOWN the sign follows isOrientationChanged, and
            // expanded buttons go above the list background.
            if (categoryCommandId != CommandId.COMMAND_ID_UNKNOWN) {
                mListViewGroup.moveBaseLayout(0.0f, -Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                mListBackground.moveBaseLayout(0.0f, -Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                if (mIsExpanded) {
                    if (isOrientationChanged) {
                        mSoundMuteButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                        mTapButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    } else {
                        mSoundMuteButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                        mTapButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    }
                }
            } else {
                if (isOrientationChanged) {
                    mListViewGroup.moveBaseLayout(0.0f, -Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                    mListBackground.moveBaseLayout(0.0f, -Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                } else {
                    mListViewGroup.moveBaseLayout(0.0f, Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                    mListBackground.moveBaseLayout(0.0f, Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                }
                if (mIsExpanded) {
                    if (isOrientationChanged) {
                        mSoundMuteButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                        mTapButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    } else {
                        mSoundMuteButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                        mTapButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    }
                }
            }
        }

        // Background fading is configured for the ratio once positions are set.
        updateStickerPositionFor4x3(aspectRatio);

        // Collapsed buttons ignore the branch above and go to a fixed spot above the landscape
        // shortcut row.
        if (!mIsExpanded) {
            mSoundMuteButton.moveBaseLayout(0.0f, Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_button_size)
                    - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_landscape_bottom_margin))));
            mTapButton.moveBaseLayout(0.0f, Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_button_size)
                    - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_landscape_bottom_margin))));
        }
    }

    /**
     * Configures the fading used by both backgrounds in landscape. Shader program and parameter
     * are passed as given; 4:3 uses dedicated fade offsets, other ratios fade from the edges of a
     * background centred in the full height: 2560 full height and an 1800-pixel background give
     * (2560 - 1800) / 2 = 380 on each side.
     */
    private void updateStickerPositionFor4x3(Resolution.ASPECT_RATIO aspectRatio) {
        mListBackground.setShaderProgram(1013);
        mListBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
        mGuideTextBackground.setShaderProgram(1013);
        mGuideTextBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
        if (aspectRatio == Resolution.ASPECT_RATIO.RATIO_4x3) {
            mListBackground.setShaderFadingOffset(GLContext.getDimension(R.dimen.sticker_list_background_gradient_start_offset_4X3),
                    GLContext.getDimension(R.dimen.sticker_list_background_gradient_end_offset_4X3));
            mGuideTextBackground.setShaderFadingOffset(GLContext.getDimension(R.dimen.sticker_list_background_gradient_start_offset_4X3),
                    GLContext.getDimension(R.dimen.sticker_list_background_gradient_end_offset_4X3));
        } else {
            mListBackground.setShaderFadingOffset((SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2.0f,
                    (SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2.0f);
            mGuideTextBackground.setShaderFadingOffset((SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2.0f,
                    (SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2.0f);
        }
        mListBackground.setShaderFadingPosition(0.0f, GLContext.getDimension(R.dimen.sticker_list_gradient_width));
        mGuideTextBackground.setShaderFadingPosition(0.0f, GLContext.getDimension(R.dimen.sticker_list_gradient_width));
    }

    /**
     * Re-entry point for the loaded state: does nothing until the loader reports stickers loaded,
     * then shows the widget where needed, syncs the category from the selected sticker and
     * expands.
     */
    public void updateStickerListLayout() {
        if (!PlugInStickerLoader.isStickerLoaded()) {
            Log.d("StickerList", "Sticker is not loaded. return");
            return;
        }

        if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
            showStickerList(false);
        }
        changeStickerCategory();
        expand();
    }
	
	/**
	 * Tablet portrait layout. Picks the list top from the preview ratio: 1:1 and 4:3 share
	 * TOP_4_3_RATIO, 16:9 and 16:10 use TOP_16_9_RATIO, and any other ratio leaves the list where
	 * it is in the ratio branch. isUp selects negative offsets for panels and buttons.
	 */
	public void updateStickerListPosition(Resolution.ASPECT_RATIO aspectRatio, boolean isUp, CommandId commandId) {
        // The shared 1:1 and 4:3 top is 4/3 of the width minus the group height and minus the gap
        // between the square preview top and the 4:3 baseline margin.
        final float TOP_4_3_RATIO = 4.0f / 3.0f * SCREEN_WIDTH - GLContext.getDimension(R.dimen.sticker_list_view_group_height) - (GLContext.getDimension(R.dimen.square_ratio_preview_top) - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation_ratio_4_3));
        final float TOP_16_9_RATIO = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_16_9_ratio_list_height);
        final float CURRENT_POSITION_LIST = mListViewGroup.getCurrentTop();
        final float CURRENT_POSITION_SOUND_BUTTON = mSoundMuteButton.getCurrentTop();
        final float CURRENT_POSITION_TAP_BUTTON = mTapButton.getCurrentTop();
        // Target top for the top panels and guide background, two pixels below the top-download
        // height.
        final float GUIDE_TOP = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_top_download_height) + 2.0f;

        // Portrait uses another shader program with no fading on either background.
        mListBackground.setShaderProgram(1011);
        mListBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
        mListBackground.setShaderFadingPosition(0, 0);

        mGuideTextBackground.setShaderProgram(1011);
        mGuideTextBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
        mGuideTextBackground.setShaderFadingPosition(0, 0);

		mNetworkErrorViewGroup.setSize(SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_LIST_BOTTOM_MARGIN);
		mDataNotificationViewGroup.setSize(SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_LIST_BOTTOM_MARGIN);

        // Only an upward pass moves the top panels; the error and data panels sit one title height
        // below GUIDE_TOP.
        if (isUp) {
            mGuideTextBackground.moveBaseLayout(0, -Math.abs(mGuideTextBackground.getCurrentTop() - GUIDE_TOP));
			mNetworkErrorViewGroup.moveBaseLayout(0, -Math.abs(mNetworkErrorViewGroup.getCurrentTop() - GUIDE_TOP - TOP_STICKER_TITLE_HEIGHT));
			mDataNotificationViewGroup.moveBaseLayout(0, -Math.abs(mDataNotificationViewGroup.getCurrentTop() - GUIDE_TOP - TOP_STICKER_TITLE_HEIGHT));
			mTopStickerViewGroup.moveBaseLayout(0, -Math.abs(mTopStickerViewGroup.getCurrentTop() - GUIDE_TOP));
        }

        // The guide background loses the part covered by the preview: the square preview top for
        // 1:1, or the space below a 4/3-width area for 4:3. For a 1600-wide, 2560-high screen that
        // is 2560 - 2133.3, about 426.7.
        switch (aspectRatio) {
            case RATIO_1x1:
                mGuideTextBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height) - GLContext.getDimension(R.dimen.square_ratio_preview_top));
				break;
			case RATIO_4x3:
				mGuideTextBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height) - (SCREEN_HEIGHT_FULL - 4.0f / 3.0f * SCREEN_WIDTH));
				break;
			default:
                mGuideTextBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height));
                break;
        }

        // Visibility value 0 means the view is shown
        if (commandId != CommandId.STICKER_CATEGORY_TOP
                && (commandId != CommandId.COMMAND_ID_UNKNOWN
                || (mTopStickerViewGroup.getVisibility() != 0
                && mNetworkErrorViewGroup.getVisibility() != 0
                && mDataNotificationViewGroup.getVisibility() != 0))) {
			// Ratio layout for categories without a top panel. 1:1 and 4:3 always move the list up
			// to TOP_4_3_RATIO and differ only in the background height.
			switch (aspectRatio) {
				case RATIO_1x1:
					mListBackground.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_4_3_RATIO));
					mListBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_view_group_height));
					mListViewGroup.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_4_3_RATIO));
                    if (mIsExpanded) {
                        if (isUp) {
                            mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                            mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                        } else {
                            mSoundMuteButton.moveBaseLayout(0, mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext
                                    .getDimension(R.dimen.sticker_list_sound_button_top_margin) - CURRENT_POSITION_TAP_BUTTON);
                            mTapButton.moveBaseLayout(0, mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension
                                    (R.dimen.sticker_list_sound_button_top_margin) - CURRENT_POSITION_TAP_BUTTON);
                        }
                    }
                    break;
                case RATIO_4x3:
                    mListBackground.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_4_3_RATIO));
                    mListBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_bottom_background_4_3_ratio));
                    mListViewGroup.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_4_3_RATIO));
                    if (mIsExpanded) {
                        if (isUp) {
                            mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                            mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                        } else {
                            mSoundMuteButton.moveBaseLayout(0, mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext
                                    .getDimension(R.dimen.sticker_list_sound_button_top_margin) - CURRENT_POSITION_TAP_BUTTON);
                            mTapButton.moveBaseLayout(0, mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension
                                    (R.dimen.sticker_list_sound_button_top_margin) - CURRENT_POSITION_TAP_BUTTON);
                        }
                    }
                    break;
				case RATIO_16x9:
				case RATIO_16x10:
					// 16:9 and 16:10 extend the background below the list and move list and
					// background towards TOP_16_9_RATIO, upward when isUp and downward otherwise,
					// with expanded buttons following the background.
					mListBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_16_9_ratio_background_list_height) + GLContext
                            .getDimension(R.dimen.sticker_list_view_group_height));
					if (isUp) {
						mListBackground.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
						mListViewGroup.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
	                    if (mIsExpanded) {
	                        mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
	                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
	                        mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
	                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
	                    }
					} else {
						mListBackground.moveBaseLayout(0, Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
						mListViewGroup.moveBaseLayout(0, Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
	                    if (mIsExpanded) {
                            mSoundMuteButton.moveBaseLayout(0, Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                            mTapButton.moveBaseLayout(0, Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                        }
                    }
                    break;
            }
        } else if (isUp) {
            mListViewGroup.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
            mListBackground.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
            if (mIsExpanded) {
                mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mGuideTextBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mGuideTextBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            }
        } else {
            mListViewGroup.moveBaseLayout(0, Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
            mListBackground.moveBaseLayout(0, Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
            if (mIsExpanded) {
                mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mGuideTextBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mGuideTextBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            }
        }

		// Collapsed buttons go to fixed targets per ratio instead of following the list.
		if (!mIsExpanded) {
			switch (aspectRatio) {
			case RATIO_1x1:
				if (isUp) {
					mSoundMuteButton.moveBaseLayout(0, -Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- GLContext.getDimension(R.dimen.square_ratio_preview_top))));

					mTapButton.moveBaseLayout(0, -Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- GLContext.getDimension(R.dimen.square_ratio_preview_top))));
				} else {
					mSoundMuteButton.moveBaseLayout(0, SCREEN_HEIGHT_FULL
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- GLContext.getDimension(R.dimen.square_ratio_preview_top)
							- mTapButton.getCurrentTop());

					mTapButton.moveBaseLayout(0,
							SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- GLContext.getDimension(R.dimen.square_ratio_preview_top)
							- mTapButton.getCurrentTop());
				}
				break;
			case RATIO_4x3:
				if (isUp) {
					mSoundMuteButton.moveBaseLayout(0,
							-Math.abs(mSoundMuteButton.getCurrentTop() - (4.0f / 3.0f * SCREEN_WIDTH
									- GLContext.getDimension(R.dimen.sticker_list_button_size)
									- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));

					mTapButton.moveBaseLayout(0,
							-Math.abs(mTapButton.getCurrentTop() - (4.0f / 3.0f * SCREEN_WIDTH
									- GLContext.getDimension(R.dimen.sticker_list_button_size)
									- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
				} else {
					mSoundMuteButton.moveBaseLayout(0, 4.0f / 3.0f * SCREEN_WIDTH
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- mTapButton.getCurrentTop());

					mTapButton.moveBaseLayout(0, 4.0f / 3.0f * SCREEN_WIDTH
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- mTapButton.getCurrentTop());
				}
				break;
			default:
				if (isUp) {
					mSoundMuteButton.moveBaseLayout(0, -Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT
							- GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));

					mTapButton.moveBaseLayout(0, -Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT
							- GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
				} else {
					mSoundMuteButton.moveBaseLayout(0, SCREEN_HEIGHT
							- GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- mSoundMuteButton.getCurrentTop());

					mTapButton.moveBaseLayout(0, SCREEN_HEIGHT
							- GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- mTapButton.getCurrentTop());
				}
				break;
			}
		}
    }

	/**
	 * Syncs the category setting with the selected sticker so expanding shows it. A random sticker
	 * uses the category of the sticker actually applied, and download stickers also set their
	 * download category id. With no sticker, the default category is used only if its package
	 * exists, otherwise the setting becomes 0.
	 */
	private void changeStickerCategory() {
		Log.d("StickerList", "changeStickerCategory");
		// Sticker id 2 stands for a randomly picked sticker
		if (mCameraSettings.getStickerId() == 2) {
			CommandId commandId = PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerRandomId()).categoryCommandId;
			mCameraSettings.setStickerCategory(CommandIdMap.getSettingValue(commandId));
			// Only download stickers carry a download category id worth storing; other categories
			// keep the stored one.
			if(commandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD)
				mCameraSettings.setStickerDownloadCategoryId(PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerRandomId()).downloadCategoryId);
		} else {
			// China builds switch the recent empty text to the disabled-stickers message when no
			// stickers are installed at all.
			if (Feature.COUNTRY_CHINA) {
				if (PlugInStickerStorage.getAllStickers().isEmpty()) {
					mRecentViewGroup.setText(GLContext.getString(R.string.disabled_stickers));
				} else {
					mRecentViewGroup.setText(GLContext.getString(R.string.no_recently_used_stickers));
				}
			}
			// Sticker id 0 means no sticker is selected
			if (mCameraSettings.getStickerId() != 0) {
				CommandId commandId = PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerId()).categoryCommandId;
				mCameraSettings.setStickerCategory(CommandIdMap.getSettingValue(commandId));
				if(commandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD)
					mCameraSettings.setStickerDownloadCategoryId(PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerId()).downloadCategoryId);
			} else {
				// The default setting value is mapped to a command so the package check can see
				// whether that category has any stickers.
				CommandId commandId = CommandIdMap.getCommandId(CameraSettingsBase.Key.STICKER_CATEGORY, mCameraSettings.getDefaultValue(CameraSettingsBase.Key.STICKER_CATEGORY));

				if (PlugInStickerStorage.isStickerPackageExist(commandId)) {
					mCameraSettings.setStickerCategory(mCameraSettings.getDefaultValue(CameraSettingsBase.Key.STICKER_CATEGORY));
				} else {
					mCameraSettings.setStickerCategory(0);
				}
			}
		}
	}


    /**
     * Shows the list area. The flag is set first because updateCategoryLayout and
     * refreshBackground only swap backgrounds when expanded. The network error view and top panel
     * are hidden after the switch; tablets then lift the sound and tap buttons above the list
     * background, using half the top margin in landscape.
     */
    private void expand() {
        mIsExpanded = true;
        updateCategoryLayout(getStickerCategoryCommandId());
        refreshBackground(isNeedToShowGuideTextBackground(getStickerCategoryCommandId()));

        mNetworkErrorViewGroup.setVisibility(4, false);
        mTopStickerViewGroup.setVisibility(4, false);

        // The download button is shown on every expand.
        mCategoryDownloadButton.setVisibility(0, false);

        if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
            mListViewGroup.setVisibility(0);

            if (Feature.DEVICE_TABLET) {
                float margin;
                if (GLContext.getLastOrientation() == 1
                        || GLContext.getLastOrientation() == 3) {
                    margin = GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2;
                } else {
                    margin = GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin);
                }
                mSoundMuteButton.moveBaseLayout(0, -Math.abs(mSoundMuteButton.getCurrentTop()
                        - (mListBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - margin)));


                mTapButton.moveBaseLayout(0, -Math.abs(mTapButton.getCurrentTop()
                        - (mListBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - margin)));

                // Tablets dim the download category button when Util.isOwner() returns false.
                if (!Util.isOwner()) {
                    mCategoryDownloadButton.setDim(true);
                }

            }
        }
    }

    /**
     * Reads the stored category setting and maps it to its command id; most layout decisions use
     * this as the current category.
     */
    private CommandId getStickerCategoryCommandId() {
        return CommandIdMap.getCommandId(CameraSettingsBase.Key.STICKER_CATEGORY, mCameraSettings.getStickerCategory());
    }

    /**
     * Accepts only the listed raw setting values; each is stored as the category and expand()
     * re-lays out. Any other value is ignored without change.
     */
    private void handleStickerListForWelnetix(int listNumber) {
        switch (listNumber) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 10:
                mCameraSettings.setStickerCategory(listNumber);
                expand();
                break;

            default:
                break;
        }
    }

    private void hideSoundMuteButton() {
        mSoundMuteButton.setVisibility(4);
    }

    /**
     * A rebuild is needed when the item count differs from the data, or when an item at the same
     * index points at a different package; entries that are not sticker resource sets are not
     * compared.
     */
    private boolean isNeedToRefreshCategoryList() {
        if (mCategoryList.getSize() != mCategoryListData.getCategoryResourceIdSet().size()) {
            return true;
        } else {
            for (int index = 0; index < mCategoryList.getSize(); index++) {
                StickerCategoryItem item = (StickerCategoryItem) mCategoryList.get(index);
                ResourceIdMap.ResourceIdSet resId = mCategoryResourceIdSets.get(index);
                if (item != null && resId != null && item.mResourceIdSet instanceof ResourceIdMap.StickerResourceIdSet
                        && resId instanceof ResourceIdMap.StickerResourceIdSet) {
                    ResourceIdMap.StickerResourceIdSet itemResId = (ResourceIdMap.StickerResourceIdSet) item.mResourceIdSet;
                    if (!itemResId.getPackage()
                            .equals(((ResourceIdMap.StickerResourceIdSet) resId).getPackage())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The guide background replaces the list background for the top category always, and in
     * landscape for My emoji with a stored count of 0 or an empty recent list.
     */
    private boolean isNeedToShowGuideTextBackground(CommandId categoryCommandId) {
        switch (categoryCommandId) {
            case STICKER_CATEGORY_TOP:
                return true;
            case STICKER_CATEGORY_MY_EMOJI:
                return SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                        "my_emoji_count", 0) == 0 && (mOrientation == 1
                        || mOrientation == 3);
            case STICKER_CATEGORY_RECENT:
                return isRecentListEmpty() && (mOrientation == 1
                        || mOrientation == 3);
            default:
                return false;
        }
    }

    /**
     * True when the recent grid is absent or has no items. The map must already hold a
     * STICKER_CATEGORY_RECENT entry, since its inner array is read without a check.
     */
    private boolean isRecentListEmpty() {
        GLGridList recentList = mStickerListMap.get(CommandId.STICKER_CATEGORY_RECENT).get(0);
        if (recentList == null || recentList.getSize() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Creates both data sources and keeps their lists; the adapters read through these fields, and
     * refreshStickerList reloads through the same data objects.
     */
    private void loadResourceData() {
        mCategoryListData = new StickerCategoryListData();
        mCategoryResourceIdSets = mCategoryListData.getCategoryResourceIdSet();

        mStickerListData = new StickerListData(mCameraContext);
        mStickerResourceIdSets = mStickerListData.getStickerResourceIdSet();
    }

    /**
     * Phones use plain rectangles: a strip from the list bottom down by the baseline margin, the
     * list background over the list group, and a guide background sized and placed for the current
     * orientation. Tablets use nine-patches. The guide background starts hidden, and both
     * backgrounds send touches to onTouch.
     */
    private void makeBackground() {

        if (!Feature.DEVICE_TABLET) {
            bottomBackground = new GLRectangle(mCameraContext.getGLContext(),
                    0,
                    LIST_VIEW_GROUP_BOTTOM_POS_Y,
                    SCREEN_WIDTH,
                    GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation),
                    GLContext.getColor(R.color.sticker_list_black_background_color),
                    1f,
                    1);

            mListBackground = new GLRectangle(mCameraContext.getGLContext(),
                    0,
                    LIST_VIEW_GROUP_POS_Y,
                    SCREEN_WIDTH,
                    LIST_VIEW_GROUP_HEIGHT,
                    GLContext.getColor(R.color.sticker_list_black_background_color),
                    1f,
                    1);

            float backgroundHeight;
            float textPosY;

            // With the emoji UI the guide background starts one guide text margin lower.
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                textPosY = TOP_STICKER_VIEW_GROUP_POS_Y
                        + GLContext.getDimension(R.dimen.sticker_list_guide_text_side_margin);
            } else {
                textPosY = TOP_STICKER_VIEW_GROUP_POS_Y;
            }

            // Landscape overrides both the height and the position with the landscape values.
            if (mOrientation == 1
                    || mOrientation == 3) {
                backgroundHeight = TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE;
                textPosY = TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE;
            } else {
                backgroundHeight = TOP_STICKER_VIEW_GROUP_HEIGHT;
            }

            mGuideTextBackground = new GLRectangle(mCameraContext.getGLContext(),
                    0,
                    0,
                    SCREEN_WIDTH,
                    backgroundHeight,
                    GLContext.getColor(R.color.sticker_list_black_background_color),
                    1f,
                    1);
            mGuideTextBackground.moveBaseLayoutAbsolute(0, textPosY);

        } else {

            float backgroundHeight = GLContext
                    .getDimension(R.dimen.sticker_list_top_download_height);

            // Tablet backgrounds are centred across the full height: left = (full height -
            // background width) / 2.
            mListBackground = new GLNinePatch(mCameraContext.getGLContext(),
                    (SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2,
                    LIST_VIEW_GROUP_POS_Y,
                    BACKGROUND_WIDTH,
                    LIST_VIEW_GROUP_HEIGHT,
                    R.drawable.camera_btn_modetext_unfocused);


            mGuideTextBackground = new GLNinePatch(mCameraContext.getGLContext(),
                    (SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2,
                    SCREEN_HEIGHT_FULL
                            - GLContext.getDimension(R.dimen.sticker_list_top_download_height),
                    BACKGROUND_WIDTH,
                    backgroundHeight,
                    R.drawable.camera_btn_modetext_unfocused);
        }

        mListBackground.setTouchListener(this);
        mGuideTextBackground.setTouchListener(this);
        mGuideTextBackground.setVisibility(4);

        if (!Feature.DEVICE_TABLET) {
            addView(bottomBackground);
        }

        addView(mListBackground);
        addView(mGuideTextBackground);
    }

    /**
     * Builds the right-aligned button that selects the top category. On phones it is a direct
     * child with per-orientation positions and rotates; on tablets it lives inside the list group,
     * so its top is relative to the group.
     */
    private void makeCategoryDownload() {
        float firstItemLeft = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN - CATEGORY_BUTTON_WIDTH;
        float firstItemTop;
        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            // With the emoji UI the button is lowered by half a category row, matching the list
            // group's shift.
            firstItemTop = LIST_VIEW_GROUP_POS_Y + STICKER_LIST_ITEM_SIZE
                    + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2
                    + CATEGORY_LIST_ITEM_SIZE / 2;
        } else {
            firstItemTop = LIST_VIEW_GROUP_POS_Y + STICKER_LIST_ITEM_SIZE
                    + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;
        }

        // Inset that centres a category item inside the wider button slot: (150 - 80) / 2 = 35
        // with the earlier numbers.
        float margin = (CATEGORY_BUTTON_WIDTH - CATEGORY_LIST_ITEM_SIZE) / 2;

        if (!Feature.DEVICE_TABLET) {
            ResourceIdMap.ResourceIdSet resIDsDownload = ResourceIdMap.get(CommandId.STICKER_CATEGORY_TOP);

            mCategoryDownloadButton = new StickerCategoryItem(mCameraContext,
                    firstItemLeft,
                    firstItemTop,
                    CATEGORY_BUTTON_WIDTH,
                    CATEGORY_LIST_ITEM_SIZE,
                    resIDsDownload, 0, CommandId.STICKER_CATEGORY_TOP, null);
            // Rotated positions, keyed by orientation values 1 and 3 like the other setLeftTop
            // calls.
            mCategoryDownloadButton.setLeftTop(1,
                    firstItemLeft + margin,
                    CATEGORY_BUTTON_WIDTH + firstItemTop - margin);

            mCategoryDownloadButton.setLeftTop(3,
                    STICKER_LIST_SIDE_MARGIN + CATEGORY_LIST_ITEM_SIZE + margin, firstItemTop - margin);

            mCategoryDownloadButton.setRotatable(true);

            addView(mCategoryDownloadButton);
        } else {
            ResourceIdMap.ResourceIdSet resIDsDownload = ResourceIdMap.get(CommandId.STICKER_CATEGORY_TOP);

            mCategoryDownloadButton = new StickerCategoryItem(mCameraContext,
                    firstItemLeft,
                    STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2,
                    CATEGORY_BUTTON_WIDTH,
                    CATEGORY_LIST_ITEM_SIZE,
                    resIDsDownload, 0, CommandId.STICKER_CATEGORY_TOP, null);


            mListViewGroup.addView(mCategoryDownloadButton);
        }

        // Selecting this button reports through onCategoryItemSelected like any category item.
        mCategoryDownloadButton.setTouchListener(this);
        mCategoryDownloadButton.setCategoryItemSelectListener(this);
        mCategoryDownloadButton.setClipping(false);
    }

    /**
     * Phones build the category list for the starting orientation: vertical in landscape with
     * width and height swapped, horizontal in portrait. Tablets always use a horizontal list with
     * their own gap and side offsets. The adapter's second argument follows the same 1 vertical, 2
     * horizontal values as setScrollOrientation.
     */
    private void makeCategoryList() {

        if (!Feature.DEVICE_TABLET) {
            if (mOrientation != 0 && mOrientation != 2) {
                mCategoryList = new GLGridList(mCameraContext.getGLContext(),
                        0,
                        0,
                        CATEGORY_LIST_ITEM_SIZE,
                        CATEGORY_LIST_WIDTH,
                        0,
                        CATEGORY_LIST_BETWEEN_ITEMS_MARGIN,
                        1);

                mCategoryList.setAdapter(new CategoryMenuAdapter(), 1);

                // Orientation 1 places the column at the far side of the group, 40 with the
                // earlier numbers, and orientation 3 at 280.
                if (mOrientation == 1) {
                    mCategoryList.moveLayoutAbsolute(
                            LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2
                                    - STICKER_LIST_ITEM_SIZE - CATEGORY_LIST_ITEM_SIZE, 0);

                } else {
                    mCategoryList.moveLayoutAbsolute(
                            STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2, 0);

                }
            } else {
                mCategoryList = new GLGridList(mCameraContext.getGLContext(),
                        0,
                        0,
                        CATEGORY_LIST_WIDTH,
                        CATEGORY_LIST_ITEM_SIZE,
                        CATEGORY_LIST_BETWEEN_ITEMS_MARGIN,
                        0,
                        1);

                mCategoryList.setAdapter(new CategoryMenuAdapter(), 2);

                mCategoryList.moveLayoutAbsolute(0,
                        STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);
            }

            mCategoryList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
            mCategoryList.setEndOffset(STICKER_LIST_SIDE_MARGIN);

        } else {

            mCategoryList = new GLGridList(mCameraContext.getGLContext(),
                    0,
                    0,
                    CATEGORY_LIST_WIDTH,
                    CATEGORY_LIST_ITEM_SIZE,
                    CATEGORY_LIST_MARGIN_BETWEEN_ITEMS,
                    0,
                    1);
            mCategoryList.setAdapter(new CategoryMenuAdapter(), 2);
            mCategoryList.moveLayoutAbsolute(0,
                    STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);
            mCategoryList.setStartOffset(CATEGORY_LIST_LIST_SIDE_MARGIN, 1);
            mCategoryList.setEndOffset(CATEGORY_LIST_LIST_SIDE_MARGIN);
        }

        // The category list shares mListViewGroup with every sticker grid.
        mListViewGroup.addView(mCategoryList);
    }

    /**
     * Bottom-right button for editing a My emoji sticker. It is added to the tree only when the
     * feature flag is set and the external package is installed, yet the field is always built so
     * updateEditButton and onClick can use it.
     */
    private void makeEditButton() {
        float size = GLContext.getDimension(R.dimen.sticker_list_button_size);
        float positionX =
                SCREEN_WIDTH - size - GLContext.getDimension(R.dimen.sticker_list_button_side_margin);
        float positionY = LIST_VIEW_GROUP_BOTTOM_POS_Y - size;

        mEditButton = new GLButton(mCameraContext.getGLContext(), positionX, positionY, size, size,
                R.drawable.camera_sticker_edit_ic, R.drawable.camera_sticker_edit_pressed_ic,
                0);
        mEditButton.setTitle(GLContext.getString(R.string.edit_my_emoji));
        mEditButton.setRotatable(true);
        mEditButton.setCenterPivot(true);
        mEditButton.enableRippleEffect(false);
        mEditButton.setClickListener(this);
        mEditButton.setVisibility(4);
        if (Feature.SUPPORT_EDIT_MY_EMOJI
                && Util.isPkgExist(mCameraContext.getContext(), "com.sec.android.app.camera.avatarauth")) {
            addView(mEditButton);
        }
    }

    /**
     * Container for the category list and all sticker grids. On phones its size follows the
     * starting orientation and per-orientation positions are registered; the emoji UI lowers it by
     * half a category row. On tablets it is centred across the full height.
     */
    private void makeListViewGroup() {

        float listViewWidth = SCREEN_WIDTH;
        float listViewHeight = LIST_VIEW_GROUP_HEIGHT;
        if (!Feature.DEVICE_TABLET) {

            if (mOrientation == 1
                    || mOrientation == 3) {
                listViewWidth = LIST_VIEW_GROUP_HEIGHT;
                listViewHeight = SCREEN_WIDTH;
            }

            float listViewTopMost;
            float listViewBottomMost;

            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                listViewTopMost = LIST_VIEW_GROUP_POS_Y + CATEGORY_LIST_ITEM_SIZE / 2;
            } else {
                listViewTopMost = LIST_VIEW_GROUP_POS_Y;
            }

            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                listViewBottomMost =
                        LIST_VIEW_GROUP_POS_Y + LIST_VIEW_GROUP_HEIGHT + CATEGORY_LIST_ITEM_SIZE
                                / 2;
            } else {
                listViewBottomMost = LIST_VIEW_GROUP_POS_Y + LIST_VIEW_GROUP_HEIGHT;
            }

            mListViewGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    0,
                    listViewTopMost,
                    listViewWidth,
                    listViewHeight);
            mListViewGroup.setLeftTop(3, SCREEN_WIDTH, listViewTopMost);
            mListViewGroup.setLeftTop(1, 0, listViewBottomMost);
            mListViewGroup.setRotatable(true);

            // The group reports orientation changes to this object, which drives
            // onOrientationChanged.
            mListViewGroup.setOrientationChangeListener(this);
        } else {

            mListViewGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2,
                    LIST_VIEW_GROUP_POS_Y,
                    listViewWidth,
                    listViewHeight);

        }
        addView(mListViewGroup);
    }

    /**
     * Empty state for My emoji; its title appears only when the avatar floating feature is
     * enabled.
     */
    private void makeMyEmojiEmptyView() {
        float emptyViewWidth = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2;
        float emptyViewHeight = STICKER_LIST_ITEM_SIZE;
        float portraitWidth = TOP_STICKER_ITEM_WIDTH_LANDSCAPE;
        float portraitHeight = emptyViewWidth;

        String emptyViewTitle = null;

        if (SemFloatingFeature.getInstance().getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_AVATAR")) {
            emptyViewTitle = "+ " + GLContext.getString(R.string.create_my_emoji);
        }

        mEmptyMyEmojiViewGroup = new StickerEmptyTextView(mCameraContext, 0f, 0f, emptyViewWidth, emptyViewHeight, portraitWidth, portraitHeight, null, emptyViewTitle);
        mEmptyMyEmojiViewGroup.setRotatable(true);

        mEmptyMyEmojiViewGroup.setLeftTop(0, STICKER_LIST_SIDE_MARGIN, LIST_VIEW_GROUP_POS_Y + STICKER_LIST_BETWEEN_ITEMS_MARGIN);
        mEmptyMyEmojiViewGroup.setLeftTop(1, STICKER_LIST_SIDE_MARGIN, TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN + TOP_STICKER_ITEM_WIDTH_LANDSCAPE);
        mEmptyMyEmojiViewGroup.setLeftTop(3, STICKER_LIST_SIDE_MARGIN + emptyViewWidth, TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN);

        mEmptyMyEmojiViewGroup.setVisibility(4);

        // Tapping the empty view asks the command receiver to select sticker 1 in the current
        // category, and nothing happens while the camera is not running.
        mEmptyMyEmojiViewGroup.setClickListener((imageButton) -> {
            if (!mCameraContext.isRunning()) {
                return false;
            }

            return mCameraContext.getCommandReceiver().onStickerSelect(getStickerCategoryCommandId(), 1);
        });

        addView(mEmptyMyEmojiViewGroup);
    }

    /**
     * Empty state shown when the recent category has no items; its landscape size depends on the
     * emoji UI, and tablets use the portrait size in every orientation.
     */
    private void makeRecentViewWithNoItem() {
        float emptyViewWidth = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2;
        float emptyViewHeight = STICKER_LIST_ITEM_SIZE;
        float portraitWidth;

        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            portraitWidth = TOP_STICKER_TITLE_HEIGHT * 2 - STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2;
        } else {
            portraitWidth = TOP_STICKER_ITEM_WIDTH_LANDSCAPE;
        }

        float portraitHeight = emptyViewWidth;

        if (Feature.DEVICE_TABLET) {
            portraitWidth = emptyViewWidth;
            portraitHeight = emptyViewHeight;
        }

        String emptyViewTitle = GLContext.getString(R.string.no_recently_used_stickers);

        mRecentViewGroup = new StickerEmptyTextView(mCameraContext, 0f, 0f, emptyViewWidth, emptyViewHeight, portraitWidth, portraitHeight, emptyViewTitle, null);
        mRecentViewGroup.setRotatable(true);

        mRecentViewGroup.setLeftTop(0, STICKER_LIST_SIDE_MARGIN, LIST_VIEW_GROUP_POS_Y + STICKER_LIST_BETWEEN_ITEMS_MARGIN);

        if (Feature.DEVICE_TABLET) {
            // Tablet landscape positions centre the empty view vertically in the screen height.
            mRecentViewGroup.setLeftTop(1, (SCREEN_WIDTH - TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE + STICKER_LIST_HEIGHT / 2),
                    SCREEN_HEIGHT - ((SCREEN_HEIGHT - portraitWidth) / 2));
            mRecentViewGroup.setLeftTop(3, (TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE - STICKER_LIST_HEIGHT / 2),
                    (SCREEN_HEIGHT - portraitWidth) / 2);
        } else if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            mRecentViewGroup.setLeftTop(1, STICKER_LIST_SIDE_MARGIN, TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE +
                    STICKER_LIST_BETWEEN_ITEMS_MARGIN + TOP_STICKER_ITEM_WIDTH_LANDSCAPE + GLContext.getDimension(R.dimen.sticker_list_button_size));
            mRecentViewGroup.setLeftTop(3, STICKER_LIST_SIDE_MARGIN + emptyViewWidth,
                    TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN + TOP_STICKER_LIST_HEIGHT + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);
        } else {
            mRecentViewGroup.setLeftTop(1, STICKER_LIST_SIDE_MARGIN, TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE +
                    STICKER_LIST_BETWEEN_ITEMS_MARGIN + TOP_STICKER_ITEM_WIDTH_LANDSCAPE);
            mRecentViewGroup.setLeftTop(3, STICKER_LIST_SIDE_MARGIN + emptyViewWidth,
                    TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN);
        }

        mRecentViewGroup.setBypassTouch(true);
        mRecentViewGroup.setVisibility(4);

        addView(mRecentViewGroup);
    }

    /**
     * Bottom-left button that clears the selected sticker; only phones add it to the tree, and
     * updateRemoveButton sets its title.
     */
    private void makeRemoveButton() {
        float buttonSize = GLContext.getDimension(R.dimen.sticker_list_button_size);
        float buttonMargin = GLContext.getDimension(R.dimen.sticker_list_button_side_margin);
        float buttonPosY = LIST_VIEW_GROUP_BOTTOM_POS_Y - buttonSize;
        float buttonPosX = buttonMargin;

        mRemoveButton = new GLButton(mCameraContext.getGLContext(), buttonPosX, buttonPosY, buttonSize, buttonSize
                , R.drawable.camera_sticker_remove_ic, R.drawable.camera_sticker_remove_pressedic_, 0);

        mRemoveButton.setTitle(GLContext.getString(R.string.remove_effect));
        mRemoveButton.setRotatable(true);
        mRemoveButton.setCenterPivot(true);

        mRemoveButton.enableRippleEffect(false);
        mRemoveButton.setClickListener(this);
        mRemoveButton.setVisibility(4);

        if (!Feature.DEVICE_TABLET) {
            addView(mRemoveButton);
        }
    }

    /**
     * Sound toggle. Phones with the emoji UI build it but never add it; tablets place it above the
     * list background, which is why makeBackground must run first; phones without the emoji UI put
     * it at the right, above the tap margin.
     */
    private void makeSoundMuteButton() {
        float buttonSize = GLContext.getDimension(R.dimen.sticker_list_button_size);
        float buttonMargin = GLContext.getDimension(R.dimen.sticker_list_button_side_margin);
        float buttonPosY = LIST_VIEW_GROUP_BOTTOM_POS_Y - buttonSize;
        float buttonPosX = buttonMargin;

        if (Feature.DEVICE_TABLET) {
            buttonPosX = (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2f + GLContext.getDimension(R.dimen.sticker_list_sound_button_side_margin);
            buttonPosY = mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) -
                    GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin);
        } else if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
            float tapBottomMargin = GLContext.getDimension(R.dimen.sticker_tap_bottom_margin);
            buttonPosX =  SCREEN_WIDTH - buttonSize - buttonMargin;
            buttonPosY = LIST_VIEW_GROUP_BOTTOM_POS_Y - buttonSize - tapBottomMargin;
        }

        mSoundMuteButton = new GLButton(mCameraContext.getGLContext(), buttonPosX, buttonPosY, buttonSize, buttonSize
                , R.drawable.camera_sticker_sound_ic, R.drawable.camera_sticker_sound_pressed_ic, 0);

        mSoundMuteButton.setTitle(GLContext.getString(R.string.sticker_sound));

        if (!Feature.DEVICE_TABLET) {
            mSoundMuteButton.setRotatable(true);
            mSoundMuteButton.setCenterPivot(true);
        }

        mSoundMuteButton.enableRippleEffect(false);
        mSoundMuteButton.setClickListener(this);
        mSoundMuteButton.setVisibility(4);

        if (!Feature.SUPPORT_STICKER_EMOJI_UI || Feature.DEVICE_TABLET) {
            addView(mSoundMuteButton);
        }
    }

    /**
     * Builds one hidden grid per category that lacks one, skipping the edit entry. Download grids
     * are built on every call, which is why refreshStickerList removes them first.
     */
    private void makeStickerList() {
        Log.d("StickerList", "makeStickerList");
        CommandId commandId;
        int category;
        for (int i = 0; i < mCategoryResourceIdSets.size(); i++) {
            ResourceIdMap.ResourceIdSet stickerResourceIdSet = mCategoryResourceIdSets.get(i);
            commandId = stickerResourceIdSet.getCommandId();

            if (commandId == CommandId.STICKER_CATEGORY_EDIT) {
                continue;
            }

            // Download and My emoji categories key their grid by the resource's download category
            // id; all others use 0.
            category = ((commandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) || (commandId == CommandId.STICKER_CATEGORY_MY_EMOJI))
                    ? ((ResourceIdMap.StickerResourceIdSet) stickerResourceIdSet).getDownloadCategoryId() : 0;

            // Download categories are rebuilt each time; other categories only once
            if (mStickerListMap.get(commandId) != null && commandId != CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
                continue;
            }

            SparseArray<GLGridList> stickerListArray = new SparseArray<>();
            GLGridList stickerList;

            if (!Feature.DEVICE_TABLET) {
                if (mOrientation != 0 && mOrientation != 2) {
                    stickerList = new GLGridList(mCameraContext.getGLContext(), 0, 0, STICKER_LIST_HEIGHT, SCREEN_WIDTH, 0, STICKER_ITEM_BETWEEN_ITEMS_MARGIN, 1);

                    // A fresh array is stored when the category is neither download nor My emoji,
                    // or has no entry yet; otherwise the grid is appended to the existing array.
                    // Two download categories with ids 3 and 5 end up in one array holding both.
                    if (commandId != CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD && commandId != CommandId.STICKER_CATEGORY_MY_EMOJI || !mStickerListMap.containsKey(commandId)) {
                        stickerListArray.put(category, stickerList);
                        mStickerListMap.put(commandId, stickerListArray);
                    } else {
                        mStickerListMap.get(commandId).append(category, stickerList);
                    }

                    // The adapter is bound to this category and id and reads the matching resource
                    // list on demand.
                    stickerList.setAdapter(new StickerListAdapter(commandId, category), 1);

                    // Orientation 1 places the grid at the far edge: 400 - 280 = 120 with the
                    // earlier numbers.
                    if (mOrientation == 1) {
                        stickerList.moveLayoutAbsolute(LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_HEIGHT, 0);
                    }
                } else {
                    stickerList = new GLGridList(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, STICKER_LIST_HEIGHT, STICKER_ITEM_BETWEEN_ITEMS_MARGIN, 0, 1);

                    if (commandId != CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD && commandId != CommandId.STICKER_CATEGORY_MY_EMOJI || !mStickerListMap.containsKey(commandId)) {
                        stickerListArray.put(category, stickerList);
                        mStickerListMap.put(commandId, stickerListArray);
                    } else {
                        mStickerListMap.get(commandId).append(category, stickerList);
                    }

                    stickerList.setAdapter(new StickerListAdapter(commandId, category), 2);
                }
            } else {
                stickerList = new GLGridList(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, STICKER_LIST_HEIGHT, STICKER_ITEM_BETWEEN_ITEMS_MARGIN, 0, 1);

                if (commandId != CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD && commandId != CommandId.STICKER_CATEGORY_MY_EMOJI || !mStickerListMap.containsKey(commandId)) {
                    stickerListArray.put(category, stickerList);
                    mStickerListMap.put(commandId, stickerListArray);
                } else {
                    mStickerListMap.get(commandId).append(category, stickerList);
                }

                stickerList.setAdapter(new StickerListAdapter(commandId, category), 2);
            }

            // Every grid gets the same scroll bar, offsets, touch and scroll listeners, whatever
            // device or orientation built it.
            stickerList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
            stickerList.setScrollBarAlpha(0.3f);
            stickerList.setScrollBarPadding(GLContext.getDimension(R.dimen.sticker_list_scroll_padding));
            stickerList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
            stickerList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
            stickerList.setOverScrollEffect(false);
            stickerList.setTouchListener(this);
            stickerList.setScrollListener(this);
            // Each new grid starts hidden; updateCategoryLayout shows the chosen one.
            stickerList.setVisibility(4, false);
            mListViewGroup.addView(stickerList);
        }
    }

    /**
     * Centred toggle for expand and collapse; tablets centre it across the full height and place
     * it above the list background.
     */
    private void makeTapButton() {
        float buttonSize = GLContext.getDimension(R.dimen.sticker_list_button_size);
        float buttonPosX;
        float buttonPosY;

        if (!Feature.DEVICE_TABLET) {
            buttonPosX = (SCREEN_WIDTH - buttonSize) / 2;
            buttonPosY = LIST_VIEW_GROUP_BOTTOM_POS_Y - buttonSize;

            mTapButton = new GLButton(mCameraContext.getGLContext(), buttonPosX, buttonPosY, buttonSize, buttonSize
                    , R.drawable.camera_sticker_tap_close_btn, 0, 0);
        } else {
            buttonPosX = (SCREEN_HEIGHT_FULL - buttonSize) / 2;
            buttonPosY = mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) -
                    GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin);

            mTapButton = new GLButton(mCameraContext.getGLContext(), buttonPosX, buttonPosY, buttonSize, buttonSize,
                    R.drawable.camera_sticker_tap_close_btn, 0, 0);
        }

        mTapButton.setTitle(GLContext.getString(R.string.sticker_list_tap_expand));
        mTapButton.enableRippleEffect(false);
        mTapButton.setClickListener(this);
        mTapButton.setVisibility(4);

        addView(mTapButton);
    }

    /**
     * Creates the top-sticker grid the first time only, sized for the current orientation and
     * added to the top panel; every call then stops the progress wheel.
     */
    private void makeTopStickerList() {
        Log.d("StickerList", "makeTopStickerList");

        if (mTopStickerList == null) {
            float moreButtonHeight = TOP_STICKER_TITLE_HEIGHT;

            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                // With the emoji UI the grid starts below the emoji list height plus half a
                // category row and half a gap.
                moreButtonHeight = TOP_STICKER_LIST_HEIGHT_EMOJI + (CATEGORY_LIST_ITEM_SIZE / 2) + (STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2);
            }

            if (!Feature.DEVICE_TABLET) {
                if (mOrientation == 0 || mOrientation == 2) {
                    mTopStickerList = new GLGridList(mCameraContext.getGLContext(), 0f, 0f, SCREEN_WIDTH - (STICKER_LIST_SIDE_MARGIN * 2),
                            TOP_STICKER_LIST_HEIGHT, TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN, 0, 1);

                    mTopStickerList.setAdapter(new TopStickerListAdapter(), 2);
                    mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_SIDE_MARGIN, moreButtonHeight);
                } else {
                    mTopStickerList = new GLGridList(mCameraContext.getGLContext(), 0f, 0f, TOP_STICKER_ITEM_WIDTH_LANDSCAPE,
                            TOP_STICKER_LIST_HEIGHT_LANDSCAPE, 0, STICKER_ITEM_BETWEEN_ITEMS_MARGIN, 1);

                    mTopStickerList.setAdapter(new TopStickerListAdapter(), 1);

                    if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                        mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_BETWEEN_ITEMS_MARGIN +
                                        GLContext.getDimension(R.dimen.sticker_list_button_size) * 2 +
                                        GLContext.getDimension(R.dimen.sticker_list_button_side_margin),
                                STICKER_LIST_SIDE_MARGIN * 2 + TOP_STICKER_MORE_BUTTON_HEIGHT + GLContext.getDimension(R.dimen.sticker_list_button_size));
                    } else {
                        mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_BETWEEN_ITEMS_MARGIN, STICKER_LIST_SIDE_MARGIN * 2 + TOP_STICKER_MORE_BUTTON_HEIGHT);
                    }
                }
            } else {
                mTopStickerList = new GLGridList(mCameraContext.getGLContext(), STICKER_LIST_SIDE_MARGIN, TOP_STICKER_TITLE_HEIGHT, SCREEN_WIDTH - (STICKER_LIST_SIDE_MARGIN * 2),
                        TOP_STICKER_LIST_HEIGHT, TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN, 0, 1);

                mTopStickerList.setAdapter(new TopStickerListAdapter(), 2);
            }

            mTopStickerList.setTouchListener(this);
            mTopStickerViewGroup.addView(mTopStickerList);
        }

        stopStickerProgressWheel();
    }


    /**
     * Builds the top panel with its title, the store button, the progress wheel, the network error
     * view and the data notice. Title and button widths come from text, font scale and typeface;
     * the landscape title is capped at half the inner width and the button takes what remains.
     */
    private void makeTopStickerView() {
        float groupViewWidth = SCREEN_WIDTH;
        float groupViewHeight = Feature.SUPPORT_STICKER_EMOJI_UI ?
                TOP_STICKER_LIST_HEIGHT + GLContext.getDimension(R.dimen.sticker_tap_bottom_margin) * 2 :
                TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT;
        if (!Feature.DEVICE_TABLET) {
            if (mOrientation == 1 || mOrientation == 3) {
                groupViewHeight = SCREEN_WIDTH;
                groupViewWidth = TOP_STICKER_LIST_WIDTH_LANDSCAPE;
            }
            mTopStickerViewGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    0, 0, groupViewWidth,
                    groupViewHeight);
            mTopStickerViewGroup.setRotatable(true);

            float posY = Feature.SUPPORT_STICKER_EMOJI_UI ? TOP_STICKER_VIEW_GROUP_POS_Y +
                    (STICKER_LIST_HEIGHT / 2f) - GLContext.getDimension(R.dimen.sticker_list_guide_text_side_margin)
                    + GLContext.getDimension(R.dimen.sticker_list_scroll_padding) + STICKER_LIST_BETWEEN_ITEMS_MARGIN :
                    TOP_STICKER_VIEW_GROUP_POS_Y;

            mTopStickerViewGroup.setLeftTop(0, 0, posY);

            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                mTopStickerViewGroup.setLeftTop(1, 0,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + TOP_STICKER_LIST_WIDTH_LANDSCAPE +
                                TOP_STICKER_LIST_HEIGHT + TOP_STICKER_MORE_BUTTON_HEIGHT + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);
            } else {
                mTopStickerViewGroup.setLeftTop(1, 0,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + TOP_STICKER_LIST_WIDTH_LANDSCAPE);
            }
            mTopStickerViewGroup.setLeftTop(3, SCREEN_WIDTH,
                    TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE);
        } else {
            float posY = SCREEN_HEIGHT_FULL
                    - GLContext.getDimension(R.dimen.sticker_list_top_download_height);
            mTopStickerViewGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2f, posY, groupViewWidth,
                    groupViewHeight);
        }
        mTopStickerViewGroup.setVisibility(4);

        String topStickerTitle = mCameraContext.getContext().getString(R.string.top_sticker_title);

        float textSize = GLContext.getDimension(R.dimen.top_sticker_title_text_size);
        Typeface typeface = Util.getRobotoRegular();
        mTopStickerTitleWidth = Util.getStringWidth(topStickerTitle, textSize * mCameraContext.getFontScale(), typeface);
        mTopStickerTitleWidthLandscape = mTopStickerTitleWidth;
        // A 600-pixel landscape list with 20-pixel margins caps a 500-pixel title at (600 - 40) /
        // 2 = 280.
        if (mTopStickerTitleWidthLandscape > (TOP_STICKER_LIST_WIDTH_LANDSCAPE - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE * 2) / 2f) {
            mTopStickerTitleWidthLandscape = (TOP_STICKER_LIST_WIDTH_LANDSCAPE -
                    TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE * 2) / 2f;
        }

        // The button text is the installed app label for a fixed package in upper case, falling
        // back to a bundled string when the label is empty.
        String moreButtonText = Util.getApplicationLabel(mCameraContext.getContext(),
                                                        "com.sec.android.app.samsungapps").toUpperCase();

        if (("").equals(moreButtonText)) {
            moreButtonText = mCameraContext.getContext().getString(R.string.galaxy_apps).toUpperCase();
        }
        Typeface moreButtonTypeface = Util.getRobotoMedium();
        float moreTextSize = GLContext.getDimension(R.dimen.top_sticker_more_text_size);
        float buttonWidth = Util.getStringWidth(moreButtonText, moreTextSize * mCameraContext.getFontScale(),
                moreButtonTypeface);
        textLeftMargin = GLContext.getDimension(R.dimen.sticker_list_galaxy_apps_button_side_margin);
        // Portrait button width is the text plus padding on both sides; the landscape width is
        // what remains after the capped title, two side margins and two paddings: 600 - 280 - 40 -
        // 2 * padding.
        mMoreButtonWidth = buttonWidth + textLeftMargin * 2f;
        mMoreButtonWidthLandscape = TOP_STICKER_LIST_WIDTH_LANDSCAPE - mTopStickerTitleWidthLandscape -
                TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE * 2f - textLeftMargin * 2f;
        float progressWheelSize = GLContext.getDimension(R.dimen.top_sticker_loading_progress_wheel_size);
        if (!Feature.DEVICE_TABLET) {
            if (mOrientation == 0 || mOrientation == 2) {
                // Portrait title text is shortened to fit before the label is created.
                topStickerTitle = wrapTitleString(topStickerTitle, textSize);
            }
            mTopStickerTitle = new GLText(mCameraContext.getGLContext(),
                    0, 0, mTopStickerTitleWidth, TOP_STICKER_TITLE_HEIGHT,
                    topStickerTitle, textSize * mCameraContext.getFontScale(), BUTTON_FONT_COLOR, false);
            mTopStickerMoreButton = new GLButton(mCameraContext.getGLContext(), 0, 0,
                    mMoreButtonWidth, TOP_STICKER_MORE_BUTTON_HEIGHT, R.drawable.camera_ar_btn_bg,
                    0, 0);
            mTopStickerMoreButton.setText(moreButtonText, moreTextSize * mCameraContext.getFontScale(),
                    BUTTON_FONT_COLOR, false);
            mTopStickerMoreButton.setContentDescription(moreButtonText + ", " +
                    mCameraContext.getContext().getString(R.string.button) + ", " +
                    mCameraContext.getContext().getString(R.string.galaxy_apps_tts));
            mStickerProgressWheel = new ProgressWheel(mCameraContext.getGLContext(),
                    0, 0, progressWheelSize, progressWheelSize, 3);

            // Portrait puts the title at the side margin and the button at the right edge, both
            // centred on the title row.
            if (mOrientation == 0 || mOrientation == 2) {
                float titleYPos = Feature.SUPPORT_STICKER_EMOJI_UI ? STICKER_LIST_SIDE_MARGIN / 2 :
                        0f;
                mTopStickerTitle.moveBaseLayoutAbsolute(STICKER_LIST_SIDE_MARGIN, titleYPos);
                mTopStickerMoreButton.moveBaseLayoutAbsolute(SCREEN_WIDTH
                        - STICKER_LIST_SIDE_MARGIN - mMoreButtonWidth, (TOP_STICKER_TITLE_HEIGHT -
                        TOP_STICKER_MORE_BUTTON_HEIGHT) / 2 + titleYPos);

                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    float top = TOP_STICKER_TITLE_HEIGHT
                            + (TOP_STICKER_LIST_HEIGHT - progressWheelSize) / 2
                            - GLContext.getDimension(R.dimen.sticker_list_side_margin) * 2;
                    mStickerProgressWheel.moveBaseLayoutAbsolute((groupViewWidth -
                            progressWheelSize) / 2f, top);
                } else {
                    mStickerProgressWheel.moveBaseLayoutAbsolute((groupViewWidth -
                            progressWheelSize) / 2f, TOP_STICKER_TITLE_HEIGHT
                            + (TOP_STICKER_LIST_HEIGHT - progressWheelSize) / 2);
                }
            } else {
                mTopStickerTitle.setWidth(mTopStickerTitleWidthLandscape);
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mTopStickerTitle.moveBaseLayoutAbsolute(TOP_STICKER_LIST_WIDTH_LANDSCAPE - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE - mMoreButtonWidthLandscape,
                            0);
                    mTopStickerMoreButton.moveBaseLayoutAbsolute(TOP_STICKER_LIST_WIDTH_LANDSCAPE
                                    - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE - mMoreButtonWidthLandscape,
                            (TOP_STICKER_TITLE_HEIGHT - mTopStickerMoreButton.getHeight()) / 2f +
                                    GLContext.getDimension(R.dimen.sticker_list_button_size));
                    mStickerProgressWheel.moveBaseLayoutAbsolute(((groupViewWidth -
                                    progressWheelSize) / 2f) + TOP_STICKER_LIST_HEIGHT / 2f + TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE,
                            (groupViewHeight - progressWheelSize) / 2f);
                } else {
                    mTopStickerTitle.moveBaseLayoutAbsolute(TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE, 0.0f);
                    mTopStickerMoreButton.moveBaseLayoutAbsolute(TOP_STICKER_LIST_WIDTH_LANDSCAPE
                            - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE - mMoreButtonWidthLandscape,
                            (TOP_STICKER_TITLE_HEIGHT - TOP_STICKER_MORE_BUTTON_HEIGHT) / 2f);
                    mStickerProgressWheel.moveBaseLayoutAbsolute((groupViewWidth -
                            progressWheelSize) / 2f, (groupViewHeight - progressWheelSize) / 2f);

                }
                mTopStickerMoreButton.setWidth(mMoreButtonWidthLandscape);
                mTopStickerMoreButton.setTextPosition(textLeftMargin, 0);
            }

            float w = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2;
            float posY = Feature.SUPPORT_STICKER_EMOJI_UI ? TOP_STICKER_VIEW_GROUP_POS_Y
                    + STICKER_LIST_HEIGHT / 2f : TOP_STICKER_VIEW_GROUP_POS_Y + STICKER_LIST_BETWEEN_ITEMS_MARGIN;
            float h = Feature.SUPPORT_STICKER_EMOJI_UI ? (TOP_STICKER_TITLE_HEIGHT * 2) -
                    STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2f
                    : TOP_STICKER_ITEM_WIDTH_LANDSCAPE;
            // Network error view with a message and a settings action; its rotated positions
            // depend on the emoji UI.
            mNetworkErrorViewGroup = new StickerEmptyTextView(mCameraContext, 0, 0,
                    w, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT,
                    h, w,
                    GLContext.getString(R.string.network_connection_error),
                    GLContext.getString(R.string.network_settings));
            mNetworkErrorViewGroup.setRotatable(true);
            mNetworkErrorViewGroup.setLeftTop(0, STICKER_LIST_SIDE_MARGIN, posY);


            if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
                mNetworkErrorViewGroup.setLeftTop(1,
                        STICKER_LIST_SIDE_MARGIN,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_ITEM_WIDTH_LANDSCAPE);

                mNetworkErrorViewGroup.setLeftTop(3,
                        STICKER_LIST_SIDE_MARGIN + w,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN);
            } else {
                mNetworkErrorViewGroup.setLeftTop(1,
                        STICKER_LIST_SIDE_MARGIN,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_ITEM_WIDTH_LANDSCAPE +
                                GLContext.getDimension(R.dimen.sticker_list_button_size));

                mNetworkErrorViewGroup.setLeftTop(3,
                        STICKER_LIST_SIDE_MARGIN + w,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_LIST_HEIGHT + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);
            }

        } else {
            mTopStickerTitle = new GLText(mCameraContext.getGLContext(),
                    GLContext.getDimension(R.dimen.sticker_list_side_margin),
                    0, mTopStickerTitleWidth, TOP_STICKER_TITLE_HEIGHT,
                    topStickerTitle, textSize * mCameraContext.getFontScale(), BUTTON_FONT_COLOR, false);
            mTopStickerMoreButton = new GLButton(mCameraContext.getGLContext(),
                    SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN - mMoreButtonWidth,
                    (TOP_STICKER_TITLE_HEIGHT - TOP_STICKER_MORE_BUTTON_HEIGHT) / 2f, mMoreButtonWidth,
                    TOP_STICKER_MORE_BUTTON_HEIGHT, R.drawable.camera_ar_btn_bg, 0, 0);
            mTopStickerMoreButton.setText(moreButtonText, moreTextSize * mCameraContext.getFontScale(),
                    BUTTON_FONT_COLOR, false);
            mTopStickerMoreButton.setContentDescription(moreButtonText + ", " +
                    mCameraContext.getContext().getString(R.string.button) + ", " +
                    mCameraContext.getContext().getString(R.string.galaxy_apps_tts));
            mStickerProgressWheel = new ProgressWheel(mCameraContext.getGLContext(),
                    (groupViewWidth - progressWheelSize) / 2f, TOP_STICKER_TITLE_HEIGHT +
                                (TOP_STICKER_LIST_HEIGHT - progressWheelSize) / 2f,
                                progressWheelSize, progressWheelSize, 3);
            mNetworkErrorViewGroup = new StickerEmptyTextView(mCameraContext,
                    (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2f, SCREEN_HEIGHT_FULL -
                    GLContext.getDimension(R.dimen.sticker_list_top_download_height) + TOP_STICKER_TITLE_HEIGHT,
                    SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT +TOP_STICKER_LIST_BOTTOM_MARGIN,
                    SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT,
                    GLContext.getString(R.string.network_connection_error),
                    GLContext.getString(R.string.network_settings));
        }
        // Starts hidden; updateCategoryLayout shows it for the top category without network.
        mNetworkErrorViewGroup.setVisibility(4);

        mTopStickerTitle.setAlign(1, 2);
        mTopStickerTitle.setTextFont(typeface);
        mTopStickerTitle.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mTopStickerTitle.setFocusable(false);
        mTopStickerTitle.setTouchListener(this);

        mTopStickerMoreButton.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mTopStickerMoreButton.setTextFont(moreButtonTypeface);
        mTopStickerMoreButton.setTextAlign(2, 2);
        mTopStickerMoreButton.enableRippleEffect(false);
        mTopStickerMoreButton.setClickListener(this);

        mTopStickerViewGroup.addView(mTopStickerTitle);
        mTopStickerViewGroup.addView(mTopStickerMoreButton);
        mTopStickerViewGroup.addView(mStickerProgressWheel);
        addView(mTopStickerViewGroup);

        // Tapping the error view opens the Wi-Fi settings; a missing settings activity is only
        // logged and the click still counts as handled.
        mNetworkErrorViewGroup.setClickListener((view) -> {
            try {
                Intent mobileDataSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                mCameraContext.getActivity().startActivity(mobileDataSettingsIntent);
                SamsungAnalyticsLogUtil.sendSALog("4033");
            } catch (ActivityNotFoundException e) {
                Log.e("StickerList", "Activity is not found");
            }
            return true;
        });

        addView(mNetworkErrorViewGroup);

        if (!Feature.DEVICE_TABLET) {
            float height = Feature.SUPPORT_STICKER_EMOJI_UI ?  (TOP_STICKER_TITLE_HEIGHT * 2) -
                    STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2f
                    : TOP_STICKER_LIST_WIDTH_LANDSCAPE;
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                float w = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2f;
                mDataNotificationViewGroup = new StickerEmptyTextView(mCameraContext,
                        0, 0,
                        w, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT,
                        height, w,
                        GLContext.getString(R.string.data_charge_notification),
                        GLContext.getString(android.R.string.ok));
                mDataNotificationViewGroup.setRotatable(true);

                float posY = TOP_STICKER_VIEW_GROUP_POS_Y
                        + STICKER_LIST_HEIGHT / 2  + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2 - STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2 ;
                mDataNotificationViewGroup.setLeftTop(0,
                        STICKER_LIST_SIDE_MARGIN,
                        posY);
                mDataNotificationViewGroup.setLeftTop(1,
                        STICKER_LIST_SIDE_MARGIN,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_ITEM_WIDTH_LANDSCAPE
                                + GLContext.getDimension(R.dimen.sticker_list_button_size));

                mDataNotificationViewGroup.setLeftTop(3,
                        STICKER_LIST_SIDE_MARGIN + w,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_LIST_HEIGHT + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);
            } else {
                mDataNotificationViewGroup = new StickerEmptyTextView(mCameraContext,
                        0, 0,
                        groupViewWidth, TOP_STICKER_VIEW_GROUP_HEIGHT,
                        height, groupViewWidth,
                        GLContext.getString(R.string.data_charge_notification),
                        GLContext.getString(android.R.string.ok));
            }
        } else {
            mDataNotificationViewGroup = new StickerEmptyTextView(mCameraContext,
                    (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2f,
                    SCREEN_HEIGHT_FULL -
                    GLContext.getDimension(R.dimen.sticker_list_top_download_height) + TOP_STICKER_TITLE_HEIGHT,
                    SCREEN_WIDTH,
                    TOP_STICKER_LIST_HEIGHT + TOP_STICKER_LIST_BOTTOM_MARGIN,
                    SCREEN_WIDTH,
                    TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT,
                    GLContext.getString(R.string.data_charge_notification),
                    GLContext.getString(android.R.string.ok));
        }
        mDataNotificationViewGroup.setVisibility(4);
        // Accepting the data notice stores network permission, hides the notice, shows the store
        // button and starts loading top stickers.
        mDataNotificationViewGroup.setClickListener((view)-> {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "pref_network_permission_enabled", true);
            mDataNotificationViewGroup.setVisibility(4);
            mTopStickerMoreButton.setVisibility(0);
            startTopStickerLoader();
            return true;
        });

        // The notice is a direct child on tablets and with the emoji UI, and otherwise lives
        // inside the top panel.
        if (!Feature.DEVICE_TABLET) {
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                addView(mDataNotificationViewGroup);
            } else {
                mTopStickerViewGroup.addView(mDataNotificationViewGroup);
            }
        } else {
            addView(mDataNotificationViewGroup);
        }
    }

    /**
     * Places the guide background for the orientation and, only while expanded, swaps which of the
     * two backgrounds is visible; the layout listener is told with false in every case.
     */
    private void refreshBackground(boolean isShowTextBackground) {
        if (isShowTextBackground) {
            if (!Feature.DEVICE_TABLET) {
                float guideTextBackgroundTop = TOP_STICKER_VIEW_GROUP_POS_Y;

                // The emoji UI lowers the guide background by half a sticker row plus two gaps:
                // 140 + 80 = 220 with the earlier numbers.
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    guideTextBackgroundTop += STICKER_LIST_HEIGHT / 2 + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;
                }

                // Orientation 0 and 2 are portrait, 1 and 3 are landscape
                if (mOrientation == 0 || mOrientation == 2) {
                    mGuideTextBackground.setSize(SCREEN_WIDTH, TOP_STICKER_VIEW_GROUP_HEIGHT);
                    mGuideTextBackground.moveBaseLayoutAbsolute(0, guideTextBackgroundTop);
                } else {
                    if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
                        mGuideTextBackground.setSize(SCREEN_WIDTH, TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE);
                        mGuideTextBackground.moveBaseLayoutAbsolute(0, TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE);
                    } else {
                        mGuideTextBackground.setSize(SCREEN_WIDTH, TOP_STICKER_VIEW_GROUP_HEIGHT);
                        mGuideTextBackground.moveBaseLayoutAbsolute(0, guideTextBackgroundTop);
                    }
                }
            }

            if (mIsExpanded) {
                mListBackground.setVisibility(4, false);
                mGuideTextBackground.setVisibility(0);
            }
        } else {
            if (!Feature.DEVICE_TABLET) {
                mGuideTextBackground.setSize(SCREEN_WIDTH, TOP_STICKER_VIEW_GROUP_HEIGHT);
                mGuideTextBackground.moveBaseLayoutAbsolute(0, TOP_STICKER_VIEW_GROUP_POS_Y);
            }

            if (mIsExpanded) {
                mGuideTextBackground.setVisibility(4, false);
                mListBackground.setVisibility(0);
            }
        }
        if (mStickerListLayoutChangeListener != null) {
            mStickerListLayoutChangeListener.onStickerListLayoutChanged(false);
        }
    }

    /**
     * Shifts buttons up by the height of whichever background is showing: 400 pixels for the list
     * with the earlier numbers, or the top panel height when the guide background shows. Each
     * helper handles the collapsed state itself.
     */
    private void refreshButtonPosition() {

        if (isNeedToShowGuideTextBackground(getStickerCategoryCommandId())) {
            float backgroundHeight = TOP_STICKER_VIEW_GROUP_HEIGHT;
            if (mOrientation == 1 || mOrientation == 3) {
                backgroundHeight = TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE;
            }
            refreshTapButton(-backgroundHeight);
            if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
                refreshRemoveButton(-backgroundHeight);
            }

            refreshSoundMuteButton(-backgroundHeight);
            refreshEditButton(-backgroundHeight);
        } else {
            refreshTapButton(-LIST_VIEW_GROUP_HEIGHT);

            if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
                refreshRemoveButton(-LIST_VIEW_GROUP_HEIGHT);
            }

            refreshSoundMuteButton(-LIST_VIEW_GROUP_HEIGHT);
            refreshEditButton(-LIST_VIEW_GROUP_HEIGHT);
        }
    }

    /**
     * Expanded buttons move to an absolute offset from their base layout; collapsed ones return to
     * it, and updateLayout applies the change.
     */
    private void refreshEditButton(float listGroupHeight) {
        if (mIsExpanded) {
            mEditButton.moveBaseLayoutAbsolute(0, listGroupHeight);
        } else {
            mEditButton.resetBaseLayout();
        }
        mEditButton.updateLayout();
    }

    private void refreshRemoveButton(float listGroupHeight) {
        if (mIsExpanded) {
            mRemoveButton.moveBaseLayoutAbsolute(0, listGroupHeight);
        } else {
            mRemoveButton.resetBaseLayout();
        }
        mRemoveButton.updateLayout();
    }

    /**
     * Tablets skip this; their sound button is moved by the tablet layout methods instead.
     */
    private void refreshSoundMuteButton(float listGroupHeight) {
        if (!Feature.DEVICE_TABLET) {
            if (mIsExpanded) {
                mSoundMuteButton.moveBaseLayoutAbsolute(0, listGroupHeight);
            } else {
                mSoundMuteButton.resetBaseLayout();
            }
            mSoundMuteButton.updateLayout();
        }
    }

    /**
     * Reloads sticker data and brings the views in line. Download grids are removed from the group
     * and map so makeStickerList rebuilds them from new data; the My emoji grid is invalidated
     * when editing is supported or the stored count differs from its size minus one.
     */
    private void refreshStickerList() {
        Log.d("StickerList", "refreshStickerList");

        mCategoryListData.refreshResource();
        mStickerListData.refreshAllStickerResource();

        // The category list is only invalidated when its items no longer match the data, but the
        // selected item is scrolled into view in every case.
        if (isNeedToRefreshCategoryList()) {
            Log.d("StickerList", "refresh category list");
            mCategoryList.invalidate();
            mCategoryList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
            mCategoryList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
        }
        scrollStickerCategoryList();

        // Download category lists are rebuilt from scratch
        if (mStickerListMap.containsKey(CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD)) {
            SparseArray<GLGridList> downloadList =
                    mStickerListMap.get(CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD);
            int listSize = downloadList.size();
            for (int i = 0; i < listSize; i++) {
                mListViewGroup.removeView(downloadList.get(downloadList.keyAt(i)));
            }
            mStickerListMap.remove(CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD);
        }

        if (mStickerListMap.containsKey(CommandId.STICKER_CATEGORY_MY_EMOJI)) {
            GLGridList myEmojiStickerList = mStickerListMap.get(CommandId.STICKER_CATEGORY_MY_EMOJI).get(0);
            if (myEmojiStickerList != null
                    && (Feature.SUPPORT_EDIT_MY_EMOJI || (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                    "my_emoji_count", 0)) != (myEmojiStickerList.getSize() - 1))) {
                myEmojiStickerList.invalidate();
                myEmojiStickerList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                myEmojiStickerList.setEndOffset(STICKER_LIST_SIDE_MARGIN);

                // A visible My emoji category is re-laid out without animation so the new grid
                // content or empty view appears.
                if (getStickerCategoryCommandId() == CommandId.STICKER_CATEGORY_MY_EMOJI
                        && mIsExpanded) {
                    updateCategoryLayout(CommandId.STICKER_CATEGORY_MY_EMOJI);
                }
            }
        }

        makeStickerList();

        // Re-expands only when expanded and either the list was not marked visible or the current
        // category is a download category; the widget is shown first if marked visible or on
        // tablets.
        if (mIsExpanded && (!mIsStickerListVisible || getStickerCategoryCommandId() == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD)) {
            if (mIsStickerListVisible || Feature.DEVICE_TABLET) {
                showStickerList(false);
            }
            changeStickerCategory();
            expand();
        }
        // The badge is refreshed after every reload.
        updateNewBadgeButton();
    }

    /**
     * Expanded shows the close icon and lifts the button by the given offset; collapsed shows the
     * open icon and returns to the base layout. Tablets only swap icons, since their positions
     * come from the tablet layout methods.
     */
    private void refreshTapButton(float listGroupHeight) {
        if (mIsExpanded) {
            if (Feature.DEVICE_TABLET) {
                mTapButton.setButtonResources(R.drawable.camera_sticker_tap_close_btn,
                        0, 0, 0);
            } else {
                mTapButton.setButtonResources(R.drawable.camera_sticker_tap_close_btn,
                        0, 0, 0);
                mTapButton.setTitle(GLContext.getString(R.string.sticker_list_tap_collapse));
                mTapButton.moveBaseLayoutAbsolute(0, listGroupHeight);
            }
        } else {
            if (Feature.DEVICE_TABLET) {
                mTapButton.setButtonResources(R.drawable.camera_sticker_tap_open_btn,
                        0, 0, 0);
            } else {
                mTapButton.setButtonResources(R.drawable.camera_sticker_tap_open_btn,
                        0, 0, 0);
                mTapButton.setTitle(GLContext.getString(R.string.sticker_list_tap_expand));
                mTapButton.resetBaseLayout();
            }
        }
        mTapButton.updateLayout();
    }

    /**
     * Registers the five actions handled by mLocalBroadcastReceiver; clear() unregisters it.
     */
    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.ACTION_REFRESH_STICKERS");
        intentFilter.addAction("camera.action.ACTION_REFRESH_TOP_STICKERS");
        intentFilter.addAction("camera.action.NEW_STICKER_UPLOADED");
        intentFilter.addAction("camera.action.CHANGE_STICKER");
        intentFilter.addAction("camera.action.ACTION_TOP_STICKERS_LOADING_ERROR");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(),
                mLocalBroadcastReceiver, intentFilter);
    }

    /**
     * Scrolls the first selected category item into view and stops.
     */
    private void scrollStickerCategoryList() {
        for (int i = 0; i < mCategoryList.getSize(); i++) {
            StickerCategoryItem item = (StickerCategoryItem) mCategoryList.get(i);

            if (item != null && item.getSelected()) {
                mCategoryList.scrollToVisible(item);
                return;
            }
        }
    }

    /**
     * Icons and the on or off subtitle follow the mute setting. A random selection on phones
     * shifts the button left by one button plus the centre margin; other cases clear the shift.
     */
    private void showSoundMuteButton() {
        float soundMuteButtonMargin = GLContext.getDimension(R.dimen.sticker_list_button_size)
                + GLContext.getDimension(R.dimen.sticker_list_button_center_margin);
        mSoundMuteButton.setButtonResources(
                mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound_ic
                        : R.drawable.camera_sticker_sound_off_ic,
                mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound_pressed_ic
                        : R.drawable.camera_sticker_sound_off_pressed_ic,
                0, 0);
        mSoundMuteButton.setSubTitle(
                mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
        if (!Feature.DEVICE_TABLET && mCameraSettings.getStickerId() == 2) {
            mSoundMuteButton.translateAbsolute(-soundMuteButtonMargin, 0);
        } else {
            mSoundMuteButton.resetTranslate();
        }
        mSoundMuteButton.setVisibility(0);
    }

    /**
     * Swaps the outgoing view and background for the incoming ones. Nothing happens when the
     * outgoing view, incoming view or outgoing background is null, for example when the target
     * grid is missing.
     */
    private void startAnimationForChangingCategory(final GLView outView, final GLView inView,
            final GLView outViewBackGround, final GLView inViewBackGround) {
        if (outView == null || inView == null || outViewBackGround == null) {
            return;
        }
        // 0: switch immediately, 1: fade out the old view, then fade in the new one
        switch (mCurrentAnimationType) {
            case 0:
                // Immediate swap: backgrounds first, then the old view is hidden and the new one
                // shown, then buttons move for the new background.
                refreshBackground(inViewBackGround.equals(mGuideTextBackground));
                outViewBackGround.setVisibility(4);
                outView.setVisibility(4);

                inViewBackGround.setVisibility(0);
                inView.setVisibility(0);
                refreshButtonPosition();
                break;

            case 1:
                // Fade mode: the old view fades out, and only the end of that fade swaps and fades
                // in the new view.
                final Animation showInAnim = AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_show),
                        new SineOut60());
                Animation showOutAnim = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_hide));
                showOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation arg0) {
                        // If another call switched the mode away from 1 while fading, this late
                        // end does nothing so it cannot undo the newer layout.
                        if (mCurrentAnimationType == 1) {
                            refreshBackground(inViewBackGround.equals(mGuideTextBackground));
                            outView.setVisibility(4);
                            outViewBackGround.setVisibility(4);

                            inView.setAnimation(showInAnim);
                            inView.startAnimation();

                            inView.setVisibility(0);
                            inViewBackGround.setVisibility(0);
                            refreshButtonPosition();
                        }
                    }

                    public void onAnimationRepeat(Animation arg0) {
                    }

                    public void onAnimationStart(Animation arg0) {
                    }
                });
                outView.setAnimation(showOutAnim);
                outView.startAnimation();
                // The old view is kept visible so its fade-out can be seen.
                outView.setVisibility(0);
                break;

            default:
                break;
        }
    }

    /**
     * Resets the counters and starts the tick loop with a 1500 ms turn; each 10 ms tick adds 360 *
     * 10 / 1500 = 2.4 degrees before integer division truncates the angle.
     */
    private void startStickerProgressWheel() {
        mCurrentAnimationTime = 0;
        mProgressDegree = 0;

        updateProgressWheel(1500);
        mStickerProgressWheel.setVisibility(0);
    }

    /**
     * Restarts the wheel, drops any previous loader and its stored results, and launches a new
     * loader; the refresh or error broadcast later stops the wheel.
     */
    private void startTopStickerLoader() {
        Log.d("StickerList", "startTopStickerLoader");
        stopStickerProgressWheel();
        startStickerProgressWheel();

        if (mTopStickerLoader != null) {
            PlugInTopStickerStorage.clear();
            mTopStickerLoader = null;
        }

        mTopStickerLoader = new PlugInTopStickerLoader(mCameraContext);
        mTopStickerLoader.execute();
    }

    /**
     * Hides the wheel, zeroes the counters, restores the portrait panel height with the emoji UI,
     * and removes queued ticks so the loop ends.
     */
    private void stopStickerProgressWheel() {

        mStickerProgressWheel.setVisibility(4);
        mCurrentAnimationTime = 0;
        mProgressDegree = 0;

        if (mTopStickerViewGroup != null && Feature.SUPPORT_STICKER_EMOJI_UI) {
            if (mOrientation == 0 || mOrientation == 2) {
                mTopStickerViewGroup.setSize(SCREEN_WIDTH,
                        TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT
                                + (GLContext.getDimension(R.dimen.sticker_tap_bottom_margin) * 2F));
            }
        }

        // Message 1 drives the progress wheel updates
        if (mStickerListHandler.hasMessages(1)) {
            mStickerListHandler.removeMessages(1);
        }
    }

    /**
     * Core category switch. Refreshes the recent grid if it is the target, hides every grid, picks
     * the outgoing view from the stored category and the incoming view from toCommandId, then
     * swaps them. In portrait, from an empty recent list to the top category with network,
     * permission and stored stickers, the recent empty view is replaced by the top panel and the
     * list background by the guide background.
     */
    private void updateCategoryLayout(CommandId toCommandId, int toDownloadCategoryId, int animationType) {
        Log.v("StickerList", "updateCategoryLayout : " + toCommandId.name() + ", animationType : " + animationType);
        mCurrentAnimationType = animationType;
        if (!mStickerListMap.isEmpty()) {
            // Recent data is reloaded and its grid invalidated before use so it reflects the
            // latest picks.
            if (toCommandId == CommandId.STICKER_CATEGORY_RECENT) {
                mStickerListData.refreshRecentStickerResource();
                GLGridList recentList = mStickerListMap.get(toCommandId).get(0);
                if (recentList != null) {
                    recentList.invalidate();
                    recentList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                    recentList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
                }
            }

            // All grids are hidden and their animations cancelled, so only the incoming view can
            // end up visible.
            for (SparseArray<GLGridList> stickerListArray : mStickerListMap.values()) {
                for (int i = 0; i < stickerListArray.size(); i++) {
                    GLGridList stickerList = stickerListArray.get(stickerListArray.keyAt(i));
                    if (stickerList != null) {
                        stickerList.setVisibility(4, false);
                        stickerList.cancelAnimation();
                    }
                }
            }

            CommandId fromCommandId = getStickerCategoryCommandId();
            GLView fromView = null;
            GLView toView = null;
            GLView fromBackGround = mListBackground;
            GLView toBackGround = mListBackground;

            // The outgoing view comes from the category still stored in settings; the top category
            // uses whichever of the error view or panel is showing.
            switch (fromCommandId) {
                case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                    if (mStickerListMap.containsKey(fromCommandId)) {
                        fromView = mStickerListMap.get(fromCommandId).get(mCameraSettings.getStickerDownloadCategoryId());
                    }
                    break;
                case STICKER_CATEGORY_RECENT:
                    if (isRecentListEmpty()) {
                        fromView = mRecentViewGroup;
                    } else {
                        if (mStickerListMap.containsKey(fromCommandId)) {
                            fromView = mStickerListMap.get(fromCommandId).get(0);
                        }
                    }
                    break;
                case STICKER_CATEGORY_TOP:
                    if (mNetworkErrorViewGroup.getVisibility() == 0) {
                        fromView = mNetworkErrorViewGroup;
                    } else {
                        fromView = mTopStickerViewGroup;
                    }

                    if (Feature.DEVICE_TABLET) {
                        if (mTopStickerViewGroup.getVisibility() == 0) {
                            mTopStickerViewGroup.setVisibility(4);
                        }
                        if (mDataNotificationViewGroup.getVisibility() == 0) {
                            mDataNotificationViewGroup.setVisibility(4);
                        }
                    }
                    if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                        if (mDataNotificationViewGroup.getVisibility() == 0) {
                            mDataNotificationViewGroup.setVisibility(4);
                        }
                    }

                    break;
                default:
                    if (mStickerListMap.containsKey(fromCommandId)) {
                        fromView = mStickerListMap.get(fromCommandId).get(0);
                    }
                    break;
            }
            // A visible empty view is always treated as outgoing so it gets hidden; the recent
            // empty view is kept when switching to recent itself.
            if (mEmptyMyEmojiViewGroup.getVisibility() == 0) {
                fromView = mEmptyMyEmojiViewGroup;
            } else if (mRecentViewGroup.getVisibility() == 0 && toCommandId != CommandId.STICKER_CATEGORY_RECENT) {
                fromView = mRecentViewGroup;
            }

            if (isNeedToShowGuideTextBackground(fromCommandId)) {
                fromBackGround = mGuideTextBackground;
            }

            switch (toCommandId) {
                case STICKER_CATEGORY_MY_EMOJI: {
                    if (mStickerListMap.containsKey(toCommandId)) {
                        // My emoji with a stored count of 0 shows the empty view instead of the
                        // grid.
                        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "my_emoji_count", 0) == 0) {
                            toView = mEmptyMyEmojiViewGroup;
                        } else {
                            toView = mStickerListMap.get(toCommandId).get(0);
                        }
                    }
                    break;
                }
                case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                    if (mStickerListMap.containsKey(toCommandId)) {
                        toView = mStickerListMap.get(toCommandId).get(toDownloadCategoryId);
                    }
                    break;
                case STICKER_CATEGORY_RECENT:
                    if (isRecentListEmpty()) {
                        toView = mRecentViewGroup;
                    } else {
                        if (mStickerListMap.containsKey(toCommandId)) {
                            toView = mStickerListMap.get(toCommandId).get(0);
                        }
                    }
                    break;
                case STICKER_CATEGORY_TOP:
                    // With network and no pending error the panel shows; with stored permission it
                    // builds the list from stored stickers or starts loading, and without
                    // permission the data notice appears. Without network, phones show the error
                    // view, and tablets show the panel with its list hidden and the error view
                    // visible.
                    if (Util.isNetworkAvailable(mCameraContext.getContext()) && !mIsTopStickerLoadingError) {
                        toView = mTopStickerViewGroup;
                        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_network_permission_enabled", false)) {
                            if (mDataNotificationViewGroup.getVisibility() == 0) {
                                mDataNotificationViewGroup.setVisibility(4);
                            }

                            if(!PlugInTopStickerStorage.getAllStickers().isEmpty()){
                                makeTopStickerList();
                            }else{
                                startTopStickerLoader();
                            }

                        } else {
                            mDataNotificationViewGroup.setVisibility(0);
                        }
                    } else {
                        if (!Feature.DEVICE_TABLET) {
                            toView = mNetworkErrorViewGroup;
                        } else {
                            toView = mTopStickerViewGroup;
                            if(mTopStickerList != null && mTopStickerList.getVisibility() == 0){
                                mTopStickerList.setVisibility(4);
                            }
                            mNetworkErrorViewGroup.setVisibility(0);
                        }
                    }
                    break;
                case STICKER_CATEGORY_WATERMARK:
                    // Watermark shows the network permission dialog when permission is missing,
                    // but still shows its grid.
                    if (!SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_network_permission_enabled", false)) {
                        mCameraContext.showCameraDialog(CameraContext.DialogId.WATERMARK_NETWORK_PERMISSION_DLG);
                    }
                    if (mStickerListMap.containsKey(toCommandId)) {
                        toView = mStickerListMap.get(toCommandId).get(0);
                    }
                    break;
                default:
                    if (mStickerListMap.containsKey(toCommandId)) {
                        toView = mStickerListMap.get(toCommandId).get(0);
                    }
                    if (Feature.DEVICE_TABLET) {
                        if (mTopStickerViewGroup.getVisibility() == 0) {
                            mTopStickerViewGroup.setVisibility(4);
                        }
                        if (mDataNotificationViewGroup.getVisibility() == 0) {
                            mDataNotificationViewGroup.setVisibility(4);
                        }
                    }

                    break;
            }
            if (isNeedToShowGuideTextBackground(toCommandId)) {
                toBackGround = mGuideTextBackground;
            }
            startAnimationForChangingCategory(fromView, toView, fromBackGround, toBackGround);

            // For a grid, scrolls the selected sticker into view, shows the scroll bar and loads
            // every item's resource on the background handler.
            if (toView instanceof GLGridList) {
                GLGridList stickerList = (GLGridList) toView;
                for (int i = 0; i < stickerList.getSize(); i++) {
                    StickerItem item = (StickerItem) stickerList.get(i);
                    if(item != null && item.getStickerId() == mCameraSettings.getStickerId()) {
                        stickerList.scrollToVisible(item);
                    }
                }
                stickerList.showScrollBar();

                //Background thread processing
                mCameraContext.getBackgroundHandler().post(() -> {
                    // Posted to the background handler; each item in the grid sets its own sticker
                    // resource there.
                    for (int i = 0; i < stickerList.getSize(); i++) {
                        ((StickerItem) stickerList.get(i)).setStickerResource();
                    }
                });

                scrollStickerCategoryList();
            }
        }

        // Runs even when no grids exist: the badge is refreshed and delete mode is left.
        updateNewBadgeButton();
        updateDeleteLayout(false);
    }

    /**
     * Shows or hides the delete badge on every item of the My emoji grid under id 0; returns early
     * when that grid does not exist.
     */
    private void updateDeleteLayout(boolean show) {
        if (mStickerListMap.isEmpty() || !mStickerListMap.containsKey(CommandId.STICKER_CATEGORY_MY_EMOJI)) {
            return;
        }

        GLGridList stickerList = mStickerListMap.get(CommandId.STICKER_CATEGORY_MY_EMOJI).get(0);
        if (stickerList == null) {
            return;
        }

        for (int i = 0; i < stickerList.getSize(); i++) {
            StickerItem item = (StickerItem) stickerList.get(i);
            if (item == null) {
                continue;
            }
            if (show) {
                item.showDeleteButton();
            } else {
                item.hideDeleteButton();
            }
        }
    }

    /**
     * The badge follows whether a new sticker was uploaded; skipped when the download button was
     * never built.
     */
    private void updateNewBadgeButton() {
        if (mCategoryDownloadButton != null) {
            mCategoryDownloadButton.setNewBadgeVisibility(PlugInStickerStorage.isNewStickerUploaded());
        }
    }


    /**
     * Draws the current angle, queues the next tick with the total duration as payload, then
     * advances time. At 750 ms of a 1500 ms turn the angle is 750 * 360 / 1500 = 180.
     */
    private void updateProgressWheel(int totalDuration) {
        mProgressDegree = (mCurrentAnimationTime * 360) / totalDuration;
        mStickerProgressWheel.setProgress(mProgressDegree);
        mStickerListHandler.sendMessageDelayed(Message.obtain(mStickerListHandler, 1, totalDuration), 10);
        mCurrentAnimationTime += 10;

    }

    /**
     * Tablet only, registered in the constructor: a picture or video ratio change re-lays the list
     * in portrait, and landscape is left untouched.
     */
    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        switch (key) {
            case BACK_CAMERA_PICTURE_RATIO:
            case FRONT_CAMERA_PICTURE_RATIO:
            case BACK_CAMCORDER_RATIO:
            case FRONT_CAMCORDER_RATIO:
                Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
                if (GLContext.getLastOrientation() == 0 || GLContext.getLastOrientation() == 2) {
                    updateStickerListPosition(aspectRatio, false, CommandId.COMMAND_ID_UNKNOWN);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shortens each of up to two title lines to fit mTopStickerTitleWidth, estimating character
     * width from the first character. A 300-pixel width with 20-pixel characters gives 15
     * characters, so an over-long line becomes its first 12 characters plus three dots. The title
     * must not be empty, and only the first two lines are kept.
     */
    private String wrapTitleString(String mTitle,float textFontSize) {
        String[] substring;

        int maxchar;
        float onecharwidth;
        float stringwidth1;
        float stringwidth2 = 0;


        char onechar = mTitle.charAt(0);
        onecharwidth = Util.getStringWidth(onechar + "",textFontSize * mCameraContext.getFontScale(),Util.getRobotoMedium());


        substring = mTitle.split("\n");
        stringwidth1 = Util.getStringWidth(substring[0],textFontSize * mCameraContext.getFontScale(),Util.getRobotoMedium());
        if(substring.length == 2) {
            stringwidth2 = Util.getStringWidth(substring[1], textFontSize * mCameraContext.getFontScale(), Util.getRobotoMedium());
        }


        // Both widths are truncated to int before dividing, so the first character must measure at
        // least one pixel, and the result must be at least 3 for the cut below.
        maxchar = (int) mTopStickerTitleWidth / (int) onecharwidth;
        if(stringwidth1 > mTopStickerTitleWidth){
            substring[0] = substring[0].substring(0, maxchar - 3) + "...";
        }
        // stringwidth2 stays 0 for one-line titles, so this never indexes a missing second line.
        if(stringwidth2 > mTopStickerTitleWidth){
            substring[1] = substring[1].substring(0, maxchar - 3) + "...";
        }

        return (substring.length == 2) ? substring[0] + "\n" + substring[1] : substring[0];
    }

    /**
     * Supplies top-sticker items from TopStickerListData, creating each once per position and
     * reusing it; reset clears the cache and reloads the data.
     */
    private class TopStickerListAdapter implements GLAbsList.Adapter {
        private final SparseArray<TopStickerItem> mStickerListArray = new SparseArray<>();
        private TopStickerListData mTopStickerListData = new TopStickerListData();
        private ArrayList<ResourceIdMap.StickerResourceIdSet> mTopStickerResourceIdSets = mTopStickerListData.getTopStickerResourceIdSet();

        @Override
        public int getCount() {
            return mTopStickerResourceIdSets.size();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            GLView view = convertView;
            if (convertView == null) {
                TopStickerItem templateView = mStickerListArray.get(position);
                if (templateView == null) {
                    ResourceIdMap.ResourceIdSet resIds = mTopStickerResourceIdSets.get(position);
                    MenuCommand command = CommandBuilder.buildCommand(resIds.getCommandId(), mCameraContext.getCommandReceiver());

                    if(!Feature.DEVICE_TABLET){
                        // Item size depends on device, orientation and the emoji UI, matching the
                        // grid sizes in makeTopStickerList.
                        float topStickerItemWidth = (Feature.SUPPORT_STICKER_EMOJI_UI) ? TOP_STICKER_ITEM_WIDTH : TOP_STICKER_LIST_ITEM_SIZE;
                        if (mOrientation == 0 || mOrientation == 2) {
                         templateView = new TopStickerItem(mCameraContext, 0, 0, topStickerItemWidth, TOP_STICKER_LIST_HEIGHT, resIds,
                                resIds.getCommandId(), command);
                        }else{
                            float topStickerItemHeight = (Feature.SUPPORT_STICKER_EMOJI_UI) ? GLContext.getDimension(R.dimen.sticker_list_top_sticker_list) : TOP_STICKER_LIST_ITEM_SIZE;
                            float topStickerItemWidthLandscape = (Feature.SUPPORT_STICKER_EMOJI_UI) ? TOP_STICKER_ITEM_LANDSCAPE_WIDTH : TOP_STICKER_ITEM_WIDTH_LANDSCAPE;

                            templateView = new TopStickerItem(mCameraContext, 0, 0, topStickerItemWidthLandscape, topStickerItemHeight, resIds,
                                    resIds.getCommandId(), command);
                        }
                    }else{
                        templateView = new TopStickerItem(mCameraContext, 0, 0,
                                TOP_STICKER_LIST_ITEM_SIZE, TOP_STICKER_LIST_HEIGHT, resIds, resIds.getCommandId(), command);
                    }

                    // Items pass touches to the top-sticker grid, so the grid can handle
                    // scrolling.
                    templateView.setTouchListener(mTopStickerList);
                    // Selecting an item starts the download for its app id and logs it.
                    templateView.setSelectListener((stickerResourceIdSet) -> {
                        mCameraContext.getCommandReceiver().onLaunchTopStickerDownload(stickerResourceIdSet.getAppId());
                        SamsungAnalyticsLogUtil.sendSALog("4032");
                    });

                    mStickerListArray.put(position, templateView);
                }

                view = templateView;
            }
            return view;
        }

        @Override
        public void reset() {
            mStickerListArray.clear();
            mTopStickerListData.refreshTopStickerResource();
        }

    }

    /**
     * Supplies sticker items for one category and download id, caching each per position until
     * reset.
     */
    private class StickerListAdapter implements GLAbsList.Adapter {
        private final SparseArray<StickerItem> mStickerListArray = new SparseArray<>();
        private final CommandId mCategoryCommandId;
        private final int mDownloadCategoryId;

        private StickerListAdapter(CommandId categoryCommandId, int downloadCategoryId) {
            mCategoryCommandId = categoryCommandId;
            mDownloadCategoryId = downloadCategoryId;
        }

        @Override
        public int getCount() {
            // A missing download id counts as zero items; the category itself must be present in
            // the resource map.
            return mStickerResourceIdSets.get(mCategoryCommandId).get(mDownloadCategoryId, new ArrayList<>()).size();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            GLView glView = convertView;

            if (glView == null) {
                StickerItem stickerItem;
                ResourceIdMap.StickerResourceIdSet stickerResourceIdSet;
                ArrayList<ResourceIdMap.StickerResourceIdSet> stickerResourceIdSets = mStickerResourceIdSets.get
                        (mCategoryCommandId).get(mDownloadCategoryId);
                // Returns null when the download id has no resource list, so the grid gets no view
                // for this position.
                if (stickerResourceIdSets == null) {
                    Log.e("StickerList", "stickerResourceIdSets is null: " + mCategoryCommandId.name() +
                            ", downloadCategoryId : " + mDownloadCategoryId);
                    return null;
                }
                stickerResourceIdSet = stickerResourceIdSets.get(position);
                glView = mStickerListArray.get(position);
                if (glView == null) {
                    MenuCommand command = CommandBuilder.buildExternalEffectCommand(stickerResourceIdSet.getCommandId(),
                            stickerResourceIdSet.getId(), mCameraContext.getCommandReceiver());
                    // Recent items carry the sticker's own category, download items their download
                    // id, and the rest this adapter's category.
                    switch (mCategoryCommandId) {
                        case STICKER_CATEGORY_RECENT:
                            stickerItem = new StickerItem(mCameraContext, 0, 0,
                                    STICKER_LIST_ITEM_SIZE, STICKER_LIST_ITEM_SIZE,
                                    stickerResourceIdSet, stickerResourceIdSet.getId(), 0,
                                    command, stickerResourceIdSet.getCategoryId());
                            break;
                        case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                            stickerItem = new StickerItem(mCameraContext, 0, 0,
                                    STICKER_LIST_ITEM_SIZE, STICKER_LIST_ITEM_SIZE,
                                    stickerResourceIdSet, stickerResourceIdSet.getId(),
                                    stickerResourceIdSet.getDownloadCategoryId(), command, mCategoryCommandId);
                            break;
                        default:
                            stickerItem = new StickerItem(mCameraContext, 0, 0,
                                    STICKER_LIST_ITEM_SIZE, STICKER_LIST_ITEM_SIZE,
                                    stickerResourceIdSet, stickerResourceIdSet.getId(), 0,
                                    command, mCategoryCommandId);
                            break;
                    }
                    // Touch and focus go to the owning grid, looked up by the same keys; the grid
                    // is already in the map when makeStickerList sets the adapter.
                    stickerItem.setTouchListener(mStickerListMap.get(mCategoryCommandId).get(mDownloadCategoryId));
                    stickerItem.setFocusListener(mStickerListMap.get(mCategoryCommandId).get(mDownloadCategoryId));
                    // Clicking an item while a sticker other than 0 or 1 is set clears it by
                    // selecting 0 in the current category.
                    stickerItem.setClickListener(v -> {
                        if (mCameraSettings.getStickerId() != 0 && mCameraSettings.getStickerId() != 1) {
                            mCameraContext.getCommandReceiver().onStickerSelect(getStickerCategoryCommandId(), 0);
                        }
                        return true;
                    });
                    // Selection is allowed unless the listener says otherwise, and allowed
                    // selections are saved to the recent list.
                    stickerItem.setSelectListener(v -> {
                        boolean retValue = true;
                        if (mStickerItemSelectListener == null || mStickerItemSelectListener.isStickerItemSelectAvailable()) {
                            // Stickers with id 1 and 2 are not saved to the recent list
                            if (stickerResourceIdSet.getId() != 2
                                    && stickerResourceIdSet.getId() != 1) {
                                mStickerListData.saveRecentSticker(stickerResourceIdSet.getName(),
                                        stickerResourceIdSet.getPackage());
                            }
                        } else {
                            retValue = false;
                        }
                        return retValue;
                    });

                    // Long press enters delete mode only in My emoji with category setting 1 and
                    // only while its grid is not scrolling.
                    stickerItem.setLongClickListener(item -> {
                        if (getStickerCategoryCommandId() == CommandId.STICKER_CATEGORY_MY_EMOJI &&
                                mCameraSettings.getStickerCategory() == 1) {
                            GLGridList stickerList = mStickerListMap.get(CommandId.STICKER_CATEGORY_MY_EMOJI)
                                    .get(0);
                            if (stickerList != null && !stickerList.isScrolling()) {
                                updateDeleteLayout(true);
                                return true;
                            }
                        }
                        return false;
                    });

                    stickerItem.setDeleteClickListener(StickerList.this);
                    glView = stickerItem;
                    mStickerListArray.put(position, stickerItem);
                }
            }
            return glView;
        }

        public void reset() {
            mStickerListArray.clear();
        }
    }

    /**
     * Supplies category buttons, caching each per position; download categories carry their
     * download id, others 0.
     */
    private class CategoryMenuAdapter implements GLAbsList.Adapter {
        private final SparseArray<StickerCategoryItem> mCategoryItemList = new SparseArray<>();

        @Override
        public int getCount() {
            return mCategoryResourceIdSets.size();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            GLView glView = convertView;

            if (glView == null) {
                glView = mCategoryItemList.get(position);
                if (glView == null) {
                    ResourceIdMap.ResourceIdSet resIds = mCategoryResourceIdSets.get(position);
                    MenuCommand command = CommandBuilder.buildCommand(resIds.getCommandId(), mCameraContext.getCommandReceiver());
                    float width = CATEGORY_BUTTON_WIDTH;
                    float height = CATEGORY_LIST_ITEM_SIZE;
                    // Orientations 1 and 3 swap width and height, except on tablets
                    if (mOrientation == 1 || mOrientation == 3) {
                        if (Feature.DEVICE_TABLET) {
                            width = CATEGORY_BUTTON_WIDTH;
                            height = CATEGORY_LIST_ITEM_SIZE;
                        } else {
                            // Phones swap width and height in landscape to match the rotated
                            // category list.
                            width = CATEGORY_LIST_ITEM_SIZE;
                            height = CATEGORY_BUTTON_WIDTH;
                        }
                    }

                    StickerCategoryItem categoryItem;
                    if (resIds.getCommandId() == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
                        categoryItem = new StickerCategoryItem(mCameraContext, 0, 0,
                                width, height, resIds, ((ResourceIdMap.StickerResourceIdSet) resIds)
                                .getDownloadCategoryId(), resIds.getCommandId(), command);
                    } else {
                        categoryItem = new StickerCategoryItem(mCameraContext, 0, 0,
                                width, height, resIds, 0, resIds.getCommandId(), command);
                    }
                    categoryItem.setTouchListener(mCategoryList);
                    categoryItem.setCategoryItemSelectListener(StickerList.this);
                    glView = categoryItem;
                    mCategoryItemList.put(position, categoryItem);
                }
            }
            return glView;
        }

        public void reset() {
            mCategoryItemList.clear();
        }
    }

}
