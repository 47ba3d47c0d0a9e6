/*
 * Routes a click to static BottomSheetLens handlers together with the lens and the clicked view.
 * Kind 0 selects the discover-click handler, and any other kind value selects the dismiss handler.
 * Both fields are final, so each instance keeps one fixed target.
 */
package com.sec.android.app.camera.shootingmode.fun;

import android.view.View;

// Forwards a click to one of two BottomSheetLens handlers, chosen by kind
public final class BottomSheetLensClickListener implements View.OnClickListener {

    public final int kind;

    public final BottomSheetLens lens;

    public BottomSheetLensClickListener(BottomSheetLens lens, int kind) {
        this.kind = kind;
        this.lens = lens;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        BottomSheetLens lens = this.lens;
        if (n == 0) {
            BottomSheetLens.dispatchDiscoverClick(lens, view);
            return;
        }
        BottomSheetLens.dispatchDismiss(lens, view);
    }
}
