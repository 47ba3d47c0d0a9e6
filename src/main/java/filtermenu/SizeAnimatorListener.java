package filtermenu;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfCircleGroup;

/**
 * Mode 1 expects an AeAfCircleGroup and moves its EV slider (the other filter menu's mode 0, which
 * only it built, and a chip group height mode that nothing built are gone).
 */
public final class SizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup group;
    public final int mode;
    public final int startValue;
    public final int endValue;

    public SizeAnimatorListener(ViewGroup _group, int _startValue, int _endValue, int _mode) {
        this.mode = _mode;
        this.group = _group;
        this.startValue = _startValue;
        this.endValue = _endValue;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator animator) {
        switch (mode) {
            case 1:
                AeAfCircleGroup circleGroup = (AeAfCircleGroup) group;
                // A start of 0 leaves the slider untouched for the whole animation.
                if (startValue == 0) return;
                // Linear step: start 10, end 30 and fraction 0.5 give 20.
                int progress = startValue +
                        (int) ((endValue - startValue) * (Float) animator.getAnimatedValue());
                circleGroup.getEvSlider().setProgress(progress);
                break;
        }
    }
}
