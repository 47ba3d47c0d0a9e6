/*
 * Tracks the view holders attached to the capture list and keeps their focus, touchability and
 * progress state in step with three inputs: the started flag, the RecyclerView scroll state and
 * pinch zoom. It listens to RecyclerView scrolls and to holder focus, pinch and click callbacks.
 * Every holder it tracks is also registered with a PlaybackController. Scrolling turns auto
 * playback off, and returning to idle restarts playback, which depends on whether the user
 * dragged. setRecyclerView is expected before touch and position checks, and start and stop
 * reapply state to every attached holder.
 */
package com.sec.android.app.camera.layer.captureview.viewholder;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.camera.core2.maker.ShootingModeController;
import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.layer.captureview.interfaces.ItemClickListener;
import com.sec.android.app.camera.util.GalleryIntentHelper;

import consumer.ItemSelectionConsumer;
import app.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class AttachedViewHolderController extends RecyclerView.OnScrollListener implements ViewHolder.InteractionListener, ViewHolder.StateChangeListener {
    private static final String TAG = "AttachedViewHolderController";
    /**
     * Holds each holder at most once; addViewHolder skips duplicates.
     */
    private final List<ViewHolder> mAttachedViewHolderList = new ArrayList();
    private boolean mIsPinchZoomState = false;
    private boolean mIsScrollStateChangedByDragging = false;
    private boolean mIsStarted = false;
    private final ItemClickListener mItemClickListener;
    private final PlaybackController mPlaybackController;
    private RecyclerView mRecyclerView;

    public AttachedViewHolderController(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        this.mPlaybackController = new PlaybackController(new ButtonTouchListener(this, 0), new SliderActionRunnable(this, 0));
    }

    /**
     * Static entry to a private helper. It clears focus exactly as clearFocusForPinchZoom does.
     */
    public static void clearFocus(ViewHolder viewHolder) {
        clearFocusOf(viewHolder);
    }

    public static void clearFocusForPinchZoom(ViewHolder viewHolder) {
        clearFocusOnPinchZoom(viewHolder);
    }

    public static boolean isFocused2(ViewHolder viewHolder) {
        return isFocusedHolder(viewHolder);
    }

    /**
     * The static forwarders below take the controller as an argument and call its private
     * per-holder helpers.
     */
    public static void refreshItemTouchable(AttachedViewHolderController attachedViewHolderController, ViewHolder viewHolder) {
        attachedViewHolderController.refreshItemTouchableOf(viewHolder);
    }

    public static void disableItemOnScroll(AttachedViewHolderController attachedViewHolderController, ViewHolder viewHolder) {
        attachedViewHolderController.disableItemOnScrollOf(viewHolder);
    }

    public static void notifyImageClicked(AttachedViewHolderController attachedViewHolderController, ViewHolder viewHolder, RecentMedia recentMedia) {
        attachedViewHolderController.notifyImageClickedOf(viewHolder, recentMedia);
    }

    public static boolean checkInRecyclerView(AttachedViewHolderController attachedViewHolderController, ViewHolder viewHolder) {
        return attachedViewHolderController.isInRecyclerView(viewHolder);
    }

    public static boolean isDifferentHolder(ViewHolder viewHolder, ViewHolder viewHolder2) {
        return isNotSameHolder(viewHolder, viewHolder2);
    }

    public static void resetHolderOnStop(AttachedViewHolderController attachedViewHolderController, ViewHolder viewHolder) {
        attachedViewHolderController.resetHolderOnStopOf(viewHolder);
    }

    /**
     * When the Optional chain maps the RecyclerView to TRUE, it checks whether the item's vertical
     * centre lies between the list's top and bottom. An item with zero width or height counts as
     * outside. Otherwise it checks whether the horizontal centre lies between left and right. For
     * example, an item with bottom 500 and height 200 has centre 400, which is inside for a top of
     * 0 and a bottom of 600.
     */
    private boolean isInRecyclerView(ViewHolder viewHolder) {
        RecyclerView recyclerView = this.mRecyclerView;
        if (((Boolean) Optional.ofNullable(recyclerView).map(new QuickShotGuideParamsUpdater(0)).map(new QuickShotGuideParamsUpdater(1)).orElse(Boolean.FALSE)).booleanValue()) {
            int top = this.mRecyclerView.getTop();
            int bottom = this.mRecyclerView.getBottom();
            int height = viewHolder.itemView.getBottom() - (viewHolder.itemView.getHeight() / 2);
            return (viewHolder.itemView.getWidth() == 0 || viewHolder.itemView.getHeight() == 0 || top > height || height > bottom) ? false : true;
        }
        int left = this.mRecyclerView.getLeft();
        int right = this.mRecyclerView.getRight();
        int right2 = viewHolder.itemView.getRight() - (viewHolder.itemView.getWidth() / 2);
        return left <= right2 && right2 <= right;
    }

    public static void initHolderOnStart(AttachedViewHolderController attachedViewHolderController, ViewHolder viewHolder) {
        attachedViewHolderController.initHolderOnStartOf(viewHolder);
    }

    private static boolean isNotSameHolder(ViewHolder viewHolder, ViewHolder viewHolder2) {
        return viewHolder2 != viewHolder;
    }

    private static boolean isFocusedHolder(ViewHolder viewHolder) {
        return viewHolder.getStateHelper().isFocused();
    }

    private static void clearFocusOf(ViewHolder viewHolder) {
        viewHolder.getStateHelper().setFocused(false);
    }

    private static void clearFocusOnPinchZoom(ViewHolder viewHolder) {
        viewHolder.getStateHelper().setFocused(false);
    }

    private void refreshItemTouchableOf(ViewHolder viewHolder) {
        viewHolder.getStateHelper().setItemTouchable(isItemTouchableState());
    }

    /**
     * Clears focus and touchability whatever the state, while progress still follows the started
     * flag.
     */
    private void disableItemOnScrollOf(ViewHolder viewHolder) {
        viewHolder.getStateHelper().setFocused(false);
        viewHolder.getStateHelper().setItemTouchable(false);
        viewHolder.updateProgressState(this.mIsStarted);
    }

    private void notifyImageClickedOf(ViewHolder viewHolder, RecentMedia recentMedia) {
        // Passes the holder's image view and launch info built from the media and the value
        // takeLastRenderedVideoPosition returns.
        this.mItemClickListener.onImageClicked(viewHolder.getImageView(), new GalleryIntentHelper.LaunchingGalleryInfo(recentMedia, viewHolder.takeLastRenderedVideoPosition()));
    }

    private void initHolderOnStartOf(ViewHolder viewHolder) {
        viewHolder.getStateHelper().setItemTouchable(isItemTouchableState());
        viewHolder.updateProgressState(this.mIsStarted);
    }

    /**
     * Unlike initHolderOnStartOf, this also drops focus. Because stop clears mIsStarted first,
     * touchability is recomputed as false.
     */
    private void resetHolderOnStopOf(ViewHolder viewHolder) {
        viewHolder.getStateHelper().setFocused(false);
        viewHolder.getStateHelper().setItemTouchable(isItemTouchableState());
        viewHolder.updateProgressState(this.mIsStarted);
    }

    /**
     * The duplicate check keeps the PlaybackController from receiving the same holder twice.
     */
    public void addViewHolder(ViewHolder viewHolder) {
        if (this.mAttachedViewHolderList.contains(viewHolder)) {
            return;
        }
        this.mAttachedViewHolderList.add(viewHolder);
        this.mPlaybackController.add(viewHolder);
    }

    public boolean isItemTouchableState() {
        RecyclerView recyclerView;
        // Touchable only when started, with a RecyclerView set and its scroll state at 0, which is
        // SCROLL_STATE_IDLE.
        return isStarted() && (recyclerView = this.mRecyclerView) != null && recyclerView.getScrollState() == 0;
    }

    public boolean isStarted() {
        return this.mIsStarted;
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder.StateChangeListener
    public void onFocusChanged(ViewHolder viewHolder, boolean isFocused) {
        // On gaining focus, each attached holder that passes both filters gets mode-2 handling. On
        // losing focus, playback moves on from this holder only while started, not pinching and
        // with auto playback enabled.
        if (isFocused) {
            this.mAttachedViewHolderList.stream().filter(new SliderActionRunnable(viewHolder, 1)).filter(new VerticalScrollNotifier(0)).forEach(new CameraSettingChangedConsumer(2));
        } else if (this.mIsStarted && !this.mIsPinchZoomState && this.mPlaybackController.isAutoPlaybackEnabled()) {
            this.mPlaybackController.startNextPlayback(viewHolder);
        }
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder.StateChangeListener
    public void onPinchZoomEnded(ViewHolder viewHolder) {
        Log.i(TAG, "onPinchZoomEnded");
        this.mIsPinchZoomState = false;
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder.StateChangeListener
    public void onPinchZoomStarted(ViewHolder viewHolder) {
        Log.i(TAG, "onPinchZoomStarted");
        // While this flag is set, onFocusChanged will not start the next playback.
        this.mIsPinchZoomState = true;
        this.mAttachedViewHolderList.forEach(new CameraSettingChangedConsumer(1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        ShootingModeController.logWithValue("onScrollStateChanged, scrollState : ", newState, TAG);
        // State 0 is idle and 1 is dragging. Other states only apply the mode-2 consumer.
        if (newState == 0) {
            if (this.mIsStarted) {
                this.mPlaybackController.updateAvailableVideoItems();
                // A drag leaves the flag set through settling, so the idle state after a drag
                // resumes auto playback. A scroll with no drag, for example a programmatic one,
                // plays the first item instead.
                if (this.mIsScrollStateChangedByDragging) {
                    this.mPlaybackController.setAutoPlaybackEnabled(true);
                    this.mPlaybackController.startAutoPlayback();
                } else {
                    this.mPlaybackController.startFirstItemPlayback();
                }
            }
            // Runs after playback is updated, and even when not started. The drag flag is reset
            // last, ready for the next gesture.
            this.mAttachedViewHolderList.forEach(new GuidelineConsumer(this, 1));
            this.mIsScrollStateChangedByDragging = false;
            return;
        }
        if (newState == 1) {
            this.mIsScrollStateChangedByDragging = true;
            this.mPlaybackController.setAutoPlaybackEnabled(false);
        }
        this.mAttachedViewHolderList.forEach(new GuidelineConsumer(this, 2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every scroll step turns auto playback off. It is turned back on only at idle after a
        // drag.
        this.mPlaybackController.setAutoPlaybackEnabled(false);
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder.InteractionListener
    public void onSelectableItemClicked(ViewHolder viewHolder) {
        // Does nothing when the holder has no recent media.
        Optional.ofNullable(viewHolder.getRecentMedia()).ifPresent(new ItemSelectionConsumer(28, this, viewHolder));
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder.InteractionListener
    public boolean onSelectableItemLongClicked(ViewHolder viewHolder) {
        // Returns the listener's answer, which tells the view whether the long click was consumed.
        return this.mItemClickListener.onItemLongClicked(viewHolder.getRecentMedia());
    }

    public void removeViewHolder(ViewHolder viewHolder) {
        // Removes from both the list and the PlaybackController. Removing a holder that is absent
        // leaves the list unchanged.
        this.mAttachedViewHolderList.remove(viewHolder);
        this.mPlaybackController.remove(viewHolder);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Calling this again while started only logs. The first call sets the flag before the mode-3
     * consumer runs, so holders see the started state.
     */
    public void start() {
        LogHelper.appendAndLog(new StringBuilder("start, isStarted : "), this.mIsStarted, TAG);
        if (this.mIsStarted) {
            return;
        }
        this.mIsStarted = true;
        this.mAttachedViewHolderList.forEach(new GuidelineConsumer(this, 3));
    }

    /**
     * Acts only when started. The flag is cleared before the mode-0 consumer runs.
     */
    public void stop() {
        LogHelper.appendAndLog(new StringBuilder("stop, isStarted : "), this.mIsStarted, TAG);
        if (this.mIsStarted) {
            this.mIsStarted = false;
            this.mAttachedViewHolderList.forEach(new GuidelineConsumer(this, 0));
        }
    }
}
