/*
 * Binds an index, a bitmap and a flag at construction. Each accept replays them as one
 * onPreProcessorCompleted call, so every listener passed in receives the same bitmap instance.
 */
package app.callback;

import android.graphics.Bitmap;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;

import java.util.function.Consumer;

/**
 * Hands a pre-processed bitmap to the ProcessorListener it accepts.
 */
public final class SliderConsumer implements Consumer {
    public final int index;

    public final Object value;
    public final boolean flag;
    public final int kind;

    /**
     * kind is always 0 because this constructor has no parameter for it.
     */
    public SliderConsumer(int index, Bitmap value, boolean flag) {
        this.kind = 0;
        this.index = index;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void accept(Object mProLiteSliderContainerView) {
        final Object item = this.value;
        final boolean flagVal = this.flag;
        // The parameter name aside, the accepted object must be a ProcessorListener or the cast
        // throws.
        ProcessorListener listener = (ProcessorListener) mProLiteSliderContainerView;
        int mRawDataImageCountAfterFilter = index;
        Bitmap casted = (Bitmap) item;
        listener.onPreProcessorCompleted(mRawDataImageCountAfterFilter, casted, flagVal);
    }
}
