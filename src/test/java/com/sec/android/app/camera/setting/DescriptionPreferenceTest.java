/*
 * Checks that DescriptionPreference reads each of four custom attributes from an AttributeSet into
 * its own field. Pixel units are used so that no density scaling changes the expected numbers.
 */
package com.sec.android.app.camera.setting;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DescriptionPreferenceTest {

    @Test
    public void eachAttributeLandsInItsOwnField() {
        Context context = RuntimeEnvironment.getApplication();
        // Each attribute gets a distinct value, so reading a field from the wrong attribute shows
        // up as a mismatch.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.topMargin, "12px")
                .addAttribute(R.attr.bottomMargin, "34px")
                .addAttribute(R.attr.textColor, "#ff112233")
                .addAttribute(R.attr.textSize, "56px")
                .build();
        DescriptionPreference preference = new DescriptionPreference(context, attrs);
        assertEquals(12, preference.topMargin);
        assertEquals(34, preference.bottomMargin);
        // The hex string is parsed as ARGB, so #ff112233 must come back as the int 0xff112233.
        assertEquals(0xff112233, preference.textColor);
        // textSize is a float and is compared within a 0.01 tolerance.
        assertEquals(56f, preference.textSize, 0.01f);
    }
}
