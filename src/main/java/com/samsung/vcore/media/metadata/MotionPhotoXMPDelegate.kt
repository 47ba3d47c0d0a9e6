/*
 * Wraps an XMPInfo, forwarding its members by interface delegation, and adds motion-photo fields
 * that subclasses supply. edit() returns an XMPEditImpl over the wrapped instance, and the
 * companion picks a subclass from the declared XMP format.
 */
package com.samsung.vcore.media.metadata

import com.samsung.vcore.platform.SLog

abstract class MotionPhotoXMPDelegate(private val xmpInfo: XMPInfo) : XMPInfo by xmpInfo {
  abstract val motionPhotoFormat: MotionPhotoFormat

  abstract val videoOffsetFromEnd: Long?

  abstract val captureTimestampUs: Long

  val delegate: XMPInfo
    get() = xmpInfo

  override fun edit(): XMPEdit = XMPEditImpl(delegate)

  companion object {
    private val TAG = SLog.tagOf(MotionPhotoXMPDelegate::class.java)

    fun of(mediaFile: MediaFile, exifInfo: ExifInfo): MotionPhotoXMPDelegate = of(
      XMPInfoImpl(mediaFile, exifInfo.xmp),
    )

    fun of(xmpInfo: XMPInfo): MotionPhotoXMPDelegate = when (MotionPhotoXmpFormat.declaration(xmpInfo)) {
      MotionPhotoXmpFormat.MOTION_PHOTO -> GMotionPhotosDelegate(xmpInfo)
      MotionPhotoXmpFormat.MICRO_VIDEO -> MicroVideoDelegate(xmpInfo)
      else -> {
        SLog.w(TAG, "unsupported XMP")
        // An unrecognised declaration is logged and falls back instead of failing.
        DefaultMotionPhotoXMPDelegate(xmpInfo)
      }
    }
  }
}
