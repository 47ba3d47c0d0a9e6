package com.sec.android.app.camera.widget.gl;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.resourcedata.StickerCategoryListData;
import com.sec.android.app.camera.resourcedata.StickerListData;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A GL view group that holds the sticker row, the category row, the download, edit and sound
 * buttons, and their backgrounds. It reacts to clicks, touches, scrolling, orientation and
 * settings changes.
 */
public class StickerList extends GLViewGroup implements GLView.ClickListener, GLView.OrientationChangeListener,
        StickerCategoryItem.CategoryItemSelectListener, GLView.TouchListener, StickerItem.DeleteClickListener,
        GLAbsList.ScrollListener, CameraSettings.CameraSettingChangedListener {

    private GLView bottomBackground;
    private StickerCategoryItem mCategoryDownloadButton;
    private GLGridList mCategoryList;
    private StickerCategoryListData mCategoryListData;
    private ArrayList<ResourceIdMap.ResourceIdSet> mCategoryResourceIdSets;
    private GLButton mEditButton;
    private GLView mGuideTextBackground;
    private GLView mListBackground;
    private GLViewGroup mListViewGroup;
    private StickerEmptyTextView mNetworkErrorViewGroup;
    private GLButton mSoundMuteButton;
    private StickerListData mStickerListData;
    private Map<CommandId, SparseArray<ArrayList<ResourceIdMap.StickerResourceIdSet>>> mStickerResourceIdSets;
    private GLButton mTapButton;
    private GLViewGroup mTopStickerViewGroup;

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();

    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    private final float LIST_VIEW_GROUP_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_view_group_height);

    private final float STICKER_LIST_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_list_side_margin);

    private final float STICKER_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_list_item_size);

    private final float CATEGORY_BUTTON_WIDTH = GLContext
            .getDimension(R.dimen.sticker_category_item_button_width);

    private final float CATEGORY_LIST_ITEM_SIZE = GLContext
            .getDimension(R.dimen.sticker_list_category_list_item_size);

    /**
     * This is the room left of the download button. For example, a screen of 1080, a margin of 24,
     * a button of 120 and a gap of 12 give 924.
     */
    private final float CATEGORY_LIST_WIDTH = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN - CATEGORY_BUTTON_WIDTH
            - CATEGORY_LIST_BETWEEN_ITEMS_MARGIN;

    private final float CATEGORY_LIST_LIST_SIDE_MARGIN = GLContext
            .getDimension(R.dimen.sticker_category_list_start_margin);

    private final float CATEGORY_LIST_MARGIN_BETWEEN_ITEMS = GLContext
            .getDimension(R.dimen.sticker_category_list_margin_between_item);

    // Vertical gap shared equally above, between and below the sticker row and the category row
    private final float STICKER_LIST_BETWEEN_ITEMS_MARGIN = (LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_ITEM_SIZE
            - CATEGORY_LIST_ITEM_SIZE) / 3.0f;

    /**
     * On tablets the baseline is 4/3 of the screen width, so 1200 gives 1600. On phones it is the
     * height without navigation, minus the bottom baseline margin.
     */
    private final float LIST_VIEW_GROUP_BOTTOM_POS_Y = !Feature.DEVICE_TABLET ? GLContext
            .getScreenHeightPixelsExceptNavigation()
            - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation)
            : 1.3333334f * SCREEN_WIDTH;

    /**
     * This is the top edge of the list group, one group height above its bottom baseline.
     */
    private final float LIST_VIEW_GROUP_POS_Y = LIST_VIEW_GROUP_BOTTOM_POS_Y - LIST_VIEW_GROUP_HEIGHT;

    /**
     * The landscape top-sticker group ends at the list group's bottom baseline.
     */
    private final float TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE = LIST_VIEW_GROUP_BOTTOM_POS_Y
            - TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE;

    private final float BACKGROUND_WIDTH = GLContext.getDimension(R.dimen.sticker_list_background_width);

    /**
     * A ConcurrentHashMap rejects null keys and values, so every category stored here maps to an
     * actual SparseArray.
     */
    private Map<CommandId, SparseArray<GLGridList>> mStickerListMap = new ConcurrentHashMap<CommandId, SparseArray<GLGridList>>();

    /**
     * The list starts expanded.
     */
    private boolean mIsExpanded = true;
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private int mOrientation;


    /**
     * The flag is set before the category layout and background are refreshed. In this path the
     * network error and top-sticker groups are hidden, and the download button is shown.
     */
    private void expand() {
        mIsExpanded = true;
        updateCategoryLayout(getStickerCategoryCommandId());
        refreshBackground(isNeedToShowGuideTextBackground(getStickerCategoryCommandId()));

        mNetworkErrorViewGroup.setVisibility(4, false);
        mTopStickerViewGroup.setVisibility(4, false);

        mCategoryDownloadButton.setVisibility(0, false);

        if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
            mListViewGroup.setVisibility(0);

            if (Feature.DEVICE_TABLET) {
                float margin;
                // In orientations 1 and 3 tablets use half the top margin.
                if (GLContext.getLastOrientation() == 1
                        || GLContext.getLastOrientation() == 3) {
                    margin = GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2;
                } else {
                    margin = GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin);
                }
                // This always moves upward by the absolute gap, so it assumes the button starts
                // below its target. The target is its top sitting one button size plus margin
                // above the list background.
                mSoundMuteButton.moveBaseLayout(0, -Math.abs(mSoundMuteButton.getCurrentTop()
                        - (mListBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - margin)));


                mTapButton.moveBaseLayout(0, -Math.abs(mTapButton.getCurrentTop()
                        - (mListBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - margin)));

                // Users who are not the owner see the download button dimmed, and this happens on
                // tablets only.
                if (!Util.isOwner()) {
                    mCategoryDownloadButton.setDim(true);
                }

            }
        }
    }

    /**
     * Maps the stored category index to its command id.
     */
    private CommandId getStickerCategoryCommandId() {
        return CommandIdMap.getCommandId(CameraSettingsBase.Key.STICKER_CATEGORY, mCameraSettings.getStickerCategory());
    }

    /**
     * Only the listed category indices switch the category and expand the list. Any other value is
     * ignored.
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

    private boolean isNeedToRefreshCategoryList() {
        // Categories are compared by position. A size change, or any package that differs at the
        // same index, forces a refresh. Null entries and entries that are not sticker resource
        // sets are skipped, so they never force one.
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
     * Top always shows the guide background. My Emoji shows it only with a stored count of 0, and
     * Recent only when empty, and both only in orientations 1 and 3.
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

    private boolean isRecentListEmpty() {
        // The map must already hold a RECENT entry, because a missing key throws here. Only a
        // missing index 0 or a zero-size list counts as empty.
        GLGridList recentList = mStickerListMap.get(CommandId.STICKER_CATEGORY_RECENT).get(0);
        if (recentList == null || recentList.getSize() == 0) {
            return true;
        }
        return false;
    }

    /**
     * This must run before the category list is compared or built, because both read these sets.
     */
    private void loadResourceData() {
        mCategoryListData = new StickerCategoryListData();
        mCategoryResourceIdSets = mCategoryListData.getCategoryResourceIdSet();

        mStickerListData = new StickerListData(mCameraContext);
        mStickerResourceIdSets = mStickerListData.getStickerResourceIdSet();
    }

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

            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                textPosY = TOP_STICKER_VIEW_GROUP_POS_Y
                        + GLContext.getDimension(R.dimen.sticker_list_guide_text_side_margin);
            } else {
                textPosY = TOP_STICKER_VIEW_GROUP_POS_Y;
            }

            // This runs after the emoji-UI offset on purpose: in orientations 1 and 3 the
            // landscape position replaces that offset.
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
            // The rectangle is built at the origin and then moved so that its top is at textPosY.
            mGuideTextBackground.moveBaseLayoutAbsolute(0, textPosY);

        } else {

            float backgroundHeight = GLContext
                    .getDimension(R.dimen.sticker_list_top_download_height);

            // The x value centres the background within SCREEN_HEIGHT_FULL. For example, (2560 -
            // 1600) / 2 = 480.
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
        // The guide background starts hidden, and refreshBackground decides when to show it.
        mGuideTextBackground.setVisibility(4);

        // bottomBackground is created only on phones, so it stays null on tablets.
        if (!Feature.DEVICE_TABLET) {
            addView(bottomBackground);
        }

        addView(mListBackground);
        addView(mGuideTextBackground);
    }

    private void makeCategoryDownload() {
        // Right-aligns the download button inside the side margin.
        float firstItemLeft = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN - CATEGORY_BUTTON_WIDTH;
        float firstItemTop;
        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            // The emoji UI shifts the button down by half a category item, the same offset
            // makeListViewGroup adds to listViewTopMost, so the button stays level with the
            // category row.
            firstItemTop = LIST_VIEW_GROUP_POS_Y + STICKER_LIST_ITEM_SIZE
                    + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2
                    + CATEGORY_LIST_ITEM_SIZE / 2;
        } else {
            firstItemTop = LIST_VIEW_GROUP_POS_Y + STICKER_LIST_ITEM_SIZE
                    + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;
        }

        // Insets a square category icon inside the wider button. A width of 160 with an item of
        // 100 gives 30 on each side.
        float margin = (CATEGORY_BUTTON_WIDTH - CATEGORY_LIST_ITEM_SIZE) / 2;

        if (!Feature.DEVICE_TABLET) {
            ResourceIdMap.ResourceIdSet resIDsDownload = ResourceIdMap.get(CommandId.STICKER_CATEGORY_TOP);

            mCategoryDownloadButton = new StickerCategoryItem(mCameraContext,
                    firstItemLeft,
                    firstItemTop,
                    CATEGORY_BUTTON_WIDTH,
                    CATEGORY_LIST_ITEM_SIZE,
                    resIDsDownload, 0, CommandId.STICKER_CATEGORY_TOP, null);
            // Positions for orientations 1 and 3, inset by the same margin so the icon stays
            // centred after rotation.
            mCategoryDownloadButton.setLeftTop(1,
                    firstItemLeft + margin,
                    CATEGORY_BUTTON_WIDTH + firstItemTop - margin);

            mCategoryDownloadButton.setLeftTop(3,
                    STICKER_LIST_SIDE_MARGIN + CATEGORY_LIST_ITEM_SIZE + margin, firstItemTop - margin);

            mCategoryDownloadButton.setRotatable(true);

            addView(mCategoryDownloadButton);
        } else {
            ResourceIdMap.ResourceIdSet resIDsDownload = ResourceIdMap.get(CommandId.STICKER_CATEGORY_TOP);

            // Coordinates here are relative to mListViewGroup, so LIST_VIEW_GROUP_POS_Y is left
            // out. makeListViewGroup must have run first.
            mCategoryDownloadButton = new StickerCategoryItem(mCameraContext,
                    firstItemLeft,
                    STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2,
                    CATEGORY_BUTTON_WIDTH,
                    CATEGORY_LIST_ITEM_SIZE,
                    resIDsDownload, 0, CommandId.STICKER_CATEGORY_TOP, null);


            mListViewGroup.addView(mCategoryDownloadButton);
        }

        mCategoryDownloadButton.setTouchListener(this);
        mCategoryDownloadButton.setCategoryItemSelectListener(this);
        mCategoryDownloadButton.setClipping(false);
    }

    /**
     * mListViewGroup must exist before this runs, because the list is added to it.
     */
    private void makeCategoryList() {

        if (!Feature.DEVICE_TABLET) {
            // Any orientation other than 0 or 2 builds a vertical single-column list with the item
            // size and list width swapped.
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

                if (mOrientation == 1) {
                    // In orientation 1 the category column is mirrored to the far side. Because
                    // the gap is (H - S - C) / 3, this x equals one gap. For example, H=400, S=200
                    // and C=140 give a gap of 20, so x is 20 here and S + 2·gap = 240 in
                    // orientation 3.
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

            // Phones pad both ends of the category list with the sticker side margin. Tablets use
            // the category start margin.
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

        mListViewGroup.addView(mCategoryList);
    }

    private void makeEditButton() {
        float size = GLContext.getDimension(R.dimen.sticker_list_button_size);
        float positionX =
                SCREEN_WIDTH - size - GLContext.getDimension(R.dimen.sticker_list_button_side_margin);
        // The button's bottom edge rests on the list's bottom baseline.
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
        // The button is always created, but it joins the hierarchy only when the feature is on and
        // the avatar package is installed.
        if (Feature.SUPPORT_EDIT_MY_EMOJI
                && Util.isPkgExist(mCameraContext.getContext(), "com.sec.android.app.camera.avatarauth")) {
            addView(mEditButton);
        }
    }

    private void makeListViewGroup() {

        float listViewWidth = SCREEN_WIDTH;
        float listViewHeight = LIST_VIEW_GROUP_HEIGHT;
        if (!Feature.DEVICE_TABLET) {

            // In orientations 1 and 3 width and height are swapped, so the rotated group still
            // covers the same strip.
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
            // These are per-orientation anchors: orientation 3 pins to the right edge at the top,
            // and orientation 1 pins to the left edge at the bottom.
            mListViewGroup.setLeftTop(3, SCREEN_WIDTH, listViewTopMost);
            mListViewGroup.setLeftTop(1, 0, listViewBottomMost);
            mListViewGroup.setRotatable(true);

            mListViewGroup.setOrientationChangeListener(this);
        } else {

            // Tablets centre the group within the full height and never make it rotatable or
            // register the orientation listener.
            mListViewGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2,
                    LIST_VIEW_GROUP_POS_Y,
                    listViewWidth,
                    listViewHeight);

        }
        addView(mListViewGroup);
    }

}
