/*
 * Supplies accessibility node information for views on the filter creation screen through one
 * delegate class, whose behaviour is chosen by the integer passed at construction along with the
 * object it reads from. The target is cast according to that integer, so the two constructor
 * arguments must match: kind 0 needs a CreateMyFilterMenuView and kind 2 needs a q_2.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.sec.android.app.camera.R;

import x3.q_2;


/**
 * kind selects the behaviour: 0 gives the rename control a spoken click label, 2 labels the node
 * by an EditText, and any other value adds nothing.
 */
public final class CreateMyFilterAccessibilityDelegate extends View.AccessibilityDelegate {
    public final int kind;
    /**
     * Only read after a cast chosen by kind, so a mismatched object throws ClassCastException when
     * the node is initialised.
     */
    public final Object target;

    public CreateMyFilterAccessibilityDelegate(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        switch (this.kind) {
            // The super call fills in the default node first, and then the click action gets the
            // rename text as its spoken label.
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.addAction(new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(), ((CreateMyFilterMenuView) this.target).getResources().getText(R.string.create_my_filter_rename_filter_tts)));
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                EditText editText = ((q_2) this.target).h.getEditText();
                // Without an EditText the node keeps its default information and gets no label.
                if (editText != null) {
                    accessibilityNodeInfo.setLabeledBy(editText);
                    return;
                }
                return;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                return;
        }
    }

    @Override // android.view.View.AccessibilityDelegate
    public void sendAccessibilityEvent(View view, int i) {
        // Every kind forwards the event unchanged.
        switch (this.kind) {
            default:
                super.sendAccessibilityEvent(view, i);
                return;
        }
    }
}
