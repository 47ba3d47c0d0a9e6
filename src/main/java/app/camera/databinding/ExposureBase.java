package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The abstract binding that ExposureTipsBinding and ExposureTipsLensBinding extend: the views their
 * constructors hand in, held as fields in that order. The third and fourth views carry
 * ExposureTipsBinding's names (ralvoDorArea, shutterAreaCenterGuideline); ExposureTipsLensBinding
 * hands lensButtonArea and ralvoDorArea in those two places.
 */
public abstract class ExposureBase extends ViewDataBinding {
    public final Guideline topGuideline;
    public final View manualOptionArea;
    public final View ralvoDorArea;
    public final View shutterAreaCenterGuideline;
    public final ConstraintLayout tipsBody;
    public final Guideline bottomGuideline;
    public final Guideline shutterAreaGuideline;
    public final ConstraintLayout tipsBodyWrapper;
    public final ConstraintLayout tipsContainer;
    public final ImageButton tipsCloseButton;
    public final TextView tipsTitle;
    public final TextView tipsDescription;
    public final Guideline tipsItemRtlGuideline;

    protected ExposureBase(DataBindingComponent bindingComponent, View root, Guideline topGuideline,
            View manualOptionArea, View ralvoDorArea, View shutterAreaCenterGuideline, ConstraintLayout tipsBody,
            Guideline bottomGuideline, Guideline shutterAreaGuideline, ConstraintLayout tipsBodyWrapper,
            ConstraintLayout tipsContainer, ImageButton tipsCloseButton, TextView tipsTitle, TextView tipsDescription,
            Guideline tipsItemRtlGuideline) {
        super((Object) bindingComponent, root, 0);
        this.topGuideline = topGuideline;
        this.manualOptionArea = manualOptionArea;
        this.ralvoDorArea = ralvoDorArea;
        this.shutterAreaCenterGuideline = shutterAreaCenterGuideline;
        this.tipsBody = tipsBody;
        this.bottomGuideline = bottomGuideline;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.tipsBodyWrapper = tipsBodyWrapper;
        this.tipsContainer = tipsContainer;
        this.tipsCloseButton = tipsCloseButton;
        this.tipsTitle = tipsTitle;
        this.tipsDescription = tipsDescription;
        this.tipsItemRtlGuideline = tipsItemRtlGuideline;
    }
}
