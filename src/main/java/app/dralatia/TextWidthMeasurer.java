/*
 * Returns, as a double, the drawn width of the formatted label for a manual focus position,
 * measured with the stored paint and the dialer's context.
 */
package app.dralatia;

import android.text.TextPaint;

import app.promode.ProUtil;

import java.util.function.IntToDoubleFunction;

public final class TextWidthMeasurer implements IntToDoubleFunction {
    public final DralaTiaDialer dialer;
    public final TextPaint textPaint;

    public TextWidthMeasurer(DralaTiaDialer dralaTiaDialer, TextPaint textPaint) {
        this.dialer = dralaTiaDialer;
        this.textPaint = textPaint;
    }

    @Override
    public final double applyAsDouble(int n) {
        return this.textPaint.measureText(ProUtil.formatManualFocusPosition(n, this.dialer.getContext()));
    }
}
