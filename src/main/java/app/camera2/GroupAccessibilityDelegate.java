/*
 * Accessibility delegate for a RecyclerView that first builds the standard node info and then
 * hands the view and node to a MultiTypeHolder helper.
 */
package app.camera2;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import app.camera.pro.MultiTypeHolder;

public final class GroupAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final MultiTypeHolder presenter;

    public GroupAccessibilityDelegate(MultiTypeHolder presenter, RecyclerView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        // Runs before the holder's helper, so the helper's changes land on top of the default node
        // info.
        super.onInitializeAccessibilityNodeInfo(view, info);
        MultiTypeHolder.initializeAccessibilityNodeInfo(presenter, view, info);
    }
}
