/*
 * Keeps a process-wide registry of wrappers, each of which wraps composable content, with every
 * access guarded by the list's lock; register skips entries already present, and registered hands
 * out a copy.
 */
package androidx.glance.appwidget.sesl

import androidx.compose.runtime.Composable

interface SeslAppWidgetCustomize {
    @Composable
    fun Wrap(content: @Composable () -> Unit)

    companion object {
        private val customizations = mutableListOf<SeslAppWidgetCustomize>()

        fun register(customization: SeslAppWidgetCustomize) {
            synchronized(customizations) {
                // contains compares with equals, so an equal customization registered twice is
                // kept once, in its first position.
                if (!customizations.contains(customization)) customizations.add(customization)
            }
        }

        // The copy is taken under the lock, so callers can iterate it while another thread
        // registers.
        internal fun registered(): List<SeslAppWidgetCustomize> = synchronized(customizations) {
            customizations.toList()
        }
    }
}
