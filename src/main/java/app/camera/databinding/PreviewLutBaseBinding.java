package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.previewLut.PreviewLutList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

/**
 * The abstract binding that PreviewLutTipsBinding extends: the views its constructor hands in, in
 * that order. The fields carry the names PreviewLutMenuView reads (close_button is tipsCloseButton,
 * preview_lut_menu is menuContainer, preview_lut_slider is previewLutList, preview_lut_tips and its
 * title, image and description are tipsLayout, tipsTitle, tipsImage, tipsDescription; top_guideline is
 * indicatorAnchor, bottom_guideline quickSettingAnchor: the menu hangs below the first when opened
 * from the indicator and sits on the second when opened from quick settings).
 */
public abstract class PreviewLutBaseBinding extends ViewDataBinding {
    public final ImageButton tipsCloseButton;
    public final FloatingContainerWidget menuContainer;
    public final PreviewLutList previewLutList;
    public final ConstraintLayout tipsLayout;
    public final TextView tipsTitle;
    public final ImageView tipsImage;
    public final TextView tipsDescription;
    public final Guideline indicatorAnchor;
    public final Guideline quickSettingAnchor;

    protected PreviewLutBaseBinding(DataBindingComponent bindingComponent, View root, ImageButton tipsCloseButton,
            FloatingContainerWidget menuContainer, PreviewLutList previewLutList, ConstraintLayout tipsLayout,
            TextView tipsTitle, ImageView tipsImage, TextView tipsDescription, Guideline indicatorAnchor,
            Guideline quickSettingAnchor) {
        super((Object) bindingComponent, root, 0);
        this.tipsCloseButton = tipsCloseButton;
        this.menuContainer = menuContainer;
        this.previewLutList = previewLutList;
        this.tipsLayout = tipsLayout;
        this.tipsTitle = tipsTitle;
        this.tipsImage = tipsImage;
        this.tipsDescription = tipsDescription;
        this.indicatorAnchor = indicatorAnchor;
        this.quickSettingAnchor = quickSettingAnchor;
    }
}
