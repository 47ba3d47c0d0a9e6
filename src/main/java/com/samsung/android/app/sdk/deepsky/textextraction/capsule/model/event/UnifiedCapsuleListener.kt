package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model.event

/** Told of every capsule's events (a click, a toggle). */
fun interface UnifiedCapsuleListener {
    fun onCapsuleEvent(event: CapsuleEvent)
}
