/*
 * Base ConstraintLayout for a dialer whose subclasses supply the scroll view, title, level text
 * and center bar through the abstract getters. The constructor builds default tick parameters and
 * calls initView. For a running CameraContext it then registers itself with the DialerScrollView
 * for accessibility, keyboard, scroll-change, scroll-state and tick-reach callbacks, and turns any
 * layout attributes into DialerProperties for the scroll view. The initialize overloads later
 * replace that data, store mMinValue and size the title. Scroll callbacks go to one optional
 * DialerScrollListener, and clear() removes the registrations and stops pending scroll work and
 * the tick animation.
 */
package com.sec.android.app.camera.widget.dialer;

import accessibility.AccessibilityScrollListener;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.samsung.android.camera.core2.node.EmptyValueSupplier;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.setting.aboutpage.ResultDispatchConsumer;
import com.sec.android.app.camera.shootingmode.pro.ProFunctionMapper;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.List;
import java.util.Optional;

import app.callback.ViewActionConsumer;

public abstract class AbstractDialer extends ConstraintLayout implements KeyboardKeyListener, AccessibilityScrollListener, LevelScrollListener, ScrollEventListener, TickReachListener {
    /**
     * The one external listener. It stays null until setDialerScrollListener is called, and each
     * forwarding callback skips it while it is null.
     */
    private DialerScrollListener mDialerScrollListener;
    /**
     * Offset between the scroll view's zero-based tick value and the public value: getValue adds
     * it and setValue subtracts it. For example, with mMinValue -2 and scroll value 3, getValue
     * returns 1.
     */
    protected int mMinValue;
    protected int mOrientation;
    /**
     * The constructor's context cast to CameraContext; clear() sets it to null.
     */
    protected CameraContext mCameraContext;
    protected DialerProperties mDialerProperties;
    /**
     * Default tick parameters built from DialerParamsBuilder.createDefault() with this view's
     * resources. The constructor and the initialize overloads without a DialerParams argument use
     * them.
     */
    private final DialerParams mDefaultTickProperties;

    public abstract ImageView getDialerCenterBar();

    public abstract ConstraintLayout getDialerLevelLayout();

    public abstract DialerScrollView getDialerScrollView();

    public abstract ImageView getDisplayLevelImage();

    public abstract TextView getDisplayLevelText();

    public abstract TextView getDisplayTitleText();

    /**
     * Runs inside this class's constructor, so field initializers declared in a subclass have not
     * run yet when it is called.
     */
    public abstract void initView(Context context);

    /**
     * Gate checked by onScrollChanged; while it returns false, scroll changes update no text,
     * listener or speech.
     */
    public abstract boolean isNotifyScrollChangeEnabled();

    public abstract void onOrientationChanged(int i);

