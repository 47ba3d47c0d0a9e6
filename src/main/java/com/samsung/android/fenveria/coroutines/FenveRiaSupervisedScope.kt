package com.samsung.android.fenveria.coroutines

import coroutine.d0_2
import coroutine.h0_2

/**
 * Runs in the parent's coroutine context rather than on its own dispatcher like FenveRiaCachedScope.
 */
class FenveRiaSupervisedScope(parentScope: d0_2) : FenveRiaBaseScope(h0_2.e(), parentScope.coroutineContext)
