/*
 * A raw EnumMap subclass whose constructor passes the key enum class straight to EnumMap.
 */
package app.camera.filter;

import java.util.EnumMap;

public class TypedEnumMap extends EnumMap {
	public TypedEnumMap(Class cls) {
		super(cls);
	}
}
