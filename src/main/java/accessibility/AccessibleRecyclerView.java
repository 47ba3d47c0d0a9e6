/*
 * Makes a RecyclerView present itself to accessibility services as a seek bar. Every constructor
 * installs the same per-instance SeekBarAccessibilityDelegate. Scroll-forward and scroll-backward
 * actions then reach the AccessibilityScrollListener set through
 * setAccessibilityScrollActionListener. Subclasses supply the rest.
 */
package accessibility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AccessibleRecyclerView extends RecyclerView {

    /**
     * Field initialisers run before each constructor body, so this is never null when the delegate
     * is installed.
     */
    private final SeekBarAccessibilityDelegate mSeekBarAccessibilityDelegate = new SeekBarAccessibilityDelegate();

    public AccessibleRecyclerView(Context context) {
        super(context);
        ViewCompat.setAccessibilityDelegate(this, mSeekBarAccessibilityDelegate);
    }

    public AccessibleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setAccessibilityDelegate(this, mSeekBarAccessibilityDelegate);
    }

    public AccessibleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setAccessibilityDelegate(this, mSeekBarAccessibilityDelegate);
    }

    /**
     * The new listener replaces any earlier one, and null turns scroll callbacks off.
     */
    public void setAccessibilityScrollActionListener(AccessibilityScrollListener listener) {
        mSeekBarAccessibilityDelegate.setAccessibilityScrollActionListener(listener);
    }
}
