/*
 * Concrete video-recording layout binding whose many views are resolved by the caller and passed
 * to the shooting-mode base class. Its only bound variable is the presenter under id 3, which is
 * stored but not read during rebinds. executeBindings clears the dirty flag and, once the zoom
 * rocker stub is inflated, forwards to that stub's own binding. A static table maps 27
 * recording-screen ids to indices 1 to 27.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;
import com.sec.android.app.camera.shootingmode.video.VideoContract;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingView;
import com.sec.android.app.camera.shootingmode.video.widget.RecordingProgressBar;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.SceneDetectButton;

public final class VideoRecordingBinding extends ShootingModeVideoBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, so a new instance has no pending bindings; invalidateAll is the only writer of
     * a nonzero value, 2.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before forwarding, so an invalidateAll that runs during the
            // child rebind leaves the flag raised for the next pass.
            this.mDirtyFlags = 0;
        }
        // getBinding is null until the zoom rocker stub inflates, and in that case there is
        // nothing to forward.
        if (this.zoomRockerStub.getBinding() != null) {
            executeBindingsOn(this.zoomRockerStub.getBinding());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 2 differs from the 1 used by the variable-free bindings, but any nonzero
            // value reads as pending here.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so field changes are never reported as needing a
        // rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Ids other than 3 are refused, telling the caller this layout has no such variable.
        if (3 != i) {
            return false;
        }
        // The cast throws ClassCastException for a value that is not a VideoContract.Presenter;
        // storing the value sets no dirty bit and requests no rebind.
        this.presenter = (VideoContract.Presenter) obj;
        return true;
    }

    public VideoRecordingBinding(DataBindingComponent dataBindingComponent, View view, AutoFramingView autoFramingView, Guideline guideline, ImageButton imageButton, ImageButton imageButton2, ImageButton imageButton3, FrameLayout frameLayout, DualPipRect dualPipRect, RelativeLayout relativeLayout, BriteLioView briteLioView, SceneDetectButton sceneDetectButton, Guideline guideline2, QuickTakeLockButton quickTakeLockButton, RecordingProgressBar recordingProgressBar, RecordingTimeIndicator recordingTimeIndicator, ConstraintLayout constraintLayout, Guideline guideline3, Guideline guideline4, TextView textView, TextView textView2, LottieAnimationView lottieAnimationView, LinearLayout linearLayout, TextView textView3, TextView textView4, TextView textView5, Guideline guideline5, ViewStubProxy viewStubProxy) {
        // Arguments are forwarded positionally, with the ViewStubProxy last, so their order must
        // follow the ShootingModeVideoBinding constructor.
        super(dataBindingComponent, view, autoFramingView, guideline, imageButton, imageButton2, imageButton3, frameLayout, dualPipRect, relativeLayout, briteLioView, sceneDetectButton, guideline2, quickTakeLockButton, recordingProgressBar, recordingTimeIndicator, constraintLayout, guideline3, guideline4, textView, textView2, lottieAnimationView, linearLayout, textView3, textView4, textView5, guideline5, viewStubProxy);
    }

    static {
        int i = AppResources.id.quick_setting_indicator_guideline;
        int i2 = AppResources.id.resizable_quick_setting_indicator_guideline;
        // zoom_rocker_stub is registered at index 27, the highest entry, and no two ids share an
        // index.
        viewIdMap.put(i, 1);
        viewIdMap.put(i2, 2);
        viewIdMap.put(AppResources.id.bottom_guideline, 3);
        viewIdMap.put(AppResources.id.top_guideline, 4);
        viewIdMap.put(AppResources.id.shutter_area_guideline, 5);
        viewIdMap.put(AppResources.id.shutter_area_center_guideline, 6);
        viewIdMap.put(AppResources.id.stereo_rotation_text, 7);
        viewIdMap.put(AppResources.id.stereo_rotation_layout, 8);
        viewIdMap.put(AppResources.id.stereo_rotation_image, 9);
        viewIdMap.put(AppResources.id.stereo_rotation_warning_guide, 10);
        viewIdMap.put(AppResources.id.stereo_capture_near_detector_warning_guide, 11);
        viewIdMap.put(AppResources.id.stereo_capture_low_brightness_warning_guide, 12);
        viewIdMap.put(AppResources.id.super_steady_low_brightness_warning_guide, 13);
        viewIdMap.put(AppResources.id.auto_framing_view, 14);
        viewIdMap.put(AppResources.id.focus_enhancer_button, 15);
        viewIdMap.put(AppResources.id.quick_take_lock_button, 16);
        viewIdMap.put(AppResources.id.recording_time_indicator, 17);
        viewIdMap.put(AppResources.id.recording_progress, 18);
        viewIdMap.put(AppResources.id.night_button, 19);
        viewIdMap.put(AppResources.id.dual_view_recording_dual_view_layout, 20);
        viewIdMap.put(AppResources.id.wrapper_layout, 21);
        viewIdMap.put(AppResources.id.dual_view_recording_dual_pip_rect, 22);
        viewIdMap.put(AppResources.id.dual_pip_stand_by_layout, 23);
        viewIdMap.put(AppResources.id.dual_pip_size_toggle_menu, 24);
        viewIdMap.put(AppResources.id.dual_pip_size_off_menu, 25);
        viewIdMap.put(AppResources.id.dual_pip_size_on_menu, 26);
        viewIdMap.put(AppResources.id.zoom_rocker_stub, 27);
    }
}
