package com.sec.android.app.camera.shootingmode.portrait.widget;

import app.animation.ModeTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ui.AccessibleRecyclerView;

import app.camera2.VoiceAssistantManager;

import camera.interfaces.menu.ItemCommand;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Horizontal, snapping list of bokeh effects. selectedPosition is the chosen effect and -1 until
 * one is set. pendingPosition holds a request that arrives during a smooth scroll, guarded by
 * lock.
 */
public class BokehEffectList extends AccessibleRecyclerView {
    public static final int DEFAULT_POSITION = 0;
    public BokehEffectListLayoutManager layoutManager;
    public ListEventListener listener;
    public LayoutAnimationController hideAnimation;
    public LayoutAnimationController showAnimation;
    public LinearSnapHelper snapHelper;
    public int selectedPosition = -1;
    public boolean bokehEnabled = false;
    public boolean scrollLocked = false;
    public boolean scrollOnSelect;
    public boolean smoothScrolling = false;
    public int pendingPosition = -1;
    public final Object lock = new Object();

    /**
     * What the list tells its portrait view: an effect chosen by a click or by the snapped scroll
     * position, the end of the hide animation, and a scroll of the list.
     */
    public interface ListEventListener {
        void onBokehEffectItemSelected(int position);

        void onBokehListHideAnimationEnd();

        void onListScrolled(boolean scrolled);
    }

    public BokehEffectList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Reads the adapter's own selected position, not this view's field. It needs a
     * BokehEffectListAdapter to be set and that position to be in range.
     */
    public String getCurrentEffectString() {
        return ((BokehEffectListAdapter) getAdapter()).getCurrentItemTitle();
    }

    public final void initialize() {
        layoutManager = new BokehEffectListLayoutManager(getContext());
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        addOnScrollListener(new ListScrollListener(this));
        setClipToPadding(false);
        // 2 is OVER_SCROLL_NEVER, so no edge glow at either end of the list.
        setOverScrollMode(2);
        snapHelper = new LinearSnapHelper(ResourcesCompat.getFloat(getContext().getResources(),
                R.dimen.snap_helper_velocity_ratio), ResourcesCompat.getFloat(getContext().getResources(),
                R.dimen.snap_helper_milliseconds_per_inch), getResources().getInteger(R.integer.snap_helper_deccelate_time_ratio));
        // scrollToEffect detaches this snap helper before a programmatic smooth scroll.
        snapHelper.attachToRecyclerView(this);
    }

