/*
 * Holds focal length modes as a linked list and serializes them as a 4-byte count followed by one
 * 4-byte int per mode. Decoding reads the count, requires exactly that many ints to follow, and
 * maps each one through FocalLengthModeType.fromInt. Encoding writes each mode's value field.
 */
package com.samsung.android.fenveria.param

import java.nio.ByteBuffer
import java.util.LinkedList

class FenveRiaFocalLengthCapabilities : LinkedList<FocalLengthModeType> {
    constructor() : super()

    constructor(capabilities: List<FocalLengthModeType>) : super() {
        addAll(capabilities)
    }

    constructor(capabilities: IntArray) : super() {
        for (mode in capabilities) {
            add(FocalLengthModeType.fromInt(mode))
        }
    }

    companion object : FenveRiaParamBaseBuffer<FenveRiaFocalLengthCapabilities>() {
        override fun fromBuffer(buffer: ByteBuffer): FenveRiaFocalLengthCapabilities {
            val i = buffer.getInt()
            // Throws IllegalStateException unless exactly 4 bytes per element remain: a count of 3
            // needs 12 bytes after the count.
            check(buffer.remaining() == 4 * i)

            val fenveRiaFocalLengthCapabilities = FenveRiaFocalLengthCapabilities()
            for (index in 0 until i) {
                fenveRiaFocalLengthCapabilities.add(FocalLengthModeType.fromInt(buffer.getInt()))
            }
            return fenveRiaFocalLengthCapabilities
        }

        override fun toBuffer(value: FenveRiaFocalLengthCapabilities): ByteBuffer {
            // One int slot holds the count plus one slot per mode, so 3 modes allocate 16 bytes.
            return allocateBuffer(4 * (1 + value.size)).putInt(value.size).apply {
                value.forEach {
                    buffer -> putInt(buffer.value)
                }
            }
        }
    }
}
