/*
 * Enumerates focal length modes by integer code, and fromInt never returns null: an unknown code
 * such as 7 falls back to FOCAL_LENGTH_MODE_LOW.
 */
package com.samsung.android.fenveria.param

enum class FocalLengthModeType(val value: Int) {
    FOCAL_LENGTH_MODE_LOW(0),
    FOCAL_LENGTH_MODE_MID(1),
    FOCAL_LENGTH_MODE_HIGH(2),
    FOCAL_LENGTH_MODE_AUTO(3);

    companion object {
        @JvmStatic
        fun fromInt(value: Int) = entries.firstOrNull { it.value == value } ?: FOCAL_LENGTH_MODE_LOW
    }
}
