/*
 * Builds the SEF metadata that marks an image as a motion photo: either a complete HEIC "sefd" box
 * with blocks and directory, or only the directory table for JPEG. Both paths drop preserved
 * motion-photo version and data blocks and add fresh ones. Both then pass the entries to
 * buildDirectory, which assigns end-relative offsets and encodes them through SEFCodec.
 * heicSefBoxSize must mirror buildHeicSefBox's layout.
 */
package com.samsung.vcore.media.metadata

import java.nio.ByteBuffer
import java.nio.ByteOrder

object MotionPhotoSef {
  const val SEF_VERSION: Int = 0x6B

  const val SEF_MARKER_MOTION_PHOTO_VERSION: Int = 0xA31
  const val SEF_MARKER_MOTION_PHOTO_DATA: Int = 0xA30

  private const val SEF_MARKER_MOTION_PHOTO_AUTOPLAY = 2611

  private const val MOTION_PHOTO_AUTOPLAY_NAME = "MotionPhoto_AutoPlay"
  private const val MOTION_PHOTO_DATA_NAME = "MotionPhoto_Data"
  private const val MOTION_PHOTO_VERSION_NAME = "MotionPhoto_Version"

  private const val DEFAULT_SEF_FLAGS = 0

  data class DirectoryEntry(val flags: Int, val marker: Int, val length: Long)

  private fun blockHeader(marker: Int, name: String): ByteArray = SEFCodec.blockHeader(marker, name)

  private fun buildDirectory(
    entries: List<DirectoryEntry>,
    jpeg: Boolean = false,
  ): ByteArray {
    val totalBlockLength = entries.sumOf { it.length }
    val directoryEntries = ArrayList<SEFCodec.DirectoryEntry>(entries.size)
    /**
     * Entries are laid out in list order, with offsets counted back from the end of the block
     * region, so the first starts totalBlockLength back. For example, lengths 10 and 30 give
     * startPosFromEof 40 then 30.
     */
    var dataStart = totalBlockLength
    entries.forEach { entry ->
      directoryEntries.add(
        SEFCodec.DirectoryEntry(
          flags = entry.flags,
          marker = entry.marker,
          startPosFromEof = dataStart.toInt(),
          length = entry.length.toInt(),
        ),
      )
      dataStart -= entry.length
    }
    return SEFCodec.directory(
      version = SEF_VERSION,
      entries = if (jpeg) {
        // The sort runs after offsets are assigned, so it reorders the table but not block
        // positions. sortedBy is stable, so equal priorities keep layout order.
        directoryEntries.sortedBy { jpegDirectoryPriority(it.marker) }
      } else {
        directoryEntries
      },
    )
  }

  fun buildHeicSefBox(
    videoStartOffset: Long,
    videoLength: Long,
    preservedBlocks: List<PreservedSefBlock> = emptyList(),
  ): ByteArray {
    // Removing old version and data blocks keeps the fresh ones below from being duplicated.
    // Autoplay and other blocks stay in their given order.
    val blocks = preservedBlocks.filterNot { block -> isMotionPhotoBlock(block) }.toMutableList()

    val versionBytes = blockHeader(SEF_MARKER_MOTION_PHOTO_VERSION, MOTION_PHOTO_VERSION_NAME) +
      MotionPhotoFormat.V3.version.toByteArray(Charsets.UTF_8)
    blocks.add(
      PreservedSefBlock(
        MOTION_PHOTO_VERSION_NAME,
        SEF_MARKER_MOTION_PHOTO_VERSION,
        DEFAULT_SEF_FLAGS,
        versionBytes,
      ),
    )

    // Payload: format version followed by the video's start offset and length
    val trailerContent = ByteBuffer.allocate(12).order(ByteOrder.BIG_ENDIAN)
      .put(MotionPhotoFormat.V2.version.toByteArray(Charsets.US_ASCII))
      .putInt(videoStartOffset.toInt())
      .putInt(videoLength.toInt())
      .array()
    // The 12-byte payload fits only if the V2 version string is 4 ASCII bytes, which leaves 8
    // bytes for the two Ints.
    val motionPhotoDataBytes = buildMotionPhotoDataHeader() + trailerContent
    blocks.add(
      PreservedSefBlock(
        MOTION_PHOTO_DATA_NAME,
        SEF_MARKER_MOTION_PHOTO_DATA,
        DEFAULT_SEF_FLAGS,
        motionPhotoDataBytes,
      ),
    )

    // No jpeg sort here, so the directory order matches the order the blocks are written.
    val directory = buildDirectory(
      blocks.map { block ->
        DirectoryEntry(
          flags = block.flags,
          marker = block.marker,
          length = block.bytes.size.toLong(),
        )
      },
    )
    // 8-byte box header (size + type), then the blocks, then the directory
    val totalSize = (8L + blocks.sumOf { it.bytes.size.toLong() } + directory.size).toInt()
    return ByteBuffer.allocate(totalSize).order(ByteOrder.BIG_ENDIAN).run {
      putInt(totalSize)
      put("sefd".toByteArray(Charsets.US_ASCII))
      blocks.forEach { put(it.bytes) }
      put(directory)
      array()
    }
  }

