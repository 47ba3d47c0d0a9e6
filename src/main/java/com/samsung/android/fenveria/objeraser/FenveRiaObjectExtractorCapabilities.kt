/*
 * Holds an ordered list of object-extractor capabilities and converts it to and from a ByteBuffer.
 * The buffer holds a 4-byte count followed by one 4-byte code per entry. The constructors fill the
 * list from raw codes, a typed list or nothing, and fromBuffer reads back exactly what toBuffer
 * writes.
 */
package com.samsung.android.fenveria.objeraser

import com.samsung.android.fenveria.param.FenveRiaParamBaseBuffer
import java.nio.ByteBuffer
import java.util.LinkedList

class FenveRiaObjectExtractorCapabilities : LinkedList<FenveRiaObjectExtractorCapabilityType> {
    constructor() : super()

    constructor(capabilities: IntArray) : super() {
        capabilities.forEach {
            // fromInt throws NoSuchElementException for a code with no matching constant, so one
            // unknown code aborts the whole construction.
            add(FenveRiaObjectExtractorCapabilityType.fromInt(it))
        }
    }

    constructor(capabilities: List<FenveRiaObjectExtractorCapabilityType>) : super() {
        addAll(capabilities)
    }

    companion object : FenveRiaParamBaseBuffer<FenveRiaObjectExtractorCapabilities>() {
        override fun fromBuffer(buffer: ByteBuffer): FenveRiaObjectExtractorCapabilities {
            val capabilitySize = buffer.int
            // The bytes left after the count must equal exactly count times four, so a short
            // buffer or trailing bytes throws IllegalStateException; for example, count 2 needs
            // exactly 8 more bytes.
            check(buffer.remaining() == capabilitySize * 4)
            return FenveRiaObjectExtractorCapabilities().apply {
                repeat(capabilitySize) {
                    add(FenveRiaObjectExtractorCapabilityType.fromInt(buffer.int))
                }
            }
        }

        override fun toBuffer(value: FenveRiaObjectExtractorCapabilities): ByteBuffer {
            // The size is one int for the count plus one per entry, so three capabilities need 16
            // bytes.
            val buffer = allocateBuffer(4 * (1 + value.size))
            return buffer.apply {
                putInt(value.size)
                value.forEach {
                    putInt(it.value)
                }
            }
        }
    }
}
