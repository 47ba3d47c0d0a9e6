package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
/**
 * Binds the guide overlay layout. It has no variables, so its only state is the dirty mask.
 */
public final class GuideOverlayBinding extends PanoramaGuideBinding {
    public static final SparseIntArray  sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.guide_background, 1);
        GuideOverlayBinding.sViewsWithIds.put(R.id.live_thumbnail, 2);
        GuideOverlayBinding.sViewsWithIds.put(R.id.guide_rect, 3);
        GuideOverlayBinding.sViewsWithIds.put(R.id.guide_rect_warning, 4);
        GuideOverlayBinding.sViewsWithIds.put(R.id.left_arrow, 5);
        GuideOverlayBinding.sViewsWithIds.put(R.id.right_arrow, 6);
        GuideOverlayBinding.sViewsWithIds.put(R.id.up_arrow, 7);
        GuideOverlayBinding.sViewsWithIds.put(R.id.down_arrow, 8);
        GuideOverlayBinding.sViewsWithIds.put(R.id.left_arrow_warning, 9);
        GuideOverlayBinding.sViewsWithIds.put(R.id.right_arrow_warning, 10);
        GuideOverlayBinding.sViewsWithIds.put(R.id.up_arrow_warning, 11);
        GuideOverlayBinding.sViewsWithIds.put(R.id.down_arrow_warning, 12);
        GuideOverlayBinding.sViewsWithIds.put(R.id.guide_text, 13);
    }
    
    public GuideOverlayBinding(final DataBindingComponent dataBindingComponent, final View view, final LottieAnimationView lottieAnimationView, final ImageView imageView, final ImageView imageView2, final ImageView imageView3, final ImageView imageView4, final TextView textView, final LottieAnimationView lottieAnimationView2, final ImageView imageView5, final ImageView imageView6, final LottieAnimationView lottieAnimationView3, final ImageView imageView7, final LottieAnimationView lottieAnimationView4, final ImageView imageView8) {
        super(dataBindingComponent, view, lottieAnimationView, imageView, imageView2, imageView3, imageView4, textView, lottieAnimationView2, imageView5, imageView6, lottieAnimationView3, imageView7, lottieAnimationView4, imageView8);
    }
    
    @Override
    public void executeBindings() {
        // Clearing the mask is the whole rebind. hasPendingBindings then reports false until
        // invalidateAll sets the mask again.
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
        // Called outside the synchronized block, so the lock is not held while the rebind is
        // requested.
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // There are no observable fields, so a field change never asks for a rebind.
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        return true;
    }
}
