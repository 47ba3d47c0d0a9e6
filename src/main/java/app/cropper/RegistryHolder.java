/*
 * Holds one shared, mutable map from string keys to integers, initially empty.
 */
package app.cropper;

import java.util.HashMap;

public abstract class RegistryHolder {
    public static final HashMap<String, Integer> registry = new HashMap<>(0);
}
