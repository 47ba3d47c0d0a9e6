/*
 * FrameLayout layout params with three extra per-child fields: weight, mode and isDecor. Every
 * constructor leaves them at the Java defaults of 0, 0 and false.
 */
package app.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FrameLayoutParams extends FrameLayout.LayoutParams {
    public float weight;
    public int mode;
    public boolean isDecor;

    public FrameLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Inflation constructor; it reads only the standard FrameLayout attributes, so the extra
     * fields keep their defaults.
     */
    public FrameLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FrameLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
