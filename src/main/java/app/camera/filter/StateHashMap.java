/*
 * A raw HashMap subclass that adds no fields, methods or constructors.
 */
package app.camera.filter;

import java.util.HashMap;

public class StateHashMap extends HashMap {
}