  fun buildJpegSefDirectoryTable(
    videoLength: Long,
    preservedBlocks: List<PreservedSefBlock> = emptyList(),
  ): ByteArray {
    val preservedNonMotion = preservedBlocks.filterNot { block -> isMotionPhotoBlock(block) }
    // The data block is its header followed directly by the video, so its length is the header
    // size plus videoLength.
    val motionPhotoSize = buildMotionPhotoDataHeader().size.toLong() + videoLength
    val (autoPlayBlocks, remainingBlocks) = preservedNonMotion.partition(::isAutoPlayBlock)
    // The layout order is other blocks, then data, then autoplay blocks nearest the end. The sort
    // then lists them as others, autoplay, data. No version block is added for JPEG.
    val directoryEntries =
      remainingBlocks.map { block ->
        DirectoryEntry(block.flags, block.marker, block.bytes.size.toLong())
      } +
        DirectoryEntry(
          flags = 0,
          marker = SEF_MARKER_MOTION_PHOTO_DATA,
          length = motionPhotoSize,
        ) +
        autoPlayBlocks.map { block ->
          DirectoryEntry(block.flags, block.marker, block.bytes.size.toLong())
        }
    return buildDirectory(
      entries = directoryEntries,
      jpeg = true,
    )
  }

  fun buildMotionPhotoDataHeader(): ByteArray = blockHeader(SEF_MARKER_MOTION_PHOTO_DATA, MOTION_PHOTO_DATA_NAME)

  /**
   * Predicts buildHeicSefBox's size without building it. With no preserved blocks this is 24 + 8 +
   * (27 + V3 length) + 36 + 20, which is 115 bytes plus the V3 version length.
   */
  fun heicSefBoxSize(preservedBlocks: List<PreservedSefBlock> = emptyList()): Long {
    val nonMotionBlocks = preservedBlocks.filterNot { block -> isMotionPhotoBlock(block) }
    // Block header (8 bytes) + name + version string
    val versionBlockSize =
      8 + MOTION_PHOTO_VERSION_NAME.toByteArray(Charsets.UTF_8).size +
        MotionPhotoFormat.V3.version.toByteArray(Charsets.UTF_8).size
    // Block header (8 bytes) + name + 12-byte payload
    val motionPhotoBlockSize =
      MOTION_PHOTO_DATA_NAME.toByteArray(Charsets.UTF_8).size + 20
    // 12 bytes per directory entry, including the version and data blocks
    return (nonMotionBlocks.size + 2L) * 12L +
      (
        8L +
          nonMotionBlocks.sumOf { block -> block.bytes.size.toLong() } +
          versionBlockSize +
          motionPhotoBlockSize +
          20L
        )
  }

  /**
   * Either a name or a marker match is enough. Autoplay blocks are not motion-photo blocks, so
   * they survive filtering.
   */
  internal fun isAutoPlayBlock(block: PreservedSefBlock): Boolean = block.name == MOTION_PHOTO_AUTOPLAY_NAME ||
    block.marker == SEF_MARKER_MOTION_PHOTO_AUTOPLAY

  fun isMotionPhotoBlock(block: PreservedSefBlock): Boolean = isMotionPhotoBlock(block.name, block.marker)

  internal fun isMotionPhotoBlock(name: String, marker: Int): Boolean = name == MOTION_PHOTO_DATA_NAME ||
    name == MOTION_PHOTO_VERSION_NAME ||
    marker == SEF_MARKER_MOTION_PHOTO_DATA ||
    marker == SEF_MARKER_MOTION_PHOTO_VERSION

  /**
   * Lower values sort first, so unlisted markers lead.
   */
  internal fun jpegDirectoryPriority(marker: Int): Int = when (marker) {
    SEF_MARKER_MOTION_PHOTO_AUTOPLAY -> 1
    SEF_MARKER_MOTION_PHOTO_VERSION -> 2
    SEF_MARKER_MOTION_PHOTO_DATA -> 3
    else -> 0
  }
}
