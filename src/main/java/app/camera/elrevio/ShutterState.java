/*
 * Six shutter states; declaration order fixes each one's ordinal value.
 */
package app.camera.elrevio;

public enum ShutterState {
    IDLE,
    STARTING,
    CAPTURING,
    CANCELING,
    STOPPING,
    INACTIVATING,
}
