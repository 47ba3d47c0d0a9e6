// Stands in for the vendor vision framework SDK's image-translation command types
// (com.samsung.android.vexfwk), which no registry serves: the command a translation request's
// metadata carries (TRANSLATION_COMMAND_TYPE). Only the types the callers name; each one's value is
// its position, which keeps them apart on the metadata.
package com.samsung.android.vexfwk.imagetranslation

enum class VexFwkTranslationCommandType {
    COMMAND_TYPE_LANGUAGE_LIST,
    COMMAND_TYPE_STRING_RESOURCE;

    val value: Int
        get() = ordinal
}
