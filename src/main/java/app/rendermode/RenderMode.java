/*
 * Four render modes: off, filter, preview callback and surface.
 */
package app.rendermode;

public enum RenderMode {
    OFF,
    FILTER,
    PREVIEW_CALLBACK,
    SURFACE
}
