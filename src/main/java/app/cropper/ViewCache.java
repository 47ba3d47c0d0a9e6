/*
 * Exposes one static hash map, created empty and shared by all callers.
 */
package app.cropper;

import java.util.HashMap;

public abstract class ViewCache {

    public static final HashMap cache = new HashMap(0);

}
