/*
 * Runs image processors in list order, feeding each one's output buffer into the next. Every
 * intermediate buffer is newly allocated with a duplicate of the final output format. Only the
 * last processor writes into the caller's obuf, which is returned.
 */
package com.samsung.vcore.sum.solution.uniimgp

import com.samsung.vcore.platform.SLog
import com.samsung.vcore.sum.core.buffer.MediaBuffer
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer

class ChainedUniImgp(val uniImgps: List<UniImgp>) : UniImgpGroup(uniImgps) {
    companion object {
        private val TAG = SLog.tagOf(ChainedUniImgp::class.java)
    }

    override fun run(ibuf: MediaBuffer, obuf: MutableMediaBuffer): MutableMediaBuffer {
        var currentInput: MediaBuffer = ibuf
        uniImgps.forEachIndexed { index, uniImgp ->
            val currentOutput = if (index == uniImgps.size - 1) {
                obuf
            } else {
                MediaBuffer.newAlloc()
                    .setMediaFormat(obuf.format.toMutableFormat().dupAll())
                    .createAsMutable()
            }

            SLog.i(TAG, "run...E: input=$currentInput\n, output=$currentOutput")
            uniImgp.run(currentInput, currentOutput)
            SLog.i(TAG, "run...X")

            // The value returned by run is ignored; the next step reads the buffer that was passed
            // in as output.
            currentInput = currentOutput
        }
        return obuf
    }
}
