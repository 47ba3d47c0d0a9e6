/*
 * Helpers for MediaCodec buffer info, version lookup and flag mapping.
 */
package com.samsung.vcore.platform

import android.media.MediaCodec
import android.os.Build
import android.os.SemSystemProperties
import com.samsung.vcore.media.types.containsAnyFlag

/**
 * True when any bit of flag is set, because the infix and is applied before !=.
 */
fun MediaCodec.BufferInfo.containFlag(flag: Int): Boolean = flags and flag != 0

@OptIn(ExperimentalStdlibApi::class)
fun MediaCodec.BufferInfo.asString() = "size=$size, offset=$offset, presentationTimeUs=$presentationTimeUs, flags=${flags.toHexString()}"

fun getMPUtilsVersion(): String = "4.1.12"

fun getSEPVersion(): Int {
  return try {
    SemSystemProperties.getInt("ro.build.version.sep", Build.VERSION.SEM_PLATFORM_INT)
  } catch (e: Exception) {
    // Any failure reading the property gives 0.
    0
  }
}

fun Int.toMediaCodecFlag(): Int {
  // Only input bits 1 and 4 are mapped, to key-frame and partial-frame, and other bits are
  // dropped.
  var value = if (this.containsAnyFlag(1)) android.media.MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
  if (this.containsAnyFlag(4)) value = value or android.media.MediaCodec.BUFFER_FLAG_PARTIAL_FRAME
  return value
}
