package com.samsung.android.app.sdk.deepsky.textextraction.capsule

/** Told when a simple capsule (a button under the recognized text) is tapped; by default nothing happens. */
interface SimpleCapsuleClickListener {
    fun onClick() {}
}
