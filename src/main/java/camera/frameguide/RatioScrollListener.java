/*
 * Follows scrolling of the ratio list and keeps two values apart. selectedPosition, shared by the
 * list and the adapter, moves the highlight live during every scroll. pendingPosition changes only
 * when scrolling comes to rest, and only then is the centered ratio written to settings. Both use
 * the snap helper's findSnapView together with the list's layout manager to decide which row is
 * centered.
 */
package camera.frameguide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.layer.menu.frameguide.FrameGuideRatioList;

import menu.MenuLayout;

import app.camera.settings2.CameraSettings;

import app.camera2.AspectRatios;

public final class RatioScrollListener extends RecyclerView.OnScrollListener {
    public final FrameGuideRatioList ratioList;

    public RatioScrollListener(FrameGuideRatioList frameGuideRatioList) {
        super();
        this.ratioList = frameGuideRatioList;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        RatioAdapter ratioAdapter;
        FrameGuideRatioList frameGuideRatioList = this.ratioList;
        ScrollStateListener scrollStateListener = frameGuideRatioList.scrollStateListener;
        if (scrollStateListener != null) {
            MenuLayout menuLayout = ((FrameGuideHolder) scrollStateListener).presenter;
            // 1 is SCROLL_STATE_DRAGGING; once the user starts dragging, the guide is switched on.
            if (i == 1) {
                ((FrameGuideMenuPresenter) menuLayout.presenter).enableGuide();
            }
        }
        // 0 is SCROLL_STATE_IDLE; while touchCanceled is set, a stop does not commit the centered
        // ratio.
        if (i == 0 && !frameGuideRatioList.touchCanceled) {
            View findSnapView = frameGuideRatioList.snapHelper.findSnapView(frameGuideRatioList.ratioSelectionHelper);
            if (findSnapView != null) {
                int position = frameGuideRatioList.ratioSelectionHelper.getPosition(findSnapView);
                // The highlight is repainted only when the centered position differs from the one
                // recorded.
                if (position != -1 && (ratioAdapter = (RatioAdapter) frameGuideRatioList.getAdapter()) != null && position != frameGuideRatioList.selectedPosition) {
                    frameGuideRatioList.selectedPosition = position;
                    ratioAdapter.selectedPosition = position;
                    ratioAdapter.updateSelection(frameGuideRatioList);
                }
                // pendingPosition keeps the same ratio from being written again when the list goes
                // idle twice on the same row.
                if (frameGuideRatioList.pendingPosition != position) {
                    frameGuideRatioList.pendingPosition = position;
                    CenterItemChangeListener centerItemChangeListener = frameGuideRatioList.centerItemChangeListener;
                    if (centerItemChangeListener != null) {
                        MenuLayout menuLayout2 = ((FrameGuideHolder) centerItemChangeListener).presenter;
                        // The adapter position is mapped back to a ratio id through the same list
                        // RatioAdapter displays.
                        int intValue = ((Integer) AspectRatios.aspectRatioIds.get(position)).intValue();
                        FrameGuideMenuPresenter frameGuideMenuPresenter = (FrameGuideMenuPresenter) menuLayout2.presenter;
                        frameGuideMenuPresenter.enableGuide();
                        ((CameraSettings) frameGuideMenuPresenter.cameraSettings).setSettingValue(frameGuideMenuPresenter.guideIndex == 0 ? SettingKey.FRAME_GUIDE_FIRST_RATIO : SettingKey.FRAME_GUIDE_SECOND_RATIO, intValue);
                    }
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        RatioAdapter ratioAdapter;
        super.onScrolled(recyclerView, i, i2);
        FrameGuideRatioList frameGuideRatioList = this.ratioList;
        View findSnapView = frameGuideRatioList.snapHelper.findSnapView(frameGuideRatioList.ratioSelectionHelper);
        if (findSnapView != null) {
            int position = frameGuideRatioList.ratioSelectionHelper.getPosition(findSnapView);
            // During a scroll only the highlight follows the centered row; the setting is left for
            // onScrollStateChanged to write.
            if (position != -1 && (ratioAdapter = (RatioAdapter) frameGuideRatioList.getAdapter()) != null && position != frameGuideRatioList.selectedPosition) {
                frameGuideRatioList.selectedPosition = position;
                ratioAdapter.selectedPosition = position;
                ratioAdapter.updateSelection(frameGuideRatioList);
            }
        }
    }
}
