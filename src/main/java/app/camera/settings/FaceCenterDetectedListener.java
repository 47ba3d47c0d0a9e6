package app.camera.settings;

/**
 * Told when a face is found at the preview's centre (the shooting-mode presenters); the face view casts it to the presenter to call it.
 */
public interface FaceCenterDetectedListener {
}
