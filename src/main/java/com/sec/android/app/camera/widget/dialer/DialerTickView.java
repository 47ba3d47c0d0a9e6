package com.sec.android.app.camera.widget.dialer;

import app.accessibility.delegate.MappingFunction;

import app.animation.LayoutFunction;

import app.camera.mapping.SwitchFunction;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.ui.DeferredActionListener;

import camera.dialer.DialerTickAnimator;
import camera.dialer.DralaTiaConsumer;
import camera.dialer.ActionConsumer;
import camera.dialer.ScrollCallback;
import camera.dialer.ScrollGestureCallback;
import camera.dialer.AbstractDialer;
import camera.dialer.ScrollPhase;
import camera.dialer.LevelLabelConfig;
import camera.dialer.LevelLabel;
import camera.dialer.DialerStyleBuilder;
import camera.dialer.TickStyle;
import camera.dialer.DialerScaleBuilder;
import camera.dialer.DialerScale;
import dialer.DialerScrollChangeListener;
import camera.dialer.DialerEventSource;
import camera.dialer.ScrollViewHolder;
import camera.dialer.TickDrawer;
import camera.dialer.ListLookup;

import com.sec.android.app.camera.R;

import app.interpolator.ShortPresetPathInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Optional;

import app.camera2.VoiceAssistantManager;

import app.popup.ComposeMath;

/**
 * Draws one LevelLabel per tick, spaced tickSpacing px apart. It maps scroll positions to the
 * current index and fires the change and reach callbacks.
 */
public class DialerTickView extends View {

    public static final ShortPresetPathInterpolator DEFAULT_FORMAT = new ShortPresetPathInterpolator(2);
    public final RectF tickBoundsA = new RectF();
    public final RectF tickBoundsB = new RectF();
    public final RectF tickBoundsC = new RectF();
    public final DeferredActionListener preDrawListener = new DeferredActionListener(this, 1);
    public final ArrayList<LevelLabel> tickViews = new ArrayList<>();
    public DialerScale tickModel;
    public TickStyle tickConfig;
    public ScrollCallback tickChangeListener = null;
    public ScrollGestureCallback tickReachListener = null;
    public ScrollPhase scrollEvent = ScrollPhase.END;
    public Size viewSize = new Size(0, 0);
    public Range<Integer> range = new Range<>(Integer.valueOf(0), Integer.valueOf(0));
    public int tickSpacing = -1;
    public float scrollPosition = 0.0f;
    public float lastScrollPosition = 0.0f;
    public long lastReachTime = 0;
    public boolean labelEnabled = true;
    public boolean dimmed = false;
    public float dimAlpha = 1.0f;
    public AnimatorSet tickAnimator = null;
    public int currentIndex = -1;

