/*
 * Names the two choices the scan select indicator can show.
 */
package app.camera.scan;

public enum IndicatorMode {
    AUTO,
    MANUAL
}
