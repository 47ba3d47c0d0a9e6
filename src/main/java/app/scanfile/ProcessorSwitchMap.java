/*
 * Builds a lookup table from ProcessStep ordinal to a small case number, 1 through 6 for the six
 * listed steps, so a switch can branch on an int. Every other step keeps the default 0.
 */
package app.scanfile;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

public abstract class ProcessorSwitchMap
{
    /**
     * Sized from ProcessStep.values() at class load, so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep = new int[ProcessStep.values().length];

    static
    {
        // Each assignment has its own try so that, if a named constant is missing from ProcessStep
        // at run time, the NoSuchFieldError is swallowed and only that entry stays 0 while the
        // rest still load.
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.RECTIFY.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.REMOVE_DOG_EAR.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.REMOVE_FINGERS.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.REMOVE_MOIRE.ordinal()] = 4;
        } catch (java.lang.NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.REMOVE_FINGERS_AND_DOG_EAR.ordinal()] = 5;
        } catch (java.lang.NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ProcessStep[ProcessStep.DETECT_FINGER_AND_DOG_EAR.ordinal()] = 6;
        } catch (java.lang.NoSuchFieldError ignored) {}
    }
}
