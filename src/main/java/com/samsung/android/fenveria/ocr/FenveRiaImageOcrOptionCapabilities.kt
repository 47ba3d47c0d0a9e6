/*
 * Serializes the list of OCR option versions as bare 4-byte ordinals, with no count prefix. On
 * reading, the buffer's length alone decides how many versions are decoded.
 */
package com.samsung.android.fenveria.ocr

import com.samsung.android.fenveria.extensions.repeatMap
import com.samsung.android.fenveria.param.FenveRiaParamBaseBuffer
import java.nio.ByteBuffer
import java.nio.IntBuffer

class FenveRiaImageOcrOptionCapabilities {
    companion object : FenveRiaParamBaseBuffer<List<FenveRiaImageOcrOptionVersion>>() {
        private fun readVersion(buffer: IntBuffer): FenveRiaImageOcrOptionVersion {
            val code = buffer.get()
            // Codes are matched against ordinals, so a negative code or one past the last constant
            // throws NoSuchElementException.
            return FenveRiaImageOcrOptionVersion.entries.first {
                it.ordinal == code
            }
        }

        override fun fromBuffer(buffer: ByteBuffer): List<FenveRiaImageOcrOptionVersion> {
            val intBuffer = buffer.asIntBuffer()
            // The int view's capacity is the remaining bytes divided by four and rounded down, so
            // 9 remaining bytes yield two versions and the last byte is ignored.
            return repeatMap(intBuffer.capacity()) { readVersion(intBuffer) }
        }

        override fun toBuffer(value: List<FenveRiaImageOcrOptionVersion>): ByteBuffer {
            val buffer = allocateBuffer(value.size * 4)
            return buffer.apply {
                // The ints are written through a separate int view, so the returned ByteBuffer's
                // own position is not advanced.
                asIntBuffer().put(
                    value.map {
                        it.ordinal
                    }.toIntArray(),
                )
            }
        }
    }
}
