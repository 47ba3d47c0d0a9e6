/*
 * Removes the Google Motion Photo markers from XMP: the three camera-namespace properties and the
 * MotionPhoto container item, using the inherited removal helpers.
 */
package com.samsung.vcore.media.metadata

class GMotionPhotosEditDelegate(xmpEdit: XMPEdit) : MotionPhotoXMPEditDelegate(xmpEdit) {
    override fun removeVideo() {
        removeProperty("http://ns.google.com/photos/1.0/camera/", "MotionPhoto")
        removeProperty("http://ns.google.com/photos/1.0/camera/", "MotionPhotoVersion")
        removeProperty("http://ns.google.com/photos/1.0/camera/", "MotionPhotoPresentationTimestampUs")
        removeItem("MotionPhoto")
    }
}
