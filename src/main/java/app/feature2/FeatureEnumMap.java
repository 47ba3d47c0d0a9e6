/*
 * An EnumMap subclass that adds no behaviour; the key enum's class must be passed to the
 * constructor.
 */
package app.feature2;

import java.util.EnumMap;

public final class FeatureEnumMap<K extends Enum<K>, V> extends EnumMap<K, V> {

    public FeatureEnumMap(Class<K> classK) {
        super(classK);
    }
}