    public DialerTickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DialerScaleBuilder scaleBuilder = DialerScaleBuilder.createDefault();
        scaleBuilder.mode = 0;
        scaleBuilder.tickDistance = 0;
        scaleBuilder.offset = 0.0f;
        scaleBuilder.labels = Collections.EMPTY_LIST;
        tickModel = new DialerScale(scaleBuilder);
        DialerStyleBuilder styleBuilder = DialerStyleBuilder.createDefault();
        styleBuilder.resources = getResources();
        tickConfig = new TickStyle(styleBuilder);
    }

    public final int findNearestTickIndex(int scrollX) {
        return (Integer) tickViews.stream()
                .map(new LayoutFunction(scrollX, 1))
                .min(Comparator.comparing(new MappingFunction(8)))
                .orElse(0);
    }

    /**
     * Replaces any running set. It starts here only when forced, in END phase and with a non-empty
     * tickBoundsA; otherwise setScrollEvent starts it on END.
     */
    public final void animateTicks(boolean forceStart) {
        AnimatorSet currentAnimator = tickAnimator;
        if (currentAnimator != null && currentAnimator.isStarted()) {
            tickAnimator.cancel();
        }
        tickAnimator = null;
        int currentWidth = viewSize.getWidth();
        tickAnimator = new AnimatorSet();
        tickModel.tickRenderer.accept(this, tickBoundsA);
        // This local shadows the field; this.tickAnimator below is still the AnimatorSet.
        DialerTickAnimator tickAnimator = new DialerTickAnimator(this, ((float) currentWidth) / 2.0f, currentWidth, forceStart);
        tickViews.forEach(tickAnimator);
        if (!tickBoundsA.isEmpty() && forceStart && scrollEvent == ScrollPhase.END) {
            this.tickAnimator.start();
        }
    }

    public final void layoutTicks(Size size) {
        int tickDistance = tickModel.tickDistance;
        // A rebuild needs a non-zero size that differs from the last one, or a spacing that no
        // longer matches the model; tickSpacing -1 forces it. Nothing is rebuilt while detached.
        boolean sizeChanged = (size.getWidth() > 0 && size.getHeight() > 0 && !viewSize.equals(size)) || tickSpacing != tickDistance;
        // These reset even without a rebuild, so the next scroll is not checked for crossings
        // against an old position and the reach throttle starts fresh.
        lastReachTime = 0;
        lastScrollPosition = scrollPosition;
        if (isAttachedToWindow() && sizeChanged) {
            viewSize = size;
            tickSpacing = tickDistance;
            tickViews.clear();
            int totalTicks = tickModel.getTickCount();
            int majorTickStep = tickModel.mode;
            SparseArray<String> textArray = tickModel.labelTexts;
            SparseIntArray primaryArray = tickModel.stepMap;
            SparseIntArray secondaryArray = tickModel.labelMap;
            int currentTop = 0;
            for (int i = 0; i < totalTicks; i++) {
                // Every tick is major when mode is 0; otherwise every mode-th tick plus the last
                // one. Mode 5 with 12 ticks gives 0, 5, 10 and 11.
                boolean isMajorTick = majorTickStep == 0 || i % majorTickStep == 0 || i == totalTicks - 1;
                LevelLabelConfig config = new LevelLabelConfig();
                config.outlined = true;
                config.context = getContext();
                config.drawableRes = primaryArray.get(i);
                config.secondaryDrawableRes = secondaryArray.get(i);
                // Each tick's offset along the strip, i * tickSpacing, is passed in the field
                // named height.
                config.height = currentTop;
                config.text = Optional.ofNullable(textArray.get(i)).orElse("");
                config.style = tickConfig;
                config.outlined = isMajorTick;
                tickViews.add(new LevelLabel(config));
                currentTop += tickSpacing;
            }
            animateTicks(false);
            // The strip spans first to last tick: 11 ticks at 20 px give 200 px.
            int viewWidth = (tickModel.getTickCount() - 1) * tickSpacing;
            int viewHeight = size.getHeight();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
            setMeasuredDimension(viewWidth, viewHeight);
            invalidate();
        }
    }

    /**
     * Returns tick indices, not values. With no ticks this builds Range(0, -1), which
     * android.util.Range rejects with IllegalArgumentException.
     */
    public Range<Integer> getRange() {
        return new Range<>(0, tickViews.size() - 1);
    }

    /**
     * The value is the range's lower bound plus the tick index: range [10, 20] at index 3 gives
     * 13. Until setScrollPosition picks a tick, currentIndex is -1 and this returns lower - 1.
     */
    public int getValue() {
        return ((Integer) range.getLower()).intValue() + currentIndex;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added here and removed on detach, so the tree observer does not keep
        // this view.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        // layoutTicks does nothing while detached, so a size that arrived earlier, with spacing
        // reset to -1, is laid out now.
        if (viewSize.getWidth() > 0 && viewSize.getHeight() > 0 && tickSpacing == -1) {
            layoutTicks(viewSize);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        TickDrawer tickDrawer = new TickDrawer(canvas, 0);
        tickViews.forEach(tickDrawer);
        super.onDraw(canvas);
    }

    public void setDimmed(boolean isDimmedValue) {
        // Acts only when the value actually changes.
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
        if (!this.range.equals(range)) {
            this.range = range;
            // This forces layoutTicks to rebuild for the new range.
            tickSpacing = -1;
            DialerScale model = tickModel;
            int mod = model.maxLabelCount;
            ArrayList<String> labels = model.labels;
            // Labels are sliced to the range: [2, 5] over ten labels takes indices 2..5. The whole
            // list is used instead when the range is empty or a single value (upper <= lower), the
            // lower bound is negative, or the upper bound is past the labels.
            if (!model.valueRange.equals(range)) {
                model.valueRange = range;
                model.labelTexts = (range.getUpper().intValue() <= range.getLower().intValue() || range.getLower().intValue() < 0 || range.getUpper().intValue() >= labels.size())
                        ? DialerScale.buildLabelArray(mod, labels)
                        : DialerScale.buildLabelArray(mod, labels.subList(range.getLower().intValue(), range.getUpper().intValue() + 1));
            }
            layoutTicks(viewSize);
        }
    }

    public void setScrollEvent(@NonNull ScrollPhase scrollPhase) {
        scrollEvent = scrollPhase;
        animateTicks(true);
        // Entering END always starts the set, even when animateTicks left it unstarted because
        // tickBoundsA was empty.
        if (scrollPhase == ScrollPhase.END && !tickAnimator.isStarted()) {
            tickAnimator.start();
        }
        invalidate();
    }

    public void setScrollPosition(float pos) {
        boolean crossing;
        if (scrollPosition != pos) {
            scrollPosition = pos;
            animateTicks(true);
            invalidate();
            Optional<LevelLabel> nearest = tickViews.stream().min(Comparator.comparing(new SwitchFunction(this, 1)));
            if (nearest.isPresent()) {
                Optional<Integer> nearIndex = nearest.map(new ListLookup(tickViews, 0));
                int newIndex = nearIndex.get().intValue();
                // Listeners are told only when the nearest tick changes, not on every pixel.
                if (currentIndex != newIndex) {
                    currentIndex = newIndex;
                    ScrollCallback changeCallback = tickChangeListener;
                    if (changeCallback != null) {
                        int value = getValue();
                        String levelText = labelEnabled ? (String) tickModel.labelFunction.apply(getValue()) : "";
                        // The callback and listener are cast to ScrollViewHolder and
                        // AbstractDialer; any other implementation fails here with
                        // ClassCastException.
                        DialerScrollView scrollView = ((ScrollViewHolder) changeCallback).scrollView;
                        DialerScrollChangeListener changeListener = scrollView.scrollChangeListener;
                        if (changeListener != null) {
                            boolean touchActive = scrollView.isTouchActive;
                            AbstractDialer dialer = (AbstractDialer) changeListener;
                            if (dialer.isDialerShown()) {
                                dialer.setLevelText(levelText);
                                Optional.ofNullable(dialer.scrollListener).ifPresent(new DralaTiaConsumer(dialer, value, touchActive));
                                TextView displayTitleText = dialer.getDisplayTitleText();
                                if (displayTitleText != null) {
                                    String titleText = displayTitleText.getText().toString();
                                    if (!titleText.isEmpty()) {
                                        levelText = ComposeMath.concat(levelText, ", ", titleText);
                                    }
                                }
                                VoiceAssistantManager.announce(dialer.getContext(), levelText);
                            }
                        } else {
                            Log.w("DialerScrollView", "onTickChanged, listener is null.");
                        }
                    }
                }
            }
            // In END phase a position change only resyncs lastScrollPosition; reach events fire
            // only in the other phases.
            if (scrollEvent == ScrollPhase.END) {
                lastScrollPosition = scrollPosition;
            } else {
                Iterator<LevelLabel> tickIter = tickViews.iterator();
                crossing = false;
                while (tickIter.hasNext()) {
                    LevelLabel tickNode = tickIter.next();
                    // A major tick counts as crossed when the position reaches or passes it from
                    // either side. With a tick at 100, moving 95 to 105 or 95 to 100 crosses, but
                    // 100 to 105 does not. So landing exactly on a tick fires once, not again on
                    // leaving.
                    if (tickNode.outlined && ((lastScrollPosition < tickNode.lineHeight && scrollPosition >= tickNode.lineHeight) || (lastScrollPosition > tickNode.lineHeight && scrollPosition <= tickNode.lineHeight))) {
                        crossing = true;
                        break;
                    }
                }
                lastScrollPosition = scrollPosition;
                if (crossing && tickReachListener != null) {
                    long now = SystemClock.uptimeMillis();
                    // At most one reach event fires per 30 ms of uptime. lastReachTime is 0 after
                    // layoutTicks, which lets the first crossing through.
                    if (now - lastReachTime >= 30) {
                        lastReachTime = now;
                        ScrollGestureCallback reachCallback = tickReachListener;
                        int currentValue = getValue();
                        DialerEventSource dialerEventSource = ((ScrollViewHolder) reachCallback).scrollView.scrollReachListener;
                        if (dialerEventSource != null) {
                            AbstractDialer abstractDialer = (AbstractDialer) dialerEventSource;
                            Optional.ofNullable(abstractDialer.scrollListener).ifPresent(new ActionConsumer(abstractDialer, currentValue, 0));
                        } else {
                            Log.w("DialerScrollView", "onTickReached, listener is null.");
                        }
                    }
                }
            }
        }
    }

    public void setTickChangeListener(ScrollCallback scrollCallback) {
        tickChangeListener = scrollCallback;
    }

    public void setTickReachListener(ScrollGestureCallback scrollGestureCallback) {
        tickReachListener = scrollGestureCallback;
    }
}
