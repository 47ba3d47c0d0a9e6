/*
 * Maps a DialerScale to the label for a float dialer value. It subtracts the dialer's valueOffset,
 * truncates the result toward zero to an int and applies the scale's labelFunction. For example,
 * 12.7 with offset 10 yields the label for 2. The function must return a String, or the cast
 * throws.
 */
package camera.dialer;

import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.function.Function;

public final class LevelOffsetMapper implements Function
{
    public final Dialer dialer;
    public final float baseValue;

    public LevelOffsetMapper(Dialer mScale, float mOffsets) {
        this.dialer = mScale;
        this.baseValue = mOffsets;
    }

    @Override
    public final Object apply(Object obj) {
        DialerScale model = (DialerScale) obj;
        Dialer ourDialer = this.dialer;
        int uninitVal = Dialer.NO_VALUE;
        float valueOffset = ourDialer.valueOffset;
        int pixelDelta = (int) (this.baseValue - valueOffset);
        String evaluationString = (String) model.labelFunction.apply(pixelDelta);
        return evaluationString;
    }
}
