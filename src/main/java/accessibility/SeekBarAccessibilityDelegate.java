/*
 * Makes a view announce itself as a scrollable seek bar and routes its accessibility scroll
 * actions to an optional AccessibilityScrollListener.
 */
package accessibility;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;


import com.sec.android.app.camera.util.AccessibilityFocusManager;

import java.util.Optional;

public class SeekBarAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Null until set; while it is null, scroll actions are dropped silently.
     */
    public AccessibilityScrollListener mAccessibilityScrollActionListener;

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(SeekBar.class.getName());
        info.setScrollable(true);
        // 4096 and 8192 are ACTION_SCROLL_FORWARD and ACTION_SCROLL_BACKWARD, offered so that
        // services can scroll the view.
        info.addAction(4096);
        info.addAction(8192);
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {
        // Scroll actions are reported as handled even when no listener is set, so the default
        // handling never sees them.
        if (action == 4096) {
            Optional.ofNullable(mAccessibilityScrollActionListener).ifPresent(AccessibilityScrollListener::onScrollForward);
            return true;
        } else if (action == 8192) {
            Optional.ofNullable(mAccessibilityScrollActionListener).ifPresent(AccessibilityScrollListener::onScrollBackward);
            return true;
        } else if (action != 64) {
            return super.performAccessibilityAction(view, action, arguments);
        } else {
            // 64 is ACTION_ACCESSIBILITY_FOCUS: the focus manager is told about the view before
            // the default handling runs.
            AccessibilityFocusManager.setFocusedView(view);
            return super.performAccessibilityAction(view, action, arguments);
        }
    }

    public void setAccessibilityScrollActionListener(AccessibilityScrollListener listener) {
        mAccessibilityScrollActionListener = listener;
    }
}
