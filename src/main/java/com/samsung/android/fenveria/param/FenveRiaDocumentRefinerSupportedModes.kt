/*
 * Converts a list of document refiner modes to and from a byte buffer that holds one 4-byte int
 * per mode, each int being the mode's enum ordinal. There is no count prefix, so the number of
 * modes comes from the buffer's size.
 */
package com.samsung.android.fenveria.param

import com.samsung.android.fenveria.extensions.repeatMap
import java.nio.ByteBuffer
import java.nio.IntBuffer

class FenveRiaDocumentRefinerSupportedModes {
    companion object : FenveRiaParamBaseBuffer<List<FenveRiaDocumentRefinerModes>>() {

        private fun readMode(buffer: IntBuffer, i: Int): FenveRiaDocumentRefinerModes {
            val value = buffer.get()
            // first throws NoSuchElementException when no entry has this ordinal.
            return FenveRiaDocumentRefinerModes.entries.first { it.ordinal == value }
        }

        override fun fromBuffer(
            buffer: ByteBuffer
        ): List<FenveRiaDocumentRefinerModes> {
            val buffer = buffer.asIntBuffer()
            // An int view's capacity is the remaining bytes divided by 4, so 12 remaining bytes
            // decode to 3 modes.
            return repeatMap(buffer.capacity()) { readMode(buffer, it) }
        }

        override fun toBuffer(value: List<FenveRiaDocumentRefinerModes>): ByteBuffer =
            allocateBuffer(value.size * 4).apply {
                asIntBuffer().put(value.map { item -> item.ordinal }.toIntArray())
            }
    }
}
