/*
 * Declares the composition locals that template composables read for device, host, size, style,
 * corner, scale and preview context, each with a fallback used when no enclosing provider supplies
 * a value. Because they are static locals, providing a new value recomposes the whole subtree
 * beneath the provider. previewState reads per-size preview state, keyed by the current widget
 * size by default.
 */
package androidx.glance.oneui.template

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.oneui.common.AppWidgetHostType
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.common.AppWidgetStyle
import androidx.glance.oneui.common.DeviceType
import androidx.glance.oneui.common.PreviewMode
import androidx.glance.oneui.common.appwidgetsize.AppWidgetSizeInfo
import androidx.glance.oneui.template.preview.PreviewGlanceState

val LocalDeviceType = staticCompositionLocalOf { DeviceType.Phone }
val LocalHostType = staticCompositionLocalOf { AppWidgetHostType.Unknown }
val LocalCompositor = staticCompositionLocalOf { TemplateCompositor.Compose }
val LocalWidgetSize = staticCompositionLocalOf { AppWidgetSize.Unknown }
val LocalWidgetStyle = staticCompositionLocalOf { AppWidgetStyle.Colorful }
val LocalTemplateState = staticCompositionLocalOf { TemplateState(false) }
/**
 * Holds four corner radii, all zero by default.
 */
val LocalCornerRadius = staticCompositionLocalOf<List<Dp>> { listOf(0.dp, 0.dp, 0.dp, 0.dp) }
val LocalContainerScale = staticCompositionLocalOf { 1f }
/**
 * Starts null, so LocalCompositionDelegator carries no delegated content unless this is assigned.
 */
internal var content: (@Composable () -> Unit)? = null
val LocalCompositionDelegator = staticCompositionLocalOf { content }
val LocalPreviewMode = staticCompositionLocalOf { PreviewMode.Default }

val LocalAreaSize = staticCompositionLocalOf { DpSize(0.dp, 0.dp) }
val LocalWidgetSizeInfos = staticCompositionLocalOf { mapOf<AppWidgetSize, AppWidgetSizeInfo>() }
/**
 * Null by default, so previewState returns null outside a preview provider, and also when no state
 * exists for the size or key.
 */
val LocalPreviewState = staticCompositionLocalOf<PreviewGlanceState?> { null }

/**
 * Reads [key] from the preview state stored for [size], or null if there is none.
 */
@Composable
public fun <T> previewState(size: AppWidgetSize = LocalWidgetSize.current, key: Preferences.Key<T>): T? =
    LocalPreviewState.current?.state?.get(size)?.get(key) as T?
