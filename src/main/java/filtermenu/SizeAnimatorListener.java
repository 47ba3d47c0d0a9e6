package filtermenu;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.chip.SeslChipGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfCircleGroup;

import com.sec.android.app.camera.engine.CommonEngine;

/**
 * Mode 0 expects a FilterMenuV2View, mode 1 an AeAfCircleGroup, and any other mode a
 * SeslChipGroup.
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
            case 0:
                FilterMenuV2View view = (FilterMenuV2View) group;
                // The fraction is scaled to 0–100. Direction is carried by the sign: 0.42 sends
                // 42, or -42 when startValue > endValue.
                int intensity =
                        (int) ((Float) animator.getAnimatedValue() * 100.0F);

                FilterMenuV2Presenter controller = (FilterMenuV2Presenter) view.holder.getState();
                if (startValue > endValue) {
                    ((CommonEngine) controller.previewController).updateEffectTransition(-intensity);
                } else {
                    ((CommonEngine) controller.previewController).updateEffectTransition(intensity);
                }
                break;
            case 1:
                AeAfCircleGroup circleGroup = (AeAfCircleGroup) group;
                // A start of 0 leaves the slider untouched for the whole animation.
                if (startValue == 0) return;
                // Linear step: start 10, end 30 and fraction 0.5 give 20.
                int progress = startValue +
                        (int) ((endValue - startValue) * (Float) animator.getAnimatedValue());
                circleGroup.getEvSlider().setProgress(progress);
                break;
            default:
                SeslChipGroup chipGroup = (SeslChipGroup) group;
                ViewGroup.LayoutParams params = chipGroup.getLayoutParams();
                // Here endValue is a span added to startValue: start 100, end 50 and fraction 0.5
                // give 125. o_2 is kept equal to the layout height.
                int heightPx = startValue + (int) ((Float) animator.getAnimatedValue() * endValue);

                chipGroup.o_2 = heightPx;
                params.height = heightPx;
                chipGroup.setLayoutParams(params);
                break;
        }
    }
}
