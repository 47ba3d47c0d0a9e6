/*
 * Fallback motion-photo delegate that reports format NONE, a zero capture timestamp and no video
 * offset, whatever XMP it receives.
 */
package com.samsung.vcore.media.metadata

internal class DefaultMotionPhotoXMPDelegate constructor(xmpInfo: XMPInfo) : MotionPhotoXMPDelegate(xmpInfo) {
  override val captureTimestampUs: Long
    get() = 0L

  override val motionPhotoFormat: MotionPhotoFormat
    get() = MotionPhotoFormat.NONE

  override val videoOffsetFromEnd: Long?
    get() = null
}
