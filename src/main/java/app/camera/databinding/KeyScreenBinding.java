/*
 * Binds a screen layout whose bound content is one included child binding, reached through the
 * inherited shutterButton field. Each lifecycle call passes on to that child: executeBindings
 * resets the local flags and then rebinds the child, invalidateAll invalidates it,
 * setLifecycleOwner hands it the owner, and hasPendingBindings is true if either side has work.
 * dirtyFlags uses bit 0x2 for a full invalidation and bit 0x1 for a whole-object change reported
 * by the child.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.AppResources;

public final class KeyScreenBinding extends OverlayBinding {
    private static final int SHUTTER_BUTTON_BIND = 0;

    @NonNull
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @NonNull
    public static final SparseIntArray viewIdMap;

    static {
        // The array has fourteen slots: 0 for the root, 1 for the view that holds the include, 2
        // for the included single-take shutter layout, and 3 to 13 for the eleven ids in
        // viewIdMap.
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);

        includedLayouts.setIncludes(1,
                new String[]{"shooting_mode_single_take_shutter_layout"}, new int[]{2},
                new int[]{AppResources.layout.shooting_mode_single_take_shutter_layout});

        viewIdMap = new SparseIntArray();
        viewIdMap.put(AppResources.id.key_screen_top_guideline, 3);
        viewIdMap.put(AppResources.id.key_screen_bottom_guideline, 4);
        viewIdMap.put(AppResources.id.key_screen_start_guideline, 5);
        viewIdMap.put(AppResources.id.key_screen_end_guideline, 6);
        viewIdMap.put(AppResources.id.shutter_area_center_guideline, 7);
        viewIdMap.put(AppResources.id.shooting_mode_list_area, 8);
        viewIdMap.put(AppResources.id.single_take_timer, 9);
        viewIdMap.put(AppResources.id.top_guideline, 10);
        viewIdMap.put(AppResources.id.bottom_guideline, 11);
        viewIdMap.put(AppResources.id.navigation_bar_guideline, 12);
        viewIdMap.put(AppResources.id.shutter_area_guideline, 13);
    }

    public long dirtyFlags;

    /**
     * Passes its views straight to the superclass. It neither tags the root nor invalidates, so
     * dirtyFlags stays 0 until invalidateAll runs.
     */
    public KeyScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull android.widget.RelativeLayout overlay, @NonNull Guideline keyScreenBottomGuideline, @NonNull androidx.constraintlayout.widget.ConstraintLayout keyScreenLayout, @NonNull Guideline keyScreenTopGuideline, @NonNull ElreVioShutterBinding shootingModeElreVioShutterLayout, @NonNull TextView elreVioTimer, @NonNull Guideline topGuideline) {
        super(bindingComponent, root, overlay, keyScreenBottomGuideline, keyScreenLayout, keyScreenTopGuideline, shootingModeElreVioShutterLayout, elreVioTimer, topGuideline);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flags are reset before the child rebinds below, so a change the child reports
            // during that pass sets bit 0x1 again for the next pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(shutterButton);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        shutterButton.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This object's own flags are checked first, under the lock. The child is asked only
            // when they are 0, so flags of 0 with a pending child still return true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (shutterButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shutterButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case SHUTTER_BUTTON_BIND:
                // Slot 0 is the only watched field, and any other id returns false.
                return onChangeShutterButton((ElreVioShutterBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShutterButton(ElreVioShutterBinding ShutterButton, int fieldId) {
        switch (fieldId) {
            // 0 stands for a change of all fields
            case 0: {
                synchronized (this) {
                    // ORs in bit 0x1 without dropping other bits, so after invalidateAll's 0x2 the
                    // word reads 0x3 until executeBindings clears it.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

}
