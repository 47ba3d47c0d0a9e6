package values;

/** Named by CameraApplication.onCreate's one call IntValue.init(); nothing in the tree shows more of it. */
public class IntValue {

    public static void init() {
        // no caller or file shows what this sets up
    }
}
