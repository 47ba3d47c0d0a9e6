/*
 * Shares one animator listener among several animations, where mode picks what each callback does
 * and how target and extra are cast. At the end it either resets a night-scene button and a second
 * view, forwards a preview rect to listeners, copies a QR rect, hands display from one view to
 * another, or hides a zoom lens layout. Start and cancel have their own behaviour only in modes 1,
 * 5 and 6.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import app.camera.zoom.ActionConsumer;

import com.samsung.android.camera.core2.maker.NodeReleaser;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

import java.util.Optional;


public final class AnimationEventListener extends AnimatorListenerAdapter {
    // Selects which animation this listener serves.
    public final int mode;
    /**
     * Secondary object of the animation, cast per mode to a View, Rect, RectF or Runnable; in the
     * default end path it may be null.
     */
    public final Object target;
    /**
     * Owner of the animated state, cast per mode to the button, preview layer, overlay layer,
     * ZoomView or a plain View.
     */
    public final Object extra;

    public AnimationEventListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    /**
     * The ViewGroup argument comes first but is stored as extra, not target, so callers must pass
     * the owner view there.
     */
    public AnimationEventListener(ViewGroup viewGroup, int mode, Object target) {
        this.mode = mode;
        this.extra = viewGroup;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (mode) {
            case 1:
                super.onAnimationStart(animator);
                Optional.ofNullable(((PreviewAnimationLayerView) extra).layoutState).ifPresent(new ActionConsumer(28, (byte) 0));
                break;
            // Shows extra at start; the end callback then hides target and restores extra's alpha,
            // so extra takes over from target.
            case 5:
                ((View) extra).setVisibility(View.VISIBLE);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (mode) {
            // Removing this listener during cancel keeps the end callback that Animator sends
            // after a cancel from hiding the lens layout, provided the listener is registered on
            // lensButtonHideAnimator.
            case 6:
                ((ZoomView) extra).lensButtonHideAnimator.removeListener(this);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0: {
                super.onAnimationEnd(animator);
                // Once the effect has played, the button is hidden and its effect view is set back
                // to scale and alpha 1, so the next run starts from full size and opacity.
                PhotoNightSceneDetectMaxButton button = (PhotoNightSceneDetectMaxButton) extra;
                button.setVisibility(View.INVISIBLE);
                button.binding.effectView.setVisibility(View.INVISIBLE);
                button.binding.effectView.setScaleX(1.0f);
                button.binding.effectView.setScaleY(1.0f);
                button.binding.effectView.setAlpha(1.0f);
                // target is the second view animated by PhotoButtonAnimListener and gets the same
                // reset.
                View view = (View) target;
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
                break;
            }
            case 1: {
                super.onAnimationEnd(animator);
                // Listeners are notified only when exactly one facing switch is pending; with zero
                // or several pending, the rect is dropped.
                if (((PreviewAnimationLayerView) extra).pendingSwitchFacingRequests == 1) {
                    Rect rect = (Rect) target;
                    boolean movingUp = ((PreviewAnimationLayerView) extra).movingUp;
                    boolean movingDown = ((PreviewAnimationLayerView) extra).movingDown;
                    // The layout state, when present, goes to an ActionConsumer before listeners
                    // receive the rect with the current movingUp and movingDown flags.
                    Optional.ofNullable(((PreviewAnimationLayerView) extra).layoutState).ifPresent(new ActionConsumer(25, (byte) 0));
                    ((PreviewAnimationLayerView) extra).notifyRectListeners(rect, movingUp, movingDown);
                    break;
                }
                break;
            }
            case 2:
                // When qrRect is null, the RectF in target is not kept.
                if (((PreviewOverlayLayerView) extra).qrRect != null) {
                    ((PreviewOverlayLayerView) extra).qrRect.set((RectF) target);
                    break;
                }
                break;
            case 5:
                ((View) target).setAlpha(0.0f);
                ((View) target).setVisibility(View.INVISIBLE);
                ((View) extra).setAlpha(1.0f);
                break;
            // Every other mode, 6 included, ends by hiding the ZoomView lens layout and setting
            // its alpha to 0.
            default:
                ((ZoomView) extra).binding.lensButtonLayout.setVisibility(View.INVISIBLE);
                ((ZoomView) extra).binding.lensButtonLayout.setAlpha(0.0f);
                // target may be null here; Optional then skips the NodeReleaser consumer.
                Optional.ofNullable((Runnable) target).ifPresent(new NodeReleaser(20));
                break;
        }
    }
}
