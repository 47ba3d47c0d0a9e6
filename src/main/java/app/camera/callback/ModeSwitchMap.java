/*
 * Maps each EncodingType ordinal to a case number: SW 1, HW 2, BOTH 3. Slots of any other constant
 * stay 0, and a constant missing at run time is skipped by catching NoSuchFieldError.
 */
package app.camera.callback;

import app.camera.settings.EncodingType;

public abstract class ModeSwitchMap
{
    public static final int[] $SwitchMap$app$camera$settings$EncodingType = new int[EncodingType.values().length];

    static
    {
        try
        {
            $SwitchMap$app$camera$settings$EncodingType[EncodingType.SW.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$app$camera$settings$EncodingType[EncodingType.HW.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$app$camera$settings$EncodingType[EncodingType.BOTH.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
