/*
 * A dialer base view built on ConstraintLayout. Subclasses create a DialerScrollView plus optional
 * title, level text and level image views in initViews. This class registers itself as the scroll
 * view's listener and binds a DialerScale and TickStyle to it. The scroll view holds raw
 * positions, and valueOffset converts between them and displayed values: animateToValue subtracts
 * it and getValue adds it back. A scale is bound either from XML attributes in the constructor or
 * later through bindModel, bindModelWithoutOffset or bindModelWithoutTitle, all of which end in
 * bindModelWithStyle. Enabled state is kept on the scroll view, not on the layout.
 */
package camera.dialer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.accessibility.delegate.MappingFunction;
import app.animation.ValueDispatcher;
import app.camera.events.ResourceIdGroups;
import app.camera.ui.NightShutterCallback;

import com.samsung.android.motionphoto.d;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

import java.util.List;
import java.util.Optional;

public abstract class AbstractDialer extends ConstraintLayout implements DialerCallbacks, NightShutterCallback, PortraitVideoPresenter, DialerProvider, DialerEventSource
{
    /**
     * The scale last passed to bindModelWithStyle. The XML path in the constructor binds the
     * scroll view but leaves this null. DialerAnimationListener checks it for null before it
     * updates the level label.
     */
    public DialerScale model;
    /**
     * Optional listener for scroll phases. ScrollPhaseConsumer reads it and does nothing when it
     * is null.
     */
    public ScrollListener scrollListener;
    /**
     * Built once from a default DialerStyleBuilder with only resources set. The XML path and
     * bindModel both bind with it.
     */
    public final TickStyle style;
    /**
     * Subtracted from displayed values before they reach the scroll view and added back on read.
     * For example, with offset 10 a target of 15 becomes scroll value 5, and getValue returns 5 +
     * 10 = 15.
     */
    public int valueOffset;

    public AbstractDialer(Context context, AttributeSet attrs) {
        super(context, attrs);
        DialerStyleBuilder builder = DialerStyleBuilder.createDefault();
        Resources resources = this.getResources();
        builder.setResources(resources);
        TickStyle buildStyle = builder.build();
        this.style = buildStyle;
        this.scrollListener = null;
        // initViews runs from this superclass constructor, before any subclass field initializers,
        // and it must leave getDialerScrollView non-null because the listener wiring below calls
        // it.
        this.initViews(context);
        this.setClipChildren(false);
        // The same object receives the accessibility, keyboard, scroll-change, scroll-event and
        // scroll-reach callbacks of the scroll view.
        this.getDialerScrollView().setAccessibilityScrollActionListener(this);
        this.getDialerScrollView().setKeyboardEventListener(this);
        this.getDialerScrollView().setScrollChangeListener(this);
        this.getDialerScrollView().setScrollEventListener(this);
        this.getDialerScrollView().setScrollReachListener(this);
        // Without attributes nothing is bound here, so a bindModel call is needed before the
        // scroll view has a scale.
        if (attrs == null) return;
        int minVal;
        int tickDist;
        float stepVal;
        List labelList;
        int maxLabels;
        int tickLimit;
        // The typed array is closed when the block ends, so every attribute is copied into a local
        // first. The count defaults are 1, the tick distance defaults to 1 px and the step
        // defaults to 0.
        try (TypedArray array = context.obtainStyledAttributes(attrs, ResourceIdGroups.attrGroupA)) {
            minVal = array.getInt(5, 1);
            tickDist = array.getDimensionPixelSize(3, 1);
            stepVal = array.getDimension(4, 0.0f);
            CharSequence[] labels = array.getTextArray(2);
            // If no text array is set, the Optional stays empty and the label list comes from the
            // fallback supplier instead of the MappingFunction.
            Optional labelsOpt = Optional.ofNullable(labels);
            MappingFunction mapFunc = new MappingFunction(6);
            labelsOpt = labelsOpt.map(mapFunc);
            d valSupp = new d(3);
            Object defaultList = labelsOpt.orElseGet(valSupp);
            labelList = (List) defaultList;
            maxLabels = array.getInt(1, 1);
            tickLimit = array.getInt(0, 1);
        }
        DialerScaleBuilder scaleBuilder = DialerScaleBuilder.createDefault();
        scaleBuilder.totalStep = minVal;
        scaleBuilder.tickDistance = tickDist;
        scaleBuilder.stepValue = stepVal;
        scaleBuilder.labels = labelList;
        scaleBuilder.maxLabelCount = maxLabels;
        scaleBuilder.tickLimit = tickLimit;
        DialerScale resultScale = new DialerScale(scaleBuilder);
        DialerScrollView scrollView = this.getDialerScrollView();
        TickStyle tickStyle = this.style;
        scrollView.bind(resultScale, tickStyle);
    }

    public final void bindModel(int titleResId, int valueOffset, DialerScale scale) {
        TickStyle tickStyle = this.style;
        this.bindModelWithStyle(titleResId, valueOffset, scale, tickStyle);
    }

