package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import android.widget.RelativeLayout;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Consumer;

/**
 * Applies the stored flag and two values to an accepted FloatingContainerWidget. id 0 targets
 * ProLiteSliderContainerView, any other id DralaTiaContainerView. Both the stored view and the
 * accepted object must match those types, or the casts throw ClassCastException.
 */
public final class DralaTiaWidgetFlagConsumer implements Consumer
{
    public final int id;
    public final RelativeLayout view;
    public final boolean flag;
    public final int firstValue;
    public final int secondValue;

    public DralaTiaWidgetFlagConsumer(RelativeLayout view, boolean flag, int firstValue, int secondValue, int id) {
        this.id = id;
        this.view = view;
        this.flag = flag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ProLiteSliderContainerView.acceptWidgetWithFlag((ProLiteSliderContainerView)this.view, this.flag, this.firstValue, this.secondValue, (FloatingContainerWidget)obj);
                return;
            default:
                DralaTiaContainerView.acceptWidgetWithFlag((DralaTiaContainerView)this.view, this.flag, this.firstValue, this.secondValue, (FloatingContainerWidget)obj);
                return;
        }
    }
}
