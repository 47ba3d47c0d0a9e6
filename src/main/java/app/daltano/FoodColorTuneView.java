/*
 * Holds the food color tune panel: a slider in the centre of a floating container, a reset button
 * on the left, a close button on the right, and an icon pair shown in place of the buttons. The
 * expanded flag picks between two states, collapsed with enabled, visible buttons and hidden
 * icons, or expanded with disabled, transparent buttons and visible icons. setButtonsExpanded
 * switches between them with a 150 ms fade while the view is shown. The slider exists only after
 * initialize has run.
 */
package app.daltano;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.camera2.DeviceUtils;
import app.databinding.FloatingPanelBaseBinding;
import app.supplier.ConditionSupplier;

import menu.MenuLayout;

public final class FoodColorTuneView extends MenuLayout implements FoodColorTuneContract {
    public FloatingPanelBaseBinding layout;
    public boolean expanded;
    public int progress;
    /**
     * The fade now running, or null; only one is kept at a time.
     */
    public AnimatorSet buttonAnimator;
    public Rect bounds;
    public ColorTuneSliderLayout slider;
    public static final int DEFAULT_PROGRESS;

    public final void updateButtonVisibility() {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so collapsed icons keep their space in the
        // layout.
        int visibility = this.expanded ? 0 : 4;
        this.layout.icon.setVisibility(visibility);
        this.layout.imageView.setVisibility(visibility);
        this.layout.icon.setAlpha(this.expanded ? 1.0f : 0.0f);
        this.layout.imageView.setAlpha(this.expanded ? 1.0f : 0.0f);
        // The container updates its buttons first; in the expanded state both buttons are then
        // forced to alpha 0, overriding what it set.
        this.layout.container.updateButtons(false);

        if (this.expanded) {
            this.layout.container.getLeftButton().setAlpha(0.0f);
            this.layout.container.getRightButton().setAlpha(0.0f);
        }
    }

    public FoodColorTuneView(Context context) {
        super(context);
    }

    public final void setButtonsExpanded(boolean isExpanded, boolean isAnimation) {
        Animator animator = this.buttonAnimator;

        if (animator != null) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
            // otherwise clear the field and apply the old state.
            animator.removeAllListeners();
            this.buttonAnimator.cancel();
            this.buttonAnimator = null;
        }

        this.expanded = isExpanded;
        this.layout.container.getLeftButton().setEnabled(!isExpanded);
        this.layout.container.getRightButton().setEnabled(!isExpanded);

        if (isAnimation && this.isShown()) {
            this.layout.icon.setVisibility(View.VISIBLE);
            this.layout.imageView.setVisibility(View.VISIBLE);
            View leftButton = this.layout.container.getLeftButton();
            View rightButton = this.layout.container.getRightButton();
            leftButton.animate().cancel();
            rightButton.animate().cancel();
            // The reset button is only shown away from the neutral level 4
            boolean showLeft = !isExpanded && this.slider.getProgress() != 4;

            // The left button is made visible before it fades in, since an invisible view would
            // not show its alpha change.
            if (showLeft) {
                leftButton.setVisibility(View.VISIBLE);
            }

            float leftButtonAlpha = isExpanded ? 0.0f : 1.0f;
            // Example: collapsing at progress 6 fades both buttons to 1 and both icons to 0; at
            // progress 4 the left button goes to 0 instead; expanding sends both buttons to 0 and
            // both icons to 1.
            float leftAlpha = showLeft ? 1.0f : 0.0f;
            float iconAlpha = isExpanded ? 1.0f : 0.0f;
            AnimatorSet _this = new AnimatorSet();
            _this.playTogether(new Animator[]{
                    DeviceUtils.createAlphaAnimator(leftButton, leftButton.getAlpha(), leftAlpha, 150, new LinearInterpolator()),
                    DeviceUtils.createAlphaAnimator(rightButton, rightButton.getAlpha(), leftButtonAlpha, 150, new LinearInterpolator()),
                    DeviceUtils.createAlphaAnimator(this.layout.icon, this.layout.icon.getAlpha(), iconAlpha, 150, new LinearInterpolator()),
                    DeviceUtils.createAlphaAnimator(this.layout.imageView, this.layout.imageView.getAlpha(), iconAlpha, 150, new LinearInterpolator())
            });
            // (This end listener stood as app/animation/AnimatorDispatchListener kind 18, built
            // only here.)
            _this.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    FoodColorTuneView foodColorTuneView = FoodColorTuneView.this;
                    // Listener removal, clearing and the visibility update happen only for the
                    // current animator.
                    if (foodColorTuneView.buttonAnimator == animator) {
                        animator.removeAllListeners();
                        foodColorTuneView.buttonAnimator = null;
                        foodColorTuneView.updateButtonVisibility();
                    }
                }
            });
            this.buttonAnimator = _this;
            this.buttonAnimator.start();
        } else {
            // Not shown or not animated: the final state is applied at once.
            this.updateButtonVisibility();
        }
    }

    @Override
    public final void onIndexChanged(int index) {
        this.layout.container.setOrientation(index);
    }

    @Override
    public final void clear() {
        this.setButtonsExpanded(false, false);
    }

    @Override
    public final void initialize() {
        this.slider = new ColorTuneSliderLayout(this.getContext());
        // Mode 0 routes slider progress into this view, which plays a haptic at level 4 and writes
        // the setting; action 0 resets and action 1 closes.
        this.slider.setProgressChangeListener(new ProgressChangeListener(this, 0));
        this.slider.setTrackingTouchListener(new TrackingTouchListener(this));
        this.layout.container.setCenterView(this.slider);
        this.layout.container.setLeftButtonAction(new ButtonActionListener(this, 0));
        this.layout.container.setRightButtonAction(new ButtonActionListener(this, 1));
        // True whenever the slider progress differs from 4 (this stood as app/timer/ValueSupplier
        // kind 2, built only here).
        this.layout.container.setShowLeftButtonCondition(() -> this.slider.getProgress() != 4);
        this.layout.container.setShowRightButtonCondition(new ConditionSupplier(21));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Collapsing here cancels any running fade before the view leaves the window.
        this.setButtonsExpanded(false, false);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // A nonzero visibility means not visible; the null check skips calls made before the
        // binding is set.
        if (visibility != 0 && this.layout != null) {
            this.setButtonsExpanded(false, false);
        }
    }

    static {
        DEFAULT_PROGRESS = 0;
    }
}
