package app.camera.settings;

/**
 * Callback for system low-memory signals; it takes no arguments and returns nothing.
 */
public interface LowMemoryListener {

    /**
     * Called when the system is experiencing low memory conditions.
     */
    void onLowMemory();
}
