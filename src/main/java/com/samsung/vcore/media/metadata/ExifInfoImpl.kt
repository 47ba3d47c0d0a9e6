/*
 * Wraps a media file, given as a descriptor, File or path, and answers Exif queries by forwarding
 * them to an ExifInterface that is built once on first use. That interface is parsed from a new
 * input stream of the file, which is rewound to the start and closed as soon as the constructor
 * returns, so later reads use the parsed result. The convenience properties turn a missing text
 * tag into an empty string and a missing size tag into 0. toByteBuffer reads raw Exif bytes
 * through ImageMetaReader on every call and does not touch the cached interface.
 */
package com.samsung.vcore.media.metadata

import android.os.Build
import androidx.annotation.RequiresApi
import com.samsung.vcore.media.metadata.io.ImageMetaReader
import com.samsung.vcore.media.types.MimeType
import com.samsung.vcore.platform.SLog
import com.samsung.vcore.platform.media.ExifInterface
import java.io.File
import java.io.FileDescriptor
import java.nio.ByteBuffer

internal class ExifInfoImpl : ExifInfo {
    internal val mediaFile: MediaFile
    // Exif data is parsed on first access from a fresh stream of the media file
    private val exifDelegate: Lazy<ExifInterface> = lazy { createExifInterface(this) }

    constructor(fd: FileDescriptor) : this(MediaFile(fd))
    constructor(file: File) : this(MediaFile(file))
    constructor(filePath: String) : this(MediaFile(filePath))

    /**
     * All three other constructors funnel into this one, so mediaFile is the only state set at
     * construction and no file I/O happens until exif is first read.
     */
    constructor(mediaFile: MediaFile) {
        this.mediaFile = mediaFile
    }

    internal val exif: ExifInterface
        get() = exifDelegate.value
    internal val mimeType: MimeType
        get() = mediaFile.mimeType

    override fun getAltitude(defaultValue: Double): Double {
        return exif.getAltitude(defaultValue)
    }

    override fun getAttribute(tag: String): String? {
        return exif.getAttribute(tag)
    }

    override fun getAttributeBytes(tag: String): ByteArray? {
        return exif.getAttributeBytes(tag)
    }

    override fun getAttributeDouble(tag: String, defaultValue: Double): Double {
        return exif.getAttributeDouble(tag, defaultValue)
    }

    override fun getAttributeInt(tag: String, defaultValue: Int): Int {
        return exif.getAttributeInt(tag, defaultValue)
    }

    override fun getAttributeRange(tag: String): LongArray? {
        return exif.getAttributeRange(tag)
    }

    override val dateTimeTaken: String
        get() {
            // Returns an empty string rather than null when the capture date tag is absent, so
            // callers cannot tell a missing tag from an empty one.
            return exif.getAttribute(TAG_DATETIME_ORIGINAL) ?: ""
        }

    /**
     * Calling this getter below API level S (31) violates the annotation's contract.
     */
    @get:RequiresApi(Build.VERSION_CODES.S)
    override val gpsDateTime: Long?
        get() = exif.gpsDateTime

    override val height: Int
        get() = exif.getAttributeInt(TAG_IMAGE_LENGTH, 0)

    override val make: String
        get() {
            return exif.getAttribute(TAG_MAKE) ?: ""
        }

    override val model: String
        get() {
            return exif.getAttribute(TAG_MODEL) ?: ""
        }

    override val rotation: Int
        get() = ExifConstants.orientationToRotation(exif.getAttributeInt(TAG_ORIENTATION, 0))

    override val thumbnailBitmap: com.samsung.vcore.platform.graphics.Bitmap
        get() = com.samsung.vcore.platform.graphics.Bitmap(exif.thumbnailBitmap)

    override val width: Int
        get() = exif.getAttributeInt(TAG_IMAGE_WIDTH, 0)

    override val XMP: ByteArray?
        get() = exif.getAttributeBytes(TAG_XMP)

    override val isValid: Boolean
        get() = exif.hasRealExif()

    /**
     * Returns null when ImageMetaReader finds no Exif header. In the heap branch it also returns
     * null when the header has no data array.
     */
    override fun toByteBuffer(isDirectBuffer: Boolean): ByteBuffer? {
        if (isDirectBuffer) {
            val header = ImageMetaReader.of(mediaFile).exif
            header?.let {
                // Allocates a new direct buffer sized to the header length and fills it by reading
                // that many bytes starting at the header's offset.
                val byteBuffer = ByteBuffer.allocateDirect(it.length.toInt())
                it.byteReader.read(it.offset, it.length, byteBuffer)
                return byteBuffer
            }
        } else {
            val header = ImageMetaReader.of(mediaFile).exif
            header?.let {
                val data = it.data
                if (data != null) {
                    // ByteBuffer.wrap shares the header's array rather than copying it, so writes
                    // through the buffer change that array.
                    val byteBuffer = ByteBuffer.wrap(data)
                    return byteBuffer
                }
            }
        }
        return null
    }

    companion object {
        /**
         * These are the standard Exif orientation codes: 1 upright, 6 rotate 90, 3 rotate 180 and
         * 8 rotate 270.
         */
        const val ORIENTATION_NORMAL = 1
        const val ORIENTATION_ROTATE_180 = 3
        const val ORIENTATION_ROTATE_270 = 8
        const val ORIENTATION_ROTATE_90 = 6
        const val ORIENTATION_UNDEFINED = 0
        const val TAG_DATETIME_ORIGINAL = "DateTimeOriginal"
        const val TAG_IMAGE_LENGTH = "ImageLength"
        const val TAG_IMAGE_WIDTH = "ImageWidth"
        const val TAG_MAKE = "Make"
        const val TAG_MODEL = "Model"
        const val TAG_ORIENTATION = "Orientation"
        const val TAG_XMP = "Xmp"

        private val TAG = SLog.tagOf(ExifInfoImpl::class.java)
        private fun createExifInterface(exifInfoImpl: ExifInfoImpl): ExifInterface {
            return exifInfoImpl.mediaFile.newInputFileStream().use { inputStream ->
                inputStream.channel.position(0L)
                ExifInterface(inputStream)
            }
        }
    }
}
