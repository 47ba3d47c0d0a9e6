package values;

/**
 * Named by CameraApplication.onCreate, which calls init() once after super.onCreate().
 */
public final class IntValue {

    // No caller shows more than this one call: nothing is set up here.
    public static void init() {
    }
}
