/*
 * Holds a popup type's slot index; the map argument is not stored.
 */
package app.popup;

public final class PopupTypeSlot {
    public final int index;

    public PopupTypeSlot(PopupTypeMap map, int index) {
        this.index = index;
    }
}
