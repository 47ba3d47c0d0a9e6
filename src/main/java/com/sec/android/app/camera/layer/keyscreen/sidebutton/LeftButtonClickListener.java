/*
 * Dispatches a view click to LeftButtonView by kind: 0 calls onPrimaryClick and any other value
 * calls onDefaultClick, each given the stored button plus the clicked View.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.view.View;

public final /* synthetic */ class LeftButtonClickListener implements View.OnClickListener {
    public final /* synthetic */ int kind;
    /**
     * The LeftButtonView that handles the click, which need not be the View passed to onClick.
     */
    public final /* synthetic */ LeftButtonView view;

    public /* synthetic */ LeftButtonClickListener(LeftButtonView leftButtonView, int i10) {
        this.kind = i10;
        this.view = leftButtonView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i10 = this.kind;
        LeftButtonView leftButtonView = this.view;
        switch (i10) {
            case 0:
                LeftButtonView.onPrimaryClick(leftButtonView, view);
                return;
            default:
                LeftButtonView.onDefaultClick(leftButtonView, view);
                return;
        }
    }
}
