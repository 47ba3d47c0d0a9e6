package app.callback;

import android.graphics.Bitmap;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.pro.ProLiteVideoView;
import com.sec.android.app.camera.shootingmode.pro.ProLiteView;
import com.sec.android.app.camera.shootingmode.pro.ProVideoView;
import com.sec.android.app.camera.shootingmode.pro.ProView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.ProLiteSliderContainerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.function.Consumer;

/**
 * Kind 0 treats the accepted value as a ProcessorListener. The other kinds treat it as the slider
 * container that should hide its active slider.
 */
public final class SliderConsumer implements Consumer {
    public final int index;

    public final Object value;
    public final boolean flag;
    public final int kind;

    /**
     * This constructor always sets kind 0, so value holds a Bitmap and index is passed as the
     * image count.
     */
    public SliderConsumer(int index, Bitmap value, boolean flag) {
        this.kind = 0;
        this.index = index;
        this.value = value;
        this.flag = flag;
    }

    public SliderConsumer(AbstractShootingModeView value, boolean flag, int index, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
        this.index = index;
    }

    @Override
    public final void accept(Object mProLiteSliderContainerView) {
        final Object item = this.value;
        final boolean flagVal = this.flag;
        if (kind == 0) {
            ProcessorListener listener = (ProcessorListener) mProLiteSliderContainerView;
            int mRawDataImageCountAfterFilter = index;
            Bitmap casted = (Bitmap) item;
            listener.onPreProcessorCompleted(mRawDataImageCountAfterFilter, casted, flagVal);
        } else {
            int index = this.index;
            // Kinds 1 and 2 expect a ProLiteSliderContainerView. Kind 3 and any other kind expect
            // a DralaTiaContainerView. A mismatched container throws ClassCastException.
            if (kind == 1) {
                ProLiteVideoView.runHideActiveSlider((ProLiteVideoView) item, flagVal, index, (ProLiteSliderContainerView) mProLiteSliderContainerView);
            } else if (kind == 2) {
                ProLiteView.invokeHideActiveSlider((ProLiteView) item, flagVal, index, (ProLiteSliderContainerView) mProLiteSliderContainerView);
            } else if (kind == 3) {
                ProVideoView.forwardHideActiveSlider((ProVideoView) item, flagVal, index, (DralaTiaContainerView) mProLiteSliderContainerView);
            } else {
                ProView.hideSliderView((ProView) item, flagVal, index, (DralaTiaContainerView) mProLiteSliderContainerView);
            }
        }
    }
}
