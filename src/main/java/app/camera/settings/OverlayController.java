/*
 * Controls an overlay's visibility, orientation and fade-out, and attaches, detaches or swaps
 * CameraCommand items on it.
 */
package app.camera.settings;

public interface OverlayController {
    void attach( final CameraCommand interaction );

    void detach( final CameraCommand interaction );

    void hide();

    void setVisible( final boolean visible );

    boolean isShowing();

    void swap( final CameraCommand interaction, final CameraCommand selected );

    void setFadeOutEnabled( final boolean isLandscape );

    void setOrientation( final int orientation );
}
