/*
 * Base RecyclerView holder for one recent-media item in a capture view list; subclasses supply the
 * image, container, check box, bottom overlay and zoomable views. updateRecentMedia binds an item:
 * it fits the container to the media's aspect ratio within a maximum chosen by list style, then
 * refreshes accessibility info, the check box and the overlay layout. Click, long-click and zoom
 * listeners are wired only when the bound media actually changed. clear() unbinds, resetting state
 * and dropping the media so the next bind counts as a change and rewires listeners. Clicks, long
 * clicks, pinch zoom and focus changes go to the listeners given at construction, and zoom starts
 * are logged.
 */
package com.sec.android.app.camera.layer.captureview.viewholder;

import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import animation.SineInOutInterpolator;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.captureview.interfaces.ItemClickListener;
import com.sec.android.app.camera.layer.captureview.interfaces.ListStyle;
import com.sec.android.app.camera.layer.captureview.interfaces.Zoomable;
import com.sec.android.app.camera.layer.captureview.util.CaptureViewUtil;
import com.sec.android.app.camera.layer.captureview.widget.BottomOverlayView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.util.Optional;

public abstract class ViewHolder extends RecyclerView.ViewHolder implements Comparable<ViewHolder>, Zoomable.ZoomEventListener {

    /**
     * Returned by the base takeLastRenderedVideoPosition to mean no position was recorded.
     */
    protected static final int LAST_RENDERED_VIDEO_POSITION_UNSET_VALUE = -1;
    /**
     * One static interpolator shared by every holder's check box show and hide animations.
     */
    private static final SineInOutInterpolator SINE_IN_OUT_90 = new SineInOutInterpolator();

    private final ItemClickListener mItemClickListener;
    private final InteractionListener mInteractionListener;
    private final StateHelper mStateHelper;
    private final StateChangeListener mStateChangeListener;

    /**
     * Null until the first bind and again after clear(), so accessors that dereference it need a
     * bound item.
     */
    private RecentMedia mRecentMedia;
    private ListStyle mListStyle;
    /**
     * Last size computed by updateContainerSize; onPinchZoomTouchEvent and isNarrowWidthState read
     * it.
     */
    private Size mContainerSize;

    public ViewHolder(View itemView, ItemClickListener itemClickListener, InteractionListener interactionListener, StateChangeListener stateChangeListener) {
        super(itemView);
        this.mItemClickListener = itemClickListener;
        this.mInteractionListener = interactionListener;
        this.mStateChangeListener = stateChangeListener;
        // The helper is created with this holder and lives as long as it; clear() resets its flags
        // instead of replacing it.
        this.mStateHelper = new StateHelper(this);
    }

