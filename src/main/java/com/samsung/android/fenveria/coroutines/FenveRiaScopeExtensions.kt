/*
 * Runs block through h0_2.g in the scope from get(), with the given context and start mode.
 */
package com.samsung.android.fenveria.coroutines

import coroutine.f0_2
import coroutine.h0_2
import coroutine.k0_2

import gj.n

import wi.h
import wi.i

fun<T> FenveRiaBaseScope.async(
    context: h = i.a,
    start: f0_2 = f0_2.DEFAULT,
    block: n<T>
): k0_2 = h0_2.g(this.get(), context, start, block)
