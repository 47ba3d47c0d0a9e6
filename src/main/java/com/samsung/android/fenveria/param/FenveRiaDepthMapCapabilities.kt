/*
 * Holds depth modes as a linked list and serializes them as an int count followed by each mode's
 * int value, so two modes take 12 bytes.
 */
package com.samsung.android.fenveria.param

import com.samsung.android.fenveria.depthmap.DepthModeType
import java.nio.ByteBuffer
import java.util.LinkedList

class FenveRiaDepthMapCapabilities : LinkedList<DepthModeType> {

    constructor() : super()

    constructor(capabilities: IntArray) : super() {
        capabilities.forEach { add(DepthModeType.fromInt(it)) }
    }

    constructor(capabilities: List<DepthModeType>) : super() {
        addAll(capabilities)
    }

    companion object : FenveRiaParamBaseBuffer<FenveRiaDepthMapCapabilities>() {
        override fun fromBuffer(buffer: ByteBuffer): FenveRiaDepthMapCapabilities {
            val elements = buffer.int
            // check throws IllegalStateException unless exactly four bytes per counted element
            // follow the count, so truncated or padded input is rejected before any value is read.
            check(buffer.remaining() == elements * 4)
            val capabilitiesInt = (1..elements).toList().map {
                buffer.int
            }
            return FenveRiaDepthMapCapabilities().apply {
                capabilitiesInt.forEach { i ->
                    add(DepthModeType.fromInt(i))
                }
            }
        }

        override fun toBuffer(value: FenveRiaDepthMapCapabilities): ByteBuffer {
            // The extra int slot holds the leading count, which is written first.
            val buffer = allocateBuffer((value.size + 1) * 4)
            buffer.putInt(value.size)
            value.forEach { depthMode ->
                buffer.putInt(depthMode.value)
            }
            return buffer
        }
    }
}
