/*
 * Holds an ordered list of document refine task types and converts it to and from a flat integer
 * buffer made of a count followed by one integer per type. Integers from an array or a buffer go
 * through fromIntOrNull, and a value with no matching type is logged and dropped rather than
 * failing.
 */
package com.samsung.android.fenveria.docscan

import android.util.Log
import com.samsung.android.fenveria.param.FenveRiaParamBaseBuffer
import java.nio.ByteBuffer
import java.util.LinkedList

internal class FenveRiaDocRefinerTaskCapabilities : LinkedList<FenveRiaDocRefineModes.Companion.TaskType> {
    constructor() : super()
    constructor(capabilities: IntArray) : super() {
        capabilities.forEach { intValue ->
            FenveRiaDocRefineModes.Companion.TaskType.fromIntOrNull(intValue)
                ?.let { add(it) }
                ?: Log.w(TAG, "Unknown TaskType value: $intValue, skipping")
        }
    }

    constructor(capabilities: List<FenveRiaDocRefineModes.Companion.TaskType>) : super() {
        addAll(capabilities)
    }

    companion object : FenveRiaParamBaseBuffer<FenveRiaDocRefinerTaskCapabilities>() {
        private const val TAG = "FenveRiaDocRefinerTaskCapabilities"

        override fun fromBuffer(buffer: ByteBuffer): FenveRiaDocRefinerTaskCapabilities {
            val size = buffer.getInt()
            // The count must match the rest of the buffer at four bytes per entry, so a count of 3
            // needs exactly 12 bytes left; otherwise check throws IllegalStateException.
            check(buffer.remaining() == size * Int.SIZE_BYTES)

            return FenveRiaDocRefinerTaskCapabilities().also { capabilities ->
                repeat(size) {
                    val intValue = buffer.getInt()
                    FenveRiaDocRefineModes.Companion.TaskType.fromIntOrNull(intValue)
                        ?.let { type -> capabilities.add(type) }
                        ?: Log.w(TAG, "Unknown TaskType value: $intValue, skipping")
                }
            }
        }

        override fun toBuffer(
            value: FenveRiaDocRefinerTaskCapabilities
        ): ByteBuffer = // (Size + 1) * Int.SIZE
            allocateBuffer((value.size + 1) * Int.SIZE_BYTES).apply {
                // The count written is the list's own size, so any values skipped on read are gone
                // after a round trip.
                putInt(value.size)
                value.forEach { putInt(it.value) }
            }
    }
}
