/*
 * Holds one shared, unseeded Random for static access.
 */
package app.camera2;

import java.util.Random;

public abstract class RandomUtils {

    public static final Random RANDOM = new Random();
}
