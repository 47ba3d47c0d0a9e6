/*
 * Exposes the resolution chooser menu's views as public final fields for the menu view to read,
 * each set once in the constructor under a name of its own rather than its id. The static inflate
 * creates the binding from the layout through DataBindingUtil with a component the caller chooses.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

/**
 * The abstract binding that VideoResolutionMenuBinding2 extends (menu_video_resolution_chooser_menu).
 * The constructor takes the views in the order of their ids (border, bottom_guideline, fps_list,
 * menu_close_button, menu_title, shutter_area_center_guideline, size_list, top_guideline,
 * video_description, video_resolution_chooser_menu, video_resolution_chooser_menu_guideline,
 * video_size, video_size_item, video_speed, video_speed_item); the fields carry the names
 * VideoResolutionChooserMenuView reads.
 */
public abstract class VideoResolutionChooserMenuBinding extends ViewDataBinding {
    /** border */
    public final View divider;
    /**
     * bottom_guideline; one of four Guideline fields, with topGuideline, centerGuideline and
     * tabletGuideline.
     */
    public final Guideline bottomGuideline;
    /** fps_list */
    public final RecyclerView fpsRecyclerView;
    /** menu_close_button */
    public final ImageButton closeButton;
    /**
     * menu_title
     */
    public final TextView menuTitle;
    /** shutter_area_center_guideline */
    public final Guideline centerGuideline;
    /** size_list */
    public final RecyclerView sizeRecyclerView;
    /**
     * top_guideline
     */
    public final Guideline topGuideline;
    /** video_description */
    public final TextView description;
    /** video_resolution_chooser_menu */
    public final ConstraintLayout container;
    /** video_resolution_chooser_menu_guideline (tablet placement) */
    public final Guideline tabletGuideline;
    /** video_size */
    public final TextView sizeHint;
    /** video_size_item */
    public final LinearLayout sizeTitle;
    /** video_speed */
    public final TextView fpsHint;
    /** video_speed_item */
    public final LinearLayout fpsTitle;

    /**
     * Arguments follow the ids' alphabetical order, not the order of the views on screen; with
     * four Guidelines, four TextViews, two RecyclerViews and two LinearLayouts, a misplaced
     * argument still compiles, so swapping sizeRecyclerView and fpsRecyclerView would hand the fps
     * list to sizeRecyclerView.
     */
    protected VideoResolutionChooserMenuBinding(DataBindingComponent bindingComponent, View root, View divider,
            Guideline bottomGuideline, RecyclerView fpsRecyclerView, ImageButton closeButton, TextView menuTitle,
            Guideline centerGuideline, RecyclerView sizeRecyclerView, Guideline topGuideline, TextView description,
            ConstraintLayout container, Guideline tabletGuideline, TextView sizeHint, LinearLayout sizeTitle,
            TextView fpsHint, LinearLayout fpsTitle) {
        // Zero local fields: nothing observable is watched.
        super((Object) bindingComponent, root, 0);
        this.divider = divider;
        this.bottomGuideline = bottomGuideline;
        this.fpsRecyclerView = fpsRecyclerView;
        this.closeButton = closeButton;
        this.menuTitle = menuTitle;
        this.centerGuideline = centerGuideline;
        this.sizeRecyclerView = sizeRecyclerView;
        this.topGuideline = topGuideline;
        this.description = description;
        this.container = container;
        this.tabletGuideline = tabletGuideline;
        this.sizeHint = sizeHint;
        this.sizeTitle = sizeTitle;
        this.fpsHint = fpsHint;
        this.fpsTitle = fpsTitle;
    }

    /**
     * Unlike ProViewBinding.inflate, the caller supplies the DataBindingComponent, and the binding
     * receives that instead of the default component.
     */
    public static VideoResolutionChooserMenuBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent component) {
        // Returns the concrete binding generated for menu_video_resolution_chooser_menu, typed as
        // this abstract class through inference.
        return DataBindingUtil.inflate(inflater, R.layout.menu_video_resolution_chooser_menu, root, attachToRoot,
                component);
    }
}
