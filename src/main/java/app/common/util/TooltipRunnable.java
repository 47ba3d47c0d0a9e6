/*
 * Restores a tooltip on a view when run. Mode 0 sets it through View.setTooltipText, and any other
 * mode sets it through TooltipCompat. CenterButtonLongClickListener posts mode 0 to put back the
 * text it cleared during a long click.
 */
package app.common.util;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;


public final class TooltipRunnable implements Runnable {
    public final View view;
    public final CharSequence tooltipText;
    public final int mode;

    public TooltipRunnable(View view, CharSequence charSequence, int mode) {
        this.mode = mode;
        this.view = view;
        this.tooltipText = charSequence;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int defaultValue = CenterButtonView.DEFAULT_INT;
                this.view.setTooltipText(this.tooltipText);
                break;
            default:
                TooltipCompat.setTooltipText(this.view, this.tooltipText);
                break;
        }
    }
}
