/*
 * Lists AI versions; each code joins the year and a release number, so V_2025_3 carries 20253.
 */
package app.camera.feature;

public enum AiVersion {
    V_2025_1(20251),
    V_2025_3(20253),
    V_2026_1(20261),
    V_2027_1(20271);

    private final int mAiVersionCode;

    AiVersion(int aiVersionCode) {
        mAiVersionCode = aiVersionCode;
    }

    public final int getAiVersionCode() {
        return mAiVersionCode;
    }
}
