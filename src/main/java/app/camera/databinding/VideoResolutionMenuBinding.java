/*
 * Binds a video resolution menu layout with size and fps lists, a title, a close button, text
 * labels and guidelines, all passed in ready-made. No variables or observed fields are bound, so
 * executeBindings only resets dirtyFlags and setVariable accepts any id without storing the value.
 * viewIndexMap gives each view id the slot it takes in a bindings array mapped with it, and is
 * filled once when the class loads.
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

import com.sec.android.app.camera.R;

public final class VideoResolutionMenuBinding extends VideoResolutionMenuBaseBinding {
    // View ids and their index in the bindings array
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * Set to 1 by invalidateAll and cleared by executeBindings, both under this object's lock.
     */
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
        // This schedules executeBindings instead of running it, so the flag stays set until that
        // pass runs.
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
     * The fifteen views go to the superclass in parameter order. dirtyFlags stays 0 and no rebind
     * is requested, so hasPendingBindings is false until invalidateAll is called.
     */
    public VideoResolutionMenuBinding(DataBindingComponent bindingComponent, View root, View titleCloseButtonLayer,
            Guideline topGuideline, RecyclerView sizeList, ImageButton menuCloseButton, TextView menuTitle,
            Guideline bottomGuideline, RecyclerView fpsList, Guideline videoResolutionChooserMenuGuideline,
            TextView videoSize, ConstraintLayout videoResolutionChooserMenu, Guideline shutterAreaCenterGuideline,
            TextView videoSpeed, LinearLayout videoSpeedItem, TextView videoDescription, LinearLayout border) {
        super(bindingComponent, root, titleCloseButtonLayer, topGuideline, sizeList, menuCloseButton, menuTitle, bottomGuideline, fpsList,
                videoResolutionChooserMenuGuideline, videoSize, videoResolutionChooserMenu, shutterAreaCenterGuideline, videoSpeed, videoSpeedItem,
                videoDescription, border);
    }

    static {
        // Slots run from 1 to 16 and slot 0 is left for the root, so a bindings array mapped with
        // this map needs 17 entries.
        viewIndexMap.put(R.id.top_guideline, 1);
        viewIndexMap.put(R.id.bottom_guideline, 2);
        viewIndexMap.put(R.id.video_resolution_chooser_menu_guideline, 3);
        viewIndexMap.put(R.id.shutter_area_center_guideline, 4);
        viewIndexMap.put(R.id.video_resolution_chooser_menu, 5);
        viewIndexMap.put(R.id.title_close_button_layer, 6);
        viewIndexMap.put(R.id.menu_title, 7);
        viewIndexMap.put(R.id.menu_close_button, 8);
        viewIndexMap.put(R.id.video_size, 9);
        viewIndexMap.put(R.id.video_size_item, 10);
        viewIndexMap.put(R.id.size_list, 11);
        viewIndexMap.put(R.id.video_speed, 12);
        viewIndexMap.put(R.id.video_speed_item, 13);
        viewIndexMap.put(R.id.fps_list, 14);
        viewIndexMap.put(R.id.border, 15);
        viewIndexMap.put(R.id.video_description, 16);
    }
}
