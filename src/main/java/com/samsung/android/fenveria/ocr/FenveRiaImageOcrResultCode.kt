package com.samsung.android.fenveria.ocr

enum class FenveRiaImageOcrResultCode(val value: Int) {
    OK(0),
    ERR_UNKNOWN(0x1),
    ;

    companion object {
        @JvmStatic
        fun fromInt(v: Int): FenveRiaImageOcrResultCode = values().first { it.value == v }
    }
}
