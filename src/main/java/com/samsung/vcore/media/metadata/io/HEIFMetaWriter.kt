/*
 * Writes EXIF metadata into a HEIF file through a native method, after loading native code chosen
 * by a system property. withFile hands callers a File, either the media file's own path or a
 * procfs path to a duplicated descriptor.
 */
package com.samsung.vcore.media.metadata.io

import android.os.ParcelFileDescriptor
import android.os.SemSystemProperties
import com.samsung.vcore.media.metadata.ExifInfo
import com.samsung.vcore.media.metadata.MediaFile
import com.samsung.vcore.platform.SLog
import com.samsung.vcore.platform.getSEPVersion
import com.samsung.vcore.platform.jni.NativeLoader
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import java.nio.ByteBuffer

/**
 * The meta writer implementation for HEIF media files.
 *
 * See the [HEIFMetaWriterBase] class description for details.
 */
class HEIFMetaWriter internal constructor(private val mediaFile: MediaFile) : HEIFMetaWriterBase(mediaFile) {

    /**
     * The action's return value is passed straight back to the caller.
     */
    override fun <T> withFile(action: (File) -> T): T {
        val file = mediaFile.fileOrNull()
        if (file != null) return action(file)
        // Without a direct file path, expose a duplicated descriptor through procfs
        return ParcelFileDescriptor.dup(mediaFile.fd).use {
            File("/proc/self/fd/${it.fd}").run(action)
        }
    }

    @Throws(IOException::class)
    override fun writeExif(exifInfo: ExifInfo) {
        // Returning here when nothing was edited skips loading native code and rewriting the file.
        if (!exifInfo.edit().isDirty) return

        // Loading must happen before the external call below, or that call cannot be linked.
        when (useNewApi()) {
            true -> com.samsung.android.motionphoto.utils.v2.io.HEIFMetaWriter.load()
            else -> NativeLoader.load("apex_motionphoto_utils_jni.media.samsung")
        }

        SLog.i(TAG, "writeExif...E")
        val exifByteBuffer = exifInfo.toByteBuffer(true)
        // !! throws NullPointerException if no buffer was produced.
        nWriteExifOnHEIF(mediaFile.fd, exifByteBuffer!!)
        SLog.i(TAG, "writeExif...X")
    }

    /**
     * writeExif ignores the returned Long.
     */
    private external fun nWriteExifOnHEIF(outfd: FileDescriptor, exifByteBuffer: ByteBuffer): Long

    companion object {
        private val TAG = SLog.tagOf(com.samsung.android.motionphoto.utils.v2.io.HEIFMetaWriter::class.java)

        private const val ONEUI_8_0_SEP = 170000

        // A system property switches between the implementations.
        private fun useNewApi(): Boolean =
            SemSystemProperties.getBoolean("secmm.mputils.use-new-api", getSEPVersion() > ONEUI_8_0_SEP)
    }
}
