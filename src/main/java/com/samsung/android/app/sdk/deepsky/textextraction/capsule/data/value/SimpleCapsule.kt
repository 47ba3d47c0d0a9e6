/*
 * A base for capsules that add an icon Uri and a click listener to the title and action type.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.value

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.SimpleCapsuleClickListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType

abstract class SimpleCapsule(
    override val title: String,
    override val capsuleActionType: CapsuleActionType,
    open val icon: Uri,
    open val listener: SimpleCapsuleClickListener
) : Capsule(title, capsuleActionType)
