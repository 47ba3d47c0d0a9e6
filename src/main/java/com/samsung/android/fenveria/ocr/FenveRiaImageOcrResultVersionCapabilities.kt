/*
 * Converts between a list of result versions and a ByteBuffer. Versions are stored as ordinals, so
 * reordering the FenveRiaImageOcrResultVersion constants changes the meaning of every stored code.
 */
package com.samsung.android.fenveria.ocr

import com.samsung.android.fenveria.param.FenveRiaParamBaseBuffer
import java.nio.ByteBuffer

/**
 * Serializes the list of supported [FenveRiaImageOcrResultVersion]s as a count followed by their ordinals.
 * Unknown version codes are skipped when reading.
 * */
class FenveRiaImageOcrResultVersionCapabilities {
    companion object : FenveRiaParamBaseBuffer<List<FenveRiaImageOcrResultVersion>>() {
        override fun fromBuffer(buffer: ByteBuffer): List<FenveRiaImageOcrResultVersion> {
            val versionCount = buffer.int
            // The count must exactly match the remaining ints; otherwise check throws
            // IllegalStateException before any code is read.
            check(buffer.remaining() == versionCount * 4)
            val proposedVersionCode = List(versionCount) { buffer.int }
            // getOrNull drops negative or out-of-range ordinals instead of failing, so codes 0, 5
            // and 2 yield RESULT_V1 and RESULT_V3.
            return proposedVersionCode.mapNotNull { FenveRiaImageOcrResultVersion.entries.getOrNull(it) }
        }

        override fun toBuffer(value: List<FenveRiaImageOcrResultVersion>): ByteBuffer {
            // The buffer needs one int for the count and one per version, so two versions need 12
            // bytes.
            val buffer = allocateBuffer((1 + value.size) * 4)
            return buffer.apply {
                putInt(value.size)
                value.forEach {
                    putInt(it.ordinal)
                }
            }
        }
    }
}
