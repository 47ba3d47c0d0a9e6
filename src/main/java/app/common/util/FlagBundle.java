/*
 * Holds four immutable boolean flags and compares them by value, so two bundles with the same
 * flags are equal and give the same hash code.
 */
package app.common.util;

public final class FlagBundle {
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;

    public FlagBundle(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Two references to the same object are equal at once; otherwise the other object must
        // have exactly this class and all four flags must match.
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            FlagBundle flagBundle = (FlagBundle) obj;
            if (flagBundle.firstFlag != this.firstFlag || flagBundle.secondFlag != this.secondFlag || flagBundle.thirdFlag != this.thirdFlag || flagBundle.fourthFlag != this.fourthFlag) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the flags in order into 527, multiplying by 31 between steps; all false gives
        // 15699857 and all true gives 15730641.
        return (((((((this.firstFlag ? 1 : 0) + 527) * 31) + (this.secondFlag ? 1 : 0)) * 31) + (this.thirdFlag ? 1 : 0)) * 31) + (this.fourthFlag ? 1 : 0);
    }
}
