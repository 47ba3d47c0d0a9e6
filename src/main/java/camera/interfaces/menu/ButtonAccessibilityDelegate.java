/*
 * Accessibility delegate for a scan menu item view. It adds the app's button role string, taken
 * from the item's resources, on top of the node data the superclass fills. When accessibility
 * focus is requested, it records the view with AccessibilityFocusManager before the default
 * handling runs.
 */
package camera.interfaces.menu;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.data.ScanMenuItem;
import com.sec.android.app.camera.util.AccessibilityFocusManager;

public final class ButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
	public final ScanMenuItem menuItem;

	public ButtonAccessibilityDelegate(ScanMenuItem scanMenuItem) {
		this.menuItem = scanMenuItem;
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
		super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
		String string2 = this.menuItem.getResources().getString(AppResources.string.tts_element_name_button);
		accessibilityNodeInfoCompat.setRoleDescription(string2);
	}

	@Override
	public final boolean performAccessibilityAction(View view, int n, Bundle bundle) {
		// 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS; every other action goes straight
		// to the superclass.
		if (n == 64) {
			AccessibilityFocusManager.setFocusedView(view);
		}
		return super.performAccessibilityAction(view, n, bundle);
	}
}
