/*
 * Builds and runs the camera filter menu. It has a snapping filter list (horizontal on phones,
 * vertical and reversed on tablets), a detail panel with per-parameter sliders, and a gallery
 * image picker for making custom filters. User input arrives through gesture detectors, two
 * RecyclerView scroll listeners and adapter callbacks, and most of it is forwarded to the
 * presenter, which answers through the contract methods. Animations are delegated to
 * FilterMenuV2Animator, whose callbacks are routed back to the presenter. initialize() must run
 * before most contract calls, and clear() stops gallery watching and releases the scroll
 * machinery. Code-driven smooth scrolls are serialized under mLock, so one centering scroll runs
 * at a time with at most one queued target.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import accessibility.AccessibilityScrollListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Range;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.feature.ConfigHolder;
import app.camera.databinding.ProgressBarBinding;
import app.camera.databinding.FilterMenuV2BaseBinding;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import camera.interfaces.menu.ScanItemInfo;
import app.camera.filter.FilterParam;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.plugin.PlugInMyFilterStorage;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterLinearSnapHelper;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterThumbnailController;
import com.sec.android.app.camera.layer.menu.effects.dragdrop.ItemDragDropHelperCallback;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerAdapter;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerTask;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerUpdater;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

/**
 * Implements the adapter, detail slider, big slider, animator and accessibility listener
 * interfaces, so this one object is registered as the callback target for each of those
 * collaborators. Most of those callbacks only forward to mPresenter.
 */
