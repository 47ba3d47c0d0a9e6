/*
 * Packs a layout and a fixed index into one Consumer, so one class can send an accepted object to
 * one of three static helpers on the container views. The index, set at construction, decides both
 * how the layout is cast and how the accepted object is cast.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import android.widget.RelativeLayout;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Consumer;

public final class DralaTiaContainerConsumer implements Consumer {
    public final int switchIndex;
    public final RelativeLayout layout;
    public DralaTiaContainerConsumer(RelativeLayout relativeLayout, int index) {
        this.switchIndex = index;
        this.layout = relativeLayout;
    }
    @Override
    public final void accept(Object obj) {
        int index = this.switchIndex;
        RelativeLayout relativeLayout = this.layout;
        switch (index) {
            case 0: {
                // Needs a DralaTiaContainerView layout and a ProDialer argument.
                DralaTiaContainerView.applyToDialer((DralaTiaContainerView) relativeLayout, (DralaTiaContainerView.ProDialer) obj);
                return;
            }
            case 1: {
                DralaTiaContainerView.applyToFloatingContainer((DralaTiaContainerView) relativeLayout, (FloatingContainerWidget) obj);
                return;
            }
            // Any index other than 0 or 1 lands here, so the layout must be a
            // ProLiteSliderContainerView and the object a FloatingContainerWidget; any other type
            // throws ClassCastException.
            default: {
                ProLiteSliderContainerView.applyAlignSwipeListener((ProLiteSliderContainerView) relativeLayout, (FloatingContainerWidget) obj);
            }
        }
    }
}
