package com.samsung.android.sdk.routines.v3.internal

import android.os.Bundle

/** Handed to a callback-based call; the call answers through resume with its result bundle. */
abstract class ResumeCallback {
    abstract fun resume(result: Bundle)
}
