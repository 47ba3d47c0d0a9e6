/*
 * Serializes a list of CaptureEvent values by handing every operation to a list serializer built
 * over CaptureEventSerializer, so each element is written as an integer.
 */
package com.samsung.android.apex.motionphoto.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CaptureEventListSerializer : KSerializer<List<CaptureEvent>> {
    override fun deserialize(decoder: Decoder): List<CaptureEvent> {
        return ListSerializer(CaptureEventSerializer).deserialize(decoder)
    }

    /**
     * A new list serializer is built on each access and each call; every one describes the same
     * list-of-int shape.
     */
    override val descriptor: SerialDescriptor
        get() = ListSerializer(CaptureEventSerializer).descriptor

    override fun serialize(encoder: Encoder, value: List<CaptureEvent>) {
        ListSerializer(CaptureEventSerializer).serialize(encoder, value)
    }
}
