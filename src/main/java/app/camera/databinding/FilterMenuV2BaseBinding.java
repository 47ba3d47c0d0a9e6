/*
 * Declares the views of the V2 filter menu, the filter list, its detail sliders and reset
 * controls, and an image picker with its buttons, as final fields, plus a mutable presenter slot.
 * The constructor stores each argument in the field of the same name; FilterMenuV2Binding supplies
 * the views from its mapBindings slots and fills presenter through setVariable.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterCenterFocusRecyclerView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailBigSliderView;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailSliderLayout;
import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterMenuV2Contract;
import com.sec.android.app.camera.layer.menu.effects.picker.FilterImagePickerRecyclerView;
import com.sec.android.app.camera.widget.RoundedClipRect;

public abstract class FilterMenuV2BaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final Button allPhotosButton;
    /**
     * Only bottom_guideline (slot 3) and navigation_bar_guideline (slot 27) get fields; the
     * guidelines in FilterMenuV2Binding's slots 2 and 4 are mapped but not kept here.
     */
    public final Guideline bottomGuideline;
    public final View buttonDivider;
    public final RoundedClipRect centerRect;
    /**
     * currentBigPoint and defaultBigPoint come from slots 25 and 24, the reverse of their field
     * order.
     */
    public final ImageView currentBigPoint;
    public final ImageView defaultBigPoint;
    public final FilterDetailBigSliderView detailBigSlider;
    public final ConstraintLayout detailBigSliderLayout;
    public final ConstraintLayout detailBottomContainer;
    public final ImageView detailCancel;
    public final ConstraintLayout detailContainer;
    public final FilterDetailSliderLayout detailList;
    public final ImageView detailReset;
    public final ImageView detailResetInContainer;
    public final ConstraintLayout detailSetting;
    public final TextView detailViewOriginal;
    public final ImageView dummySliderLayout;
    public final LinearLayout filterTextGroup;
    public final TextView filterTitleText;
    public final TextView imageEmptyText;
    public final FilterImagePickerRecyclerView imagePicker;
    public final ConstraintLayout imagePickerContents;
    public final ConstraintLayout imagePickerLayout;
    public final TextView imagePickerTitle;
    /**
     * The filter list, id list, from slot 10.
     */
    public final FilterCenterFocusRecyclerView list;
    public final ConstraintLayout menuEffectsFilterListContainer;
    /**
     * The root ConstraintLayout itself, slot 0 of the subclass mapping, not a child view found by
     * id.
     */
    public final ConstraintLayout rootLayout;
    /**
     * nextButton and okButton are slots 34 and 36; slot 35 between them is imageEmptyText.
     */
    public final Button nextButton;
    public final Button okButton;
    public final Guideline navigationBarGuideline;
    /**
     * Receives the view with id share (slot 8), declared as an ImageView.
     */
    public final ImageView shareButton;
    public final ImageView sliderHandler;
    public final ConstraintLayout thumbnailOverlayRect;

    /**
     * Null until setVariable is called with id 3; unlike the view fields it is not final and can
     * be replaced later.
     */
    public FilterMenuV2Contract.Presenter presenter;

    public FilterMenuV2BaseBinding(DataBindingComponent _bindingComponent, View _root, Button allPhotosButton, Guideline bottomGuideline, View buttonDivider, RoundedClipRect centerRect, ImageView currentBigPoint, ImageView defaultBigPoint, FilterDetailBigSliderView detailBigSlider, ConstraintLayout detailBigSliderLayout, ConstraintLayout detailBottomContainer, ImageView detailCancel, ConstraintLayout detailContainer, FilterDetailSliderLayout detailList, ImageView detailReset, ImageView detailResetInContainer, ConstraintLayout detailSetting, TextView detailViewOriginal, ImageView dummySliderLayout, LinearLayout filterTextGroup, TextView filterTitleText, TextView imageEmptyText, FilterImagePickerRecyclerView imagePicker, ConstraintLayout imagePickerContents, ConstraintLayout imagePickerLayout, TextView imagePickerTitle, FilterCenterFocusRecyclerView list, ConstraintLayout menuEffectsFilterListContainer, ConstraintLayout rootLayout, Button nextButton, Button okButton, Guideline navigationBarGuideline, ImageView shareButton, ImageView sliderHandler, ConstraintLayout thumbnailOverlayRect) {
        // Zero local fields: presenter is a plain field, not an observable one, so replacing it
        // triggers no field-change callback.
        super((Object) _bindingComponent, _root, 0);
        this.allPhotosButton = allPhotosButton;
        this.bottomGuideline = bottomGuideline;
        this.buttonDivider = buttonDivider;
        this.centerRect = centerRect;
        this.currentBigPoint = currentBigPoint;
        this.defaultBigPoint = defaultBigPoint;
        this.detailBigSlider = detailBigSlider;
        this.detailBigSliderLayout = detailBigSliderLayout;
        this.detailBottomContainer = detailBottomContainer;
        this.detailCancel = detailCancel;
        this.detailContainer = detailContainer;
        this.detailList = detailList;
        this.detailReset = detailReset;
        this.detailResetInContainer = detailResetInContainer;
        this.detailSetting = detailSetting;
        this.detailViewOriginal = detailViewOriginal;
        this.dummySliderLayout = dummySliderLayout;
        this.filterTextGroup = filterTextGroup;
        this.filterTitleText = filterTitleText;
        this.imageEmptyText = imageEmptyText;
        this.imagePicker = imagePicker;
        this.imagePickerContents = imagePickerContents;
        this.imagePickerLayout = imagePickerLayout;
        this.imagePickerTitle = imagePickerTitle;
        this.list = list;
        this.menuEffectsFilterListContainer = menuEffectsFilterListContainer;
        this.rootLayout = rootLayout;
        this.nextButton = nextButton;
        this.okButton = okButton;
        this.navigationBarGuideline = navigationBarGuideline;
        this.shareButton = shareButton;
        this.sliderHandler = sliderHandler;
        this.thumbnailOverlayRect = thumbnailOverlayRect;
    }
}
