/*
 * Shows a button whose presence view carries a blurred background, and keeps that blur lined up
 * while ancestor views rotate. A pre-draw listener, registered on attach while visible, and
 * onLayout both compare the summed ancestor rotation with lastRotation, and they call updateLayout
 * when it has changed. updateLayout decides whether the blur sits on the presence view or on a
 * counter-rotated, transposed background overlay. It also decides whether a footer overlay is
 * shown while the preview overlaps the button. Hiding or detaching cancels animations, unregisters
 * the listener and resets blur and backgrounds; detaching also drops the binding, after which the
 * binding-guarded methods return early.
 */
package com.sec.android.app.camera.widget;

import app.animation.ClickDispatcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import app.animation2.BannerStyle;

import app.databinding.AIPresenceBinding;

import app.camera.ui.InAppNudgeButtonEventListener;

import com.sec.android.app.camera.R;

import app.light.Preset;

import state.CameraStateMapper;

import app.camera2.BlurHelper;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

public class InAppNudgeButton extends RelativeLayout {
    private static final String TAG = "InAppNudgeButton";

    private static final int DEFAULT_STATE = 0;

    public AIPresenceBinding binding;

    public boolean attachedListenerRegistered;
    /**
     * Rounded ancestor rotation the overlays were last laid out for; Integer.MIN_VALUE stands for
     * none yet, so the next rotation check calls updateLayout.
     */
    public int lastRotation = Integer.MIN_VALUE;
    public ObjectAnimator animator;
    public boolean animationActive;

    /**
     * Runs before every frame, and returning true lets the frame draw. It is registered only while
     * attached and visible, which attachedListenerRegistered tracks.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        refreshRotation(this);
        return true;
    };

    public InAppNudgeButtonEventListener eventListener = null;
    /**
     * Set through setPreviewOverlapped; the footer overlay is shown only when this and the 3D
     * transition feature are both true.
     */
    public boolean previewOverlapped;

    public InAppNudgeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Overlays are centred on the presence view and may be transposed, so they can reach past
        // this view's bounds; turning off clipping keeps those parts drawn.
        setClipChildren(false);
        setClipToPadding(false);

        binding = AIPresenceBinding.inflate(LayoutInflater.from(context), this, true);
        // A failed preset lookup or apply is logged, and the view carries on without the preset.
        try {
            Preset loaded = CameraStateMapper.findPreset(BannerStyle.BUTTON_DARK_BOLD);
            if (loaded != null) binding.presenceView.applyPreset(loaded.getLights(), loaded.getViewData());
        } catch (Exception e) {
            Log.e(TAG, "Failed to apply AI presence preset", e);
        }

        // Each of the three views clips its content to its outline, so blur and content stay
        // inside that shape.
        binding.presenceView.setClipToOutline(true);
        binding.background.setClipToOutline(true);
        binding.footerView.setClipToOutline(true);

        // Both springs rest at scale 1 with damping 0.7 and stiffness 200. Each axis has its own
        // SpringForce, and cancelAnimations stops both.
        SpringForce springForce = new SpringForce(1f)
                .setDampingRatio(0.7f)
                .setStiffness(200f);

        scaleXAnimation = new SpringAnimation(this, DynamicAnimation.SCALE_X).setSpring(springForce);
        SpringForce springForceY = new SpringForce(1f)
                .setDampingRatio(0.7f)
                .setStiffness(200f);
        scaleYAnimation = new SpringAnimation(this, DynamicAnimation.SCALE_Y).setSpring(springForceY);

