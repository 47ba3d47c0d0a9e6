/*
 * Binds the single-page scanner screen, which has no variables: the constructor forwards eleven
 * views, from the capsule layout to the toolbar, to the base, and the bind cycle only sets and
 * clears a pending flag. Views must be found by the caller; the constructor does not tag the root
 * or schedule a bind, so nothing is pending until invalidateAll is called.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.scanner.single.ScanCapsuleLayout;
import com.sec.android.app.camera.scanner.single.ScanImageView;
import com.sec.android.app.camera.scanner.single.ScanSaveButton;
import com.sec.android.app.camera.scanner.single.TextExtractionView;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public final class ScannerSingleBinding extends ScannerSingleBaseBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(AppResources.id.scan_image_container, 2);
        sViewsWithIds.put(AppResources.id.scan_image_view, 3);
        sViewsWithIds.put(AppResources.id.text_extraction_view, 4);
        sViewsWithIds.put(AppResources.id.progress_circle, 5);
        sViewsWithIds.put(AppResources.id.scan_save_button, 6);
        sViewsWithIds.put(AppResources.id.capsule_layout_container, 7);
        sViewsWithIds.put(AppResources.id.translate_language_helper_layout, 8);
        sViewsWithIds.put(AppResources.id.text_scan_capsule_button_layout, 9);
        sViewsWithIds.put(AppResources.id.toolbar, 10);
    }

    /**
     * Starts at 0, so hasPendingBindings returns false before the first invalidateAll.
     */
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a bind as pending; 1 is the only bit used.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Clearing the flag is all a bind does; no view is updated.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Arguments go positionally to the base, so their order must not change;
     * translateLanguageHelper and translateLanguageHelperLayout are separate views of different
     * types.
     */
    public ScannerSingleBinding(DataBindingComponent bindingComponent, View root,
                                ScanCapsuleLayout captionLayout,
                                SeslProgressBar progressCircle,
                                Guideline quickSettingIndicatorGuideline,
                                FrameLayout scanImageContainer,
                                ScanImageView scanImageView,
                                ScanSaveButton scanSaveButton,
                                TextExtractionView textExtractionView,
                                LinearLayout textScanCapsuleButtonLayout,
                                RotatableConstraintLayout translateLanguageHelper,
                                Toolbar toolbar, LinearLayout translateLanguageHelperLayout) {
        super(bindingComponent, root, captionLayout, progressCircle, quickSettingIndicatorGuideline, scanImageContainer, scanImageView, scanSaveButton, textExtractionView, textScanCapsuleButtonLayout, translateLanguageHelper, toolbar, translateLanguageHelperLayout);
    }
}
