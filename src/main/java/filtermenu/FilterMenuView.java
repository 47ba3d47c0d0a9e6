/*
 * Drives the horizontal filter list. setupRecycler attaches a snap helper, a horizontal
 * LinearLayoutManager, a gesture detector and scroll and touch listeners to the host's
 * RecyclerView, and stores the helper and layout manager in the shared FilterListState. Scroll
 * requests go through scrollWhenIdle, which holds the host lock and either records the position
 * while state.dirty marks a running smooth scroll or starts one through smoothScrollTo.
 * smoothScrollTo detaches the snap helper and sets dirty before starting a FilterSmoothScroller.
 * updateThumbnailScale animates a thumbnail's scale and keeps one animator and target per view in
 * the presenter's maps, so a repeat request does not restart it.
 */
package filtermenu;

import app.analytics.SettingRegistry;
import app.camera.settings.CameraCommand;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.VoiceAssistantManager;
import app.databinding.FilterEditBaseBinding;
import app.databinding.FilterItemBinding;
import app.interpolator.PresetPathInterpolator;
import app.popup.ComposeMath;
import app.preview.FilterListSnapHelper;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Optional;

public final class FilterMenuView {
    private static final String TAG = "FilterMenuV2View";

    public final FilterMenuHolder host;
    public final FilterListState state;
    public final FilterDetailController adapter;
    public final FilterMenuV2View2 callbacks;
    /**
     * Cleared by onListTouch on the first ACTION_UP, which then sends one analytics event for the
     * current menu; this flag is separate from state.scrolling, which shouldIntercept reads.
     */
    public boolean scrolling;
    public GestureDetector gestureDetector;
    /**
     * Raw list of boxed adapter positions; addPendingPosition keeps out duplicates and positions
     * outside state.items.
     */
    public final ArrayList pendingPositions = new ArrayList();

    public FilterMenuView(FilterMenuHolder host, FilterListState state, FilterDetailController adapter, FilterMenuV2View2 callbacks) {
        this.host = host;
        this.state = state;
        this.adapter = adapter;
        this.callbacks = callbacks;
    }

    /**
     * Adds a SnapScrollListener on top of those added by setupRecycler; each call registers one
     * more listener.
     */
    public final void attachScrollListener() {
        host.binding.recyclerView.addOnScrollListener(new SnapScrollListener(this));
    }

    public final void setupRecycler() {
        View menuView = host.menuView;
        // The velocity ratio and milliseconds per inch are read as float resources, and the
        // deceleration ratio is read as an integer.
        FilterListSnapHelper snapHelper = new FilterListSnapHelper(
                ResourcesCompat.getFloat(menuView.getContext().getResources(), R.dimen.snap_helper_velocity_ratio),
                ResourcesCompat.getFloat(menuView.getContext().getResources(), R.dimen.snap_helper_milliseconds_per_inch),
                menuView.getResources().getInteger(R.integer.snap_helper_deccelate_time_ratio));
        // Stored in the shared state so that the snap and scroll methods below reach this same
        // helper.
        state.snapHelper = snapHelper;
        snapHelper.attachToRecyclerView(host.binding.recyclerView);
        state.layoutManager = new LinearLayoutManager(host.menuView.getContext(), RecyclerView.HORIZONTAL, false);
        gestureDetector = new GestureDetector(host.menuView.getContext(), new GestureHandler(this));

        host.binding.recyclerView.setLayoutManager(state.layoutManager);
        host.binding.recyclerView.addItemDecoration(new ListItemDecoration(this));
        host.binding.recyclerView.addOnScrollListener(new FilterListScrollListener(this));
        host.binding.recyclerView.addOnItemTouchListener(new TouchInterceptListener(this));
        host.binding.recyclerView.setAccessibilityScrollActionListener(host.parentView);
        // Every touch on the list passes through onListTouch, which can consume it before the
        // RecyclerView handles it.
        host.binding.recyclerView.setOnTouchListener((v, event) -> onListTouch(this, v, event));
    }

