/*
 * Encodes a two-state status as a single 4-byte int, with ENABLE stored as 0 and DISABLE as 1.
 */
package com.samsung.android.fenveria.param

import java.nio.ByteBuffer

enum class FenveRiaFrcStatus(val value: Int) {
    ENABLE(0),
    DISABLE(1);

    companion object : FenveRiaParamBaseBuffer<FenveRiaFrcStatus>() {
        private const val BUFFER_SIZE = 4
        override fun fromBuffer(buffer: ByteBuffer): FenveRiaFrcStatus {
            // Checks the whole capacity rather than the remaining bytes, so decoding only accepts
            // a buffer of exactly 4 bytes.
            check(buffer.capacity() == BUFFER_SIZE) {
                "buffer capacity must be $BUFFER_SIZE. buffer capacity is ${buffer.capacity()}"
            }
            val value = buffer.getInt()
            // Any int other than 0 or 1 throws IllegalArgumentException.
            return entries.firstOrNull { it.value == value } ?: run {
                throw IllegalArgumentException("Unknown value $value")
            }
        }

        override fun toBuffer(value: FenveRiaFrcStatus): ByteBuffer {
            return allocateBuffer(BUFFER_SIZE).putInt(value.value)
        }
    }
}
