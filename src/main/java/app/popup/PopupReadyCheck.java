package app.popup;

import java.util.function.BooleanSupplier;

/**
 * Whether a deferred popup may still be shown (PendingPopup.getReadyCheck hands it out as a
 * BooleanSupplier and PopupManager shows the popup only when it answers true). No caller shows
 * more than getAsBoolean.
 */
public interface PopupReadyCheck extends BooleanSupplier {
}
