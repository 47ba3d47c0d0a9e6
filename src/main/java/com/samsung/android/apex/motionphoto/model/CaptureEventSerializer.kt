/*
 * Encodes each CaptureEvent as its enum ordinal, declared as a primitive int so formats write a
 * bare number.
 */
package com.samsung.android.apex.motionphoto.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CaptureEventSerializer : KSerializer<CaptureEvent> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CaptureEvent", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): CaptureEvent {
        val index = decoder.decodeInt()
        // Decoding scans the values for a matching ordinal; an index with no match makes first
        // throw NoSuchElementException, and reordering the enum changes what stored numbers mean.
        return CaptureEvent.values().first {
            it.ordinal == index
        }
    }

    override fun serialize(encoder: Encoder, value: CaptureEvent) {
        encoder.encodeInt(value.ordinal)
    }
}
