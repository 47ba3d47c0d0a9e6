/*
 * Groups extracted entity items under an id, with their language tags.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.entity

data class EntityExtractionResult(
    val id: String,
    val items: List<EntityItem>,
    val languageTags: String,
)
