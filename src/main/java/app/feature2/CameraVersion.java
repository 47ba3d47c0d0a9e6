/*
 * Named versions with int codes that increase in declaration order. MAX holds Integer.MAX_VALUE,
 * so its code is above every other one.
 */
package app.feature2;

public enum CameraVersion {
    V1_0(100000000),
    V1_1(110000000),
    V2_0(200000000),
    V2_1(210000000),
    V3_0(300000000),
    V4_0(400000000),
    V4_5(450000000),
    V5_0(500000000),
    V5_5(550000000),
    MAX(Integer.MAX_VALUE);

    private final int mVersionCode;

    CameraVersion(int versionCode) {
        mVersionCode = versionCode;
    }

    public int getVersionCode() {
        return mVersionCode;
    }
}
