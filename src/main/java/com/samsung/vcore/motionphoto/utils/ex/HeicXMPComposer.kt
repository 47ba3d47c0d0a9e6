/*
 * Wraps a SharedXmpComposer, forwarding most calls to it, and adds HEIC bookkeeping. reserveXmp
 * records the requested length and HDR flag, has the delegate reserve space, then reads the
 * resulting XMP offset back from the file into xmpPosition.
 */
package com.samsung.vcore.motionphoto.utils.ex

import com.samsung.vcore.media.metadata.io.ImageMetaReader
import com.samsung.vcore.motionphoto.utils.ex.MotionPhotoVideoUtils.XMPInformation
import java.io.FileDescriptor
import java.io.FileInputStream

/**
 * Saves SS formatted HEIC XMP metadata related fields
 */
internal class HeicXMPComposer(val fd: FileDescriptor) : XmpComposer {

  companion object {

    const val HEIC_SEF_XMP_PADDING = 67
  }

  private val delegate = SharedXmpComposer(fd)

  /**
   * Reads and writes go straight to the delegate's hasHdr, so both objects share one flag.
   */
  var hasHDR: Boolean by delegate::hasHdr

  /**
   * Stays 0 until reserveXmp runs.
   */
  var xmpPosition: Long = 0L
  var xmpLength: Int = 0

  override fun calculateXmp(fd: FileDescriptor): XMPInformation? {
    return delegate.calculateXmp(fd)
  }

  override fun completeXmp(fd: FileDescriptor, timestamp: Long) {
    delegate.completeXmp(fd, timestamp)
  }

  /**
   * Copies the primary XMP's offset, length and data; with no primary XMP it throws
   * IllegalArgumentException.
   */
  fun getXmpStartPosition(iStream: FileInputStream, hasHdr: Boolean): XMPInformation {
    return withMetadataFile(iStream.fd) { file ->
      val xmp = ImageMetaReader.of(file).getXMP() ?: throw IllegalArgumentException("No primary XMP found")
      XMPInformation(xmp.offset, xmp.length, xmp.data)
    }
  }

  override fun removeXmp() {
    delegate.removeXmp()
  }

  /**
   * Passes the current hasHDR, so set that flag first.
   */
  fun reserveXMP(xmpSize: Int): Long {
    reserveXmp(xmpSize, hasHDR)
    return xmpPosition
  }

  override fun reserveXmp(xmpSize: Int, hasHdr: Boolean) {
    this.hasHDR = hasHdr
    this.xmpLength = xmpSize

    delegate.reserveXmp(xmpSize, hasHdr)

    // Read after the delegate's reservation so the offset matches the file; !! throws if no XMP is
    // found.
    this.xmpPosition = withMetadataFile(fd) {
      ImageMetaReader.of(it).getXMP()!!.offset
    }
  }

  override fun writeXmp(
    primaryItemLength: Long,
    primaryItemPadding: Int,
    secondItemLength: Long,
    secondItemPadding: Int,
    presentationTimestamp: Long
  ) {
    delegate.writeXmp(primaryItemLength, primaryItemPadding, secondItemLength, secondItemPadding, presentationTimestamp)
  }
}
