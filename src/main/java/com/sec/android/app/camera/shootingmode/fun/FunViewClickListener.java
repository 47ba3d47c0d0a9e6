/*
 * Routes a click to static FunView handlers together with the clicked view. Kind 0 goes to the
 * more-lens back-click handler, and any other kind goes to the more-lenses click handler. Kind and
 * target are fixed at construction.
 */
package com.sec.android.app.camera.shootingmode.fun;

import android.view.View;

// Forwards a click to one of two FunView handlers, chosen by kind
public final class FunViewClickListener implements View.OnClickListener {
    public final int kind;
    public final FunView view;

    public FunViewClickListener(FunView funView, int n) {
        this.kind = n;
        this.view = funView;
    }

    @Override
    public final void onClick(View view) {
        int n = this.kind;
        FunView funView = this.view;
        if (n == 0) {
            FunView.dispatchMoreLensBackClick(funView, view);
            return;
        }
        FunView.dispatchMoreLensesClick(funView, view);
    }
}
