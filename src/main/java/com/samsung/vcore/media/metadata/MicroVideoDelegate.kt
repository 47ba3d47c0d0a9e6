/*
 * Reads motion-photo details from XMP properties in the Google camera namespace: format version,
 * video offset counted from the file end, and capture timestamp in microseconds.
 */
package com.samsung.vcore.media.metadata

class MicroVideoDelegate(xmpInfo: XMPInfo): MotionPhotoXMPDelegate(xmpInfo) {
    override val motionPhotoFormat: MotionPhotoFormat?
        get() = getProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoVersion")?.toInt()?.let {
            MotionPhotoFormat.of(it)
        } ?: MotionPhotoFormat.NONE

    override val videoOffsetFromEnd: Long?
        get() = getProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset")?.toLong()

    /**
     * An absent timestamp reads as 0, not null.
     */
    override val captureTimestampUs: Long
        get() = getProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoPresentationTimestampUs")?.toLong() ?: 0
}
