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

public class StickerList extends GLViewGroup implements GLView.ClickListener, GLView.OrientationChangeListener,
                                                        StickerCategoryItem.CategoryItemSelectListener, GLView.TouchListener,
                                                        StickerItem.DeleteClickListener, GLAbsList.ScrollListener,
                                                        CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "StickerList";

    private final static int UPDATE_PROGRESS_WHEEL_TIMER_MSG = 1;
    private final static long INTERVAL_UPDATE_PROGRESS_WHEEL_TIMER = 10;
    private static final int ANIMATION_TYPE_NONE = 0;
    private static final int ANIMATION_TYPE_TAP = 1;
    private int mCurrentAnimationTime = 0;
    private int mCurrentAnimationType = ANIMATION_TYPE_NONE;
    private int mProgressDegree = 0;

    // Data
    private StickerListData mStickerListData;
    private StickerCategoryListData mCategoryListData;
    private ArrayList<ResourceIdMap.ResourceIdSet> mCategoryResourceIdSets;
    private Map<CommandId, SparseArray<ArrayList<ResourceIdMap.StickerResourceIdSet>>> mStickerResourceIdSets;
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
     * Field initializers run after the super constructor, so this is the width passed to it.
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
     * On phones, six category buttons share the width left after both side margins, with five
     * gaps. For example, 1080 px wide, 40 px margins and 120 px buttons give (1080 - 80 - 720) / 5
     * = 56 px.
     */
    private final float CATEGORY_LIST_BETWEEN_ITEMS_MARGIN =
            (Feature.DEVICE_TABLET) ? GLContext.getDimension(R.dimen.sticker_category_item_margin)
            : (SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2 - CATEGORY_BUTTON_WIDTH * 6) / 5.0F;
   /**
    * Leaves room for one side margin, one category button and one gap ahead of the scrolling list.
    */
   private final float CATEGORY_LIST_WIDTH = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN - CATEGORY_BUTTON_WIDTH - CATEGORY_LIST_BETWEEN_ITEMS_MARGIN;
    private final float CATEGORY_LIST_LIST_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_category_list_start_margin);
    private final float CATEGORY_LIST_MARGIN_BETWEEN_ITEMS = GLContext.getDimension(R.dimen.sticker_category_list_margin_between_item);

    /**
     * Three equal gaps: above the sticker row, between the two rows and below the category row.
     * For example, 300 height, 150 item and 60 category give 30.
     */
    private final float STICKER_LIST_BETWEEN_ITEMS_MARGIN =
            (LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_ITEM_SIZE - CATEGORY_LIST_ITEM_SIZE)
            / 3.0F;
    private final float STICKER_LIST_HEIGHT = STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;
    /**
     * Tablets place the bottom at a 4:3 height of the screen width, for example 1200 * 1.3333334 =
     * 1600.
     */
    private final float LIST_VIEW_GROUP_BOTTOM_POS_Y = !Feature.DEVICE_TABLET ?
            GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
                    : SCREEN_WIDTH * 1.3333334F;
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
    /**
     * The landscape list spans the screen width less both side margins and the more button.
     */
    private final float TOP_STICKER_LIST_HEIGHT_LANDSCAPE = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2 - TOP_STICKER_MORE_BUTTON_HEIGHT;
    private final float TOP_STICKER_CATEGORY_LIST_HEIGHT_LANDSCAPE =GLContext.getDimension(R.dimen.top_sticker_category_height_landscape);

    private final float TOP_STICKER_VIEW_GROUP_HEIGHT = !Feature.DEVICE_TABLET ?
            (TOP_STICKER_TITLE_HEIGHT + TOP_STICKER_LIST_HEIGHT + CATEGORY_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2)
            : (TOP_STICKER_TITLE_HEIGHT + TOP_STICKER_LIST_HEIGHT + TOP_STICKER_LIST_BOTTOM_MARGIN);
    private final float TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE = !Feature.DEVICE_TABLET ?
            (TOP_STICKER_LIST_WIDTH_LANDSCAPE + CATEGORY_LIST_ITEM_SIZE + STICKER_ITEM_BETWEEN_ITEMS_MARGIN * 2)
            : (TOP_STICKER_TITLE_HEIGHT_LANDSCAPE + TOP_STICKER_LIST_WIDTH_LANDSCAPE + TOP_STICKER_CATEGORY_LIST_HEIGHT_LANDSCAPE
                + GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape)
                + GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape));
    private final float TOP_STICKER_VIEW_GROUP_POS_Y_TABLET = GLContext.getDimension(R.dimen.sticker_list_top_download_pos_y);
    /**
     * On tablets the group is positioned from the full screen height, not from the list group
     * bottom.
     */
    private final float TOP_STICKER_VIEW_GROUP_POS_Y = !Feature.DEVICE_TABLET ?
            (LIST_VIEW_GROUP_BOTTOM_POS_Y - TOP_STICKER_VIEW_GROUP_HEIGHT)
            : (SCREEN_HEIGHT_FULL - TOP_STICKER_VIEW_GROUP_POS_Y_TABLET);

    private final float TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE =
            LIST_VIEW_GROUP_BOTTOM_POS_Y - TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE;
    /**
     * TOP_STICKER_MAX_COUNT items fill the width with one gap fewer than items. For example, (1080
     * - 80 - 160 * 5) / 4 = 50.
     */
    private final float TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN =
            (SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2 - TOP_STICKER_LIST_ITEM_SIZE * Constants.TOP_STICKER_MAX_COUNT) / (Constants.TOP_STICKER_MAX_COUNT - 1);
    private final float TOP_STICKER_ITEM_WIDTH_LANDSCAPE = TOP_STICKER_LIST_WIDTH_LANDSCAPE - STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;

    private final float BACKGROUND_WIDTH = GLContext.getDimension(R.dimen.sticker_list_background_width);
    private final float TOP_STICKER_ITEM_LANDSCAPE_WIDTH =
            GLContext.getDimension(R.dimen.sticker_list_main_tab_height) + GLContext.getDimension(R.dimen.sticker_list_top_sticker_list)
                    - GLContext.getDimension(R.dimen.sticker_list_top_downloads_side_margin_landscape) * 2;
    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.default_text_color);
    private final float TOP_STICKER_LIST_HEIGHT_EMOJI = GLContext.getDimension(R.dimen.top_sticker_list_emoji);

    // Context
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    /**
     * Static, and holding only a weak reference, so queued messages never keep the view alive;
     * once the view is collected, its messages are ignored.
     */
    private static class StickerListHandler extends Handler {
        private final WeakReference<StickerList> mStickerList;

        StickerListHandler(StickerList stickerList) {
            // Bound to the main looper, so progress updates always run on the UI thread whatever
            // thread posts them.
            super(Looper.getMainLooper());
            mStickerList = new WeakReference<>(stickerList);
        }

        @Override
        public void handleMessage(Message msg) {
            StickerList stickerList = mStickerList.get();
            if (stickerList != null) {
                switch (msg.what) {
                    case UPDATE_PROGRESS_WHEEL_TIMER_MSG:
                        // msg.obj must be a boxed Integer; unboxing a null here throws.
                        int currentAnimationTime = (int) msg.obj;
                        // A time lower than the stored one means a new run has started, so the
                        // stored time restarts from 0.
                        if (stickerList.mCurrentAnimationTime > currentAnimationTime) {
                            stickerList.mCurrentAnimationTime = 0;
                        }
                        stickerList.updateProgressWheel(currentAnimationTime);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private final Handler mStickerListHandler = new StickerListHandler(this);
    private Map<CommandId, SparseArray<GLGridList>> mStickerListMap = new ConcurrentHashMap<>();

    // current Orientation
    private int mOrientation;

    private boolean mIsStickerListVisible = false;
    private boolean mIsExpanded = true;
    private boolean mIsTopStickerLoadingError = false;
    private int mDeleteStickerId;

    // My emoji delete dialog
    private final CameraContext.CameraDialogListener mCameraDialogListener = new CameraContext.CameraDialogListener() {
        @Override
        public void onCancelDialog(CameraContext.DialogId id) {
            switch (id) {
                case DELETE_MY_EMOJI_DLG:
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
                    updateDeleteLayout(false);
                    // The stored id must still be set here; it is reset to 0 only after the
                    // sticker has been looked up and deleted.
                    PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(mDeleteStickerId);
                    Log.v(TAG, "delete my emoji id = " + mDeleteStickerId + " packageName = " + stickerInfo.packageName);
                    // The sticker leaves the recent list before the server delete is requested.
                    mStickerListData.removeRecentSticker(stickerInfo.packageName);
                    PlugInStickerLoader.deleteDownloadStickerWithServer(mCameraContext.getContext(), "TypeD2", stickerInfo.packageName);
                    mDeleteStickerId = 0;
                    SamsungAnalyticsLogUtil.sendSALog("4063");
                    break;
                default:
                    break;
            }
        }
    };

    public interface StickerListLayoutChangeListener {
        void onStickerListLayoutChanged(boolean isVisible);
    }

    public interface StickerItemSelectListener {
        boolean isStickerItemSelectAvailable();
    }

    private StickerListLayoutChangeListener mStickerListLayoutChangeListener;
    private StickerItemSelectListener mStickerItemSelectListener;

    private float mTopStickerTitleWidth = 0;
    private float mTopStickerTitleWidthLandscape = 0;
    private float mMoreButtonWidth = 0;
    private float mMoreButtonWidthLandscape = 0;
    private float textLeftMargin = 0;

    // Local broadcasts about sticker data changes
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            // Broadcasts that arrive while the camera is not running are dropped, not queued, so
            // no sticker refresh is replayed when it resumes.
            if (!mCameraContext.isRunning()) {
                Log.w(TAG, "onReceive - ignore case, camera is not running");
                return;
            }
            switch (action) {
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
                    // A missing extra is read as 0.
                    int settingValue = intent.getIntExtra("sticker_setting_value", 0);
                    handleStickerListForWelnetix(settingValue);
                    break;
                case "camera.action.ACTION_TOP_STICKERS_LOADING_ERROR":
                    // The error flag is true only for the duration of these calls, so
                    // updateCategoryLayout and stopStickerProgressWheel see it, and it is cleared
                    // again before the next broadcast.
                    mIsTopStickerLoadingError = true;
                    updateCategoryLayout(CommandId.STICKER_CATEGORY_TOP);
                    stopStickerProgressWheel();
                    // Stored top sticker data is cleared after the layout has been updated, so the
                    // layout update still runs against the old storage.
                    PlugInTopStickerStorage.clear();
                    mIsTopStickerLoadingError = false;
                    break;
                default:
                    break;
            }
        }
    };

    public StickerList(final CameraContext cameraContext, float left, float top, float width, float height) {
        super(cameraContext.getGLContext(), left, top, width, height);

        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mOrientation = GLContext.getLastOrientation();

        // Resource data is loaded before any view is built, because the views below are made from
        // it.
        loadResourceData();
        registerLocalBroadcast();
        makeBackground();

        // Only one of this block and the one further down can run, because they need opposite
        // SUPPORT_STICKER_EMOJI_UI values; they differ only in where these views come in the build
        // order.
        if (Feature.SUPPORT_STICKER_EMOJI_UI && Feature.SUPPORT_DOWNLOAD_FILTER) {
            makeTopStickerView();
            makeCategoryDownload();
        }
        makeListViewGroup();
        makeTapButton();
        // The remove button exists only on tablets or without the emoji UI, so it can be null
        // otherwise.
        if(Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
            makeRemoveButton();
        }
        makeSoundMuteButton();
        makeEditButton();
        makeCategoryList();
        makeRecentViewWithNoItem();
        makeMyEmojiEmptyView();

        if (!Feature.SUPPORT_STICKER_EMOJI_UI && Feature.SUPPORT_DOWNLOAD_FILTER) {
            makeCategoryDownload();
            makeTopStickerView();
        }
        makeStickerList();
        mCameraContext.registerCameraDialogListener(mCameraDialogListener);
        // The settings listener is registered only on tablets; clear() unregisters it under the
        // same condition.
        if (Feature.DEVICE_TABLET) {
            mCameraSettings.registerAllCameraSettingsChangedListener(this);
        }
    }

    /**
     * Registrations made in the constructor are undone here before super.clear(), so no broadcast
     * or dialog callback reaches a cleared view.
     */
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

}
