/*
 * Adapts one function-reference base class to FloatConsumer so that a single class serves several
 * callbacks. `invoke` casts the bound `receiver` and the argument according to `kind`. The
 * secondary constructor binds kind 5 to a DeserializedClass, so invoking it with a TypeRefiner
 * yields a new ClassMemberScope.
 */
package app.floating

import android.view.View
import deserialized.ClassMemberScope
import deserialized.DeserializedClass
import functions.FloatConsumer
import kotlin.jvm.internal.q_2
import model.TypeModel
import names.Name
import refiner.ModuleBeanI
import refiner.TypeRefiner
import scopes.DeserializedScope
import text.Converter

/**
 * Function reference whose [kind] selects which member of the bound receiver is called.
 */
class AdaptedFunctionReference3(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : q_2(arity, receiver, owner, name, signature, flags), FloatConsumer {
    /**
     * Kind 0 returns a Boolean: a view with no recorded owner passes, and an owned view passes
     * only when its owner equals the controller's `slotId`.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val view = p1 as View
            val controller = receiver as TransitionController
            // The cast throws if the map holds a non-String value for this view.
            val contentSlotOwner = controller.contentSlotOwners[view] as String?
            if (contentSlotOwner != null) contentSlotOwner == controller.slotId else true
        }

        1 -> (receiver as DeserializedScope).functionsNamed(p1 as Name)
        2 -> (receiver as DeserializedScope).propertiesNamed(p1 as Name)
        3 -> Converter.convert(p1 as String)

        4 -> (receiver as DeserializedClass).findByName(p1 as Name)
        // Each call builds a fresh scope; nothing is cached.
        5 -> ClassMemberScope(
            receiver as DeserializedClass,
            p1 as TypeRefiner
        )

        else -> (receiver as ModuleBeanI).refine(p1 as TypeModel)
    }

    /**
     * Fixes arity 1 and kind 5, so the single `invoke` argument must be a TypeRefiner.
     */
    constructor(
        v: DeserializedClass,
    ) : this(
        1,
        v,
        ClassMemberScope::class.java,
        "<init>",
        "<init>(Lorg/jetbrains/kotlin/serialization/deserialization/descriptors/DeserializedClassDescriptor;Lorg/jetbrains/kotlin/types/checker/KotlinTypeRefiner;)V",
        0,
        5,
    )
}
