package app.iconbutton

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.appwidget.AnimationModifier
import androidx.glance.appwidget.animation.SeslRemoteAnimation
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.findModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.layout.size
import androidx.glance.unit.ColorProvider
import androidx.glance.unit.Dimension
import app.lorrolio.LogPrefix

/**
 * Creates a circular icon button with override color
 *
 * @param icon The image provider.
 * @param modifier Modifiers for the composable.
 * @param horizontalSize The horizontal size ratio of the background.
 * @param verticalSize The vertical size ratio of the image.
 * @param isSelected The selection status.
 * @param colorProvider The background color provider.
 */
@SuppressLint("RestrictedApi")
@Composable
fun SeslIconButton(
    icon: ImageProvider,
    modifier: GlanceModifier,
    horizontalSize: Float = 1f,
    verticalSize: Float,
    isSelected: Boolean = true,
    colorProvider: ColorProvider = ColorProvider(Color.Transparent),
) = SeslIconButtonImpl(
    provider = icon,
    modifier = modifier,
    horizontalSize = horizontalSize,
    verticalSize = verticalSize,
    isSelected = isSelected,
    colorProvider,
)

/** Internal implementation with enhanced size detection. */
@SuppressLint("RestrictedApi")
@Composable
internal fun SeslIconButtonImpl(
    provider: ImageProvider,
    modifier: GlanceModifier,
    horizontalSize: Float,
    verticalSize: Float,
    isSelected: Boolean,
    colorProvider: ColorProvider,
) {
    val context = LocalContext.current
    val localSize = LocalSize.current
    // Negative ratios are raised to 0, which collapses the image to zero size. There is no upper
    // bound, so values above 1 are kept as given.
    val clampedHorizontalSize = if (horizontalSize < 0f) 0f else horizontalSize
    val clampedVerticalSize = if (verticalSize < 0f) 0f else verticalSize

    // Extract height and width from modifier, default to Wrap if not specified
    val heightDimension: Dimension =
        modifier.findModifier<HeightModifier>()
            ?.height
            ?.let { resolveDimension(it, context) } ?: Dimension.Wrap

    val widthDimension: Dimension =
        modifier.findModifier<WidthModifier>()
            ?.width
            ?.let { resolveDimension(it, context) } ?: Dimension.Wrap

    // Resolve actual dp sized based on the dimension type
    val resolvedHeight: Dp =
        when {
            // Expand or Fill means use full size
            heightDimension is Dimension.Expand || heightDimension is Dimension.Fill ->
                localSize.height

            // Specific dp value
            heightDimension is Dimension.Dp -> heightDimension.dp

            // Wrap means detect actual image size (works for Resources and Bitmap)
            else -> imageSizeOf(context, provider)
        }

    // With Wrap on both axes, both sides get the same value because imageSizeOf returns the larger
    // dimension. The box is then square.
    val resolvedWidth: Dp =
        when {
            // Expand or Fill means use full size
            widthDimension is Dimension.Expand || widthDimension is Dimension.Fill ->
                localSize.width

            // Specific dp value
            widthDimension is Dimension.Dp -> widthDimension.dp

            // Wrap means detect actual image size (works for Resources and Bitmap)
            else -> imageSizeOf(context, provider)
        }

    val boxSize = DpSize(resolvedWidth, resolvedHeight)

    // The background is a square the size of the shorter side. For example, a 48×40 dp box gives a
    // 40 dp background.
    val backgroundSize = minOf(boxSize.width, boxSize.height)
    // Continuing the example, a horizontalSize of 0.8 gives a 32 dp image box. A verticalSize of
    // 0.75 then gives a 24 dp drawn icon.
    val imageSize = backgroundSize * clampedHorizontalSize
    val visualImageSize = imageSize * clampedVerticalSize

    // Half the side makes the background a circle: 40 dp gives a radius of 20.
    val cornerRadius = backgroundSize / 2
    // Scaling the radius by the same ratio keeps the image box circular: 20 × 0.8 = 16, which is
    // half of 32.
    val backgroundRadius = cornerRadius * clampedHorizontalSize

    val context2 = modifier.findModifier<AnimationModifier>()
    val seslRemoteAnimation: SeslRemoteAnimation? = context2?.animation

    // Only a DrawableAnimation is passed on to the content. Any other animation type becomes null.
    val drawableAnimation =
        when (seslRemoteAnimation) {
            is SeslRemoteAnimation.DrawableAnimation -> seslRemoteAnimation
            else -> null
        }

    // The larger of the two boxes is always the outer one, so the inner one fits inside it. The
    // colored box is always the imageSize one, whichever position it takes.
    val (backgroundModifier, imageBoxModifier) =
        if (backgroundSize >= imageSize) {
            Pair(
                GlanceModifier.size(backgroundSize).cornerRadius(cornerRadius),
                GlanceModifier.size(imageSize).cornerRadius(backgroundRadius).background(colorProvider),
            )
        } else {
            Pair(
                GlanceModifier.size(imageSize).cornerRadius(backgroundRadius).background(colorProvider),
                GlanceModifier.size(backgroundSize).cornerRadius(cornerRadius),
            )
        }

    // The caller's own modifier, including its size and animation, stays on the outer Box. The
    // derived modifiers apply only inside it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        IconButtonContent(
            backgroundModifier,
            imageBoxModifier,
            provider,
            visualImageSize,
            drawableAnimation,
        )()
    }
}

