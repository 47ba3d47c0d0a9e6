/*
 * Accessibility delegate that makes the view it is attached to announce itself as a button and
 * report itself clickable to screen readers. The menu view is held only so that its resources
 * supply the role text.
 */
package app.galbefen;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.sec.android.app.camera.R;

public final class BeautyAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final GalbeFenView menuView;

    public BeautyAccessibilityDelegate(GalbeFenView galbeFenView) {
        this.menuView = galbeFenView;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        // The base call fills in the default node info first, so the role, click action and
        // clickable flag below are added to it.
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        accessibilityNodeInfoCompat.setRoleDescription(this.menuView.getResources().getString(R.string.tts_element_name_button));
        accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        accessibilityNodeInfoCompat.setClickable(true);
    }
}
