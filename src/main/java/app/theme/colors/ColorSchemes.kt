/*
 * Builds Glance ColorProviders sets for widget theming from color resources. createProviders takes
 * twelve roles and fills the other fifteen roles of colorProviders from
 * DynamicThemeColorProviders, so those fifteen come out the same whichever scheme is chosen. The
 * twelve are the primary and primary container pairs, the background and surface pairs,
 * onSurfaceVariant, outline and the inverse pair. colorfulProviders and monotoneProviders are two
 * such sets, built once when the object is first accessed. withBackground derives a new set from
 * an existing one with only the background replaced.
 */
package app.theme.colors

import androidx.glance.appwidget.support.R
import androidx.glance.color.ColorProviders
import androidx.glance.color.DynamicThemeColorProviders
import androidx.glance.color.colorProviders
import androidx.glance.unit.ColorProvider

object ColorSchemes {

    /**
     * Each argument reads one colorful color resource, in the parameter order of createProviders.
     */
    val colorfulProviders = createProviders(
        ColorProvider(R.color.sesl_colorful_color_primary),
        ColorProvider(R.color.sesl_colorful_color_on_primary),
        ColorProvider(R.color.sesl_colorful_color_primary_container),
        ColorProvider(R.color.sesl_colorful_color_on_primary_container),
        ColorProvider(R.color.sesl_colorful_color_background),
        ColorProvider(R.color.sesl_colorful_color_on_background),
        ColorProvider(R.color.sesl_colorful_color_surface),
        ColorProvider(R.color.sesl_colorful_color_on_surface),
        ColorProvider(R.color.sesl_colorful_color_on_surface_variant),
        ColorProvider(R.color.sesl_colorful_color_outline),
        ColorProvider(R.color.sesl_colorful_color_inverse_on_surface),
        ColorProvider(R.color.sesl_colorful_color_inverse_surface)
    )

    /**
     * Uses the same role order as colorfulProviders, with the monotone resources.
     */
    val monotoneProviders = createProviders(
        ColorProvider(R.color.sesl_monotone_color_primary),
        ColorProvider(R.color.sesl_monotone_color_on_primary),
        ColorProvider(R.color.sesl_monotone_color_primary_container),
        ColorProvider(R.color.sesl_monotone_color_on_primary_container),
        ColorProvider(R.color.sesl_monotone_color_background),
        ColorProvider(R.color.sesl_monotone_color_on_background),
        ColorProvider(R.color.sesl_monotone_color_surface),
        ColorProvider(R.color.sesl_monotone_color_on_surface),
        ColorProvider(R.color.sesl_monotone_color_on_surface_variant),
        ColorProvider(R.color.sesl_monotone_color_outline),
        ColorProvider(R.color.sesl_monotone_color_inverse_on_surface),
        ColorProvider(R.color.sesl_monotone_color_inverse_surface)
    )

    // The translucent scheme is built but not kept.
    init {
        createProviders(
            ColorProvider(R.color.sesl_translucent_color_primary),
            ColorProvider(R.color.sesl_translucent_color_on_primary),
            ColorProvider(R.color.sesl_translucent_color_primary_container),
            ColorProvider(R.color.sesl_translucent_color_on_primary_container),
            ColorProvider(R.color.sesl_translucent_color_background),
            ColorProvider(R.color.sesl_translucent_color_on_background),
            ColorProvider(R.color.sesl_translucent_color_surface),
            ColorProvider(R.color.sesl_translucent_color_on_surface),
            ColorProvider(R.color.sesl_translucent_color_on_surface_variant),
            ColorProvider(R.color.sesl_translucent_color_outline),
            ColorProvider(R.color.sesl_translucent_color_inverse_on_surface),
            ColorProvider(R.color.sesl_translucent_color_inverse_surface)
        )
    }

    /**
     * Every parameter has the same type and the callers here pass them by position. Swapping two
     * arguments therefore swaps their roles without any compile error.
     */
    fun createProviders(
        primary: ColorProvider,
        onPrimary: ColorProvider,
        primaryContainer: ColorProvider,
        onPrimaryContainer: ColorProvider,
        background: ColorProvider,
        onBackground: ColorProvider,
        surface: ColorProvider,
        onSurface: ColorProvider,
        onSurfaceVariant: ColorProvider,
        outline: ColorProvider,
        inverseOnSurface: ColorProvider,
        inverseSurface: ColorProvider
    ): ColorProviders = colorProviders(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = primaryContainer,
        onPrimaryContainer = onPrimaryContainer,

        secondary = DynamicThemeColorProviders.secondary,
        onSecondary = DynamicThemeColorProviders.onSecondary,
        secondaryContainer = DynamicThemeColorProviders.secondaryContainer,
        onSecondaryContainer = DynamicThemeColorProviders.onSecondaryContainer,
        tertiary = DynamicThemeColorProviders.tertiary,
        onTertiary = DynamicThemeColorProviders.onTertiary,
        tertiaryContainer = DynamicThemeColorProviders.tertiaryContainer,
        onTertiaryContainer = DynamicThemeColorProviders.onTertiaryContainer,
        error = DynamicThemeColorProviders.error,
        errorContainer = DynamicThemeColorProviders.errorContainer,
        onError = DynamicThemeColorProviders.onError,
        onErrorContainer = DynamicThemeColorProviders.onErrorContainer,

        background = background,
        onBackground = onBackground,
        surface = surface,
        onSurface = onSurface,
        surfaceVariant = DynamicThemeColorProviders.surfaceVariant,
        onSurfaceVariant = onSurfaceVariant,
        outline = outline,
        inverseOnSurface = inverseOnSurface,
        inverseSurface = inverseSurface,
        inversePrimary = DynamicThemeColorProviders.inversePrimary,
        widgetBackground = DynamicThemeColorProviders.widgetBackground,
    )

    /**
     * Copies the twelve explicit roles from providers and replaces only background. The other
     * fifteen roles are taken again from DynamicThemeColorProviders rather than from providers, so
     * a set whose secondary, tertiary or error colors differ from the dynamic ones does not keep
     * them.
     */
    fun withBackground(providers: ColorProviders, background: ColorProvider): ColorProviders =
        createProviders(
            providers.primary,
            providers.onPrimary,
            providers.primaryContainer,
            providers.onPrimaryContainer,
            background,
            providers.onBackground,
            providers.surface,
            providers.onSurface,
            providers.onSurfaceVariant,
            providers.outline,
            providers.inverseOnSurface,
            providers.inverseSurface
        )
}
