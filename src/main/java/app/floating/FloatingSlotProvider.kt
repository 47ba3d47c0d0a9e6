/*
 * Builds floating background slots from a FloatingAwareInterface, with one candidate per SlotType
 * entry in declaration order. Each slot uses the type's id, the list b.U returns for the type's
 * view, and the type's inset. Equality and hashing use the identity of the wrapped interface, so
 * two providers over the same object are equal.
 */
package app.floating

import android.view.View

class FloatingSlotProvider(val floatingAware: FloatingAwareInterface) : SeslFloatingBackgroundSlotProvider {
    override fun slots(): List<FloatingBackgroundSlot> {
        val slots = mutableListOf<FloatingBackgroundSlot>()
        for (slotType in SlotType.entries) {
            val view: View? = floatingAware.getSlotView(slotType)
            val referenceViews = if (view != null) {
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.U(view)
            } else {
                null
            }
            // Slots without any reference view are left out.
            if (!referenceViews.isNullOrEmpty()) {
                slots.add(FloatingBackgroundSlot(slotType.id, referenceViews, floatingAware.getSlotInset(slotType)))
            }
        }
        return slots
    }

    override fun reset() {
        // Nothing to release.
    }

    override fun equals(other: Any?): Boolean {
        return other is FloatingSlotProvider && other.floatingAware === floatingAware
    }

    override fun hashCode(): Int {
        return System.identityHashCode(floatingAware)
    }
}
