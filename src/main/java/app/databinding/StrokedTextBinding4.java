/*
 * Abstract binding that stores final references to a ConstraintLayout container, a LinearLayout
 * bottom bar, two StrokedTextViews and three ImageViews, each set once from a constructor
 * argument. A subclass must supply the views and the rebind methods.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class StrokedTextBinding4 extends ViewDataBinding {
    public static final int ZERO;
    public final ConstraintLayout container;
    public final LinearLayout bottomBar;
    public final StrokedTextView firstText;
    public final StrokedTextView secondText;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    static {
        ZERO = 0;
    }
    
    /**
     * The positional order is firstIcon, secondIcon, firstText, secondText, thirdIcon, container,
     * bottomBar, which differs from the field order. Swapping two arguments of the same type would
     * still compile.
     */
    public StrokedTextBinding4(final DataBindingComponent dataBindingComponent, final View view, final ImageView firstIcon, final ImageView secondIcon, final StrokedTextView firstText, final StrokedTextView secondText, final ImageView thirdIcon, final ConstraintLayout container, final LinearLayout bottomBar) {
        super((Object) dataBindingComponent, view, 0);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdIcon = thirdIcon;
        this.container = container;
        this.bottomBar = bottomBar;
    }
}
