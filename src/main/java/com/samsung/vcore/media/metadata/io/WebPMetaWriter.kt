/*
 * Writes image metadata, with work done only for EXIF. Pending changes from ExifInfo.edit() are
 * saved through the exif object inside its ExifEditImpl. When the edit is not dirty, nothing is
 * written.
 */
package com.samsung.vcore.media.metadata.io

import com.samsung.vcore.media.metadata.ExifEditImpl
import com.samsung.vcore.media.metadata.ExifInfo
import com.samsung.vcore.media.metadata.MediaFile
import com.samsung.vcore.media.metadata.XMPInfo
import com.samsung.vcore.platform.SLog
import java.io.IOException

internal class WebPMetaWriter : ImageMetaWriter {
    companion object {
        private val TAG = SLog.tagOf(WebPMetaWriter::class.java)
    }

    constructor(mediaFile: MediaFile) {
    }

    override fun removeCameraDebugInfo() {
        TODO("Not yet implemented")
    }

    override fun writeCameraDebugInfo(data: ByteArray) {
        TODO("Not yet implemented")
    }

    @Throws(IOException::class)
    override fun writeExif(exifInfo: ExifInfo) {
        // Returning here when no attribute changed avoids writing the file again for nothing.
        if (!exifInfo.edit().isDirty) {
            return
        }

        SLog.i(TAG, "writeExit...E")
        // The cast needs edit() to return an ExifEditImpl; any other implementation throws
        // ClassCastException.
        val exifEditImpl = exifInfo.edit() as ExifEditImpl
        val exifInterface = exifEditImpl.exif

        // An IOException from this save is not caught and reaches the caller, matching the
        // declared throws.
        exifInterface.saveAttributes()
        SLog.i(TAG, "writeExit...X")
    }

    override fun removeXMP() {
        TODO("Not yet implemented")
    }

    override fun writeXMP(xmpInfo: XMPInfo) {
        TODO("Not yet implemented")
    }

    override fun reserveXMP(size: Int): ImageMetaReader.Box {
        TODO("Not yet implemented")
    }


}
