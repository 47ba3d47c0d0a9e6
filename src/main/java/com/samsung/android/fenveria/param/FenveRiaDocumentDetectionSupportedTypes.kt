/*
 * Converts document detection types to and from a buffer of 4-byte ints, matching each int against
 * the type's value field rather than its ordinal.
 */
package com.samsung.android.fenveria.param

import com.samsung.android.fenveria.extensions.repeatMap
import java.nio.ByteBuffer

class FenveRiaDocumentDetectionSupportedTypes {
    companion object : FenveRiaParamBaseBuffer<List<FenveRiaDocumentDetectionType>>() {
        override fun fromBuffer(buffer: ByteBuffer): List<FenveRiaDocumentDetectionType> =
            buffer.asIntBuffer().run {
                // The int view's capacity is the buffer's remaining bytes divided by four, so any
                // bytes after the last whole int are ignored.
                repeatMap(capacity()) {
                    val typeValue = get()
                    // If an int matches no type's value, first throws NoSuchElementException.
                    FenveRiaDocumentDetectionType.entries.first { type -> type.value == typeValue }
                }
            }

        override fun toBuffer(value: List<FenveRiaDocumentDetectionType>): ByteBuffer =
            allocateBuffer(value.size * 4).apply {
                asIntBuffer().put(value.map { it.value }.toIntArray())
            }
    }
}
