/*
 * Lays out and draws the tick strip inside DialerScrollView. layoutTicks builds one renderer per
 * value from tickModel, each placed at i * tickSpacing, and sizes the view to the span from the
 * first tick to the last. setScrollPosition, driven by the scroll view's changes, picks the
 * renderer nearest the position as currentIndex. It reports index changes and throttled tick
 * crossings through the ScrollViewHolder listeners and rebuilds the per-tick animations through
 * animateTicks. A tickSpacing of -1 marks a rebuild as pending; layoutTicks or onAttachedToWindow
 * clears it once the view is attached and sized.
 */
package com.sec.android.app.camera.widget.dialer;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.camera.R;

import app.interpolator.ShortPresetPathInterpolator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Optional;

/**
 * Draws one DialerTickRenderer per tick, spaced tickSpacing px apart. It maps scroll positions to
 * the current index and fires the change and reach callbacks.
 */
public class DialerTickView extends View {

    /**
     * Eases the fade of the labels near the centre (TickAlphaConsumer).
     */
    public static final ShortPresetPathInterpolator SIZE_CACHE = new ShortPresetPathInterpolator(2);
    /**
     * Renderers in index order; a renderer's position in this list is the currentIndex it selects.
     */
    public final ArrayList<DialerTickRenderer> tickViews = new ArrayList<>();
    public DialerProperties tickModel;
    public DialerParams tickConfig;
    public ScrollPositionMarker tickChangeListener = null;
    public ScrollViewMarker tickReachListener = null;
    public ScrollState scrollEvent = ScrollState.END;
    /**
     * Stays at zero until the first positive size arrives, and is kept even while a rebuild waits
     * for attachment.
     */
    public Size viewSize = new Size(0, 0);
    /**
     * Its lower bound is added to currentIndex to give the value, and it selects the slice of
     * labels to show.
     */
    public Range<Integer> range = new Range<>(Integer.valueOf(0), Integer.valueOf(0));
    /**
     * -1 forces the next layoutTicks to rebuild, unless the model's tickDistance is also -1.
     */
    public int tickSpacing = -1;
    public float scrollPosition = 0.0f;
    /**
     * The position at the previous update; the crossing test checks which tick centres lie between
     * it and the new position.
     */
    public float lastScrollPosition = 0.0f;
    /**
     * Throttles reach callbacks to one per 30 ms of uptime; layoutTicks resets it.
     */
    public long lastReachTime = 0;
    public boolean labelEnabled = true;
    public boolean dimmed = false;
    public float dimAlpha = 1.0f;
    public AnimatorSet animator = null;
    /**
     * -1 until the first position update finds a nearest tick.
     */
    public int currentIndex = -1;
    /**
     * At -90 on tablets the alpha consumers queue each tick's alphas here instead of setting them.
     */
    public int tickIndex = 0;
    public final ArrayDeque<Integer> primaryOffsets = new ArrayDeque<>();
    public final ArrayDeque<Integer> secondaryOffsets = new ArrayDeque<>();

