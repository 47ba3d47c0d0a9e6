/*
 * Converts Tap to Share content descriptions to and from Bundles. The reader chooses among three
 * shapes by the tap_to_share_content_type string: an unlimited count, a gallery album or story
 * picked by an integer gallery type, or a normal list of file items. Those file items are stored
 * as nested Bundles under tap_to_share_items, one per TapToShareItem, holding mime type, extension
 * and size.
 */
package com.samsung.android.sdk.quickshare.mapper

import android.os.Bundle
import androidx.core.os.bundleOf
import com.samsung.android.sdk.quickshare.entity.TapToShareContent
import com.samsung.android.sdk.quickshare.entity.TapToShareItem

internal fun TapToShareContent.toBundle(): Bundle {
    // Writing is left to TapToShareContent.toBundleData, so the keys read in toTapToShareContent
    // must match what it writes.
    return this.toBundleData()
}

internal fun Bundle.toTapToShareContent(): TapToShareContent {
    // An absent type key reads as an empty string and ends in the else branch, which throws
    // IllegalArgumentException.
    return when (this.getString("tap_to_share_content_type", "")) {
        "unlimited" -> {
            TapToShareContent.unlimited(this.getInt("tap_to_share_count", 0))
        }

        "gallery" -> {
            val count = this.getInt("tap_to_share_count", 0)
            // The stored integer, 0 when missing, is mapped to a gallery type through
            // GalleryType.fromValue.
            val galleryType = TapToShareContent.GalleryType.fromValue(
                this.getInt(
                    "tap_to_share_gallery_type",
                    0
                )
            )

            when (galleryType) {
                TapToShareContent.GalleryType.ALBUM -> {
                    TapToShareContent.album(count)
                }

                TapToShareContent.GalleryType.STORY -> {
                    // A story with no stored title gets an empty title.
                    val title = this.getString("tap_to_share_gallery_story_title", "")
                    TapToShareContent.story(title!!, count)
                }
            }
        }

        "normal" -> {
            TapToShareContent.normal(this.toTapToShareItems())
        }

        else -> throw IllegalArgumentException("Unknown tap to share content type")
    }
}

private fun Bundle.toTapToShareItem(): TapToShareItem {
    // Each field has a default, so a nested Bundle missing a key yields an empty mime type or
    // extension, or size 0.
    return TapToShareItem(
        mimeType = this.getString("tap_to_share_file_mime_type", "")!!,
        extension = this.getString("tap_to_share_file_extension", "")!!,
        fileSize = this.getLong("tap_to_share_file_size", 0L)
    )
}

internal fun Bundle.toTapToShareItems(): List<TapToShareItem> {
    // A missing item list gives an empty list; nested Bundles map one to one in order.
    return this.getParcelableArrayList(
        "tap_to_share_items",
        Bundle::class.java,
    )?.map {
        it.toTapToShareItem()
    } ?: emptyList()
}

private fun TapToShareItem.toBundle(): Bundle {
    return bundleOf(
        "tap_to_share_file_mime_type" to mimeType,
        "tap_to_share_file_extension" to extension,
        "tap_to_share_file_size" to fileSize
    )
}

internal fun List<TapToShareItem>.toBundle(): Bundle {
    // Items go under tap_to_share_items, the key toTapToShareItems reads back, in list order.
    val fileBundleArray: ArrayList<Bundle> = ArrayList(this.map { it.toBundle() })
    return bundleOf(
        "tap_to_share_items" to fileBundleArray
    )
}
