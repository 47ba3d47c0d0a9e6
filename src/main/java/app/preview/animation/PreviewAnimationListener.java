/*
 * One animator listener class whose mode, fixed at construction, picks what each callback does to
 * the layer view. Modes 0 and 2 make the blur view visible on start, at alpha 1 or 0.5, and set it
 * to GONE on end. Mode 1 passes the preview settings, when present, to a consumer on start and
 * end, and on end also sends a preview-ratio change event to the camera's activity state holder.
 * Any other mode handles hiding the blur image: on start it restores the switch-facing preview
 * transform, and on end it clears the switch-facing flags and notifies state listeners. On cancel,
 * only mode 3 does more than the base call.
 */
package app.preview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import app.camera.settings.CameraEvent;
import app.camera.settings.PendingAction;
import app.camera.zoom.ActionConsumer;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.Optional;

public final class PreviewAnimationListener extends AnimatorListenerAdapter {
    /**
     * Values other than 0, 1 and 2 take the default branches of start and end, but cancel treats
     * only 3 specially.
     */
    public final int mode;
    public final PreviewAnimationLayerView layerView;

    public PreviewAnimationListener(PreviewAnimationLayerView previewAnimationLayerView, int mode) {
        super();
        this.mode = mode;
        this.layerView = previewAnimationLayerView;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 1:
            case 2:
            default:
                super.onAnimationCancel(animator);
                return;
            // This path differs from the end branch in three ways: it detaches this listener from
            // hideBlurAnimator, it skips resetVariables, and it notifies state listeners with true
            // where end passes false.
            case 3:
                super.onAnimationCancel(animator);
                Log.i("PreviewAnimationLayerView", "hideBlurImage onAnimationCancel");
                this.layerView.hideBlurAnimator.removeListener(this);
                PreviewAnimationLayerView.hideImageView(this.layerView.binding.imageView);
                PreviewAnimationLayerView previewAnimationLayerView = this.layerView;
                previewAnimationLayerView.switchFacingStarted = false;
                previewAnimationLayerView.switchFacingRepeated = false;
                previewAnimationLayerView.switchFacingReversed = false;
                previewAnimationLayerView.notifyStateListeners(true);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationEnd(animator);
                this.layerView.binding.blurView.setVisibility(8);
                return;
            case 1:
                super.onAnimationEnd(animator);
                PreviewAnimationLayerView previewAnimationLayerView = this.layerView;
                // The preview settings field may be null, so the consumer runs only when it is
                // set.
                Optional.ofNullable(previewAnimationLayerView.previewSettings).ifPresent(new ActionConsumer(26, (byte) 0));
                ((Camera) ((PreviewAnimationPresenter) previewAnimationLayerView.presenter).camera).activityStateHolder.handleEvent(CameraEvent.CHANGE_PREVIEW_RATIO);
                return;
            case 2:
                super.onAnimationEnd(animator);
                this.layerView.binding.blurView.setVisibility(8);
                return;
            default:
                super.onAnimationEnd(animator);
                Log.i("PreviewAnimationLayerView", "hideBlurImage onAnimationEnd");
                PreviewAnimationLayerView previewAnimationLayerView2 = this.layerView;
                PreviewAnimationLayerView.hideImageView(previewAnimationLayerView2.binding.imageView);
                // Clears the remaining animation variables before the switch-facing flags are
                // reset and listeners are told the state with false.
                previewAnimationLayerView2.resetVariables();
                previewAnimationLayerView2.switchFacingStarted = false;
                previewAnimationLayerView2.switchFacingRepeated = false;
                previewAnimationLayerView2.switchFacingReversed = false;
                DeviceUtils.logEvent("Animation - HidePreviewAnimation", false);
                previewAnimationLayerView2.notifyStateListeners(false);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animator);
                PreviewAnimationLayerView previewAnimationLayerView = this.layerView;
                previewAnimationLayerView.binding.blurView.setVisibility(0);
                previewAnimationLayerView.binding.blurView.setAlpha(1.0f);
                return;
            case 1:
                super.onAnimationStart(animator);
                Optional.ofNullable(this.layerView.previewSettings).ifPresent(new ActionConsumer(27, (byte) 0));
                return;
            case 2:
                super.onAnimationStart(animator);
                PreviewAnimationLayerView previewAnimationLayerView2 = this.layerView;
                previewAnimationLayerView2.binding.blurView.setVisibility(0);
                // Alpha 0.5 is the only difference from mode 0's start.
                previewAnimationLayerView2.binding.blurView.setAlpha(0.5f);
                return;
            default:
                super.onAnimationStart(animator);
                Log.i("PreviewAnimationLayerView", "hideBlurImage onAnimationStart");
                PreviewAnimationLayerView previewAnimationLayerView3 = this.layerView;
                // Only a switch-facing animation needs work when the hide starts; any other type
                // just logs.
                if (previewAnimationLayerView3.previewAnimationType == PendingAction.SWITCH_FACING) {
                    Bitmap switchFacingBitmap = previewAnimationLayerView3.switchFacingBitmap;
                    if (switchFacingBitmap != null) {
                        // Shows the captured switch-facing frame only when one was kept.
                        previewAnimationLayerView3.showBlurImage(switchFacingBitmap);
                    }
                    previewAnimationLayerView3.binding.previewView.setBackground(null);
                    Rect rect = previewAnimationLayerView3.sourceRect;
                    if (rect != null) {
                        Rect targetRect = previewAnimationLayerView3.targetRect;
                        if (targetRect != null) {
                            // Both rects must be set. When reversed, the call maps targetRect back
                            // to sourceRect with 0 as its first argument; otherwise it maps
                            // sourceRect to targetRect with 1.
                            if (previewAnimationLayerView3.switchFacingReversed) {
                                previewAnimationLayerView3.applyPreviewChangeTransform(0.0f, targetRect, rect, 1.0f);
                            } else {
                                previewAnimationLayerView3.applyPreviewChangeTransform(1.0f, rect, targetRect, 1.0f);
                            }
                        }
                    }
                    // Sets the X-axis rotation back to 0 whichever branch ran above.
                    previewAnimationLayerView3.binding.previewView.setRotationX(0.0f);
                    return;
                }
                return;
        }
    }
}