    /**
     * Returns false for the release or cancel that ends a state.scrolling gesture; otherwise it
     * returns whether the Camera activity is capturing, and onListTouch consumes the event when
     * that is true.
     */
    public final boolean shouldIntercept(MotionEvent event) {
        int action = event.getActionMasked();
        if (state.scrolling && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            return false;
        }
        // host.getState() must be a FilterMenuV2Presenter whose activity is a Camera, or the casts
        // throw.
        Camera activity = (Camera) ((FilterMenuV2Presenter) host.getState()).activity;
        return activity.isCapturing();
    }

    public final void applySnapOffset() {
        FilterListSnapHelper helper = state.snapHelper;
        RecyclerView.LayoutManager layout = state.layoutManager;
        var view = helper.findSnapView(layout);
        // findSnapView gives null when no child is laid out, and Optional then skips the step;
        // applySnapOffset and applySnapCenter differ only in the mode passed to
        // ScrollStepConsumer.
        Optional.ofNullable(view).ifPresent(new ScrollStepConsumer(this, 1));
    }

    public final void applySnapCenter() {
        FilterListSnapHelper helper = state.snapHelper;
        RecyclerView.LayoutManager layout = state.layoutManager;
        var view = helper.findSnapView(layout);
        Optional.ofNullable(view).ifPresent(new ScrollStepConsumer(this, 0));
    }

    public final void addPendingPosition(int position) {
        // Bounds are checked against state.items: with 5 items, only positions 0 to 4 are
        // accepted.
        boolean valid = position >= 0 && position < state.items.size();
        if (valid && !pendingPositions.contains(Integer.valueOf(position))) {
            pendingPositions.add(Integer.valueOf(position));
        }
    }

