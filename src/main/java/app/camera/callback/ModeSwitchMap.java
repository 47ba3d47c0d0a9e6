package app.camera.callback;

import app.camera.settings.ProcessingMode;

public abstract class ModeSwitchMap
{
    /**
     * Indexed by ProcessingMode ordinal. SW, HW and BOTH map to 1, 2 and 3, and any other mode
     * stays 0.
     */
    public static final int[] $SwitchMap$app$camera$settings$ProcessingMode = new int[ProcessingMode.values().length];

    static
    {
        // NoSuchFieldError is swallowed, so a missing constant leaves its slot at 0.
        try
        {
            $SwitchMap$app$camera$settings$ProcessingMode[ProcessingMode.SW.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$app$camera$settings$ProcessingMode[ProcessingMode.HW.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$app$camera$settings$ProcessingMode[ProcessingMode.BOTH.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
