/*
 * Device error kinds; the enum's built-in name() satisfies the NamedItem interface.
 */
package app.camera.control;

public enum DeviceErrorType implements NamedItem {
  DEVICE_ERROR, DEVICE_API_CALL_ERROR, DEVICE_REQUEST_ERROR, SERVICE_INTERNAL_ERROR
}
