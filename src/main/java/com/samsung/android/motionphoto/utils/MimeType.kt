/*
 * Maps three media kinds to the MIME strings that toString returns.
 */
package com.samsung.android.motionphoto.utils

enum class MimeType(private val value: String) {
    JPEG("image/jpeg"),
    HEIC("image/heic"),
    MP4("video/mp4")
    ;

    override fun toString() = value
}
