/*
 * Abstract binding that keeps final references to a white balance panel's views: four Guidelines,
 * a WhiteBalanceCategoryView and a FloatingContainerWidget panel. WhiteBalanceBindingImpl maps the
 * views and passes them to this constructor, which only stores them.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceCategoryView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class WhiteBalanceBinding extends ViewDataBinding {
    public static final int ZERO;
    public final WhiteBalanceCategoryView categoryView;
    public final Guideline quickSettingGuideline;
    public final Guideline topGuideline;
    public final Guideline bottomGuideline;
    public final Guideline previewGuideline;
    public final FloatingContainerWidget panel;

    static {
        ZERO = 0;
    }
    
    /**
     * The four Guideline arguments share a type, so their order (top, bottom, preview, quick
     * setting) is enforced only by position.
     */
    public WhiteBalanceBinding(final DataBindingComponent dataBindingComponent, final View view, final Guideline topGuideline, final Guideline bottomGuideline, final Guideline previewGuideline, final Guideline quickSettingGuideline, final WhiteBalanceCategoryView categoryView, final FloatingContainerWidget panel) {
        // 0 means no local fields are observed.
        super((Object) dataBindingComponent, view, 0);
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.previewGuideline = previewGuideline;
        this.quickSettingGuideline = quickSettingGuideline;
        this.categoryView = categoryView;
        this.panel = panel;
    }
}
