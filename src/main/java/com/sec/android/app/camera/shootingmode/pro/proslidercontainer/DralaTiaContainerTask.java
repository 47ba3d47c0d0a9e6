/*
 * Runnable that carries a view and a boxed Integer and, when run, hands both to one of two static
 * apply methods on DralaTiaContainerView, chosen by the constructor's index: 0 picks the first,
 * any other value the second.
 */
package com.sec.android.app.camera.shootingmode.pro.proslidercontainer;

public final class DralaTiaContainerTask implements Runnable{
    public final int switchIndex;
    public final DralaTiaContainerView view;
    public final Integer value;
    public DralaTiaContainerTask(DralaTiaContainerView dralaTiaContainerView, Integer num, int index) {
        this.switchIndex = index;
        this.view = dralaTiaContainerView;
        this.value = num;
    }
    @Override
    public void run() {
        switch(this.switchIndex) {
            case 0: {
                DralaTiaContainerView.applyPostedValue0(this.view, this.value);
                return;
            }
            default: {
                DralaTiaContainerView.applyPostedValue1(this.view, this.value);
            }
        }
    }
}
