/*
 * Single-method contract for one deferred camera-control step.
 */
package app.camera.control2;

public interface Action2 {
    void run();
}
