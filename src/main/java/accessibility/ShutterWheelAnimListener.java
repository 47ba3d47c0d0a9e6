/*
 * Commits a shutter progress wheel animation's target value as the wheel's new starting value when
 * the animation ends or is cancelled.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

public final class ShutterWheelAnimListener extends AnimatorListenerAdapter {
    public final ShutterProgressWheel wheel;
    public final float progress;

    public ShutterWheelAnimListener(ShutterProgressWheel wheel, float progress) {
        this.wheel = wheel;
        this.progress = progress;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ShutterProgressWheel wheel = this.wheel;
        wheel.animationStartValue = this.progress;
        KeyScreenLayerManager.ShutterProgressWheelAnimationEndListener listener = wheel.animationEndListener;

        // Only a value of 360 or more, with a listener registered, fires the end callback; a value
        // of 270, for example, is stored silently.
        if (this.wheel.animationStartValue >= 360.0F && listener != null) {
            listener.onShutterProgressWheelAnimationEnd();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancel also passes the target to applyProgress, and the onAnimationEnd that follows
        // may then fire the callback.
        ShutterProgressWheel.applyProgress(this.wheel, this.wheel.animationStartValue = this.progress);
    }
}
