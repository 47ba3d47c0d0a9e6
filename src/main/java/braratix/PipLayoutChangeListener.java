/*
 * Acts on one layout pass of a view and then unregisters itself, so each instance does its work
 * once. Mode 0 saves the pip rect. Other modes push the rect to the V2 presenter at scale 1.0, lay
 * out the controls and show the pip rect view.
 */
package braratix;

import android.view.View;

public final class PipLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final BraraTixPipMode presenter;

    public PipLayoutChangeListener(BraraTixPipMode braraTixPipMode, int n) {
        this.mode = n;
        this.presenter = braraTixPipMode;
    }

    @Override
    public final void onLayoutChange(View view, int n, int n2, int n3, int n4, int n5, int n6, int n7, int n8) {
        int n9 = this.mode;
        BraraTixPipMode braraTixPipMode = this.presenter;
        switch (n9) {
            case 0: {
                // The listener is removed before the work so that later layout passes do not
                // repeat it.
                view.removeOnLayoutChangeListener(this);
                braraTixPipMode.savePipRect();
                return;
            }
            default: {
                view.removeOnLayoutChangeListener(this);
                ((BraraTixV2Presenter)braraTixPipMode.presenter).updatePipRect(braraTixPipMode.binding.pipRectView.getPipRectCoordinates(), 1.0f);
                braraTixPipMode.updateControlLayout();
                braraTixPipMode.binding.pipRectView.setVisibility(0);
                return;
            }
        }
    }
}
