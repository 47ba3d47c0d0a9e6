/*
 * Reads Google Motion Photo fields from XMP: the timestamp and version come from camera-namespace
 * properties, and the video length comes from the MotionPhoto container item. A missing timestamp
 * gives 0, and a missing or unknown version gives NONE. A non-numeric value throws
 * NumberFormatException.
 */
package com.samsung.vcore.media.metadata

class GMotionPhotosDelegate(xmpInfo: XMPInfo) : MotionPhotoXMPDelegate(xmpInfo) {
    override fun getCaptureTimestampUs(): Long {
        return getProperty("http://ns.google.com/photos/1.0/camera/", "MotionPhotoPresentationTimestampUs")?.toLong() ?: 0
    }

    override fun getMotionPhotoFormat(): MotionPhotoFormat {
        val property: String? = getProperty("http://ns.google.com/photos/1.0/camera/", "MotionPhotoVersion")
        property?.let {
            return MotionPhotoFormat.of(it.toInt())
                    ?: MotionPhotoFormat.NONE
        }
        return MotionPhotoFormat.NONE
    }

    override fun getVideoOffsetFromEnd(): Long? {
        // Returns null when the item or its Length field is absent.
        return getItemField("MotionPhoto", "Length")?.toLong()
    }
}
