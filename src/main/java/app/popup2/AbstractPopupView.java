/*
 * Base ConstraintLayout for popups. It starts invisible and handles its own touches. It keeps the
 * style, bias, size and offset values used to place it through layout bias and translation. Show
 * and hide are 200 ms alpha fades that share one animator field, and each fade first cancels a
 * running one. When the hide fade ends, it calls onPopupHidden on the presenter, so the presenter
 * set here must be an AbstractPopupPresenter. Subclasses are expected to set styledAttributes
 * before the resolve methods run.
 */
package app.popup2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.animation.DispatchingPredicate;
import app.camera.settings.Startable;
import app.camera.settings.TipType;
import app.camera2.BlurHelper;
import app.dispatch.ConsumerDispatcher;
import app.popup.ComposeMath;
import animators.ActionConsumer;

import com.samsung.android.camera.core2.maker.NodeReleaser;

import java.util.Optional;

public abstract class AbstractPopupView extends ConstraintLayout implements PopupView, View.OnTouchListener {
    public final TipType popup;
    public PopupPresenter presenter;
    public TypedArray styledAttributes;
    public Drawable background;
    public boolean reduceTransparency;
    public int styleResource;
    public int orientation = 0;
    public int styleAttr = 0;
    public float horizontalBias = 0.5f;
    public float verticalBias = 0.5f;
    public float width;
    public float height;
    public float offsetX;
    public float offsetY;
    public boolean refreshingByOrientation = false;
    public boolean showRequested = false;
    public ValueAnimator animator;
    /**
     * A stored reference, so removeCallbacks in cancelHide and hidePopup can find the same
     * Runnable that was posted.
     */
    public final Runnable hideRunnable = this::animateHide;

    public AbstractPopupView(Context context, TipType popup) {
        super(context);
        this.popup = popup;
        // 4 is View.INVISIBLE: the popup takes layout space but is not drawn until shown.
        setVisibility(4);
        setOnTouchListener(this);
    }

    public void applyLayoutBias() {
        float hBias = this.horizontalBias;
        float vBias = this.verticalBias;
        // The view must sit in a ConstraintLayout, or this cast throws.
        ConstraintLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.horizontalBias = hBias;
        lp.verticalBias = vBias;
        setLayoutParams(lp);
    }

    public final void cancelHide() {
        // Drops a pending delayed hide before touching the animator, so the hide cannot fire after
        // it.
        removeCallbacks(this.hideRunnable);
        Optional<Object> anim = Optional.ofNullable(this.animator);
        ConsumerDispatcher cancelConsumer = new ConsumerDispatcher(10);
        anim.ifPresent(cancelConsumer);
    }

    public final Drawable resolveDrawable(int resId) {
        TypedValue value = new TypedValue();
        // Returns null when the style lacks the attribute; styledAttributes must already be set.
        if (!this.styledAttributes.getValue(resId, value)) {
            return null;
        }
        int drawableResId = value.resourceId;
        return getContext().getDrawable(drawableResId);
    }

    public final TypedValue resolveTypedValue(int resId) {
        TypedValue value = new TypedValue();
        // The result of getValue is ignored, so a missing attribute yields an empty TypedValue
        // rather than null.
        this.styledAttributes.getValue(resId, value);
        return value;
    }

    public final float computeHorizontalOffset() {
        float offset = 0.0f;
        // Example: horizontalBias 1.0 with width 120 gives -120, moving the popup one width left;
        // any other bias gives 0.
        if (this.horizontalBias != 1.0f) {
            return offset;
        }
        float stuff = this.width;
        return -(stuff + offset);
    }

    public final float computeVerticalOffset() {
        // With any bias other than 1.0 the stored offsetY is used; with 1.0 and height 80 the
        // result is -80.
        if (this.verticalBias != 1.0f) {
            return this.offsetY + 0.0f;
        }
        float stuff = this.height;
        return -(0.0f + stuff);
    }

    /**
     * Hides at once with no fade and clears showRequested, unlike animateHide.
     */
    public void hidePopup() {
        removeCallbacks(this.hideRunnable);
        this.showRequested = false;
        setVisibility(4);
    }

