/*
 * Lifecycle values for camera devices, assigned by DeviceManagerImpl through setState.
 */
package app.camera.maker;

public enum DeviceState
{
    CLOSED,
    OPENING,
    OPENED,
    OPEN_FAILED,
    DISCONNECTED,
    CLOSING;

    private DeviceState() {}
}
