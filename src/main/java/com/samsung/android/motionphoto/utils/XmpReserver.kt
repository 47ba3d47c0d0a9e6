/*
 * Fun interface, so a lambda taking reserved size and HDR flag and returning Long implements it.
 */
package com.samsung.android.motionphoto.utils

fun interface XmpReserver {
    operator fun invoke(reservedSize: Int, hasHdr: Boolean): Long
}
