package app.camera2;

import android.view.View;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.util.AccessibilityFocusManager;

/**
 * Hands changes of the accessibility-focused view to the program's AccessibilityFocusManager,
 * whose listeners (the face group presenters the preview overlay layer starts) refresh the screen
 * reader state and record the new id on their FaceGroupView.
 */
public abstract class FaceFocusDispatcher {

    /**
     * Updates the currently focused view ID; AccessibilityFocusManager notifies its listeners
     * only if the ID has actually changed.
     * @param focusedView The view that has just gained focus.
     */
    public static void updateFocusedView(@NonNull View focusedView) {
        AccessibilityFocusManager.setFocusedView(focusedView);
    }

}
