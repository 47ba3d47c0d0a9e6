/*
 * Holds a list of ints and serializes it as a 4-byte element count followed by each int in list
 * order. Decoding reads the count and then insists the rest of the buffer is exactly that many
 * ints before reading them.
 */
package com.samsung.android.fenveria.param

import java.nio.ByteBuffer
import java.util.LinkedList

class FenveRiaIImageTranslatorCapabilities : LinkedList<Int> {
    constructor(elements: LinkedList<Int>) : super() {
        addAll(elements)
    }

    constructor(elements: IntArray) : super() {
        for (element in elements) {
            add(element)
        }
    }

    companion object : FenveRiaParamBaseBuffer<FenveRiaIImageTranslatorCapabilities>() {
        override fun fromBuffer(buffer: ByteBuffer): FenveRiaIImageTranslatorCapabilities {
            val list = LinkedList<Int>()
            val readElementCount = buffer.getInt()
            val elementSize = Int.SIZE_BYTES
            // Missing or trailing bytes throw IllegalStateException: a count of 2 needs exactly 8
            // bytes to follow.
            check(buffer.remaining() == readElementCount * elementSize)
            for (i in 0 until readElementCount) {
                val t = buffer.getInt()
                list.add(t)
            }
            return FenveRiaIImageTranslatorCapabilities(list)
        }

        override fun toBuffer(value: FenveRiaIImageTranslatorCapabilities): ByteBuffer {
            // The extra int slot holds the count, so 3 elements need 16 bytes.
            val buffer = allocateBuffer((value.size + 1) * Int.SIZE_BYTES)
            buffer.putInt(value.size)
            for (element in value) {
                buffer.putInt(element)
            }
            return buffer
        }
    }
}
