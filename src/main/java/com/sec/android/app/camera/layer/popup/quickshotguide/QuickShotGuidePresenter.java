/*
 * Chooses which guide pages to show from stored preferences, passes them to the view inside a new
 * adapter, and answers button, item and swipe events. start builds the list, sets the adapter,
 * sizes the indicator by the number of content pages, shows the view, and disables the face
 * position guide; stop enables that guide again, so the two calls must pair. Finishing through the
 * close button or by reaching the end marker hides the popup and stores false under
 * "quick_selfie_camera". Item clicks and the next and previous buttons only ask the view to scroll
 * and send an analytics event.
 */
package com.sec.android.app.camera.layer.popup.quickshotguide;

import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class QuickShotGuidePresenter extends AbstractPopupPresenter<QuickShotGuideContract.View>
        implements QuickShotGuideContract.Presenter, ItemClickListener {

    private static final String TAG = "QuickShotGuidePresenter";

    public QuickShotGuidePresenter(CameraContext cameraContext, QuickShotGuideContract.View view,
            PopupLayerManager.PopupId popupId) {
        super(cameraContext, view, popupId);
    }

    /**
     * Exactly one branch runs, and each branch is followed by one end marker. With
     * "quick_selfie_camera" true the list has three content pages plus the marker, 4 items. With
     * it false, an entry count of 3 and "quick_selfie_double_tap" false, it has the resize page
     * plus the marker. Any other case gives the palm page plus the marker, 2 items.
     */
    private List<QuickShotGuideAdapter.ItemInfo> getItemInfoList() {
        boolean isQuickShotCameraGuideNeeded = SharedPreferencesHelper.loadPreferences(
                mCameraContext.getContext(), "quick_selfie_camera", true);
        int entryCount = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "quick_selfie_entry_count", 1);

        List<QuickShotGuideAdapter.ItemInfo> itemInfoList = new ArrayList<>();

        if (isQuickShotCameraGuideNeeded) {
            itemInfoList.add(new QuickShotGuideAdapter.ItemInfo(QuickShotGuideAdapter.ItemInfo.TYPE_CONTENT,
                    R.raw.lottie_b4_subscreen_help_mode_change, R.string.quick_shot_guide_description_3,
                    R.string.quick_shot_left_right_swipe));

            itemInfoList.add(new QuickShotGuideAdapter.ItemInfo(QuickShotGuideAdapter.ItemInfo.TYPE_CONTENT,
                    R.raw.lottie_b4_subscreen_help_lens_change, R.string.quick_shot_guide_description_2,
                    R.string.quick_shot_up_down_swipe));

            itemInfoList.add(new QuickShotGuideAdapter.ItemInfo(QuickShotGuideAdapter.ItemInfo.TYPE_CONTENT,
                    R.raw.lottie_b4_subscreen_help_capture, R.string.quick_shot_guide_description_1,
                    R.string.quick_shot_tap_animation));
        } else if (entryCount == 3 && !SharedPreferencesHelper.loadPreferences(
                mCameraContext.getContext(), "quick_selfie_double_tap", false)) {
            itemInfoList.add(new QuickShotGuideAdapter.ItemInfo(QuickShotGuideAdapter.ItemInfo.TYPE_CONTENT,
                    R.raw.lottie_b4_subscreen_help_resize_screen, R.string.quick_shot_guide_description_5,
                    R.string.quick_shot_double_tap_animation));
        } else {
            itemInfoList.add(new QuickShotGuideAdapter.ItemInfo(QuickShotGuideAdapter.ItemInfo.TYPE_CONTENT,
                    R.raw.lottie_b4_subscreen_help_palm_selfie, R.string.quick_shot_guide_description_4,
                    R.string.quick_shot_palm_animation));
        }

        // The end marker must stay last. The view treats snapping to the last position as a
        // request to finish, and start subtracts one for it when sizing the indicator.
        itemInfoList.add(new QuickShotGuideAdapter.ItemInfo(QuickShotGuideAdapter.ItemInfo.TYPE_END_OF_CONTENT, -1, -1, -1));
        return itemInfoList;
    }

    @Override
    public void onCloseButtonClick() {
        Log.i(TAG, "onCloseButtonClick");

        // The popup is hidden first, and then false is stored so that later calls to
        // getItemInfoList skip the three-page branch.
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.QUICK_SHOT_GUIDE);
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "quick_selfie_camera", false);
    }

    @Override
    public void onItemClicked() {
        Log.i(TAG, "onItemClicked");

        // Same scroll as the next button, but it is logged under the layout-click event instead of
        // the button event.
        mView.scrollToNextItem();
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_SHOT_OVERLAY_GUIDE_LAYOUT_CLICK);
    }

    @Override
    public void onLastItemSwipeRequested() {
        Log.i(TAG, "onLastItemSwipeRequested");

        // Same effect as the close button: reaching the end marker counts as finishing the guide
        // and clears the three-page flag.
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.QUICK_SHOT_GUIDE);
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "quick_selfie_camera", false);
    }

    @Override
    public void onNextButtonClicked() {
        Log.i(TAG, "onNextButtonClicked");

        mView.scrollToNextItem();
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_SHOT_OVERLAY_GUIDE_BUTTON_CLICK,
                SaLogDetail.QUICK_SHOT_OVERLAY_GUIDE_NEXT);
    }

    @Override
    public boolean onPreviewTouchRequested(int touchX, int touchY) {
        return true;
    }

    @Override
    public void onPreviousButtonClicked() {
        Log.i(TAG, "onPreviousButtonClicked");

        mView.scrollToPreviousItem();
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_SHOT_OVERLAY_GUIDE_BUTTON_CLICK,
                SaLogDetail.QUICK_SHOT_OVERLAY_GUIDE_BACK);
    }

    @Override
    public void start() {
        loadStyleFromResource();

        // The list is built fresh on each start, so changed preferences take effect the next time
        // the popup opens.
        List<QuickShotGuideAdapter.ItemInfo> itemInfoList = getItemInfoList();
        mView.setAdapter(new QuickShotGuideAdapter(mCameraContext.getContext(), itemInfoList, this));
        // Minus one excludes the end marker. For example, 4 items give 3 dots. 2 items give 1,
        // which initializeView treats as a single guide that shows only the close button.
        mView.initializeView(itemInfoList.size() - 1);

        mView.show();

        // Disabled for as long as the popup is up. The matching enable call is in stop.
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFacePositionGuideEnabled(false);
    }

    @Override
    public void stop() {
        // Undoes the disable call made in start.
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setFacePositionGuideEnabled(true);
    }
}
