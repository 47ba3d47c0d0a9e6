/*
 * Holds an ordered list of OCR capabilities and serializes it as a 4-byte count followed by one
 * 4-byte code per entry. Instances can be built from raw codes, a single type, a typed list or
 * nothing. fromBuffer validates the length before decoding, and toBuffer writes the same layout
 * back.
 */
package com.samsung.android.fenveria.ocr

import com.samsung.android.fenveria.param.FenveRiaParamBaseBuffer
import java.nio.ByteBuffer
import java.util.LinkedList

class FenveRiaImageOcrCapabilities : LinkedList<FenveRiaImageOcrCapabilityType> {
    constructor() : super()

    constructor(capabilities: IntArray) : super() {
        capabilities.forEach {
            // An unknown code throws NoSuchElementException from fromInt, stopping construction.
            add(FenveRiaImageOcrCapabilityType.fromInt(it))
        }
    }

    constructor(capabilities: FenveRiaImageOcrCapabilityType) : super() {
        add(capabilities)
    }

    constructor(capabilities: List<FenveRiaImageOcrCapabilityType>) : super() {
        addAll(capabilities)
    }

    companion object : FenveRiaParamBaseBuffer<FenveRiaImageOcrCapabilities>() {
        override fun fromBuffer(buffer: ByteBuffer): FenveRiaImageOcrCapabilities {
            val capabilitySize = buffer.int
            // The remaining bytes must be exactly count times four, for example 12 bytes for count
            // 3; otherwise check throws IllegalStateException.
            check(buffer.remaining() == capabilitySize * 4)
            return FenveRiaImageOcrCapabilities().apply {
                repeat(capabilitySize) {
                    add(FenveRiaImageOcrCapabilityType.fromInt(buffer.int))
                }
            }
        }

        override fun toBuffer(value: FenveRiaImageOcrCapabilities): ByteBuffer {
            // The size is one int for the count plus one int per capability.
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