/**
 * Gets the size (width and height) of an image from an [ImageProvider].
 *
 * This unified solution attempts to extract size through multiple strategies:
 * 1. Use reflection to access 'resId' or 'drawableResId' field for Drawable resources
 * 2. Use reflection to access 'bitmap' field for Bitmap images
 * 3. For URIs, return 0.dp (size cannot be determined without loading)
 * 4. Fall back to 0.dp if none of the above methods work
 *
 * This will handle:
 * - Drawable resources (via ImageProvider(resId))
 * - Bitmap images (via ImageProvider(Bitmap))
 * - URIs (returns 0.dp as size cannot be determined)
 *
 * @param context The application context
 * @param provider The image provider
 * @return The maximum (width or height) as a [Dp] value
 */
internal fun imageSizeOf(context: Context, provider: ImageProvider): Dp {
    // Pixel sizes are divided by density to get dp. For example, 96 px at density 2.0 gives 48 dp.
    val density = context.resources.displayMetrics.density
    val providerClass = provider.javaClass
    val providerTypeName = providerClass.simpleName

    return try {
        // Strategy 1: Try to get resource ID from Drawable resources
        // ImageProvider stores resId in a field named 'resId' or 'drawableResId'
        @SuppressLint("UseKtx")
        val resIdField =
            providerClass.declaredFields.firstOrNull {
                // Fields are found by name through reflection. If the provider class uses other
                // names, this strategy is skipped.
                it.name == "resId" || it.name == "drawableResId"
            }

        if (resIdField != null) {
            resIdField.isAccessible = true
            val resId = resIdField.getInt(provider)
            // A resId of 0 names no resource, so the lookup falls through to the bitmap check.
            if (resId != 0) {
                val drawable = context.resources.getDrawable(resId, context.theme)
                return maxOf(drawable.intrinsicWidth, drawable.intrinsicHeight)
                    .div(density)
                    .dp
            }
        }

        // Strategy 2: Try to get Bitmap from Bitmap-based ImageProvider
        // ImageProvider stores bitmap in a field named 'bitmap'
        @SuppressLint("UseKtx")
        val bitmapField = providerClass.declaredFields.firstOrNull { it.name == "bitmap" }

        if (bitmapField != null) {
            bitmapField.isAccessible = true
            // The safe cast yields null for a non-Bitmap value, so the lookup falls through
            // instead of throwing.
            val bitmap = bitmapField.get(provider) as? Bitmap
            if (bitmap != null) {
                return maxOf(bitmap.width, bitmap.height).div(density).dp
            }
        }

        // Strategy 3: For URI-based ImageProviders
        // URIs would require loading which isn't supported synchronously
        // Note: URI-based ImageProviders may store URIs, but accessing them
        // requires async operations which aren't supported in this synchronous context
        @SuppressLint("UseKtx")
        val uriField = providerClass.declaredFields.firstOrNull { it.name == "uri" }

        // A uri field alone decides this case. The image is never loaded, and 0 dp is returned.
        if (uriField != null) {
            Log.w(
                "GWT:".plus("SeslIconButton"),
                LogPrefix.value.plus(
                    " Cannot determine size for URI-based ImageProvider (" +
                        "$providerTypeName). Consider specifying explicit size via modifier.",
                ),
            )
            return 0.dp
        }

        // Strategy 4: If we can't determine size, log warning and return 0
        Log.w(
            "GWT:".plus("SeslIconButton"),
            LogPrefix.value.plus(
                " Unknown ImageProvider type: $providerTypeName. Unable to " +
                    "determine image size, returning 0.dp",
            ),
        )
        // Under Wrap sizing, a 0 dp result shrinks the background and icon to nothing.
        0.dp
    } catch (e: Exception) {
        Log.e(
            "GWT:".plus("SeslIconButton"),
            LogPrefix.value.plus(
                " Failed to get image size from " +
                    "$providerTypeName: ${e.message}",
            ),
        )
        // Any reflection or resource failure, such as an unknown resource id, is logged and yields
        // 0 dp rather than failing composition.
        0.dp
    }
}

/**
 * Resolves a [Dimension.Resource] dimension to a concrete [Dimension] value. If the dimension is
 * already resolved (Dp, Wrap, Fill, Expand), it is returned as-is.
 *
 * @param dimension The dimension to resolve
 * @param context The application context
 * @return The resolved dimension
 */
internal fun resolveDimension(dimension: Dimension, context: Context): Dimension {
    // Only Resource dimensions need a lookup. Dp, Wrap, Fill and Expand pass through unchanged.
    if (dimension !is Dimension.Resource) return dimension

    val resId = dimension.res
    val sizeInPx = context.resources.getDimension(resId)

    // getDimension returns pixels as a Float. Values equal to the MATCH_PARENT or WRAP_CONTENT
    // constants map to Fill or Wrap. Anything else becomes dp, for example 96 px at density 3
    // gives 32 dp.
    return when (sizeInPx.toInt()) {
        ViewGroup.LayoutParams.MATCH_PARENT -> Dimension.Fill
        ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Wrap
        else -> Dimension.Dp(Dp(sizeInPx / context.resources.displayMetrics.density))
    }
}
