/*
 * Adapts four FloatingShutterButtonView scale helpers to a single Consumer of SpringAnimation.
 * Kind picks the helper, and the stored view is always passed along with the animation.
 */
package com.sec.android.app.camera.layer.lanroria.floatingshutterbutton;

import androidx.dynamicanimation.animation.SpringAnimation;

import java.util.function.Consumer;

public final /* synthetic */ class ViewAnimationConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ FloatingShutterButtonView view1;

    @Override
    public final void accept(Object obj) {
        // Kinds 0 and 1 call the X and Y reset helpers, and 2 calls the X press helper. Every
        // other value, including negative ones, calls the Y press helper.
        switch (this.kind) {
            case 0:
                FloatingShutterButtonView.resetScaleX(this.view1, (SpringAnimation) obj);
                return;
            case 1:
                FloatingShutterButtonView.resetScaleY(this.view1, (SpringAnimation) obj);
                return;
            case 2:
                FloatingShutterButtonView.pressScaleX(this.view1, (SpringAnimation) obj);
                return;
            default:
                FloatingShutterButtonView.pressScaleY(this.view1, (SpringAnimation) obj);
                return;
        }
    }

    public /* synthetic */ ViewAnimationConsumer(FloatingShutterButtonView floatingShutterButtonView, int i) {
        this.kind = i;
        this.view1 = floatingShutterButtonView;
    }
}
