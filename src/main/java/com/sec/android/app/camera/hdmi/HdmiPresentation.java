package com.sec.android.app.camera.hdmi;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Presents a UI on the HDMI panel
 * - HdmiPresentation manages its Window on HDMI display
 */
public class HdmiPresentation extends Dialog {

    /**
     * Restricts windowType to these two values. The same value is used for the window context and
     * for setType, so the two always agree.
     */
    @IntDef(value = {WindowType.PRESENTATION,
            WindowType.KEYGUARD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WindowType {
        int PRESENTATION = WindowManager.LayoutParams.TYPE_PRESENTATION;
        int KEYGUARD = WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG;
    }

    public HdmiPresentation(@NonNull Context outerContext,
                            @NonNull Display display,
                            @WindowType int windowType) {
        this(outerContext,
                display,
                windowType,
                android.R.style.Theme_Material_NoActionBar_Fullscreen);
    }

    /**
     * Static because it runs inside the super(...) argument, before this instance exists.
     */
    private static Context createPresentationContext(@NonNull Context outerContext,
                                                     @NonNull Display display,
                                                     @WindowType int windowType,
                                                     int theme) {
        // Checked at runtime because @NonNull is not enforced. The check has to happen here, since
        // nothing can run before super().
        if (outerContext == null) {
            throw new IllegalArgumentException("outerContext must not be null");
        }
        if (display == null) {
            throw new IllegalArgumentException("display must not be null");
        }

        // Create a display context for the specified display for windowType.
        final Context displayContext = outerContext.createDisplayContext(display);
        final Context windowContext = displayContext.createWindowContext(windowType, null /* options */);
        return new ContextThemeWrapper(windowContext, theme);
    }

    /**
     * Creates a new presentation that is attached to the specified display
     * using the specified theme with the specified window type.
     *
     * @param outerContext The context in which the presentation is
     *                     created to access resources such as layout inflater service.
     * @param display      The specific display on HDMI to obtain a window on which to present the UI.
     * @param windowType   The window type of the presentation.
     * @param theme        The theme of the presentation.
     */
    public HdmiPresentation(@NonNull Context outerContext,
                            @NonNull Display display,
                            @WindowType int windowType,
                            int theme) {
        super(createPresentationContext(outerContext, display, windowType, theme), theme);

        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attrs = window.getAttributes();
            // requestFeature must be called before any content is set. Calling it after
            // setContentView throws AndroidRuntimeException.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Not focusable, so key input stays with the focused window on the main display.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(attrs);
            window.setGravity(Gravity.FILL);
            window.setType(windowType);
        }

        // Touching outside the window never dismisses this presentation.
        setCanceledOnTouchOutside(false);
    }
}
