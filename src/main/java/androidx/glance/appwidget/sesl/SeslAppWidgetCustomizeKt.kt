package androidx.glance.appwidget.sesl

import androidx.compose.runtime.Composable
import java.util.concurrent.atomic.AtomicBoolean

@Composable
fun SeslCustomizeContent(content: @Composable () -> Unit) {
    // Instantiate the optional bootstrap class once while nothing is registered yet.
    if (SeslAppWidgetCustomize.registered().isEmpty() && bootstrapAttempted.compareAndSet(
            false, true
        )
    ) {
        // A missing or failing bootstrap class is swallowed, and the content then renders
        // unwrapped.
        runCatching {
            Class.forName(SUPPORT_CUSTOMIZE_BOOTSTRAP).getDeclaredConstructor().newInstance()
        }
    }
    val customizations = SeslAppWidgetCustomize.registered()
    if (customizations.isEmpty()) {
        content()
        return
    }
    // The first registered customization ends up as the outermost wrapper.
    customizations.indices.reversed().fold(content) { acc, index ->
        val customization = customizations[index]
        @Composable { customization.Wrap(acc) }
    }()
}

private const val SUPPORT_CUSTOMIZE_BOOTSTRAP : String = "com.samsung.glance.appwidget.support.SeslAppWidgetCustomizeBootstrap"
/**
 * Flips only once per process, so the reflective lookup is never retried after a failure.
 */
private val bootstrapAttempted = AtomicBoolean(false)
