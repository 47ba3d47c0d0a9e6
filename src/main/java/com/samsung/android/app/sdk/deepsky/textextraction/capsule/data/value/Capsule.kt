/*
 * The common base of every capsule, each carrying a title and action type.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

abstract class Capsule(
    open val title: String,
    open val capsuleActionType: CapsuleActionType
)
