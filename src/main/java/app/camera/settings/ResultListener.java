package app.camera.settings;

import android.net.Uri;

/**
 * An interface for listening to the result of an action.
 */
public interface ResultListener {

    /**
     * Called when the action completes successfully.
     *
     * @param uri The URI of the result.
     */
    default void onResult(Uri uri) {
    }

    /**
     * Called when the action is cancelled.
     */
    void onCancel();
}
