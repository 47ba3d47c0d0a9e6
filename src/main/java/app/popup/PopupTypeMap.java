/*
 * An EnumMap that PopupManager keys by PopupType, holding one PopupTypeSlot per type.
 */
package app.popup;

import java.util.EnumMap;

public final class PopupTypeMap extends EnumMap {
    public PopupTypeMap(Class type) {
        super(type);
    }
}
