/*
 * Pairs a rule type that shouldShowDialog switches on with the PopupConditionManager whose context
 * its preference reads use.
 */
package app.camera.dialog;

import app.popup.PopupConditionManager;

public final class DialogRule {
    public final int type;
    public final PopupConditionManager store;

    public DialogRule(PopupConditionManager store, int type) {
        this.type = type;
        this.store = store;
    }
}
