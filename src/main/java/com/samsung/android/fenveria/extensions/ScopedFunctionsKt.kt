/*
 * Like also, but the block may suspend; returns the receiver unchanged.
 */
package com.samsung.android.fenveria.extensions

suspend fun <T> T.suspendAlso(block: suspend (T) -> Unit): T {
    block(this)
    return this
}
