package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.feature.SemFloatingFeature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sticker picker overlay: a row of sticker grids (one per category and download category id), a
 * top-sticker list, empty-state views and remove, sound and tap buttons, each laid out separately
 * for phone, tablet and the emoji UI.
 */
public class StickerList extends GLViewGroup
        implements GLView.ClickListener, GLView.OrientationChangeListener, StickerCategoryItem.CategoryItemSelectListener,
        GLView.TouchListener, StickerItem.DeleteClickListener, GLAbsList.ScrollListener,
        CameraSettings.CameraSettingChangedListener {

    /**
     * Screen sizes are read once per instance, so later display changes do not move anything.
     * SCREEN_HEIGHT leaves out the navigation bar and SCREEN_HEIGHT_FULL includes it.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    private final float LIST_VIEW_GROUP_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_view_group_height);
    private final float STICKER_LIST_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_list_side_margin);
    private final float STICKER_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_list_item_size);
    private final float STICKER_ITEM_BETWEEN_ITEMS_MARGIN = GLContext.getDimension(R.dimen.sticker_list_item_between_items_margin);
    private final float CATEGORY_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_list_category_list_item_size);

    /**
     * Splits the height left over after one sticker row and one category row into three equal
     * gaps. For example, a group 300 high with items 120 and categories 60 gives a gap of 40.
     */
    private final float STICKER_LIST_BETWEEN_ITEMS_MARGIN = (LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_ITEM_SIZE - CATEGORY_LIST_ITEM_SIZE) / 3;
    /**
     * One sticker row with a gap on each side. With the numbers above, 120 + 2 * 40 = 200.
     */
    private final float STICKER_LIST_HEIGHT = STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;
    /**
     * Phones anchor the group to the bottom baseline above navigation. Tablets place its bottom at
     * a 3:4 area under the full width, so a width of 1200 puts the bottom at 1600.
     */
    private final float LIST_VIEW_GROUP_BOTTOM_POS_Y = !Feature.DEVICE_TABLET ? GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) : SCREEN_WIDTH * (4f / 3f);
    private final float LIST_VIEW_GROUP_POS_Y = LIST_VIEW_GROUP_BOTTOM_POS_Y - LIST_VIEW_GROUP_HEIGHT;

    private final float TOP_STICKER_LIST_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height);
    private final float TOP_STICKER_TITLE_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_title_height);
    private final float TOP_STICKER_MORE_BUTTON_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_more_button_height);
    private final float TOP_STICKER_LIST_HEIGHT_LANDSCAPE = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2 - TOP_STICKER_MORE_BUTTON_HEIGHT;
    private final float TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE = LIST_VIEW_GROUP_BOTTOM_POS_Y - TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE;
    /**
     * Spreads the space left after the side margins and the items evenly across the gaps between
     * items, so the row fills the width exactly. For example, (1080 - 80 - 5 * 150) / 4 = 62.5. A
     * max count of 1 would divide by zero.
     */
    private final float TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN = (SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2
            - TOP_STICKER_LIST_ITEM_SIZE * Constants.TOP_STICKER_MAX_COUNT) / (Constants.TOP_STICKER_MAX_COUNT - 1);
    private final float TOP_STICKER_ITEM_WIDTH_LANDSCAPE = TOP_STICKER_LIST_WIDTH_LANDSCAPE - STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;

    private ArrayList<ResourceIdMap.ResourceIdSet> mCategoryResourceIdSets;

    /**
     * Keyed by category command. The inner array is keyed by download category id, and every other
     * category uses key 0.
     */
    private Map<CommandId, SparseArray<GLGridList>> mStickerListMap = new ConcurrentHashMap<>();

    private final float TOP_STICKER_LIST_HEIGHT_EMOJI = GLContext.getDimension(R.dimen.top_sticker_list_emoji);

    private GLGridList mTopStickerList;
    private GLViewGroup mListViewGroup;
    private GLViewGroup mTopStickerViewGroup;
    private GLView mListBackground;

    private StickerEmptyTextView mEmptyMyEmojiViewGroup;
    private StickerEmptyTextView mRecentViewGroup;

    private GLButton mRemoveButton;
    private GLButton mSoundMuteButton;
    private GLButton mTapButton;

    private CameraContext mCameraContext;
    private int mOrientation;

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

        // Positions are given per orientation index 0, 1 and 3. Index 3 starts at the far edge,
        // one full empty-view width in from the side margin.
        mEmptyMyEmojiViewGroup.setLeftTop(0, STICKER_LIST_SIDE_MARGIN, LIST_VIEW_GROUP_POS_Y + STICKER_LIST_BETWEEN_ITEMS_MARGIN);
        mEmptyMyEmojiViewGroup.setLeftTop(1, STICKER_LIST_SIDE_MARGIN, TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN + TOP_STICKER_ITEM_WIDTH_LANDSCAPE);
        mEmptyMyEmojiViewGroup.setLeftTop(3, STICKER_LIST_SIDE_MARGIN + emptyViewWidth, TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN);

        mEmptyMyEmojiViewGroup.setVisibility(4);

        // Returns false without sending a command while the camera is not running.
        mEmptyMyEmojiViewGroup.setClickListener((imageButton) -> {
            if (!mCameraContext.isRunning()) {
                return false;
            }

            return mCameraContext.getCommandReceiver().onStickerSelect(getStickerCategoryCommandId(), 1);
        });

        addView(mEmptyMyEmojiViewGroup);
    }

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

        // Tablets use the same size in every orientation instead of a rotated one.
        if (Feature.DEVICE_TABLET) {
            portraitWidth = emptyViewWidth;
            portraitHeight = emptyViewHeight;
        }

        String emptyViewTitle = GLContext.getString(R.string.no_recently_used_stickers);

        mRecentViewGroup = new StickerEmptyTextView(mCameraContext, 0f, 0f, emptyViewWidth, emptyViewHeight, portraitWidth, portraitHeight, emptyViewTitle, null);
        mRecentViewGroup.setRotatable(true);

        mRecentViewGroup.setLeftTop(0, STICKER_LIST_SIDE_MARGIN, LIST_VIEW_GROUP_POS_Y + STICKER_LIST_BETWEEN_ITEMS_MARGIN);

        if (Feature.DEVICE_TABLET) {
            // Centres the view vertically on the tablet screen, with 1 and 3 mirrored. For a
            // height of 1600 and a width of 800 the offset is 400, so y is 1200 for index 1 and
            // 400 for index 3.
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

        // Unlike the My Emoji empty view, this view has no click listener.
        mRecentViewGroup.setBypassTouch(true);
        mRecentViewGroup.setVisibility(4);

        addView(mRecentViewGroup);
    }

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

        // On tablets the button is still built but never attached to this group.
        if (!Feature.DEVICE_TABLET) {
            addView(mRemoveButton);
        }
    }

    private void makeSoundMuteButton() {
        float buttonSize = GLContext.getDimension(R.dimen.sticker_list_button_size);
        float buttonMargin = GLContext.getDimension(R.dimen.sticker_list_button_side_margin);
        float buttonPosY = LIST_VIEW_GROUP_BOTTOM_POS_Y - buttonSize;
        float buttonPosX = buttonMargin;

        if (Feature.DEVICE_TABLET) {
            // Reads mListBackground, so on tablets the background must already exist and be placed
            // before this runs. For example, a full height of 1920 and a width of 1200 give an x
            // of 360 plus the side margin.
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

        // Tablet sound button stays fixed and does not rotate.
        if (!Feature.DEVICE_TABLET) {
            mSoundMuteButton.setRotatable(true);
            mSoundMuteButton.setCenterPivot(true);
        }

        mSoundMuteButton.enableRippleEffect(false);
        mSoundMuteButton.setClickListener(this);
        mSoundMuteButton.setVisibility(4);

        // On phones with the emoji UI the button is built but not attached.
        if (!Feature.SUPPORT_STICKER_EMOJI_UI || Feature.DEVICE_TABLET) {
            addView(mSoundMuteButton);
        }
    }

    private void makeStickerList() {
        Log.d("StickerList", "makeStickerList");
        CommandId commandId;
        int category;
        // mCategoryResourceIdSets must be set before this runs. Each call can add new lists for
        // categories that are not yet in the map.
        for (int i = 0; i < mCategoryResourceIdSets.size(); i++) {
            ResourceIdMap.ResourceIdSet stickerResourceIdSet = mCategoryResourceIdSets.get(i);
            commandId = stickerResourceIdSet.getCommandId();

            if (commandId == CommandId.STICKER_CATEGORY_EDIT) {
                continue;
            }

            // Only these two categories carry a download id, and the cast requires their sets to
            // be StickerResourceIdSet. Every other category lands under key 0.
            category = ((commandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) || (commandId == CommandId.STICKER_CATEGORY_MY_EMOJI))
                    ? ((ResourceIdMap.StickerResourceIdSet) stickerResourceIdSet).getDownloadCategoryId() : 0;

            // Download categories are rebuilt each time; other categories only once
            if (mStickerListMap.get(commandId) != null && commandId != CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
                // MY_EMOJI also has a download id, but once it has an entry it is skipped here
                // like any other category.
                continue;
            }

            SparseArray<GLGridList> stickerListArray = new SparseArray<>();
            GLGridList stickerList;

            if (!Feature.DEVICE_TABLET) {
                // Orientations 1 and 3 build a vertical list: width and height are swapped and the
                // spacing moves to the vertical axis. The adapter's direction argument, 1 here and
                // 2 below, must match.
                if (mOrientation != 0 && mOrientation != 2) {
                    stickerList = new GLGridList(mCameraContext.getGLContext(), 0, 0, STICKER_LIST_HEIGHT, SCREEN_WIDTH, 0, STICKER_ITEM_BETWEEN_ITEMS_MARGIN, 1);

                    // Since && binds tighter than ||, this means: an ordinary category, or a
                    // download category seen for the first time, gets a fresh array. Otherwise the
                    // list joins the existing array under its download id.
                    if (commandId != CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD && commandId != CommandId.STICKER_CATEGORY_MY_EMOJI || !mStickerListMap.containsKey(commandId)) {
                        stickerListArray.put(category, stickerList);
                        mStickerListMap.put(commandId, stickerListArray);
                    } else {
                        mStickerListMap.get(commandId).append(category, stickerList);
                    }

                    stickerList.setAdapter(new StickerListAdapter(commandId, category), 1);

                    if (mOrientation == 1) {
                        // Orientation 1 pushes the list to the far edge of the group. For example,
                        // 300 - 200 = 100.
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
                // Tablets always lay the list out horizontally, whatever the orientation.
                stickerList = new GLGridList(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, STICKER_LIST_HEIGHT, STICKER_ITEM_BETWEEN_ITEMS_MARGIN, 0, 1);

                if (commandId != CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD && commandId != CommandId.STICKER_CATEGORY_MY_EMOJI || !mStickerListMap.containsKey(commandId)) {
                    stickerListArray.put(category, stickerList);
                    mStickerListMap.put(commandId, stickerListArray);
                } else {
                    mStickerListMap.get(commandId).append(category, stickerList);
                }

                stickerList.setAdapter(new StickerListAdapter(commandId, category), 2);
            }

            stickerList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
            stickerList.setScrollBarAlpha(0.3f);
            stickerList.setScrollBarPadding(GLContext.getDimension(R.dimen.sticker_list_scroll_padding));
            stickerList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
            stickerList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
            stickerList.setOverScrollEffect(false);
            stickerList.setTouchListener(this);
            stickerList.setScrollListener(this);
            stickerList.setVisibility(4, false);
            // Every list built is attached to the group, including each new FACE_AR_DOWNLOAD list
            // made on later calls.
            mListViewGroup.addView(stickerList);
        }
    }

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
            // Tablets centre the tap button across the full screen height, which runs horizontally
            // here. This also needs mListBackground to be placed already.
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

    private void makeTopStickerList() {
        Log.d("StickerList", "makeTopStickerList");

        // Built only once, so its layout follows the orientation at first creation. Later calls
        // only stop the progress wheel.
        if (mTopStickerList == null) {
            float moreButtonHeight = TOP_STICKER_TITLE_HEIGHT;

            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                // With the emoji UI the list sits below the emoji list plus half a category item
                // and half a gap, not below the title.
                moreButtonHeight = TOP_STICKER_LIST_HEIGHT_EMOJI + (CATEGORY_LIST_ITEM_SIZE / 2) + (STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2);
            }

            if (!Feature.DEVICE_TABLET) {
                if (mOrientation == 0 || mOrientation == 2) {
                    // Width is the screen minus both side margins. This matches the width used for
                    // TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN, so the items line up with both edges.
                    mTopStickerList = new GLGridList(mCameraContext.getGLContext(), 0f, 0f, SCREEN_WIDTH - (STICKER_LIST_SIDE_MARGIN * 2),
                            TOP_STICKER_LIST_HEIGHT, TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN, 0, 1);

                    mTopStickerList.setAdapter(new TopStickerListAdapter(), 2);
                    mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_SIDE_MARGIN, moreButtonHeight);
                } else {
                    mTopStickerList = new GLGridList(mCameraContext.getGLContext(), 0f, 0f, TOP_STICKER_ITEM_WIDTH_LANDSCAPE,
                            TOP_STICKER_LIST_HEIGHT_LANDSCAPE, 0, STICKER_ITEM_BETWEEN_ITEMS_MARGIN, 1);

                    mTopStickerList.setAdapter(new TopStickerListAdapter(), 1);

                    if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                        // With the emoji UI the list is shifted past two button widths and a side
                        // margin, and down by one more button height.
                        mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_BETWEEN_ITEMS_MARGIN +
                                        GLContext.getDimension(R.dimen.sticker_list_button_size) * 2 +
                                        GLContext.getDimension(R.dimen.sticker_list_button_side_margin),
                                STICKER_LIST_SIDE_MARGIN * 2 + TOP_STICKER_MORE_BUTTON_HEIGHT + GLContext.getDimension(R.dimen.sticker_list_button_size));
                    } else {
                        mTopStickerList.moveBaseLayoutAbsolute(STICKER_LIST_BETWEEN_ITEMS_MARGIN, STICKER_LIST_SIDE_MARGIN * 2 + TOP_STICKER_MORE_BUTTON_HEIGHT);
                    }
                }
            } else {
                // On tablets the position is passed to the constructor and no base-layout move
                // follows.
                mTopStickerList = new GLGridList(mCameraContext.getGLContext(), STICKER_LIST_SIDE_MARGIN, TOP_STICKER_TITLE_HEIGHT, SCREEN_WIDTH - (STICKER_LIST_SIDE_MARGIN * 2),
                        TOP_STICKER_LIST_HEIGHT, TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN, 0, 1);

                mTopStickerList.setAdapter(new TopStickerListAdapter(), 2);
            }

            mTopStickerList.setTouchListener(this);
            mTopStickerViewGroup.addView(mTopStickerList);
        }

        // Runs on every call, including when the list already existed.
        stopStickerProgressWheel();
    }
}