    public AbstractDialer(Context context, AttributeSet attrs) {
        super(context, attrs);
        DialerParamsBuilder paramsBuilder = DialerParamsBuilder.createDefault();
        paramsBuilder.resources = getResources();
        this.mDefaultTickProperties = new DialerParams(paramsBuilder);
        this.mDialerScrollListener = null;
        // Must run before the first getDialerScrollView() call below, since the subclass creates
        // its views here.
        initView(context);
        // A context that is not a CameraContext throws ClassCastException here; a null context
        // passes the cast and is caught by the check below.
        this.mCameraContext = (CameraContext) context;
        // With no context, or a camera that is not running, no listeners are registered and no
        // attributes are read, so the scroll view gets its data only from initialize.
        if (context == null || !this.mCameraContext.isRunning()) {
            return;
        }
        setClipChildren(false);
        // Registers this view for five callback kinds; clear() unregisters the same five.
        getDialerScrollView().setAccessibilityScrollActionListener(this);
        getDialerScrollView().setKeyboardEventListener(this);
        getDialerScrollView().setScrollChangeListener(this);
        getDialerScrollView().setScrollEventListener(this);
        getDialerScrollView().setScrollReachListener(this);
        // Without attributes, the scroll view keeps no data until initialize is called.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.styleable.AbstractDialer);
        int totalStep;
        int tickDistance;
        float tickFadingLength;
        List<String> labels;
        int displayedLabelInterval;
        int displayedLabelHideInterval;
        try {
            // Missing attributes fall back to 1 step, 1 px tick distance, 0 fading length and
            // intervals of 1. Missing labels come from EmptyValueSupplier.
            totalStep = ta.getInt(AppResources.styleable.AbstractDialer_totalStep, 1);
            tickDistance = ta.getDimensionPixelSize(AppResources.styleable.AbstractDialer_tickDistance, 1);
            tickFadingLength = ta.getDimension(AppResources.styleable.AbstractDialer_tickFadingLength, 0.0f);
            labels = (List) Optional.ofNullable(ta.getTextArray(AppResources.styleable.AbstractDialer_labels)).map(new ProFunctionMapper(1)).orElseGet(new EmptyValueSupplier(1));
            displayedLabelInterval = ta.getInt(AppResources.styleable.AbstractDialer_displayedLabelInterval, 1);
            displayedLabelHideInterval = ta.getInt(AppResources.styleable.AbstractDialer_displayedLabelHideInterval, 1);
        } catch (Throwable th) {
            if (ta != null) {
                try {
                    ta.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        ta.close();
        // DialerProperties rejects a negative step count or tick distance, which the attribute
        // defaults above never produce.
        DialerPropertiesBuilder props = DialerPropertiesBuilder.create();
        props.totalStep = totalStep;
        props.tickDistance = tickDistance;
        props.tickFadingLength = tickFadingLength;
        props.labels = labels;
        props.displayedLabelInterval = displayedLabelInterval;
        props.displayedLabelHideInterval = displayedLabelHideInterval;
        getDialerScrollView().setDialerData(new DialerProperties(props), this.mDefaultTickProperties);
    }

    /**
     * Detaches this view from the scroll view, so no callbacks reach a discarded dialer;
     * mCameraContext is null afterwards.
     */
    public final void clear() {
        this.mCameraContext = null;
        getDialerScrollView().setAccessibilityScrollActionListener(null);
        getDialerScrollView().setKeyboardEventListener(null);
        getDialerScrollView().setScrollChangeListener(null);
        getDialerScrollView().setScrollEventListener(null);
        getDialerScrollView().setScrollReachListener(null);
        DialerScrollView dialerScrollView = getDialerScrollView();
        // A null token removes every pending callback and message on the scroll view's handler,
        // including any posted scroll work.
        dialerScrollView.handler.removeCallbacksAndMessages(null);
        dialerScrollView.pendingScrollRunnable = null;
        DialerTickView dialerTickView = dialerScrollView.binding.tickView;
        AnimatorSet animatorSet = dialerTickView.animator;
        // A running tick animation is cancelled before the reference is dropped, so it stops
        // updating the tick view.
        if (animatorSet != null && animatorSet.isStarted()) {
            dialerTickView.animator.cancel();
        }
        dialerTickView.animator = null;
    }

    public final ImageView getCenterBar() {
        return getDialerCenterBar();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // Only the scroll view's enabled state changes; the layout's own enabled flag is left
        // untouched, and isEnabled reads the scroll view's state.
        getDialerScrollView().setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return getDialerScrollView().isEnabled();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only VISIBLE (0) enables the scroll view; INVISIBLE or GONE disables it, so a hidden
        // dialer ignores input.
        getDialerScrollView().setEnabled(visibility == 0);
    }

    public final void showWithAlphaAnimation(long durationMillis) {
        // Cancelling first drops a running fade. ViewPropertyAnimator runs withEndAction only when
        // an animation ends normally, so an interrupted hide never fires its end action.
        animate().cancel();
        setAlpha(0.0f);
        setVisibility(VISIBLE);
        animate().alpha(1.0f).setDuration(durationMillis).setInterpolator(new LinearInterpolator());
    }

    public final void show() {
        setAlpha(1.0f);
        setVisibility(VISIBLE);
    }

    public final void hideWithAlphaAnimation(long durationMillis) {
        animate().cancel();
        // Fades to alpha 0 linearly, then runs DialerHideOrLockRunnable with type 0 once the fade
        // finishes without being cancelled.
        RequestHelper.setLinearInterpolator(animate().alpha(0.0f).setDuration(durationMillis)).withEndAction(new DialerHideOrLockRunnable(this, 0));
    }

    public final void hide() {
        // Alpha is reset to 1 so a later show is fully opaque. INVISIBLE keeps the layout
        // space.
        setAlpha(1.0f);
        setVisibility(INVISIBLE);
    }

    public int getValue() {
        // The scroll view's value is zero-based; mMinValue shifts it, e.g. scroll value 0 with
        // mMinValue 5 returns 5.
        return getDialerScrollView().getValue() + this.mMinValue;
    }

    public void setValue(int value) {
        // Converts the public value to a tick index. Tablets also pass a DialerHideOrLockRunnable
        // with type 1 to scrollToTick, and other devices pass null.
        if (CameraFeatures.isSupported(CameraFeature.DEVICE_TABLET)) {
            getDialerScrollView().scrollToTick(value - this.mMinValue, new DialerHideOrLockRunnable(this, 1));
        } else {
            getDialerScrollView().scrollToTick(value - this.mMinValue, null);
        }
    }

    /**
     * Under the name its callers use (PortraitBaseView); View's own requestAccessibilityFocus() is
     * the framework's.
     */
    public void requestAccessibilityFocusOnDialer() {
        // post queues the focus request on the view's message queue, so it runs after the current
        // UI work rather than immediately.
        post(getDialerScrollView()::semRequestAccessibilityFocus);
    }

    public final void setDialerScrollListener(DialerScrollListener listener) {
        this.mDialerScrollListener = listener;
    }

    @Override
    public final void onScrollEvent(ScrollState scrollState) {
        Optional.ofNullable(this.mDialerScrollListener).ifPresent(listener -> listener.onScrollEvent(scrollState));
    }

    @Override
    public final void onScrollTickReached(int tickIndex) {
        // Hands the tick index to the listener through DialerTickConsumer with type 1.
        Optional.ofNullable(this.mDialerScrollListener).ifPresent(new DialerTickConsumer(this, tickIndex, 1));
    }

    @Override
    public void onScrollChanged(int value, String text) {
        if (isNotifyScrollChangeEnabled()) {
            // Updates the level text, notifies the listener through DialerTickConsumer with type
            // 0, then speaks the text, skipping any earlier utterance.
            setLevelText(text);
            Optional.ofNullable(this.mDialerScrollListener).ifPresent(new DialerTickConsumer(this, value, 0));
            VoiceAssistantManager.speakTtsSkipPrevious(getContext(), text);
        }
    }

    public void initialize(DialerProperties properties) {
        // Without a title, both the title and the level text are GONE; mMinValue is 0 and the
        // default tick parameters apply.
        initialize(null, properties);
    }

    public final void initialize(int titleResId, DialerProperties dialerProperties, DialerParams params) {
        // Boxes the title resource and uses mMinValue 0 with the caller's tick parameters.
        initialize(Integer.valueOf(titleResId), 0, dialerProperties, params);
    }

    public void initialize(Integer titleResId, DialerProperties dialerProperties) {
        initialize(titleResId, 0, dialerProperties);
    }

    public void initialize(Integer titleResId, int mMinValue, DialerProperties dialerProperties) {
        initialize(titleResId, mMinValue, dialerProperties, this.mDefaultTickProperties);
    }

    public final void initialize(Integer titleResId, int mMinValue, DialerProperties dialerProperties, DialerParams dialerParams) {
        // With a null title, both the title and the level text are set to GONE.
        if (titleResId != null) {
            // Passes the title resource to the title view through ResultDispatchConsumer with type
            // 8; a missing title view is skipped.
            Optional.ofNullable(getDisplayTitleText()).ifPresent(new ResultDispatchConsumer(titleResId, 8));
        } else {
            getDisplayTitleText().setVisibility(GONE);
            getDisplayLevelText().setVisibility(GONE);
        }
        // Stored before setDialerData so getValue and setValue use the new offset once the scroll
        // view has the new data.
        this.mMinValue = mMinValue;
        this.mDialerProperties = dialerProperties;
        TextView titleView = getDisplayTitleText();
        if (titleView != null) {
            // The width is measured at the view's current text size, so a later initialize
            // measures at whatever size an earlier call set.
            float textWidth = titleView.getPaint().measureText(titleView.getText().toString());
            // For example, text measuring 120 px against a 100 px maximum gets the small size;
            // text that fits keeps the normal size.
            if (textWidth > getResources().getDimension(AppResources.dimen.dialer_title_max_width)) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.dimen.dialer_title_text_small_size));
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.dimen.dialer_title_text_size));
            }
        }
        // Hands the properties to the scroll view last, after the title and offset are settled.
        getDialerScrollView().setDialerData(dialerProperties, dialerParams);
    }

    public final void setLevelText(int resId) {
        setLevelText(getContext().getString(resId));
    }

    public final void setLevelText(String text) {
        // A subclass without a level text view makes this a no-op.
        if (getDisplayLevelText() == null) {
            return;
        }
        getDisplayLevelText().setText(text);
    }

    public final void setTitleText(int resId) {
        // A subclass without a title view makes this a no-op.
        if (getDisplayTitleText() == null) {
            return;
        }
        getDisplayTitleText().setText(getContext().getString(resId));
    }

    public final void setTitleVisibility(int visibility) {
        // Applies the visibility through ViewActionConsumer with type 19, skipping a missing title
        // view.
        Optional.ofNullable(getDisplayTitleText()).ifPresent(new ViewActionConsumer(visibility, 19));
    }

    /**
     * false gives INVISIBLE, not GONE.
     */
    public final void setTitleVisibility(boolean visibility) {
        getDisplayTitleText().setVisibility(visibility ? VISIBLE : INVISIBLE);
    }
}
