/*
 * Turns six FloatingShutterButtonView.GestureListener spring-animation helpers into one Consumer,
 * with kind choosing which helper receives the listener and the animation. Kinds 0 and 1 call the
 * single-tap X and Y reset helpers. Kinds 2 and 3 call the long-press X and Y restore helpers, and
 * 4 calls the long-press X enlarge helper.
 */
package com.sec.android.app.camera.layer.lanroria.floatingshutterbutton;

import androidx.dynamicanimation.animation.SpringAnimation;

import java.util.function.Consumer;

public final /* synthetic */ class GestureAnimationConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ FloatingShutterButtonView.GestureListener listener;

    public /* synthetic */ GestureAnimationConsumer(FloatingShutterButtonView.GestureListener gestureListener, int i) {
        this.kind = i;
        this.listener = gestureListener;
    }

    @Override
    public final void accept(Object obj) {
        // Any kind outside 0 to 4 reaches the Y enlarge helper. An argument that is not a
        // SpringAnimation throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                FloatingShutterButtonView.GestureListener.onSingleTapScaleXReset(this.listener, (SpringAnimation) obj);
                return;
            case 1:
                FloatingShutterButtonView.GestureListener.onSingleTapScaleYReset(this.listener, (SpringAnimation) obj);
                return;
            case 2:
                FloatingShutterButtonView.GestureListener.onLongPressScaleXRestore(this.listener, (SpringAnimation) obj);
                return;
            case 3:
                FloatingShutterButtonView.GestureListener.onLongPressScaleYRestore(this.listener, (SpringAnimation) obj);
                return;
            case 4:
                FloatingShutterButtonView.GestureListener.onLongPressScaleXEnlarge(this.listener, (SpringAnimation) obj);
                return;
            default:
                FloatingShutterButtonView.GestureListener.onLongPressScaleYEnlarge(this.listener, (SpringAnimation) obj);
                return;
        }
    }
}
