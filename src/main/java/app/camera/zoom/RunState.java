/*
 * Two constants: READY (ordinal 0) then RUNNING (ordinal 1).
 */
package app.camera.zoom;

public enum RunState {
    READY, 
    RUNNING;

}
