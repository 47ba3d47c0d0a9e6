/*
 * Reads an initial orientation and an anchor Point from a Bundle under ExtraKey keys. It returns
 * null below API 33 or when the bundle is null. isOrientationSameWithInitial compares the stored
 * orientation with the current configuration.
 */
package com.samsung.android.sdk.routines.v3.util

import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import androidx.annotation.ChecksSdkIntAtLeast
import com.samsung.android.sdk.routines.v3.internal.ExtraKey

internal class ConfigUiAnchorPointImpl private constructor() : ConfigUiAnchorPointInterface {
    override fun isOrientationSameWithInitial(bundle: Bundle?, resources: Resources): Boolean {
        val initialOrientation = getInitialOrientationFromBundle(bundle)
        // A null result never equals the Int orientation, so a null bundle or an older API gives
        // false.
        return initialOrientation == resources.configuration.orientation
    }

    override fun getInitialOrientationFromBundle(bundle: Bundle?): Int? {
        return if (isAvailableToUseApi(Build.VERSION_CODES.TIRAMISU) && bundle != null) {
            // getInt gives 0 when the key is absent.
            bundle.getInt(ExtraKey.INITIAL_ORIENTATION.value)
        } else {
            null
        }
    }

    override fun getPointFromBundle(bundle: Bundle?): Point? {
        return if (isAvailableToUseApi(Build.VERSION_CODES.TIRAMISU) && bundle != null) {
            // This typed getParcelable overload exists only from API 33 onward.
            bundle.getParcelable(ExtraKey.ANCHOR_POINT.value, Point::class.java)
        } else {
            null
        }
    }

    @ChecksSdkIntAtLeast(parameter = 33)
    internal fun isAvailableToUseApi(version: Int): Boolean {
        return Build.VERSION.SDK_INT >= version
    }

    companion object {
        internal fun getInstance(): ConfigUiAnchorPointImpl {
            // Each call builds a new object, and sharing comes only from the lazy holder in
            // ConfigUiAnchorPoint.kt.
            return ConfigUiAnchorPointImpl()
        }
    }
}
