/*
 * Recording callbacks; onInit defaults to empty, while onStart and onStop are required.
 */
package app.camera.settings;

public interface RecordingListener {

    default void onInit() {

    }

    void onStart();

    void onStop();
}
