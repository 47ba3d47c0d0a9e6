/*
 * Holds a popup that cannot be shown yet: a ready check and a show action, both used as boolean
 * suppliers, plus callbacks that PopupManager passes to an Invoker once the show action returns
 * true.
 */
package app.popup;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** A popup waiting to be shown, with callbacks to run once it is shown. */
public final class PendingPopup {
    /**
     * Filled by code outside this class; PopupManager never adds to it, and runs the callbacks
     * only after a successful show.
     */
    public final ArrayList onShownCallbacks = new ArrayList<>();
    public final ShowPopupAction showAction;
    public final PopupReadyCheck readyCheck;

    public PendingPopup(ShowPopupAction showAction, PopupReadyCheck readyCheck) {
        this.showAction = showAction;
        this.readyCheck = readyCheck;
    }

    /**
     * The static getters expose the stored fields to PopupManager, which reads them when it
     * resolves pending popups.
     */
    public static ArrayList getOnShownCallbacks(PendingPopup pendingPopup) {
        return pendingPopup.onShownCallbacks;
    }

    public static BooleanSupplier getReadyCheck(PendingPopup pendingPopup) {
        return pendingPopup.readyCheck;
    }

    public static BooleanSupplier getShowAction(PendingPopup pendingPopup) {
        return pendingPopup.showAction;
    }
}
