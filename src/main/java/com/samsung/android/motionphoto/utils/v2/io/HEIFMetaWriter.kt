/*
 * Passes XMP removal and reservation requests for a HEIF file descriptor to native code, logging
 * each request before the JNI call.
 */
package com.samsung.android.motionphoto.utils.v2.io

import com.samsung.vcore.platform.SLog
import com.samsung.vcore.platform.jni.NativeLoader
import java.io.FileDescriptor

class HEIFMetaWriter {

    fun removeXMPOnHEIF(fd: FileDescriptor) {
        SLog.i(TAG, "remove xmp: V2")
        nRemoveXMPOnHEIF(fd)
    }

    fun reserveXMPOnHEIF(fd: FileDescriptor, xmpSize: Int): Long {
        SLog.i(TAG, "reserve xmp: V2")
        return nReserveXMPOnHEIF(fd, xmpSize)
    }

    private external fun nRemoveXMPOnHEIF(fd: FileDescriptor)

    private external fun nReserveXMPOnHEIF(fd: FileDescriptor, xmpSize: Int): Long

    companion object {
        private val TAG = SLog.tagOf(HEIFMetaWriter::class.java)
        /**
         * Must run before either public method, since the external functions resolve only once
         * this JNI library is loaded.
         */
        fun load(){
            NativeLoader.load("motionphoto_utils_jni.media.samsung")
            SLog.i(TAG, "load V2 api")
        }
    }
}
