/*
 * Shows a dialog on a secondary display, built like a platform presentation. A static helper
 * checks the arguments and builds a themed context for that display and window type before the
 * Dialog constructor runs. While the dialog is started, a display listener on the constructing
 * thread's looper watches only this display. A change calls an overridable hook, while removal
 * calls another hook and then cancels the dialog. The window is full-screen, has no title, is not
 * focusable and ignores outside touches.
 */
package com.sec.android.app.camera.watch;

import android.app.Dialog;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.Objects;

/**
 *  Watch presentation dialog shown on a secondary display.
 *  This class is based on the android.app.Presentation and uses a window context
 *  created for the given window type.
 */
public class WatchPresentationDialog extends Dialog {
    private static final String TAG = "WatchPresentationDialog";

    /**
     * Its id filters every display event the listener receives.
     */
    private final Display mDisplay;
    private final DisplayManager mDisplayManager;
    /**
     * Bound to the constructing thread's looper, so display callbacks arrive on that thread.
     */
    private final Handler mHandler;

    private final DisplayManager.DisplayListener mDisplayListener = new DisplayManager.DisplayListener() {
        @Override
        public void onDisplayAdded(int displayId) {
        }

        @Override
        public void onDisplayChanged(int displayId) {
            // Events for any other display are ignored.
            if (displayId == mDisplay.getDisplayId()) {
                handleDisplayChanged();
            }
        }

        @Override
        public void onDisplayRemoved(int displayId) {
            if (displayId == mDisplay.getDisplayId()) {
                Log.i(TAG, "onDisplayRemoved");
                handleDisplayRemoved();
            }
        }
    };

    /**
     * Constructs a presentation on the secondary display with the specified window type.
     *
     * @param outerContext The outer context.
     * @param display The display to which the presentation should be shown.
     * @param windowType The window type to use for the presentation.
     */
    public WatchPresentationDialog(Context outerContext, Display display, @WindowType int windowType) {
        this(outerContext, display, windowType, android.R.style.Theme_Material_NoActionBar_Fullscreen);
    }

    public WatchPresentationDialog(Context outerContext, Display display, @WindowType int windowType, int theme) {
        // The context is built in a static helper because it is the super-constructor argument and
        // must exist before any instance field.
        super(createPresentationContext(outerContext, display, windowType, theme), theme);

        final Looper looper = Looper.myLooper();
        // On a thread without a looper this throws NullPointerException, after the presentation
        // context has already been created.
        Objects.requireNonNull(looper, "Presentation must be constructed on a looper thread.");
        mHandler = new Handler(looper);

        mDisplay = display;
        mDisplayManager = getContext().getSystemService(DisplayManager.class);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // requestFeature is called in the constructor, before any content view is set, as Window
        // requires.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        window.setAttributes(lp);
        window.setGravity(Gravity.FILL);
        window.setType(windowType);

        setCanceledOnTouchOutside(false);
    }

    private static Context createPresentationContext(Context outerContext, Display display, @WindowType int windowType,
                                                     int theme) {
        // Null arguments fail here with IllegalArgumentException, before any context is created.
        if (outerContext == null) {
            throw new IllegalArgumentException("outerContext must not be null");
        }

        if (display == null) {
            throw new IllegalArgumentException("display must not be null");
        }

        Context displayContext = outerContext.createDisplayContext(display);
        // The window context is created for the given window type with no options, so windows
        // added through it carry that type.
        Context windowContext = displayContext.createWindowContext(windowType, null);
        Context presentationContext = new ContextThemeWrapper(windowContext, theme);

        return presentationContext;
    }

    /**
     * Notifies the presentation that its display has changed.
     */
    public void onDisplayChanged() {
    }

    /**
     * Notifies the presentation that its associated display has been removed.
     */
    public void onDisplayRemoved() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered in onStart and removed in onStop, so no display events arrive
        // while the dialog is stopped.
        mDisplayManager.registerDisplayListener(mDisplayListener, mHandler);
    }

    @Override
    public void onStop() {
        mDisplayManager.unregisterDisplayListener(mDisplayListener);
        super.onStop();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The two constants name the window types the constructors are meant to receive.
     */
    public @interface WindowType {
        int KEYGUARD = WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG;
        int PRESENTATION = WindowManager.LayoutParams.TYPE_PRESENTATION;
    }

    private void handleDisplayChanged() {
        onDisplayChanged();
    }

    private void handleDisplayRemoved() {
        onDisplayRemoved();
        // Cancelled after the hook, so the dialog does not stay on a display that is gone.
        cancel();
    }
}
