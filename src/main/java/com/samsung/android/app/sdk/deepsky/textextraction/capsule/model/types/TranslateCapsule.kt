/*
 * Defines the concrete toggle capsule for translation, which starts Off with the default id
 * "TRANSLATE" and reports a priority through Prioritized.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.Prioritized
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ToggleState

/**
 * The default priority of 3 differs from the default of 1 in ShareCapsule and EntityCapsule. The
 * initial currentState goes to ToggleCapsule, but reads of currentState go through this override.
 */
class TranslateCapsule(
    override val id: String = "TRANSLATE",
    override val title: String,
    override val actionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: UnifiedCapsuleListener,
    override var currentState: ToggleState = ToggleState.Off,
    override val priority: Int = 3,
) : ToggleCapsule(id, title, actionType, icon, listener, currentState), Prioritized
{
}
