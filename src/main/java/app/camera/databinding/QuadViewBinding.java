/*
 * Holds final references to four plain views passed in already found. The constructor's parameter
 * order, second before first, must match what callers pass.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class QuadViewBinding extends ViewDataBinding {
    public final View secondView, firstView, thirdView, fourthView;

    public QuadViewBinding(
            DataBindingComponent bc, View root,
            View secondView, View firstView, View thirdView, View fourthView) {
        super((Object) bc, root, 0);
        this.secondView = secondView;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public static final int INIT_MARKER;

    static {
        // Assigned in the static block, so it is not a compile-time constant.
        INIT_MARKER = 0;
    }
}
