package app.camera.control;

/**
 * The exposure side of the AE/AF manager, as the capture controllers and providers hold it; they cast it to the manager that implements it.
 */
public interface ExposureHolder {
}
