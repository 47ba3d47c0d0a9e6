/*
 * Declares internal operations for writing, reserving space for, and removing XMP metadata.
 */
package com.samsung.android.motionphoto.utils

internal interface XmpHandler {
    /**
     * Receives two item lengths, each with its padding, plus a duration.
     */
    fun writeXmp(
                 primaryItemLength: Long,
                 primaryItemPadding: Int,
                 secondaryItemLength: Long,
                 secondaryItemPadding: Int,
                 duration: Long)

    fun reserveXmp(reservedSize: Int, hasHdr: Boolean)
    fun removeXmp()
}
