/*
 * Function that applies one of several unrelated conversions, chosen by kind and fixed at
 * construction. They include list head, pool liveness, dot-to-underscore text, QR result access,
 * JSON text, callback value, Float to Rational, and integer to text. Unlisted kinds fall to a
 * Bitmap scale factor.
 */
package app.action2;

import android.graphics.Bitmap;
import android.util.Rational;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import app.camera.control.SettingsCallback;
import app.qraction.QrResultType;

import org.json.JSONObject;

public final class ValueMapper implements Function {
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // List.get(0) throws IndexOutOfBoundsException on an empty list.
                return (String) ((List) obj).get(0);
            case 1:
                // True until the pool has terminated; ActionThreadHolder.isRunning relies on this.
                return Boolean.valueOf(!((ActionThread) obj).isTerminated());
            case 2:
                // For example, a version name "4.1.00" becomes "4_1_00".
                return ((String) obj).replace(".", "_");
            case 3:
                return (QrResultType) obj;
            case 4:
                return ((QrResultType) obj).getMainAction();
            case 5:
                return ((JSONObject) obj).toString();
            case 6:
                return ((SettingsCallback) obj).value;
            case 8:
                Float f = (Float) obj;
                BigDecimal multiply = CalculationUtils.multiply(f, 100);
                Objects.requireNonNull(multiply);
                // The int value of CalculationUtils.multiply's result becomes the numerator over
                // 100; for example, a result of 180 gives the rational 1.8.
                Rational rational = new Rational(multiply.intValue(), 100);
                CLog.i("WatermarkIngredientsFactory", "extractFnum: fnum = " + rational);
                return rational;
            case 9:
                return Integer.toString(((Integer) obj).intValue());
            default:
                Bitmap bitmap = (Bitmap) obj;
                // Divides 480 by the shorter side. A 1920x1080 bitmap gives 480/1080 ≈ 0.444, and
                // a 480x480 bitmap gives 1.0.
                return Float.valueOf(480.0f / ((float) (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth())));
        }
    }
}
