/*
 * Consumer that casts each element to LeftButtonView.SpringAnimationHolder and hands it to
 * handlePrimarySpringHolder for variant 0, or to handleDefaultSpringHolder for any other variant.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import java.util.function.Consumer;

public final /* synthetic */ class SpringHolderConsumer implements Consumer {
    public final /* synthetic */ int variant;

    public /* synthetic */ SpringHolderConsumer(int i10) {
        this.variant = i10;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i10 = this.variant;
        // An element of any other type fails this cast with a ClassCastException before the
        // variant is checked.
        LeftButtonView.SpringAnimationHolder springAnimationHolder = (LeftButtonView.SpringAnimationHolder) obj;
        switch (i10) {
            case 0:
                LeftButtonView.handlePrimarySpringHolder(springAnimationHolder);
                return;
            default:
                LeftButtonView.handleDefaultSpringHolder(springAnimationHolder);
                return;
        }
    }
}
