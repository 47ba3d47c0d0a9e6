/*
 * Releases the FloatingToolbar when the observed lifecycle is destroyed, then unregisters this
 * observer from that lifecycle.
 */
package app.floating

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class FloatingLifecycleObserver(private val floatingToolbar: FloatingToolbar) : DefaultLifecycleObserver {
    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        floatingToolbar.release()
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
