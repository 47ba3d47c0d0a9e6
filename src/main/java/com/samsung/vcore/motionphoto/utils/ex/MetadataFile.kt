@file:JvmName("XMPComposerKt")

package com.samsung.vcore.motionphoto.utils.ex

import android.os.ParcelFileDescriptor
import com.samsung.vcore.media.metadata.MediaFile
import java.io.File
import java.io.FileDescriptor

// Opens a duplicate of the descriptor as a MediaFile via /proc/self/fd and runs the action on it.
internal fun <T> FileDescriptor.withMetadataFile(action: MediaFile.() -> T): T =
  ParcelFileDescriptor.dup(this).use { dup ->
    MediaFile(File("/proc/self/fd/${dup.fd}")).use(action)
  }
