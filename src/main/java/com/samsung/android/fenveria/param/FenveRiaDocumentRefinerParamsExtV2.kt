/*
 * Encodes two optional Int sizes as consecutive 4-byte ints and decodes them back through the
 * companion codec, using -1 as the null marker in both directions.
 */
package com.samsung.android.fenveria.param

import java.nio.ByteBuffer

data class FenveRiaDocumentRefinerParamsExtV2 (
    val twoPageScanBaseWidth: Int? = null,
    val twoPageScanBaseHeight: Int? = null,
) {
    companion object : FenveRiaParamBaseBuffer<FenveRiaDocumentRefinerParamsExtV2>() {
        override fun fromBuffer(buffer: ByteBuffer): FenveRiaDocumentRefinerParamsExtV2 {
            // A buffer with only 4 bytes left yields a width and a null height; a stored -1 also
            // becomes null.
            val twoPageScanBaseWidth = if (buffer.remaining() >= 4) {
                buffer.int.takeIf{ it != -1 }
            } else null
            val twoPageScanBaseHeight = if (buffer.remaining() >= 4) {
                buffer.int.takeIf{ it != -1 }
            } else null
            return FenveRiaDocumentRefinerParamsExtV2(
                twoPageScanBaseWidth = twoPageScanBaseWidth,
                twoPageScanBaseHeight = twoPageScanBaseHeight
            )
        }

        override fun toBuffer(value: FenveRiaDocumentRefinerParamsExtV2): ByteBuffer {
            val buffer = allocateBuffer(8)
            // Since null is written as -1, a real width of -1 reads back as null.
            buffer.putInt( value.twoPageScanBaseWidth ?: -1)
            buffer.putInt( value.twoPageScanBaseHeight ?: -1)
            return buffer
        }
    }
}
