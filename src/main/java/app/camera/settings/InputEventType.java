/*
 * Lists the input sources that can trigger camera actions, from view clicks and hardware keys to
 * gestures, commands and touch.
 */
package app.camera.settings;

public enum InputEventType {
    VIEW_CLICK, VIEW_LONG_CLICK, CAMERA_KEY, VOLUME_KEY,
    FUNCTION_KEY_DOUBLE_CLICK, GESTURE, PALM_DETECTION, VOICE_COMMAND,
    SCREEN_TOUCH, WELNETIX_COMMAND,
    BLE_SPEN,FLOATING_SHUTTER, WATCH_COMMAND, SMART_ANGLE_CHANGE,
    HID_COMMAND, RING_GESTURE_COMMAND, BLE_CONTROLLER_COMMAND,
    FACE_CENTER_DETECTED
}
