// Stands in for the vendor vision framework SDK's session configuration builder
// (com.samsung.android.vexfwk), which no registry serves. A host has no vision engine: the builder
// runs the app's setup blocks and keeps what they set (use case, config metadata, streams), which
// FenveRiaHelperBase records as the configured sessions.
package com.samsung.android.vexfwk.sdk.common

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative
import com.samsung.android.vexfwk.session.VexFwkStreamInoutDirection
import com.samsung.android.vexfwk.session.VexFwkStreamType
import com.samsung.android.vexfwk.session.VexFwkStreamUsage
import com.samsung.android.vexfwk.session.VexFwkUsecase

class FenveRiaHelperConfiguration {
    /** One stream of a session, as its setup block describes it. */
    class BufferStream(var direction: VexFwkStreamInoutDirection) {
        var id: Int = 0
        var type: VexFwkStreamType = VexFwkStreamType.BUFFER
        var usage: VexFwkStreamUsage = VexFwkStreamUsage.IMAGE

        override fun toString(): String = "BufferStream(id=$id, direction=$direction, type=$type, usage=$usage)"
    }

    /** One session: its use case, the blocks that fill its config metadata and its streams. */
    class Session {
        var usecase: VexFwkUsecase? = null
        internal val configMetadataBlocks = ArrayList<suspend FenveRiaMetadataNative.() -> Unit>()
        internal val streamBlocks = ArrayList<Pair<VexFwkStreamInoutDirection, suspend BufferStream.() -> Unit>>()

        fun setConfigMetadata(block: suspend FenveRiaMetadataNative.() -> Unit) {
            configMetadataBlocks.add(block)
        }

        fun setInputBufferStream(block: suspend BufferStream.() -> Unit) {
            streamBlocks.add(VexFwkStreamInoutDirection.INPUT to block)
        }

        fun setOutputBufferStream(block: suspend BufferStream.() -> Unit) {
            streamBlocks.add(VexFwkStreamInoutDirection.OUTPUT to block)
        }
    }

    /** A session after its blocks ran. */
    class ConfiguredSession(
        val usecase: VexFwkUsecase?,
        val configMetadata: FenveRiaMetadataNative,
        val streams: List<BufferStream>,
    )

    private val sessionBlocks = ArrayList<suspend Session.() -> Unit>()

    fun setSession(block: suspend Session.() -> Unit) {
        sessionBlocks.add(block)
    }

    internal suspend fun build(): List<ConfiguredSession> = sessionBlocks.map { block ->
        val session = Session()
        session.block()
        val metadata = FenveRiaMetadataNative()
        session.configMetadataBlocks.forEach { metadata.it() }
        val streams = session.streamBlocks.map { (direction, streamBlock) ->
            BufferStream(direction).also { it.streamBlock() }
        }
        ConfiguredSession(session.usecase, metadata, streams)
    }
}
