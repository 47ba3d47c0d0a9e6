/*
 * Pairs a dialog's enabled-flag preference key with an optional DialogRule that, when set,
 * replaces the key check in shouldShowDialog.
 */
package app.camera.dialog;

public final class DialogSetting {
    public DialogSetting(String key) {
        this.key = key;
        rule = null;
    }

    public final String key;
    public DialogRule rule;
}
