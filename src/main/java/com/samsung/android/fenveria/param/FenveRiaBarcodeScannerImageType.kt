/*
 * Enumerates scanner input image formats by integer code, so fromInt(1) gives YUV_420.
 */
package com.samsung.android.fenveria.param

enum class FenveRiaBarcodeScannerImageType(
    val value: Int
) {
    BITMAP(0x00),
    YUV_420(0x01),
    ;

    companion object {
        @JvmStatic
        fun fromInt(value: Int) = kotlin.runCatching {
            FenveRiaBarcodeScannerImageType.values().first { it.value == value }
        }.getOrNull()
    }
}
