/*
 * Adjusts how the food guide is presented to accessibility services: it removes the click action
 * and clickability and supplies a role description and hint passed in by FoodView2. When the guide
 * gains accessibility focus, it is handed to FaceFocusDispatcher before the default action
 * handling runs.
 */
package food;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.camera2.FaceFocusDispatcher;

public final class GuideAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final String roleDescription;
    public final String hintText;

    public GuideAccessibilityDelegate(String roleDescription, String hintText) {
        this.roleDescription = roleDescription;
        this.hintText = hintText;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat compat) {
        super.onInitializeAccessibilityNodeInfo(view, compat);
        // 16 is ACTION_CLICK; removing it and clearing clickable keeps the guide from being
        // offered as a button.
        compat.removeAction(new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, null));
        compat.setClickable(false);
        compat.setRoleDescription(roleDescription);
        compat.setHintText(hintText);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        // 64 is ACTION_ACCESSIBILITY_FOCUS.
        if (action == 64) {
            FaceFocusDispatcher.updateFocusedView(view);
        }
        return super.performAccessibilityAction(view, action, bundle);
    }
}
