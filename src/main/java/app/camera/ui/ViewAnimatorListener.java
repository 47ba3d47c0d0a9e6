/*
 * Handles animator callbacks for three views, chosen by mode. Mode 0 drives the floating
 * container's visibility animator, mode 1 settles its icon rotation, and mode 2 sets the shutter
 * progress wheel to a final value. Mode 0 acts only while the animator is still the container's
 * visibilityAnimator, so an animator that has been replaced does nothing.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.camera.settings.CaptureListener;

import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import java.util.Optional;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final int mode;
    public final float value;

    public ViewAnimatorListener(View view, float value, int mode) {
        this.mode = mode;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                FloatingContainerWidget flatView = (FloatingContainerWidget) view;
                if (flatView.visibilityAnimator != animation) {
                    break;
                }
                flatView.releaseVisibilityAnimator();
                break;
            case 1:
                super.onAnimationEnd(animation);
                FloatingContainerWidget viewGroup = (FloatingContainerWidget) view;
                // The icon is set to its end rotation, then the linger animator's listeners are
                // removed and the animator is dropped so it isn't reused.
                viewGroup.binding.rotatableIcon.setRotation(value);
                viewGroup.lingerAnimator.removeAllUpdateListeners();
                viewGroup.lingerAnimator.removeAllListeners();

                viewGroup.lingerAnimator = null;
                break;
            case 2:
            default:
                ShutterProgressWheel wheelView = (ShutterProgressWheel) view;
                // Storing the final value here also covers cancels, because a cancelled Animator
                // reports end after cancel.
                wheelView.lastProgress = value;
                CaptureListener listener = wheelView.animationEndListener;
                // the listener is notified only once the wheel has made a full turn
                if (listener != null && wheelView.lastProgress >= 360.0f) {
                    listener.onCaptureDone();
                    break;
                }
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 0:
                super.onAnimationCancel(animation);
                break;
            case 1:
            default:
                super.onAnimationCancel(animation);
                break;
            case 2:
                ShutterProgressWheel wheelView = (ShutterProgressWheel) view;
                // On cancel the wheel jumps to the final value. With the end callback that
                // follows, a 360 target still reaches onCaptureDone.
                ShutterProgressWheel.applyProgress(wheelView, wheelView.lastProgress = value);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                FloatingContainerWidget flatView = (FloatingContainerWidget) view;
                if (flatView.visibilityAnimator != animation) {
                    break;
                }
                // Here value is the starting alpha. It is applied to the view and, through
                // AlphaConsumer mode 0, to its background as round(value * 255), so 0.4 gives 102.
                flatView.setAlpha(value);
                flatView.setVisibility(View.VISIBLE);
                flatView.refreshViews();
                Optional.ofNullable(flatView.getBackground()).ifPresent(new AlphaConsumer(value, 0));
                flatView.updateButtonVisibility(false);
                break;
            case 1:
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
