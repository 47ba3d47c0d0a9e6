/*
 * Builds a lookup array indexed by ElreVioState ordinal that maps each state to a case number from
 * 1 to 6: STARTING 1, CAPTURING 2, CANCELING 3, STOPPING 4, IDLE 5 and INACTIVATING 6.
 */
package app.camera.elrevio;

public abstract class ElreVioStateSwitchMap {
    /**
     * Sized from values().length at class load. A slot that is never assigned, including one whose
     * constant throws NoSuchFieldError below, stays 0.
     */
    public static final int[] $SwitchMap$app$camera$elrevio$ElreVioState = new int[ElreVioState.values().length];

    static {
        try {
            $SwitchMap$app$camera$elrevio$ElreVioState[ElreVioState.STARTING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$elrevio$ElreVioState[ElreVioState.CAPTURING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$elrevio$ElreVioState[ElreVioState.CANCELING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$elrevio$ElreVioState[ElreVioState.STOPPING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$elrevio$ElreVioState[ElreVioState.IDLE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$app$camera$elrevio$ElreVioState[ElreVioState.INACTIVATING.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
    }
}
