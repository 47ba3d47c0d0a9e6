/*
 * Wraps another Window.Callback and forwards every call to it, returning the delegate's result
 * unchanged. Before it forwards touch, key, key shortcut, trackball and generic motion events, it
 * calls the activity's onUserInteraction, so input in the window it is installed on still counts
 * as user activity. Touches count only on ACTION_DOWN. With a null activity the report is skipped,
 * but the event is still forwarded.
 */
package app.qr;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * Both fields are set once in the constructor. delegate must not be null, since every method calls
 * it without a check.
 */
public final class UserInteractionCallback implements Window.Callback {
    public final Activity activity;
    public final Window.Callback delegate;

    /**
     * The callback comes first and the activity second; the activity may be null.
     */
    public UserInteractionCallback(Window.Callback callback, Activity activity) {
        this.delegate = callback;
        this.activity = activity;
    }

    /**
     * Reports the interaction first, then returns whatever the delegate decides.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.onUserInteraction();
        }
        return this.delegate.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.onUserInteraction();
        }
        return this.delegate.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.onUserInteraction();
        }
        return this.delegate.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN counts, so a gesture reports one interaction rather than one per
        // move event.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.onUserInteraction();
            }
        }
        return this.delegate.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.onUserInteraction();
        }
        return this.delegate.dispatchTrackballEvent(motionEvent);
    }

    /**
     * From here on every method only forwards to the delegate, and none of them reports
     * interaction.
     */
    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        this.delegate.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        this.delegate.onActionModeStarted(actionMode);
    }

    @Override
    public void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return this.delegate.onCreatePanelView(featureId);
    }

    @Override
    public void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem menuItem) {
        return this.delegate.onMenuItemSelected(featureId, menuItem);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return this.delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        this.delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.delegate.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public android.view.ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    @Override
    public android.view.ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return this.delegate.onWindowStartingActionMode(callback, type);
    }
}