    public final void bindModelWithStyle(int titleResId, int valueOffset, DialerScale scale, TickStyle tickStyle) {
        int boundView = titleResId;
        // The title resource id goes to the title view through a ValueDispatcher only when the
        // view exists.
        Optional titleView = Optional.ofNullable(this.getDisplayTitleText());
        ValueDispatcher dispatcherTitle = new ValueDispatcher(boundView, 3);
        titleView.ifPresent(dispatcherTitle);
        this.valueOffset = valueOffset;
        this.model = scale;
        // The width check measures the text just applied to the title, so it has to come after the
        // dispatcher step.
        TextView levelView = this.getDisplayTitleText();
        if (levelView != null) {
            Paint paint = levelView.getPaint();
            String text = levelView.getText().toString();
            float textWidth = paint.measureText(text);
            Resources resource2 = this.getResources();
            float maxWidth = resource2.getDimension(R.dimen.dialer_title_max_width);
            Resources resources;
            // For example, a title measuring 180 px against a 160 px maximum switches to the small
            // size, and any narrower title gets the normal size back.
            if (textWidth > maxWidth) {
                resources = this.getResources();
                float smallSize = resources.getDimension(R.dimen.dialer_title_text_small_size);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension pixels are applied
                // without further scaling.
                levelView.setTextSize(0, smallSize);
            } else {
                resources = this.getResources();
                float defaultSize = resources.getDimension(R.dimen.dialer_title_text_size);
                levelView.setTextSize(0, defaultSize);
            }
        }
        DialerScrollView scrollView = this.getDialerScrollView();
        scrollView.bind(scale, tickStyle);
    }

    public final void bindModelWithoutOffset(int titleResId, DialerScale scale) {
        // Offset 0 makes displayed values equal raw scroll positions.
        this.bindModel(titleResId, 0, scale);
    }

    public final void bindModelWithoutTitle(DialerScale Scale, TickStyle tickStyle) {
        TickStyle style = tickStyle;
        // Binds with the null_string title resource and offset 0.
        this.bindModelWithStyle(R.string.null_string, 0, Scale, style);
    }

    public final void requestAccessibilityFocus() {
        // Posted, so the focus request runs on the view's message queue after the work already
        // queued there.
        this.post(this.getDialerScrollView()::semRequestAccessibilityFocus);
    }

    public void animateToValue(int targetValue, boolean Animated) {
        int tVal = targetValue;
        boolean anim = Animated;
        DialerScrollView scrollView = this.getDialerScrollView();
        int adjusted = tVal - this.valueOffset;
        Handler mainHandler = scrollView.mainHandler;
        // Any snap still queued on the main handler is cancelled first, so it cannot run after the
        // new position is posted.
        mainHandler.removeCallbacks(scrollView.snapRunnable);
        DeferredTask pendingTask = new DeferredTask(scrollView, null, adjusted, anim, 0);
        mainHandler.post(pendingTask);
    }

    public abstract void initViews(Context context);

    public abstract boolean hasScrollSupport();

    @NonNull 
    public abstract ImageView getDialerCenterBar();

    @NonNull 
    public abstract DialerScrollView getDialerScrollView();

    @Nullable 
    public abstract ImageView getDisplayLevelImage();

    @Nullable 
    public abstract TextView getDisplayLevelText();

    @Nullable 
    public abstract TextView getDisplayTitleText();

    public int getValue() {
        DialerScrollView dialerScrollView = this.getDialerScrollView();
        int currentValue = dialerScrollView.getValue();
        // Inverse of the subtraction in animateToValue.
        return currentValue + this.valueOffset;
    }

    @Override
    public final boolean isEnabled() {
        DialerScrollView dialerScrollView = this.getDialerScrollView();
        // Reports the scroll view's state, so the layout's own enabled flag is never consulted.
        return dialerScrollView.isEnabled();
    }

    public final void setDialerScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        DialerScrollView dialerScrollView = this.getDialerScrollView();
        dialerScrollView.setEnabled(enabled);
    }

    public final void setLevelText(@NonNull String text) {
        TextView levelTextView = this.getDisplayLevelText();
        // No-op when the layout has no level text view.
        if (levelTextView == null) return;
        levelTextView = this.getDisplayLevelText();
        CharSequence csq = text;
        levelTextView.setText(csq);
    }

    public final void setTitleText(@StringRes int resId) {
        int strId = resId;
        TextView displayText = this.getDisplayTitleText();
        // No-op when the layout has no title text view.
        if (displayText == null)
            return;
        Context ctx = this.getContext();
        String localizedText = ctx.getString(strId);
        displayText.setText(localizedText);
    }

    public final void setTitleVisibility(int visibility) {
        Optional titleOpt = Optional.ofNullable(this.getDisplayTitleText());
        ValueDispatcher dispatcherVis = new ValueDispatcher(visibility, 2);
        titleOpt.ifPresent(dispatcherVis);
    }

    @CallSuper
    public void setValue(int value) {
        // Jumps without animation. Overrides must call super because of @CallSuper.
        this.animateToValue(value, false);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        DialerScrollView scrollView = this.getDialerScrollView();
        // Visibility 0 is View.VISIBLE, so INVISIBLE and GONE both disable scrolling and becoming
        // visible enables it again.
        int numValue = visibility == 0 ? 1 : 0;
        scrollView.setEnabled(numValue != 0);
    }

    public final void setLevelText(@StringRes int resId) {
        this.setLevelText(this.getContext().getString(resId));
    }
}
