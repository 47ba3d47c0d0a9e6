/*
 * Removes the micro-video markers from XMP through the edit wrapper, so the metadata no longer
 * describes an embedded video.
 */
package com.samsung.vcore.media.metadata

class MicroVideoEditDelegate(xmpEdit: XMPEdit): MotionPhotoXMPEditDelegate(xmpEdit) {
    /**
     * Drops the MicroVideo flag plus the three properties MicroVideoDelegate reads.
     */
    override fun removeVideo() {
        removeProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo")
        removeProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoVersion")
        removeProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset")
        removeProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoPresentationTimestampUs")
    }
}
