/*
 * Concrete binding for the video resolution chooser menu. It takes its sixteen child views from
 * the caller and passes them, with the root, to the chooser-menu base class. With no variables or
 * observed fields, rebinding only clears a dirty flag. A static table maps the menu's sixteen ids
 * to indices 1 to 16.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;

public final class VideoResolutionMenuBinding2 extends VideoResolutionChooserMenuBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * 0 until invalidateAll sets it to 1; executeBindings resets it.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requested after the flag is raised, so a rebind triggered by this call already sees
        // pending work.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Accepts every variable id but keeps no value.
        return true;
    }

    public VideoResolutionMenuBinding2(DataBindingComponent dataBindingComponent, View view, View view2, Guideline guideline, RecyclerView recyclerView, ImageButton imageButton, TextView textView, Guideline guideline2, RecyclerView recyclerView2, Guideline guideline3, TextView textView2, ConstraintLayout constraintLayout, Guideline guideline4, TextView textView3, LinearLayout linearLayout, TextView textView4, LinearLayout linearLayout2) {
        // The views are passed in the order received, so both constructors' parameter lists must
        // stay aligned.
        super(dataBindingComponent, view, view2, guideline, recyclerView, imageButton, textView, guideline2, recyclerView2, guideline3, textView2, constraintLayout, guideline4, textView3, linearLayout, textView4, linearLayout2);
    }

    static {
        int i = AppResources.id.top_guideline;
        int i2 = AppResources.id.bottom_guideline;
        // Entries use consecutive indices with no gaps; for example, size_list is index 11 and
        // fps_list is 14.
        viewIdMap.put(i, 1);
        viewIdMap.put(i2, 2);
        viewIdMap.put(AppResources.id.shutter_area_center_guideline, 3);
        viewIdMap.put(AppResources.id.video_resolution_chooser_menu_guideline, 4);
        viewIdMap.put(AppResources.id.video_resolution_chooser_menu, 5);
        viewIdMap.put(AppResources.id.title_close_button_layer, 6);
        viewIdMap.put(AppResources.id.menu_title, 7);
        viewIdMap.put(AppResources.id.menu_close_button, 8);
        viewIdMap.put(AppResources.id.video_size, 9);
        viewIdMap.put(AppResources.id.video_size_item, 10);
        viewIdMap.put(AppResources.id.size_list, 11);
        viewIdMap.put(AppResources.id.video_speed, 12);
        viewIdMap.put(AppResources.id.video_speed_item, 13);
        viewIdMap.put(AppResources.id.fps_list, 14);
        viewIdMap.put(AppResources.id.border, 15);
        viewIdMap.put(AppResources.id.video_description, 16);
    }
}
