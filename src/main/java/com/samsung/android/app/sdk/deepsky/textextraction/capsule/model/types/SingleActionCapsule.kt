/*
 * Adds an abstract layer between Capsule and the click and toggle capsule bases, passes all five
 * constructor arguments through unchanged, and declares no members of its own.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

abstract class SingleActionCapsule(
    override val id: String,
    override val title: String,
    override val actionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: UnifiedCapsuleListener,
) : Capsule(id, title, actionType, icon, listener)
