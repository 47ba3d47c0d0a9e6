package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import java.util.function.Supplier;

/**
 * Picks a static supplier by id. Ids 0 and 1 use ProLiteSliderContainerView; 2 uses
 * DralaTiaContainerView, and any other id falls to its supplySecond.
 */
public final class DralaTiaStaticSupplier implements Supplier
{
    public final int id;

    public DralaTiaStaticSupplier(int id) {
        this.id = id;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.id) {
            case 0: return ProLiteSliderContainerView.supplyFirst();
            case 1: return ProLiteSliderContainerView.supplySecond();
            case 2: return DralaTiaContainerView.supplyFirst();
            default: return DralaTiaContainerView.supplySecond();
        }
    }
}
