/*
 * Maps DialerProperties to the text for an int value, passing the value minus the dialer's
 * mMinValue to labelFormatter. For example, value 5 with mMinValue 2 formats step 3.
 */
package com.sec.android.app.camera.widget.dialer;

import java.util.function.Function;

public final class TickLabelFunction implements Function {
    public final Dialer dialer;
    public final int value;

    public TickLabelFunction(Dialer dialer, int i) {
        this.dialer = dialer;
        this.value = i;
    }

    @Override
    public final Object apply(Object obj) {
        DialerProperties dialerProperties = (DialerProperties) obj;
        int i = Dialer.defaultValue;
        return (String) dialerProperties.labelFormatter.apply(this.value - this.dialer.mMinValue);
    }
}
