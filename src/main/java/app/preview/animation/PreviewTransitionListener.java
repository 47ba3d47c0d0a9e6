/*
 * Animator listener for a preview transition on a layer view. On start, it hides the blur layer of
 * the camera's preview-animation layer when capture capability is inactive and the current camera
 * session supports depth, and it runs a consumer on the shooting-mode controller when one is set.
 * On end, and only when animateIn is set, it fixes the preview's translation and scale and posts a
 * FlagDispatchTask carrying the target rect and both flags.
 */
package app.preview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;

import app.camera.controller.CameraController;
import app.camera.maker.CameraCapabilities;
import app.camera.zoom.ActionConsumer;
import app.popup.FlagDispatchTask;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.Optional;

public final class PreviewTransitionListener extends AnimatorListenerAdapter {
    public final boolean animateIn;
    public final PreviewAnimationLayerView layerView;
    public final Rect targetRect;
    public final boolean flagA;
    public final boolean flagB;
    public final int startX;
    public final int startWidth;
    public final int startY;
    public final float startScaleX;
    public final float startScaleY;

    public PreviewTransitionListener(PreviewAnimationLayerView previewAnimationLayerView, boolean animateIn, int startX, int startWidth, int startY, float startScaleX, float startScaleY, Rect rect, boolean flagA, boolean flagB) {
        super();
        this.layerView = previewAnimationLayerView;
        this.animateIn = animateIn;
        this.startX = startX;
        this.startWidth = startWidth;
        this.startY = startY;
        this.startScaleX = startScaleX;
        this.startScaleY = startScaleY;
        this.targetRect = rect;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.animateIn) {
            PreviewAnimationLayerView previewAnimationLayerView = this.layerView;
            // Applies the same formulas PreviewAnimationUpdater uses at value 1: X is the offset
            // plus half the width, Y is the offset, and scale is 1 plus the delta. With startX 20
            // and startWidth 100, the translation is 70.
            previewAnimationLayerView.binding.previewView.setTranslationX(this.startX + (this.startWidth / 2.0f));
            previewAnimationLayerView.binding.previewView.setTranslationY(this.startY);
            previewAnimationLayerView.binding.previewView.setScaleX(this.startScaleX + 1.0f);
            previewAnimationLayerView.binding.previewView.setScaleY(this.startScaleY + 1.0f);
            // Posting makes the dispatch run on a later pass of the view's message queue, after
            // the transform above is in place.
            previewAnimationLayerView.post(new FlagDispatchTask(previewAnimationLayerView, this.targetRect, this.flagA, this.flagB));
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator, boolean isReverse) {
        super.onAnimationStart(animator, isReverse);
        PreviewAnimationLayerView previewAnimationLayerView = this.layerView;
        PreviewAnimationPresenter previewAnimationPresenter = (PreviewAnimationPresenter) previewAnimationLayerView.presenter;
        Camera camera = (Camera) previewAnimationPresenter.camera;
        // The blur layer is reached through the camera's layer manager, not through this
        // listener's layerView field.
        if (!camera.captureCapability.state.isActive() && ((CameraCapabilities) ((CameraController) previewAnimationPresenter.controller).getCurrentCameraSession()).isDepthSupported()) {
            ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).binding.blurLayer.setVisibility(8);
        }
        // Runs only when a shooting-mode controller is set.
        Optional.ofNullable(previewAnimationLayerView.shootingModeController).ifPresent(new ActionConsumer(29, (byte) 0));
    }
}
