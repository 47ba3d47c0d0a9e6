/*
 * Applies one visibility event to each SelectTimeButtonEventListener it receives: action 0 calls
 * onHide and any other value calls onShow. As a raw Consumer it casts every item, so an item that
 * is not a listener throws ClassCastException.
 */
package com.sec.android.app.camera.shootingmode.night;

import java.util.function.Consumer;

public final class SelectTimeVisibilityConsumer implements Consumer {
    public final int action;

    public SelectTimeVisibilityConsumer(int i) {
        this.action = i;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.action;
        NightSelectTimeIndicator.SelectTimeButtonEventListener selectTimeButtonEventListener = (NightSelectTimeIndicator.SelectTimeButtonEventListener) obj;
        if (i != 0) {
            selectTimeButtonEventListener.onShow();
        } else {
            selectTimeButtonEventListener.onHide();
        }
    }
}
