/*
 * Maps each release constant to three integer codes and answers version questions through only the
 * first of them. fromOneUiVersionCode scans the constants in declaration order for a matching
 * first code, and isAtLeast and isAtMost order two constants by that code alone.
 */
package app.feature2;

import Interpolations.IntentFilterFactory;

public enum OneUiVersion {
    V1_0(-1, 100000, 280100),
    V1_1(-1, 100100, 280100),
    V1_2(-1, 100200, 280200),
    V1_5(-1, 100500, 280300),
    V2_0(-1, 110000, 290100),
    V2_1(-1, 110100, 290200),
    V2_5(-1, 110500, 290300),
    V3_0(-1, 120000, 300100),
    V3_1(-1, 120100, 300100),
    V3_1_1(30101, 120500, 300200),
    V4_0(40000, 130000, 310100),
    V4_1(40100, 130100, 310100),
    V4_1_1(40101, 130500, 320100),
    V5_0(50000, 140000, 330100),
    V5_1(50100, 140100, 330100),
    V5_1_1(50101, 140500, 330200),
    V6_0(60000, 150000, 340100),
    V6_1(60100, 150100, 340100),
    V6_1_1(60101, 150500, 340200),
    V7_0(70000, 160000, 350100),
    V7_1(70100, 160100, 350200),
    V8_0(80000, 170000, 360100),
    V8_5(80500, 170500, 360200),
    /**
     * Their platform codes are not read here (-1).
     */
    V9_0(90000, -1, -1),
    V10_0(100000, -1, -1);

    /**
     * Read by lookup and comparison; for example V5_1_1 holds 50101, and the constants before
     * V3_1_1 hold -1.
     */
    private final int mOneUiVersionCode;
    private final int mSepVersionCode;
    private final int mSeApiVersionCode;

    public static OneUiVersion fromOneUiVersionCode(int oneUiVersionCode) {
        for (OneUiVersion e : values()) {
            // Rejecting -1 means a lookup never returns a constant whose code is -1, so those
            // constants cannot be reached this way.
            if (oneUiVersionCode != -1 && e.mOneUiVersionCode == oneUiVersionCode)
                return e;
        }
        // Thrown for any code not held by a constant, including -1.
        throw new IllegalArgumentException(IntentFilterFactory.concat(oneUiVersionCode, "get : argument is invalid - "));
    }

    private OneUiVersion(int oneUiVersionCode, int sepVersionCode, int apiVersionCode) {
        mOneUiVersionCode = oneUiVersionCode;
        mSepVersionCode = sepVersionCode;
        mSeApiVersionCode = apiVersionCode;
    }

    /**
     * For example, V8_5 (80500) against V8_0 (80000) gives true.
     */
    public final boolean isAtLeast(OneUiVersion oneUiVersion) {
        return mOneUiVersionCode >= oneUiVersion.mOneUiVersionCode;
    }

    public final boolean isAtMost(OneUiVersion oneUiVersion) {
        return mOneUiVersionCode <= oneUiVersion.mOneUiVersionCode;
    }
}