        binding.presenceView.setOnClickListener(new ClickDispatcher(this, 4));
        binding.presenceView.semSetHoverPopupType(0);
    }

    public final SpringAnimation scaleXAnimation;
    public final SpringAnimation scaleYAnimation;

    /**
     * Called from the pre-draw listener. It does nothing while not VISIBLE, and it calls
     * updateLayout only when the rounded ancestor rotation differs from the one last laid out, so
     * an unchanged frame costs one walk up the parents.
     */
    public static void refreshRotation(InAppNudgeButton view) {
        if (view.getVisibility() != VISIBLE) {
            return;
        }

        int newRotation = Math.round(view.getAncestorRotation());
        if (view.lastRotation != newRotation) {
            view.updateLayout();
        }
    }

    /**
     * Sums getRotation over each View ancestor up to the first parent that is not a View; this
     * view's own rotation is not counted. Parents at 90 and 0 give 90.
     */
    private float getAncestorRotation() {
        float rotation = 0f;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            rotation += ((View) parent).getRotation();
            parent = parent.getParent();
        }
        return rotation;
    }

    public final void updateLayout() {
        if (binding == null) {
            return;
        }

        View presenceView = binding.presenceView;
        View backgroundView = binding.background;
        View footerView = binding.footerView;

        int radius = (int) getResources().getDimension(R.dimen.in_app_nudge_button_radius);
        float rotation = getAncestorRotation();
        lastRotation = Math.round(rotation);

        boolean supports3dTransition = FeatureChecker.getBoolean(CameraFeature.SUPPORT_3D_SURFACE_TRANSITION_FLAG);

        // True only with the 3D transition feature and an odd multiple of 90. For 90, 90 % 90 is 0
        // and 90 % 180 is 90, so it is true; 0 and 180 give false. -90 is also true, because
        // Java's % keeps the sign.
        boolean isExceptionalAngle = supports3dTransition
                && (lastRotation % 90 == 0)
                && (lastRotation % 180 != 0);

        boolean isOverlapped = previewOverlapped
                && supports3dTransition;

        // Update footer
        if (isOverlapped) {
            // At 90 or 270 the footer is counter-rotated by the full ancestor rotation and laid
            // out transposed, so it lines up with the screen; at other angles it stays unrotated
            // and keeps the presence view's shape.
            footerView.setRotation(isExceptionalAngle ? -rotation : 0);
            footerView.setVisibility(VISIBLE);
            layoutOverlay(footerView, isExceptionalAngle);
            BlurHelper.applyCornerBlur(footerView, radius, 120);
            // Reapplies this view's current alpha to the footer's background once the blur has
            // been set.
            applyAlpha(getAlpha());
        } else {
            // Blur is cleared and the plain drawable restored before the footer is hidden,
            // matching the state resetViews leaves.
            BlurHelper.clearBlur(footerView);
            footerView.setBackgroundResource(R.drawable.in_app_nudge_button_background);
            footerView.setVisibility(GONE);
        }

        // Update background and presence view
        if (isExceptionalAngle) {
            BlurHelper.clearBlur(presenceView);
            presenceView.setBackgroundResource(R.drawable.in_app_nudge_button_background);
            backgroundView.setRotation(-rotation);
            backgroundView.setVisibility(VISIBLE);
            layoutOverlay(backgroundView, true);
            BlurHelper.applyRadiusBlur(backgroundView, 0f, radius);
        } else {
            BlurHelper.clearBlur(backgroundView);
            backgroundView.setBackgroundResource(R.drawable.in_app_nudge_button_background);
            backgroundView.setVisibility(GONE);
            BlurHelper.applyRadiusBlur(presenceView, 0f, radius);
        }
    }

    /**
     * Clears animationActive, cancels and drops the ObjectAnimator, and stops both scale springs
     * where they stand; the springs themselves are kept for reuse.
     */
    public final void cancelAnimations() {
        animationActive = false;
        ObjectAnimator anim = animator;
        if (anim != null) {
            anim.cancel();
            animator = null;
        }
        SpringAnimation scaleX = scaleXAnimation;
        if (scaleX != null) {
            scaleX.cancel();
            scaleYAnimation.cancel();
        }
    }

    /**
     * Returns the three views to the plain drawable without blur and hides the footer, leaving the
     * background overlay's visibility as it is. Resetting lastRotation makes the next rotation
     * check run updateLayout again.
     */
    public final void resetViews() {
        if (this.binding == null) {
            return;
        }

        BlurHelper.clearBlur(binding.presenceView);
        BlurHelper.clearBlur(binding.background);
        BlurHelper.clearBlur(binding.footerView);

        binding.presenceView.setBackgroundResource(R.drawable.in_app_nudge_button_background);
        binding.background.setBackgroundResource(R.drawable.in_app_nudge_button_background);
        binding.footerView.setBackgroundResource(R.drawable.in_app_nudge_button_background);
        binding.footerView.setVisibility(GONE);
        lastRotation = Integer.MIN_VALUE;
    }

    /**
     * Centres overlay on the presence view at that view's size, swapped when transpose is set,
     * then measures it exactly and places it by hand. A 200x80 presence view at (10, 20),
     * transposed, gives an 80x200 overlay at left 10+100-40 = 70 and top 20+40-100 = -40, so the
     * overlay reaches above the presence view.
     */
    public final void layoutOverlay(View overlay, boolean transpose) {
        if (binding == null) {
            return;
        }

        View presence = binding.presenceView;
        int presenceWidth = presence.getWidth();
        int presenceHeight = presence.getHeight();

        // Before the presence view has been laid out its size is 0, and the overlay keeps its old
        // bounds until onLayout calls this again.
        if (presenceWidth == 0 || presenceHeight == 0) {
            return;
        }

        int width = transpose ? presenceHeight : presenceWidth;
        int height = transpose ? presenceWidth : presenceHeight;

        int left = presence.getLeft() + (presenceWidth / 2) - (width / 2);
        int top = presence.getTop() + (presenceHeight / 2) - (height / 2);

        overlay.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        overlay.layout(left, top, left + width, top + height);
    }

    /**
     * Maps an alpha from 0 to 1 onto the footer background's range of 0 to 255; for example, 0.5
     * gives Math.round(127.5) = 128. It does nothing while the footer is hidden or has no
     * background.
     */
    public final void applyAlpha(float value) {
        if (binding == null) {
            return;
        }

        View footerView = binding.footerView;
        if (footerView.getVisibility() != VISIBLE || footerView.getBackground() == null) {
            return;
        }

        footerView.getBackground().setAlpha(Math.round(value * 255f));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers only once: the flag prevents a second addOnPreDrawListener, and a dead
        // observer is skipped without setting the flag.
        if (getVisibility() == VISIBLE && !this.attachedListenerRegistered) {
            ViewTreeObserver observer = getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnPreDrawListener(preDrawListener);
                attachedListenerRegistered = true;
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops animations, removes the listener from the still-attached observer and resets the
        // views while binding is still set, then lets the parent detach. binding is cleared last,
        // so later calls to binding-guarded methods return early.
        cancelAnimations();
        if (attachedListenerRegistered) {
            ViewTreeObserver observer = getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            attachedListenerRegistered = false;
        }

        resetViews();
        super.onDetachedFromWindow();
        binding = null;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout has just placed the overlays by their layout params, which undoes the
        // hand layout done by layoutOverlay.
        super.onLayout(changed, l, t, r, b);

        if (getVisibility() != VISIBLE) {
            return;
        }

        int newRotation = Math.round(getAncestorRotation());
        // A size change or a new rotation needs the full updateLayout, which also lays out the
        // overlays.
        if (changed || this.lastRotation != newRotation) {
            updateLayout();
            return;
        }

        if (binding == null) return;

        // Otherwise only the hand layout is reapplied. The background overlay is shown only
        // transposed, and a footer with nonzero rotation was laid out transposed.
        if (this.binding.background.getVisibility() == VISIBLE) {
            layoutOverlay(this.binding.background, true);
        }

        if (this.binding.footerView.getVisibility() == VISIBLE) {
            boolean isRotated = this.binding.footerView.getRotation() != 0.0F;
            layoutOverlay(this.binding.footerView, isRotated);
        }
    }

    public void setInAppNudgeButtonEventListener(InAppNudgeButtonEventListener listener) {
        this.eventListener = listener;
    }

    public void setPreviewOverlapped(boolean overlapped) {
        // Only a real change triggers work; a hidden view just stores the flag for its next
        // updateLayout.
        if (previewOverlapped != overlapped) {
            previewOverlapped = overlapped;
            if (getVisibility() == VISIBLE) updateLayout();
        }
    }

    public void setText(CharSequence text) {
        if (binding == null) return;

        binding.textView.setText(text);
        // measure(0, 0) passes UNSPECIFIED specs, so the text view reports its unconstrained
        // width, which then becomes the presence view's width.
        binding.textView.measure(0, 0);

        ViewGroup.LayoutParams lp = binding.presenceView.getLayoutParams();
        lp.width = this.binding.textView.getMeasuredWidth();
        binding.presenceView.setLayoutParams(lp);
        binding.presenceView.setContentDescription(text);
        binding.presenceView.setTooltipText(text);
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding first stops animations and restores alpha and scale to 1, so the view comes back
        // at rest. After the parent has hidden it, the pre-draw listener is removed and the views
        // are reset.
        if (visibility != VISIBLE) {
            cancelAnimations();
            setAlpha(1f);
            setScaleX(1f);
            setScaleY(1f);
        }
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            if (attachedListenerRegistered) {
                ViewTreeObserver observer = getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(preDrawListener);
                }
                attachedListenerRegistered = false;
            }
            resetViews();
        }
    }
}
