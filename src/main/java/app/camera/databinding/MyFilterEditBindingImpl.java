/*
 * Binds the my-filter edit layout with a 29-entry id map, a constructor that passes twenty view
 * arguments straight to MyFilterEditBinding, and the dirty-flag methods. The constructor itself
 * does no mapping, tagging or invalidation. mDirtyFlags therefore starts at its default of 0, and
 * hasPendingBindings reports false until invalidateAll is called. After that, requestRebind
 * schedules executeBindings, which only resets the flag because the binding stores no variables
 * and observes no fields.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import com.sec.android.app.camera.widget.StrokedTextButton;

public final class MyFilterEditBindingImpl extends MyFilterEditBinding  {

    /**
     * Maps 29 layout view ids to slots 1 through 29, with slot 0 kept for the root. The
     * constructor below takes its views as arguments and does not read this map.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(AppResources.id.left_boundary_reverse, 1);
        VIEW_ID_MAP.put(AppResources.id.right_boundary_reverse, 2);
        VIEW_ID_MAP.put(AppResources.id.bottom_guideline, 3);
        VIEW_ID_MAP.put(AppResources.id.quick_setting_indicator_guideline, 4);
        VIEW_ID_MAP.put(AppResources.id.quick_setting_indicator_guideline_reverse, 5);
        VIEW_ID_MAP.put(AppResources.id.my_filter_view_original, 6);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_background, 7);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_image_group, 8);
        VIEW_ID_MAP.put(AppResources.id.left_boundary, 9);
        VIEW_ID_MAP.put(AppResources.id.right_boundary, 10);
        VIEW_ID_MAP.put(AppResources.id.bottom_boundary, 11);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_image_layout, 12);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_image, 13);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_edge_left_top, 14);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_edge_right_bottom, 15);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_edge, 16);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_corner_left_top, 17);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_corner_right_top, 18);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_corner_left_bottom, 19);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_corner_right_bottom, 20);
        VIEW_ID_MAP.put(AppResources.id.edit_name_group, 21);
        VIEW_ID_MAP.put(AppResources.id.name, 22);
        VIEW_ID_MAP.put(AppResources.id.button_group, 23);
        VIEW_ID_MAP.put(AppResources.id.previous_button, 24);
        VIEW_ID_MAP.put(AppResources.id.button_divider, 25);
        VIEW_ID_MAP.put(AppResources.id.create_button, 26);
        VIEW_ID_MAP.put(AppResources.id.loading_view, 27);
        VIEW_ID_MAP.put(AppResources.id.lottie_loading_view, 28);
        VIEW_ID_MAP.put(AppResources.id.thumbnail_group, 29);
    }

    /**
     * Left at the default of 0, so a fresh binding has nothing pending. invalidateAll sets it to
     * 1, and executeBindings returns it to 0.
     */
    public long mDirtyFlags;

    /**
     * Takes views that are already resolved and forwards each unchanged in the same position. The
     * caller must therefore pass them in the order MyFilterEditBinding expects.
     */
    public MyFilterEditBindingImpl(DataBindingComponent component, View view, View bottomBoundary,
            ConstraintLayout buttonGroup, StrokedTextButton createButton, RotatableConstraintLayout editNameGroup,
            ConstraintLayout rootLayout, Guideline leftBoundary, SeslProgressBar loadingView,
            LottieAnimationView lottieLoadingView, TextView myFilterViewOriginal, Button name,
            StrokedTextButton previousButton, Guideline quickSettingIndicatorGuideline,
            Guideline quickSettingIndicatorGuidelineReverse, Guideline rightBoundary, View thumbnailBackground,
            ConstraintLayout thumbnailEdge, Group thumbnailGroup, ImageView thumbnailImage,
            View thumbnailImageGroup) {
        super(component, view, bottomBoundary, buttonGroup, createButton, editNameGroup, rootLayout, leftBoundary,
                loadingView, lottieLoadingView, myFilterViewOriginal, name, previousButton,
                quickSettingIndicatorGuideline, quickSettingIndicatorGuidelineReverse, rightBoundary,
                thumbnailBackground, thumbnailEdge, thumbnailGroup, thumbnailImage, thumbnailImageGroup);
    }

    /**
     * Marks everything dirty and asks the framework to rebind. requestRebind posts the work
     * instead of running it at once, so executeBindings runs later on the main thread.
     */
    @Override
    public final void invalidateAll() {
        // The lock keeps the write from interleaving with a rebind that reads or clears the flag
        // on another thread.
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