    public final void scrollToCenter(int position, int listWidth, String name) {
        // Despite its name, itemSize holds the list item side margin dimension.
        int itemSize = (int) host.menuView.getResources().getDimension(R.dimen.filter_list_item_side_margin);
        var lp = (ConstraintLayout.LayoutParams) host.binding.recyclerView.getLayoutParams();
        int marginStart = lp.getMarginStart();

        float screenWidth = listWidth;
        float itemWidth = (float) host.menuView.getContext().getResources().getDimension(R.dimen.filter_list_menu_item_size);
        // Worked example: listWidth 1080, item width 200, side margin 20 and marginStart 40 give
        // (1080-200)/2 = 440, then 440-20-40 = 380 px from the list's start edge.
        int offset = (int) ((screenWidth - itemWidth) / 2.0f) - itemSize - marginStart;

        state.layoutManager.scrollToPositionWithOffset(position, offset);
        // A new FocusOnLayoutListener carrying name is added on every call.
        host.binding.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new FocusOnLayoutListener(this, name));
    }

    public final void scrollToPosition(int position, String name) {
        ComposeMath.logInt(position, "scrollToPosition : position = ", TAG);
        // The scroll is posted to the menu view's queue, so the title and content description
        // below are set before it runs.
        host.menuView.post(new androidx.core.content.res.a_2(this, position, 15));
        adapter.setFilterTitle(name);
        updateContentDescription(name, false);
    }

    public final void updateContentDescription(String name, boolean save) {
        // A null name leaves the current description unchanged. With save true, the same text is
        // also spoken through VoiceAssistantManager.
        if (name != null) {
            StringBuilder sb = androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(name, " ");
            sb.append(host.menuView.getContext().getResources().getString(R.string.filter));
            String result = sb.toString();
            host.binding.recyclerView.setContentDescription(result);
            if (save) {
                VoiceAssistantManager.speakDelayed(host.menuView.getContext(), result);
            }
        }
    }

    public final void scrollIfNeeded(int i) {
        // Negative positions are ignored, and so is a position equal to the adapter's item count:
        // with 6 items, 6 is skipped and 5 is scrolled to.
        if (i >= 0) {
            int fix = state.adapter.items.size();
            if (fix != i) {
                scrollWhenIdle(i);
            }
        }
    }

    /**
     * Cleans up only while the presenter still maps popView to this animator; it strips the
     * animator's listeners and removes the view from both the animator map and the target-scale
     * cache.
     */
    static void releasePopAnimator(FilterMenuV2Presenter2 presenter, View popView, ValueAnimator anim) {
        if (presenter.listeners.get(popView) == anim) {
            anim.removeAllUpdateListeners();
            anim.removeAllListeners();
            presenter.listeners.remove(popView);
            presenter.cache.remove(popView);
        }
    }

    public final void updateThumbnailScale(View target, boolean animate) {
        FilterMenuV2Presenter2 view = host.controller;
        // Positions below this flag value are left untouched; RecyclerView.NO_POSITION is -1, so a
        // detached view is skipped whenever the flag is zero or more.
        int centered = FilterMenuHolder.getOrientationFlag();
        var cached = view.cache;
        var animators = view.listeners;
        Context ctx = view.context;
        FilterEditBaseBinding binding = view.views;

        int position = binding.recyclerView.getChildAdapterPosition(target);
        if (position >= centered) {
            RecyclerView.ViewHolder holder = binding.recyclerView.getChildViewHolder(target);
            boolean isFilterHolder = holder instanceof FilterItemHolder;
            if (isFilterHolder) {
                FilterItemBinding itemBinding = ((FilterItemHolder) holder).binding;
                if (itemBinding != null) {
                    View thumbnailView = itemBinding.thumbnail;
                    int outlinePaddingPx = (int) ctx.getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_padding);

                    // Pivot sits at the top-right corner inset by the padding, so shrinking pulls
                    // the thumbnail toward that corner.
                    thumbnailView.setPivotX(thumbnailView.getWidth() - outlinePaddingPx);
                    thumbnailView.setPivotY(outlinePaddingPx);

                    float dimension = ctx.getResources().getDimension(R.dimen.filter_list_menu_small_thumbnail_size) - outlinePaddingPx;
                    // The padding is subtracted twice. Example: small size 60 and padding 6 give
                    // 48; against an item size of 96 the ratio is 0.5.
                    dimension = dimension - outlinePaddingPx;

                    float itemSize = (float) ctx.getResources().getDimension(R.dimen.filter_list_menu_item_size);

                    float targetScaleRatio = dimension / itemSize;
                    // animate true returns the thumbnail to full size 1.0; false shrinks it to the
                    // small ratio, still through an animator.
                    float finalTargetScale = animate ? 1.0f : targetScaleRatio;

                    ValueAnimator targetAnimator = (ValueAnimator) animators.get(thumbnailView);

                    Float cachedScaleObj = (Float) cached.get(thumbnailView);
                    // A started animator already heading to the same target within 0.001 is left
                    // running, so repeat calls during a scroll do not restart it.
                    if (targetAnimator != null && targetAnimator.isStarted()
                            && cachedScaleObj != null && Math.abs(cachedScaleObj.floatValue() - finalTargetScale) < 0.001f) {
                        return;
                    }

                    // Both map entries are dropped, and the old animator loses its listeners
                    // before cancel, so its cancel fires no update or cleanup on the view.
                    ValueAnimator oldAnimator = (ValueAnimator) animators.remove(thumbnailView);
                    cached.remove(thumbnailView);

                    if (oldAnimator != null) {
                        oldAnimator.removeAllUpdateListeners();
                        oldAnimator.removeAllListeners();
                        oldAnimator.cancel();
                    }

                    // Already at the target: the exact value is set and no animator is kept, since
                    // the maps were cleared above.
                    if (Math.abs(thumbnailView.getScaleX() - finalTargetScale) < 0.001f && Math.abs(thumbnailView.getScaleY() - finalTargetScale) < 0.001f) {
                        thumbnailView.setScaleX(finalTargetScale);
                        thumbnailView.setScaleY(finalTargetScale);
                        return;
                    }

                    ValueAnimator newAnimator = ValueAnimator.ofFloat(thumbnailView.getScaleX(), finalTargetScale);
                    newAnimator.setDuration(
                            ctx.getResources().getInteger(R.integer.animation_duration_filter_list_thumbnail_scale));
                    int standardEasing = 4;
                    newAnimator.setInterpolator(new PresetPathInterpolator(standardEasing));

                    int scaleUpdateAction = 3;
                    newAnimator.addUpdateListener(new FilterAnimationUpdater(thumbnailView, scaleUpdateAction));
                    // Was app.animation.ViewAnimationListener's POP type, built only here: on end
                    // or cancel, cleanup runs only while the presenter still maps this view to
                    // this same animator, so a newer animator for the view is left alone and a
                    // second pass finds nothing to do.
                    final FilterMenuV2Presenter2 popPresenter = view;
                    final View popView = thumbnailView;
                    final ValueAnimator popAnim = newAnimator;
                    newAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            releasePopAnimator(popPresenter, popView, popAnim);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            releasePopAnimator(popPresenter, popView, popAnim);
                        }
                    });
                    // Recorded before start, so a call during the animation finds this animator
                    // and its target.
                    animators.put(thumbnailView, newAnimator);
                    cached.put(thumbnailView, finalTargetScale);
                    newAnimator.start();
                }
            }
        }
    }

    public final void forceScrollTo(int position) {
        // pendingScroll stays true until smoothScrollTo finds that no animation is needed; it also
        // stays true while a running scroll makes scrollWhenIdle only record the position.
        state.pendingScroll = true;
        scrollWhenIdle(position);
    }

    public final void scrollToSelected() {
        scrollWhenIdle(FilterMenuHolder.getOrientationFlag());
    }

    public final void scrollWhenIdle(int position) {
        // Does nothing until setupRecycler has created the layout manager.
        if (state.layoutManager == null) return;
        synchronized (host.lock) {
            // While a smooth scroll is marked running, only the latest requested position is kept
            // in selectedPosition, and no second scroller starts.
            if (state.dirty) {
                state.selectedPosition = position;
                Log.d(TAG, "Scroll already in progress, pending position: " + position);
            } else {
                smoothScrollTo(position);
            }
        }
    }

    /**
     * Returns true only when a smooth scroll was started; both early exits clear pendingScroll.
     */
    public final boolean smoothScrollTo(int position) {
        var layoutManager = state.layoutManager;
        var view = layoutManager.findViewByPosition(position);
        // A position with no laid-out view is jumped to without animation.
        if (view == null) {
            layoutManager.scrollToPosition(position);
            state.pendingScroll = false;
            return false;
        }
        // A view already centred needs no scroll.
        if (FilterSmoothScroller.calculateCenterOffset(view, layoutManager) == 0) {
            state.pendingScroll = false;
            return false;
        }

        FilterListSnapHelper helper = state.snapHelper;
        if (helper != null) {
            View snap = helper.findSnapView(layoutManager);
            if (snap != null) {
                // The currently snapped item is shrunk to its small scale when it is not the
                // target.
                if (host.binding.recyclerView.getChildAdapterPosition(snap) != position) {
                    updateThumbnailScale(snap, false);
                }
            }
            // Detaching removes the snap helper's scroll and fling handling from the list; it is
            // not reattached here.
            helper.attachToRecyclerView(null);
        }

        // dirty is set before the scroller starts, so scrollWhenIdle calls from then on only
        // record their position.
        state.dirty = true;
        RecyclerView.LayoutManager lm = state.layoutManager;
        Context ctx = host.binding.recyclerView.getContext();
        LinearLayoutManager lm2 = state.layoutManager;
        RecyclerView.SmoothScroller scroller = new FilterSmoothScroller(lm2, ctx);
        scroller.setTargetPosition(position);
        lm.startSmoothScroll(scroller);
        return true;
    }

    /** Kind 10 of the old animation.SwitchTouchListener (built only here). */
    private static boolean onListTouch(Object target, View v, MotionEvent event) {
                FilterMenuView filterMenuView = (FilterMenuView) target;
                // Intercepted events return true, so neither the gesture detector nor the
                // RecyclerView sees them.
                if (filterMenuView.shouldIntercept(event)) {
                    return true;
                }
                // Action 1 is MotionEvent.ACTION_UP; a command missing from modeSettingMap maps to
                // SaLogEventId.INVALID before the event is sent.
                if (filterMenuView.scrolling && event.getAction() == 1) {
                    filterMenuView.scrolling = false;
                    CameraCommand command = ((FilterMenuV2Presenter) filterMenuView.host.getPresenter()).currentMenu;
                    SaLogEventId buttonId = (SaLogEventId) SettingRegistry.modeSettingMap.getOrDefault(command, SaLogEventId.INVALID);
                    Objects.requireNonNull(buttonId, "Invalid commandId : " + command);
                    SaLogUtil.sendEvent(buttonId);
                }
                filterMenuView.state.intercepted = false;
                // Every event that is not intercepted reaches the gesture detector, and returning
                // false lets the RecyclerView handle it too.
                filterMenuView.gestureDetector.onTouchEvent(event);
                return false;
    }
}
