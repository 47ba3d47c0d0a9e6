package androidx.glance.oneui.template.preview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.LocalSize
import androidx.glance.oneui.common.GlanceLog
import androidx.glance.oneui.template.LocalContainerScale
import androidx.glance.oneui.template.LocalCornerRadius
import androidx.glance.oneui.template.LocalCompositionDelegator
import androidx.glance.oneui.template.layout.compose.setBlur

private const val TAG = "GWT:GlanceViewSetting"

/**
 * A specialized [AbstractGlanceView] class designed for presenting widget previews within
 * widget settings.
 */
internal open class GlanceViewForSetting @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractGlanceView(context, attrs, defStyleAttr) {

    /**
     * Null until the delegator reports LocalSize; while null, onMeasure passes the parent's specs
     * through unchanged.
     */
    private var localSize: DpSize? = null

    init {
        // Default 24 dp corners until the delegator supplies LocalCornerRadius.
        setBlur(24.dp, 24.dp, 24.dp, 24.dp)
        updateGlanceView()
    }

    /**
     * Prepares the content of the GlanceAppWidget, configuring it with CompositionLocal values
     * needed for previewing within the template.
     */
    @Composable
    final override fun PrepareContent() {
        CompositionLocalProvider(
            LocalCompositionDelegator provides {
                // Four corner radii, passed in the same order as the setBlur call in init.
                val radius = LocalCornerRadius.current
                setBlur(radius[0], radius[1], radius[2], radius[3])
                // Stored for onMeasure, which turns it into EXACTLY specs.
                localSize = LocalSize.current
                scaleX = LocalContainerScale.current
                // Both axes share one scale, so the aspect ratio is kept.
                scaleY = scaleX
                GlanceLog.i(
                    TAG, "LocalCompositionDelegator " +
                        "cornerRadius:$radius localSize:$localSize " +
                        "scale:$scaleX"
                )
            }
        ) {
            super.PrepareContent()
        }
    }

    /**
     * This is the core measurement logic that enforces a fixed size on the View based on the
     * size provided through `LocalSize`, if any.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        localSize?.let {
            val density = resources.displayMetrics.density
            // dp to pixels, truncated: 210 dp at density 2.75 gives 577 px. EXACTLY overrides
            // whatever the parent offered.
            val widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                (it.width.value * density).toInt(), MeasureSpec.EXACTLY
            )
            val heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                (it.height.value * density).toInt(), MeasureSpec.EXACTLY
            )
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } ?: run {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
