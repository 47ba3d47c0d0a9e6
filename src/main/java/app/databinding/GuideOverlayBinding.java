/*
 * Builds a binding for an inflated guide overlay made of a background, a live thumbnail, a guide
 * rectangle, a text and four direction arrows; the rectangle and each arrow have a warning
 * counterpart. inflateBindings maps the root and thirteen id-listed views into a 14-slot array. It
 * casts the four arrows to LottieAnimationView and the other views to ImageView or TextView, then
 * hands the thirteen views to the base binding. Finally it clears the root's tag, records the
 * binding on the root and calls invalidateAll. The dirty flag is the only state and is changed
 * under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
public final class GuideOverlayBinding extends PanoramaGuideBinding {
    /**
     * Uses slots 1–13; slot 0 is the root ConstraintLayout.
     */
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
        // Accepts every variable id without storing its value.
        return true;
    }

    public static GuideOverlayBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = GuideOverlayBinding.sViewsWithIds;
          // The count 14 is the root slot 0 plus the thirteen mapped ids.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 14, null, GuideOverlayBinding.sViewsWithIds);
          // The casts follow the ids' alphabetical order that the constructor uses: down_arrow
          // (8), down_arrow_warning (12), guide_background (1), and so on through up_arrow_warning
          // (11).
          LottieAnimationView view1 = (LottieAnimationView) objects[8];
          ImageView view2 = (ImageView) objects[12];
          ImageView view3 = (ImageView) objects[1];
          ImageView view4 = (ImageView) objects[3];
          ImageView view5 = (ImageView) objects[4];
          TextView view6 = (TextView) objects[13];
          LottieAnimationView view7 = (LottieAnimationView) objects[5];
          ImageView view8 = (ImageView) objects[9];
          ImageView view9 = (ImageView) objects[2];
          LottieAnimationView view10 = (LottieAnimationView) objects[6];
          ImageView view11 = (ImageView) objects[10];
          LottieAnimationView view12 = (LottieAnimationView) objects[7];
          ImageView view13 = (ImageView) objects[11];
          GuideOverlayBinding binding = new GuideOverlayBinding(bindingComponent, root, view1, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12, view13);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) objects[0]).setTag(null);
          // Slot 0 is not a constructor argument, so its tag is cleared through the array just
          // above; setRootTag then records the binding on the root.
          binding.setRootTag(root);
          // Leaves the flag at 1, so hasPendingBindings is true on the returned binding until
          // executeBindings runs.
          binding.invalidateAll();
          return binding;
    }
}
