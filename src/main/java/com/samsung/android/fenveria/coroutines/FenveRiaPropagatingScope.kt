package com.samsung.android.fenveria.coroutines

import coroutine.d0_2
import coroutine.h0_2

/**
 * Shares the parent's context and differs from FenveRiaSupervisedScope only in using h0_2.d()
 * instead of h0_2.e().
 */
class FenveRiaPropagatingScope(parentScope: d0_2) : FenveRiaBaseScope(h0_2.d(), parentScope.coroutineContext)
