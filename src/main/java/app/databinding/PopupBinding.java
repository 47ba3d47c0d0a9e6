/*
 * Abstract binding for a popup layout made of text views, two buttons, a close button, two images
 * and two ConstraintLayouts. A subclass maps the views and passes all eleven to the constructor,
 * which stores them in public final fields. viewModel is the one mutable field; it is filled
 * through setViewModel, which each subclass must implement.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.layer.smarttips.SmartTipsPresenter;

public abstract class PopupBinding extends ViewDataBinding {
    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Static                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public static final int sBindingVersion =                             0;

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Member variables                       */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public SmartTipsPresenter                                             viewModel;
    public final Button                                                   leftButton;
    public final Button                                                   rightButton;
    public final ConstraintLayout                                         footerLayout;
    public final ImageButton                                              closeButton;
    public final TextView                                                 titleText;
    public final TextView                                                 subtitleText;
    public final ImageView                                                iconView;
    public final ConstraintLayout popupBackground;
    public final TextView                                                 summaryText;
    public final TextView footerText;
    public final ImageView                                              imageView;


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*   Constructor                            */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public PopupBinding(DataBindingComponent component, View rootView, Button leftButton, Button rightButton, ConstraintLayout footerLayout, ImageButton closeButton, TextView titleText, TextView subtitleText, ImageView iconView, ConstraintLayout popupBackground, TextView summaryText, TextView footerText, ImageView imageView) {
        // This level declares zero observable fields, so nothing inside viewModel is watched
        // through field-change callbacks here.
        super((Object) component, rootView, 0);

        // Fields are assigned in parameter order. The two ConstraintLayouts, the two ImageViews
        // and the several TextViews share types, so swapped arguments would still compile.
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.footerLayout = footerLayout;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.popupBackground = popupBackground;
        this.summaryText = summaryText;
        this.footerText = footerText;
        this.imageView = imageView;
    }
    /**
     * Abstract, so how viewModel is stored and bound is left to each subclass.
     */
    public abstract void setViewModel(SmartTipsPresenter viewModel);


}