    public final void animateHide() {
        Optional<Object> anim = Optional.ofNullable(this.animator);
        DispatchingPredicate activeCheck = new DispatchingPredicate(1);
        Optional<Object> filtered = anim.filter(activeCheck);
        ConsumerDispatcher cancelConsumer = new ConsumerDispatcher(10);
        filtered.ifPresent(cancelConsumer);
        // The fade starts from the current alpha, so hiding a popup that is halfway shown at 0.4
        // fades from 0.4 to 0.
        this.animator = ValueAnimator.ofFloat(getAlpha(), 0.0f);
        this.animator.setDuration(200L);
        // Mode 1 marks the hide fade; both modes copy the animated value to alpha.
        AlphaUpdateListener listener = new AlphaUpdateListener(this, 1);
        this.animator.addUpdateListener(listener);
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The hide fade has ended: the presenter takes the popup as hidden, as ToastView and
                // QrCodeView2 report it at the end of theirs.
                ((AbstractPopupPresenter) presenter).onPopupHidden(refreshingByOrientation);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                animator.removeAllListeners();
            }
        });
        this.animator.start();
    }

    public final void animateShow(ConstraintLayout parentLayout, Runnable onComplete) {
        // While refreshing for an orientation change the popup is shown at once, without fading.
        if (this.refreshingByOrientation) {
            setAlpha(1.0f);
            setVisibility(0);
            Optional<Object> completion = Optional.ofNullable(onComplete);
            NodeReleaser releaser = new NodeReleaser(20);
            completion.ifPresent(releaser);
            return;
        }
        // Only a popup that is not already visible restarts from alpha 0, so showing a visible
        // popup continues from its current alpha.
        if (getVisibility() != 0) {
            setAlpha(0.0f);
            setVisibility(0);
        }
        Optional<Object> anim = Optional.ofNullable(this.animator);
        DispatchingPredicate activeCheck = new DispatchingPredicate(1);
        Optional<Object> filtered = anim.filter(activeCheck);
        ConsumerDispatcher cancelConsumer = new ConsumerDispatcher(10);
        filtered.ifPresent(cancelConsumer);
        this.animator = ValueAnimator.ofFloat(getAlpha(), 1.0f);
        this.animator.setDuration(200L);
        AlphaUpdateListener listener = new AlphaUpdateListener(this, 0);
        this.animator.addUpdateListener(listener);
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // onComplete runs only after the fade completes; with a null onComplete nothing
                // runs.
                Optional.ofNullable((Runnable) onComplete).ifPresent(new ActionConsumer(2));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                // As with the hide fade, the Runnable in onAnimationEnd runs only when the animation
                // completes, not when it is cancelled.
                animator.removeAllListeners();
            }
        });
        this.animator.start();
        Optional<Object> layoutApply = Optional.ofNullable(parentLayout);
        // getAlpha is read right after start, before any frame, so the blur starts from the fade's
        // starting alpha.
        layoutApply.ifPresent(layout -> BlurHelper.animateBlurFrom((View) layout, getAlpha()));
    }

    @Override
    public void clear() {
    }

    /**
     * Set true by callers while refreshing for rotation; it makes animateShow skip the fade and is
     * passed to onPopupHidden.
     */
    public void setIsPopupRefreshingByOrientation(boolean refreshing) {
        this.refreshingByOrientation = refreshing;
    }

    public void setIsShowRequested(boolean requested) {
        this.showRequested = requested;
    }

    public void setOrientation(int deviceOrientation) {
        String tag = "setOrientation: ";
        ComposeMath.logInt(deviceOrientation, tag, "AbstractPopupView");
        this.orientation = deviceOrientation;
    }

    @Override
    public void setPresenter(Startable presenter) {
        PopupPresenter p = (PopupPresenter) presenter;
        // Casts and calls the PopupPresenter overload below, so passing any other Startable throws
        // ClassCastException.
        this.setPresenter(p);
    }

    public void setReduceTransparency(boolean reduce) {
        this.reduceTransparency = reduce;
    }

    @Override
    public void setStyleResource(int resId) {
        this.styleResource = resId;
    }

    // When rotated by 90 or -90 degrees, the horizontal and vertical offsets swap axes.
    public void setTranslation(boolean flipped) {
        float tx = 0.0f;
        float ty = 0.0f;
        if (flipped) {
            // Example at 90 degrees with both biases 1.0, width 120 and height 80: tx = -80 and ty
            // = 120. At -90 degrees: tx = 80 and ty = -120. Any other angle uses the unrotated
            // offsets.
            int deviceOrientation = this.orientation;
            switch (deviceOrientation) {
                case 90:
                    tx = computeVerticalOffset();
                    float h = computeHorizontalOffset();
                    ty = -h;
                    break;
                case -90:
                    tx = -computeVerticalOffset();
                    ty = computeHorizontalOffset();
                    break;
                default:
                    tx = computeHorizontalOffset();
                    ty = computeVerticalOffset();
                    break;
            }
        } else {
            tx = computeHorizontalOffset();
            ty = computeVerticalOffset();
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }

    public void setPresenter(PopupPresenter presenter) {
        this.presenter = presenter;
    }
}
