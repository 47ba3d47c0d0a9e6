package com.samsung.android.app.sdk.deepsky.textextraction.entity

import android.view.textclassifier.TextClassifier

/**
 * The kinds of entity found in recognised text, under the text classifier's type names (typeId),
 * which OcrResult.EntityInfo carries as its type.
 */
enum class EntityType(val typeId: String) {
    PHONE(TextClassifier.TYPE_PHONE),
    URL(TextClassifier.TYPE_URL),
    EMAIL(TextClassifier.TYPE_EMAIL),
    ADDRESS(TextClassifier.TYPE_ADDRESS),
    DATE_TIME(TextClassifier.TYPE_DATE_TIME),
    DATE(TextClassifier.TYPE_DATE),
    UNKNOWN(TextClassifier.TYPE_UNKNOWN),
    ;

    companion object {
        private val KNOWN = listOf(PHONE, URL, EMAIL, ADDRESS, DATE_TIME, DATE)

        /** The type named typeId; UNKNOWN for any other name. */
        @JvmStatic
        fun toEntityType(typeId: String?): EntityType = entries.firstOrNull { it.typeId == typeId } ?: UNKNOWN

        /** The types that entity extraction looks for. */
        @JvmStatic
        fun listOfEntityType(): List<EntityType> = KNOWN

        /** The order in which entity capsules are shown. */
        @JvmStatic
        fun listOfOrderEntityType(): List<EntityType> = KNOWN
    }
}
