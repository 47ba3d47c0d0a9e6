/*
 * Three callbacks, for ready, for error with a message, and for stopped; not usable as a lambda.
 */
package app.camera.settings;

public interface StatusListener {
    void onReady();

    void onError( final String message );

    void onStopped();
}
