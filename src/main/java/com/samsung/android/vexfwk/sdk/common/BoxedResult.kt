// Java's reach into a boxed kotlin.Result: the SDK hands each final block of a helper process its
// session outcome as a Result, whose members Java cannot call by name (they are inline-class
// functions). The app's Java final blocks read the outcome through these.
@file:JvmName("BoxedResult")

package com.samsung.android.vexfwk.sdk.common

/** The failure of the boxed [result], or null when it holds a value. */
fun exceptionOrNull(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

/** The value of the boxed [result]; its failure is thrown. */
fun getOrThrow(result: Any?): Any? = (result as Result<*>).getOrThrow()
