/*
 * Implements f_2 so that a returns null for every type parameter it receives.
 */
package norrotro

import ck.e0_2
import norrotro.f_2
import wj.w0_2

class EmptyResolver : f_2 {
    override fun a(javaTypeParameter: e0_2): w0_2? {
        return null
    }

    companion object {
        /**
         * NO_OP and EMPTY are two separate objects that behave identically.
         */
        @JvmField val NO_OP: EmptyResolver = EmptyResolver()
        @JvmField val EMPTY: EmptyResolver = EmptyResolver()
    }
}
