package com.sec.android.app.camera.widget.gl;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;
import com.sec.android.app.camera.plugin.PlugInTopStickerStorage;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.resourcedata.StickerListData;
import com.sec.android.app.camera.resourcedata.TopStickerListData;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StickerList extends GLViewGroup implements GLView.ClickListener,
        GLView.OrientationChangeListener, StickerCategoryItem.CategoryItemSelectListener,
        GLView.TouchListener, StickerItem.DeleteClickListener, GLAbsList.ScrollListener, CameraSettings.CameraSettingChangedListener {
    private StickerCategoryItem mCategoryDownloadButton;
    private StickerEmptyTextView mDataNotificationViewGroup;
    private StickerEmptyTextView mEmptyMyEmojiViewGroup;
    private GLView mGuideTextBackground;
    private GLView mListBackground;
    private StickerEmptyTextView mNetworkErrorViewGroup;
    private StickerEmptyTextView mRecentViewGroup;
    private StickerListData mStickerListData;
    private ProgressWheel mStickerProgressWheel;
    private GLGridList mTopStickerList;
    private GLViewGroup mTopStickerViewGroup;
    private final float STICKER_LIST_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_list_side_margin);
    private final float TOP_STICKER_LIST_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height);
    private final float TOP_STICKER_LIST_ITEM_SIZE = GLContext.getDimension(R.dimen.top_sticker_item_size);
    private final float TOP_STICKER_ITEM_WIDTH = GLContext.getDimension(R.dimen.top_sticker_item_width);
    /**
     * Landscape item width is the landscape list width minus the between-items margin on both
     * sides.
     */
    private final float TOP_STICKER_ITEM_WIDTH_LANDSCAPE = TOP_STICKER_LIST_WIDTH_LANDSCAPE
            - STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2.0F;
    /**
     * Emoji-UI landscape width is the main tab height plus the top list dimension, minus the
     * landscape side margin on both sides.
     */
    private final float TOP_STICKER_ITEM_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.sticker_list_main_tab_height)
            + GLContext.getDimension(R.dimen.sticker_list_top_sticker_list)
            - GLContext.getDimension(R.dimen.sticker_list_top_downloads_side_margin_landscape) * 2.0F;
    private final Handler mStickerListHandler = new StickerListHandler(this);
    /**
     * Maps each category to its grid lists. Only the download category holds more than key 0.
     */
    private Map<CommandId, SparseArray<GLGridList>> mStickerListMap = new ConcurrentHashMap<>();
    private int mCurrentAnimationTime = 0;
    private int mCurrentAnimationType = 0;
    private int mProgressDegree = 0;
    private boolean mIsTopStickerLoadingError = false;
    private float mTopStickerTitleWidth = 0.0F;
    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private int mOrientation;

    private void updateCategoryLayout(CommandId toCommandId, int toDownloadCategoryId, int animationType) {
        Log.v("StickerList", "updateCategoryLayout : " + toCommandId.name() + ", animationType : " + animationType);
        mCurrentAnimationType = animationType;
        // With no lists built, nothing animates, but the badge and delete buttons below are still
        // updated.
        if (!mStickerListMap.isEmpty()) {
            if (toCommandId == CommandId.STICKER_CATEGORY_RECENT) {
                // Recent data is refreshed before the list is invalidated, so it redraws from the
                // new resources.
                mStickerListData.refreshRecentStickerResource();
                GLGridList recentList = mStickerListMap.get(toCommandId).get(0);
                if (recentList != null) {
                    recentList.invalidate();
                    recentList.setStartOffset(STICKER_LIST_SIDE_MARGIN, 1);
                    recentList.setEndOffset(STICKER_LIST_SIDE_MARGIN);
                }
            }

            // Every list is hidden (4 is INVISIBLE) and its running animation cancelled, so only
            // the incoming view reappears, through the animation below.
            for (SparseArray<GLGridList> stickerListArray : mStickerListMap.values()) {
                for (int i = 0; i < stickerListArray.size(); i++) {
                    GLGridList stickerList = stickerListArray.get(stickerListArray.keyAt(i));
                    if (stickerList != null) {
                        stickerList.setVisibility(4, false);
                        stickerList.cancelAnimation();
                    }
                }
            }

            // The category being left. The switch below maps it to the view that animates out.
            CommandId fromCommandId = getStickerCategoryCommandId();
            GLView fromView = null;
            GLView toView = null;
            GLView fromBackGround = mListBackground;
            GLView toBackGround = mListBackground;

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

                    // On tablets these views are hidden directly, because they are not reached
                    // through fromView.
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
            // A visible placeholder overrides the outgoing view chosen above. The Recent
            // placeholder counts only when not moving to Recent itself.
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
                        // A stored count of zero shows the empty My Emoji placeholder instead of
                        // the list.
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
                        // Only the download category keys its lists by download category id. Every
                        // other category uses key 0. A missing key leaves toView null.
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
                    // Top stickers need a network connection and no earlier loading error. The
                    // cached stickers are used when present, otherwise the loader starts.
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
                            // Without network permission, the top group stays as the target and
                            // the data notice is shown over it.
                            mDataNotificationViewGroup.setVisibility(0);
                        }
                    } else {
                        // Phones swap in the error view. Tablets keep the top group as the target,
                        // hide its list and show the error view alongside.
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
                    // The permission dialog does not stop the switch; the watermark list is still
                    // shown.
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

            // Scrolls to the item matching the selected sticker id. The loop checks every item,
            // not just the first match.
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
                    for (int i = 0; i < stickerList.getSize(); i++) {
                        ((StickerItem) stickerList.get(i)).setStickerResource();
                    }
                });

                scrollStickerCategoryList();
            }
        }

        updateNewBadgeButton();
        // Changing category always hides the My Emoji delete buttons.
        updateDeleteLayout(false);
    }

    /**
     * Shows or hides the delete button on each My Emoji item. It does nothing when that list has
     * not been built.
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

    private void updateNewBadgeButton() {
        if (mCategoryDownloadButton != null) {
            mCategoryDownloadButton.setNewBadgeVisibility(PlugInStickerStorage.isNewStickerUploaded());
        }
    }


    private void updateProgressWheel(int totalDuration) {
        // Integer progress in degrees, elapsed time scaled to 360. For example, 250 ms of a 1000
        // ms animation gives 90. totalDuration must be non-zero.
        mProgressDegree = (mCurrentAnimationTime * 360) / totalDuration;
        mStickerProgressWheel.setProgress(mProgressDegree);
        // Re-posts message 1, carrying totalDuration, every 10 ms. The time is advanced after
        // posting, so the next tick sees the 10 ms step.
        mStickerListHandler.sendMessageDelayed(Message.obtain(mStickerListHandler, 1, totalDuration), 10);
        mCurrentAnimationTime += 10;

    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        switch (key) {
            case BACK_CAMERA_PICTURE_RATIO:
            case FRONT_CAMERA_PICTURE_RATIO:
            case BACK_CAMCORDER_RATIO:
            case FRONT_CAMCORDER_RATIO:
                Resolution.ASPECT_RATIO aspectRatio = Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
                // Repositions only when the last orientation is 0 or 2.
                if (GLContext.getLastOrientation() == 0 || GLContext.getLastOrientation() == 2) {
                    updateStickerListPosition(aspectRatio, false, CommandId.COMMAND_ID_UNKNOWN);
                }
                break;
            default:
                break;
        }
    }

    private String wrapTitleString(String mTitle,float textFontSize) {
        String[] substring;

        int maxchar;
        float onecharwidth;
        float stringwidth1;
        float stringwidth2 = 0;


        // Expects a non-empty title. Only the first two lines are measured or kept.
        char onechar = mTitle.charAt(0);
        onecharwidth = Util.getStringWidth(onechar + "",textFontSize * mCameraContext.getFontScale(),Util.getRobotoMedium());


        substring = mTitle.split("\n");
        stringwidth1 = Util.getStringWidth(substring[0],textFontSize * mCameraContext.getFontScale(),Util.getRobotoMedium());
        if(substring.length == 2) {
            stringwidth2 = Util.getStringWidth(substring[1], textFontSize * mCameraContext.getFontScale(), Util.getRobotoMedium());
        }


        // Both widths are truncated to int before dividing, and the first character's width stands
        // in for every character. For example, a 200 px title width with 12.7 px characters gives
        // 200 / 12 = 16, so 13 characters plus "..." are kept. onecharwidth must be at least 1 and
        // maxchar at least 3.
        maxchar = (int) mTopStickerTitleWidth / (int) onecharwidth;
        if(stringwidth1 > mTopStickerTitleWidth){
            substring[0] = substring[0].substring(0, maxchar - 3) + "...";
        }
        // stringwidth2 stays 0 for a single-line title, so this never fires then.
        if(stringwidth2 > mTopStickerTitleWidth){
            substring[1] = substring[1].substring(0, maxchar - 3) + "...";
        }

        return (substring.length == 2) ? substring[0] + "\n" + substring[1] : substring[0];
    }

    /**
     * Builds one TopStickerItem per position and keeps it. A non-null convertView is returned
     * unchanged.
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
                        float topStickerItemWidth = (Feature.SUPPORT_STICKER_EMOJI_UI) ? TOP_STICKER_ITEM_WIDTH : TOP_STICKER_LIST_ITEM_SIZE;
                        // Orientations 0 and 2 use the portrait item size. Other orientations use
                        // the landscape width and height.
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

                    // Items pass their touches to mTopStickerList.
                    templateView.setTouchListener(mTopStickerList);
                    templateView.setSelectListener((stickerResourceIdSet) -> {
                        // Selecting a top sticker starts the download for its app id and logs the
                        // event.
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
            // Dropping the cached items forces getView to rebuild them from the refreshed data.
            mStickerListArray.clear();
            mTopStickerListData.refreshTopStickerResource();
        }

    }
}
