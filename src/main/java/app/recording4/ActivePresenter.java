/*
 * Marker subtype of KeyPresenter that adds nothing; ShootingModeBase casts its presenter to it.
 */
package app.recording4;

public interface ActivePresenter extends KeyPresenter {
}
