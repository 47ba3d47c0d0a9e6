package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import android.widget.RelativeLayout;

import java.util.function.Supplier;

/**
 * Supplies a slider part for a fixed index. id 0 goes to ProLiteSliderContainerView, any other id
 * to DralaTiaContainerView; the view must be of that class or the cast throws.
 */
public final class DralaTiaViewSupplier implements Supplier
{
    public final int id;
    public final RelativeLayout view;
    public final int index;

    public DralaTiaViewSupplier(RelativeLayout view, int index, int id) {
        this.id = id;
        this.view = view;
        this.index = index;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.id) {
            case 0: return ProLiteSliderContainerView.supplyForIndex((ProLiteSliderContainerView)this.view, this.index);
            default: return DralaTiaContainerView.supplyForIndex((DralaTiaContainerView)this.view, this.index);
        }
    }
}
