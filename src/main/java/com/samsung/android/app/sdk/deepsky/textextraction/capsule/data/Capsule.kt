/*
 * Base for the capsule kinds, whose tooltip is simply the title and may be null.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data

abstract class Capsule(
    open val title: String?,
    open val capsuleActionType: CapsuleActionType,
    private var displayed: Boolean = false,
) {
    fun getToolTip(): String? {
        return title
    }
}
