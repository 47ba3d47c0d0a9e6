/*
 * Stand-in for the vendor member android.widget.TextView#semSetButtonShapeEnabled(boolean) of the
 * phone's firmware. build/SemFramework.java adds it to TextView.
 *
 * A text button so enabled gets a button shape, a rounded background in its text color at low
 * opacity, while the accessibility setting "show button shapes" (Settings.Global
 * show_button_background) is on, as the firmware draws it.
 */
package android.widget;

import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;

public final class TextViewSem {

    private TextViewSem() {
    }

    private static final float SHAPE_RADIUS_DP = 8f;

    public static void semSetButtonShapeEnabled(TextView self, boolean enabled) {
        if (!enabled) {
            return;
        }
        if (Settings.Global.getInt(self.getContext().getContentResolver(), "show_button_background", 0) == 0) {
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(SHAPE_RADIUS_DP * self.getResources().getDisplayMetrics().density);
        int color = self.getCurrentTextColor();
        shape.setColor((color & 0x00ffffff) | 0x33000000);
        self.setBackground(shape);
    }
}
