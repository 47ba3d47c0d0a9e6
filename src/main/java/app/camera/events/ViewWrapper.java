/*
 * Holds one View. ActivityResultHelper passes it to a snackbar's addCallback.
 */
package app.camera.events;

import android.view.View;

public final class ViewWrapper {
    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
