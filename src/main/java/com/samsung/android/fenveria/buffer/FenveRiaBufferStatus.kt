/*
 * Maps integer status codes to OK or ERROR; fromInt throws NoSuchElementException for any other
 * code.
 */
package com.samsung.android.fenveria.buffer

enum class FenveRiaBufferStatus(val value: Int)
{
    OK(0),
    ERROR(-1);

    companion object
    {
        fun fromInt(value: Int): FenveRiaBufferStatus {
            return FenveRiaBufferStatus.values().first { it.value == value }
        }
    }
}