    public final void hide(boolean animate) {
        // If a fling or drag is still running, stop it and head back to the selected item so the
        // hidden list does not rest between two effects.
        if (getScrollState() != 0) {
            scrollLocked = false;
            stopScroll();
            smoothScrollToPosition(selectedPosition);
        }
        clearAnimation();
        setOnTouchListener(new ModeTouchListener(8));
        // Without animation the list goes INVISIBLE and the portrait view is told at once. The
        // animated path does the same when the layout animation ends.
        if (!animate) {
            setVisibility(View.INVISIBLE);
            listener.onBokehListHideAnimationEnd();
        } else {
            if (hideAnimation == null) {
                hideAnimation = AnimationUtils.loadLayoutAnimation(getContext(),
                        R.anim.widget_bokeh_effect_list_hide_animation);
            }
            setLayoutAnimation(hideAnimation);
            setLayoutAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // INVISIBLE keeps the list's layout space. The portrait view is told only
                    // after visibility has changed.
                    setVisibility(View.INVISIBLE);
                    listener.onBokehListHideAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            Optional.ofNullable(getAdapter()).ifPresent(new BokehEffectListDispatcher(this, 2));
            scheduleLayoutAnimation();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int innerMargin = (int) getResources().getDimension(R.dimen.bokeh_effect_list_center_inner_margin);
        // Pad so that the first and last items can be centered
        int paddingHorizontal = (getWidth() - (int) getResources()
                .getDimension(R.dimen.bokeh_effect_list_item_size)) / 2 - innerMargin;
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }

    public final boolean hasRunningAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            RecyclerView.ViewHolder childViewHolder = getChildViewHolder(getChildAt(i));
            if (childViewHolder.itemView.getAnimation() != null
                    && childViewHolder.itemView.getAnimation() != null
                    && childViewHolder.itemView.getAnimation().hasStarted()
                    && !childViewHolder.itemView.getAnimation().hasEnded()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isScrollLocked() {
        return scrollLocked;
    }

    /** The list is being dragged: set on a drag and cleared when the scroll comes to rest. */
    public final boolean isScrolling() {
        return scrollLocked;
    }

    public final void selectEffect(int position, boolean force) {
        // Scroll only when forced, or when the position changes and scrollOnSelect is set. Even
        // with no scroll, the selection below is always updated and announced.
        if ((force || selectedPosition != position && scrollOnSelect) && layoutManager != null) {
            synchronized (lock) {
                // A smooth scroll is already running, so the request is stored rather than
                // interrupting it.
                if (smoothScrolling) {
                    pendingPosition = position;
                } else {
                    scrollToEffect(position);
                }
            }
        }
        int previousPosition = selectedPosition;
        setSelectedEffectPosition(position);
        // The adapter gets the previous position so it can refresh both the old and the new item.
        Optional.ofNullable(getAdapter()).ifPresent(new BokehEffectAdapterDispatcher(this, previousPosition, 1));
        announceEffect();
    }

    public void setAdapter(ArrayList<ItemCommand> list) {
        BokehEffectListAdapter adapter = new BokehEffectListAdapter(getContext(), list,
                position -> listener.onBokehEffectItemSelected(position));
        setAdapter(adapter);
    }

    public void setBokehEffectState(boolean enabled) {
        if (bokehEnabled != enabled) {
            bokehEnabled = enabled;
            Optional.ofNullable(getAdapter()).ifPresent(new BokehEffectListDispatcher(this, 0));
        }
    }

    /**
     * Needs initialize() first, because layoutManager is dereferenced without a check.
     */
    public void setInitialEffect(int position) {
        setSelectedEffectPosition(position);
        layoutManager.setInitialPosition(position);
        smoothScrollToPosition(position);
        announceEffect();
    }

    public void setListEventListener(ListEventListener listener) {
        this.listener = listener;
    }

    public void setSelectedEffectPosition(int position) {
        selectedPosition = position;
        Optional.ofNullable(getAdapter()).ifPresent(new BokehEffectListDispatcher(this, 1));
    }

    public final void announceEffect() {
        StringBuilder sb = new StringBuilder();
        sb.append(getCurrentEffectString());
        sb.append(" ");
        sb.append(getResources().getString(R.string.protrait_bokeh_effect_tts));
        // The same text, effect title plus the TTS suffix, is the content description and the
        // spoken announcement.
        setContentDescription(sb);
        VoiceAssistantManager.speakDelayed(getContext(), sb.toString());
    }

    public final void showList() {
        clearAnimation();
        setOnTouchListener(null);
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadLayoutAnimation(getContext(),
                    R.anim.widget_bokeh_effect_list_show_animation);
        }
        smoothScrollToPosition(selectedPosition);
        setLayoutAnimation(showAnimation);
        setLayoutAnimationListener(null);
        setVisibility(View.VISIBLE);
        Optional.ofNullable(getAdapter()).ifPresent(new BokehEffectListDispatcher(this, 2));
        scheduleLayoutAnimation();
        semRequestAccessibilityFocus();
    }

    public final void scrollToEffect(int position) {
        // Ignored unless the target is inside the adapter and its view is already laid out.
        if (position >= 0 && getAdapter() != null && position < getAdapter().getItemCount()
                && layoutManager.findViewByPosition(position) != null) {
            if (snapHelper != null) {
                snapHelper.attachToRecyclerView(null);
            }
            // While this flag is set, selectEffect queues new positions in pendingPosition.
            smoothScrolling = true;
            smoothScrollToPosition(position);
        }
    }

    /** The adapter takes the list's bokeh state and the selected item is bound again. */
    public static void applyBokehEffectState(BokehEffectList list, RecyclerView.Adapter adapter) {
        BokehEffectListAdapter effectAdapter = (BokehEffectListAdapter) adapter;
        effectAdapter.setBokehEffectReady(list.bokehEnabled);
        refreshSelectedItemOnShow(list, adapter);
    }

    /** The adapter only takes the list's selected position. */
    public static void applySelectedPosition(BokehEffectList list, RecyclerView.Adapter adapter) {
        ((BokehEffectListAdapter) adapter).setSelectedEffectPosition(list.selectedPosition);
    }

    /**
     * The selected item is bound again. Its holder is null when the position is not laid out; the
     * item is then bound normally when it appears.
     */
    public static void refreshSelectedItemOnShow(BokehEffectList list, RecyclerView.Adapter adapter) {
        int position = list.selectedPosition;
        ((BokehEffectListAdapter) adapter).update(
                (BokehEffectListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position), position);
    }

    /** Both the previously selected item and the newly selected one are bound again. */
    public static void refreshEffectItems(BokehEffectList list, int previousPosition, RecyclerView.Adapter adapter) {
        BokehEffectListAdapter effectAdapter = (BokehEffectListAdapter) adapter;
        if (previousPosition >= 0 && previousPosition < effectAdapter.getItemCount()) {
            effectAdapter.update((BokehEffectListAdapter.ViewHolder) list.findViewHolderForAdapterPosition(previousPosition), previousPosition);
        }
        refreshSelectedItemOnShow(list, adapter);
    }

    /**
     * Follows the list's scroll: the snapped item is reported as the chosen effect, and a smooth
     * scroll that comes to rest hands on to a position that was asked for meanwhile.
     */
    public static final class ListScrollListener extends RecyclerView.OnScrollListener {
        private final BokehEffectList bokehEffectList;

        private Runnable pendingDispatch;

        public ListScrollListener(BokehEffectList bokehEffectList) {
            this.bokehEffectList = bokehEffectList;
        }

        /** The view the list snapped to at rest is reported as the chosen effect. */
        public static void selectItemForView(ListScrollListener scrollListener, View snapView) {
            BokehEffectList list = scrollListener.bokehEffectList;
            list.listener.onBokehEffectItemSelected(list.layoutManager.getPosition(snapView));
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            BokehEffectList list = this.bokehEffectList;
            // 0 is SCROLL_STATE_IDLE: both flags are reset and the snapped view is handled. After
            // a smooth scroll, the follow-up this listener posted earlier is removed before the
            // new follow-up is posted.
            if (newState == 0) {
                list.scrollOnSelect = false;
                list.scrollLocked = false;
                Optional.ofNullable(list.snapHelper.findSnapView(list.layoutManager))
                        .ifPresent(new BokehEffectListDispatcher(this, 3));
                if (list.smoothScrolling) {
                    list.removeCallbacks(pendingDispatch);
                    pendingDispatch = list::onSmoothScrollEnd;
                    list.post(pendingDispatch);
                }
                return;
            }
            // 1 is SCROLL_STATE_DRAGGING; the lock stays set until the idle state.
            if (newState == 1) {
                list.scrollLocked = true;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            BokehEffectList list = this.bokehEffectList;
            // A hidden list reports no selection.
            if (list.getVisibility() != View.VISIBLE) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            View snapView = list.snapHelper.findSnapView(list.layoutManager);
            if (snapView == null) {
                return;
            }
            int position = list.layoutManager.getPosition(snapView);
            // While scrollOnSelect is set, the snapped position is not reported as a new
            // selection. The idle state clears the flag.
            if (list.scrollOnSelect) {
                return;
            }
            list.listener.onBokehEffectItemSelected(position);
        }
    }

    /**
     * A smooth scroll has come to rest: the snap helper is attached again and a position asked
     * for meanwhile is scrolled to, once.
     */
    public final void onSmoothScrollEnd() {
        // The lock guards snapHelper, smoothScrolling and pendingPosition.
        synchronized (lock) {
            if (snapHelper != null) {
                snapHelper.attachToRecyclerView(this);
            }
            smoothScrolling = false;
            // -1 means no scroll is pending. The field is reset before scrolling, so each pending
            // position is used only once.
            if (pendingPosition != -1) {
                int position = pendingPosition;
                pendingPosition = -1;
                scrollToEffect(position);
            }
        }
    }
}
