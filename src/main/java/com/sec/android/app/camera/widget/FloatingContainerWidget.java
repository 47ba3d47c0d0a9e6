/*
 * A floating bar with a left button (or a custom left view that replaces it), a center view slot
 * and a right button. It fades itself in and out, chooses a blurred, dark, dim or override
 * background, and swaps button icons between light and dark variants. show and hideWithAnimation
 * share one visibility animator and the isAnimating flag, which is true once a hide has begun.
 * Each animator callback first checks that it is still the stored animator, so a newer call
 * supersedes an older fade. A snapshot overlay drawn over the children is dropped on touch,
 * resize, orientation change, hiding and detach, and runAfterLayout hands its action to it.
 * refreshViews reapplies background and icons after any change to overrideBackgroundRes,
 * forceDarkBackground, dim or shadowEnabled.
 */
package com.sec.android.app.camera.widget;

import app.animation.ViewActionRunnable;

import app.popup.ComposeMath;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Range;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.ButtonBarBinding2;

import app.camera.ui.SnapshotOverlay;
import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.R;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.util.layout.LayoutUtil;

public class FloatingContainerWidget extends RelativeLayout {
    /**
     * Inflated and attached to this view in the constructor; every child view is reached through
     * it.
     */
    public final ButtonBarBinding2 binding;

    /**
     * Custom view placed in customLeftButtonContainer; while it is non-null,
     * getCurrentLeftButtonView returns that container instead of the default button.
     */
    @Nullable
    public View leftButtonView;
    /**
     * Tracked so setCenterView can remove the old view from the container before adding a
     * replacement.
     */
    @Nullable public View centerView;
    /**
     * Last value given to setOrientation; getViewOffset uses it as the current orientation.
     */
    public int orientation;
    /**
     * While it holds a snapshot, the helper counts as active and both button clicks are ignored.
     */
    public final SnapshotOverlay overlayDecorator;
    /**
     * The single fade in flight, or null; fade callbacks act only while their animator is still
     * this one.
     */
    @Nullable public ValueAnimator visibilityAnimator;
    /**
     * Spin of the reset icon; its end listener sets it back to null.
     */
    @Nullable public ValueAnimator lingerAnimator;
    /**
     * Set true when a hide starts and false when a show starts, so show can tell a running
     * fade-out, which it replaces, from a fade-in, which it leaves alone.
     */
    public boolean isAnimating;
    @Nullable public Runnable leftButtonAction;
    @Nullable public Runnable rightButtonAction;

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Set by postOrientation and postBounds; selects the dark background and the dark icons.
     */
    public boolean forceDarkBackground = false;
    public boolean dim = false;
    public boolean shadowEnabled = true;
    /**
     * Zero means no override; a non-zero id takes precedence over every other background and also
     * selects the dark icons.
     */
    public int overrideBackgroundRes;
    public int darkBackgroundRes = R.drawable.widget_slider_wrapper_background_dark;
    public int dimBackgroundRes = R.drawable.widget_slider_wrapper_background_dim;
    /**
     * Corner radius passed to the blur; a change takes effect only at the next updateBackground.
     */
    public float backgroundRadius;
    public final float strokeWidth;

    /**
     * A zero in either half of a light/dark pair makes setIcons and updateIcons leave that
     * button's image unchanged.
     */
    public int leftLightIcon;
    public int leftDarkIcon;
    public int rightLightIcon;
    public int rightDarkIcon;

    /**
     * Polled on every updateButtonVisibility call; a null condition leaves that button as it is.
     */
    @Nullable public Supplier<Boolean> showLeftButtonCondition;
    @Nullable public Supplier<Boolean> showRightButtonCondition;


