/*
 * Binds a tips panel and its surrounding menu, with no variables or observed fields. The static
 * inflate method is the full construction path: it inflates, maps views by id, builds the binding,
 * tags the root and invalidates. The public constructor alone only passes views to the superclass
 * and leaves dirtyFlags at 0. After that, executeBindings only resets dirtyFlags, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.previewLut.PreviewLutList;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class PreviewLutTipsBinding extends PreviewLutBaseBinding {

    @NonNull
    public static final SparseIntArray viewIdMap;

    static {
        // These ids take slots 1 to 10. Slot 0 is the inflated root, so mapBindings below is given
        // 11 entries.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(AppResources.id.top_guideline, 1);
        viewIdMap.put(AppResources.id.bottom_guideline, 2);
        viewIdMap.put(AppResources.id.shutter_area_guideline, 3);
        viewIdMap.put(AppResources.id.preview_lut_tips, 4);
        viewIdMap.put(AppResources.id.preview_lut_tips_title, 5);
        viewIdMap.put(AppResources.id.close_button, 6);
        viewIdMap.put(AppResources.id.preview_lut_tips_description, 7);
        viewIdMap.put(AppResources.id.preview_lut_tips_image, 8);
        viewIdMap.put(AppResources.id.preview_lut_menu, 9);
        viewIdMap.put(AppResources.id.preview_lut_slider, 10);
    }

    public long dirtyFlags;

    /**
     * No mapper case builds this binding: menu_preview_lut_menu is inflated here, its views are
     * found by viewIdMap's slots and handed to the constructor in its order.
     */
    public static PreviewLutTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so that the returned view is the layout root rather than parent. parent
        // still shapes the layout params and is added to only when attachToParent is true, in
        // which case it must not be null.
        View view = inflater.inflate(R.layout.menu_preview_lut_menu, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // As a slot trace, close_button sits in slot 6 and becomes the first view argument, and
        // preview_lut_slider in slot 10 becomes the third, cast to PreviewLutList. A view of
        // another type in any slot throws ClassCastException.
        Object[] views = mapBindings(component, view, 11, null, viewIdMap);
        PreviewLutTipsBinding binding = new PreviewLutTipsBinding(component, view,
                (ImageButton) views[6], (FloatingContainerWidget) views[9], (PreviewLutList) views[10],
                (ConstraintLayout) views[4], (TextView) views[5], (ImageView) views[8], (TextView) views[7],
                (Guideline) views[1], (Guideline) views[2]);
        // Tags the root with this binding. invalidateAll then sets dirtyFlags to 1 and requests
        // the first executeBindings.
        binding.setRootTag(view);
        binding.invalidateAll();
        return binding;
    }

    /**
     * When this is called directly, no tagging or invalidation happens, so hasPendingBindings
     * stays false until invalidateAll runs.
     */
    public PreviewLutTipsBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull ImageButton closeButton,
            @NonNull FloatingContainerWidget previewLutMenu,
            @NonNull PreviewLutList previewLutSlider,
            @NonNull ConstraintLayout previewLutTips,
            @NonNull TextView previewLutTipsTitle,
            @NonNull ImageView previewLutTipsImage,
            @NonNull TextView previewLutTipsDescription,
            @NonNull Guideline topGuideline,
            @NonNull Guideline bottomGuideline) {
        super(bindingComponent, root,
                closeButton,
                previewLutMenu,
                previewLutSlider,
                previewLutTips,
                previewLutTipsTitle,
                previewLutTipsImage,
                previewLutTipsDescription,
                topGuideline,
                bottomGuideline);
    }

    @Override
    public final void executeBindings() {

        synchronized (this) {

            this.dirtyFlags = 0;
        }

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {

            this.dirtyFlags = 1;
        }

        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {

            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        // Any variable id is accepted and reported as set, and nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {

        return false;
    }
}
