/*
 * Holds a list of document refiner capabilities, and its companion serializes the list to a
 * ByteBuffer and back. The layout is an int count followed by one int code per capability.
 * toBuffer writes that layout, and fromBuffer reads it, converting each code through
 * FenveRiaDocRefinerCapabilityType.fromInt.
 */
package com.samsung.android.fenveria.docscan

import com.samsung.android.fenveria.param.FenveRiaParamBaseBuffer

import java.nio.ByteBuffer
import java.util.LinkedList

class FenveRiaDocRefinerCapabilities() : LinkedList<FenveRiaDocRefinerCapabilityType>() {

    constructor(capabilities: IntArray) : this() {
        for (capability in capabilities) {
            this.add(FenveRiaDocRefinerCapabilityType.fromInt(capability))
        }
    }

    constructor(capabilities: List<FenveRiaDocRefinerCapabilityType>) : this() {
        this.addAll(capabilities)
    }

    companion object : FenveRiaParamBaseBuffer<FenveRiaDocRefinerCapabilities>()
    {
        override fun toBuffer(value: FenveRiaDocRefinerCapabilities): ByteBuffer
        {
            // One 4-byte slot for the count plus one per entry, so three capabilities need 16
            // bytes.
            val buffer = allocateBuffer(4 * (value.size + 1))
            buffer.putInt(value.size)
            for (capability in value)
            {
                buffer.putInt(capability.value)
            }

            return buffer
        }

        override fun fromBuffer(buffer: ByteBuffer): FenveRiaDocRefinerCapabilities
        {
            val size = buffer.getInt()
            // Exactly size ints must follow the count, or check throws IllegalStateException.
            check(buffer.remaining() == Int.SIZE_BYTES * size)

            val docRefinerCapabilities = FenveRiaDocRefinerCapabilities()
            repeat(size) {
                docRefinerCapabilities.add(FenveRiaDocRefinerCapabilityType.fromInt(buffer.getInt()))
            }

            return docRefinerCapabilities
        }
    }
}