public class FilterMenuV2View extends AbstractMenuView<FilterMenuV2Contract.Presenter> implements
        FilterMenuV2Contract.View, FilterListV2Adapter.ItemEventListener,
        AccessibilityScrollListener,
        FilterDetailSliderLayout.FilterDetailEventListener,
        FilterDetailBigSliderView.FilterSliderEventListener,
        FilterMenuV2Animator.AnimationCallback,
        FilterMenuV2Animator.FilterSwipeAnimationCallback {
    private static final String TAG = "FilterMenuV2View";

    public static final int REVERSE_VERTICAL_ROTATION = -90;
    /**
     * Delay in milliseconds before the picker image list is reloaded after a gallery change. Each
     * change seen while the observer is registered removes the pending reload and posts it again,
     * so a burst of changes yields one reload 1000 ms after the last change that was seen.
     */
    private static final int DELAY_UPDATE_CONTENTS_CHANGED_IMAGE = 1000;
    /**
     * Time in milliseconds that the gallery observer stays unregistered after it fires. Changes in
     * this gap are not observed, which limits how often onChange runs during bulk gallery updates.
     */
    private static final int DELAY_REGISTER_CONTENTS_OBSERVER = 500;

    private static final int GRADIENT_ANGLE = -69;

    /**
     * Grace period after the list goes idle before a centering scroll counts as finished and a
     * queued target may start.
     */
    private static final int SCROLL_COMPLETION_DELAY_MS = 100;

    private FilterMenuV2BaseBinding mViewBinding;
    private FilterListV2Adapter mAdapter;

    private FilterLinearSnapHelper mSnapHelper;

    private LinearLayoutManager mLayoutManager;

    private GridLayoutManager mGridLayoutManager;

    private FilterImagePickerAdapter mImagePickerAdapter;

    private FilterMenuV2Animator mFilterMenuV2Animator;

    private GestureDetector mParentGestureDetector;

    private FilterImagePickerUpdater mFilterImagePickerUpdater;

    private HandlerThread mHandlerThread;

    private Handler mHandler;

    private ContentObserver mContentObserver;

    private Paint mBorderPaint;
    private RectF mBorderRect;
    private float mCornerRadius;
    private float mStrokeWidth;

    private boolean mFromOtherMenu;

    private GestureDetector mGestureDetector;

    private boolean mIsInitialized;

    private boolean mIsRecordingMode;

    private boolean mIsPreviewLongPressed;

    private boolean mIsPreviewSwiped;

    private boolean mGestureMoving;

    /**
     * True while a scroll started by code is running, for example after an item click, an
     * accessibility scroll or the end of a drag. ListScrollListener then skips selecting items
     * under the snap point, and FilterParentGestureListener ignores taps. It is cleared when the
     * list goes idle, on any list touch, or when no scroll was needed.
     */
    private boolean mIsListScrollingByScroller;

    /**
     * Set when scrolling back across the default item lands on it. While set, scroll-driven
     * selection is suppressed unless a screen reader is on. Any fling or scroll gesture on the
     * list and any preview swipe clears it.
     */
    private boolean mIsDefaultPositionSelected;

    /**
     * While true, the list intercepts every touch, so items cannot be tapped or dragged. It is set
     * when the detail panel opens and cleared when the panel's show animation ends or the list is
     * shown again.
     */
    private boolean mIsItemTouchDisabled;

    private FilterMenuV2Contract.ListMode mMode = FilterMenuV2Contract.ListMode.NORMAL;

    /**
     * Screen Y of the bottom edge of the dark band, received through updateChildBackground. Views
     * above it get the light drawable variants and views below it the dark ones. Blur clamping
     * compares view bottoms against it.
     */
    private int mBlackAreaBottomPosition;

    private boolean mIsItemDragging;

    private ArrayList<ScanItemInfo> mFilterList;

    private int mOrientation;

    /**
     * Last target requested while a centering scroll was running; -1 means none. Only one target
     * is kept, so a newer request replaces an older one. Guarded by mLock together with
     * mIsSmoothScrollInProgress.
     */
    private int mPendingScrollPosition = -1;
    private boolean mIsSmoothScrollInProgress = false;

    /**
     * Guards the picker updater, which is used from both the UI thread and the gallery watcher
     * thread. It also guards the scroll-in-progress flag and queued target whenever they are
     * changed together.
     */
    private final Object mLock = new Object();

    /**
     * Posted on the watcher thread's handler after a gallery change, so the reload runs off the UI
     * thread.
     */
    private final Runnable mContentChangeNotifierRunnable = this::getImagePickerData;

    /**
     * Posted on the watcher handler to register a fresh gallery observer after the previous one
     * has unregistered itself.
     */
    private final Runnable mRegisterContentObserverRunnable = this::registerContentObserver;

    /**
     * Posted on the view's own handler when the list goes idle, to finish a centering scroll.
     */
    private final Runnable mSmoothScrollCompletedRunnable = this::onSmoothScrollCompleted;

    /**
     * Tracks drag and snap state of the filter list. It tells the presenter when a drag moves with
     * a positive horizontal delta, keeps the download button state in step on every scroll, and on
     * idle decides whether the snapped position opens the image picker or shows a filter.
     */
    public class FilterListScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Last scroll state seen. A repeated report of the same state returns early.
         */
        private int mState = RecyclerView.SCROLL_STATE_IDLE;

        private FilterListScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only drags with a positive horizontal delta are reported; settling motion and
            // negative deltas are not.
            if (mState == RecyclerView.SCROLL_STATE_DRAGGING && dx > 0) {
                mPresenter.onListDraggingStated();
            }
            // Posted so the check runs after this scroll frame has placed the children.
            post(this::downloadButtonCheckAction);
        }

        private void downloadButtonCheckAction() {
            // The last adapter position holds the end view with the download button.
            // findViewHolderForAdapterPosition returns null while that view is off screen, and
            // then nothing changes.
            Optional.ofNullable((FilterListV2Adapter.InvisibleEndViewHolder) mViewBinding.list.findViewHolderForAdapterPosition(mAdapter.getItemCount() - 1)).ifPresent(
                    this::downloadVisibilityUpdateAction);
        }

        private void downloadVisibilityUpdateAction(FilterListV2Adapter.InvisibleEndViewHolder holder) {
            if (holder.isDownloadButtonCompletelyVisible()) {
                mPresenter.onShowDownloadFilterButton();
            } else {
                mPresenter.onHideDownloadFilterButton();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Duplicate state reports are dropped before any snap lookup or animation runs.
            if (mState == newState) {
                return;
            }

            // The new state is recorded before the snap lookup, so a missing snap view still
            // updates mState.
            mState = newState;

            View snapView = mSnapHelper.findSnapView(mLayoutManager);
            if (snapView == null) {
                return;
            }
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Snapping onto a position below getDefaultPosition counts as a request for
                    // the image picker. When the default is 1, position 0 triggers it; when the
                    // default is 0, no position can.
                    if (mViewBinding.list.getChildAdapterPosition(snapView) < getDefaultPosition()) {
                        selectImagePickerButtonByScroll();
                    } else {
                        // Landing on a filter closes an open picker with the translate animation
                        // before the title and thumbnail come back.
                        if (isImagePickerShowing()) {
                            hideImagePicker(FilterMenuV2Contract.ImagePickerAnimationType.TRANSLATE,
                                    getContext().getResources().getInteger(R.integer.animation_duration_filter_detail_layout_translate));
                        }
                        showFilterTitle();
                        showFilterItemThumbnailAnimation(snapView, true);
                        mPresenter.onListScrollIdle();
                    }

                    // Completion waits SCROLL_COMPLETION_DELAY_MS after the idle state. A
                    // completion already pending is cleared first, so repeated idle
                    // transitions leave only one completion pending.
                    if (mIsSmoothScrollInProgress) {
                        getHandler().removeCallbacks(mSmoothScrollCompletedRunnable);
                        getHandler().postDelayed(mSmoothScrollCompletedRunnable,
                                SCROLL_COMPLETION_DELAY_MS);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // The thumbnail animation is hidden as soon as the list starts moving by drag
                    // or by settling, and shown again on idle when a filter is snapped.
                    showFilterItemThumbnailAnimation(snapView, false);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    showFilterItemThumbnailAnimation(snapView, false);
                    break;
            }
        }
    }

    /**
     * Handles a tap on a picker image. The presenter turns the URI into a bitmap, which becomes
     * the rounded background of both the adapter's picker button and the add button in the first
     * visible list child. A tap on a cell whose highlight is already visible is ignored.
     */
    private void pickerImageClickAction(ProgressBarBinding filterImageViewHolder, Uri uri, int position) {
        ImageView highlightedImageView = filterImageViewHolder.secondaryImage;
        View loadingView = filterImageViewHolder.progressBar;
        if (highlightedImageView.getVisibility() == View.VISIBLE) {
            return;
        }
        // The add button is looked up in the first attached list child. With no children attached,
        // the tap is dropped before the presenter is asked for a bitmap.
        View itemView = getMyFilterAddBackgroundView();
        if (itemView == null) {
            return;
        }
        Bitmap bitmap = mPresenter.onPickerImageClick(uri);
        // A null bitmap leaves the picker with no selection. The loading view and highlight are
        // hidden, and the add button goes back to its animated placeholder with the plus
        // background hidden.
        if (bitmap == null) {
            loadingView.setVisibility(View.INVISIBLE);
            highlightedImageView.setVisibility(View.INVISIBLE);
            Optional.ofNullable(getMyFilterLottieBackgroundView()).ifPresent(lottieView -> lottieView.setVisibility(View.VISIBLE));
            Optional.ofNullable(getMyFilterPlusBackgroundView()).ifPresent(plusView -> plusView.setVisibility(View.INVISIBLE));
            return;
        }
        // Clears select marks and loading views on the other attached picker cells first, then
        // marks this cell highlighted and loading.
        hideSelectView();
        hideLoadingView();
        highlightedImageView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        mImagePickerAdapter.showLoadingView();

        RoundedBitmapDrawable roundBitmap = getRoundedBitmapDrawable(bitmap);

        if (mAdapter != null) {
            mAdapter.setImagePickerButtonBackground(roundBitmap);
        }
        itemView.setBackground(roundBitmap);
        Optional.ofNullable(getMyFilterLottieBackgroundView()).ifPresent(lottieView -> lottieView.setVisibility(View.INVISIBLE));
        Optional.ofNullable(getMyFilterPlusBackgroundView()).ifPresent(plusView -> plusView.setVisibility(View.VISIBLE));
    }

    /**
     * Gesture listener for the preview area behind the menu. A long swipe along the main axis
     * (horizontal on phones, vertical on tablets) switches filters, and a long press starts the
     * presenter's preview press.
     */
    public class FilterGestureListener extends GestureDetector.SimpleOnGestureListener {

        private FilterGestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean swipeForward;
            // e1 can be null; the event is then consumed without acting.
            if (e1 == null) {
                return true;
            }
            // Moves with more than one finger never switch filters.
            if (e2.getPointerCount() > 1) {
                return true;
            }
            final float SCROLL_THRESHOLD_DISTANCE = getResources().getDimension(R.dimen.scroll_threshold_distance);

            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();

            // Phones react only when the move is mostly horizontal, tablets only when it is mostly
            // vertical. Example on a phone with a 100 px threshold: starting at x 500 and now at x
            // 350 gives diffX -150, which passes, and because diffX is negative swipeForward is
            // true.
            if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) && Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SCROLL_THRESHOLD_DISTANCE) {
                    swipeForward = !(diffX > 0);
                    // mIsPreviewSwiped allows one swipe per touch sequence; onTouch clears it on
                    // ACTION_UP or ACTION_CANCEL.
                    if (!mIsPreviewSwiped && getVisibility() == View.VISIBLE) {
                        handlePreviewSwipeEvent(swipeForward);
                        mIsPreviewSwiped = true;
                        return true;
                    }
                }
            } else if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) && Math.abs(diffY) > Math.abs(diffX)) {
                if (Math.abs(diffY) > SCROLL_THRESHOLD_DISTANCE) {
                    // On tablets an upward move (negative diffY) counts as forward.
                    swipeForward = !(diffY > 0);
                    if (!mIsPreviewSwiped && getVisibility() == View.VISIBLE) {
                        handlePreviewSwipeEvent(swipeForward);
                        mIsPreviewSwiped = true;
                    }
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The flag lets onTouch end the press with onPreviewLongPressEnd when the finger
            // lifts.
            mIsPreviewLongPressed = true;
            mPresenter.onPreviewLongPressStart();
        }
    }

    /**
     * Wraps a bitmap with the thumbnail corner radius and anti-aliasing. It is shared by picker
     * taps and setImagePickerButtonBackground.
     */
    private RoundedBitmapDrawable getRoundedBitmapDrawable(Bitmap bitmap){
        RoundedBitmapDrawable roundedBitmap = RoundedBitmapDrawableFactory.create(
                getContext().getResources(), bitmap);
        roundedBitmap.setCornerRadius(getContext().getResources().getDimension(
                R.dimen.create_my_filter_item_thumbnail_radius));
        roundedBitmap.setAntiAlias(true);
        return roundedBitmap;
    }

    /**
     * Watches raw touches on the filter list, fed from listTouchAction. It records that a drag or
     * fling happened and turns a plain tap into selection of whatever item sits at the snap point.
     */
    public class FilterParentGestureListener extends GestureDetector.SimpleOnGestureListener {

        private FilterParentGestureListener() {
        }

        @Override
        public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // mGestureMoving lets listTouchAction report the end of the swipe on ACTION_UP.
            // Clearing mIsDefaultPositionSelected re-enables scroll-driven selection.
            mGestureMoving = true;
            mIsDefaultPositionSelected = false;

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            mGestureMoving = true;
            mIsDefaultPositionSelected = false;
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View snapView = mSnapHelper.findSnapView(mLayoutManager);
            // Taps are ignored while a code-driven scroll runs. While an item is being dragged
            // they fall through to the default handling without selecting.
            if (snapView != null && !mIsListScrollingByScroller) {
                if (mIsItemDragging) {
                    return super.onSingleTapUp(e);
                }
                int selectedPosition = mLayoutManager.getPosition(snapView);
                if (selectedPosition != RecyclerView.NO_POSITION) {
                    mPresenter.onItemSelected(selectedPosition);
                    return true;
                }
            }
            return super.onSingleTapUp(e);
        }
    }

    /**
     * Second scroll listener on the filter list. It selects the item that reaches the snap point
     * while the user scrolls, shows or hides the filter title depending on which side of the
     * default position that item is, and updates the download button and thumbnail overlay as
     * scrolling starts and stops.
     */
    public class ListScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Adapter position last reported to the presenter during this scroll. It is reset on idle,
         * so the next scroll reports again even for the same item.
         */
        private int mPosition = RecyclerView.NO_POSITION;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    post(this::lastItemDownloadCheckAction);
                    updateThumbnailOverlayRectVisibility();

                    // Idle ends any code-driven scroll, so user scrolls may select items again.
                    mIsListScrollingByScroller = false;
                    mPosition = RecyclerView.NO_POSITION;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    mFilterMenuV2Animator.startHideThumbnailOverlayRectAnimation();
                    break;
            }
        }

        private void lastItemDownloadCheckAction() {
            Optional.ofNullable((FilterListV2Adapter.InvisibleEndViewHolder) mViewBinding.list.findViewHolderForAdapterPosition(mAdapter.getItemCount() - 1)).ifPresent(this::showDownloadButtonCheckAction);
        }

        private void showDownloadButtonCheckAction(FilterListV2Adapter.InvisibleEndViewHolder holder) {
            // The download button is shown only when the end view is the last visible item, and
            // then only if the button lies fully inside the list.
            if (mLayoutManager.findLastVisibleItemPosition() != mAdapter.getItemCount() - 1) {
                return;
            }

            if (holder.isDownloadButtonCompletelyVisible()) {
                mPresenter.onShowDownloadFilterButton();
            }
        }

        /**
         * Counterpart used while scrolling: it hides the button as soon as it is no longer fully
         * visible, but never shows it.
         */
        private void hideDownloadButtonCheckAction(FilterListV2Adapter.InvisibleEndViewHolder holder) {
            if (!holder.isDownloadButtonCompletelyVisible()) {
                mPresenter.onHideDownloadFilterButton();
            }
        }

        private void lastItemDownloadOnScrollAction() {
            Optional.ofNullable((FilterListV2Adapter.InvisibleEndViewHolder) mViewBinding.list.findViewHolderForAdapterPosition(mAdapter.getItemCount() - 1)).ifPresent(this::hideDownloadButtonCheckAction);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Scroll events while the menu is hidden are ignored entirely, including the download
            // button check.
            if (getVisibility() != View.VISIBLE) {
                return;
            }

            super.onScrolled(recyclerView, dx, dy);

            View snapView = mSnapHelper.findSnapView(mLayoutManager);

            if (snapView != null && !mIsListScrollingByScroller && !mIsItemDragging) {
                // Several frames of one scroll can snap to the same item; only a change of
                // position is reported.
                if (mPosition == mLayoutManager.getPosition(snapView)) {
                    return;
                }
                // After snapping back onto the default item, further selection during that scroll
                // is skipped unless a screen reader is on.
                if (mIsDefaultPositionSelected) {
                    if (!VoiceAssistantManager.isScreenReaderEnabled(getContext())){
                        return;
                    }
                }

                int oldPosition = mPosition;
                mPosition = mLayoutManager.getPosition(snapView);
                mPresenter.onItemSelected(mPosition);
                // Moving from a filter above the default back onto the default item pulls the list
                // onto it with a smooth scroll and sets the flag that holds selection. Example
                // with default 1: moving from 3 to 1 triggers this; moving from 0 to 1 does not,
                // and neither does the first report, where oldPosition is NO_POSITION.
                if (mPosition == getDefaultPosition() &&
                        oldPosition > getDefaultPosition()) {
                    mIsDefaultPositionSelected = true;
                    recyclerView.smoothScrollToPosition(mPosition);
                }

                // Positions below the default have no filter title, so the title is hidden there.
                if (mPosition < getDefaultPosition()) {
                    hideFilterTitle();
                } else {
                    showFilterTitle();
                }
            }
            // Runs after every visible scroll frame, even when selection was skipped.
            post(this::lastItemDownloadOnScrollAction);
        }
    }

    /**
     * Adds the same side margin before and after each item along the scrolling axis: top and
     * bottom on tablets, left and right on phones. With a 10 px margin, two neighbouring items end
     * up 20 px apart.
     */
    public class ContentsItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int margin = (int) getResources().getDimension(R.dimen.filter_list_item_side_margin);

            if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                outRect.set(0, margin, 0,  margin);
            } else {
                outRect.set(margin, 0, margin,  0);
            }

        }
    }

    /**
     * Smooth scroller used on tablets to bring the default item into view. The target is aligned
     * with SNAP_TO_END on the vertical axis and then moved by the offset passed to create.
     */
    public static class ScrollWithOffsetLinearSmoothScroller extends LinearSmoothScroller {
        private static int mOffset = 0;
        public static ScrollWithOffsetLinearSmoothScroller create(Context context, LinearLayoutManager layoutManager, int position, int offset) {
            ScrollWithOffsetLinearSmoothScroller smoothScroller = new ScrollWithOffsetLinearSmoothScroller(context, layoutManager);
            smoothScroller.setTargetPosition(position);
            mOffset = offset;
            return smoothScroller;
        }
        public ScrollWithOffsetLinearSmoothScroller(Context context, LinearLayoutManager layoutManager) {
            super(context);
        }

        @Override
        public int calculateDyToMakeVisible(View view, int snapPreference) {
            // Subtracting the offset changes the scroll distance. If the base calculation returns
            // -300 and the offset is 52, the list scrolls by -352.
            return super.calculateDyToMakeVisible(view, snapPreference) - mOffset;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return SNAP_TO_ANY;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_END;
        }
    }

    /**
     * Smooth scroller that stops when the target item's center meets the list's center, after
     * corrections for the item's extra size and the download dot. startSmoothScroll uses it for
     * every attached target except the tablet default item.
     */
    public static class ScrollToCenterLinearSmoothScroller extends LinearSmoothScroller {
        private final LinearLayoutManager linearLayoutManager;

        public static ScrollToCenterLinearSmoothScroller create(Context context, LinearLayoutManager layoutManager, int position) {
            ScrollToCenterLinearSmoothScroller smoothScroller = new ScrollToCenterLinearSmoothScroller(context, layoutManager);
            smoothScroller.setTargetPosition(position);
            return smoothScroller;
        }

        public ScrollToCenterLinearSmoothScroller(Context context, LinearLayoutManager linearLayoutManager) {
            super(context);
            this.linearLayoutManager = linearLayoutManager;
        }

        /**
         * The overridden onTargetFound below does not consult these preferences; the final
         * movement comes from calculateDistanceToCenter.
         */
        @Override
        public int getHorizontalSnapPreference() {
            if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                return SNAP_TO_ANY;
            }else {
                return SNAP_TO_END;
            }
        }

        @Override
        public int getVerticalSnapPreference(){
            if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                return SNAP_TO_END;
            }else {
                return SNAP_TO_ANY;
            }
        }

        // Distance between the item's center and the list's center, corrected by the item's extra width
        // beyond the menu item size and by half of the download dot.
        private static int calculateDistanceToCenter(View targetView, LinearLayoutManager linearLayoutManager) {
            int distance = 0;
            // Returns 0 when the view is missing, detached, or the layout scrolls in neither
            // direction, and startSmoothScroll treats 0 as already centered.
            if (targetView != null && targetView.getParent() != null && linearLayoutManager.canScrollHorizontally()) {
                int childWidth = (int) targetView.getContext().getResources().getDimension(R.dimen.filter_list_v2_download_dot_width);
                OrientationHelper orientationHelper = OrientationHelper.createHorizontalHelper(linearLayoutManager);
                int start = orientationHelper.getDecoratedStart(targetView);
                int center = start + (orientationHelper.getDecoratedMeasurement(targetView) / 2);
                int listToCenterOffset;
                // The parent's left margin is only used when clipToPadding is off, where it shifts
                // the list center.
                int leftMargin = ((ConstraintLayout.LayoutParams)((View) targetView.getParent()).getLayoutParams()).leftMargin;
                if (linearLayoutManager.getClipToPadding()) {
                    int listStart = orientationHelper.getStartAfterPadding();
                    listToCenterOffset = listStart + (orientationHelper.getTotalSpace() / 2);
                } else {
                    // Example without padding clipping: end 1000 and left margin 40 give (1040 /
                    // 2) - 40 = 480.
                    listToCenterOffset = ((orientationHelper.getEnd() + leftMargin) / 2) - leftMargin;
                }
                int listViewWidth = (int) targetView.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size);
                int rightLeftWidth = targetView.getWidth() - listViewWidth;
                // Example on a phone: dot width 20 gives a half of 10, and the item size is 60. A
                // target 80 wide has rightLeftWidth 20, which is at least 10 and so adds 10.
                // Decorated start 300 with measurement 80 gives a center of 340; with
                // clipToPadding, start padding 0 and total space 1080, the list center is 540.
                // Distance = 340 - 540 - 20 + 10 = -210.
                distance = center - listToCenterOffset -(targetView.getWidth() - listViewWidth) + (rightLeftWidth >= childWidth / 2 ? childWidth / 2 : 0);
            } else if (targetView != null && targetView.getParent() != null && linearLayoutManager.canScrollVertically()) {
                int childWidth = (int) targetView.getContext().getResources().getDimension(R.dimen.filter_list_v2_download_dot_width);
                OrientationHelper orientationHelper = OrientationHelper.createVerticalHelper(linearLayoutManager);
                int start = orientationHelper.getDecoratedStart(targetView);
                int center = start + (orientationHelper.getDecoratedMeasurement(targetView) / 2);
                int listToCenterOffset;
                if (linearLayoutManager.getClipToPadding()) {
                    int listStart = orientationHelper.getStartAfterPadding();
                    listToCenterOffset = listStart + (orientationHelper.getTotalSpace() / 2);
                } else {
                    listToCenterOffset = orientationHelper.getEnd() / 2;
                }
                int listViewWidth = (int) targetView.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size);
                int rightLeftWidth = targetView.getHeight() - listViewWidth;
                // In the vertical case, the item's extra height beyond the menu item size is added
                // rather than subtracted; the half-dot correction is applied the same way.
                distance = center - listToCenterOffset + (targetView.getHeight() - listViewWidth) + (rightLeftWidth >= childWidth / 2 ? childWidth / 2 : 0);
            }
            return distance;
        }

        @Override
        public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            int distanceToCenter = calculateDistanceToCenter(targetView, linearLayoutManager);

            // calculateTimeForDeceleration scales with distance through calculateSpeedPerPixel. A
            // zero time means no update is made to the action.
            final int time = calculateTimeForDeceleration(Math.abs(distanceToCenter));
            if (time > 0) {
                if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                    // Tablets scroll the vertical list, so the distance goes into dy; phones put
                    // it into dx.
                    action.update(0, distanceToCenter, time, mDecelerateInterpolator);
                } else {
                    action.update(distanceToCenter, 0, time, mDecelerateInterpolator);
                }
            }
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 70 ms per inch of travel: at 420 dpi each pixel takes 70 / 420 ≈ 0.167 ms, so a 210
            // px move has a linear time of about 35 ms before deceleration scaling.
            return 70f / (float) displayMetrics.densityDpi;
        }

    }

    /**
     * Spaces a grid with a span-count number of columns. Every cell except those in the last
     * column gets right spacing, and every cell after the first row gets top spacing. With 3
     * columns and spacing 8: position 0 gets right 8, position 2 gets nothing, and position 4 gets
     * right 8 and top 8. A view with no adapter position (-1) gets only right spacing.
     */
    public class PickerItemDecoration extends RecyclerView.ItemDecoration {

        private final int SPAN_COUNTER = getResources().getInteger(R.integer.filter_image_picker_span_count);
        private final int SPACING = (int) getResources().getDimension(R.dimen.filter_image_picker_view_space);

        private PickerItemDecoration() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);

            if (position % SPAN_COUNTER != SPAN_COUNTER - 1) {
                outRect.right = SPACING;
            }

            if (position >= SPAN_COUNTER) {
                outRect.top = SPACING;
            }
        }
    }

    /**
     * Inflates the layout and builds the preview gesture detector and animator. The list, picker
     * and detail wiring wait for initialize().
     */
    public FilterMenuV2View(Context context, MenuLayerManager.MenuId menuId) {
        super(context);
        initView();
        checkRecordingMode(menuId);
    }

    /**
     * Video effect menus run in recording mode. The flag must be set before initialize(), which
     * passes it to the detail list.
     */
    private void checkRecordingMode(MenuLayerManager.MenuId menuId) {
        if (menuId == MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS || menuId == MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS) {
            mIsRecordingMode = true;
        }
        else {
            mIsRecordingMode = false;
        }
    }

    /**
     * Repositions the tablet layout for an orientation. Both sliders are rotated -90 degrees
     * around their top-left corner. The list, detail containers and buttons are anchored to the
     * parent end in reverse landscape and to the parent start otherwise. Each branch clears the
     * opposite-side constraint first, because a view constrained to both sides is centered between
     * them.
     */
    private void applyTabletConstraint(int orientation) {
        LayoutUtil.setShutterAreaCenterGuideline(getContext(), this);
        mViewBinding.detailBigSliderLayout.setPivotX(0.0f);
        mViewBinding.detailBigSliderLayout.setPivotY(0.0f);
        mViewBinding.dummySliderLayout.setRotation(-90.0f);
        mViewBinding.dummySliderLayout.setPivotX(0.0f);
        mViewBinding.dummySliderLayout.setPivotY(0.0f);
        mViewBinding.detailBigSliderLayout.setRotation(-90.0f);
        int containerBottomMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.filter_detail_container_bottom_margin);
        int bottomContainerStartMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.filter_detail_bottom_container_start_margin);
        int settingStartMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.filter_detail_setting_start_margin);
        int viewOriginalLeftMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.filter_detail_bottom_view_original_left_margin);
        int viewOriginalBottomMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.filter_detail_bottom_view_original_bottom_margin);
        int resetButtonMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.filter_detail_reset_button_right_margin);
        int listMenuMargin = getContext().getResources()
                .getDimensionPixelSize(R.dimen.filter_list_menu_left_margin);
        int listBottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.filter_list_bottom_margin);
        // Small tablets in landscape reduce the list margin by the preview offset dimension.
        if (ConfigHolder.getBoolean(CameraFeature.IS_SMALL_TABLET) && Util.isLandscape(orientation)) {
            listMenuMargin -= getContext().getResources()
                    .getDimensionPixelSize(R.dimen.preview_motivation_up_for_small_tablet);
        }
        ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) mViewBinding.menuEffectsFilterListContainer.getLayoutParams();
        if (Util.isLandscapeReverse(orientation)) {
            Util.clearConstraint(containerParams, ConstraintSet.START);
            containerParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            containerParams.setMarginEnd(listMenuMargin);
            mViewBinding.menuEffectsFilterListContainer.setLayoutParams(containerParams);
            ConstraintLayout.LayoutParams listParams = (ConstraintLayout.LayoutParams) mViewBinding.list.getLayoutParams();
            Util.clearConstraint(listParams, ConstraintSet.START);
            listParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            listParams.bottomMargin = listBottomMargin;
            mViewBinding.list.setLayoutParams(listParams);
            ConstraintLayout.LayoutParams detailContainerParams = (ConstraintLayout.LayoutParams) mViewBinding.detailContainer.getLayoutParams();
            Util.clearConstraint(detailContainerParams, ConstraintSet.START);
            detailContainerParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            detailContainerParams.bottomMargin = containerBottomMargin;
            mViewBinding.detailContainer.setLayoutParams(detailContainerParams);
            ConstraintLayout.LayoutParams viewOriginalParams = (ConstraintLayout.LayoutParams) mViewBinding.detailViewOriginal.getLayoutParams();
            Util.clearConstraint(viewOriginalParams, ConstraintSet.START);
            viewOriginalParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            viewOriginalParams.setMarginEnd(viewOriginalLeftMargin);
            viewOriginalParams.bottomMargin = viewOriginalBottomMargin;
            mViewBinding.detailViewOriginal.setLayoutParams(viewOriginalParams);
            ConstraintLayout.LayoutParams resetParams = (ConstraintLayout.LayoutParams) mViewBinding.detailReset.getLayoutParams();
            Util.clearConstraint(resetParams, ConstraintSet.START);
            resetParams.endToStart = mViewBinding.detailViewOriginal.getId();
            resetParams.setMarginEnd(resetButtonMargin);
            mViewBinding.detailReset.setLayoutParams(resetParams);
            ConstraintLayout.LayoutParams sliderLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.detailBottomContainer.getLayoutParams();
            Util.clearConstraint(sliderLayoutParams, ConstraintSet.START);
            sliderLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            sliderLayoutParams.setMarginEnd(bottomContainerStartMargin);
            mViewBinding.detailBottomContainer.setLayoutParams(sliderLayoutParams);
            ConstraintLayout.LayoutParams settingParams = (ConstraintLayout.LayoutParams) mViewBinding.detailSetting.getLayoutParams();
            Util.clearConstraint(settingParams, ConstraintSet.START);
            settingParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            settingParams.setMarginEnd(settingStartMargin);
            mViewBinding.detailSetting.setLayoutParams(settingParams);
        } else {
            Util.clearConstraint(containerParams, ConstraintSet.END);
            containerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            containerParams.setMarginStart(listMenuMargin);
            mViewBinding.menuEffectsFilterListContainer.setLayoutParams(containerParams);
            ConstraintLayout.LayoutParams listParams = (ConstraintLayout.LayoutParams) mViewBinding.list.getLayoutParams();
            Util.clearConstraint(listParams, ConstraintSet.END);
            listParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            listParams.bottomMargin = listBottomMargin;
            mViewBinding.list.setLayoutParams(listParams);
            ConstraintLayout.LayoutParams detailContainerParams = (ConstraintLayout.LayoutParams) mViewBinding.detailContainer.getLayoutParams();
            Util.clearConstraint(detailContainerParams, ConstraintSet.END);
            detailContainerParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            detailContainerParams.bottomMargin = containerBottomMargin;
            mViewBinding.detailContainer.setLayoutParams(detailContainerParams);
            ConstraintLayout.LayoutParams viewOriginalParams = (ConstraintLayout.LayoutParams) mViewBinding.detailViewOriginal.getLayoutParams();
            Util.clearConstraint(viewOriginalParams, ConstraintSet.END);
            viewOriginalParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            viewOriginalParams.setMarginStart(viewOriginalLeftMargin);
            viewOriginalParams.bottomMargin = viewOriginalBottomMargin;
            mViewBinding.detailViewOriginal.setLayoutParams(viewOriginalParams);
            ConstraintLayout.LayoutParams resetParams = (ConstraintLayout.LayoutParams) mViewBinding.detailReset.getLayoutParams();
            Util.clearConstraint(resetParams, ConstraintSet.END);
            resetParams.startToEnd = mViewBinding.detailViewOriginal.getId();
            resetParams.setMarginStart(resetButtonMargin);
            mViewBinding.detailReset.setLayoutParams(resetParams);
            ConstraintLayout.LayoutParams sliderLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.detailBottomContainer.getLayoutParams();
            Util.clearConstraint(sliderLayoutParams, ConstraintSet.END);
            sliderLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            sliderLayoutParams.setMarginStart(bottomContainerStartMargin);
            mViewBinding.detailBottomContainer.setLayoutParams(sliderLayoutParams);
            ConstraintLayout.LayoutParams settingParams = (ConstraintLayout.LayoutParams) mViewBinding.detailSetting.getLayoutParams();
            Util.clearConstraint(settingParams, ConstraintSet.END);
            settingParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            settingParams.setMarginStart(settingStartMargin);
            mViewBinding.detailSetting.setLayoutParams(settingParams);
        }
        // The text group's bottom margin is the same for every orientation.
        ViewGroup.MarginLayoutParams textGroupParams = (ConstraintLayout.LayoutParams) mViewBinding.filterTextGroup.getLayoutParams();
        textGroupParams.bottomMargin = getResources()
                .getDimensionPixelSize(R.dimen.filter_list_v2_text_view_group_bottom_margin);
        mViewBinding.filterTextGroup.setLayoutParams(textGroupParams);
    }

    /**
     * Strokes a rounded gradient border around the detail container on this view's canvas after
     * the children are drawn. It is skipped until the container has a size.
     */
    private void drawDetailContainerGradientBorder(Canvas canvas) {
        if (mViewBinding.detailContainer.getWidth() <= 0 || mViewBinding.detailContainer.getHeight() <= 0) {
            return;
        }

        // Insetting by half the stroke keeps the whole stroke inside the container. With a 4 px
        // stroke on a 400 x 200 container, the rect runs from 2,2 to 398,198.
        final float halfStroke = mStrokeWidth / 2;
        mBorderRect.set(
                halfStroke,
                halfStroke,
                mViewBinding.detailContainer.getWidth() - halfStroke,
                mViewBinding.detailContainer.getHeight() - halfStroke
        );

        int[] colors = {
                ContextCompat.getColor(getContext(), R.color.filter_detail_container_stroke_gradation_color_1),
                ContextCompat.getColor(getContext(), R.color.filter_detail_container_stroke_gradation_color_2),
                ContextCompat.getColor(getContext(), R.color.filter_detail_container_stroke_gradation_color_3),
                ContextCompat.getColor(getContext(), R.color.filter_detail_container_stroke_gradation_color_4)
        };

        // The gradient line passes through the container center at GRADIENT_ANGLE degrees and
        // reaches half the longer side each way. For 400 x 200: radius 200, cos(-69°) ≈ 0.358 and
        // sin ≈ -0.934, so the line runs from about (128, 287) to (272, -87). CLAMP holds the end
        // colors beyond it.
        double angleRad = Math.toRadians(GRADIENT_ANGLE);
        float centerX = mViewBinding.detailContainer.getWidth() / 2f;
        float centerY = mViewBinding.detailContainer.getHeight() / 2f;
        float radius = Math.max(mViewBinding.detailContainer.getWidth(), mViewBinding.detailContainer.getHeight()) / 2f;

        float x0 = centerX - (float)(Math.cos(angleRad) * radius);
        float y0 = centerY - (float)(Math.sin(angleRad) * radius);
        float x1 = centerX + (float)(Math.cos(angleRad) * radius);
        float y1 = centerY + (float)(Math.sin(angleRad) * radius);

        LinearGradient gradient = new LinearGradient(
                x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP);
        mBorderPaint.setShader(gradient);

        canvas.save();

        int[] location = new int[2];
        mViewBinding.detailContainer.getLocationOnScreen(location);
        int[] myLocation = new int[2];
        this.getLocationOnScreen(myLocation);

        // The difference of screen positions converts the container's offset into this view's
        // coordinates, so the border lands on the container even when it is nested or translated.
        canvas.translate(location[0] - myLocation[0], location[1] - myLocation[1]);
        canvas.drawRoundRect(mBorderRect, mCornerRadius, mCornerRadius, mBorderPaint);
        canvas.restore();
    }

    /**
     * Starts a background load of gallery images for the picker, cancelling a load that is still
     * running, and delivers results through setImageData, which moves them to the UI thread. It is
     * called on both the UI thread and the watcher thread, hence mLock. The updater is created
     * lazily, so a load after stopImageUpdate gets a new one.
     */
    private void getImagePickerData() {
        synchronized (mLock) {
            if (mFilterImagePickerUpdater == null) {
                mFilterImagePickerUpdater = new FilterImagePickerUpdater();
            }
            if (mFilterImagePickerUpdater.isRunning()) {
                boolean result = mFilterImagePickerUpdater.cancel();
                Log.i(TAG, "getImagePickerData cancel. result: " + result);
            }

            Log.i(TAG, "getImagePickerData");

            FilterImagePickerTask task = new FilterImagePickerTask(getContext());
            mFilterImagePickerUpdater.submit(task, this::setImageData);
        }
    }

    /**
     * First filter position: 1 when Util.isOwner() is true, which leaves position 0 for the image
     * picker entry, otherwise 0.
     */
    private int getDefaultPosition() {
        return Util.isOwner() ? 1 : 0;
    }

    /**
     * These three lookups search the first attached child of the list, which is whatever item is
     * first on screen. They return null when nothing is attached or the id is absent from that
     * child.
     */
    private Button getMyFilterAddBackgroundView() {
        View itemView = mViewBinding.list.getChildAt(0);
        if (itemView == null) {
            return null;
        }
        return (Button) itemView.findViewById(R.id.open_my_filter);
    }

    private ImageView getMyFilterLottieBackgroundView() {
        View itemView = mViewBinding.list.getChildAt(0);
        if (itemView == null) {
            return null;
        }
        return (ImageView) itemView.findViewById(R.id.my_filter_plus_lottie);
    }

    private View getMyFilterPlusBackgroundView() {
        View itemView = mViewBinding.list.getChildAt(0);
        if (itemView == null) {
            return null;
        }
        return itemView.findViewById(R.id.plus_background);
    }

    /**
     * Sizes the picker for a panel rotated by ±90 degrees. The panel's width is the picker height
     * and its height the full screen height, because the rotation swaps the axes. At 90 degrees
     * the panel is shifted one screen height along X, and at -90 by the picker height along Y, to
     * offset rotating around the top-left pivot set in onOrientationChanged.
     */
    private void handleLandscapeOrientation(int orientation) {
        ViewGroup.MarginLayoutParams allButtonParams = (ConstraintLayout.LayoutParams) mViewBinding.allPhotosButton.getLayoutParams();
        allButtonParams.width = (int) getResources().getDimension(R.dimen.filter_image_picker_bottom_button_width);
        allButtonParams.setMarginStart((int) getResources()
                .getDimension(R.dimen.filter_image_picker_all_button_landscape_side_margin));
        mViewBinding.allPhotosButton.setLayoutParams(allButtonParams);
        ViewGroup.MarginLayoutParams nextButtonParams = (ConstraintLayout.LayoutParams) mViewBinding.nextButton.getLayoutParams();
        nextButtonParams.width = (int) getResources().getDimension(R.dimen.filter_image_picker_bottom_button_width);
        nextButtonParams.setMarginEnd((int) getResources()
                .getDimension(R.dimen.filter_image_picker_next_button_landscape_side_margin));
        mViewBinding.nextButton.setLayoutParams(nextButtonParams);
        ViewGroup.MarginLayoutParams titleParams = (ConstraintLayout.LayoutParams) mViewBinding.imagePickerTitle.getLayoutParams();
        titleParams.width = (int) getResources().getDimension(R.dimen.filter_image_picker_viewer_landscape_width);
        // At -90 the portrait title margin is used; at 90 the landscape one.
        if (orientation == -90) {
            titleParams.topMargin = (int) getResources().getDimension(R.dimen.filter_image_picker_title_top_margin);
        } else {
            titleParams.topMargin = (int) getResources()
                    .getDimension(R.dimen.filter_image_picker_title_landscape_top_margin);
        }
        mViewBinding.imagePickerTitle.setLayoutParams(titleParams);
        ViewGroup.MarginLayoutParams listParams = (ConstraintLayout.LayoutParams) mViewBinding.imagePicker.getLayoutParams();
        listParams.width = (int) getResources().getDimension(R.dimen.filter_image_picker_viewer_landscape_width);
        listParams.height = (int) getResources().getDimension(R.dimen.filter_image_picker_viewer_landscape_height);
        mViewBinding.imagePicker.setLayoutParams(listParams);
        ViewGroup.LayoutParams layoutParams = mViewBinding.imagePickerLayout.getLayoutParams();
        layoutParams.width = (int) getResources().getDimension(R.dimen.filter_image_picker_height);
        layoutParams.height = Util.getScreenPixels(getContext()).getHeight();
        mViewBinding.imagePickerLayout.setLayoutParams(layoutParams);
        if (orientation == 90) {
            mViewBinding.imagePickerLayout.setTranslationX(Util.getScreenPixels(getContext()).getHeight());
            mViewBinding.imagePickerLayout.setTranslationY(0.0f);
        } else {
            mViewBinding.imagePickerLayout.setTranslationX(0.0f);
            mViewBinding.imagePickerLayout.setTranslationY(getResources().getDimension(R.dimen.filter_image_picker_height));
        }
        int sideMargin = (int) getContext().getResources()
                .getDimension(R.dimen.filter_image_picker_image_empty_landscape_side_margin);
        mViewBinding.imageEmptyText.setPadding(sideMargin, 0, sideMargin, 0);
    }

    /**
     * Undoes the landscape translation and sizing, returning the panel to match-parent with
     * portrait dimensions.
     */
    private void handlePortraitOrientation() {
        mViewBinding.imagePickerLayout.setTranslationX(0.0f);
        mViewBinding.imagePickerLayout.setTranslationY(0.0f);
        ViewGroup.MarginLayoutParams allButtonParams = (ConstraintLayout.LayoutParams) mViewBinding.allPhotosButton.getLayoutParams();
        allButtonParams.width = (int) getResources().getDimension(R.dimen.filter_image_picker_bottom_button_width);
        allButtonParams.setMarginStart((int) getResources()
                .getDimension(R.dimen.filter_image_picker_bottom_button_side_margin));
        mViewBinding.allPhotosButton.setLayoutParams(allButtonParams);
        ViewGroup.MarginLayoutParams nextButtonParams = (ConstraintLayout.LayoutParams) mViewBinding.nextButton.getLayoutParams();
        nextButtonParams.width = (int) getResources().getDimension(R.dimen.filter_image_picker_bottom_button_width);
        nextButtonParams.setMarginEnd((int) getResources()
                .getDimension(R.dimen.filter_image_picker_bottom_button_side_margin));
        mViewBinding.nextButton.setLayoutParams(nextButtonParams);
        ViewGroup.MarginLayoutParams titleParams = (ConstraintLayout.LayoutParams) mViewBinding.imagePickerTitle.getLayoutParams();
        titleParams.width = (int) getResources().getDimension(R.dimen.filter_image_picker_viewer_width);
        titleParams.topMargin = (int) getResources().getDimension(R.dimen.filter_image_picker_title_top_margin);
        mViewBinding.imagePickerTitle.setLayoutParams(titleParams);
        ViewGroup.MarginLayoutParams listParams = (ConstraintLayout.LayoutParams) mViewBinding.imagePicker.getLayoutParams();
        listParams.width = (int) getResources().getDimension(R.dimen.filter_image_picker_viewer_width);
        listParams.height = (int) getResources().getDimension(R.dimen.filter_image_picker_viewer_height);
        mViewBinding.imagePicker.setLayoutParams(listParams);
        ViewGroup.LayoutParams layoutParams = mViewBinding.imagePickerLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mViewBinding.imagePickerLayout.setLayoutParams(layoutParams);
        int sideMargin = (int) getContext().getResources().getDimension(R.dimen.filter_image_picker_image_empty_side_margin);
        mViewBinding.imageEmptyText.setPadding(sideMargin, 0, sideMargin, 0);
    }

    /**
     * Inflates and attaches the layout, sets both guideline percentages from configuration,
     * attaches the first scroll listener, and creates the preview detector and animator.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.menu_effects_v2_filter_list, this, true, bindingComponent);

        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.getRoot().<Guideline>findViewById(R.id.quick_setting_indicator_guideline).setGuidelinePercent(ConfigHolder.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        mViewBinding.list.addOnScrollListener(new FilterListScrollListener());
        mGestureDetector = new GestureDetector(getContext(), new FilterGestureListener());
        mFilterMenuV2Animator = new FilterMenuV2Animator(getContext(), mViewBinding, this);
    }

    private void initializeBigSliderLayout() {
        // Consumes every touch on the bottom slider container, so touches do not reach the views
        // underneath.
        mViewBinding.detailBottomContainer.setOnTouchListener((v, motionEvent) -> true);
    }

    /**
     * Clearing the flag lets the scroll that follows select items again.
     */
    public void handlePreviewSwipeEvent(boolean forward) {
        mIsDefaultPositionSelected = false;
        mPresenter.onPreviewSwipeEvent(forward);
    }

    /**
     * View Original reports press and release to the presenter through its touch listener. It is
     * marked selected for styling, but accessibility announces it as an unselected button, and
     * focusing it records it with AccessibilityFocusManager.
     */
    private void initializeViewOriginalButton() {
        mViewBinding.detailViewOriginal.setOnTouchListener(this::viewOriginalTouchAction);
        mViewBinding.detailViewOriginal.setSelected(true);
        ViewCompat.setAccessibilityDelegate(mViewBinding.detailViewOriginal, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(Button.class.getName());
                info.setSelected(false);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                    AccessibilityFocusManager.setFocusedView(host);
                }
                return super.performAccessibilityAction(host, action, args);
            }
        });
    }

    /**
     * Runs after initializeList, so the overlay check already has a snap helper to read.
     */
    private void initializeDetail() {
        mViewBinding.detailList.initialize(mIsRecordingMode);
        mViewBinding.detailList.setFilterEventListener(this);
        mViewBinding.detailBigSlider.setFilterSliderEventListener(this);
        showFilterTitle();
        updateThumbnailOverlayRectVisibility();
    }

    private void initializeResetButton() {
        mViewBinding.detailReset.setOnClickListener(this::resetButtonAction);
    }

    private void initializeResetButtonInContainer() {
        mViewBinding.detailResetInContainer.setOnClickListener(this::resetContainerAction);
    }

    private void initializeShareButton() {
        mViewBinding.shareButton.setOnClickListener(this::shareButtonAction);
    }

    private void initializeFilterTitleButton() {
        mViewBinding.filterTitleText.setOnClickListener(this::filterTitleButtonAction);
    }

    private void initializeCancelButton() {
        mViewBinding.detailCancel.setOnClickListener(this::cancelButtonAction);
    }

    private void initializeThumbnailOverlayRect() {
        // Returning false lets touches on the overlay fall through.
        mViewBinding.thumbnailOverlayRect.setOnTouchListener((v, motionEvent) -> false);
    }

    /**
     * Sets up the picker grid, its buttons and its adapter, then starts the first image load
     * before the picker is ever shown. Next stays disabled until setNextButtonEnable turns it on,
     * OK scrolls the list back to the default item, and touches on the picker panel are consumed.
     */
    private void initializeImagePicker() {
        mGridLayoutManager = new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.filter_image_picker_span_count));
        mViewBinding.imagePicker.setLayoutManager(mGridLayoutManager);
        mViewBinding.imagePicker.setItemViewCacheSize(20);
        mViewBinding.imagePicker.setHasFixedSize(true);
        mViewBinding.imagePicker.addItemDecoration(new PickerItemDecoration());
        mViewBinding.allPhotosButton.setOnClickListener(this::allPhotoButtonAction);
        mViewBinding.allPhotosButton.semSetButtonShapeEnabled(true);
        mViewBinding.nextButton.setOnClickListener(this::nextButtonAction);
        mViewBinding.nextButton.semSetButtonShapeEnabled(true);
        mViewBinding.nextButton.setEnabled(false);
        mViewBinding.okButton.setOnClickListener(this::defaultPositionAction);
        mViewBinding.imagePickerLayout.setOnTouchListener((v, motionEvent) -> true);
        mViewBinding.imagePickerLayout.setLayoutDirection(Util.isLocaleRTL()? View.LAYOUT_DIRECTION_RTL: View.LAYOUT_DIRECTION_LTR);
        initializeImagePickerAdapter();
        getImagePickerData();
    }

    private void initializeImagePickerAdapter() {
        mImagePickerAdapter = new FilterImagePickerAdapter(getContext());
        mImagePickerAdapter.setPickerImageClickListener(
                (holder, uri, position) -> pickerImageClickAction(holder, uri, position));
        mViewBinding.imagePicker.setAdapter(mImagePickerAdapter);
    }

    /**
     * Called when the list snaps onto a position before the filters. At 99 or more custom filters
     * it shows a toast and scrolls back. With the mass-model UI flag on and SUPPORT_AI_MY_FILTER
     * off, it hides the list and launches the gallery directly. Otherwise it asks the presenter to
     * show the picker unless the picker is already showing and not being hidden.
     */
    private void selectImagePickerButtonByScroll() {
        if (PlugInMyFilterStorage.getMyFilterCount() >= 99) {
            Toast.makeText(getContext(),
                    getResources().getQuantityString(R.plurals.my_filter_reached_max_count,
                            99, 99),
                    Toast.LENGTH_SHORT).show();
            // Posted so the scroll back starts after the current idle callback returns.
            post(this::selectImagePickerAction);
            return;
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS) &&
            !ConfigHolder.getBoolean(CameraFeature.SUPPORT_AI_MY_FILTER)) {
            if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                // On phones every scroll listener is removed before leaving for the gallery.
                mViewBinding.list.clearOnScrollListeners();
            }
            hideFilterList();
            mPresenter.onLaunchGalleryWithoutImagePicker();
        } else {
            if (mGridLayoutManager == null) {
                return;
            }
            if (mFilterMenuV2Animator.isHideImagePickerLayoutAnimationStarted() || !isImagePickerShowing()) {
                mPresenter.onImagePickerShowRequest(getResources().getInteger(R.integer.animation_duration_filter_detail_layout_translate));
                enableImagePickerLayoutPartialBlur();
            }
        }
    }

    /**
     * True when the view's bottom edge sits at or above the dark band's bottom. Example: window y
     * 100 and height 300 give 400, which is clamped for a band ending at 500 but not for one
     * ending at 350.
     */
    private boolean isPartialBlurClampingRequired(View targetView) {
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        int y = location[1];
        return y + targetView.getHeight() <= mBlackAreaBottomPosition;
    }

    private void enableImagePickerLayoutPartialBlur() {
        mPresenter.onBlurClampChangeRequested(isPartialBlurClampingRequired(mViewBinding.imagePickerLayout));
        AnimationUtil.enablePartialBlur(mViewBinding.imagePickerLayout, getResources().getDimension(R.dimen.filter_image_picker_background_radius));
    }

    private void showFilterItemThumbnailAnimation(boolean show) {
        View snapView = mSnapHelper.findSnapView(mLayoutManager);
        if (snapView == null) {
            return;
        }
        showFilterItemThumbnailAnimation(snapView, show);
    }

    private void showFilterItemThumbnailAnimation(View snapView, boolean show) {
        mFilterMenuV2Animator.showFilterItemThumbnailAnimation(snapView, show, getDefaultPosition());
    }

    /**
     * quitSafely lets already-due messages run while dropping future delayed ones, and join waits
     * for the thread to end. If interrupted, the looper is quit at once. Both references are
     * nulled, so startHandler builds a new thread next time.
     */
    private void stopHandler() {
        Log.i(TAG, "stopHandler");
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                mHandlerThread.quit();
                Log.e(TAG, "stopHandler : interrupted - " + e.getMessage());
            } finally {
                mHandlerThread = null;
                mHandler = null;
            }
        }
    }

    /**
     * Order matters. Pending runnables are removed and the thread is stopped first, so no
     * re-register can run afterwards, then the observer is unregistered, and only then is the
     * updater stopped under mLock.
     */
    private void stopImageUpdate() {
        Log.i(TAG, "stopImageUpdate");
        if (mHandler != null) {
            mHandler.removeCallbacks(mContentChangeNotifierRunnable);
            mHandler.removeCallbacks(mRegisterContentObserverRunnable);
        }
        stopHandler();

        if (mContentObserver != null) {
            Log.i(TAG, "stopImageUpdate unregisterContentObserver");
            getContext().getContentResolver().unregisterContentObserver(mContentObserver);
        }

        synchronized (mLock) {
            if (mFilterImagePickerUpdater != null) {
                mFilterImagePickerUpdater.stop();
                mFilterImagePickerUpdater = null;
            }
        }
    }

    /**
     * Returning false keeps RecyclerView's own touch handling; the parent detector only observes.
     * Any touch ends the code-driven scroll state, so the user's own movement selects items. A
     * presenter intercept consumes the touch before any of this runs.
     */
    private boolean listTouchAction(View view, MotionEvent motionEvent) {
        if (mPresenter.onListTouchEventIntercepted()) {
            return true;
        }
        if (mGestureMoving && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            mGestureMoving = false;
            mPresenter.onStopSwipeTouch();
        }
        mIsListScrollingByScroller = false;
        mParentGestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    /**
     * With reduce transparency on, the background is left as set by
     * updateOriginalButtonBackground. Otherwise the pressed drawable shows between down and up or
     * cancel. The action code always reaches the presenter, and the touch is never consumed.
     */
    private boolean viewOriginalTouchAction(View view, MotionEvent motionEvent) {
        if (!SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mViewBinding.detailViewOriginal.setBackground(getResources()
                            .getDrawable(R.drawable.filter_detail_view_original_press_background, null));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mViewBinding.detailViewOriginal.setBackground(getResources()
                            .getDrawable(R.drawable.filter_detail_view_original_background, null));
                    break;
            }
        }
        mPresenter.onViewOriginalButtonTouch(motionEvent.getAction());
        return false;
    }

    /**
     * List buttons switch to dark mode when the center rectangle sits below the dark band's
     * bottom. The position is computed for the current orientation and view height.
     */
    private void updateButtonBackground(int blackAreaBottomPosition) {
        int y = Util.getViewAbsolutePositionY(mViewBinding.centerRect, mOrientation, getHeight());
        mAdapter.setDarkMode(y > blackAreaBottomPosition);
    }

    /**
     * The title uses a tablet-specific black-area check, while the reset and share icons always
     * compare the title's Y with the band bottom. Reduce transparency selects the high-contrast
     * light background.
     */
    private void updateTextGroupBackgroundInternal(int blackAreaBottomPosition) {
        int y = Util.getViewAbsolutePositionY(mViewBinding.filterTitleText, mOrientation, getHeight());
        boolean isDarkBackground;

        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            isDarkBackground = LayoutUtil.isInTabletBlackArea(mViewBinding.filterTitleText, blackAreaBottomPosition);
        } else {
            isDarkBackground = y > blackAreaBottomPosition;
        }

        mViewBinding.filterTitleText.setBackgroundResource(isDarkBackground ?
                R.drawable.filter_title_background_dark :
                SystemSettingsUtil.isReduceTransparencyOn(getContext()) ?
                    R.drawable.filter_title_background_high_contrast :
                    R.drawable.filter_title_background_light);

        mViewBinding.detailReset.setImageResource(y > blackAreaBottomPosition ?
                R.drawable.reset_dark : R.drawable.reset_light);

        mViewBinding.shareButton.setImageResource(y > blackAreaBottomPosition ?
                R.drawable.share_dark : R.drawable.share_light);
    }

    /**
     * A top edge above the band bottom selects the light close drawable, otherwise the dark one.
     */
    private void updateDetailCancelButtonBackground() {
        View cancelButton = mViewBinding.detailCancel;
        int[] location = new int[2];
        cancelButton.getLocationOnScreen(location);
        if (location[1] < mBlackAreaBottomPosition) {
            cancelButton.setBackground(getResources().getDrawable(R.drawable.quick_close_light, null));
        } else {
            cancelButton.setBackground(getResources().getDrawable(R.drawable.quick_close_dark, null));
        }
    }

    /**
     * An empty gallery shows only the empty-state text and the OK button; otherwise the grid and
     * both bottom buttons are shown.
     */
    private void updateImageEmptyLayout(boolean isEmpty) {
        if (isEmpty) {
            mViewBinding.imagePicker.setVisibility(View.INVISIBLE);
            mViewBinding.allPhotosButton.setVisibility(View.INVISIBLE);
            mViewBinding.nextButton.setVisibility(View.INVISIBLE);
            mViewBinding.imageEmptyText.setVisibility(View.VISIBLE);
            mViewBinding.okButton.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.imagePicker.setVisibility(View.VISIBLE);
            mViewBinding.allPhotosButton.setVisibility(View.VISIBLE);
            mViewBinding.nextButton.setVisibility(View.VISIBLE);
            mViewBinding.imageEmptyText.setVisibility(View.INVISIBLE);
            mViewBinding.okButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Clears the select mark on every attached picker cell.
     */
    private void hideSelectView() {
        for (int i = 0; i < mViewBinding.imagePicker.getChildCount(); i++) {
            View itemView = mViewBinding.imagePicker.getChildAt(i).findViewById(R.id.selectView);
            if (itemView != null) {
                itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides the loading view on attached picker cells, then tells the adapter to hide its loading
     * state too.
     */
    @Override
    public void hideLoadingView() {
        for (int i = 0; i < mViewBinding.imagePicker.getChildCount(); i++) {
            View itemView = mViewBinding.imagePicker.getChildAt(i);
            if (itemView == null) {
                continue;
            }
            View loadingView = itemView.findViewById(R.id.loading_view);
            if (loadingView != null) {
                loadingView.setVisibility(View.INVISIBLE);
            }
        }
        Optional.ofNullable(mImagePickerAdapter).ifPresent(FilterImagePickerAdapter::hideLoadingView);
    }

    /**
     * Attaches the snap helper, the orientation-dependent layout manager, item margins, the
     * selection scroll listener, touch interception and the accessibility scroll listener. Reverse
     * layout is set exactly when the manager scrolls vertically, so the tablet list is vertical
     * and reversed.
     */
    private void initializeList() {
        mSnapHelper = new FilterLinearSnapHelper(
                ResourcesCompat.getFloat(getContext().getResources(), R.dimen.snap_helper_velocity_ratio),
                ResourcesCompat.getFloat(getContext().getResources(), R.dimen.snap_helper_milliseconds_per_inch),
                getResources().getInteger(R.integer.snap_helper_deccelate_time_ratio));
        mSnapHelper.attachToRecyclerView(mViewBinding.list);

        mLayoutManager = new LinearLayoutManager(
                getContext(), ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) ?
                LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);

        mParentGestureDetector = new GestureDetector(getContext(), new FilterParentGestureListener());
        mViewBinding.list.setLayoutManager(mLayoutManager);
        mViewBinding.list.addItemDecoration(new ContentsItemDecoration());
        mViewBinding.list.addOnScrollListener(new ListScrollListener());
        // The list takes touches away from its items while item touch is disabled or when the
        // presenter asks, which stops taps and drags from reaching them.
        mViewBinding.list.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (mIsItemTouchDisabled) {
                    return true;
                }
                return mPresenter.onListTouchEventIntercepted();
            }
        });
        mViewBinding.list.setAccessibilityScrollActionListener(this);
        mViewBinding.list.setOnTouchListener(this::listTouchAction);
        mLayoutManager.setReverseLayout(mLayoutManager.canScrollVertically());
    }

    /**
     * Shrinks the title font when the name does not fit. Example: a max width of 300 and padding
     * of 20 leave 260; a name measuring 280 with the paint's current size gets the small size,
     * while one measuring 200 gets the normal size. A null name leaves the title unchanged.
     */
    private void setFilterTitleText(String filterName) {
        if (filterName == null) {
            return;
        }

        mViewBinding.filterTitleText.setText(filterName);

        float maxWidth = getResources().getDimension(R.dimen.filter_list_text_view_max_width);
        float padding = getResources().getDimension(R.dimen.filter_list_text_view_padding_horizontal);
        float availableWidth = maxWidth - (padding * 2);

        float textWidth = mViewBinding.filterTitleText.getPaint().measureText(filterName);

        if (textWidth > availableWidth) {
            float smallTextSize = getResources()
                    .getDimension(R.dimen.filter_list_text_view_small_text_size);
            mViewBinding.filterTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        } else {
            float normalTextSize = getResources()
                    .getDimension(R.dimen.filter_list_text_view_text_size);
            mViewBinding.filterTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        }
    }

    /**
     * The content description is the name plus the localized word for filter; it is announced only
     * when asked.
     */
    private void setListContentDescription(String filterName, boolean announceEvent) {
        if (filterName != null) {
            StringBuilder name = new StringBuilder(filterName + " ")
                    .append(getContext().getResources().getString(R.string.filter));
            mViewBinding.list.setContentDescription(name);
            if (announceEvent) {
                announceForAccessibility(name);
            }
        }
    }

    private void hideFilterTitle() {
        mViewBinding.filterTextGroup.setVisibility(View.INVISIBLE);
    }

    /**
     * If no picker image has been clicked yet, the add button gets the empty background.
     * showImagePickerStartAction runs when the show animation starts and begins loading and
     * watching the gallery.
     */
    private void showImagePickerLayoutAnimation(int duration) {
        hideFilterTitle();
        mFilterMenuV2Animator.startHideThumbnailOverlayRectAnimation();

        if (mImagePickerAdapter != null && mImagePickerAdapter.getLastClickView() == null) {
            Optional.ofNullable(getMyFilterAddBackgroundView()).ifPresent(this::myFilterBackgroundAction);
        }

        Optional.ofNullable(getMyFilterLottieBackgroundView()).ifPresent(lottieView -> lottieView.setVisibility(View.INVISIBLE));
        mFilterMenuV2Animator.showImagePickerLayoutAnimation(duration,
                this::showImagePickerStartAction);

    }

    private void updateListAction(int position) {
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Runs the adapter's attach hook again for every attached holder, so attached items reapply
     * their attach-time state.
     */
    private void refreshViewAttachedAction() {
        for (int i = 0; i < mViewBinding.list.getChildCount(); i++) {
            mAdapter.onViewAttachedToWindow(
                    (FilterListV2Adapter.ViewHolder) mViewBinding.list.getChildViewHolder(mViewBinding.list.getChildAt(i)));
        }
    }

    /**
     * Watches ImageUtils.DB_SEC_MEDIA_URI and its descendants, with callbacks delivered on the
     * watcher thread through mHandler. On a change, the observer schedules a re-register after 500
     * ms and a reload after 1000 ms, then unregisters itself. Changes seen by the new observer
     * reset both timers.
     */
    private void registerContentObserver() {
        mContentObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);

                // Ignored before initialize and after the watcher thread has stopped.
                if (!mIsInitialized || mHandler == null) {
                    return;
                }

                Log.i(TAG, "registerContentObserver onChange");

                if (mHandler.hasCallbacks(mRegisterContentObserverRunnable)) {
                    mHandler.removeCallbacks(mRegisterContentObserverRunnable);
                }
                mHandler.postDelayed(mRegisterContentObserverRunnable,
                        DELAY_REGISTER_CONTENTS_OBSERVER);

                if (mHandler.hasCallbacks(mContentChangeNotifierRunnable)) {
                    mHandler.removeCallbacks(mContentChangeNotifierRunnable);
                }
                mHandler.postDelayed(mContentChangeNotifierRunnable,
                        DELAY_UPDATE_CONTENTS_CHANGED_IMAGE);

                Log.i(TAG, "unregisterContentObserver");
                getContext().getContentResolver().unregisterContentObserver(mContentObserver);
            }
        };

        Log.i(TAG, "registerContentObserver");
        getContext().getContentResolver().registerContentObserver(ImageUtils.DB_SEC_MEDIA_URI, true, mContentObserver);
    }

    /**
     * Creates the watcher thread once; repeated calls reuse it until stopHandler runs.
     */
    private void startHandler() {
        Log.i(TAG, "startHandler");
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("ContentManager");
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    private void moveFilterTextGroupAction() {
        updateTextGroupBackgroundInternal(mBlackAreaBottomPosition);
    }

    /**
     * The border drawing objects are created the first time the container opens; dispatchDraw
     * draws the border only while the container is visible.
     */
    private void startShowDetailContainerAnimation() {
        mFilterMenuV2Animator.startShowDetailContainerAnimation();
        updateOriginalButtonBackground();
        if (mBorderPaint == null) {
            initDetailContainerDrawingObjects();
        }

        updateDetailCancelButtonBackground();
        hideResetButton();
        hideShareButton();
    }

    private void initDetailContainerDrawingObjects() {
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderRect = new RectF();
        mCornerRadius = getResources().getDimension(R.dimen.filter_detail_container_corner_radius);
        mStrokeWidth = getResources().getDimension(R.dimen.filter_detail_container_stroke_width);
        mBorderPaint.setStrokeWidth(mStrokeWidth);
        // Removes any offscreen layer from the container.
        mViewBinding.detailContainer.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * On tablets the view is redrawn, so dispatchDraw reflects the container's new visibility.
     */
    private void hideFilterListAction() {
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            invalidate();
        }
        updateOriginalButtonBackground();
    }

    /**
     * The handler must start before the observer is created, because the observer is bound to
     * mHandler and posts its timers there.
     */
    private void showImagePickerStartAction() {
        getImagePickerData();
        startHandler();
        registerContentObserver();
    }

    /**
     * Marks the scroll as code-driven, so the scroll listener does not select items along the way.
     */
    private void scrollToPositionAction(int index) {
        mIsListScrollingByScroller = true;
        smoothScrollToPosition(index);
    }

    /**
     * Accessibility forward steps one item past the snapped one through the queued smooth-scroll
     * path.
     */
    private void scrollForwardAction(View v) {
        smoothScrollToPosition(mLayoutManager.getPosition(v) + 1);
    }

    /**
     * Re-enables item touch before the list animates in; the animator then prepares the list using
     * the band bottom.
     */
    private void showFilterListInternal() {
        mIsItemTouchDisabled = false;
        mFilterMenuV2Animator.showFilterListWithAnimation(
                () -> mFilterMenuV2Animator.initializeFilterListForShow(mBlackAreaBottomPosition));
    }

    /**
     * Posts the completion step to the UI thread's queue.
     */
    private void onSmoothScrollCompleted() {
        post(this::smoothScrollCompletedAction);
    }

    /**
     * Assumes the title background is a GradientDrawable, and changes its height and corner radius
     * in place.
     */
    private void updateFilterTitleBackgroundSize(int viewHeight, float radius) {
        ViewGroup.LayoutParams viewLayoutParams = mViewBinding.filterTitleText.getLayoutParams();
        viewLayoutParams.height = viewHeight;
        mViewBinding.filterTitleText.setLayoutParams(viewLayoutParams);
        GradientDrawable drawable = (GradientDrawable) mViewBinding.filterTitleText.getBackground();
        drawable.setCornerRadius(radius);
        mViewBinding.filterTitleText.setBackground(drawable);
    }

    private void myFilterBackgroundAction(Button view) {
        view.setBackground(getContext().getDrawable(R.drawable.my_filter_no_image_bg));
    }

    private void startShowFilterBottomListAction() {
        updateThumbnailOverlayRectVisibility();
        updateResetButtonVisibility();
    }

    private void orientationChangedAction() {
        updateTextGroupBackground(mBlackAreaBottomPosition);
    }

    private void filterTitleButtonAction(View view) {
        mPresenter.onFilterTitleEditButtonClicked();
    }

    private void shareButtonAction(View view) {
        mPresenter.onShareButtonClicked();
    }

    /**
     * The presenter resets the values before the reset button plays its hide animation.
     */
    private void resetButtonAction(View view) {
        mPresenter.onDetailResetButtonClicked();
        mFilterMenuV2Animator.startDetailResetHideAnimation();
    }

    /**
     * Reset inside the container keeps the panel open and only refreshes the reset controls.
     */
    private void resetContainerAction(View view) {
        mPresenter.onDetailResetInContainerButtonClicked();
        updateResetButtonVisibility();
    }

    private void defaultPositionAction(View view) {
        smoothScrollToDefaultPosition();
    }

    private void nextButtonAction(View view) {
        mPresenter.onNextButtonClicked();
    }

    private void allPhotoButtonAction(View view) {
        mPresenter.onAllPhotoButtonClicked();
    }

    /**
     * The panel collapses before the presenter hears of the cancel.
     */
    private void cancelButtonAction(View view) {
        collapseDetailLayout();
        mPresenter.onFilterDetailCancelButtonClicked();
    }

    private void startHideDetailLayoutAnimation() {
        mFilterMenuV2Animator.startHideDetailLayoutAnimation(
                this::hideDetailLayoutEndAction);
    }

    private void hideDetailLayoutEndAction() {
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            invalidate();
        }
        updateOriginalButtonBackground();
    }

    @Override
    public void startFilterSwipeChangeAnimation(int direction, int newPosition) {
        mFilterMenuV2Animator.startFilterSwipeChangeAnimation(
                direction, newPosition, this);
    }

    /**
     * Reattaches the snap helper removed when the centering scroll began, clears the in-progress
     * flag and starts any queued target. The queue is emptied before starting, so each target runs
     * once; if the start sets the flag again, new requests queue behind it.
     */
    private void smoothScrollCompletedAction() {
        synchronized (mLock) {
            if (mSnapHelper != null) {
                mSnapHelper.attachToRecyclerView(mViewBinding.list);
            }

            mIsSmoothScrollInProgress = false;

            int pendingPosition = mPendingScrollPosition;
            if (pendingPosition != -1) {
                mPendingScrollPosition = -1;
                Log.d(TAG, "Executing pending scroll to position: " + pendingPosition);
                startSmoothScroll(pendingPosition);
            }
        }
    }

    /**
     * Accessibility backward steps one item before the snapped one.
     */
    private void scrollBackwardAction(View v) {
        smoothScrollToPosition(mLayoutManager.getPosition(v) - 1);
    }

    private void moveFilterTextGroupAnimation(boolean slide) {
        mFilterMenuV2Animator.moveFilterTextGroupAnimation(slide,
                this::moveFilterTextGroupPostAction);
    }

    private void moveFilterTextGroupPostAction() {
        mViewBinding.filterTextGroup.post(this::moveFilterTextGroupAction);
    }

    /**
     * Used after the custom filter limit toast to move off the picker entry.
     */
    private void selectImagePickerAction() {
        smoothScrollToPosition(getDefaultPosition());
    }

    private void startShowFilterBottomListAnimation() {
        mFilterMenuV2Animator.startShowFilterBottomListAnimation(
                this::startShowFilterBottomListAction);
    }

    /**
     * Entry point for code-driven scrolls. While a centering scroll runs, the request only
     * replaces the queued target and reports true. Returns false once clear() has dropped the
     * layout manager, or when startSmoothScroll had nothing to animate.
     */
    private boolean smoothScrollToPosition(int position) {
        if (mLayoutManager == null) {
            return false;
        }

        synchronized (mLock) {
            if (!mIsSmoothScrollInProgress) {
                return startSmoothScroll(position);
            } else {
                mPendingScrollPosition = position;
                Log.d(TAG, "Scroll already in progress, pending position: " + position);
                return true;
            }
        }
    }

    /**
     * Picks one of three ways to reach a position. On tablets the default item uses the offset
     * scroller. An attached item that is off center uses the centering scroller, with the snap
     * helper detached until smoothScrollCompletedAction reattaches it. A detached item jumps with
     * scrollToPosition. Only the centering case sets mIsSmoothScrollInProgress.
     */
    private boolean startSmoothScroll(int position) {
        View snapView = mLayoutManager.findViewByPosition(position);
        if (snapView != null && ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            if (position == getDefaultPosition()) {
                showFilterItemThumbnailAnimation(false);
                // Example: a group height of 200 minus twice a dot width of 20 gives 160; with
                // item size 60, margin 8 and start margin 10, the offset is (160 - 60) / 2 - 8 -
                // 10 = 32.
                final int offset = (int) ((CameraContext) getContext()).getApplicationContext().getResources().
                        getDimension(R.dimen.filter_list_menu_group_height_v2) -
                        (int) ((CameraContext) getContext()).getApplicationContext().getResources().
                                getDimension(R.dimen.filter_list_v2_download_dot_width) * 2;

                int margin = (int) getResources().getDimension(R.dimen.filter_list_item_side_margin);
                int startMargin = ((ConstraintLayout.LayoutParams) mViewBinding.list.getLayoutParams()).getMarginStart();
                int topOffset = (int) ((offset - getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size)) / 2) - margin - startMargin;
                ScrollWithOffsetLinearSmoothScroller smoothScroller =
                        ScrollWithOffsetLinearSmoothScroller.create(mViewBinding.list.getContext(),
                                mLayoutManager, position, topOffset);
                mLayoutManager.startSmoothScroll(smoothScroller);
                return true;
            }
        }

        if (snapView != null) {
            if (ScrollToCenterLinearSmoothScroller.calculateDistanceToCenter(snapView, mLayoutManager) != 0) {
                if (mSnapHelper != null) {
                    mSnapHelper.attachToRecyclerView(null);
                }

                mIsSmoothScrollInProgress = true;

                ScrollToCenterLinearSmoothScroller smoothScroller =
                        ScrollToCenterLinearSmoothScroller.create(mViewBinding.list.getContext(),
                                mLayoutManager, position);
                mLayoutManager.startSmoothScroll(smoothScroller);
                return true;
            } else {
                // Already centered: nothing moves, so the code-driven flag is cleared here.
                mIsListScrollingByScroller = false;
            }
        } else {
            // An off-screen target jumps without animation, and the method returns false.
            mLayoutManager.scrollToPosition(position);
            mIsListScrollingByScroller = false;
        }

        return false;
    }

    private void refreshViewAttachedToWindow() {
        post(this::refreshViewAttachedAction);
    }

    /**
     * Does nothing when the end view is not attached.
     */
    @Override
    public void startDownLoadFilterAttentionAnimation() {
        Optional.ofNullable((FilterListV2Adapter.InvisibleEndViewHolder) mViewBinding.list
                .findViewHolderForAdapterPosition(mAdapter.getItemCount() - 1))
                .ifPresent(FilterListV2Adapter.InvisibleEndViewHolder::startAttentionAnimation);
    }

    /**
     * Ignored before initialize, when the container is already visible, or while its show
     * animation runs. The show itself is posted to the next frame.
     */
    @Override
    public void showFilterList() {
        if (!mIsInitialized) {
            Log.w(TAG, "showFilterList: View is not initialized yet, ignoring request");
            return;
        }

        if (mViewBinding.menuEffectsFilterListContainer.getVisibility() == VISIBLE) {
            return;
        }

        if (mFilterMenuV2Animator.isFilterListContainerShowAnimationStarted()) {
            return;
        }

        post(this::showFilterListInternal);
    }

    /**
     * Hides at once and cancels every running animation.
     */
    @Override
    public void hideFilterList() {
        mViewBinding.menuEffectsFilterListContainer.setVisibility(INVISIBLE);
        mFilterMenuV2Animator.cancelAnimation();
    }

    /**
     * Cancels both list container animations first, so the hide starts from a known state. An open
     * detail container closes at the same time. Without animation the container hides at once and
     * the presenter is told directly; the animated path leaves that to the animator.
     */
    @Override
    public void hideFilterList(boolean animation) {
        Log.i(TAG, "hideFilterList: " + animation);
        mFilterMenuV2Animator.cancelFilterListContainerShowAnimation();
        mFilterMenuV2Animator.cancelFilterListContainerHideAnimation();
        if (isDetailContainerShowing()) {
            mFilterMenuV2Animator.startHideDetailContainerAnimation(this::hideFilterListAction);
        }
        if (animation) {
            mFilterMenuV2Animator.hideFilterListWithAnimation();
            return;
        }
        mViewBinding.menuEffectsFilterListContainer.setVisibility(INVISIBLE);
        mPresenter.onMenuHideRequested();
    }

    @Override
    public void showShareButton() {
        // The title with the share button uses the taller background; hideShareButton restores the
        // normal size and radius.
        updateFilterTitleBackgroundSize(
                (int) getResources().getDimension(R.dimen.filter_title_with_share_height),
                getResources().getDimension(R.dimen.filter_title_with_share_background_radius));
        mViewBinding.shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareButton() {
        updateFilterTitleBackgroundSize(
                (int) getResources().getDimension(R.dimen.filter_list_text_view_height),
                getResources().getDimension(R.dimen.filter_list_text_view_background_radius));
        mViewBinding.shareButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showViewOriginalButton() {
        // In EDIT mode the button stays hidden.
        if (mMode == FilterMenuV2Contract.ListMode.EDIT) {
            return;
        }
        mViewBinding.detailViewOriginal.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideViewOriginalButton() {
        mViewBinding.detailViewOriginal.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isSliderVisible() {
        return mViewBinding.detailSetting.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the detail layout only when the setting view is visible.
     */
    @Override
    public void hideDetailSlider() {
        if (mViewBinding.detailSetting.getVisibility() != View.VISIBLE) {
            return;
        }

        startHideDetailLayoutAnimation();
    }

    /**
     * Closes the detail panel. It collapses the detail list, ends any big-slider drag, disables
     * the slider, brings back the bottom list, hides the detail layout and requests blur clamping
     * again. On phones the title group also slides back.
     */
    @Override
    public void collapseDetailLayout() {
        mViewBinding.detailList.setExpand(false);

        if (mViewBinding.detailBigSlider.touching) {
            mViewBinding.detailBigSlider.stopSlider();
        }
        mViewBinding.detailBigSlider.disableSlider();

        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            moveFilterTextGroupAnimation(false);
        }
        startShowFilterBottomListAnimation();
        startHideDetailLayoutAnimation();
        mPresenter.onBlurClampChangeRequested(true);
    }

    @Override
    public void enableDetailContainerPartialBlur() {
        // Skipped while the container is hidden, so no blur is set on an invisible view.
        if (mViewBinding.detailContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        mPresenter.onBlurClampChangeRequested(isPartialBlurClampingRequired(mViewBinding.detailContainer));
        AnimationUtil.enablePartialBlur(mViewBinding.detailContainer,
                getResources().getDimension(R.dimen.filter_detail_container_corner_radius));
    }

    @Override
    public void resetDetailValue() {
        mViewBinding.detailList.resetSliderValue();
    }

    /**
     * Looks up the item in the list set by setFilterData; position must be within that list.
     */
    @Override
    public void updateSliderValue(int position, int[] valueRange) {
        updateSliderValue(mFilterList.get(position), valueRange);
        updateResetButtonVisibility();
    }

    @Override
    public void updateNormalModeVisibility() {
        updateResetButtonVisibility();
        showViewOriginalButton();
        updateThumbnailOverlayRectVisibility();
        hideShareButton();
    }

    /**
     * While the panel is expanded, switching parameters snapshots the current big slider into the
     * dummy image, hides the real slider, configures it for the new parameter and cross-fades.
     * Clicking the parameter already shown does nothing. When not expanded, the slider is set up
     * without a fade.
     */
    @Override
    public void onDetailViewClick(int detailType, Range<Integer> range, int total, int progress,
                                  int scale, String name) {
        Bitmap detailContainerBitmap = null;

        if (mViewBinding.detailList.expanded) {
            if (mViewBinding.detailBigSlider.getDetailType() == detailType) {
                return;
            }

            detailContainerBitmap = Bitmap.createBitmap(mViewBinding.detailBigSliderLayout.getWidth(),
                    mViewBinding.detailBigSliderLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(detailContainerBitmap);
            mViewBinding.detailBigSliderLayout.draw(canvas);

            mViewBinding.dummySliderLayout.setImageBitmap(detailContainerBitmap);
            mViewBinding.dummySliderLayout.setVisibility(VISIBLE);
            mViewBinding.detailBigSliderLayout.setAlpha(0f);
        }

        mViewBinding.detailList.setExpand(true);
        mViewBinding.detailBigSlider.setDetailType(detailType);
        mViewBinding.detailBigSlider.setFilterName(name);
        mViewBinding.detailBigSlider.setRangeAndValue(range, total, progress, scale);

        updateBottomSliderPoint();

        if (detailContainerBitmap != null) {
            mFilterMenuV2Animator.startBottomCrossFadeAnimation();
        }

        mPresenter.onDetailViewClick(detailType, name);
    }

    @Override
    public void showFilterTitle() {
        mViewBinding.filterTextGroup.setVisibility(View.VISIBLE);
    }

    /**
     * The alpha fade lasts 200 ms unless duration is 0, which makes it instant. A request during a
     * running show animation is ignored.
     */
    @Override
    public void showImagePicker(int duration) {
        if (mFilterMenuV2Animator.isShowImagePickerLayoutAnimationStarted()) {
            return;
        }

        showImagePickerLayoutAnimation(duration);
        mFilterMenuV2Animator.startShowImagePickerAlphaAnimation(duration == 0 ? 0 : 200);
        enableImagePickerLayoutPartialBlur();
    }

    /**
     * Lifts the current point and shows the default point dimmed at the default position. Points
     * are placed by their center: with a 24 px point and a default X of 200, the translation is
     * 188.
     */
    @Override
    public void onSliderChangeStart(int index) {
        final float startX = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_point_width) / 2f;
        mViewBinding.detailList.onSliderChangeStart(index);
        mFilterMenuV2Animator.startSliderHandlerAnimator(true);

        mViewBinding.currentBigPoint.setColorFilter(getResources().getColor(R.color.filter_detail_view_name_selected_color, null));
        mViewBinding.currentBigPoint.setVisibility(View.VISIBLE);

        mViewBinding.currentBigPoint.animate()
                .withLayer()
                .translationY(-getResources().getDimension(R.dimen.filter_detail_big_slider_point_select_translate_y))
                .setDuration(100)
                .start();

        mViewBinding.defaultBigPoint.setColorFilter(getResources().getColor(R.color.filter_detail_dim_text_color, null), PorterDuff.Mode.SRC_IN);
        mViewBinding.defaultBigPoint.setTranslationX(mViewBinding.detailBigSlider.getDefaultPosX() - startX);
        mViewBinding.defaultBigPoint.setVisibility(View.VISIBLE);
    }

    /**
     * If the slider reports no change, the current point is hidden and the default point loses its
     * dimming.
     */
    @Override
    public void onSliderChangeEnd(int index) {
        mViewBinding.detailList.onSliderChangeEnd(index);
        mFilterMenuV2Animator.startSliderHandlerAnimator(false);

        mViewBinding.currentBigPoint.animate()
                .withLayer()
                .translationY(0)
                .setDuration(100)
                .start();
        mViewBinding.currentBigPoint.setColorFilter(null);

        if (!mViewBinding.detailBigSlider.isChanged()) {
            mViewBinding.currentBigPoint.setVisibility(View.INVISIBLE);
            mViewBinding.defaultBigPoint.setColorFilter(null);
        }
        updateResetButtonVisibility();
    }

    /**
     * Ignored while the bottom container is hidden. Updates the small slider and the presenter,
     * moves the point and handle by their half widths, and finally reports whether value equals
     * total.
     */
    @Override
    public void onSliderChanged(String name,
                                     int index,
                                     int value,
                                     int total,
                                     int min) {
        if (mViewBinding.detailBottomContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        final float deltaX = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_point_width) / 2f;
        mViewBinding.detailList.onSliderChanged(index, value, min);
        mPresenter.onDetailValueChanged(name, index, value, total);
        mViewBinding.currentBigPoint.setTranslationX(mViewBinding.detailBigSlider.getCurrentPosX() - deltaX);
        mViewBinding.sliderHandler.setTranslationX(mViewBinding.detailBigSlider.getCurrentPosX() - getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_handler_width) / 2f);

        mPresenter.onSliderChanged(value == total);
    }

    @Override
    public void onAttached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int position) {
        mPresenter.onItemAttached(observer, position);
    }

    @Override
    public void onDetached(FilterThumbnailController.FilterLiveThumbnailObserver observer, int position) {
        mPresenter.onItemDetached(observer, position);
    }

    /**
     * A slow item animator is installed so the removal animates; when it ends, attached items
     * rerun their attach hook and the overlay is checked again.
     */
    @Override
    public void onDeleteClick(int position) {
        mViewBinding.list.setItemAnimator(new FilterMenuV2Animator.SlowItemAnimator(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        refreshViewAttachedToWindow();
                        updateThumbnailOverlayRectVisibility();
                    }
                }));
        mPresenter.onItemDeleteClick(position);
    }

    /**
     * A move uses the default animator, replacing the slow one a delete may have installed.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        mViewBinding.list.setItemAnimator(new DefaultItemAnimator());
        mPresenter.onItemMove(fromPosition,toPosition);
    }

    /**
     * Clears everything around the dragged item: it closes the picker and hides the center
     * rectangle, title, overlay, reset button, detail slider, original and share buttons, and the
     * thumbnail animation. onDragEnd brings them back.
     */
    @Override
    public void onDragStart() {
        mIsItemDragging = true;
        if (isImagePickerShowing()) {
            hideImagePicker(FilterMenuV2Contract.ImagePickerAnimationType.TRANSLATE,
                    getContext().getResources().getInteger(R.integer.animation_duration_filter_detail_layout_translate));
        }

        mViewBinding.centerRect.clearAnimation();
        mViewBinding.centerRect.setVisibility(View.INVISIBLE);
        mViewBinding.filterTextGroup.clearAnimation();
        hideFilterTitle();
        mFilterMenuV2Animator.startHideThumbnailOverlayRectAnimation();
        hideResetButton();
        hideDetailSlider();
        hideViewOriginalButton();
        hideShareButton();
        showFilterItemThumbnailAnimation(false);
    }

    /**
     * The presenter confirms selection of the drop position, and the code-driven flag then mirrors
     * whether a scroll started or was queued.
     */
    @Override
    public void onDragEnd(int index) {
        mIsItemDragging = false;
        mPresenter.onItemDragEnd(index);
        if (mPresenter.onItemSelected(index)) {
            mIsListScrollingByScroller = smoothScrollToPosition(index);
        }
        mViewBinding.centerRect.setVisibility(View.VISIBLE);
        showFilterTitle();
        updateThumbnailOverlayRectVisibility();
        updateResetButtonVisibility();
        showViewOriginalButton();
        showFilterItemThumbnailAnimation(true);
    }

    /**
     * Only acts while the picker panel is hidden. The 99-filter limit and the direct-gallery
     * configuration are checked as in selectImagePickerButtonByScroll.
     */
    @Override
    public void onListImagePickerItemClick() {
        if (mViewBinding.imagePickerLayout.getVisibility() != View.VISIBLE) {
            if (PlugInMyFilterStorage.getMyFilterCount() >= 99) {
                Toast.makeText(getContext(),
                        getResources().getQuantityString(R.plurals.my_filter_reached_max_count, 99, 99),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (mGridLayoutManager != null) {
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS) &&
                        !ConfigHolder.getBoolean(CameraFeature.SUPPORT_AI_MY_FILTER)) {
                    hideFilterList();
                    mPresenter.onLaunchGalleryWithoutImagePicker();
                    return;
                }
                mPresenter.onImagePickerShowRequest(getResources()
                        .getInteger(R.integer.animation_duration_filter_detail_layout_translate));
            }
        }
    }

    /**
     * The presenter decides the action. SELECT centers the item. DETAIL opens the detail panel
     * only for filter items and only while the thumbnail overlay is visible; list touch stays
     * blocked until the panel's show animation ends. The big slider starts on the first parameter,
     * preferring the presenter's stored value over the parameter's base.
     */
    @Override
    public void onListItemClick(int index) {
        ScanItemInfo scanItemInfo = mFilterList.get(index);
        FilterMenuV2Contract.ClickAction useAction = mPresenter.onItemClick(index);

        if (useAction == FilterMenuV2Contract.ClickAction.SELECT) {
            smoothScrollByItemClick(index);
            updateThumbnailOverlayRectVisibility();
            mPresenter.onFilterListItemClicked();
        }

        if (useAction == FilterMenuV2Contract.ClickAction.DETAIL) {
            if (!scanItemInfo.isFilterItem()) {
                return;
            }

            if (mViewBinding.thumbnailOverlayRect.getVisibility()
                    != View.VISIBLE) {
                return;
            }
            mIsItemTouchDisabled = true;
            FilterParam[] filterParam = scanItemInfo.scanItem.params;
            if (filterParam != null && filterParam.length > 0) {
                mViewBinding.detailList.setExpand(true);
                FilterParam scale = filterParam[0];
                mViewBinding.detailBigSlider.setDetailType(0);
                mViewBinding.detailBigSlider.setFilterName(scanItemInfo.getName());
                int progress = scale.base;
                int[] value = mPresenter.getCurrentFilterDetailValue(scanItemInfo.getName());
                if (value != null && value.length > 0) {
                    progress = value[0];
                }

                mViewBinding.detailBigSlider.setRangeAndValue(scale.range, scale.total(), progress, scale.step);

                updateBottomSliderPoint();
                mViewBinding.detailList.updateTextColors(0);
            }

            mPresenter.onFilterDetailSettingClicked();
            mViewBinding.centerRect.setVisibility(View.INVISIBLE);
            mFilterMenuV2Animator.startHideThumbnailOverlayRectAnimation();

            if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                moveFilterTextGroupAnimation(true);
            }

            mFilterMenuV2Animator.startHideFilterBottomListAnimation();
            startShowDetailContainerAnimation();
        }
    }

    @Override
    public void onMenuHideRequested() {
        mPresenter.onMenuHideRequested();
    }

    /**
     * The orientation is always stored; the rest runs only after initialize. Tablets also rebuild
     * constraints. Every attached list holder and the picker adapter are updated, then the picker
     * is resized for portrait or landscape and finally rotated by the orientation around its
     * top-left corner.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        Log.i(TAG, "onOrientationChanged: " + orientation);
        mOrientation = orientation;
        if (mIsInitialized) {
            if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                applyTabletConstraint(orientation);
                mViewBinding.filterTextGroup.post(this::orientationChangedAction);
                mPresenter.onOrientationChanged(orientation);
            }
            mAdapter.setOrientation(orientation);
            for (int i = 0; i < mViewBinding.list.getChildCount(); i++) {
                mAdapter.onOrientationChanged(orientation,
                        (FilterListV2Adapter.ViewHolder) mViewBinding.list.getChildViewHolder(mViewBinding.list.getChildAt(i)));
            }
            FilterImagePickerAdapter adapter = (FilterImagePickerAdapter) mViewBinding.imagePicker.getAdapter();
            if (adapter != null) {
                adapter.setOrientation(orientation);
                adapter.notifyDataSetChanged();
                mViewBinding.imagePickerLayout.setPivotX(0.0f);
                mViewBinding.imagePickerLayout.setPivotY(0.0f);
                if (orientation != 90 && orientation != -90) {
                    handlePortraitOrientation();
                } else {
                    handleLandscapeOrientation(orientation);
                }
                mViewBinding.imagePickerLayout.setRotation(orientation);
            }
        }
    }

    /**
     * Does nothing when no item sits at the snap point.
     */
    @Override
    public void onScrollBackward() {
        Optional.ofNullable(mSnapHelper.findSnapView(mLayoutManager)).ifPresent(this::scrollBackwardAction);
    }

    @Override
    public void onScrollForward() {
        Optional.ofNullable(mSnapHelper.findSnapView(mLayoutManager)).ifPresent(this::scrollForwardAction);
    }

    /**
     * Equal positions are ignored, so the same item is not announced again.
     */
    @Override
    public void onSelectedPositionChanged(int oldPosition, int newPosition, String filterName) {
        if (oldPosition != newPosition) {
            setFilterTitleText(filterName);
            setListContentDescription(filterName, true);
        }
    }

    /**
     * Places both markers by their centers. The current marker is hidden, and the default one left
     * undimmed, only when the slider is unchanged and not being touched.
     */
    private void updateBottomSliderPoint() {
        float deltaX = getResources().getDimension(R.dimen.filter_detail_bottom_big_slider_point_width) / 2f;
        if (!mViewBinding.detailBigSlider.isChanged() && !mViewBinding.detailBigSlider.touching) {
            mViewBinding.currentBigPoint.setVisibility(View.INVISIBLE);
            mViewBinding.defaultBigPoint.setColorFilter(null);
        } else {
            mViewBinding.currentBigPoint.setVisibility(View.VISIBLE);
            mViewBinding.defaultBigPoint.setColorFilter(getResources().getColor(R.color.filter_detail_dim_text_color, null), PorterDuff.Mode.SRC_IN);
        }

        mViewBinding.currentBigPoint.setTranslationX(mViewBinding.detailBigSlider.getCurrentPosX() - deltaX);
        mViewBinding.defaultBigPoint.setTranslationX(mViewBinding.detailBigSlider.getDefaultPosX() - deltaX);
        mViewBinding.defaultBigPoint.setVisibility(View.VISIBLE);
    }

    /**
     * The border is drawn after the children, so it sits on top of the detail container.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mViewBinding.detailContainer.getVisibility() == View.VISIBLE) {
            drawDetailContainerGradientBorder(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setDetailContainerBackground() {
        mViewBinding.detailContainer.setBackground(getContext().getResources().getDrawable(
                R.drawable.filter_detail_container_bg,null));
    }

    @Override
    public void onImagePickerShowAnimationStart() {
        mPresenter.onImagePickerShowAnimationStart();
    }

    @Override
    public void onImagePickerHideAnimationStart() {
        mPresenter.onImagePickerHideAnimationStart();
    }

    @Override
    public void onImagePickerHideAnimationEnd() {
        mPresenter.onImagePickerHideAnimationEnd();
    }

    @Override
    public void onImagePickerHidden() {
        mPresenter.onImagePickerHidden();
    }

    @Override
    public void onFilterBottomListAnimationEnd(boolean isShow) {
        mPresenter.onFilterBottomListAnimationEnd(isShow);
    }

    /**
     * Item touch returns once the detail panel finishes opening; tablets redraw so the border
     * appears.
     */
    @Override
    public void onShowDetailContainerAnimationEnd() {
        mIsItemTouchDisabled = false;
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            invalidate();
        }
        mPresenter.onShowDetailContainerAnimationEnd();
    }

    @Override
    public void onFilterSwipeChangeAnimationStart() {
        mPresenter.onFilterSwipeChangeAnimationStart();
    }

    @Override
    public void onFilterSwipeChangeAnimationEnd() {
        mPresenter.onFilterSwipeChangeAnimationEnd();
    }

    @Override
    public void onFilterSwipeChangeAnimation(int heightOfThumbnailFinalPos, int diff, int margin) {
        mPresenter.onFilterSwipeChangeAnimation(heightOfThumbnailFinalPos, diff, margin);
    }

    @Override
    public boolean isListVisible() {
        return mFilterMenuV2Animator.isListVisible();
    }

    @Override
    public boolean isListDragging() {
        return mIsItemDragging;
    }

    @Override
    public boolean isDetailContainerShowing() {
        return mViewBinding.detailContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setMode(FilterMenuV2Contract.ListMode mode) {
        mMode = mode;
    }

    /**
     * Brings back a previously chosen image in the picker: it marks the path as clicked, rebinds
     * the image's cell if the adapter knows it, and shows the picker instantly. It is skipped for
     * a null path, or when the mass-model UI flag is on and SUPPORT_AI_MY_FILTER is off.
     */
    @Override
    public void translateSelectedImage(String mVPath) {
        if (mVPath == null || (ConfigHolder.getBoolean(CameraFeature.SUPPORT_AI_MY_FILTER_NEW_UI_FOR_MASS_MODELS) &&
            !ConfigHolder.getBoolean(CameraFeature.SUPPORT_AI_MY_FILTER))) {
            return;
        }

        FilterImagePickerAdapter adapter = (FilterImagePickerAdapter) mViewBinding.imagePicker.getAdapter();
        if (adapter == null) {
            return;
        }

        int index = adapter.getPositionByUri(mVPath);
        adapter.setClickImagePath(mVPath);
        if (index != RecyclerView.NO_POSITION && mImagePickerAdapter != null) {
            mImagePickerAdapter.notifyItemChanged(index);
        }
        mPresenter.onImagePickerShowRequest(0);
        enableImagePickerLayoutPartialBlur();
    }

    /**
     * Volume keys are consumed while the picker shows, on both key down and key up.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && isImagePickerShowing()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && isImagePickerShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Touch on the preview behind the menu. On tablets, a down the presenter does not accept is
     * refused. Downs below the bottom guideline or above the indicator guideline go to the default
     * handler. Other events feed the swipe and long-press detector.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)
                && motionEvent.getAction() == MotionEvent.ACTION_DOWN
                && !mPresenter.onEmptyAreaTouch(false, (int) motionEvent.getX(), (int) motionEvent.getY())){
            return false;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN &&
                (motionEvent.getY() > mViewBinding.bottomGuideline.getTop() ||
                motionEvent.getY() < mViewBinding.getRoot().<Guideline>findViewById(R.id.quick_setting_indicator_guideline).getBottom())) {
            return super.onTouch(view, motionEvent);
        }
        boolean result = mGestureDetector.onTouchEvent(motionEvent);
        // A cancel clears the swipe flag; the long-press flag is only cleared by an up.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsPreviewSwiped = false;
        }
        // The down is always consumed here, so the rest of the gesture is delivered to this view.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // An up that ends a long press or a swipe is consumed and resets its flag.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (mIsPreviewLongPressed) {
                mPresenter.onPreviewLongPressEnd();
                mIsPreviewLongPressed = false;
                return true;
            }

            if (mIsPreviewSwiped) {
                mIsPreviewSwiped = false;
                return true;
            }
        }

        if (result) {
            return true;
        }
        return super.onTouch(view, motionEvent);
    }

    /**
     * EDIT mode leaves the buttons unchanged. The in-container reset gets a light or dark
     * background by its position against the band. When values differ from defaults, the list
     * reset button is shown at full scale, alpha and no rotation, but only while the list is
     * visible; otherwise it is hidden and the in-container reset is dimmed to 0.4.
     */
    @Override
    public void updateResetButtonVisibility() {
        if (mMode == FilterMenuV2Contract.ListMode.EDIT) {
            return;
        }
        int[] location = new int[2];
        mViewBinding.detailResetInContainer.getLocationOnScreen(location);
        if (location[1] < mBlackAreaBottomPosition) {
            mViewBinding.detailResetInContainer.setBackground(getResources().getDrawable(R.drawable.quick_reset_light, null));
        } else {
            mViewBinding.detailResetInContainer.setBackground(getResources().getDrawable(R.drawable.quick_reset_dark, null));
        }

        if (mViewBinding.detailList.isValueChanged()) {
            if (mViewBinding.list.getVisibility() == View.VISIBLE) {
                mViewBinding.detailReset.setVisibility(View.VISIBLE);
                mViewBinding.detailReset.setScaleX(1.0f);
                mViewBinding.detailReset.setScaleY(1.0f);
                mViewBinding.detailReset.setAlpha(1.0f);
                mViewBinding.detailReset.setRotation(0);
            }
            mViewBinding.detailResetInContainer.setAlpha(1.0f);
        } else {
            mViewBinding.detailReset.setVisibility(View.INVISIBLE);
            mViewBinding.detailResetInContainer.setAlpha(0.4f);
        }
    }

    @Override
    public void updateDetailResetInContainerAlpha() {
        if (mViewBinding.detailList.isValueChanged()) {
            mViewBinding.detailResetInContainer.setAlpha(1.0f);
        } else {
            mViewBinding.detailResetInContainer.setAlpha(0.4f);
        }
    }

    /**
     * Shows the overlay only when the snapped item is a filter item. EDIT mode, a missing snap
     * helper or no snapped item leave it unchanged.
     */
    @Override
    public void updateThumbnailOverlayRectVisibility() {
        if (mMode == FilterMenuV2Contract.ListMode.EDIT) {
            return;
        }
        if (mSnapHelper == null) {
            return;
        }
        View snapView = mSnapHelper.findSnapView(mLayoutManager);
        if (snapView == null) {
            return;
        }
        int position = mLayoutManager.getPosition(snapView);
        if (mFilterList.get(position).isFilterItem()) {
            mFilterMenuV2Animator.startShowThumbnailOverlayRectAnimation();
        } else {
            mFilterMenuV2Animator.startHideThumbnailOverlayRectAnimation();
        }
    }

    @Override
    public void updateTextGroupBackground(int blackAreaBottomPosition) {
        updateTextGroupBackgroundInternal(blackAreaBottomPosition);
    }

    /**
     * Stores the band bottom and restyles the buttons. Before the first layout, positions are
     * unknown, so the work waits for one global layout pass, and the listener then removes itself.
     */
    @Override
    public void updateChildBackground(int blackAreaBottomPosition) {
        mBlackAreaBottomPosition = blackAreaBottomPosition;
        if (isLaidOut()) {
            updateButtonBackground(blackAreaBottomPosition);
            refreshViewAttachedToWindow();
            if (mAdapter != null) {
                mAdapter.updateDownloadFilterBackground(mBlackAreaBottomPosition, mViewBinding.list);
            }
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateButtonBackground(blackAreaBottomPosition);
                    refreshViewAttachedToWindow();

                    if (mAdapter != null) {
                        mAdapter.updateDownloadFilterBackground(mBlackAreaBottomPosition, mViewBinding.list);
                    }
                }
            });
        }
    }

    @Override
    public void hideResetButton() {
        mViewBinding.detailReset.setVisibility(View.INVISIBLE);
    }

    /**
     * Ignored while a hide is already running. Gallery watching stops before animating. TRANSLATE
     * slides and fades (200 ms unless duration is 0), ALPHA only fades, and any other type skips
     * animation. Blur clamping is requested in every case.
     */
    @Override
    public void hideImagePicker(FilterMenuV2Contract.ImagePickerAnimationType type, int duration) {
        if (mFilterMenuV2Animator.isHideImagePickerLayoutAnimationStarted()) {
            return;
        }
        Log.i(TAG, "hideImagePicker");
        stopImageUpdate();
        if (mImagePickerAdapter != null && mImagePickerAdapter.getLastClickView() == null) {
            Optional.ofNullable(getMyFilterLottieBackgroundView()).ifPresent(lottieView -> lottieView.setVisibility(View.VISIBLE));
        }
        if (type == FilterMenuV2Contract.ImagePickerAnimationType.TRANSLATE) {
            mFilterMenuV2Animator.hideImagePickerWithTranslateAnimation(duration);
            mFilterMenuV2Animator.startHideImagePickerAlphaAnimation(duration == 0 ? 0 : 200);
        } else if (type == FilterMenuV2Contract.ImagePickerAnimationType.ALPHA) {
            mFilterMenuV2Animator.hideImagePickerWithAlphaAnimation(duration);
        }

        mPresenter.onBlurClampChangeRequested(true);
    }

    @Override
    public boolean isImagePickerShowing() {
        return mFilterMenuV2Animator.isImagePickerShowing();
    }

    @Override
    public boolean isHideAnimationStated() {
        return mFilterMenuV2Animator.isHideAnimationStarted();
    }

    /**
     * Installs the list adapter with drag and drop through ItemDragDropHelperCallback, and
     * registers this view for item events.
     */
    @Override
    public void setAdapter(FilterListV2Adapter adapter) {
        mAdapter = adapter;
        mViewBinding.list.setAdapter(mAdapter);
        ItemDragDropHelperCallback helperCallback = new ItemDragDropHelperCallback(mAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(helperCallback);
        itemTouchHelper.attachToRecyclerView(mViewBinding.list);
        mAdapter.setItemEventListener(this);
    }

    @Override
    public void smoothScrollByItemClick(int itemIndex) {
        mIsListScrollingByScroller = true;
        smoothScrollToPosition(itemIndex);
    }

    /**
     * Posted, so the button is updated on the UI thread.
     */
    @Override
    public void setNextButtonEnable(boolean enable) {
        post(() -> setNextButtonEnableAction(enable));
    }

    /**
     * With high-contrast fonts on, a disabled Next button is also dimmed to half alpha; otherwise
     * its alpha is left as is.
     */
    private void setNextButtonEnableAction(boolean enable) {
        if (SystemSettingsUtil.isHighContrastFontOn(getContext())) {
            mViewBinding.nextButton.setAlpha(enable ? 1.0f : 0.5f);
        }
        mViewBinding.nextButton.setEnabled(enable);
    }

    /**
     * Clears the picker selection, the adapter's button background and the add button background;
     * any of them may be absent.
     */
    @Override
    public void resetSelectView() {
        Optional.ofNullable(mImagePickerAdapter).ifPresent(FilterImagePickerAdapter::resetSelectView);
        Optional.ofNullable(mAdapter).ifPresent(FilterListV2Adapter::resetImagePickerButtonBackground);
        Optional.ofNullable(getMyFilterAddBackgroundView()).ifPresent(button -> button.setBackground(null));
    }

    /**
     * Sets the current parameter's big slider back with progress equal to the parameter's total.
     */
    @Override
    public void resetBigSliderValue(ScanItemInfo scanItemInfo) {
        FilterParam value = scanItemInfo.scanItem.params[mViewBinding.detailBigSlider.getDetailType()];
        mViewBinding.detailBigSlider.setRangeAndValue(value.range, value.total(), value.total(), value.step);
        updateBottomSliderPoint();
    }

    @Override
    public void resetDetailValue(ScanItemInfo scanItemInfo) {
        mViewBinding.detailList.resetValue(scanItemInfo);
        mViewBinding.detailList.updateSliderColors();
    }

    /**
     * A data refresh during a drag ends the drag state and brings back the center rectangle, title
     * and overlay before rebinding everything.
     */
    @Override
    public void updateList() {
        if (mIsItemDragging) {
            mIsItemDragging = false;
            mViewBinding.centerRect.setVisibility(View.VISIBLE);
            showFilterTitle();
            updateThumbnailOverlayRectVisibility();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A change requested while RecyclerView is computing layout is posted instead of notified at
     * once.
     */
    @Override
    public void updateList(int position) {
        if (mViewBinding.list.isComputingLayout()) {
            post(() -> updateListAction(position));
        } else {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Ignores negative positions and a position equal to the item count.
     */
    @Override
    public void setSmoothScrollToPosition(int position) {
        if (position < 0) {
            return;
        }
        if (mAdapter.getItemCount() == position) {
            return;
        }
        smoothScrollToPosition(position);
    }

    @Override
    public void smoothScrollToDefaultPosition() {
        smoothScrollToPosition(getDefaultPosition());
    }

    @Override
    public void setFromOtherMenu(boolean bool) {
        mFromOtherMenu = bool;
    }

    /**
     * True only while the picker is showing and not being hidden, and the menu came from another
     * menu.
     */
    @Override
    public boolean isNeedChangeFilterListPosition() {
        if (mFilterMenuV2Animator.isHideImagePickerLayoutAnimationStarted()) {
            return false;
        }

        if (!isImagePickerShowing()) {
            return false;
        }

        return mFromOtherMenu;
    }

    /**
     * List first, because later steps read its snap helper and layout manager; then the detail
     * views, buttons and picker; then the presenter. mIsInitialized is set last, so
     * showFilterList, onOrientationChanged and the gallery observer ignore calls made during
     * setup.
     */
    @Override
    public void initialize() {
        initializeList();
        initializeBigSliderLayout();
        initializeViewOriginalButton();
        initializeDetail();
        initializeResetButton();
        initializeShareButton();
        initializeFilterTitleButton();
        initializeResetButtonInContainer();
        initializeCancelButton();
        initializeImagePicker();
        initializeThumbnailOverlayRect();

        mViewBinding.presenter = mPresenter;
        mPresenter.onInitialize();
        mIsInitialized = true;
    }

    /**
     * Stops animations and gallery watching, removes scroll listeners and releases the snap helper
     * and layout manager. Afterwards code-driven scrolls return false and overlay updates are
     * skipped. The adapter listener is only detached if initialize ran.
     */
    @Override
    public void clear() {
        Log.i(TAG, "clear");
        mFilterMenuV2Animator.cancelAnimation();
        stopImageUpdate();
        mViewBinding.list.clearOnScrollListeners();
        if(mIsInitialized) {
            mAdapter.setItemEventListener(null);
        }
        mIsInitialized = false;
        mSnapHelper = null;
        mLayoutManager = null;
    }

    /**
     * Called by the updater with the loaded URIs; the UI update is posted.
     */
    public void setImageData(ArrayList<Uri> list) {
        post(() -> setImageDataAction(list));
    }

    /**
     * An empty list disables both buttons and shows the empty state. Otherwise the adapter takes
     * the list and returns a position to scroll to, or NO_POSITION.
     */
    private void setImageDataAction(ArrayList<Uri> list) {
        updateImageEmptyLayout(list.isEmpty());

        if (list.isEmpty()) {
            mViewBinding.allPhotosButton.setEnabled(false);
            mViewBinding.nextButton.setEnabled(false);
            return;
        }

        mViewBinding.allPhotosButton.setEnabled(true);

        RecyclerView.Adapter adapter = mViewBinding.imagePicker.getAdapter();
        if (adapter == null) {
            return;
        }

        int pos = ((FilterImagePickerAdapter) adapter).setImageData(list);
        if (pos != RecyclerView.NO_POSITION) {
            mViewBinding.imagePicker.scrollToPosition(pos);
        }
    }

    /**
     * ImageUtils center-crops the bitmap before rounding; a null bitmap is ignored.
     */
    @Override
    public void setImagePickerButtonBackground(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        bitmap = ImageUtils.getCenterCroppedBitmap(bitmap);
        RoundedBitmapDrawable roundedBitmap = getRoundedBitmapDrawable(bitmap);
        mAdapter.setImagePickerButtonBackground(roundedBitmap);
    }

    private void updateOriginalButtonBackground() {
        if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            mViewBinding.detailViewOriginal.setBackgroundResource(R.drawable.filter_detail_view_original_background_high_contrast);
        } else {
            mViewBinding.detailViewOriginal.setBackgroundResource(R.drawable.filter_detail_view_original_background);
        }
    }

    /**
     * The title is clickable, with a pencil icon, only in EDIT mode when enabled; in every other
     * case icon and click are removed.
     */
    @Override
    public void updateFilterTitle(boolean enable) {
        if (mMode != FilterMenuV2Contract.ListMode.EDIT || !enable) {
            mViewBinding.filterTitleText.setClickable(false);
            mViewBinding.filterTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        mViewBinding.filterTitleText.setClickable(true);
        mViewBinding.filterTitleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_small_edit_rename_pencil, 0, 0, 0);
        mViewBinding.filterTitleText.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.filter_title_edit_text_padding));
    }

    /**
     * Example: height 200, item size 60, margin 8 and start margin 10 give (140 / 2) - 8 - 10 =
     * 52, the offset used for the jump. Title, description and accessibility focus wait for the
     * next layout pass, and that listener then removes itself.
     */
    @Override
    public void scrollToInitPosition(int index, int height, String filterName) {
        int margin = (int) getResources().getDimension(R.dimen.filter_list_item_side_margin);
        int startMargin = ((ConstraintLayout.LayoutParams) mViewBinding.list.getLayoutParams()).getMarginStart();
        int topOffset = (int) ((height - getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size)) / 2) - margin - startMargin;
        mLayoutManager.scrollToPositionWithOffset(index, topOffset);
        mViewBinding.list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mViewBinding.list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setFilterTitleText(filterName);
                setListContentDescription(filterName, true);
                mViewBinding.list.semRequestAccessibilityFocus();
            }
        });
    }

    /**
     * The scroll is posted, but the title and description change at once, without an announcement.
     */
    @Override
    public void scrollToPosition(int index, String filterName) {
        Log.d(TAG , "scrollToPosition : position = " + index);
        post(() -> scrollToPositionAction(index));
        setFilterTitleText(filterName);
        setListContentDescription(filterName, false);
    }

    /**
     * Collects each parameter's step into an array in parameter order and passes it with the value
     * range to the detail list.
     */
    @Override
    public void updateSliderValue(ScanItemInfo scanItemInfo, int[] valueRange) {
        int[] stepIndex = Arrays.stream(scanItemInfo.scanItem.params).mapToInt(filterParam -> filterParam.step).toArray();
        mViewBinding.detailList.setSliderInitValue(scanItemInfo, stepIndex, valueRange);
        mViewBinding.detailList.updateSliderColors();
    }

    /**
     * Keeps the given list itself, not a copy. updateSliderValue, onListItemClick and the overlay
     * update index into it by adapter position.
     */
    @Override
    public void setFilterData(ArrayList<ScanItemInfo> mFilterList) {
        this.mFilterList = mFilterList;
    }
}
