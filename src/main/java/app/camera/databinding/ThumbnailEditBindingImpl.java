/*
 * Completes ThumbnailEditBinding for a thumbnail editing screen. The root and nineteen child
 * views, among them guidelines, groups, buttons and loading views, arrive already found through
 * the constructor and go up unchanged. The lifecycle methods keep only one dirty flag, because no
 * values are bound into these views. invalidateAll sets the flag before it requests a rebind, and
 * executeBindings clears it.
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

public final class ThumbnailEditBindingImpl extends ThumbnailEditBinding {

    /**
     * Maps 28 ids to slots 1 to 28, nine more than the constructor accepts. The four corners,
     * thumbnail_edge, thumbnail_edge_right_bottom, bottom_boundary, button_divider and
     * quick_setting_indicator_guideline_reverse have slots but no parameter.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(AppResources.id.left_boundary_reverse, 1);
        viewIndexes.put(AppResources.id.right_boundary_reverse, 2);
        viewIndexes.put(AppResources.id.quick_setting_indicator_guideline, 3);
        viewIndexes.put(AppResources.id.quick_setting_indicator_guideline_reverse, 4);
        viewIndexes.put(AppResources.id.my_filter_view_original, 5);
        viewIndexes.put(AppResources.id.thumbnail_background, 6);
        viewIndexes.put(AppResources.id.thumbnail_image_group, 7);
        viewIndexes.put(AppResources.id.left_boundary, 8);
        viewIndexes.put(AppResources.id.right_boundary, 9);
        viewIndexes.put(AppResources.id.bottom_boundary, 10);
        viewIndexes.put(AppResources.id.thumbnail_image_layout, 11);
        viewIndexes.put(AppResources.id.thumbnail_image, 12);
        viewIndexes.put(AppResources.id.thumbnail_edge_left_top, 13);
        viewIndexes.put(AppResources.id.thumbnail_edge_right_bottom, 14);
        viewIndexes.put(AppResources.id.thumbnail_edge, 15);
        viewIndexes.put(AppResources.id.thumbnail_corner_left_top, 16);
        viewIndexes.put(AppResources.id.thumbnail_corner_right_top, 17);
        viewIndexes.put(AppResources.id.thumbnail_corner_left_bottom, 18);
        viewIndexes.put(AppResources.id.thumbnail_corner_right_bottom, 19);
        viewIndexes.put(AppResources.id.edit_name_group, 20);
        viewIndexes.put(AppResources.id.name, 21);
        viewIndexes.put(AppResources.id.button_group, 22);
        viewIndexes.put(AppResources.id.previous_button, 23);
        viewIndexes.put(AppResources.id.button_divider, 24);
        viewIndexes.put(AppResources.id.create_button, 25);
        viewIndexes.put(AppResources.id.loading_view, 26);
        viewIndexes.put(AppResources.id.lottie_loading_view, 27);
        viewIndexes.put(AppResources.id.thumbnail_group, 28);
    }

    /**
     * Only ever 0 or 1, and any nonzero value means a rebind is pending.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int localFieldId) {
        // No observable field exists, so a change never requests a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 1;
        }
        // Schedules executeBindings, and with nothing bound that run only clears the flag.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ignores the value and reports the id as handled, for any id.
        return true;
    }

    /**
     * Parameter order doesn't follow slot numbers: leftBoundaryReverse (slot 1) comes first but
     * thumbnailImageLayout (slot 11) comes second. Because everything is forwarded by position,
     * match arguments by name when editing.
     */
    public ThumbnailEditBindingImpl(DataBindingComponent component, View thumbnailEditRoot, View leftBoundaryReverse, ConstraintLayout thumbnailImageLayout, StrokedTextButton thumbnailEdgeLeftTop, RotatableConstraintLayout thumbnailBackground, ConstraintLayout thumbnailImageGroup, Guideline leftBoundary, SeslProgressBar loadingView, LottieAnimationView lottieLoadingView, TextView name, Button previousButton, StrokedTextButton createButton, Guideline rightBoundary, Guideline rightBoundaryReverse, Guideline quickSettingIndicatorGuideline, View myFilterViewOriginal, ConstraintLayout editNameGroup, Group buttonGroup, ImageView thumbnailImage, View thumbnailGroup) {
        super(component, thumbnailEditRoot, leftBoundaryReverse, thumbnailImageLayout, thumbnailEdgeLeftTop, thumbnailBackground, thumbnailImageGroup, leftBoundary, loadingView, lottieLoadingView, name, previousButton, createButton, rightBoundary, rightBoundaryReverse, quickSettingIndicatorGuideline, myFilterViewOriginal, editNameGroup, buttonGroup, thumbnailImage, thumbnailGroup);
    }
}
