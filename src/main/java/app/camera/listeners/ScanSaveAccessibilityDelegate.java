package app.camera.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.single.ScanSaveButton;
import com.sec.android.app.camera.util.AccessibilityFocusManager;

public final class ScanSaveAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final ScanSaveButton button;

    public ScanSaveAccessibilityDelegate(ScanSaveButton button) {
        super();
        this.button = button;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The role description spoken for this view comes from the button's string resources.
        info.setRoleDescription(this.button.getResources().getString(R.string.tts_element_name_button));
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The focused view is recorded before default handling. The super result is still
        // returned, so the action itself is not changed.
        if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
            AccessibilityFocusManager.setFocusedView(host);
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
