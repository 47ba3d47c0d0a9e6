/*
 * Contract for computing, reserving, writing, completing and removing motion-photo XMP. Only
 * calculateXmp and completeXmp take a descriptor; the other calls act on state the implementation
 * holds.
 */
package com.samsung.vcore.motionphoto.utils.ex

import java.io.FileDescriptor

interface XmpComposer {
  fun calculateXmp(fd: FileDescriptor): XMPInformation?
  fun reserveXmp(xmpSize: Int, hasHdr: Boolean)
  fun writeXmp(
    primaryItemLength: Long,
    primaryItemPadding: Int,
    secondItemLength: Long,
    secondItemPadding: Int,
    presentationTimestamp: Long
  )
  fun completeXmp(fd: FileDescriptor, timestamp: Long)
  fun removeXmp()
}
