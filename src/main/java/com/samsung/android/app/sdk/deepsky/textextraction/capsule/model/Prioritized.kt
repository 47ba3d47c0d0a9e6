package com.samsung.android.app.sdk.deepsky.textextraction.capsule.model

/** A capsule with a priority among the capsules shown together (ShareCapsule 1, TranslateCapsule 3). */
interface Prioritized {
    val priority: Int
}
