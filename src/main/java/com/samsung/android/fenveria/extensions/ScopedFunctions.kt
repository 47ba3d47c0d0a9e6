/*
 * Works like also, but the block may suspend; returns the receiver.
 */
package com.samsung.android.fenveria.extensions

internal suspend inline fun <T> T.suspendAlso(block: suspend (T) -> Unit): T = apply { block(this) }
