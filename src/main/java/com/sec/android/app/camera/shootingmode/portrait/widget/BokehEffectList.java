package com.sec.android.app.camera.shootingmode.portrait.widget;

import app.accessibility.delegate.ModeInfo;

import app.animation.ModeTouchListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.ui.AccessibleRecyclerView;

import app.camera.portrait.BokehEffectCallback;
import app.camera.portrait.PortraitView;

import app.camera2.VoiceAssistantManager;

import app.portrait.bokeh.BokehAdapterConsumer;
import app.portrait.bokeh.BokehAnimationListener;
import app.portrait.bokeh.BokehItemAdapter;
import app.portrait.bokeh.BokehItemViewHolder;
import app.portrait.bokeh.BokehLayoutManager;
import app.portrait.bokeh.BokehListener;
import app.portrait.bokeh.BokehScrollListener;

import app.settings.MultiCallback;

import dialer.ActionConsumer;

import com.sec.android.app.camera.R;

import filtermenu.ViewAction;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Horizontal, snapping list of bokeh effects. selectedPosition is the chosen effect and -1 until
 * one is set. pendingPosition holds a request that arrives during a smooth scroll, guarded by
 * lock.
 */
public class BokehEffectList extends AccessibleRecyclerView {
    public static final int DEFAULT_POSITION = 0;
    public BokehLayoutManager layoutManager;
    public BokehListener listener;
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

    public BokehEffectList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Reads the adapter's own selected position, not this view's field. It needs a
     * BokehItemAdapter to be set and that position to be in range.
     */
    public String getCurrentEffectString() {
        BokehItemAdapter adapter = (BokehItemAdapter) getAdapter();
        return adapter.context.getApplicationContext().getResources()
                .getString(((ModeInfo) adapter.items.get(adapter.selectedPosition)).effect.getTitleResId());
    }

    public final void initialize() {
        layoutManager = new BokehLayoutManager(getContext());
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        addOnScrollListener(new BokehScrollListener(this));
        setClipToPadding(false);
        // 2 is OVER_SCROLL_NEVER, so no edge glow at either end of the list.
        setOverScrollMode(2);
        snapHelper = new LinearSnapHelper(ResourcesCompat.getFloat(getContext().getResources(),
                R.dimen.snap_helper_velocity_ratio), ResourcesCompat.getFloat(getContext().getResources(),
                R.dimen.snap_helper_milliseconds_per_inch), getResources().getInteger(R.integer.snap_helper_deccelate_time_ratio));
        // scrollToEffect detaches this snap helper before a programmatic smooth scroll.
        snapHelper.attachToRecyclerView(this);
        setAccessibilityScrollActionListener(new ViewAction(this, 1));
    }

    public final void hideList(boolean animate) {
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
        // animated path hands that step to BokehAnimationListener.
        if (!animate) {
            setVisibility(4);
            ((PortraitView) ((BokehEffectCallback) listener).host.portraitView).onEffectListHidden();
        } else {
            if (hideAnimation == null) {
                hideAnimation = AnimationUtils.loadLayoutAnimation(getContext(),
                        R.anim.widget_bokeh_effect_list_hide_animation);
            }
            setLayoutAnimation(hideAnimation);
            setLayoutAnimationListener(new BokehAnimationListener(this));
            Optional.ofNullable(getAdapter()).ifPresent(new BokehAdapterConsumer(this, 2));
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
            RecyclerView.ViewHolder childViewHolder = (BokehItemViewHolder) getChildViewHolder(getChildAt(i));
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
        Optional.ofNullable(getAdapter()).ifPresent(new ActionConsumer(this, previousPosition, 12));
        announceEffect();
    }

    public void setAdapter(ArrayList<ModeInfo> list) {
        BokehItemAdapter adapter = new BokehItemAdapter(getContext(), list,
                new MultiCallback(this, 9));
        setAdapter(adapter);
    }

    public void setBokehEffectState(boolean enabled) {
        if (bokehEnabled != enabled) {
            bokehEnabled = enabled;
            Optional.ofNullable(getAdapter()).ifPresent(new BokehAdapterConsumer(this, 0));
        }
    }

    /**
     * Needs initialize() first, because layoutManager is dereferenced without a check.
     */
    public void setInitialEffect(int position) {
        setSelectedEffectPosition(position);
        layoutManager.pendingScrollPosition = position;
        smoothScrollToPosition(position);
        announceEffect();
    }

    public void setListEventListener(BokehListener listener) {
        this.listener = listener;
    }

    public void setSelectedEffectPosition(int position) {
        selectedPosition = position;
        Optional.ofNullable(getAdapter()).ifPresent(new BokehAdapterConsumer(this, 1));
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
        setVisibility(0);
        Optional.ofNullable(getAdapter()).ifPresent(new BokehAdapterConsumer(this, 2));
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
}
