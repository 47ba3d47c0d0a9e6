/*
 * Binds a video resolution list item to FrameTextBinding fields: a FrameLayout root with a text
 * view and a badge image. inflateBindings maps three slots through sViewsWithIds and passes them
 * to the constructor. It then clears the root's tag, registers the binding and invalidates it. The
 * flag methods only track one pending bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class VideoResolutionItemBinding extends FrameTextBinding {

    /**
     * Maps two ids into slots 1 and 2, leaving slot 0 for the FrameLayout root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * 0x1 while a rebind is pending, 0 once executeBindings has run.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_resolution_list_item, 1);
        sViewsWithIds.put(R.id.video_resolution_item_badge, 2);
    }

    public VideoResolutionItemBinding(final DataBindingComponent bindingComponent,
            final View root,
            final ImageView videoResolutionItemBadge,
            final FrameLayout videoResolutionListItem,
            final TextView videoResolutionItemText) {
        super(bindingComponent, root, videoResolutionItemBadge,
                videoResolutionListItem,
                videoResolutionItemText);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Any variable id is reported as accepted, with nothing stored.
        return true;
    }

    public static VideoResolutionItemBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = VideoResolutionItemBinding.sViewsWithIds;
                            // Requests three slots: the two mapped ids plus the root.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, VideoResolutionItemBinding.sViewsWithIds);
                            ImageView view1 = (ImageView) bindings[2];
                            // Slot 0 is the root, cast to FrameLayout. It is both a constructor
                            // argument and the view whose tag is cleared below.
                            FrameLayout layout = (FrameLayout) bindings[0];
                            TextView view2 = (TextView) bindings[1];
                            VideoResolutionItemBinding binding = new VideoResolutionItemBinding(dataBindingComponent, view, view1, layout, view2);
                            // All-ones flags mark everything dirty; invalidateAll then narrows
                            // them to 0x1 and requests a rebind.
                            binding.mDirtyFlags = -1L;
                            layout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
