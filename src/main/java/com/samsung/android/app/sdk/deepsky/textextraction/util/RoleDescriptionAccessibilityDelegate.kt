package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** Gives a view the role description that a screen reader announces for it (such as "Button"). */
class RoleDescriptionAccessibilityDelegate(private val roleDescription: String) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.roleDescription = roleDescription
    }
}
