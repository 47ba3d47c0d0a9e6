/*
 * Forwards each frame of a float ValueAnimator to an alpha on one part of the quick setting view,
 * chosen by the case index. Index 0 fades the background, and 1 defers to the view's own main-list
 * handler. Index 2 fades the main list container and its label together, and any other index fades
 * the indicator container.
 */
package quicksetting;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    public final QuickSettingView view;

    public AlphaUpdateListener(QuickSettingView quickSettingView, int i) {
        this.caseIndex = i;
        this.view = quickSettingView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.caseIndex) {
            case 0:
                // The animator must produce Float values; any other type fails the cast here.
                this.view.binding.backgroundView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                QuickSettingView.updateMainListAlphaFromAnimator(this.view, valueAnimator);
                return;
            case 2:
                QuickSettingFloatProperty quickSettingFloatProperty = QuickSettingView.MAIN_LIST_EXPAND_PROGRESS;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                QuickSettingView quickSettingView = this.view;
                // Container and label get the same value so they fade in step.
                quickSettingView.binding.mainListContainer.setAlpha(floatValue);
                quickSettingView.binding.mainListLabel.setAlpha(floatValue);
                return;
            default:
                this.view.binding.indicatorContainer.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
