/*
 * Serializes two optional Boolean flags as consecutive 4-byte ints and decodes them back, with the
 * companion acting as this class's FenveRiaParamBaseBuffer codec. Each flag is written as -1 for
 * null, 0 for false and 1 for true, and fromBuffer must read the fields in the same order toBuffer
 * writes them.
 */
package com.samsung.android.fenveria.param

import java.nio.ByteBuffer

data class FenveRiaDocumentRefinerParamsExtV1 (
    val isNeedIntermediateImage: Boolean? = null,
    val isClockSpeedUp: Boolean? = null,
) {
    companion object : FenveRiaParamBaseBuffer<FenveRiaDocumentRefinerParamsExtV1>() {
        override fun fromBuffer(buffer: ByteBuffer): FenveRiaDocumentRefinerParamsExtV1 {
            // With fewer than 4 bytes remaining, the field is left null and nothing is read; any
            // int other than 0 or 1, such as -1, also decodes to null.
            val isNeedIntermediateImage = if (buffer.remaining() >= 4) {
                when (buffer.int) {
                    0 -> false
                    1 -> true
                    else -> null
                }
            } else null
            val isClockSpeedUp = if (buffer.remaining() >= 4) {
                when (buffer.int) {
                    0 -> false
                    1 -> true
                    else -> null
                }
            } else null
            return FenveRiaDocumentRefinerParamsExtV1(
                isNeedIntermediateImage = isNeedIntermediateImage,
                isClockSpeedUp = isClockSpeedUp
            )
        }

        override fun toBuffer(value: FenveRiaDocumentRefinerParamsExtV1): ByteBuffer {
            val buffer = allocateBuffer(8)
            buffer.putInt(
                when (value.isNeedIntermediateImage) {
                    null -> -1
                    false -> 0
                    true -> 1
                }
            )
            buffer.putInt(
                when (value.isClockSpeedUp) {
                    null -> -1
                    false -> 0
                    true -> 1
                }
            )
            return buffer
        }
    }
}
