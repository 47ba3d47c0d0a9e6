package app.scan.text;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer for document scan.
 *
 * <p>When the observed owner stops, this stops the manager's scan event handler.
 */
public final class StopObserver implements DefaultLifecycleObserver {

	public final DocumentScanManager manager;

	public StopObserver(DocumentScanManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onStop(LifecycleOwner owner) {
		// Runs each time the observed owner stops, and the handler always receives false.
		manager.callbacks.onStop(false);
	}
}
