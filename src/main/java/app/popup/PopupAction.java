package app.popup;

/**
 * Action slot of a popup entry, bound to its manager and numbered by {@code index}.
 */
public final class PopupAction {
    public final int index;
    public final PopupConditionManager owner;

    /**
     * Keeps only the owner and a number; the manager gives every tip a different number.
     */
    public PopupAction(PopupConditionManager owner, int index) {
        this.index = index;
        this.owner = owner;
    }
}
