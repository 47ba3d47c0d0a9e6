package com.sec.android.app.camera.layer.popup.qrcode;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QrActionButtonTest {

    /**
     * A QR result's action button asks for the system button shape through TextView's vendor member
     * semSetButtonShapeEnabled: with "show button shapes" on, it gets the rounded shape behind its text.
     */
    @Test
    public void showsTheButtonShapeWhenTheAccessibilitySettingIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(context.getContentResolver(), "show_button_background", 1);

        QrActionButton button = new QrActionButton(context);

        assertTrue(button.getBackground() instanceof GradientDrawable);
    }
}
