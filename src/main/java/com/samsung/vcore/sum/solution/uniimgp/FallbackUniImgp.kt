/*
 * Tries each image processor in list order on the same input and output buffers, and returns the
 * result of the first one that does not throw. A failing processor is logged and the next one is
 * tried. If all fail, UnsupportedOperationException is thrown. Building with an empty list throws
 * IllegalStateException, so run always has at least one processor to try.
 */
package com.samsung.vcore.sum.solution.uniimgp

import com.samsung.vcore.platform.SLog
import com.samsung.vcore.sum.core.buffer.MediaBuffer
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer

class FallbackUniImgp(private val uniImgps: List<UniImgp>) : UniImgp {
    companion object {
        private val TAG = SLog.tagOf(FallbackUniImgp::class.java)
    }

    init {
        if (uniImgps.isEmpty()) {
            SLog.e(TAG, "No operators provided for fallback")
            throw IllegalStateException("No operators available for fallback strategy")
        }
    }

    override fun close() {
        uniImgps.toMutableList().apply {
            forEach { it.close() }
            clear()
        }
    }

    override fun run(ibuf: MediaBuffer, obuf: MutableMediaBuffer): MutableMediaBuffer {
        SLog.i(TAG, "run...E: input=$ibuf\n output=$obuf")
        uniImgps.forEachIndexed {
            index, imgp ->
            SLog.d(TAG, "Attempt ${index + 1}/${uniImgps.size}")
            try {
                val result = imgp.run(ibuf, obuf)
                SLog.i(TAG, "run...X")
                // The non-local return leaves forEachIndexed at the first success. A null result
                // throws NullPointerException inside the try, so it is caught and the next
                // processor is attempted.
                return result!!
            } catch (e: Exception) {
                SLog.w(TAG, "Operation $index failed: ${e.message}")
            }
        }

        throw UnsupportedOperationException("All plugins failed")
    }
}
