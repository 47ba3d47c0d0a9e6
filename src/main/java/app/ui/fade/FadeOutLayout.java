/*
 * A RelativeLayout base that can fade itself to transparent over 100 ms on a linear curve, and
 * that holds a BaseEntry set by callers. The fade runs on the view's property animator, so alpha
 * stays at 0 until something resets it.
 */
package app.ui.fade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera4.BaseEntry;

public abstract class FadeOutLayout extends RelativeLayout {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public BaseEntry resourceIdSet;

    public FadeOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void fadeOut() {
        animate().alpha(0.0f).setDuration(100L).setInterpolator(linearInterpolator).start();
    }

    @Nullable
    public BaseEntry getResourceIdSet() {
        return this.resourceIdSet;
    }

    public void setResourceIdSet(@NonNull BaseEntry resourceIdSet) {
        this.resourceIdSet = resourceIdSet;
    }
}
