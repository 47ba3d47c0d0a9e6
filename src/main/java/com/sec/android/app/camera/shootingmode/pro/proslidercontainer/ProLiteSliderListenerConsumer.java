/*
 * A Consumer holding a ProLiteSliderContainerView and two ints. On accept it passes them with the
 * accepted listener to notifyValueListenerFirst for id 0, or to notifyValueListenerSecond for any
 * other id. The accepted object must implement DralaTiaValueChangedListener, or the cast throws
 * ClassCastException.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import java.util.function.Consumer;

public final class ProLiteSliderListenerConsumer implements Consumer
{
    public final int id;
    public final ProLiteSliderContainerView view;
    public final int firstValue;
    public final int secondValue;

    public ProLiteSliderListenerConsumer(ProLiteSliderContainerView view, int firstValue, int secondValue, int id) {
        this.id = id;
        this.view = view;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                ProLiteSliderContainerView.notifyValueListenerFirst(this.view, this.firstValue, this.secondValue, (DralaTiaListener.DralaTiaValueChangedListener)obj);
                return;
            default:
                ProLiteSliderContainerView.notifyValueListenerSecond(this.view, this.firstValue, this.secondValue, (DralaTiaListener.DralaTiaValueChangedListener)obj);
                return;
        }
    }
}
