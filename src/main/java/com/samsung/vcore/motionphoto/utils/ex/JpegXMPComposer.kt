package com.samsung.vcore.motionphoto.utils.ex

import java.io.FileDescriptor

/**
 * Saves SS formatted JPEG XMP metadata related fields
 */
internal class JpegXMPComposer(fd: FileDescriptor) : SharedXmpComposer(fd)
