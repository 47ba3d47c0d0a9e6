package com.sec.android.app.camera.util;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the accessibility-focused view and notifies listeners when it changes.
 */
public class AccessibilityFocusManager {
    /**
     * Static, so it is shared by every caller. It stays -1 until the first setFocusedView.
     */
    private static int currentFocusedViewId = -1; // Stores the currently focused view ID

    /**
     * Copy-on-write iteration lets a listener add or remove listeners during notification without
     * a ConcurrentModificationException. Adding the same listener twice notifies it twice.
     */
    private static final List<OnAccessibilityFocusChangeListener> mFocusChangeListeners = new CopyOnWriteArrayList<>();

    public interface OnAccessibilityFocusChangeListener {
        void onAccessibilityFocusChanged();
    }

    /**
     * Adds a focus change listener.
     *
     * @param listener The listener to add.
     */
    public static void addOnAccessibilityFocusChangeListener(OnAccessibilityFocusChangeListener listener) {
        // Null listeners are ignored.
        if (listener != null) {
            mFocusChangeListeners.add(listener);
        }
    }

    /**
     * Retrieves the currently focused view ID.
     *
     * @return Focused view ID, or -1 if no view is focused.
     */
    public static int getFocusedViewId() {
        return currentFocusedViewId;
    }

    /**
     * Removes a focus change listener.
     *
     * @param listener The listener to remove.
     */
    public static void removeOnAccessibilityFocusChangeListener(OnAccessibilityFocusChangeListener listener) {
        mFocusChangeListeners.remove(listener);
    }

    /**
     * Sets focus to the given view.
     * Updates the focused view ID and notifies all listeners only if it has changed.
     *
     * @param view The view to set focus on.
     */
    public static void setFocusedView(View view) {
        // view must be non-null. A view without an id reports View.NO_ID, which is also -1, so
        // focusing it first fires no notification.
        int newViewId = view.getId();
        if (currentFocusedViewId != newViewId) {
            currentFocusedViewId = newViewId;
            for (OnAccessibilityFocusChangeListener listener : mFocusChangeListeners) {
                listener.onAccessibilityFocusChanged();
            }
        }
    }
}
