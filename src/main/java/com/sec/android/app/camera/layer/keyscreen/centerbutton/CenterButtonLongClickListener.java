/*
 * Dispatches a long click to CenterButtonView or LeftButtonView by event code. It returns the
 * handler's result, which tells the platform whether the long click was consumed.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;

public final class CenterButtonLongClickListener implements View.OnLongClickListener {

    public final int eventType;

    public final ConstraintLayout layout;

    public CenterButtonLongClickListener(ConstraintLayout constraintLayout, int i) {
        this.eventType = i;
        this.layout = constraintLayout;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Code 0 casts the layout to CenterButtonView; any other code casts it to LeftButtonView.
        switch (this.eventType) {
            case 0:
                return CenterButtonView.handleCenterButtonLongClick((CenterButtonView) this.layout, view);
            default:
                return LeftButtonView.handleLongClick((LeftButtonView) this.layout, view);
        }
    }
}
