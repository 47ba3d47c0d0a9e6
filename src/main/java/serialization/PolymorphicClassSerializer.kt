/*
 * Describes polymorphic values by their base class; the lazily built descriptor is named after
 * that class and holds one "type" element.
 */
package serialization

import qm.o1_2

class PolymorphicClassSerializer<T : Any> : qm.b<T> {
    val baseClass: nj.d

    /**
     * With PUBLICATION, concurrent first reads may each build a descriptor, but only one result is
     * kept.
     */
    override val descriptor: om.g_2 by lazy(LazyThreadSafetyMode.PUBLICATION) {
        val baseName = baseClass.o()
        com.bumptech.glide.c_2.j("kotlinx.serialization.Polymorphic<$baseName>", om.j.h, arrayOf()) {
            om.a_2.a(this, "type", o1_2.b)
        }
    }

    constructor(baseClass: nj.d) : super() {
        this.baseClass = baseClass
    }

    override fun c(): nj.d = baseClass

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
