/*
 * Maps DialerProperties to the text for a float value. It subtracts the dialer's mMinValue,
 * truncates toward zero and applies labelFormatter; for example, value 3.7 with mMinValue 1
 * formats step 2.
 */
package com.sec.android.app.camera.widget.dialer;

import java.util.function.Function;

public final class FloatTickLabelFunction implements Function {
    public final Dialer dialer;
    public final float value;

    public FloatTickLabelFunction(Dialer dialer, float f) {
        this.dialer = dialer;
        this.value = f;
    }

    @Override
    public final Object apply(Object obj) {
        DialerProperties dialerProperties = (DialerProperties) obj;
        int i = Dialer.defaultValue;
        return (String) dialerProperties.labelFormatter.apply((int) (this.value - this.dialer.mMinValue));
    }
}
