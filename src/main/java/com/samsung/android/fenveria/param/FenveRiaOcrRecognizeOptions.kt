/*
 * Encodes and decodes OCR recognize options as a flat run of ints and length-prefixed byte
 * strings. Both variants start with the version ordinal, then a rect flag, where 1 means four ints
 * follow (left, top, right, bottom). V2 then adds an option count and, for each option, key
 * length, key bytes, value length and value bytes. toBuffer computes the exact size before
 * writing, and fromBuffer must read fields in the same order toBuffer writes them.
 */
package com.samsung.android.fenveria.param

import android.graphics.Rect
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrOptionVersion
import java.nio.ByteBuffer

/**
 * The private constructor leaves V1 and V2, declared inside, as the only variants the codec has to
 * encode.
 */
sealed class FenveRiaOcrRecognizeOptions private constructor() {
    data class V1(val roiRect: Rect?) : FenveRiaOcrRecognizeOptions()
    data class V2(val runOptions: Map<String, String>, val roiRect: Rect? = null) : FenveRiaOcrRecognizeOptions()

    companion object : FenveRiaParamBaseBuffer<FenveRiaOcrRecognizeOptions>() {

        override fun fromBuffer(buffer: ByteBuffer): FenveRiaOcrRecognizeOptions {
            // The version is stored as an enum ordinal, so reordering FenveRiaImageOcrOptionVersion
            // entries changes how stored buffers decode.
            val versionIndex = buffer.getInt()
            val version = FenveRiaImageOcrOptionVersion.entries.getOrNull(versionIndex)
                ?: throw IllegalArgumentException("Invalid option version: $versionIndex")
            // Any flag other than 1 is read as no rect, and then no rect ints are consumed.
            val roiRect: Rect? = if (buffer.getInt() == 1) Rect(
                buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt()
            ) else null


            when (version) {
                FenveRiaImageOcrOptionVersion.V1 -> {
                    return V1(roiRect)
                }

                FenveRiaImageOcrOptionVersion.V2 -> {
                    val runOptionsCount = buffer.getInt()
                    // each option takes at least two length ints
                    require(runOptionsCount >= 0 && runOptionsCount <= buffer.remaining() / 8) {
                        "Invalid run option count: $runOptionsCount"
                    }
                    val runOptionsBuffer = mutableMapOf<String, String>()
                    for (i in 0 until runOptionsCount) {
                        // Kotlin decodes these bytes as UTF-8 by default, matching the default
                        // toByteArray used when writing.
                        val key = String(readLengthPrefixedBytes(buffer))
                        val optionValue = String(readLengthPrefixedBytes(buffer))
                        // If a key repeats in the buffer, the later value replaces the earlier
                        // one.
                        runOptionsBuffer[key] = optionValue
                    }

                    return V2(runOptionsBuffer, roiRect)
                }

            }
        }

        /**
         * Reads an int length and then exactly that many bytes. A negative length, or one longer
         * than the bytes left (for example, 5 with 3 remaining), throws IllegalArgumentException.
         */
        private fun readLengthPrefixedBytes(buffer: ByteBuffer): ByteArray {
            val len = buffer.getInt()
            require(len in 0..buffer.remaining()) { "Invalid length: $len" }
            val bytes = ByteArray(len)
            buffer.get(bytes)
            return bytes
        }

        override fun toBuffer(value: FenveRiaOcrRecognizeOptions): ByteBuffer {
            when (value) {
                is V1 -> {
                    // version + rect flag, plus four rect ints when present
                    val buffer = allocateBuffer(8 + (if (value.roiRect != null) 16 else 0))
                    buffer.putInt(FenveRiaImageOcrOptionVersion.V1.ordinal)

                    if (value.roiRect != null) {
                        buffer.putInt(1)
                        val rect = value.roiRect
                        buffer.putInt(rect.left)
                        buffer.putInt(rect.top)
                        buffer.putInt(rect.right)
                        buffer.putInt(rect.bottom)
                    } else {
                        buffer.putInt(0)
                    }
                    return buffer
                }

                is V2 -> {
                    val runOptionBuffers: MutableList<Pair<ByteArray, ByteArray>> = mutableListOf()
                    // version + rect flag + option count, plus four rect ints when present
                    var len = (if (value.roiRect != null) 16 else 0) + 12
                    for ((key, optionValue) in value.runOptions) {
                        // Each string is encoded once and kept, so sizing and writing use the same
                        // byte lengths, which can exceed the character count for non-ASCII text.
                        val keyBuffer = key.toByteArray()
                        val valueBuffer = optionValue.toByteArray()
                        runOptionBuffers.add(Pair(keyBuffer, valueBuffer))
                        len += keyBuffer.size + valueBuffer.size + 8  // bytes + string length
                    }

                    val buffer = allocateBuffer(len)
                    buffer.putInt(FenveRiaImageOcrOptionVersion.V2.ordinal)
                    if (value.roiRect != null) {
                        buffer.putInt(1)
                        val rect = value.roiRect
                        buffer.putInt(rect.left)
                        buffer.putInt(rect.top)
                        buffer.putInt(rect.right)
                        buffer.putInt(rect.bottom)
                    } else {
                        buffer.putInt(0)
                    }
                    // The count matches the pairs written below, since each map entry added
                    // exactly one pair.
                    buffer.putInt(value.runOptions.size)

                    for ((key, optionValue) in runOptionBuffers) {
                        buffer.putInt(key.size)
                        buffer.put(key)
                        buffer.putInt(optionValue.size)
                        buffer.put(optionValue)
                    }

                    return buffer
                }
            }
        }
    }
}
