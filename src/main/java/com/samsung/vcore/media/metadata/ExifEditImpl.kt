/*
 * Edits an image's Exif tags and writes them back to the file. HEIC input cannot be edited by
 * ExifInterface directly, so the init block copies its Exif block into a temporary JPEG-shaped
 * file: SOI, then APP1 with a length, then the Exif data, then EOI. ExifInterface then edits that
 * temporary file. For other types, ExifInterface reads the input file descriptor directly. Each
 * setAttribute call marks the edit dirty, and commit saves any temporary file and then hands this
 * object to ImageMetaWriter. close deletes the temporary file and is also called from finalize.
 */
package com.samsung.vcore.media.metadata

import android.system.Os
import android.system.OsConstants
import com.samsung.vcore.media.metadata.io.ImageMetaReader
import com.samsung.vcore.media.metadata.io.ImageMetaWriter
import com.samsung.vcore.media.metadata.io.write
import com.samsung.vcore.media.types.MimeType
import com.samsung.vcore.platform.SLog
import com.samsung.vcore.platform.media.ExifInterface
import java.io.File
import java.nio.ByteBuffer
import java.util.function.Consumer

internal class ExifEditImpl(internal val exifInfo: ExifInfo) : ExifEdit, ExifInfo by exifInfo {
  private var _outputFile: MediaFile? = null
  /**
   * With no separate output set, this falls back to the input file, so commit writes in place.
   */
  internal val outputFile: MediaFile
    get() = _outputFile ?: inputFile

  internal val inputFile: MediaFile
    get() = (exifInfo as ExifInfoImpl).mediaFile

  /**
   * This must be declared above the init block, because init reads it during construction.
   */
  private val isHeif = inputFile.mimeType == MimeType.IMAGE_HEIC

  private var _tempExif: ExifInterface? = null
  private var _tempExifFile: MediaFile? = null
  /**
   * This is non-null only after init has run for HEIC input, so reading it for any other type
   * throws.
   */
  private val tempExif: ExifInterface
    get() = _tempExif!!

  /**
   * The value is built on first use; for non-HEIC input the shared descriptor is rewound because
   * it may already have been read past the start.
   */
  internal val exif: ExifInterface by lazy {
    if (isHeif) {
      tempExif
    } else {
      val fd = inputFile.fd
      // 처음부터 읽도록 되돌린다.
      Os.lseek(fd, 0, OsConstants.SEEK_SET)
      ExifInterface(fd)
    }
  }

  override var isDirty: Boolean = false
    private set

  init {
    if (isHeif) {
      val src = ImageMetaReader.of(inputFile)
      val exif = src.exif
      // create exif interface on tempExif
      val dst = File.createTempFile("exif_", ".jpg")
      val dstFile = MediaFile(dst)
      dstFile.newOutputFileStream().use { ofs ->
        ofs.channel.position(0)
        // Write SOI marker
        ofs.channel.write(ByteBuffer.allocate(2).putShort(0xFFD8.toShort()).array())
        // Write APP1 Marker
        ofs.channel.write(ByteBuffer.allocate(2).putShort(0xFFE1.toShort()).array())
        if (exif != null) {
          // The segment length counts its own two bytes, so a 1000-byte Exif block is written as
          // 1002.
          ofs.channel.write(ByteBuffer.allocate(2).putShort((exif.length + 2).toShort()).array())
          ofs.channel.write(exif.data)
          SLog.i(TAG, "origin exif size=${exif.length}")
          if (exif.length >= MAX_EXIF_SUPPORTED_LENGTH) {
            SLog.w(TAG, "exif length(${exif.length}) exceeds max length 64KB")
          }
        } else {
          // With no source Exif, a length of 2 writes an empty APP1 segment.
          ofs.channel.write(ByteBuffer.allocate(2).putShort(2.toShort()).array())
          SLog.i(TAG, "origin exif is empty!")
        }
        ofs.channel.write(ByteBuffer.allocate(2).putShort(0xFFD9.toShort()).array())
      }
      // The interface is opened after the stream has closed, so it sees the complete file
      // including EOI.
      _tempExif = ExifInterface(dstFile.fd)
      _tempExifFile = dstFile
    }
  }

  override fun getAttribute(tag: String): String? {
    return exifInfo.getAttribute(tag)
  }

  override fun setAttribute(tag: String, value: String): ExifEdit {
    exif.setAttribute(tag, value)
    isDirty = true
    return this
  }

  override fun setAttribute(exifConsumer: Consumer<ExifInterface>): ExifEdit {
    exifConsumer.accept(exif)
    isDirty = true
    return this
  }

  override fun edit(): ExifEdit {
    return this
  }

  override fun toByteBuffer(isDirectBuffer: Boolean): ByteBuffer {
    // 임시 파일에서 SOI, APP1 마커와 길이(6바이트), EOI(2바이트)를 제외한 Exif 영역만 복사한다.
    if (isHeif) {
      val heifExifFile = _tempExifFile!!
      val buffer = heifExifFile.file.readBytes()
      // For a 1000-byte Exif block the file holds 1008 bytes, and this copy returns bytes 6 up to
      // 1006, which is 1000 bytes.
      val exifBuffer = buffer.copyOfRange(6, buffer.size - 2)
      return if (isDirectBuffer) {
        val directBuffer = ByteBuffer.allocateDirect(exifBuffer.size)
        directBuffer.put(exifBuffer)
        // Flip sets the position to 0 and the limit to the copied size, so the reader sees exactly
        // the Exif bytes.
        directBuffer.flip()
        directBuffer
      } else {
        ByteBuffer.wrap(exifBuffer)
      }
    } else {
      return exifInfo.toByteBuffer(isDirectBuffer)
    }
  }

  override fun commit() {
    SLog.i(TAG, "commit...E")
    // Clean edits skip writing; isDirty is cleared only on success, so after a failure the edit
    // stays dirty.
    if (isDirty) {
      try {
        // For HEIC this flushes the edited tags into the temporary file before the writer runs;
        // for other types _tempExif is null and nothing is saved here.
        _tempExif?.saveAttributes()
        ImageMetaWriter.of(outputFile).writeExif(this)
        isDirty = false
      } catch (ex: Exception) {
        SLog.e(TAG, "Failed to commit exif on $ex")
        // The original exception is only logged; callers see an IllegalStateException without a
        // cause.
        throw IllegalStateException("Failed to commit exif!")
      }
    }
    SLog.i(TAG, "commit...X")
  }

  override fun commit(file: MediaFile) {
    TODO("Not yet implemented")
  }

  override fun close() {
    // A failed delete is only logged and never thrown.
    if (_tempExifFile?.exists() == true) {
      try {
        SLog.d(TAG, "delete temp file on ${_tempExifFile?.path()}")
        _tempExifFile?.file?.delete()
      } catch (ex: Exception) {
        SLog.w(TAG, "failed to delete temp file on $ex")
      }
    }
    // Clearing the reference makes a later close, such as the one from finalize, do nothing.
    _tempExifFile = null
  }

  fun finalize() {
    close()
  }

  companion object {
    private val TAG = SLog.tagOf(ExifEditImpl::class.java)

    /**
     * 이 길이(64KB) 이상의 Exif 는 경고를 남긴다.
     */
    private const val MAX_EXIF_SUPPORTED_LENGTH = 65536
  }
}
