package imageformat;

import um.r_2;

/**
 * Each constant carries an int code, which getValue() returns.
 */
public enum YuvFormat {
    NV21(17),
    YV12(842094169);
    
    private static final zi.a_2 $ENTRIES = r_2.q(values());
    private final int value;

    YuvFormat(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
