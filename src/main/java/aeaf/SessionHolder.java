package aeaf;

/**
 * Holds only the controller and adds no behaviour of its own.
 */
public final class SessionHolder {
    public final CameraController controller;

    public SessionHolder(CameraController controller) {
        this.controller = controller;
    }
}
