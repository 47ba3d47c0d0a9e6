package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import android.widget.RelativeLayout;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Consumer;

/**
 * Applies a fixed index to an accepted FloatingContainerWidget. id 0 routes to
 * ProLiteSliderContainerView, any other id to DralaTiaContainerView; the stored view's class must
 * match the chosen id.
 */
public final class DralaTiaWidgetIndexConsumer implements Consumer
{
    public final int id;
    public final RelativeLayout view;
    public final int index;

    public DralaTiaWidgetIndexConsumer(RelativeLayout view, int index, int id) {
        this.id = id;
        this.view = view;
        this.index = index;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ProLiteSliderContainerView.acceptWidgetAtIndex((ProLiteSliderContainerView)this.view, this.index, (FloatingContainerWidget)obj);
                return;
            default:
                DralaTiaContainerView.acceptWidgetAtIndex((DralaTiaContainerView)this.view, this.index, (FloatingContainerWidget)obj);
                return;
        }
    }
}
