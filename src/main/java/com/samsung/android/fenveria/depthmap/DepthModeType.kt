/*
 * Depth quality levels keyed by integer code, decoded through fromInt.
 */
package com.samsung.android.fenveria.depthmap

enum class DepthModeType(val value: Int) {
    DEPTH_QUALITY_MODE_LOW(0),
    DEPTH_QUALITY_MODE_MID(1),
    DEPTH_QUALITY_MODE_HIGH(2),
    DEPTH_QUALITY_MODE_AUTO(3);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): DepthModeType {
            // Unknown codes such as 7 fall back to LOW instead of throwing.
            return entries.find { it.value == value } ?: DEPTH_QUALITY_MODE_LOW
        }
    }
}
