package com.samsung.vcore.media.metadata

import com.samsung.vcore.media.metadata.io.HEIFMotionPhotoWriter
import com.samsung.vcore.media.metadata.io.JPEGMetaWriter
import com.samsung.vcore.media.metadata.io.transferAllTo
import com.samsung.vcore.media.types.MimeType
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.nio.channels.FileChannel

/**
 * High-level builder for creating motion photos by combining existing images with videos. Handles
 * both JPEG and HEIC/HEIF input formats, delegating to the appropriate writer.
 */
object MotionPhotoBuilder {

  const val DEFAULT_PRESENTATION_TIMESTAMP_US: Long = 1_500_000L

  @JvmStatic
  fun buildMotionPhoto(
      imageFile: File,
      videoFile: File,
      outputFile: File,
      options: MotionPhotoOptions = MotionPhotoOptions(),
      customXmpXml: String? = null,
      customSefBlocks: List<PreservedSefBlock>? = null
  ): File {
    // Anything not starting with FF D8 FF goes to the HEIF writer, including missing files and
    // files shorter than 4 bytes.
    if (isJpegFile(imageFile)) {
      JPEGMetaWriter.createGoogleMotionPhoto(
        imageFile,
        videoFile,
        outputFile,
        options,
        customXmpXml,
        customSefBlocks
      )
    } else {
      HEIFMotionPhotoWriter.createSamsungHeicMotionPhoto(
        imageFile,
        videoFile,
        outputFile,
        options,
        customXmpXml,
        customSefBlocks
      )
    }
    return outputFile
  }

  private fun fdToTempFile(fd: FileDescriptor, suffix: String): File {
    val tempFile = File.createTempFile("mp_%s_".format(suffix), ".tmp")
    try {
      MediaFile(fd).useInputFileChannel { src ->
        FileOutputStream(tempFile).channel.use { out ->
          val size = src.size()
          val copied = src.transferAllTo(0L, size, out)
          if (copied != size) {
            throw IllegalStateException("Incomplete %s FD copy".format(suffix))
          }
        }
      }
      return tempFile
    } catch (e: Throwable) {
      // The temp file is removed on any failure, including an incomplete copy. On success the
      // caller owns it and must delete it.
      tempFile.delete()
      throw e
    }
  }

  private fun findMainVideo(file: File): Pair<Long, Long>? {
    if (!file.isFile) return null
    return try {
      val info = MotionPhotoInfo.parse(file)
      if (!listOf(MimeType.IMAGE_JPEG, MimeType.IMAGE_HEIC).contains(info.imageMimeType))
        return null

      val fileLength = file.length()

      val xmpVideoRange =
        try {
          // XMP gives the distance from the end, so the video is taken to run to end of file. For
          // a 5,000,000-byte file and an offset of 1,200,000, the video starts at 3,800,000.
          MotionPhotoXMPDelegate.of(info.getXMPInfo()).videoOffsetFromEnd?.let { videoOffset ->
            Pair(fileLength - videoOffset.toLong(), videoOffset.toLong())
          }
        } catch (e: Exception) {
          null
        }

      val xmpVideo =
        xmpVideoRange?.let { (offset, length) ->
          findMainVideoCandidate(fileLength, file, offset, length)
        }

      if (xmpVideo != null) return xmpVideo

      // The SEF location is tried in relaxed mode, and only after the strict XMP check fails.
      val seftVideoRange = info.getSEFInfo().getDataPositionLength(2608)
      val seftVideo =
        seftVideoRange?.let {
          findMainVideoCandidate(fileLength, file, it.first.toLong(), it.second.toLong(), relaxed = true)
        }

      if (seftVideo != null) return seftVideo

      // The relaxed XMP retry runs only when the file has no SEF entries at all.
      if (info.getSEFInfo().getDataCount() == 0 && xmpVideoRange != null) {
        findMainVideoCandidate(fileLength, file, xmpVideoRange.first, xmpVideoRange.second, relaxed = true)
      } else {
        null
      }
    } catch (e: Exception) {
      null
    }
  }

