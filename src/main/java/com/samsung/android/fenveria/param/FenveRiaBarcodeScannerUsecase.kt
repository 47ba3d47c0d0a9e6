/*
 * Enumerates barcode scanner use cases by integer code, and fromInt(5) returns null because first
 * throws inside runCatching.
 */
package com.samsung.android.fenveria.param

enum class FenveRiaBarcodeScannerUsecase(
    val value: Int
) {
    QR_DM(0x00),
    QR_DM_AZTEC_PDF417(0x01)
    ;

    companion object {
        @JvmStatic
        fun fromInt(value: Int) = kotlin.runCatching {
            values().first { it.value == value }
        }.getOrNull()
    }
}
