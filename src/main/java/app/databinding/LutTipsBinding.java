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
 * The abstract binding of R.layout.menu_lut_menu (PreviewLutMenu's): the close button, the LUT
 * container and its list, the tips layout with its title, description and image, and the
 * guidelines that anchor the menu. The constructor takes them in the order LutTipsBindingImpl
 * hands them in.
 */
public abstract class LutTipsBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final LutContainerWidget lutContainer;
    public final LutList lutList;
    public final ConstraintLayout tipsLayout;
    public final TextView tipsDescription;
    public final ImageView tipsImage;
    public final TextView tipsTitle;
    public final Guideline bottomAnchor;
    public final Guideline topAnchor;

    public LutTipsBinding(DataBindingComponent bindingComponent, View root,
            ImageButton closeButton,
            LutContainerWidget lutContainer,
            LutList lutList,
            ConstraintLayout tipsLayout,
            TextView tipsDescription,
            ImageView tipsImage,
            TextView tipsTitle,
            Guideline bottomAnchor,
            Guideline topAnchor) {
        super((Object) bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.lutContainer = lutContainer;
        this.lutList = lutList;
        this.tipsLayout = tipsLayout;
        this.tipsDescription = tipsDescription;
        this.tipsImage = tipsImage;
        this.tipsTitle = tipsTitle;
        this.bottomAnchor = bottomAnchor;
        this.topAnchor = topAnchor;
    }
}
