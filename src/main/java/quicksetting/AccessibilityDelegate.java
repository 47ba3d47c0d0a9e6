/*
 * Shapes how a quick setting item is exposed to accessibility services. Each node is labelled as a
 * button, its selected state is cleared in the main and indicator display modes, and it is given
 * an extra text when one differs from the content description. Whenever accessibility focus lands
 * on the item's view, FaceFocusDispatcher is told before the default action handling runs.
 */
package quicksetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sec.android.app.camera.R;

import app.accessibility.delegate.DisplayType;
import app.camera2.FaceFocusDispatcher;

public final class AccessibilityDelegate extends AccessibilityDelegateCompat {
    public final QuickSettingViewHolder owner;
    /**
     * Optional text for the node; null leaves the node's text untouched.
     */
    public final String description;

    public AccessibilityDelegate(QuickSettingViewHolder quickSettingViewHolder, String str) {
        this.owner = quickSettingViewHolder;
        this.description = str;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        QuickSettingViewHolder quickSettingViewHolder = this.owner;
        accessibilityNodeInfoCompat.setRoleDescription(quickSettingViewHolder.adapter.context.getResources().getString(R.string.tts_element_name_button));
        DisplayType displayType = quickSettingViewHolder.adapter.displayMode;
        // Other display types keep whatever selected state the superclass set.
        if (displayType == DisplayType.MAIN || displayType == DisplayType.INDICATOR) {
            accessibilityNodeInfoCompat.setSelected(false);
        }
        CharSequence contentDescription = view.getContentDescription();
        String str = this.description;
        // TextUtils.equals compares contents and treats two nulls as equal, so text is set only
        // when it adds something; e.g. description "Flash" with content description "Flash" sets
        // nothing.
        if (str != null && !TextUtils.equals(str, contentDescription)) {
            accessibilityNodeInfoCompat.setText(str);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // 64 is the platform's ACTION_ACCESSIBILITY_FOCUS; the view is recorded first, and the
        // returned result still comes from the default handling.
        if (i == 64) {
            FaceFocusDispatcher.updateFocusedView(view);
        }
        return super.performAccessibilityAction(view, i, bundle);
    }
}
