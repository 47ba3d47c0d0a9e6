package app.camera.scan;

/**
 * Told when the scan mode's center (shutter) button is clicked.
 */
public interface CenterButtonEventListener {
    void onClickCenterButton();
}
