/*
 * Forwards every XMP query and edit unchanged to one XMPParser. The companion's create builds that
 * parser from a file descriptor, and the private constructor leaves create as the only way to get
 * an instance.
 */
package com.samsung.android.motionphoto.utils

import com.samsung.vcore.motionphoto.utils.ex.XMPParser
import java.io.FileDescriptor

class GooglePhotosHelperV2 private constructor(
    private val writer: XMPParser
) {
    fun hasHeic() = writer.hasHeic()
    fun hasJpeg() = writer.hasJpeg()

    fun removeXmp() = writer.removeXmp()
    fun reserveXmp(reservedSize: Int, hasHdr: Boolean) =
        writer.reserveXmp(reservedSize, hasHdr)

    /**
     * [reserver] is not used; only checks that the file is HEIC.
     */
    @Deprecated("reserver is not used")
    fun setXmpReserver(reserver: XmpReserver) {
        setXmpReserver()
    }

    fun setXmpReserver() {
        // This throws instead of returning false, so callers that may hold a JPEG should check
        // hasHeic first.
        if (!hasHeic()) throw IllegalStateException("only support for heic")
    }

    fun writeXmp(
        primaryItemLength: Long,
        primaryItemPadding: Int,
        secondaryItemLength: Long,
        secondaryItemPadding: Int,
        duration: Long
    ) = writer.writeXmp(primaryItemLength, primaryItemPadding, secondaryItemLength, secondaryItemPadding, duration)

    companion object {
        fun create(fd: FileDescriptor) = GooglePhotosHelperV2(
            XMPParser.create(fd)
        )
    }
}
