package app.action;

import app.camera3.ActionListener;
import app.camera3.NlgParam;

/**
 * The NLG result an assistant (Bixby) action reports: the parameter it answers about and that
 * parameter's attribute (for example the setting value, with VALID and NO).
 */
public final class ActionCallback {
    public final NlgParam primary;
    public final ActionListener secondary;

    public ActionCallback(NlgParam primary, ActionListener secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
