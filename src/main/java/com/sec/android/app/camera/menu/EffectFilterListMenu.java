/*
 * Drives a GL-drawn effect filter menu whose visible thumbnail list is chosen by the effect
 * category in CameraSettings: 7800, 7801, 7802 and 7803 select mList, mBeautyList, mRecentList and
 * mDownloadList. Each list's adapter builds EffectItem views from a per-category
 * MenuResourceBundle list. Except for recent items and the 1025 download entry, every item is
 * wrapped in an EffectMenuDragDropBox, and the boxes are chained through getPrevious and getNext.
 * A drag, or category 9003 passed to updateCategoryLayout, switches to mode 1, where
 * savePreviousOrder snapshots the order; each drop then rewrites the current list from the box
 * chain. Done, or a long-press drag that changed the order, hands both orders to
 * ExternalFilterLoader.saveOrder, while back or hiding restores the snapshot. External filter
 * libraries are registered with the thumbnail processor on the GL thread under ids formed from a
 * category base of 8100, 8200 or 8300 plus an index.
 */
package com.sec.android.app.camera.menu;

import android.content.ContentValues;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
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
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.resourcedata.EffectFilterCategoryResourceData;
import com.sec.android.app.camera.resourcedata.ExternalBasicEffectResourceData;
import com.sec.android.app.camera.resourcedata.ExternalBeautyEffectResourceData;
import com.sec.android.app.camera.resourcedata.ExternalDownloadEffectResourceData;
import com.sec.android.app.camera.resourcedata.ExternalRecentEffectResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.EffectItem;
import com.sec.android.app.camera.widget.gl.EffectMenuDragDropBox;
import com.sec.android.app.camera.widget.gl.EffectStickerCategoryItem;
import com.sec.android.app.camera.widget.gl.GLSurfaceTexture;

import java.util.ArrayList;

/**
 * Acts as the DragListener for every drop box the adapters create, and as the settings listener
 * the constructor registers for key 8. Fields and helpers used here but not declared are inherited
 * from AbstractEffectListMenu, so other writers of that state may live outside this class;
 * examples are mCurrentMode, mOrientation, mCategoryItemList, mCategoryResourceData, the EFFECT_*
 * sizes and startAnimationForChangingCategory. In every switch below, 7800, 7801, 7802 and 7803
 * select mList, mBeautyList, mRecentList and mDownloadList; 9003 is handled only in
 * updateCategoryLayout.
 */
public class EffectFilterListMenu extends AbstractEffectListMenu implements GLView.DragListener, CameraSettings.CameraSettingChangedListener {

    private static final String TAG = "EffectFilterListMenu";

    /**
     * Built EffectItem views keyed by command id, one cache per list. An adapter builds an item
     * only when its cache has no entry for that id, and adapter reset empties the cache.
     * refreshSelectedItemBG, resetBGSelectedEffect and changeMode look items up here by id.
     */
    private final SparseArray<EffectItem> mItemList = new SparseArray<>();
    private final SparseArray<EffectItem> mBeautyItemList = new SparseArray<>();
    private final SparseArray<EffectItem> mRecentItemList = new SparseArray<>();
    private final SparseArray<EffectItem> mDownloadItemList = new SparseArray<>();

    /**
     * Head and tail of each category's drop-box chain while an adapter builds it. Each new
     * EffectMenuDragDropBox is constructed with the current tail and then becomes the tail. The
     * head is set only once, and adapter reset clears both, so a rebuild starts a fresh chain.
     */
    private EffectMenuDragDropBox mFirstBox;
    private EffectMenuDragDropBox mBeautyFirstBox;
    private EffectMenuDragDropBox mDownloadFirstBox;
    private EffectMenuDragDropBox mLastBox;
    private EffectMenuDragDropBox mBeautyLastBox;
    private EffectMenuDragDropBox mDownloadLastBox;

    /**
     * Every drop box each adapter created, in creation order. After drags the real order lives in
     * the getPrevious/getNext links, so callers search this list for the box with no previous and
     * walk on from there. Only getCurrentSelectedIndex reads the download list by index.
     */
    private final ArrayList<EffectMenuDragDropBox> mDragDropItemList = new ArrayList<>();
    private final ArrayList<EffectMenuDragDropBox> mBeautyDragDropItemList = new ArrayList<>();
    private final ArrayList<EffectMenuDragDropBox> mDownloadDragDropItemList = new ArrayList<>();
    /**
     * Bundles in the order the matching adapter shows them. saveCurrentOrder rewrites them from
     * the drop-box chain, restoreCurrentOrder copies the snapshot back and refreshEffectListMenu
     * rebuilds the download one. Every read and write goes through the matching static lock.
     */
    private final ArrayList<MenuResourceBundle> mCurrentResourceList = new ArrayList<>();
    private final ArrayList<MenuResourceBundle> mCurrentBeautyCategoryResourceList = new ArrayList<>();
    private final ArrayList<MenuResourceBundle> mCurrentDownloadCategoryResourceList = new ArrayList<>();

    /**
     * Snapshots of the current lists, taken by savePreviousOrder when mode 1 starts. They are the
     * undo source for restoreCurrentOrder and the baseline for isOrderChanged and saveToDB. Only
     * savePreviousOrder changes them, and they have no lock of their own.
     */
    private final ArrayList<MenuResourceBundle> mPreviousResourceList = new ArrayList<>();
    private final ArrayList<MenuResourceBundle> mPreviousBeautyResourceList = new ArrayList<>();
    private final ArrayList<MenuResourceBundle> mPreviousDownloadResourceList = new ArrayList<>();

    /**
     * Guide toast shown when mode 1 starts; kept so hideDragHelpToast can cancel it before a new
     * one is made or when the menu hides.
     */
    private Toast mDragHelpToast;

    /**
     * These locks are static, so one lock per list kind is shared by every instance of this menu.
     * Each guards one current resource list against the adapter, the reorder helpers and
     * refreshEffectListMenu touching it at the same time.
     */
    private static final Object mCurrentResourceListLock = new Object();
    private static final Object mCurrentBeautyCategoryResourceListLock = new Object();
    private static final Object mCurrentDownloadCategoryResourceListLock = new Object();

    /**
     * Thickness and edge margin for mDivider; the line's length is SCREEN_HEIGHT minus twice the
     * margin.
     */
    private final int EFFECT_DIVIDER_LINE_THICKNESS = GLContext.getInteger(R.integer.sticker_divider_thickness);
    private final int EFFECT_DIVIDER_MARGIN = (int) GLContext.getDimension(R.dimen.sticker_divider_margin);

    /**
     * Four thumbnail lists sharing one position and size; the category switches show one of them
     * at a time. mDownloadList stays null without Feature.SUPPORT_DOWNLOAD_EFFECT.
     */
    private GLEffectThumbnailList mList;
    private GLEffectThumbnailList mBeautyList;
    private GLEffectThumbnailList mRecentList;
    private GLEffectThumbnailList mDownloadList;

    /**
     * Groups shown instead of mRecentList or mDownloadList when those lists are empty. Each holds
     * the matching no-item text, and the download group also holds the download button.
     */
    private GLViewGroup mRecentViewGroup;
    private GLViewGroup mDownloadViewGroup;

    /**
     * Line whose visibility updateDividerLine sets from whether the active recent or download list
     * is empty.
     */
    private GLLine mDivider;

    private GLText mDownloadWithNoItemText;
    private GLText mDownloadText;
    private GLRectangle mHelpTextBackground;
    /**
     * Single-line height of the download no-item text, and its wrapped height at
     * EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE. Both stay 0 without download support.
     */
    private float mDownloadWithNoItemTextHeight = 0.0f;
    private float mDownloadWithNoItemTextHeightLandscape = 0.0f;
    /**
     * Processing toast raised from onTouch during a capture with camera facing 1; a new toast
     * replaces the old one instead of stacking on it.
     */
    private Toast mCaptureToast = null;
    private CameraSettings mCameraSettings;
    /**
     * Resource sources for the four lists. The basic, beauty and download sources seed the current
     * lists once. The recent source is read directly by RecentCategoryMenuAdapter and is refreshed
     * each time updateCategoryLayout switches to 7802 outside mode 1.
     */
    private MenuResourceBase mResource;
    private MenuResourceBase mBeautyCategoryResource;
    private MenuResourceBase mDownloadCategoryResource;
    private MenuResourceBase mRecentCategoryResource;

    /**
     * Builds the whole view tree once, in a fixed order. Resource lists come first, then text and
     * buttons, the category tab list, the background, the list group and the thumbnail lists.
     * Download views follow when Feature.SUPPORT_DOWNLOAD_EFFECT is on, then help-text views,
     * shutter, record and dividers. Finally everything is added to this menu and the menu
     * registers for setting key 8. Most lists and buttons start at visibility 4; onShow,
     * onOrientationChanged and updateCategoryLayout later decide which ones appear.
     */
    public EffectFilterListMenu(CameraContext cameraContext, Engine engine, MenuManagerImpl menuManager,
            int viewId, GLViewGroup glParentView, MenuResourceDepot menuResourceDepot, int zOrder) {

        super(cameraContext, engine, menuManager, viewId, glParentView, 0, 0, GLContext.getScreenWidthPixels(),
                GLContext.getScreenHeightPixels(), menuResourceDepot, zOrder);

        mCameraSettings = cameraContext.getCameraSettings();
        mCategoryResourceData = new EffectFilterCategoryResourceData();
        mResource = new ExternalBasicEffectResourceData(mCameraContext);
        mBeautyCategoryResource = new ExternalBeautyEffectResourceData(mCameraContext);
        mDownloadCategoryResource = new ExternalDownloadEffectResourceData(mCameraContext);
        mRecentCategoryResource = new ExternalRecentEffectResourceData(mCameraContext);

        // Each source bundle is copied by reference into its current list under that list's lock,
        // so reorders rearrange these lists and never the resource objects.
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

        // Download bundles are loaded only with download support. Without it the download current
        // list stays empty and mDownloadList is never created.
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            synchronized (mCurrentDownloadCategoryResourceListLock) {
                if (mDownloadCategoryResource == null) {
                    SemLog.secD(TAG, "mDownloadCategoryResource is null. display text");
                } else {
                    for (int i = 0; i < mDownloadCategoryResource.getNumberOfItems(); i++) {
                        mCurrentDownloadCategoryResourceList.add(mDownloadCategoryResource.getItem(i));
                    }
                }
            }
        }

        // Button width is the measured width of the uppercase label at the font-scaled size plus
        // one margin on each side: a 90 px label with a 12 px margin gives 114 px. The text view
        // uses that same width, and for done the button does too.
        String edit = cameraContext.getContext().getString(R.string.edit).toUpperCase();
        float editWidth = Util.getStringWidth(edit, EFFECT_EDIT_BUTTON_TEXT_SIZE
                * cameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedBOLDFont())
                + (EFFECT_EDIT_BUTTON_RIGHT_MARGIN * 2);
        mEditText = new GLText(cameraContext.getGLContext(), 0, 0, editWidth, EFFECT_BUTTON_HEIGHT, edit,
                EFFECT_EDIT_BUTTON_TEXT_SIZE * cameraContext.getCameraSettings().getFontScale(),
                BUTTON_FONT_COLOR, false);
        mEditText.setAlpha(0.9f);
        mEditText.setAlign(2, 2);
        mEditText.setTextFont(Util.getRobotoCondensedBOLDFont());
        mEditText.setTag(9003);

        String done = cameraContext.getContext().getString(R.string.done).toUpperCase();
        float doneWidth = Util.getStringWidth(done, EFFECT_DONE_BUTTON_TEXT_SIZE
                * cameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedBOLDFont())
                + (EFFECT_DONE_BUTTON_RIGHT_MARGIN * 2);
        mDoneText = new GLText(cameraContext.getGLContext(), 0, 0, doneWidth, EFFECT_BUTTON_HEIGHT, done,
                EFFECT_DONE_BUTTON_TEXT_SIZE * cameraContext.getCameraSettings().getFontScale(),
                BUTTON_FONT_COLOR, false);
        mDoneText.setAlign(2, 2);
        mDoneText.setTextFont(Util.getRobotoCondensedBOLDFont());
        mDoneText.setRotatable(false);
        mDoneText.setTag(9003);

        // The button gets one position for each index 0 to 3, the same range mOrientation takes in
        // this class. RTL and LTR agree for indices 0 and 2. For indices 1 and 3 the LTR values
        // include doneWidth and the right margin, while the RTL values use fixed margins.
        mDoneButton = new GLButton(cameraContext.getGLContext(), 0, 0, doneWidth, EFFECT_BUTTON_HEIGHT, 0, 0,
                0, 0);
        mDoneButton.setText(mDoneText);
        mDoneButton.setRotatable(true);
        mDoneButton.setTag(9003);
        // Done starts at visibility 4; changeMode(1) sets it to 0 and changeMode(0) returns it to
        // 4. The back button follows the same pattern.
        mDoneButton.setVisibility(4);
        mDoneButton.setClickListener(this);

