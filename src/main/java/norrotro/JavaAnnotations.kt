/*
 * Exposes one owner's Java annotations as an h. Lookups by name use the owner's own annotation
 * first. They fall back to gk.d.a with the same owner and context.
 */
package norrotro

import ll.l
import nj.i0_2
import ti.r_2
import ti.u_2
import ti.w_2
import tj.p_2
import vk.c_2
import xj.h
import xl.m

class JavaAnnotations(
    val context: ck.b,
    val annotationOwner: mk.b,
    val allowSource: Boolean
) : h {

    /**
     * Mapping function built by the storage taken from the context. Both c and iterator call it on
     * the owner's raw annotations.
     */
    val annotations = (context.b.a as l).c(
        al.h(this, 6)
    )

    /**
     * Returns the mapped owner annotation when that annotation exists and mapping yields non-null.
     * Otherwise it returns whatever gk.d.a produces for the name.
     */
    override fun c(fqName: c_2): xj.b? {
        val javaAnnotation = annotationOwner.a(fqName)
        var result: xj.b? = null
        if (javaAnnotation != null) {
            result = annotations.invoke(javaAnnotation) as xj.b?
        }
        // The fallback also runs when the owner has the annotation but mapping returned null.
        return if (result != null) result
        else gk.d.a(fqName, annotationOwner, context)
    }

    /**
     * Delegates to i0_2.L with this container.
     */
    override fun e(fqName: c_2): Boolean = i0_2.L(this, fqName)

    /**
     * Consults only the owner's raw annotation list, not the entry that iterator adds through
     * gk.d.a.
     */
    override fun isEmpty(): Boolean = annotationOwner.getAnnotations().isEmpty()

    // The owner's mapped annotations followed by the one mapped from p_2.m, passed through a filter
    override fun iterator(): Iterator<xj.b> {
        return xl.e(
            xl.f_2(
                m.P(
                    r_2.E0(
                        arrayOf(
                            m.S(
                                w_2.I0(annotationOwner.getAnnotations() as Iterable<*>),
                                annotations
                            ),
                            u_2(
                                gk.d.a(
                                    p_2.m, annotationOwner, context
                                ),
                                4
                            )
                        )
                    )
                ),
                false,
                t7.b(13)
            )
        )
    }
}
