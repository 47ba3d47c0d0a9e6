/*
 * Builds an AttributeSet holding the three stroke attributes as strings. It checks that the
 * StrokedTextView constructor parses them into its stroke, strokeWidth and strokeColor fields.
 */
package com.sec.android.app.camera.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.AttributeSet;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrokedTextViewTest {

    /** The stroke flag, width and colour of a layout reach the view through its styleable. */
    @Test
    public void strokeAttributesOfTheLayoutReachTheView() {
        // The values are written as strings, as in layout XML. "#ff00ff00" is an ARGB colour and
        // must be read back as the int 0xff00ff00.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textViewStroke, "true")
                .addAttribute(R.attr.textViewStrokeWidth, "3.5")
                .addAttribute(R.attr.textViewStrokeColor, "#ff00ff00")
                .build();

        StrokedTextView view = new StrokedTextView(RuntimeEnvironment.getApplication(), attrs);

        assertTrue(view.stroke);
        assertEquals(3.5f, view.strokeWidth, 0.0f);
        assertEquals(0xff00ff00, view.strokeColor);
    }
}
