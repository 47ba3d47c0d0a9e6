package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener

/**
 * A capsule (a chip offering an action on extracted text): its id, title, kind of action and icon,
 * and the listener that its events go to.
 */
abstract class Capsule(
    open val id: String,
    open val title: String,
    open val actionType: CapsuleActionType,
    open val icon: Uri,
    open val listener: UnifiedCapsuleListener,
)
