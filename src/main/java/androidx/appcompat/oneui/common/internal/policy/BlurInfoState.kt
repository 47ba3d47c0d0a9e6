package androidx.appcompat.oneui.common.internal.policy

import android.content.Context
import android.os.Build.VERSION_CODES
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.appcompat.oneui.common.internal.resource.ThemeResourceColor
import androidx.appcompat.oneui.common.internal.semblurinfo.ColorCurvePreset
import androidx.appcompat.oneui.common.internal.semblurinfo.SemBlurInfoStateBuilder
import androidx.appcompat.oneui.common.internal.semblurinfo.FIGMA_BLUR_COMPONENT_DARK_MD
import androidx.appcompat.oneui.common.internal.semblurinfo.FIGMA_BLUR_COMPONENT_DARK_ZERO
import androidx.appcompat.oneui.common.internal.semblurinfo.FIGMA_BLUR_COMPONENT_LIGHT_MD
import androidx.appcompat.oneui.common.internal.semblurinfo.FIGMA_BLUR_COMPONENT_LIGHT_ZERO

/**
 * Callers must guard each builder with an API check for VANILLA_ICE_CREAM or later. The two
 * builders differ only in their color curve preset.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
object BlurInfoState {

    /**
     * Generates a [SemBlurInfoStateBuilder] for a drawer component.
     *
     * @param blurMode The blur mode to apply.
     * @return A configured [SemBlurInfoStateBuilder] instance for the drawer.
     */
    @RequiresApi(VERSION_CODES.VANILLA_ICE_CREAM)
    fun generateDrawerComponentBlurInfoStateBuilder(
        context: Context,
        blurMode: Int,
    ): SemBlurInfoStateBuilder {
        // The drawer uses the ZERO curve pair for both light and dark themes.
        return SemBlurInfoStateBuilder(
            blurMode,
            ColorCurvePreset(
                FIGMA_BLUR_COMPONENT_LIGHT_ZERO,
                FIGMA_BLUR_COMPONENT_DARK_ZERO
            ),
            ThemeResourceColor(0),
            1
        )
    }

    /**
     * Generates a [SemBlurInfoStateBuilder] for a floating component.
     *
     * @param blurMode The blur mode to apply.
     * @return A configured [SemBlurInfoStateBuilder] instance for the floating component.
     */
    @RequiresApi(VERSION_CODES.VANILLA_ICE_CREAM)
    fun generateFloatingComponentBlurInfoStateBuilder(
        context: Context,
        blurMode: Int,
    ): SemBlurInfoStateBuilder {
        // The floating component uses the MD curve pair. ThemeResourceColor(0) and the trailing 1
        // match the drawer builder.
        return SemBlurInfoStateBuilder(
            blurMode,
            ColorCurvePreset(
                FIGMA_BLUR_COMPONENT_LIGHT_MD,
                FIGMA_BLUR_COMPONENT_DARK_MD
            ),
            ThemeResourceColor(0),
            1
        )
    }
}
