/*
 * Builds a placeholder for a MessageProducer, MediaFilter or MediaBufferConsumer that forwards
 * each interface call to whatever instance it currently holds. The reified type picks one of three
 * anonymous holder subclasses, and any other type throws IllegalArgumentException. Each forwarding
 * call reads the holder's instance field anew, so the target can be put or reset later without
 * rebuilding the holder. While the holder is empty, every forwarded call returns null or does
 * nothing, except MediaFilter.run.
 */
@file:JvmName("PlaceHolderKt")

package com.samsung.vcore.sum.core.functional

import android.util.Pair
import com.samsung.android.sum.core.Tag
import com.samsung.vcore.sum.core.buffer.MediaBuffer
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer
import com.samsung.vcore.sum.core.descriptor.MFDescriptor
import com.samsung.vcore.sum.core.filter.MediaFilter
import com.samsung.vcore.sum.core.message.Message
import com.samsung.vcore.sum.core.message.MessageProducer
import java.util.stream.Stream

/**
 * Create a placeholder forwarding to the held instance of [T], optionally holding [instance]
 */
@Suppress("unused")
inline fun <reified T : Any> placeHolderOf(instance: T? = null) : PlaceHolderBase<out Any> {
    // Matching compares exact KClass values, so passing a subtype of a supported interface as T
    // falls through to the else branch and throws.
    val holder: PlaceHolderBase<out Any> = when (T::class) {
        MessageProducer::class -> object : MessageProducerHolder() {
            override fun newMessage(code: Int): Message? =
                this.instance?.newMessage(code)

            override fun newMessage(code: Int, data: MutableMap<String, Any>): Message? =
                this.instance?.newMessage(code, data)

            override fun newMessage(code: Int, data: Any): Message? =
                this.instance?.newMessage(code, data)

            override fun newMessage(code: Int, key: String, data: Any): Message? =
                this.instance?.newMessage(code, key, data)

            override fun newMessage(code: Int, vararg keyValues: Pair<String, Any>): Message? =
                this.instance?.newMessage(code, *keyValues)
        }
        MediaFilter::class -> object : MediaFilterHolder() {
            override fun addTag(tag: String) {
                this.instance?.addTag(tag)
            }

            override fun getDescriptor(): MFDescriptor? =
                this.instance?.descriptor

            override fun getTag(): Tag? =
                this.instance?.tag

            // run has a non-null return type, so an empty holder fails here with
            // NullPointerException instead of returning null.
            override fun run(ibuf: MediaBuffer, obuf: MutableMediaBuffer): MutableMediaBuffer =
                this.instance!!.run(ibuf, obuf)

            override fun stream(): Stream<MediaFilter>? =
                this.instance?.stream()

            override fun addTag(key: Enum<*>, tag: String) {
                this.instance?.addTag(key, tag)
            }

            override fun getTag(key: Enum<*>): Tag? =
                this.instance?.getTag(key)
        }
        MediaBufferConsumer::class -> object : MediaBufferConsumerHolder() {
            override fun accept(buf: MediaBuffer) {
                this.instance?.accept(buf)
            }
        }
        else -> throw IllegalArgumentException("Unsupported placeholder type: ${T::class}")
    }
    // This unchecked cast matches the branch chosen by T, which lets put take the caller's
    // instance as T.
    @Suppress("UNCHECKED_CAST")
    val typedHolder = holder as PlaceHolderBase<T>
    // A null instance leaves the holder empty; it can be filled later with put.
    instance?.let { typedHolder.put(it) }
    // The result is typed PlaceHolderBase<out Any>, so callers must cast back to the matching
    // holder type before calling put.
    return holder
}
