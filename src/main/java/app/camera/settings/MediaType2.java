/*
 * Two-value enum distinguishing image from video media.
 */
package app.camera.settings;

public enum MediaType2 {
    IMAGE,
    VIDEO
}
