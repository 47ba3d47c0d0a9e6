package app.camera2;

import android.view.View;

import androidx.annotation.NonNull;

import app.dispatch4.FaceOverlayPresenter;

import com.sec.android.app.camera.layer.previewoverlay.face.FaceGroupView;
import com.sec.android.app.camera.util.AccessibilityFocusManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A utility class to dispatch changes of the focused view ID to all registered presenters.
 * Each presenter refreshes the screen reader state and passes the new ID to its FaceGroupView.
 */
public abstract class FaceFocusDispatcher {

    // A list to hold all registered presenters.
    // CopyOnWriteArrayList is thread-safe for concurrent reads and writes,
    // which is important if listeners can be added/removed on different threads.
    public static final CopyOnWriteArrayList<FaceOverlayPresenter> listeners = new CopyOnWriteArrayList<>();

    // Variable to hold the ID of the last focused view.
    public static int lastFocusedViewId = -1;

    /**
     * Updates the currently focused view ID and dispatches this change
     * to all listeners if the ID has actually changed.
     * @param focusedView The view that has just gained focus.
     */
    public static void updateFocusedView(@NonNull View focusedView) {
        // The program's face group presenters listen on AccessibilityFocusManager, which records
        // the same id and tells them of a change.
        AccessibilityFocusManager.setFocusedView(focusedView);
        // Check if the ID of the newly focused view is different from the last one.
        if (lastFocusedViewId != focusedView.getId()) {
            // Update the static variable with the new ID.
            lastFocusedViewId = focusedView.getId();
            // Loop through all registered listeners and notify them of the change.
            for (FaceOverlayPresenter listener : listeners) {
                // Every presenter refreshes the same singleton, so the flag is read once per
                // presenter on each focus change.
                VoiceAssistantManager.refreshScreenReaderState(listener.model.getApplicationContext());
                // The host must be a FaceGroupView; any other type throws ClassCastException.
                FaceGroupView faceGroupView = (FaceGroupView) listener.host;
                int focusedId = lastFocusedViewId;
                // -1 is the initial value and what getId returns for a view without an id. Such a
                // focus change is recorded, but each view keeps the id it last recorded.
                if (focusedId != -1) {
                    faceGroupView.focusedViewId = focusedId;
                }
            }
        }
    }

}