    /**
     * Picks the maximum box the container may occupy: one dimension pair per swipe position, and
     * the list-item pair for LIST or any other style.
     */
    private Size getContainerMaxSize(ListStyle listStyle) {
        int widthPixel;
        int heightPixel;
        switch (listStyle) {
            case SWIPE_LOW_POSITION -> {
                widthPixel = itemView.getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_preview_top_item_width);
                heightPixel = itemView.getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_preview_top_item_height);
            }
            case SWIPE_HIGH_POSITION -> {
                widthPixel = itemView.getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_width);
                heightPixel = itemView.getResources().getDimensionPixelSize(R.dimen.capture_view_swipeable_list_item_height);
            }
            default -> {
                widthPixel = itemView.getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_width);
                heightPixel = itemView.getResources().getDimensionPixelSize(R.dimen.capture_view_list_item_height);
            }
        }
        return SizeFactory.create(widthPixel, heightPixel);
    }

    /**
     * Visibility turns INVISIBLE only in the end action, so the check box stays visible while it
     * fades and shrinks over 150 ms.
     */
    private void hideCheckBoxWithAnimation() {
        getCheckBox().animate()
                .alpha(0.0f)
                .scaleX(0.0f)
                .scaleY(0.0f)
                .setDuration(150)
                .setInterpolator(SINE_IN_OUT_90)
                .withEndAction(this::setCheckBoxInvisible)
                .withLayer();
    }

    /**
     * Cancelling first keeps a running show or hide animation from later overwriting these values
     * or firing its end action.
     */
    private void hideCheckBoxWithoutAnimation() {
        getCheckBox().animate().cancel();
        getCheckBox().setAlpha(0.0f);
        getCheckBox().setScaleX(0.0f);
        getCheckBox().setScaleY(0.0f);
        getCheckBox().setVisibility(View.INVISIBLE);
    }

    /**
     * Runs only when updateRecentMedia sees changed media, so these listeners and the zoom
     * registration are redone after each clear().
     */
    private void initialize() {
        this.getContainerLayout().setOnClickListener(this::onSelectionClick);
        // The && short-circuits: when the item is not touchable the listener is not called and
        // false leaves the long click unconsumed.
        this.getContainerLayout().setOnLongClickListener((v) ->
                this.getStateHelper().isItemTouchable() && this.mInteractionListener.onSelectableItemLongClicked(this));
        this.getBottomOverlayView().getShareButton().setOnClickListener(this::onShareButtonClick);
        this.getBottomOverlayView().getDeleteButton().setOnClickListener(this::onDeleteButtonClick);
        // A method reference, so the overlay reads the current selectable flag each time rather
        // than a copy taken now.
        this.getBottomOverlayView().setIsSelectableSupplier(this.mStateHelper::isSelectable);
        this.getZoomable().registerZoomEventListener(this);
        this.onInitialize();
    }

    /**
     * Old being null, as after clear(), always counts as a change; otherwise file type, id, group
     * size or modified time must differ. The new media is dereferenced, so it must not be null.
     */
    private boolean isRecentMediaUpdated(RecentMedia oldRecentMedia, RecentMedia newRecentMedia) {
        boolean updated;
        if (oldRecentMedia == null) {
            updated = true;
        } else if (oldRecentMedia.getFileType() != newRecentMedia.getFileType()) {
            updated = true;
        } else if (oldRecentMedia.getSourceInfo().getId() != newRecentMedia.getSourceInfo().getId()) {
            updated = true;
        } else if (oldRecentMedia.getGroupSize() != newRecentMedia.getGroupSize()) {
            updated = true;
        } else {
            updated = oldRecentMedia.getTimeInfo().getDateTimeModified() != newRecentMedia.getTimeInfo().getDateTimeModified();
        }
        return updated;
    }

    /**
     * Does nothing when no media is bound.
     */
    private void onShareButtonClick(View view) {
        Optional.ofNullable(this.mRecentMedia).ifPresent(this.mItemClickListener::onShareClick);
    }

    private void onDeleteButtonClick(View view) {
        Optional.ofNullable(this.mRecentMedia).ifPresent(this.mItemClickListener::onDeleteClick);
    }

    /**
     * In selection mode a tap only toggles the check box; outside it the tap goes to the
     * interaction listener.
     */
    private void onSelectionClick(View view) {
        if (this.getStateHelper().isSelectionMode()) {
            this.getCheckBox().setChecked(!this.getCheckBox().isChecked());
        } else {
            this.mInteractionListener.onSelectableItemClicked(this);
        }
    }

    /**
     * Clears any translation left on the container from an earlier use of this recycled view.
     */
    private void resetViewProperties() {
        this.getContainerLayout().setTranslationX(0.0f);
        this.getContainerLayout().setTranslationY(0.0f);
    }

    private void setCheckBoxInvisible() {
        this.getCheckBox().setVisibility(View.INVISIBLE);
    }

    private void setCheckBoxVisible() {
        this.getCheckBox().setVisibility(View.VISIBLE);
    }

    /**
     * Starting from zero alpha and scale makes the 400 ms animation grow from nothing, and the
     * start action shows the check box only once the animation begins.
     */
    private void showCheckBoxWithAnimation() {
        this.getCheckBox().setAlpha(0.0f);
        this.getCheckBox().setScaleX(0.0f);
        this.getCheckBox().setScaleY(0.0f);
        this.getCheckBox().animate()
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(400)
                .setInterpolator(SINE_IN_OUT_90)
                .withStartAction(this::setCheckBoxVisible)
                .withLayer();
    }

    private void updateCheckBoxLayout() {
        // Passes only when visibility and selection mode disagree: visible outside selection mode,
        // or not visible in selection mode. Matching states skip, so a repeat bind does not
        // restart an animation.
        if ((this.getCheckBox().getVisibility() != ViewGroup.VISIBLE || !this.getStateHelper().isSelectionMode()) &&
                (this.getCheckBox().getVisibility() == ViewGroup.VISIBLE || this.getStateHelper().isSelectionMode())) {
            if (this.getStateHelper().isSelectionMode()) {
                this.showCheckBoxWithAnimation();
            } else if (this.mListStyle.isSwipeable()) {
                this.hideCheckBoxWithoutAnimation();
            } else {
                this.hideCheckBoxWithAnimation();
            }
        }
    }

    /**
     * Fits the media into maxSize keeping its ratio. Example with a 300x400 box (ratio 0.75):
     * 4000x3000 media (1.333) is wider, so the image fills the width and the container becomes 300
     * x (int)(300/1.333) = 225; 3000x4000 media (0.75) is not wider, so it becomes (int)(400*0.75)
     * = 300 x 400.
     */
    private void updateContainerSize(Size maxSize) {
        // Stops a running container animation before its layout params are replaced.
        this.getContainerLayout().animate().cancel();
        float fittingRatio = ((float) maxSize.getWidth()) / maxSize.getHeight();
        float originalRatio = ((float) this.mRecentMedia.getResourceInfo().getSize().getWidth()) /
                this.mRecentMedia.getResourceInfo().getSize().getHeight();
        ViewGroup.LayoutParams imageParams = this.getImageView().getLayoutParams();
        ViewGroup.LayoutParams containerParams = this.getContainerLayout().getLayoutParams();
        if (originalRatio > fittingRatio) {
            imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.mContainerSize = SizeFactory.create(maxSize.getWidth(), (int) (maxSize.getWidth() / originalRatio));
        } else {
            imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.mContainerSize = SizeFactory.create((int) (maxSize.getHeight() * originalRatio), maxSize.getHeight());
        }
        containerParams.width = this.mContainerSize.getWidth();
        containerParams.height = this.mContainerSize.getHeight();
        this.getImageView().setLayoutParams(imageParams);
        this.getContainerLayout().setLayoutParams(containerParams);
    }

    private void updateVoiceAssistantMessage() {
        // When TTS is off, the delegate and content description from any earlier bind are left
        // untouched.
        if (VoiceAssistantManager.isTtsEnabled(this.itemView.getContext())) {
            this.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // Both branches label the click action as select; only selectable items also
                    // get a long-click action.
                    if (ViewHolder.this.getStateHelper().isSelectable()) {
                        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                                AccessibilityNodeInfo.ACTION_CLICK,
                                ViewHolder.this.itemView.getResources().getString(R.string.tts_select)));
                        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                                AccessibilityNodeInfo.ACTION_LONG_CLICK,
                                ViewHolder.this.itemView.getResources().getString(R.string.tts_touch_and_hold)));
                    } else {
                        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                                AccessibilityNodeInfo.ACTION_CLICK,
                                ViewHolder.this.itemView.getResources().getString(R.string.tts_select)));
                    }
                }
            });
            this.itemView.setContentDescription(CaptureViewUtil.getItemContentDescription(this.mRecentMedia));
        }
    }

    /**
     * Leaves the holder unbound with default state: not selectable, not focused, touchable, LIST
     * style. Media is null afterwards, so the next updateRecentMedia reruns initialize().
     */
    public final void clear() {
        this.resetViewProperties();
        this.mStateHelper.setSelectable(false);
        this.mStateHelper.setFocused(false);
        this.mStateHelper.setItemTouchable(true);
        this.getImageView().setImageDrawable(null);
        this.getBottomOverlayView().clear();
        // Unregistering here balances the registration in initialize(), which runs again on the
        // next changed bind.
        this.getZoomable().unregisterZoomEventListener(this);
        this.getZoomable().clear();
        this.onClear();
        this.mRecentMedia = null;
        this.mListStyle = ListStyle.LIST;
    }

    // Newer media sorts first; for equal date-time the larger id comes first.
    @Override
    public int compareTo(ViewHolder other) {
        long otherMediaId = other.getRecentMedia().getSourceInfo().getId();
        long otherDateTime = other.getRecentMedia().getTimeInfo().getDateTime();
        long currentMediaId = this.getRecentMedia().getSourceInfo().getId();
        long currentDateTime = this.getRecentMedia().getTimeInfo().getDateTime();
        // Example: this at time 200 and other at 100 gives -1, so this sorts first; with both at
        // 200, ids 5 here and 3 there also give -1.
        return (otherDateTime <= currentDateTime && (otherDateTime != currentDateTime || otherMediaId <= currentMediaId)) ? -1 : 1;
    }

    public abstract BottomOverlayView getBottomOverlayView();

    public abstract CheckBox getCheckBox();

    public abstract ViewGroup getContainerLayout();

    public final Size getContainerSize() {
        return this.mContainerSize;
    }

    public abstract ImageView getImageView();

    public final RecentMedia getRecentMedia() {
        return this.mRecentMedia;
    }

    public final StateHelper getStateHelper() {
        return this.mStateHelper;
    }

    public abstract Zoomable getZoomable();

    /**
     * Chooses an aspect ratio to compare the container against via CaptureViewUtil.isGreaterThan:
     * for types with video controls, 23x9 when selectable and 4x3 otherwise; for other types only
     * a non-selectable item can qualify, against 16x9.
     */
    public final boolean isNarrowWidthState() {
        if (this.getRecentMedia().getFileType().isVideoControlAvailable()) {
            return this.getStateHelper().isSelectable() ? CaptureViewUtil.isGreaterThan(this.mContainerSize, AspectRatio.RATIO_23x9) : CaptureViewUtil.isGreaterThan(this.mContainerSize, AspectRatio.RATIO_4x3);
        }
        return !this.getStateHelper().isSelectable() && CaptureViewUtil.isGreaterThan(this.mContainerSize, AspectRatio.RATIO_16x9);
    }

    public abstract void onClear();

    public void onFocusChanged(boolean isFocused) {
        this.mStateChangeListener.onFocusChanged(this, isFocused);
    }

    public abstract void onInitialize();

    /**
     * Empty hook that subclasses can override.
     */
    public void onItemTouchableChanged(boolean isItemTouchable) {
    }

    /**
     * Hands the zoomable a fresh copy of the current container size before each event, so it works
     * within the fitted bounds; mContainerSize must be set by an earlier bind.
     */
    public final void onPinchZoomTouchEvent(MotionEvent event) {
        if (this.getZoomable().isZoomable()) {
            this.getZoomable().setZoomableSize(SizeFactory.create(this.mContainerSize.getWidth(), this.mContainerSize.getHeight()));
            this.getZoomable().handleTouchEvent(event);
        }
    }

    @Override
    public void onZoomEnded() {
        this.mInteractionListener.onPinchZoomEnded(this);
    }

    /**
     * Notifies the listener first, then logs one event: swipeable style wins over selection mode,
     * which wins over the plain zoom event.
     */
    @Override
    public void onZoomStarted() {
        this.mInteractionListener.onPinchZoomStarted(this);
        if (this.mListStyle.isSwipeable()) {
            SaLogUtil.sendSaLog(SaLogEventId.CAPTURE_VIEW_ZOOM_IN_SWIPE);
        } else if (this.getStateHelper().isSelectionMode()) {
            SaLogUtil.sendSaLog(SaLogEventId.CAPTURE_VIEW_SELECTION_MODE_ZOOM_IN);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.CAPTURE_VIEW_ZOOM_IN);
        }
    }

    /**
     * Subclasses can override this; the base class never records a position.
     */
    public int takeLastRenderedVideoPosition() {
        return LAST_RENDERED_VIDEO_POSITION_UNSET_VALUE;
    }

    public final void updateProgressState(boolean isDefaultState) {
        // The second argument is true while the bound media's processing is not complete.
        this.getBottomOverlayView().updateProgressState(isDefaultState, !this.mRecentMedia.isProcessingCompleted());
    }

    public final void updateRecentMedia(RecentMedia mediaToBind, ListStyle listStyle) {
        // Must be computed before mRecentMedia is replaced below, since it compares old against
        // new.
        boolean isUpdated = this.isRecentMediaUpdated(this.mRecentMedia, mediaToBind);
        boolean isSef = mediaToBind.getSourceInfo().getSefFileType() == 2928;
        this.mRecentMedia = mediaToBind;
        this.mListStyle = listStyle;
        // The container size is computed before the overlay layout and isNarrowWidthState read
        // mContainerSize, and mListStyle is set first because updateCheckBoxLayout reads it.
        this.updateContainerSize(this.getContainerMaxSize(listStyle));
        this.updateVoiceAssistantMessage();
        this.updateCheckBoxLayout();
        this.getBottomOverlayView().updateLayout(this.mContainerSize, this.isNarrowWidthState(), isSef);
        if (isUpdated) {
            // A zoom kept on a recycled view is dropped when the newly bound media is a video.
            if (this.getZoomable().isZoomed() && this.mRecentMedia.getFileType().isVideo()) {
                this.getZoomable().clear();
            }
            this.initialize();
        }
    }

    public interface InteractionListener {
        void onPinchZoomEnded(ViewHolder viewHolder);

        void onPinchZoomStarted(ViewHolder viewHolder);

        void onSelectableItemClicked(ViewHolder viewHolder);

        boolean onSelectableItemLongClicked(ViewHolder viewHolder);
    }

    public interface StateChangeListener {
        void onFocusChanged(ViewHolder viewHolder, boolean isFocused);
    }
}
