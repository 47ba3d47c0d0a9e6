/*
 * Plain holder read by the LevelLabel constructor. A drawable id of 0 selects the default bar or
 * no secondary icon.
 */
package camera.dialer;

import android.content.Context;

public final class LevelLabelConfig 
{
    public Context context;
    public TickStyle style;
    public String text;
    public int drawableRes;
    public int secondaryDrawableRes;
    public int height;
    public boolean outlined;

    public LevelLabelConfig() {}
}
