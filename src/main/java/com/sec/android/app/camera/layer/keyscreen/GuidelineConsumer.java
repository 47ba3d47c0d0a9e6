/*
 * A Consumer whose action is picked by kind. Kind 0 calls clear on a QuickSettingTipsAnimation.
 * Kinds 1 to 6 and the default each set a Guideline to a fixed percent. The percents 0, 0.18,
 * 0.82, 0.3, 0.70, 0.0 and 1.0 are the same values that
 * TabletKeyScreenView.applyKeyScreenConstraint sets inline.
 */
package com.sec.android.app.camera.layer.keyscreen;

import androidx.constraintlayout.widget.Guideline;

import java.util.function.Consumer;

public final class GuidelineConsumer implements Consumer {

    /**
     * Any value outside 0..6 falls through to the default, which puts the guideline at 1.0, the
     * far end of its parent.
     */
    public final int kind;

    public GuidelineConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        // Each case casts obj to the type it expects, so passing a Guideline to kind 0, or
        // anything else to kinds 1 and up, throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((QuickSettingTipsAnimation) obj).clear();
                return;
            case 1:
                ((Guideline) obj).setGuidelinePercent(0.0f);
                return;
            case 2:
                ((Guideline) obj).setGuidelinePercent(0.18f);
                return;
            case 3:
                ((Guideline) obj).setGuidelinePercent(0.82f);
                return;
            case 4:
                ((Guideline) obj).setGuidelinePercent(0.3f);
                return;
            case 5:
                ((Guideline) obj).setGuidelinePercent(0.70f);
                return;
            case 6:
                ((Guideline) obj).setGuidelinePercent(0.0f);
                return;
            default:
                ((Guideline) obj).setGuidelinePercent(1.0f);
                return;
        }
    }
}
