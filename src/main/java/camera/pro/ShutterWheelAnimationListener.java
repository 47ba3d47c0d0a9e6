/*
 * Forwards animator progress to the shutter wheel. On each update it reads the current Float value
 * of one of the presenter's animators and passes it to ProModeView.setShutterWheelProgress.
 * $r8$classId 0 reads longEvShotAnimator; any other id reads previewAnimator.
 */
package camera.pro;

import android.animation.ValueAnimator;

public final class ShutterWheelAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int $r8$classId;
    public final ProPresenter this$0;

    public ShutterWheelAnimationListener(ProPresenter proPresenter, int i) {
        this.$r8$classId = i;
        this.this$0 = proPresenter;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.$r8$classId) {
            case 0:
                // The value is taken from the presenter field, not from the valueAnimator
                // argument, so it reflects the animator that the id names.
                float floatValue = ((Float) this.this$0.longEvShotAnimator.getAnimatedValue()).floatValue();
                ((ProModeView) ((ProPresenterView) this.this$0.host)).setShutterWheelProgress(floatValue);
                return;
            default:
                float floatValue2 = ((Float) this.this$0.previewAnimator.getAnimatedValue()).floatValue();
                ((ProModeView) ((ProPresenterView) this.this$0.host)).setShutterWheelProgress(floatValue2);
                return;
        }
    }
}
