/*
 * Abstract holder for a StrokedTextView, a FrameLayout, a LinearLayout, a primary ImageView, a
 * FloatingContainerWidget and a Space, with no observable fields tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class StrokedTextLayoutBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final com.sec.android.app.camera.widget.StrokedTextView strokedText;
    public final android.widget.FrameLayout frameLayout;
    public final android.widget.LinearLayout linearLayout;
    public final android.widget.ImageView primaryImage;
    public final com.sec.android.app.camera.widget.FloatingContainerWidget relativeLayout;
    public final android.widget.Space subImageSpace;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The parameter order matches the field order, and each argument is stored unchanged in its
     * final field.
     */
    public StrokedTextLayoutBinding(DataBindingComponent bindingComponent, View root
        , StrokedTextView strokedText
        , FrameLayout frameLayout
        , LinearLayout linearLayout
        , ImageView primaryImage
        , FloatingContainerWidget relativeLayout
        , Space subImageSpace
    ) {
        // Passing 0 tells ViewDataBinding to track no observable local fields.
        super((Object) bindingComponent, root, 0);
        this.strokedText = strokedText;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.primaryImage = primaryImage;
        this.relativeLayout = relativeLayout;
        this.subImageSpace = subImageSpace;
    }

}
