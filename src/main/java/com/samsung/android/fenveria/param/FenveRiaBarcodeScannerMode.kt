/*
 * Enumerates single or multiple barcode scanning by integer code, and fromInt returns null for an
 * unknown code such as 2.
 */
package com.samsung.android.fenveria.param

enum class FenveRiaBarcodeScannerMode(
    val value: Int
) {
    SINGLE(0x00),
    MULTI(0x01),
    ;

    companion object {
        @JvmStatic
        fun fromInt(value: Int) = kotlin.runCatching {
            FenveRiaBarcodeScannerMode.values().first { it.value == value }
        }.getOrNull()
    }
}
