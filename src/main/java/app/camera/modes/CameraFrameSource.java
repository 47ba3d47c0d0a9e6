package app.camera.modes;

/**
 * The source of camera frames that the requests and makers open, connect and configure: the
 * camera device manager (DeviceManagerImpl) implements it.
 */
public interface CameraFrameSource {
}
