/*
 * One update-listener class serves several animations of a NightSelectTimeIndicator. The action
 * code fixed at construction picks which static NightSelectTimeIndicator method receives each
 * frame, along with the indicator and the running animator. Callers therefore create one instance
 * per animation, each with its own code, and no state changes after construction.
 */
package com.sec.android.app.camera.shootingmode.night;

import android.animation.ValueAnimator;

public final class IndicatorAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Codes 0 to 6 each select a specific handler; any other value, including 7 or a negative
     * number, falls through to updateShowButtonAlphaBridge.
     */
    public final int action;
    public final NightSelectTimeIndicator indicator;

    public IndicatorAnimationUpdateListener(NightSelectTimeIndicator indicator, int i) {
        this.action = i;
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.action;
        NightSelectTimeIndicator indicator = this.indicator;
        // Each case returns at once, so exactly one handler runs per animation frame.
        switch (i) {
            case 0:
                NightSelectTimeIndicator.updateHideIndicatorAlphaBridge(indicator, valueAnimator);
                return;
            case 1:
                NightSelectTimeIndicator.updateHideButtonAlphaBridge(indicator, valueAnimator);
                return;
            case 2:
                NightSelectTimeIndicator.updateHideButtonScaleBridge(indicator, valueAnimator);
                return;
            case 3:
                NightSelectTimeIndicator.updateSelectBgXBridge(indicator, valueAnimator);
                return;
            case 4:
                NightSelectTimeIndicator.updateTranslateTextColorBridge(indicator, valueAnimator);
                return;
            case 5:
                NightSelectTimeIndicator.updateTranslateTextColorSecondBridge(indicator, valueAnimator);
                return;
            case 6:
                NightSelectTimeIndicator.updateShowIndicatorAlphaBridge(indicator, valueAnimator);
                return;
            default:
                NightSelectTimeIndicator.updateShowButtonAlphaBridge(indicator, valueAnimator);
                return;
        }
    }
}