    public FloatingContainerWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_floating_container, this, true,
                DataBindingUtil.getDefaultComponent());
        // The overlay is built for this widget and the binding root, so it can exist only after
        // the layout is inflated.
        overlayDecorator = new SnapshotOverlay(this, binding.getRoot());

        leftLightIcon = R.drawable.quick_reset_light;
        leftDarkIcon = R.drawable.quick_reset_dark;
        rightLightIcon = R.drawable.quick_close_light;
        rightDarkIcon = R.drawable.quick_close_dark;
        backgroundRadius = getResources().getDimension(R.dimen.widget_floating_container_background_radius);
        strokeWidth = getResources().getDimension(R.dimen.gradient_stroke_width_thin);
        binding.leftButton.setOnClickListener(view -> onLeftButtonClick());
        binding.rightButton.setOnClickListener(view -> {
            // The right button follows the same helper guard as the left one but has no animation.
            if (!isHelperActive() && rightButtonAction != null) {
                rightButtonAction.run();
            }
        });
    }

    /**
     * Clicks are ignored while the helper is active. Only the quick-reset icon gets the spin, and
     * only after its action has run.
     */
    private void onLeftButtonClick() {
        if (isHelperActive()) {
            return;
        }
        if (leftButtonAction != null) {
            leftButtonAction.run();
        }
        // The spin depends only on the light icon id, so a different left pair installed through
        // setIcons turns it off.
        if (leftLightIcon == R.drawable.quick_reset_light) {
            // Cancelling a spin still running makes its end listener put the rotation back to that
            // spin's start angle, so the new spin starts from there.
            if (lingerAnimator != null && lingerAnimator.isStarted()) {
                lingerAnimator.cancel();
            }
            float rotation = binding.leftButton.getRotation();
            // One full anticlockwise turn, for example 0 to -360; the end listener then puts the
            // rotation back to 0, which looks identical.
            lingerAnimator = ValueAnimator.ofFloat(rotation, rotation - 360);
            lingerAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_floating_slider_reset));
            lingerAnimator.setInterpolator(new PresetPathInterpolator(4));
            lingerAnimator.addUpdateListener(animation -> binding.leftButton.setRotation((Float) animation.getAnimatedValue()));
            lingerAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The icon snaps to the target rotation even if the animation ended early.
                    binding.leftButton.setRotation(rotation);
                    // With its listeners removed and the field cleared, the next click builds a
                    // fresh animator.
                    lingerAnimator.removeAllUpdateListeners();
                    lingerAnimator.removeAllListeners();
                    lingerAnimator = null;
                }
            });
            lingerAnimator.start();
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The binding is still null while the super constructor runs
        if (visibility != VISIBLE && binding != null) {
            // Becoming INVISIBLE or GONE drops the snapshot, stops button and spin animations, and
            // ends any fade; a fade-out that is cut short finishes hidden.
            releaseHelper();
            cancelAnimations();
            cancelVisibilityAnimation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // The same cleanup as on hiding runs before the view leaves the window.
        releaseHelper();
        cancelAnimations();
        cancelVisibilityAnimation();
        super.onDetachedFromWindow();
        // The blur is cleared only after the superclass has detached the view.
        BlurHelper.clearBlur(this);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The snapshot is dropped before the children receive the event.
        if (isHelperActive()) releaseHelper();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The snapshot is drawn after the children, so it covers them.
        overlayDecorator.drawSnapshot(canvas);
    }

    public boolean isOutsideBounds(int orientation, @NonNull Rect bounds) {
        int currentOffset = CameraUtil.getViewOffset(this, this.orientation, orientation);
        // Range.contains includes both ends: with top 100 and bottom 500, an offset of 500 is
        // inside and 501 is outside. A Rect whose top is below its bottom makes the Range
        // constructor throw.
        return !new Range<>(bounds.top, bounds.bottom).contains(currentOffset);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A snapshot taken at the old size is dropped.
        releaseHelper();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Turns the blur shadow off and redraws at once; because the override wins in
     * updateBackground, the blur is cleared and the icons switch to their dark variants.
     */
    public final void setOverrideBackground(int drawableRes) {
        shadowEnabled = false;
        overrideBackgroundRes = drawableRes;
        refreshViews();
    }

    /**
     * The cast requires the center container to have ConstraintLayout parameters; any other type
     * throws ClassCastException.
     */
    public final void setCenterMargins(int start, int end) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.centerViewContainer.getLayoutParams();
        params.setMarginStart(start);
        params.setMarginEnd(end);
        binding.centerViewContainer.setLayoutParams(params);
    }

    public final void setIcons(int leftLight, int leftDark) {
        leftLightIcon = leftLight;
        leftDarkIcon = leftDark;

        // Uses the same dark-or-light rule as updateIcons, but only when both ids are non-zero.
        if (leftLight != 0 && leftDark != 0) binding.leftButton.setImageResource(overrideBackgroundRes != 0 || forceDarkBackground ? leftDark : leftLight);
    }

    /**
     * Dims the current left view (the default button or the custom container) and the whole center
     * subtree, then redraws the background. The right button is not affected.
     */
    public void setDim(boolean value) {
        dim = value;
        // The same 0.6 is used by updateButtonVisibility, so a later show or hide keeps the left
        // view dimmed.
        float alpha = value ? 0.6f : 1f;
        View leftView = getCurrentLeftButtonView();
        leftView.setAlpha(alpha);
        boolean enabled = !value;
        leftView.setEnabled(enabled);
        setEnabledRecursive(leftView, enabled);
        binding.centerViewContainer.setAlpha(alpha);
        setEnabledRecursive(binding.centerViewContainer, enabled);
        updateBackground();
    }

    public ImageButton getLeftButton() {
        return binding.leftButton;
    }

    public ImageButton getRightButton() {
        return binding.rightButton;
    }

    /**
     * The container that holds the center view, laid out between the two buttons (its layout
     * parameters are the bar's constraint parameters).
     */
    public View getCenterView() {
        return binding.centerViewContainer;
    }

    public void setBackgroundCornerRadius(float radius) {
        backgroundRadius = radius;
    }

    /**
     * Passing the view that is already set does nothing, and null just removes the current one.
     * The view gets full width, wrapped height and vertical centring.
     */
    public void setCenterView(@Nullable View view) {
        View current = centerView;
        if (current != view) {
            if (current != null) {
                binding.centerViewContainer.removeView(current);
            }
            centerView = view;
            if (view != null) {
                ViewParent parent = view.getParent();
                // addView throws if the child still has a parent, so the view is first detached
                // from wherever it is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                binding.centerViewContainer.addView(view, params);
            }
        }
    }

    /**
     * Fixes the center view container to the given size in pixels (the dialer's own width and
     * height in the menus that host one).
     */
    public void setCenterViewSize(int width, int height) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.centerViewContainer.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.centerViewContainer.setLayoutParams(params);
    }

    /**
     * Sets the same margin at both ends and replaces any values from setCenterMargins.
     */
    public void setCenterViewHorizontalMargin(int margin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.centerViewContainer.getLayoutParams();
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        binding.centerViewContainer.setLayoutParams(params);
    }

    /**
     * Clipping is switched at three levels (the widget, the binding root and the center container)
     * so that the center view can draw past all three bounds.
     */
    public void setCenterViewOverflowEnabled(boolean enabled) {
        boolean clip = !enabled;
        setClipChildren(clip);
        setClipToPadding(clip);
        ViewGroup root = (ViewGroup) binding.getRoot();
        root.setClipChildren(clip);
        root.setClipToPadding(clip);
        binding.centerViewContainer.setClipChildren(clip);
        binding.centerViewContainer.setClipToPadding(clip);
    }

    public void setLeftButtonAction(Runnable action) {
        leftButtonAction = action;
    }

    /**
     * Affects only the default button and casts its parameters unconditionally;
     * setLeftButtonMargin also covers the custom container.
     */
    public void setLeftButtonHorizontalMargin(int margin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.leftButton.getLayoutParams();
        params.setMarginStart(margin);
        binding.leftButton.setLayoutParams(params);
    }

    /**
     * Applies the start margin to both the default button and the custom container, so the left
     * side keeps its position whichever one is showing.
     */
    public void setLeftButtonMargin(int margin) {
        View leftButton = binding.leftButton;
        ViewGroup.LayoutParams leftParams = leftButton.getLayoutParams();
        if (leftParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) leftParams;
            params.setMarginStart(margin);
            leftButton.setLayoutParams(params);
        }
        View container = binding.customLeftButtonContainer;
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        // A view whose parameters are not ConstraintLayout parameters is skipped silently rather
        // than cast.
        if (!(containerParams instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) containerParams;
        params.setMarginStart(margin);
        container.setLayoutParams(params);
    }

    /**
     * The width is used for both sides, so the view is square; both left views are sized the same
     * way as in setLeftButtonMargin.
     */
    public void setLeftButtonSize(int width) {
        View leftButton = binding.leftButton;
        ViewGroup.LayoutParams leftParams = leftButton.getLayoutParams();
        if (leftParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) leftParams;
            params.width = width;
            params.height = width;
            leftButton.setLayoutParams(params);
        }
        View container = binding.customLeftButtonContainer;
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        if (!(containerParams instanceof ConstraintLayout.LayoutParams)) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) containerParams;
        params.width = width;
        params.height = width;
        container.setLayoutParams(params);
    }

    /**
     * Only the default button is moved; a custom left view keeps its own position.
     */
    public void setLeftButtonVerticalBias(float verticalBias) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.leftButton.getLayoutParams();
        params.verticalBias = verticalBias;
        binding.leftButton.setLayoutParams(params);
    }

    /**
     * The previous custom view is always removed first.
     */
    public void setLeftButtonView(@Nullable View view) {
        View current = leftButtonView;
        if (current != null) {
            binding.customLeftButtonContainer.removeView(current);
        }
        leftButtonView = view;
        // With null, both the default button and the container become INVISIBLE, so the left slot
        // keeps its space but shows nothing.
        if (view == null) {
            binding.leftButton.setVisibility(INVISIBLE);
            binding.customLeftButtonContainer.setVisibility(INVISIBLE);
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The default button goes GONE while the custom view fills the container, which does not
        // clip it.
        binding.leftButton.setVisibility(GONE);
        binding.customLeftButtonContainer.setVisibility(VISIBLE);
        binding.customLeftButtonContainer.setClipChildren(false);
        binding.customLeftButtonContainer.setClipToPadding(false);
        binding.customLeftButtonContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The snapshot is dropped only when the value actually changes.
     */
    public void setOrientation(int orientation) {
        if (this.orientation != orientation) {
            releaseHelper();
        }
        this.orientation = orientation;
    }

    public void setRightButtonAction(Runnable action) {
        rightButtonAction = action;
    }

    public void setRightButtonMargin(int margin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.rightButton.getLayoutParams();
        params.setMarginEnd(margin);
        binding.rightButton.setLayoutParams(params);
    }

    /**
     * The width is used for both sides, so the button is square.
     */
    public void setRightButtonSize(int width) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.rightButton.getLayoutParams();
        params.width = width;
        params.height = width;
        binding.rightButton.setLayoutParams(params);
    }

    /**
     * Takes effect at the next updateButtonVisibility or updateLayout call.
     */
    public void setShowLeftButtonCondition(Supplier<Boolean> condition) {
        showLeftButtonCondition = condition;
    }

    public void setShowRightButtonCondition(Supplier<Boolean> condition) {
        showRightButtonCondition = condition;
    }


    /**
     * Sets the view, then every descendant depth-first, to the same enabled state.
     */
    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) setEnabledRecursive(viewGroup.getChildAt(i), enabled);
        }
    }

    /**
     * Restores the defaults without redrawing, so a refreshViews call is needed afterwards;
     * forceDarkBackground and dim are left as they are.
     */
    public final void resetState() {
        shadowEnabled = true;
        overrideBackgroundRes = 0;
        darkBackgroundRes = R.drawable.widget_slider_wrapper_background_dark;
    }

    /**
     * The background first, then the icons.
     */
    public final void refreshViews() {
        updateBackground();
        updateIcons();
    }

    /**
     * Ends the current fade at its final state: a fade-out ends hidden and a fade-in ends fully
     * opaque with a fully opaque background. Without a fade it does nothing.
     */
    public final void cancelVisibilityAnimation() {
        if (visibilityAnimator == null) {
            return;
        }

        // Listeners are removed before the cancel, so the fade's own end callbacks do not run; the
        // end state is set below instead.
        releaseVisibilityAnimator();

        if (isAnimating) {
            hideImmediately();
            return;
        }

        setAlpha(1f);
        Optional.ofNullable(getBackground()).ifPresent(background -> background.setAlpha(255));
    }

    /**
     * Cancelling the spin runs its end listener, which sets the rotation back and clears
     * lingerAnimator.
     */
    public final void cancelAnimations() {
        getCurrentLeftButtonView().animate().cancel();
        binding.rightButton.animate().cancel();
        if (lingerAnimator != null) {
            lingerAnimator.cancel();
        }
    }

    /**
     * Active only while the overlay holds a snapshot.
     */
    public final boolean isHelperActive() {
        return overlayDecorator != null && overlayDecorator.hasSnapshot();
    }

    public final void releaseHelper() {
        if (overlayDecorator != null) {
            overlayDecorator.reset();
        }
    }

    /**
     * 150 ms when rotating; otherwise 0, which shows the widget at once.
     */
    public final void showAnimated(boolean isRotating) {
        int duration = isRotating ? 100 + 50 : 0;
        show(duration);
    }

    public final void show(int duration) {
        // An animated request while a fade-in is already running leaves that fade alone and only
        // refreshes the icons and buttons. A zero duration skips this case and ends the fade at
        // full alpha below.
        if (visibilityAnimator != null && !isAnimating && duration != 0) {
            updateIcons();
            updateButtonVisibility(false);
            return;
        }

        // Already fully shown with no fade running: nothing to animate.
        if (getVisibility() == VISIBLE && visibilityAnimator == null && getAlpha() == 1f) {
            updateIcons();
            updateButtonVisibility(false);
            return;
        }

        // A fade-out stopped at 0.4 resumes from 0.4; a widget that is not VISIBLE starts from 0.
        float startAlpha = (getVisibility() == VISIBLE) ? getAlpha() : 0f;

        releaseVisibilityAnimator();
        // Marks the widget as showing, so a later hideWithAnimation does not return early.
        isAnimating = false;

        // Duration 0 shows the widget at once. The background refresh runs after it becomes
        // VISIBLE, so the blur can be applied.
        if (duration == 0) {
            setVisibility(VISIBLE);
            setAlpha(1f);
            refreshViews();
            Optional.ofNullable(getBackground()).ifPresent(background -> background.setAlpha(255));
            updateButtonVisibility(false);
            return;
        }

        // Fades in over the given duration, with the interpolator set through ComposeMath.
        visibilityAnimator = ValueAnimator.ofFloat(startAlpha, 1f);
        visibilityAnimator.setDuration(duration);
        ComposeMath.setLinearInterpolator(visibilityAnimator);
        visibilityAnimator.addUpdateListener(this::onVisibilityAnimationUpdate);
        visibilityAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Only the current visibility animator may make the widget visible. Alpha is set
                // before the view becomes VISIBLE, so the first frame does not flash.
                if (visibilityAnimator != animation) {
                    return;
                }
                setAlpha(startAlpha);
                setVisibility(VISIBLE);
                refreshViews();
                Optional.ofNullable(getBackground()).ifPresent(background -> background.setAlpha(Math.round(startAlpha * 255)));
                updateButtonVisibility(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The identity check stops an old animator from releasing a newer one.
                if (visibilityAnimator == animation) {
                    releaseVisibilityAnimator();
                }
            }
        });
        visibilityAnimator.start();
    }

    /**
     * Updates from an animator no longer stored as the visibility animator are dropped, so a
     * replaced fade cannot overwrite alpha; the background follows the widget alpha.
     */
    private void onVisibilityAnimationUpdate(ValueAnimator animation) {
        if (visibilityAnimator == animation) {
            // Example: an alpha of 0.5 gives a background alpha of Math.round(127.5), which is
            // 128.
            float alpha = (Float) animation.getAnimatedValue();
            setAlpha(alpha);
            Optional.ofNullable(getBackground()).ifPresent(background -> background.setAlpha(Math.round(alpha * 255)));
        }
    }

    /**
     * Setting GONE triggers the onVisibilityChanged cleanup. Callers release the animator first,
     * so that cleanup finds no fade and does not call back here.
     */
    public final void hideImmediately() {
        setAlpha(0f);
        setVisibility(GONE);
        BlurHelper.clearBlur(this);
    }

    public final void releaseVisibilityAnimator() {
        if (visibilityAnimator != null) {
            // Listeners are removed before cancel, so a cancelled fade neither hides the widget
            // nor releases anything.
            visibilityAnimator.removeAllUpdateListeners();
            visibilityAnimator.removeAllListeners();
            visibilityAnimator.cancel();
            visibilityAnimator = null;
        }
    }


    /**
     * 100 ms when rotating, otherwise immediate; the snapshot and button animations are always
     * stopped first.
     */
    public final void hideWithAnimation(boolean isRotating) {
        int duration = isRotating ? 100 : 0;
        releaseHelper();
        cancelAnimations();

        // An animated request while a fade-out is already running leaves it alone.
        if (isAnimating && visibilityAnimator != null && duration != 0) return;

        releaseVisibilityAnimator();
        isAnimating = true;

        // Only a VISIBLE widget fades. It fades from its current alpha, so a fade-in stopped at
        // 0.7 goes from 0.7 to 0 over 100 ms; otherwise the widget is hidden at once.
        if (duration != 0 && getVisibility() == VISIBLE) {
            visibilityAnimator = ValueAnimator.ofFloat(getAlpha(), 0f);
            visibilityAnimator.setDuration(duration);
            ComposeMath.setLinearInterpolator(visibilityAnimator);
            visibilityAnimator.addUpdateListener(this::onVisibilityAnimationUpdate);
            visibilityAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the current visibility animator releases itself and hides the widget.
                    if (visibilityAnimator == animation) {
                        releaseVisibilityAnimator();
                        hideImmediately();
                    }
                }
            });
            visibilityAnimator.start();
        } else {
            hideImmediately();
        }
    }

    /**
     * Fades to 0 over 100 ms, linearly, and runs a ViewActionRunnable at the end.
     */
    public static void fadeOut(View view) {
        view.animate().cancel();
        // A view already at 0 stops here after the cancel, so no end action runs.
        if (CameraUtil.isFloatEqual(view.getAlpha(), 0)) return;
        view.animate().alpha(0).setDuration(100).setInterpolator(new LinearInterpolator())
                .withEndAction(new ViewActionRunnable(view, 2));
    }

    public static void fadeIn(View view) {
        fadeInTo(view, 1f);
    }

    /**
     * Fades to the target alpha over 200 ms and runs a ViewActionRunnable at the start. The target
     * is 0.6 for a dimmed left button.
     */
    private static void fadeInTo(View view, float alpha) {
        view.animate().cancel();
        // A view at the target alpha that is not VISIBLE still animates, so the start action runs.
        if (CameraUtil.isFloatEqual(view.getAlpha(), alpha) && view.getVisibility() == VISIBLE) return;
        view.animate().alpha(alpha).setDuration(200).setInterpolator(new LinearInterpolator())
                .withStartAction(new ViewActionRunnable(view, 1));
    }

    /**
     * After a change of the center view's margins or of a button's show condition (the zoom
     * slider's focus): the buttons are shown or hidden, faded when animate, and the container is
     * laid out again.
     */
    public final void updateLayout(boolean animate) {
        updateButtonVisibility(animate);
        requestLayout();
    }

    /**
     * Applies the show conditions to the current left view and the right button; hidden buttons
     * become INVISIBLE and keep their space.
     */
    public final void updateButtonVisibility(boolean animate) {
        // Without animation, or while the snapshot is shown, visibility and alpha are set directly
        // after any running fade is cancelled.
        if (!animate || isHelperActive()) {
            getCurrentLeftButtonView().animate().cancel();
            binding.rightButton.animate().cancel();

            if (showLeftButtonCondition != null) {
                boolean showLeft = showLeftButtonCondition.get();
                View targetView = getCurrentLeftButtonView();
                targetView.setVisibility(showLeft ? VISIBLE : INVISIBLE);
                targetView.setAlpha(showLeft ? (dim ? 0.6f : 1f) : 0f);
            }
            if (showRightButtonCondition != null) {
                boolean showRight = showRightButtonCondition.get();
                binding.rightButton.setVisibility(showRight ? VISIBLE : INVISIBLE);
                binding.rightButton.setAlpha(showRight ? 1f : 0f);
            }
            return;
        }

        // The animated path uses fadeInTo and fadeOut, which skip views already at their target.
        if (showLeftButtonCondition != null) {
            boolean showLeft = showLeftButtonCondition.get();
            if (showLeft) fadeInTo(getCurrentLeftButtonView(), dim ? 0.6f : 1f); else fadeOut(getCurrentLeftButtonView());
        }
        if (showRightButtonCondition != null) {
            boolean showRight = showRightButtonCondition.get();
            if (showRight) fadeIn(binding.rightButton); else fadeOut(binding.rightButton);
        }
    }

    /**
     * Order of precedence: override, then forced dark, then dim, then blur. For example, a dimmed
     * bar with forceDarkBackground gets the dark resource. Each resource case clears the blur
     * first.
     */
    public final void updateBackground() {
        if (overrideBackgroundRes != 0) {
            BlurHelper.clearBlur(this);
            setBackgroundResource(overrideBackgroundRes);
            return;
        }
        if (forceDarkBackground) {
            BlurHelper.clearBlur(this);
            setBackgroundResource(darkBackgroundRes);
            return;
        }
        if (dim) {
            BlurHelper.clearBlur(this);
            setBackgroundResource(dimBackgroundRes);
            return;
        }
        setBackground(null);
        // No blur when the shadow is off or the widget is not VISIBLE. show makes the widget
        // VISIBLE before its refreshViews, so the blur is applied on showing.
        if (!shadowEnabled || getVisibility() != VISIBLE) return;
        BlurHelper.applyBlurWithForeground(this, backgroundRadius, strokeWidth);
    }

    public final void updateIcons() {
        // Only override and forced dark switch the icons; dim keeps the light icons.
        boolean useDark = overrideBackgroundRes != 0 || forceDarkBackground;
        if (leftLightIcon != 0 && leftDarkIcon != 0) binding.leftButton.setImageResource(useDark ? leftDarkIcon : leftLightIcon);
        if (rightLightIcon != 0 && rightDarkIcon != 0) binding.rightButton.setImageResource(useDark ? rightDarkIcon : rightLightIcon);
    }

    /**
     * Button and spin animations are cancelled first. The wrapper clears isAnimating after the
     * action only when no fade is left.
     */
    public final void runAfterLayout(Runnable action) {
        cancelAnimations();
        // The widget still reports that it is animating while the action runs.
        Runnable taskWrapper = () -> {
            action.run();
            if (visibilityAnimator == null) isAnimating = false;
        };
        // The overlay is used only for a settled, fully visible widget: no fade running, shown in
        // the window, and alpha 1. Otherwise any snapshot is dropped and the action runs directly.
        if (visibilityAnimator == null && getVisibility() == VISIBLE && isShown() && getAlpha() == 1f) {
            overlayDecorator.runWithSnapshot(taskWrapper);
        } else {
            releaseHelper();
            taskWrapper.run();
        }
    }

    /**
     * Turns the laid-out bar to the screen orientation (the tablet menus call it once the bar has
     * its new size). At 90 or -90 the bar is rotated about its centre and moved sideways so that,
     * turned, it still sits against the edge its constraints pin it to: a quick-setting menu's bar
     * is pinned to the left except at -90, an indicator menu's bar to the right except at -90. At 0
     * or 180 it is laid straight again.
     */
    public final void positionRotated(int orientation, boolean isIndicator) {
        setOrientation(orientation);
        setRotation(orientation);
        if (orientation % 180 == 0) {
            setTranslationX(0f);
            return;
        }
        // Turned, the bar is getHeight() wide, centred where the getWidth() wide bar was.
        float shift = (getWidth() - getHeight()) / 2f;
        // Example: a 600 by 100 quick-setting bar at 90 gives a shift of 250; it is pinned left,
        // so translationX is -250.
        boolean pinnedLeft = isIndicator ? orientation == -90 : orientation != -90;
        setTranslationX(pinnedLeft ? -shift : shift);
    }

    /**
     * Deferred with post, so the check reads the position after the calls already queued on the UI
     * thread.
     */
    public final void postOrientation(int target, int dimension) {
        post(() -> {
            // With a target of 800, a position of 801 turns the dark background on; on tablets
            // the layout helper decides.
            if (ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                forceDarkBackground = LayoutUtil.isInTabletBlackArea(this, target);
            } else {
                // The offset must be strictly greater than the target.
                forceDarkBackground = CameraUtil.getViewOffset(this, this.orientation, dimension) > target;
            }
            refreshViews();
        });
    }

    /**
     * Deferred like postOrientation; the background turns dark when the offset leaves the bounds.
     */
    public final void postBounds(int orientation, @NonNull Rect bounds) {
        post(() -> {
            forceDarkBackground = isOutsideBounds(orientation, bounds);
            refreshViews();
        });
    }

    // A custom left view replaces the default left button inside its container
    @NonNull
    private View getCurrentLeftButtonView() {
        // Throws if it is called before the binding has been assigned.
        ButtonBarBinding2 current = Objects.requireNonNull(binding);
        if (leftButtonView == null) {
            return current.leftButton;
        }
        return current.customLeftButtonContainer;
    }


}
