/*
 * Camera API levels, each with the integer code (100, 200, 300) that CameraLensInfo matches to
 * pick a level.
 */
package app.accessibility.delegate;

public enum CameraApiVersion {
    V1_0(100),
    V2_0(200),
    V3_0(300);

    private final int mVersionCode;

    CameraApiVersion(Integer num) {
        this.mVersionCode = num.intValue();
    }

    public final int getVersionCode() {
        return this.mVersionCode;
    }
}
