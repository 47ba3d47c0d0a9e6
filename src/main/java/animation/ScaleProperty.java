/*
 * Animatable float property over view scale or a button value, chosen by kind. Kinds 0 and 1
 * expose scaleX and scaleY times 1000, so a scale of 0.75 animates as 750 and writing 750 restores
 * 0.75. Kind 4 hands both reads and writes to MaterialButton helpers.
 */
package animation;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class ScaleProperty extends FloatPropertyCompat {
    public final int kind;

    public ScaleProperty(String name, int kind) {
        super(name);
        this.kind = kind;
    }

    @Override
    public final float getValue(Object view) {
        switch (kind) {
            case 0:
                return ((View) view).getScaleX() * 1000.0f;
            case 1:
                return ((View) view).getScaleY() * 1000.0f;
            case 4:
                return MaterialButton.b((MaterialButton) view);
            default:
                return ((SnackbarContentLayout) view).getScaleX();
        }
    }

    @Override
    public final void setValue(Object view, float value) {
        switch (kind) {
            case 0:
                ((View) view).setScaleX(value / 1000.0f);
                return;
            case 1:
                ((View) view).setScaleY(value / 1000.0f);
                return;
            case 4:
                MaterialButton.c((MaterialButton) view, value);
                return;
            // Every other kind treats the target as a SnackbarContentLayout, writing the raw value
            // unscaled to both scaleX and scaleY, while reads return scaleX alone.
            default:
                ((SnackbarContentLayout) view).setScaleX(value);
                ((SnackbarContentLayout) view).setScaleY(value);
                return;
        }
    }

    public ScaleProperty(ViewSpringAnimator animator, int kind) {
        // The property name comes from kind alone: "scaleY" for 1, otherwise "scaleX".
        super((kind == 1) ? "scaleY" : "scaleX");
        this.kind = kind;
    }
}
