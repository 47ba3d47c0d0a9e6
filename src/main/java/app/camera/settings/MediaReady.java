package app.camera.settings;

/**
 * A media source whose latest item can be read once it is ready; callers cast it to the provider
 * that implements it for the uri, orientation and thumbnails.
 */
public interface MediaReady {
}
