/*
 * Handles a long click by taking the view's tooltip text off and posting a TooltipRunnable that
 * puts it back on a later pass of the center button's message queue. Returning false leaves the
 * long click unconsumed.
 */
package app.common.util;

import android.view.View;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;

public final class CenterButtonLongClickListener implements View.OnLongClickListener {
    public final CenterButtonView view;

    public CenterButtonLongClickListener(CenterButtonView centerButtonView) {
        this.view = centerButtonView;
    }

    @Override
    public final boolean onLongClick(View view) {
        CenterButtonView centerButtonView = this.view;
        int defaultValue = CenterButtonView.DEFAULT_INT;
        CharSequence tooltipText = view.getTooltipText();
        view.setTooltipText(null);
        centerButtonView.post(new TooltipRunnable(view, tooltipText, 0));
        return false;
    }
}
