/*
 * Receives key codes; ShootingModeView passes only volume keys here.
 */
package app.recording4;

public interface KeyPresenter {
    boolean handleKeyDown(int keyCode);

    boolean handleKeyUp(int keyCode);
}
