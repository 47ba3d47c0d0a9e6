/*
 * Turns named padding levels into Dp by scaling the height of the Small entry in
 * localWidgetSizeInfos by a fixed fraction per level. If the result is zero, a fixed Dp estimate
 * is used instead. toDp reads a composition local, so it can only run during composition.
 */
package androidx.glance.oneui.template.component.padding

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.oneui.common.AppWidgetSize
import androidx.glance.oneui.template.localWidgetSizeInfos

/**
 * Function to get Different border padding.
 */
interface PaddingVariable {
    /**
     * Convert to Dp value.
     *
     * @return Dp value
     */
    @Composable
    fun toDp(): Dp

    companion object {
        /**
         * 0 padding
         */
        val None: PaddingVariable = object : PaddingVariable {
            @Composable
            override fun toDp(): Dp = 0.dp
        }

        /**
         * size matching estimation to standard_1.
         */
        val Standard1: PaddingVariable = object : PaddingVariable {
            // With a 100 dp cell height this gives 26.dp; with no Small entry the height is 0, so
            // 16.dp is used.
            @Composable
            override fun toDp(): Dp =
                ((cell1Height * 0.26F).dp).takeIf { it != 0.dp } ?: STANDARD_1_ESTIMATE_VALUE.dp
        }

        /**
         * size matching estimation to standard_2.
         */
        val Standard2: PaddingVariable = object : PaddingVariable {
            @Composable
            override fun toDp(): Dp =
                ((cell1Height * 0.13F).dp).takeIf { it != 0.dp } ?: STANDARD_2_ESTIMATE_VALUE.dp
        }

        /**
         * size matching estimation to sub_1.
         */
        val Sub1: PaddingVariable = object : PaddingVariable {
            // The fraction 0.065 is a quarter of Standard1's 0.26, so a 100 dp height gives
            // 6.5.dp.
            @Composable
            override fun toDp(): Dp =
                ((cell1Height * 0.065F).dp).takeIf { it != 0.dp } ?: SUB_1_ESTIMATE_VALUE.dp
        }

        /**
         * size matching estimation to sub_2.
         */
        val Sub2: PaddingVariable = object : PaddingVariable {
            @Composable
            override fun toDp(): Dp =
                ((cell1Height * 0.0325F).dp).takeIf { it != 0.dp } ?: SUB_2_ESTIMATE_VALUE.dp
        }

        /**
         * The fallbacks halve at each level (16, 8, 4, 2), as the fractions do.
         */
        const val STANDARD_1_ESTIMATE_VALUE = 16.0F
        const val STANDARD_2_ESTIMATE_VALUE = 8.0F
        const val SUB_1_ESTIMATE_VALUE = 4.0F
        const val SUB_2_ESTIMATE_VALUE = 2.0F
    }
}

internal val cell1Height: Float
    /**
     * Gives 0f when there is no Small entry, which makes every level use its fallback.
     */
    @Composable get() = localWidgetSizeInfos.current[AppWidgetSize.Small]?.dpSize?.height ?: 0f
