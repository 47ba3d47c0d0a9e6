/*
 * Binds the save-as-PDF screen, with an app bar and toolbar, a grid RecyclerView, a save button, a
 * bottom bar and a progress overlay, without variables or expressions: the views come in through
 * the constructor, and the rebind cycle only sets and clears a dirty flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

public final class SaveAsPdfBinding extends SaveAsPdfBaseBinding {
    /**
     * Slot table for ViewDataBinding.mapBindings: each layout id maps to the index, 1 to 12, where
     * its view is placed; the constructor takes views directly and does not read it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Default 0: a new binding reports no pending bindings until invalidateAll is called.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.recycler_view_grid, 1);
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.sesl_floating_toolbar_layout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.save_as_pdf_button, 6);
        sViewsWithIds.put(R.id.floating_bottom_container, 7);
        sViewsWithIds.put(R.id.bottom_bar, 8);
        sViewsWithIds.put(R.id.progress_overlay, 9);
        sViewsWithIds.put(R.id.progress_circle_container, 10);
        sViewsWithIds.put(R.id.progress_wheel, 11);
        sViewsWithIds.put(R.id.progress_text, 12);
    }

    public SaveAsPdfBinding(DataBindingComponent bindingComponent, View root, AppBarLayout appBarLayout, BottomNavigationView bottomNavigationView, FloatingBottomLayout floatingBottomLayout, FrameLayout frameLayout, TextView textView, ShutterProgressWheel shutterProgressWheel, RecyclerView brightRecyclerView, Button seslButton, FloatingToolbarLayout floatingToolbarLayout, Toolbar toolbar) {
        // The views pass to SaveAsPdfBaseBinding unchanged and in the same order.
        super(bindingComponent, root, appBarLayout, bottomNavigationView, floatingBottomLayout, frameLayout, textView, shutterProgressWheel, brightRecyclerView, seslButton, floatingToolbarLayout, toolbar);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Every id gets true; nothing is stored.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field exists that could change.
        return false;
    }

}
