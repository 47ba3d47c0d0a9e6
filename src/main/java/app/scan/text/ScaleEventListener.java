package app.scan.text;

/**
 * What the scan image views tell when the image is scaled by a pinch; its listeners are called through the scan views' dispatch, which runs the listener's steps in place, so no caller shows a method of it.
 */
public interface ScaleEventListener {
}
