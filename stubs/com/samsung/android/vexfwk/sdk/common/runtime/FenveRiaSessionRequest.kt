// Stands in for the vendor vision framework SDK's per-process session request
// (com.samsung.android.vexfwk), which no registry serves. A host has no vision engine: the request
// only gathers what the app's code hands it (input buffers by stream id, setting metadata), so that
// the session stand-in can hand them back in its result.
package com.samsung.android.vexfwk.sdk.common.runtime

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative

class FenveRiaSessionRequest {
    /** Collects the input buffers of one request, by stream id. */
    class BufferSetter {
        internal val buffers = ArrayList<FenveRiaBuffer>()

        fun add(streamId: Int, buffer: Any) {
            buffers.add(FenveRiaBuffer(streamId, buffer))
        }
    }

    val inputBuffers: List<FenveRiaBuffer> get() = bufferSetter.buffers
    val settingMetadata = FenveRiaMetadataNative()
    private val bufferSetter = BufferSetter()

    fun setInputBuffer(block: BufferSetter.() -> Unit) {
        bufferSetter.block()
    }

    fun setSettingMetadata(block: FenveRiaMetadataNative.() -> Unit) {
        settingMetadata.block()
    }
}
