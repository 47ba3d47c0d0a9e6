/*
 * Builds and runs the GL sticker picker: a category tab strip, one scrolling grid of sticker items
 * per category, a recent-stickers grid, and, when sticker download is supported, a popular-sticker
 * panel loaded over the network with its loading wheel, network-error and data-charge notices. The
 * constructor lays out every view once and fills mStickerListMap through makeStickerMenu. onShow
 * then calls updateCategoryLayout for the stored category, which animates the outgoing category's
 * view out and the chosen one in, and only afterwards writes the new category to CameraSettings.
 * onOrientationChanged resizes and reflows every list and notice between two layouts, one for
 * orientation values 0 and 2 and one for the rest. Camera-setting changes, local broadcasts,
 * dialog callbacks and a weakly held Handler for the wheel animation all feed back into these
 * methods, and clear() must run to undo the listener and receiver registrations made in the
 * constructor.
 */
package com.sec.android.app.camera.menu;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.Toast;

import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLLine;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.plugin.PopularStickerLoader;
import com.sec.android.app.camera.plugin.PopularStickerStorage;
import com.sec.android.app.camera.plugin.WatermarkTextLoader;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.PopularStickerResourceData;
import com.sec.android.app.camera.resourcedata.RecentStickerResourceData;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.resourcedata.StickerCategoryResourceData;
import com.sec.android.app.camera.resourcedata.StickerMenuResourceBundle;
import com.sec.android.app.camera.resourcedata.StickerResourceData;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.EffectStickerCategoryItem;
import com.sec.android.app.camera.widget.gl.PopularStickerItem;
import com.sec.android.app.camera.widget.gl.ProgressWheel;
import com.sec.android.app.camera.widget.gl.StickerItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Listens only for setting keys 190 and 9004, which are registered at the end of the constructor
 * and removed in clear(); onCameraSettingChanged ignores any other key.
 */
public class StickerListMenu extends AbstractEffectListMenu implements CameraSettings.CameraSettingChangedListener {
    /**
     * The popular grid is laid out as one line of four cells. The ROWS count feeds the spacing
     * formulas below, so it must stay above 1, or their integer division by ROWS - 1 throws
     * ArithmeticException.
     */
    private static final int POPULAR_STICKER_COLS = 1;
    private static final int POPULAR_STICKER_ROWS = 4;
    /**
     * Preference key whose stored text is parsed back with Rect.unflattenFromString in
     * onActivityTouchEvent; this file only reads it.
     */
    private static final String KEY_STICKER_RECT_POSITION = "pref_sticker_rect_position";
    /**
     * The wheel advances one step every 50 ms. Message code 1 is the only what value
     * StickerListMenuHandler acts on, and stopStickerLoadingProgressWheel removes pending messages
     * by that same code.
     */
    private static final long INTERVAL_UPDATE_PROGRESS_WHEEL_STICKER_LOADING = 50;
    private static final int UPDATE_PROGRESS_WHEEL_STICKER_LOADING = 1;
    private static final String TAG = "StickerListMenu";

    /**
     * Screen size is read once when the object is built, so every layout computed below uses these
     * captured values.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final int SIDE_QUICK_SETTING_POS_Y = (int) GLContext.getDimension(R.dimen.side_quick_setting_pos_y);
    private final int SIDE_QUICK_SETTING_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_width);
    private final int SIDE_QUICK_SETTING_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.side_quick_setting_item_height);
    /**
     * Height left after equal offsets at top and bottom; for example a 1920 px screen with a 160
     * px offset gives 1600. The back button's bottom is placed at the far end of this span.
     */
    private final int SIDE_QUICK_SETTING_HEIGHT = SCREEN_HEIGHT - SIDE_QUICK_SETTING_POS_Y * 2;

    private final int NORMAL_RATIO_PREVIEW_LEFT = (int) GLContext.getDimension(R.dimen.normal_ratio_preview_left);

