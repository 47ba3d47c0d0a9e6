package app.eltevan

import android.graphics.RectF


import com.samsung.android.vexfwk.imagetranslation.VexFwkTranslationCommandType
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative


/**
 * Single-argument function that forwards its argument to one of several targets,
 * chosen by [functionId].
 */
class LibraryCallDispatcher(val functionId: Int) : (Any?) -> Any? {

    /**
     * Each branch casts the argument to the type its target takes. A null or wrongly typed
     * argument throws before any target runs.
     */
    override fun invoke(o: Any?): Any? {
        when (functionId) {
            // Only sets the command type on the given metadata. It returns Unit rather than the
            // metadata.
            // Marks the metadata as a string-resource command and sets the resource name to
            // "translate". Both values are written to the same object.
            28 -> {
                val metadata = o as FenveRiaMetadataNative
                metadata.set(
                    FenveRiaMetadataKey.TRANSLATION_COMMAND_TYPE,
                    VexFwkTranslationCommandType.COMMAND_TYPE_STRING_RESOURCE.value,
                )
                metadata.set(FenveRiaMetadataKey.STRING_RESOURCE_NAME, "translate")
                return Unit
            }
            else -> {
                // Accepts a rectangle and ignores it.
                o as RectF
                // Every id outside 0..28, negative ones included, ends here. The cast still throws
                // unless the argument is a non-null RectF.
                return Unit
            }
        }
    }
}
