package com.samsung.android.sdk.routines.v3.util

import android.content.res.Resources
import android.graphics.Point
import android.os.Bundle

/** Where a tool's configuration screen opens, read from the extras that the routines service sends. */
interface ConfigUiAnchorPointInterface {
    fun isOrientationSameWithInitial(bundle: Bundle?, resources: Resources): Boolean

    fun getInitialOrientationFromBundle(bundle: Bundle?): Int?

    fun getPointFromBundle(bundle: Bundle?): Point?
}
