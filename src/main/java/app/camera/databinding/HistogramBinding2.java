/*
 * Binds a histogram widget with a Lottie indicator and the indicator's background image. No
 * variables or observed fields are bound, so a rebind only resets dirtyFlags. The constructor
 * passes its ready-made views to the superclass without marking the binding dirty.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;

public final class HistogramBinding2 extends HistogramBinding {
    // View ids and their index in the bindings array
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * dirtyFlags starts at 0, so hasPendingBindings stays false until invalidateAll sets it to 1.
     */
    public HistogramBinding2(DataBindingComponent bindingComponent, View root, Histogram histogram, LottieAnimationView histogramIndicator,
            ImageView histogramIndicatorBg) {
        super(bindingComponent, root, histogram, histogramIndicator, histogramIndicatorBg);
    }

    static {
        // The slot order differs from the constructor order: histogram_indicator_bg takes slot 2
        // and histogram_indicator takes slot 3. In a mapped array, slot 3 is therefore the one
        // that belongs to histogramIndicator.
        viewIndexMap.put(R.id.histogram, 1);
        viewIndexMap.put(R.id.histogram_indicator_bg, 2);
        viewIndexMap.put(R.id.histogram_indicator, 3);
    }
}
