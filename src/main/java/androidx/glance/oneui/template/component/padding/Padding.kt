package androidx.glance.oneui.template.component.padding

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Class to define composable view border padding.
 */
data class Padding private constructor(
    internal val start: Dp,
    internal val top: Dp,
    internal val end: Dp,
    internal val bottom: Dp,
    internal val startVariable: PaddingVariable,
    internal val topVariable: PaddingVariable,
    internal val endVariable: PaddingVariable,
    internal val bottomVariable: PaddingVariable,
    private val type: Type,
) {
    /**
     * Padding type.
     */
    enum class Type {
        /**
         * In DP mode the getters return the stored Dp fields directly, and the PaddingVariable
         * fields are all None.
         */
        DP,
        /**
         * In VARIABLE mode the Dp fields hold Dp.Unspecified and are never returned. Each getter
         * calls toDp() on its variable instead, so values can only be read inside a composition.
         */
        VARIABLE,
    }

    /**
     * Create padding to use Dp.
     *
     * @param start Default to 0.dp
     * @param top Default to 0.dp
     * @param end Default to 0.dp
     * @param bottom Default to 0.dp
     */
    constructor(
        start: Dp = 0.dp,
        top: Dp = 0.dp,
        end: Dp = 0.dp,
        bottom: Dp = 0.dp,
    ) : this(
        start,
        top,
        end,
        bottom,
        PaddingVariable.None,
        PaddingVariable.None,
        PaddingVariable.None,
        PaddingVariable.None,
        Type.DP,
    )

    /**
     * Create padding to use horizontal and vertical Dp.
     *
     * @param horizontal Default to 0.dp
     * @param vertical Default to 0.dp
     */
    constructor(
        horizontal: Dp = 0.dp,
        vertical: Dp = 0.dp,
    ) : this(
        horizontal,
        vertical,
        horizontal,
        vertical,
        PaddingVariable.None,
        PaddingVariable.None,
        PaddingVariable.None,
        PaddingVariable.None,
        Type.DP,
    )

    /**
     * Create padding to use a PaddingVariable for each side.
     *
     * @param start Default to PaddingVariable.None
     * @param top Default to PaddingVariable.None
     * @param end Default to PaddingVariable.None
     * @param bottom Default to PaddingVariable.None
     */
    constructor(
        start: PaddingVariable = PaddingVariable.None,
        top: PaddingVariable = PaddingVariable.None,
        end: PaddingVariable = PaddingVariable.None,
        bottom: PaddingVariable = PaddingVariable.None,
    ) : this(
        Dp.Unspecified,
        Dp.Unspecified,
        Dp.Unspecified,
        Dp.Unspecified,
        start,
        top,
        end,
        bottom,
        Type.VARIABLE,
    )

    /**
     * Create padding to use horizontal and vertical PaddingVariable.
     *
     * @param horizontal Default to PaddingVariable.None
     * @param vertical Default to PaddingVariable.None
     */
    constructor(
        horizontal: PaddingVariable = PaddingVariable.None,
        vertical: PaddingVariable = PaddingVariable.None,
    ) : this(
        Dp.Unspecified,
        Dp.Unspecified,
        Dp.Unspecified,
        Dp.Unspecified,
        horizontal,
        vertical,
        horizontal,
        vertical,
        Type.VARIABLE,
    )

    /**
     * Returns computed start padding of Dp value.
     */
    @Composable
    fun getStart(): Dp =
        if (type == Type.DP) start else startVariable.toDp()

    /**
     * Returns computed top padding of Dp value.
     */
    @Composable
    fun getTop(): Dp =
        if (type == Type.DP) top else topVariable.toDp()

    /**
     * Returns computed end padding of Dp value.
     */
    @Composable
    fun getEnd(): Dp =
        if (type == Type.DP) end else endVariable.toDp()

    /**
     * Returns computed bottom padding of Dp value.
     */
    @Composable
    fun getBottom(): Dp =
        if (type == Type.DP) bottom else bottomVariable.toDp()

    /**
     * None is built with the four-Dp constructor, so its type is DP. Data-class equality compares
     * every field, including type, so Padding(PaddingVariable.None) gives 0.dp on every side but
     * is not equal to None.
     */
    companion object {
        /**
         * Return None padding.
         */
        val None = Padding(0.dp, 0.dp, 0.dp, 0.dp)
    }
}
