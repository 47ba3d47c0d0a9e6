/*
 * RecyclerView base that installs one accessibility delegate at construction and lets callers
 * point that delegate at a NightShutterCallback target later.
 */
package app.camera.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AccessibleRecyclerView extends RecyclerView {

    public final ButtonAccessibilityDelegate accessibilityDelegate = new ButtonAccessibilityDelegate();

    public AccessibleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setAccessibilityDelegate(this, accessibilityDelegate);
    }

    /**
     * Only the delegate's target changes; the delegate stays installed, and a later call replaces
     * the earlier target.
     */
    public void setAccessibilityScrollActionListener(NightShutterCallback targetView) {
        accessibilityDelegate.target = targetView;
    }
}
