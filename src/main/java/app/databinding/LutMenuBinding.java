package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.lut.LutContainerWidget;
import com.sec.android.app.camera.layer.menu.lut.LutList;

/**
 * The abstract binding that LutTipsBindingImpl extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class LutMenuBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final LutContainerWidget lutMenu;
    public final LutList lutSlider;
    public final ConstraintLayout lutTips;
    public final TextView lutTipsDescription;
    public final ImageView lutTipsImage;
    public final TextView lutTipsTitle;
    public final Guideline shutterAreaGuideline;
    public final Guideline topGuideline;

    public LutMenuBinding(DataBindingComponent bindingComponent, View root,
            ImageButton closeButton,
            LutContainerWidget lutMenu,
            LutList lutSlider,
            ConstraintLayout lutTips,
            TextView lutTipsDescription,
            ImageView lutTipsImage,
            TextView lutTipsTitle,
            Guideline shutterAreaGuideline,
            Guideline topGuideline) {
        super((Object) bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.lutMenu = lutMenu;
        this.lutSlider = lutSlider;
        this.lutTips = lutTips;
        this.lutTipsDescription = lutTipsDescription;
        this.lutTipsImage = lutTipsImage;
        this.lutTipsTitle = lutTipsTitle;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.topGuideline = topGuideline;
    }
}
