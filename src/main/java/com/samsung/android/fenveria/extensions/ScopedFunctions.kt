package com.samsung.android.fenveria.extensions

/**
 * Like also, but the block may suspend; returns the receiver.
 */
internal suspend inline fun <T> T.suspendAlso(block: suspend (T) -> Unit): T = apply { block(this) }

/**
 * The results of calling the action the given number of times, with the index of each call, in
 * call order (the codecs read one element from a buffer per call).
 */
inline fun <T> repeatMap(times: Int, action: (Int) -> T): List<T> = List(times) { action(it) }
