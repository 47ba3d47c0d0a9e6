/*
 * Maps OCR process modes to integer codes; fromInt returns the mode with a matching code, or null
 * for any unmatched code such as 2.
 */
package com.samsung.android.fenveria.param

enum class FenveRiaOcrProcessMode(val value: Int) {
    SINGLE(0),
    CONTINUOUS(1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int): FenveRiaOcrProcessMode? {
            for (mode in values()) {
                if (mode.value == value) {
                    return mode
                }
            }
            return null
        }
    }
}
