/*
 * Pairs a fixed tag with a show condition that stays null until something assigns one.
 */
package camera.dialog;

public final class BackCallbackHolder {
    public final String tag;
    public ShowCondition condition;

    public BackCallbackHolder(String tag) {
        this.tag = tag;
        this.condition = null;
    }
}
