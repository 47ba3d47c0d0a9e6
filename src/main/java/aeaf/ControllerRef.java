package aeaf;

/**
 * Only holds a CameraController reference.
 */
public final class ControllerRef {
    public final CameraController controller;

    public ControllerRef(CameraController cameraController) {
        this.controller = cameraController;
    }
}
