/*
 * A Function0 that does nothing and returns Unit, shared through the zero-arity INSTANCE.
 */
package floatingtoolbar

import kotlin.jvm.internal.Lambda

public class UnitSupplier(arity: Int) : Lambda<Unit>(arity), Function0<Unit> {
    @Override
    override fun invoke() {
        return
    }

    companion object {
        @JvmField
        val INSTANCE = UnitSupplier(0)
    }
}
