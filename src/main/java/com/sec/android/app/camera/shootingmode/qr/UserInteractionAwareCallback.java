/*
 * Wraps a window's existing Window.Callback and tells an Activity about user interaction before
 * forwarding input. Key, shortcut, trackball and generic motion events trigger
 * Activity.onUserInteraction whenever an activity is set, touches do so only on their first down
 * event, and accessibility, menu, panel, action mode and window lifecycle calls pass straight
 * through. Every call returns the wrapped callback's result unchanged, so event consumption
 * behaves as it would without the wrapper.
 */
package com.sec.android.app.camera.shootingmode.qr;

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

class UserInteractionAwareCallback implements Window.Callback {
    /**
     * Must be non-null, because every method calls it without a check.
     */
    private final Window.Callback mCallback;
    /**
     * Optional; when null, events are still forwarded but no interaction is reported.
     */
    private final Activity mActivity;

    /**
     * Only stores both references; the constructor installs nothing on any window.
     */
    public UserInteractionAwareCallback(Window.Callback userInteractionAwareCallback, Activity userInteractionAwareCallbackActivity) {
        super();
        this.mCallback = userInteractionAwareCallback;
        this.mActivity = userInteractionAwareCallbackActivity;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        // Notify first, then delegate, so the activity hears of the interaction before the event
        // is handled and whether or not it is consumed.
        if (mActivity != null) {
            mActivity.onUserInteraction();
        }
        return mCallback.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (mActivity != null) {
            mActivity.onUserInteraction();
        }
        return mCallback.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        if (mActivity != null) {
            mActivity.onUserInteraction();
        }
        return mCallback.dispatchKeyShortcutEvent(keyEvent);
    }

    /**
     * Unlike the input dispatchers, accessibility population is forwarded without an interaction
     * notice.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return mCallback.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // getAction is compared whole, so only the first finger's ACTION_DOWN matches, while
        // moves, ups and later ACTION_POINTER_DOWN events do not; this gives one notice per
        // gesture instead of one per movement frame.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && mActivity != null) {
            mActivity.onUserInteraction();
        }
        return mCallback.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        if (mActivity != null) {
            mActivity.onUserInteraction();
        }
        return mCallback.dispatchTrackballEvent(motionEvent);
    }

    /**
     * From here on, every callback is forwarded unchanged with no interaction notice.
     */
    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        mCallback.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        mCallback.onActionModeStarted(actionMode);
    }

    @Override
    public void onAttachedToWindow() {
        mCallback.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        mCallback.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int featureID, Menu menu) {
        return mCallback.onCreatePanelMenu(featureID, menu);
    }

    @Override
    public View onCreatePanelView(int featureID) {
        return mCallback.onCreatePanelView(featureID);
    }

    @Override
    public void onDetachedFromWindow() {
        mCallback.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int featureID, MenuItem menuItem) {
        return mCallback.onMenuItemSelected(featureID, menuItem);
    }

    @Override
    public boolean onMenuOpened(int featureID, Menu menu) {
        return mCallback.onMenuOpened(featureID, menu);
    }

    @Override
    public void onPanelClosed(int featureID, Menu menu) {
        mCallback.onPanelClosed(featureID, menu);
    }

    @Override
    public boolean onPreparePanel(int featureID, View paramView, Menu menu) {
        return mCallback.onPreparePanel(featureID, paramView, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return mCallback.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        mCallback.onWindowAttributesChanged(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mCallback.onWindowFocusChanged(hasFocus);
    }

    /**
     * Both onWindowStartingActionMode overloads and both onSearchRequested overloads are
     * forwarded, so the wrapper covers whichever form the framework calls.
     */
    @Override
    public android.view.ActionMode onWindowStartingActionMode(ActionMode.Callback call) {
        return mCallback.onWindowStartingActionMode(call);
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return mCallback.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback call, int type) {
        return mCallback.onWindowStartingActionMode(call, type);
    }
}
