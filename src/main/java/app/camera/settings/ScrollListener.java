package app.camera.settings;

/**
 * An interface for listening to scroll events.
 */
public interface ScrollListener {
    /**
     * Called on a scroll event.
     *
     * @param horizontalDisplacement The horizontal displacement of the scroll event.
     * @param verticalDisplacement   The vertical displacement of the scroll event.
     * @param inputDevice            The input device value of the scroll event.
     */
    void onScroll(float horizontalDisplacement, float verticalDisplacement, long inputDevice);
}
