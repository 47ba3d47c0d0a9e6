/*
 * Warnings that showWarning speaks: pan slowly, or stop taking the shot.
 */
package app.panorama;

public enum PanWarning {
    PAN_SLOWLY,
    STOP_TAKING
}
