/*
 * Gathers the capture screen's button views into public final fields. These are the close, freeze,
 * stop-freeze, save and ring light controls, the save progress icon, the group of bottom buttons
 * and the zoomable freeze image. Several buttons come as both a visible frame or icon and a
 * separate touch area frame, and each of these is its own field, so a change must pick the right
 * one. The constructor stores what it is handed and does nothing else.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.ZoomableImageView;

/**
 * The abstract binding that CaptureButtonsBinding extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class CaptureButtonsBindingBase extends ViewDataBinding {
    /**
     * This is a ConstraintLayout Group, not a parent view: setting its visibility changes every
     * view it references at once.
     */
    public final Group bottomButtons;
    public final ImageButton closeButton;
    public final FrameLayout ringLightFrame;
    public final FrameLayout freezeButtonTouchArea;
    public final FrameLayout ringLightButtonTouchArea;
    public final FrameLayout freezeStopButtonTouchArea;
    public final ZoomableImageView freezeView;
    public final FrameLayout saveButtonTouchArea;
    public final ImageView freezeButtonIcon;
    public final FrameLayout freezeStopButton;
    public final ImageView ringLightButtonIcon;
    public final ImageView saveButtonIcon;
    public final ImageView saveButtonProgressIcon;
    public final FrameLayout saveButton;

    /**
     * The parameter order must match what the subclass passes. Neighbouring parameters often share
     * the type FrameLayout or ImageView, so swapping two of them still compiles and silently binds
     * the wrong view.
     */
    public CaptureButtonsBindingBase(DataBindingComponent bindingComponent, View root,
            Group bottomButtons,
            ImageButton closeButton,
            FrameLayout ringLightFrame,
            FrameLayout freezeButtonTouchArea,
            FrameLayout ringLightButtonTouchArea,
            FrameLayout freezeStopButtonTouchArea,
            ZoomableImageView freezeView,
            FrameLayout saveButtonTouchArea,
            ImageView freezeButtonIcon,
            FrameLayout freezeStopButton,
            ImageView ringLightButtonIcon,
            ImageView saveButtonIcon,
            ImageView saveButtonProgressIcon,
            FrameLayout saveButton) {
        // A local field count of 0 means no observable fields are tracked.
        super((Object) bindingComponent, root, 0);
        this.bottomButtons = bottomButtons;
        this.closeButton = closeButton;
        this.ringLightFrame = ringLightFrame;
        this.freezeButtonTouchArea = freezeButtonTouchArea;
        this.ringLightButtonTouchArea = ringLightButtonTouchArea;
        this.freezeStopButtonTouchArea = freezeStopButtonTouchArea;
        this.freezeView = freezeView;
        this.saveButtonTouchArea = saveButtonTouchArea;
        this.freezeButtonIcon = freezeButtonIcon;
        this.freezeStopButton = freezeStopButton;
        this.ringLightButtonIcon = ringLightButtonIcon;
        this.saveButtonIcon = saveButtonIcon;
        this.saveButtonProgressIcon = saveButtonProgressIcon;
        this.saveButton = saveButton;
    }
}
