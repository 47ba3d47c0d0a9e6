/*
 * Forwards a scanning screen's views, found by the caller, to QrScanBindingBase unchanged. They
 * cover the toolbar and back button, guide text, flash and gallery buttons, ROI views, and the
 * images and groups around them. The constructor maps nothing, clears no tags and leaves
 * mDirtyFlags at 0, so no rebind is pending until invalidateAll. invalidateAll, hasPendingBindings
 * and executeBindings share mDirtyFlags under the binding's monitor, and the binding pass only
 * resets it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class QrScanBinding extends QrScanBindingBase {

    /**
     * Maps seventeen layout ids to slots 1 to 17; slot 0 has no entry.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.toolbar_layout, 1);
        sViewsWithIds.put(AppResources.id.back_button_background, 2);
        sViewsWithIds.put(AppResources.id.back_button, 3);
        sViewsWithIds.put(AppResources.id.roi_guide_line, 4);
        sViewsWithIds.put(AppResources.id.default_view_group, 5);
        sViewsWithIds.put(AppResources.id.guide_text, 6);
        sViewsWithIds.put(AppResources.id.flash_button, 7);
        sViewsWithIds.put(AppResources.id.gallery_button, 8);
        sViewsWithIds.put(AppResources.id.background_group, 9);
        sViewsWithIds.put(AppResources.id.black_bg, 10);
        sViewsWithIds.put(AppResources.id.decoded_image, 11);
        sViewsWithIds.put(AppResources.id.roi_group, 12);
        sViewsWithIds.put(AppResources.id.roi, 13);
        sViewsWithIds.put(AppResources.id.roi_lottie, 14);
        sViewsWithIds.put(AppResources.id.qr_image_group, 15);
        sViewsWithIds.put(AppResources.id.qr_detected_image, 16);
        sViewsWithIds.put(AppResources.id.qr_scanning_rectangle, 17);
    }

    /**
     * Besides root, ImageView appears five times, View three times, and LottieAnimationView,
     * FrameLayout and ConstraintLayout twice each. The compiler checks only types, so keep the
     * order matching the base.
     */
    public QrScanBinding(DataBindingComponent bindingComponent, View root, ImageButton backButton,
            View backButtonBackground, View backgroundGroup, ImageView blackBg, ConstraintLayout defaultViewGroup,
            LottieAnimationView flashButton, ImageView galleryButton, StrokedTextView guideText,
            ImageView qrDetectedImage, RelativeLayout qrImageGroup, ImageView qrScanningRectangle, ImageView roi,
            FrameLayout roiGroup, View roiGuideLine, LottieAnimationView roiLottie, ConstraintLayout rootLayout,
            FrameLayout toolbarLayout) {
        super(bindingComponent, root, backButton, backButtonBackground, backgroundGroup, blackBg, defaultViewGroup,
                flashButton, galleryButton, guideText, qrDetectedImage, qrImageGroup, qrScanningRectangle, roi,
                roiGroup, roiGuideLine, roiLottie, rootLayout, toolbarLayout);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Any nonzero value marks a rebind as pending.
                mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field.
        return false;
    }

    @Override
    public void executeBindings() {
        // The binding pass only clears the dirty bits.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
