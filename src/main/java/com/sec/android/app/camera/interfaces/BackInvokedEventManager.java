package com.sec.android.app.camera.interfaces;

/**
 * Interface for managing back invoked events with layer-level granularity.
 */
public interface BackInvokedEventManager {

    /**
     * Listener interface for handling back invoked events
     */
    interface BackInvokedEventListener {
        /**
         * Called when back is invoked
         * @return true if the event was consumed
         */
        boolean onBackInvoked();
    }

    /**
     * Register a back invoked listener for a specific layer
     * @param layerId The layer identifier
     * @param listener The listener to register
     */
    void registerListener(LayerManager.LayerId layerId, BackInvokedEventListener listener);

    /**
     * Unregister a back invoked listener for a specific layer
     * @param layerId The layer identifier
     */
    void unregisterListener(LayerManager.LayerId layerId);

    /**
     * Check if a layer has a registered listener
     * @param layerId The layer identifier
     * @return true if the layer has a listener
     */
    boolean hasListener(LayerManager.LayerId layerId);

    /**
     * Clear all listeners
     */
    void clear();

    /**
     * Request or disable back system key events
     * @param isEnabled true to enable back key interception
     */
    void requestBackSystemKeyEvent(boolean isEnabled);
}
