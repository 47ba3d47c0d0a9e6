/*
 * Composable lambda body that draws an optional full-size background image and then passes the
 * composer on with the captured content. It is called with a Composer and the changed-flags int,
 * and skips its whole group when Compose allows. Otherwise it opens a replace group, draws the
 * image only for an image BackgroundModifier with a non-null provider, closes the group and
 * continues with content. Tracing starts and ends around the body while a trace is running.
 */
package app.glance.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.glance.BackgroundModifier
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.appwidget.KeyedTagModifier
import androidx.glance.appwidget.tag
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize

class BackgroundViewContent(val background: BackgroundModifier?, val content: functions.BiMapper, val keyedTag: KeyedTagModifier?) : kotlin.jvm.internal.Lambda<Any?>(2), functions.BiMapper {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        // When the low two bits equal 2 and the composer is skipping, nothing changed, so the body
        // is skipped as one unit.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(624364652, changed, -1, "com.samsung.glance.appwidget.support.layout.BackgroundView.<anonymous> (SeslScaffold.kt:215)")
            }
            // This group is opened and closed even when no image is drawn, so the group structure
            // stays the same for every kind of background.
            composer.startReplaceGroup(-1280982172)
            // Only image backgrounds are drawn as a full-size cropped image.
            if (background is BackgroundModifier.Image) {
                val imageMod = background
                val provider = imageMod.imageProvider
                if (provider != null) {
                    val tagged = GlanceModifier.fillMaxSize().tag(-352321536, "true")
                    // This tag stores, as text, the same alpha that is passed to Image; a null
                    // alpha becomes "1.0".
                    val tagged2 = tagged.tag(-335544320, (imageMod.alpha ?: 1.0f).toString())
                    val mods = if (keyedTag != null) tagged2.then(keyedTag) else tagged2
                    val alpha = imageMod.alpha ?: 1.0f
                    composer.startReplaceGroup(-2053420526)
                    if (isTraceInProgress()) {
                        traceEventStart(-2053420526, 0, -1, "com.samsung.glance.appwidget.support.layout.BackgroundView.BackgroundImageView (SeslScaffold.kt:160)")
                    }
                    Image(provider, null, alpha, mods, ContentScale.Crop, null as ColorFilter?, composer, 48, 32)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    composer.endReplaceGroup()
                }
            }
            composer.endReplaceGroup()
            val res = androidx.compose.animation.b.B(composer, 0, content)
            // The trace is ended only when the call above returns true.
            if (res) {
                traceEventEnd()
            }
        }
        return Unit
    }
}
