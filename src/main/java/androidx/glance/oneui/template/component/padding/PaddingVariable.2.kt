package androidx.glance.oneui.template.component.padding

import androidx.compose.runtime.Composable
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.localWidgetSizeInfos

/**
 * Height in dp of the Small entry in localWidgetSizeInfos, or 0f if that entry is absent.
 */
internal val cell1Height: Float
    @Composable get() = localWidgetSizeInfos.current[AppWidgetSize.Small]?.dpSize?.height ?: 0f
