package com.sec.android.app.camera.interfaces;

/**
 * showHelp takes the command whose help is wanted. hideHelp's flag chooses between an immediate
 * hide and an animated one.
 */
public interface OverlayHelpController {
    /**
    * Shows the help for the currently selected command, if any.
    */
    public void showHelp(CommandId commandId);

    /**
     * Hides the help overlay (if any is currently visible).
     *
     * @param immediately if set to {@code true}, the help will be hidden immediately,
     *                    if set to {@code false}, the hiding will be animated
     */
    public void hideHelp(boolean immediately);

    /**
     * This reports whether the help overlay is currently shown.
     */
    public boolean isShowing();

    /**
     * This event handler is notified when the Overlay Help has been hidden.
     *
     * @see {@link #hideHelp(boolean)}
     * @see {@link #setOverlayHelpHideListener(OverlayHelpHideListener)}
     */
    interface OverlayHelpHideListener {
        /**
         * This is registered through setOverlayHelpHideListener and notified once the help has
         * been hidden.
         */
        void onOverlayHelpHide();
    }

    /**
     * Sets the event listener for events related to hiding the overlay help.
     *
     * @param listener the listener that should be notified
     */
    void setOverlayHelpHideListener(OverlayHelpHideListener listener);

    //pageID define
    enum PageID {
        /**
         * This is the only page id. The trailing comma lets more ids be added without editing this
         * line.
         */
        QR_CODE_ANIMATION,
    }
}
