/*
 * Function that turns one value into text, or into a Rational, depending on its kind. Kinds 0, 1,
 * 2, 8 and any unlisted kind print an Integer in decimal, and kinds 3 to 6 put a filter field
 * label before a String or Rect. Kind 7 turns a Float aperture into a Rational with a denominator
 * of 100.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Rect;
import android.util.Rational;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.function.Function;

public final class ValueConverter implements Function {
    public final int kind;

    public ValueConverter(int kind) {this.kind = kind;}

    @Override
    public Object apply(Object o) {
        Rational rational;
        switch (this.kind) {
            case 0:
            default:
                return Integer.toString(((Integer) o).intValue());
            case 1:
                return Integer.toString(((Integer) o).intValue());
            case 2:
                return Integer.toString(((Integer) o).intValue());
            case 3:
                return androidx.compose.foundation.text.a_2.concatTwo("filterName=", (String) o);
            case 4:
                return androidx.compose.foundation.text.a_2.concatTwo("filterFileName=", (String) o);
            case 5:
                return androidx.compose.foundation.text.a_2.concatTwo("filterPackage=", (String) o);
            case 6:
                // The label is followed by the Rect's toString text, or "null" for a null Rect.
                return "filterROI=" + ((Rect) o);
            case 7:
                // Scales by 100, then intValue drops digits past the second decimal without
                // rounding; for example 1.5f gives 150, then 150/100, which Rational stores
                // reduced as 3/2.
                BigDecimal multiply = CalculationUtils.multiply((Float) o, 100);
                // If the multiplication returned null, this throws NullPointerException before
                // intValue is called.
                Objects.requireNonNull(multiply);
                int intValue = multiply.intValue();
                rational = new Rational(intValue, 100);
                CLog.i("WatermarkIngredients", "setFnum: fnum = " + rational);
                return rational;
            case 8:
                return Integer.toString(((Integer) o).intValue());
        }
    }
}
