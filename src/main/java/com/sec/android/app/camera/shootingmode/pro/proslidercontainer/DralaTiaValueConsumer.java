/*
 * Holds a view, an item id and a value, and when given a value-changed listener passes all four to
 * one of three static notify methods on DralaTiaContainerView. Index 0 and index 1 pick the first
 * two methods, and any other index picks the third.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

import java.util.function.Consumer;

public final class DralaTiaValueConsumer implements Consumer{
    public final int switchIndex;
    public final DralaTiaContainerView view;
    /**
     * The item id and value are captured at construction, so each listener this consumer accepts
     * receives the same pair.
     */
    public final int itemId;
    public final int value;
    public DralaTiaValueConsumer(DralaTiaContainerView dralaTiaContainerView, int itemId, int value, int index) {
        this.switchIndex = index;
        this.view = dralaTiaContainerView;
        this.itemId = itemId;
        this.value = value;
    }
    @Override
    public final void accept(Object obj) {
        int index = this.switchIndex;
        int value = this.value;
        DralaTiaContainerView dralaTiaContainerView = this.view;
        switch(index) {
            case 0: {
                DralaTiaListener.DralaTiaValueChangedListener dralaTiaValueChangedListener = (DralaTiaListener.DralaTiaValueChangedListener)obj;
                DralaTiaContainerView.notifySliderValueChanged0(dralaTiaContainerView, this.itemId, value, dralaTiaValueChangedListener);
                return;
            }
            case 1: {
                DralaTiaListener.DralaTiaValueChangedListener dralaTiaValueChangedListener1 = (DralaTiaListener.DralaTiaValueChangedListener)obj;
                DralaTiaContainerView.notifySliderValueChanged1(dralaTiaContainerView, this.itemId, value, dralaTiaValueChangedListener1);
                return;
            }
            default: {
                DralaTiaListener.DralaTiaValueChangedListener dralaTiaValueChangedListener2 = (DralaTiaListener.DralaTiaValueChangedListener)obj;
                DralaTiaContainerView.notifySliderValueChanged2(dralaTiaContainerView, this.itemId, value, dralaTiaValueChangedListener2);
            }
        }
    }
}
