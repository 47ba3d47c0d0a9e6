package serialization

import qm.o1_2

/**
 * Fills the descriptor of a sealed class serializer: [step] 0 adds the "type" and "value" elements,
 * any other step adds one element per registered subclass serializer.
 */
class SealedDescriptorBuilder(
    val serializer: SealedClassSerializer<*>,
    val step: Int,
) : (om.a_2) -> Unit {

    override fun invoke(builder: om.a_2) {
        when (step) {
            0 -> {
                om.a_2.a(builder, "type", o1_2.b)
                // The nested "value" descriptor is filled by a step-1 builder, so its elements are
                // the subclass serializers keyed by serial name.
                val serialName = "kotlinx.serialization.Sealed<" + serializer.baseClass.o() + ">"
                om.a_2.a(
                    builder,
                    "value",
                    com.bumptech.glide.c_2.j(serialName, om.j.h, arrayOf(), SealedDescriptorBuilder(serializer, 1))
                )
            }
            else -> {
                // Elements follow the map's iteration order; an empty map leaves the value
                // descriptor with no elements.
                for ((key, value) in serializer.serializersBySerialName) {
                    om.a_2.a(builder, key, value.descriptor)
                }
            }
        }
    }
}
