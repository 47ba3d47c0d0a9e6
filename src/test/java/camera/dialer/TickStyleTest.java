/*
 * Checks how a built dial style picks its label typeface: the builder's own label typeface when
 * one is set, and the tick typeface when it is null.
 */
package camera.dialer;

import static org.junit.Assert.assertSame;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TickStyleTest {

    /**
     * Sets the application's resources from Robolectric and both typefaces, then returns the
     * builder unbuilt so each assertion can call build() on it.
     */
    private static DialerStyleBuilder builder(Typeface typeface, Typeface labelTypeface) {
        DialerStyleBuilder builder = new DialerStyleBuilder();
        builder.resources = RuntimeEnvironment.getApplication().getResources();
        builder.typeface = typeface;
        builder.labelTypeface = labelTypeface;
        return builder;
    }

    @Test
    public void labelsUseTheBuildersLabelTypefaceElseTheTickTypeface() {
        assertSame(Typeface.MONOSPACE, builder(Typeface.SERIF, Typeface.MONOSPACE).build().labelTypeface);
        assertSame(Typeface.SERIF, builder(Typeface.SERIF, null).build().labelTypeface);
    }
}
