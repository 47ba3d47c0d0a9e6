/*
 * Surface configurations: preview only, recording only, normal, or not supported.
 */
package app.camera.settings;

public enum SurfaceMode {

    NOT_SUPPORTED,

    PREVIEW_ONLY,

    RECORDING_ONLY,

    NORMAL
}