  private fun findMainVideoCandidate(
      fileLength: Long,
      file: File,
      offset: Long,
      length: Long,
      relaxed: Boolean = false
  ): Pair<Long, Long>? {
    // Written as length > fileLength - offset so that offset + length cannot overflow.
    return if (offset < 0 || length <= 0 || offset > fileLength || length > fileLength - offset) {
      null
    } else {
      val mainMovieLength = mainMovieLength(file, offset, length, relaxed)
      if (mainMovieLength > 0) {
        Pair(offset, mainMovieLength)
      } else {
        null
      }
    }
  }

  /**
   * Walks the ISO BMFF boxes of the embedded video starting at [position] and returns the length of
   * the movie that starts with an `ftyp` box and contains both `moov` and a non-empty `mdat`, or 0
   * if no such movie is found.
   */
  private fun mainMovieLength(file: File, position: Long, length: Long, allowOpenEnded: Boolean): Long =
    RandomAccessFile(file, "r").use { raf ->
      val end = position + length
      var offset = position
      var hasMoov = false
      var hasMdat = false
      while (true) {
        val remaining = end - offset
        if (remaining < 8L) break
        raf.seek(offset)
        // readInt is signed, so the mask keeps sizes of 2^31 and above positive; 0xFFFFFFF0
        // becomes 4294967280.
        var boxSize = raf.readInt().toLong() and 0xffffffffL
        val boxType = raf.readInt()
        // Box types are printable ASCII; anything else is not a box
        if ((0..3).any { (boxType ushr (it * 8) and 0xff) < 32 }) break
        // A size of 0 means the box runs to the end of the range. This is accepted only in relaxed
        // mode; otherwise the whole candidate is rejected.
        if (boxSize == 0L && !allowOpenEnded) return@use 0L
        val headerSize = if (boxSize == 1L) 16L else 8L
        // A 64-bit size needs 16 header bytes before readLong can run.
        if (remaining < headerSize) break
        if (boxSize == 0L) {
          // Box extends to the end of the range
          boxSize = remaining
        } else if (boxSize == 1L) {
          // 64-bit extended size
          boxSize = raf.readLong()
        }
        // Stop at an invalid size or an sefd box, keeping the boxes already walked, so trailing
        // SEF data is not counted as part of the movie.
        if (boxSize < headerSize || boxSize > remaining || boxType == 0x73656664 /* sefd */) break
        // The first box must be ftyp with at least 8 payload bytes; with an 8-byte header that
        // means a size of 16 or more.
        if (offset == position && (boxType != 0x66747970 /* ftyp */ || boxSize < headerSize + 8)) {
          return@use 0L
        }
        if (boxType == 0x6d6f6f76 /* moov */) hasMoov = true
        if (boxType == 0x6d646174 /* mdat */ && boxSize > headerSize) hasMdat = true
        offset += boxSize
      }
      // The result is the span of well-formed boxes, which can be shorter than the range. With a
      // 1000-byte range holding ftyp 24, moov 400 and mdat 500, it returns 924.
      if (hasMoov && hasMdat) offset - position else 0L
    }

  /**
   * The input motion photo can have SEF data and/or video at the end. This method returns the size
   * of the image part of the motion photo, excluding the MPVD box header when one precedes the video.
   *
   * @param file
   *   the motion photo file
   * @return
   *   the size of the image data in bytes
   */
  @JvmStatic
  fun getMotionPhotoImageSize(file: File): Long {
    if (!file.exists()) return 0
    try {
      val info = MotionPhotoInfo.parse(file)
      // When the file is not valid or cannot be parsed, the whole file counts as image.
      if (!info.isValid) return file.length()
      var imageSize = info.imageSize
      val videoPosition = info.videoPosition
      if (1 <= videoPosition && videoPosition < file.length()) {
        // Check if there's an MPVD header preceding the MP4 data
        if (isMpvdPayload(file, videoPosition)) {
          // The 8 bytes are a 4-byte size followed by the mpvd type that isMpvdPayload reads just
          // before the video.
          imageSize = Math.min(imageSize, videoPosition - 8) // MPVD header is 8 bytes
        } else {
          imageSize = Math.min(imageSize, videoPosition)
        }
      }
      return imageSize
    } catch (e: Exception) {
      return file.length()
    }
  }

