package app.camera.ui;

/**
 * On/off state pair; what setOn triggers is up to implementations.
 */
public interface ToggleController {

    boolean isOn();

    void setOn(boolean value);
}
