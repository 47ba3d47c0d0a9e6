/*
 * Maps a DialerScale to the label for an int displayed value by subtracting the dialer's
 * valueOffset and applying labelFunction. For example, 15 with offset 10 yields the label for 5.
 * The function's result is cast to String, so it must return a String.
 */
package camera.dialer;

import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.function.Function;

public final class LevelTextMapper implements Function
{
    public final Dialer dialer;
    public final int baseValue;

    public LevelTextMapper(Dialer mModel, int mValue) {
        this.dialer = mModel;
        this.baseValue = mValue;
    }

    @Override
    public final Object apply(Object obj) 
    {
        DialerScale scaleModel = (DialerScale) obj;
        int i = Dialer.NO_VALUE;
        Dialer dialerObj = this.dialer;
        int total = dialerObj.valueOffset;
        int value2 = this.baseValue - total;
        String mappedText = (String) scaleModel.labelFunction.apply(value2);
        return mappedText;
    }
}
