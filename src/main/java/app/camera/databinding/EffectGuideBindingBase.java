/*
 * Stores five views of the effect guide layout in final fields, each assigned once in the
 * constructor: two guidelines, a ResizableRect, a wrapper ConstraintLayout and an overlay
 * RelativeLayout. It passes the component and root to ViewDataBinding with a local field count of
 * 0, the same as LOCAL_FIELD_COUNT.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.ResizableRect;

public abstract class EffectGuideBindingBase extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public EffectGuideBindingBase(DataBindingComponent _bindingComponent, View _root,
                                  Guideline topGuideline, ResizableRect effectGuide,
                                  ConstraintLayout wrapperLayout, Guideline bottomGuideline,
                                  RelativeLayout overlayLayout) {
        // The Object cast selects ViewDataBinding's overload that takes the component as Object.
        super((Object) _bindingComponent, _root, 0);
        // topGuideline and bottomGuideline share a type, so the compiler cannot catch them being
        // passed in swapped order.
        this.topGuideline = topGuideline;
        this.effectGuide = effectGuide;
        this.wrapperLayout = wrapperLayout;
        this.bottomGuideline = bottomGuideline;
        this.overlayLayout = overlayLayout;
    }

    public final Guideline topGuideline;
    public final ResizableRect effectGuide;
    public final ConstraintLayout wrapperLayout;
    public final Guideline bottomGuideline;
    public final RelativeLayout overlayLayout;
}
