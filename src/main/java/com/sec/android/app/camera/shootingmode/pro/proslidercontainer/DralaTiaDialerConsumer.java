package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Consumer;

/**
 * One index, six targets. Ids 0 and 1 act on a ProLiteDialer, 2 and 3 on a ProDialer. Id 4 applies
 * the index to a FloatingContainerWidget through the lite view; any other id does so through
 * DralaTiaContainerView. The accepted object's type must match the id.
 */
public final class DralaTiaDialerConsumer implements Consumer
{
    public final int id;
    public final int index;

    public DralaTiaDialerConsumer(int index, int id) {
        this.id = id;
        this.index = index;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ProLiteSliderContainerView.acceptDialerWithIndexFirst(this.index, (ProLiteSliderContainerView.ProLiteDialer)obj);
                return;
            case 1:
                ProLiteSliderContainerView.acceptDialerWithIndexSecond(this.index, (ProLiteSliderContainerView.ProLiteDialer)obj);
                return;
            case 2:
                DralaTiaContainerView.acceptDialerWithIndexFirst(this.index, (DralaTiaContainerView.ProDialer)obj);
                return;
            case 3:
                DralaTiaContainerView.acceptDialerWithIndexSecond(this.index, (DralaTiaContainerView.ProDialer)obj);
                return;
            case 4:
                ProLiteSliderContainerView.applyIndexToWidget(this.index, (FloatingContainerWidget)obj);
                return;
            default:
                DralaTiaContainerView.applyIndexToWidget(this.index, (FloatingContainerWidget)obj);
                return;
        }
    }
}
