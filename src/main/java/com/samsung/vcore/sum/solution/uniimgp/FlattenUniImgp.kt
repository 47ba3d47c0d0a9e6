/*
 * Merges the native contexts of several plugin-backed image processors into one, then runs them
 * through a single native call. Construction loads the native library and then takes over each
 * binder's context in list order. run describes both buffers as JSON plus side maps and passes
 * native-supported buffers to nativeRun. It then rebuilds obuf from the returned output map. close
 * releases the native side at most once, whether it is called directly or through finalize.
 */
package com.samsung.vcore.sum.solution.uniimgp

import androidx.core.util.Pair
import com.samsung.vcore.platform.SLog
import com.samsung.vcore.platform.jni.NativeLoader
import com.samsung.vcore.sum.core.Def
import com.samsung.vcore.sum.core.buffer.BufferType as BT
import com.samsung.vcore.sum.core.buffer.MediaBuffer
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer
import com.samsung.vcore.sum.core.buffer.NativeBufferManager as NBM
import com.samsung.vcore.sum.core.plugin.ImgpPluginBinder
import com.samsung.vcore.sum.core.types.ColorFormat as CF
import com.samsung.vcore.sum.core.types.ColorSpace as CS
import com.samsung.vcore.sum.core.types.DataType as DT
import com.samsung.vcore.sum.core.types.Status
import com.samsung.vcore.sum.core.utils.toKotlinPair
import java.util.concurrent.atomic.AtomicBoolean

class FlattenUniImgp(val uniImgpPairs: List<kotlin.Pair<UniImgp, ImgpPluginBinder>>)
    : UniImgpGroup(uniImgpPairs.map {it.first}) {
    companion object {
        private val TAG = SLog.tagOf(FlattenUniImgp::class.java)

        /**
         * Java-facing factory that converts androidx pairs to Kotlin pairs while keeping list
         * order, which sets the join order.
         */
        @JvmStatic
        fun fromAndroidPairs(androidPairs: List<Pair<UniImgp, ImgpPluginBinder>>) : FlattenUniImgp =
            FlattenUniImgp(androidPairs
                .map { it.toKotlinPair() }
                .toList()
            )

        @JvmStatic
        private external fun nativeFlattenPluginInit()
    }

    private external fun nativeRun(
        inputFormat: String,
        input: Any,
        outputFormat: String,
        output: Any,
        inDataMap: Map<String, Any?>?,
        outDataMap: Map<String, Any?>?,
    ): Int
    private external fun nativeCreateUniImgp(opParams: String, optionParams: String)
    private external fun nativeJoinContext(prevContext: Long, nextContext: Long)
    private external fun nativeClose()

    // Holds the first binder's handle after construction, or stays 0 for an empty list; close
    // resets it to 0.
    var nativeContext: Long = 0L
    // Ensures that only the first close call, whether direct, from finalize, or from another
    // thread, reaches nativeClose.
    private val isReleased = AtomicBoolean(false)

    init {
        // The library must be loaded before createFlattenContext, because that method calls native
        // nativeJoinContext.
        NativeLoader.load("sum_jni.media.samsung", ::nativeFlattenPluginInit)
        createFlattenContext()
    }

    override fun close() {
        if (isReleased.compareAndSet(false, true)) {
            SLog.i(TAG, "close flatten uniimgp...E")
            nativeClose()
            nativeContext = 0L
            SLog.i(TAG, "close flatten uniimgp...X")
        }
    }

    // Takes over each plugin's native context: the first starts the chain, the rest are joined to it
    fun createFlattenContext() {
        // With binders A, B and C, nativeContext becomes A's handle, then nativeJoinContext(A, B)
        // and nativeJoinContext(A, C) run. The first argument is always the first handle, and each
        // handle is read before resetNativeContext is called on its binder.
        uniImgpPairs.forEachIndexed { index, (_, second) ->
            val nextContext = second.nativeContext
            second.resetNativeContext()

            when (index) {
                0 -> nativeContext = nextContext
                else -> nativeJoinContext(nativeContext, nextContext)
            }
        }
    }

    // Called by the JVM finalizer as a backstop when close was never called; the isReleased flag
    // stops a second release.
    fun finalize() {
        close()
    }

    override fun run(ibuf: MediaBuffer, obuf: MutableMediaBuffer): MutableMediaBuffer {
        SLog.i(TAG, "run...E: input=$ibuf\n output=$obuf")

        // an empty uncompressed obuf is allocated from ibuf with the requested output properties
        if (!obuf.format.mediaType.isCompressed && obuf.isEmpty) {
            val builder = MediaBuffer.from(ibuf)
                .setMediaType(obuf.format.mediaType)

            // A requested property replaces ibuf's value only when obuf sets it. For example, an
            // obuf with a color format and dataType NONE gets its own color format and ibuf's data
            // type.
            if (obuf.requiredBufferType != BT.NONE)
                builder.setBufferType(obuf.requiredBufferType)
            if ((obuf.format.shape != null) && obuf.format.shape.isNotEmpty())
                builder.setShape(obuf.format.shape)
            if (obuf.format.colorFormat != CF.NONE)
                builder.setColorFormat(obuf.format.colorFormat)
            if (obuf.format.dataType != DT.NONE)
                builder.setDataType(obuf.format.dataType)
            if (obuf.format.colorSpace != CS.NONE)
                builder.setColorSpace(obuf.format.colorSpace)

            obuf.put(builder.allocate())
            SLog.i(TAG, "created obuf=$obuf")
        }

        // Both maps go to bufferToJson and to nativeRun. outDataMap is read back afterwards to
        // rebuild the output buffer.
        val inDataMap: MutableMap<String, Any?> = mutableMapOf()
        val outDataMap: MutableMap<String, Any?> = mutableMapOf()
        val inputFormat = NBM.bufferToJson(ibuf, inDataMap).toString()
        val outputFormat = NBM.bufferToJson(obuf, outDataMap).toString()

        val mediaInput = NBM.getNativeSupportedBuffer(ibuf)
        val mediaOutput = NBM.getNativeSupportedBuffer(obuf)
        // These bare !! expressions throw NullPointerException before the native call if either
        // buffer has no native-supported form.
        mediaInput!!
        mediaOutput!!
        val status = Status.from(nativeRun(
            inputFormat = inputFormat,
            input = mediaInput,
            outputFormat = outputFormat,
            output = mediaOutput,
            inDataMap = inDataMap,
            outDataMap = outDataMap
        ))

        // obuf is rebuilt and gets ibuf's extras before Def.require checks the status. As a
        // result, obuf is updated even when nativeRun returns a status other than OK.
        val outBuffer = NBM.makeBufferFromMap(obuf, outDataMap, null)
        obuf.put(outBuffer)
        obuf.addExtra(ibuf.extra)

        Def.require(status == Status.OK)

        SLog.i(TAG, "run...X")

        return obuf
    }
}
