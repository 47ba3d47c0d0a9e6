/*
 * Binds the video resolution chooser menu to MenuVideoResolutionChooserBinding fields: its title
 * bar, close button, size list and the NTSC and PAL frame-rate lists. inflateBindings maps the
 * inflated tree into slots through sViewsWithIds and casts each slot to its widget type in the
 * constructor call. It then clears the root's tag, registers the binding and marks it dirty.
 * Nothing is computed at bind time, so the flag methods only record and clear one pending bit.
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

public final class VideoResolutionChooserBinding extends MenuVideoResolutionChooserBinding {

    /**
     * Maps sixteen ids into slots 1 to 16. Slot 0 is the root and is not a constructor argument.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * -1 right after construction, 0x1 after invalidateAll and 0 after executeBindings.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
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

    public VideoResolutionChooserBinding(final DataBindingComponent bindingComponent,
            final View root,
            final View border,
            final Guideline bottomGuideline,
            final ImageButton menuCloseButton,
            final TextView menuTitle,
            final RecyclerView ntscFpsList,
            final RecyclerView palFpsList,
            final RecyclerView sizeList,
            final Guideline topGuideline,
            final TextView videoDescription,
            final LinearLayout videoNtscSpeedItem,
            final LinearLayout videoPalSpeedItem,
            final ConstraintLayout videoResolutionChooserMenu,
            final TextView videoSize,
            final LinearLayout videoSizeItem,
            final TextView videoSpeed) {
        super(bindingComponent, root, border,
                bottomGuideline,
                menuCloseButton,
                menuTitle,
                ntscFpsList,
                palFpsList,
                sizeList,
                topGuideline,
                videoDescription,
                videoNtscSpeedItem,
                videoPalSpeedItem,
                videoResolutionChooserMenu,
                videoSize,
                videoSizeItem,
                videoSpeed);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions, clearing the flag is all a rebind does.
            mDirtyFlags = 0x0L;
        }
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

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false since no observable fields are registered.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }

    public static VideoResolutionChooserBinding inflateBindings(DataBindingComponent component, View view) {
          // Requests seventeen slots: sixteen mapped ids plus the root. An id absent from the
          // inflated layout leaves a null slot, which is passed through as a null field.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 17, (ViewDataBinding.IncludedLayouts) null, VideoResolutionChooserBinding.sViewsWithIds);
          // Each slot is picked by the table above. For example, R.id.menu_close_button maps to 6,
          // so bindings[6] becomes the ImageButton argument, while bindings[12] and bindings[14]
          // become the NTSC and PAL lists.
          VideoResolutionChooserBinding binding = new VideoResolutionChooserBinding(component, view, // 17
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
          // Marks everything dirty before the next statement clears the root's plain tag and
          // setRootTag stores this binding on the view.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          // Narrows the flags to 0x1 and schedules the first executeBindings.
          binding.invalidateAll();
          return binding;
    }
}
