/*
 * LinearLayout layout params extended with a per-child CameraSession, Interpolator and int order.
 * Every constructor only forwards to the matching LinearLayout.LayoutParams constructor, so the
 * extra fields start as null, null and 0.
 */
package app.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import app.camera.control.CameraSession;

public final class LinearLayoutParams extends LinearLayout.LayoutParams {
    public CameraSession effect;
    public Interpolator interpolator;
    public int order;

    /**
     * Copying from another params object does not carry over effect, interpolator or order, even
     * when the source is a LinearLayoutParams.
     */
    public LinearLayoutParams(LinearLayout.LayoutParams source) {
        super(source);
    }

    public LinearLayoutParams(int width, int height) {
        super(width, height);
    }

    public LinearLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LinearLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public LinearLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
