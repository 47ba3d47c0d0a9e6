package com.samsung.vcore.media.metadata

/**
 * @property presentationTimestampUs Optional presentation timestamp in microseconds for SEF. This is
 *   a low-level control and is generally not required for most use cases. If null, the builder uses
 *   1.5 seconds as the default presentation timestamp.
 */
data class MotionPhotoOptions(val presentationTimestampUs: Long? = null)
