/*
 * Maps CPU boost off and on to the int codes 0 and 1; fromInt returns null for any other code.
 */
package com.samsung.android.fenveria.param

enum class FenveRiaCpuBoost(val value: Int) {
    DISABLE(0), ENABLE(1);

    companion object Companion {
        @JvmStatic
        fun fromInt(value: Int) = entries.find { e -> e.value == value }
    }
}
