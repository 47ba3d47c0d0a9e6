/*
 * Holds fifteen views of a video resolution menu as public final fields assigned once in the
 * constructor: the size list, two frame-rate lists, their row containers and labels, the title,
 * close button, description, border and two guidelines.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The abstract binding that VideoResolutionChooserBinding extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class MenuVideoResolutionChooserBinding extends ViewDataBinding {
    public final View border;
    public final Guideline bottomGuideline;
    public final ImageButton menuCloseButton;
    public final TextView menuTitle;
    public final RecyclerView ntscFpsList;
    public final RecyclerView palFpsList;
    public final RecyclerView sizeList;
    public final Guideline topGuideline;
    public final TextView videoDescription;
    public final LinearLayout videoNtscSpeedItem;
    public final LinearLayout videoPalSpeedItem;
    public final ConstraintLayout videoResolutionChooserMenu;
    public final TextView videoSize;
    public final LinearLayout videoSizeItem;
    public final TextView videoSpeed;

    /**
     * Arguments bind by position. The three RecyclerViews, the three LinearLayout items and the
     * four TextViews each share a type, so swapping two of them at the call site compiles and
     * silently binds the wrong list or label to a field.
     */
    public MenuVideoResolutionChooserBinding(DataBindingComponent bindingComponent, View root,
            View border,
            Guideline bottomGuideline,
            ImageButton menuCloseButton,
            TextView menuTitle,
            RecyclerView ntscFpsList,
            RecyclerView palFpsList,
            RecyclerView sizeList,
            Guideline topGuideline,
            TextView videoDescription,
            LinearLayout videoNtscSpeedItem,
            LinearLayout videoPalSpeedItem,
            ConstraintLayout videoResolutionChooserMenu,
            TextView videoSize,
            LinearLayout videoSizeItem,
            TextView videoSpeed) {
        // The Object cast picks ViewDataBinding's Object-typed constructor; the 0 says there are
        // no observable local fields to track.
        super((Object) bindingComponent, root, 0);
        this.border = border;
        this.bottomGuideline = bottomGuideline;
        this.menuCloseButton = menuCloseButton;
        this.menuTitle = menuTitle;
        this.ntscFpsList = ntscFpsList;
        this.palFpsList = palFpsList;
        this.sizeList = sizeList;
        this.topGuideline = topGuideline;
        this.videoDescription = videoDescription;
        this.videoNtscSpeedItem = videoNtscSpeedItem;
        this.videoPalSpeedItem = videoPalSpeedItem;
        this.videoResolutionChooserMenu = videoResolutionChooserMenu;
        this.videoSize = videoSize;
        this.videoSizeItem = videoSizeItem;
        // Every field is final, so these assignments are the only place the views are set. A view
        // added to the layout needs a new field, a parameter and assignment here, and a matching
        // argument from the subclass.
        this.videoSpeed = videoSpeed;
    }
}
