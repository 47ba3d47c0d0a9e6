/*
 * Touch listener whose case index picks one of four static touch handlers in
 * FilterDetailBigSliderView or FilterMenuV2View, returning the handler's boolean unchanged so that
 * handler decides whether the touch is consumed.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.view.MotionEvent;
import android.view.View;

public final class ButtonActionFactory implements View.OnTouchListener {
    public final int caseIndex;

    public ButtonActionFactory(int i) {
        this.caseIndex = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.caseIndex) {
            case 0:
                return FilterDetailBigSliderView.blockTouch(view, motionEvent);
            case 1:
                return FilterMenuV2View.consumeImagePickerTouch(view, motionEvent);
            case 2:
                return FilterMenuV2View.consumeBigSliderTouch(view, motionEvent);
            // Any index other than 0, 1 or 2 lands here.
            default:
                return FilterMenuV2View.ignoreThumbnailTouch(view, motionEvent);
        }
    }
}
