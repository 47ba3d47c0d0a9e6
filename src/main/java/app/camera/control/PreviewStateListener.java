package app.camera.control;

/**
 * Single-method callback; the flag alone decides whether preview is on or off.
 */
public interface PreviewStateListener {

    /**
     * Sets preview enabled.
     *
     * @param enable true to enable preview, false otherwise.
     */
    void setPreviewEnabled(boolean enable);
}