    private final float STICKER_LIST_MENU_GROUP_X = EFFECT_FILTER_MENU_GROUP_X;
    private final float STICKER_LIST_MENU_GROUP_WIDTH = EFFECT_FILTER_MENU_GROUP_WIDTH;
    private final float STICKER_ITEM_WIDTH = GLContext.getDimension(R.dimen.sticker_item_width);
    private final float STICKER_LIST_MENU_WIDTH = EFFECT_FILTER_MENU_ITEM_SIZE;
    /**
     * Part of the group width beyond one sticker column; a 400 px group with 300 px items leaves
     * 100. The popular and help-text background widths below add this same strip, and the matching
     * group sizes subtract it again.
     */
    private final float STICKER_LIST_MENU_BOTTOM_AREA = STICKER_LIST_MENU_GROUP_WIDTH - STICKER_LIST_MENU_WIDTH;
    /**
     * Used both as the gap between sticker cells and as the padding at the start and end of each
     * grid's scroll range.
     */
    private final float STICKER_LIST_MENU_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_list_menu_side_margin);

    /**
     * The sticker divider runs the screen height less this margin at each end.
     */
    private final int STICKER_DIVIDER_LINE_THICKNESS = GLContext.getInteger(R.integer.sticker_divider_thickness);
    private final int STICKER_DIVIDER_MARGIN = (int) GLContext.getDimension(R.dimen.sticker_divider_margin);

    private final float NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT = GLContext.getDimension(R.dimen.sticker_list_menu_network_error_guide_side_margin_portrait);
    private final float NETWORK_ERROR_GUIDE_SIDE_MARGIN_LANDSCAPE = GLContext.getDimension(R.dimen.sticker_list_menu_network_error_guide_side_margin_landscape);
    private final float NETWORK_ERROR_GUIDE_WIDTH = GLContext.getDimension(R.dimen.sticker_list_menu_network_error_guide_width);
    /**
     * Group width is the guide text width plus one landscape margin on each side, and the
     * background adds the bottom strip: a 300 px guide, 24 px margins and a 100 px strip give 348
     * and 448.
     */
    private final float NETWORK_ERROR_GUIDE_GROUP_WIDTH = NETWORK_ERROR_GUIDE_WIDTH + NETWORK_ERROR_GUIDE_SIDE_MARGIN_LANDSCAPE * 2;
    private final float NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH = NETWORK_ERROR_GUIDE_WIDTH + NETWORK_ERROR_GUIDE_SIDE_MARGIN_LANDSCAPE * 2 + STICKER_LIST_MENU_BOTTOM_AREA;

    private final int POPULAR_STICKER_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.popular_sticker_item_portrait_width);
    private final int POPULAR_STICKER_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.popular_sticker_item_portrait_height);
    private final int POPULAR_STICKER_PORTRAIT_TITLE_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.popular_sticker_portrait_title_left_margin);
    private final int POPULAR_STICKER_PORTRAIT_LIST_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.popular_sticker_portrait_list_top_margin);
    private final int POPULAR_STICKER_PORTRAIT_LIST_BOTTOM_MARGIN = (int) GLContext.getDimension(R.dimen.popular_sticker_portrait_list_bottom_margin);
    /**
     * Integer gap between the four portrait cells: the height left after the cells and both title
     * margins, split over three gaps. For a 1080 px height, 200 px items and 40 px margins this is
     * (1080 - 800 - 80) / 3 = 66, the remainder being dropped by integer division.
     */
    private final int POPULAR_STICKER_PORTRAIT_LIST_VERTICAL_SPACING = (SCREEN_HEIGHT - POPULAR_STICKER_ITEM_WIDTH * POPULAR_STICKER_ROWS - POPULAR_STICKER_PORTRAIT_TITLE_LEFT_MARGIN * 2) / (POPULAR_STICKER_ROWS - 1);
    /**
     * Total run of cells plus gaps; with the numbers above it is 800 + 66 * 3 = 998, two pixels
     * short of the 1000 px left between the margins because of that dropped remainder.
     */
    private final int POPULAR_STICKER_PORTRAIT_LIST_WIDTH = POPULAR_STICKER_ITEM_WIDTH * POPULAR_STICKER_ROWS + POPULAR_STICKER_PORTRAIT_LIST_VERTICAL_SPACING * (POPULAR_STICKER_ROWS - 1);
    private final int POPULAR_STICKER_PORTRAIT_LIST_HEIGHT = POPULAR_STICKER_ITEM_HEIGHT * 1;
    private final int POPULAR_STICKER_PORTRAIT_TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.popular_sticker_portrait_title_height);

    private final int POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.popular_sticker_item_landscape_width);
    private final int POPULAR_STICKER_LANDSCAPE_TITLE_HEIGHT = (int) GLContext.getDimension(R.dimen.popular_sticker_landscape_title_height);
    private final int POPULAR_STICKER_LANDSCAPE_TITLE_LEFT_MARGIN = (int) GLContext.getDimension(R.dimen.popular_sticker_landscape_title_left_margin);
    private final int POPULAR_STICKER_LANDSCAPE_LIST_BOTTOM_MARGIN = (int) GLContext.getDimension(R.dimen.popular_sticker_landscape_list_bottom_margin);
    /**
     * The landscape gap uses the same four-cell split, but subtracts the landscape title height
     * and bottom margin instead of two side margins, and it multiplies POPULAR_STICKER_ITEM_WIDTH,
     * the portrait dimension, by the row count.
     */
    private final int POPULAR_STICKER_LANDSCAPE_LIST_HORIZONTAL_SPACING = (SCREEN_HEIGHT - POPULAR_STICKER_ITEM_WIDTH * POPULAR_STICKER_ROWS - POPULAR_STICKER_LANDSCAPE_TITLE_HEIGHT - POPULAR_STICKER_LANDSCAPE_LIST_BOTTOM_MARGIN) / (POPULAR_STICKER_ROWS - 1);
    private final int POPULAR_STICKER_LANDSCAPE_LIST_WIDTH = POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH;
    /**
     * Landscape list height mirrors the portrait list width: four cells of
     * POPULAR_STICKER_ITEM_WIDTH plus three landscape gaps.
     */
    private final int POPULAR_STICKER_LANDSCAPE_LIST_HEIGHT = POPULAR_STICKER_ITEM_WIDTH * POPULAR_STICKER_ROWS + POPULAR_STICKER_LANDSCAPE_LIST_HORIZONTAL_SPACING * (POPULAR_STICKER_ROWS - 1);

    private final int POPULAR_STICKER_LOADING_PROGRESS_WHEEL_WIDTH = (int) GLContext.getDimension(R.dimen.popular_sticker_loading_progress_wheel_width);

    private final float POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH = POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH + POPULAR_STICKER_LANDSCAPE_TITLE_LEFT_MARGIN * 2 + STICKER_LIST_MENU_BOTTOM_AREA;
    /**
     * Portrait panel depth stacks the title band, top margin, one row of cells and bottom margin.
     * The BACKGROUND values add STICKER_LIST_MENU_BOTTOM_AREA, the WIDTH values below leave it
     * out, and the popular group sizes subtract it back.
     */
    private final float POPULAR_STICKER_PORTRAIT_BACKGROUND_WIDTH = POPULAR_STICKER_PORTRAIT_TITLE_HEIGHT + POPULAR_STICKER_PORTRAIT_LIST_TOP_MARGIN + POPULAR_STICKER_PORTRAIT_LIST_HEIGHT + POPULAR_STICKER_PORTRAIT_LIST_BOTTOM_MARGIN + STICKER_LIST_MENU_BOTTOM_AREA;
    private final int POPULAR_STICKER_PORTRAIT_WIDTH = POPULAR_STICKER_PORTRAIT_TITLE_HEIGHT + POPULAR_STICKER_PORTRAIT_LIST_TOP_MARGIN + POPULAR_STICKER_PORTRAIT_LIST_HEIGHT + POPULAR_STICKER_PORTRAIT_LIST_BOTTOM_MARGIN;
    private final int POPULAR_STICKER_LANDSCAPE_WIDTH = POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH + POPULAR_STICKER_LANDSCAPE_TITLE_LEFT_MARGIN * 2;
    private final int POPULAR_STICKER_TITLE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.popular_sticker_title_text_size);
    private final int POPULAR_STICKER_FIND_MORE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.popular_sticker_find_more_text_size);
    /**
     * Added on both sides of the measured find-more text to size its button, so the button is
     * larger than the text alone.
     */
    private final int POPULAR_STICKER_FIND_MORE_TEXT_WIDTH_MARGIN = (int) GLContext.getDimension(R.dimen.popular_sticker_find_more_text_width_margin);
    private final int POPULAR_STICKER_FIND_MORE_TEXT_HEIGHT_MARGIN = (int) GLContext.getDimension(R.dimen.popular_sticker_find_more_text_height_margin);

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this menu; it holds the menu only weakly.
     */
    private final Handler mStickerLoadingProgressWheelHandler = new StickerListMenuHandler(this);
    /**
     * Maps a category command id to its sticker grid. makeStickerMenu is the only writer, while
     * updateCategoryLayout, onOrientationChanged and the adapters read it; id 9012 never gets an
     * entry.
     */
    private ConcurrentHashMap<Integer, GLGridList> mStickerListMap = new ConcurrentHashMap<Integer, GLGridList>();

    /**
     * Notice heights computed in the constructor as rows times line height plus line spacing
     * between rows, once for the portrait wrap width and once for the landscape one; they stay 0
     * when sticker download is unsupported.
     */
    private float mNetworkErrorTextHeight = 0;
    private float mNetworkErrorTextHeightLandscape = 0;
    private float mGalaxyAppsErrorTextHeight = 0;
    private float mGalaxyAppsErrorTextHeightLandscape = 0;

    private GLGridList mPopularStickerList = null;

    private float mPopularStickerTitleTextHeight = 0;
    private float mPopularStickerFindMoreTextWidth = 0;
    private float mPopularStickerFindMoreTextHeight = 0;
    private float mDataChargeNotiTextHeight = 0;
    private float mDataChargeNotiTextHeightLandscape = 0;
    /**
     * True until makePopularStickerMenu has run once with the grid still absent; while it is true,
     * starting a popular load also starts the loading wheel.
     */
    private boolean mIsNeedToPopularStickerLoading = true;
    private PopularStickerLoader mPopularStickerLoader;
    /**
     * Current wheel angle in degrees, stepped by 10 on each tick and reset to 0 by both start and
     * stop.
     */
    private int mArcProgress;

    /**
     * Last processing toast from onTouch, kept so that a new one is made only when none exists or
     * the earlier one's view is no longer shown.
     */
    private Toast mCaptureToast = null;

    /**
     * Recent-sticker data shared between the adapter built for category 9010, which creates it,
     * the item select listeners, which save ids into it, and updateCategoryLayout, which refreshes
     * it.
     */
    private MenuResourceBase mRecentStickerResourceData;

    private GLText mNetworkErrorText;
    private GLButton mNetworkLinkButton;
    private GLViewGroup mNetworkErrorViewGroup;
    private GLViewGroup mHelpTextViewGroup;
    private GLRectangle mHelpTextBackground;

    private GLText mPopularStickerTitleText;
    private GLText mPopularStickerFindMoreText;
    private GLButton mPopularStickerFindMoreButton;
    private ProgressWheel mPopularStickerLoadingProgressWheel;
    private GLText mGalaxyAppsErrorText;
    private GLText mDataChargeNotiText;
    private GLButton mDataChargePositiveButton;
    private GLViewGroup mPopularStickerMenuGroup;
    private GLRectangle mPopularStickerBackground;
    private GLLine mDivider;
    private CameraSettings mCameraSettings;

    /**
     * Dialog callbacks; onShow registers them and onHide removes them, both only when
     * Feature.SUPPORT_WATERMARK is set.
     */
    private CameraContext.CameraDialogListener mCameraDialogListener = new CameraContext.CameraDialogListener() {
        @Override
        public void onCreateDialog(CameraContext.DialogID dialogID) {
            // A dialog appearing stops a running loading wheel, so no tick keeps re-posting behind
            // it.
            if (mPopularStickerLoadingProgressWheel.getVisibility() == 0) {
                stopStickerLoadingProgressWheel();
            }
        }

        @Override
        public void onDismissDialog(CameraContext.DialogID dialogID) {
        }

        @Override
        public void onPositiveButtonClicked(CameraContext.DialogID id) {
            // Accepting grants network permission first, so later isNetworkPermissionEnabled
            // checks in updateCategoryLayout see the grant; loading then happens only if the
            // network is available right now.
            mCameraSettings.setNetworkPermissionEnabled(true);
            if (Util.isNetworkAvailable(mCameraContext.getContext())) {
                // Stored popular stickers are shown at once. Otherwise any previous loader is
                // dropped together with the stored results and a fresh one is executed, the same
                // steps startPopularStickerLoader takes.
                if (!PopularStickerStorage.getAllStickers().isEmpty()) {
                    makePopularStickerMenu();
                } else {
                    if (mIsNeedToPopularStickerLoading) {
                        startStickerLoadingProgressWheel();
                    }
                    if (mPopularStickerLoader != null) {
                        PopularStickerStorage.clear();
                        mPopularStickerLoader = null;
                    }
                    mPopularStickerLoader = new PopularStickerLoader(mCameraContext);
                    mPopularStickerLoader.execute();
                }
            }

            if (id == CameraContext.DialogID.CHINA_NETWORK_PERMISSION_DLG) {
                // Only the network permission dialog sends an analytics event on acceptance; other
                // dialogs send none here.
                SamsungAnalyticsLogUtil.sendSALogForDialog("505", "9056");
            }
        }

        @Override
        public void onNegativeButtonClicked(CameraContext.DialogID id) {
            // Declining any dialog shown while this listener is registered switches back to
            // CameraSettings.DEFAULT_STICKER_CATEGORY; the analytics event goes out only for the
            // network permission dialog.
            updateCategoryLayout(CameraSettings.DEFAULT_STICKER_CATEGORY);

            if (id == CameraContext.DialogID.CHINA_NETWORK_PERMISSION_DLG) {
                SamsungAnalyticsLogUtil.sendSALogForDialog("505", "9055");
            }
        }

        @Override
        public void onCancelDialog(CameraContext.DialogID dialogId) {
            // Cancelling is handled exactly like declining, including the same analytics event for
            // the network permission dialog.
            updateCategoryLayout(CameraSettings.DEFAULT_STICKER_CATEGORY);

            if (dialogId == CameraContext.DialogID.CHINA_NETWORK_PERMISSION_DLG) {
                SamsungAnalyticsLogUtil.sendSALogForDialog("505", "9055");
            }
        }
    };

    /**
     * Receives the three local actions registered at the end of the constructor; clear()
     * unregisters it.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Every handler below needs the camera context, so broadcasts that arrive without one
            // are dropped after logging.
            if (mCameraContext == null) {
                SemLog.secE(TAG, "onReceive - ignore case, mCameraContext is null");
                return;
            }

            switch (action) {
                case "camera.action.REFRESH_POPULAR_STICKERS":
                    SemLog.d(TAG, "ACTION_REFRESH_POPULAR_STICKERS");
                    // Builds the popular grid from stored data; this does nothing once the grid
                    // exists.
                    makePopularStickerMenu();
                    break;
                case "camera.action.NEW_STICKER_UPLOADED":
                    // A new upload only refreshes the download button badge, whereas a sticker
                    // refresh reloads categories, rebuilds grids and returns to the default
                    // category.
                    updateNewBadgeButton();
                    break;
                case "camera.action.ACTION_REFRESH_STICKERS":
                    refreshStickerMenu();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adapter for one category grid. Items are cached per command id in mStickerItemList, so a
     * repeated request gets the same StickerItem and its listeners are attached only once; reset()
     * empties the cache.
     */
    private class StickerListAdapter implements GLAbsList.Adapter {
        private SparseArray<StickerItem> mStickerItemList = new SparseArray<>();
        private MenuResourceBase mStickerResourceData;
        private int mCategoryCommandId;

        private StickerListAdapter(int commandId) {
            mCategoryCommandId = commandId;
            // Category 9010 is backed by the recent-sticker data stored on the outer object, and
            // any other id gets its own StickerResourceData, which leaves mStickerResourceData
            // null for 9010.
            if (mCategoryCommandId == 9010) {
                mRecentStickerResourceData = new RecentStickerResourceData(mCameraContext);
            } else {
                mStickerResourceData = new StickerResourceData(commandId);
            }
        }

        @Override
        public int getCount() {
            // The count comes from whichever data source the constructor filled, matching the
            // branch in getView.
            return (mCategoryCommandId == 9010) ? mRecentStickerResourceData.getNumberOfItems() : mStickerResourceData.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            GLView v;
            // A recycled view is returned unchanged; only a fresh request looks up the bundle for
            // this position.
            if (convertView == null) {
                MenuResourceBundle resourceBundle;
                if (mCategoryCommandId == 9010) {
                    resourceBundle = mRecentStickerResourceData.getItem(position);
                } else {
                    resourceBundle = mStickerResourceData.getItem(position);
                }

                // The cache is keyed by command id, not by position, so a request for a sticker
                // already built returns that item even if its position moved.
                final StickerItem existingItem = mStickerItemList.get(resourceBundle.getCommandId());
                if (existingItem != null) {
                    v = existingItem;
                } else {
                    // When no command can be built for the id there is no item, and getView
                    // returns null for this position.
                    MenuCommand menuCommand = CommandBuilder.buildCommand(resourceBundle.getCommandId(), mCameraContext.getCommandReceiver());
                    if (menuCommand != null) {
                        StickerItem item = new StickerItem(mCameraContext, 0, 0,
                                STICKER_ITEM_WIDTH, STICKER_ITEM_WIDTH, resourceBundle, menuCommand);
                        v = item;
                        // Touch and focus go to this category's grid, which makeStickerMenu puts
                        // into mStickerListMap before it sets this adapter.
                        item.setTouchListener(mStickerListMap.get(mCategoryCommandId));
                        item.setFocusListener(mStickerListMap.get(mCategoryCommandId));
                        item.setClickListener(new GLView.ClickListener() {
                            @Override
                            public boolean onClick(GLView glView) {
                                // While sticker mode is on, tapping an item issues command 10000
                                // to the receiver, the same value the remove button sends in
                                // onClick.
                                if (mCameraSettings.isStickerMode()) {
                                    mCameraContext.getCommandReceiver().onStickerMenuSelect(10000);
                                }
                                return true;
                            }
                        });
                        final MenuResourceBundle bundle = resourceBundle;
                        item.setSelectListener(new StickerItem.SelectListener() {
                            @Override
                            public void onSelect(GLView glView) {
                                // Every sticker except id 9005 is saved into the shared
                                // recent-sticker data; 9005 instead stores its package name when
                                // its bundle is a StickerMenuResourceBundle. The cast requires
                                // that shared field to hold a RecentStickerResourceData.
                                if (bundle.getCommandId() != 9005) {
                                    ((RecentStickerResourceData) mRecentStickerResourceData).saveRecentStickerId(bundle.getCommandId());
                                } else {
                                    if (bundle instanceof StickerMenuResourceBundle) {
                                        mCameraSettings.setStickerPackageName(((StickerMenuResourceBundle) bundle).getPackage());
                                    }
                                }
                            }
                        });
                        // Tagged and cached under its command id, so later requests and id lookups
                        // find it.
                        item.setTag(resourceBundle.getCommandId());
                        mStickerItemList.put(resourceBundle.getCommandId(), item);
                        // The first item built at position 0 anchors focus navigation through
                        // refreshNextFocus.
                        if (position == 0) {
                            refreshNextFocus(item);
                        }
                    } else {
                        v = null;
                    }
                }
            } else {
                v = convertView;
            }
            return v;
        }

        /**
         * Emptying the cache makes getView build fresh items, with fresh listeners, on the next
         * requests.
         */
        @Override
        public void reset() {
            mStickerItemList.clear();
        }
    }

    /**
     * Adapter for the popular grid, with the same caching by command id as StickerListAdapter,
     * except that the cell size depends on the orientation at creation time.
     */
    private class PopularStickerListAdapter implements GLAbsList.Adapter {
        private SparseArray<PopularStickerItem> mPopularStickerItemList = new SparseArray<>();
        private MenuResourceBase mPopularStickerResourceData;

        private PopularStickerListAdapter(int commandId) {
            SemLog.secD(TAG, "PopularStickerListAdapter getCommandID:: " + commandId);
            mPopularStickerResourceData = new PopularStickerResourceData(commandId);
        }

        @Override
        public int getCount() {
            return mPopularStickerResourceData.getNumberOfItems();
        }

        @Override
        public GLView getView(int position, GLView convertView) {
            GLView v;
            if (convertView == null) {
                MenuResourceBundle resourceBundle = mPopularStickerResourceData.getItem(position);
                final PopularStickerItem existingItem = mPopularStickerItemList.get(resourceBundle.getCommandId());
                if (existingItem != null) {
                    v = existingItem;
                } else {
                    MenuCommand menuCommand = CommandBuilder.buildCommand(resourceBundle.getCommandId(), mCameraContext.getCommandReceiver());
                    if (menuCommand != null) {
                        PopularStickerItem item;
                        // Cells built under orientation 0 or 2 take the landscape width and a
                        // height of POPULAR_STICKER_ITEM_WIDTH; others take the portrait width and
                        // height. Because items are cached, a cell keeps the size it was created
                        // with.
                        if (GLContext.getLastOrientation() == 0 || GLContext.getLastOrientation() == 2) {
                            item = new PopularStickerItem(mCameraContext, 0, 0,
                                    POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH, POPULAR_STICKER_ITEM_WIDTH, resourceBundle, menuCommand);
                        } else {
                            item = new PopularStickerItem(mCameraContext, 0, 0,
                                    POPULAR_STICKER_ITEM_WIDTH, POPULAR_STICKER_ITEM_HEIGHT, resourceBundle, menuCommand);
                        }
                        v = item;
                        item.setTouchListener(mPopularStickerList);
                        item.setFocusListener(mPopularStickerList);
                        item.setSelectListener(new PopularStickerItem.SelectListener() {
                            @Override
                            public void onSelect(String appId) {
                                // Selecting a cell passes its app id to the command receiver's
                                // popular-sticker download command and logs the event.
                                mCameraContext.getCommandReceiver().onPopularStickerDownloadCommand(appId);

                                //SA Log : Download Popular Sticker
                                SamsungAnalyticsLogUtil.sendSALog("5072");
                            }
                        });

                        item.setTag(resourceBundle.getCommandId());
                        mPopularStickerItemList.put(resourceBundle.getCommandId(), item);
                        if (position == 0) {
                            refreshNextFocus(item);
                        }
                    } else {
                        v = null;
                    }
                }
            } else {
                v = convertView;
            }
            return v;
        }

        @Override
        public void reset() {
            mPopularStickerItemList.clear();
        }
    }

    /**
     * Builds every view once: tabs, backgrounds, sticker grids, shutter, record and back buttons,
     * the help, network and popular panels, and the dividers. It then adds them to the menu,
     * registers the setting listeners and the local receiver; views that start hidden are revealed
     * later by updateCategoryLayout or onOrientationChanged.
     */
    public StickerListMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager, int viewId, GLViewGroup glParentView,
                           MenuResourceDepot menuResourceDepot, int zOrder) {
        super(cameraContext, engine, menuManager, viewId, glParentView, 0, 0,
                GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels(), menuResourceDepot, zOrder);

        mCameraSettings = cameraContext.getCameraSettings();
        // Category data must exist before the tab adapter and makeStickerMenu read it.
        mCategoryResourceData = new StickerCategoryResourceData();
        // The tab list starts sized for the column layout; onOrientationChanged swaps its width
        // and height when needed.
        mCategoryTabList = new GLGridList(mCameraContext.getGLContext(), 0, 0,
                EFFECT_FILTER_MENU_CATEGORY_WIDTH, EFFECT_FILTER_MENU_CATEGORY_HEIGHT,
                EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH, 0, 0, 0, 0, -1);
        mCategoryTabList.setAdapter(new CategoryMenuAdapter());
        mCategoryTabList.setScrollListener(new GLAbsList.ScrollListener() {
            @Override
            public void onScrollStart() {
            }

            @Override
            public void onScrollEnd() {
                // SA Log
                SamsungAnalyticsLogUtil.sendSALog("5056");
            }
        });

        // Background width adds the navigation bar height to the group width. setLeftTop gives
        // separate corners for index 0 and index 2, the latter measured from the right edge of the
        // screen.
        mEffectBackground = new GLRectangle(mCameraContext.getGLContext(), 0, 0,
                STICKER_LIST_MENU_GROUP_WIDTH + GLContext.getNavigatorHeightPixels(), SCREEN_HEIGHT, GLContext.getColor(R.color.effect_menu_background_color), 1, 1);
        mEffectBackground.setLeftTop(0, STICKER_LIST_MENU_GROUP_X, 0);
        mEffectBackground.setLeftTop(2, SCREEN_WIDTH - STICKER_LIST_MENU_GROUP_X, SCREEN_HEIGHT);
        // Orientation 3 shares the rectangle orientation of 0, and every other value uses 2;
        // onOrientationChanged applies the same split for 0, 2 and 3.
        if (mOrientation == 0 || mOrientation == 3) {
            mEffectBackground.setOrientation(0);
        } else {
            mEffectBackground.setOrientation(2);
        }
        // Touches on the background reach onTouch, which routes them to the list gesture manager.
        mEffectBackground.setTouchListener(this);


        mListMenuGroup = new GLViewGroup(cameraContext.getGLContext(), STICKER_LIST_MENU_GROUP_X, 0, STICKER_LIST_MENU_GROUP_WIDTH, SCREEN_HEIGHT);
        mListMenuGroup.setRotatable(true);
        mListMenuGroup.setLeftTop(3, STICKER_LIST_MENU_GROUP_X, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(2, SCREEN_WIDTH - STICKER_LIST_MENU_GROUP_X, SCREEN_HEIGHT);
        // The menu view group starts hidden.
        getMenuViewGroup().setVisibility(4);
        mListMenuGroup.addView(mCategoryTabList);

        // Sticker grids are built only after mListMenuGroup exists, because makeStickerMenu adds
        // each grid to that group.
        makeStickerMenu();

        // The shutter sits right of the help text and category strip and is centred vertically:
        // with a 1080 px height and a 200 px button its top is (1080 - 200) / 2 = 440.
        mShutterButton = new GLButton(mCameraContext.getGLContext(),
                EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_HELP_TEXT_WIDTH + EFFECT_FILTER_MENU_CATEGORY_WIDTH + EFFECT_FILTER_MENU_SHUTTER_BUTTON_UPPER_MARGIN,
                (SCREEN_HEIGHT - EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE) / 2.0f,
                EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE, EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE,
                R.drawable.camera_main_btn_03_shutter, R.drawable.camera_main_btn_03_shutter_pressed, 0, 0);
        mShutterButton.setRotatable(true);
        mShutterButton.setLeftTop(3, EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_HELP_TEXT_WIDTH + EFFECT_FILTER_MENU_CATEGORY_WIDTH + EFFECT_FILTER_MENU_SHUTTER_BUTTON_UPPER_MARGIN,
                (SCREEN_HEIGHT - EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE) / 2.0f + EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE);
        mShutterButton.setLeftTop(2, EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE + EFFECT_FILTER_MENU_SHUTTER_BUTTON_BOTTOM_MARGIN,
                (SCREEN_HEIGHT - EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE) / 2.0f + EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE);
        mShutterButton.enableRippleEffect(false);
        mShutterButton.setTitle(GLContext.getString(R.string.shutter));
        // Shutter and record cannot be dragged and report touch and key events to this menu.
        mShutterButton.setDraggable(false);
        mShutterButton.setTouchListener(this);
        mShutterButton.setKeyListener(this);

        mRecordButton = new GLButton(mCameraContext.getGLContext(), EFFECT_FILTER_MENU_RECORD_BUTTON_X, EFFECT_FILTER_MENU_RECORD_BUTTON_Y,
                EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE, EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE,
                R.drawable.camera_main_btn_02_recorder_effect, 0, 0, 0);
        mRecordButton.setRotatable(true);
        mRecordButton.setLeftTop(3, EFFECT_FILTER_MENU_RECORD_BUTTON_X, EFFECT_FILTER_MENU_RECORD_BUTTON_Y + EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE);
        mRecordButton.setLeftTop(2,
                EFFECT_FILTER_MENU_SHUTTER_BUTTON_BOTTOM_MARGIN + (EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE - EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE) / 2.0f + EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE,
                (SCREEN_HEIGHT - EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE) / 2.0f - EFFECT_FILTER_MENU_RECORD_AND_SHUTTER_BUTTON_MARGIN);
        mRecordButton.setTitle(GLContext.getString(R.string.record));
        mRecordButton.setDraggable(false);
        mRecordButton.setTouchListener(this);
        mRecordButton.setKeyListener(this);

        mBackButton = new GLButton(mCameraContext.getGLContext(), 0, 0, SIDE_QUICK_SETTING_ITEM_WIDTH, SIDE_QUICK_SETTING_ITEM_HEIGHT,
                R.drawable.camera_quick_ic_back, 0, 0, 0);
        mBackButton.setRotatable(true);
        // On a normal-ratio screen the back button sits at x 0; otherwise it is centred in the
        // strip left of the preview, so a 120 px strip and an 80 px button give (120 - 80) / 2 =
        // 20. Its y puts its bottom at the end of the side quick-setting area.
        mBackButton.setLeftTop(0, Util.isDeviceScreenNormalRatio() ? 0 : (NORMAL_RATIO_PREVIEW_LEFT - SIDE_QUICK_SETTING_ITEM_HEIGHT) / 2.0f, SIDE_QUICK_SETTING_POS_Y + SIDE_QUICK_SETTING_HEIGHT - SIDE_QUICK_SETTING_ITEM_HEIGHT);
        mBackButton.setLeftTop(2, Util.isDeviceScreenNormalRatio() ? SIDE_QUICK_SETTING_ITEM_HEIGHT : (NORMAL_RATIO_PREVIEW_LEFT - SIDE_QUICK_SETTING_ITEM_HEIGHT) / 2.0f + SIDE_QUICK_SETTING_ITEM_HEIGHT, SIDE_QUICK_SETTING_POS_Y + SIDE_QUICK_SETTING_HEIGHT);
        mBackButton.setLeftTop(3, Util.isDeviceScreenNormalRatio() ? 0 : (NORMAL_RATIO_PREVIEW_LEFT - SIDE_QUICK_SETTING_ITEM_HEIGHT) / 2.0f, SIDE_QUICK_SETTING_POS_Y + SIDE_QUICK_SETTING_HEIGHT);
        mBackButton.setTitle(mCameraContext.getContext().getString(R.string.navigate_up));
        mBackButton.setClickListener(this);

        // Right focus from the shutter moves to the back button.
        mShutterButton.setNextFocusRightView(mBackButton);

        // The help-text background covers the guide area at the right edge, plus the navigation
        // bar height; it starts hidden until updateCategoryLayout or onOrientationChanged uses it.
        mHelpTextBackground = new GLRectangle(mCameraContext.getGLContext(), 0, 0,
                NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH + GLContext.getNavigatorHeightPixels(), SCREEN_HEIGHT, GLContext.getColor(R.color.effect_menu_background_color), 1, 1);
        mHelpTextBackground.setLeftTop(0, SCREEN_WIDTH - NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH, 0);
        mHelpTextBackground.setLeftTop(2, NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH, SCREEN_HEIGHT);
        if (mOrientation == 0 || mOrientation == 3) {
            mHelpTextBackground.setOrientation(0);
        } else {
            mHelpTextBackground.setOrientation(2);
        }
        mHelpTextBackground.setVisibility(4);
        mHelpTextBackground.setTouchListener(this);
        addView(mHelpTextBackground);

        mNoRecentlyUsedTextHeight = Util.getStringHeight(GLContext.getString(R.string.no_recently_used_stickers),
                EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoRegular());
        int stringRows = GLText.measureRows(NETWORK_ERROR_GUIDE_WIDTH, GLContext.getString(R.string.no_recently_used_stickers),
                EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoRegular());
        // Landscape height multiplies the one-line height by the rows needed at the guide width
        // and adds line spacing between rows: 3 rows of 40 px with 8 px spacing give 3 * 40 + 8 *
        // 2 = 136.
        mNoRecentlyUsedTextHeightLandscape = mNoRecentlyUsedTextHeight * stringRows + GLContext.getDimension(R.dimen.default_text_line_spacing) * (stringRows - 1);
        mNoRecentlyUsedText = new GLText(mCameraContext.getGLContext(), 0, 0,
                STICKER_LIST_MENU_WIDTH, mNoRecentlyUsedTextHeight, GLContext.getString(R.string.no_recently_used_stickers),
                EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), BUTTON_FONT_COLOR, false);
        mNoRecentlyUsedText.setAlign(2, 2);
        mNoRecentlyUsedText.setTextFont(Util.getRobotoRegular());
        mNoRecentlyUsedText.setTouchListener(this);
        mNoRecentlyUsedText.setVisibility(4);

        // The help-text group shares the help background's left edge and holds the no-recent
        // notice and, with download support, the network error group.
        mHelpTextViewGroup = new GLViewGroup(cameraContext.getGLContext(), SCREEN_WIDTH - NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH, 0, NETWORK_ERROR_GUIDE_GROUP_WIDTH, SCREEN_HEIGHT);
        mHelpTextViewGroup.setRotatable(true);
        mHelpTextViewGroup.setLeftTop(0, SCREEN_WIDTH - NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH, 0);
        mHelpTextViewGroup.setLeftTop(3, SCREEN_WIDTH - NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH, SCREEN_HEIGHT);
        mHelpTextViewGroup.setLeftTop(2, NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH, SCREEN_HEIGHT);
        mHelpTextViewGroup.setOrientation(mOrientation);
        mHelpTextViewGroup.addView(mNoRecentlyUsedText);

        if (Feature.SUPPORT_DOWNLOAD_STICKER) {
            // Download features need the device owner and neither attach mode;
            // updateNewBadgeButton checks this flag before touching the download button.
            mIsDownloadEffectSupported = Util.isOwner() && !mCameraContext.isAttachVideoMode() && !mCameraContext.isAttachImageMode();

            String networkErrorStr = GLContext.getString(R.string.network_connection_error);
            float networkErrorTextHeight = Util.getStringHeight(networkErrorStr,
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, Util.getRobotoRegular());
            stringRows = GLText.measureRows(SCREEN_HEIGHT - NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT * 2,
                    GLContext.getString(R.string.network_connection_error),
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, Util.getRobotoRegular());
            // Portrait rows are measured at the screen height minus both portrait margins, which
            // is the width onOrientationChanged gives this text outside orientations 0 and 2.
            mNetworkErrorTextHeight = networkErrorTextHeight * stringRows +
                    + GLContext.getDimension(R.dimen.default_text_line_spacing) * (stringRows - 1);

            stringRows = GLText.measureRows(NETWORK_ERROR_GUIDE_WIDTH, GLContext.getString(R.string.network_connection_error),
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, Util.getRobotoRegular());
            mNetworkErrorTextHeightLandscape = networkErrorTextHeight * stringRows +
                    + GLContext.getDimension(R.dimen.default_text_line_spacing) * (stringRows - 1);

            mNetworkErrorText = new GLText(mCameraContext.getGLContext(), 0, 0,
                    NETWORK_ERROR_GUIDE_WIDTH, mNetworkErrorTextHeight, GLContext.getString(R.string.network_connection_error),
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, BUTTON_FONT_COLOR, false);
            mNetworkErrorText.setAlign(2, 2);
            mNetworkErrorText.setTextFont(Util.getRobotoRegular());
            mNetworkErrorText.setFocusable(false);
            mNetworkErrorText.setTouchListener(this);

            // Button width is the uppercase label width plus the left margin on both sides.
            String networkErrorSettingButtonStr = mCameraContext.getContext().getString(R.string.network_settings).toUpperCase();
            float networkErrorSettingButtonTextWidth = Util.getStringWidth(networkErrorSettingButtonStr, EFFECT_NO_EFFECT_BUTTON_SIZE, Util.getRobotoRegular());
            GLText networkErrorSettingButtonText = new GLText(mCameraContext.getGLContext(), EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN, 0,
                    networkErrorSettingButtonTextWidth, EFFECT_NO_EFFECT_BUTTON_HEIGHT, networkErrorSettingButtonStr, EFFECT_NO_EFFECT_BUTTON_SIZE, BUTTON_FONT_COLOR, false);
            networkErrorSettingButtonText.setAlign(2, 2);
            networkErrorSettingButtonText.setTextFont(Util.getRobotoRegular());
            mNetworkLinkButton = new GLButton(mCameraContext.getGLContext(), 0, 0,
                    networkErrorSettingButtonTextWidth + EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2, EFFECT_DOWNLOAD_BUTTON_HEIGHT,
                    R.drawable.camera_effect_btn_bg, R.drawable.camera_effect_btn_bg_pressed, 0);
            mNetworkLinkButton.enableRippleEffect(false);
            mNetworkLinkButton.setClickListener(this);
            mNetworkLinkButton.setTitle(networkErrorSettingButtonStr);
            mNetworkLinkButton.setText(networkErrorSettingButtonText);
            mNetworkLinkButton.setButtonShapeVisibility(false);

            // Full-screen group with clipping turned off, holding the error text and the settings
            // button; it starts hidden inside mHelpTextViewGroup.
            mNetworkErrorViewGroup = new GLViewGroup(cameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            mNetworkErrorViewGroup.setClipping(false);
            mNetworkErrorViewGroup.addView(mNetworkErrorText);
            mNetworkErrorViewGroup.addView(mNetworkLinkButton);
            mNetworkErrorViewGroup.setTouchListener(this);
            mNetworkErrorViewGroup.setVisibility(4);
            mHelpTextViewGroup.addView(mNetworkErrorViewGroup);

            String popularStickerTitleStr =  mCameraContext.getContext().getString(R.string.popular_sticker_title);
            float popularStickerTitleTextWidth = Util.getStringWidth(popularStickerTitleStr,
                    POPULAR_STICKER_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedFont());
            mPopularStickerTitleTextHeight = Util.getStringHeight(popularStickerTitleStr,
                    POPULAR_STICKER_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedFont());

            mPopularStickerTitleText = new GLText(mCameraContext.getGLContext(), 0, 0,
                    popularStickerTitleTextWidth, mPopularStickerTitleTextHeight, popularStickerTitleStr,
                    POPULAR_STICKER_TITLE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), BUTTON_FONT_COLOR, false);
            mPopularStickerTitleText.setAlign(1, 2);
            mPopularStickerTitleText.setTextFont(Util.getRobotoCondensedFont());
            mPopularStickerTitleText.setFocusable(false);
            mPopularStickerTitleText.setVisibility(4);

            // The find-more text and button exist only when this sales-code flag is false, and
            // every later call on them sits behind the same check.
            if (!Feature.SALES_CODE_VZW) {
                String popularStickerFindMoreStr = mCameraContext.getContext().getString(R.string.popular_sticker_find_more).toUpperCase();
                // Width and height include the text margin on each side, so the button's area
                // exceeds the text.
                mPopularStickerFindMoreTextWidth = Util.getStringWidth(popularStickerFindMoreStr,
                        POPULAR_STICKER_FIND_MORE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedBOLDFont())
                        + POPULAR_STICKER_FIND_MORE_TEXT_WIDTH_MARGIN * 2;
                mPopularStickerFindMoreTextHeight = Util.getStringHeight(popularStickerFindMoreStr,
                        POPULAR_STICKER_FIND_MORE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedBOLDFont())
                        + POPULAR_STICKER_FIND_MORE_TEXT_HEIGHT_MARGIN * 2;

                mPopularStickerFindMoreText = new GLText(mCameraContext.getGLContext(), 0, 0,
                        mPopularStickerFindMoreTextWidth, mPopularStickerFindMoreTextHeight, popularStickerFindMoreStr,
                        POPULAR_STICKER_FIND_MORE_TEXT_SIZE * mCameraContext.getCameraSettings().getFontScale(), BUTTON_FONT_COLOR, false);
                mPopularStickerFindMoreText.setAlpha(0.9f);
                mPopularStickerFindMoreText.setAlign(2, 2);
                mPopularStickerFindMoreText.setTextFont(Util.getRobotoCondensedBOLDFont());

                mPopularStickerFindMoreButton = new GLButton(mCameraContext.getGLContext(), 0, 0,
                        mPopularStickerFindMoreTextWidth, mPopularStickerFindMoreTextHeight, 0, 0, 0, 0);
                mPopularStickerFindMoreButton.setText(mPopularStickerFindMoreText);
                mPopularStickerFindMoreButton.enableRippleEffect(false);
                mPopularStickerFindMoreButton.setClickListener(this);
                mPopularStickerFindMoreButton.setVisibility(4);
            }
            mPopularStickerLoadingProgressWheel = new ProgressWheel(mCameraContext.getGLContext(), 0, 0,
                    POPULAR_STICKER_LOADING_PROGRESS_WHEEL_WIDTH, POPULAR_STICKER_LOADING_PROGRESS_WHEEL_WIDTH,
                    3);

            String galaxyAppsErrorStr = GLContext.getString(R.string.galaxy_apps_error);
            float galaxyAppsErrorTextHeight = Util.getStringHeight(galaxyAppsErrorStr,
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, Util.getRobotoRegular());
            int portraitStringRorws = GLText.measureRows(SCREEN_HEIGHT - NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT * 2,
                    GLContext.getString(R.string.galaxy_apps_error), EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, Util.getRobotoRegular());
            mGalaxyAppsErrorTextHeight = galaxyAppsErrorTextHeight * portraitStringRorws +
                    + GLContext.getDimension(R.dimen.default_text_line_spacing) * (portraitStringRorws - 1);
            // Landscape rows for this error text are measured at the landscape panel width minus
            // both landscape guide margins, the width onOrientationChanged later assigns.
            stringRows = GLText.measureRows(POPULAR_STICKER_LANDSCAPE_WIDTH - NETWORK_ERROR_GUIDE_SIDE_MARGIN_LANDSCAPE * 2,
                    GLContext.getString(R.string.galaxy_apps_error), EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, Util.getRobotoRegular());
            mGalaxyAppsErrorTextHeightLandscape = galaxyAppsErrorTextHeight * stringRows +
                    + GLContext.getDimension(R.dimen.default_text_line_spacing) * (stringRows - 1);

            // Created with the portrait panel depth as its width; onOrientationChanged resizes it
            // for the current layout.
            mGalaxyAppsErrorText = new GLText(mCameraContext.getGLContext(), 0, 0,
                    POPULAR_STICKER_PORTRAIT_WIDTH, mGalaxyAppsErrorTextHeight, galaxyAppsErrorStr,
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, BUTTON_FONT_COLOR, false);
            mGalaxyAppsErrorText.setAlign(2, 2);
            mGalaxyAppsErrorText.setTextFont(Util.getRobotoRegular());
            mGalaxyAppsErrorText.setTouchListener(this);
            mGalaxyAppsErrorText.setVisibility(4);

            String dataChargeNotificationStr = GLContext.getString(R.string.data_charge_notification);
            float dataChargeNotiTextHeight = Util.getStringHeight(dataChargeNotificationStr,
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, Util.getRobotoRegular());
            int portraitStringLinesCount = GLText.measureRows(SCREEN_HEIGHT - NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT * 2,
                    GLContext.getString(R.string.data_charge_notification), EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, Util.getRobotoRegular());
            mDataChargeNotiTextHeight = portraitStringLinesCount * dataChargeNotiTextHeight +
                    + GLContext.getDimension(R.dimen.default_text_line_spacing) * (portraitStringLinesCount - 1);

            // The data-charge notice is measured like the network error: portrait at the screen
            // height minus the portrait margins, landscape at the guide width.
            stringRows = GLText.measureRows(NETWORK_ERROR_GUIDE_WIDTH, GLContext.getString(R.string.data_charge_notification),
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, Util.getRobotoRegular());
            mDataChargeNotiTextHeightLandscape = stringRows * dataChargeNotiTextHeight +
                    + GLContext.getDimension(R.dimen.default_text_line_spacing) * (stringRows - 1);

            mDataChargeNotiText = new GLText(mCameraContext.getGLContext(), 0, 0,
                    NETWORK_ERROR_GUIDE_WIDTH, mDataChargeNotiTextHeight, dataChargeNotificationStr,
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE, BUTTON_FONT_COLOR, false);
            mDataChargeNotiText.setAlign(2, 2);
            mDataChargeNotiText.setTextFont(Util.getRobotoRegular());
            mDataChargeNotiText.setTouchListener(this);
            mDataChargeNotiText.setVisibility(4);

            String dataChargeOkayStr = mCameraContext.getContext().getString(R.string.okay).toUpperCase();
            float dataChargeOkButtonTextWidth = Util.getStringWidth(dataChargeOkayStr, EFFECT_NO_EFFECT_BUTTON_SIZE, Util.getRobotoRegular());
            GLText dataChargePositiveButtonText = new GLText(mCameraContext.getGLContext(), EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN, 0,
                    dataChargeOkButtonTextWidth, EFFECT_NO_EFFECT_BUTTON_HEIGHT, dataChargeOkayStr, EFFECT_NO_EFFECT_BUTTON_SIZE, BUTTON_FONT_COLOR, false);
            dataChargePositiveButtonText.setAlign(2, 2);
            dataChargePositiveButtonText.setTextFont(Util.getRobotoRegular());
            mDataChargePositiveButton = new GLButton(mCameraContext.getGLContext(), 0, 0,
                    dataChargeOkButtonTextWidth + EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2, EFFECT_DOWNLOAD_BUTTON_HEIGHT,
                    R.drawable.camera_effect_btn_bg, R.drawable.camera_effect_btn_bg_pressed, 0);
            mDataChargePositiveButton.enableRippleEffect(false);
            mDataChargePositiveButton.setClickListener(this);
            mDataChargePositiveButton.setTitle(dataChargeOkayStr);
            mDataChargePositiveButton.setText(dataChargePositiveButtonText);
            mDataChargePositiveButton.setButtonShapeVisibility(false);
            mDataChargePositiveButton.setVisibility(4);

            // The popular group starts with its right edge at the screen edge less the bottom
            // strip; its width excludes STICKER_LIST_MENU_BOTTOM_AREA, which only the background
            // includes.
            mPopularStickerMenuGroup = new GLViewGroup(cameraContext.getGLContext(),
                    SCREEN_WIDTH - POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH, 0,
                    POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH - STICKER_LIST_MENU_BOTTOM_AREA, SCREEN_HEIGHT);
            mPopularStickerMenuGroup.setRotatable(true);
            // Index 3 uses the portrait background width and index 2 the landscape one.
            mPopularStickerMenuGroup.setLeftTop(3, SCREEN_WIDTH - POPULAR_STICKER_PORTRAIT_BACKGROUND_WIDTH, SCREEN_HEIGHT);
            mPopularStickerMenuGroup.setLeftTop(2, POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH, SCREEN_HEIGHT);
            mPopularStickerMenuGroup.addView(mGalaxyAppsErrorText);
            mPopularStickerMenuGroup.addView(mPopularStickerTitleText);
            if (!Feature.SALES_CODE_VZW) {
                mPopularStickerMenuGroup.addView(mPopularStickerFindMoreButton);
            }
            mPopularStickerMenuGroup.addView(mPopularStickerLoadingProgressWheel);
            mPopularStickerMenuGroup.addView(mDataChargeNotiText);
            mPopularStickerMenuGroup.addView(mDataChargePositiveButton);
            mPopularStickerMenuGroup.setVisibility(4);

            mPopularStickerBackground = new GLRectangle(mCameraContext.getGLContext(), 0, 0,
                    POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH + GLContext.getNavigatorHeightPixels(), SCREEN_HEIGHT, GLContext.getColor(R.color.effect_menu_background_color), 1, 1);
            mPopularStickerBackground.setLeftTop(0, SCREEN_WIDTH - POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH, 0);
            mPopularStickerBackground.setLeftTop(2, POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH, SCREEN_HEIGHT);
            if (mOrientation == 0 || mOrientation == 3) {
                mPopularStickerBackground.setOrientation(0);
            } else {
                mPopularStickerBackground.setOrientation(2);
            }
            mPopularStickerBackground.setVisibility(4);
            mPopularStickerBackground.setTouchListener(this);
            addView(mPopularStickerBackground);

            // The download category button is built from the resource set stored for id 9013 with
            // no command; its selection reaches onCategoryItemSelected through this object.
            ResourceIDMap.ResourceIDSet res = ResourceIDMap.get(9013);
            MenuResourceBundle resourceBundle = new MenuResourceBundle(res.mNormal, res.mPress, res.mDim,
                    9013, res.mTitle, 0);
            mCategoryDownloadButton = new EffectStickerCategoryItem(mCameraContext, 0, 0,
                    DOWNLOAD_CATEGORY_BUTTON_WIDTH, DOWNLOAD_CATEGORY_BUTTON_WIDTH, resourceBundle, null);
            mCategoryDownloadButton.setRotatable(true);
            mCategoryDownloadButton.setLeftTop(0,
                    EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_POS_X + EFFECT_FILTER_MENU_WIDTH + EFFECT_FILTER_MENU_BOTTOM_MARGIN,
                    SCREEN_HEIGHT - EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN - EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH - DOWNLOAD_CATEGORY_BUTTON_SIDE_MARGIN);
            mCategoryDownloadButton.setLeftTop(3,
                    EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_POS_X + EFFECT_FILTER_MENU_WIDTH + EFFECT_FILTER_MENU_BOTTOM_MARGIN,
                    EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN + EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH + DOWNLOAD_CATEGORY_BUTTON_SIDE_MARGIN);
            mCategoryDownloadButton.setLeftTop(2,
                    SCREEN_WIDTH - EFFECT_FILTER_MENU_GROUP_X - (EFFECT_FILTER_MENU_POS_X + EFFECT_FILTER_MENU_WIDTH + EFFECT_FILTER_MENU_BOTTOM_MARGIN),
                    EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN + EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH + DOWNLOAD_CATEGORY_BUTTON_SIDE_MARGIN);
            mCategoryDownloadButton.setClipping(false);
            mCategoryDownloadButton.setTouchListener(this);
            mCategoryDownloadButton.setTag(9013);
            mCategoryDownloadButton.setCategoryItemSelectListener(this);
            mCategoryDownloadButton.setNextFocusRightView(mShutterButton);
        }
        // Registers this menu for the list group's orientation changes.
        mListMenuGroup.setOrientation(mOrientation);
        mListMenuGroup.setOrientationChangeListener(this);

        // Dividers are created only when absent, and both are set to bypass touch.
        if (mDivider == null) {
            mDivider = new GLLine(mCameraContext.getGLContext(), 0, 0, STICKER_DIVIDER_LINE_THICKNESS, SCREEN_HEIGHT - (STICKER_DIVIDER_MARGIN * 2), GLContext.getColor(R.color.sticker_divider_color), STICKER_DIVIDER_LINE_THICKNESS);
            // The divider sits one thickness inside the end of the sticker column: thickness 2 and
            // a column from x 100 to 400 put it at 398.
            mDivider.setLeftTop(0, STICKER_LIST_MENU_GROUP_X + STICKER_LIST_MENU_WIDTH - STICKER_DIVIDER_LINE_THICKNESS, STICKER_DIVIDER_MARGIN);
            mDivider.setLeftTop(2, SCREEN_WIDTH - STICKER_LIST_MENU_GROUP_X - STICKER_LIST_MENU_WIDTH + STICKER_DIVIDER_LINE_THICKNESS, SCREEN_HEIGHT - STICKER_DIVIDER_MARGIN);
            if (mOrientation == 0 || mOrientation == 3) {
                mDivider.setOrientation(0);
            } else if (mOrientation == 2) {
                mDivider.setOrientation(2);
            }
            mDivider.setBypassTouch(true);
        }

        if (mCategoryDivider == null) {
            mCategoryDivider = new GLLine(mCameraContext.getGLContext(), 0, 0, CATEGORY_DIVIDER_HEIGHT, CATEGORY_DIVIDER_THICKNESS, GLContext.getColor(R.color.sticker_divider_color), CATEGORY_DIVIDER_THICKNESS);
            mCategoryDivider.setRotatable(true);
            mCategoryDivider.setLeftTop(0,
                    EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_HELP_TEXT_WIDTH + CATEGORY_DIVIDER_SIDE_MARGIN,
                    SCREEN_HEIGHT - EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN - EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH - EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN / 2.0f);
            mCategoryDivider.setLeftTop(3,
                    EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_HELP_TEXT_WIDTH + CATEGORY_DIVIDER_SIDE_MARGIN,
                    EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN + EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH + EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN / 2.0f - CATEGORY_DIVIDER_THICKNESS);
            mCategoryDivider.setLeftTop(2,
                    SCREEN_WIDTH - EFFECT_FILTER_MENU_GROUP_X - (EFFECT_FILTER_MENU_POS_X + EFFECT_FILTER_MENU_WIDTH + EFFECT_FILTER_MENU_BOTTOM_MARGIN) - CATEGORY_DIVIDER_SIDE_MARGIN,
                    EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN + EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH + EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN / 2.0f - CATEGORY_DIVIDER_THICKNESS);
            mCategoryDivider.setBypassTouch(true);
        }

        // Views are added in this fixed order; mHelpTextBackground and mPopularStickerBackground
        // were already added earlier in the constructor.
        addView(mEffectBackground);
        addView(mHelpTextViewGroup);
        if (Feature.SUPPORT_DOWNLOAD_STICKER) {
            addView(mPopularStickerMenuGroup);
        }
        addView(mListMenuGroup);
        addView(mBackButton);
        addView(mShutterButton);
        addView(mRecordButton);
        addView(mDivider);

        if (Feature.SUPPORT_DOWNLOAD_STICKER) {
            addView(mCategoryDownloadButton);
            addView(mCategoryDivider);
        }

        // These registrations and the receiver below are undone in clear(); a menu discarded
        // without calling clear() stays registered.
        mCameraSettings.registerCameraSettingChangedListener(190, this);
        mCameraSettings.registerCameraSettingChangedListener(9004, this);

        getMenuViewGroup().setInternalFocus(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.ACTION_REFRESH_STICKERS");
        filter.addAction("camera.action.REFRESH_POPULAR_STICKERS");
        filter.addAction("camera.action.NEW_STICKER_UPLOADED");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, filter);
    }

    /**
     * Undoes the constructor's registrations before the base class clears the views; the popular
     * loader reference is set to null with no other call made on it.
     */
    @Override
    public void clear() {
        mCameraSettings.unregisterCameraSettingChangedListener(190, this);
        mCameraSettings.unregisterCameraSettingChangedListener(9004, this);

        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);

        if (Feature.SUPPORT_DOWNLOAD_STICKER) {
            if (mPopularStickerLoader != null) {
                mPopularStickerLoader = null;
            }
        }

        super.clear();
    }

    @Override
    protected void cancelEditMode() {
        // dummy code
    }

    /**
     * A category counts as current only when it equals the stored sticker category, so a category
     * becomes current only after updateCategoryLayout stores it.
     */
    @Override
    protected boolean checkCurrentCategorySelected(int commandId) {
        return (mCameraSettings.getStickerCategory() == commandId);
    }

    @Override
    protected void changeMode(int mode) {
        // dummy code
    }

    /**
     * Returns the index of the first selected tab, or 0 when no tab is selected or the strip is
     * empty.
     */
    @Override
    protected int getCategoryItemIndex() {
        int categoryItemIndex = 0;
        EffectStickerCategoryItem categoryItem;
        for (int i = 0; i < mCategoryTabList.getSize(); i++) {
            categoryItem = (EffectStickerCategoryItem) mCategoryTabList.get(i);
            if (categoryItem != null && categoryItem.getSelected()) {
                categoryItemIndex = i;
                break;
            }
        }
        return categoryItemIndex;
    }

    @Override
    public void resetFilterList() {
        // dummy code
    }

    /**
     * Looks only in the grid of the stored category and returns the first selected item's index;
     * with no grids, no grid for that category or no selection it returns 0, so callers scroll to
     * the first item.
     */
    @Override
    protected int getCurrentSelectedIndex() {
        if (!mStickerListMap.isEmpty()) {
            GLGridList stickerList = mStickerListMap.get(mCameraSettings.getStickerCategory());
            if (stickerList != null) {
                StickerItem stickerItem;
                for (int i = 0; i < stickerList.getSize(); i++) {
                    stickerItem = (StickerItem) stickerList.get(i);
                    if (stickerItem != null && stickerItem.getSelected()) {
                        return i;
                    }
                }
            }
        }

        return 0;
    }

    @Override
    protected void onShow() {
        // The current analytics screen id is saved so onHide can restore it; onClick clears the
        // flag when find-more hands over to the download command.
        mIsNeedToSetScreenId = true;
        mPreviousScreenId = SamsungAnalyticsLogUtil.getSAScreenId();

        setAnimation();
        // Record is dimmed in attach-image mode, when call status is 1, or when the temperature
        // manager reports recording too hot; only if none of these holds does attach-video mode
        // dim the shutter.
        if (mCameraContext.isAttachImageMode() ||
                mCameraContext.getCameraSettings().getCallStatus() == 1 ||
                CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToRecord()) {
            mRecordButton.setDim(true);
        } else if (mCameraContext.isAttachVideoMode()) {
            mShutterButton.setDim(true);
        }

        mCameraGestureManager.registerGestureEventListener(this);
        mListMenuGestureManager.registerGestureEventListener(mListMenuGestureEventListener);

        // The orientation may have changed while the menu was hidden, so the layout is brought up
        // to date before the category view is shown.
        if (mOrientation != GLContext.getLastOrientation()) {
            onOrientationChanged(GLContext.getLastOrientation());
        }

        // Re-enters the stored category, so its grid or panel is animated in on every show.
        updateCategoryLayout(mCameraSettings.getStickerCategory());
        updateRemoveEffectButton();
        // For sticker type 1 the sound button follows the effective id, taking the random id when
        // the stored id is 9005, while id 10000 leaves the button unchanged; every other type
        // hides it. onCameraSettingChanged applies the same type 1 rule.
        if (mCameraSettings.getStickerType() == 1) {
            int stickerId = (mCameraSettings.getStickerId() == 9005) ? mCameraSettings.getRandomStickerId() : mCameraSettings.getStickerId();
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
        mIsNeedShowBaseMenu = true;

        // The effects title is spoken only when both the screen reader and TalkBack checks pass,
        // flushing any queued speech.
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
            mCameraContext.getGLContext().getTts().speak(mCameraContext.getContext().getString(R.string.Title_Effects), TextToSpeech.QUEUE_FLUSH, null);
        }

        if (Feature.SUPPORT_WATERMARK) {
            mCameraContext.registerCameraDialogListener(mCameraDialogListener);
            // Watermark text is loaded only once network permission is granted, using the current
            // location.
            if (mCameraSettings.isNetworkPermissionEnabled()) {
                WatermarkTextLoader.getInstance().loadWatermarkText(mCameraContext.getContext(), CameraLocationManager.getInstance(mCameraContext).getCurrentLocation());
            }
        }

        // For sticker types 2 and 3 the overlay's rect handler is hidden while the list is open.
        if (mCameraSettings.getStickerType() == 2 || mCameraSettings.getStickerType() == 3) {
            mMenuManager.getBaseMenuController().getOverlayLayoutController().hideStickerRectHandler(true);
        }

        // Initial focus goes to record when the shutter is dimmed, otherwise to the shutter unless
        // touch exploration is on.
        if (mShutterButton.isDim()) {
            mRecordButton.requestFocus();
        } else {
            if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
                mShutterButton.requestFocus();
            }
        }

        // update ScreenId for SA Log : Sticker list
        SamsungAnalyticsLogUtil.setSAScreenId("504");
    }

    /**
     * Mirrors onShow: gesture and dialog listeners are removed, a running wheel is stopped so its
     * handler stops re-posting, and the saved screen id is restored unless find-more cleared the
     * flag.
     */
    @Override
    protected void onHide() {
        mCameraGestureManager.unregisterGestureEventListener(this);
        mListMenuGestureManager.unregisterGestureEventListener(mListMenuGestureEventListener);
        if (Feature.SUPPORT_WATERMARK) {
            mCameraContext.unregisterCameraDialogListener(mCameraDialogListener);
        }
        if (Feature.SUPPORT_DOWNLOAD_STICKER) {
            if (mPopularStickerLoadingProgressWheel.getVisibility() == 0) {
                stopStickerLoadingProgressWheel();
            }
        }

        if (mIsNeedToSetScreenId) {
            SamsungAnalyticsLogUtil.setSAScreenId(mPreviousScreenId);
        }
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {

    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
        // The badge is refreshed once the show animation ends.
        updateNewBadgeButton();
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {

    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
        // After hiding, the base menu shows view -12 while the camcorder preview is switching or
        // recording is starting or running; otherwise it shows -1, but only if mIsNeedShowBaseMenu
        // is set and menu 61 is not active.
        if (mEngine.isSwitchToCamcorderPreview() || mEngine.isRecorderStarting() || mEngine.isRecording()) {
            mMenuManager.getBaseMenuController().showView(-12);
        } else if (mIsNeedShowBaseMenu && !mMenuManager.isActive(61)) {
            mMenuManager.getBaseMenuController().showView(-1);
        }

        // The overlay's own sound button is shown only if this menu's button reports isVisible()
        // == 0 and no recording is starting or running.
        if (mStickerSoundMuteButton != null && mStickerSoundMuteButton.isVisible() == 0 && (!mEngine.isSwitchToCamcorderPreview() && !mEngine.isRecorderStarting() && !mEngine.isRecording())) {
            mMenuManager.getBaseMenuController().getOverlayLayoutController().showStickerSoundMuteButton();
        }
    }

    /**
     * Places the remove button at the left edge of the current area: the help and popular strip at
     * SCREEN_WIDTH - NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH for category 9013, otherwise the sticker
     * column at STICKER_LIST_MENU_GROUP_X; outside sticker mode it is hidden.
     */
    @Override
    public void updateRemoveEffectButton() {
        if (mCameraSettings.isStickerMode()) {
            if (mCameraSettings.getStickerCategory() == 9013) {
                showRemoveEffectButton(SCREEN_WIDTH - NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH);
            } else {
                showRemoveEffectButton(STICKER_LIST_MENU_GROUP_X);
            }
        } else {
            hideRemoveEffectButton();
        }
    }

    @Override
    public void onOrientationChanged(int deviceOrientation) {
        int position;

        // A direct switch between 0 and 3 makes shutter and record non-rotatable, and every other
        // change makes them rotatable; the animation is rebuilt only if the previous one has
        // finished.
        if (mOrientation != deviceOrientation) {
            if ((mOrientation == 0 && deviceOrientation == 3) ||
                    (mOrientation == 3 && deviceOrientation == 0)) {
                mShutterButton.setRotatable(false);
                mRecordButton.setRotatable(false);
            } else {
                mShutterButton.setRotatable(true);
                mRecordButton.setRotatable(true);
            }
            mOrientation = deviceOrientation;
            if (getMenuViewGroup().isAnimationFinished()) {
                setAnimation();
            }
        }

        if (mCameraSettings.isStickerMode()) {
            updateRemoveEffectButton();
        }

        // Hide the current lists while they are laid out again
        if (!mStickerListMap.isEmpty()) {
            GLGridList stickerList = mStickerListMap.get(mCameraSettings.getStickerCategory());
            if (stickerList != null) {
                stickerList.setVisibility(4);
            }
        }

        // The popular grid and its group are hidden too, only while category 9013 is current, and
        // are shown again at the end of this method.
        if (Feature.SUPPORT_DOWNLOAD_STICKER && mPopularStickerList != null && mCameraSettings.getStickerCategory() == 9013) {
            mPopularStickerList.setVisibility(4);
            mPopularStickerMenuGroup.setVisibility(4);
        }

        // An empty recent grid shows its notice on mEffectBackground outside orientations 0 and 2,
        // and on the narrower help-text background in 0 and 2.
        if (mCameraSettings.getStickerCategory() == 9010) {
            GLGridList stickerList = mStickerListMap.get(mCameraSettings.getStickerCategory());
            if (stickerList != null && stickerList.getSize() == 0) {
                if (mOrientation != 0 && mOrientation != 2) {
                    mHelpTextBackground.setVisibility(4);
                    mEffectBackground.setVisibility(0);
                } else {
                    mHelpTextBackground.setVisibility(0);
                    mEffectBackground.setVisibility(4);
                }
            }
        }

        // Orientations other than 0 and 2 swap widths and heights: groups become SCREEN_HEIGHT
        // wide, grids scroll with orientation 2 and use the first spacing argument, and notices
        // are centred in the guide depth. The else branch restores the column layout.
        if (mOrientation != 0 && mOrientation != 2) {
            mListMenuGroup.setSize(SCREEN_HEIGHT, STICKER_LIST_MENU_GROUP_WIDTH);
            mHelpTextViewGroup.setSize(SCREEN_HEIGHT, NETWORK_ERROR_GUIDE_GROUP_WIDTH);

            mNoRecentlyUsedText.setSize(SCREEN_HEIGHT, mNoRecentlyUsedTextHeight);
            mNoRecentlyUsedText.setAlign(2, 2);
            // The notice is centred within the last STICKER_LIST_MENU_WIDTH of the help group: a
            // 348 px group, 300 px column and 40 px text give 48 + (300 - 40) / 2 = 178.
            mNoRecentlyUsedText.moveLayoutAbsolute(0, NETWORK_ERROR_GUIDE_GROUP_WIDTH - STICKER_LIST_MENU_WIDTH + (STICKER_LIST_MENU_WIDTH - mNoRecentlyUsedTextHeight) / 2);

            if (Feature.SUPPORT_DOWNLOAD_STICKER) {
                mNetworkErrorText.setSize(SCREEN_HEIGHT - NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT * 2, mNetworkErrorTextHeight);
                mNetworkErrorText.setAlign(2, 2);
                // Text and button are centred together in the group depth: depth 348, text 96, gap
                // 16 and button 56 give a top margin of (348 - 96 - 16 - 56) / 2 = 90, and the
                // button top lands at 96 + 90 + 16 = 202.
                float networkErrorTextTopMargin = (NETWORK_ERROR_GUIDE_GROUP_WIDTH - mNetworkErrorTextHeight - EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN - EFFECT_DOWNLOAD_BUTTON_HEIGHT) / 2;
                mNetworkErrorText.moveBaseLayoutAbsolute(NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT, networkErrorTextTopMargin);
                mNetworkLinkButton.moveBaseLayoutAbsolute((SCREEN_HEIGHT - mNetworkLinkButton.getWidth()) / 2.0f,
                        mNetworkErrorTextHeight + networkErrorTextTopMargin + EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN);

                mDataChargeNotiText.setSize(SCREEN_HEIGHT - NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT * 2, mDataChargeNotiTextHeight);
                mDataChargeNotiText.setAlign(2, 2);
                // Same centring as the network error block, using the data-charge text height.
                float dataChargePositiveButtonTopMargin = (NETWORK_ERROR_GUIDE_GROUP_WIDTH - mDataChargeNotiTextHeight - EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN - EFFECT_DOWNLOAD_BUTTON_HEIGHT) / 2;
                mDataChargeNotiText.moveBaseLayoutAbsolute(NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT, dataChargePositiveButtonTopMargin);
                mDataChargePositiveButton.moveBaseLayoutAbsolute((SCREEN_HEIGHT - mDataChargePositiveButton.getWidth()) / 2.0f,
                        mDataChargeNotiTextHeight + dataChargePositiveButtonTopMargin + EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN);

                mPopularStickerMenuGroup.setSize(SCREEN_HEIGHT, POPULAR_STICKER_PORTRAIT_BACKGROUND_WIDTH - STICKER_LIST_MENU_BOTTOM_AREA);
                mPopularStickerTitleText.setSize(SCREEN_HEIGHT - POPULAR_STICKER_PORTRAIT_TITLE_LEFT_MARGIN * 2, mPopularStickerTitleTextHeight);
                mPopularStickerTitleText.setAlign(1, 2);
                // Title and find-more are each centred in the title band; the title is then
                // narrowed by the find-more width, with the button placed against the right
                // margin, so the two do not overlap.
                float popularStickerTitleTextTopMargin = (POPULAR_STICKER_PORTRAIT_TITLE_HEIGHT - mPopularStickerTitleTextHeight) / 2;
                float popularStickerFindMoreTextTopMargin = (POPULAR_STICKER_PORTRAIT_TITLE_HEIGHT - mPopularStickerFindMoreTextHeight) / 2;
                mPopularStickerTitleText.moveBaseLayoutAbsolute(POPULAR_STICKER_PORTRAIT_TITLE_LEFT_MARGIN, popularStickerTitleTextTopMargin);
                if (!Feature.SALES_CODE_VZW) {
                    mPopularStickerFindMoreButton.moveBaseLayoutAbsolute(SCREEN_HEIGHT - mPopularStickerFindMoreTextWidth - POPULAR_STICKER_PORTRAIT_TITLE_LEFT_MARGIN, popularStickerFindMoreTextTopMargin);
                    mPopularStickerTitleText.setSize(SCREEN_HEIGHT - POPULAR_STICKER_PORTRAIT_TITLE_LEFT_MARGIN * 2 - mPopularStickerFindMoreTextWidth, mPopularStickerTitleTextHeight);
                }

                // The wheel is centred in the panel depth and across the screen height.
                mPopularStickerLoadingProgressWheel.moveBaseLayoutAbsolute((SCREEN_HEIGHT - POPULAR_STICKER_LOADING_PROGRESS_WHEEL_WIDTH) / 2.0f,
                        (POPULAR_STICKER_PORTRAIT_WIDTH - POPULAR_STICKER_LOADING_PROGRESS_WHEEL_WIDTH) / 2.0f);

                mGalaxyAppsErrorText.setSize(SCREEN_HEIGHT - NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT * 2, mGalaxyAppsErrorTextHeight);
                mGalaxyAppsErrorText.setAlign(2, 2);
                float galaxyAppsErrorTextTopMargin = (POPULAR_STICKER_PORTRAIT_WIDTH - mGalaxyAppsErrorTextHeight) / 2;
                mGalaxyAppsErrorText.moveBaseLayoutAbsolute(NETWORK_ERROR_GUIDE_SIDE_MARGIN_PORTRAIT, galaxyAppsErrorTextTopMargin);

                // An existing popular grid is laid out again as one row with the portrait column
                // width and spacing.
                if (mPopularStickerList != null) {
                    mPopularStickerList.setScrollOrientation(2);
                    mPopularStickerList.setColumnWidth(POPULAR_STICKER_ITEM_WIDTH, false);
                    mPopularStickerList.setSpacing(POPULAR_STICKER_PORTRAIT_LIST_VERTICAL_SPACING, 0, false);
                    mPopularStickerList.setSize(POPULAR_STICKER_PORTRAIT_LIST_WIDTH, POPULAR_STICKER_PORTRAIT_LIST_HEIGHT, true);
                    mPopularStickerList.moveLayoutAbsolute(POPULAR_STICKER_PORTRAIT_TITLE_LEFT_MARGIN, POPULAR_STICKER_PORTRAIT_TITLE_HEIGHT);
                }
            }

            // The tab strip is placed after the sticker column, invalidated, given its end offsets
            // and then scrolled back to the selected tab.
            mCategoryTabList.setScrollOrientation(2);
            mCategoryTabList.setSpacing(EFFECT_FILTER_MENU_CATEGORY_LIST_MIDDLE_MARGIN, 0, false);
            mCategoryTabList.setSize(EFFECT_FILTER_MENU_CATEGORY_HEIGHT, EFFECT_FILTER_MENU_CATEGORY_WIDTH);
            mCategoryTabList.moveLayoutAbsolute(0, STICKER_LIST_MENU_WIDTH);
            mCategoryTabList.invalidate();
            mCategoryTabList.updateStartOffset(EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN, 1);
            mCategoryTabList.updateEndOffset(EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN);
            scrollStickerCategoryList(getCategoryItemIndex());

            // Every tab again sends right focus to the shutter.
            for (position = 0; position < mCategoryTabList.getSize(); position++) {
                EffectStickerCategoryItem categoryItem = (EffectStickerCategoryItem) mCategoryTabList.get(position);
                categoryItem.setNextFocusRightView(mShutterButton);
            }

            // Every grid, hidden or not, gets the new scroll direction and size, so later category
            // switches need no layout of their own.
            for (GLGridList stickerList : mStickerListMap.values()) {
                stickerList.setScrollOrientation(2);
                stickerList.setSpacing(STICKER_LIST_MENU_SIDE_MARGIN, 0, false);
                stickerList.setSize(SCREEN_HEIGHT, STICKER_LIST_MENU_WIDTH, true);
                stickerList.updateStartOffset(STICKER_LIST_MENU_SIDE_MARGIN, 1);
                stickerList.updateEndOffset(STICKER_LIST_MENU_SIDE_MARGIN);
            }

            mCategoryDivider.setSize(CATEGORY_DIVIDER_THICKNESS, CATEGORY_DIVIDER_HEIGHT);

        } else {
            mListMenuGroup.setSize(STICKER_LIST_MENU_GROUP_WIDTH, SCREEN_HEIGHT);
            mHelpTextViewGroup.setSize(NETWORK_ERROR_GUIDE_GROUP_WIDTH, SCREEN_HEIGHT);
            // The landscape notice uses the guide width and is centred in the screen height: 136
            // px of text on a 1080 px height gives a top of 472.
            mNoRecentlyUsedText.setSize(NETWORK_ERROR_GUIDE_WIDTH, mNoRecentlyUsedTextHeightLandscape);
            mNoRecentlyUsedText.setAlign(2, 2);
            mNoRecentlyUsedText.moveLayoutAbsolute(NETWORK_ERROR_GUIDE_SIDE_MARGIN_LANDSCAPE, (SCREEN_HEIGHT - mNoRecentlyUsedTextHeightLandscape) / 2);

            if (Feature.SUPPORT_DOWNLOAD_STICKER) {
                mNetworkErrorText.setSize(NETWORK_ERROR_GUIDE_WIDTH, mNetworkErrorTextHeightLandscape);
                mNetworkErrorText.setAlign(2, 2);
                // Landscape centring uses the full screen height: height 1080, text 96, gap 16 and
                // button 56 give (1080 - 168) / 2 = 456.
                float networkErrorTextTopMargin = (SCREEN_HEIGHT - mNetworkErrorTextHeightLandscape - EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN - EFFECT_DOWNLOAD_BUTTON_HEIGHT) / 2;
                mNetworkErrorText.moveBaseLayoutAbsolute(NETWORK_ERROR_GUIDE_SIDE_MARGIN_LANDSCAPE, networkErrorTextTopMargin);
                // The button is centred across the guide group width.
                mNetworkLinkButton.moveBaseLayoutAbsolute((NETWORK_ERROR_GUIDE_GROUP_WIDTH - mNetworkLinkButton.getWidth()) / 2,
                        mNetworkErrorTextHeightLandscape + networkErrorTextTopMargin + EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN);

                mDataChargeNotiText.setSize(NETWORK_ERROR_GUIDE_WIDTH, mDataChargeNotiTextHeightLandscape);
                mDataChargeNotiText.setAlign(2, 2);
                float dataChargePositiveButtonTopMargin = (SCREEN_HEIGHT - mDataChargeNotiTextHeightLandscape - EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN - EFFECT_DOWNLOAD_BUTTON_HEIGHT) / 2;
                mDataChargeNotiText.moveBaseLayoutAbsolute(NETWORK_ERROR_GUIDE_SIDE_MARGIN_LANDSCAPE, dataChargePositiveButtonTopMargin);
                mDataChargePositiveButton.moveBaseLayoutAbsolute((NETWORK_ERROR_GUIDE_GROUP_WIDTH - mDataChargePositiveButton.getWidth()) / 2,
                        mDataChargeNotiTextHeightLandscape + dataChargePositiveButtonTopMargin + EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN);

                mPopularStickerMenuGroup.setSize(POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH - STICKER_LIST_MENU_BOTTOM_AREA, SCREEN_HEIGHT);
                mPopularStickerTitleText.setSize(POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH, mPopularStickerTitleTextHeight);
                mPopularStickerTitleText.setAlign(1, 2);
                float popularStickerTitleTextTopMargin = (POPULAR_STICKER_LANDSCAPE_TITLE_HEIGHT - mPopularStickerTitleTextHeight) / 2;
                float popularStickerFindMoreTextTopMargin = (POPULAR_STICKER_LANDSCAPE_TITLE_HEIGHT - mPopularStickerFindMoreTextHeight) / 2;
                mPopularStickerTitleText.moveBaseLayoutAbsolute(POPULAR_STICKER_LANDSCAPE_TITLE_LEFT_MARGIN, popularStickerTitleTextTopMargin);
                if (!Feature.SALES_CODE_VZW) {
                    // Find-more is pushed to the right inside the landscape panel, and the title
                    // is narrowed by the find-more width.
                    mPopularStickerFindMoreButton.moveBaseLayoutAbsolute(POPULAR_STICKER_LANDSCAPE_WIDTH - mPopularStickerFindMoreTextWidth - POPULAR_STICKER_LANDSCAPE_TITLE_LEFT_MARGIN, popularStickerFindMoreTextTopMargin);
                    mPopularStickerTitleText.setSize(POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH - mPopularStickerFindMoreTextWidth, mPopularStickerTitleTextHeight);
                }

                mPopularStickerLoadingProgressWheel.moveBaseLayoutAbsolute((POPULAR_STICKER_LANDSCAPE_WIDTH - POPULAR_STICKER_LOADING_PROGRESS_WHEEL_WIDTH) / 2.0f,
                        (SCREEN_HEIGHT - POPULAR_STICKER_LOADING_PROGRESS_WHEEL_WIDTH) / 2.0f);

                mGalaxyAppsErrorText.setSize(POPULAR_STICKER_LANDSCAPE_WIDTH - NETWORK_ERROR_GUIDE_SIDE_MARGIN_LANDSCAPE * 2, mGalaxyAppsErrorTextHeightLandscape);
                mGalaxyAppsErrorText.setAlign(2, 2);
                float galaxyAppsErrorTextTopMargin = (SCREEN_HEIGHT - mGalaxyAppsErrorTextHeightLandscape) / 2;
                mGalaxyAppsErrorText.moveBaseLayoutAbsolute(NETWORK_ERROR_GUIDE_SIDE_MARGIN_LANDSCAPE, galaxyAppsErrorTextTopMargin);

                if (mPopularStickerList != null) {
                    mPopularStickerList.setScrollOrientation(1);
                    mPopularStickerList.setColumnWidth(POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH, false);
                    mPopularStickerList.setSpacing(0, POPULAR_STICKER_LANDSCAPE_LIST_HORIZONTAL_SPACING, false);
                    mPopularStickerList.setSize(POPULAR_STICKER_LANDSCAPE_LIST_WIDTH, POPULAR_STICKER_LANDSCAPE_LIST_HEIGHT, true);
                    mPopularStickerList.moveLayoutAbsolute(POPULAR_STICKER_LANDSCAPE_TITLE_LEFT_MARGIN, POPULAR_STICKER_LANDSCAPE_TITLE_HEIGHT);
                }
            }

            mCategoryTabList.setScrollOrientation(1);
            mCategoryTabList.setSpacing(0, EFFECT_FILTER_MENU_CATEGORY_LIST_MIDDLE_MARGIN, false);
            mCategoryTabList.setSize(EFFECT_FILTER_MENU_CATEGORY_WIDTH, EFFECT_FILTER_MENU_CATEGORY_HEIGHT);
            mCategoryTabList.moveLayoutAbsolute(STICKER_LIST_MENU_WIDTH, 0);
            mCategoryTabList.invalidate();
            mCategoryTabList.updateStartOffset(EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN, 1);
            mCategoryTabList.updateEndOffset(EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN);
            scrollStickerCategoryList(getCategoryItemIndex());

            for (position = 0; position < mCategoryTabList.getSize(); position++) {
                EffectStickerCategoryItem categoryItem = (EffectStickerCategoryItem) mCategoryTabList.get(position);
                categoryItem.setNextFocusRightView(mShutterButton);
            }

            for (GLGridList stickerList : mStickerListMap.values()) {
                stickerList.setScrollOrientation(1);
                stickerList.setSpacing(0, STICKER_LIST_MENU_SIDE_MARGIN, false);
                stickerList.setSize(STICKER_LIST_MENU_WIDTH, SCREEN_HEIGHT, true);
                stickerList.updateStartOffset(STICKER_LIST_MENU_SIDE_MARGIN, 1);
                stickerList.updateEndOffset(STICKER_LIST_MENU_SIDE_MARGIN);
            }

            mCategoryDivider.setSize(CATEGORY_DIVIDER_HEIGHT, CATEGORY_DIVIDER_THICKNESS);
        }

        // Only 0, 3 and 2 set the background and divider orientations; any other value leaves them
        // as they were.
        switch (mOrientation) {
            case 0:
            case 3:
                mEffectBackground.setOrientation(0);
                mHelpTextBackground.setOrientation(0);
                if (Feature.SUPPORT_DOWNLOAD_STICKER) {
                    mPopularStickerBackground.setOrientation(0);
                }
                mDivider.setOrientation(0);
                break;
            case 2:
                mEffectBackground.setOrientation(2);
                mHelpTextBackground.setOrientation(2);
                if (Feature.SUPPORT_DOWNLOAD_STICKER) {
                    mPopularStickerBackground.setOrientation(2);
                }
                mDivider.setOrientation(2);
                break;
            default:
                break;
        }

        updateNewBadgeButton();

        // The current grid is shown again, scrolled to its selected item, and its buttons are
        // chained for focus in list order.
        if (!mStickerListMap.isEmpty()) {
            GLGridList stickerList = mStickerListMap.get(mCameraSettings.getStickerCategory());
            if (stickerList != null) {
                stickerList.setVisibility(0);
                if (stickerList.getSize() > 0) {
                    int index = getCurrentSelectedIndex();
                    StickerItem item = (StickerItem) stickerList.get(index);

                    if (item != null) {
                        stickerList.scrollToVisible(item);
                    }

                    GLView prevView = null;
                    // setNextFocus links each button to the one before it; the first gets null.
                    for (position = 0; position < stickerList.getSize(); position++) {
                        GLView currentView = ((StickerItem) stickerList.get(position)).getButton();
                        setNextFocus(currentView, prevView);
                        prevView = currentView;
                    }
                }
            }
        }
        if (Feature.SUPPORT_DOWNLOAD_STICKER && mPopularStickerList != null && mCameraSettings.getStickerCategory() == 9013) {
            mPopularStickerList.setVisibility(0);
            mPopularStickerMenuGroup.setVisibility(0);
        }
    }

    @Override
    public boolean onTouch(GLView glView, MotionEvent event) {
        // With the front tetra sensor feature, lifting a finger off a grid while capturing in
        // sticker type 2 under category 10001 with the front camera shows a processing toast.
        if (Feature.SUPPORT_FRONT_TETRA_SENSOR &&
                (glView instanceof GLGridList) &&
                mCameraSettings.getStickerType() == 2 &&
                mCameraSettings.getStickerCategory() == 10001 &&
                mCameraContext.isCapturing() &&
                event.getAction() == MotionEvent.ACTION_UP) {
            if (mCameraSettings.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // A new toast is made only when none exists or the earlier one's view is no longer
                // shown; the earlier one is cancelled first so only one is held.
                if (mCaptureToast == null || (mCaptureToast.getView() != null && !mCaptureToast.getView().isShown())) {
                    if (mCaptureToast != null) {
                        mCaptureToast.cancel();
                        mCaptureToast = null;
                    }

                    mCaptureToast = CameraToast.makeText(mCameraContext, R.string.processing_msg, Toast.LENGTH_SHORT);
                    mCaptureToast.show();
                }
            }
        }

        // Grids, the main background and the no-recent notice feed the list gesture manager; every
        // other view gets the base class touch handling.
        if (!(glView instanceof GLGridList) && !glView.equals(mEffectBackground) && !glView.equals(mNoRecentlyUsedText)) {
            return super.onTouch(glView, event);
        } else {
            return mListMenuGestureManager.onTouchEvent(event);
        }
    }

    @Override
    public boolean onClick(GLView glView) {
        // No click is handled while the context is missing, destroying or pausing.
        if (mCameraContext == null || mCameraContext.isDestroying() || mCameraContext.isPausing()) {
            return false;
        }

        if (glView.equals(mRemoveEffectButton)) {
            // Removing sends command 10000 and hides the remove button at once;
            // updateRemoveEffectButton shows it again while sticker mode is on.
            mCameraContext.getCommandReceiver().onStickerMenuSelect(10000);
            hideRemoveEffectButton();

            // SA Log : [Sticker] - Remove sticker
            SamsungAnalyticsLogUtil.sendSALog("5062");
            return true;
        } else if (glView.equals(mStickerSoundMuteButton)) {
            // Toggles the mute value between 0 and 1; the analytics value is 1 when the new mute
            // value is 0.
            mCameraSettings.setStickerSoundMute(mCameraSettings.getStickerSoundMute() == 0 ? 1 : 0);

            // SA Log : value = 1 if sound is on
            SamsungAnalyticsLogUtil.sendSALog("5054", (mCameraSettings.getStickerSoundMute() == 0 ? 1L : 0L));
            return true;
        } else if (glView.equals(mNetworkLinkButton)) {
            // Opens Wi-Fi settings; when no activity handles that intent, the error is only
            // logged.
            try {
                mCameraContext.getActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "Activity is not found");
            }

            //SA Log : Network setting
            SamsungAnalyticsLogUtil.sendSALog("5183");
        } else if (glView.equals(mPopularStickerFindMoreButton)) {
            // Clearing the flag keeps onHide from restoring the previous screen id once the
            // download command is issued.
            mIsNeedToSetScreenId = false;
            mCameraContext.getCommandReceiver().onStickerDownloadCommand();
            SamsungAnalyticsLogUtil.sendSALog("5071");
        } else if (glView.equals(mDataChargePositiveButton)) {
            // Permission is granted and the notice hidden before the loader starts, so a later
            // return to category 9013 takes the loading path instead of showing the notice.
            mCameraSettings.setNetworkPermissionEnabled(true);
            mDataChargeNotiText.setVisibility(4);
            mDataChargePositiveButton.setVisibility(4);

            startPopularStickerLoader();
        } else if (glView.equals(mBackButton)) {
            // Back closes the menu and reports the click as handled.
            hideMenu();
            return true;
        }
        // The network settings, find-more and data-charge clicks also end here and return false.
        return false;
    }

    /**
     * Id 9012 issues the edit command and never becomes the current category; makeStickerMenu
     * skips the same id. Any other id switches only when not already current, with scroll
     * animation type 1.
     */
    @Override
    public void onCategoryItemSelected(GLView glView, int commandId) {
        if (commandId == 9012) {
            mCameraContext.getCommandReceiver().onStickerEditCommand();
        } else if (!checkCurrentCategorySelected(commandId)) {
            updateCategoryLayout(commandId, 1);
        }
    }

    @Override
    public void onCameraSettingChanged(int key, int state) {
        // Key 190 re-evaluates the remove and sound buttons from the sticker type; key 9004 swaps
        // the sound button's icons and subtitle to match the mute value.
        switch (key) {
            case 190:
                updateRemoveEffectButton();

                // Type 1 uses the same effective-id rule as onShow; types 0, 2 and 3 hide the
                // button and any other type leaves it alone.
                switch (mCameraSettings.getStickerType()) {
                    case 0:
                        hideStickerSoundMuteButton();
                        break;
                    case 1:
                        int stickerId = (mCameraSettings.getStickerId() == 9005) ? mCameraSettings.getRandomStickerId() : mCameraSettings.getStickerId();
                        if (stickerId != 10000) {
                            if (PlugInStickerStorage.isSoundFaceARSticker(stickerId)) {
                                showStickerSoundMuteButton();
                            } else {
                                hideStickerSoundMuteButton();
                            }
                        }
                        break;
                    case 2:
                    case 3:
                        hideStickerSoundMuteButton();
                        break;
                    default:
                        break;
                }
                break;

            case 9004:
                // The button exists only after showStickerSoundMuteButton has run once.
                if (mStickerSoundMuteButton != null) {
                    mStickerSoundMuteButton.setButtonResources(mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound : R.drawable.camera_sticker_sound_mute,
                            mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound_pressed : R.drawable.camera_sticker_sound_mute_pressed, 0, 0);
                    mStickerSoundMuteButton.setSubTitle(mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Clears mIsNeedShowSoundMutebutton as well as hiding the button; before the button exists
     * neither happens.
     */
    private void hideStickerSoundMuteButton() {
        if (mStickerSoundMuteButton != null) {
            mIsNeedShowSoundMutebutton = false;
            mStickerSoundMuteButton.setVisibility(4);
        }
    }

    /**
     * Creates a grid for each category that lacks one and rebuilds the grid of any category whose
     * bundle is a StickerMenuResourceBundle not marked as preload; id 9012 gets none.
     * refreshStickerMenu calls it again, keeping existing grids for the other categories.
     */
    private void makeStickerMenu() {
        SemLog.d(TAG, "makeStickerMenu");

        for (int i = 0; i < mCategoryResourceData.getNumberOfItems(); i++) {
            MenuResourceBundle itemData = mCategoryResourceData.getItem(i);
            if (itemData.getCommandId() == 9012) {
                continue;
            }
            if ((mStickerListMap.get(itemData.getCommandId()) == null)
                    || ((itemData instanceof StickerMenuResourceBundle) && !((StickerMenuResourceBundle) itemData).getPreloadSticker())) {
                GLGridList stickerList = new GLGridList(mCameraContext.getGLContext(), 0, 0,
                        STICKER_LIST_MENU_WIDTH, SCREEN_HEIGHT, STICKER_ITEM_WIDTH, 0, 0, -1);
                stickerList.setOverScrollEffect(false);
                stickerList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl, GLContext.getColor(R.color.scrollbar_color));
                stickerList.setScrollBarAlpha(0.5f);
                // A rebuilt grid first removes the old one from both the list group and the map,
                // so each id keeps one grid in each.
                if (mStickerListMap.containsKey(itemData.getCommandId())) {
                    SemLog.d(TAG, "duplicate sticker list, remove");
                    mListMenuGroup.removeView(mStickerListMap.get(itemData.getCommandId()));
                    mStickerListMap.remove(itemData.getCommandId());
                }
                // The grid goes into the map before its adapter is set, because the adapter's
                // items use this map entry as their touch and focus listener.
                mStickerListMap.put(itemData.getCommandId(), stickerList);
                SemLog.d(TAG, "stickerList commandId : " + itemData.getCommandId());

                // Initial layout follows the current orientation with the same split as
                // onOrientationChanged, and the adapter is given the matching direction value.
                if (mOrientation != 0 && mOrientation != 2) {
                    stickerList.setScrollOrientation(2);
                    stickerList.setSpacing(STICKER_LIST_MENU_SIDE_MARGIN, 0, false);
                    stickerList.setSize(SCREEN_HEIGHT, STICKER_LIST_MENU_WIDTH);
                    stickerList.setAdapter(new StickerListAdapter(itemData.getCommandId()), 2);
                } else {
                    stickerList.setScrollOrientation(1);
                    stickerList.setSpacing(0, STICKER_LIST_MENU_SIDE_MARGIN, false);
                    stickerList.setSize(STICKER_LIST_MENU_WIDTH, SCREEN_HEIGHT);
                    stickerList.setAdapter(new StickerListAdapter(itemData.getCommandId()), 1);
                }

                // Start and end offsets pad both scroll ends by the side margin.
                stickerList.updateStartOffset(STICKER_LIST_MENU_SIDE_MARGIN, 1);
                stickerList.updateEndOffset(STICKER_LIST_MENU_SIDE_MARGIN);
                stickerList.setScrollListener(this);
                stickerList.setTouchListener(this);
                // New grids start hidden; updateCategoryLayout reveals the one for the chosen
                // category.
                stickerList.setVisibility(4);

                mListMenuGroup.addView(stickerList);
            }
        }
    }

    /**
     * Reloads the category data, refreshes the tab strip and its focus links, rebuilds grids for
     * changed categories, then moves to the default category and refreshes the badge.
     */
    private void refreshStickerMenu() {
        SemLog.d(TAG, "refreshStickerMenu");

        ((StickerCategoryResourceData) mCategoryResourceData).refreshMenuResource();
        mCategoryTabList.invalidate();
        mCategoryTabList.updateStartOffset(EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN, 1);
        mCategoryTabList.updateEndOffset(EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN);
        scrollStickerCategoryList(getCategoryItemIndex());

        for (int i = 0; i < mCategoryTabList.getSize(); i++) {
            EffectStickerCategoryItem categoryItem = (EffectStickerCategoryItem) mCategoryTabList.get(i);
            categoryItem.setNextFocusRightView(mShutterButton);
        }

        makeStickerMenu();

        updateCategoryLayout(CameraSettings.DEFAULT_STICKER_CATEGORY);
        updateNewBadgeButton();
    }

    @Override
    public void updateNewBadgeButton() {
        // Acts only when downloads are supported and the button exists; the badge follows the
        // storage's new-upload flag.
        if (mIsDownloadEffectSupported && mCategoryDownloadButton != null) {
            mCategoryDownloadButton.setNewBadgeVisibility(PlugInStickerStorage.isNewStickerUploaded());
        }
    }

    @Override
    public void refreshEffectListMenu(boolean isInstall) {
        // dummy code
    }

    /**
     * Switches the visible category: the outgoing view and background come from the category still
     * stored in CameraSettings, the incoming ones from the argument, and the new value is stored
     * only after the animation starts. Every branch of the switch reads the stored value as the
     * outgoing category, so it must not change before that store.
     */
    @Override
    protected void updateCategoryLayout(int category, int scrollAnimationType) {
        SemLog.secD(TAG, "updateCategoryLayout : " + category + ", animationType : " + scrollAnimationType);

        // Before any grid exists there is nothing to switch, so only the badge is refreshed.
        if (mStickerListMap.isEmpty()) {
            updateNewBadgeButton();
            return;
        }

        // Entering recent reloads its data and invalidates its grid, so the size checked below
        // reflects the newest stickers.
        if (category == 9010) {
            ((RecentStickerResourceData) mRecentStickerResourceData).refreshRecentStickerResource();
            GLGridList recentStickerList = mStickerListMap.get(category);
            if (recentStickerList != null) {
                recentStickerList.invalidate();
                recentStickerList.updateStartOffset(STICKER_LIST_MENU_SIDE_MARGIN, 1);
                recentStickerList.updateEndOffset(STICKER_LIST_MENU_SIDE_MARGIN);
            }
        }

        // All grids and the no-recent notice are hidden without animation and their running
        // animations cancelled before the transition starts.
        for (GLGridList stickerList : mStickerListMap.values()) {
            stickerList.setVisibility(4, false);
            stickerList.cancelAnimation();
        }

        mNoRecentlyUsedText.setVisibility(4, false);
        mNoRecentlyUsedText.cancelAnimation();
        GLGridList recentStickerList = mStickerListMap.get(9010);

        GLView recentView;
        GLView recentBackground;
        GLView outViewBackground;
        GLView popularStickerView = null;
        GLView popularStickerBackground = null;
        // An empty recent grid is replaced by the notice, on mEffectBackground outside
        // orientations 0 and 2 and on the help-text background in them, matching
        // onOrientationChanged.
        if (recentStickerList != null && recentStickerList.getSize() == 0) {
            recentView = mNoRecentlyUsedText;
            if (mOrientation != 0 && mOrientation != 2) {
                recentBackground = mEffectBackground;
            } else {
                recentBackground = mHelpTextBackground;
            }
        } else {
            recentView = recentStickerList;
            recentBackground = mEffectBackground;
        }

        // The outgoing background is whichever is visible now: the help-text background,
        // overridden by the popular background when download is supported and it is visible, else
        // the main background.
        if (mHelpTextBackground.getVisibility() == 0) {
            outViewBackground = mHelpTextBackground;
        } else {
            outViewBackground = mEffectBackground;
        }

        if (Feature.SUPPORT_DOWNLOAD_STICKER) {
            mNetworkErrorViewGroup.setVisibility(4, false);
            mNetworkErrorViewGroup.cancelAnimation();
            mPopularStickerMenuGroup.setVisibility(4, false);
            mPopularStickerMenuGroup.cancelAnimation();

            // The popular panel and its background are used when the network is available at this
            // moment; otherwise the network error group on the help-text background takes their
            // place.
            if (Util.isNetworkAvailable(mCameraContext.getContext())) {
                popularStickerView = mPopularStickerMenuGroup;
                popularStickerBackground = mPopularStickerBackground;
            } else {
                popularStickerView = mNetworkErrorViewGroup;
                popularStickerBackground = mHelpTextBackground;
            }
            if (mPopularStickerBackground.getVisibility() == 0) {
                outViewBackground = mPopularStickerBackground;
            }
        }

        GLGridList stickerList = mStickerListMap.get(category);

        // Each case pairs the outgoing view for the stored category with the incoming view for the
        // argument; the default case handles ordinary categories and sits before case 9013.
        switch (category) {
            case 9010:
                if (mCameraSettings.getStickerCategory() == 9010) {
                    // Re-entering recent passes the recent view as both the outgoing and the
                    // incoming view.
                    startAnimationForChangingCategory(recentView, recentView, outViewBackground, recentBackground, scrollAnimationType);
                } else if (mCameraSettings.getStickerCategory() == 9013) {
                    // Leaving the popular panel moves the sound button back beside the sticker
                    // column.
                    setStickerSoundMuteButtonLayout(STICKER_LIST_MENU_GROUP_X);
                    startAnimationForChangingCategory(popularStickerView, recentView, outViewBackground, recentBackground, scrollAnimationType);
                } else {
                    startAnimationForChangingCategory(mStickerListMap.get(mCameraSettings.getStickerCategory()), recentView, outViewBackground, recentBackground, scrollAnimationType);
                }
                SamsungAnalyticsLogUtil.setSAScreenId("504");
                break;
            default:
            {
                // Category 10002 also raises the app permission dialog before its grid animates
                // in; while mCameraDialogListener is registered, declining it returns to the
                // default category.
                if (category == 10002) {
                    mCameraContext.showCameraDialog(CameraContext.DialogID.CHINA_APP_PERMISSION_DLG);
                }
                if (mCameraSettings.getStickerCategory() == 9010) {
                    startAnimationForChangingCategory(recentView, stickerList, outViewBackground, mEffectBackground, scrollAnimationType);
                } else if (mCameraSettings.getStickerCategory() == 9013) {
                    setStickerSoundMuteButtonLayout(STICKER_LIST_MENU_GROUP_X);
                    startAnimationForChangingCategory(popularStickerView, stickerList, outViewBackground, mEffectBackground, scrollAnimationType);
                } else {
                    setStickerSoundMuteButtonLayout(STICKER_LIST_MENU_GROUP_X);
                    startAnimationForChangingCategory(mStickerListMap.get(mCameraSettings.getStickerCategory()), stickerList, outViewBackground, mEffectBackground, scrollAnimationType);
                }
                // update ScreenId for SA Log : Sticker list
                SamsungAnalyticsLogUtil.setSAScreenId("504");
            }
            break;
            case 9013:
                // When Feature.COUNTRY_CHINA is set and network permission is missing, only the
                // permission dialog is raised and acceptance loads through mCameraDialogListener.
                // Otherwise, with a network, stored stickers are shown at once, a granted
                // permission starts the loader, and without permission the title and data-charge
                // notice appear.
                if (Feature.COUNTRY_CHINA && !mCameraSettings.isNetworkPermissionEnabled()) {
                    mCameraContext.showCameraDialog(CameraContext.DialogID.CHINA_NETWORK_PERMISSION_DLG);
                } else if (Util.isNetworkAvailable(mCameraContext.getContext())) {
                    if (!PopularStickerStorage.getAllStickers().isEmpty()) {
                        makePopularStickerMenu();
                    } else if (mCameraSettings.isNetworkPermissionEnabled()) {
                        startPopularStickerLoader();
                    } else {
                        mPopularStickerTitleText.setVisibility(0);
                        mDataChargeNotiText.setVisibility(0);
                        mDataChargePositiveButton.setVisibility(0);
                    }
                }

                // The sound button moves to the left edge of the popular background when the
                // network is available, or of the help-text background when it is not.
                if (mCameraSettings.getStickerCategory() == 9010) {
                    if (Util.isNetworkAvailable(mCameraContext.getContext())) {
                        setStickerSoundMuteButtonLayout(SCREEN_WIDTH - POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH);
                    } else {
                        setStickerSoundMuteButtonLayout(SCREEN_WIDTH - NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH);
                    }
                    startAnimationForChangingCategory(recentView, popularStickerView, outViewBackground, popularStickerBackground, scrollAnimationType);
                } else if (mCameraSettings.getStickerCategory() == 9013) {
                    setStickerSoundMuteButtonLayout(SCREEN_WIDTH - (Util.isNetworkAvailable(mCameraContext.getContext()) ? POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH : NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH));
                    startAnimationForChangingCategory(popularStickerView, popularStickerView, outViewBackground, popularStickerBackground, scrollAnimationType);
                } else {
                    if (Util.isNetworkAvailable(mCameraContext.getContext())) {
                        setStickerSoundMuteButtonLayout(SCREEN_WIDTH - POPULAR_STICKER_LANDSCAPE_BACKGROUND_WIDTH);
                    } else {
                        setStickerSoundMuteButtonLayout(SCREEN_WIDTH - NETWORK_ERROR_GUIDE_BACKGROUND_WIDTH);
                    }
                    startAnimationForChangingCategory(mStickerListMap.get(mCameraSettings.getStickerCategory()), popularStickerView, outViewBackground, popularStickerBackground, scrollAnimationType);
                }
                SamsungAnalyticsLogUtil.setSAScreenId("505");
                break;
        }

        // Stored only now, after every branch above has read the previous category.
        mCameraSettings.setStickerCategory(category);

        // The new category's grid is scrolled to its selected item before its resources load.
        if (stickerList != null && stickerList.getSize() > 0) {
            final int currentIndex = getCurrentSelectedIndex();
            final StickerItem item = (StickerItem) stickerList.get(currentIndex);

            if (item != null) {
                stickerList.scrollToVisible(item);
            }

            stickerList.showScrollBar();

            // Load sticker resources in the background, starting from the selected item
            final GLGridList finalStickerList = stickerList;
            // Sticker resources load on the background handler, from the selected index down to 0
            // and then upward: for index 3 in a grid of 6 the order is 3, 2, 1, 0, 4, 5, so the
            // selected item loads first.
            mCameraContext.getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The size is read again when the task runs rather than when it was posted.
                    int listSize = finalStickerList.getSize();

                    if (listSize > 0) {
                        for (int i = currentIndex; i >= 0; i--) {
                            StickerItem item = (StickerItem) finalStickerList.get(i);
                            item.setStickerResource();
                        }

                        for (int i = currentIndex + 1; i < listSize; i++) {
                            StickerItem item = (StickerItem) finalStickerList.get(i);
                            item.setStickerResource();
                        }
                    }
                }
            });

            // Buttons are chained for focus in list order, the first with no predecessor.
            for (int i = 0; i < stickerList.getSize(); i++) {
                GLView currentView = ((StickerItem) stickerList.get(i)).getButton();
                setNextFocus(currentView, (i == 0) ? null : ((StickerItem) stickerList.get(i - 1)).getButton());
            }
        }

        // After the switch the tab strip scrolls to the selected tab and every tab again sends
        // right focus to the shutter.
        scrollStickerCategoryList(getCategoryItemIndex());
        for (int i = 0; i < mCategoryTabList.getSize(); i++) {
            EffectStickerCategoryItem categoryItem = (EffectStickerCategoryItem) mCategoryTabList.get(i);
            categoryItem.setNextFocusRightView(mShutterButton);
        }
        updateNewBadgeButton();
    }

    @Override
    public void updateDividerLine() {

    }

    /**
     * Touches right of the list group's layout x are consumed here with no further handling.
     */
    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        if (mListMenuGroup.getLayoutX() < event.getX()) {
            return true;
        }

        // A finger lifted outside the list group closes the menu; for sticker types 2 and 3, when
        // the point falls inside the stored sticker rect, the sticker is shown again first.
        if ((event.getAction() == MotionEvent.ACTION_UP && !mListMenuGroup.contains((int) event.getX(), (int) event.getY()))) {
            if (mCameraSettings.getStickerType() == 2 || mCameraSettings.getStickerType() == 3) {
                // Rect.unflattenFromString returns null when the stored text does not parse, and
                // the rect check is then skipped.
                Rect stickerRect = Rect.unflattenFromString(SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), KEY_STICKER_RECT_POSITION, ""));
                if (stickerRect != null) {
                    if (stickerRect.contains((int) event.getX(), (int) event.getY())) {
                        mMenuManager.getBaseMenuController().getOverlayLayoutController().showSticker(true);
                    }
                }
            }

            // SA Log
            SamsungAnalyticsLogUtil.sendSALog("5004");
            hideMenu();
            return true;
        }

        // Remaining events, such as presses inside the group, go to the base class.
        return super.onActivityTouchEvent(event);
    }

    /**
     * Builds the popular grid once from PopularStickerStorage; while mPopularStickerList stays
     * null each call tries again, so a call after an empty result can still build it later.
     */
    private void makePopularStickerMenu() {
        SemLog.d(TAG, "makePopularStickerMenu");

        if (mPopularStickerList == null) {
            // Storage values are copied here only to test for emptiness; the adapter reads its own
            // resource data.
            List<PopularStickerStorage.PopularStickerPackage> popularStickerPackageList = new ArrayList<PopularStickerStorage.PopularStickerPackage>(PopularStickerStorage.getAllStickers().values());

            if (!popularStickerPackageList.isEmpty()) {
                mPopularStickerList = new GLGridList(mCameraContext.getGLContext(), 0, 0,
                        POPULAR_STICKER_LANDSCAPE_LIST_WIDTH, POPULAR_STICKER_LANDSCAPE_LIST_HEIGHT, POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH, 0, 0, 0, 0, -1);
                mPopularStickerList.setOverScrollEffect(false);
                mPopularStickerList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl, GLContext.getColor(R.color.scrollbar_color));
                mPopularStickerList.setScrollBarAlpha(0.5f);

                // Same orientation split as onOrientationChanged: outside 0 and 2 one row of
                // portrait cells, otherwise one column of landscape cells, each with the matching
                // adapter direction.
                if (mOrientation != 0 && mOrientation != 2) {
                    mPopularStickerList.setScrollOrientation(2);
                    mPopularStickerList.setColumnWidth(POPULAR_STICKER_ITEM_WIDTH, false);
                    mPopularStickerList.setSpacing(POPULAR_STICKER_PORTRAIT_LIST_VERTICAL_SPACING, 0, false);
                    mPopularStickerList.setSize(POPULAR_STICKER_PORTRAIT_LIST_WIDTH, POPULAR_STICKER_PORTRAIT_LIST_HEIGHT);
                    mPopularStickerList.setAdapter(new PopularStickerListAdapter(13500), 2);
                    mPopularStickerList.moveLayoutAbsolute(POPULAR_STICKER_PORTRAIT_TITLE_LEFT_MARGIN, POPULAR_STICKER_PORTRAIT_TITLE_HEIGHT);
                } else {
                    mPopularStickerList.setScrollOrientation(1);
                    mPopularStickerList.setColumnWidth(POPULAR_STICKER_LANDSCAPE_ITEM_WIDTH, false);
                    mPopularStickerList.setSpacing(0, POPULAR_STICKER_LANDSCAPE_LIST_HORIZONTAL_SPACING, false);
                    mPopularStickerList.setSize(POPULAR_STICKER_LANDSCAPE_LIST_WIDTH, POPULAR_STICKER_LANDSCAPE_LIST_HEIGHT);
                    mPopularStickerList.setAdapter(new PopularStickerListAdapter(13500), 1);
                    mPopularStickerList.moveLayoutAbsolute(POPULAR_STICKER_LANDSCAPE_TITLE_LEFT_MARGIN, POPULAR_STICKER_LANDSCAPE_TITLE_HEIGHT);
                }

                mPopularStickerList.setScrollListener(this);
                mPopularStickerList.setTouchListener(this);

                // With data present the wheel stops, the data-charge notice is hidden and the
                // title and find-more controls are revealed before the grid joins the popular
                // group.
                stopStickerLoadingProgressWheel();
                mDataChargeNotiText.setVisibility(4);
                mDataChargePositiveButton.setVisibility(4);
                mPopularStickerTitleText.setVisibility(0);
                if (!Feature.SALES_CODE_VZW) {
                    mPopularStickerFindMoreButton.setVisibility(0);
                }
                mPopularStickerMenuGroup.addView(mPopularStickerList);
            } else {
                // Empty storage stops the wheel and shows the popular group's error text instead.
                stopStickerLoadingProgressWheel();
                mGalaxyAppsErrorText.setVisibility(0);
            }
            // Cleared on either outcome, so later loader starts no longer start the wheel.
            mIsNeedToPopularStickerLoading = false;
        }
    }

    /**
     * Scrolls the tab strip so the tab at the index is visible; an empty strip or a missing item
     * leaves it unscrolled.
     */
    private void scrollStickerCategoryList(int categoryItemIndex) {
        if (mCategoryTabList.getSize() > 0) {
            EffectStickerCategoryItem categoryItem = (EffectStickerCategoryItem) mCategoryTabList.get(categoryItemIndex);
            if (categoryItem != null) {
                mCategoryTabList.scrollToVisible(categoryItem);
            }
        }
    }

    /**
     * Holds the menu through a WeakReference so pending delayed messages do not keep a discarded
     * menu reachable; messages arriving after it is collected are dropped.
     */
    private static class StickerListMenuHandler extends Handler {
        private final WeakReference<StickerListMenu> mStickerListMenu;

        public StickerListMenuHandler(StickerListMenu stickerListMenu) {
            mStickerListMenu = new WeakReference<>(stickerListMenu);
        }

        @Override
        public void handleMessage(Message msg) {
            StickerListMenu stickerListMenu = mStickerListMenu.get();

            if (stickerListMenu != null) {
                switch(msg.what) {
                    case UPDATE_PROGRESS_WHEEL_STICKER_LOADING:
                        stickerListMenu.setStickerLoadingProgressWheel();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * One animation tick: adds 10 degrees, wraps anything past 360 to 0, and posts the next tick
     * 50 ms later. From 0 that gives 0, 10, ..., 360, then 0 again, a loop of 37 ticks or about
     * 1.85 s, repeating until stopStickerLoadingProgressWheel removes the message.
     */
    private void setStickerLoadingProgressWheel() {
        Message handlerMessage = new Message();
        handlerMessage.what = UPDATE_PROGRESS_WHEEL_STICKER_LOADING;
        mArcProgress += 10;
        mArcProgress = mArcProgress > 360 ? 0 : mArcProgress;
        mPopularStickerLoadingProgressWheel.setProgress(mArcProgress);
        mStickerLoadingProgressWheelHandler.sendMessageDelayed(handlerMessage, INTERVAL_UPDATE_PROGRESS_WHEEL_STICKER_LOADING);
    }

    /**
     * Reveals the wheel at angle 0 and posts the first tick, which starts the handler loop.
     */
    private void startStickerLoadingProgressWheel() {
        SemLog.secD(TAG, "startStickerLoadingProgressWheel");

        mPopularStickerLoadingProgressWheel.setVisibility(0);
        Message handlerMessage = new Message();
        handlerMessage.what = UPDATE_PROGRESS_WHEEL_STICKER_LOADING;
        mArcProgress = 0;
        mPopularStickerLoadingProgressWheel.setProgress(mArcProgress);
        mStickerLoadingProgressWheelHandler.sendMessageDelayed(handlerMessage, INTERVAL_UPDATE_PROGRESS_WHEEL_STICKER_LOADING);
    }

    /**
     * Starts the wheel only before the first popular build; a previous loader's stored results are
     * cleared and its reference dropped before a new loader executes.
     */
    private void startPopularStickerLoader() {
        SemLog.secD(TAG, "startPopularStickerLoader");
        if (mIsNeedToPopularStickerLoading) {
            startStickerLoadingProgressWheel();
        }
        if (mPopularStickerLoader != null) {
            PopularStickerStorage.clear();
            mPopularStickerLoader = null;
        }
        mPopularStickerLoader = new PopularStickerLoader(mCameraContext);
        mPopularStickerLoader.execute();
    }

    /**
     * Resets the angle, removes every pending tick by its message code, which ends the loop, and
     * hides the wheel.
     */
    private void stopStickerLoadingProgressWheel() {
        mArcProgress = 0;
        mStickerLoadingProgressWheelHandler.removeMessages(UPDATE_PROGRESS_WHEEL_STICKER_LOADING);
        mPopularStickerLoadingProgressWheel.setVisibility(4);
    }

    /**
     * Creates the sound button on first use, with corners for indices 0, 3 and 2 left of the
     * sticker column, and adds it to this menu. In every case it then sets the show flag, picks
     * icons and subtitle from the mute value, with 0 giving the normal icons and OPTION_ON, and
     * reveals the button.
     */
    @Override
    protected void showStickerSoundMuteButton() {
        int normal = R.drawable.camera_sticker_sound;
        int pressed = R.drawable.camera_sticker_sound_pressed;

        if (mStickerSoundMuteButton == null) {
            mStickerSoundMuteButton = new GLButton(mCameraContext.getGLContext(), 0, 0,
                    STICKER_SOUND_BUTTON_SIZE, STICKER_SOUND_BUTTON_SIZE,
                    R.drawable.camera_sticker_sound, R.drawable.camera_sticker_sound_pressed, 0);
            mStickerSoundMuteButton.setTitle(GLContext.getString(R.string.sticker_sound));
            mStickerSoundMuteButton.setRotatable(true);
            mStickerSoundMuteButton.setLeftTop(0, STICKER_LIST_MENU_GROUP_X - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - STICKER_SOUND_BUTTON_SIZE, STICKER_SOUND_BUTTON_SIDE_MARGIN);
            mStickerSoundMuteButton.setLeftTop(3, STICKER_LIST_MENU_GROUP_X - EFFECT_NO_EFFECT_BUTTON_OFFSET_X - STICKER_SOUND_BUTTON_SIZE, STICKER_SOUND_BUTTON_SIDE_MARGIN + STICKER_SOUND_BUTTON_SIZE);
            mStickerSoundMuteButton.setLeftTop(2, SCREEN_WIDTH - STICKER_LIST_MENU_GROUP_X + EFFECT_NO_EFFECT_BUTTON_OFFSET_X + STICKER_SOUND_BUTTON_SIZE, SCREEN_HEIGHT - STICKER_SOUND_BUTTON_SIDE_MARGIN);
            mStickerSoundMuteButton.enableRippleEffect(false);
            mStickerSoundMuteButton.setClickListener(this);
            addView(mStickerSoundMuteButton);
        } else {
            // An existing button is put back beside the sticker column, undoing any popular-panel
            // placement made by updateCategoryLayout.
            setStickerSoundMuteButtonLayout(STICKER_LIST_MENU_GROUP_X);
        }

        mIsNeedShowSoundMutebutton = true;
        mStickerSoundMuteButton.setButtonResources(mCameraSettings.getStickerSoundMute() != 0 ? R.drawable.camera_sticker_sound_mute : normal,
                mCameraSettings.getStickerSoundMute() != 0 ? R.drawable.camera_sticker_sound_mute_pressed : pressed, 0, 0);
        mStickerSoundMuteButton.setSubTitle(mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));

        mStickerSoundMuteButton.setVisibility(0);
    }
}