  /**
   * The input motion photo can have SEF data and/or video at the end. This method returns the size
   * of the original video data in the motion photo.
   *
   * @param file
   *   the motion photo file
   * @return
   *   the size of the video data in bytes
   */
  @JvmStatic
  fun getMotionPhotoVideoSize(file: File): Long {
    val mainVideo = findMainVideo(file)
    return mainVideo?.second ?: 0L
  }

  /**
   * Checks if the given file is a JPEG by examining the file header bytes.
   *
   * @param file
   *   the file to check
   * @return
   *   true if the file appears to be a JPEG
   */
  private fun isJpegFile(file: File): Boolean {
    if (!file.exists() || file.length() < 4) return false

    return RandomAccessFile(file, "r").use { raf ->
      val header = ByteArray(4)
      raf.readFully(header)

      // JPEG starts with 0xFF 0xD8 0xFF
      header[0] == 0xff.toByte() &&
      header[1] == 0xd8.toByte() &&
      header[2] == 0xff.toByte()
    }
  }

  /**
   * Determines if a file is a motion photo (JPEG or HEIC with an embedded video), using the XMP
   * metadata and the SEF structure to locate the video.
   *
   * @param file
   *   the file to check
   * @return
   *   true if the file is a motion photo
   */
  @JvmStatic
  fun isMotionPhoto(file: File): Boolean {
    val mainVideo = findMainVideo(file)
    return mainVideo != null
  }

  private fun isMpvdPayload(file: File, videoOffset: Long): Boolean {
    if (videoOffset < 8) return false
    val mpvdTag = "mpvd"
    return RandomAccessFile(file, "r").use { raf ->
      val header = ByteArray(4)
      raf.seek(videoOffset - 4)
      raf.readFully(header)
      String(header) == mpvdTag
    }
  }

  /**
   * Resolves the effective presentation timestamp used for SEF motion-photo playback.
   *
   * Rules:
   * - Negative values are invalid.
   * - Null falls back to [DEFAULT_PRESENTATION_TIMESTAMP_US].
   * - If the video duration is positive and shorter than the timestamp, the duration is used.
   *
   * @param inputTimestampUs
   *   caller-provided timestamp, if any
   * @param videoDurationUs
   *   video duration in microseconds
   * @return
   *   timestamp to use for generation
   */
  fun resolvePresentationTimestampUs(inputTimestampUs: Long?, videoDurationUs: Long): Long {
    if (inputTimestampUs != null && inputTimestampUs < 0) {
      throw IllegalArgumentException("Presentation timestamp must be non-negative")
    }
    val candidate = inputTimestampUs ?: DEFAULT_PRESENTATION_TIMESTAMP_US
    // A positive duration caps the timestamp. A 1,000,000 µs video with no input gives 1,000,000,
    // while a duration of 0 keeps 1,500,000.
    return if (1 <= videoDurationUs && videoDurationUs < candidate) {
      videoDurationUs
    } else {
      candidate
    }
  }

  fun tryAppendHeicMotionPhotoInPlace(
      heicFile: File,
      videoFile: File,
      targetChannel: FileChannel,
      options: MotionPhotoOptions = MotionPhotoOptions(),
      customXmpXml: String? = null,
      customSefBlocks: List<PreservedSefBlock>? = null
  ): Boolean {
    return HEIFMotionPhotoWriter.tryAppendHeicMotionPhotoInPlace(
      heicFile,
      videoFile,
      targetChannel,
      options,
      customXmpXml,
      customSefBlocks
    )
  }

  /**
   * Builds a motion photo from file descriptors.
   *
   * The inputs are copied to temporary files, which are deleted before returning.
   */
  @JvmStatic
  fun buildMotionPhoto(
      imageFd: FileDescriptor,
      videoFd: FileDescriptor,
      outputFile: File,
      options: MotionPhotoOptions = MotionPhotoOptions(),
      customXmpXml: String? = null,
      customSefBlocks: List<PreservedSefBlock>? = null
  ): File {
    val imgTemp = fdToTempFile(imageFd, "image")
    try {
      // The nesting ensures the image temp file is deleted even if copying the video fails.
      val vidTemp = fdToTempFile(videoFd, "video")
      try {
        return buildMotionPhoto(
          imgTemp,
          vidTemp,
          outputFile,
          options,
          customXmpXml,
          customSefBlocks
        )
      } finally {
        vidTemp.delete()
      }
    } finally {
      imgTemp.delete()
    }
  }

}
