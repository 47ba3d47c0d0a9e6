package app.preview;

/**
 * What the live thumbnail grid tells when an effect's thumbnail frame is ready; its listener (the filter menu presenter) is called through the frame sink's dispatch, which runs the listener's steps in place, so no caller shows a method of it.
 */
public interface EffectListener {
}
