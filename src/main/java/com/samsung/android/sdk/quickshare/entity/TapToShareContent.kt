/*
 * Models what a tap-to-share sends as a closed set of variants, each able to turn itself into a
 * Bundle. Callers build values through the companion factories. Each toBundleData writes a
 * "tap_to_share_content_type" string that names the variant, along with that variant's data.
 * Gallery variants share one final serializer that adds the gallery type code and the count, then
 * lets a subclass append extras through putGalleryExtras. GalleryType.fromValue maps a stored
 * integer code back to its entry.
 */
package com.samsung.android.sdk.quickshare.entity

import android.os.Bundle
import androidx.core.os.bundleOf
import com.samsung.android.sdk.quickshare.mapper.toBundle

sealed class TapToShareContent {

    companion object {
        internal const val TYPE_NORMAL = "normal"
        internal const val TYPE_GALLERY = "gallery"
        internal const val TYPE_UNLIMITED = "unlimited"

        @JvmStatic
        fun normal(items: List<TapToShareItem>): TapToShareContent = Normal(items)

        @JvmStatic
        fun album(count: Int): TapToShareContent =
            GalleryContent.Album(count)

        @JvmStatic
        fun story(title: String, count: Int): TapToShareContent =
            GalleryContent.Story(title, count)

        @JvmStatic
        fun unlimited(totalCount: Int): TapToShareContent = Unlimited(totalCount)
    }

    internal abstract fun toBundleData(): Bundle

    sealed class GalleryContent : TapToShareContent() {
        abstract val type: GalleryType
        abstract val count: Int

        open fun putGalleryExtras(bundle: Bundle) {
            /* no type-specific extras */
        }

        /**
         * This method is final so every gallery subclass writes the same three keys. For example,
         * Story("Trip", 5) yields "gallery", gallery type 1, count 5, and then the title.
         */
        final override fun toBundleData(): Bundle =
            bundleOf(
                "tap_to_share_content_type" to TYPE_GALLERY,
                "tap_to_share_gallery_type" to type.value,
                "tap_to_share_count" to count
            ).also(::putGalleryExtras)

        class Album(override val count: Int) : GalleryContent() {
            override val type = GalleryType.ALBUM
        }

        class Story(val title: String, override val count: Int) : GalleryContent() {
            override val type = GalleryType.STORY
            override fun putGalleryExtras(bundle: Bundle) {
                bundle.putString("tap_to_share_gallery_story_title", title)
            }
        }
    }

    enum class GalleryType(val value: Int) {
        ALBUM(0),
        STORY(1);

        companion object {
            /**
             * This searches the entries linearly, so fromValue(1) returns STORY and fromValue(2)
             * throws.
             */
            fun fromValue(value: Int): GalleryType =
                entries.firstOrNull { it.value == value }
                    ?: throw IllegalArgumentException("Unknown GalleryType value: $value")
        }
    }

    class Normal(val items: List<TapToShareItem>) : TapToShareContent() {
        override fun toBundleData(): Bundle =
            items.toBundle().apply {
                putString("tap_to_share_content_type", TYPE_NORMAL)
            }
    }

    class Unlimited(val count: Int) : TapToShareContent() {
        override fun toBundleData(): Bundle =
            bundleOf(
                "tap_to_share_content_type" to TYPE_UNLIMITED,
                "tap_to_share_count" to count
            )
    }
}
