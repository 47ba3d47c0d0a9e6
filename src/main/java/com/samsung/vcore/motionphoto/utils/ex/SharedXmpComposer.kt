/*
 * Reads and rewrites motion-photo XMP metadata in the file behind a descriptor, opening it as a
 * MediaFile for each call. calculateXmp and completeXmp use the descriptor passed in, while the
 * others use the constructor's. reserveXmp stores the HDR flag that writeXmp and completeXmp later
 * pass to updateMetadata, so it should run before them.
 */
package com.samsung.vcore.motionphoto.utils.ex

import com.samsung.vcore.media.metadata.MotionPhotoXmp
import com.samsung.vcore.media.metadata.XMPInfoImpl
import com.samsung.vcore.media.metadata.io.JPEGMetaReader
import com.samsung.vcore.media.types.MimeType
import java.io.FileDescriptor

open class SharedXmpComposer(private val fd: FileDescriptor) : XmpComposer {

  var hasHdr = false

  override fun calculateXmp(fd: FileDescriptor): XMPInformation? = fd.withMetadataFile {
    // If no trailing video length is found, the whole result is null.
    val imageEnd = MotionPhotoXmp.videoLengthFromEnd(this) ?: return@withMetadataFile null
    val xmpInfo = XMPInfoImpl(this)

    val primaryJpegLength = if (mimeType == MimeType.IMAGE_HEIC) {
      8L
    } else {
      val jpeg = JPEGMetaReader.primaryLayout(this)
      // The padding comes from the JPEG layout of the bytes before the trailing video, and depends
      // on whether a gain map is present.
      jpeg.padding(size() - imageEnd, MotionPhotoXmp.hasGainMap(xmpInfo))
    }
    // Needed because XMPInformation holds the padding as an Int.
    if (primaryJpegLength > Integer.MAX_VALUE) {
      throw IllegalArgumentException("Primary padding exceeds legacy API range")
    }
    XMPInformation(
      primaryPadding = primaryJpegLength.toInt(),
      motionphotoLength = imageEnd
    )
  }

  override fun completeXmp(fd: FileDescriptor, timestamp: Long): Unit = fd.withMetadataFile {
    val exifend = MotionPhotoXmp.videoLengthFromEnd(this)
      ?: throw IllegalArgumentException("No motion video found")
    MotionPhotoXmp.updateMetadata(this, exifend, timestamp, hasHdr)
  }

  override fun removeXmp(): Unit = fd.withMetadataFile {
    MotionPhotoXmp.removeMetadata(this)
  }

  override fun reserveXmp(xmpSize: Int, hasHdr: Boolean) {
    this.hasHdr = hasHdr
    fd.withMetadataFile {
      val adjustedSize = if(mimeType == MimeType.IMAGE_JPEG) xmpSize - 4 else xmpSize
      MotionPhotoXmp.reserveMetadata(this, adjustedSize)
    }
  }

  override fun writeXmp(
    primaryItemLength: Long,
    primaryItemPadding: Int,
    secondItemLength: Long,
    secondItemPadding: Int,
    presentationTimestamp: Long
  ): Unit = fd.withMetadataFile {
    val videoLength = secondItemLength
    MotionPhotoXmp.updateMetadata(this, videoLength, presentationTimestamp, hasHdr)
  }

}
