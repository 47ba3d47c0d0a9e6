/*
 * Holds typed references to an AI presence layout's views: a background view, an AIPresenceView, a
 * text view and a footer view. Callers can then reach those views without looking them up by id.
 * Subclasses supply the binding cycle, and the static inflate hands layout inflation to
 * DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.R;

public abstract class AIPresenceBinding extends ViewDataBinding {

    /**
     * Zero observable local fields, matching the 0 the constructor passes to ViewDataBinding.
     */
    public static final int LOCAL_FIELD_COUNT;
    public final View background;
    public final AIPresenceView presenceView;
    public final TextView textView;
    public final View footerView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public AIPresenceBinding(DataBindingComponent component, View root, View background, AIPresenceView presenceView, TextView textView, View transparentFooter) {
        super((Object) component, root, 0);
        this.background = background;
        this.presenceView = presenceView;
        this.textView = textView;
        // The transparentFooter argument is stored under the name footerView.
        this.footerView = transparentFooter;
    }

    /**
     * Inflates in_app_nudge_button (a merge layout, so the parent is required when attaching);
     * the binding mapper builds NudgeBinding for it.
     */
    public static AIPresenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.in_app_nudge_button, root, attachToRoot);
    }
}
