package com.sec.android.app.camera.widget.gl;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Panel that holds the category list, one sticker grid per category and download category, and the
 * top sticker row. It also handles their clicks, touches, scroll ends and orientation changes.
 */
public class StickerList extends GLViewGroup implements GLView.ClickListener,
        GLView.OrientationChangeListener,
        StickerCategoryItem.CategoryItemSelectListener,
        GLView.TouchListener,
        StickerItem.DeleteClickListener,
        GLAbsList.ScrollListener,
        CameraSettings.CameraSettingChangedListener {
    private StickerItemSelectListener mStickerItemSelectListener;
    private StickerListLayoutChangeListener mStickerListLayoutChangeListener;
    private int mOrientation;

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    private ProgressWheel mStickerProgressWheel;

    private GLGridList mCategoryList;
    private GLView mGuideTextBackground;
    private GLView mListBackground;
    private GLViewGroup mListViewGroup;
    private GLButton mTapButton;
    private GLGridList mTopStickerList;
    private GLButton mTopStickerMoreButton;
    private GLText mTopStickerTitle;
    private GLViewGroup mTopStickerViewGroup;

    private StickerEmptyTextView mEmptyMyEmojiViewGroup;
    private StickerEmptyTextView mRecentViewGroup;
    private StickerEmptyTextView mNetworkErrorViewGroup;
    private StickerEmptyTextView mDataNotificationViewGroup;
    private StickerCategoryItem mCategoryDownloadButton;

    private float mTopStickerTitleWidth = 0.0f;

    private float mTopStickerTitleWidthLandscape = 0.0f;

    private float mMoreButtonWidth = 0.0f;

    private float mMoreButtonWidthLandscape = 0.0f;

    public interface StickerItemSelectListener {
        public boolean isStickerItemSelectAvailable();
    }

    public interface StickerListLayoutChangeListener {
        public void onStickerListLayoutChanged(boolean isChanged);
    }

    /**
     * Relays out every child for the new orientation. Because mOrientation starts at 0, a first
     * call with 0 is ignored and none of this relayout runs. Repeated calls with the same value
     * are also no-ops.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (mOrientation != orientation) {
            mOrientation = orientation;

            // The current grid's visibility is set to 4 here and back to 0 at the end of this
            // method. The inner key is the download category id. ConcurrentHashMap rejects null
            // keys, so the category command id must be non-null here.
            if (!mStickerListMap.isEmpty() && mStickerListMap.containsKey(getStickerCategoryCommandId())) {
                GLGridList stickerList = mStickerListMap.get(getStickerCategoryCommandId())
                        .get(mCameraSettings.getStickerDownloadCategoryId());
                if (stickerList != null) {
                    stickerList.setVisibility(4);
                }
            }
            if (mTopStickerList != null) {
                // Every item in the top list must be a TopStickerItem, or this cast throws.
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

            refreshBackground(isNeedToShowGuideTextBackground(getStickerCategoryCommandId()));

            // Orientations other than 0 and 2 use the *_LANDSCAPE dimensions and scroll
            // orientation 1. The sizes and spacing swap width and height with the other branch.
            if (mOrientation != 0 && mOrientation != 2) {
                mListViewGroup.setSize(LIST_VIEW_GROUP_HEIGHT, SCREEN_WIDTH);
                mCategoryList.setScrollOrientation(1);
                mCategoryList.setSize(CATEGORY_LIST_ITEM_SIZE, CATEGORY_LIST_WIDTH);
                mCategoryList.setSpacing(0, CATEGORY_LIST_BETWEEN_ITEMS_MARGIN, false);
                // Spacing is set before the offsets, and scrollStickerCategoryList runs only after
                // the list has its new size, spacing and offsets.
                mCategoryList.invalidate();
                mCategoryList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                mCategoryList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
                // Orientation 1 mirrors the layout. With group height 300, item 150, category 90
                // and gaps of 20, the category list sits at 300-40-150-90 = 20 and the grids at
                // 300-190 = 110. In the other orientation the category list sits at 190 and the
                // grids at 0.
                if (mOrientation == 1) {
                    mCategoryList.moveLayoutAbsolute(
                            LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2 - STICKER_LIST_ITEM_SIZE - CATEGORY_LIST_ITEM_SIZE, 0);
                } else {
                    mCategoryList.moveLayoutAbsolute(STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2, 0);
                }
                scrollStickerCategoryList();
                // Grids of every category are relaid out, not only the visible one, so switching
                // category later needs no extra layout.
                for (SparseArray<GLGridList> stickerListArray : mStickerListMap.values()) {
                    for (int i = 0; i < stickerListArray.size(); i++) {
                        GLGridList stickerList = stickerListArray.get(stickerListArray.keyAt(i));
                        if (stickerList != null) {
                            stickerList.setScrollOrientation(1);
                            stickerList.setSpacing(0, STICKER_LIST_SIDE_MARGIN, false);
                            stickerList.setSize(STICKER_LIST_HEIGHT, SCREEN_WIDTH, true);
                            if (mOrientation == 1) {
                                stickerList.moveLayoutAbsolute(LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_HEIGHT, 0);
                            } else {
                                stickerList.moveLayoutAbsolute(0, 0);
                            }
                            stickerList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                            stickerList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
                        }
                    }
                }
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mStickerProgressWheel.moveBaseLayoutAbsolute((TOP_STICKER_LIST_WIDTH_LANDSCAPE - mStickerProgressWheel.getWidth()) / 2
                            + TOP_STICKER_LIST_HEIGHT / 2 + TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE, (SCREEN_WIDTH - mStickerProgressWheel.getHeight()) / 2.0f);
                    // The more button's right edge lands at TOP_STICKER_LIST_WIDTH_LANDSCAPE minus
                    // the side margin. The emoji UI shifts it by the text button side margin.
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
                // Only the portrait branch wraps the title with wrapTitleString. Here the plain
                // string is set.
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
                    mTopStickerViewGroup.setSize(SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT + GLContext.getDimension(R.dimen.sticker_tap_bottom_margin) * 2);
                    mStickerProgressWheel.moveBaseLayoutAbsolute((SCREEN_WIDTH - mStickerProgressWheel.getWidth()) / 2.0f,
                            TOP_STICKER_TITLE_HEIGHT + (TOP_STICKER_LIST_HEIGHT - mStickerProgressWheel.getHeight()) / 2.0f - GLContext.getDimension(R.dimen.sticker_list_side_margin));
                } else {
                    mTopStickerViewGroup.setSize(SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT);
                    mStickerProgressWheel.moveBaseLayoutAbsolute((SCREEN_WIDTH - mStickerProgressWheel.getWidth()) / 2.0f,
                            TOP_STICKER_TITLE_HEIGHT + (TOP_STICKER_LIST_HEIGHT - mStickerProgressWheel.getHeight()) / 2.0f);
                }
                mTopStickerTitle.setText(wrapTitleString(mCameraContext.getContext().getString(R.string.top_sticker_title),
                        GLContext.getDimension(R.dimen.top_sticker_title_text_size)));
                mTopStickerTitle.setWidth(mTopStickerTitleWidth);
                // Under the emoji UI the title and the more button both move down by half a side
                // margin, so they stay aligned. With a 30 margin both move by 15.
                float titlePosY = 0;
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    titlePosY = STICKER_LIST_SIDE_MARGIN / 2.0f;
                }
                mTopStickerTitle.moveBaseLayoutAbsolute(STICKER_LIST_SIDE_MARGIN, titlePosY);
                // The right edge of the more button stays one side margin from the screen edge.
                // For example, 1080 - 30 - 200 puts x at 850.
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
            // Badge and button positions are refreshed only after all lists have their new size
            // and place.
            updateNewBadgeButton();

            refreshButtonPosition();

            // The grid is shown again only while the empty My Emoji view's visibility is not 0.
            // Otherwise it keeps the 4 set above.
            if (!mStickerListMap.isEmpty() && mStickerListMap.containsKey(getStickerCategoryCommandId()) && mEmptyMyEmojiViewGroup.getVisibility() != 0) {
                GLGridList stickerList = mStickerListMap.get(getStickerCategoryCommandId())
                        .get(mCameraSettings.getStickerDownloadCategoryId());
                if (stickerList != null) {
                    stickerList.setVisibility(0);
                    // Scrolls the item holding the current sticker id into view under the new
                    // layout. There is no break, so if ids repeat, the last match wins.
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

    private final float CATEGORY_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_list_category_list_item_size);

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float LIST_VIEW_GROUP_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_view_group_height);

    private final float STICKER_LIST_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_list_side_margin);
    private final float STICKER_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.sticker_list_item_size);
    private final float STICKER_ITEM_BETWEEN_ITEMS_MARGIN = GLContext.getDimension(R.dimen.sticker_list_item_between_items_margin);

    /**
     * Instance fields initialize in declaration order, so each derived value below needs the
     * fields it uses to be initialized before it.
     */
    private final float CATEGORY_LIST_WIDTH = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN - CATEGORY_BUTTON_WIDTH
            - CATEGORY_LIST_BETWEEN_ITEMS_MARGIN;
    /**
     * Splits the space left in the group into three equal gaps. With height 300, item 150 and
     * category 90, each gap is 20, and STICKER_LIST_HEIGHT is 150 + 40 = 190.
     */
    private final float STICKER_LIST_BETWEEN_ITEMS_MARGIN = (LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_ITEM_SIZE
            - CATEGORY_LIST_ITEM_SIZE) / 3.0f;
    private final float STICKER_LIST_HEIGHT = STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2.0f;
    private final float TOP_STICKER_LIST_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height);
    private final float TOP_STICKER_LIST_WIDTH_LANDSCAPE = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height_landscape);
    private final float TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE = GLContext.getDimension(R.dimen.top_sticker_list_side_margin_landscape);
    private final float TOP_STICKER_TITLE_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_title_height);
    private final float TOP_STICKER_MORE_BUTTON_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_more_button_height);
    /**
     * When the list is placed at y = 2 side margins + more button height, as in the non-emoji
     * landscape layout, its bottom ends exactly at SCREEN_WIDTH.
     */
    private final float TOP_STICKER_LIST_HEIGHT_LANDSCAPE = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2.0f
            - TOP_STICKER_MORE_BUTTON_HEIGHT;
    /**
     * Spreads TOP_STICKER_MAX_COUNT items across the width with the first and last items flush to
     * the margins. Width 1080, margin 30, item 180 and count 5 give (1080-60-900)/4 = 30. A count
     * of 1 divides by zero, which in float gives infinity or NaN, not an exception.
     */
    private final float TOP_STICKER_LIST_BETWEEN_ITEMS_MARGIN = (SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2.0f
            - TOP_STICKER_LIST_ITEM_SIZE * Constants.TOP_STICKER_MAX_COUNT) / (Constants.TOP_STICKER_MAX_COUNT - 1);
    private final float TOP_STICKER_ITEM_WIDTH_LANDSCAPE = TOP_STICKER_LIST_WIDTH_LANDSCAPE
            - STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2.0f;

    /**
     * Outer key is the category command id; inner key is the download category id. Lookups above
     * assume this shape.
     */
    private Map<CommandId, SparseArray<GLGridList>> mStickerListMap = new ConcurrentHashMap<>();

    private boolean mIsStickerListVisible = false;

    /**
     * Read once during construction. Later size changes are not reflected here.
     */
    private final float WIDGET_WIDTH = getWidth();

    private final float TOP_STICKER_LIST_HEIGHT_EMOJI = GLContext.getDimension(R.dimen.top_sticker_list_emoji);

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollEnd() {
        // Sent on every scroll end of any list that reports to this listener.
        SamsungAnalyticsLogUtil.sendSALog("4008");
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean bRet = true;
        // Touches on the backgrounds and the title are always consumed, so they never reach views
        // below.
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
     * Only the emoji-UI phone path slides the panel in and defers the inner list until stickers
     * load. The other path shows the tap button and is the only one that sets
     * mIsStickerListVisible.
     */
    public void showStickerList(boolean isNeedAnimation) {
        Log.d("StickerList", "showStickerList " + isNeedAnimation);
        if (!Feature.DEVICE_TABLET && Feature.SUPPORT_STICKER_EMOJI_UI) {
            // A running open or close animation is cancelled first, so two translations never
            // overlap.
            if (!isAnimationFinished()) {
                cancelAnimation();
            }
            if (isNeedAnimation) {
                // Starts below the screen, at the background height plus the navigation bar
                // height, and slides up to 0. setFillAfter keeps the final position after the
                // animation ends.
                TranslateAnimation translation = new TranslateAnimation(0, 0, mListBackground.getHeight() + GLContext.getNavigatorHeightPixels(), 0);
                translation.initialize((int) getWidth(), (int) getHeight(),
                        (int) WIDGET_WIDTH, GLContext.getScreenHeightPixels());
                translation.setInterpolator(new SineInOut33());
                translation.setDuration(GLContext.getInteger(R.integer.animation_duration_sticker_list_open_close));
                translation.setFillAfter(true);
                setAnimation(translation);
                startAnimation();
            }
            // The panel becomes visible even when stickers are not loaded yet. The listener call
            // and the inner list group wait for the load.
            setVisibility(0, false);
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
     * Every category list item must be a StickerCategoryItem. The download button is not part of
     * that list, so it is refreshed separately and may be null.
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

}
