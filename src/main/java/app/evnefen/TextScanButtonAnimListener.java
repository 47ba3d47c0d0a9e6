/*
 * Restores the text scan button's root view to full scale and opacity when its animation ends.
 * Kind 0 first makes the button invisible. Any other kind leaves visibility as it is and, after
 * the reset, sends accessibility event 8 (AccessibilityEvent.TYPE_VIEW_FOCUSED) from the root, so
 * accessibility services learn the button has focus.
 */
package app.evnefen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.shootingmode.common.evnefen.TextScanButton;

public final class TextScanButtonAnimListener extends AnimatorListenerAdapter {
    public final int kind;
    public final TextScanButton button;

    public TextScanButtonAnimListener(TextScanButton btn, int kind) {
        this.kind = kind;
        this.button = btn;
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
                this.button.binding.getRoot().sendAccessibilityEvent(8);
                break;
        }
    }
}
