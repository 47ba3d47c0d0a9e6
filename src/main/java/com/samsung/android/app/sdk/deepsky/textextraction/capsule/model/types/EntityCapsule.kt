/*
 * Defines a concrete expandable capsule that holds a map of named contents and back and next click
 * actions. It adds a priority through Prioritized and passes every other argument unchanged to
 * ExpandableCapsule.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.types

import callback.Action1
import android.net.Uri
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.data.CapsuleActionType
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.Prioritized
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event.UnifiedCapsuleListener
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.state.ExpandState
import content.FloatPair

/**
 * Starts Collapsed at priority 1 unless the caller gives other values. Priority stays in this
 * class and is not passed to the superclass constructor.
 */
class EntityCapsule(
    override val id: String,
    override val title: String,
    override val actionType: CapsuleActionType,
    override val icon: Uri,
    override val listener: UnifiedCapsuleListener,
    override var currentState: ExpandState = ExpandState.Collapsed,
    override val contents: Map<String, FloatPair>,
    override val onClickBack: Action1,
    override val onClickNext: Action1,
    override val priority: Int = 1,
) : ExpandableCapsule(
    id,
    title,
    actionType,
    icon,
    listener,
    currentState,
    contents,
    onClickBack,
    onClickNext
), Prioritized {
}
