/*
 * Binding for a time indicator showing recording, remaining and system time, with bracket and
 * divider images and a background. Its views come from the caller and go to TimeIndicatorBase. The
 * id table maps eleven ids to slots 1 to 11. With no variables, the only state is a dirty flag:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * tests it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class TimeIndicatorBinding2 extends TimeIndicatorBase {
    public long mDirtyFlags;
    /**
     * Slots: time_bg is 1, time 2, the divider 3 and the brackets 4 and 5. Then recording, remain
     * and system time each take a layout followed by its text, at 6–7, 8–9 and 10–11.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        return;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        // The write happens under the lock so it cannot interleave with executeBindings clearing
        // the flag; requestRebind is called outside the lock.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
        return;
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.time_bg, 1);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.time, 2);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.time_limit_divider, 3);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.time_bracket_open, 4);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.time_bracket_close, 5);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.recording_time_layout, 6);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.recording_time, 7);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.remain_time_layout, 8);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.remain_time, 9);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.system_time_layout, 10);
        TimeIndicatorBinding2.sViewsWithIds.put(AppResources.id.system_time, 11);
    }

    /**
     * Eleven views plus the root are passed through unchanged: three text views, three relative
     * layouts, four images and a constraint layout.
     */
    public TimeIndicatorBinding2(DataBindingComponent bindingComponent, View root, TextView textViewRef, RelativeLayout relativeLayoutRef, TextView textViewRef2, RelativeLayout relativeLayoutRef2, TextView textViewRef3, RelativeLayout relativeLayoutRef3, ImageView imageViewRef, ImageView imageViewRef2, ImageView imageViewRef3, ConstraintLayout constraintLayoutRef, ImageView imageViewRef4) {
        super(bindingComponent, root, textViewRef, relativeLayoutRef, textViewRef2, relativeLayoutRef2, textViewRef3, relativeLayoutRef3, imageViewRef, imageViewRef2, imageViewRef3, constraintLayoutRef, imageViewRef4);
        return;
    }
}
