/*
 * An EnumMap whose keys come from the enum class given at construction.
 */
package camera.dialog;

import java.util.EnumMap;

public final class PropertyEnumMap extends EnumMap {
    public PropertyEnumMap(Class cls) {
        super(cls);
    }
}
