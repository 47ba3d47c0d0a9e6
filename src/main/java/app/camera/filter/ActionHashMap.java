/*
 * A raw HashMap subclass that adds no members of its own.
 */
package app.camera.filter;

import java.util.HashMap;

public class ActionHashMap extends HashMap {
}
