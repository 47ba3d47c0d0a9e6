/*
 * Exposes one shared ConfigUiAnchorPointInterface, created on the first call to
 * getConfigUiAnchorPoint.
 */
package com.samsung.android.sdk.routines.v3.util

private val sharedConfigUiAnchorPoint : ConfigUiAnchorPointInterface by lazy {
    createDefaultImpl()
}

private fun createDefaultImpl(): ConfigUiAnchorPointImpl {
    return ConfigUiAnchorPointImpl.getInstance()
}

fun getConfigUiAnchorPoint(): ConfigUiAnchorPointInterface {
    return sharedConfigUiAnchorPoint
}
