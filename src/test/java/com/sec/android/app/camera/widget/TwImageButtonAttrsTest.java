/*
 * Passes drawable references for two TwImageButton attributes and checks which image fields the
 * constructor fills. An attribute that is left out must leave its field at 0.
 */
package com.sec.android.app.camera.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwImageButtonAttrsTest {

    @Test
    public void imagesComeFromTheIndicesTheButtonReads() {
        Context context = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.twImageButtonNormalImage, "@drawable/add_page")
                .addAttribute(R.attr.twImageButtonDimBackground, "@drawable/afae_ev_control_lock")
                .build();
        TwImageButton button = new TwImageButton(context, attrs);
        assertEquals(R.drawable.add_page, button.getNormalImage());
        assertEquals(R.drawable.afae_ev_control_lock, button.mDimBackground);
        // No pressed-background attribute is given, so the field keeps 0, which is not a valid
        // resource id.
        assertEquals(0, button.mPressedBackground);
    }
}
