/*
 * Binds a layout whose top level is several views instead of one root. mapBindings scans the
 * View[] for three tagged views, and the private constructor casts them to an ImageView, a
 * LottieAnimationView and a TextView. The first array element becomes the base binding's root. The
 * three views' tags are then cleared, setRootTag records the binding on every root and
 * invalidateAll requests a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class IndicatorBinding2 extends ImageLottieTextBaseBinding {
    public long mDirtyFlags;
    
    private IndicatorBinding2(final DataBindingComponent dataBindingComponent, final View[] array, final Object[] array2) {
        super(dataBindingComponent, array[0], (ImageView)array2[0], (LottieAnimationView)array2[1], (TextView)array2[2]);
        this.mDirtyFlags = -1L;
        // Each of the three views was found through its tag, so each tag is cleared once mapping
        // is done.
        super.imageView.setTag((Object)null);
        super.lottieView.setTag((Object)null);
        super.textView.setTag((Object)null);
        this.setRootTag(array);
        this.invalidateAll();
    }
    
    public IndicatorBinding2(final DataBindingComponent dataBindingComponent, final View[] array) {
        // No id table is passed, so the three slots are filled only from view tags.
        this(dataBindingComponent, array, ViewDataBinding.mapBindings(dataBindingComponent, array, 3, null, null));
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        return true;
    }
}
