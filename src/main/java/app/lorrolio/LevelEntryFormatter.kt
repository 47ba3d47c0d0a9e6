/*
 * Turns one level map entry into key=dp text. kind picks how the key is read: 0 unwraps a
 * FontLevel, 1 prints the key as is, and any other kind, such as 2 in PADDING_FORMATTER, unwraps a
 * PaddingLevel.
 */
package app.lorrolio

import androidx.compose.ui.unit.Dp

/** 맵 항목 하나를 `키=dp값` 형태의 문자열로 만든다. */
class LevelEntryFormatter(private val kind: Int) : (Map.Entry<*, *>) -> String {
    /**
     * A key or value of a type other than the one the kind expects throws ClassCastException.
     */
    override fun invoke(entry: Map.Entry<*, *>): String = when (kind) {
        0 -> "${(entry.key as FontLevel).value}=${(entry.value as Dp).toString()}"
        1 -> "${entry.key}=${(entry.value as Dp).toString()}"
        else -> "${(entry.key as PaddingLevel).value}=${(entry.value as Dp).toString()}"
    }

    companion object {
        val FONT_LEVEL_FORMATTER = LevelEntryFormatter(0)
        val COLUMN_HEIGHT_FORMATTER = LevelEntryFormatter(1)
        val PADDING_FORMATTER = LevelEntryFormatter(2)
    }
}
