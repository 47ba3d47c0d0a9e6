/*
 * Names the two capture kinds: image and video.
 */
package app.camera.settings;

public enum CaptureMode {
    IMAGE,
    VIDEO,
}
