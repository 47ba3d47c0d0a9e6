/*
 * Binds a screen rooted in a coordinator layout. It holds a grid recycler view, an app bar,
 * toolbars, a save-as-PDF button, a floating bottom bar, and a progress overlay with a wheel, a
 * Lottie circle and a text view. inflateBindings maps the tree into fourteen slots, casts eleven
 * of them for the base constructor, clears the root's tag and records the binding on the root.
 * With no variables, executeBindings only resets dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ShutterProgressWheel;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public final class ProgressOverlayBinding extends ImageSaveBinding {
    /**
     * Thirteen ids fill slots 1 to 13, and slot 0 is the root CoordinatorLayout, hence 14 slots in
     * inflateBindings.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Nonzero while a pass is pending: -1 when built, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    public long dirtyFlags;

    static {
        viewIds.put(R.id.recycler_view_grid, 1);
        viewIds.put(R.id.appbar, 2);
        viewIds.put(R.id.collapsing_toolbar, 3);
        viewIds.put(R.id.sesl_floating_toolbar_layout, 4);
        viewIds.put(R.id.toolbar, 5);
        viewIds.put(R.id.save_as_pdf_button, 6);
        viewIds.put(R.id.floating_bottom_container, 7);
        viewIds.put(R.id.bottom_bar, 8);
        viewIds.put(R.id.progress_overlay, 9);
        viewIds.put(R.id.progress_circle_container, 10);
        viewIds.put(R.id.progress_wheel, 11);
        viewIds.put(R.id.lottie_progress_circle, 12);
        viewIds.put(R.id.progress_text, 13);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public ProgressOverlayBinding(DataBindingComponent dataBindingComponent, View view, AppBarLayout appBarLayout, BottomNavigationView bottomNavigationView, FloatingBottomLayout floatingBottomLayout, LottieAnimationView lottieAnimationView, FrameLayout frameLayout, TextView textView, ShutterProgressWheel shutterProgressWheel, RecyclerView recyclerView, Button button, FloatingToolbarLayout floatingToolbarLayout, Toolbar toolbar) {
        super(dataBindingComponent, view, appBarLayout, bottomNavigationView, floatingBottomLayout, lottieAnimationView, frameLayout, textView, shutterProgressWheel, recyclerView, button, floatingToolbarLayout, toolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }

    public static ProgressOverlayBinding inflateBindings(DataBindingComponent component, View view) {
          // Passing null for included layouts means no nested binding is created, so every slot
          // holds a plain view.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, (ViewDataBinding.IncludedLayouts) null, ProgressOverlayBinding.viewIds);
          // Casts follow the base's argument order, not slot order. For example, bottom_bar in
          // slot 8 is the second view passed, and recycler_view_grid in slot 1 is the eighth.
          ProgressOverlayBinding binding = new ProgressOverlayBinding(component, view, // 14
                (AppBarLayout) bindings[2],
                (BottomNavigationView) bindings[8],
                (FloatingBottomLayout) bindings[7],
                (LottieAnimationView) bindings[12],
                (FrameLayout) bindings[9],
                (TextView) bindings[13],
                (ShutterProgressWheel) bindings[11],
                (RecyclerView) bindings[1],
                (Button) bindings[6],
                (FloatingToolbarLayout) bindings[4],
                (Toolbar) bindings[5]);
          binding.dirtyFlags = -1L;
          ((CoordinatorLayout) bindings[0]).setTag(null);
          // The CoordinatorLayout in slot 0 is never passed to the base. It is used only to clear
          // its tag, just before setRootTag records the binding on the root.
          binding.setRootTag(view);
          // Replaces the -1 with 1 and schedules the first pass. hasPendingBindings stays true
          // until executeBindings sets 0.
          binding.invalidateAll();
          return binding;
    }
}
