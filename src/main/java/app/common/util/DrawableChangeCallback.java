/*
 * When the center button's animated drawable finishes, applies the resource held in mode to the
 * button. If a fade was queued through pendingFade, it clears that flag and starts the progress
 * animation.
 */
package app.common.util;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;

public final class DrawableChangeCallback extends Animatable2.AnimationCallback {
    public final int mode;
    public final CenterButtonView view;

    public DrawableChangeCallback(CenterButtonView centerButtonView, int mode) {
        super();
        this.view = centerButtonView;
        this.mode = mode;
    }

    @Override // android.graphics.drawable.Animatable2.AnimationCallback
    public final void onAnimationEnd(Drawable drawable) {
        Log.v("CenterButtonView", "changeCenterButtonImage : onAnimationEnd");
        // Here mode carries the drawable resource id to apply, not a branch selector.
        int drawableResId = this.mode;
        CenterButtonView cbv = this.view;
        CenterButtonView.applyCenterButtonResource(cbv, drawableResId);
        if (cbv.pendingFade) {
            // Clearing the flag first means a later end callback finds it false and does not start
            // the progress animation again.
            cbv.pendingFade = false;
            cbv.startProgressAnimation();
        }
    }
}
