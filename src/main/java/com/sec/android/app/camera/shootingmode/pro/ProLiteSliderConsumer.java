/*
 * Adapts a Consumer callback to orientation handling for a lite slider container. The container
 * goes to one of three view methods, picked by an integer code set at construction.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.ProLiteSliderContainerView;

import java.util.function.Consumer;

public final class ProLiteSliderConsumer implements Consumer {

    // Selects which view method handles the slider container.
    public final int type;

    public final AbstractShootingModeView view;

    public ProLiteSliderConsumer(AbstractShootingModeView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int type = this.type;
        AbstractShootingModeView view = this.view;
        // The raw Consumer takes Object, so the cast happens before the switch. An argument that
        // is not a ProLiteSliderContainerView throws ClassCastException whatever the code.
        ProLiteSliderContainerView proLiteSliderContainerView = (ProLiteSliderContainerView) obj;
        switch (type) {
            // Codes 0 and 1 both need a ProLiteView and differ only in the method called.
            case 0:
                ProLiteView.invokeOrientationChangedForSlider((ProLiteView) view, proLiteSliderContainerView);
                break;
            case 1:
                ProLiteView.invokeOrientationChangedForSliderAlt((ProLiteView) view, proLiteSliderContainerView);
                break;
            // Every code other than 0 and 1, such as 2 or -1, requires a ProLiteVideoView.
            default:
                ProLiteVideoView.runOrientationUpdate((ProLiteVideoView) view, proLiteSliderContainerView);
                break;
        }
    }
}
