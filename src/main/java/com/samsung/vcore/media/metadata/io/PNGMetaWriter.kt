/*
 * Writes image metadata, with work done only for EXIF. writeExif checks the dirty flag of the edit
 * returned by ExifInfo.edit(). If there are pending changes, it saves them through the exif object
 * held by that edit's ExifEditImpl.
 */
package com.samsung.vcore.media.metadata.io

import com.samsung.vcore.media.metadata.ExifEditImpl
import com.samsung.vcore.media.metadata.ExifInfo
import com.samsung.vcore.media.metadata.MediaFile
import com.samsung.vcore.media.metadata.XMPInfo
import com.samsung.vcore.platform.SLog
import java.io.IOException

internal class PNGMetaWriter : ImageMetaWriter {
    companion object {
        private val TAG = SLog.tagOf(PNGMetaWriter::class.java)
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
        // When no attribute was changed, this early return leaves the file untouched.
        if (!exifInfo.edit().isDirty) {
            return
        }

        SLog.i(TAG, "writeExif...E")
        // The cast needs edit() to return an ExifEditImpl; any other implementation throws
        // ClassCastException here.
        val exifEditImpl = exifInfo.edit() as ExifEditImpl
        val exifInterface = exifEditImpl.exif

        // An IOException from the save is not caught and reaches the caller, as the annotation
        // declares.
        exifInterface.saveAttributes()

        SLog.i(TAG, "writeExif...X")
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
