/*
 * Forwards the text scan fragment's ON_STOP to the manager's lifecycle listener as onStop(false),
 * separate from the onStop(true) sent by cancelDocumentScan.
 */
package app.camera.listeners;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleStopObserver implements DefaultLifecycleObserver {
    public final DocumentScanManagerImpl manager;

    public LifecycleStopObserver(DocumentScanManagerImpl documentScanManagerImpl) {
        this.manager = documentScanManagerImpl;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner lifecycleOwner) {
        this.manager.lifecycleListener.onStop(false);
    }
}
