/*
 * Lists the OCR operations with distinct integer codes 0 to 4; fromInt maps a code back to its
 * operation.
 */
package com.samsung.android.fenveria.ocr

enum class FenveRiaImageOcrFuncType(val value: Int) {
    HAS_TEXT(0),
    RECOGNIZE(0x1),
    ENCODE(0x2),
    DECODE(0x3),
    DETECT_REGIONS(0x4),
    ;

    companion object {
        /**
         * Any code outside 0 to 4 makes first throw NoSuchElementException.
         */
        @JvmStatic
        fun fromInt(v: Int): FenveRiaImageOcrFuncType =
            entries.first { it.value == v }
    }
}
