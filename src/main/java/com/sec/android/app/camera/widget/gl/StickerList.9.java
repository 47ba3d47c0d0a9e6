package com.sec.android.app.camera.widget.gl;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.view.animation.SineOut60;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInTopStickerLoader;
import com.sec.android.app.camera.plugin.PlugInTopStickerStorage;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.resourcedata.StickerCategoryListData;
import com.sec.android.app.camera.resourcedata.StickerListData;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StickerList extends GLViewGroup implements
        GLView.ClickListener, GLView.OrientationChangeListener,
        StickerCategoryItem.CategoryItemSelectListener,
        GLView.TouchListener, StickerItem.DeleteClickListener,
        GLAbsList.ScrollListener,
        CameraSettings.CameraSettingChangedListener {
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final float LIST_VIEW_GROUP_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_view_group_height);
    private final float STICKER_LIST_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_list_side_margin);

    /**
     * The height left after both item rows is split into three equal gaps. A 300 px group with 120
     * px and 90 px items gives 30 px per gap. LIST_VIEW_GROUP_HEIGHT must stay declared above this
     * line, because instance fields initialize in textual order.
     */
    private final float STICKER_LIST_BETWEEN_ITEMS_MARGIN =
            (LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_ITEM_SIZE - CATEGORY_LIST_ITEM_SIZE) / 3;
    /**
     * One sticker row plus a gap above and below it. With the numbers above this is 120 + 60 = 180
     * px.
     */
    private final float STICKER_LIST_HEIGHT =
            STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;
    /**
     * Keep the landscape top sticker group's bottom edge at the list group's bottom.
     */
    private final float TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE =
            LIST_VIEW_GROUP_BOTTOM_POS_Y - TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE;
    private final float TOP_STICKER_LIST_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height);
    private final float TOP_STICKER_TITLE_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_title_height);

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;

    private int mOrientation;

    private GLGridList mCategoryList;

    private GLViewGroup mListViewGroup;
    private GLViewGroup mTopStickerViewGroup;

    private GLView mGuideTextBackground;
    private GLView mListBackground;

    private GLButton mTapButton;
    private GLButton mSoundMuteButton;
    private GLButton mEditButton;
    private GLButton mRemoveButton;

    private ProgressWheel mStickerProgressWheel;

    private PlugInTopStickerLoader mTopStickerLoader;

    private StickerCategoryListData mCategoryListData;
    private StickerListData mStickerListData;

    private StickerListLayoutChangeListener mStickerListLayoutChangeListener;

    private final Handler mStickerListHandler = new StickerListHandler(this);

    /**
     * Maps a category command to its lists by int key. The concurrent map rejects null keys and
     * values.
     */
    private Map<CommandId, SparseArray<GLGridList>> mStickerListMap = new ConcurrentHashMap<CommandId, SparseArray<GLGridList>>();
    private boolean mIsStickerListVisible = false;

    private int mCurrentAnimationTime = 0;
    private int mCurrentAnimationType = 0;

    private int mProgressDegree = 0;

    /**
     * The list starts expanded.
     */
    private boolean mIsExpanded = true;

    private void refreshBackground(boolean isShowTextBackground) {
        if (isShowTextBackground) {
            if (!Feature.DEVICE_TABLET) {
                float guideTextBackgroundTop = TOP_STICKER_VIEW_GROUP_POS_Y;

                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    // The emoji UI pushes the guide background down by half a list plus two gaps.
                    // With 180 px and 30 px that is 90 + 60 = 150 px.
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

            // While collapsed, only size and position change; neither background's visibility is
            // touched.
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
        // Listeners get false after every background refresh, whichever branch ran.
        if (mStickerListLayoutChangeListener != null) {
            mStickerListLayoutChangeListener.onStickerListLayoutChanged(false);
        }
    }

    private void refreshButtonPosition() {

        // Negative offsets lift the buttons by the height of the visible band. The offset applies
        // only while expanded; collapsed buttons return to their base layout.
        if (isNeedToShowGuideTextBackground(getStickerCategoryCommandId())) {
            float backgroundHeight = TOP_STICKER_VIEW_GROUP_HEIGHT;
            if (mOrientation == 1 || mOrientation == 3) {
                backgroundHeight = TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE;
            }
            refreshTapButton(-backgroundHeight);
            // The remove button moves only on tablets or without the emoji UI.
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

    private void refreshEditButton(float listGroupHeight) {
        if (mIsExpanded) {
            mEditButton.moveBaseLayoutAbsolute(0, listGroupHeight);
        } else {
            mEditButton.resetBaseLayout();
        }
        // Each base layout change takes effect only after updateLayout.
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

    private void refreshSoundMuteButton(float listGroupHeight) {
        // Tablets never reposition the mute button.
        if (!Feature.DEVICE_TABLET) {
            if (mIsExpanded) {
                mSoundMuteButton.moveBaseLayoutAbsolute(0, listGroupHeight);
            } else {
                mSoundMuteButton.resetBaseLayout();
            }
            mSoundMuteButton.updateLayout();
        }
    }

    private void refreshStickerList() {
        Log.d("StickerList", "refreshStickerList");

        // Reload the resource data before the lists are invalidated, so they draw the new data.
        mCategoryListData.refreshResource();
        mStickerListData.refreshAllStickerResource();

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
            // Only the view group changes inside the loop, so the cached size stays valid.
            int listSize = downloadList.size();
            for (int i = 0; i < listSize; i++) {
                mListViewGroup.removeView(downloadList.get(downloadList.keyAt(i)));
            }
            mStickerListMap.remove(CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD);
        }

        if (mStickerListMap.containsKey(CommandId.STICKER_CATEGORY_MY_EMOJI)) {
            // Index 0 may be absent, which the null check below handles.
            GLGridList myEmojiStickerList = mStickerListMap.get(CommandId.STICKER_CATEGORY_MY_EMOJI).get(0);
            // Refresh the My Emoji list when editing is supported, or when the stored count no
            // longer matches the list size minus one. The list holds one item more than the stored
            // count: a count of 3 with 4 items skips the refresh. A missing count reads as 0,
            // which matches a list of one item.
            if (myEmojiStickerList != null
                    && (Feature.SUPPORT_EDIT_MY_EMOJI || (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                    "my_emoji_count", 0)) != (myEmojiStickerList.getSize() - 1))) {
                myEmojiStickerList.invalidate();
                myEmojiStickerList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                myEmojiStickerList.setEndOffset(STICKER_LIST_SIDE_MARGIN);

                if (getStickerCategoryCommandId() == CommandId.STICKER_CATEGORY_MY_EMOJI
                        && mIsExpanded) {
                    updateCategoryLayout(CommandId.STICKER_CATEGORY_MY_EMOJI);
                }
            }
        }

        makeStickerList();

        // Re-expand only while expanded, and only if the list is hidden or the download category
        // is selected, since that category's lists were just removed.
        if (mIsExpanded && (!mIsStickerListVisible || getStickerCategoryCommandId() == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD)) {
            // Hide a shown list first, and always hide on tablets, before switching category.
            if (mIsStickerListVisible || Feature.DEVICE_TABLET) {
                showStickerList(false);
            }
            changeStickerCategory();
            expand();
        }
        updateNewBadgeButton();
    }

    private void refreshTapButton(float listGroupHeight) {
        if (mIsExpanded) {
            // Tablets only swap the icon. Phones also change the title and move the button.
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

    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // These five actions are the ones the receiver handles.
        intentFilter.addAction("camera.action.ACTION_REFRESH_STICKERS");
        intentFilter.addAction("camera.action.ACTION_REFRESH_TOP_STICKERS");
        intentFilter.addAction("camera.action.NEW_STICKER_UPLOADED");
        intentFilter.addAction("camera.action.CHANGE_STICKER");
        intentFilter.addAction("camera.action.ACTION_TOP_STICKERS_LOADING_ERROR");
        CameraLocalBroadcastManager.register(mCameraContext.getContext(),
                mLocalBroadcastReceiver, intentFilter);
    }

    private void scrollStickerCategoryList() {
        for (int i = 0; i < mCategoryList.getSize(); i++) {
            // Every category item is cast to StickerCategoryItem; scrolling stops at the first
            // selected one.
            StickerCategoryItem item = (StickerCategoryItem) mCategoryList.get(i);

            if (item != null && item.getSelected()) {
                mCategoryList.scrollToVisible(item);
                return;
            }
        }
    }

    private void showSoundMuteButton() {
        float soundMuteButtonMargin = GLContext.getDimension(R.dimen.sticker_list_button_size)
                + GLContext.getDimension(R.dimen.sticker_list_button_center_margin);
        // A mute value of 0 means sound is on: it selects the sound-on icons and the ON subtitle.
        mSoundMuteButton.setButtonResources(
                mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound_ic
                        : R.drawable.camera_sticker_sound_off_ic,
                mCameraSettings.getStickerSoundMute() == 0 ? R.drawable.camera_sticker_sound_pressed_ic
                        : R.drawable.camera_sticker_sound_off_pressed_ic,
                0, 0);
        mSoundMuteButton.setSubTitle(
                mCameraSettings.getStickerSoundMute() == 0 ? GLContext.getString(R.string.OPTION_ON) : GLContext.getString(R.string.OPTION_OFF));
        // On phones, sticker id 2 shifts the mute button left by one button plus the center
        // margin, for example 48 + 16 = 64 px.
        if (!Feature.DEVICE_TABLET && mCameraSettings.getStickerId() == 2) {
            mSoundMuteButton.translateAbsolute(-soundMuteButtonMargin, 0);
        } else {
            mSoundMuteButton.resetTranslate();
        }
        mSoundMuteButton.setVisibility(0);
    }

    private void startAnimationForChangingCategory(final GLView outView, final GLView inView,
            final GLView outViewBackGround, final GLView inViewBackGround) {
        // Return without changing any visibility if a view or the outgoing background is null.
        if (outView == null || inView == null || outViewBackGround == null) {
            return;
        }
        // 0: switch immediately, 1: fade out the old view, then fade in the new one
        switch (mCurrentAnimationType) {
            case 0:
                // Size and place the incoming background before the visibility swap, so it never
                // shows with the old layout.
                refreshBackground(inViewBackGround.equals(mGuideTextBackground));
                outViewBackGround.setVisibility(4);
                outView.setVisibility(4);

                inViewBackGround.setVisibility(0);
                inView.setVisibility(0);
                refreshButtonPosition();
                break;

            case 1:
                final Animation showInAnim = AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_show),
                        new SineOut60());
                Animation showOutAnim = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_change_effect_category_hide));
                showOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation arg0) {
                        // Re-check the type when the fade-out ends. If it changed meanwhile, the
                        // swap to the new view is skipped.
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
                // The outgoing view is made visible so that its fade-out can be seen.
                outView.setVisibility(0);
                break;

            default:
                break;
        }
    }

    private void startStickerProgressWheel() {
        // Start the wheel from zero time and zero degrees.
        mCurrentAnimationTime = 0;
        mProgressDegree = 0;

        updateProgressWheel(1500);
        mStickerProgressWheel.setVisibility(0);
    }

    private void startTopStickerLoader() {
        Log.d("StickerList", "startTopStickerLoader");
        // Stopping first removes pending message 1, so only one wheel update chain runs.
        stopStickerProgressWheel();
        startStickerProgressWheel();

        // Shared top sticker storage is cleared only when an earlier loader exists, and that
        // loader is then dropped.
        if (mTopStickerLoader != null) {
            PlugInTopStickerStorage.clear();
            mTopStickerLoader = null;
        }

        mTopStickerLoader = new PlugInTopStickerLoader(mCameraContext);
        mTopStickerLoader.execute();
    }

    private void stopStickerProgressWheel() {

        mStickerProgressWheel.setVisibility(4);
        mCurrentAnimationTime = 0;
        mProgressDegree = 0;

        // In portrait, restore the top group to the list, the title and two bottom margins. For
        // example, 200 + 40 + 2 × 12 = 264 px.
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
}
