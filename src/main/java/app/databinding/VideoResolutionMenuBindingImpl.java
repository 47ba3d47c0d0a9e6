/*
 * Binds the video resolution chooser menu layout. inflateBindings maps 17 view slots from the root
 * and passes casts of those slots directly to the constructor, including three RecyclerViews for
 * the size and frame-rate lists. It then clears the tag on the root ConstraintLayout, tags the
 * root with the binding and schedules the first rebind. No expressions are bound, so the dirty
 * flag only moves between 1 and 0.
 */
package app.databinding;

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
import androidx.databinding.ViewDataBinding;

public final class VideoResolutionMenuBindingImpl extends MenuVideoResolutionChooserBinding  {

    // View ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 16 and slot 0 is the root ConstraintLayout, so mapBindings is asked
        // for 17 slots.
        sViewsWithIds.put(R.id.top_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.video_resolution_chooser_menu, 3);
        sViewsWithIds.put(R.id.title_close_button_layer, 4);
        sViewsWithIds.put(R.id.menu_title, 5);
        sViewsWithIds.put(R.id.menu_close_button, 6);
        sViewsWithIds.put(R.id.video_size, 7);
        sViewsWithIds.put(R.id.video_size_item, 8);
        sViewsWithIds.put(R.id.size_list, 9);
        sViewsWithIds.put(R.id.video_speed, 10);
        sViewsWithIds.put(R.id.video_ntsc_speed_item, 11);
        sViewsWithIds.put(R.id.ntsc_fps_list, 12);
        sViewsWithIds.put(R.id.video_pal_speed_item, 13);
        sViewsWithIds.put(R.id.pal_fps_list, 14);
        sViewsWithIds.put(R.id.border, 15);
        sViewsWithIds.put(R.id.video_description, 16);
    }

    /**
     * Zero until inflateBindings sets it; hasPendingBindings reports true for any nonzero value.
     */
    public long mDirtyFlags;

    /**
     * Only forwards the views to MenuVideoResolutionChooserBinding; the flag, root tag and first
     * rebind are set afterwards by inflateBindings.
     */
    public VideoResolutionMenuBindingImpl(DataBindingComponent bindingComponent,
                            View root,
                            View videoResolutionChooserMenu,
                                                Guideline topGuideLine,
                                                ImageButton menuCloseButton,
                                                TextView menuTitle,
                                                RecyclerView sizeList,
                                                RecyclerView ntscFpsList,
                                                RecyclerView palFpsList,
                                                Guideline bottomGuideLine,
                                                TextView videoSize,
                                                LinearLayout videoSizeItem,
                                                LinearLayout video_ntsc_speedItem,
                                                ConstraintLayout video_pal_speedItem,
                                                TextView videoSpeed,
                                                LinearLayout border,
                                                TextView videoDescription
        ) {
        super(bindingComponent, root, videoResolutionChooserMenu, topGuideLine, menuCloseButton, menuTitle, sizeList, ntscFpsList, palFpsList, bottomGuideLine, videoSize, videoSizeItem, video_ntsc_speedItem, video_pal_speedItem, videoSpeed, border, videoDescription
        );
    }

    /**
     * The flag is written under the lock shared with hasPendingBindings and executeBindings, and
     * the rebind is requested after it is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers true for every variableId and keeps nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so no field change ever asks for a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is all this pass does; no view is written.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static VideoResolutionMenuBindingImpl inflateBindings(DataBindingComponent component, View view) {
          // 17 slots for indices 0 to 16; a slot whose view is missing stays null, and the cast on
          // null only types the included-layouts argument.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, (ViewDataBinding.IncludedLayouts) null, VideoResolutionMenuBindingImpl.sViewsWithIds);
          // Arguments follow parameter order, not slot order: slot 6 becomes menuCloseButton and
          // slot 5 menuTitle, and the three RecyclerView parameters take slots 12, 14 and 9 in
          // that order; a mismatched view type makes its cast throw ClassCastException.
          VideoResolutionMenuBindingImpl binding = new VideoResolutionMenuBindingImpl(component, view, // 17
                (View) bindings[15],
                (Guideline) bindings[2],
                (ImageButton) bindings[6],
                (TextView) bindings[5],
                (RecyclerView) bindings[12],
                (RecyclerView) bindings[14],
                (RecyclerView) bindings[9],
                (Guideline) bindings[1],
                (TextView) bindings[16],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[13],
                (ConstraintLayout) bindings[3],
                (TextView) bindings[7],
                (LinearLayout) bindings[8],
                (TextView) bindings[10]);
          // All bits set, then narrowed to 1 by invalidateAll.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Attaches the binding to the root view for later lookup.
          binding.setRootTag(view);
          // Leaves hasPendingBindings true until the scheduled executeBindings clears the flag.
          binding.invalidateAll();
          return binding;
    }
}
