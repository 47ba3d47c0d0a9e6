/*
 * Named versions, each carrying an int code. The codes increase in declaration order, so comparing
 * codes orders the versions.
 */
package app.feature2;

public enum AiVersion {
    V_2025_1(20251),
    V_2025_3(20253),
    V_2026_1(20261),
    V_2027_1(20271);
    private final int mAiVersionCode;

    AiVersion(int aiVersionCode) {
        mAiVersionCode = aiVersionCode;
    }

    public int getAiVersionCode() {
        return mAiVersionCode;
    }
}
