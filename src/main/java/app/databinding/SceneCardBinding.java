/*
 * Builds the binding for a scene card layout with a freeze image, keyword and nudge scroll areas,
 * a close button and text views, none bound to expressions. The public constructor maps twelve ids
 * plus the root into thirteen slots and hands them to a private constructor. That constructor
 * passes nine views to the base, clears the root's layout tag, attaches the binding to the root
 * and calls invalidateAll. After that, only mDirtyFlags changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class SceneCardBinding extends BaseSceneCardBinding {
    /**
     * These slot numbers are the indices the private constructor casts by. Slot 0, the
     * ConstraintLayout root, comes from its layout tag.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long mDirtyFlags; // batch bindings

    static {
        VIEW_IDS.put(R.id.freeze_image, 1);
        VIEW_IDS.put(R.id.scene_card, 2);
        VIEW_IDS.put(R.id.scene_card_close_button, 3);
        VIEW_IDS.put(R.id.scene_card_summary_text, 4);
        VIEW_IDS.put(R.id.scene_card_keyword_scroll_view, 5);
        VIEW_IDS.put(R.id.scene_card_keyword_container, 6);
        VIEW_IDS.put(R.id.scene_card_footer_text, 7);
        VIEW_IDS.put(R.id.nudge_scroll_view, 8);
        VIEW_IDS.put(R.id.nudge_container, 9);
        VIEW_IDS.put(R.id.nudge_text_extract_button, 10);
        VIEW_IDS.put(R.id.top_guideline, 11);
        VIEW_IDS.put(R.id.bottom_guideline, 12);
    }

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Constructor                             */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public SceneCardBinding(View root, DataBindingComponent dataBindingComponent) {
        // the views have to be looked up before the base constructor can receive them
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 13, null, VIEW_IDS));
    }

    private SceneCardBinding(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, (ImageView) bindings[1], (LinearLayout) bindings[9], (HorizontalScrollView) bindings[8], (ImageView) bindings[10], (LinearLayout) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[6], (HorizontalScrollView) bindings[5], (TextView) bindings[4]);
        // Each of these three casts throws ClassCastException if the view in slot 12, 7 or 11 is
        // of a different type.
        Guideline bottomGuideline = (Guideline) bindings[12];
        TextView footerText = (TextView) bindings[7];
        Guideline topGuideline = (Guideline) bindings[11];


        // invalidateAll just below narrows this to bit 1, which keeps hasPendingBindings true
        // until the first executeBindings.
        mDirtyFlags = -1;

        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // No observables are registered, so nothing here ever triggers a rebind.
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {

        // Reports every variable id as set and ignores its value.
        return true;
    }

}
