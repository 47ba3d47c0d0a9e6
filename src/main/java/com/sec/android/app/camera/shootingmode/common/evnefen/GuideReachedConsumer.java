/*
 * Applies one of two actions to each consumed element, chosen by a fixed selector: 0 notifies a
 * CompositionGuide.TargetReachedListener, and any other value hands a Guideline to SmartScan.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import androidx.constraintlayout.widget.Guideline;

import java.util.function.Consumer;

public final class GuideReachedConsumer implements Consumer {
    public final int selector;

    public GuideReachedConsumer(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ((CompositionGuide.TargetReachedListener) obj).onTargetReached();
                break;
            default:
                SmartScan.applyBottomGuideline((Guideline) obj);
                break;
        }
    }
}