    public DialerTickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starts with an empty model that has no step distance and no labels, until setDialerData
        // supplies a real one.
        DialerPropertiesBuilder propertiesBuilder = DialerPropertiesBuilder.create();
        propertiesBuilder.totalStep = 0;
        propertiesBuilder.tickDistance = 0;
        propertiesBuilder.tickFadingLength = 0.0f;
        propertiesBuilder.labels = Collections.emptyList();
        tickModel = new DialerProperties(propertiesBuilder);
        DialerParamsBuilder paramsBuilder = DialerParamsBuilder.createDefault();
        paramsBuilder.resources = getResources();
        tickConfig = new DialerParams(paramsBuilder);
    }

    /**
     * The signed distance from scrollX to the nearest tick.
     */
    public final int getScrollToNearestTick(int scrollX) {
        // For example, with centres 0, 40 and 80 and scrollX 55, the deltas are -55, -15 and 25,
        // so it returns -15; with no ticks it returns 0.
        return tickViews.stream()
                .map(renderer -> renderer.centerX - scrollX)
                .min(Comparator.comparing(Math::abs))
                .orElse(0);
    }

    /**
     * The scroll position of the tick at index.
     */
    public final int tickOffset(int index) {
        // Matches the renderer offsets only after a rebuild; while tickSpacing is -1 the result is
        // -index.
        return index * tickSpacing;
    }

    /**
     * Replaces any running set and sets each tick's alphas. It starts here only when forced and in
     * END phase; otherwise setScrollEvent starts it on END.
     */
    public final void animateTicks(boolean forceStart) {
        // A running set is cancelled before it is replaced, so only one alpha or level animation
        // is live at a time.
        AnimatorSet currentAnimator = animator;
        if (currentAnimator != null && currentAnimator.isStarted()) {
            animator.cancel();
        }
        int currentWidth = viewSize.getWidth();
        animator = new AnimatorSet();
        // Both consumers get half the scroll view's width as the centre line that each tick is
        // measured against.
        tickViews.forEach(new TickAlphaConsumer(this, ((float) currentWidth) / 2.0f, currentWidth, forceStart));
        tickViews.forEach(new TickLevelConsumer(this, ((float) currentWidth) / 2.0f, currentWidth));
        if (forceStart && scrollEvent == ScrollState.END) {
            animator.start();
        }
    }

    public final void layoutTicks(Size size) {
        int tickDistance = tickModel.tickDistance;
        // A rebuild is needed when a positive size differs from the stored one, or when the
        // spacing differs from the model's distance, as it does after setRange or setDialerData
        // set -1.
        boolean sizeChanged = (size.getWidth() > 0 && size.getHeight() > 0 && !viewSize.equals(size)) || tickSpacing != tickDistance;
        // Clears the reach throttle and moves the crossing baseline to the current position, so
        // the rebuild itself reports no crossing.
        lastReachTime = 0;
        lastScrollPosition = scrollPosition;
        if (isAttachedToWindow() && sizeChanged) {
            viewSize = size;
            tickSpacing = tickDistance;
            tickViews.clear();
            int totalTicks = tickModel.getValueCount();
            SparseArray<String> textArray = tickModel.labelsByIndex;
            SparseIntArray primaryArray = tickModel.stepIntervals;
            SparseIntArray secondaryArray = tickModel.stepOffsets;
            int currentTop = 0;
            for (int i = 0; i < totalTicks; i++) {
                DialerRenderParams config = new DialerRenderParams();
                config.context = getContext();
                // The bar's drawable, 0 for the default bar, and the shortcut icon, 0 for none.
                config.widgetWidth = primaryArray.get(i);
                config.widgetHeight = secondaryArray.get(i);
                // Each tick's offset along the strip, i * tickSpacing, is its centre.
                config.itemCount = currentTop;
                config.title = Optional.ofNullable(textArray.get(i)).orElse("");
                config.listener = tickConfig;
                // The wrapping (tablet exposure) dialer draws the compact ticks.
                config.visible = tickModel.wrapEnabled;
                config.dirty = true;
                tickViews.add(new DialerTickRenderer(config));
                // Centres fall at 0, d, 2d and so on, which is the value tickOffset returns for
                // each index.
                currentTop += tickSpacing;
            }
            animateTicks(false);
            // The width spans the first centre to the last: 11 values with spacing 40 give 400.
            // Together with the scroll view's half-width padding, this lets both end ticks reach
            // the centre.
            int viewWidth = (tickModel.getValueCount() - 1) * tickSpacing;
            int viewHeight = size.getHeight();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
            // The measured size is set directly as well, so the new width holds now and not only
            // after the next layout pass.
            setMeasuredDimension(viewWidth, viewHeight);
            invalidate();
        } else if (sizeChanged && size.getWidth() > 0 && size.getHeight() > 0) {
            viewSize = size;
            tickSpacing = -1;
        }
    }

    public Range<Integer> getRange() {
        return new Range<>(0, tickViews.size() - 1);
    }

    public int getValue() {
        // For example, range [5, 15] with currentIndex 3 gives 8.
        return ((Integer) range.getLower()).intValue() + currentIndex;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Completes a rebuild that was left pending while the view was detached.
        if (viewSize.getWidth() > 0 && viewSize.getHeight() > 0 && tickSpacing == -1) {
            layoutTicks(viewSize);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        tickViews.forEach(new TickDrawConsumer(this, canvas, 1));
        super.onDraw(canvas);
    }

    public void setDimmed(boolean isDimmedValue) {
        // The XOR means only an actual change triggers new animations and a redraw.
        if (dimmed ^ isDimmedValue) {
            dimmed = isDimmedValue;
            dimAlpha = isDimmedValue ? getResources().getFloat(R.dimen.pro_dialer_auto_dim_alpha) : 1.0f;
            animateTicks(false);
            invalidate();
        }
    }

    public void setLabelEnabled(boolean enabled) {
        if (labelEnabled ^ enabled) {
            labelEnabled = enabled;
            animateTicks(false);
            invalidate();
        }
    }

    public void setRange(@NonNull Range<Integer> range) {
        // On a new range the labels are rebuilt from the inclusive slice lower..upper when it fits
        // inside the labels, and from the whole list otherwise. For example, [2, 4] with 10 labels
        // uses labels 2, 3 and 4.
        if (!this.range.equals(range)) {
            this.range = range;
            tickSpacing = -1;
            DialerProperties model = tickModel;
            int mod = model.displayedLabelInterval;
            ArrayList<String> labels = model.labels;
            if (!model.valueRange.equals(range)) {
                model.valueRange = range;
                model.labelsByIndex = (range.getUpper().intValue() <= range.getLower().intValue() || range.getLower().intValue() < 0 || range.getUpper().intValue() >= labels.size())
                        ? DialerProperties.createTickLabels(mod, labels)
                        : DialerProperties.createTickLabels(mod, labels.subList(range.getLower().intValue(), range.getUpper().intValue() + 1));
            }
            // tickSpacing is now -1, so this rebuilds if the view is attached and otherwise defers
            // the rebuild.
            layoutTicks(viewSize);
        }
    }

    public void setScrollEvent(@NonNull ScrollState scrollPhase) {
        // animateTicks(true) starts the set itself only when the phase is already END.
        scrollEvent = scrollPhase;
        animateTicks(true);
        // Entering END always starts the set.
        if (scrollPhase == ScrollState.END && !animator.isStarted()) {
            animator.start();
        }
        invalidate();
    }

    public void setScrollPosition(float pos) {
        boolean crossing;
        if (scrollPosition != pos) {
            scrollPosition = pos;
            animateTicks(true);
            invalidate();
            // Ties are broken by list order, so the lower index wins.
            Optional<DialerTickRenderer> nearest = tickViews.stream().min(Comparator.comparing(renderer -> Math.abs(renderer.centerX - scrollPosition)));
            if (nearest.isPresent()) {
                int newIndex = tickViews.indexOf(nearest.get());
                if (currentIndex != newIndex) {
                    currentIndex = newIndex;
                    ScrollPositionMarker changeCallback = tickChangeListener;
                    if (changeCallback != null) {
                        int value = getValue();
                        String levelText = labelEnabled ? tickModel.labelFormatter.apply(getValue()) : "";
                        // The callback is cast to ScrollViewHolder; any other implementation fails
                        // here with ClassCastException.
                        DialerScrollView scrollView = ((ScrollViewHolder) changeCallback).scrollView;
                        LevelScrollListener changeListener = scrollView.scrollChangeListener;
                        if (changeListener != null) {
                            changeListener.onScrollChanged(value, levelText);
                        } else {
                            Log.w("DialerScrollView", "onTickChanged, listener is null.");
                        }
                    }
                }
            }
            // While the phase is END the baseline follows silently, so position changes outside a
            // gesture or animation report no crossing.
            if (scrollEvent == ScrollState.END) {
                lastScrollPosition = scrollPosition;
            } else {
                Iterator<DialerTickRenderer> tickIter = tickViews.iterator();
                crossing = false;
                while (tickIter.hasNext()) {
                    DialerTickRenderer tickNode = tickIter.next();
                    // A crossing passes or lands on the centre of a shown tick: moving from 38 to
                    // 42 over a centre at 40 counts, and so does moving from 42 to 40.
                    if (tickNode.showTicks && ((lastScrollPosition < tickNode.centerX && scrollPosition >= tickNode.centerX) || (lastScrollPosition > tickNode.centerX && scrollPosition <= tickNode.centerX))) {
                        crossing = true;
                        break;
                    }
                }
                lastScrollPosition = scrollPosition;
                if (crossing && tickReachListener != null) {
                    long now = SystemClock.uptimeMillis();
                    // Crossings closer than 30 ms to the last reported one are dropped, although
                    // the baseline still moves on.
                    if (now - lastReachTime >= 30) {
                        lastReachTime = now;
                        ScrollViewMarker reachCallback = tickReachListener;
                        int currentValue = getValue();
                        TickReachListener reachListener = ((ScrollViewHolder) reachCallback).scrollView.scrollReachListener;
                        if (reachListener != null) {
                            reachListener.onScrollTickReached(currentValue);
                        } else {
                            Log.w("DialerScrollView", "onTickReached, listener is null.");
                        }
                    }
                }
            }
        }
    }

    public void setTickChangeListener(ScrollPositionMarker listener) {
        tickChangeListener = listener;
    }

    public void setTickReachListener(ScrollViewMarker listener) {
        tickReachListener = listener;
    }
}
