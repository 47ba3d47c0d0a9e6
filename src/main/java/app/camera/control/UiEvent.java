package app.camera.control;

/**
 * A type the preview-overlay presenter implements and its result dispatcher casts through
 * (ResultDispatchConsumer kind 1); no caller shows a member of it.
 */
public interface UiEvent {
}
