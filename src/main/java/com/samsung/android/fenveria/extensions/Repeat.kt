package com.samsung.android.fenveria.extensions

/**
 * The results of calling the action the given number of times, with the index of each call, in
 * call order (the codecs read one element from a buffer per call).
 */
inline fun <T> repeatMap(times: Int, action: (Int) -> T): List<T> = List(times) { action(it) }
