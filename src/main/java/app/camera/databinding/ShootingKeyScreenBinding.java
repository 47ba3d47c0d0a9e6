/*
 * Maps a shooting key screen layout with one or more roots onto the
 * AbstractShootingKeyScreenBinding fields. These are four guidelines, the key screen constraint
 * layout, a frame layout, an empty zoom view, an empty shooting mode list, left, center and right
 * button views, a progress circle and its background, a shutter progress wheel and a
 * spinning-wheel animation. mapBindings fills fifteen slots, eight of them by id and the rest from
 * binding tags. The binding holds no variables, so its dirty flag only marks whether
 * executeBindings has run since the last invalidateAll.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.EmptyShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.EmptyZoomView;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

public final class ShootingKeyScreenBinding extends AbstractShootingKeyScreenBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * All bits are set initially, so the binding is pending until executeBindings runs.
     */
    public long dirtyFlags = -1L;

    static {
        // Ids for slots 7 to 14; slots 0 to 6 have no entry and depend on the layout's binding
        // tags.
        VIEWS_WITH_IDS.put(AppResources.id.shooting_mode_list, 7);
        VIEWS_WITH_IDS.put(AppResources.id.shutter_progress_wheel, 8);
        VIEWS_WITH_IDS.put(AppResources.id.left_button, 9);
        VIEWS_WITH_IDS.put(AppResources.id.center_button, 10);
        VIEWS_WITH_IDS.put(AppResources.id.right_button, 11);
        VIEWS_WITH_IDS.put(AppResources.id.progress_circle, 12);
        VIEWS_WITH_IDS.put(AppResources.id.progress_circle_background, 13);
        VIEWS_WITH_IDS.put(AppResources.id.shutter_spinning_wheel_animation_view, 14);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ShootingKeyScreenBinding(DataBindingComponent dataBindingComponent, View[] views) {
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 15, null, VIEWS_WITH_IDS));
    }

    private ShootingKeyScreenBinding(DataBindingComponent dataBindingComponent, View[] views, Object[] bindings) {
        // Slots are passed out of numeric order to fit the base constructor: 6, 2, 10, 9, 12, 13,
        // 0, 11, 7, 4, 3, 8, 14, 1, 5, with guidelines in slots 0 to 3.
        super(dataBindingComponent, views[0], (ConstraintLayout) bindings[6], (Guideline) bindings[2], (CenterButtonView) bindings[10], (LeftButtonView) bindings[9], (ProgressCircle) bindings[12], (RelativeLayout) bindings[13], (Guideline) bindings[0], (RightButtonView) bindings[11], (EmptyShootingModeListView) bindings[7], (FrameLayout) bindings[4], (Guideline) bindings[3], (ShutterProgressWheel) bindings[8], (LottieAnimationView) bindings[14], (Guideline) bindings[1], (EmptyZoomView) bindings[5]);
        // Clears the binding tag on each of these seven views, now that they are placed in their
        // slots.
        this.keyScreenLayout.setTag(null);
        this.firstGuideline.setTag(null);
        this.secondGuideline.setTag(null);
        this.shootingModeListLayout.setTag(null);
        this.thirdGuideline.setTag(null);
        this.fourthGuideline.setTag(null);
        this.zoomManager.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
