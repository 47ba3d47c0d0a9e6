/*
 * Binds a recording control layout spread over several root views, resolving sixteen views into
 * slots 0 to 15. Slots 7 to 15 are matched by view id through sViewsWithIds and the rest by tag.
 * With no variables, its only state is a dirty flag that invalidateAll sets, hasPendingBindings
 * reads and executeBindings clears. The constructor resolves the views, hands them to
 * BaseRecordingControlBinding, clears seven views' tags, tags the roots, and requests the first
 * rebind.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.RecordingControlButton;

public final class RecordingControlBinding extends BaseRecordingControlBinding  {

    /**
     * Ids here map to slots 7 through 15. Slots 0 to 6 have no entry, so those views must be found
     * by tag.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.burst_count_text, 7);
        sViewsWithIds.put(AppResources.id.normal_center_button, 8);
        sViewsWithIds.put(AppResources.id.swipe_down_bg, 9);
        sViewsWithIds.put(AppResources.id.swipe_down_corner, 10);
        sViewsWithIds.put(AppResources.id.center_guideline, 11);
        sViewsWithIds.put(AppResources.id.pause_button, 12);
        sViewsWithIds.put(AppResources.id.pause_button_icon, 13);
        sViewsWithIds.put(AppResources.id.stop_button, 14);
        sViewsWithIds.put(AppResources.id.stop_button_icon, 15);
    }
    /**
     * The field is all ones at declaration, but the constructor's invalidateAll replaces it with
     * 0x1 before the constructor returns.
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public RecordingControlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // A size of 16 gives slots 0 to 15. Because sViewsWithIds is passed, views carrying those
        // ids fill slots 7 to 15 even without tags.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 16, null, sViewsWithIds));
    }
    private RecordingControlBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Each slot is cast to the type that the base constructor expects at that position. Slot 0
        // goes to the ninth view parameter and slot 3 to the last, so reordering these lines would
        // hand a view to the wrong field or throw ClassCastException.
        super(bindingComponent, roots[0],
            (TextView) bindings[7],
            (ImageView) bindings[1],
            (FrameLayout) bindings[2],
            (Guideline) bindings[11],
            (ImageView) bindings[8],
            (LottieAnimationView) bindings[5],
            (RecordingControlButton) bindings[12],
            (ImageView) bindings[13],
            (ImageView) bindings[0],
            (LottieAnimationView) bindings[6],
            (RecordingControlButton) bindings[14],
            (ImageView) bindings[15],
            (ConstraintLayout) bindings[4],
            (ImageView) bindings[9],
            (ImageView) bindings[10],
            (RelativeLayout) bindings[3]);
        // Seven views have their tags cleared, matching the count of slots 0 to 6 that the id
        // table does not cover.
        this.buttonImage.setTag(null);
        this.buttonFrame.setTag(null);
        this.buttonAnimation.setTag(null);
        this.backgroundImage.setTag(null);
        this.recordingAnimation.setTag(null);
        this.controlButtonLayout.setTag(null);
        this.controlLayout.setTag(null);
        // Each root is tagged with this binding before the first invalidation schedules a rebind.
        setRootTag(roots);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
