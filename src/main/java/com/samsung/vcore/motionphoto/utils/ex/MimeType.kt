/*
 * Ties each supported format to its MIME string, which toString returns.
 */
package com.samsung.vcore.motionphoto.utils.ex

internal enum class MimeType(private val value: String) {
  JPEG("image/jpeg"), HEIC("image/heic"), MP4("video/mp4");

  override fun toString(): String {
    return value
  }
}