        if (Util.isLocaleRTL()) {
            mDoneButton.setLeftTop(0,
                    (EFFECT_STANDARD_UPPER_LINE + EFFECT_EDIT_BUTTON_LEFT_MARGIN), 0);
            mDoneButton.setLeftTop(1, SCREEN_WIDTH - EFFECT_DONE_BUTTON_UPPER_MARGIN, EFFECT_BACK_ICON_MARGIN);
            mDoneButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_BACK_ICON_WIDTH, SCREEN_HEIGHT
                    - EFFECT_DONE_BUTTON_UPPER_MARGIN);
            mDoneButton.setLeftTop(3, EFFECT_DONE_BUTTON_UPPER_MARGIN, SCREEN_HEIGHT - EFFECT_BACK_ICON_MARGIN);
        } else {
            mDoneButton.setLeftTop(0,
                    (EFFECT_STANDARD_UPPER_LINE + EFFECT_EDIT_BUTTON_LEFT_MARGIN), 0);
            mDoneButton.setLeftTop(1, SCREEN_WIDTH - EFFECT_DONE_BUTTON_UPPER_MARGIN, SCREEN_HEIGHT - doneWidth
                    - EFFECT_DONE_BUTTON_RIGHT_MARGIN);
            mDoneButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_BACK_ICON_WIDTH, SCREEN_HEIGHT
                    - EFFECT_DONE_BUTTON_UPPER_MARGIN);
            mDoneButton.setLeftTop(3, EFFECT_DONE_BUTTON_UPPER_MARGIN, EFFECT_DONE_BUTTON_RIGHT_MARGIN
                    + doneWidth);
        }

        // RTL uses the reversed back drawable and sets positions for all four indices. The LTR
        // branch sets only indices 0, 2 and 3, with no index 1 position.
        if (Util.isLocaleRTL()) {
            mBackButton = new GLButton(cameraContext.getGLContext(), EFFECT_BACK_ICON_MARGIN, EFFECT_BACK_ICON_MARGIN,
                    EFFECT_BACK_ICON_RESOURCE_SIZE, EFFECT_BACK_ICON_RESOURCE_SIZE,
                    R.drawable.tw_ic_ab_back_mtrl_reverse,
                    0, 0, 0);
            mBackButton.setLeftTop(0, EFFECT_BACK_ICON_MARGIN, EFFECT_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(1, SCREEN_WIDTH - EFFECT_BACK_ICON_MARGIN, SCREEN_HEIGHT - EFFECT_BACK_ICON_WIDTH
                    - EFFECT_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_BACK_ICON_MARGIN, SCREEN_HEIGHT - EFFECT_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(3, EFFECT_BACK_ICON_MARGIN, EFFECT_BACK_ICON_WIDTH + EFFECT_BACK_ICON_MARGIN);
        } else {
            mBackButton = new GLButton(cameraContext.getGLContext(), EFFECT_BACK_ICON_MARGIN, EFFECT_BACK_ICON_MARGIN,
                    EFFECT_BACK_ICON_RESOURCE_SIZE, EFFECT_BACK_ICON_RESOURCE_SIZE, R.drawable.tw_ic_ab_back_mtrl, 0,
                    0, 0);
            mBackButton.setLeftTop(0, EFFECT_BACK_ICON_MARGIN, EFFECT_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_BACK_ICON_MARGIN, SCREEN_HEIGHT - EFFECT_BACK_ICON_MARGIN);
            mBackButton.setLeftTop(3, EFFECT_BACK_ICON_MARGIN, SCREEN_HEIGHT - EFFECT_BACK_ICON_MARGIN);
        }

        mBackButton.setTitle(cameraContext.getContext().getString(R.string.navigate_up));
        mBackButton.setVisibility(4);
        mBackButton.setRotatable(true);
        mBackButton.setClickListener(this);

        // Category tabs come from CategoryMenuAdapter, which is not defined in this class. The end
        // of each tab scroll sends one analytics event; scroll start does nothing.
        mCategoryTabList = new GLGridList(cameraContext.getGLContext(), 0, 0, EFFECT_FILTER_MENU_CATEGORY_WIDTH,
                EFFECT_FILTER_MENU_CATEGORY_HEIGHT, EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH, 0, 0, 0, 0, -1);
        mCategoryTabList.setAdapter(new CategoryMenuAdapter());
        mCategoryTabList.setScrollListener(new GLAbsList.ScrollListener() {

            @Override
            public void onScrollEnd() {
                SamsungAnalyticsLogUtil.sendSALog("5056");
            }

            @Override
            public void onScrollStart() {
            }
        });

        // Full-height background behind the list group, widened by the navigator height in pixels.
        // Its touches come to this menu. It trades visibility with mHelpTextBackground when the
        // active recent or download list is empty in orientation 0 or 2.
        mEffectBackground = new GLRectangle(cameraContext.getGLContext(), 0, 0, EFFECT_FILTER_MENU_GROUP_WIDTH
                + GLContext.getNavigatorHeightPixels(), SCREEN_HEIGHT,
                GLContext.getColor(R.color.effect_menu_background_color), 1, 1);
        mEffectBackground.setLeftTop(0, EFFECT_FILTER_MENU_GROUP_X, 0);
        mEffectBackground.setLeftTop(1, SCREEN_WIDTH - EFFECT_FILTER_MENU_GROUP_X + 2 * EFFECT_MENU_BOTTOM_AREA_WIDTH,
                0);
        mEffectBackground.setLeftTop(2, SCREEN_WIDTH - EFFECT_FILTER_MENU_GROUP_X, SCREEN_HEIGHT);

        // Initial background orientation: mOrientation 0 and 3 both map to 0, 1 maps to 1, and any
        // other value maps to 2. onOrientationChanged later sets only the 0, 2 and 3 cases.
        switch (mOrientation) {
            case 0:
            case 3:
                mEffectBackground.setOrientation(0);
                break;
            case 1:
                mEffectBackground.setOrientation(1);
                break;
            default:
                mEffectBackground.setOrientation(2);
                break;
        }
        mEffectBackground.setTouchListener(this);

        // Rotatable parent of the four thumbnail lists and the category tabs, with positions given
        // for indices 1 to 3 and none set for index 0.
        mListMenuGroup = new GLViewGroup(cameraContext.getGLContext(), EFFECT_FILTER_MENU_GROUP_X, 0,
                EFFECT_FILTER_MENU_GROUP_WIDTH, SCREEN_HEIGHT);
        mListMenuGroup.setRotatable(true);
        mListMenuGroup.setLeftTop(3, EFFECT_FILTER_MENU_GROUP_X, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(2, SCREEN_WIDTH - EFFECT_FILTER_MENU_GROUP_X, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(1, SCREEN_WIDTH - EFFECT_FILTER_MENU_GROUP_X + 2 * EFFECT_MENU_BOTTOM_AREA_WIDTH,
                0);

        // Each thumbnail list gets its own adapter, sends scroll and touch events to this menu,
        // clips its children, keeps its scroll bar visible and starts at visibility 4.
        // onOrientationChanged later resizes and re-orients all four together.
        mList = new GLEffectThumbnailList(cameraContext.getGLContext(), EFFECT_FILTER_MENU_POS_X,
                EFFECT_FILTER_MENU_POS_Y,
                EFFECT_FILTER_MENU_WIDTH, EFFECT_FILTER_MENU_HEIGHT, EFFECT_FILTER_MENU_ITEM_SIZE,
                0, 0, 0, 0, -1);
        mList.setOverScrollEffect(false);
        mList.setScrollBarAutoHide(false);
        mList.setAdapter(new MenuAdapter());
        mList.setScrollListener(this);
        mList.setTouchListener(this);
        mList.setForcedClipping(true);
        mList.setVisibility(4);

        mBeautyList = new GLEffectThumbnailList(cameraContext.getGLContext(), EFFECT_FILTER_MENU_POS_X,
                EFFECT_FILTER_MENU_POS_Y, EFFECT_FILTER_MENU_WIDTH, EFFECT_FILTER_MENU_HEIGHT,
                EFFECT_FILTER_MENU_ITEM_SIZE, 0, 0, 0, 0, -1);
        mBeautyList.setOverScrollEffect(false);
        mBeautyList.setScrollBarAutoHide(false);
        mBeautyList.setAdapter(new BeautyCategoryMenuAdapter());
        mBeautyList.setScrollListener(this);
        mBeautyList.setTouchListener(this);
        mBeautyList.setForcedClipping(true);
        mBeautyList.setVisibility(4);

        // The recent adapter never wraps items in drop boxes, so nothing here reorders this list;
        // its contents come from mRecentCategoryResource.
        mRecentList = new GLEffectThumbnailList(cameraContext.getGLContext(), EFFECT_FILTER_MENU_POS_X,
                EFFECT_FILTER_MENU_POS_Y, EFFECT_FILTER_MENU_WIDTH, EFFECT_FILTER_MENU_HEIGHT,
                EFFECT_FILTER_MENU_ITEM_SIZE, 0, 0, 0, 0, -1);
        mRecentList.setOverScrollEffect(false);
        mRecentList.setScrollBarAutoHide(false);
        mRecentList.setAdapter(new RecentCategoryMenuAdapter());
        mRecentList.setScrollListener(this);
        mRecentList.setTouchListener(this);
        mRecentList.setForcedClipping(true);
        mRecentList.setVisibility(4);

        // Without this feature mDownloadList and mDownloadViewGroup are never assigned and stay
        // null.
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            mDownloadList = new GLEffectThumbnailList(cameraContext.getGLContext(), EFFECT_FILTER_MENU_POS_X,
                    EFFECT_FILTER_MENU_POS_Y,
                    EFFECT_FILTER_MENU_WIDTH, EFFECT_FILTER_MENU_HEIGHT, EFFECT_FILTER_MENU_ITEM_SIZE,
                    0, 0, 0, 0, -1);
            mDownloadList.setOverScrollEffect(false);
            mDownloadList.setScrollBarAutoHide(false);
            mDownloadList.setAdapter(new DownloadCategoryMenuAdapter());
            mDownloadList.setScrollListener(this);
            mDownloadList.setTouchListener(this);
            mDownloadList.setForcedClipping(true);
            mDownloadList.setVisibility(4);

            // Single-line height of the no-item text at the font-scaled size. It is used directly
            // in orientations 1 and 3, and as the per-row height of the wrapped form.
            mDownloadWithNoItemTextHeight = Util.getStringHeight(GLContext.getString(R.string.download_effect_with_no_item),
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE * cameraContext.getCameraSettings().getFontScale(),
                    Util.getRobotoRegular());

            // Number of rows the same text wraps into at the landscape text width; it depends on
            // the localized string and the font scale.
            int landscapeRows = GLText.measureRows(EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE, GLContext.getString(R.string.download_effect_with_no_item),
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoRegular());
            // Wrapped height is the row count times the line height, plus one line spacing between
            // each pair of rows. Three 30 px rows with 6 px spacing give 90 + 12 = 102 px; a
            // single row gives just the line height.
            mDownloadWithNoItemTextHeightLandscape = mDownloadWithNoItemTextHeight * landscapeRows + GLContext.getDimension(R.dimen.default_text_line_spacing) * (landscapeRows - 1);

            // Created one line tall; onOrientationChanged resizes it to the single-line or wrapped
            // height for the current orientation.
            mDownloadWithNoItemText = new GLText(cameraContext.getGLContext(), 0, 0, EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE,
                    mDownloadWithNoItemTextHeight, GLContext.getString(R.string.download_effect_with_no_item),
                    EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE * cameraContext.getCameraSettings().getFontScale(),
                    BUTTON_FONT_COLOR, false);
            mDownloadWithNoItemText.setAlign(2, 2);
            mDownloadWithNoItemText.setTextFont(Util.getRobotoRegular());
            mDownloadWithNoItemText.setFocusable(false);
            mDownloadWithNoItemText.setTouchListener(this);

            String downloadText = cameraContext.getContext().getString(R.string.EXT_DOWNLOAD).toUpperCase();
            float downloadButtonTextWidth = Util.getStringWidth(downloadText, EFFECT_NO_EFFECT_BUTTON_SIZE
                    * cameraContext.getCameraSettings().getFontScale(), Util.getRobotoCondensedBOLDFont());

            if (mDownloadText == null) {
                mDownloadText = new GLText(cameraContext.getGLContext(), EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN, 0,
                        downloadButtonTextWidth, EFFECT_NO_EFFECT_BUTTON_HEIGHT, downloadText,
                        EFFECT_NO_EFFECT_BUTTON_SIZE * cameraContext.getCameraSettings().getFontScale(),
                        BUTTON_FONT_COLOR, false);
                mDownloadText.setAlign(2, 2);
                mDownloadText.setTextFont(Util.getRobotoCondensedBOLDFont());
            }

            // The button is the label width plus EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN on both
            // sides, and the text view is inset by that same margin.
            if (mDownloadButton == null) {
                mDownloadButton = new GLButton(cameraContext.getGLContext(), 0, 0,
                        downloadButtonTextWidth + EFFECT_NO_EFFECT_BUTTON_LEFT_MARGIN * 2, EFFECT_DOWNLOAD_BUTTON_HEIGHT,
                        R.drawable.camera_effect_btn_bg, R.drawable.camera_effect_btn_bg_pressed, 0);
                mDownloadButton.enableRippleEffect(false);
                mDownloadButton.setClickListener(this);
                mDownloadButton.setTitle(GLContext.getString(R.string.EXT_DOWNLOAD));
                mDownloadButton.setButtonShapeVisibility(false);
                mDownloadButton.setText(mDownloadText);
            }

            // Download is offered only when Util.isOwner() holds and neither attach mode is on.
            // Otherwise the button is dimmed here, and updateNewBadgeButton and
            // updateCategoryLayout never undim it or touch its badge.
            mIsDownloadEffectSupported = (Util.isOwner() && !mCameraContext.isAttachVideoMode() && !mCameraContext.isAttachImageMode());
            if (!mIsDownloadEffectSupported) {
                mDownloadButton.setDim(true);
            }

            // The bundle and tag of the download category button both use 7803, the value the
            // switches pair with mDownloadList.
            ResourceIDMap.ResourceIDSet reset = ResourceIDMap.get(7803);
            MenuResourceBundle downloadBundle = new MenuResourceBundle(reset.mNormal, reset.mPress,
                    reset.mDim, 7803, reset.mTitle, 0);

            mCategoryDownloadButton = new EffectStickerCategoryItem(mCameraContext, 0, 0,
                    DOWNLOAD_CATEGORY_BUTTON_WIDTH, DOWNLOAD_CATEGORY_BUTTON_WIDTH,
                    downloadBundle, null);
            mCategoryDownloadButton.setRotatable(true);

            // Positions are set only for indices 0, 3 and 2. One coordinate comes from the list's
            // x, width and bottom margin, as for the category tabs. The other comes from the tab
            // list margin, the tab button width and DOWNLOAD_CATEGORY_BUTTON_SIDE_MARGIN.
            mCategoryDownloadButton.setLeftTop(0, EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_POS_X
                    + EFFECT_FILTER_MENU_WIDTH + EFFECT_FILTER_MENU_BOTTOM_MARGIN, SCREEN_HEIGHT
                    - EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN - EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH
                    - DOWNLOAD_CATEGORY_BUTTON_SIDE_MARGIN);

            mCategoryDownloadButton.setLeftTop(3, EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_POS_X
                    + EFFECT_FILTER_MENU_WIDTH + EFFECT_FILTER_MENU_BOTTOM_MARGIN,
                    EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN + EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH
                            + DOWNLOAD_CATEGORY_BUTTON_SIDE_MARGIN);

            mCategoryDownloadButton.setLeftTop(2, SCREEN_WIDTH - EFFECT_FILTER_MENU_GROUP_X
                    - (EFFECT_FILTER_MENU_POS_X + EFFECT_FILTER_MENU_WIDTH + EFFECT_FILTER_MENU_BOTTOM_MARGIN),
                    EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN + EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH
                            + DOWNLOAD_CATEGORY_BUTTON_SIDE_MARGIN);

            // Clipping is off and touches come to this menu; selection of this tab is reported to
            // this menu through setCategoryItemSelectListener.
            mCategoryDownloadButton.setClipping(false);
            mCategoryDownloadButton.setTouchListener(this);
            mCategoryDownloadButton.setTag(7803);
            mCategoryDownloadButton.setCategoryItemSelectListener(this);
        }

        // Help-text background, EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH plus the navigator
        // height wide. It is shown in place of mEffectBackground when the recent or download list
        // is empty in orientation 0 or 2, as onOrientationChanged and updateCategoryLayout decide.
        mHelpTextBackground = new GLRectangle(cameraContext.getGLContext(), 0, 0,
                EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH + GLContext.getNavigatorHeightPixels(),
                SCREEN_HEIGHT,
                GLContext.getColor(R.color.effect_menu_background_color), 1, 1);

        mHelpTextBackground.setLeftTop(0, SCREEN_WIDTH - EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH, 0);
        mHelpTextBackground.setLeftTop(2, EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH, SCREEN_HEIGHT);

        // Only 0 and 3 map to 0; every other orientation, 1 included, maps to 2.
        switch (mOrientation) {
            case 0:
            case 3:
                mHelpTextBackground.setOrientation(0);
                break;
            default:
                mHelpTextBackground.setOrientation(2);
                break;
        }
        mHelpTextBackground.setVisibility(4);
        mHelpTextBackground.setTouchListener(this);
        // Added directly to this menu, ahead of the background and groups that are added at the
        // end of the constructor.
        addView(mHelpTextBackground);

        // Measured like the download text, but the row count wraps at
        // EFFECT_FILTER_MENU_HELP_TEXT_WIDTH.
        mNoRecentlyUsedTextHeight = Util.getStringHeight(GLContext.getString(R.string.no_recently_used_filters),
                EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE * cameraContext.getCameraSettings().getFontScale(),
                Util.getRobotoRegular());

        int landscapeRows = GLText.measureRows(EFFECT_FILTER_MENU_HELP_TEXT_WIDTH, GLContext.getString(R.string.no_recently_used_filters),
                EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE * mCameraSettings.getFontScale(), Util.getRobotoRegular());

        mNoRecentlyUsedTextHeightLandscape = mNoRecentlyUsedTextHeight * landscapeRows + GLContext.getDimension(R.dimen.default_text_line_spacing) * (landscapeRows - 1);

        mNoRecentlyUsedText = new GLText(cameraContext.getGLContext(), 0, 0, EFFECT_FILTER_MENU_HELP_TEXT_WIDTH,
                mNoRecentlyUsedTextHeight, GLContext.getString(R.string.no_recently_used_filters),
                EFFECT_DOWNLOAD_WITH_NO_ITEM_TEXT_SIZE * cameraContext.getCameraSettings().getFontScale(),
                BUTTON_FONT_COLOR, false);
        mNoRecentlyUsedText.setAlign(2, 2);
        mNoRecentlyUsedText.setTextFont(Util.getRobotoRegular());
        mNoRecentlyUsedText.setTouchListener(this);

        // The menu's own group starts at visibility 4 and is given internal focus at the end of
        // the constructor.
        getMenuViewGroup().setVisibility(4);
        // Holds only the no-recent text. It starts at visibility 0, but updateCategoryLayout sets
        // it to 4 before choosing which recent view to animate.
        mRecentViewGroup = new GLViewGroup(cameraContext.getGLContext(), SCREEN_WIDTH - EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH, 0,
                EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE + EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_SIDE_MARGIN_LANDSCAPE * 2, SCREEN_HEIGHT);
        mRecentViewGroup.setRotatable(true);
        mRecentViewGroup.setLeftTop(0, SCREEN_WIDTH - EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH, 0);
        mRecentViewGroup.setLeftTop(3, EFFECT_FILTER_MENU_GROUP_X, SCREEN_HEIGHT);
        mRecentViewGroup.setLeftTop(2, EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH, SCREEN_HEIGHT);
        mRecentViewGroup.addView(mNoRecentlyUsedText);
        mRecentViewGroup.setVisibility(0);

        // Shutter x is the group x plus the help-text width, the category width and the upper
        // margin. Its y centres it on the screen: a 1080 px screen and a 200 px button give (1080
        // − 200) / 2 = 440.
        mShutterButton = new GLButton(cameraContext.getGLContext(), EFFECT_FILTER_MENU_GROUP_X
                + EFFECT_FILTER_MENU_HELP_TEXT_WIDTH + EFFECT_FILTER_MENU_CATEGORY_WIDTH
                + EFFECT_FILTER_MENU_SHUTTER_BUTTON_UPPER_MARGIN,
                (SCREEN_HEIGHT - EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE) / 2,
                EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE,
                EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE, R.drawable.camera_main_btn_03_shutter,
                R.drawable.camera_main_btn_03_shutter_pressed, 0, 0);
        mShutterButton.setRotatable(true);
        mShutterButton.setLeftTop(3, EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_HELP_TEXT_WIDTH
                + EFFECT_FILTER_MENU_CATEGORY_WIDTH + EFFECT_FILTER_MENU_SHUTTER_BUTTON_UPPER_MARGIN,
                (SCREEN_HEIGHT - EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE) / 2
                        + EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE);
        mShutterButton.setLeftTop(2, EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE
                + EFFECT_FILTER_MENU_SHUTTER_BUTTON_BOTTOM_MARGIN,
                (SCREEN_HEIGHT - EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE) / 2
                        + EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE);
        mShutterButton.enableRippleEffect(false);
        mShutterButton.setTitle(GLContext.getString(R.string.shutter));
        mShutterButton.setDraggable(false);
        mShutterButton.setTouchListener(this);
        mShutterButton.setKeyListener(this);

        // Positions are set for indices 3 and 2 only. At index 2 the half size difference lines
        // the record button's centre up with the shutter's along that axis, since a 200 px shutter
        // and a 120 px record give a 40 px inset.
        mRecordButton = new GLButton(cameraContext.getGLContext(), EFFECT_FILTER_MENU_RECORD_BUTTON_X,
                EFFECT_FILTER_MENU_RECORD_BUTTON_Y,
                EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE, EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE,
                R.drawable.camera_main_btn_02_recorder_effect, 0, 0, 0);
        mRecordButton.setRotatable(true);
        mRecordButton.setLeftTop(3, EFFECT_FILTER_MENU_RECORD_BUTTON_X, EFFECT_FILTER_MENU_RECORD_BUTTON_Y
                + EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE);
        mRecordButton.setLeftTop(2, EFFECT_FILTER_MENU_SHUTTER_BUTTON_BOTTOM_MARGIN
                + (EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE - EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE) / 2
                + EFFECT_FILTER_MENU_RECORD_BUTTON_SIZE,
                (SCREEN_HEIGHT - EFFECT_FILTER_MENU_SHUTTER_BUTTON_SIZE) / 2
                        - EFFECT_FILTER_MENU_RECORD_AND_SHUTTER_BUTTON_MARGIN);
        mRecordButton.setTitle(GLContext.getString(R.string.record));
        mRecordButton.setDraggable(false);
        mRecordButton.setTouchListener(this);
        mRecordButton.setKeyListener(this);

        // The thumbnail lists go into mListMenuGroup before the category tabs. mDownloadViewGroup
        // sits outside that group and holds the no-item text and the download button.
        mListMenuGroup.addView(mList);
        mListMenuGroup.addView(mBeautyList);
        mListMenuGroup.addView(mRecentList);
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            mListMenuGroup.addView(mDownloadList);
            mDownloadViewGroup = new GLViewGroup(cameraContext.getGLContext(), SCREEN_WIDTH - EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH, 0,
                    EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE + EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_SIDE_MARGIN_LANDSCAPE * 2, SCREEN_HEIGHT);
            mDownloadViewGroup.setRotatable(true);
            mDownloadViewGroup.setLeftTop(0, SCREEN_WIDTH - EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH, 0);
            mDownloadViewGroup.setLeftTop(3, EFFECT_FILTER_MENU_GROUP_X, SCREEN_HEIGHT);
            mDownloadViewGroup.setLeftTop(2, EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH, SCREEN_HEIGHT);
            mDownloadViewGroup.addView(mDownloadWithNoItemText);
            mDownloadViewGroup.addView(mDownloadButton);
            // Touches on the download group come to this menu, where onTouch passes them to the
            // parent handler.
            mDownloadViewGroup.setTouchListener(this);
            mDownloadViewGroup.setVisibility(4);
        }
        mListMenuGroup.addView(mCategoryTabList);
        mListMenuGroup.setOrientation(mOrientation);
        mListMenuGroup.setOrientationChangeListener(this);

        // Built only while still null; it ignores touches and has positions for indices 0, 3 and
        // 2.
        if (mCategoryDivider == null) {
            mCategoryDivider = new GLLine(cameraContext.getGLContext(), 0, 0, CATEGORY_DIVIDER_HEIGHT,
                    CATEGORY_DIVIDER_THICKNESS,
                    GLContext.getColor(R.color.sticker_divider_color), CATEGORY_DIVIDER_THICKNESS);
            mCategoryDivider.setRotatable(true);
            mCategoryDivider.setLeftTop(
                    0,
                    EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_HELP_TEXT_WIDTH
                            + CATEGORY_DIVIDER_SIDE_MARGIN,
                    SCREEN_HEIGHT - EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN
                            - EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH
                            - EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN / 2);
            mCategoryDivider.setLeftTop(
                    3,
                    EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_HELP_TEXT_WIDTH
                            + CATEGORY_DIVIDER_SIDE_MARGIN,
                    EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN
                            + EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH
                            + EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN / 2
                            - CATEGORY_DIVIDER_THICKNESS);
            mCategoryDivider
                    .setLeftTop(
                            2,
                            SCREEN_WIDTH
                                    - EFFECT_FILTER_MENU_GROUP_X
                                    - (EFFECT_FILTER_MENU_POS_X + EFFECT_FILTER_MENU_WIDTH + EFFECT_FILTER_MENU_BOTTOM_MARGIN)
                                    - CATEGORY_DIVIDER_SIDE_MARGIN,
                            EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN
                                    + EFFECT_FILTER_MENU_CATEGORY_BUTTON_WIDTH
                                    + EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN / 2
                                    - CATEGORY_DIVIDER_THICKNESS);
            mCategoryDivider.setBypassTouch(true);
        }

        // Full-height line placed one item size in from the group edge, hidden at first;
        // updateDividerLine decides when it shows.
        if (mDivider == null) {
            mDivider = new GLLine(cameraContext.getGLContext(), 0, 0, EFFECT_DIVIDER_LINE_THICKNESS, SCREEN_HEIGHT
                    - EFFECT_DIVIDER_MARGIN * 2, GLContext.getColor(R.color.sticker_divider_color),
                    EFFECT_DIVIDER_LINE_THICKNESS);
            mDivider.setLeftTop(0, EFFECT_FILTER_MENU_GROUP_X + EFFECT_FILTER_MENU_ITEM_SIZE - EFFECT_DIVIDER_LINE_THICKNESS, EFFECT_DIVIDER_MARGIN);
            mDivider.setLeftTop(2, SCREEN_WIDTH - EFFECT_FILTER_MENU_GROUP_X - EFFECT_FILTER_MENU_ITEM_SIZE + EFFECT_DIVIDER_LINE_THICKNESS, SCREEN_HEIGHT - EFFECT_DIVIDER_MARGIN);
            // Orientation 1 has no case here, so in that orientation the line keeps its
            // constructed orientation.
            switch (mOrientation) {
                case 0:
                case 3:
                    mDivider.setOrientation(0);
                    break;
                case 2:
                    mDivider.setOrientation(2);
                    break;
            }
            mDivider.setBypassTouch(true);
            mDivider.setVisibility(4);
        }

        // Views are added in this order: background, download group, recent group, list group,
        // done, back, shutter, record and divider, then the download tab and category divider with
        // download support.
        addView(mEffectBackground);
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            addView(mDownloadViewGroup);
        }
        addView(mRecentViewGroup);
        addView(mListMenuGroup);
        addView(mDoneButton);
        addView(mBackButton);
        addView(mShutterButton);
        addView(mRecordButton);
        addView(mDivider);
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            addView(mCategoryDownloadButton);
            addView(mCategoryDivider);
        }
        // The key 8 registration is paired with the unregister in clear(); onCameraSettingChanged
        // reacts to that key.
        getMenuViewGroup().setInternalFocus(true);
        mCameraSettings.registerCameraSettingChangedListener(8, this);
    }

    /**
     * Drops every cached item and unregisters the key 8 listener before the parent clears its own
     * state. The download cache is cleared only with download support, since nothing fills it
     * otherwise.
     */
    @Override
    public void clear() {
        mItemList.clear();
        mBeautyItemList.clear();
        mRecentItemList.clear();
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            mDownloadItemList.clear();
        }
        mCameraSettings.unregisterCameraSettingChangedListener(8, this);
        super.clear();
    }

    /**
     * Only key 8 is handled: it refreshes the remove-effect button through
     * updateRemoveEffectButton, and the auto filter pin button on the overlay. The value argument
     * is not read.
     */
    @Override
    public void onCameraSettingChanged(int key, int value) {
        switch (key) {
        case 8:
            updateRemoveEffectButton();
            mMenuManager.getBaseMenuController().getOverlayLayoutController().updateAutoFilterPinButton();
            break;
        default:
            break;
        }
    }

    /**
     * Returns false and does nothing while the context is missing, destroying or pausing. Download
     * sends the download command, clears mIsNeedToSetScreenId so onHide will not restore the
     * previous screen id, and logs. Done leaves mode 1 and persists through saveToDB; back calls
     * cancelEditMode; remove-effect selects effect 0 and hides itself. Each of these returns true,
     * and any other view returns false.
     */
    @Override
    public boolean onClick(GLView view) {
        boolean consumed = false;
        if (mCameraContext == null || mCameraContext.isDestroying() || mCameraContext.isPausing()) {
            return consumed;
        }
        if (Feature.SUPPORT_DOWNLOAD_EFFECT && view.equals(mDownloadButton)) {
            mIsNeedToSetScreenId = false;
            mCameraContext.getCommandReceiver().onEffectDownloadMenuCommand();
            SamsungAnalyticsLogUtil.sendSALog("5001");
            ContentValues cv_effect_menu = ContextProviderUtils.getSettingsSet(
                    "G014",
                    GLContext.getString(R.string.EXT_DOWNLOAD));
            Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(),
                    cv_effect_menu);
            consumed = true;
        } else if (view.equals(mDoneButton)) {
            SamsungAnalyticsLogUtil.sendSALog("5051");
            // Mode 0 is set before saving. saveToDB reads the drop-box chain and the snapshot
            // lists, and changeMode(0) modifies neither.
            changeMode(0);
            saveToDB();
            consumed = true;
        } else if (view.equals(mBackButton)) {
            cancelEditMode();
            consumed = true;
        } else if (view.equals(mRemoveEffectButton)) {
            mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(0);
            hideRemoveEffectButton();
            SamsungAnalyticsLogUtil.sendSALog("5003");
            consumed = true;
        }
        return consumed;
    }

    /**
     * Auto-scrolls the active list while a box is dragged near an edge. The edge band is two
     * thirds of an item: with 150 px items it is 100 px. In orientation 0 a y above SCREEN_HEIGHT
     * − 100 scrolls by −LIST_MENU_TRANSLATE_OFFSET, and a y below 100 scrolls by the positive
     * offset. Orientation 2 flips both signs, orientation 3 turns the same y bands into an x
     * scroll, and orientation 1 yields no scroll. A y exactly on 0, a band edge or SCREEN_HEIGHT
     * does not scroll.
     */
    @Override
    public void onDrag(GLView view, float x, float y, float dx, float dy) {
        if (mList != null) {
            float scrollBarX = 0;
            float scrollBarY = 0;
            float scrollMoveArea = 0;

            scrollMoveArea = 2.0f * EFFECT_FILTER_MENU_ITEM_SIZE / 3.0f;
            switch (mOrientation) {
                case 0:
                    if (y > SCREEN_HEIGHT - scrollMoveArea && y < SCREEN_HEIGHT) {
                        scrollBarY = -LIST_MENU_TRANSLATE_OFFSET;
                    } else if (y > 0 && y < scrollMoveArea) {
                        scrollBarY = LIST_MENU_TRANSLATE_OFFSET;
                    }
                    break;
                case 2:
                    if (y > SCREEN_HEIGHT - scrollMoveArea && y < SCREEN_HEIGHT) {
                        scrollBarY = LIST_MENU_TRANSLATE_OFFSET;
                    } else if (y > 0 && y < scrollMoveArea) {
                        scrollBarY = -LIST_MENU_TRANSLATE_OFFSET;
                    }
                    break;
                case 3:
                    if (y > 0 && y < scrollMoveArea) {
                        scrollBarX = -LIST_MENU_TRANSLATE_OFFSET;
                    } else if (y < SCREEN_HEIGHT && y > SCREEN_HEIGHT - scrollMoveArea) {
                        scrollBarX = LIST_MENU_TRANSLATE_OFFSET;
                    }
                    break;
            }
            // Only categories with drop boxes scroll; 7802 or any other value moves nothing.
            // Orientation 3 scrolls along x, the others along y.
            if (scrollBarY != 0 || scrollBarX != 0) {
                switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    if (mOrientation == 3) {
                        mList.scrollList(scrollBarX, 0);
                    } else {
                        mList.scrollList(0, scrollBarY);

                    }
                    break;
                case 7801:
                    if (mOrientation == 3) {
                        mBeautyList.scrollList(scrollBarX, 0);
                    } else {
                        mBeautyList.scrollList(0, scrollBarY);
                    }
                    break;
                case 7803:
                    if (mOrientation == 3) {
                        mDownloadList.scrollList(scrollBarX, 0);
                    } else {
                        mDownloadList.scrollList(0, scrollBarY);
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Every drop first rebuilds the active current list from the chain. For a drag that began in
     * mode 0, a changed order leaves mode 1 and is persisted at once; an unchanged order stays in
     * mode 1, waiting for done or back. mNormalModeDrag is cleared either way.
     */
    @Override
    public void onDragEnd(GLView glView, float x, float y) {
        saveCurrentOrder();
        if (mNormalModeDrag) {
            if (isOrderChanged()) {
                changeMode(0);
                saveToDB();
            }
            mNormalModeDrag = false;
        }
    }

    /**
     * A drag from mode 0 enters mode 1 itself, which also snapshots the order through
     * savePreviousOrder. It sets mNormalModeDrag so onDragEnd can finish the edit; a drag that
     * starts in mode 1 clears the flag instead. Both paths log the trigger as a long press or an
     * edit, then send one analytics event.
     */
    @Override
    public void onDragStart(GLView glView, float x, float y) {
        if (mCurrentMode == 0) {
            mNormalModeDrag = true;
            changeMode(1);
            ContentValues cv_effect_reorder = ContextProviderUtils.getSettingsSet(
                    "G013",
                    "Longpress");
            Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(),
                    cv_effect_reorder);
        } else {
            mNormalModeDrag = false;
            ContentValues cv_effect_reorder = ContextProviderUtils.getSettingsSet(
                    "G013",
                    "Edit");
            Util.broadcastGeneralEventForLogging(mCameraContext.getContext().getApplicationContext(),
                    cv_effect_reorder);
        }
        SamsungAnalyticsLogUtil.sendSALog("5052");
    }

    /**
     * Does nothing until ExternalFilterLoader reports filters loaded. Otherwise it stores a new
     * orientation, refreshes the remove-effect button and hides the active list. It then picks the
     * background, resizes every list and help view for the new axis, shows the active list again
     * scrolled to its selected item, and sets the background orientation. Everything after the
     * orientation check also runs when the orientation is unchanged.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (!ExternalFilterLoader.isFilterLoaded()) {
            return;
        }
        if (mOrientation != orientation) {
            // A turn straight between 0 and 3 makes shutter and record non-rotatable; any other
            // change makes them rotatable again.
            if ((mOrientation == 0 && orientation == 3)
                    || (mOrientation == 3 && orientation == 0)) {
                mShutterButton.setRotatable(false);
                mRecordButton.setRotatable(false);
            } else {
                mShutterButton.setRotatable(true);
                mRecordButton.setRotatable(true);
            }
            mOrientation = orientation;
            // The animation is reset only once the menu group has finished animating; during an
            // animation the new orientation is still stored.
            if (getMenuViewGroup().isAnimationFinished()) {
                setAnimation();
            }
        }
        // The remove-effect button is repositioned here only while single effect is on.
        if (mCameraSettings.isSingleEffect()) {
            updateRemoveEffectButton();
        }

        // Only the active category's views are hidden here, so they are at visibility 4 while
        // being resized; the switch further down shows them again.
        switch (mCameraSettings.getEffectCategory()) {
        case 7800:
            mList.setVisibility(4);
            break;
        case 7801:
            mBeautyList.setVisibility(4);
            break;
        case 7802:
            mRecentList.setVisibility(4);
            mRecentViewGroup.setVisibility(4);
            break;
        case 7803:
            mDownloadList.setVisibility(4);
            mDownloadViewGroup.setVisibility(4);
            break;
        default:
            break;
        }
        // The help background replaces the effect background in orientation 0 or 2 when the
        // download list has at most one entry or the recent list is empty. The download test
        // applies only with download support.
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            if ((mCameraSettings.getEffectCategory() == 7803
                       && mDownloadList.getSize() <= 1 && (mOrientation == 0 || mOrientation == 2))
                    || (mCameraSettings.getEffectCategory() == 7802
                            && mRecentList.getSize() == 0 && (mOrientation == 0 || mOrientation == 2))) {
                mHelpTextBackground.setVisibility(0);
                mEffectBackground.setVisibility(4);
            } else {
                mHelpTextBackground.setVisibility(4);
                mEffectBackground.setVisibility(0);
            }
        } else {
            if ((mCameraSettings.getEffectCategory() == 7802
                    && mRecentList.getSize() == 0) && (mOrientation == 0 || mOrientation == 2)) {
                mHelpTextBackground.setVisibility(0);
                mEffectBackground.setVisibility(4);
            } else {
                mHelpTextBackground.setVisibility(4);
                mEffectBackground.setVisibility(0);
            }
        }

        // Orientations other than 0 and 2 swap every width and height, make the lists scroll with
        // orientation value 2 and move the spacing to the first axis. Orientations 0 and 2 keep
        // the constructed sizes and scroll orientation 1.
        if (mOrientation != 0 && mOrientation != 2) {
            mListMenuGroup.setSize(SCREEN_HEIGHT, EFFECT_FILTER_MENU_GROUP_WIDTH);
            mRecentViewGroup.setSize(SCREEN_HEIGHT, EFFECT_FILTER_MENU_HELP_TEXT_WIDTH);
            mNoRecentlyUsedText.setSize(SCREEN_HEIGHT, mNoRecentlyUsedTextHeight);
            mNoRecentlyUsedText.setAlign(2, 2);
            mNoRecentlyUsedText.moveLayoutAbsolute(0, (EFFECT_FILTER_MENU_HELP_TEXT_WIDTH - mNoRecentlyUsedTextHeight) / 2);
            if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                mDownloadViewGroup.setSize(SCREEN_HEIGHT, EFFECT_FILTER_MENU_HELP_TEXT_WIDTH);
                mDownloadWithNoItemText.setSize(SCREEN_HEIGHT, mDownloadWithNoItemTextHeight);
                mDownloadWithNoItemText.setAlign(2, 2);

                // Centres the text, a middle gap and the button inside the help width, also
                // leaving room for two divider thicknesses. With width 300, text 40, gap 20,
                // button 60 and thickness 2, the top margin is (300 − 40 − 20 − 60 − 4) / 2 = 88.
                // The button then sits at 40 + 88 + 20 = 148 and is centred across SCREEN_HEIGHT.
                float downloadWithNoItemGuideTextTopMargin = (EFFECT_FILTER_MENU_HELP_TEXT_WIDTH - mDownloadWithNoItemTextHeight - EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN - EFFECT_DOWNLOAD_BUTTON_HEIGHT - CATEGORY_DIVIDER_THICKNESS * 2) / 2;
                mDownloadWithNoItemText.moveBaseLayoutAbsolute(0, downloadWithNoItemGuideTextTopMargin);
                mDownloadButton.moveBaseLayoutAbsolute((SCREEN_HEIGHT - mDownloadButton.getWidth()) / 2, mDownloadWithNoItemTextHeight + downloadWithNoItemGuideTextTopMargin + EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN);
            }
            mCategoryTabList.setScrollOrientation(2);
            mCategoryTabList.setSpacing(EFFECT_FILTER_MENU_CATEGORY_LIST_MIDDLE_MARGIN, 0, false);
            mCategoryTabList.setSize(EFFECT_FILTER_MENU_CATEGORY_HEIGHT, EFFECT_FILTER_MENU_CATEGORY_WIDTH);
            // The tab list sits just past the thumbnail list: its offset is list x plus list width
            // plus bottom margin, with the two coordinates swapped between the two branches.
            mCategoryTabList.moveLayoutAbsolute(EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN,
                    EFFECT_FILTER_MENU_POS_X + EFFECT_FILTER_MENU_WIDTH + EFFECT_FILTER_MENU_BOTTOM_MARGIN);
            mCategoryTabList.invalidate();
            mRecentList.setScrollOrientation(2);
            mRecentList.setSpacing(EFFECT_FILTER_MENU_SIDE_MARGIN, 0, false);
            mRecentList.setSize(EFFECT_FILTER_MENU_HEIGHT, EFFECT_FILTER_MENU_WIDTH, true);
            mList.setScrollOrientation(2);
            mList.setSpacing(EFFECT_FILTER_MENU_SIDE_MARGIN, 0, false);
            mList.setSize(EFFECT_FILTER_MENU_HEIGHT, EFFECT_FILTER_MENU_WIDTH, true);
            mBeautyList.setScrollOrientation(2);
            mBeautyList.setSpacing(EFFECT_FILTER_MENU_SIDE_MARGIN, 0, false);
            mBeautyList.setSize(EFFECT_FILTER_MENU_HEIGHT, EFFECT_FILTER_MENU_WIDTH, true);
            if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                mDownloadList.setScrollOrientation(2);
                mDownloadList.setSpacing(EFFECT_FILTER_MENU_SIDE_MARGIN, 0, false);
                mDownloadList.setSize(EFFECT_FILTER_MENU_HEIGHT, EFFECT_FILTER_MENU_WIDTH, true);
            }
            mCategoryDivider.setSize(CATEGORY_DIVIDER_THICKNESS, CATEGORY_DIVIDER_HEIGHT);
        } else {
            mListMenuGroup.setSize(EFFECT_FILTER_MENU_GROUP_WIDTH, SCREEN_HEIGHT);
            mRecentViewGroup.setSize(EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE + EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_SIDE_MARGIN_LANDSCAPE * 2, SCREEN_HEIGHT);
            mNoRecentlyUsedText.setSize(EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE, mNoRecentlyUsedTextHeightLandscape);
            mNoRecentlyUsedText.setAlign(2, 2);
            mNoRecentlyUsedText.moveLayoutAbsolute(EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_SIDE_MARGIN_LANDSCAPE, (SCREEN_HEIGHT - mNoRecentlyUsedTextHeightLandscape) / 2);
            if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                mDownloadViewGroup.setSize(EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE + EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_SIDE_MARGIN_LANDSCAPE * 2, SCREEN_HEIGHT);
                mDownloadWithNoItemText.setSize(EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE, mDownloadWithNoItemTextHeightLandscape);
                mDownloadWithNoItemText.setAlign(2, 2);

                // Centres the wrapped text, the gap and the button down the screen. With 1080 px,
                // a 102 px text, a 20 px gap and a 60 px button, the margin is (1080 − 102 − 20 −
                // 60) / 2 = 449, and the button y is 102 + 449 + 20 = 571. The button x centres it
                // within the text width.
                float downloadWithNoItemGuideTextTopMargin = (SCREEN_HEIGHT - mDownloadWithNoItemTextHeightLandscape - EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN - EFFECT_DOWNLOAD_BUTTON_HEIGHT) / 2;
                mDownloadWithNoItemText.moveBaseLayoutAbsolute(EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_SIDE_MARGIN_LANDSCAPE, downloadWithNoItemGuideTextTopMargin);
                mDownloadButton.moveBaseLayoutAbsolute(EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_SIDE_MARGIN_LANDSCAPE + (EFFECT_FILTER_MENU_DOWNLOAD_TEXT_WIDTH_LANDSCAPE - mDownloadButton.getWidth()) / 2, mDownloadWithNoItemTextHeightLandscape + downloadWithNoItemGuideTextTopMargin + EFFECT_DOWNLOAD_BUTTON_MIDDLE_MARGIN);
            }
            mCategoryTabList.setScrollOrientation(1);
            mCategoryTabList.setSpacing(0, EFFECT_FILTER_MENU_CATEGORY_LIST_MIDDLE_MARGIN, false);
            mCategoryTabList.setSize(EFFECT_FILTER_MENU_CATEGORY_WIDTH, EFFECT_FILTER_MENU_CATEGORY_HEIGHT);
            mCategoryTabList.moveLayoutAbsolute(EFFECT_FILTER_MENU_POS_X + EFFECT_FILTER_MENU_WIDTH
                    + EFFECT_FILTER_MENU_BOTTOM_MARGIN, EFFECT_FILTER_MENU_CATEGORY_LIST_LEFT_MARGIN);
            mCategoryTabList.invalidate();
            mRecentList.setScrollOrientation(1);
            mRecentList.setSpacing(0, EFFECT_FILTER_MENU_SIDE_MARGIN, false);
            mRecentList.setSize(EFFECT_FILTER_MENU_WIDTH, EFFECT_FILTER_MENU_HEIGHT, true);
            mList.setScrollOrientation(1);
            mList.setSpacing(0, EFFECT_FILTER_MENU_SIDE_MARGIN, false);
            mList.setSize(EFFECT_FILTER_MENU_WIDTH, EFFECT_FILTER_MENU_HEIGHT, true);
            mBeautyList.setScrollOrientation(1);
            mBeautyList.setSpacing(0, EFFECT_FILTER_MENU_SIDE_MARGIN, false);
            mBeautyList.setSize(EFFECT_FILTER_MENU_WIDTH, EFFECT_FILTER_MENU_HEIGHT, true);
            if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                mDownloadList.setScrollOrientation(1);
                mDownloadList.setSpacing(0, EFFECT_FILTER_MENU_SIDE_MARGIN, false);
                mDownloadList.setSize(EFFECT_FILTER_MENU_WIDTH, EFFECT_FILTER_MENU_HEIGHT, true);
            }
            mCategoryDivider.setSize(CATEGORY_DIVIDER_HEIGHT, CATEGORY_DIVIDER_THICKNESS);
        }
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            updateNewBadgeButton();
        }

        // Tab for the last entry in mCategoryResourceData, looked up by command id; it can be null
        // when that tab is not built.
        EffectStickerCategoryItem editItem = mCategoryItemList.get(
                mCategoryResourceData.getItem(mCategoryResourceData.getNumberOfItems() - 1).getCommandId());

        // Shows the active category's view again and scrolls the selected item into view, using
        // getCurrentSelectedIndex.
        switch (mCameraSettings.getEffectCategory()) {
        case 7800:
            mList.setVisibility(0);
            // For 7800 and 7801 the selected index is used as a list position and the entry is
            // cast to a drop box, since those adapters wrap every item.
            EffectItem lastSelectedItem = (((EffectMenuDragDropBox)(mList)
                    .get(getCurrentSelectedIndex()))).getEffectItem();
            if (lastSelectedItem != null) {
                mList.scrollToVisible(lastSelectedItem);
            }
            break;
        case 7801:
            mBeautyList.setVisibility(0);
            EffectItem lastSelectedBeautyItem = (((EffectMenuDragDropBox)(mBeautyList)
                    .get(getCurrentSelectedIndex()))).getEffectItem();
            if (lastSelectedBeautyItem != null) {
                mBeautyList.scrollToVisible(lastSelectedBeautyItem);
            }
            break;
        case 7802:
            // The recent list is shown only when it has entries, otherwise its no-item group. The
            // edit tab is dimmed either way, matching changeMode, which has no 7802 case.
            if (mRecentList.getSize() != 0) {
                mRecentList.setVisibility(0);
                EffectItem lastSelectedRecentItem = ((EffectItem) mRecentList
                        .get(getCurrentSelectedIndex()));
                if (lastSelectedRecentItem != null) {
                    mRecentList.scrollToVisible(lastSelectedRecentItem);
                }
            } else {
                mRecentViewGroup.setVisibility(0);
            }
            if (editItem != null) {
                editItem.setDim(true);
            }
            break;
        case 7803:
            // The download list needs more than one entry to be shown; with one or none the
            // no-item group appears instead. The edit tab is dimmed when the list is empty or
            // while in mode 1.
            if (mDownloadList.getSize() > 1) {
                mDownloadList.setVisibility(0);
                EffectItem lastSelectedDownloadItem = (((EffectMenuDragDropBox)(mDownloadList)
                        .get(getCurrentSelectedIndex()))).getEffectItem();
                if (lastSelectedDownloadItem != null) {
                    mDownloadList.scrollToVisible(lastSelectedDownloadItem);
                }
            } else {
                mDownloadViewGroup.setVisibility(0);
            }
            if (editItem != null) {
                if (mDownloadList.getSize() < 1 || mCurrentMode == 1) {
                    editItem.setDim(true);
                } else {
                    editItem.setDim(false);
                }
            }
            break;
        default:
            break;
        }

        // Orientation 1 has no case here, so in that orientation both backgrounds keep their
        // previous orientation.
        switch (mOrientation) {
            case 0:
            case 3:
                mEffectBackground.setOrientation(0);
                mHelpTextBackground.setOrientation(0);
                break;
            case 2:
                mEffectBackground.setOrientation(2);
                mHelpTextBackground.setOrientation(2);
                break;
        }
    }

    /**
     * Routes touches from the lists, backgrounds and no-item texts to the list gesture manager,
     * and sends everything else to the parent handler.
     */
    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // With the front tetra sensor feature, an ACTION_UP on any grid list during a capture with
        // camera facing 1 shows a processing toast. An existing toast is kept while its view is
        // shown; otherwise it is cancelled and replaced.
        if (Feature.SUPPORT_FRONT_TETRA_SENSOR) {
            if (view instanceof GLGridList && mCameraContext.isCapturing() && event.getAction() == MotionEvent.ACTION_UP) {
                if (mCameraSettings.getCameraFacing() == 1
                        && (mCaptureToast == null || (mCaptureToast.getView() != null && !mCaptureToast.getView().isShown()))) {
                    if (mCaptureToast != null) {
                        mCaptureToast.cancel();
                        mCaptureToast = null;
                    }
                    mCaptureToast = CameraToast.makeText(mCameraContext,
                            mCameraContext.getContext().getString(R.string.processing_msg),
                            Toast.LENGTH_SHORT);
                    mCaptureToast.show();
                }
            }
        }

        // Touches on any grid list, the effect background or a no-item text go to
        // mListMenuGestureManager, and its result is returned. The download text is included only
        // with download support.
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            if (view instanceof GLGridList || view.equals(mEffectBackground)
                    || view.equals(mNoRecentlyUsedText) || view.equals(mDownloadWithNoItemText)) {
                // While the touched view is still animating, each drop box's item has its drag
                // state reset before the gesture manager sees the event.
                if (!view.isAnimationFinished()) {
                    for (int i = 1; i < mList.getSize(); i++) {
                        if (mList.get(i) instanceof EffectMenuDragDropBox) {
                            ((EffectMenuDragDropBox)(mList.get(i))).getEffectItem().resetDrag();
                        }
                    }
                    for (int i = 0; i < mBeautyList.getSize(); i++) {
                        if (mBeautyList.get(i) instanceof EffectMenuDragDropBox) {
                            ((EffectMenuDragDropBox)(mBeautyList.get(i))).getEffectItem().resetDrag();
                        }
                    }
                    for (int i = 0; i < mDownloadList.getSize(); i++) {
                        if (mDownloadList.get(i) instanceof EffectMenuDragDropBox) {
                            ((EffectMenuDragDropBox)(mDownloadList.get(i))).getEffectItem().resetDrag();
                        }
                    }
                }

                return mListMenuGestureManager.onTouchEvent(event);
            }
        } else {
            if (view instanceof GLGridList || view.equals(mEffectBackground)
                    || view.equals(mNoRecentlyUsedText)) {
                if (!view.isAnimationFinished()) {
                    for (int i = 1; i < mList.getSize(); i++) {
                        if (mList.get(i) instanceof EffectMenuDragDropBox) {
                            ((EffectMenuDragDropBox)(mList.get(i))).getEffectItem().resetDrag();
                        }
                    }
                    for (int i = 0; i < mBeautyList.getSize(); i++) {
                        if (mBeautyList.get(i) instanceof EffectMenuDragDropBox) {
                            ((EffectMenuDragDropBox)(mBeautyList.get(i))).getEffectItem().resetDrag();
                        }
                    }
                }

                return mListMenuGestureManager.onTouchEvent(event);
            }
        }

        // Views not matched above go to the parent handler.
        return super.onTouch(view, event);
    }

    /**
     * Reloads external filters and refreshes the download list after a package change. isInstall
     * controls only the GL-side registration; the download list is rebuilt in both cases.
     */
    @Override
    public void refreshEffectListMenu(boolean isInstall) {
        SemLog.secD(TAG, "refreshEffectListMenu : " + isInstall);

        // Reloads filter metadata first, so the counts and names read below reflect the install or
        // removal.
        ExternalFilterLoader.instance(mCameraContext).loadExternalFilters();

        // Only an install while the menu is active registers libraries now.
        // initializeExternalEffects covers a processor that is not yet set up, and the queued
        // runnable adds the newest download effect on the GL thread.
        if (isInstall) {
            if (isActive()) {
                initializeExternalEffects();
                mCameraContext.getGLSurfaceView().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // The newly installed effect takes the last id of the download range
                        int addedEffectId = ExternalFilterLoader.instance(mCameraContext)
                                .getExternalEffectCountbyCategory(3) + 8300 - 1;
                        // With five download filters loaded the new id is 5 + 8300 − 1 = 8304, and
                        // its library and package names are looked up under that id.
                        final String libName = ExternalFilterLoader.instance(mCameraContext)
                                .getExternalFilterFullName(addedEffectId);
                        final String pkgName = ExternalFilterLoader.instance(mCameraContext)
                                .getExternalFilterPackageName(addedEffectId);
                        GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(addedEffectId, libName, pkgName);
                    }
                });
            }
        }

        // The download list is emptied and refilled in two separately locked steps around
        // resetEffectResourceData. The list is then invalidated and the category layout
        // recomputed, so the download category switches between its list and its no-item group to
        // match the new size.
        synchronized (mCurrentDownloadCategoryResourceListLock) {
            mCurrentDownloadCategoryResourceList.clear();
        }

        ((ExternalDownloadEffectResourceData) mDownloadCategoryResource).resetEffectResourceData();
        synchronized (mCurrentDownloadCategoryResourceListLock) {
            for (int i = 0; i < mDownloadCategoryResource.getNumberOfItems(); i++) {
                mCurrentDownloadCategoryResourceList.add(mDownloadCategoryResource.getItem(i));
            }
        }
        if (mDownloadList != null) {
            mDownloadList.invalidate();
        }

        updateCategoryLayout(mCameraSettings.getEffectCategory());
    }

    /**
     * Invalidates the basic and beauty lists, and the download list with download support; the
     * recent list is left alone.
     */
    @Override
    public void resetFilterList() {
        SemLog.secD(TAG, "resetFilterList");
        if (mList != null) {
            mList.invalidate();
        }
        if (mBeautyList != null) {
            mBeautyList.invalidate();
        }
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            if (mDownloadList != null) {
                mDownloadList.invalidate();
            }
        }
    }

    /**
     * Records an effect id in the recent resource, the same call each item's select listener
     * makes.
     */
    public void setRecentFilter(int recentFilterIndex) {
        ((ExternalRecentEffectResourceData) mRecentCategoryResource)
                .saveRecentEffectId(recentFilterIndex);
    }

    /**
     * Sets mDivider to visibility 0 only when the active list is empty: recent with no entries or,
     * with download support, download with no entries. Every other case sets 4.
     */
    @Override
    public void updateDividerLine() {
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            if (mCameraSettings.getEffectCategory() == 7802
                    && mRecentList.getSize() == 0) {
                mDivider.setVisibility(0);
            } else if (mCameraSettings.getEffectCategory() == 7803
                    && mDownloadList.getSize() == 0) {
                mDivider.setVisibility(0);
            } else {
                mDivider.setVisibility(4);
            }
        } else {
            if (mCameraSettings.getEffectCategory() == 7802
                    && mRecentList.getSize() == 0) {
                mDivider.setVisibility(0);
            } else {
                mDivider.setVisibility(4);
            }
        }
    }

    /**
     * The new-filter badge on the download tab follows ExternalFilterLoader.isNewFilterUploaded.
     * It is left untouched when download is not offered or the tab was never created.
     */
    @Override
    public void updateNewBadgeButton() {
        SemLog.d(TAG, "updateNewBadgeButton");
        if (mIsDownloadEffectSupported && mCategoryDownloadButton != null) {
            mCategoryDownloadButton.setNewBadgeVisibility(
                    ExternalFilterLoader.isNewFilterUploaded());
        }
    }

    /**
     * With single effect on, the remove button is shown at EFFECT_FILTER_MENU_GROUP_X. The
     * exception is an empty active download list in orientation 0 or 2: there it moves to
     * SCREEN_WIDTH minus the help background width, the help background's left edge. With single
     * effect off the button is hidden.
     */
    @Override
    public void updateRemoveEffectButton() {
        if (mCameraSettings.isSingleEffect()) {
            if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                if (mCameraSettings.getEffectCategory() == 7803
                        && mDownloadList.getSize() < 1 && (mOrientation == 0 || mOrientation == 2)) {
                    showRemoveEffectButton(SCREEN_WIDTH - EFFECT_FILTER_MENU_DOWNLOAD_BACKGROUND_WIDTH);
                } else {
                    showRemoveEffectButton(EFFECT_FILTER_MENU_GROUP_X);
                }
            } else {
                showRemoveEffectButton(EFFECT_FILTER_MENU_GROUP_X);
            }
        } else {
            hideRemoveEffectButton();
        }
    }

    /**
     * Writes the selected item's effect id back to settings after a reorder. The category comes
     * from the current single effect id; the matching chain is walked from its head, and the first
     * selected item's chain position is added to that category's base. In category 1, a selected
     * third box gives 8200 + 2 = 8202. Category 2, any other value, a missing head or no selected
     * item change nothing.
     */
    public void updateSelectedEffect() {
        SemLog.secV(TAG, "updateSelectedEffect");
        EffectMenuDragDropBox firstItem = null;
        EffectMenuDragDropBox nextItem;
        int currectCategory = ExternalFilterLoader.instance(mCameraContext).getEffectCategoryByEffectId(
                mCameraContext.getCameraSettings().getCameraSingleEffect());

        switch (currectCategory) {
        case 0:
            for (EffectMenuDragDropBox item : mDragDropItemList) {
                if (item.getPrevious() == null) {
                    firstItem = item;
                    break;
                }
            }
            if (firstItem == null) {
                Log.e(TAG, "Cannot find the first item in the list. Return.");
                break;
            }
            // Under auto effect the head box is skipped and counting starts at the next box,
            // matching saveCurrentOrder, which keeps index 0 of the basic list fixed.
            if (Feature.CAMERA_SUPPORT_AUTO_EFFECT) {
                nextItem = (EffectMenuDragDropBox) firstItem.getNext();
            } else {
                nextItem = firstItem;
            }
            int plusIndex = 0;
            while (nextItem != null) {
                if (nextItem.getEffectItem().getSelected()) {
                    mCameraContext.getCameraSettings().setCameraEffect(plusIndex + 8100, false);
                    break;
                }
                plusIndex++;
                nextItem = (EffectMenuDragDropBox) nextItem.getNext();
            }
             break;
        case 1:
             for (EffectMenuDragDropBox item : mBeautyDragDropItemList) {
                 if (item.getPrevious() == null) {
                     firstItem = item;
                     break;
                 }
             }
             if (firstItem == null) {
                 Log.e(TAG, "Cannot find the first item in the list. Return.");
                 break;
             }
             nextItem = firstItem;
             int plusIndex_beautyCategory = 0;
             while (nextItem != null) {
                 if (nextItem.getEffectItem().getSelected()) {
                     mCameraContext.getCameraSettings().setCameraEffect(plusIndex_beautyCategory + 8200, false);
                     break;
                 }
                 plusIndex_beautyCategory++;
                 nextItem = (EffectMenuDragDropBox) nextItem.getNext();
             }
             break;
        case 3:
            for (EffectMenuDragDropBox item : mDownloadDragDropItemList) {
                if (item.getPrevious() == null) {
                    firstItem = item;
                    break;
                }
            }
            if (firstItem == null) {
                Log.e(TAG, "Cannot find the first item in the list. Return.");
                break;
            }
            nextItem = firstItem;
            int plusIndex_downLoadCategory = 0;
            while (nextItem != null) {
                if (nextItem.getEffectItem().getSelected()) {
                    mCameraContext.getCameraSettings().setCameraEffect(plusIndex_downLoadCategory + 8300, false);
                    break;
                }
                plusIndex_downLoadCategory++;
                nextItem = (EffectMenuDragDropBox) nextItem.getNext();
            }
            break;
        default:
            // update only case of filter category
            break;
        }
    }

    /**
     * Leaves mode 1, puts the snapshot back into the active current list and invalidates the
     * active list. For 7802 only the invalidation has an effect, since restoreCurrentOrder has no
     * recent case.
     */
    @Override
    protected void cancelEditMode() {
        changeMode(0);
        restoreCurrentOrder();
        switch (mCameraSettings.getEffectCategory()) {
        case 7800:
            mList.invalidate();
            break;
        case 7801:
            mBeautyList.invalidate();
            break;
        case 7802:
            mRecentList.invalidate();
            break;
        case 7803:
            mDownloadList.invalidate();
            break;
        default:
            break;
        }
    }

    /**
     * Mode 1 disables clicks and shows delete buttons on the active category's drop-box items,
     * makes the active tab non-clickable and dims the others. It also dims the download tab unless
     * downloads are active, dims shutter and record, shows done and back, raises the guide toast
     * and snapshots the order. Mode 0 undoes each step, but undims shutter and record only when
     * onShow's dimming conditions no longer hold. Any other mode value changes nothing.
     */
    @Override
    protected void changeMode(int mode) {
        if (mode == 1) {
            mCurrentMode = 1;
            switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                for (int i = 0; i < mDragDropItemList.size(); i++) {
                    EffectItem item = mDragDropItemList.get(i).getEffectItem();
                    item.getButton().setClickable(false);
                    item.setDeleteButtonVisibility(0);
                }
                break;
            case 7801:
                for (int i = 0; i < mBeautyDragDropItemList.size(); i++) {
                    EffectItem item = mBeautyDragDropItemList.get(i).getEffectItem();
                    item.getButton().setClickable(false);
                    item.setDeleteButtonVisibility(0);
                }
                break;
            case 7803:
                for (int i = 0; i < mDownloadDragDropItemList.size(); i++) {
                    EffectItem item = mDownloadDragDropItemList.get(i).getEffectItem();
                    item.getButton().setClickable(false);
                    item.setDeleteButtonVisibility(0);
                }
                // The 1025 entry is not in the drop-box list, so it is fetched from
                // mDownloadItemList and disabled and dimmed separately. This happens only when the
                // list has more than one entry.
                if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                    if (mDownloadList.getSize() > 1) {
                        EffectItem item = mDownloadItemList.get(1025);
                        item.getButton().setClickable(false);
                        item.getButton().setDim(true);
                    }
                }
                break;
            default:
                break;
            }
            // Tabs are found by command id through mCategoryItemList; ids with no built tab are
            // skipped.
            for (int i = 0; i < mCategoryResourceData.getNumberOfItems(); i++) {
                EffectStickerCategoryItem categoryItem = mCategoryItemList.get(mCategoryResourceData.getItem(i).getCommandId());
                if (categoryItem != null) {
                    if (categoryItem.getCommandId() == mCameraSettings.getEffectCategory()) {
                        categoryItem.getButton().setClickable(false);
                    } else {
                        categoryItem.setDim(true);
                    }
                }
            }
            if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                if ((mCameraSettings.getEffectCategory() != 7803)) {
                    mCategoryDownloadButton.setDim(true);
                }
            }
            mShutterButton.setDim(true);
            mRecordButton.setDim(true);
            mDoneButton.setVisibility(0);
            mBackButton.setVisibility(0);
            hideDragHelpToast();
            // A previous guide toast was cancelled just above. The new one is created and shown
            // inside runOnUiThread, so it is made on the activity's main thread whichever thread
            // calls changeMode.
            this.mCameraContext.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mDragHelpToast = CameraToast.makeText(mCameraContext,
                            R.string.manage_effect_guide, Toast.LENGTH_SHORT);
                    if (mDragHelpToast != null) {
                        mDragHelpToast.show();
                    }
                }
            });
            SamsungAnalyticsLogUtil.setSAScreenId("503");
            // The snapshot is taken last. It is the baseline that onDragEnd, saveToDB and
            // cancelEditMode compare against or restore from.
            savePreviousOrder();
        } else if (mode == 0) {
            mCurrentMode = 0;
            switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    for (int i = 0; i < mDragDropItemList.size(); i++) {
                        EffectItem item = mDragDropItemList.get(i).getEffectItem();
                        item.getButton().setClickable(true);
                        item.setDeleteButtonVisibility(4);
                    }
                    break;
                case 7801:
                    for (int i = 0; i < mBeautyDragDropItemList.size(); i++) {
                        EffectItem item = mBeautyDragDropItemList.get(i).getEffectItem();
                        item.getButton().setClickable(true);
                        item.setDeleteButtonVisibility(4);
                    }
                    break;
                case 7803:
                    for (int i = 0; i < mDownloadDragDropItemList.size(); i++) {
                        EffectItem item = mDownloadDragDropItemList.get(i).getEffectItem();
                        item.getButton().setClickable(true);
                        item.setDeleteButtonVisibility(4);
                    }
                    // Mirrors mode 1: the 1025 download entry is made clickable and undimmed again
                    // when the list has more than one entry.
                    if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                        if (mDownloadList.getSize() > 1) {
                            EffectItem item = mDownloadItemList.get(1025);
                            item.getButton().setClickable(true);
                            item.getButton().setDim(false);
                        }
                    }
                    break;
                default:
                    break;
            }
            for (int i = 0; i < mCategoryResourceData.getNumberOfItems(); i++) {
                EffectStickerCategoryItem categoryItem = mCategoryItemList.get(mCategoryResourceData.getItem(i).getCommandId());
                if (categoryItem != null) {
                    if (categoryItem.getCommandId() == mCameraSettings.getEffectCategory()) {
                        categoryItem.getButton().setClickable(true);
                    } else {
                        categoryItem.setDim(false);
                    }
                }
            }
            if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                mCategoryDownloadButton.setDim(false);
            }
            // Shutter stays dimmed in attach-video mode. Record stays dimmed in attach-image mode,
            // during call status 1 and while temperature is too high to record. These are the same
            // conditions onShow dims them under.
            if (!mCameraContext.isAttachVideoMode()) {
                mShutterButton.setDim(false);
            }
            if (!mCameraContext.isAttachImageMode() && mCameraContext.getCameraSettings().getCallStatus() != 1
                    && !CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToRecord()) {
                mRecordButton.setDim(false);
            }
            mDoneButton.setVisibility(4);
            mBackButton.setVisibility(4);
            SamsungAnalyticsLogUtil.setSAScreenId("501");
        }
    }

    /**
     * True when the given category equals the one stored in settings.
     */
    @Override
    protected boolean checkCurrentCategorySelected(int category) {
        return (mCameraSettings.getEffectCategory() == category) ? true : false;
    }

    /**
     * Returns the position of the settings category in mCategoryResourceData, or 0 when no entry
     * matches.
     */
    @Override
    protected int getCategoryItemIndex() {
        int categorySize = mCategoryResourceData.getNumberOfItems();
        for (int i = 0; i < categorySize; i++) {
            if (mCategoryResourceData.getItem(i).getCommandId() == mCameraSettings.getEffectCategory()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the position of the first selected item in the active category, or 0 when none is
     * selected or the category is 7802 or another value. For 7800 and 7801 this is a list
     * position. For 7803 it is an index into mDownloadDragDropItemList, which follows creation
     * order and leaves out the 1025 entry. 0 is thus also the fallback position that callers
     * scroll to or focus.
     */
    @Override
    protected int getCurrentSelectedIndex() {
        int selectedIndex = 0;
        switch (mCameraSettings.getEffectCategory()) {
            case 7800:
                for (int i = 0; i < (mList).getSize(); i++) {
                    EffectItem effectItem = (((EffectMenuDragDropBox)(mList)
                            .get(i)).getEffectItem());
                    if (effectItem != null && effectItem.getSelected()) {
                        return i;
                    }
                }
                break;
            case 7801:
                for (int i = 0; i < (mBeautyList).getSize(); i++) {
                    EffectItem effectItem = (((EffectMenuDragDropBox)(mBeautyList).get(i))
                            .getEffectItem());
                    if (effectItem != null && effectItem.getSelected()) {
                        return i;
                    }
                }
                break;
            case 7803:
                for (int i = 0; i < mDownloadDragDropItemList.size(); i++) {
                    EffectItem effectItem = mDownloadDragDropItemList.get(i).getEffectItem();
                    if (effectItem != null && effectItem.getSelected()) {
                        return i;
                    }
                }
                break;
            default:
                break;
        }
        return selectedIndex;
    }

    /**
     * Touches with x past the list group's left edge are swallowed. An ACTION_UP elsewhere that
     * falls outside the group logs and hides the menu, still returning true. Any other event goes
     * to the parent, and its result is returned.
     */
    @Override
    protected boolean onActivityTouchEvent(final MotionEvent event) {
        boolean consumed = true;

        if ((mListMenuGroup.getLeft() < event.getX())) {
            consumed = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && !mListMenuGroup.contains((int) event.getX(), (int) event.getY())) {
            SamsungAnalyticsLogUtil.sendSALog("5004");
            hideMenu();
        } else {
            consumed = super.onActivityTouchEvent(event);
        }
        return consumed;
    }

    /**
     * Undoes onShow's listener registration, drops the guide toast and discards an unfinished edit
     * through cancelEditMode, so an order survives only if done or a changed drag already saved
     * it. The previous analytics screen id is restored unless a download or uninstall click
     * cleared mIsNeedToSetScreenId.
     */
    @Override
    protected void onHide() {
        mCameraGestureManager.unregisterGestureEventListener(this);
        mListMenuGestureManager.unregisterGestureEventListener(mListMenuGestureEventListener);

        hideDragHelpToast();
        if (mCurrentMode == 1) {
            cancelEditMode();
        }
        if (mIsNeedToSetScreenId) {
            SamsungAnalyticsLogUtil.setSAScreenId(mPreviousScreenId);
        }
    }

    /**
     * If no camcorder-preview switch, recorder start or recording is under way, the base menu is
     * shown with -1, provided mIsNeedShowBaseMenu is set and menu 61 is not active. Otherwise it
     * is shown with -12; an uninstall click clears the flag. The effect edit button appears only
     * with single effect on, outside those states, and with an effect other than 1024. The auto
     * filter pin is refreshed every time.
     */
    @Override
    protected void onHideAnimationEnd(Animation animation) {
        if (!mEngine.isSwitchToCamcorderPreview() && !mEngine.isRecorderStarting() && !mEngine.isRecording()) {
            if (mIsNeedShowBaseMenu && !mMenuManager.isActive(61)) {
                mMenuManager.getBaseMenuController().showView(-1);
            }
        } else {
            mMenuManager.getBaseMenuController().showView(-12);
        }
        if (mCameraSettings.isSingleEffect() && !mEngine.isSwitchToCamcorderPreview() && !mEngine.isRecorderStarting() && !mEngine.isRecording()) {
            if (mCameraSettings.getCameraSingleEffect() != 1024) {
                mMenuManager.getBaseMenuController().getOverlayLayoutController().showEffectEditButton();
            } else {
                mMenuManager.getBaseMenuController().getOverlayLayoutController().hideEffectEditButton();
            }
        } else {
            mMenuManager.getBaseMenuController().getOverlayLayoutController().hideEffectEditButton();
        }
        mMenuManager.getBaseMenuController().getOverlayLayoutController().updateAutoFilterPinButton();
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    /**
     * Records the analytics screen to restore later and starts the show animation. Record is
     * dimmed in attach-image mode, during call status 1 or at high temperature; otherwise shutter
     * is dimmed in attach-video mode. It then registers the gesture listeners, tells the thumbnail
     * processor which camera is in use and registers external libraries. A stored orientation that
     * differs from GLContext's last one is applied through onOrientationChanged before the rest of
     * the refresh.
     */
    @Override
    protected void onShow() {
        mIsNeedToSetScreenId = true;
        mPreviousScreenId = SamsungAnalyticsLogUtil.getSAScreenId();
        setAnimation();
        if (mCameraContext.isAttachImageMode() || mCameraContext.getCameraSettings().getCallStatus() == 1
                || CameraTemperatureManager.getInstance(mCameraContext).isTemperatureHighToRecord()) {
            mRecordButton.setDim(true);
        } else if (mCameraContext.isAttachVideoMode()) {
            mShutterButton.setDim(true);
        }
        mCameraGestureManager.registerGestureEventListener(this);
        mListMenuGestureManager.registerGestureEventListener(mListMenuGestureEventListener);
        GLSurfaceTexture.getSecEffectThumbnailProcessor().setFrontCamera(mCameraContext.getCameraSettings().isFrontCamera());
        initializeExternalEffects();
        if (mOrientation != GLContext.getLastOrientation()) {
            onOrientationChanged(GLContext.getLastOrientation());
        } else if (!isActive()) {
            Animation menuBarAnimation = new AlphaAnimation(0, 1);
            menuBarAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_normal));
            menuBarAnimation.setStartOffset(GLContext.getInteger(R.integer.animation_duration_normal));
            menuBarAnimation.setFillAfter(true);
        }
        // Only the download case picks the help background here; an empty recent list is handled
        // by updateCategoryLayout and onOrientationChanged.
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            if ((mCameraSettings.getEffectCategory() == 7803
                    && mDownloadList.getSize() <= 1 && (mOrientation == 0 || mOrientation == 2))) {
                mHelpTextBackground.setVisibility(0);
                mEffectBackground.setVisibility(4);
            } else {
                mHelpTextBackground.setVisibility(4);
                mEffectBackground.setVisibility(0);
            }
        } else {
            mHelpTextBackground.setVisibility(4);
            mEffectBackground.setVisibility(0);
        }

        if (mCameraSettings.isSingleEffect()) {
            refreshSelectedItemBG();
        }
        updateCategoryLayout(mCameraSettings.getEffectCategory());
        updateRemoveEffectButton();
        mIsNeedShowBaseMenu = true;
        // With both a screen reader and TalkBack active, the menu title is spoken.
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
            mCameraContext.getGLContext().getTts().speak(
                    mCameraContext.getContext().getString(R.string.Title_Effects), 0, null);
        }
        // Focus goes to record when shutter is dimmed. Otherwise it goes to shutter, unless touch
        // exploration is on, in which case focus is left where it is.
        if (mShutterButton.isDim()) {
            mRecordButton.requestFocus();
        } else if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mShutterButton.requestFocus();
        }
        SamsungAnalyticsLogUtil.setSAScreenId("501");
    }

    /**
     * Moves focus to the selected item of the active list, using getCurrentSelectedIndex. Recent
     * is skipped when empty, and download when it has at most one entry. The new-filter badge is
     * refreshed last.
     */
    @Override
    protected void onShowAnimationEnd(Animation animation) {
        switch (mCameraSettings.getEffectCategory()) {
        case 7800:
            EffectItem lastSelectedView = (((EffectMenuDragDropBox)(mList)
                    .get(getCurrentSelectedIndex()))).getEffectItem();
            if (lastSelectedView != null) {
                lastSelectedView.requestFocus();
            }
            break;
        case 7801:
            EffectItem lastSelectedView_beautyCategory = (((EffectMenuDragDropBox)(mBeautyList)
                    .get(getCurrentSelectedIndex()))).getEffectItem();
            if (lastSelectedView_beautyCategory != null) {
                lastSelectedView_beautyCategory.requestFocus();
            }
            break;
        case 7802:
            if (mRecentList.getSize() > 0) {
                EffectItem lastSelectedView_recentCategory = ((EffectItem) mRecentList.get(
                        getCurrentSelectedIndex()));
                if (lastSelectedView_recentCategory != null) {
                    lastSelectedView_recentCategory.requestFocus();
                }
            }
            break;
        case 7803:
            if (mDownloadList.getSize() > 1) {
                EffectItem lastSelectedView_downloadCategory = (((EffectMenuDragDropBox)(mDownloadList)
                        .get(getCurrentSelectedIndex()))).getEffectItem();
                if (lastSelectedView_downloadCategory != null) {
                    lastSelectedView_downloadCategory.requestFocus();
                }
            }
            break;
        default:
            break;
        }
        if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
            updateNewBadgeButton();
        }
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    @Override
    protected void showStickerSoundMuteButton() {
    }

    /**
     * Switches the visible list from the settings category to category, and does nothing in mode
     * 1. Category 9003 enters mode 1 instead and returns; 7802 first refreshes the recent
     * resource. All lists and help groups are then hidden without animation.
     * startAnimationForChangingCategory runs from the old view to the new one, and the backgrounds
     * are passed as well when a side is an empty help view in orientation 0 or 2.
     */
    @Override
    protected void updateCategoryLayout(int category, int animationType) {
        SemLog.secD(TAG, "updateCategoryLayout : " + category + ", animationType : " + animationType);
        // Tab for the last category resource entry; the switches below dim or undim it, and it can
        // be null.
        EffectStickerCategoryItem editItem = mCategoryItemList.get(
                mCategoryResourceData.getItem(mCategoryResourceData.getNumberOfItems() - 1).getCommandId());

        if (mCurrentMode != 1) {
            if (category == 7802) {
                ((ExternalRecentEffectResourceData) mRecentCategoryResource).refreshMenuResource();
                if (mRecentList != null) {
                    mRecentList.invalidate();
                }
            } else if (category == 9003) {
                SamsungAnalyticsLogUtil.sendSALog("5002");
                if (editItem != null) {
                    editItem.setDim(false);
                }
                changeMode(1);
                return;
            }

            // Each view is set to visibility 4 without animation, and its running animation is
            // cancelled before the transition starts.
            mList.setVisibility(4, false);
            mList.cancelAnimation();

            mBeautyList.setVisibility(4, false);
            mBeautyList.cancelAnimation();

            mRecentViewGroup.setVisibility(4, false);
            mRecentViewGroup.cancelAnimation();

            mRecentList.setVisibility(4, false);
            mRecentList.cancelAnimation();

            // recentView and downloadView stand for whichever view represents each category now:
            // the no-item group when the list has no entries, the list otherwise. downloadView
            // stays null without download support.
            GLView recentView;
            GLView downloadView = null;
            if (mRecentList.getSize() == 0) {
                recentView = mRecentViewGroup;
            } else {
                recentView = mRecentList;
            }

            if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                mDownloadViewGroup.setVisibility(4, false);
                mDownloadViewGroup.cancelAnimation();

                mDownloadList.setVisibility(4, false);
                mDownloadList.cancelAnimation();

                if (mDownloadList.getSize() == 0) {
                    downloadView = mDownloadViewGroup;
                } else {
                    downloadView = mDownloadList;
                }
            }

            // The outer switch is the target category and the inner one the current settings
            // category; the first two arguments passed are the old view and the new one.
            switch (category) {
            case 7800:
                switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    startAnimationForChangingCategory(mList, mList, animationType);
                    break;
                case 7801:
                    startAnimationForChangingCategory(mBeautyList, mList, animationType);
                    break;
                case 7802:
                    // The longer form also passes the old background, then the new one. Leaving an
                    // empty recent list in orientation 0 or 2 goes from mHelpTextBackground to
                    // mEffectBackground.
                    if (mRecentList.getSize() == 0 && (mOrientation == 0 || mOrientation == 2)) {
                        startAnimationForChangingCategory(recentView, mList, mHelpTextBackground, mEffectBackground, animationType);
                    } else {
                        startAnimationForChangingCategory(recentView, mList, animationType);
                    }
                    break;
                case 7803:
                    if (mDownloadList.getSize() < 1 && (mOrientation == 0 || mOrientation == 2)) {
                        startAnimationForChangingCategory(downloadView, mList, mHelpTextBackground, mEffectBackground, animationType);
                    } else {
                        startAnimationForChangingCategory(downloadView, mList, animationType);
                    }
                    break;
                default:
                    break;
                }

                // Settings and loader are updated only when filters are loaded. The loader gets
                // the category as 0 to 3, while settings keep the 78xx value.
                ExternalFilterLoader.instance(mCameraContext);
                if (ExternalFilterLoader.isFilterLoaded()) {
                    ExternalFilterLoader.instance(mCameraContext);
                    ExternalFilterLoader.setEffectCategory(0);
                    mCameraSettings.setEffectCategory(category);
                    EffectItem lastSelectedItem = (((EffectMenuDragDropBox)(mList)
                            .get(getCurrentSelectedIndex()))).getEffectItem();
                    if (lastSelectedItem != null) {
                        mList.scrollToVisible(lastSelectedItem);
                    }
                    mList.showScrollBar();
                }
                if (editItem != null) {
                    editItem.setDim(false);
                }
                break;
            case 7801:
                switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    startAnimationForChangingCategory(mList, mBeautyList, animationType);
                    break;
                case 7801:
                    startAnimationForChangingCategory(mBeautyList, mBeautyList, animationType);
                    break;
                case 7802:
                    if (mRecentList.getSize() == 0 && (mOrientation == 0 || mOrientation == 2)) {
                        startAnimationForChangingCategory(recentView, mBeautyList, mHelpTextBackground, mEffectBackground, animationType);
                    } else {
                        startAnimationForChangingCategory(recentView, mBeautyList, animationType);
                    }
                    break;
                case 7803:
                    if (mDownloadList.getSize() < 1 && (mOrientation == 0 || mOrientation == 2)) {
                        startAnimationForChangingCategory(downloadView, mBeautyList, mHelpTextBackground, mEffectBackground, animationType);
                    } else {
                        startAnimationForChangingCategory(downloadView, mBeautyList, animationType);
                    }
                    break;
                default:
                    break;
                }

                ExternalFilterLoader.instance(mCameraContext);
                if (ExternalFilterLoader.isFilterLoaded()) {
                    ExternalFilterLoader.instance(mCameraContext);
                    ExternalFilterLoader.setEffectCategory(1);
                    mCameraSettings.setEffectCategory(category);
                    EffectItem lastSelectedBeautyItem = (((EffectMenuDragDropBox)(mBeautyList)
                            .get(getCurrentSelectedIndex()))).getEffectItem();
                    if (lastSelectedBeautyItem != null) {
                        mBeautyList.scrollToVisible(lastSelectedBeautyItem);
                    }
                    mBeautyList.showScrollBar();
                }
                if (editItem != null) {
                    editItem.setDim(false);
                }
                break;
            case 7802:
                switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    if (mRecentList.getSize() == 0 && (mOrientation == 0 || mOrientation == 2)) {
                        startAnimationForChangingCategory(mList, recentView, mEffectBackground, mHelpTextBackground, animationType);
                    } else {
                        startAnimationForChangingCategory(mList, recentView, animationType);
                    }
                    break;
                case 7801:
                    if (mRecentList.getSize() == 0 && (mOrientation == 0 || mOrientation == 2)) {
                        startAnimationForChangingCategory(mBeautyList, recentView, mEffectBackground, mHelpTextBackground, animationType);
                    } else {
                        startAnimationForChangingCategory(mBeautyList, recentView, animationType);
                    }
                    break;
                case 7802:
                    if (mRecentList.getSize() == 0 && (mOrientation == 0 || mOrientation == 2)) {
                        // A switch to the same category passes the same background twice: the help
                        // one when the recent list is empty in orientation 0 or 2, the effect one
                        // otherwise.
                        startAnimationForChangingCategory(recentView, recentView, mHelpTextBackground, mHelpTextBackground, animationType);
                    } else {
                        startAnimationForChangingCategory(recentView, recentView, mEffectBackground, mEffectBackground, animationType);
                    }
                    break;
                case 7803:
                    // Between recent and download in orientation 0 or 2, each side picks the help
                    // or effect background from its own emptiness. Other orientations animate the
                    // views only.
                    if (mOrientation == 0 || mOrientation == 2) {
                        if (mDownloadList.getSize() < 1) {
                            if (mRecentList.getSize() == 0) {
                                startAnimationForChangingCategory(downloadView, recentView, mHelpTextBackground, mHelpTextBackground, animationType);
                            } else {
                                startAnimationForChangingCategory(downloadView, recentView, mHelpTextBackground, mEffectBackground, animationType);
                            }
                        } else {
                            if (mRecentList.getSize() == 0) {
                                startAnimationForChangingCategory(downloadView, recentView, mEffectBackground, mHelpTextBackground, animationType);
                            } else {
                                startAnimationForChangingCategory(downloadView, recentView, mEffectBackground, mEffectBackground, animationType);
                            }
                        }
                    } else {
                        startAnimationForChangingCategory(downloadView, recentView, animationType);
                    }
                    break;
                default:
                    break;
                }
                ExternalFilterLoader.instance(mCameraContext);
                if (ExternalFilterLoader.isFilterLoaded()) {
                    ExternalFilterLoader.instance(mCameraContext);
                    ExternalFilterLoader.setEffectCategory(2);
                    mCameraSettings.setEffectCategory(category);
                    if (mRecentList.getSize() > 0) {
                        EffectItem lastSelectedItem = ((EffectItem) mRecentList
                                .get(getCurrentSelectedIndex()));
                        if (lastSelectedItem != null) {
                            mRecentList.scrollToVisible(lastSelectedItem);
                        }
                        mRecentList.showScrollBar();
                    }
                }
                if (editItem != null) {
                    editItem.setDim(true);
                }
                break;
            case 7803:
                switch (mCameraSettings.getEffectCategory()) {
                case 7800:
                    if (mDownloadList.getSize() < 1 && (mOrientation == 0 || mOrientation == 2)) {
                        startAnimationForChangingCategory(mList, downloadView, mEffectBackground, mHelpTextBackground, animationType);
                    } else {
                        startAnimationForChangingCategory(mList, downloadView, animationType);
                    }
                    break;
                case 7801:
                    if (mDownloadList.getSize() < 1 && (mOrientation == 0 || mOrientation == 2)) {
                        startAnimationForChangingCategory(mBeautyList, downloadView, mEffectBackground, mHelpTextBackground, animationType);
                    } else {
                        startAnimationForChangingCategory(mBeautyList, downloadView, animationType);
                    }
                    break;
                case 7802:
                    if (mOrientation == 0 || mOrientation == 2) {
                        if (mDownloadList.getSize() < 1) {
                            if (mRecentList.getSize() == 0) {
                                startAnimationForChangingCategory(recentView, downloadView, mHelpTextBackground, mHelpTextBackground, animationType);
                            } else {
                                startAnimationForChangingCategory(recentView, downloadView, mEffectBackground, mHelpTextBackground, animationType);
                            }
                        } else {
                            if (mRecentList.getSize() == 0) {
                                startAnimationForChangingCategory(recentView, downloadView, mHelpTextBackground, mEffectBackground, animationType);
                            } else {
                                startAnimationForChangingCategory(recentView, downloadView, mEffectBackground, mEffectBackground, animationType);
                            }
                        }
                    } else {
                        startAnimationForChangingCategory(recentView, downloadView, animationType);
                    }
                    break;
                case 7803:
                    startAnimationForChangingCategory(downloadView, downloadView, animationType);
                    break;
                default:
                    break;
                }

                ExternalFilterLoader.instance(mCameraContext);
                if (ExternalFilterLoader.isFilterLoaded()) {
                    ExternalFilterLoader.instance(mCameraContext);
                    ExternalFilterLoader.setEffectCategory(3);
                    mCameraSettings.setEffectCategory(category);
                    // The download list is scrolled only when it has more than one entry; the edit
                    // tab is dimmed only when it has none.
                    if (mDownloadList.getSize() > 1) {
                        EffectItem lastSelectedItem = (((EffectMenuDragDropBox) mDownloadList
                                .get(getCurrentSelectedIndex()))).getEffectItem();
                        if (lastSelectedItem != null) {
                            mDownloadList.scrollToVisible(lastSelectedItem);
                        }
                        mDownloadList.showScrollBar();
                    }
                }
                if (editItem != null) {
                    if (mDownloadList.getSize() < 1) {
                        editItem.setDim(true);
                    } else {
                        editItem.setDim(false);
                    }
                }
                break;
            default:
                break;
            }

            // With download offered, each category switch undims the download button and refreshes
            // its badge.
            if (Feature.SUPPORT_DOWNLOAD_EFFECT) {
                if (mIsDownloadEffectSupported) {
                    mDownloadButton.setDim(false);
                    updateNewBadgeButton();
                }
            }
        }
    }

    /**
     * Cancels and forgets the guide toast, but only while isShowingDragHelpToast reports it as
     * showing.
     */
    private void hideDragHelpToast() {
        if (isShowingDragHelpToast() && mDragHelpToast != null) {
            mDragHelpToast.cancel();
            mDragHelpToast = null;
        }
    }

    /**
     * Registers every external filter library with the thumbnail processor on the GL thread, and
     * only once filters are loaded. Nothing is queued when the processor already reports itself
     * initialised. Each category's ids are its base plus an index: category 0 starts at 8100, 1 at
     * 8200 and 3 at 8300, so three beauty filters register as 8200, 8201 and 8202. Entries with no
     * library or package name are logged and skipped.
     */
    private void initializeExternalEffects() {
        if (!GLSurfaceTexture.getSecEffectThumbnailProcessor().isInitialized() && ExternalFilterLoader.isFilterLoaded()) {
            mCameraContext.getGLSurfaceView().queueEvent(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "initExternalEffects");
                    // With auto effect support, id 1024 is registered first, with a fixed library
                    // name and an empty package name.
                    if (Feature.CAMERA_SUPPORT_AUTO_EFFECT) {
                        GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(1024,
                            "com.samsung.android.provider.filterprovider.libsmartfilter.so", "");
                    }

                    for (int i = 0; i < ExternalFilterLoader.instance(mCameraContext).getExternalEffectCountbyCategory(
                            0); i++) {
                        String libName = ExternalFilterLoader.instance(mCameraContext)
                                .getExternalFilterFullName(i + 8100);
                        String pkgName = ExternalFilterLoader.instance(mCameraContext)
                                .getExternalFilterPackageName(i + 8100);

                        if (libName != null && pkgName != null) {
                            GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(
                                    i + 8100, libName, pkgName);
                        } else {
                            // The log prints the zero-based index, not the full id.
                            SemLog.secE(TAG, "This is invalid filter! [FilterID : " + i + "]");
                        }
                    }

                    for (int j = 0; j < ExternalFilterLoader.instance(mCameraContext)
                            .getExternalEffectCountbyCategory(1); j++) {
                        String libName = ExternalFilterLoader.instance(mCameraContext)
                                .getExternalFilterFullName(j + 8200);
                        String pkgName = ExternalFilterLoader.instance(mCameraContext)
                                .getExternalFilterPackageName(j + 8200);

                        if (libName != null && pkgName != null) {
                            GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(
                                    j + 8200, libName, pkgName);
                        } else {
                            SemLog.secE(TAG, "This is invalid filter! [FilterID : " + j + "]");
                        }
                    }

                    for (int k = 0; k < ExternalFilterLoader.instance(mCameraContext)
                            .getExternalEffectCountbyCategory(3); k++) {
                        String libName = ExternalFilterLoader.instance(mCameraContext)
                                .getExternalFilterFullName(k + 8300);
                        String pkgName = ExternalFilterLoader.instance(mCameraContext)
                                .getExternalFilterPackageName(k + 8300);

                        if (libName != null && pkgName != null) {
                            GLSurfaceTexture.getSecEffectThumbnailProcessor().initExternalEffect(
                                    k + 8300, libName, pkgName);
                        } else {
                            SemLog.secE(TAG, "This is invalid download filter! [FilterID : " + k + "]");
                        }
                    }
                }
            });
        } else {
            SemLog.secI(TAG, "SecEffectThumbnailProcessor is already initialized, so pass");
        }
    }

    /**
     * Compares the active current list with its snapshot position by position and returns true at
     * the first command id mismatch. It walks the current list's length, relying on the snapshot
     * savePreviousOrder took at the start of the edit being at least as long. Categories without a
     * snapshot always give false.
     */
    private boolean isOrderChanged() {
        switch (mCameraSettings.getEffectCategory()) {
        case 7800:
            synchronized (mCurrentResourceListLock) {
                for (int i = 0; i < mCurrentResourceList.size(); i++) {
                    if (mCurrentResourceList.get(i).getCommandId() != mPreviousResourceList.get(i).getCommandId()) {
                        return true;
                    }
                }
            }
            break;
        case 7801:
            synchronized (mCurrentBeautyCategoryResourceListLock) {
                for (int i = 0; i < mCurrentBeautyCategoryResourceList.size(); i++) {
                    if (mCurrentBeautyCategoryResourceList.get(i).getCommandId() != mPreviousBeautyResourceList.get(i).getCommandId()) {
                        return true;
                    }
                }
            }
            break;
        case 7803:
            synchronized (mCurrentDownloadCategoryResourceListLock) {
                for (int i = 0; i < mCurrentDownloadCategoryResourceList.size(); i++) {
                    if (mCurrentDownloadCategoryResourceList.get(i).getCommandId() != mPreviousDownloadResourceList.get(i).getCommandId()) {
                        return true;
                    }
                }
            }
            break;
        default:
            break;
        }
        return false;
    }

    /**
     * A toast whose view is null counts as showing, so hideDragHelpToast still cancels it.
     */
    private boolean isShowingDragHelpToast() {
        return (mDragHelpToast != null && (mDragHelpToast.getView() == null || mDragHelpToast
                .getView().isShown()));
    }

    /**
     * Turns on the selection background for the current single effect. The cache is chosen from
     * the effect's category, 0, 1 or 3, and any other category falls back to mItemList. The item
     * is then looked up by the effect id and skipped when it has not been built yet.
     */
    private void refreshSelectedItemBG() {
        SemLog.secV(TAG, "refreshSelectedItemBG");
        EffectItem item;
        SparseArray<EffectItem> itemList = mItemList;
        switch (ExternalFilterLoader.instance(mCameraContext)
                .getEffectCategoryByEffectId(mCameraSettings.getCameraSingleEffect())) {
        case 0:
            itemList = mItemList;
            break;
        case 1:
            itemList = mBeautyItemList;
            break;
        case 3:
            itemList = mDownloadItemList;
            break;
        default:
            break;
        }

        item = itemList.get(mCameraSettings.getCameraSingleEffect());
        if (item != null) {
            item.setSelectBGVisibility(0);
        }
    }

    /**
     * Clears the selection background on the item the active category marks as selected, found
     * through getCurrentSelectedIndex. For 7802 the item is found instead by looking up the
     * current single effect id in mRecentItemList. Item clicks call this when the clicked position
     * differs from the selected one.
     */
    public void resetBGSelectedEffect() {
        SemLog.secV(TAG, "resetBGSelectedEffect");
        switch (mCameraSettings.getEffectCategory()) {
        case 7800:
            EffectItem lastSelectedListItem = (((EffectMenuDragDropBox)(mList)
                    .get(getCurrentSelectedIndex()))).getEffectItem();
            if (lastSelectedListItem != null) {
                lastSelectedListItem.setSelectBGVisibility(4);
            }

            break;
        case 7801:
            EffectItem lastSelectedBeautyItem = (((EffectMenuDragDropBox)(mBeautyList)
                    .get(getCurrentSelectedIndex()))).getEffectItem();
            if (lastSelectedBeautyItem != null) {
                lastSelectedBeautyItem.setSelectBGVisibility(4);
            }
            break;
        case 7802:
            EffectItem lastSelectedRecentItem = mRecentItemList.get(mCameraSettings.getCameraSingleEffect());
            if (lastSelectedRecentItem != null) {
                lastSelectedRecentItem.setSelectBGVisibility(4);
            }
            break;
        case 7803:
            EffectItem lastSelectedDownloadItem = (((EffectMenuDragDropBox)(mDownloadList)
                    .get(getCurrentSelectedIndex()))).getEffectItem();
            if (lastSelectedDownloadItem != null) {
                lastSelectedDownloadItem.setSelectBGVisibility(4);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Replaces the active current list with the snapshot, under its lock. Both lists share the
     * same bundle objects; only the order is restored. Recent and other categories have no
     * snapshot and are left alone.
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
        case 7803:
            synchronized (mCurrentDownloadCategoryResourceListLock) {
                mCurrentDownloadCategoryResourceList.clear();
                for (int i = 0; i < mPreviousDownloadResourceList.size(); i++) {
                    mCurrentDownloadCategoryResourceList.add(mPreviousDownloadResourceList.get(i));
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Rebuilds the active current list in the order of the drop-box chain. The head is the box
     * with no previous; its command id and every following id are collected, and each id is
     * matched to the first bundle with that id. So [A, B, C] dragged into B, A, C becomes [B, A,
     * C]. Ids with no bundle are dropped, and without a head the list is not touched.
     */
    private void saveCurrentOrder() {
        int commandId = 0;
        EffectMenuDragDropBox firstItem = null;
        EffectMenuDragDropBox nextItem;
        ArrayList<Integer> commandIdList = new ArrayList<Integer>();
        ArrayList<MenuResourceBundle> resourceList = new ArrayList<MenuResourceBundle>();

        switch (mCameraSettings.getEffectCategory()) {
        case 7800:
            // Under auto effect the head box stands for index 0: that bundle is kept first, the
            // head's own id is not collected, and matching below starts at index 1. So [Auto, B,
            // C] with the chain Auto, C, B becomes [Auto, C, B].
            if (Feature.CAMERA_SUPPORT_AUTO_EFFECT) {
                // The auto effect stays fixed at the head of the list
                synchronized (mCurrentResourceListLock) {
                    resourceList.add(mCurrentResourceList.get(0));
                }
                for (EffectMenuDragDropBox item : mDragDropItemList) {
                    if (item.getPrevious() == null) {
                        firstItem = item;
                        break;
                    }
                }
            } else {
                for (EffectMenuDragDropBox item : mDragDropItemList) {
                    if (item.getPrevious() == null) {
                        firstItem = item;
                        break;
                    }
                }
                if (firstItem != null) {
                    commandId = ((EffectMenuDragDropBox)(firstItem)).getEffectItem().getCommandId();
                    commandIdList.add(commandId);
                }
            }
            break;
        case 7801:
            for (EffectMenuDragDropBox item : mBeautyDragDropItemList) {
                if (item.getPrevious() == null) {
                    firstItem = item;
                    break;
                }
            }
            if (firstItem != null) {
                commandId = ((EffectMenuDragDropBox)(firstItem)).getEffectItem().getCommandId();
                commandIdList.add(commandId);
            }
            break;
        case 7803:
            for (EffectMenuDragDropBox item : mDownloadDragDropItemList) {
                if (item.getPrevious() == null) {
                    firstItem = item;
                    break;
                }
            }
            if (firstItem != null) {
                commandId = ((EffectMenuDragDropBox)(firstItem)).getEffectItem().getCommandId();
                commandIdList.add(commandId);
            }
            break;
        default:
            break;
        }

        if (firstItem == null) {
            Log.e(TAG, "Cannot find the first item in the list. Return.");
            return;
        }

        // Walks the chain after the head; a head with no next leaves only what was collected
        // above.
        nextItem = (EffectMenuDragDropBox)(firstItem).getNext();
        while (nextItem != null) {
            commandId = ((EffectMenuDragDropBox)(nextItem)).getEffectItem().getCommandId();
            commandIdList.add(commandId);
            nextItem = (EffectMenuDragDropBox)nextItem.getNext();
        }

        switch (mCameraSettings.getEffectCategory()) {
        case 7800:
            if (Feature.CAMERA_SUPPORT_AUTO_EFFECT) {
                synchronized (mCurrentResourceListLock) {
                    for (int i = 0; i < commandIdList.size(); i++) {
                        for (int j = 1; j < mCurrentResourceList.size(); j++) {
                            if (commandIdList.get(i) == mCurrentResourceList.get(j).getCommandId()) {
                                resourceList.add(mCurrentResourceList.get(j));
                                break;
                            }
                        }
                    }
                    mCurrentResourceList.clear();
                    for (int i = 0; i < resourceList.size(); i++) {
                        mCurrentResourceList.add(resourceList.get(i));
                    }
                    mList.invalidate();
                }
            } else {
                synchronized (mCurrentResourceListLock) {
                    for (int i = 0; i < commandIdList.size(); i++) {
                        for (int j = 0; j < mCurrentResourceList.size(); j++) {
                            if (commandIdList.get(i) == mCurrentResourceList.get(j).getCommandId()) {
                                resourceList.add(mCurrentResourceList.get(j));
                                break;
                            }
                        }
                    }
                    mCurrentResourceList.clear();
                    for (int i = 0; i < resourceList.size(); i++) {
                        mCurrentResourceList.add(resourceList.get(i));
                    }
                    mList.invalidate();
                }
            }
            break;
        case 7801:
            synchronized (mCurrentBeautyCategoryResourceListLock) {
                for (int i = 0; i < commandIdList.size(); i++) {
                    for (int j = 0; j < mCurrentBeautyCategoryResourceList.size(); j++) {
                        if (commandIdList.get(i) == mCurrentBeautyCategoryResourceList.get(j).getCommandId()) {
                            resourceList.add(mCurrentBeautyCategoryResourceList.get(j));
                            break;
                        }
                    }
                }
                mCurrentBeautyCategoryResourceList.clear();
                for (int i = 0; i < resourceList.size(); i++) {
                    mCurrentBeautyCategoryResourceList.add(resourceList.get(i));
                }
                mBeautyList.invalidate();
            }
            break;
        case 7803:
            synchronized (mCurrentDownloadCategoryResourceListLock) {
                // The non-draggable entry always goes last
                commandIdList.add(1025);
                // If the download list has no 1025 bundle, the extra id matches nothing and is
                // dropped.
                for (int i = 0; i < commandIdList.size(); i++) {
                    for (int j = 0; j < mCurrentDownloadCategoryResourceList.size(); j++) {
                        if (commandIdList.get(i) == mCurrentDownloadCategoryResourceList.get(j).getCommandId()) {
                            resourceList.add(mCurrentDownloadCategoryResourceList.get(j));
                            break;
                        }
                    }
                }
                mCurrentDownloadCategoryResourceList.clear();
                for (int i = 0; i < resourceList.size(); i++) {
                    mCurrentDownloadCategoryResourceList.add(resourceList.get(i));
                }
                mDownloadList.invalidate();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Copies the active current list into its snapshot under the same lock. The snapshot holds the
     * same bundle references in a separate list, so later reorders of the current list leave it
     * unchanged.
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
        case 7803:
            synchronized (mCurrentDownloadCategoryResourceListLock) {
                mPreviousDownloadResourceList.clear();
                for (int i = 0; i < mCurrentDownloadCategoryResourceList.size(); i++) {
                    mPreviousDownloadResourceList.add(mCurrentDownloadCategoryResourceList.get(i));
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Persists a reorder by handing ExternalFilterLoader.saveOrder the chain's command ids and the
     * snapshot's ids for the active category. Both lists cover the same entries. Under auto effect
     * the head box and snapshot index 0 are left out. For downloads the snapshot's last entry is
     * left out, matching saveCurrentOrder's placing of 1025 last, outside the chain. Nothing is
     * saved when no head box exists or the category has no drop boxes.
     */
    private void saveToDB() {
        EffectMenuDragDropBox firstItem = null;
        EffectMenuDragDropBox nextItem;
        ArrayList<Integer> currentCommandIdList = new ArrayList<Integer>();
        ArrayList<Integer> previousCommandIdList = new ArrayList<Integer>();

        switch (mCameraSettings.getEffectCategory()) {
        case 7800:
            if (Feature.CAMERA_SUPPORT_AUTO_EFFECT) {
                for (EffectMenuDragDropBox item : mDragDropItemList) {
                    if (item.getPrevious() == null) {
                        firstItem = item;
                        break;
                    }
                }
                if (firstItem == null) {
                    return;
                }
                nextItem = (EffectMenuDragDropBox)firstItem.getNext();
                while (nextItem != null) {
                    currentCommandIdList.add(((EffectMenuDragDropBox)(nextItem)).getEffectItem().getCommandId());
                    nextItem = (EffectMenuDragDropBox)nextItem.getNext();
                }
                for (int i = 1; i < mPreviousResourceList.size(); i++) {
                    previousCommandIdList.add(mPreviousResourceList.get(i).getCommandId());
                }
            } else {
                for (EffectMenuDragDropBox item : mDragDropItemList) {
                    if (item.getPrevious() == null) {
                        firstItem = item;
                        break;
                    }
                }
                nextItem = firstItem;
                while (nextItem != null) {
                    currentCommandIdList.add(((EffectMenuDragDropBox)(nextItem)).getEffectItem().getCommandId());
                    nextItem = (EffectMenuDragDropBox)nextItem.getNext();
                }
                for (int i = 0; i < mPreviousResourceList.size(); i++) {
                    previousCommandIdList.add(mPreviousResourceList.get(i).getCommandId());
                }
            }
            break;
        case 7801:
            for (EffectMenuDragDropBox item : mBeautyDragDropItemList) {
                if (item.getPrevious() == null) {
                    firstItem = item;
                    break;
                }
            }
            EffectMenuDragDropBox nextBeautyItem = firstItem;
            while (nextBeautyItem != null) {
                currentCommandIdList.add(((EffectMenuDragDropBox)(nextBeautyItem)).getEffectItem().getCommandId());
                nextBeautyItem = (EffectMenuDragDropBox)nextBeautyItem.getNext();
            }
            for (int i = 0; i < mPreviousBeautyResourceList.size(); i++) {
                previousCommandIdList.add(mPreviousBeautyResourceList.get(i).getCommandId());
            }
            break;
        case 7803:
            for (EffectMenuDragDropBox item : mDownloadDragDropItemList) {
                if (item.getPrevious() == null) {
                    firstItem = item;
                    break;
                }
            }
            EffectMenuDragDropBox nextDownloadItem = firstItem;
            while (nextDownloadItem != null) {
                currentCommandIdList.add(((EffectMenuDragDropBox)(nextDownloadItem)).getEffectItem().getCommandId());
                nextDownloadItem = (EffectMenuDragDropBox)nextDownloadItem.getNext();
            }
            for (int i = 0; i < mPreviousDownloadResourceList.size() - 1; i++) {
                previousCommandIdList.add(mPreviousDownloadResourceList.get(i).getCommandId());
            }
            break;
        default:
            break;
        }

        if (firstItem != null) {
            ExternalFilterLoader.instance(mCameraContext).saveOrder(currentCommandIdList,
                    previousCommandIdList);
        }
    }

    /**
     * Grid list whose draw also passes each available preview frame to the shared thumbnail
     * processor.
     */
    private static class GLEffectThumbnailList extends GLGridList {

        public GLEffectThumbnailList(GLContext context, float x, float y, float width, float height,
                float columnWidth, float hSpace, float vSpace, float leftPadding, float topPadding,
                int numColumns) {
            super(context, x, y, width, height, columnWidth, hSpace, vSpace, leftPadding,
                    topPadding, numColumns);
        }

        /**
         * Drawing is synchronized on the list. After the normal draw, a frame flagged as available
         * has its width, height and bytes handed to the thumbnail processor; when no frame is
         * available nothing is passed.
         */
        @Override
        synchronized protected void onDraw() {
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
     * Supplies mList from mCurrentResourceList. Each position gets an EffectItem, wrapped in a new
     * drop box that is appended to the basic chain. The item is cached by command id, so later
     * calls for the same id build nothing.
     */
    private class MenuAdapter implements GLAbsList.Adapter {
        @Override
        public int getCount() {
            synchronized (mCurrentResourceListLock) {
                return mCurrentResourceList.size();
            }
        }

        /**
         * Builds only when the list passes no view. When an item for this command id is already
         * cached, or CommandBuilder returns no command for it, the null view is returned
         * unchanged. The position is captured for the click listener, so it is the item's position
         * when it was built.
         */
        @Override
        public GLView getView(final int position, GLView view) {
            if (view == null) {
                final MenuResourceBundle itemData;
                synchronized (mCurrentResourceListLock) {
                    itemData = mCurrentResourceList.get(position);
                }

                EffectItem item = mItemList.get(itemData.getCommandId());
                if (item == null) {
                    MenuCommand command = CommandBuilder.buildCommand(itemData.getCommandId(),
                            mCameraContext.getCommandReceiver());
                    if (command != null) {
                        view = item = new EffectItem(mCameraContext, 0, 0, EFFECT_FILTER_MENU_ITEM_SIZE,
                                EFFECT_FILTER_MENU_ITEM_SIZE, itemData, command);
                        item.setTouchListener(mList);
                        item.setFocusListener(mList);
                        item.setClickListener(new GLView.ClickListener() {
                            @Override
                            public boolean onClick(GLView view) {
                                // In single effect mode, a click on a different position clears
                                // the old highlight before selection 0 is sent; a click on the
                                // selected position only sends it.
                                if (mCameraSettings.isSingleEffect()) {
                                    if (getCurrentSelectedIndex() != position) {
                                        resetBGSelectedEffect();
                                    }
                                    mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(
                                            0);
                                }
                                return true;
                            }
                        });
                        item.setDeleteClickListener(new EffectItem.DeleteClickListener() {
                            @Override
                            public void onDeleteClick(String packageName, int commandId) {
                                // Before uninstalling, these flags stop onHideAnimationEnd from
                                // showing the base menu and onHide from restoring the analytics
                                // screen, and the hide animation is cleared.
                                mIsNeedShowBaseMenu = false;
                                mIsNeedToSetScreenId = false;
                                setHideAnimation(null);
                                mCameraContext.uninstallExternalEffectPackage(packageName, commandId);
                                SamsungAnalyticsLogUtil.sendSALog(
                                        "5053");
                            }
                        });
                        item.setSelectListener(new EffectItem.SelectListener() {

                            // Every selection is recorded as recent by command id.
                            @Override
                            public void onSelect(GLView selectedView) {
                                ((ExternalRecentEffectResourceData) mRecentCategoryResource)
                                        .saveRecentEffectId(itemData.getCommandId());
                            }
                        });
                        item.setTag(Feature.CAMERA_GPU_EFFECT ? 127 : 8);
                        // Items built while in mode 1 get the same visible delete button and
                        // disabled click that changeMode(1) gave the existing ones.
                        if (mCurrentMode == 1) {
                            item.setDeleteButtonVisibility(0);
                            item.getButton().setClickable(false);
                        }

                        mItemList.put(itemData.getCommandId(), item);
                        // The item at position 0 is passed to refreshNextFocus.
                        if (position == 0) {
                            refreshNextFocus(item);
                        }

                        // The new box is linked after mLastBox and becomes the new tail, so the
                        // chain follows build order until drags relink it. The box's drag events
                        // go to this menu.
                        EffectMenuDragDropBox dropBox = new EffectMenuDragDropBox(mCameraContext.getGLContext(), mListMenuGroup, mLastBox);
                        view = dropBox;
                        dropBox.enableAreaLine(true);

                        mLastBox = dropBox;
                        if (mFirstBox == null) {
                            mFirstBox = dropBox;
                        }
                        item.setObjectTag("dropBox");
                        dropBox.setDragListener(EffectFilterListMenu.this);
                        dropBox.addView(item);
                        mDragDropItemList.add((EffectMenuDragDropBox)view);
                    }
                }
            }
            return view;
        }

        /**
         * Forgets the chain head, tail, box list and item cache, so the next build starts from an
         * empty chain.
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
     * Same scheme as MenuAdapter for mBeautyList and the beauty chain, except that items get no
     * delete click listener.
     */
    private class BeautyCategoryMenuAdapter implements GLAbsList.Adapter {
        @Override
        public int getCount() {
            synchronized (mCurrentBeautyCategoryResourceListLock) {
                return mCurrentBeautyCategoryResourceList.size();
            }
        }

        @Override
        public GLView getView(final int position, GLView view) {
            if (view == null) {
                final MenuResourceBundle itemData;
                synchronized (mCurrentBeautyCategoryResourceListLock) {
                    itemData = mCurrentBeautyCategoryResourceList.get(position);
                }

                EffectItem item = mBeautyItemList.get(itemData.getCommandId());
                if (item == null) {
                    MenuCommand command = CommandBuilder.buildCommand(itemData.getCommandId(),
                            mCameraContext.getCommandReceiver());
                    if (command != null) {
                        view = item = new EffectItem(mCameraContext, 0, 0, EFFECT_FILTER_MENU_ITEM_SIZE,
                                EFFECT_FILTER_MENU_ITEM_SIZE, itemData, command);
                        item.setTouchListener(mBeautyList);
                        item.setFocusListener(mBeautyList);
                        item.setClickListener(new GLView.ClickListener() {
                            @Override
                            public boolean onClick(GLView view) {
                                if (mCameraSettings.isSingleEffect()) {
                                    if (getCurrentSelectedIndex() != position) {
                                        resetBGSelectedEffect();
                                    }
                                    mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(
                                            0);
                                }
                                return true;
                            }
                        });
                        item.setSelectListener(new EffectItem.SelectListener() {

                            @Override
                            public void onSelect(GLView selectedView) {
                                ((ExternalRecentEffectResourceData) mRecentCategoryResource)
                                        .saveRecentEffectId(itemData.getCommandId());
                            }
                        });
                        item.setTag(Feature.CAMERA_GPU_EFFECT ? 127 : 8);
                        if (mCurrentMode == 1) {
                            item.setDeleteButtonVisibility(0);
                            item.getButton().setClickable(false);
                        }

                        mBeautyItemList.put(itemData.getCommandId(), item);
                        if (position == 0) {
                            refreshNextFocus(item);
                        }

                        EffectMenuDragDropBox dropBox = new EffectMenuDragDropBox(mCameraContext.getGLContext(), mListMenuGroup, mBeautyLastBox);
                        view = dropBox;
                        dropBox.enableAreaLine(true);

                        mBeautyLastBox = dropBox;
                        if (mBeautyFirstBox == null) {
                            mBeautyFirstBox = dropBox;
                        }
                        item.setObjectTag("beautyDropBox");
                        dropBox.setDragListener(EffectFilterListMenu.this);
                        dropBox.addView(item);
                        mBeautyDragDropItemList.add((EffectMenuDragDropBox)view);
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
     * Same scheme for mDownloadList, with three differences for the 1025 entry. It is never
     * recorded as recent, it is also dimmed in mode 1, and it is returned unwrapped, without
     * joining the chain or mDownloadDragDropItemList.
     */
    private class DownloadCategoryMenuAdapter implements GLAbsList.Adapter {
        @Override
        public int getCount() {
            synchronized (mCurrentDownloadCategoryResourceListLock) {
                return mCurrentDownloadCategoryResourceList.size();
            }
        }

        @Override
        public GLView getView(final int position, GLView view) {
            if (view == null) {
                final MenuResourceBundle itemData;
                synchronized (mCurrentDownloadCategoryResourceListLock) {
                    itemData = mCurrentDownloadCategoryResourceList.get(position);
                }

                EffectItem item = mDownloadItemList.get(itemData.getCommandId());
                if (item == null) {
                    MenuCommand command = CommandBuilder.buildCommand(itemData.getCommandId(),
                            mCameraContext.getCommandReceiver());
                    if (command != null) {
                        view = item = new EffectItem(mCameraContext, 0, 0, EFFECT_FILTER_MENU_ITEM_SIZE,
                                EFFECT_FILTER_MENU_ITEM_SIZE, itemData, command);
                        item.setTouchListener(mDownloadList);
                        item.setFocusListener(mDownloadList);
                        item.setClickListener(new GLView.ClickListener() {
                            @Override
                            public boolean onClick(GLView view) {
                                if (mCameraSettings.isSingleEffect()) {
                                    if (getCurrentSelectedIndex() != position) {
                                        resetBGSelectedEffect();
                                    }
                                    mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(
                                            0);
                                }
                                return true;
                            }
                        });

                        item.setDeleteClickListener(new EffectItem.DeleteClickListener() {
                            @Override
                            public void onDeleteClick(String packageName, int commandId) {
                                mIsNeedShowBaseMenu = false;
                                mIsNeedToSetScreenId = false;
                                setHideAnimation(null);
                                mCameraContext.uninstallExternalEffectPackage(packageName, commandId);
                                SamsungAnalyticsLogUtil.sendSALog(
                                        "5053");
                            }
                        });
                        item.setSelectListener(new EffectItem.SelectListener() {

                            @Override
                            public void onSelect(GLView selectedView) {
                                if (itemData.getCommandId() != 1025) {
                                    ((ExternalRecentEffectResourceData) mRecentCategoryResource)
                                            .saveRecentEffectId(itemData.getCommandId());
                                }
                            }
                        });
                        item.setTag(Feature.CAMERA_GPU_EFFECT ? 127 : 8);
                        if (mCurrentMode == 1) {
                            item.setDeleteButtonVisibility(0);
                            item.getButton().setClickable(false);
                            // In mode 1 the 1025 item is also dimmed, mirroring what changeMode(1)
                            // does to it.
                            if (item.getCommandId() == 1025) {
                                item.getButton().setDim(true);
                            }
                        }

                        mDownloadItemList.put(itemData.getCommandId(), item);
                        if (position == 0) {
                            refreshNextFocus(item);
                        }

                        // This entry is not wrapped in a drag-and-drop box
                        if (itemData.getCommandId() == 1025) {
                            return view;
                        }

                        EffectMenuDragDropBox dropBox = new EffectMenuDragDropBox(mCameraContext.getGLContext(), mListMenuGroup, mDownloadLastBox);

                        view = dropBox;
                        dropBox.enableAreaLine(true);

                        mDownloadLastBox = dropBox;
                        if (mDownloadFirstBox == null) {
                            mDownloadFirstBox = dropBox;
                        }
                        item.setObjectTag("downloadDropBox");
                        dropBox.setDragListener(EffectFilterListMenu.this);
                        dropBox.addView(item);
                        mDownloadDragDropItemList.add((EffectMenuDragDropBox)view);
                    }
                }
            }
            return view;
        }

        @Override
        public void reset() {
            mDownloadFirstBox = null;
            mDownloadLastBox = null;
            mDownloadDragDropItemList.clear();
            mDownloadItemList.clear();
        }
    }

    /**
     * Supplies mRecentList straight from mRecentCategoryResource, with no lock and no drop boxes.
     * The EffectItem itself is the list entry, which is why other methods cast recent entries
     * directly to EffectItem.
     */
    private class RecentCategoryMenuAdapter implements GLAbsList.Adapter {
        @Override
        public int getCount() {
            // The count comes from the resource, which updateCategoryLayout refreshes on each
            // switch to 7802 outside mode 1.
            return mRecentCategoryResource.getNumberOfItems();
        }

        @Override
        public GLView getView(final int position, GLView view) {
            if (view == null) {
                final MenuResourceBundle itemData;
                itemData = mRecentCategoryResource.getItem(position);

                EffectItem item = mRecentItemList.get(itemData.getCommandId());
                if (item == null) {
                    MenuCommand command = CommandBuilder.buildCommand(itemData.getCommandId(),
                            mCameraContext.getCommandReceiver());
                    if (command != null) {
                        view = item = new EffectItem(mCameraContext, 0, 0, EFFECT_FILTER_MENU_ITEM_SIZE,
                                EFFECT_FILTER_MENU_ITEM_SIZE, itemData, command);
                        item.setTouchListener(mRecentList);
                        item.setFocusListener(mRecentList);
                        item.setClickListener(new GLView.ClickListener() {
                            @Override
                            public boolean onClick(GLView view) {
                                if (mCameraSettings.isSingleEffect()) {
                                    if (getCurrentSelectedIndex() != position) {
                                        resetBGSelectedEffect();
                                    }
                                    mCameraContext.getCommandReceiver().onSingleEffectMenuSelect(
                                            0);
                                }
                                return true;
                            }
                        });
                        item.setSelectListener(new EffectItem.SelectListener() {

                            @Override
                            public void onSelect(GLView selectedView) {
                                ((ExternalRecentEffectResourceData) mRecentCategoryResource)
                                        .saveRecentEffectId(itemData.getCommandId());
                            }
                        });
                        item.setTag(Feature.CAMERA_GPU_EFFECT ? 127 : 8);
                        if (mCurrentMode == 1) {
                            item.setDeleteButtonVisibility(0);
                            item.getButton().setClickable(false);
                        }

                        mRecentItemList.put(itemData.getCommandId(), item);

                        if (position == 0) {
                            refreshNextFocus(item);
                        }
                    }
                }
            }
            return view;
        }

        @Override
        public void reset() {
            // Only the cache is cleared, since recent items have no chain to reset.
            mRecentItemList.clear();
        }
    }
}
