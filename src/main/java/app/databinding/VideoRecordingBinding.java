/*
 * Wraps an inflated layout that holds many recording widgets: inflateBindings asks mapBindings for
 * 21 slots, the root at 0 plus twenty ids from sViewsWithIds. It casts them to the widget types of
 * the superclass constructor and passes them in that constructor's order. Unlike the other
 * bindings here, this one accepts a value from outside: setVariable takes variable id 3 and hands
 * it to setPresenter. The dirty flag, kept under the object's lock, is set to 0x2 by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings, which updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;
import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;
import com.sec.android.app.camera.shootingmode.video.VideoContract;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingView;
import com.sec.android.app.camera.shootingmode.video.braratix.BraraTixView;
import com.sec.android.app.camera.shootingmode.video.widget.RecordingProgressBar;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;
import com.sec.android.app.camera.widget.SceneDetectButton;
import androidx.databinding.ViewDataBinding;

public final class VideoRecordingBinding extends VideoModeBinding  {

    /**
     * Dirty bits; any nonzero value means a rebind is still pending.
     */
    public long mDirtyFlags;

    /**
     * Takes the root plus twenty views and forwards them unchanged and in the same order to the
     * superclass.
     */
    public VideoRecordingBinding(DataBindingComponent bindingComponent, View root, AutoFramingView autoFramingView,
            Guideline qsIndicatorGuideline, BraraTixView braraTixView, BriteLioView briteLioView,
            SceneDetectButton nightButton, Guideline shutterAreaGuideline, QuickTakeLockButton quickTakeLockButton,
            RecordingProgressBar recordingProgress, RecordingTimeIndicator recordingTimeIndicator,
            ConstraintLayout root2, Guideline topGuideline,
            TextView stereoRotationText, TextView stereoCaptureNearDetectorWarningGuide,
            LottieAnimationView stereoRotationImage, LinearLayout stereoRotationLayout, TextView stereoRotationWarningGuide,
            TextView stereoCaptureLowBrightnessWarningGuide, TextView superSteadyLowBrightnessWarningGuide, Guideline bottomGuideline, ZoomRockerView zoomRocker) {
        super(bindingComponent, root, autoFramingView, qsIndicatorGuideline, braraTixView, briteLioView, nightButton, shutterAreaGuideline, quickTakeLockButton, recordingProgress, recordingTimeIndicator, root2, topGuideline, stereoRotationText, stereoCaptureNearDetectorWarningGuide, stereoRotationImage, stereoRotationLayout, stereoRotationWarningGuide, stereoCaptureLowBrightnessWarningGuide, superSteadyLowBrightnessWarningGuide, bottomGuideline, zoomRocker);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x2 rather than 0x1; executeBindings clears every bit regardless of which one
            // is set.
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings through the library; until it runs, hasPendingBindings returns
        // true.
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

    public static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slot indexes 1 to 20; slot 0 is the root, so
        // mapBindings below needs 21 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(R.id.resizable_quick_setting_indicator_guideline, 2);
        sViewsWithIds.put(R.id.bottom_guideline, 3);
        sViewsWithIds.put(R.id.top_guideline, 4);
        sViewsWithIds.put(R.id.shutter_area_guideline, 5);
        sViewsWithIds.put(R.id.stereo_rotation_text, 6);
        sViewsWithIds.put(R.id.stereo_rotation_layout, 7);
        sViewsWithIds.put(R.id.stereo_rotation_image, 8);
        sViewsWithIds.put(R.id.stereo_rotation_warning_guide, 9);
        sViewsWithIds.put(R.id.stereo_capture_near_detector_warning_guide, 10);
        sViewsWithIds.put(R.id.stereo_capture_low_brightness_warning_guide, 11);
        sViewsWithIds.put(R.id.super_steady_low_brightness_warning_guide, 12);
        sViewsWithIds.put(R.id.auto_framing_view, 13);
        sViewsWithIds.put(R.id.focus_enhancer_button, 14);
        sViewsWithIds.put(R.id.quick_take_lock_button, 15);
        sViewsWithIds.put(R.id.recording_time_indicator, 16);
        sViewsWithIds.put(R.id.recording_progress, 17);
        sViewsWithIds.put(R.id.night_button, 18);
        sViewsWithIds.put(R.id.dual_recording_view, 19);
        sViewsWithIds.put(R.id.zoom_rocker, 20);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so no change ever marks this binding dirty.
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Starts as handled and drops to false for any id other than 3, telling the caller the
        // variable does not belong to this layout.
        boolean variableSet = true;
        // A value that is not a video presenter throws ClassCastException. Null passes the cast.
        if (3 == variableId) {
            // setPresenter is not declared in this class, which keeps no copy of the presenter.
            setPresenter((VideoContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears every bit, including the 0x2 from invalidateAll; no view is updated.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    /**
     * Builds the binding from a view tree that the caller has already inflated.
     */
    public static VideoRecordingBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = VideoRecordingBinding.sViewsWithIds;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 21, null, VideoRecordingBinding.sViewsWithIds);
                            // Slots follow sViewsWithIds: R.id.auto_framing_view maps to 13, so
                            // bindings[13] becomes the AutoFramingView argument.
                            AutoFramingView view1 = (AutoFramingView) bindings[13];
                            Guideline guideline = (Guideline) bindings[3];
                            // R.id.dual_recording_view maps to 19, so that view must be a
                            // BraraTixView or this cast throws ClassCastException.
                            BraraTixView view2 = (BraraTixView) bindings[19];
                            // R.id.focus_enhancer_button maps to 14 and is cast to BriteLioView.
                            BriteLioView view3 = (BriteLioView) bindings[14];
                            SceneDetectButton button = (SceneDetectButton) bindings[18];
                            Guideline guideline1 = (Guideline) bindings[1];
                            QuickTakeLockButton button1 = (QuickTakeLockButton) bindings[15];
                            RecordingProgressBar bar = (RecordingProgressBar) bindings[17];
                            RecordingTimeIndicator indicator = (RecordingTimeIndicator) bindings[16];
                            Guideline guideline2 = (Guideline) bindings[2];
                            // Slot 0 is the root view itself, passed to the superclass as the
                            // root2 argument.
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            Guideline guideline3 = (Guideline) bindings[5];
                            TextView view4 = (TextView) bindings[11];
                            TextView view5 = (TextView) bindings[10];
                            LottieAnimationView view6 = (LottieAnimationView) bindings[8];
                            LinearLayout layout1 = (LinearLayout) bindings[7];
                            TextView view7 = (TextView) bindings[6];
                            TextView view8 = (TextView) bindings[9];
                            TextView view9 = (TextView) bindings[12];
                            Guideline guideline4 = (Guideline) bindings[4];
                            // R.id.zoom_rocker has the highest value, 20, which is why 21 slots
                            // are requested.
                            ZoomRockerView view10 = (ZoomRockerView) bindings[20];
                            // Argument order follows the superclass constructor, not slot order:
                            // the second view argument comes from slot 3.
                            VideoRecordingBinding binding = new VideoRecordingBinding(dataBindingComponent, view, view1, guideline, view2, view3, button, guideline1,
                                    button1, bar, indicator, layout, guideline3, view4, view5, view6, layout1, view7,
                                    view8, view9, guideline4, view10);
                            // Overwritten at once by invalidateAll, which leaves the flags at 0x2.
                            binding.mDirtyFlags = -1L;
                            // Clears the plain tag on the superclass's rootLayout view.
                            binding.rootLayout.setTag(null);
                            // Attaches this binding to the root view so the library can find it
                            // from that view later.
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
