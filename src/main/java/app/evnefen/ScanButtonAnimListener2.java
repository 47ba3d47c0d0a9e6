/*
 * Restores the scan button's root view to full scale and opacity when its animation ends, so the
 * next animation starts from normal size. Kind 0 first makes the button invisible, leaving it
 * hidden but reset. Any other kind only resets scale and alpha.
 */
package app.evnefen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.shootingmode.common.evnefen.ScanButton;

public final class ScanButtonAnimListener2 extends AnimatorListenerAdapter {
    public final int kind;
    public final ScanButton button;

    public ScanButtonAnimListener2(ScanButton button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(this.kind) {
            case 0:
                super.onAnimationEnd(animator);
                this.button.setVisibility(View.INVISIBLE);
                View btn = this.button.binding.getRoot();
                btn.setScaleX(1.0F);
                btn.setScaleY(1.0F);
                btn.setAlpha(1.0F);
                break;
            default:
                super.onAnimationEnd(animator);
                View btn2 = this.button.binding.getRoot();
                btn2.setScaleX(1.0F);
                btn2.setScaleY(1.0F);
                btn2.setAlpha(1.0F);
                break;
        }
    }
}
