/*
 * Makes an item report itself to accessibility services as a clickable button. After the default
 * node setup, it sets the role description to the button string from the adapter's context and
 * adds the click action.
 */
package beautylist;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sec.android.app.camera.R;

public final class ButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BeautyListAdapter adapter;

    public ButtonAccessibilityDelegate(BeautyListAdapter beautyListAdapter) {
        this.adapter = beautyListAdapter;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.setRoleDescription(this.adapter.context.getResources().getString(R.string.tts_element_name_button));
        // The role description only changes what is announced, while the click action and the
        // clickable flag are what let accessibility services activate the item.
        accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        accessibilityNodeInfoCompat.setClickable(true);
    }
}
