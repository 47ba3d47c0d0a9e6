/*
 * Works out whether XMP metadata declares a camera MicroVideo or a MotionPhoto, reading from
 * either an XMPInfo or an XmpMeta source. Each public declaration overload turns its source into a
 * property lookup and a directory-item check, then hands both to one shared private decision
 * routine. detect builds on the XmpMeta path and adds a version check. Bad flags, conflicting
 * declarations and unsupported versions raise IOException, while a source with no declaration
 * gives null.
 */
package com.samsung.vcore.media.metadata

import java.io.IOException
import xmp.XmpMeta

internal enum class MotionPhotoXmpFormat {
    MICRO_VIDEO,
    MOTION_PHOTO;

    companion object {
        fun declaration(info: XMPInfo): MotionPhotoXmpFormat? =
            declaration(
                value = { property -> info.getProperty("http://ns.google.com/photos/1.0/camera/", property) },
                hasMotionPhotoItem = { info.containsItem("MotionPhoto") }
            )

        fun detect(meta: XmpMeta): MotionPhotoXmpFormat? {
            val declaration = declaration(meta) ?: return null
            val versionName = when (declaration) {
                MICRO_VIDEO -> "MicroVideoVersion"
                MOTION_PHOTO -> "MotionPhotoVersion"
            }
            val version =
                meta.getPropertyString("http://ns.google.com/photos/1.0/camera/", versionName)
                    ?.toIntOrNull()
            // A missing or non-integer version becomes null here, so it fails the same way as an
            // unsupported number such as 2.
            if (version != 1) throw IOException("Unsupported or missing XMP $versionName")
            return declaration
        }

        /**
         * Directory entries 1 through the array count are scanned; an empty directory gives the
         * empty range 1..0 and so no MotionPhoto item.
         */
        fun declaration(meta: XmpMeta): MotionPhotoXmpFormat? =
            declaration(
                value = { property -> meta.getPropertyString("http://ns.google.com/photos/1.0/camera/", property) },
                hasMotionPhotoItem = {
                    // Any container directory item with the MotionPhoto semantic counts
                    meta.doesPropertyExist("http://ns.google.com/photos/1.0/container/", "Directory") &&
                        (1..meta.countArrayItems("Directory")).any { index ->
                            meta.getItemField(
                                com.bumptech.glide.e.p(index, "Directory") + "/Container:Item",
                                "Semantic"
                            )?.valueString == "MotionPhoto"
                        }
                }
            )

        private fun declaration(
            value: (String) -> String?,
            hasMotionPhotoItem: () -> Boolean
        ): MotionPhotoXmpFormat? {
            try {
                val microVideo = value.parseMotionFlag("MicroVideo")
                val motionPhoto = value.parseMotionFlag("MotionPhoto")
                // A source may declare only one kind, so both flags being true is rejected instead
                // of one being picked.
                if (microVideo && motionPhoto) {
                    throw IOException("Conflicting MicroVideo and MotionPhoto XMP declarations")
                }
                // hasMotionPhotoItem runs only when MicroVideo is set, so the directory is scanned
                // only when a conflict is possible.
                if (microVideo && hasMotionPhotoItem()) {
                    throw IOException(
                        "Conflicting MicroVideo and MotionPhoto directory declarations"
                    )
                }
                return when {
                    microVideo -> MICRO_VIDEO
                    motionPhoto -> MOTION_PHOTO
                    else -> null
                }
            } catch (e: IOException) {
                // IOExceptions pass through unchanged so their specific messages survive, and any
                // other failure from the lookups is wrapped below.
                throw e
            } catch (e: Exception) {
                throw IOException("Invalid XMP motion declaration", e)
            }
        }

        /**
         * Matching ignores case, so "True" gives true. An absent property counts as false, and any
         * other text such as "yes" throws.
         */
        private fun ((String) -> String?).parseMotionFlag(name: String): Boolean =
            invoke(name)?.lowercase()?.let { value ->
                when (value) {
                    "1", "true" -> true
                    "0", "false" -> false
                    else -> throw IOException("Invalid XMP motion flag: $name=$value")
                }
            } ?: false
    }
}
