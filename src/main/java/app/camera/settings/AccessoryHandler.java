package app.camera.settings;

/**
 * The accessory handler the activity keeps while it runs; callers cast it to the key handler that
 * implements it for key filtering and the accessory's setting listener.
 */
public interface AccessoryHandler {
}
